/*
 * Shows a row of image previews drawn from two lists joined end to end: offline saves first, then
 * fetched designs. The item count is the sum of both sizes, and onBindViewHolder picks the source
 * list by comparing the position with the offline count. Every holder is inflated from one layout
 * and exposes only its image view.
 */
package com.briravia.tweebr.mydesigns;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravia.tweebr.R;
import com.briravia.tweebr.database.OfflineSaveEntity;
import com.briravia.tweebr.network.MyDesignData;

import java.util.List;

public final class DesignPreviewAdapter extends RecyclerView.Adapter<DesignPreviewAdapter.PreviewViewHolder> {

    /**
     * Both lists are held by reference, not copied. Positions 0 to offlineDesigns.size()-1 map to
     * this list, and the rest map to myDesigns.
     */
    private final List<OfflineSaveEntity> offlineDesigns;
    private final List<MyDesignData> myDesigns;

    public DesignPreviewAdapter(List<OfflineSaveEntity> listOfflineDesigns,
                                List<MyDesignData> list) {
        this.offlineDesigns = listOfflineDesigns;
        this.myDesigns = list;
    }

    @Override
    public int getItemCount() {
        return offlineDesigns.size() + myDesigns.size();
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_preview, parent, false);
        return new PreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PreviewViewHolder holder, int position) {
        // Offline thumbnails skip both Glide caches, so each bind reads the image from its source
        // again, while fetched designs use Glide's default caching. For example, with 3 offline
        // and 2 fetched designs, position 4 loads myDesigns index 1.
        if (position < offlineDesigns.size())
            Glide.with(holder.getImageView().getContext())
                    .load(offlineDesigns.get(position).getBigThumb())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.getImageView());
        else Glide.with(holder.getImageView().getContext())
                .load(myDesigns.get(position - offlineDesigns.size()).getDownloadImage())
                .into(holder.getImageView());

    }

    public final class PreviewViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.image_item_preview);
        }

        public final ImageView getImageView() {
            return imageView;
        }
    }
}
