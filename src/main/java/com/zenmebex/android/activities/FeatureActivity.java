/*
 * Base screen for one feature of the active gathering. onCreate reads the active gathering id from
 * the default shared preferences, loads the feature's label from that gathering's database, and
 * builds the design colours. Subclasses then reach these through the package getters and supply
 * the three tracking strings that trackView joins into one log line.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.zenmebex.android.data.Feature;
import com.zenmebex.android.data.Gathering;
import com.zenmebex.android.data.GatheringDesign;
import com.zenmebex.android.data.GatheringDatabase;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * A screen that shows one feature of the active gathering and records each view of it.
 */
public abstract class FeatureActivity extends FragmentActivity {

    private static final String TAG = "FeatureActivity";

    protected long featureId;
    protected final String featureType;
    // Nothing reads it yet.
    private final boolean flag;

    private Gathering activeGathering;
    private Feature feature;
    private GatheringDesign gatheringDesign;
    /**
     * Last id handed out by generateLoaderId; it starts at 0 for each activity instance.
     */
    private int lastLoaderId;

    public FeatureActivity(long featureId, String featureType, boolean flag) {
        this.featureId = featureId;
        this.featureType = featureType;
        this.flag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activeGathering = new Gathering(PreferenceManager.getDefaultSharedPreferences(this)
                .getLong("active_gathering_id", 0));

        final SQLiteDatabase db = GatheringDatabase.open(this, activeGathering.getId());
        final Cursor cursor = db.query("features", new String[] { "label" }, "_id = ?",
                new String[] { String.valueOf(featureId) }, null, null, null);
        try {
            // When no row has this featureId, the Feature gets a null label instead of an
            // exception being thrown.
            feature = new Feature(cursor.moveToFirst() ? cursor.getString(0) : null);
        } finally {
            // The cursor is closed before its database, and both are closed even if reading fails.
            cursor.close();
            db.close();
        }

        gatheringDesign = new GatheringDesign(this);
    }

    Gathering getActiveGathering() {
        return activeGathering;
    }

    Feature getFeature() {
        return feature;
    }

    GatheringDesign getGatheringDesign() {
        return gatheringDesign;
    }

    /**
     * Pre-increment, so the first call returns 1, the next 2, and no id is 0.
     */
    int generateLoaderId() {
        return ++lastLoaderId;
    }

    abstract String getTrackingScreen();

    abstract String getTrackingTitle();

    abstract String getTrackingPath();

    /**
     * Records the view. The analytics service is not here: one log line stands for it.
     */
    void trackView() {
        Log.i(TAG, "view " + getTrackingScreen() + " \"" + getTrackingTitle() + "\" " + getTrackingPath());
    }
}
