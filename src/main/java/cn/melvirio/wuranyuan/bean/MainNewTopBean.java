/*
 * Holds two parallel triples, FQ and FS, each made of int OUTCNT and PSCNT plus a double PFL.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class MainNewTopBean implements Serializable {

    public int FQOUTCNT;
    public double FQPFL;
    public int FQPSCNT;
    public int FSOUTCNT;
    public double FSPFL;
    public int FSPSCNT;
}
