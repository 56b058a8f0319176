/*
 * Hosts a two-tab pager holding a GalleryFragment and a SearchFragment and returns the image
 * picked in either one to the calling activity. Both fragments get this activity as their
 * listener; a gallery pick arrives as a path and a search pick as a URL, each stored under its own
 * extra key, and either one ends the activity with RESULT_OK.
 */
package com.briravia.tweebr.edittemplategallery;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.briravia.tweebr.BaseActivity;
import com.briravia.tweebr.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity implements GalleryFragment.ImageSelectListener, SearchFragment.PhotoSelectListener {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Opaque white text for the selected tab, light grey for the others.
     */
    private int selectedTabColor = 0xFFFFFFFF;
    private int unselectedTabColor = 0xFFBBBBBB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tabs are created from the adapter that setupPager has already set, so setupTabIcons can
        // only run after this.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(unselectedTabColor, selectedTabColor);
        setupTabIcons();
    }

    @Override
    public void onImageSelected(String path) {
        Log.e("path", path);
        Intent photoResult = new Intent();
        // Only one of the two extras is set per result, so the caller must check both keys.
        photoResult.putExtra("com.briravia.tweebr.extra.SELECTED_IMAGE_PATH", path);
        this.setResult(RESULT_OK, photoResult);
        finish();
    }

    @Override
    public void onPhotoSelected(String imageUrl) {
        Intent photoResult = new Intent();
        photoResult.putExtra("com.briravia.tweebr.extra.SELECTED_IMAGE_URL", imageUrl);
        this.setResult(RESULT_OK, photoResult);
        finish();
    }

    /**
     * Serves fragments by position in the order they were added, with a title list kept in step.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    private void setupPager(ViewPager viewPager) {
        GalleryActivity.TabPagerAdapter adapter = new GalleryActivity.TabPagerAdapter(getSupportFragmentManager());
        GalleryFragment galleryFragment = new GalleryFragment();
        galleryFragment.setListener(this);
        SearchFragment searchFragment = new SearchFragment();
        searchFragment.setListener(this);
        // The order added fixes the tab positions setupTabIcons relies on: 0 for gallery, 1 for
        // search.
        adapter.addFragment(galleryFragment, "Gallery");
        adapter.addFragment(searchFragment, "Search");
        viewPager.setAdapter(adapter);
    }

    private void setupTabIcons() {
        TabLayout.Tab tabImage = tabLayout.getTabAt(0);
        // getTabAt returns null when the index has no tab, so each custom view is set only on an
        // existing tab.
        if (tabImage != null) {
            tabImage.setCustomView(R.layout.layout_gallery_tab);
        }
        TabLayout.Tab tabText = tabLayout.getTabAt(1);
        if (tabText != null) {
            tabText.setCustomView(R.layout.layout_search_tab);
        }
    }
}
