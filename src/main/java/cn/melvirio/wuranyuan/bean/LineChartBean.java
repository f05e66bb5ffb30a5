/*
 * Holds one point of a series: MONITORTIME as text, a region code and name, counts as ints and the
 * PFL family as doubles.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class LineChartBean implements Serializable {

    public String MONITORTIME;
    public double PFL;
    public int OREGIONCODE;
    public double PFL1;
    public int OUTCNT;
    public int PSCNT;
    public double PFL3;
    public double PFL2;
    public double PFL4;
    public String OREGIONNAME;
}
