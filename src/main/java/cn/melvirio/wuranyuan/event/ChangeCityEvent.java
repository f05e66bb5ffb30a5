/*
 * Plain holder for a chosen city and time range, with ptype defaulting to 2.
 */
package cn.melvirio.wuranyuan.event;

public class ChangeCityEvent {

    public int ptype = 2;
    public String startTime;// 开始时间
    public String endTime;// 结束时间
    public String citycode;// 城市编码
    public String cityname;// 城市名称
}
