/*
 * Holds one notice list row that carries both id and infoid, and both add_time and time, as
 * separate strings.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class NoticeAnnouncementList implements Serializable {

    public String id;
    public String infoid;
    public String channelname;
    public String title;
    public String origin;
    public String author;
    public String add_time;
    public String time;
}
