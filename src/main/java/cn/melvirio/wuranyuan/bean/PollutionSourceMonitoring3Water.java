/*
 * Holds per-region water rows in dataList and totals in sumList, alongside flat per-city strings.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;
import java.util.List;

public class PollutionSourceMonitoring3Water implements Serializable {

    public String id;
    public String city_name;
    public String total_day;
    public String cod_time;
    public String cod_count;
    public String an_time;
    public String an_count;
    public String lin_time;
    public String lin_count;

    public List<DataListBean> dataList;

    public List<SumListBean> sumList;

    /**
     * Each row carries four numbered pairs, OVERDAYSn and OVERPSCNTn for n from 1 to 4, plus
     * SUMDAY.
     */
    public static class DataListBean {
        public int OREGIONCODE;
        public String OREGIONNAME;
        public int OVERDAYS1;
        public int OVERPSCNT1;
        public int OVERDAYS2;
        public int OVERPSCNT2;
        public int OVERDAYS3;
        public int OVERPSCNT3;
        public int OVERDAYS4;
        public int OVERPSCNT4;
        public int SUMDAY;
    }

    /**
     * Mirrors those fields with a Sum suffix, but SUMDAYSum is a String while SUMDAY is an int, so
     * the two need converting before they are compared.
     */
    public static class SumListBean {
        public int OVERDAYS1Sum;
        public int OVERPSCNT1Sum;
        public int OVERDAYS2Sum;
        public int OVERPSCNT2Sum;
        public int OVERDAYS3Sum;
        public int OVERPSCNT3Sum;
        public int OVERDAYS4Sum;
        public int OVERPSCNT4Sum;
        public String SUMDAYSum;
    }
}
