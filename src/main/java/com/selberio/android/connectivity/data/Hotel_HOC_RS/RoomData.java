/*
 * Holds a rate plan's occupancy counts for adults and children, plus the Ext counts, all as
 * unparsed strings.
 */
package com.selberio.android.connectivity.data.Hotel_HOC_RS;

public class RoomData{

    private String Adults;
    private String Children;
    private String ExtAdults;
    private String ExtChildren;

    public String getAdults() {
        return Adults;
    }

    public String getChildren() {
        return Children;
    }

    public String getExtAdults() {
        return ExtAdults;
    }

    public String getExtChildren() {
        return ExtChildren;
    }
}
