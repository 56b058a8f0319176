/*
 * Exercises the feed's Recent list under Robolectric: tag and typed searches, liking and
 * following, and a preview that counts a view and shares an image. openRecent signs in a separate
 * user for each test, opens the feed host, waits for three cards and lays the list out so its rows
 * exist. thumbs then lays out the nested thumbnail list of one card. Each action is checked twice:
 * once through the JSON body the stub backend last received on the named endpoint, and once
 * through what the screen shows. Answers arrive on other threads, so both checks poll with
 * waitUntil.
 */
package com.briravia.tweebr.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.R;
import com.briravia.tweebr.feed.recent.RecentFeedAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

/** The Recent tab of the feed lists the stand-in's contributions; search, like, follow, preview, share. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    private final BackendServer backend = FeedSteps.backend();

    private RecyclerView openRecent(String sub) {
        // The contributor name is the sub plus "_c", for example "j30-like_c".
        FeedSteps.signIn(backend, sub, sub + "_c");
        FragmentActivity feed = FeedSteps.openFeed();
        RecyclerView list = feed.findViewById(R.id.rv_new_feed);
        FeedSteps.waitUntil("the feed", () -> FeedSteps.count(list) == 3);
        FeedSteps.layout(list);
        return list;
    }

    /** The first thumb of the card at a position. */
    private static RecyclerView thumbs(RecyclerView list, int card) {
        // Each card holds its own RecyclerView of thumbs, which has no child views until it is
        // laid out too; the outer list must already be laid out for getChildAt(card) to return a
        // card.
        RecyclerView row = list.getChildAt(card).findViewById(R.id.rv_item_feed);
        FeedSteps.layout(row);
        return row;
    }

    @Test
    public void searchAndTagSearchNarrowTheFeed() {
        RecyclerView list = openRecent("j30-search");
        assertEquals("j30-search", backend.lastRequest("contribution-feed").get("cognito_sub").getAsString());

        // a tag inside the first card (Mango lassi: #food #summer) searches that tag, without its '#'
        TextView tags = thumbs(list, 0).getChildAt(0).findViewById(R.id.text_item_tags);
        // The tags text is a Spanned with clickable spans; index 0 is taken as the first tag, so
        // the test depends on the spans coming back in text order.
        Spanned text = (Spanned) tags.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tags);
        // lastRequest stays null until a search is sent, and the list must also shrink to one
        // card.
        FeedSteps.waitUntil("the tag search", () -> backend.lastRequest("feedsearch") != null && FeedSteps.count(list) == 1);
        JsonObject search = backend.lastRequest("feedsearch");
        assertEquals("food", search.get("term").getAsString());
        assertEquals("tags", search.get("search_type").getAsString());

        // a typed search with the keyboard's search key
        EditText box = list.getRootView().findViewById(R.id.search_src_text);
        box.setText("houseboat");
        box.onEditorAction(3);
        // This checks the term of the latest search, because the tag search above has already made
        // lastRequest non-null.
        FeedSteps.waitUntil("the term search", () -> "houseboat".equals(backend.lastRequest("feedsearch").get("term").getAsString())
                && FeedSteps.count(list) == 1);
        assertEquals("term", backend.lastRequest("feedsearch").get("search_type").getAsString());
        // The adapter's data changed, so the list is laid out again before its first row is read.
        FeedSteps.layout(list);
        assertEquals("Ravi Menon", ((TextView) list.getChildAt(0).findViewById(R.id.text_item_cont_name)).getText().toString());
    }

    @Test
    public void likeAndFollowReachTheStandInAndShow() {
        RecyclerView list = openRecent("j30-like");
        RecyclerView row = thumbs(list, 0);
        TextView likes = row.getChildAt(0).findViewById(R.id.text_item_likes);
        // Parses the text before the first space as the like count; anything not an integer there
        // makes parseInt throw.
        int before = Integer.parseInt(likes.getText().toString().split(" ")[0]);

        row.getChildAt(0).findViewById(R.id.lav_item_like).performClick();
        // Matching the sub ties the like request to this test's user.
        FeedSteps.waitUntil("the like", () -> backend.lastRequest("like-contribution") != null
                && "j30-like".equals(backend.lastRequest("like-contribution").get("cognito_sub").getAsString()));
        JsonObject like = backend.lastRequest("like-contribution");
        // 9031 is the file id of the first thumb in the first card.
        assertEquals("9031", like.get("file_id").getAsString());
        assertEquals("like", like.get("activity").getAsString());
        // The list is laid out again and the view fetched again on each poll, because rebinding
        // can leave the earlier references showing old text.
        FeedSteps.waitUntil("the new count", () -> {
            FeedSteps.layout(list);
            TextView shown = thumbs(list, 0).getChildAt(0).findViewById(R.id.text_item_likes);
            return shown.getText().toString().startsWith((before + 1) + " ");
        });

        list.getChildAt(0).findViewById(R.id.image_item_follow).performClick();
        FeedSteps.waitUntil("the follow", () -> backend.lastRequest("addcontributorfollow") != null
                && "j30-like".equals(backend.lastRequest("addcontributorfollow").get("cognito_sub").getAsString()));
        assertEquals("meera_s", backend.lastRequest("addcontributorfollow").get("contributor_username").getAsString());
        assertEquals("follow", backend.lastRequest("addcontributorfollow").get("activity").getAsString());
        // Besides the request, the adapter's model item for the first card must now be marked as
        // followed.
        assertTrue(((RecentFeedAdapter) list.getAdapter()).getItems().get(0).isFollowing());
    }

    @Test
    public void previewCountsAViewAndShareSendsTheImage() {
        RecyclerView list = openRecent("j30-preview");
        // The list's context is the host activity, whose recorded started activities are read
        // below.
        FragmentActivity feed = (FragmentActivity) list.getContext();
        // Card at position 1, first thumb; its file id 9021 is what the view count request must
        // carry.
        thumbs(list, 1).getChildAt(0).findViewById(R.id.image_item_thumb).performClick();

        // getLatestDialog gives the last dialog shown, here the preview opened by the click.
        Dialog preview = ShadowDialog.getLatestDialog();
        assertNotNull(preview);
        FeedSteps.waitUntil("the view count", () -> backend.lastRequest("contribution-view-count") != null
                && "9021".equals(backend.lastRequest("contribution-view-count").get("file_id").getAsString()));

        preview.findViewById(R.id.ll_share).performClick();
        // peek leaves the intent in place for getNextStartedActivity below, and the test polls
        // until the chooser has been started.
        FeedSteps.waitUntil("the share", () -> shadowOf(feed).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(feed).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // EXTRA_STREAM must hold the shared image rather than text.
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
