/*
 * Button handler for a dashboard dialog whose onClick runs no code of its own.
 */
package com.evtario.hotshot.activity;

import android.content.DialogInterface;

class DashBoardCancelListener implements DialogInterface.OnClickListener {
    final DashBoardActivity activity;

    DashBoardCancelListener(DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
