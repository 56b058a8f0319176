/*
 * Shows blank meme templates as a list of thumbnails loaded with Glide, with a loader animation
 * while each image arrives. The adapter reads its count and image URLs straight from the list
 * passed in, which it keeps rather than copies. A click on a holder makes the RecyclerView given
 * to the constructor scroll smoothly to that item.
 */
package com.briravia.tweebr.blanktemplates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.TemplateListResponseModel;

import java.util.List;

class BlankMemesAdapter extends RecyclerView.Adapter<BlankMemesAdapter.TemplateViewHolder> {
    private final Context context;
    private final List<TemplateListResponseModel.TemplateListData> templates;
    /**
     * The list this adapter is attached to, kept so that item clicks can scroll it.
     */
    private final RecyclerView recyclerView;

    BlankMemesAdapter(Context context, RecyclerView recyclerView, List<TemplateListResponseModel.TemplateListData> templates) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.templates = templates;
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The item is inflated against the parent but not attached (false), because RecyclerView
        // attaches holder views itself.
        return new TemplateViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_memes, viewGroup, false));
    }

    /**
     * The loader drawable is a second Glide request, shown as a thumbnail until the template image
     * is ready; both requests are tied to the holder view's context.
     */
    @Override
    public void onBindViewHolder(TemplateViewHolder templateViewHolder, int position) {
        // Uses the position argument, which is the item being bound to this holder.
        Glide.with(templateViewHolder.thumbnailView.getContext())
                .load(templates.get(position).getThumbnailImage())
                .thumbnail(Glide.with(templateViewHolder.thumbnailView.getContext()).load(Integer.valueOf(R.drawable.image_gif_loader)))
                .into(templateViewHolder.thumbnailView);
    }

    class TemplateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView thumbnailView;
        private final FrameLayout itemFrame;

        TemplateViewHolder(View itemView) {
            super(itemView);

            thumbnailView = itemView.findViewById(R.id.view_item);
            itemFrame = itemView.findViewById(R.id.fl_item);

            itemView.setOnClickListener(this);
        }

        /**
         * The drawable comes from the adapter's context, not from the item view's.
         */
        void setActiveBackground() {
            itemFrame.setBackground(context.getResources().getDrawable(R.drawable.blank_active_meme));
        }

        void setInactiveBackground() {
            itemFrame.setBackground(context.getResources().getDrawable(R.drawable.blank_inactive_bg));
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the item's current place in the adapter, so the clicked
            // item scrolls into view.
            recyclerView.smoothScrollToPosition(getAdapterPosition());
        }
    }
}
