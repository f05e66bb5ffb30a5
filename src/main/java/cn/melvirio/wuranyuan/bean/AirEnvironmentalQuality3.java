/*
 * Holds one monitoring point: latitude, longitude, level and value, plus pollutant, station,
 * district, city, status and time text.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class AirEnvironmentalQuality3 implements Serializable {

    public String id;
    public double latitude;
    public double longitude;
    public int level;
    public String value;

    /**
     * level : 4
     * pollutantname : SO2
     * updatetime : 2016-10-28 10:00:00
     * stationname : 东升乡
     * subcityname : 丰台区
     * cityname : 北京市
     * status : 轻度污染
     * cityCode : 110000
     */

    public String pollutantname;
    public String updatetime;
    public String stationname;
    public String subcityname;
    public String cityname;
    public String status;
    public String cityCode;

    public AirEnvironmentalQuality3() {
    }

    /**
     * Sets only the position, level and value. The name, pollutant, time and status fields stay
     * null, and the no-argument constructor leaves every field at its default.
     */
    public AirEnvironmentalQuality3(String id, double latitude, double longitude, int level, String value) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.level = level;
        this.value = value;
    }
}
