/*
 * Base activity that other screens extend, holding app-wide static state and shared helpers. The
 * static fields (mode numbers, bitmaps passed between editing screens, selected paths, one
 * SessionManager, category id and auth token) belong to the class, not to any activity instance,
 * so every screen reads and writes the same values. The instance helpers cover several jobs:
 * loading asset bitmaps, applying one font through a view tree, a lazily built blocking progress
 * dialog, and login state kept in SharedPreferences. RecyclerTouchListener and GestureListener
 * together turn raw RecyclerView touches into item click and long-click callbacks.
 */
package app.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.session.SessionManager;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.User;
import com.evtario.hotshot.utility.ConnectionChecker;
import com.evtario.hotshot.utility.TypefaceCache;
import com.evtario.hotshot.utility.UserPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity {


    /**
     * Numbered mode values kept as public static fields, so any screen can read them without an
     * instance.
     */
    public static Integer MODE_ONE = 1;
    public static Integer MODE_TWO = 2;
    public static Integer MODE_THREE = 3;
    public static Integer MODE_FOUR = 4;
    public static Integer MODE_FIVE = 5;
    public static Integer MODE_SIX = 6;
    /**
     * Static, so a bitmap stored by one activity stays reachable from any other until something
     * reassigns it.
     */
    public static Bitmap editorSourceBitmap = null;
    public static Bitmap editorResultBitmap = null;
    public static Bitmap drawingBitmap = null;
    public static Bitmap croppedBitmap = null;
    public static Bitmap capturedBitmap = null;
    /**
     * One list shared by all screens; it is created once at class load and is never replaced here.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<String>();
    /**
     * Created when the class loads and handed out by getSessionManager, so callers share this one
     * instance.
     */
    public static SessionManager sessionManager =new SessionManager();
    /**
     * selectedCategoryId starts as "0" and authToken as null until something assigns them.
     */
    public static String selectedCategoryId = "0";
    public static String authToken = null;

    /**
     * Builds a new ConnectionChecker on each call and returns whatever its isConnected reports for
     * the given context.
     */
    public static boolean checkConnection(Context context) {
        ConnectionChecker connectionChecker = new ConnectionChecker();
        return connectionChecker.isConnected(context);
    }



    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Stays null until the first showProgressDialog call builds it, and is then reused for later
     * shows.
     */
    ProgressDialog progressDialog;

    /**
     * Returns null when the asset cannot be opened or decoded; an IOException is printed, not
     * rethrown.
     */
    public Bitmap loadBitmapFromAsset(String imageFileName){
        Bitmap bitmap = null;
        AssetManager assManager = getResources().getAssets();
        InputStream is = null;
        try {
            is = assManager.open(imageFileName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return  bitmap;
    }


    private Typeface fontTypeface;

    /**
     * Walks the tree depth-first: a ViewGroup recurses into each child, and a leaf TextView gets
     * the font. Button and EditText extend TextView, so they take the TextView branch. Each call
     * catches its own exceptions, so a failure on one child still lets the parent go on to its
     * other children.
     */
    public void applyTypefaceRecursively(View view, Context context) {
        try {
            if (view instanceof ViewGroup) {
                int groupCount = ((ViewGroup) view).getChildCount();
                for (int position = 0; position < groupCount; ++position) {
                    View childView = ((ViewGroup) view).getChildAt(position);
                    applyTypefaceRecursively(childView, context);
                }
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(getTypeface(context));
            } else if (view instanceof Button) {
                ((Button) view).setTypeface(getTypeface(context));
            } else if (view instanceof EditText) {
                ((EditText) view).setTypeface(getTypeface(context));
            }
        } catch (Exception e) {
            // just for fail safe
        }
    }



    /**
     * Asks TypefaceCache for the Heebo-Medium.ttf font on every call and keeps the latest result
     * in fontTypeface.
     */
    public Typeface getTypeface(Context context) {
        fontTypeface = TypefaceCache.getTypeface(context, "Heebo-Medium.ttf");
        return fontTypeface;
    }

    /**
     * The GestureDetector decides whether a touch sequence is a tap or a long press. Taps are
     * reported from onInterceptTouchEvent, and long presses from GestureListener.onLongPress.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ItemClickListener listener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureListener(this, recyclerView, listener));
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Because of short-circuit evaluation, the detector only receives events that land on
            // an item while a listener is set. It returns true for a completed single tap, since
            // GestureListener.onSingleTapUp returns true.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(child, rv.getChildAdapterPosition(child));
            }
            // Never intercepts, so the RecyclerView keeps scrolling and its children still receive
            // the events.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
    public static SessionManager getSessionManager(){
        return sessionManager;
    }
    /**
     * Callback for item gestures; position is the adapter position of the touched child view.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


    /**
     * Delegates storage to UserPreferences, with this activity as the Context.
     */
    public void saveUser(User user) {
        UserPreferences.saveUser(this,user);
    }
    public User loadUser() {
        return UserPreferences.loadUser(this);
    }

    /**
     * The dialog ignores back presses and outside touches, so only dismissProgressDialog closes
     * it.
     */
    private void initProgressDialog() {
        Log.d("ProgressBar", "initProgressDialog()");
        progressDialog = new ProgressDialog(this, R.style.TransparentProgressDialog);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Builds the dialog on first use. The isShowing check keeps a second call from showing it
     * again. The progress view is looked up only after show(), because the dialog's content view
     * exists then; the spinner is then tinted with a fixed color.
     */
    public void showProgressDialog() {
        if(progressDialog==null) initProgressDialog();
        if (progressDialog != null && !progressDialog.isShowing()){
            progressDialog.show();

            ProgressBar progressBar = (ProgressBar) progressDialog.findViewById(android.R.id.progress);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FFDF284D"), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Only dismisses, keeping the dialog object so the next show reuses it. Any exception from
     * dismiss is caught and printed.
     */
    public void dismissProgressDialog() {
        Log.d("ProgressBar", "dismissProgressDialog()");
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the flag under key "Login" in the private "LOGIN" preferences file; apply() writes to
     * disk in the background.
     */
    public void saveLoginState(int isLogin) {
        SharedPreferences.Editor editor = getSharedPreferences("LOGIN", MODE_PRIVATE).edit();
        editor.putInt("Login", isLogin);
        editor.apply();
    }

    /**
     * Returns 0 when no state has been saved yet.
     */
    public int getLoginState() {
        SharedPreferences prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
        return prefs.getInt("Login", 0);
    }

    public void setProgressVisible(boolean isVisible){
        if(isVisible) {
            showProgressDialog();
        }else {
            dismissProgressDialog();
        }
    }

    /**
     * Opens the system app-details screen for this package. FLAG_ACTIVITY_NEW_TASK lets the intent
     * start from a Context that is not an activity.
     */
    public static void openAppSettings(Context context) {
        Intent myAppSettings = new Intent();
        myAppSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        myAppSettings.setData(Uri.fromParts("package", context.getPackageName(), null));
        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(myAppSettings);
    }

}
