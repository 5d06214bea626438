/*
 * Dialog button listener that does nothing extra; the button's own default dismissal is the only
 * effect.
 */
package com.evtario.hotshot.activity;

import android.content.DialogInterface;

class FreeStyleNoOpDialogListener implements DialogInterface.OnClickListener {
    final FreeStyleEditorActivity activity;

    FreeStyleNoOpDialogListener(FreeStyleEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
