/** Stand-in for the Baidu Location SDK's BDLocation (the library is not served by any registry): only what this app calls. */
package com.baidu.location;

/**
 * One result of a {@link LocationClient}: its type, the position and the address parts.
 * Without a position, latitude and longitude stay at {@link Double#MIN_VALUE}.
 */
public class BDLocation {

    // Result types; the app only switches on them, so they need only be distinct.
    public static final int TypeNone = 0;
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;
    public static final int TypeCacheLocation = 4;
    public static final int TypeCriteriaException = 5;
    public static final int TypeNetWorkException = 6;
    public static final int TypeOffLineLocationFail = 7;
    public static final int TypeOffLineLocationNetworkFail = 8;
    public static final int TypeServerError = 9;
    public static final int TypeServerDecryptError = 10;
    public static final int TypeServerCheckKeyError = 11;

    int locType = TypeNone;
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    float radius;
    float direction;
    float speed;
    int satelliteNumber;
    String province;
    String city;
    String district;
    String addrStr;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
