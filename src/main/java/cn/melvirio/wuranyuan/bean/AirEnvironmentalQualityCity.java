/*
 * Holds a company or station reading as public fields. Coordinates are strings, and AQI appears
 * twice: as the int AQI and the String aqi.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class AirEnvironmentalQualityCity implements Serializable {
    public String id;
    public String company_name;
    public String pm_2_5;
    public String pm_10;
    public String pm_2_5_all;
    public String pm_10_all;
    public int level;

    public String STATUS;
    public String X_COORDINATE;
    public String STATIONNAME;
    public String Y_COORDINATE;
    public String PRIMARY_POLL;
    public int AQI;
    public int AVG_SO2_HO;
    public int AVG_O3_HO;
    public double AVG_CO_HO;
    public String UPDATETIME;
    public int AVG_NO2_HO;
    public int AVG_PM10_HO;
    public int PM10DAY;
    public int AVG_PM25_HO;
    public int PM25DAY;

    public String aqi;
    public String first;
}
