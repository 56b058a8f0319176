/*
 * Shows a scrolling set of preview images, one for each file in the given list. onCreateViewHolder
 * inflates the item layout, and PreviewHolder looks up its ImageView once per holder.
 * onBindViewHolder then has Glide load that file's large image into the view. The adapter keeps a
 * reference to the caller's list rather than a copy, so the list's current size is the item count.
 */
package com.briravia.tweebr.feed.recent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;
import com.briravia.tweebr.network.NewFeedResponse;

import java.util.List;

public final class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewHolder> {

    
   
    private final Context context;

    
    private final List<NewFeedResponse.NewFeedData.File> items;

    public PreviewAdapter( Context context,  List<NewFeedResponse.NewFeedData.File> list){
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public PreviewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_dialog_preview, parent, false);
        return new PreviewHolder(inflate);
    }
    @Override
    public void onBindViewHolder( PreviewHolder holder, int position) {
        // The URL is the tweebr.cdn system property, or the built-in default when it is unset,
        // followed by "big/" and the file key. Glide loads it asynchronously and replaces whatever
        // image the recycled holder last showed.
        Glide.with(holder.getImage().getContext()).load(System.getProperty("tweebr.cdn", "https://cdn.example/") + "big/" + this.items.get(position).getKey()).into(holder.getImage());
    }

    public final class PreviewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;

        public PreviewHolder( View view) {
            super(view);
            View findViewById = view.findViewById(R.id.image_item_preview);
            // The cast assumes item_dialog_preview has an ImageView with this id; a different view
            // type would fail here when the holder is created.
            this.image = (ImageView) findViewById;
        }

        public final ImageView getImage() {
            return this.image;
        }
    }
}
