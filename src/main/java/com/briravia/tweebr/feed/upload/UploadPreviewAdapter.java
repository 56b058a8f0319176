/*
 * Shows a fixed list of AllContFilesData entries as images: the list is given once at
 * construction, and each bound row builds a URL from the entry key that Glide loads into the row's
 * ImageView.
 */
package com.briravia.tweebr.feed.upload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.photos.upload.AllContFilesResponseModel;

import java.util.List;

public class UploadPreviewAdapter extends RecyclerView.Adapter<UploadPreviewAdapter.UploadPreviewHolder> {

    /**
     * Must be non-null, since getItemCount reads its size directly; the adapter never replaces or
     * edits it.
     */
    private List<AllContFilesResponseModel.AllContFilesData> items;
    private Context context;

    class UploadPreviewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;

        UploadPreviewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image_item_preview);
        }
    }

    UploadPreviewAdapter(Context context, List<AllContFilesResponseModel.AllContFilesData> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public UploadPreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull UploadPreviewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(final UploadPreviewHolder holder, final int position) {
        // Uses the tweebr.media-cdn system property, or its built-in default, as the base, then
        // the big/ path and the entry key.
        String url = System.getProperty("tweebr.media-cdn", "https://media-cdn.example/") + "big/" + items.get(position).getKey();

        Glide.with(holder.thumbnail.getContext())
                .load(url)
                .into(holder.thumbnail);
    }

    public UploadPreviewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated from item_rv_preview without attaching, because the RecyclerView adds
        // them itself.
        return new UploadPreviewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_rv_preview, parent, false));
    }
}
