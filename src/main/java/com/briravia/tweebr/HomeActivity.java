package com.briravia.tweebr;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

/**
 * The landing screen: a toolbar, the bottom navigation of the main tabs and the side drawer.
 */
public class HomeActivity extends BaseActivity {
    public static final String EXTRA_CURRENT_FRAGMENT = "com.briravia.tweebr.extra.CURRENT_FRAGMENT";

    /**
     * Server ids of the languages; index i belongs to PreferenceStore.SUPPORTED_LANGUAGE_CODES[i].
     */
    public static int[] languageIds = {1, 2, 3, 4, 5, 6, 7};

    private DrawerLayout drawerLayout;
    private BottomNavigationView bottomNavigation;
    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is shown in toolbar_title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbarTitle = findViewById(R.id.toolbar_title);

        this.drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.home_drawer_open, R.string.home_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(item -> onDrawerItemSelected(item));

        this.bottomNavigation = findViewById(R.id.bnv_home);
        ((CoordinatorLayout.LayoutParams) bottomNavigation.getLayoutParams()).setBehavior(new BottomNavigationViewBehaviour());
        bottomNavigation.setOnNavigationItemSelectedListener(item -> onTabSelected(item));
        // Selecting the tab that is already selected does not call the listener, so the start tab
        // is shown directly as well.
        MenuItem startTab = bottomNavigation.getMenu().findItem(tabFor(getIntent().getIntExtra(EXTRA_CURRENT_FRAGMENT, 2)));
        bottomNavigation.setSelectedItemId(startTab.getItemId());
        onTabSelected(startTab);
    }

    /**
     * ReminderReceiver sends 3 for a What's New reminder, 1 for category 2000 and 2 for the
     * others; 1 and 2 both come from template lists, so they open Templates.
     */
    private int tabFor(int currentFragment) {
        return currentFragment == 3 ? R.id.action_whats_new : R.id.action_templates;
    }

    private boolean onTabSelected(MenuItem item) {
        toolbarTitle.setText(item.getTitle());
        return true;
    }

    private boolean onDrawerItemSelected(MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
