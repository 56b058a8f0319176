/*
 * Drives SearchActivity under Robolectric against the BackendServer from StandIns.get(), checking
 * both what the screen sends on the dashsearch path and which rows its result list shows. Every
 * test starts from openSearch, which logs in an English user through Steps.user and waits for the
 * first results, so each case begins in the screen's opening recent mode. Actions go through the
 * real views: the search field's editor action, the filter dialog's spinners, the free toggle and
 * scrolling. Requests are checked with Steps.sent, which reads one field of the last body received
 * on a path. Expected rows are derived from the seed JSON through Steps.seedTemplates, and a row
 * is opened through its preview dialog so the editor Intent can be inspected.
 */
package com.briravia.tweebr.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.edit.EditTemplateActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.BackendServer;

/** Template search (dashsearch) — query, filter, recent and free modes; a result opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private BackendServer backend;
    private SearchActivity activity;
    private RecyclerView results;

    @Before
    public void openSearch() {
        // Taken before the activity is built, so the requests the screen makes while it starts are
        // already recorded on this server.
        backend = StandIns.get();
        // The saved language id 1 is what english() filters on, so the expected rows match what
        // the server should return for this user.
        Steps.user();
        // setup() runs create, start and resume, so the first search request is sent here.
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        results = activity.findViewById(R.id.rv_search);
        // Waits for the opening page; otherwise the tests would race the first response and
        // Steps.count would still read 0.
        Steps.until(() -> Steps.count(results) > 0);
    }

    private void search(String term) {
        // search_src_text is the text field inside the SearchView, so the search runs through the
        // same editor path a typed query takes.
        EditText field = activity.findViewById(R.id.search_view).findViewById(R.id.search_src_text);
        field.setText(term);
        // Firing IME_ACTION_SEARCH plays the keyboard's search key; setting the text alone sends
        // nothing.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Opens the result at this position in the preview and taps edit. */
    private Intent open(int position) {
        // Steps.row first waits until the list has laid out this position, because
        // findViewHolderForAdapterPosition returns null for rows that are not yet bound.
        Steps.row(results, position).findViewById(R.id.image_item_template).performClick();
        return Steps.editFromPreview(activity);
    }

    /**
     * language_id 1 is the id Steps.user saves, so these are the seed templates the server serves
     * for this user's language.
     */
    private List<JsonObject> english() {
        return Steps.seedTemplates().stream().filter(t -> t.get("language_id").getAsInt() == 1).collect(Collectors.toList());
    }

    @Test
    public void aSearchListsTheMatchingTemplatesAndOneOpensInTheEditor() {
        search("rangoli");
        // The request and the list update arrive separately, so both must hold before the asserts;
        // after this wait the last dashsearch body is the one for this term.
        Steps.until(() -> "rangoli".equals(Steps.sent(backend, "dashsearch", "term")) && Steps.count(results) == 4);
        // Searching a term turns off both the recent and the free mode in the request.
        assertEquals("false", Steps.sent(backend, "dashsearch", "recent"));
        assertEquals("false", Steps.sent(backend, "dashsearch", "free"));

        // The English rangoli templates, oldest first: 9001, 9002, 9006, 9007.
        Intent editor = open(2);
        assertEquals(EditTemplateActivity.class.getName(), editor.getComponent().getClassName());
        // Position 2 of the oldest-first list 9001, 9002, 9006, 9007 is 9006.
        assertEquals(9006, editor.getIntExtra(Steps.EXTRA + "TEMPLATE_ID", 0));
        assertEquals(1, editor.getIntExtra(Steps.EXTRA + "TEMPLATE_TYPE", 0));
        assertEquals("svg/t9006.svg", editor.getStringExtra(Steps.EXTRA + "SVG_PATH"));
    }

    @Test
    public void theFilterNarrowsBySubCategoryAndLanguage() {
        search("rangoli");
        // The filter button is only used once the term's four rows are shown, so the filtered
        // search below narrows that same term.
        Steps.until(() -> Steps.count(results) == 4);
        activity.findViewById(R.id.image_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        Spinner category = filter.findViewById(R.id.spinner_cat);
        Spinner subCategory = filter.findViewById(R.id.spinner_sub_cat);
        Spinner language = filter.findViewById(R.id.spinner_language);
        // Choosing a category fills the sub-category spinner, which the next wait depends on.
        category.setSelection(2); // Festivals
        // Selecting in the sub-category spinner before its adapter is set would have nothing to
        // select.
        Steps.until(() -> subCategory.getAdapter() != null && subCategory.getVisibility() == View.VISIBLE);
        subCategory.setSelection(2); // Diwali, sub-category 13
        language.setSelection(2); // हिंदी, language 2
        // The selections are confirmed before the search button is pressed, so the request carries
        // them.
        Steps.until(() -> subCategory.getSelectedItemPosition() == 2 && language.getSelectedItemPosition() == 2);
        // An always-true condition is passed only for the time Steps.until lets pass before the
        // button is tapped.
        Steps.until(() -> true);
        filter.findViewById(R.id.button_search).performClick();

        // Narrowing by sub-category 13 and language 2 leaves one of the term's rows.
        Steps.until(() -> "13".equals(Steps.sent(backend, "dashsearch", "sub_cat_id")) && Steps.count(results) == 1);
        assertEquals("2", Steps.sent(backend, "dashsearch", "lang_id"));
        assertEquals("rangoli", Steps.sent(backend, "dashsearch", "term"));
        // The single remaining row opens template 9003.
        assertEquals(9003, open(0).getIntExtra(Steps.EXTRA + "TEMPLATE_ID", 0));

        // Opening the filter again and closing it keeps the chosen language.
        activity.findViewById(R.id.image_filter).performClick();
        // Lets the reopened dialog show before its close button is looked up through
        // getLatestDialog.
        Steps.until(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.image_close).performClick();
        search("diwali");
        Steps.until(() -> "diwali".equals(Steps.sent(backend, "dashsearch", "term")));
        // Closing the dialog without searching does not reset the language id, so the next term
        // search still sends 2.
        assertEquals("2", Steps.sent(backend, "dashsearch", "lang_id"));
    }

    @Test
    public void recentListsTheNewestAndFreeOnlyFreeTemplates() {
        // The screen opens in recent mode.
        assertEquals("true", Steps.sent(backend, "dashsearch", "recent"));
        // The expected recent page is computed from the seed, not hard-coded, so it follows
        // changes to the seed files.
        List<JsonObject> english = english();
        // One page holds at most 10 rows; for example, 14 English templates show 10 and 6 would
        // show 6.
        assertEquals(Math.min(10, english.size()), Steps.count(results));
        // The first recent row is the English template with the highest id, so recent mode lists
        // by id, newest first.
        int newest = english.stream().mapToInt(t -> t.get("id").getAsInt()).max().getAsInt();
        assertEquals(newest, open(0).getIntExtra(Steps.EXTRA + "TEMPLATE_ID", 0));

        // Tapping the free toggle sends a new dashsearch with free set to true and recent set to
        // false.
        activity.findViewById(R.id.ll_free).performClick();
        Steps.until(() -> "true".equals(Steps.sent(backend, "dashsearch", "free")) && Steps.count(results) > 0);
        assertEquals("false", Steps.sent(backend, "dashsearch", "recent"));
        // Free templates are those with price 0, sorted by ascending id, because the free list
        // starts from the lowest id.
        List<JsonObject> free = english.stream().filter(t -> t.get("price").getAsInt() == 0)
                .sorted(Comparator.comparingInt(t -> t.get("id").getAsInt())).collect(Collectors.toList());
        // The same page cap applies: min(10, number of free English templates).
        assertEquals(Math.min(10, free.size()), Steps.count(results));
        assertEquals(free.get(0).get("id").getAsInt(), open(0).getIntExtra(Steps.EXTRA + "TEMPLATE_ID", 0));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() {
        int total = english().size();
        // Paging can only be observed when the first page of 10 is full, so a seed with 10 or
        // fewer English templates fails here with this message.
        assertTrue("the seed has more than one page of English templates", total > 10);
        // Bringing position 9, the last row of page one, into view makes the list request page 2.
        results.scrollToPosition(9);
        // After page 2 arrives, the list holds up to 20 rows; with 14 English templates it holds
        // 14.
        Steps.until(() -> "2".equals(Steps.sent(backend, "dashsearch", "page")) && Steps.count(results) == Math.min(20, total));
        // The appended rows are laid out and open the templates of page 2.
        results.scrollToPosition(10);
        // Sorting the ids in descending order matches the recent order, so index 10 is the first
        // template of page 2.
        int expected = english().stream().mapToInt(t -> t.get("id").getAsInt()).boxed()
                .sorted(Comparator.reverseOrder()).collect(Collectors.toList()).get(10);
        assertEquals(expected, open(10).getIntExtra(Steps.EXTRA + "TEMPLATE_ID", 0));
    }
}
