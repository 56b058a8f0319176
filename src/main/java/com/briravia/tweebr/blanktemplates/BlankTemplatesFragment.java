/*
 * Shows a horizontally scrolling list of blank templates with a large preview of the selected one,
 * and opens the editor for that template when the preview is tapped. Loading starts with a
 * programmatic click on the refresh button in onCreateView. That click checks the network and asks
 * the presenter for the list, and the presenter answers through onTemplatesLoaded, which builds
 * the adapter and registers this fragment as the item-change and scroll-state listener. Selection
 * changes then update selectedIndex and the preview image, and openTemplateEditor reads the same
 * index. onDestroy detaches the adapter and cancels any pending request.
 */
package com.briravia.tweebr.blanktemplates;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;
import com.briravia.tweebr.edit.EditTemplateActivity;
import com.briravia.tweebr.model.TemplateListResponseModel;
import com.briravia.tweebr.util.NetworkUtils;
import com.briravia.tweebr.util.PreferenceStore;
import com.briravia.tweebr.util.TemplateUrls;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.List;

public class BlankTemplatesFragment extends Fragment implements TemplatePresenter.TemplateListCallback,
        DiscreteScrollView.OnItemChangedListener<BlankMemesAdapter.TemplateViewHolder>,
        DiscreteScrollView.ScrollStateChangeListener {
    private DiscreteScrollView templateList;
    private ImageView mainImage;
    private FrameLayout noDataLayout;
    private LottieAnimationView loadingView;
    private ImageView noDataImage;
    private Button refreshButton;
    private TextView infoText;

    /**
     * Created with this fragment as its callback, so results arrive in onTemplatesLoaded.
     */
    private final TemplatePresenter presenter = new TemplatePresenter(this);
    /**
     * Null until a load returns a list; openTemplateEditor and loadThumbnail index into it with
     * selectedIndex.
     */
    private List<TemplateListResponseModel.TemplateListData> templates;
    /**
     * Position of the centered item; it starts at 0 and is set only in onCurrentItemChanged.
     */
    private int selectedIndex;
    /**
     * Stored in onAttach and used for resources, preferences and the editor intent;
     * onRefreshClicked already needs it during onCreateView, which the Fragment lifecycle runs
     * after onAttach.
     */
    private Context context;

    @Override
    public void onDestroy() {
        if(templateList != null)
            templateList.setAdapter(null);
        if(loadingView != null)
            loadingView.cancelAnimation();
        // Stops any template request still in flight through the presenter's repository.
        presenter.cancelLoading();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_memes, container, false);

        templateList = rootView.findViewById(R.id.rv_template_list);
        mainImage = rootView.findViewById(R.id.main_view);
        noDataLayout = rootView.findViewById(R.id.fl_nodata);
        loadingView = rootView.findViewById(R.id.lav_loading);
        noDataImage = rootView.findViewById(R.id.image_nodata);
        refreshButton = rootView.findViewById(R.id.button_refresh);
        infoText = rootView.findViewById(R.id.text_info);

        mainImage.setOnClickListener(this::openTemplateEditor);
        refreshButton.setOnClickListener(this::onRefreshClicked);

        // Runs the initial load through the same path as a user tap, so the network check and the
        // loading state are shared.
        refreshButton.performClick();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void onCurrentItemChanged(BlankMemesAdapter.TemplateViewHolder viewHolder, int itemPosition) {
        // A null holder is ignored, leaving selectedIndex and the preview unchanged.
        if(viewHolder != null) {
            // selectedIndex must be set before loadThumbnail, which reads it rather than its
            // itemPosition argument.
            selectedIndex = itemPosition;
            loadThumbnail(itemPosition);
            viewHolder.setActiveBackground();
        }
    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, RecyclerView.ViewHolder currentHolder, RecyclerView.ViewHolder newHolder) {
        // The casts assume every holder comes from BlankMemesAdapter, the only adapter set on this
        // list.
        onScrolledHolders(scrollPosition, currentPosition, newPosition, (BlankMemesAdapter.TemplateViewHolder) currentHolder, (BlankMemesAdapter.TemplateViewHolder) newHolder);
    }

    @Override
    public void onScrollEnd(RecyclerView.ViewHolder viewHolder, int itemPosition) {
        onItemChanged((BlankMemesAdapter.TemplateViewHolder) viewHolder, itemPosition);
    }

    @Override
    public void onScrollStart(RecyclerView.ViewHolder viewHolder, int itemPosition) {
        // When a scroll starts, the item being left loses its highlight; onCurrentItemChanged then
        // highlights the new item.
        onItemDeselected((BlankMemesAdapter.TemplateViewHolder) viewHolder, itemPosition);
    }

    public void onItemDeselected(BlankMemesAdapter.TemplateViewHolder viewHolder, int itemPosition) {
        viewHolder.setInactiveBackground();
    }

    public void onItemChanged(BlankMemesAdapter.TemplateViewHolder viewHolder, int itemPosition) {

    }

    public void onScrolledHolders(float scrollPosition, int currentPosition, int newPosition, BlankMemesAdapter.TemplateViewHolder currentHolder, BlankMemesAdapter.TemplateViewHolder newHolder) {
    }

    @Override
    public void onTemplatesLoaded(List<TemplateListResponseModel.TemplateListData> templateList) {
        loadingView.setVisibility(View.GONE);
        if(templateList != null) {
            templates = templateList;
            BlankMemesAdapter adapter;
            // An empty list shows the no-templates state and hides the refresh button, so no
            // reload is offered; the empty adapter is still attached below.
            if(templateList.size() == 0) {
                // No data
                mainImage.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(R.drawable.image_no_templates);
                refreshButton.setVisibility(View.GONE);
                infoText.setText(context.getResources().getString(R.string.no_templates));
            } else {
                mainImage.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            }
            // The field this.templateList is the scroll view, while the parameter templateList
            // shadows it and holds the data.
            adapter = new BlankMemesAdapter(context, this.templateList, templateList);
            this.templateList.setAdapter(adapter);
            this.templateList.addOnItemChangedListener((DiscreteScrollView.OnItemChangedListener) this);
            this.templateList.addScrollStateChangeListener((DiscreteScrollView.ScrollStateChangeListener) this);
            this.templateList.setSlideOnFling(true);
            this.templateList.setSlideOnFlingThreshold(800);
        }
    }

    private void onRefreshClicked(View view) {
        if(NetworkUtils.isNetworkAvailable(context)) {
            // Internet is available
            loadingView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // Passes 211 as the category id and 1 as the page; the stored language id becomes a
            // String by concatenation with an empty string.
            presenter.loadTemplates("211", "1", ""+PreferenceStore.getLangId(context.getApplicationContext()));
        } else {
            // No Internet
            noDataLayout.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            // Set image and text
            noDataImage.setImageResource(R.drawable.image_no_internet);
            infoText.setText(context.getResources().getString(R.string.no_internet_connection));
        }
    }

    private void openTemplateEditor(View view) {
        // Nothing happens before a list has loaded; with an empty list the preview is hidden, so
        // this click cannot occur and the index stays valid.
        if(templates != null) {
            Intent intent = new Intent(context, EditTemplateActivity.class);
            intent.putExtra("com.briravia.tweebr.extra.TEMPLATE_ID", templates.get(selectedIndex).getId());
            // Passes 3 as the template type, along with the id and SVG path of the item at
            // selectedIndex.
            intent.putExtra("com.briravia.tweebr.extra.TEMPLATE_TYPE", 3);
            intent.putExtra("com.briravia.tweebr.extra.SVG_PATH", templates.get(selectedIndex).getSvgPath());
            Log.e("svg path", templates.get(selectedIndex).getSvgPath());
            startActivity(intent);
        }
    }

    private void loadThumbnail(int itemPosition) {
        // Loads the selected template's thumbnail into the preview, with the loader drawable shown
        // as a thumbnail request until the full image arrives.
        Glide
                .with(this)
                .load(TemplateUrls.normalizeThumbnailUrl(templates.get(selectedIndex).getThumbnailImage()))
                .thumbnail(Glide.with(this).load(Integer.valueOf(R.drawable.image_gif_loader)))
                .into(mainImage);
    }
}
