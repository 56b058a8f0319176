/*
 * Lets the user pick a blank canvas size from a snapping carousel and open it in the editor.
 * Parallel arrays share one 15-entry order: editor size, carousel thumbnail size, display name,
 * SVG source, template id, and the active/inactive icon pair that TemplateAdapter also reads. The
 * scroll view reports the centred item through onCurrentItemChanged, which stores selectedIndex,
 * resizes the main preview and marks the item active, while a starting scroll marks the item being
 * left inactive. Tapping the preview launches EditTemplateActivity with that index's id and SVG
 * when the network is available.
 */
package com.briravia.tweebr.blanktemplates;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.R;
import com.briravia.tweebr.edit.EditTemplateActivity;
import com.briravia.tweebr.util.DimensionUtils;
import com.briravia.tweebr.util.NetworkUtils;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import org.jetbrains.annotations.NotNull;

public class BlankTemplateFragment extends Fragment implements DiscreteScrollView.OnItemChangedListener<TemplateAdapter.TemplateViewHolder>, DiscreteScrollView.ScrollStateChangeListener {

    /**
     * Index into every parallel array of the item last reported current; it starts at 0 to match
     * the updateTemplateInfo(0) call in onCreateView.
     */
    private int selectedIndex = 0;
    /**
     * Set in onAttach, which runs before onCreateView, so the adapter and the dimension
     * conversions there get a non-null context.
     */
    private Context context;
    private View mainView;

    /**
     * Pixel width and height of each editor canvas; the main preview's aspect ratio and the
     * resolution label come from here. Every array below must keep this same order and length.
     */
    private final int[][] templateSizes = {{1080, 1080},
            {1080, 566}, {600, 600}, {828, 315}, {1200, 630}, {1584, 396}, {646, 220}, {800, 800},
            {1500, 500}, {500, 750}, {1080, 1920}, {1024, 512}, {735, 1102}, {1280, 720}, {580, 1000}};

    /**
     * Thumbnail sizes handed to TemplateAdapter; they match templateSizes except for entries 9, 10
     * and 12, three tall formats that are shown as 800 x 800 squares.
     */
    private final int[][] previewSizes = {{1080, 1080},
            {1080, 566}, {600, 600}, {828, 315}, {1200, 630}, {1584, 396}, {646, 220}, {800, 800},
            {1500, 500}, {800, 800}, {800, 800}, {1024, 512}, {800, 800}, {1280, 720}, {580, 1000}};

    private final String[] templateNames = {"Instagram Post", "Instagram Landscape", "Facebook Carousel", "Facebook Cover",
            "Facebook Image", "LinkedIn Background Image", "LinkedIn Business Banner", "Youtube Channel Profile",
            "Twitter Header Image", "Tumblr Post Image", "WhatsApp Story", "Twitter Post Image", "Pinterest Post",
            "Youtube Thumbnail", "Share Chat Post"};

    private final static String[] svgUrls = {"https://cdn.example/blank_templates/blank/instagrampost_1080_1080.svg",
            "https://cdn.example/blank_templates/blank/instagramlandscape_1080_566.svg",
            "https://cdn.example/blank_templates/blank/facebookcarousel_600_600.svg",
            "https://cdn.example/blank_templates/blank/facebookcover_828_315.svg",
            "https://cdn.example/blank_templates/blank/facebookimage_1200_630.svg",
            "https://cdn.example/blank_templates/blank/linkedinbackgroundimage_1584_396.svg",
            "https://cdn.example/blank_templates/blank/linkedinbusinessbanner_646_220.svg",
            "https://cdn.example/blank_templates/blank/youtubechannelprofile_800_800.svg",
            "https://cdn.example/blank_templates/blank/twitterheaderimage_1500_500.svg",
            "https://cdn.example/blank_templates/blank/tumblrpostimage_500_750.svg",
            "https://cdn.example/blank_templates/blank/whatsappstory_1080_1920.svg",
            "https://cdn.example/blank_templates/blank/twitterpostimage_1024_512.svg",
            "https://cdn.example/blank_templates/blank/pinterestpost_735_1102.svg",
            "https://cdn.example/blank_templates/blank/youtubethumbnail_1280_720.svg",
            "https://cdn.example/blank_templates/blank/sharechatpost_580_1000.svg"};

    private final int[] templateIds = {6793, 6792, 6782, 6790, 6791, 6794, 6795, 6802, 6799, 6798, 6801, 6800, 6796, 6803, 6797};
    /**
     * Per entry, index 0 is the active icon and index 1 the inactive one; it is package-visible
     * and static because TemplateAdapter reads it by adapter position.
     */
    static int[][] iconPairs = {{R.drawable.insta, R.drawable.insta_inactive},
            {R.drawable.insta, R.drawable.insta_inactive}, {R.drawable.fb, R.drawable.fb_inactive},
            {R.drawable.fb, R.drawable.fb_inactive}, {R.drawable.fb, R.drawable.fb_inactive},
            {R.drawable.linkedin, R.drawable.linkedin_inactive}, {R.drawable.linkedin, R.drawable.linkedin_inactive},
            {R.drawable.youtube, R.drawable.youtube_inactive}, {R.drawable.twitter, R.drawable.twitter_inactive},
            {R.drawable.tumblr, R.drawable.tumblr_inactive}, {R.drawable.whatsapp, R.drawable.whatsapp_inactive},
            {R.drawable.twitter, R.drawable.twitter_inactive}, {R.drawable.pin, R.drawable.pin_inactive},
            {R.drawable.youtube, R.drawable.youtube_inactive}, {R.drawable.sharechat, R.drawable.sharechat_inactive}};

