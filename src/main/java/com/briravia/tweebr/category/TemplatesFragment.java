/*
 * Builds a templates home screen as an Android fragment: an image slider with dot indicators that
 * advances on its own, a horizontal row of preference icons, and fourteen horizontal category
 * rows, each with a view-all link. onCreateView reads the stored language, builds one
 * TemplateCategoryAdapter per category from the parallel static tables, finds and sets up the
 * views, and wires the click handlers. It then asks TemplatesPresenter for slider data, which
 * comes back through showSliders and replaces the placeholder slider adapter. Each user action
 * (category item, view-all link, preference icon, slider page) is forwarded to the
 * TemplateCallback supplied by the host, and some actions also log an event through
 * ContentCategories. The static tables all share one category position from 0 to 13, while
 * templateImageIds adds an outer language row chosen by getLanguageIndex, and onDestroyView
 * detaches adapters, cancels the slider timer and stops the presenter.
 */
package com.briravia.tweebr.category;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.briravia.tweebr.R;
import com.briravia.tweebr.TemplatesPresenter;
import com.briravia.tweebr.adapter.SliderAdapter;
import com.briravia.tweebr.adapter.TemplateCategoryAdapter;
import com.briravia.tweebr.adapter.TemplateIconAdapter;
import com.briravia.tweebr.firebase.ContentCategories;
import com.briravia.tweebr.model.SliderResponseModel;
import com.briravia.tweebr.util.DimensionUtils;
import com.briravia.tweebr.util.PreferenceStore;

/**
 * Acts as the presenter's listener, the icon adapter's listener and every category adapter's
 * listener, so all callbacks from those collaborators arrive here and are mostly passed on to the
 * host's TemplateCallback. Both context and callback must be set before onCreateView runs or the
 * first click arrives, because none of the forwarding methods checks for null.
 */
public class TemplatesFragment extends Fragment implements TemplateIconAdapter.OnTemplateIconClickListener, TemplateCategoryAdapter.OnCategoryClickListener, TemplatesPresenter.PresenterListener {

    /**
     * Host-supplied receiver for every navigation event, set through setCallback. It is
     * dereferenced without a null check in openCategory, onIconSelected, onCategorySelected and
     * both slider handlers, so a click before setCallback throws NullPointerException.
     */
    private TemplateCallback callback;
    /**
     * Assigned in onAttach and used afterwards for dp conversion, adapter construction, preference
     * reads and event logging. onCreateView depends on it through initAdapters and
     * getLanguageIndex, which works because the fragment lifecycle calls onAttach before
     * onCreateView.
     */
    private Context context;
    /**
     * Number of slider entries from the latest presenter response, and zero until showSliders
     * runs. It bounds the dot loops and tells autoScrollTask which page is last, so it must always
     * agree with the number of children in dotsLayout.
     */
    private int sliderCount;
    /**
     * Built at field initialisation with this fragment as its PresenterListener, so it exists
     * before any lifecycle method runs. loadSlider in onCreateView starts the request, and stop in
     * onDestroyView ends its work.
     */
    private final TemplatesPresenter presenter = new TemplatesPresenter(this);

    /**
     * Kept as a field only so the icon row can be reached later; its adapter is created inline in
     * initViews and is not stored anywhere.
     */
    private RecyclerView preferenceIconsRecycler;
    /**
     * Starts as a placeholder built with a null response in initAdapters, then showSliders swaps
     * in a new instance that holds real data. Only the latest instance is attached to imagePager.
     */
    private SliderAdapter sliderAdapter;
    /**
     * One adapter per category row. The constructor's first argument runs from 1 to 14 in this
     * declaration group's initAdapters order, matching the index + 1 type that openCategory sends
     * for the same row.
     */
    private TemplateCategoryAdapter
            ocassionsAdapter,
            festivalsAdapter,
            daysAdapter,
            greetingsAdapter,
            inspirationalAdapter,
            lifestyleAdapter,
            kidsAdapter,
            sportsAdapter,
            educationAdapter,
            corporatesAdapter,
            quotesAdapter,
            memesAdapter,
            stickersAdapter,
            presentationAdapter;

    /**
     * The slider pager. initViews resizes it, autoScrollTask pages through it and showSliders
     * attaches the data adapter, so every one of these paths needs a non-null view.
     */
    private ViewPager imagePager;
    /**
     * Holds one TextView dot per slider entry. showSliders builds the dots and highlightDot
     * recolours them by child index.
     */
    private LinearLayout dotsLayout;

