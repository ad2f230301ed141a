// Stand-in for Google's map (com.google.android.gms.maps), which Maven Central does not serve:
// only the members the app calls, enough for its code to run in Robolectric.
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    /** The stand-in draws no location button. */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
