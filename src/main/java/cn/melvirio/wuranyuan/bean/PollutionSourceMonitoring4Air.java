/*
 * Holds one industry row for an air report, with every value, counts included, kept as a string,
 * so readers must parse numbers themselves.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class PollutionSourceMonitoring4Air implements Serializable {

    public String id;
    public String city_name;
    public String industry_name;
    public String total_count;
    public String company_name;
    public String company_count;
    /**
     * The lowercase counts come in threes per pollutant (so2, yan, no2, numbered 1 to 3), and the
     * is_*_red flags exist only for counts 2 and 3; as strings, these flags compare as text, not
     * as booleans.
     */
    public String so2_count1;
    public String so2_count2;
    public String so2_count3;
    public String yan_count1;
    public String yan_count2;
    public String yan_count3;
    public String no2_count1;
    public String no2_count2;
    public String no2_count3;
    public String is_so2_count2_red;
    public String is_so2_count3_red;
    public String is_yan_count2_red;
    public String is_yan_count3_red;
    public String is_no2_count2_red;
    public String is_no2_count3_red;
    /**
     * Each of PFL1 to PFL3 below comes with HB and TB companions and a BF form of each, five
     * strings per number.
     */
    public String INDUSTRYTYPECODE;
    public String INDUSTRYTYPENAME;
    public String OUTCNT;
    public String PFL1;
    public String PFL1HB;
    public String PFL1HBBF;
    public String PFL1TB;
    public String PFL1TBBF;
    public String PFL2;
    public String PFL2HB;
    public String PFL2HBBF;
    public String PFL2TB;
    public String PFL2TBBF;
    public String PFL3;
    public String PFL3HB;
    public String PFL3HBBF;
    public String PFL3TB;
    public String PFL3TBBF;
    public String OREGIONCODE;
    public String OREGIONNAME;
    public String PSCNT;
}
