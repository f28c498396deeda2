// Stand-in for the Baidu map SDK's PoiInfo, written for this project (a map search service that is not rebuilt
// here): a place found by a search.
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
    public String address;
}
