/*
 * Lays out a grid of gallery images whose first cell is always an upload button. Each holder sizes
 * its image to a quarter of the screen width, and bindItem fills it by position. onItemClick sends
 * a tap on position 0 to onUploadClick and a tap on any other position to onImageSelected with
 * that entry of items.
 */
package com.briravia.tweebr.edittemplategallery.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.briravia.tweebr.R;

import java.util.List;

public class TemplateGalleryAdapter extends RecyclerView.Adapter {
    private Context context;
    private GalleryListener listener;
    /**
     * Entry 0 is never loaded or passed on, because position 0 always shows the upload icon, so
     * the list must reserve that slot. It must be non-null, since getItemCount reads its size.
     */
    private List<String> items;

    public TemplateGalleryAdapter(Context context, List<String> items, GalleryListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public GalleryHolder createItemHolder(ViewGroup parent, int viewType) {
        return new GalleryHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_gallery, parent, false));
    }

    public void bindItem(final GalleryHolder holder, int position) {

        // The first cell is the upload button
        if (position == 0) {
            // Both branches set padding because holders are recycled: an image cell reused as the
            // upload cell needs the 40 px inset, and the reverse needs it cleared.
            holder.imageView.setPadding(40, 40, 40, 40);
            holder.imageView.setImageResource(R.drawable.ic_image_upload);
        } else {
            holder.imageView.setPadding(0, 0, 0, 0);
            com.bumptech.glide.Glide.with(holder.imageView.getContext())
                    .load(items.get(position))
                    .apply(new RequestOptions().centerCrop())
                    .into(holder.imageView);
        }

        holder.imageView.setOnClickListener(view -> {
            onItemClick(holder, view);
        });
    }

    class GalleryHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        GalleryHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_item_gallery);

            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Example: a 1080 px wide screen gives 1080 / 4 - 10 = 260 px, and with the 5 px
            // margin on each side a cell takes 270 px, so four cells span the width.
            int width = displayMetrics.widthPixels / 4 - 10;
            int height = displayMetrics.widthPixels / 4 - 10;

            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(width, height);
            marginLayoutParams.setMargins(5, 5, 5, 5);
            imageView.setLayoutParams(marginLayoutParams);

            // This 2 px padding is always replaced in bindItem, which sets 40 or 0.
            imageView.setPadding(2, 2, 2, 2);
        }
    }

    private void onItemClick(GalleryHolder holder, View view) {
        if (holder.getAdapterPosition() >= 0) {
            if (holder.getAdapterPosition() == 0) {
                listener.onUploadClick();
            } else {
                listener.onImageSelected(items.get(holder.getAdapterPosition()));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GalleryHolder)holder, position);
    }

    public interface GalleryListener {
        void onUploadClick();
        void onImageSelected(String url);
    }
}
