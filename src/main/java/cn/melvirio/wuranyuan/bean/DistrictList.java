/*
 * Describes one region by regioncode and regionname, with a second, separately named pair, Name
 * and Id.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class DistrictList implements Serializable {
    /**
     * A fixed serialVersionUID keeps older serialized forms readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    public String Name;
    public String Id;
    public String regioncode;
    public String regionname;

    public DistrictList() {
    }

    /**
     * Sets only regioncode and regionname; Name and Id stay null.
     */
    public DistrictList(String regioncode, String regionname) {
        this.regioncode = regioncode;
        this.regionname = regionname;
    }
}
