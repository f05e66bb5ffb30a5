/*
 * Holds a per-region table in dataList and its totals in sumList, alongside flat per-city string
 * fields.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;
import java.util.List;

public class PollutionSourceMonitoring1 implements Serializable {

    public String id;
    public String city_name;
    public String air_monitoring1;
    public String air_product1;
    public String air_monitoring2;
    public String air_product2;
    public String water_monitoring1;
    public String water_product1;
    public String water_monitoring2;
    public String water_product2;

    public List<DataListBean> dataList;

    public List<SumListBean> sumList;

    /**
     * Each row has four groups, fqjk, fqsc, fsjk and fssc, and each group is one string plus two
     * int counts with the suffixes jz and qy.
     */
    public static class DataListBean {
        public int oregioncode;
        public String oregionname;
        public String fqjk; //废气-废气监控
        public int fqjkjz;
        public int fqjkqy;
        public String fqsc;
        public int fqscjz;
        public int fqscqy;
        public String fsjk;
        public int fsjkjz;
        public int fsjkqy;
        public String fssc;
        public int fsscjz;
        public int fsscqy;
    }

    /**
     * Repeats those eight int counts with a Sum suffix but not the four string fields; nothing
     * here computes them from dataList, so they agree with the rows only if they arrive
     * consistent.
     */
    public static class SumListBean {
        public int fqjkjzSum;
        public int fqjkqySum;
        public int fqscjzSum;
        public int fqscqySum;
        public int fsjkjzSum;
        public int fsjkqySum;
        public int fsscjzSum;
        public int fsscqySum;
    }
}
