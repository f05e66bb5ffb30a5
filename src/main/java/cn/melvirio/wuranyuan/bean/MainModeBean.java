/*
 * Collects the fields of several different reports in one flat type, so any one response fills
 * only a subset and the rest keep their defaults: null for strings, 0 for ints and 0.0 for
 * doubles.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class MainModeBean implements Serializable {

    public String OREGIONNAME;
    public String REGIONNAME;
    public String INDUSTRYTYPENAME;
    public String INDUSTRYTYPENAME2;
    /**
     * PSCNT through PFL4 and OREGIONCODE are strings while REGIONCODE is an int, so the two codes
     * need different handling when compared or used as keys.
     */
    public String PSCNT;
    public String LWCNT;
    public String LWPSCNT;
    public String LWOUTCNT;
    public String PFL;
    public String PFL1;
    public String PFL2;
    public String PFL3;
    public String PFL4;
    public String OREGIONCODE;
    public int REGIONCODE;

    public String POLLUTANTCODE;
    public String POLLUTANTNAME;
    public String HCODE;
    public String HNAME;
    public int OUTCNT;
    public String PSNAME2;


    //废气主要污染排放停运监测数据
    public String MONITORTIME;
    public int OVERDAYS;
    public String REASONDESCRIPTION;
    public int OUTPUTCODE;
    public String OUTPUTNAME;

    //废气主要超标排放统计数据
    public int HOURS;
    public String ENDDATE;
    public String STARTDATE;

    public String CBFW;
    public String BSFW;


    //废气非电行业主要实时监测数据
    public double VALUE_NOX;
    public String CNT;
    public double VALUE_SO2;
    public double VALUE_DUST;
    public double VALUE_NH3;
    public String VALUE_TP;
    public String VALUE_TN;
    public int VALUE_COD;
    /**
     * PAR_S04 and PAR_S06 are likewise strings among doubles.
     */
    public double PAR_S02;
    public double PAR_S03;
    public String PAR_S04;
    public double PAR_S05;
    public String PAR_S06;
    public double PAR_S07;
    public double PAR_S08;
    public int OVERHOURS;
    public double PAR_S01;
    public int STANDVALUE;
    public String HYNAME;
    public int FQLL;
    public int number;
    public String FSLL;
    public int STAND_COD;
    public int STAND_SO2;

    public int STAND_DUST;
    public int STAND_NOX;
    public int STAND_NH3;
    public String STAND_TP;
    public String STAND_TN;

    //地市经济和排污总体情况数据统计
    public String PSNAME;
    public long PSCODE;

    /**
     * Only PFL and CNT get accessors; each one reads or replaces the public field, so direct field
     * access and the accessor always see the same value.
     */
    public String getPFL() {
        return PFL;
    }

    public void setPFL(String PFL) {
        this.PFL = PFL;
    }

    public String getCNT() {
        return CNT;
    }

    public void setCNT(String CNT) {
        this.CNT = CNT;
    }

}
