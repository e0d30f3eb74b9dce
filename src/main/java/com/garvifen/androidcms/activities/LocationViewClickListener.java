/*
 * On click, runs a LocationEditPermissionTask for the "location" intent extra and the activity's
 * locationTemplateId. The intent must carry extras, since getExtras() is dereferenced directly.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

import com.garvifen.androidcms.permissions.LocationEditPermissionTask;

class LocationViewClickListener implements View.OnClickListener {

    final LocationViewActivity activity;

    LocationViewClickListener(final LocationViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LocationEditPermissionTask locationTaskPerm = new LocationEditPermissionTask(
                activity,
                activity.getIntent().getExtras().getString("location"),
                activity.locationTemplateId
        );
        locationTaskPerm.execute();
    }
}
