package app.ui.adapters;

import android.support.v4.app.E;
import android.support.v4.app.Fragment;
import android.support.v4.app.r;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends E {
    /**
     * fragments and titles are parallel lists: index i in each belongs to the same tab.
     * addFragment appends to both, which keeps their sizes equal.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(r fm) {
        super(fm);
    }

    @Override
    public int a() {
        // The tab count is the number of fragments added.
        return fragments.size();
    }

    @Override
    public CharSequence a(int position) {
        return titles.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment c(int position) {
        return fragments.get(position);
    }
}
