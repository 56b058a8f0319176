/*
 * Shows a fixed list of preview thumbnails passed in at construction, with one ImageView per item
 * filled by Glide. Nothing is appended later and taps are not handled. Each item's thumbnail URL
 * goes through TemplateUrls.normalizeThumbnailUrl before loading.
 */
package com.briravia.tweebr.whatsnew.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.whatsnew.WhatsNewDesResponseModel;
import com.briravia.tweebr.util.TemplateUrls;

import java.util.List;

public class DialogPreviewAdapter extends RecyclerView.Adapter<DialogPreviewAdapter.DialogPreviewHolder> {

    private List<? extends WhatsNewDesResponseModel.WhatsNewDesData> items;

    public DialogPreviewAdapter(List<? extends WhatsNewDesResponseModel.WhatsNewDesData> items) {
        // The list is stored as given, so later changes to it by the caller show up only after a
        // notify call.
        this.items = items;
    }

    public int getItemCount() {
        // The list must be non-null; a null list throws a NullPointerException here.
        return this.items.size();
    }

    @Override
    public DialogPreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so RecyclerView owns attaching the row.
        return new DialogPreviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(DialogPreviewHolder holder, int position) {
        loadThumbnail(holder, position);
    }

    public void loadThumbnail(DialogPreviewHolder holder, int position) {
        // Unlike DesignAdapter, no placeholder or cache strategy is set, so Glide's defaults
        // apply.
        Glide.with(holder.thumbnailView.getContext()).load(TemplateUrls.normalizeThumbnailUrl(items.get(position).getThumbnailImage())).into((ImageView) holder.thumbnailView);
    }

    class DialogPreviewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnailView;

        DialogPreviewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.image_item_preview);
        }
    }
}
