/*
 * Groups a company's details as public fields, all strings except the two coordinates.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class CompanyInfoBean implements Serializable {

    public String worktype;
    public String attitude;
    public String company_name;
    public String company_persion;
    public String company_adress;
    /**
     * longitude and latitude are primitive doubles, so they read as 0.0 when never set; jingweidu
     * is a separate string that nothing here keeps in step with them.
     */
    public double longitude;
    public double latitude;
    public String jingweidu;
    public String linkman;
    public String mobilephone;
    public String persion_name;
    public String persion_phone;
    public String company_persionnums;
    public String psaddress;
    public String psname;
    public String liuyu;
    public String psscalename;
    public String ship;
    public String area;
    public String industrytypename;
    public String subjectionrelationname;
    public String corporationname;
    public String attentiondegreename;
    public String valleyname;
}
