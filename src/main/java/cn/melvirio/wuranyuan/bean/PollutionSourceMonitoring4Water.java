/*
 * Holds one industry row for a water report, mostly as strings.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class PollutionSourceMonitoring4Water implements Serializable {

    public String id;
    public String city_name;
    public String industry_name;
    public String total_count;
    public String company_name;
    public String company_count;
    /**
     * The counts come in threes per item (an, lin, cod, numbered 1 to 3), and the is_*_red flags
     * exist only for counts 2 and 3, held as strings.
     */
    public String an_count1;
    public String an_count2;
    public String an_count3;
    public String lin_count1;
    public String lin_count2;
    public String lin_count3;
    public String cod_count1;
    public String cod_count2;
    public String cod_count3;
    public String is_an_count2_red;
    public String is_an_count3_red;
    public String is_lin_count2_red;
    public String is_lin_count3_red;
    public String is_cod_count2_red;
    public String is_cod_count3_red;

    public String INDUSTRYTYPECODE;
    public String INDUSTRYTYPENAME;
    public String OUTCNT;
    public String PSCNT;
    /**
     * Each of PFL1 to PFL3 has the five-string HB, TB and BF group, while the total PFL has only
     * the BF forms PFLHBBF and PFLTBBF, with no plain HB or TB field.
     */
    public String PFL;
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
    
    public String PFLHBBF;
    public String PFLTBBF;

    /**
     * OREGIONCODE is an int here, so a missing code reads as 0 rather than null.
     */
    public int OREGIONCODE;
    public String OREGIONNAME;



}
