/*
 * Shows one image for each entry of ShapeCropActivity's shapes array in a RecyclerView, and
 * scrolls that RecyclerView to an item when it is tapped. The adapter extends the raw
 * RecyclerView.Adapter, so the framework callbacks onCreateViewHolder and onBindViewHolder hand
 * off to createShapeHolder and bindShape, casting the holder to ShapeViewHolder. The item count
 * and each bound image come from the same shapes array, which is fetched on every call. Each
 * ShapeViewHolder registers itself as its item's click listener and keeps the FrameLayout whose
 * background can be switched between an active and an inactive drawable.
 */
package com.briravia.tweebr.photoeditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.briravia.tweebr.R;

public final class ShapeAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Scrolled by ShapeViewHolder.onClick, which reaches it through ShapeAdapter.this.
     */
    private final RecyclerView recyclerView;

    public ShapeAdapter(Context context, RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public ShapeAdapter.ShapeViewHolder createShapeHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflating with attachToRoot false lets RecyclerView add the view itself while the
        // parent's layout params are still applied.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_rv_shapes, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(cont…      false\n            )");
        return new ShapeViewHolder(itemView);
    }

    public void bindShape(ShapeViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Indexes by holder.getAdapterPosition() rather than the position argument, so the image follows the
        // holder's current slot; an index outside the shapes array would throw.
        holder.getImageView().setImageResource(ShapeCropActivity.Companion.getShapes()[holder.getAdapterPosition()]);
    }

    @Override
    public int getItemCount() {
        // The array is fetched on each call, so the count follows whatever getShapes() currently
        // returns.
        return ShapeCropActivity.Companion.getShapes().length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createShapeHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ShapeViewHolder instances.
        bindShape((ShapeAdapter.ShapeViewHolder) holder, position);
    }

    /**
     * An inner, non-static class, so it can reach the adapter's context and recyclerView.
     */
    public final class ShapeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView imageView;
        private final FrameLayout frameLayout;

        public final ImageView getImageView() {
            return this.imageView;
        }

        /**
         * Both background setters load the drawable from the adapter's context on every call,
         * using the Resources.getDrawable(int) overload that takes no theme.
         */
        public final void showActiveBackground() {
            this.frameLayout.setBackground(ShapeAdapter.this.context.getResources().getDrawable(R.drawable.blank_active_meme));
        }

        public final void showInactiveBackground() {
            this.frameLayout.setBackground(ShapeAdapter.this.context.getResources().getDrawable(R.drawable.blank_inactive_bg));
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects any moves since the holder was
            // bound.
            ShapeAdapter.this.recyclerView.smoothScrollToPosition(this.getAdapterPosition());
        }

        public ShapeViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            View v1 = itemView.findViewById(R.id.image_shapes);
            Intrinsics.checkExpressionValueIsNotNull(v1, "itemView.findViewById(R.id.image_shapes)");
            this.imageView = (ImageView) v1;
            v1 = itemView.findViewById(R.id.fl_item);
            Intrinsics.checkExpressionValueIsNotNull(v1, "itemView.findViewById(R.id.fl_item)");
            this.frameLayout = (FrameLayout) v1;
            // Registered once per holder, so one listener serves every item this holder is later
            // rebound to.
            itemView.setOnClickListener((View.OnClickListener) this);
        }
    }
}
