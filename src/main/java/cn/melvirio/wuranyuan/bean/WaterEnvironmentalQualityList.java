/*
 * Serializable list row that links an info id and title to a channel name.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

/**
 * 饮用水水源达标情况列表
 *
 */
public class WaterEnvironmentalQualityList implements Serializable {
    public String id;
    public String infoid;
    public String title;
    public String channelname;
}
