// Stand-in for Google's map (com.google.android.gms.maps), which Maven Central does not serve:
// only the members the app calls, enough for its code to run in Robolectric.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera move, made by CameraUpdateFactory and run by GoogleMap.moveCamera. */
public final class CameraUpdate {

    interface Move {
        /** The camera after the move, for a map of the given size in pixels. */
        CameraPosition apply(CameraPosition current, int width, int height, float density);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
