// Stand-in for the Baidu map SDK's BitmapDescriptorFactory, written for this project (a map service that is not
// rebuilt here).
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
