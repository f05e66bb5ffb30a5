/*
 * Holds one notice's detail as strings, with title, author and add_time beside topic, origin, time
 * and content.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class NoticeAnnouncementDetails implements Serializable {

    public String id;
    public String title;
    public String add_time;
    public String author;
    public String topic;
    public String origin;
    public String time;
    public String content;
}
