/*
 * Covers the feed's projects page (ViewPager page 2) and the project details screen under
 * Robolectric. The first test waits for the current, joined and winner lists and checks that
 * thumbnails and a winner's photo were requested from the backend's image path. It then opens a
 * current project's details and joins it, after which the button reads Upload and the joined list
 * gains the project. The second test signs in a user with no contributor name, so joining first
 * asks and opens profile editing. Once the preferences and the backend user are updated and an OK
 * result is delivered back, the join goes through.
 */
package com.briravia.tweebr.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briravia.tweebr.R;
import com.briravia.tweebr.editprofile.EditProfileActivity;
import com.briravia.tweebr.feed.projects.ProjectDetailsActivity;
import com.briravia.tweebr.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

/** Current, joined and winner projects; project details; joining, for contributors and others. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsTest {

    private final BackendServer backend = FeedSteps.backend();

    @Test
    public void listsDetailsAndAJoinThatMovesTheProjectToJoined() {
        FeedSteps.signIn(backend, "j32-join", "tester32");
        FragmentActivity feed = FeedSteps.openFeed();
        ((ViewPager) feed.findViewById(R.id.viewPager)).setCurrentItem(2);
        RecyclerView current = feed.findViewById(R.id.rv_current);
        RecyclerView joined = feed.findViewById(R.id.rv_joined);
        RecyclerView winners = feed.findViewById(R.id.rv_winner);
        // Also waiting for the joined-campaign request means the empty joined list checked next
        // reflects an answer, not the initial state.
        FeedSteps.waitUntil("the project lists", () -> FeedSteps.count(current) == 2 && FeedSteps.count(winners) == 1
                && backend.lastRequest("tweebrgetjoincampaign") != null);
        // The empty-state view is found through the list's parent and must be visible while joined
        // has no items.
        FeedSteps.waitUntil("the empty joined list", () -> FeedSteps.count(joined) == 0
                && ((View) joined.getParent()).findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);

        FeedSteps.layout(current);
        // backend.images records requested image paths; laying out current binds its rows, which
        // loads their thumbnails.
        FeedSteps.waitUntil("the current thumbnails", () -> backend.images.contains("festivals.png") && backend.images.contains("monsoon.png"));
        FeedSteps.layout(winners);
        // Clicking a winner opens a dialog with its own preview list, which is laid out so that
        // the winner's photo is requested.
        winners.getChildAt(0).findViewById(R.id.cv_item).performClick();
        RecyclerView preview = ShadowDialog.getLatestDialog().findViewById(R.id.rv_winner_preview);
        FeedSteps.layout(preview);
        FeedSteps.waitUntil("the winner's photo", () -> backend.images.contains("big/contributions/seed/spice_market.jpg"));
        ShadowDialog.getLatestDialog().dismiss();

        current.getChildAt(0).findViewById(R.id.cv_item_current).performClick();
        // The first current project opens ProjectDetailsActivity, built below from this recorded
        // intent.
        Intent open = shadowOf(feed).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), open.getComponent().getClassName());
        ProjectDetailsActivity details = Robolectric.buildActivity(ProjectDetailsActivity.class, open).setup().get();
        Button join = details.findViewById(R.id.button_join);
        RecyclerView samples = details.findViewById(R.id.rvSampleImages);
        FeedSteps.waitUntil("the details", () -> "Festivals of India".equals(((TextView) details.findViewById(R.id.text_name)).getText().toString())
                && FeedSteps.count(samples) == 2);
        // Before joining, the button reads Join.
        assertEquals("Join", join.getText().toString());

        join.performClick();
        // The label changing to Upload marks the join as done; the request carries tester32 and
        // campaign 301, the first current project.
        FeedSteps.waitUntil("the join", () -> "Upload".equals(join.getText().toString()));
        assertEquals("tester32", backend.lastRequest("addcontributortocampaign").get("contributor_username").getAsString());
        assertEquals("301", backend.lastRequest("addcontributortocampaign").get("campaign_id").getAsString());
        // The joined list must go from 0 rows to 1 after the join.
        FeedSteps.waitUntil("the joined list", () -> FeedSteps.count(joined) == 1);
        FeedSteps.layout(joined);
        FeedSteps.waitUntil("the joined thumbnail", () -> ((ImageView) joined.getChildAt(0).findViewById(R.id.image_item_thumb)).getDrawable() != null);
    }

    @Test
    public void someoneWhoIsNotAContributorUpdatesTheProfileFirst() {
        // With a null contributor name, signIn leaves contributor_username off the backend user.
        FeedSteps.signIn(backend, "j32-new", null);
        // Opens the details directly with project id 302, without the feed.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class)
                .putExtra("com.briravia.tweebr.extra.PROJ_ID", 302);
        ProjectDetailsActivity details = Robolectric.buildActivity(ProjectDetailsActivity.class, open).setup().get();
        Button join = details.findViewById(R.id.button_join);
        FeedSteps.waitUntil("the details", () -> join.getVisibility() == View.VISIBLE);

        join.performClick();
        // Join shows a dialog first; its OK starts EditProfileActivity with FIRST_TIME_UPLOAD set.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        ask.findViewById(R.id.button_ok).performClick();
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("com.briravia.tweebr.FIRST_TIME_UPLOAD", false));
        // No join for j32new has been sent yet: either there is no join request at all, or the
        // last one is for another name.
        assertTrue(backend.lastRequest("addcontributortocampaign") == null
                || !"j32new".equals(backend.lastRequest("addcontributortocampaign").get("contributor_username").getAsString()));


        // the profile screen makes the user a contributor and answers OK
        PreferenceStore.saveContributorName(RuntimeEnvironment.getApplication(), "j32new");
        // The backend user gains the contributor name too, so later calls see the same user that
        // the preferences now hold.
        backend.users.get("j32-new").addProperty("contributor_username", "j32new");
        // Delivers RESULT_OK to the details activity as if it came from the edit screen, which
        // lets the join proceed.
        shadowOf(details).receiveResult(edit, Activity.RESULT_OK, new Intent());
        FeedSteps.waitUntil("the join", () -> "Upload".equals(join.getText().toString()));
        // The join is then sent with the new name and campaign 302.
        assertEquals("j32new", backend.lastRequest("addcontributortocampaign").get("contributor_username").getAsString());
        assertEquals("302", backend.lastRequest("addcontributortocampaign").get("campaign_id").getAsString());
    }
}
