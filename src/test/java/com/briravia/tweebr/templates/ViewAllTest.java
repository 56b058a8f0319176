/*
 * Checks the home activity's "View all" screen against a backend server object. Clicking the
 * occasions link must list four sub-categories from tweebrviewallsubcats, and tapping the first
 * must load ten templates through tpl. The second test makes tweebrviewallsubcats fail through the
 * backend's failing set, checks the error panel, then removes the failure and retries with the
 * refresh button. Hosting.waitFor polls until views and adapters reach the expected state.
 */
package com.briravia.tweebr.templates;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.HomeActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** "View all" lists a category's sub-categories (tweebrviewallsubcats) and opens one's templates. */
@RunWith(RobolectricTestRunner.class)
public class ViewAllTest {

    /**
     * Obtained once per test instance; an entry added to failing is removed in finally so later
     * tests load normally.
     */
    private final BackendServer backend = StandIns.get();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void viewAllListsTheSubCategoriesAndOpensOne() {
        HomeActivity home = Hosting.home("en", 1);
        home.findViewById(R.id.viewAllOcassionsTextView).performClick();

        Hosting.waitFor(() -> home.findViewById(R.id.rv_view_all) != null);
        RecyclerView list = home.findViewById(R.id.rv_view_all);
        // Waits for both four adapter items and four attached children, so
        // findViewHolderForAdapterPosition(0) below finds a holder.
        Hosting.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
        // The list request must carry category_id "1".
        assertEquals("1", backend.lastRequest("tweebrviewallsubcats").get("category_id").getAsString());
        assertEquals(context.getString(R.string.ocassions), ((TextView) home.findViewById(R.id.text_category_title)).getText().toString());
        // The loading animation must be hidden once the list has loaded.
        assertEquals(View.GONE, home.findViewById(R.id.lav_loading).getVisibility());

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Happy Birthday", ((TextView) first.findViewById(R.id.text_item_name)).getText().toString());
        first.performClick();
        Hosting.waitFor(() -> home.findViewById(R.id.rv_template_list) != null);
        RecyclerView grid = home.findViewById(R.id.rv_template_list);
        Hosting.waitFor(() -> grid.getAdapter().getItemCount() == 10);
        // Tapping the first sub-category must request its templates with sub_cat_id "2".
        assertEquals("2", backend.lastRequest("tpl").get("sub_cat_id").getAsString());
    }

    @Test
    public void failedLoadShowsTheErrorAndCanBeRetried() {
        backend.failing.add("tweebrviewallsubcats");
        HomeActivity home;
        try {
            home = Hosting.home("en", 1);
            home.findViewById(R.id.viewAllOcassionsTextView).performClick();
            Hosting.waitFor(() -> home.findViewById(R.id.fl_info) != null && home.findViewById(R.id.fl_info).getVisibility() == View.VISIBLE);
            // The error panel must show the generic "wrong" message with the loading animation
            // hidden.
            assertEquals(context.getString(R.string.wrong), ((TextView) home.findViewById(R.id.text_info)).getText().toString());
            assertEquals(View.GONE, home.findViewById(R.id.lav_loading).getVisibility());
        } finally {
            // The failure is lifted before the refresh click, so the retry succeeds.
            backend.failing.remove("tweebrviewallsubcats");
        }
        home.findViewById(R.id.button_refresh).performClick();
        RecyclerView list = home.findViewById(R.id.rv_view_all);
        Hosting.waitFor(() -> list.getAdapter().getItemCount() == 4);
        // After a successful retry the error panel must be hidden again.
        assertEquals(View.GONE, home.findViewById(R.id.fl_info).getVisibility());
    }
}
