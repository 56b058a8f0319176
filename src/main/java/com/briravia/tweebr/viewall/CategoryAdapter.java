/*
 * Shows category rows in a RecyclerView, each with a Glide thumbnail, a name and, for one display
 * mode, a sticker count. Rows come from addCategories, which appends to the held list and redraws
 * everything; a click resolves the row's current position to a category id and hands it, with the
 * adapter's display mode, to the listener.
 */
package com.briravia.tweebr.viewall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briravia.tweebr.R;

import java.util.List;

/**
 * Adapter class for viewing all {@link CategoryResponse.Category} items.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private final OnCategoryClickListener listener;
    private List<CategoryResponse.Category> categories;
    /**
     * The fragment passes its category id here, so the screen's category decides whether the
     * sticker count row appears.
     */
    private final int displayMode;

    CategoryAdapter(OnCategoryClickListener listener, int displayMode) {
        this.listener = listener;
        this.displayMode = displayMode;
    }

    /**
     * Notifies the listener about the item clicked in the list.
     *
     * @param holder The view holder for the selected item
     * @param view   The selected item
     */
    private void onItemClick(CategoryViewHolder holder, View view) {
        // The position is read at click time rather than captured at bind time, so the id matches
        // the row's current place in the list.
        listener.onCategoryClick(categories.get(holder.getAdapterPosition()).getId(), displayMode);
    }

    @Override
    public int getItemCount() {
        if (categories != null) {
            return categories.size();
        } else {
            return 0;
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_view_all, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // The loader drawable is shown, center-cropped, until the image at the thumbnail path
        // arrives.
        Glide.with(holder.thumbnail.getContext())
                .load(categories.get(holder.getAdapterPosition()).getThumbnailPath())
                .thumbnail(
                        Glide.with(holder.thumbnail.getContext())
                                .load(R.drawable.image_gif_loader)
                                .apply(new RequestOptions().centerCrop())
                )
                .apply(new RequestOptions().centerCrop())
                .into(holder.thumbnail);

        holder.nameText.setText(categories.get(holder.getAdapterPosition()).getName());
        // Other modes set the count row to GONE, so a recycled holder never keeps a count from an
        // earlier bind.
        if (displayMode == 20) {
            holder.stickerCountText.setVisibility(View.VISIBLE);
            // The count arrives as text, so a value of "12" reads "12 Stickers".
            holder.stickerCountText.setText(categories.get(position).getTemplatesCount() + " Stickers");
        } else {
            holder.stickerCountText.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(view -> {
            onItemClick(holder, view);
        });
    }

    /**
     * The first call keeps the given list as the backing list; later calls append, so two loads
     * show both batches in order.
     */
    void addCategories(List<CategoryResponse.Category> categories) {
        if (this.categories != null) {
            this.categories.addAll(categories);
        } else {
            this.categories = categories;
        }
        notifyDataSetChanged();
    }

    public static interface OnCategoryClickListener {
        void onCategoryClick(int categoryId, int displayMode);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final ImageView thumbnail;
        private final TextView nameText;
        private final TextView stickerCountText;

        CategoryViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image_item_template);
            nameText = itemView.findViewById(R.id.text_item_name);
            stickerCountText = itemView.findViewById(R.id.sticker_count);
        }
    }
}
