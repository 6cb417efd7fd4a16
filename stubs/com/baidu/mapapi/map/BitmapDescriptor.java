// Stand-in for com.baidu.mapapi.map.BitmapDescriptor (Baidu map SDK, not served by any registry):
// names the image a marker is drawn with.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
