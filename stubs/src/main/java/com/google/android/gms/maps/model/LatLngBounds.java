// Stand-in for Google Maps' LatLngBounds: the box spanned by southwest and northeast corners.
package com.google.android.gms.maps.model;

public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * Keeps the corners as given, unlike Google's, which rejects a northeast latitude below the
     * southwest one.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng p) {
        return toAMap().contains(p.toAMap());
    }

    public com.amap.api.maps.model.LatLngBounds toAMap() {
        return new com.amap.api.maps.model.LatLngBounds(southwest.toAMap(), northeast.toAMap());
    }

    public static class Builder {
        private final com.amap.api.maps.model.LatLngBounds.Builder mBuilder = new com.amap.api.maps.model.LatLngBounds.Builder();

        public Builder include(LatLng p) {
            mBuilder.include(p.toAMap());
            return this;
        }

        public LatLngBounds build() {
            com.amap.api.maps.model.LatLngBounds b = mBuilder.build();
            return new LatLngBounds(LatLng.of(b.southwest), LatLng.of(b.northeast));
        }
    }
}
