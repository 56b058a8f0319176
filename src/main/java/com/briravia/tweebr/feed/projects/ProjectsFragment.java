/*
 * Hosts three tabs (current, joined and winner projects) in a ViewPager. Each tab is a child
 * fragment added to FeedPagerAdapter, with its title taken from string resources. The TabLayout is
 * bound to the pager: unselected tab labels are light gray and the selected one uses the primary
 * color.
 */
package com.briravia.tweebr.feed.projects;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.briravia.tweebr.R;
import com.briravia.tweebr.feed.FeedPagerAdapter;

public class ProjectsFragment extends Fragment {

    private Context context;
    private int primaryColor;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FeedPagerAdapter pagerAdapter;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_projects, container, false);
        primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
        viewPager = (ViewPager) view.findViewById(R.id.vp_projects);
        // With three pages and a limit of 3, all three child fragments keep their views.
        // JoinedFragment therefore stays registered for its broadcast while another tab is
        // showing.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_projects);
        // 0xFFBBBBBB is an opaque light gray for unselected tabs; primaryColor marks the selected
        // tab.
        tabLayout.setTabTextColors(0xFFBBBBBB, primaryColor);
        CurrentProjectsFragment currentProjectsFragment = new CurrentProjectsFragment();
        JoinedFragment joinedFragment = new JoinedFragment();
        WinnerFragment winnerFragment = new WinnerFragment();
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        pagerAdapter = new FeedPagerAdapter(getChildFragmentManager())
;
        // The order of addFragment calls sets the tab order: current, joined, winner.
        pagerAdapter.addFragment(currentProjectsFragment, context.getResources().getString(R.string.current));
        pagerAdapter.addFragment(joinedFragment, context.getResources().getString(R.string.joined));
        pagerAdapter.addFragment(winnerFragment, context.getResources().getString(R.string.winner));
        // Binding happens before setAdapter, and TabLayout fills its tabs from the adapter's page
        // titles once the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);

        return view;
    }

}
