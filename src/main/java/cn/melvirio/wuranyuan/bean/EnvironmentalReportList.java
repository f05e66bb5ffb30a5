/*
 * Holds one report list row as strings: two identifiers, a channel name, a title and pubtime.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class EnvironmentalReportList implements Serializable {

    public String id;
    public String infoid;
    public String channelname;
    public String title;
    public String pubtime;
}
