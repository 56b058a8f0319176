/*
 * Pager adapter backed by two parallel lists, one of page fragments and one of tab titles. Both
 * lists are filled through addFragment before the adapter is set on a pager.
 */
package com.briravia.tweebr.feed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FeedPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FeedPagerAdapter(FragmentManager m) {
        super(m);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    /**
     * Appends to both lists together, so index i always pairs a page with its title.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int i)
 {
        return titles.get(i);
    }
}
