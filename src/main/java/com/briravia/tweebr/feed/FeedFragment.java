/*
 * Hosts the main feed as a pager of four child pages, built only after a network check passes. The
 * context stored in onAttach is used for the titles, the accent color, the network check and event
 * logging. onCreateView adds a listener that logs a column name for each selected page. It then
 * clicks the refresh button itself, so the pager is filled or an offline notice is shown right
 * away, and each later press repeats the check. onDestroyView removes the adapter.
 */
package com.briravia.tweebr.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.tabs.TabLayout;
import com.briravia.tweebr.R;
import com.briravia.tweebr.Resources2;
import com.briravia.tweebr.feed.contributors.ContributorTabsFragment;
import com.briravia.tweebr.feed.projects.ProjectsFragment;
import com.briravia.tweebr.feed.recent.RecentFeedFragment;
import com.briravia.tweebr.feed.upload.UploadFragment;
import com.briravia.tweebr.firebase.ContentCategories;
import com.briravia.tweebr.util.NetworkUtils;

import java.util.HashMap;

public final class FeedFragment extends Fragment {

    /**
     * Set in onAttach. Every use throws a NullPointerException while it is null, so the view and
     * its listeners work only while the fragment is attached.
     */
    private Context context;
    /**
     * Found in onCreateView and read by the refresh listener through viewPagerOf; onDestroyView
     * removes its adapter.
     */
    private ViewPager viewPager;
    /**
     * Resolved from the primary color in onCreateView and used as the text color of the selected
     * tab.
     */
    private int accentColor;

    /**
     * Emptied by clearCachedViews when the view is destroyed; a null map is left as it is.
     */
    private HashMap cachedViews;

    // static accessors used by the listeners in the view setup
    public static final Context contextOf(FeedFragment feedFragment) {
        return feedFragment.context;
    }

    /**
     * Builds a new adapter on the child fragment manager with four new pages, titled from string
     * resources, in the fixed order recent, contributors, projects, upload. It then sets that
     * adapter on the given pager, replacing any adapter already there. The order must match the
     * position switch in onPageSelected, where 0 to 3 map to col_recent through col_upload.
     */
    private final void setupPages(ViewPager viewPager) {
        FeedPagerAdapter pagerAdapter = new FeedPagerAdapter(getChildFragmentManager());

        Fragment recentFragment = (Fragment) (new RecentFeedFragment());
        Fragment contributorFragment = (Fragment) (new ContributorTabsFragment());
        Fragment projectFragment = (Fragment) (new ProjectsFragment());
        Fragment uploadFragment = (Fragment) (new UploadFragment());

        // The field is read again before each title, so a detached fragment throws here before any
        // page is added.
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwNpe();
        }

        String title = context.getResources().getString(R.string.recent);
        pagerAdapter.addFragment(recentFragment, title);

        context = this.context;
        if (context == null) {
            Intrinsics.throwNpe();
        }

        title = context.getResources().getString(R.string.contributors);
        pagerAdapter.addFragment(contributorFragment, title);

        context = this.context;
        if (context == null) {
            Intrinsics.throwNpe();
        }

        title = context.getResources().getString(R.string.projects);
        pagerAdapter.addFragment(projectFragment, title);

        context = this.context;
        if (context == null) {
            Intrinsics.throwNpe();
        }

        title = context.getResources().getString(R.string.upload);
        pagerAdapter.addFragment(uploadFragment, title);

