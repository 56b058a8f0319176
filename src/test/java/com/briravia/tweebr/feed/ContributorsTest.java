/*
 * Drives the feed's Contributors page under Robolectric against the stub backend, checking the
 * three contributor lists and one contributor's profile. Each test signs a user in through
 * FeedSteps, which saves the preferences and registers the user on the backend, then opens the
 * feed host and moves its ViewPager to page 1. The list helper reaches a list through three levels
 * of fragment managers, so it works only after setup has attached the feed's fragments. The
 * profile test follows the recorded intent into the profile activity, follows the contributor and
 * inspects the share intent.
 */
package com.briravia.tweebr.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briravia.tweebr.R;
import com.briravia.tweebr.feed.contributors.ContributorListFragment;
import com.briravia.tweebr.feed.contributors.ContributorTabsFragment;
import com.briravia.tweebr.feed.recent.profile.ContProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/** The Contributors tab's All / Followers / Following lists, a contributor's profile, follow and share. */
@RunWith(RobolectricTestRunner.class)
public class ContributorsTest {

    private final BackendServer backend = FeedSteps.backend();

    /** Opens the feed on its Contributors tab. */
    private FragmentActivity openContributors() {
        // The contributor fragments are searched only after this page change, so callers must use
        // the returned activity rather than opening the feed again.
        FragmentActivity feed = FeedSteps.openFeed();
        ((ViewPager) feed.findViewById(R.id.viewPager)).setCurrentItem(1);
        return feed;
    }

    /** The list of one of the three tabs ("all", "followers", "following"). */
    private static RecyclerView list(FragmentActivity feed, String type) {
        // Walks the activity's fragments, then their children to reach a ContributorTabsFragment,
        // then that fragment's children; the first page whose CURRENT_TYPE argument equals type is
        // used.
        for (Fragment f : feed.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                if (!(tab instanceof ContributorTabsFragment)) continue;
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof ContributorListFragment
                            && type.equals(page.getArguments().getString("com.briravia.tweebr.extra.CURRENT_TYPE"))) {
                        // The page's view must already exist, because the list is looked up inside
                        // it.
                        return page.getView().findViewById(R.id.rv_contributors);
                    }
                }
            }
        }
        // When no page matches, the test fails with the type in the message, for example "no
        // following list".
        throw new AssertionError("no " + type + " list");
    }

    @Test
    public void theThreeListsDiffer() {
        FeedSteps.signIn(backend, "j31-lists", "asha_k");
        FragmentActivity feed = openContributors();
        RecyclerView all = list(feed, "all");
        RecyclerView followers = list(feed, "followers");
        RecyclerView following = list(feed, "following");
        // count gives 0 while a list has no adapter, so the condition holds only once all three
        // lists have their data: 3, 2 and 1 rows.
        FeedSteps.waitUntil("the lists", () -> FeedSteps.count(all) == 3 && FeedSteps.count(followers) == 2 && FeedSteps.count(following) == 1);
    }

    @Test
    public void aProfileShowsItsFilesFollowsAndSharesItsLink() {
        FeedSteps.signIn(backend, "j31-profile", "tester31");
        FragmentActivity feed = openContributors();
        RecyclerView all = list(feed, "all");
        RecyclerView following = list(feed, "following");
        // Requiring an adapter on the following list means it has loaded once before the follow
        // below.
        FeedSteps.waitUntil("the list", () -> FeedSteps.count(all) == 3 && following.getAdapter() != null);
        // Rows become child views only after a layout pass, so getChildAt(0) needs this call
        // first.
        FeedSteps.layout(all);
        all.getChildAt(0).findViewById(R.id.cv_item_cont_list).performClick();
        // Robolectric records the started activity instead of launching it, so the profile is
        // built by hand from this intent.
        Intent open = shadowOf(feed).getNextStartedActivity();
        assertEquals(ContProfileActivity.class.getName(), open.getComponent().getClassName());
        // 101 is the id carried by the first row; the default 0 would show up if the extra were
        // missing.
        assertEquals(101, open.getIntExtra("com.briravia.tweebr.extra.CONT_ID", 0));

        ContProfileActivity profile = Robolectric.buildActivity(ContProfileActivity.class, open).setup().get();
        TextView name = profile.findViewById(R.id.text_name);
        RecyclerView files = profile.findViewById(R.id.rv_cont_file);
        FeedSteps.waitUntil("the profile", () -> "Asha Kumar".equals(name.getText().toString()) && FeedSteps.count(files) == 2);
        TextView followers = profile.findViewById(R.id.text_followers);
        // The count before the follow, so the wait below expects exactly one more, for example 12
        // becoming 13.
        int before = Integer.parseInt(followers.getText().toString());

        profile.findViewById(R.id.ll_follow).performClick();
        FeedSteps.waitUntil("the follow", () -> followers.getText().toString().equals(String.valueOf(before + 1)));
        assertEquals("Unfollow", ((TextView) profile.findViewById(R.id.text_follow)).getText().toString());
        FeedSteps.waitUntil("the following list", () -> FeedSteps.count(following) == 1);

        profile.findViewById(R.id.ll_share).performClick();
        // Share starts a chooser whose EXTRA_INTENT holds the ACTION_SEND intent, with a link
        // ending in the username asha_k.
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://www.contributors.example/contributor/profile/asha_k", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
