/*
 * Holds a city's pollutant averages, the matching _TB figures and attainment days, plus lower-case
 * name and rate strings.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class AirEnvironmentalQuality4_4 implements Serializable {

    public String id;
    public String CITY_NAME;
    public String CITY_CODE;
    public int ATTAINMENTDAYS;
    public int ATTAINMENTDAYS_TB;
    public int level;

    public int NO2_VALUE_AVG;
    public int SO2_VALUE_AVG;
    public int PM10_VALUE_AVG;
    public int PM25_VALUE_AVG;
    public String TIME_NAME;
    public String TIME_NAME_TB;
    public int NO2_VALUE_AVG_TB;
    public int SO2_VALUE_AVG_TB;
    public int PM10_VALUE_AVG_TB;
    public int PM25_VALUE_AVG_TB;

    public int O3H8_VALUE_AVG;
    public int O3H8_VALUE_AVG_TB;
    public double CO_VALUE_AVG;
    /**
     * CO_VALUE_AVG_TB is an int while CO_VALUE_AVG is a double, so only the latter can hold a
     * fraction.
     */
    public int CO_VALUE_AVG_TB;

    public String city_name;
    public String pm_2_5;
    public String pm_10;
    public String day_all;//PM10达标率
    public String day_excellent;//PM2.5达标率
}
