/*
 * Dialog with a title, name, email and reason fields, an OK text view and a cancel image. Its
 * window is stretched to the display's width, centered and given a transparent background. The
 * views are looked up in onCreate, which Dialog runs on the first show(), so `views` is null until
 * then; callers attach listeners and read the fields through it after showing the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtario.hotshot.R;

public class EditTextDialog extends Dialog {


    /**
     * Set in onCreate; null before the dialog has been shown for the first time.
     */
    public DialogViews views;

    public EditTextDialog(final Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit_text);
        views = new DialogViews(getWindow().getDecorView());

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Copies the current window attributes first so that only the width changes, to the
        // display's full pixel width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        lp.copyFrom(getWindow().getAttributes());
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        lp.width = size.x;
        getWindow().setAttributes(lp);
        // A transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
    }

    public class DialogViews {

        public TextView okButton ;
        public TextView title ;
        public EditText nameField ;
        public EditText emailField ;

        public EditText reasonField ;
        public ImageView cancelImage ;

        /**
         * Looks each view up by id in the decor view; an id missing from the layout leaves its
         * field null.
         */
        DialogViews(final View view) {

            title = (TextView) view.findViewById(R.id.tvDialogEditTextTitle);
            nameField = (EditText) view.findViewById(R.id.etDialogEditTextName);
            emailField =(EditText) view.findViewById(R.id.etDialogEditTextEmail);
            reasonField =(EditText) view.findViewById(R.id.etDialogEditTextReason);
            cancelImage =(ImageView) view.findViewById(R.id.imgCancel);
            okButton =(TextView) view.findViewById(R.id.btnDialogEditTextOk);
        }
    }
}
