/*
 * A RecyclerView adapter that shows each template in the given list as a large preview image. The
 * framework overrides call inflatePreview and bindPreview. Binding derives the big-thumbnail URL
 * from the item's thumbnail path, loads it with Glide, and hides the Lottie loading animation once
 * the image arrives. The adapter keeps the caller's list, so refresh must be called after that
 * list changes.
 */
package com.briravia.tweebr.gallery;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.TemplateListResponseModel.TemplateListData;
import com.briravia.tweebr.util.TemplateUrls;

import java.util.List;

class PreviewAdapter extends RecyclerView.Adapter {
    /**
     * The list is not copied, and its size is read on every getItemCount call, so it must not be
     * null.
     */
    private List<TemplateListData> items;

    PreviewAdapter(List<TemplateListData> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }


    public PreviewViewHolder inflatePreview(ViewGroup parent, int viewType) {
        return new PreviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_preview, parent, false));
    }


    class PreviewViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private LottieAnimationView loader;

        PreviewViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.image_item_preview);
            this.loader = (LottieAnimationView) view.findViewById(R.id.lav_loading);
        }
    }

    public void bindPreview(PreviewViewHolder holder, int position) {
        Log.e("Actual URL", items.get(position).getThumbnailImage());
        (holder).loader.setVisibility(View.VISIBLE);
        Log.e("ThumnailsBIG", TemplateUrls.toBigThumbnailPath(items.get(position).getThumbnailImage()));
        Glide.with(holder.image.getContext())
                .load(TemplateUrls.toBigThumbnailPath(items.get(position).getThumbnailImage()))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        (holder).loader.setVisibility(View.GONE);
                        // Returning false lets Glide still put the drawable into the ImageView
                        // itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the loader is left visible. Returning false lets Glide apply
                        // its normal failure handling to the view.
                        return false;
                    }
                })
                .into(holder.image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflatePreview(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PreviewViewHolder instances.
        bindPreview((PreviewViewHolder) holder, position);
    }

}
