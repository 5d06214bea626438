package com.evtario.hotshot.activity;

import android.util.Log;
import android.view.View;

import com.evtario.hotshot.customviews.sticker.EditableImageView;

/**
 * Receives callbacks from one overlay view and applies them to the editor's shared state.
 */
class OverlayActionHandler implements EditableImageView.OverlayActionListener {
    final FreeStyleEditorActivity editor;
    final EditableImageView target;

    OverlayActionHandler(FreeStyleEditorActivity editor, EditableImageView target) {
        this.editor = editor;
        this.target = target;
    }

    @Override
    public void onDelete() {
        // Removes the view from both the overlay list and the layout so the two stay in step.
        editor.overlayViews.remove(target);
        editor.contentLayout.removeView(target);
    }

    @Override
    public void onSelect(EditableImageView view) {
        Log.e(editor.logTag, "Tag : " + view.getTag());
        editor.selectedView = view;

        // The view's tag must be non-null, or toString() throws.
        editor.handleOverlayTag(view, view.getTag().toString());
    }

    @Override
    public void onEditStart(EditableImageView view) {
        // A view must already be selected. Its edit state is cleared before the new view takes
        // over.
        editor.selectedView.setInEdit(false);
        editor.selectedView = view;
        editor.selectedView.setInEdit(true);
        editor.optionsOpen = false;
        editor.optionBubble.setVisibility(View.GONE);
        // Only non-image overlays swap the text and image bars for the bottom bar.
        if (!view.getTag().toString().equalsIgnoreCase("IMAGE")) {
            editor.textOptionsBar.setVisibility(View.GONE);
            editor.imageEditBar.setVisibility(View.GONE);
            editor.bottomBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBringToFront(EditableImageView view) {
        // The last list entry counts as frontmost. A view already last is left alone. Only the
        // list order changes here, not the layout order.
        int index = editor.overlayViews.indexOf(view);
        if (index == editor.overlayViews.size() - 1) {
            return;
        }
        EditableImageView v = (EditableImageView) editor.overlayViews.remove(index);
        editor.overlayViews.add(editor.overlayViews.size(), v);
    }
}
