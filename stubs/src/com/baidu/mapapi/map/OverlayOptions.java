// Stand-in for the Baidu map SDK's OverlayOptions, written for this project (a map service that is not rebuilt
// here): what an overlay added to a BaiduMap is built from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
