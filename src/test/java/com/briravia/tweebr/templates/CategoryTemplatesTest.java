/*
 * Opens Home in a given language, taps an item of the occasions strip and checks the template grid
 * that replaces the tab. The backend answers the "tpl" path in pages. The first test expects 10
 * templates, then all 12 once the grid reaches the end, and a preview dialog holding all 12 from a
 * tapped item. An empty sub-category shows the info panel with a back button that returns to the
 * strip. While "tpl" is made to fail, the wrong message shows, and refresh reloads once the
 * failure is removed.
 */
package com.briravia.tweebr.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.HomeActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

/** A category strip's item opens its templates (tpl): paged grid, preview; empty and failing answers. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTemplatesTest {

    /**
     * The backend object records each request and holds the failing set of paths.
     */
    private final BackendServer backend = StandIns.get();
    private final Context context = RuntimeEnvironment.getApplication();

    /** Home, then a tap on an item of a category strip. */
    static HomeActivity openStripItem(String lang, int langId, int strip, int position) {
        HomeActivity home = Hosting.home(lang, langId);
        Hosting.tapRow(home.findViewById(strip), position);
        // The grid exists only once the category screen has replaced the tab.
        Hosting.waitFor(() -> home.findViewById(R.id.rv_template_list) != null);
        return home;
    }

    @Test
    public void stripItemOpensItsPagedGridAndPreview() {
        // Occasions, first item: sub-category 2, which has 12 Hindi templates.
        HomeActivity home = openStripItem("hi", 2, R.id.ocassionRecyclerView, 0);
        RecyclerView grid = home.findViewById(R.id.rv_template_list);
        // The first page holds 10 of the 12 templates.
        Hosting.waitFor(() -> grid.getAdapter().getItemCount() == 10);
        // Both ids are sent as strings: language 2 and sub-category 2.
        assertEquals("2", backend.lastRequest("tpl").get("lang_id").getAsString());
        assertEquals("2", backend.lastRequest("tpl").get("sub_cat_id").getAsString());

        // Scrolling to row 9, the last loaded row, triggers page 2: 10 + 2 gives 12 rows.
        grid.scrollToPosition(9);
        Hosting.waitFor(() -> grid.getAdapter().getItemCount() == 12);
        assertNotNull(backend.request("tpl", "page", "2"));

        grid.scrollToPosition(11);
        // Row 11 is scrolled into view first so that a row exists to tap.
        Hosting.tapRow(grid, 11);
        RecyclerView previews = ShadowDialog.getLatestDialog().findViewById(R.id.rv_preview);
        // The preview has scrolled to the tapped template once position 11 has a holder.
        Hosting.waitFor(() -> previews.findViewHolderForAdapterPosition(11) != null);
        assertEquals(12, previews.getAdapter().getItemCount());
    }

    @Test
    public void emptyCategoryGoesBackToTheTab() {
        // Occasions, third item: sub-category 4, which has no templates.
        HomeActivity home = openStripItem("en", 1, R.id.ocassionRecyclerView, 2);
        View info = home.findViewById(R.id.fl_info);
        Hosting.waitFor(() -> info.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.no_templates), ((TextView) home.findViewById(R.id.text_info)).getText().toString());
        Button button = home.findViewById(R.id.button_refresh);
        // In the empty case the refresh button reads back.
        assertEquals(context.getString(R.string.back), button.getText().toString());

        button.performClick();
        // Back removes the grid and shows the occasions strip again.
        Hosting.waitFor(() -> home.findViewById(R.id.rv_template_list) == null);
        assertNotNull(home.findViewById(R.id.ocassionRecyclerView));
    }

    @Test
    public void failedLoadCanBeRetried() {
        // Makes the backend fail every "tpl" request. The finally block removes the failure even
        // if an assertion throws, since the backend object is shared with other tests.
        backend.failing.add("tpl");
        // Declared outside the try so that it can be used after the finally block.
        HomeActivity home;
        try {
            // Occasions, second item: sub-category 3 (3 templates).
            home = openStripItem("en", 1, R.id.ocassionRecyclerView, 1);
            View info = home.findViewById(R.id.fl_info);
            Hosting.waitFor(() -> info.getVisibility() == View.VISIBLE);
            assertEquals(context.getString(R.string.wrong), ((TextView) home.findViewById(R.id.text_info)).getText().toString());
        } finally {
            backend.failing.remove("tpl");
        }
        // With "tpl" no longer failing, refresh reloads sub-category 3 and the info panel hides.
        home.findViewById(R.id.button_refresh).performClick();
        RecyclerView grid = home.findViewById(R.id.rv_template_list);
        Hosting.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, home.findViewById(R.id.fl_info).getVisibility());
    }
}