    /**
     * One horizontal list per category. Each is found in initViews, receives its adapter in
     * bindAdapters and is cleared in onDestroyView.
     */
    private RecyclerView
            daysRecycler,
            ocassionsRecycler,
            greetingsRecycler,
            festivalsRecycler,
            inspirationalRecycler,
            lifestyleRecycler,
            kidsRecycler,
            sportsRecycler,
            educationRecycler,
            corporatesRecycler,
            quotesRecycler,
            memesRecycler,
            stickersRecycler,
            presentationRecycler;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     * autoScrollTask runs on that Looper and touches imagePager, so the fragment has to be created
     * on the UI thread.
     */
    private final Handler handler = new Handler();
    // Advances the slider every five seconds, wrapping back to the first page after the last one
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // With sliderCount 3, pages go 0 to 1, then 1 to 2, then 2 back to 0. The wrap uses an
            // explicit smooth scroll, while the plain one-argument call is used for forward steps.
            int currentItem = imagePager.getCurrentItem();
            if (currentItem == sliderCount - 1) {
                imagePager.setCurrentItem(0, true);
            } else {
                imagePager.setCurrentItem(currentItem + 1);
            }
            // Posting itself again keeps the loop alive on a five-second period. Only
            // handler.removeCallbacks in onDestroyView breaks it, so the task could otherwise
            // outlive the view it scrolls.
            handler.postDelayed(this, 5000);
        }
    };

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. All
     * setup waits for onAttach and onCreateView instead.
     */
    public TemplatesFragment() {
    }

    /**
     * Builds the fourteen category adapters from row i of templateTitleIds and row i of the
     * current language block in templateImageIds, passing this fragment as the click listener.
     * getLanguageIndex is evaluated again for each line, so the preference is read fourteen times,
     * and it needs context already set.
     */
    private void initAdapters() {
        // A null response makes this a placeholder so imagePager can receive an adapter before any
        // data exists. showSliders later replaces it instead of updating it.
        sliderAdapter = new SliderAdapter(context, null);
        // Type 1 with table index 0 shows the pattern that all fourteen lines follow: type = index
        // + 1. The same index is reused by viewOcassions and openCategory, so a row added here
        // must be added at the same index in every static table.
        ocassionsAdapter = new TemplateCategoryAdapter(1, context, templateTitleIds[0], templateImageIds[getLanguageIndex()][0], this);
        festivalsAdapter = new TemplateCategoryAdapter(2, context, templateTitleIds[1], templateImageIds[getLanguageIndex()][1], this);
        daysAdapter = new TemplateCategoryAdapter(3, context, templateTitleIds[2], templateImageIds[getLanguageIndex()][2], this);
        greetingsAdapter = new TemplateCategoryAdapter(4, context, templateTitleIds[3], templateImageIds[getLanguageIndex()][3], this);
        inspirationalAdapter = new TemplateCategoryAdapter(5, context, templateTitleIds[4], templateImageIds[getLanguageIndex()][4], this);
        lifestyleAdapter = new TemplateCategoryAdapter(6, context, templateTitleIds[5], templateImageIds[getLanguageIndex()][5], this);
        kidsAdapter = new TemplateCategoryAdapter(7, context, templateTitleIds[6], templateImageIds[getLanguageIndex()][6], this);
        sportsAdapter = new TemplateCategoryAdapter(8, context, templateTitleIds[7], templateImageIds[getLanguageIndex()][7], this);
        educationAdapter = new TemplateCategoryAdapter(9, context, templateTitleIds[8], templateImageIds[getLanguageIndex()][8], this);
        corporatesAdapter = new TemplateCategoryAdapter(10, context, templateTitleIds[9], templateImageIds[getLanguageIndex()][9], this);
        quotesAdapter = new TemplateCategoryAdapter(11, context, templateTitleIds[10], templateImageIds[getLanguageIndex()][10], this);
        memesAdapter = new TemplateCategoryAdapter(12, context, templateTitleIds[11], templateImageIds[getLanguageIndex()][11], this);
        stickersAdapter = new TemplateCategoryAdapter(13, context, templateTitleIds[12], templateImageIds[getLanguageIndex()][12], this);
        // The last row uses index 13. Its title row and each language's image row hold a single
        // entry, so this adapter gets one item.
        presentationAdapter = new TemplateCategoryAdapter(14, context, templateTitleIds[13], templateImageIds[getLanguageIndex()][13], this);
    }

    /**
     * Needs initViews to have filled in the recycler and pager fields and initAdapters to have
     * built the adapters. Calling it earlier throws NullPointerException on the first setAdapter.
     */
    private void bindAdapters() {
        ocassionsRecycler.setAdapter(ocassionsAdapter);
        // Attaches the placeholder slider adapter, which stays in place until showSliders replaces
        // it with one that holds real data.
        imagePager.setAdapter(sliderAdapter);
        greetingsRecycler.setAdapter(greetingsAdapter);
        daysRecycler.setAdapter(daysAdapter);
        festivalsRecycler.setAdapter(festivalsAdapter);
        inspirationalRecycler.setAdapter(inspirationalAdapter);
        lifestyleRecycler.setAdapter(lifestyleAdapter);
        kidsRecycler.setAdapter(kidsAdapter);
        sportsRecycler.setAdapter(sportsAdapter);
        educationRecycler.setAdapter(educationAdapter);
        corporatesRecycler.setAdapter(corporatesAdapter);
        quotesRecycler.setAdapter(quotesAdapter);
        memesRecycler.setAdapter(memesAdapter);
        stickersRecycler.setAdapter(stickersAdapter);
        presentationRecycler.setAdapter(presentationAdapter);
    }

    /**
     * Applies only to the placeholder adapter. showSliders sets its own listener on the
     * replacement, so this one stops mattering once data arrives.
     */
    private void setupSliderListener() {
        sliderAdapter.setListener(this::onSliderItemSelected);
    }

    /**
     * Looks up the pager, dots container and all fifteen recyclers from the inflated layout and
     * gives each recycler a horizontal layout manager. Must run before bindAdapters and before any
     * method that reads these fields.
     */
    private void initViews(View rootView) {
        imagePager = rootView.findViewById(R.id.imageViewPager);
        dotsLayout = rootView.findViewById(R.id.layoutDots);
        // Gives the pager side padding plus a page gap, so neighbouring slides show at the edges
        // of the current one.
        if (context != null) {
            // At a density of 2.0 this gives 64 px of side padding and a 16 px page gap. Both
            // values are cast down to int after conversion.
            int paddingPex = (int) DimensionUtils.dpToPixels(context, 32);
            int pageMarginPx = (int) DimensionUtils.dpToPixels(context, 8);

            imagePager.setPadding(paddingPex, 0, paddingPex, 0);
            // With clipping to padding turned off, the pager draws adjacent pages inside its
            // padding rather than hiding them, and this is what makes them visible at the edges.
            imagePager.setClipToPadding(false);
            imagePager.setPageMargin(pageMarginPx);

        }

        // The height is taken from the screen width rather than the screen height, so the slider
        // keeps a fixed ratio to the width. A 1080 px wide screen gives 1080 / 2.5 = 432 px of
        // pager height.
        int height = context.getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height / 2.5f));
        // These margins are raw pixels, not dp, so the 20 px top gap looks smaller on denser
        // screens.
        params.setMargins(0, 20, 0, 0);
        imagePager.setLayoutParams(params);
        // Requests page 1 while the pager is still being set up. showSliders asks for page 1 again
        // once real data is attached.
        imagePager.setCurrentItem(1);

        // The icon row gets its adapter here, unlike the category rows, and receives this fragment
        // as its OnTemplateIconClickListener, so icon taps arrive in onIconSelected.
        LinearLayoutManager preeferenceIconManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        preferenceIconsRecycler = rootView.findViewById(R.id.rv_preferenceIcons);
        preferenceIconsRecycler.setLayoutManager(preeferenceIconManager);
        preferenceIconsRecycler.setAdapter(new TemplateIconAdapter(context, this));

        // Each category row below repeats the same three steps: a new horizontal, non-reversed
        // LinearLayoutManager, the layout lookup, and a DefaultItemAnimator. A LayoutManager
        // cannot be shared between RecyclerViews, which is why every row builds its own.
        LinearLayoutManager ocassionsManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        ocassionsRecycler = rootView.findViewById(R.id.ocassionRecyclerView);
        ocassionsRecycler.setLayoutManager(ocassionsManager);
        ocassionsRecycler.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager greetingsManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        greetingsRecycler = rootView.findViewById(R.id.greetingsRecyclerView);
        greetingsRecycler.setLayoutManager(greetingsManager);
        greetingsRecycler.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager daysManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        daysRecycler = rootView.findViewById(R.id.daysRecyclerView);
        daysRecycler.setLayoutManager(daysManager);
        daysRecycler.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager festivalsManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        festivalsRecycler = rootView.findViewById(R.id.festivalsRecyclerView);
        festivalsRecycler.setLayoutManager(festivalsManager);
        festivalsRecycler.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager inspirationalManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        inspirationalRecycler = rootView.findViewById(R.id.inspirationalRecyclerView);
        inspirationalRecycler.setLayoutManager(inspirationalManager);
        inspirationalRecycler.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager lifestyleManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        lifestyleRecycler = rootView.findViewById(R.id.lifestyleRecyclerView);
        lifestyleRecycler.setLayoutManager(lifestyleManager);
        lifestyleRecycler.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager kidsManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        kidsRecycler = rootView.findViewById(R.id.kidsRecyclerView);
        kidsRecycler.setLayoutManager(kidsManager);
        kidsRecycler.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager sportsManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        sportsRecycler = rootView.findViewById(R.id.sportsRecyclerView);
        sportsRecycler.setLayoutManager(sportsManager);
        sportsRecycler.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager educationManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        educationRecycler = rootView.findViewById(R.id.educationRecyclerView);
        educationRecycler.setLayoutManager(educationManager);
        educationRecycler.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager corporatesManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        corporatesRecycler = rootView.findViewById(R.id.corporatesRecyclerView);
        corporatesRecycler.setLayoutManager(corporatesManager);
        corporatesRecycler.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager quotesManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        quotesRecycler = rootView.findViewById(R.id.quotesRecyclerView);
        quotesRecycler.setLayoutManager(quotesManager);
        quotesRecycler.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager memesManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        memesRecycler = rootView.findViewById(R.id.memesRecyclerView);
        memesRecycler.setLayoutManager(memesManager);
        memesRecycler.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager stickersManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        stickersRecycler = rootView.findViewById(R.id.stickersRecyclerView);
        stickersRecycler.setLayoutManager(stickersManager);
        stickersRecycler.setItemAnimator(new DefaultItemAnimator());

        // The same setup as the other rows, except that the layout manager is created inline
        // instead of in a local variable.
        presentationRecycler = rootView.findViewById(R.id.presentationRecyclerView);
        presentationRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        presentationRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    private void trackEvent(String name) {
        // Uses the application context rather than the fragment's context when logging, and it
        // needs context already set by onAttach.
        ContentCategories.logContentSelected(context.getApplicationContext(), name);
    }

    /**
     * Binds every view-all label to a handler that opens one fixed table index, from 0 for
     * occasions to 13 for presentation. The method references fit View.OnClickListener because
     * each handler takes a View and returns nothing.
     */
    private void setupViewAllClicks(View rootView) {
        rootView.findViewById(R.id.viewAllOcassionsTextView).setOnClickListener(this::viewOcassions);
        rootView.findViewById(R.id.viewAllFestivalsTextView).setOnClickListener(this::viewFestivals);
        rootView.findViewById(R.id.viewAllDaysTextView).setOnClickListener(this::viewDays);
        rootView.findViewById(R.id.viewAllGreetingsTextView).setOnClickListener(this::viewGreetings);
        rootView.findViewById(R.id.viewAllInspirationalTextView).setOnClickListener(this::viewInspirational);
        rootView.findViewById(R.id.viewAllLifestyleTextView).setOnClickListener(this::viewLifestyle);
        rootView.findViewById(R.id.viewAllKidsTextView).setOnClickListener(this::viewKids);
        rootView.findViewById(R.id.viewAllSportsTextView).setOnClickListener(this::viewSports);
        rootView.findViewById(R.id.viewAllEducationTextView).setOnClickListener(this::viewEducation);
        rootView.findViewById(R.id.viewAllCorporatesTextView).setOnClickListener(this::viewCorporates);
        rootView.findViewById(R.id.viewAllQuotesTextView).setOnClickListener(this::viewQuotes);
        rootView.findViewById(R.id.viewAllMemesTextView).setOnClickListener(this::viewMemes);
        rootView.findViewById(R.id.viewAllStickersTextView).setOnClickListener(this::viewStickers);
        rootView.findViewById(R.id.viewAllPresentationTextView).setOnClickListener(this::viewPresentation);
    }

    private void viewPresentation(View view) {
        // Index 13 selects the last row of every static table and becomes type 14 in openCategory.
        openCategory(13);
    }

    // Row of templateImageIds for the stored language code
    private int getLanguageIndex() {
        // The stored code is read again on each call, so a language change shows up the next time
        // adapters are built or a category is opened. A switch on a String calls hashCode, so a
        // null code would throw NullPointerException before any case is tested.
        String langCode = PreferenceStore.getLangCode(context.getApplicationContext());
        // The returned value selects the outer block of templateImageIds, and the blocks are
        // ordered to match these cases. For example, "ta" returns 4, the fifth block, whose
        // drawables carry the _tamil suffix.
        switch (langCode) {
            case "hi":
                return 1;

            case "mr":
                return 2;

            case "bn":
                return 3;

            case "ta":
                return 4;

            case "te":
                return 5;

            case "kn":
                return 6;

            // An explicit "en" and any unrecognised code both fall through to 0, so an unknown
            // code shows the first block of images instead of failing.
            case "en":
            default:
                return 0;

        }
    }

    /**
     * Receives page changes from the pager, both for user swipes and for steps taken by
     * autoScrollTask, and keeps the dot highlight in step with them.
     */
    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            Log.i("Viewpager Page", "page selected " + position);
            // The position is passed straight through as a child index of dotsLayout, so it relies
            // on the dots being in the same order as the pages.
            highlightDot(position);
        }
    }

    /**
     * Colours the dot at position yellow and every other dot grey by walking the first sliderCount
     * children. It needs dotsLayout to hold at least sliderCount TextView children, and
     * showSliders builds them just before calling. A position outside 0 to sliderCount - 1 leaves
     * every dot grey.
     */
    private void highlightDot(int position) {
        for (int i = 0; i < sliderCount; i++) {
            if (i == position) {
                ((TextView) dotsLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.md_yellow_600));
            } else {
                ((TextView) dotsLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.md_grey_300));
            }
        }
    }

    private void viewStickers(View v) {
        // Index 12 picks the stickers row, whose image rows use the same six sticker drawables in
        // every language block.
        openCategory(12);
    }

    /**
     * Gathers everything the host needs to show one whole category from the parallel tables at the
     * same index: the item titles, the item images for the current language, the item ids and the
     * row's title string. For index 9 that means 15 titles, 15 images, the ids 69 to 84 without
     * 77, R.string.corporate and type 10, and type 10 matches what corporatesAdapter was built
     * with.
     */
    private void openCategory(int index) {
        callback.onViewAllCategory(
                templateTitleIds[index],
                templateImageIds[getLanguageIndex()][index],
                categoryIds[index],
                categoryTitleIds[index],
                index + 1  // category type is the position + 1
        );
    }

    /**
     * Index 11 picks the fourth-from-last row of every table and becomes type 12.
     */
    private void viewMemes(View v) {
        openCategory(11);
    }

    /**
     * Listener for the placeholder slider adapter that setupSliderListener installs. It forwards
     * the position to the host without any change.
     */
    private void onSliderItemSelected(int position) {
        callback.onSliderItemClicked(position);
    }

    /**
     * Index 10 picks the row with 16 titles, 16 ids and 16 images in each language block.
     */
    private void viewQuotes(View v) {
        openCategory(10);
    }

    /**
     * Listener for the data-backed slider adapter that showSliders creates. Its behaviour is the
     * same as onSliderItemSelected, forwarding the index to the host.
     */
    private void onSliderItemClicked(int index) {
        callback.onSliderItemClicked(index);
    }

    private void viewCorporates(View v) {
        // Index 9 picks the row with 15 entries in every table.
        openCategory(9);
    }

    private void viewEducation(View v) {
        // Index 8 picks a two-item row.
        openCategory(8);
    }

    private void viewSports(View v) {
        // Index 7 picks a four-item row whose ids run from 169 to 172.
        openCategory(7);
    }

    private void viewKids(View v) {
        // Index 6 picks a two-item row whose ids are 51 and 53.
        openCategory(6);
    }

    private void viewLifestyle(View v) {
        // Index 5 picks a four-item row.
        openCategory(5);
    }

    private void viewInspirational(View v) {
        // Index 4 picks a four-item row.
        openCategory(4);
    }

    private void viewGreetings(View v) {
        // Index 3 picks an eight-item row.
        openCategory(3);
    }

    private void viewDays(View v) {
        // Index 2 picks the row whose ids are listed as 19, 18, 20, 21. The pairing with titles
        // follows position in the list, not numeric order.
        openCategory(2);
    }

    private void viewFestivals(View v) {
        // Index 1 picks an eight-item row.
        openCategory(1);
    }

    private void viewOcassions(View v) {
        // Index 0 picks the first row of every table and becomes type 1 in openCategory.
        openCategory(0);
    }

    /**
     * The order of steps matters: adapters first, then views, then click wiring, then binding
     * adapters to views, then the slider listener, then the data request. bindAdapters needs both
     * the adapters and the views to exist, and the presenter may call showSliders, which uses
     * imagePager and dotsLayout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself, and attaching it here as well would add it twice.
        View rootView = inflater.inflate(R.layout.fragment_templates, container, false);

        // Read before the adapters are built, but it is only used for the slider request further
        // down.
        userPreferenceId = PreferenceStore.getLangId(context.getApplicationContext());
        initAdapters();
        initViews(rootView);
        setupViewAllClicks(rootView);
        bindAdapters();
        setupSliderListener();
        // String concatenation turns the int id into the text form the presenter takes, so an id
        // of 2 is sent as "2". The response arrives through showSliders.
        presenter.loadSlider(userPreferenceId + "");
        // Logs one "templates" event each time the view is created, which includes every
        // recreation of the view.
        trackEvent("templates");

        return rootView;
    }

    /**
     * Logs an event for three specific icon values and then always forwards to the host, so values
     * without a case are passed on without logging.
     */
    @Override
    public void onIconSelected(int position, int res) {
        // Only the values 11, 12 and 20 map to event names. There is no default branch, so any
        // other value skips logging.
        switch (res) {
            case 11:
                trackEvent("temp_preference_quotes");
                break;

            case 12:
                trackEvent("temp_preference_mems");
                break;

            case 20:
                trackEvent("temp_preference_stickers");
                break;
        }
        // Runs after the switch for every value, so every icon tap reaches the host whether or not
        // it was logged.
        callback.onPreferenceIconSelected(position, res);
    }

    /**
     * Contract that the host fragment or activity implements to handle navigation from this
     * screen. Every method here is called only in response to user input.
     */
    public interface TemplateCallback {
        /**
         * openCategory fills the parameters in order with the item title ids, the item image ids
         * for the current language, the item category ids, the row title string id and the type
         * (index + 1).
         */
        void onViewAllCategory(int[] titleCategory, int[] categories, int[] subCategories, int subCategoryTitle, int position);

        /**
         * Called from onCategorySelected with the same two values the category adapter reported.
         */
        void onCategoryItemSelected(int selectedItem, int position);

        /**
         * Called from onIconSelected, where templateId holds the res value the icon adapter
         * supplied.
         */
        void onPreferenceIconSelected(int position, int templateId);

        /**
         * Called by both slider listener methods with the position that the slider adapter
         * reported.
         */
        void onSliderItemClicked(int position);
    }

    /**
     * Stored language id read in onCreateView and sent, as text, to presenter.loadSlider.
     */
    private int userPreferenceId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeping the Context here lets code that runs before or outside onCreateView, such as
        // initAdapters, reach resources and preferences.
        this.context = context;
    }

    /**
     * Must be called before the user can interact with the screen, because every forwarding method
     * dereferences callback directly.
     */
    public void setCallback(TemplateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void showSliders(SliderResponseModel response) {
        // The count drives the dots, autoScrollTask's wrap point and highlightDot. The response's
        // list must be non-null, or size() throws here.
        sliderCount = response.getListSliderData().size();
        // Replaces the placeholder with an adapter holding the response, and registers
        // onSliderItemClicked because the listener set by setupSliderListener belonged to the old
        // instance.
        sliderAdapter = new SliderAdapter(context, response);
        sliderAdapter.setListener(this::onSliderItemClicked);
        imagePager.setAdapter(sliderAdapter);

        // Starts the auto-advance loop five seconds from now. The same task reposts itself until
        // onDestroyView removes it.
        handler.postDelayed(autoScrollTask, 5000);

        // Clearing first means that receiving the response again rebuilds the dots instead of
        // adding more, which keeps the child count equal to sliderCount for highlightDot.
        dotsLayout.removeAllViews();
        // Creates one grey dot per slide at text size 22. The child order matches page order,
        // which is what highlightDot relies on.
        for (int i = 0; i < sliderCount; i++) {
            TextView dotTextView = new TextView(context);
            // Html.fromHtml parses the HTML character entity, so the view shows the single
            // character rather than the literal markup text.
            dotTextView.setText(Html.fromHtml("&#8226;"));
            dotTextView.setTextSize(22);
            dotTextView.setTextColor(getResources().getColor(R.color.md_grey_300));
            dotsLayout.addView(dotTextView);
        }

        // Installed after the dots exist so that onPageSelected never indexes an empty dotsLayout.
        // This setter replaces any listener set earlier rather than adding another one.
        imagePager.setOnPageChangeListener(new PageChangeListener());
        // Highlights the first dot straight away, because setting the adapter alone does not fire
        // onPageSelected.
        highlightDot(0);
        // The guard skips empty responses. With three slides the pager moves to the second page,
        // and if that changes the page, PageChangeListener moves the highlight to dot 1.
        if (sliderCount > 0) {
            imagePager.setCurrentItem(1);
        }
    }

    @Override
    public void onCategorySelected(int selectedItem, int position) {
        // Passes the category adapter's two values through unchanged. The fragment adds nothing
        // and logs nothing for item taps.
        callback.onCategoryItemSelected(selectedItem, position);
    }

    @Override
    public void onViewAllClick(int templateCategoryPosition) {
        // The position reported by an adapter becomes a table index, so it has to be within 0 to
        // 13, or the array lookups in openCategory throw ArrayIndexOutOfBoundsException.
        openCategory(templateCategoryPosition);
    }

    /**
     * Tears down in reverse of setup: detach every adapter, stop the timer, clear the pager, stop
     * the presenter, then let the superclass finish.
     */
    @Override
    public void onDestroyView() {
        // Each null check covers a view that was never created, for example when onCreateView did
        // not complete. Setting the adapter to null lets each adapter drop its attachment to the
        // RecyclerView.
        if (daysRecycler != null) {
            daysRecycler.setAdapter(null);
        }
        if (ocassionsRecycler != null) {
            ocassionsRecycler.setAdapter(null);
        }
        if (greetingsRecycler != null) {
            greetingsRecycler.setAdapter(null);
        }
        if (festivalsRecycler != null) {
            festivalsRecycler.setAdapter(null);
        }
        if (inspirationalRecycler != null) {
            inspirationalRecycler.setAdapter(null);
        }
        if (lifestyleRecycler != null) {
            lifestyleRecycler.setAdapter(null);
        }
        if (kidsRecycler != null) {
            kidsRecycler.setAdapter(null);
        }
        if (sportsRecycler != null) {
            sportsRecycler.setAdapter(null);
        }
        if (educationRecycler != null) {
            educationRecycler.setAdapter(null);
        }
        if (corporatesRecycler != null) {
            corporatesRecycler.setAdapter(null);
        }
        if (quotesRecycler != null) {
            quotesRecycler.setAdapter(null);
        }
        if (memesRecycler != null) {
            memesRecycler.setAdapter(null);
        }
        if (stickersRecycler != null) {
            stickersRecycler.setAdapter(null);
        }
        if (presentationRecycler != null) {
            presentationRecycler.setAdapter(null);
        }
        // Cancels any pending autoScrollTask post. Without this the task would keep calling
        // setCurrentItem on a pager that is no longer on screen and keep reposting itself.
        handler.removeCallbacks(autoScrollTask);
        if (imagePager != null) {
            imagePager.setAdapter(null);
        }
        // Stopped after the views are released. This ends the presenter's work for this view's
        // lifetime.
        presenter.stop();
        // The superclass call comes last, after the fragment's own references are released.
        super.onDestroyView();
    }

    /**
     * Item category ids, indexed as [category position][item position]. Each row has the same
     * length as the matching row of templateTitleIds, for example 15 ids in row 9 and 16 in row
     * 10, and ids are paired with titles by position rather than by numeric order.
     */
    public static final int[][] categoryIds = {
            {2, 3, 4, 5},
            {12, 13, 14, 15, 16, 60, 61, 62},
            {19, 18, 20, 21},
            {30, 31, 32, 33, 65, 66, 67, 68},
            {35, 36, 37, 38},
            {43, 44, 45, 46},
            {51, 53},
            {169, 170, 171, 172},
            {165, 167},
            {69, 70, 71, 72, 73, 74, 75, 76, 78, 79, 80, 81, 82, 83, 84},
            {177, 178, 181, 182, 183, 184, 185, 186, 187, 188, 189, 190, 191, 205, 179, 180},
            {173, 174, 175, 176},
            {237, 236, 234, 244, 240, 232},
            {139}
    };

    /**
     * One title string per category row, indexed by the same position 0 to 13 and passed as the
     * row title in openCategory.
     */
    public static final int[] categoryTitleIds = {
            R.string.ocassions,
            R.string.festival,
            R.string.days,
            R.string.greetings,
            R.string.inspirational,
            R.string.lifestyle,
            R.string.kids,
            R.string.sports,
            R.string.education,
            R.string.corporate,
            R.string.quotes,
            R.string.memes,
            R.string.stickers,
            R.string.presentation
    };

    /**
     * Item title string ids, indexed as [category position][item position]. Each row feeds one
     * TemplateCategoryAdapter and the view-all callback, so its length sets how many items that
     * row shows.
     */
    public static final int[][] templateTitleIds = {
            {
                    R.string.happy_birthday,
                    R.string.marriageanniversary,
                    R.string.babyshower,
                    R.string.newyear
            },
            {
                    R.string.holi,
                    R.string.diwali,
                    R.string.christmas,
                    R.string.ramnavami,
                    R.string.goodfriday,
                    R.string.easter,
                    R.string.baisakhi,
                    R.string.eid
            },
            {
                    R.string.fathersday,
                    R.string.mothersday,
                    R.string.independenceday,
                    R.string.mayday
            },
            {
                    R.string.goodmorningquote,
                    R.string.goodafternoon,
                    R.string.goodevening,
                    R.string.goodnightquote,
                    R.string.thankyou,
                    R.string.getwellsoon,
                    R.string.happyholidays,
                    R.string.festival
            },
            {
                    R.string.motivation,
                    R.string.individual,
                    R.string.team,
                    R.string.training
            },
            {
                    R.string.foodanddrinks,
                    R.string.cultureandart,
                    R.string.currentevents,
                    R.string.fashion
            },
            {
                    R.string.learning,
                    R.string.cartoon
            },
            {
                    R.string.cricket,
                    R.string.football,
                    R.string.tennis,
                    R.string.athletics
            },
            {
                    R.string.certificates,
                    R.string.infographics
            },
            {
                    R.string.workanniversary,
                    R.string.newjoinee,
                    R.string.foundationday,
                    R.string.employeeofmonth,
                    R.string.quarterlyach,
                    R.string.target_achievement,
                    R.string.retirement,
                    R.string.farewell,
                    R.string.partyinv,
                    R.string.promotionalparty,
                    R.string.conferenceinv,
                    R.string.teambuild,
                    R.string.charityev,
                    R.string.holiday,
                    R.string.appreciationev
            },
            {
                    R.string.faith,
                    R.string.family,
                    R.string.funny,
                    R.string.happiness,
                    R.string.hope,
                    R.string.love,
                    R.string.nature,
                    R.string.optimism,
                    R.string.patience,
                    R.string.peace,
                    R.string.philosophy,
                    R.string.romantic,
                    R.string.success,
                    R.string.truth,
                    R.string.forgiveness,
                    R.string.friendship
            },
            {
                    R.string.politics,
                    R.string.cinema,
                    R.string.sports,
                    R.string.work
            },
            {
                    R.string.thankyou,
                    R.string.farewell,
                    R.string.goodevening,
                    R.string.motivation,
                    R.string.holidays,
                    R.string.good_morning
            },
            {
                    R.string.business
            }
    };

    /**
     * Item images, indexed as [language block][category position][item position]. The seven blocks
     * follow the order of getLanguageIndex, each block has fourteen rows in the same category
     * order, and the sticker and presentation rows use the same drawables in every block.
     */
    private static final int[][][] templateImageIds = {
            {
                    {
                            R.drawable.birthdaygreetings_english,
                            R.drawable.marriageanniversary_english,
                            R.drawable.babyshower_english,
                            R.drawable.newyear_english
                    },
                    {
                            R.drawable.holi_english,
                            R.drawable.diwali_english,
                            R.drawable.christmas_english,
                            R.drawable.ramnavami_english,
                            R.drawable.goodfriday_english,
                            R.drawable.easter_english,
                            R.drawable.baisakhi_english,
                            R.drawable.eid_english
                    },
                    {
                            R.drawable.fathersday_english,
                            R.drawable.mothersday_english,
                            R.drawable.independenceday_english,
                            R.drawable.mayday_english
                    },
                    {
                            R.drawable.goodmorning_english,
                            R.drawable.afternoon_english,
                            R.drawable.evening_english,
                            R.drawable.goodnight,
                            R.drawable.thankyou_english,
                            R.drawable.getwellsoon_english,
                            R.drawable.happyholidays_english,
                            R.drawable.festivalgreetings_english
                    },
                    {
                            R.drawable.motivational_english,
                            R.drawable.individual_english,
                            R.drawable.team_english,
                            R.drawable.training_english
                    },
                    {
                            R.drawable.food_english,
                            R.drawable.cultureandart_english,
                            R.drawable.currentevents_english,
                            R.drawable.fashion_english
                    },
                    {
                            R.drawable.learning_english,
                            R.drawable.cartoon_english
                    },
                    {
                            R.drawable.cricket_english,
                            R.drawable.football_english,
                            R.drawable.tennis_english,
                            R.drawable.athletics_english
                    },
                    {
                            R.drawable.certificate_english,
                            R.drawable.infographics_english
                    },
                    {
                            R.drawable.work_anniversary_english,
                            R.drawable.newjoinee_english,
                            R.drawable.foundationday_english,
                            R.drawable.employeeofthemonth_english,
                            R.drawable.quarterlyachiever_english,
                            R.drawable.targetachievement_english,
                            R.drawable.retirementmessage_english,
                            R.drawable.farewell_english,
                            R.drawable.partyinvitation_english,
                            R.drawable.promotionalpartyinvitation_english,
                            R.drawable.conferenceinvitation_english,
                            R.drawable.teambuildinevent_english,
                            R.drawable.charityeventpartyinvitation_english,
                            R.drawable.holidaypartyinvitaion_english,
                            R.drawable.appreciationeventparty_english
                    },
                    {
                            R.drawable.faith_english,
                            R.drawable.family_english,
                            R.drawable.funny_english,
                            R.drawable.happiness_english,
                            R.drawable.hope_english,
                            R.drawable.love_english,
                            R.drawable.nature_english,
                            R.drawable.optimism_english,
                            R.drawable.patience_english,
                            R.drawable.peace_english,
                            R.drawable.philosophy_english,
                            R.drawable.romantic_english,
                            R.drawable.success_english,
                            R.drawable.truth_english,
                            R.drawable.forgiveness_english,
                            R.drawable.friendship_english
                    },
                    {
                            R.drawable.politics_english,
                            R.drawable.cinema_english,
                            R.drawable.sports_english,
                            R.drawable.work_english
                    },
                    {
                            R.drawable.thankyou_sticker,
                            R.drawable.farewell_sticker,
                            R.drawable.goodevening_sticker,
                            R.drawable.motivation_sticker,
                            R.drawable.holidays_sticker,
                            R.drawable.goodmorning_sticker
                    },
                    {
                            R.drawable.image_pres_business
                    }
            },
            {
                    {
                            R.drawable.birthdaygreetings_hindi,
                            R.drawable.marriageanniversary_hindi,
                            R.drawable.babyshower_hindi,
                            R.drawable.newyear_hindi
                    },
                    {
                            R.drawable.holi_hindi,
                            R.drawable.diwali_hindi,
                            R.drawable.christmas_hindi,
                            R.drawable.ramnavami_hindi,
                            R.drawable.goodfriday_hindi,
                            R.drawable.easter_hindi,
                            R.drawable.baisakhi_hindi,
                            R.drawable.eid_hindi
                    },
                    {
                            R.drawable.fathersday_hindi,
                            R.drawable.mothersday_hindi,
                            R.drawable.independenceday_hindi,
                            R.drawable.mayday_hindi
                    },
                    {
                            R.drawable.goodmorning_hindi,
                            R.drawable.afternoon_hindi,
                            R.drawable.evening_hindi,
                            R.drawable.goodnight_hindi,
                            R.drawable.thankyou_hindi,
                            R.drawable.getwellsoon_hindi,
                            R.drawable.happyholidays_hindi,
                            R.drawable.festivalgreetings_hindi
                    },
                    {
                            R.drawable.motivational_hindi,
                            R.drawable.individual_hindi,
                            R.drawable.team_hindi,
                            R.drawable.training_hindi
                    },
                    {
                            R.drawable.food_hindi,
                            R.drawable.cultureandart_hindi,
                            R.drawable.currentevents_hindi,
                            R.drawable.fashion_hindi
                    },
                    {
                            R.drawable.learning_hindi,
                            R.drawable.cartoon_hindi
                    },
                    {
                            R.drawable.cricket_hindi,
                            R.drawable.football_hindi,
                            R.drawable.tennis_hindi,
                            R.drawable.athletics_hindi
                    },
                    {
                            R.drawable.certificate_hindi,
                            R.drawable.infographics_hindi
                    },
                    {
                            R.drawable.work_anniversary_hindi,
                            R.drawable.newjoinee_hindi,
                            R.drawable.foundationday_hindi,
                            R.drawable.employeeofthemonth_hindi,
                            R.drawable.quarterlyachiever_hindi,
                            R.drawable.targetachievement_hindi,
                            R.drawable.retirementmessage_hindi,
                            R.drawable.farewell_hindi,
                            R.drawable.partyinvitation_hindi,
                            R.drawable.promotionalpartyinvitation_hindi,
                            R.drawable.conferenceinvitation_hindi,
                            R.drawable.teambuildinevent_hindi,
                            R.drawable.charityeventpartyinvitation_hindi,
                            R.drawable.holidaypartyinvitaion_hindi,
                            R.drawable.appreciationeventparty_hindi
                    },
                    {
                            R.drawable.faith_hindi,
                            R.drawable.family_hindi,
                            R.drawable.funny_hindi,
                            R.drawable.happiness_hindi,
                            R.drawable.hope_hindi,
                            R.drawable.love_hindi,
                            R.drawable.nature_hindi,
                            R.drawable.optimism_hindi,
                            R.drawable.patience_hindi,
                            R.drawable.peace_hindi,
                            R.drawable.philosophy_hindi,
                            R.drawable.romantic_hindi,
                            R.drawable.success_hindi,
                            R.drawable.truth_hindi,
                            R.drawable.forgiveness_hindi,
                            R.drawable.friendship_hindi
                    },
                    {
                            R.drawable.politics_hindi,
                            R.drawable.cinema_hindi,
                            R.drawable.sports_hindi,
                            R.drawable.work_hindi
                    },
                    {
                            R.drawable.thankyou_sticker,
                            R.drawable.farewell_sticker,
                            R.drawable.goodevening_sticker,
                            R.drawable.motivation_sticker,
                            R.drawable.holidays_sticker,
                            R.drawable.goodmorning_sticker
                    },
                    {
                            R.drawable.image_pres_business
                    },
            },
            {
                    {
                            R.drawable.birthdaygreetings_marathi,
                            R.drawable.marriageanniversary_marathi,
                            R.drawable.babyshower_marathi,
                            R.drawable.newyear_marathi
                    },
                    {
                            R.drawable.holi_marathi,
                            R.drawable.diwali_marathi,
                            R.drawable.christmas_marathi,
                            R.drawable.ramnavami_marathi,
                            R.drawable.goodfriday_marathi,
                            R.drawable.easter_marathi,
                            R.drawable.baisakhi_marathi,
                            R.drawable.eid_marathi
                    },
                    {
                            R.drawable.fathersday_marathi,
                            R.drawable.mothersday_marathi,
                            R.drawable.independenceday_marathi,
                            R.drawable.mayday_marathi
                    },
                    {
                            R.drawable.goodmorning_marathi,
                            R.drawable.afternoon_marathi,
                            R.drawable.evening_marathi,
                            R.drawable.goodnight_marathi,
                            R.drawable.thankyou_marathi,
                            R.drawable.getwellsoon_marathi,
                            R.drawable.happyholidays_marathi,
                            R.drawable.festivalgreetings_marathi
                    },
                    {
                            R.drawable.motivational_marathi,
                            R.drawable.individual_marathi,
                            R.drawable.team_marathi,
                            R.drawable.training_marathi
                    },
                    {
                            R.drawable.food_marathi,
                            R.drawable.cultureandart_marathi,
                            R.drawable.currentevents_marathi,
                            R.drawable.fashion_marathi
                    },
                    {
                            R.drawable.learning_marathi,
                            R.drawable.cartoon_marathi
                    },
                    {
                            R.drawable.cricket_marathi,
                            R.drawable.football_marathi,
                            R.drawable.tennis_marathi,
                            R.drawable.athletics_marathi
                    },
                    {
                            R.drawable.certificate_marathi,
                            R.drawable.infographics_marathi
                    },
                    {
                            R.drawable.work_anniversary_marathi,
                            R.drawable.newjoinee_marathi,
                            R.drawable.foundationday_marathi,
                            R.drawable.employeeofthemonth_marathi,
                            R.drawable.quarterlyachiever_marathi,
                            R.drawable.targetachievement_marathi,
                            R.drawable.retirementmessage_marathi,
                            R.drawable.farewell_marathi,
                            R.drawable.partyinvitation_marathi,
                            R.drawable.promotionalpartyinvitation_marathi,
                            R.drawable.conferenceinvitation_marathi,
                            R.drawable.teambuildinevent_marathi,
                            R.drawable.charityeventpartyinvitation_marathi,
                            R.drawable.holidaypartyinvitaion_marathi,
                            R.drawable.appreciationeventparty_marathi
                    },
                    {
                            R.drawable.faith_marathi,
                            R.drawable.family_marathi,
                            R.drawable.funny_marathi,
                            R.drawable.happiness_marathi,
                            R.drawable.hope_marathi,
                            R.drawable.love_marathi,
                            R.drawable.nature_marathi,
                            R.drawable.optimism_marathi,
                            R.drawable.patience_marathi,
                            R.drawable.peace_marathi,
                            R.drawable.philosophy_marathi,
                            R.drawable.romantic_marathi,
                            R.drawable.success_marathi,
                            R.drawable.truth_marathi,
                            R.drawable.forgiveness_marathi,
                            R.drawable.friendship_marathi
                    },
                    {
                            R.drawable.politics_marathi,
                            R.drawable.cinema_marathi,
                            R.drawable.sports_marathi,
                            R.drawable.work_marathi
                    },
                    {
                            R.drawable.thankyou_sticker,
                            R.drawable.farewell_sticker,
                            R.drawable.goodevening_sticker,
                            R.drawable.motivation_sticker,
                            R.drawable.holidays_sticker,
                            R.drawable.goodmorning_sticker
                    },
                    {
                            R.drawable.image_pres_business
                    }
            },
            {
                    {
                            R.drawable.birthdaygreetings_bengali,
                            R.drawable.marriageanniversary_bengali,
                            R.drawable.babyshower_bengali,
                            R.drawable.newyear_bengali
                    },
                    {
                            R.drawable.holi_bengali,
                            R.drawable.diwali_bengali,
                            R.drawable.christmas_bengali,
                            R.drawable.ramnavami_bengali,
                            R.drawable.goodfriday_bengali,
                            R.drawable.easter_bengali,
                            R.drawable.baisakhi_bengali,
                            R.drawable.eid_bengali
                    },
                    {
                            R.drawable.fathersday_bengali,
                            R.drawable.mothersday_bengali,
                            R.drawable.independenceday_bengali,
                            R.drawable.mayday_bengali
                    },
                    {
                            R.drawable.goodmorning_bengali,
                            R.drawable.afternoon_bengali,
                            R.drawable.evening_bengali,
                            R.drawable.goodnight_bengali,
                            R.drawable.thankyou_bengali,
                            R.drawable.getwellsoon_bengali,
                            R.drawable.happyholidays_bengali,
                            R.drawable.festivalgreetings_bengali
                    },
                    {
                            R.drawable.motivational_bengali,
                            R.drawable.individual_bengali,
                            R.drawable.team_bengali,
                            R.drawable.training_bengali
                    },
                    {
                            R.drawable.food_bengali,
                            R.drawable.cultureandart_bengali,
                            R.drawable.currentevents_bengali,
                            R.drawable.fashion_bengali
                    },
                    {
                            R.drawable.learning_bengali,
                            R.drawable.cartoon_bengali
                    },
                    {
                            R.drawable.cricket_bengali,
                            R.drawable.football_bengali,
                            R.drawable.tennis_bengali,
                            R.drawable.athletics_bengali
                    },
                    {
                            R.drawable.certificate_bengali,
                            R.drawable.infographics_bengali
                    },
                    {
                            R.drawable.work_anniversary_bengali,
                            R.drawable.newjoinee_bengali,
                            R.drawable.foundationday_bengali,
                            R.drawable.employeeofthemonth_bengali,
                            R.drawable.quarterlyachiever_bengali,
                            R.drawable.targetachievement_bengali,
                            R.drawable.retirementmessage_bengali,
                            R.drawable.farewell_bengali,
                            R.drawable.partyinvitation_bengali,
                            R.drawable.promotionalpartyinvitation_bengali,
                            R.drawable.conferenceinvitation_bengali,
                            R.drawable.teambuildinevent_bengali,
                            R.drawable.charityeventpartyinvitation_bengali,
                            R.drawable.holidaypartyinvitaion_bengali,
                            R.drawable.appreciationeventparty_bengali
                    },
                    {
                            R.drawable.faith_bengali,
                            R.drawable.family_bengali,
                            R.drawable.funny_bengali,
                            R.drawable.happiness_bengali,
                            R.drawable.hope_bengali,
                            R.drawable.love_bengali,
                            R.drawable.nature_bengali,
                            R.drawable.optimism_bengali,
                            R.drawable.patience_bengali,
                            R.drawable.peace_bengali,
                            R.drawable.philosophy_bengali,
                            R.drawable.romantic_bengali,
                            R.drawable.success_bengali,
                            R.drawable.truth_bengali,
                            R.drawable.forgiveness_bengali,
                            R.drawable.friendship_bengali
                    },
                    {
                            R.drawable.politics_bengali,
                            R.drawable.cinema_bengali,
                            R.drawable.sports_bengali,
                            R.drawable.work_bengali
                    },
                    {
                            R.drawable.thankyou_sticker,
                            R.drawable.farewell_sticker,
                            R.drawable.goodevening_sticker,
                            R.drawable.motivation_sticker,
                            R.drawable.holidays_sticker,
                            R.drawable.goodmorning_sticker
                    },
                    {
                            R.drawable.image_pres_business
                    }
            },
            {
                    {
                            R.drawable.birthdaygreetings_tamil,
                            R.drawable.marriageanniversary_tamil,
                            R.drawable.babyshower_tamil,
                            R.drawable.newyear_tamil
                    },
                    {
                            R.drawable.holi_tamil,
                            R.drawable.diwali_tamil,
                            R.drawable.christmas_tamil,
                            R.drawable.ramnavami_tamil,
                            R.drawable.goodfriday_tamil,
                            R.drawable.easter_tamil,
                            R.drawable.baisakhi_tamil,
                            R.drawable.eid_tamil
                    },
                    {
                            R.drawable.fathersday_tamil,
                            R.drawable.mothersday_tamil,
                            R.drawable.independenceday_tamil,
                            R.drawable.mayday_tamil
                    },
                    {
                            R.drawable.goodmorning_tamil,
                            R.drawable.afternoon_tamil,
                            R.drawable.evening_tamil,
                            R.drawable.goodnight_tamil,
                            R.drawable.thankyou_tamil,
                            R.drawable.getwellsoon_tamil,
                            R.drawable.happyholidays_tamil,
                            R.drawable.festivalgreetings_tamil
                    },
                    {
                            R.drawable.motivational_tamil,
                            R.drawable.individual_tamil,
                            R.drawable.team_tamil,
                            R.drawable.training_tamil
                    },
                    {
                            R.drawable.food_tamil,
                            R.drawable.cultureandart_tamil,
                            R.drawable.currentevents_tamil,
                            R.drawable.fashion_tamil
                    },
                    {
                            R.drawable.learning_tamil,
                            R.drawable.cartoon_tamil
                    },
                    {
                            R.drawable.cricket_tamil,
                            R.drawable.football_tamil,
                            R.drawable.tennis_tamil,
                            R.drawable.athletics_tamil
                    },
                    {
                            R.drawable.certificate_tamil,
                            R.drawable.infographics_tamil
                    },
                    {
                            R.drawable.work_anniversary_tamil,
                            R.drawable.newjoinee_tamil,
                            R.drawable.foundationday_tamil,
                            R.drawable.employeeofthemonth_tamil,
                            R.drawable.quarterlyachiever_tamil,
                            R.drawable.targetachievement_tamil,
                            R.drawable.retirementmessage_tamil,
                            R.drawable.farewell_tamil,
                            R.drawable.partyinvitation_tamil,
                            R.drawable.promotionalpartyinvitation_tamil,
                            R.drawable.conferenceinvitation_tamil,
                            R.drawable.teambuildinevent_tamil,
                            R.drawable.charityeventpartyinvitation_tamil,
                            R.drawable.holidaypartyinvitaion_tamil,
                            R.drawable.appreciationeventparty_tamil
                    },
                    {
                            R.drawable.faith_tamil,
                            R.drawable.family_tamil,
                            R.drawable.funny_tamil,
                            R.drawable.happiness_tamil,
                            R.drawable.hope_tamil,
                            R.drawable.love_tamil,
                            R.drawable.nature_tamil,
                            R.drawable.optimism_tamil,
                            R.drawable.patience_tamil,
                            R.drawable.peace_tamil,
                            R.drawable.philosophy_tamil,
                            R.drawable.romantic_tamil,
                            R.drawable.success_tamil,
                            R.drawable.truth_tamil,
                            R.drawable.forgiveness_tamil,
                            R.drawable.friendship_tamil
                    },
                    {
                            R.drawable.politics_tamil,
                            R.drawable.cinema_tamil,
                            R.drawable.sports_tamil,
                            R.drawable.work_tamil
                    },
                    {
                            R.drawable.thankyou_sticker,
                            R.drawable.farewell_sticker,
                            R.drawable.goodevening_sticker,
                            R.drawable.motivation_sticker,
                            R.drawable.holidays_sticker,
                            R.drawable.goodmorning_sticker
                    },
                    {
                            R.drawable.image_pres_business
                    }
            },
            {
                    {
                            R.drawable.birthdaygreetings_telugu,
                            R.drawable.marriageanniversary_telugu,
                            R.drawable.babyshower_telugu,
                            R.drawable.newyear_telugu
                    },
                    {
                            R.drawable.holi_telugu,
                            R.drawable.diwali_telagu,
                            R.drawable.christmas_telagu,
                            R.drawable.ramnavami_telagu,
                            R.drawable.goodfriday_telagu,
                            R.drawable.easter_telagu,
                            R.drawable.baisakhi_telagu,
                            R.drawable.eid_telagu
                    },
                    {
                            R.drawable.fathersday_telagu,
                            R.drawable.mothersday_telagu,
                            R.drawable.independenceday_telugu,
                            R.drawable.mayday_telagu
                    },
                    {
                            R.drawable.goodmorning_telugu,
                            R.drawable.afternoon_telugu,
                            R.drawable.evening_telugu,
                            R.drawable.goodnight_telugu,
                            R.drawable.thankyou_telugu,
                            R.drawable.getwellsoon_telugu,
                            R.drawable.happyholidays_telugu,
                            R.drawable.festivalgreetings_telegu
                    },
                    {
                            R.drawable.motivational_telugu,
                            R.drawable.individual_telugu,
                            R.drawable.team_telugu,
                            R.drawable.training_telugu
                    },
                    {
                            R.drawable.food_telugu,
                            R.drawable.cultureandart_telugu,
                            R.drawable.currentevents_telugu,
                            R.drawable.fashion_telugu
                    },
                    {
                            R.drawable.learning_telugu,
                            R.drawable.cartoon_telugu
                    },
                    {
                            R.drawable.cricket_telugu,
                            R.drawable.football_telugu,
                            R.drawable.tennis_telugu,
                            R.drawable.athletics_telugu
                    },
                    {
                            R.drawable.certificate_telugu,
                            R.drawable.infographics_telugu
                    },
                    {
                            R.drawable.work_anniversary_telugu,
                            R.drawable.newjoinee_telugu,
                            R.drawable.foundationday_telugu,
                            R.drawable.employeeofthemonth_telugu,
                            R.drawable.quarterlyachiever_telugu,
                            R.drawable.targetachievement_telugu,
                            R.drawable.retirementmessage_telugu,
                            R.drawable.farewell_telugu,
                            R.drawable.partyinvitation_telugu,
                            R.drawable.promotionalpartyinvitation_telugu,
                            R.drawable.conferenceinvitation_telugu,
                            R.drawable.teambuildinevent_telugu,
                            R.drawable.charityeventpartyinvitation_telugu,
                            R.drawable.holidaypartyinvitaion_telugu,
                            R.drawable.appreciationeventparty_telugu
                    },
                    {
                            R.drawable.faith_telugu,
                            R.drawable.family_telugu,
                            R.drawable.funny_telugu,
                            R.drawable.happiness_telugu,
                            R.drawable.hope_telugu,
                            R.drawable.love_telugu,
                            R.drawable.nature_telugu,
                            R.drawable.optimism_telugu,
                            R.drawable.patience_telugu,
                            R.drawable.peace_telugu,
                            R.drawable.philosophy_telugu,
                            R.drawable.romantic_telugu,
                            R.drawable.success_telugu,
                            R.drawable.truth_telugu,
                            R.drawable.forgiveness_telugu,
                            R.drawable.friendship_telugu
                    },
                    {
                            R.drawable.politics_telugu,
                            R.drawable.cinema_telugu,
                            R.drawable.sports_telugu,
                            R.drawable.work_telugu
                    },
                    {
                            R.drawable.thankyou_sticker,
                            R.drawable.farewell_sticker,
                            R.drawable.goodevening_sticker,
                            R.drawable.motivation_sticker,
                            R.drawable.holidays_sticker,
                            R.drawable.goodmorning_sticker
                    },
                    {
                            R.drawable.image_pres_business
                    }
            },
            {
                    {
                            R.drawable.birthdaygreetings_kannada,
                            R.drawable.marriageanniversary_kannada,
                            R.drawable.babyshower_kannada,
                            R.drawable.newyear_kannada
                    },
                    {
                            R.drawable.holi_kannada,
                            R.drawable.diwali_kannada,
                            R.drawable.christmas_kannada,
                            R.drawable.ramnavami_kannada,
                            R.drawable.goodfriday_kannada,
                            R.drawable.easter_kannada,
                            R.drawable.baisakhi_kannada,
                            R.drawable.eid_kannada
                    },
                    {
                            R.drawable.fathersday_kannada,
                            R.drawable.mothersday_kannada,
                            R.drawable.independenceday_kannada,
                            R.drawable.mayday_kannada
                    },
                    {
                            R.drawable.goodmorning_kannada,
                            R.drawable.afternoon_kannada,
                            R.drawable.evening_kannada,
                            R.drawable.goodnight_kannada,
                            R.drawable.thankyou_kannada,
                            R.drawable.getwellsoon_kannada,
                            R.drawable.happyholidays_kannada,
                            R.drawable.festivalgreetings_kannada
                    },
                    {
                            R.drawable.motivational_kannada,
                            R.drawable.individual_kannada,
                            R.drawable.team_kannada,
                            R.drawable.training_kannada
                    },
                    {
                            R.drawable.food_kannada,
                            R.drawable.cultureandart_kannada,
                            R.drawable.currentevents_kannada,
                            R.drawable.fashion_kannada
                    },
                    {
                            R.drawable.learning_kannada,
                            R.drawable.cartoon_kannada
                    },
                    {
                            R.drawable.cricket_kannada,
                            R.drawable.football_kannada,
                            R.drawable.tennis_kannada,
                            R.drawable.athletics_kannada
                    },
                    {
                            R.drawable.certificate_kannada,
                            R.drawable.infographics_kannada
                    },
                    {
                            R.drawable.work_anniversary_kannada,
                            R.drawable.newjoinee_kannada,
                            R.drawable.foundationday_kannada,
                            R.drawable.employeeofthemonth_kannada,
                            R.drawable.quarterlyachiever_kannada,
                            R.drawable.targetachievement_kannada,
                            R.drawable.retirementmessage_kannada,
                            R.drawable.farewell_kannada,
                            R.drawable.partyinvitation_kannada,
                            R.drawable.promotionalpartyinvitation_kannada,
                            R.drawable.conferenceinvitation_kannada,
                            R.drawable.teambuildinevent_kannada,
                            R.drawable.charityeventpartyinvitation_kannada,
                            R.drawable.holidaypartyinvitaion_kannada,
                            R.drawable.appreciationeventparty_kannada
                    },
                    {
                            R.drawable.faith_kannada,
                            R.drawable.family_kannada,
                            R.drawable.funny_kannada,
                            R.drawable.happiness_kannada,
                            R.drawable.hope_kannada,
                            R.drawable.love_kannada,
                            R.drawable.nature_kannada,
                            R.drawable.optimism_kannada,
                            R.drawable.patience_kannada,
                            R.drawable.peace_kannada,
                            R.drawable.philosophy_kannada,
                            R.drawable.romantic_kannada,
                            R.drawable.success_kannada,
                            R.drawable.truth_kannada,
                            R.drawable.forgiveness_kannada,
                            R.drawable.friendship_kannada
                    },
                    {
                            R.drawable.politics_kannada,
                            R.drawable.cinema_kannada,
                            R.drawable.sports_kannada,
                            R.drawable.work_kannada
                    },
                    {
                            R.drawable.thankyou_sticker,
                            R.drawable.farewell_sticker,
                            R.drawable.goodevening_sticker,
                            R.drawable.motivation_sticker,
                            R.drawable.holidays_sticker,
                            R.drawable.goodmorning_sticker
                    },
                    {
                            R.drawable.image_pres_business
                    }
            }
    };
}
