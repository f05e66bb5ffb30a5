package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response model holding a city summary plus the averages list and the ranked city list.
 */
public class AirEnvironmentalQuality1 implements Serializable {

    /**
     * id : 110000
     * city_name : 北京市
     * pm_2_5 : 103.25
     * day_excellent : 0
     * pm_10 : 119.25
     * day_all : 4
     */

    public String id;
    public String city_name;
    public String pm_2_5;
    public String day_excellent;
    public String pm_10;
    public String day_all;
    /**
     * pm10avg : 19.75
     * dayavg : 6
     * PM25avg : 30.5
     */

    public List<AvgListBean> avgList; // 空气质量统计
    /**
     * rank : 1
     * CITY_CODE : 110000
     * CITYNAME : 北京市
     * PM25 : 24
     * ATTAINMENTDAYS : 26
     * PM10 : 88
     */

    public List<CityListBean> cityList; // 京津冀

    public static class AvgListBean implements Serializable {
        public String pm10avg; // pm10均值
        public int dayavg; // 达标天数
        public String PM25avg; // pm2.5均值
    }

    /**
     * CITY_CODE and CITYNAME match regioncode and regionname in the region list, which is how a
     * row is matched to its region.
     */
    public static class CityListBean implements Serializable {
        public String rank; // 排名
        public String CITY_CODE; // 城市代码，对应List<Region> 中 regioncode
        public String CITYNAME; // 城市名称，对应List<Region> 中regionname
        public int PM25;
        public int ATTAINMENTDAYS; //	达标天数
        public int PM10;
    }
}
