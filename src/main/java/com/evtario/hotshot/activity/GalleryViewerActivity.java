/*
 * Shows the images whose paths are in selectedPaths as swipeable pages, starting at the page given
 * by the launch extra "position". Each click first copies the pager's current page into the
 * position field, and delete, share and deleteImage all act on the entry at that index. Delete
 * only opens a confirmation dialog whose buttons get their own listeners. deleteImage removes the
 * file and its list entry, then rebuilds the adapter so the pager redraws from the shortened list.
 * Share hands the file to other apps through a FileProvider content URI.
 */
package com.evtario.hotshot.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtario.hotshot.R;
import app.base.BaseActivity;

import java.io.File;

public class GalleryViewerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate before the adapter exists, and used as the Context for the share URI
     * and the page inflater.
     */
    GalleryViewerActivity activity;
    LinearLayout  backButton,doneButton,deleteButton,shareButton;
    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    String tag="GalleryViewer";
    /**
     * Set from the launch extra, then to the page shown at each click. Delete and share read this
     * field.
     */
    int position=0;


    private void showPage(int index) {

        viewPager.setCurrentItem(index, false);
    }

    private void initViews() {

        viewPager = (ViewPager)findViewById(R.id.vp_gallery);
        backButton = (LinearLayout)findViewById(R.id.ll_gv_back);
        doneButton = (LinearLayout)findViewById(R.id.ll_gv_done);
        deleteButton=(LinearLayout)findViewById(R.id.ll_gv_delete_image);
        shareButton=(LinearLayout)findViewById(R.id.ll_gv_share_image);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

    }

    /**
     * The caller must pass the path stored at position. The file removed from disk is named by
     * filename, but the list entry removed is the one at position.
     */
    public void deleteImage(String filename)
    {
        Log.e(tag,"images size old : "+selectedPaths.size());
        File fdelete = new File(filename);
        if (fdelete.exists()) {
            if (fdelete.delete()) {
                System.out.println("file Deleted :" + filename);
            } else {
                System.out.println("file not Deleted :" + filename);
            }
        }

        // The entry is removed whether or not the file existed or could be deleted.
        selectedPaths.remove(position);
        // A fresh adapter is set so the pager drops its old pages and rebuilds them from the
        // shortened list.
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The same index now holds the next image. If the last one was removed, ViewPager clamps
        // the index: deleting index 2 of 3 leaves 2 paths and shows index 1.
        showPage(position);
        Log.e(tag,"position: "+position);
        Log.e(tag,"images sizef: "+selectedPaths.size());
    }

    @Override
    public void onClick(View v)
    {
        // Read on every click, so delete and share act on the page now visible rather than the
        // launch index. The done button has no case below, so clicking it only updates position.
        position = viewPager.getCurrentItem();
        switch (v.getId())
        {
            case R.id.ll_gv_back:

                finish();
                break;

            case R.id.ll_gv_delete_image:

                Log.e(tag,"clicks :0 "+selectedPaths.get(position));
                showDeleteDialog();
                break;

            case R.id.ll_gv_share_image:

                Intent intent =  new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                // The authority must match a FileProvider declared for the app and the file must
                // lie in its configured paths, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(activity, "com.evtario.hotshot.provider",new File(selectedPaths.get(position)));

                intent.putExtra(Intent.EXTRA_STREAM,uri);
                try
                {
                    // Any exception from starting the chooser is swallowed, so the click then does
                    // nothing visible.
                    startActivity(Intent.createChooser(intent, "Share photo"));
                }
                catch (Exception ex) {}

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_viewer);

        activity=this;
        // initViews must run before setListeners and setAdapter, which use the views it finds.
        initViews();
        setListeners();
        // getInt returns 0 when the extras hold no "position" key, so the viewer then opens on the
        // first image.
        position=getIntent().getExtras().getInt("position");
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        showPage(position);
    }

    public class ImagePagerAdapter extends PagerAdapter
    {
        private LayoutInflater inflater;

        @Override
        public int getCount()
        {
            return selectedPaths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View imageLayout = inflater.inflate(R.layout.gallery_image_preview, container, false);
            ImageView imagePreview = (ImageView) imageLayout.findViewById(R.id.image_preview);

            imagePreview.setImageBitmap(BitmapFactory.decodeFile(selectedPaths.get(position)));
            container.addView(imageLayout);
            // The inflated view itself is the page key, which is why isViewFromObject compares by
            // identity and destroyItem can cast it back to a View.
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

    }


    // Asks the user to confirm deleting the current image.
    public void showDeleteDialog()
    {
        final Dialog delete= new Dialog(this);
        delete.setContentView(R.layout.delete_popup);
        // Full width, with the height fitted to the layout. The soft keyboard is kept hidden while
        // the dialog shows.
        delete.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        delete.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TextView positive= (TextView)delete.findViewById(R.id.txt_positive);
        TextView negative= (TextView)delete.findViewById(R.id.txt_negative);
        positive.setOnClickListener(new GalleryDeleteClickListener(this, delete));
        negative.setOnClickListener(new DialogDismissListener(this, delete));
        delete.show();

    }


}
