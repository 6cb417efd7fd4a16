// Stand-in for com.baidu.mapapi.map.Overlay (Baidu map SDK, not served by any registry): something
// added to a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {

    Overlay() {
    }
}
