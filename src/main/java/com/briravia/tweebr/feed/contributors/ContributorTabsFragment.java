/*
 * Builds a nested tab pager of three ContributorListFragment pages for the list types all,
 * followers and following. Each page gets its type through its arguments and its title from a
 * string resource. The context stored in onAttach supplies the accent color and the titles, so the
 * view can be built only while the fragment is attached.
 */
package com.briravia.tweebr.feed.contributors;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.briravia.tweebr.R;
import com.briravia.tweebr.feed.FeedPagerAdapter;

public class ContributorTabsFragment extends Fragment {
    private Context context;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FeedPagerAdapter adapter;
    private int accentColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contributors, container, false);

        accentColor = androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimary);

        viewPager = view.findViewById(R.id.vp_contributors);
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // recreate a list view, which would load its first page again.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = view.findViewById(R.id.tab_contributors);
        // The first color is for unselected tabs, and the accent color is for the selected tab.
        tabLayout.setTabTextColors(0xffbbbbbb, accentColor);

        adapter = new FeedPagerAdapter(getChildFragmentManager());

        Fragment fragmentAll = new ContributorListFragment();
        Bundle bundle = new Bundle();
        // ContributorListFragment reads this key and value back as its filter type and sends it
        // with each request.
        bundle.putString("com.briravia.tweebr.extra.CURRENT_TYPE", "all");
        fragmentAll.setArguments(bundle);


        Fragment fragmentFollowers = new ContributorListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("com.briravia.tweebr.extra.CURRENT_TYPE", "followers");
        fragmentFollowers.setArguments(bundle2);

        Fragment fragmentFollowing = new ContributorListFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("com.briravia.tweebr.extra.CURRENT_TYPE", "following");
        fragmentFollowing.setArguments(bundle3);

        adapter.addFragment(fragmentAll, context.getResources().getString(R.string.all));
        adapter.addFragment(fragmentFollowers, context.getResources().getString(R.string.followers));
        adapter.addFragment(fragmentFollowing, context.getResources().getString(R.string.following));

        // setupWithViewPager listens for adapter changes, so the tabs are filled when the adapter
        // is set on the next line.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);

        return view;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

}
