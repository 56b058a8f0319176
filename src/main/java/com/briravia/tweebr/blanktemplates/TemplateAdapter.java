/*
 * Supplies the picker carousel's cells, one per row of the dimensions array, each a frame shaped
 * to that row's aspect ratio and bound with the inactive icon from
 * BlankTemplateFragment.iconPairs. The fragment switches a holder between active and inactive
 * looks, and a tap smoothly scrolls the shared recycler view to the tapped cell. itemWidth is set
 * in each holder's constructor, which RecyclerView runs before any bind.
 */
package com.briravia.tweebr.blanktemplates;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;
import com.briravia.tweebr.util.DimensionUtils;

import org.jetbrains.annotations.NotNull;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder> {

    private final Context context;
    private final RecyclerView recyclerView;
    private final int margin;
    /**
     * Side of the square box each cell is fitted into; it is zero until the first holder
     * constructor sets it to 150dp in pixels.
     */
    private int itemWidth;

    private final int[][] dimensions;

    TemplateAdapter(Context context, int[][] dims, RecyclerView recyclerView) {
        this.context = context;
        this.dimensions = dims;
        this.recyclerView = recyclerView;
        this.margin = (int) DimensionUtils.dpToPixels(context, 4);
    }

    @Override
    public int getItemCount() {
        return dimensions.length;
    }

    @NonNull
    @Override
    public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateViewHolder holder, int position) {
        bindTemplate(holder, position);
    }

    /**
     * Same fitting as the fragment's main preview, but in a 150dp box anchored bottom-start. If
     * the box is 150 px and the margin 4 px, 1500 x 500 gives 150 x 50, then 142 x 42; 800 x 800
     * takes the portrait branch and gives 142 x 142. iconPairs needs at least as many rows as
     * dimensions.
     */
    public void bindTemplate(@NonNull TemplateViewHolder holder, int position) {
        float ratio = (float) dimensions[position][0] / dimensions[position][1];
        float sizeX = dimensions[position][0];
        float sizeY = dimensions[position][1];
        Log.e("ratio", "" + ratio);
        int width = (sizeX > sizeY) ? itemWidth : (int) ((float)itemWidth * ratio);
        int height = (sizeX > sizeY) ? (int) ((float)itemWidth / ratio) : itemWidth;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width - margin*2, height -margin*2);
        params.gravity = Gravity.BOTTOM | Gravity.START;
        params.setMargins(margin, margin, margin, margin);
        holder.frameLayout.setLayoutParams(params);
        Glide.with(context).load(context.getResources().getDrawable(BlankTemplateFragment.iconPairs[position][1])).into(holder.imageView);
    }

    public TemplateViewHolder createHolder(@NotNull ViewGroup parent, int viewType) {
        return new TemplateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_template, parent, false));
    }

    class TemplateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final FrameLayout frameLayout;
        private final ImageView imageView;

        TemplateViewHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.fl_item);
            imageView = itemView.findViewById(R.id.image_add);
            itemWidth = (int) DimensionUtils.dpToPixels(context, 150);
            itemView.setOnClickListener(this);
        }

        /**
         * getAdapterPosition picks the icon pair, so these only work on a bound holder; an unbound
         * one yields NO_POSITION (-1) and the array lookup would throw.
         */
        void showActive() {
            Glide.with(context).load(context.getResources().getDrawable(BlankTemplateFragment.iconPairs[getAdapterPosition()][0])).into(imageView);
            frameLayout.setBackground(context.getResources().getDrawable(R.drawable.blank_template_bg));
        }

        void showInactive() {
            Glide.with(context).load(context.getResources().getDrawable(BlankTemplateFragment.iconPairs[getAdapterPosition()][1])).into(imageView);
            frameLayout.setBackground(context.getResources().getDrawable(R.drawable.blank_inactive_bg));
        }

        /**
         * A tap does not select directly; it makes the tapped cell the target of a smooth scroll.
         */
        @Override
        public void onClick(View view) {
            recyclerView.smoothScrollToPosition(getAdapterPosition());
        }
    }
}
