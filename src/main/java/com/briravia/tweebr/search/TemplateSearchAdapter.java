/*
 * Feeds the search grid. The list starts as null, addItems appends each result page and announces
 * only the inserted range, and clear drops the list so a new search starts from nothing. Each cell
 * loads its thumbnail with Glide and, when tapped, passes its position and the whole list to the
 * ItemClickListener.
 */
package com.briravia.tweebr.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.search.TempSearchResponseModel;
import com.briravia.tweebr.util.TemplateUrls;

import java.util.List;

public class TemplateSearchAdapter extends RecyclerView.Adapter {

    public interface ItemClickListener {
        void onItemClick(int position,
                         List<TempSearchResponseModel.TempSearchData> templates);
    }

    private Context context;
    private ItemClickListener listener;
    /**
     * Null until the first page arrives and again after clear; the first page's list object is
     * kept, and later pages are appended to it.
     */
    private List<TempSearchResponseModel.TempSearchData> templates;

    TemplateSearchAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return templates != null ? templates.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The view type is ignored, so every cell uses the same layout.
        return inflateViewHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder creates only TemplateViewHolder instances.
        bindThumbnail((TemplateViewHolder) holder, position);
    }

    /**
     * With 20 items held and a page of 10 arriving, the list grows to 30 and positions 20 to 29
     * are reported as inserted.
     */
    void addItems(List<TempSearchResponseModel.TempSearchData> resultList) {
        if (templates != null) {
            templates.addAll(resultList);
        } else {
            templates = resultList;
        }
        // Starts at the first appended item and covers the size of the new page.
        notifyItemRangeInserted(templates.size() - resultList.size(), resultList.size());
    }

    /**
     * Notifies only when a list was held, so clearing an already empty grid triggers no redraw.
     */
    void clear() {
        if (templates != null) {
            templates = null;
            notifyDataSetChanged();
        }
    }

    class TemplateViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;

        TemplateViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image_item_template);
        }
    }

    public TemplateViewHolder inflateViewHolder(ViewGroup parent, int type) {
        return new TemplateViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_rv_search,
                        parent, false));
    }

    public void bindThumbnail(TemplateViewHolder holder, int position) {
        if (templates != null) {
            // The thumbnail URL goes through TemplateUrls.normalizeTemplateUrl; Glide shows the
            // loader GIF as a thumbnail while the full image loads.
            String url = TemplateUrls.normalizeTemplateUrl(
                    templates.get(position).getThumbnailImage());
            Glide.with(holder.thumbnail.getContext())
                    .load(url)
                    .thumbnail(Glide.with(holder.thumbnail.getContext()).load(
                            R.drawable.image_gif_loader))
                    .into(holder.thumbnail);
            // Each bind sets a new listener, which reads the holder's current position at click
            // time.
            holder.thumbnail.setOnClickListener(v -> onItemClick(holder, v));
        }
    }

    private void onItemClick(TemplateViewHolder holder, View v) {
        // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, while the item is
        // being removed or the data is changing, so such taps are ignored.
        if (holder.getAdapterPosition() >= 0) {
            listener.onItemClick(holder.getAdapterPosition(), templates);
        }
    }
}
