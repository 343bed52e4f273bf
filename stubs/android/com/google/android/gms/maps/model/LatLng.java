// Stand-in for com.google.android.gms.maps.model.LatLng of Google Play Services maps (not served):
// only the two coordinates that the place picker's callers read.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
