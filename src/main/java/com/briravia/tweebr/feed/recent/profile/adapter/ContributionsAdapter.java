/*
 * Shows contribution thumbnails in a list that grows one page at a time. appendItems adds fetched
 * ContFileData entries and tells the RecyclerView which range is new. bindHolder turns each
 * entry's key into an image URL that Glide loads. A tap passes the whole list and the tapped
 * position to the ContributionClickListener given at construction. Until the first append the list
 * is null and the adapter reports no items.
 */
package com.briravia.tweebr.feed.recent.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.photos.ContFileResponseModel;

import java.util.List;

public class ContributionsAdapter extends RecyclerView.Adapter<ContributionsAdapter.ContributionHolder> {

    /**
     * Stays null until the first appendItems call; after that it is the first list passed in, and
     * later appends extend that list in place.
     */
    private List<ContFileResponseModel.ContFileData> items;
    private Context context;
    private ContributionClickListener listener;

    class ContributionHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;

        ContributionHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image_item_template);
        }
    }

    /**
     * Receives the adapter's own item list reference along with the tapped index.
     */
    public interface ContributionClickListener {
        void onClick(List<ContFileResponseModel.ContFileData> items, int index);
    }

    public ContributionsAdapter(Context context, ContributionClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (items != null)
            return items.size();

        return 0;
    }

    @Override
    public ContributionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ContributionHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(final ContributionHolder holder, final int position) {
        if (items != null) {
            // The base URL comes from the tweebr.media-cdn system property, or its built-in
            // default, followed by the t/ path and the item key.
            String url = System.getProperty("tweebr.media-cdn", "https://media-cdn.example/") + "t/" + items.get(position).getKey();


            // The gif loader drawable is shown as a thumbnail request until the requested image
            // arrives.
            Glide.with(holder.thumbnail.getContext())
                    .load(url)
                    .thumbnail(Glide.with(holder.thumbnail.getContext())
                            .load(R.drawable.image_gif_loader))
                    .into(holder.thumbnail);

            holder.thumbnail.setOnClickListener(view -> {
                onItemClick(holder, view);
            });
        }
    }


    public void appendItems(List<ContFileResponseModel.ContFileData> newItems) {

        if (items != null) {
            items.addAll(newItems);
        } else {
            items = newItems;
        }

        // Example: with 10 items and 5 new ones, the list grows to 15 and the notified range
        // starts at 15 - 5 = 10 with a count of 5; on the first append it starts at 0.
        notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
    }


    public ContributionHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContributionHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_rv_recent_contributions, parent, false));
    }

    private void onItemClick(ContributionHolder holder, View v) {
        // The position is read at click time, not captured at bind time, because the holder can be
        // rebound or shifted; a negative value means the holder is no longer bound, so the click
        // is ignored.
        int position = holder.getAdapterPosition();
        if (position >= 0) {
            listener.onClick(items, position);
        }
    }
}
