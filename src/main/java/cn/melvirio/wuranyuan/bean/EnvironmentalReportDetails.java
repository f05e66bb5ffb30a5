/*
 * Carries one report's detail as strings in two overlapping sets, title, author, contents and
 * add_time beside topic, origin, content and time, which nothing here reconciles.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class EnvironmentalReportDetails implements Serializable {

    public String id;
    public String title;
    public String add_time;
    public String author;
    public String contents;
    public String topic;
    public String origin;
    public String time;
    public String content;
}
