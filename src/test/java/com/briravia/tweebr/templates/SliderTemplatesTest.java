/*
 * Follows a slider item from Home in English to its templates. Tapping the leftmost pager page
 * loads that slider's templates into rv_template_list, 10 at a time. Scrolling to the end fetches
 * the remaining 3, and tapping the last row opens a preview dialog holding all 13. The requests
 * are checked from the bodies the BackendServer recorded.
 */
package com.briravia.tweebr.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briravia.tweebr.HomeActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.BackendServer;

/** A slider item opens its templates (tweebrslidertemplates): a paged grid and the preview dialog. */
@RunWith(RobolectricTestRunner.class)
public class SliderTemplatesTest {

    private final BackendServer backend = StandIns.get();

    @Test
    public void sliderItemOpensItsPagedGridAndPreview() {
        HomeActivity home = Hosting.home("en", 1);
        ViewPager pager = home.findViewById(R.id.imageViewPager);
        // The adapter count shows the slider data arrived; the child count shows both pages are
        // laid out and so have positions to sort by.
        Hosting.waitFor(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() == 2);

        // The first page (leftmost) is slider 10, with 13 templates.
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) pages.add(pager.getChildAt(i));
        // Child order need not match page order, so the children are sorted by left edge and the
        // smallest is the first page.
        pages.sort(Comparator.comparingInt(View::getLeft));
        pages.get(0).findViewById(R.id.cardImageView).performClick();

        Hosting.waitFor(() -> home.findViewById(R.id.rv_template_list) != null);
        RecyclerView grid = home.findViewById(R.id.rv_template_list);
        Hosting.waitFor(() -> grid.getAdapter().getItemCount() == 10);
        // lastRequest gives the JSON body of the latest tweebrslidertemplates call; slider_id is
        // sent as the string 10.
        assertEquals("10", backend.lastRequest("tweebrslidertemplates").get("slider_id").getAsString());

        // Scrolling to the end asks for page 2 (the other 3).
        grid.scrollToPosition(9);
        Hosting.waitFor(() -> grid.getAdapter().getItemCount() == 13);
        boolean askedForPage2 = false;
        // The list is iterated under its own lock, since requests may be added while it is read;
        // the |= keeps the flag true once any page-2 request is seen.
        synchronized (backend.received) {
            for (BackendServer.Received request : backend.received) {
                askedForPage2 |= request.path.equals("tweebrslidertemplates") && "2".equals(request.body.get("page").getAsString());
            }
        }
        assertTrue(askedForPage2);

        grid.scrollToPosition(12);
        // Scrolling first brings row 12 into the layout so tapRow can find its holder.
        Hosting.tapRow(grid, 12);
        RecyclerView previews = ShadowDialog.getLatestDialog().findViewById(R.id.rv_preview);
        Hosting.waitFor(() -> previews.findViewHolderForAdapterPosition(12) != null);
        // The preview holds all 13 templates from both pages, not just the first page's 10.
        assertEquals(13, previews.getAdapter().getItemCount());
    }
}
