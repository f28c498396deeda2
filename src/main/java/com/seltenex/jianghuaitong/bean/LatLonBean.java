/*
 * Mirrors the geocoder answer as nested classes that are read only through getters. A missing
 * result or location leaves that reference null, so callers should check getStatus and for null
 * before reading the coordinates.
 */
package com.seltenex.jianghuaitong.bean;

/**
 * The answer of the map geocoder: {"status":0,"result":{"location":{"lng":..,"lat":..}}}.
 */
public class LatLonBean {

    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private LocationBean location;

        public LocationBean getLocation() {
            return location;
        }
    }

    public static class LocationBean {
        /**
         * These are primitive doubles, so a coordinate that was never set reads as 0.0 rather than
         * null.
         */
        private double lng;
        private double lat;

        public double getLng() {
            return lng;
        }

        public double getLat() {
            return lat;
        }
    }
}
