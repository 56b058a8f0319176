/*
 * Checks Home's templates tab in Robolectric. One test starts Home in Kannada and inspects the
 * slider, its dots, its 5-second auto-advance, the preference icons and all 14 category strips.
 * The other hosts TemplatesFragment alone and records the images it passes to its callback on a
 * view-all tap. Both save the language through PreferenceStore before the screen is built.
 */
package com.briravia.tweebr.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briravia.tweebr.HomeActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.category.TemplatesFragment;
import com.briravia.tweebr.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.BackendServer;

/** Home's templates tab shows the slider (sl, auto-advance), the icon strip and 14 category strips in the user's language. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTabTest {

    /**
     * Its recorded slider request shows which language id the tab sent.
     */
    private final BackendServer backend = StandIns.get();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The 14 category strip ids; each strip must hold between 2 and 7 items.
     */
    private static final int[] STRIPS = {R.id.ocassionRecyclerView, R.id.festivalsRecyclerView, R.id.daysRecyclerView,
            R.id.greetingsRecyclerView, R.id.inspirationalRecyclerView, R.id.lifestyleRecyclerView, R.id.kidsRecyclerView,
            R.id.sportsRecyclerView, R.id.educationRecyclerView, R.id.corporatesRecyclerView, R.id.quotesRecyclerView,
            R.id.memesRecyclerView, R.id.stickersRecyclerView, R.id.presentationRecyclerView};

    @Test
    public void homeShowsTheSliderAndStripsInTheSavedLanguage() {
        HomeActivity home = Hosting.home("kn", 7);

        ViewPager pager = home.findViewById(R.id.imageViewPager);
        LinearLayout dots = home.findViewById(R.id.layoutDots);
        // Two dots mean the slider answer with its two items has been applied to the screen.
        Hosting.waitFor(() -> dots.getChildCount() == 2);
        // lang_id is the saved language id 7, sent as a string.
        assertEquals("7", backend.lastRequest("sl").get("lang_id").getAsString());
        assertEquals(2, pager.getAdapter().getCount());

        // The slider advances on its own every 5 s.
        int shown = pager.getCurrentItem();
        // Moving the main looper's clock 5 seconds runs the slider's timer, so the current page
        // must have changed.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNotEquals(shown, pager.getCurrentItem());

        // Seven preference icons are expected in rv_preferenceIcons.
        assertEquals(7, ((RecyclerView) home.findViewById(R.id.rv_preferenceIcons)).getAdapter().getItemCount());
        for (int strip : STRIPS) {
            RecyclerView list = home.findViewById(strip);
            // At most six templates and the "view all" end item.
            assertTrue(list.getAdapter().getItemCount() >= 2 && list.getAdapter().getItemCount() <= 7);
        }
    }

    /** What the tab hands its host on "view all". */
    private static final class ViewAllRecorder implements TemplatesFragment.TemplateCallback {
        /**
         * The categories array from the last onViewAllCategory call; null until a view-all is
         * tapped.
         */
        int[] images;

        @Override
        public void onViewAllCategory(int[] titleCategory, int[] categories, int[] subCategories, int subCategoryTitle, int position) {
            // Only categories is kept, and the test reads it as resource ids.
            images = categories;
        }

        @Override
        public void onCategoryItemSelected(int selectedItem, int position) {
        }

        @Override
        public void onPreferenceIconSelected(int position, int templateId) {
        }

        @Override
        public void onSliderItemClicked(int position) {
        }
    }

    /** The saved code of Kannada is "kn": its strips use the Kannada images, not the English ones. */
    @Test
    public void kannadaStripsUseTheKannadaImages() {
        // Saved before the fragment is hosted, so Kannada is in place when the fragment first
        // builds.
        PreferenceStore.saveLanguage(context, "kn", 7);
        ViewAllRecorder host = new ViewAllRecorder();
        TemplatesFragment tab = new TemplatesFragment();
        // Set before hosting, so the view-all click below reaches the recorder.
        tab.setCallback(host);
        AppCompatActivity activity = Hosting.host(tab);

        // The loop reads host.images right after the click, so the callback must have run during
        // it.
        activity.findViewById(R.id.viewAllFestivalsTextView).performClick();
        for (int image : host.images) {
            String name = context.getResources().getResourceEntryName(image);
            // getResourceEntryName turns each id into its resource name, which must end in
            // _kannada; the name doubles as the failure message.
            assertTrue(name, name.endsWith("_kannada"));
        }
    }
}
