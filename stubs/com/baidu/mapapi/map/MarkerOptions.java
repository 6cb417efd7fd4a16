// Stand-in for com.baidu.mapapi.map.MarkerOptions (Baidu map SDK, not served by any registry).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * A null position or icon still gives a Marker here; the Baidu SDK rejects them.
     */
    @Override
    Overlay getOverlay() {
        return new Marker(position, icon);
    }
}
