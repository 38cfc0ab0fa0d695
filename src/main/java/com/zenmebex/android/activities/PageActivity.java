/*
 * Shows one page feature of the active gathering. It takes the feature id from the intent, then
 * loads that page's body through a cursor loader on the page provider. The body is rendered in a
 * web view with the gathering's fragment styles placed in front of it. View tracking is sent from
 * the load callback, so it runs only once the load has finished.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.zenmebex.android.R;
import com.zenmebex.android.data.providers.PageProvider;
import com.zenmebex.android.util.WebViews;

public class PageActivity extends FeatureActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    public PageActivity() {
        super(0L, "pages", false);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // The constructor passes 0, so the id is filled from the intent before super.onCreate
        // runs. If the intent has no extra, the id stays 0.
        if (featureId == 0) featureId = getIntent().getLongExtra("feature_id", 0);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_view);

        setTitle(getFeature().getLabel());

        getSupportLoaderManager().initLoader(generateLoaderId(), getIntent().getExtras(), this);
    }

    @Override
    String getTrackingScreen() {
        return String.format("%s/show", featureType);
    }

    @Override
    String getTrackingTitle() {
        return String.format("%s", getTitle());
    }

    @Override
    String getTrackingPath() {
        // Example: gathering 5 and feature 12 give /apps/2807/gatherings/5/pages/12.
        return String.format("/apps/%d/gatherings/%d/pages/%d", 2807, getActiveGathering().getId(), featureId);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {

        String[] projections = new String[] { "_id", "body" };

        // Matches rows whose feature_id equals this activity's feature. The id is passed as a
        // bound argument, and no sort order is set.
        return new CursorLoader(this, PageProvider.getContentUri(getActiveGathering().getId()),
                projections, "feature_id = ?",
                new String[] { String.valueOf(featureId) }, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data) {

        // Only the first row's body is used, which is column 1 of the projection. An empty result
        // shows nothing, but the view is still tracked.
        if(data.moveToFirst()) {
            WebViews.displayContent(this, R.id.page_body,
                    getGatheringDesign().prependFragmentStyles(data.getString(1)));

        }

        trackView();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {}
}
