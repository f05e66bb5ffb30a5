/*
 * Holds one water reading row as five strings; it is not Serializable, unlike most sibling types.
 */
package cn.melvirio.wuranyuan.bean;

public class MonitoringWater {

    public String port;
    public String time;
    public String COD;
    public String andan;
    public String zonglin;
}
