package com.zenmebex.android.data.providers;

import android.net.Uri;

/**
 * Names the videos URI of a gathering, which sibling providers notify when their rows change. It
 * serves no table, so it is not registered.
 */
public class VideoProvider {
    public static String AUTHORITY = "com.bentley.tp.yearininfrastructure.VideoProvider";

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/videos");
    }
}
