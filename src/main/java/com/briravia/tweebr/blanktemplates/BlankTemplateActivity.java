/*
 * Hosts a two-page ViewPager of template-picking fragments under a TabLayout, with a back image
 * that finishes the activity. onCreate fills the pager adapter first, then binds the tabs to the
 * pager, and only then gives each tab a custom layout, because setupWithViewPager creates the tabs
 * from the adapter's page count and they do not exist before that.
 */
package com.briravia.tweebr.blanktemplates;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.briravia.tweebr.BaseActivity;
import com.briravia.tweebr.R;

import java.util.ArrayList;
import java.util.List;

public class BlankTemplateActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private void onBackClick(View v) {
        finish();
    }

    private void setupPager(ViewPager pager) {
        TemplatePagerAdapter adapter = new TemplatePagerAdapter(getSupportFragmentManager());
        BlankTemplateFragment blankTemplateFragment = new BlankTemplateFragment();
        BlankTemplatesFragment blankMemesFragment = new BlankTemplatesFragment();
        adapter.addFragment(blankTemplateFragment);
        adapter.addFragment(blankMemesFragment);
        pager.setAdapter(adapter);
    }

    /**
     * Assumes exactly two tabs exist; getTabAt returns null for a missing index, so running this
     * before setupWithViewPager, or with fewer pages, would throw on setCustomView.
     */
    private void setupTabs() {
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tab.setCustomView(R.layout.item_blank_template);
        tab = tabLayout.getTabAt(1);
        tab.setCustomView(R.layout.item_blank_memes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_template);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        findViewById(R.id.image_back).setOnClickListener(v -> onBackClick(v));
        setupPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
    }

    /**
     * Pages are served in the order addFragment was called, so index 0 is the
     * BlankTemplateFragment added first and index 1 the BlankTemplatesFragment; getCount is simply
     * how many fragments were added.
     */
    private class TemplatePagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();

        TemplatePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
