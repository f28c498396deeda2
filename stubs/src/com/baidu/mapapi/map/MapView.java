// Stand-in for the Baidu map SDK's MapView, written for this project (a map service that is not rebuilt here;
// no tiles, no network). A View that draws nothing; its BaiduMap keeps the markers and the centre. Like the
// real one, it needs SDKInitializer.initialize first.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;

public class MapView extends View {

    private final BaiduMap mMap = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!SDKInitializer.isInitialized()) {
            throw new IllegalStateException("SDKInitializer.initialize(Context) must be called before a MapView is created");
        }
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** The lifecycle calls the real view needs for its map engine; nothing runs here. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
