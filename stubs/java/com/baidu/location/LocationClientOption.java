/** Stand-in for the Baidu Location SDK's LocationClientOption (the library is not served by any registry): only what this app calls. */
package com.baidu.location;

/**
 * Settings of a {@link LocationClient}. The platform location uses the scan span, the GPS switch
 * and the address switch; the others are accepted and change nothing.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    boolean isNeedAddress;
    boolean openGps;
    int scanSpan;

    public void setCoorType(String coorType) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
    }

    public void setLocationMode(LocationMode locationMode) {
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Milliseconds between fixes while started; below 1000 a start gives one fix only. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void disableCache(boolean disableCache) {
    }
}
