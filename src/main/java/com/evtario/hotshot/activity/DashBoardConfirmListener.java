/*
 * Positive-button handler that calls the static DashBoardActivity.openAppSettings, passing the
 * dashboard's activity field as its argument.
 */
package com.evtario.hotshot.activity;

import android.content.DialogInterface;

class DashBoardConfirmListener implements DialogInterface.OnClickListener {
    final DashBoardActivity activity;

    DashBoardConfirmListener(DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DashBoardActivity.openAppSettings(activity.activity);
    }
}
