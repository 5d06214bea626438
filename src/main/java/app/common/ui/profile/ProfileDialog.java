/*
 * A title-less dialog that inflates the visibility layout over a transparent window background and
 * exposes its radio group, two options and close text as public fields for the caller to wire.
 */
package app.common.ui.profile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtario.hotshot.R;

/**
 * Dialog with the profile's visibility choice, public or only me, and a close button. Callers
 * wire the views after show().
 */
public class ProfileDialog extends Dialog {

    /**
     * These fields stay null until onCreate runs, which first happens during show().
     */
    public RadioGroup visibilityGroup;
    public RadioButton publicOption;
    public RadioButton onlyMeOption;
    public TextView closeText;

    public ProfileDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView; the framework throws if a
        // feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_profile_visibility);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame around it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        visibilityGroup = (RadioGroup) findViewById(R.id.rg_visibility);
        publicOption = (RadioButton) findViewById(R.id.radio_public);
        onlyMeOption = (RadioButton) findViewById(R.id.radio_private);
        closeText = (TextView) findViewById(R.id.txt_visibility_close);
    }
}
