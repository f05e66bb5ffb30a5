/*
 * Serializable topic article holding id, title, body, time added and author, all as strings.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

/**
 *  专题详情
 *
 */
public class SubjectSpecialColumnDetails implements Serializable {
    public String id;
    public String title;
    public String contents;
    public String add_time;
    public String author;
}
