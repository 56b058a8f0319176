package com.briravia.tweebr;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.briravia.tweebr.adapter.LanguageAdapter;
import com.briravia.tweebr.blanktemplates.BlankTemplateActivity;
import com.briravia.tweebr.category.TemplateListFragment;
import com.briravia.tweebr.category.TemplateListFragment2;
import com.briravia.tweebr.category.TemplatesFragment;
import com.briravia.tweebr.feed.FeedFragment;
import com.briravia.tweebr.firebase.LanguageTopics;
import com.briravia.tweebr.gallery.StickerFragment;
import com.briravia.tweebr.login.LoginActivity;
import com.briravia.tweebr.mydesigns.MyDesignsFragment;
import com.briravia.tweebr.myprofile.MyProfileActivity;
import com.briravia.tweebr.reminder.ReminderListActivity;
import com.briravia.tweebr.reportissues.ReportIssueActivity;
import com.briravia.tweebr.search.SearchActivity;
import com.briravia.tweebr.util.PreferenceStore;
import com.briravia.tweebr.viewall.ViewAllFragment;
import com.briravia.tweebr.whatsnew.HomeViewModel;
import com.briravia.tweebr.whatsnew.WhatsNewFragment;

/**
 * The landing screen: a toolbar, the bottom navigation of the main tabs shown in content_frame,
 * and the side drawer. It is the TemplateCallback of the templates tab and opens the lists that
 * tab asks for on top of it (back returns to the tab).
 */
