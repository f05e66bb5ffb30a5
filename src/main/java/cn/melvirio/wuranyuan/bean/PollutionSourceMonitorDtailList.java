/*
 * Holds one detail row per outlet, combining the names and codes of the outlet and pollutant and a
 * date with numeric ranges.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class PollutionSourceMonitorDtailList implements Serializable {

    public String PSNAME;
    public String PSCODE;
    public int OUTPUTCODE;
    public String OUTPUTNAME;
    public String MONITORTIME;

    public String fanwei;
    public String POLLUTANTNAME;
    public String POLLUTANTCODE;

    /**
     * Each measured value comes as a MAX and MIN pair of doubles against a single int STANDVALUE;
     * fanwei is a separate string that nothing here builds from these pairs.
     */
    public double AVGSTRENGTHMAX;
    public double AVGSTRENGTHMIN;
    public int STANDVALUE;

    public double OVERMULTIPLEMAX;
    public double OVERMULTIPLEMIN;
    public int OVERDAYS; //停运天数


}