        // Set only after all four pages are added, because the adapter takes its page count from
        // the size of its list.
        viewPager.setAdapter((androidx.viewpager.widget.PagerAdapter) pagerAdapter);
    }

    public static final void setupPagesOf(FeedFragment fragment, ViewPager viewPager) {
        fragment.setupPages(viewPager);
    }

    /**
     * Gives the anonymous page listener access to the private logEvent.
     */
    public static final void trackColumn(FeedFragment fragment, String column) {
        fragment.logEvent(column);
    }

    /**
     * Passes the column name and the application context to ContentCategories.logContentSelected;
     * throws a NullPointerException when the fragment is not attached.
     */
    private  final void logEvent(String column) {
        Context myContext = this.context;
        if (myContext == null) {
            Intrinsics.throwNpe();
        }

        Context applicationContext = myContext.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "myContext!!.applicationContext");
        ContentCategories.logContentSelected(applicationContext, column);
    }

    public static final ViewPager viewPagerOf(FeedFragment feedFragment) {
        return feedFragment.viewPager;
    }

    public static final int accentColorOf(FeedFragment fragment) {
        return fragment.accentColor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        Context myContext = this.context;
        if (myContext == null) {
            Intrinsics.throwNpe();
        }

        // Read once for each created view; the refresh listener gets this value through
        // accentColorOf.
        this.accentColor = androidx.core.content.ContextCompat.getColor(myContext, R.color.colorPrimary);
        this.viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        ViewPager pager = this.viewPager;
        if (pager == null) {
            Intrinsics.throwNpe();
        }

        // Maps the selected position to a column name and logs it, and any position outside 0 to 3
        // falls back to col_recent. For example, swiping to the third page gives position 2, which
        // logs col_projects.
        pager.addOnPageChangeListener((ViewPager.OnPageChangeListener) (new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                FeedFragment fragment = FeedFragment.this;
                String column;
                switch ((position)) {
                    case 0:
                        column = "col_recent";
                        break;
                    case 1:
                        column = "col_contributors";
                        break;
                    case 2:
                        column = "col_projects";
                        break;
                    case 3:
                        column = "col_upload";
                        break;
                    default:
                        column = "col_recent";
                }

                FeedFragment.trackColumn(fragment, column);
            }
        }));

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        Button button_refresh = (Button) view.findViewById(Resources2.Ids.button_refresh);
        // Each press checks the network. When online, it keeps all four pages with an offscreen
        // limit of 4, rebuilds the pages, links and colors the tabs, and hides the info block.
        // When offline, it shows the no-internet image and text and leaves the pager as it was.
        button_refresh.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                Context clickContext = contextOf(FeedFragment.this);
                if (clickContext == null) {
                    Intrinsics.throwNpe();
                }

                if (NetworkUtils.isNetworkAvailable(clickContext)) {
                    ViewPager currentPager = viewPagerOf(FeedFragment.this);
                    if (currentPager == null) {
                        Intrinsics.throwNpe();
                    }

                    // A limit of 4 with four pages keeps every page created while the user moves
                    // between tabs.
                    currentPager.setOffscreenPageLimit(4);
                    currentPager = viewPagerOf(FeedFragment.this);
                    if (currentPager == null) {
                        Intrinsics.throwNpe();
                    }

                    // Runs on every online press, so each refresh installs a new adapter holding
                    // four new page fragments.
                    setupPagesOf(FeedFragment.this, currentPager);
                    tabLayout.setupWithViewPager(viewPagerOf(FeedFragment.this));
                    // The first argument is the text color of unselected tabs; the selected tab
                    // uses the accent color.
                    tabLayout.setTabTextColors(-4473925, accentColorOf(FeedFragment.this));
                    View rootView = view;
                    Intrinsics.checkExpressionValueIsNotNull(rootView, "view");
                    LinearLayout infoLayout = (LinearLayout) rootView
.findViewById(Resources2.Ids.fl_info);
                    Intrinsics.checkExpressionValueIsNotNull(infoLayout, "view.fl_info");
                    infoLayout.setVisibility(8);
                } else {
                    View rootView = view;
                    Intrinsics.checkExpressionValueIsNotNull(rootView, "view");
                    ((ImageView) rootView.findViewById(Resources2.Ids.image_info)).setImageResource(R.drawable.image_no_internet);
                    rootView = view;
                    Intrinsics.checkExpressionValueIsNotNull(rootView, "view");
                    TextView infoText = (TextView) rootView.findViewById(Resources2.Ids.text_info);
                    Intrinsics.checkExpressionValueIsNotNull(infoText, "view.text_info");
                    Context textContext = contextOf(FeedFragment.this);
                    if (textContext == null) {
                        Intrinsics.throwNpe();
                    }

                    infoText.setText((CharSequence) textContext.getResources().getString(R.string.no_internet_connection));
                }

            }
        }));

        // Fetched again and checked for null before the click below, which runs the listener above
        // during view creation.
        button_refresh = (Button) view.findViewById(Resources2.Ids.button_refresh);
        if (button_refresh == null) {
            Intrinsics.throwNpe();
        }

        // sets up the pages at once, or shows the offline notice
        button_refresh.performClick();

        // Logs the first column once for each created view, whether or not the pages were set up.
        logEvent("col_recent");
        return view;
    }

    /**
     * Does nothing while the map is null.
     */
    public void clearCachedViews() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onAttach(context);
        // Kept for as long as the fragment is attached; every context use in this class reads this
        // field.
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before the pager was found. Clearing the adapter
        // detaches the pages from this view's pager.
        ViewPager pager = this.viewPager;
        if (pager != null) {
            pager.setAdapter((androidx.viewpager.widget.PagerAdapter) null);
        }

        super.onDestroyView();

        clearCachedViews();
    }

}
