// Stand-in for Google's map (com.google.android.gms.maps), which Maven Central does not serve:
// only the members the app calls, enough for its code to run in Robolectric.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A fragment whose view is the map. */
public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap(getActivity());
        }
        return map.createView(getActivity());
    }

    /** The map shown by this fragment's view; null until the view exists, as with Google's. */
    public final GoogleMap getMap() {
        return map;
    }
}
