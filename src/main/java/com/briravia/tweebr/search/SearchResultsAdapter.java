/*
 * Shows each template search result as a thumbnail in a RecyclerView. Every row inflates
 * item_rv_preview, and binding loads the item's normalized thumbnail URL into its ImageView with
 * Glide. There is only one kind of row, whatever viewType is passed.
 */
package com.briravia.tweebr.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.search.TempSearchResponseModel;
import com.briravia.tweebr.util.TemplateUrls;

import java.util.List;

public class SearchResultsAdapter extends RecyclerView.Adapter {
    /**
     * Holds the list passed to the constructor, not a copy, so later changes to that list show up
     * after the adapter is notified.
     */
    private List<TempSearchResponseModel.TempSearchData> items;

    SearchResultsAdapter(List<TempSearchResponseModel.TempSearchData> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // items must be non-null here.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPreviewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a PreviewViewHolder.
        bindPreview((PreviewViewHolder) holder, position);
    }

    public void bindPreview(PreviewViewHolder holder, int position) {
        Context context = holder.image.getContext();
        // Loading into an ImageView makes Glide replace any earlier request on that view, so a
        // recycled row does not keep showing the previous thumbnail.
        Glide.with(context)
                .load(TemplateUrls.normalizeThumbnailUrl(items.get(position).getThumbnailImage()))
                .into(holder.image);
    }

    public PreviewViewHolder createPreviewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent supplies only
        // the layout params.
        return new SearchResultsAdapter.PreviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_preview, parent, false));
    }

    class PreviewViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        PreviewViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_item_preview);
        }
    }
}
