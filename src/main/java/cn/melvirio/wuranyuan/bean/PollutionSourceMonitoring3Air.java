/*
 * Holds per-region air rows in dataList and totals in sumList, alongside flat per-city strings.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;
import java.util.List;

public class PollutionSourceMonitoring3Air implements Serializable {

    public String id;
    public String city_name;
    public String total_day;
    public String so2_time;
    public String so2_count;
    public String yan_time;
    public String yan_count;
    public String no2_time;
    public String no2_count;

    public List<DataListBean> dataList;

    public List<SumListBean> sumList;

    /**
     * Each row carries three numbered pairs, OVERHOURSn and OVERPSCNTn for n from 1 to 3, plus
     * SUMHOUR.
     */
    public static class DataListBean {
        public int OREGIONCODE;
        public String OREGIONNAME;
        public int OVERHOURS1;
        public int OVERPSCNT1;
        public int OVERHOURS2;
        public int OVERPSCNT2;
        public int OVERHOURS3;
        public int OVERPSCNT3;
        public int SUMHOUR;
    }

    /**
     * Mirrors every row field except the region code and name, with a Sum suffix and all as ints;
     * nothing here adds up dataList into it.
     */
    public static class SumListBean {
        public int OVERHOURS1Sum;
        public int OVERPSCNT1Sum;
        public int OVERHOURS2Sum;
        public int OVERPSCNT2Sum;
        public int OVERHOURS3Sum;
        public int OVERPSCNT3Sum;
        public int SUMHOURSum;
    }
}
