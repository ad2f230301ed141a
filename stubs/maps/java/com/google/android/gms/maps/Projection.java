// Stand-in for Google's map (com.google.android.gms.maps), which Maven Central does not serve:
// only the members the app calls, enough for its code to run in Robolectric.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** Web Mercator, as Google's: the world is 256 dp wide at zoom 0 and doubles at each zoom level. */
public final class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final float density;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    static double worldSize(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    static double worldX(double longitude, float zoom, float density) {
        return (longitude + 180) / 360 * worldSize(zoom, density);
    }

    static double worldY(double latitude, float zoom, float density) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom, density);
    }

    static double latitudeOf(double worldY, float zoom, float density) {
        double n = Math.PI * (1 - 2 * worldY / worldSize(zoom, density));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /** The point of the map view, in pixels, that shows the location. */
    public Point toScreenLocation(LatLng location) {
        double x = worldX(location.longitude, camera.zoom, density) - worldX(camera.target.longitude, camera.zoom, density) + width / 2.0;
        double y = worldY(location.latitude, camera.zoom, density) - worldY(camera.target.latitude, camera.zoom, density) + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }
}
