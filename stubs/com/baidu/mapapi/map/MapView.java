// Stand-in for com.baidu.mapapi.map.MapView (Baidu map SDK, not served by any registry): a plain
// FrameLayout that shows no map tiles; its BaiduMap only keeps the state the app sets on it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        map.resumed = true;
    }

    public void onPause() {
        map.resumed = false;
    }

    public void onDestroy() {
        map.resumed = false;
        map.clear();
    }
}
