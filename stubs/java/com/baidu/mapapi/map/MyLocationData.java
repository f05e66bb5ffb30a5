/** Stand-in for the Baidu Map SDK's MyLocationData (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.map;

/**
 * The user's position for the map's location dot. Accuracy, direction, speed and satellite count
 * are accepted; the plain dot does not show them.
 */
public final class MyLocationData {

    public final double latitude;
    public final double longitude;

    MyLocationData(Builder builder) {
        latitude = builder.latitude;
        longitude = builder.longitude;
    }

    public static final class Builder {

        private double latitude;
        private double longitude;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public Builder speed(float speed) {
            return this;
        }

        public Builder satellitesNum(int satellitesNum) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
