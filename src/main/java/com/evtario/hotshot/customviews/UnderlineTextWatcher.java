package com.evtario.hotshot.customviews;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Underlines the view's text again after every change of it.
 */
class UnderlineTextWatcher implements TextWatcher {
    final UnderlineTextView textView;

    UnderlineTextWatcher(UnderlineTextView textView) {
        this.textView = textView;
    }

    /**
     * Nothing is needed before the change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The text is replaced only once the change is complete, in afterTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * underline sets the text again; its own flag stops the nested call from recursing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        textView.underline();
    }
}
