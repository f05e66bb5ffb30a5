/*
 * Holds one row of per-city values, all as strings, so a reader that needs numbers must parse
 * them.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class EnvironmentalReportList0 implements Serializable {

    public String id;
    public String city_name;
    public String wu_ran_wu;
    public String zhi_shu;
    public String ji_bie;
    public String zhuang_kuang;
}