    private DiscreteScrollView scrollView;
    private ImageView addIcon;
    private TextView titleView;
    private TextView resolutionView;

    /**
     * Reads selectedIndex at tap time, so the launched template is whichever item was last
     * reported current; the template type extra is always 1. Without a network connection only a
     * toast is shown and nothing is launched.
     */
    private void onEditClick(View v) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Intent intent = new Intent(context, EditTemplateActivity.class);
            intent.putExtra("com.briravia.tweebr.extra.TEMPLATE_ID", templateIds[selectedIndex]);
            intent.putExtra("com.briravia.tweebr.extra.TEMPLATE_TYPE", 1);
            intent.putExtra("com.briravia.tweebr.extra.SVG_PATH", svgUrls[selectedIndex]);
            startActivity(intent);
        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fits the canvas ratio into a 300dp box, giving the longer side the full box and scaling the
     * shorter one, then takes 4dp margins off each side. If the box converts to 300 px and the
     * margin to 4 px, 1080 x 566 gives 300 x 157, shrunk to 292 x 149; 500 x 750 gives 200 x 300,
     * shrunk to 192 x 292; squares take the portrait branch and give 292 x 292.
     */
    private void updateTemplateInfo(int position) {
        final int size = (int) DimensionUtils.dpToPixels(context, 300);
        final int margin = (int) DimensionUtils.dpToPixels(context, 4);
        float ratio = (float) templateSizes[position][0] / templateSizes[position][1];
        float sizeX = templateSizes[position][0];
        float sizeY = templateSizes[position][1];
        Log.e("ratio", "" + ratio);
        int width = (sizeX > sizeY) ? size : (int) ((float) size * ratio);
        int height = (sizeX > sizeY) ? (int) ((float) size / ratio) : size;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width - margin * 2, height - margin * 2);
        params.gravity = Gravity.CENTER;
        params.setMargins(margin, margin, margin, margin);
        mainView.setLayoutParams(params);
        titleView.setText(templateNames[position]);
        resolutionView.setText(String.valueOf(templateSizes[position][0]).concat(" X ").concat(String.valueOf(templateSizes[position][1])));
    }

    /**
     * Wires the views, the adapter fed with previewSizes, and the click and scroll listeners, then
     * sizes the preview and labels for entry 0 so they match the initial selection before any
     * item-changed callback arrives.
     */
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank_templates, container, false);
        scrollView = view.findViewById(R.id.rv_template_list);
        addIcon = view.findViewById(R.id.image_add);
        mainView = view.findViewById(R.id.main_view);
        titleView = view.findViewById(R.id.text_title);
        resolutionView = view.findViewById(R.id.text_resolution);
        TemplateAdapter adapter = new TemplateAdapter(context, previewSizes, scrollView);
        scrollView.setAdapter(adapter);
        mainView.setOnClickListener(v -> onEditClick(v));
        scrollView.addOnItemChangedListener(((DiscreteScrollView.OnItemChangedListener) BlankTemplateFragment.this));
        scrollView.addScrollStateChangeListener(((DiscreteScrollView.ScrollStateChangeListener) BlankTemplateFragment.this));
        scrollView.setSlideOnFling(true);
        scrollView.setSlideOnFlingThreshold(800);
        updateTemplateInfo(0);
        return view;
    }

    @Override
    public void onScroll(float offset, int position, int nextPosition,
                  RecyclerView.ViewHolder currentHolder, RecyclerView.ViewHolder nextHolder) {
        onItemScroll(offset, position, nextPosition, (TemplateAdapter.TemplateViewHolder) currentHolder,
                (TemplateAdapter.TemplateViewHolder) nextHolder);
    }

    public void onItemScroll(float offset, int position, int nextPosition, TemplateAdapter.TemplateViewHolder previous, TemplateAdapter.TemplateViewHolder curr) {

    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Only a non-null holder changes anything: selectedIndex, the preview size and labels, and the
     * holder's active icon and background. A null holder leaves the previous selection in place.
     */
    public void onCurrentItemChanged(@Nullable TemplateAdapter.TemplateViewHolder holder, int position) {
        if (holder != null) {
            selectedIndex = position;
            updateTemplateInfo(position);
            holder.showActive();
        }
    }

    @Override
    public void onScrollEnd(RecyclerView.ViewHolder holder, int position) {
        onItemStart((TemplateAdapter.TemplateViewHolder) holder, position);
    }

    public void onItemStart(@Nullable TemplateAdapter.TemplateViewHolder holder, int position) {

    }

    public void setItemInactive(@NotNull TemplateAdapter.TemplateViewHolder holder, int position) {
        holder.showInactive();
    }

    /**
     * When a scroll begins, the item being left switches to its inactive icon and background;
     * onCurrentItemChanged reactivates whichever item becomes current.
     */
    @Override
    public void onScrollStart(RecyclerView.ViewHolder holder, int position) {
        setItemInactive((TemplateAdapter.TemplateViewHolder) holder, position);
    }

    /**
     * Clears the adapter before the view goes away so the scroll view stops referencing it and its
     * holders; the null check skips this when onCreateView never assigned scrollView.
     */
    @Override
    public void onDestroyView() {
        if (scrollView != null) {
            scrollView.setAdapter(null);
        }
        super.onDestroyView();
    }
}
