// Stand-in for the Baidu map SDK's BitmapDescriptor, written for this project (a map service that is not
// rebuilt here): the drawable resource a marker shows.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
