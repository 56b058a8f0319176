package com.briravia.tweebr.photoeditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import b.f.b.g;

import com.briravia.tweebr.R;

/**
 * Adapter for the shape picker list; one item per entry of
 * ShapeCropActivity.Companion.getShapes(), each bound to that entry's drawable resource.
 */
public final class ShapeAdapter extends RecyclerView.a_2 {
    private final Context context;
    private final RecyclerView recyclerView;

    public ShapeAdapter(Context context, RecyclerView recyclerView) {
        g.b(context, "context");
        g.b(recyclerView, "recyclerView");
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public ShapeAdapter.ShapeViewHolder createViewHolder(ViewGroup parent, int viewType) {
        g.b(parent, "parent");
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_rv_shapes, parent, false);
        g.a(itemView, "LayoutInflater.from(cont…      false\n            )");
        return new ShapeViewHolder(itemView);
    }

    public void bindShape(ShapeViewHolder holder, int position) {
        g.b(holder, "holder");
        // Indexes by holder.e() rather than the position argument, so the image follows the
        // holder's current slot; an index outside the shapes array would throw.
        holder.getImageView().setImageResource(ShapeCropActivity.Companion.getShapes()[holder.e()]);
    }

    @Override
    public int a() {
        // The item count comes from the same array bindShape indexes, which keeps every bound
        // index in range.
        return ShapeCropActivity.Companion.getShapes().length;
    }

    @Override
    public RecyclerView.x a(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    @Override
    public void a(RecyclerView.x holder, int position) {
        bindShape((ShapeAdapter.ShapeViewHolder) holder, position);
    }

    public final class ShapeViewHolder extends RecyclerView.x implements View.OnClickListener {
        private final ImageView imageView;
        private final FrameLayout frameLayout;

        public final ImageView getImageView() {
            return this.imageView;
        }

        /**
         * showActiveBackground and showInactiveBackground only swap the frame's background;
         * nothing in this class decides which holder is active.
         */
        public final void showActiveBackground() {
            this.frameLayout.setBackground(ShapeAdapter.this.context.getResources().getDrawable(R.drawable.blank_active_meme));
        }

        public final void showInactiveBackground() {
            this.frameLayout.setBackground(ShapeAdapter.this.context.getResources().getDrawable(R.drawable.blank_inactive_bg));
        }

        @Override
        public void onClick(View v) {
            // A click is passed on to the RecyclerView with the holder's own index, not handled
            // here.
            ShapeAdapter.this.recyclerView.d(this.e());
        }

        public ShapeViewHolder(View itemView) {
            super(itemView);
            g.b(itemView, "itemView");
            View v1 = itemView.findViewById(R.id.image_shapes);
            g.a(v1, "itemView.findViewById(R.id.image_shapes)");
            this.imageView = (ImageView) v1;
            v1 = itemView.findViewById(R.id.fl_item);
            g.a(v1, "itemView.findViewById(R.id.fl_item)");
            this.frameLayout = (FrameLayout) v1;
            // The whole item view is the click target, not just the image.
            itemView.setOnClickListener((View.OnClickListener) this);
        }
    }
}
