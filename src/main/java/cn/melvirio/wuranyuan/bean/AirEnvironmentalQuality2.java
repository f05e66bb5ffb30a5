/*
 * Holds one row of city air-quality figures as public fields with no logic. Lower-case, upper-case
 * and mixed naming styles sit side by side, and each is a separate field.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping any field changes it.
 */
public class AirEnvironmentalQuality2 implements Serializable {

    public String id;
    public String rank;
    public String city_name;
    public String pm_2_5;
    public String day_excellent;
    public String pm_10;
    public String day_all;

    /**
     * Unset int and double fields read as 0, so a 0 cannot be told apart from an absent value.
     * Unset String fields read as null.
     */
    public int CITY_AQI;
    public int NO2;
    public String O38;
    public int PM10;
    public String CO;
    public int PM25;
    public int SO2;
    public String CITY;
    public int CITYCODE;
    public String CITYNAME;
    public int ATTAINMENTDAYS;
    public String PRIMARY_POLL;
    public String STATUS;
    public String UPDATETIME;
    public int CNT;
    public int PM25DAY;
    public int PM10DAY;
    public String TIME_NAME;
    public String TIME_NAME_TB;
    public int PM25_VALUE_AVG;
    public int PM25_VALUE_AVG_TB;
    public int PM10_VALUE_AVG;
    public int PM10_VALUE_AVG_TB;
    public int SO2_VALUE_AVG;
    public int SO2_VALUE_AVG_TB;
    public int NO2_VALUE_AVG;
    public int NO2_VALUE_AVG_TB;
    public int O3H8_VALUE_AVG;
    public int O3H8_VALUE_AVG_TB;
    public int CO_VALUE_AVG;
    public double CO_VALUE_AVG_TB;
    public int ATTAINMENTDAYS_TB;

    public int AVG_PM10_HO;
    public int AVG_PM25_HO;
    public int AVG_SO2_HO;
    public int AVG_NO2_HO;
    public int AVG_O3_HO;
    public double AVG_CO_HO;

    public String pm25_value_avg_bf;
    public String pm10_value_avg_bf;
    public String so2_value_avg_bf;
    public String no2_value_avg_bf;
    public String o3h8_value_avg_bf;
    public String co_value_avg_bf;
    public String attainmentdays_bf;

    public String CITY_CODE;
    public String CITY_NAME;
    public String num;
    public double TOTAL;
}
