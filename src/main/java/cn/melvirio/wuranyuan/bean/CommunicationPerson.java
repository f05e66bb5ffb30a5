/*
 * Holds one contact's details as public string fields, plus a boolean status, a message and a data
 * string, so one object can carry both a reply envelope and one person.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class CommunicationPerson implements Serializable {

    public boolean status;
    public String msg;
    public String data;

    public String id;
    public String sysMemberInfoId;
    public String sysMemberCommonUseId;
    public String name;
    public String company;
    public String department;
    public String title;
    public String job;
    public String phone;
    public String mobile;
    public String email;
    public String littleName;
    public String is_mine;

}
