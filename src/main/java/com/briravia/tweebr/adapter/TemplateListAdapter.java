/*
 * Shows a growing list of template thumbnails, loaded through Glide from URLs produced by
 * TemplateUrls.normalizeThumbnailUrl. The list starts empty and fills page by page through
 * addTemplates, which appends and reports only the inserted range. A tap hands the listener the
 * whole list and the tapped index.
 */
package com.briravia.tweebr.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.TemplateListResponseModel;
import com.briravia.tweebr.util.TemplateUrls;

import java.util.List;

public class TemplateListAdapter extends RecyclerView.Adapter<TemplateListAdapter.TemplateListViewHolder> {

    private LayoutInflater inflater;
    private OnTemplateClickListener listener;
    private List<TemplateListResponseModel.TemplateListData> templates;

    public TemplateListAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public TemplateListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createTemplateHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(final TemplateListViewHolder templateListViewHolder, int i) {
        bindTemplate(templateListViewHolder, i);
    }

    @Override
    public int getItemCount() {
        // There are zero items until the first addTemplates call, because templates stays null
        // before it.
        return templates != null ? templates.size() : 0;
    }

    public void setListener(OnTemplateClickListener listener) {
        this.listener = listener;
    }

    public void bindTemplate(final TemplateListViewHolder holder, final int position) {
        // Glide shows the loader drawable as a placeholder and as a thumbnail request until the
        // image arrives. It caches both the original and the transformed images on disk.
        if (templates != null) {
            Glide.with(holder.thumbnailView.getContext())
                    .load(TemplateUrls.normalizeThumbnailUrl(templates.get(position).getThumbnailImage()))
                    .placeholder(R.drawable.image_gif_loader)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(Glide.with(holder.thumbnailView.getContext()).load(R.drawable.image_gif_loader))
                    .into(holder.thumbnailView);

            holder.thumbnailView.setOnClickListener(view -> onTemplateClick(holder, view));
        }
    }

    public void addTemplates(TemplateListResponseModel templateListResponse) {
        // The first response's list object is adopted as it is, so later pages are appended into
        // that same list. With 10 items held and 5 new ones, the range reported below starts at 10
        // with count 5. On the first call it starts at 0.
        if (templates != null) {
            templates.addAll(templateListResponse.getListData());
        } else {
            templates = templateListResponse.getListData();
        }

        // Reports the newly added range to RecyclerView, passing its start (the size before adding)
        // and the added count.
        notifyItemRangeInserted(templates.size() - templateListResponse.getListData().size(), templateListResponse.getListData().size());
    }

    public TemplateListViewHolder createTemplateHolder(ViewGroup viewGroup, int i) {
        return new TemplateListViewHolder(
                inflater.inflate(R.layout.item_rv_template_list, viewGroup, false)
        );
    }

    private void onTemplateClick(TemplateListViewHolder holder, View v) {
        // An unset listener, or a tap on an item being removed (position -1), makes the tap do
        // nothing.
        if (listener != null && holder.getAdapterPosition() >= 0) {
            listener.onItemClick(templates, holder.getAdapterPosition());
        }
    }

    public interface OnTemplateClickListener {
        /**
         * templates is the adapter's own live list, so later addTemplates calls change what the
         * receiver sees.
         */
        void onItemClick(List<TemplateListResponseModel.TemplateListData> templates, int templateIndex);
    }

    class TemplateListViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnailView;

        TemplateListViewHolder(View v) {
            super(v);

            thumbnailView = v.findViewById(R.id.image_item_template);
        }

    }
}
