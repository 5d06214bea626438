/*
 * Toggles a photo's selection on tap. It finds the URI in the shared static adapter and adds or
 * removes it in the picker activity's selection. It then redraws the grid so the selected overlay
 * updates.
 */
package app.picker;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class PhotoClickListener implements AdapterView.OnItemClickListener {
    final PhotoPickerFragment owner;

    PhotoClickListener(PhotoPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Depends on PhotoPickerFragment having set its static adapter and pickerActivity in
        // onCreateView.
        Uri uri = PhotoPickerFragment.adapter.getItem(position);
        if (!PhotoPickerFragment.pickerActivity.containsUri(uri)) {
            PhotoPickerFragment.pickerActivity.addUri(uri);
        } else {
            PhotoPickerFragment.pickerActivity.removeUri(uri);
        }
        PhotoPickerFragment.adapter.notifyDataSetChanged();
    }
}
