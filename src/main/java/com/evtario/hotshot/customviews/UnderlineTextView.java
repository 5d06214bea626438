/*
 * Text view that underlines its whole text. Each constructor registers an UnderlineTextWatcher
 * built with this view, then underlines the starting text by rebuilding it as a SpannableString
 * with one UnderlineSpan across every character.
 */
package com.evtario.hotshot.customviews;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class UnderlineTextView extends TextView {

    boolean applyingUnderline = false;

    public UnderlineTextView(Context context) {
        super(context);
        init();
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new UnderlineTextWatcher(this));
        underline();
    }

    final void underline() {
        // setText notifies text-change listeners, including the watcher added in init, before it
        // returns; while the flag is set, a nested call returns here at once instead of recursing.
        if (applyingUnderline) {
            return;
        }
        applyingUnderline = true;

        SpannableString spannableString = new SpannableString(getText());
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        setText(spannableString);

        applyingUnderline = false;
    }
}