public class HomeActivity extends BaseActivity implements TemplatesFragment.TemplateCallback,
        ViewAllFragment.ClickCallback {
    /**
     * Picks the starting tab: 3 opens What's New and any other value opens Templates. An absent
     * extra counts as 2.
     */
    public static final String EXTRA_CURRENT_FRAGMENT = "com.briravia.tweebr.extra.CURRENT_FRAGMENT";
    /**
     * Picture URL from log in or onboarding. If it is missing or empty, the drawer header shows no
     * picture.
     */
    public static final String EXTRA_PROFILE_PICTURE = "profile_picture";
    /**
     * Argument keys under which the list screens get the sub-category and main category.
     */
    static final String EXTRA_SUB_CAT_ID = "com.biocipher.tweebr.extra.SUB_CAT_ID";
    static final String EXTRA_MAIN_CAT_ID = "com.biocipher.tweebr.extra.MAIN_CAT_ID";
    /**
     * Set by a reminder. A sub-category above 0 reopens that list on top of the Templates tab.
     */
    private static final String EXTRA_NOTIFICATION_CAT_ID = "com.briravia.tweebr.extra.NOTIFICATION_CAT_ID";
    private static final String EXTRA_NOTIFICATION_SUB_CAT_ID = "com.briravia.tweebr.extra.NOTIFICATION_SUB_CAT_ID";
    /** Main category of the stickers, which StickerFragment shows instead of a template list. */
    private static final int STICKERS = 20;
    /**
     * Request code of the profile screen, whose result may carry a new picture.
     */
    private static final int REQUEST_PROFILE = 1;

    /**
     * Server ids of the languages; index i belongs to PreferenceStore.SUPPORTED_LANGUAGE_CODES[i].
     */
    public static int[] languageIds = {1, 2, 3, 4, 5, 6, 7};

    private DrawerLayout drawerLayout;
    private BottomNavigationView bottomNavigation;
    private TextView toolbarTitle;
    private ImageView profileImage;
    private HomeViewModel viewModel;
    /** The language chosen in the popup, saved once the backend has taken it. */
    private int pendingLanguage = -1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // This must come first: getSupportActionBar below then returns this toolbar's action bar.
        setSupportActionBar(toolbar);
        // The title is shown in toolbar_title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbarTitle = findViewById(R.id.toolbar_title);

        this.drawerLayout = findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation icon. syncState draws the icon for the
        // drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.home_drawer_open, R.string.home_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(item -> onDrawerItemSelected(item));
        View header = navigationView.getHeaderView(0);
        this.profileImage = header.findViewById(R.id.image_profile);
        ((TextView) header.findViewById(R.id.text_user_name)).setText(userName());

        // Scoped to this activity, so the same HomeViewModel survives a rotation.
        this.viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(HomeViewModel.class);
        viewModel.getShouldLogOut().observe(this, logOut -> onLoggedOut(logOut));
        // LiveData hands its last value to a new observer, for example after recreate().
        // pendingLanguage keeps that replay from acting.
        viewModel.isLangChanged().observe(this, changed -> onLanguageUpdated(changed));
        setUpLanguageMenu(findViewById(R.id.image_lang));

        this.bottomNavigation = findViewById(R.id.bnv_home);
        ((CoordinatorLayout.LayoutParams) bottomNavigation.getLayoutParams()).setBehavior(new BottomNavigationViewBehaviour());
        bottomNavigation.setOnNavigationItemSelectedListener(item -> onTabSelected(item));

        // First open after a log in: onboarding first; it comes back here with the same picture.
        if (!PreferenceStore.isProfileUpdated(getApplicationContext())) {
            startActivity(new Intent(this, OnBoardActivity.class)
                    .putExtra(EXTRA_PROFILE_PICTURE, getIntent().getStringExtra(EXTRA_PROFILE_PICTURE)));
            // Finished so that back from onboarding does not land on a home screen whose tabs were
            // never set up.
            finish();
            return;
        }
        showProfilePicture(getIntent().getStringExtra(EXTRA_PROFILE_PICTURE));
        // Coming from log in or onboarding without a picture: ask the user to complete the profile.
        if (getIntent().hasExtra(EXTRA_PROFILE_PICTURE) && bundle == null
                && TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_PROFILE_PICTURE))) {
            // Shown only on a fresh start: the bundle check keeps a rotation or recreate() from
            // showing it again.
            startActivity(new Intent(this, TransparentActivity.class));
        }

        // On a restore the FragmentManager brings back the shown fragments and the back stack
        // itself, so nothing is added here.
        if (bundle == null) {
            int currentFragment = getIntent().getIntExtra(EXTRA_CURRENT_FRAGMENT, 2);
            // Selecting the tab that is already selected does not call the listener, so that tab
            // is shown directly.
            MenuItem startTab = bottomNavigation.getMenu().findItem(tabFor(currentFragment));
            if (bottomNavigation.getSelectedItemId() == startTab.getItemId()) {
                onTabSelected(startTab);
            } else {
                bottomNavigation.setSelectedItemId(startTab.getItemId());
            }
            // A reminder set on a category list opens that list again.
            int subCategory = getIntent().getIntExtra(EXTRA_NOTIFICATION_SUB_CAT_ID, 0);
            // Only value 2 reopens a list. A missing sub-category id reads as 0 and stops at the
            // tab.
            if (currentFragment == 2 && subCategory > 0) {
                // Opened after the tab, so back from the list returns to Templates.
                onCategoryItemSelected(subCategory, getIntent().getIntExtra(EXTRA_NOTIFICATION_CAT_ID, 0));
            }
        }
    }

    /**
     * Missing names count as empty and trim drops the joining space. Two nulls give "", and a
     * first name alone comes back without a trailing space.
     */
    private String userName() {
        String first = PreferenceStore.getFirstName(getApplicationContext());
        String last = PreferenceStore.getLastName(getApplicationContext());
        return ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
    }

    private void showProfilePicture(String picture) {
        if (TextUtils.isEmpty(picture)) {
            return;
        }
        // Loaded into the drawer header image, cropped to a circle.
        Glide.with(this).load(picture).apply(RequestOptions.circleCropTransform()).into(profileImage);
    }

    /**
     * ReminderReceiver sends 3 for a What's New reminder, 1 for category 2000 and 2 for the
     * others; 1 and 2 both come from template lists, so they open Templates.
     */
    private int tabFor(int currentFragment) {
        return currentFragment == 3 ? R.id.action_whats_new : R.id.action_templates;
    }

    private boolean onTabSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            // Search is a screen of its own; the tab shown stays selected.
            startActivity(new Intent(this, SearchActivity.class));
            return false;
        }
        Fragment tab;
        if (id == R.id.action_whats_new) {
            tab = new WhatsNewFragment();
        } else if (id == R.id.action_feed) {
            tab = new FeedFragment();
        } else if (id == R.id.action_my_designs) {
            tab = new MyDesignsFragment();
        } else {
            TemplatesFragment templates = new TemplatesFragment();
            // Set before the tab is shown, so its taps reach this activity from the first one.
            templates.setCallback(this);
            tab = templates;
        }
        toolbarTitle.setText(item.getTitle());
        FragmentManager fragments = getSupportFragmentManager();
        // Drops every list opened on top of the previous tab, so back after a tab switch leaves
        // the screen. It is immediate so the pop finishes before the replace below.
        fragments.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Not put on the back stack, because the tab is the base the lists return to.
        fragments.beginTransaction().replace(R.id.content_frame, tab).commit();
        return true;
    }

    /** Shows a screen of the templates tab over it; back returns to the tab. */
    private void openOnTop(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void goBack() {
        // Back and retry on a list use this. It pops only the top entry, returning to the tab or
        // the list beneath.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onViewAllCategory(int[] titleCategory, int[] categories, int[] subCategories, int subCategoryTitle, int position) {
        openViewAll(subCategoryTitle, position);
    }

    /** The sub-categories of a main category; the title is a string resource. */
    private void openViewAll(int titleRes, int categoryId) {
        ViewAllFragment viewAll = new ViewAllFragment();
        Bundle args = new Bundle();
        // These keys must match the ones ViewAllFragment reads its title and category from.
        args.putInt("com.briravia.tweebr.extra.TITLE", titleRes);
        args.putInt("com.briravia.tweebr.extra.CATEGORY_ID", categoryId);
        viewAll.setArguments(args);
        // Rows tapped in that list come back through onItemSelected.
        viewAll.setListener(this);
        openOnTop(viewAll);
    }

    /** A row of ViewAllFragment: a sub-category of the main category (display mode). */
    @Override
    public void onItemSelected(int categoryId, int displayMode) {
        // ViewAllFragment asks for Presentations (main category 14) as 16 and hands 16 back.
        onCategoryItemSelected(categoryId, displayMode == 16 ? 14 : displayMode);
    }

    @Override
    public void onCategoryItemSelected(int selectedItem, int position) {
        // The blank memes sub-category (the one BlankTemplatesFragment loads) opens the blank canvases.
        if (selectedItem == 211) {
            startActivity(new Intent(this, BlankTemplateActivity.class));
            return;
        }
        Bundle args = new Bundle();
        // The list screens read both ids from these keys.
        args.putInt(EXTRA_SUB_CAT_ID, selectedItem);
        args.putInt(EXTRA_MAIN_CAT_ID, position);
        if (position == STICKERS) {
            StickerFragment stickers = new StickerFragment();
            stickers.setArguments(args);
            // Back on the stickers pops them off and shows the screen beneath again.
            stickers.setBackListener(() -> goBack());
            openOnTop(stickers);
        } else {
            TemplateListFragment2 templates = new TemplateListFragment2();
            templates.setArguments(args);
            // Retry on the list pops it off in the same way.
            templates.setRetryListener(() -> goBack());
            openOnTop(templates);
        }
    }

    /**
     * The icon strip (memes 12, stickers 20, quotes 11) opens the sub-categories of that main
     * category, titled with the icon's label; ViewAllFragment counts stickers for main category 20.
     */
    @Override
    public void onPreferenceIconSelected(int position, int templateId) {
        openViewAll(position, templateId);
    }

    @Override
    public void onSliderItemClicked(int position) {
        TemplateListFragment sliderTemplates = new TemplateListFragment();
        Bundle args = new Bundle();
        args.putInt(TemplateListFragment.SLIDER_TEMPLATE_INFO, position);
        sliderTemplates.setArguments(args);
        sliderTemplates.setRetryListener(() -> goBack());
        openOnTop(sliderTemplates);
    }

    private boolean onDrawerItemSelected(MenuItem item) {
        // The drawer closes first, whatever item was picked.
        drawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.nav_calendar) {
            startActivity(new Intent(this, ReminderListActivity.class));
        } else if (id == R.id.nav_profile) {
            // The answer comes back through onActivityResult with REQUEST_PROFILE.
            startActivityForResult(new Intent(this, MyProfileActivity.class), REQUEST_PROFILE);
        } else if (id == R.id.nav_report) {
            startActivity(new Intent(this, ReportIssueActivity.class));
        } else if (id == R.id.nav_rate) {
            rateApp();
        } else if (id == R.id.nav_logout) {
            // Reminders, their alarms and files, pending uploads and offline designs go first;
            // shouldLogOut then ends the session.
            viewModel.deleteAllReminders();
        }
        return true;
    }

    private void rateApp() {
        try {
            // Tries the Play Store app first. If nothing handles market: links, the web page opens
            // instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    private void onLoggedOut(Boolean logOut) {
        // Null or false means nothing to do; only true ends the session.
        if (logOut == null || !logOut) {
            return;
        }
        // Read before clearUserSession, so the topic of the current session's language is the one
        // dropped.
        LanguageTopics.unsubscribe(PreferenceStore.getLangId(getApplicationContext()));
        PreferenceStore.clearUserSession(getApplicationContext());
        // Clears every screen of the task, so back from log in cannot return to a logged-in
        // screen.
        startActivity(new Intent(this, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    private void setUpLanguageMenu(View languageIcon) {
        PopupMenu menu = new PopupMenu(this, languageIcon);
        // The item id is the index into languageNames. onLanguageSelected uses it for languageIds
        // and SUPPORTED_LANGUAGE_CODES, so the three arrays must keep the same order.
        for (int i = 0; i < LanguageAdapter.languageNames.length; i++) {
            menu.getMenu().add(0, i, i, LanguageAdapter.languageNames[i]);
        }
        menu.setOnMenuItemClickListener(item -> onLanguageSelected(item.getItemId()));
        // The popup is built once here and reused on every tap.
        languageIcon.setOnClickListener(view -> menu.show());
    }

    /** Tells the backend first (setuserlanguage); the choice is kept once it answers. */
    private boolean onLanguageSelected(int index) {
        int oldLanguage = PreferenceStore.getLangId(getApplicationContext());
        // Picking the current language sends no request.
        if (languageIds[index] == oldLanguage) {
            return true;
        }
        // Kept until the answer arrives. A second pick before then replaces it.
        pendingLanguage = index;
        viewModel.updateLanguage(oldLanguage, languageIds[index], PreferenceStore.getCognitoSub(getApplicationContext()));
        return true;
    }

    private void onLanguageUpdated(Boolean changed) {
        // No pick is waiting, for example when the last value is delivered again after recreate().
        if (pendingLanguage < 0) {
            return;
        }
        int index = pendingLanguage;
        // Cleared before handling, so one answer is acted on once.
        pendingLanguage = -1;
        if (changed != null && changed) {
            // Saved only after the backend accepted the change, so a failure keeps the old
            // language.
            PreferenceStore.saveLanguage(getApplicationContext(), PreferenceStore.SUPPORTED_LANGUAGE_CODES[index], languageIds[index]);
            // Rebuilt with the new locale (BaseActivity) and the tabs in the new language.
            recreate();
        } else {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // My profile hands back the picture it cached.
        if (requestCode == REQUEST_PROFILE && resultCode == RESULT_OK && data != null) {
            showProfilePicture(data.getStringExtra(EXTRA_PROFILE_PICTURE));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it leaves any screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
