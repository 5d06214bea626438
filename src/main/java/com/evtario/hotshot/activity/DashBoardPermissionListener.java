/*
 * Dexter multi-permission listener for the dashboard that reacts to the combined report after a
 * permission request.
 */
package com.evtario.hotshot.activity;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Runs showSettingsDialog only when some permission is missing and at least one is permanently
 * denied.
 */
class DashBoardPermissionListener implements MultiplePermissionsListener {
    final DashBoardActivity activity;

    DashBoardPermissionListener(DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // If everything is granted, or permissions are denied but none permanently, nothing
        // happens here.
        if (!report.areAllPermissionsGranted() && report.isAnyPermissionPermanentlyDenied()) {
            activity.showSettingsDialog();

        }

    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken
            token) {
        // Continuing the token lets the system permission prompt go ahead at once, without any
        // custom rationale being shown first.
        token.continuePermissionRequest();
    }
}
