/*
 * Supplies the horizontal list in the template preview dialog. Each row inflates a single image
 * view and loads the thumbnail of the template at that position through Glide, after normalizing
 * its URL. The list is held by reference, so items appended to the same list elsewhere appear here
 * once the adapter is notified.
 */
package com.briravia.tweebr.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.SliderTempResponseModel;
import com.briravia.tweebr.util.TemplateUrls;

import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter {

    /**
     * This is the list passed to the constructor. getItemCount reads its size directly, so it must
     * not be null.
     */
    private List<SliderTempResponseModel.SliderTempData> templates;

    PreviewAdapter(List<SliderTempResponseModel.SliderTempData> t) {
        this.templates = t;
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        return createPreviewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always builds a PreviewHolder whatever the view type, so this cast
        // holds.
        bindPreview((PreviewHolder) holder, position);
    }

    /**
     * Glide ties the request to the image view's context and replaces any earlier load into the
     * same recycled view.
     */
    public void bindPreview(final PreviewHolder holder, int position) {
        Glide.with(holder.preview.getContext())
                .load(TemplateUrls.normalizeThumbnailUrl(templates.get(position).getThumbnailImage()))
                .into(holder.preview);
    }

    public PreviewHolder createPreviewHolder(ViewGroup parent, int vt) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dialog_preview, parent, false);
        return new PreviewHolder(root);
    }

    class PreviewHolder extends RecyclerView.ViewHolder {
        private ImageView preview;

        PreviewHolder(View itemView) {
            super(itemView);

            preview = itemView.findViewById(R.id.image_item_preview);
        }
    }

}
