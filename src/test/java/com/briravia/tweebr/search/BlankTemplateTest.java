/*
 * Opens BlankTemplateActivity, whose ViewPager holds two carousels: blank canvas sizes on the
 * first page and blank memes on the second. A tap on a carousel row centres that item and selects
 * it. Tapping main_view then starts EditTemplateActivity with the selected item's template id,
 * type and SVG path. The memes page loads its items from the backend, so the test also checks the
 * query it sent.
 */
package com.briravia.tweebr.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.blanktemplates.BlankTemplateActivity;
import com.briravia.tweebr.edit.EditTemplateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/** BlankTemplateActivity's two tabs — a blank size and a blank meme open the editor. */
@RunWith(RobolectricTestRunner.class)
public class BlankTemplateTest {

    private BackendServer backend;
    private BlankTemplateActivity activity;
    private ViewPager pager;

    @Before
    public void openBlankTemplates() {
        backend = StandIns.get();
        Steps.user();
        activity = Robolectric.buildActivity(BlankTemplateActivity.class).setup().get();
        pager = activity.findViewById(R.id.viewPager);
    }

    /** The carousel of the sizes (page 0) or of the memes (page 1). */
    private RecyclerView findCarousel(int page) {
        // The pages are told apart by content: one with fl_nodata counts as the memes page, one
        // without as the sizes page. Pages with no list are skipped, and the result is null if
        // neither matches.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.rv_template_list);
            boolean memes = pager.getChildAt(i).findViewById(R.id.fl_nodata) != null;
            if (list != null && memes == (page == 1)) return list;
        }
        return null;
    }

    @Test
    public void aBlankSizeOpensTheEditorWithItsCanvas() {
        RecyclerView sizes = findCarousel(0);
        // Waits until the second size's row is bound before tapping it.
        Steps.until(() -> sizes.findViewHolderForAdapterPosition(1) != null);
        // Tapping the second size brings it to the centre, which selects it.
        Steps.row(sizes, 1).performClick();
        TextView title = activity.findViewById(R.id.text_title);
        Steps.until(() -> "Instagram Landscape".contentEquals(title.getText()));
        // Title and resolution follow the selected size, so both confirm that the tap selected the
        // second size.
        assertEquals("1080 X 566", ((TextView) activity.findViewById(R.id.text_resolution)).getText().toString());

        ((android.view.View) sizes.getParent()).findViewById(R.id.main_view).performClick();
        // main_view sits beside the carousel in its parent, and tapping it opens the editor on the
        // selected item.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditTemplateActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(6792, editor.getIntExtra(Steps.EXTRA + "TEMPLATE_ID", 0));
        // A blank size opens as template type 1, with the SVG URL of its canvas.
        assertEquals(1, editor.getIntExtra(Steps.EXTRA + "TEMPLATE_TYPE", 0));
        assertEquals("https://cdn.example/blank_templates/blank/instagramlandscape_1080_566.svg",
                editor.getStringExtra(Steps.EXTRA + "SVG_PATH"));
    }

    @Test
    public void aBlankMemeOpensTheEditorAsAMeme() {
        pager.setCurrentItem(1);
        RecyclerView memes = findCarousel(1);
        // The blank memes are the templates of sub-category 211 in the user's language.
        Steps.until(() -> Steps.count(memes) == 4);
        // The memes come from sub-category 211, page 1, in language 1, the user's language.
        assertEquals("211", Steps.sent(backend, "tpl", "sub_cat_id"));
        assertEquals("1", Steps.sent(backend, "tpl", "lang_id"));
        assertEquals("1", Steps.sent(backend, "tpl", "page"));

        Steps.row(memes, 1).performClick();
        // The row is centred when its left plus right equals the list's width. A 1080-wide list
        // and a row spanning 390 to 690 give 1080 - 1080 = 0; 2 pixels of slack allow for
        // rounding.
        Steps.until(() -> memes.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && memes.findViewHolderForAdapterPosition(1) != null
                && Math.abs(memes.findViewHolderForAdapterPosition(1).itemView.getLeft()
                + memes.findViewHolderForAdapterPosition(1).itemView.getRight() - memes.getWidth()) <= 2);
        ((android.view.View) memes.getParent()).findViewById(R.id.main_view).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditTemplateActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(9102, editor.getIntExtra(Steps.EXTRA + "TEMPLATE_ID", 0));
        // A blank meme opens as template type 3, and its SVG path is relative, unlike the size's
        // full URL.
        assertEquals(3, editor.getIntExtra(Steps.EXTRA + "TEMPLATE_TYPE", 0));
        assertEquals("svg/t9102.svg", editor.getStringExtra(Steps.EXTRA + "SVG_PATH"));
    }
}
