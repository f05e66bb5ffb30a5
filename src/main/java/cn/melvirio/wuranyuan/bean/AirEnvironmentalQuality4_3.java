/*
 * Holds a city with two nested lists. ListBean rows carry AQI, forecast time and min and max level
 * strings. AirEnvironmentalQuality4_3Data rows pair two string values with two int levels.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;
import java.util.List;

public class AirEnvironmentalQuality4_3 implements Serializable {

    public String id;
    public String city;
    public String city_name;

    public List<ListBean> list;

    public static class ListBean implements Serializable {

        public String AQI;
        public String MAXAIRLEVEL1;
        public String MINAIRLEVEL1;

        public String FORECASTTIME;
        public String MINAIRLEVEL;
        public String MAXAIRLEVEL;
    }

    public List<AirEnvironmentalQuality4_3Data> dataList;

    public static class AirEnvironmentalQuality4_3Data implements Serializable {
        public String value1;
        public int level1;
        public String value2;
        public int level2;
    }
}
