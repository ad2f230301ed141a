// Stand-in for Google's map (com.google.android.gms.maps), which Maven Central does not serve:
// only the members the app calls, enough for its code to run in Robolectric.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return new CameraPosition(current.target, clampZoom(current.zoom + 1));
            }
        });
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return new CameraPosition(target, clampZoom(zoom));
            }
        });
    }

    /**
     * The bounds centred, at the closest zoom that keeps them inside the map less the padding.
     * As with Google's, the map must have been laid out: with no size it throws.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                if (width == 0 || height == 0) {
                    throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. "
                            + "Most likely, layout has not yet occured for the map view.");
                }
                double west = Projection.worldX(bounds.southwest.longitude, 0, density);
                double east = Projection.worldX(bounds.northeast.longitude, 0, density);
                double north = Projection.worldY(bounds.northeast.latitude, 0, density);
                double south = Projection.worldY(bounds.southwest.latitude, 0, density);
                double zoomX = Math.log(Math.max(1, width - 2 * padding) / Math.max(east - west, 1e-9)) / Math.log(2);
                double zoomY = Math.log(Math.max(1, height - 2 * padding) / Math.max(south - north, 1e-9)) / Math.log(2);
                LatLng center = new LatLng(Projection.latitudeOf((north + south) / 2, 0, density), (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
                return new CameraPosition(center, clampZoom((float) Math.min(zoomX, zoomY)));
            }
        });
    }
}
