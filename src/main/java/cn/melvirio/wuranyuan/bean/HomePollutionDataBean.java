/*
 * Holds a flat set of summary figures as strings in numbered families (OVERHOURS, OVERDAYS and
 * OVERPSCNT 1 to 3, PFL1 to PFL4); unlike most sibling types it is not Serializable, so it cannot
 * be passed where a Serializable is required.
 */
package cn.melvirio.wuranyuan.bean;

public class HomePollutionDataBean {

    public String OVERPSCNT2;
    public String LWPSCNT;
    public String PFQD;
    public String OUTCNT;
    public String SUMHOUR;
    public String OVERHOURS1;
    public String OVERHOURS3;
    public String PFL4;
    public String PSCNT;
    public String PFL2;
    public String OVERPSCNT1;
    public String PFL;
    public String PFL3;
    public String OVERPSCNT3;
    public String OVERDAYS2;
    public String LWOUTCNT;
    public String PFL1;
    public String OVERHOURS2;
    public String OVERDAYS3;
    public String OVERDAYS1;
    public String SUMDAY;
}
