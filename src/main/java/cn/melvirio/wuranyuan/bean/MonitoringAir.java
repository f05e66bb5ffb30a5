/*
 * Serves several air reports through one flat type: each report fills its own group of fields and
 * leaves the rest at their defaults (null, 0 or 0.0).
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class MonitoringAir implements Serializable {
    //废气主要污染排放停运监测数据
    public int OUTPUTCODE;
    public String OUTPUTNAME;
    public int OVERDAYS;
    public int INOUT;
    public String MONITORTIME;

    //废气非电行业主要超标排放统计数据
    public String POLLUTANTNAME;
    public String POLLUTANTCODE;
    public double AVGSTRENGTH;
    public int STANDVALUE;
    public double OVERVALUE;
    public double OVERMULTIPLE;
    public int OVERCNTS;
    public long PSCODE;
    public String PSNAME;

    //废气非电行业主要实时监测数据
    public String S01; //氮氧化物 (NOx)排放速率（当监测方式为pems时）
    public String S02; // (CO2)排放速率（当监测方式为pems时）
    public String S03; //总汞排放速率（当监测方式为pems时）
    public String S04; //采样流量（标干）
    public String S05; //二氧化硫(SO2)排放速率（当监测方式为pems时）
    public String S06; //汽机运行状态
    public String S07; //二氧化硫(SO2)实测烟尘修正浓度（mg/m3  三焦啊灰含氧量12%）
    public String S08; //氮氧化物 (NOx)实测烟溶胶修正浓度（mg/m3  三焦啊灰含氧量12%）
    public String REVISEDFLOW;//修正流量

    /**
     * This group, with port, time, COD, the p01 to p08 series and the fields after it, holds
     * string values only and has no numeric counterparts.
     */
    public String outputCode;
    public String outputName;
    public String ooutGrop;
    public String time;
    public String port;
    public String COD;
    public String speed;
    public String p01;
    public String p02;
    public String p03;
    public String p04;
    public String p05;
    public String p06;
    public String p07;
    public String p08;
    public String ANDAN;
    public String ZONGLIN;
    public String ZONGDAN;
    public String SO2_002;
    public String danyang_003;
    public String yanchen_001;
    public String yanwen;
    public String yanchenliuliang;
    public String yanghanliang;

    /**
     * monitortime is likewise a field distinct from MONITORTIME.
     */
    public String  monitortime;

    /**
     * Each PFL text field pairs with a numeric field of the same name plus Sum, a double for PFL1
     * to PFL3 and an int for the HB and TB variants; nothing here keeps the text and numeric forms
     * in step.
     */
    public String PFL1;
    public double PFL1Sum;
    public String PFL2;
    public double PFL2Sum;
    public String PFL3;
    public double PFL3Sum;

    public String PFL1HB;
    public int PFL1HBSum;
    public String PFL1TB;
    public int PFL1TBSum;

    public String PFL2HB;
    public int PFL2HBSum;
    public String PFL2TB;
    public int PFL2TBSum;

    public String PFL3HB;
    public int PFL3HBSum;
    public String PFL3TB;
    public int PFL3TBSum;

}
