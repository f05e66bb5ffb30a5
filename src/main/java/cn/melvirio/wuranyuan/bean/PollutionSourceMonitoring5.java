/*
 * Serializable holder for one region's pollution-source monitoring summary. It carries counts of
 * online, total and over-limit enterprises, with the over-limit count also split into waste gas
 * and waste water, plus the region's coordinates and a dataList of per-enterprise records. All
 * fields are public and are filled directly or through the constructors. The nested
 * PollutionSourceMonitoring5Data holds one enterprise's pollutant readings, over-limit states and
 * position.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 污染源监控-市一级饼图样式
 * */
public class PollutionSourceMonitoring5 implements Serializable {

    public String id;
    public String oregionname;
    public String oregioncode;

    /**
     * count_now and count_all are Strings, while the other counts are ints.
     */
    public String count_now;   //当前在线企业数量
    public int exceedingNum;  //超标企数量
    public int exceedingFQNum;  //废气超标数量
    public int exceedingFSNum;  //废水超标数量
    public String count_all;   //总企业数量
    public int enterpriseNum;  //企业总数
    public double latitude;  // 纬度
    public double longitude;     // 经度

    /**
     * Kept apart from latitude and longitude; nothing here keeps the two in step.
     */
    public  List<Double> coordinate;
    public List<PollutionSourceMonitoring5Data> dataList;

    public PollutionSourceMonitoring5() {
    }

    /**
     * Sets only id, the coordinates and the two string counts; every other field keeps its default
     * of null or 0.
     */
    public PollutionSourceMonitoring5(String id,double latitude,double longitude,String count_now, String count_all) {
        this.id = id;
        this.count_now = count_now;
        this.count_all = count_all;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static class PollutionSourceMonitoring5Data implements Serializable {
        public String id;
        public String pscode;
        public String psname;
        public String address;
        public String psaddress;


        public String cod;  //化学需氧量
        public String an_dan;  //氨氮废水
        public String oregionname;  //所在区域名字
        /**
         * An int here, while the outer class keeps oregioncode as a String.
         */
        public int oregioncode;   //所在区域代码
        public String industrytypecode;  //产业类型
        public String type;
        public int fqover;  //当前废气超标状态
        public int fsover; // 当前废水超标状态
        public double latitude;  // 纬度
        public double longitude;     // 经度

        public PollutionSourceMonitoring5Data() {
        }

        /**
         * The name argument goes to name, not psname; pscode, type and the over-limit states stay
         * at their defaults.
         */
        public PollutionSourceMonitoring5Data(String id, String name, String address, String cod, String an_dan, double latitude, double longitude) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.cod = cod;
            this.an_dan = an_dan;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public String name;    // 企业名称
    }
}
