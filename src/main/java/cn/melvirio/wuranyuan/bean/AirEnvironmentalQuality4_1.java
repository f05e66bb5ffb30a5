/*
 * Holds a city's air-quality record as public fields with no logic, in several naming styles.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class AirEnvironmentalQuality4_1 implements Serializable {

    public String id;
    /**
     * city_name, CITY_NAME and CITYNAME are three distinct fields, as are CITY_CODE and CITYCODE.
     * Filling one leaves the others null.
     */
    public String city_name;
    public String CITY_NAME;
    public String CITY_CODE;
    public String CITYCODE;
    public String CITYNAME;
    public int ATTAINMENTDAYS;
    public int ATTAINMENTDAYS_TB;
    public int level;
    public String pm_2_5;
    public String pm_10;
    public String pm_2_5_all;
    public String pm_10_all;

    public int NO2_VALUE_AVG;
    public int SO2_VALUE_AVG;
    public int PM10_VALUE_AVG;
    public int PM25_VALUE_AVG;
    public String TIME_NAME;
    public int NO2_VALUE_AVG_TB;
    public int SO2_VALUE_AVG_TB;
    public int PM10_VALUE_AVG_TB;
    public int PM25_VALUE_AVG_TB;
    public String PRIMARY_POLLUTANTS;
    public String UPDATETIME;
    public int PM10DAY;
    public int PM25DAY;
    public String STATUS;
    public int AVG_PM10_HO;
    public int AVG_PM25_HO;
    public String TIME_NAME_TB;
    public int O3H8_VALUE_AVG;
    public int O3H8_VALUE_AVG_TB;
    /**
     * Both CO averages are double while the other averages are int, so only CO keeps a fractional
     * part.
     */
    public double CO_VALUE_AVG;
    public double CO_VALUE_AVG_TB;

    /**
     * aqi is a String and CITY_AQI an int. The two are not linked, so each must be read on its
     * own.
     */
    public String aqi;
    public String PRIMARY_POLL;
    public String first;
    public String GRADE;
    public String pm25_value_avg_bf;
    public String pm10_value_avg_bf;
    public String so2_value_avg_bf;
    public String no2_value_avg_bf;
    public String o3h8_value_avg_bf;
    public String co_value_avg_bf;
    public String attainmentdays_bf;

    public int CITY_AQI;
}
