/*
 * Fragment that only inflates the fragment_photos layout and has no behavior of its own.
 */
package app.picker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtario.hotshot.R;

/**
 * A placeholder fragment containing a simple view.
 */
public class PhotosFragment extends Fragment {

    /**
     * Public no-argument constructor lets the framework recreate the fragment, e.g. after
     * rotation.
     */
    public PhotosFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photos, container, false);
        return rootView;
    }
}
