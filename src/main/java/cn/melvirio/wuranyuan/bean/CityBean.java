/*
 * Holds a region in two spellings: an int REGIONCODE with REGIONNAME and counts, and string
 * regioncode and regionname with ID, Letter and Name.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class CityBean implements Serializable {

    /**
     * REGIONCODE : 110000
     * FSOVERPSCNT : 1
     * FQOVERPSCNT : 0
     * FQOVERHOURS : 0
     * REGIONNAME : 北京市
     * FSOVERDAYS : 0
     */

    public int REGIONCODE;
    public int FSOVERPSCNT;
    public int FQOVERPSCNT;
    public int FQOVERHOURS;
    public String REGIONNAME;
    public int FSOVERDAYS;
    public String ID;
    public String Letter;
    public String Name;
    public String regioncode;
    public String regionname;
}
