/*
 * Lists up to six template categories of one section as icon and label cards, followed by a
 * trailing cell whose card is hidden. Icons and labels come from parallel resource id arrays
 * passed to the constructor. categoryIndex is a 1-based row index into
 * TemplatesFragment.categoryIds. A tap on a category cell reports that category's id from this
 * table, and a tap on the trailing cell reports the section as a view-all request.
 */
package com.briravia.tweebr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;
import com.briravia.tweebr.category.TemplatesFragment;

public class TemplateCategoryAdapter extends RecyclerView.Adapter<TemplateCategoryAdapter.CategoryViewHolder> {

    private int[] labelResIds;
    private int[] iconResIds;

    private int categoryIndex;
    private Context context;
    private OnCategoryClickListener listener;

    public TemplateCategoryAdapter(int categoryIndex, Context context, int[] labelResIds, int[] iconResIds, OnCategoryClickListener listener) {
        this.context = context;
        this.categoryIndex = categoryIndex;
        this.labelResIds = labelResIds;
        this.iconResIds = iconResIds;
        this.listener = listener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCategoryHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder categoryViewHolder, int i) {
        bindCategory(categoryViewHolder, i);
    }

    // At most six categories, plus one trailing "view all" item
    @Override
    public int getItemCount() {
        // Both branches give 1, so the count is the icon count plus one, capped at seven. 4 icons
        // give 5 cells (0 to 3 shown, 4 trailing). 10 icons give 7 cells (only icons 0 to 5 bound,
        // 6 trailing).
        int additionToTotal = iconResIds.length > 6 ? 1 : 1;

        return iconResIds.length > 6 ? 7 : iconResIds.length + additionToTotal;
    }

    public void bindCategory(final CategoryViewHolder holder, int position) {

        // The last cell is recognised by position alone, so the icon and label arrays are never
        // read at that index.
        if (position == getItemCount() - 1) {
            // The trailing "view all" item is not shown
            holder.cardView.setVisibility(View.GONE);
        } else {
            holder.cardView.setVisibility(View.VISIBLE);
            Glide.with(holder.iconView.getContext())
                    .load(iconResIds[position])
                    .into(holder.iconView);
            holder.labelView.setText(context.getResources().getString(labelResIds[position]));
        }

        // The click handler is attached to every cell, including the trailing one whose card is
        // hidden.
        holder.rootView.setOnClickListener(view -> onCategoryClick(holder,view));
    }

    public CategoryViewHolder createCategoryHolder(ViewGroup viewGroup, int i) {
        return new CategoryViewHolder(
                LayoutInflater.from(context).inflate(R.layout.template_new_item, viewGroup, false)
        );
    }

    private void onCategoryClick(CategoryViewHolder holder,View v) {
        if (holder.getAdapterPosition() >= 0) {
            // The callbacks index differently. onViewAllClick gets the 0-based section index.
            // onCategorySelected gets the id from row categoryIndex - 1 at this cell's position,
            // plus the unchanged 1-based categoryIndex. The listener from the constructor is
            // called without a null check.
            if (holder.getAdapterPosition() == getItemCount() - 1) {
                listener.onViewAllClick(categoryIndex - 1);
            } else {
                listener.onCategorySelected(TemplatesFragment.categoryIds[categoryIndex - 1][holder.getAdapterPosition()], categoryIndex);
            }
        }
    }

    public interface OnCategoryClickListener {
        void onCategorySelected(int id, int position);

        void onViewAllClick(int position);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        private TextView labelView;
        private FrameLayout rootView;
        private ImageView iconView;
        private ImageView viewAllIconView;
        private CardView cardView;

        CategoryViewHolder(View v) {
            super(v);

            labelView = v.findViewById(R.id.itemNameTextView);
            rootView = v.findViewById(R.id.fl_root);
            iconView = v.findViewById(R.id.itemImageView);
            viewAllIconView = v.findViewById(R.id.image_item_view_all);
            cardView = v.findViewById(R.id.cv_item);
        }
    }
}
