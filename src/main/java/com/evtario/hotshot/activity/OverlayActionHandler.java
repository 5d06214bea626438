/*
 * Receives callbacks from one overlay on the free-style editor and keeps the editor's viewsOnImage
 * list, selectedOverlay and toolbars in step with them.
 */
package com.evtario.hotshot.activity;

import android.util.Log;
import android.view.View;

import com.evtario.hotshot.customviews.overlay.EditableImageView;

class OverlayActionHandler implements EditableImageView.OverlayActionListener {
    final FreeStyleEditorActivity editor;
    final EditableImageView target;

    OverlayActionHandler(FreeStyleEditorActivity editor, EditableImageView target) {
        this.editor = editor;
        this.target = target;
    }

    @Override
    public void onDelete() {
        // The overlay is removed from both the tracking list and the layout, so it is neither
        // drawn nor tracked afterwards.
        editor.viewsOnImage.remove(target);
        editor.contentLayout.removeView(target);
    }

    @Override
    public void onSelect(EditableImageView view) {
        Log.e(editor.logTag, "Tag : " + view.getTag());
        editor.selectedOverlay = view;

        // getTag() must be non-null for every overlay, because its string form selects how the
        // editor handles the overlay.
        editor.handleOverlayTag(view, view.getTag().toString());
    }

    @Override
    public void onEditStart(EditableImageView view) {
        // selectedOverlay must already be set before any edit starts; it leaves edit mode before
        // the new view takes over.
        editor.selectedOverlay.setInEdit(false);
        editor.selectedOverlay = view;
        editor.selectedOverlay.setInEdit(true);
        editor.is_options_open = false;
        editor.optionBubble.setVisibility(View.GONE);
        // Only non-image overlays hide the background and image edit bars and show the bottom bar.
        if (!view.getTag().toString().equalsIgnoreCase("IMAGE")) {
            editor.backgroundBar.setVisibility(View.GONE);
            editor.imageEditBar.setVisibility(View.GONE);
            editor.bottomBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBringToFront(EditableImageView view) {
        // Only the order in viewsOnImage changes here. For example, bringing a forward in [a, b,
        // c] gives [b, c, a]. A view that is already last returns without any change.
        int index = editor.viewsOnImage.indexOf(view);
        if (index == editor.viewsOnImage.size() - 1) {
            return;
        }
        EditableImageView v = (EditableImageView) editor.viewsOnImage.remove(index);
        editor.viewsOnImage.add(editor.viewsOnImage.size(), v);
    }
}
