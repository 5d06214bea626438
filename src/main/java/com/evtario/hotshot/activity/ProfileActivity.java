/*
 * Shows the stored user's name, email and picture above a tabbed pager. onCreate assigns
 * profileActivity, then looks up the views, attaches the listeners, fills in the user and builds
 * the tabs. The user comes from loadUser, Glide fetches the picture without blocking, and a
 * TabLayout is linked to a ViewPager holding three fragments.
 */
package com.evtario.hotshot.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtario.hotshot.R;
import com.evtario.hotshot.model.User;

import app.base.BaseActivity;
import app.picker.LikesFragment;
import app.picker.PhotosFragment;
import app.picker.RemixesFragment;
import app.ui.adapters.TabPagerAdapter;

/**
 * Shows the stored user with the photo, and the photos, likes and remixes tabs. Edit opens
 * EditProfileActivity on top of this screen.
 */
public class ProfileActivity extends BaseActivity {

    ProfileActivity profileActivity;

    LinearLayout parentLayout;
    LinearLayout backLayout;

    TextView editText, nameText, emailText;

    ImageView profileImage;
    ProgressBar imageProgress;

    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Uses profileActivity, so onCreate must assign it before this runs.
     */
    private void initViews() {

        parentLayout = (LinearLayout) findViewById(R.id.ll_parent_profile);
        applyTypefaceRecursively(parentLayout, profileActivity);

        backLayout = (LinearLayout) findViewById(R.id.ll_profile_back);
        editText = (TextView) findViewById(R.id.txt_profile_edit);
        nameText = (TextView) findViewById(R.id.txt_profile_name);
        emailText = (TextView) findViewById(R.id.txt_profile_email);
        profileImage = (ImageView) findViewById(R.id.img_profile);
        imageProgress = (ProgressBar) findViewById(R.id.pb_profile_image);
        tabLayout = (TabLayout) findViewById(R.id.tabs_profile);
        viewPager = (ViewPager) findViewById(R.id.vp_profile);

    }

    private void setClickListeners() {
        // Each listener receives this activity, so it can act on the screen that owns the views.
        backLayout.setOnClickListener(new ProfileFinishClickListener(this));
        editText.setOnClickListener(new ProfileEditClickListener(this));
    }

    /**
     * The progress indicator stays until ProfileImageListener hears the load end, either way.
     */
    private void showUser() {
        User user = loadUser();
        // The shown name is the first and last name joined by a single space.
        nameText.setText(user.getFirstName() + " " + user.getLastName());
        emailText.setText(user.getEmail());

        // Glide ties this request to the activity's lifecycle, shows no_image until the picture
        // arrives, and reports the outcome to the listener.
        Glide.with(profileActivity).load(user.getImage())
                .placeholder(R.drawable.no_image)
                .listener(new ProfileImageListener(this))
                .into(profileImage);
    }

    /**
     * The tabs follow the adapter's order: photos, likes, remixes.
     */
    private void setupTabs() {
        // The support fragment manager lets the adapter host the three tab fragments as pages.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new PhotosFragment(), getResources().getString(R.string.tab_photos));
        adapter.addFragment(new LikesFragment(), getResources().getString(R.string.tab_likes));
        adapter.addFragment(new RemixesFragment(), getResources().getString(R.string.tab_remixes));
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds its tabs from the pager's adapter, so setAdapter must come
        // first.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // profileActivity must be assigned here, before initViews and showUser pass it on.
        profileActivity = this;

        // initViews has to run first, because setClickListeners, showUser and setupTabs use the
        // views it looks up.
        initViews();
        setClickListeners();
        showUser();
        setupTabs();

    }

}
