/*
 * Holds a city name, PM2.5 and PM10 strings, a day_excellent string and an int level.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class AirEnvironmentalQuality4_5 implements Serializable {

    public String id;
    public String city_name;
    public String pm_2_5;
    public String pm_10;
    public String day_excellent;
    public int level;
}
