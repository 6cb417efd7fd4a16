// Stand-in for com.baidu.mapapi.map.OverlayOptions (Baidu map SDK, not served by any registry): the
// description from which BaiduMap.addOverlay makes an Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay getOverlay();
}
