/*
 * Serializable detail record for drinking-water source compliance, holding id, title, body, time
 * added and author.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

/**
 * 饮用水水源达标情况详情
 *
 */
public class WaterEnvironmentalQualityDetails implements Serializable {
    public String id;
    public String title;
    public String contents;
    public String add_time;
    public String author;
}
