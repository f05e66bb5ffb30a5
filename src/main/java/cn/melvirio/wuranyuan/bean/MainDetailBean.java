/*
 * Holds one row for a region or enterprise, mixing numeric codes and counts with totals held as
 * text.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class MainDetailBean implements Serializable {
    public int OREGIONCODE;
    public String OREGIONNAME;
    public int OUTCNT; //监控总数
    public int REGIONCODE;
    public String REGIONNAME;
    public String PSNAME;
    public String INDUSTRYTYPENAME;
    public String PSSTATUS;
    /**
     * PSCODE is a long, so codes beyond the int range still fit.
     */
    public long PSCODE;
    public String qyzs; //企业总数
    public String fqpfzl; //废气排放总量
    public String pkzs;//排口总数
    public String fspfzl;//废水排放总量
}
