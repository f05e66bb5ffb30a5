/*
 * Holds a report as a list of detail rows plus a list of summary rows.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;
import java.util.List;

public class MainNewBean implements Serializable {

    /**
     * Both lists stay null until assigned, since nothing here initialises them.
     */
    public List<DataListBean> dataList;
    public List<SumListBean> sumList;

    public static class DataListBean {
        public String OREGIONNAME;
        public String REGIONNAME;
        public int PSCNT;
        public int LWPSCNT;
        public int OUTCNT;
        public int LWOUTCNT;
        public double PFL;
        public double PFL1;
        public double PFL2;
        public double PFL3;
        public double PFL4;
        public double PFQD;
        public int OREGIONCODE;
        public int REGIONCODE;
        /**
         * LWCNT and ZB are strings while the neighbouring counts are ints, so they are read as
         * text rather than as numbers.
         */
        public String LWCNT;
        public String ZB;
        public int FLOORAREA;

        public String VALLEYNAME;
        public String HYNAME;
        //地市经济和排污总体情况数据统计
        public String CNT;
    }

    /**
     * Repeats the counts, PFL values, region names, OREGIONCODE and FLOORAREA of DataListBean, but
     * lacks REGIONCODE and the text fields LWCNT, ZB, VALLEYNAME, HYNAME and CNT.
     */
    public static class SumListBean {
        public String OREGIONNAME;
        public String REGIONNAME;
        public int PSCNT;
        public int LWPSCNT;
        public int OUTCNT;
        public int LWOUTCNT;
        public double PFL;
        public double PFL1;
        public double PFL2;
        public double PFL3;
        public double PFL4;
        public double PFQD;
        public int OREGIONCODE;
        public int FLOORAREA;
    }
}
