/*
 * Holds totals for one region, with counts as ints and PFL values as doubles; PSCNT_OUTCNT is a
 * separate string that nothing here derives from PSCNT and OUTCNT.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class MainData implements Serializable {
    public int FLOORAREA;
    public int OUTCNT;
    public int PSCNT;
    public int OREGIONCODE;
    public double PFL1;
    public double PFL2;
    public double PFL3;
    public double PFL;
    public String OREGIONNAME;
    public double PFQD;
    public String PSCNT_OUTCNT;
}
