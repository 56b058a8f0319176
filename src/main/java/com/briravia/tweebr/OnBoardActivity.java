/*
 * Shows a three-page onboarding pager. A horizontal RecyclerView with a PagerSnapHelper acts as
 * the pager, three bullet TextViews mark the current page, and Next, Skip and Get started buttons
 * drive it. Scrolling recomputes currentPage from the snapped view, which recolors the dots and
 * toggles the buttons; Next advances currentPage directly. Skip and Get started both open
 * HomeActivity with the profile picture extra received at start.
 */
package com.briravia.tweebr;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.briravia.tweebr.adapter.OnBoardAdapter;
import com.briravia.tweebr.util.PreferenceStore;

public class OnBoardActivity extends BaseActivity {
    private OnBoardAdapter adapter;
    /**
     * Index of the shown page, 0 to 2. It is written both by onNextClick and by the scroll
     * listener.
     */
    private int currentPage = 0;
    private Button getStartedButton;
    private LinearLayout dotsLayout;
    private Button nextButton;
    /**
     * Passed through from the launching intent to HomeActivity; stays null when the intent had no
     * extras.
     */
    private String profilePicture;
    private RecyclerView pagerView;
    private Button skipButton;
    private LinearLayoutManager layoutManager;
    /**
     * Locates the view snapped into place, which updateCurrentPage turns into a page index.
     */
    private SnapHelper snapHelper;

    private class PageScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Called on every scroll step, and also after a layout that changes the visible items
            // (dx and dy 0). The jump made by Next therefore updates state here too.
            OnBoardActivity.this.updateCurrentPage();
        }
    }

    /**
     * Overridden without calling super, so the back button does nothing on this screen and the
     * user leaves only through Skip or Get started.
     */
    @Override
    public void onBackPressed() {
    }

    private void onNextClick(View view) {
        int i = this.currentPage;
        // Advances only from pages 0 and 1, so currentPage never passes 2. For example, on page 1
        // it becomes 2 and updateButtons switches to Get started. scrollToPosition jumps to the
        // page without animating.
        if (i <= 1) {
            this.currentPage = i + 1;
            this.pagerView.scrollToPosition(this.currentPage);
            updateButtons();
        }
    }

    private void onSkipClick(View view) {
        goToHome();
    }

    private void onGetStartedClick(View view) {
        goToHome();
    }

    private void updateDots(int selected) {
        // The loop bound of 3 matches the three dots made in initViews. The dot whose index equals
        // selected turns yellow and all others grey.
        for (int i = 0; i < 3; i++) {
            if (i == selected) {
                ((TextView) this.dotsLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.md_yellow_600));
            } else {
                ((TextView) this.dotsLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.md_grey_300));
            }
        }
    }

    private void initViews() {
        this.getStartedButton = (Button) findViewById(R.id.letExploreTextView);
        this.skipButton = (Button) findViewById(R.id.btn_skip);
        this.nextButton = (Button) findViewById(R.id.btn_next);
        this.dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        // Removes any dots defined in the layout before adding exactly three, so child indices 0
        // to 2 line up with pages.
        this.dotsLayout.removeAllViews();
        for (int i = 0; i < 3; i++) {
            TextView textView = new TextView(this);
            // HTML entity for a bullet, used as the dot glyph.
            textView.setText(Html.fromHtml("&#8226;"));
            textView.setTextSize(35.0f);
            textView.setTextColor(getResources().getColor(R.color.md_grey_300));
            this.dotsLayout.addView(textView);
        }
        this.pagerView = (RecyclerView) findViewById(R.id.rv_on_board);
        // Orientation 0 is horizontal and not reversed, so pages run left to right.
        this.layoutManager = new LinearLayoutManager(this, 0, false);
        this.pagerView.setLayoutManager(this.layoutManager);
        this.adapter = new OnBoardAdapter(this, getLayoutInflater());
        // The snap helper settles each swipe on a single page, which gives the pager behaviour.
        this.snapHelper = new PagerSnapHelper();
        this.snapHelper.attachToRecyclerView(this.pagerView);
        this.pagerView.addOnScrollListener(new PageScrollListener());
        this.pagerView.setAdapter(this.adapter);
        // Highlights the first dot now, since no scroll event has fired yet.
        updateDots(0);
    }

    private void setListeners() {
        this.skipButton.setOnClickListener(view -> onSkipClick(view));
        this.nextButton.setOnClickListener(view -> onNextClick(view));
        this.getStartedButton.setOnClickListener(view -> onGetStartedClick(view));
    }

    private void goToHome() {
        // Disables Skip so a repeated tap on it cannot start HomeActivity again while this
        // activity finishes.
        this.skipButton.setEnabled(false);
        startActivity(new Intent(this, HomeActivity.class).putExtra("profile_picture", this.profilePicture));
        finish();
        // Still runs after finish(), because finish only schedules the activity's destruction. It
        // records the profile-updated flag as true.
        PreferenceStore.setProfileUpdated(getApplicationContext(), true);
    }

    private void updateButtons() {
        // The last page (2) shows only Get started and leaves the dots as they are. Earlier pages
        // show Next, Skip and the dots.
        if (this.currentPage == 2) {
            this.nextButton.setVisibility(8);
            this.skipButton.setVisibility(8);
            this.getStartedButton.setVisibility(0);
            return;
        }
        this.nextButton.setVisibility(0);
        this.skipButton.setVisibility(0);
        this.dotsLayout.setVisibility(0);
        this.getStartedButton.setVisibility(8);
    }

    private void updateCurrentPage() {
        View snapView = this.snapHelper.findSnapView(this.layoutManager);
        // findSnapView returns null when no child is laid out, e.g. before the adapter has items;
        // state is then left unchanged.
        if (snapView != null) {
            this.currentPage = this.layoutManager.getPosition(snapView);
            updateDots(this.currentPage);
            updateButtons();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The light status bar flag is only applied from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            // Light status bar
            getWindow().getDecorView().setSystemUiVisibility(8192);
        }
        setContentView(R.layout.activity_on_board);
        // The empty-string default applies when extras exist but lack the key; with no extras at
        // all the field stays null.
        if (getIntent().getExtras() != null) {
            this.profilePicture = getIntent().getExtras().getString("profile_picture", "");
        }
        // Views must be found before setListeners attaches click handlers to them.
        initViews();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        // Detaching the adapter lets the RecyclerView release its adapter and item views before
        // the activity is destroyed.
        this.pagerView.setAdapter(null);
        super.onDestroy();
    }
}
