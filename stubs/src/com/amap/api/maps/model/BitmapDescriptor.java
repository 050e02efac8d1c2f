// Stand-in for the AMap 3D map SDK (com.amap.api.maps): a marker icon; here the default pin in a hue.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    /** The pin's hue in degrees (0..360). */
    public float getHue() {
        return hue;
    }
}
