/*
 * Turns the profile visibility radio choice into a string code on EditProfileActivity: public
 * stores "0" and private stores "1".
 */
package com.evtario.hotshot.activity;

import android.widget.RadioGroup;

import com.evtario.hotshot.R;

class ProfileVisibilityListener implements RadioGroup.OnCheckedChangeListener {

    final EditProfileActivity activity;

    ProfileVisibilityListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Any other id, including -1 when the group is cleared, leaves visibility unchanged.
        switch (checkedId) {

            case R.id.radio_public:

                activity.visibility = "0";

                break;

            case R.id.radio_private:

                activity.visibility = "1";

                break;

        }

    }
}
