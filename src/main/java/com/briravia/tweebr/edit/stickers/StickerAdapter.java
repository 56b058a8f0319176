/*
 * Lists stickers in a RecyclerView, loading each thumbnail with Glide while a drawable loader
 * stands in until it arrives. Stickers arrive in batches through addStickers, which appends to the
 * held list, and clear drops the list entirely. Tapping a sticker passes its SVG path to the
 * OnStickerSelectedListener given at construction.
 */
package com.briravia.tweebr.edit.stickers;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.edit.FilterStickersResponseModel;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter {
    /**
     * Null until the first addStickers call and again after clear; getItemCount treats null as
     * empty, and the first batch's list object itself is stored and extended by later batches.
     */
    private List<FilterStickersResponseModel.FilterStickerData> stickers;
    private Context context;
    private OnStickerSelectedListener listener;


    public StickerAdapter(Context context, OnStickerSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public StickerAdapter.StickerViewHolder createStickerViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_stickers, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStickerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSticker((StickerViewHolder) holder, position);
    }

    public void bindSticker(StickerViewHolder holder, int position) {
        if (stickers != null) {
            Log.e("url", stickers.get(position).getThumbnailPath());
            // The loader drawable is requested as a Glide thumbnail, so it shows while the full
            // thumbnail path loads.
            Glide.with(holder.imageView.getContext())
                    .load(stickers.get(position).getThumbnailPath())
                    .thumbnail(Glide.with(holder.imageView.getContext()).load(Integer.valueOf(R.drawable.image_gif_loader)))
                    .into(holder.imageView);
            // The listener reads the holder's position at tap time instead of capturing position,
            // so it stays right after items shift.
            holder.imageView.setOnClickListener((view) -> onStickerClicked(holder, view));
        }
    }

    private void onStickerClicked(StickerViewHolder holder, View view) {
        // getAdapterPosition is negative when the holder no longer has an adapter position, such
        // as during a data change; such taps are ignored.
        if (holder.getAdapterPosition() >= 0) {
            listener.onStickerSelected(stickers.get(holder.getAdapterPosition()).getSvgPath());
        }
    }

    @Override
    public int getItemCount() {
        if (stickers != null) {
            return stickers.size();
        }
        return 0;
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        StickerViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_item_template);
        }
    }

    public void addStickers(List<FilterStickersResponseModel.FilterStickerData> stickers) {
        // Appends after the held items, or adopts the given list when none is held yet.
        if (this.stickers != null) {
            this.stickers.addAll(stickers);
        } else {
            this.stickers = stickers;
        }
        // Reads the size after the merge, e.g. 10 held plus 5 added passes 10 and 5.
        notifyItemRangeInserted(this.stickers.size() - stickers.size(), stickers.size());
    }

    public void clear() {
        // Notifies only when there was a list to drop, so clearing an empty adapter redraws
        // nothing.
        if (stickers != null) {
            stickers = null;
            notifyDataSetChanged();
        }
    }

    public interface OnStickerSelectedListener {
        void onStickerSelected(String stickerImageUrl);
    }
}
