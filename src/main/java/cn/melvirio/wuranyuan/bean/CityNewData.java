package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

/**
 * Each measured VALUE_ field pairs with a STAND_ field. Types differ per pollutant: some are
 * numbers and some strings, matching what the server sends.
 */
public class CityNewData implements Serializable {

    /**
     * 企业排序值 PSCODE
     * 企业排序值描述 PSNAME
     * 二氧化硫实测浓度 VALUE_SO2
     * 二氧化硫标准值 STAND_SO2
     * 氮氧化物实测浓度 VALUE_NOX
     * 氮氧化物标准值 STAND_NOX
     * 颗粒物实测浓度 VALUE_DUST
     * 颗粒物标准值 STAND_DUST
     * 化学需氧量实测浓度 VALUE_COD
     * 化学需氧量标准值 STAND_COD
     * 氨氮实测浓度 VALUE_NH3
     * 氨氮标准值 STAND_NH3
     * 烟气流量 FQLL
     * 废水流量 FSLL
     * 监视时间 MONITORTIME
     * 单位名称 OUTPUTNAME
     * 工业类型 INDUSTRYTYPENAME
     * 镍实测浓度 VALUE_TN
     * 镍标准值 STAND_TN
     * 磷实测浓度 VALUE_TP
     * 磷标准值 STAND_TP
     * 砷实测浓度 PAR_S01
     * 砷标准值 PAR_S02
     * 镉实测浓度 PAR_S03
     * 镉标准值 PAR_S04
     * 铅实测浓度 PAR_S05
     * 铅标准值 PAR_S06
     * 铬实测浓度 PAR_S07
     * 铬标准值 PAR_S08
     * 地区名 REGIONNAME
     * 地区码 REGIONCODE
     * 企业排口号 OUTPUTCODE
     */

    public long PSCODE;
    public String PSNAME;
    public double VALUE_SO2;
    public int STAND_SO2;
    public double VALUE_NOX;
    public int STAND_NOX;
    public double VALUE_DUST;
    public int STAND_DUST;
    public double VALUE_COD;
    public int STAND_COD;
    public String VALUE_NH3;
    public String STAND_NH3;
    public int FQLL;
    public int FSLL;
    public String MONITORTIME;
    public String OUTPUTNAME;
    public String INDUSTRYTYPENAME;
    public String VALUE_TN;
    public String STAND_TN;
    public String VALUE_TP;
    public String STAND_TP;
    /**
     * PAR_S01 to PAR_S08 alternate measured value and standard value per metal, as listed above.
     */
    public double PAR_S01;
    public double PAR_S02;
    public double PAR_S03;
    public String PAR_S04;
    public double PAR_S05;
    public String PAR_S06;
    public double PAR_S07;
    public double PAR_S08;
    public String REGIONNAME;
    public int REGIONCODE;
    public int OUTPUTCODE;
}
