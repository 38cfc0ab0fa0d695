package com.zenmebex.android.data.providers;

import android.net.Uri;

/**
 * Names the events URI of a gathering, which sibling providers notify when their rows change. It
 * serves no table, so it is not registered.
 */
public class EventProvider {
    public static String AUTHORITY = "com.bentley.tp.yearininfrastructure.EventProvider";

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events");
    }
}
