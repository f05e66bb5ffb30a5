/*
 * Holds a city's PM2.5, PM10 and aqi strings with an int level and first.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class AirEnvironmentalQuality4_2 implements Serializable {

    public String id;
    public String city_name;
    public String pm_2_5;
    public String pm_10;
    public int level;
    public String aqi;
    public String first;
}
