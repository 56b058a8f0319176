package com.briravia.tweebr.feed;


import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.util.PreferenceStore;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/** Shared steps of the feed tests: a signed-in user, the feed screen, waiting for answers. */
final class FeedSteps {

    private FeedSteps() {
    }

    /** The backend stand-in, with the app's image hosts pointed at its placeholder images. */
    static BackendServer backend() {
        BackendServer backend = StandIns.get();
        // The image hosts get the backend's base URL with "/prod/" swapped for "/img/", so image
        // requests reach the same server and show up in backend.images.
        String images = backend.baseUrl().replace("/prod/", "/img/");
        for (String host : new String[]{"tweebr.media-cdn", "tweebr.cdn", "tweebr.images", "tweebr.thumbnails"}) {
            // System properties are process-wide, so each call overwrites whatever the previous
            // test set.
            System.setProperty(host, images);
        }
        return backend;
    }

    /**
     * LocalBroadcastManager keeps one instance, bound to the first application, for the whole JVM;
     * Robolectric gives every test a new application, so each test starts with a fresh instance
     * (receivers then read this test's preferences, and earlier tests' screens hear nothing).
     */
    static void freshBroadcasts() {
        try {
            java.lang.reflect.Field instance = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            // The receiver argument is null because the field is static. The next getInstance call
            // builds a new instance on this test's application.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // If the field cannot be reached, the test fails here instead of silently sharing one
            // instance across tests.
            throw new IllegalStateException(e);
        }
    }

    /** Signs a user in as the app keeps it (preferences) and as the backend knows it. */
    static void signIn(BackendServer backend, String sub, String contributorName) {
        // This has to run before openFeed, which is when the app's receivers register.
        freshBroadcasts();
        Context context = RuntimeEnvironment.getApplication();

        // Language id 1 here matches lang_id 1 on the backend user below.
        PreferenceStore.saveLanguage(context, "en", 1);
        PreferenceStore.saveCognitoSub(context, sub);
        // The first and last names match the backend user's, so the app and the backend agree.
        PreferenceStore.saveUserSession(context, sub + "@example.com", contributorName, "aws-" + sub, "Test", "User");
        JsonObject user = new JsonObject();
        user.addProperty("sub", sub);
        user.addProperty("first_name", "Test");
        user.addProperty("last_name", "User");
        user.addProperty("lang_id", 1);
        // A null contributorName leaves this property out, which makes the user a non-contributor
        // on the backend.
        if (contributorName != null) user.addProperty("contributor_username", contributorName);
        backend.users.put(sub, user);
    }

    /** Where Home's feed tab puts FeedFragment: a plain host activity with one container. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it applies to every view inflated
            // afterwards.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // The container needs an id for the fragment transaction.
            frame.setId(View.generateViewId());
            setContentView(frame);
            // On re-creation the FragmentManager restores FeedFragment itself, and adding it again
            // would give two.
            if (savedInstanceState == null) {
                // commitNow puts FeedFragment's views in place before setup() returns, so tests
                // can find them right away.
                getSupportFragmentManager().beginTransaction().add(frame.getId(), new FeedFragment()).commitNow();
            }
        }
    }

    static FragmentActivity openFeed() {
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    /** Idles the main looper until the condition holds (answers arrive on OkHttp's threads). */
    static void waitUntil(String what, BooleanSupplier condition) {
        StandIns.until(what, 50, condition);
    }

    /** Lays out a list so that its rows exist as views. */
    static void layout(View view) {
        View root = view.getRootView();
        // The window is measured exactly at 1080 x 1920 px. RecyclerViews create row views only
        // during measure and layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    static int count(RecyclerView list) {
        // A list without an adapter counts as 0. That lets waits start before any answer has
        // arrived, but it also means 0 cannot tell empty from not yet loaded.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The first view with the id inside a parent, searched depth first. */
    static <T extends View> T find(View parent, int id) {
        return parent.findViewById(id);
    }

    static ViewGroup root(FragmentActivity activity) {
        // android.R.id.content is the frame that holds the view passed to setContentView.
        return activity.findViewById(android.R.id.content);
    }
}
