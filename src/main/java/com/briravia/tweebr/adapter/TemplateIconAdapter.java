/*
 * Shows seven template-type tiles, each an icon drawable loaded through Glide with a label. Both
 * come from two parallel resource arrays, read by the holder's adapter position. Only the first
 * three tiles respond to taps, passing their label resource id and a fixed item count to the
 * listener from the constructor.
 */
package com.briravia.tweebr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;

public class TemplateIconAdapter extends RecyclerView.Adapter<TemplateIconAdapter.TemplateIconViewHolder> {

    private Context context;
    private OnTemplateIconClickListener listener;

    private int[] iconResIds = {
            R.drawable.template_meme_icon, R.drawable.template_stickers_icon, R.drawable.template_quotes_icon,
            R.drawable.template_gif_grey, R.drawable.template_videos_grey, R.drawable.template_collage_icon,
            R.drawable.template_presentation_grey
    };
    private int[] labelResIds = {
            R.string.memes, R.string.stickers, R.string.quotes, R.string.gif,
            R.string.video, R.string.collage, R.string.presentation
    };
    /**
     * Read only for positions 0 to 2 on click. For example, position 1 yields R.string.stickers
     * with 20.
     */
    private int[] itemCounts = {12, 20, 11, 0, 0, 0};

    public TemplateIconAdapter(Context context, OnTemplateIconClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public TemplateIconViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createIconHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(final TemplateIconViewHolder templateIconViewHolder, int i) {
        bindIcon(templateIconViewHolder, i);
    }

    @Override
    public int getItemCount() {
        return iconResIds.length;
    }

    /**
     * Binds by holder.getAdapterPosition() rather than by position; both arrays are read at that index.
     */
    public void bindIcon(final TemplateIconViewHolder holder, int position) {
        // Icon
        Glide.with(context)
                .load(context.getResources().getDrawable(iconResIds[holder.getAdapterPosition()]))
                .into(holder.iconView);

        // The label resource is turned into text here, while clicks pass the raw resource id
        // instead.
        holder.nameView.setText(context.getResources().getString(labelResIds[holder.getAdapterPosition()]));
        holder.itemView.setOnClickListener(view -> onIconClick(holder, view));
    }

    public TemplateIconViewHolder createIconHolder(ViewGroup viewGroup, int i) {
        return new TemplateIconViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rv_template_icons, viewGroup, false)
        );
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder from one
        // position at another, and each tile is inflated separately.
        return position;
    }

    /**
     * The listener is called without a null check, so the constructor must receive a non-null one.
     */
    private void onIconClick(TemplateIconViewHolder holder, View v) {
        // Only the first three entries are selectable
        if (holder.getAdapterPosition() < 3) {
            listener.onIconSelected(labelResIds[holder.getAdapterPosition()], itemCounts[holder.getAdapterPosition()]);
        }
    }

    public interface OnTemplateIconClickListener {
        /**
         * itemCount is the matching entry of itemCounts, for example 12 with the memes label.
         */
        void onIconSelected(int labelResId, int itemCount);
    }


    public class TemplateIconViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameView;

        public TemplateIconViewHolder(View v) {
            super(v);
            iconView = v.findViewById(R.id.image_icon);
            nameView = v.findViewById(R.id.text_name);
        }
    }
}
