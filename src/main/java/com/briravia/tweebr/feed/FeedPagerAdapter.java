package com.briravia.tweebr.feed;

import androidx.fragment.app.d_2;
import androidx.fragment.app.m;
import androidx.fragment.app.q;

import java.util.ArrayList;
import java.util.List;

public class FeedPagerAdapter extends q {

    private final List<d_2> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FeedPagerAdapter(m m) {
        super(m);
    }

    @Override
    public d_2 a(int i) {
        return fragments.get(i);
    }

    public void addFragment(d_2 fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public CharSequence c(int i) {
        return titles.get(i);
    }
}
