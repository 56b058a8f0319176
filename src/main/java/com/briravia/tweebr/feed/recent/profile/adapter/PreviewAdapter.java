/*
 * Displays a fixed list of ContFileData entries as images: the list is given once at construction,
 * and each bound row builds a URL from the entry key that Glide loads into the row's ImageView.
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

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewHolder> {

    /**
     * Set only by the constructor and must not be null, because getItemCount reads its size
     * directly.
     */
    private List<ContFileResponseModel.ContFileData> items;
    private Context context;

    class PreviewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;

        PreviewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image_item_preview);
        }
    }

    public PreviewAdapter(Context context, List<ContFileResponseModel.ContFileData> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(final PreviewHolder holder, final int position) {
        // Uses the tweebr.media-cdn system property, or its built-in default, as the base, then
        // the big/ path and the entry key.
        String url = System.getProperty("tweebr.media-cdn", "https://media-cdn.example/") + "big/" + items.get(position).getKey();

        Glide.with(holder.thumbnail.getContext())
                .load(url)
                .into(holder.thumbnail);
    }

    public PreviewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated from item_dialog_preview without attaching to the parent, because the
        // RecyclerView attaches them itself.
        return new PreviewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_dialog_preview, parent, false));
    }
}
