/*
 * Backs the two-column template grid, which starts empty and grows page by page as addItems
 * appends each response's list. Every thumbnail loads through Glide with an animated placeholder.
 * A tap on a thumbnail reports its current adapter position and the whole item list to the
 * listener given at construction, and the fragment uses that to open the preview dialog.
 */
package com.briravia.tweebr.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.SliderTempResponseModel;
import com.briravia.tweebr.util.TemplateUrls;

import java.util.List;

public class SliderTempAdapter extends RecyclerView.Adapter {

    /**
     * Null until the first addItems call. After that, the first response's own list object is kept
     * and later pages are appended to it, so anyone who received it from a click also sees later
     * pages.
     */
    private List<SliderTempResponseModel.SliderTempData> items;
    private ItemClickListener clickListener;
    private Context context;

    public interface ItemClickListener {
        void onThumbSelected(
                int position,
                List<SliderTempResponseModel.SliderTempData> items
        );
    }

    SliderTempAdapter(Context cx, ItemClickListener listener) {
        this.context = cx;
        this.clickListener = listener;
    }

    /**
     * getAdapterPosition is negative while the holder is being removed or its data awaits a
     * layout, so taps in that state are dropped.
     */
    private void onThumbClick(ThumbHolder holder, View view) {
        if (holder.getAdapterPosition() >= 0)
            clickListener.onThumbSelected(holder.getAdapterPosition(), items);
    }

    @Override
    public int getItemCount() {
        // Reports zero before any page has arrived.
        return items != null ? items.size() : 0;
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        return createThumbHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        bindThumb((ThumbHolder) holder, position);
    }

    public void bindThumb(final ThumbHolder holder, int position) {

        if (items != null) {

            Glide.with(holder.thumbnail.getContext())
                    .load(TemplateUrls.normalizeTemplateUrl(items.get(position).getThumbnailImage()))
                    .thumbnail(Glide.with(holder.thumbnail.getContext()).load(Integer.valueOf(R.drawable.image_gif_loader)))
                    .into(holder.thumbnail);

            // The click listener is replaced on each bind, and the position is read when the tap
            // happens rather than captured here, so a recycled holder reports its current item.
            holder.thumbnail.setOnClickListener(view -> onThumbClick(holder, view));

        }

    }

    public void addItems(SliderTempResponseModel response) {
        if (items != null) {
            // Later pages are appended to the list taken from the first response, so earlier items
            // keep their positions.
            items.addAll(response.getList());
        } else {
            items = response.getList();
        }

        // This is a full refresh rather than a range insert, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public ThumbHolder createThumbHolder(ViewGroup parent, int vt) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_rv_slider_temp, parent, false);
        return new ThumbHolder(root);
    }

    class ThumbHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;

        ThumbHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.image_item_template);
        }
    }

}
