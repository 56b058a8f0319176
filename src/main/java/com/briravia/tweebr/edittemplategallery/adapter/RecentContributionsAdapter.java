/*
 * Shows photo thumbnails in a RecyclerView and passes the image path of a tapped photo to a
 * PhotoSelectListener. The list starts null, grows page by page through addPhotos, which notifies
 * only the inserted range, and clear empties it. RecyclerView's create and bind calls forward to
 * createItemHolder and bindItem, and each image's click goes through onItemClick.
 */
package com.briravia.tweebr.edittemplategallery.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.R;
import com.briravia.tweebr.model.edit.FilterPhotosResponseModel;

import java.util.List;

public class RecentContributionsAdapter extends RecyclerView.Adapter {

    private Context context;
    private PhotoSelectListener listener;

    /**
     * Null until the first addPhotos and again after clear, which gives an item count of 0. After
     * the first add it is the caller's own list object, so later appends also change that list.
     */
    private List<FilterPhotosResponseModel.FilterPhotosData> photos;

    public RecentContributionsAdapter(Context context, PhotoSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (photos != null)
            return photos.size();
        return 0;
    }

    public RecentContributionsAdapter.ContributionHolder createItemHolder(ViewGroup parent, int viewType) {
        return new RecentContributionsAdapter.ContributionHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_recent_contributions, parent, false));
    }

    public void bindItem(final RecentContributionsAdapter.ContributionHolder holder, int position) {
        if (photos != null) {
            Log.e("url", photos.get(position).getThumbnailPath());
            // The loader drawable is requested as a thumbnail, so it shows until the real photo
            // arrives.
            com.bumptech.glide.Glide.with(holder.imageView.getContext()).load(photos.get(position).getThumbnailPath()).thumbnail(com.bumptech.glide.Glide.with(holder.imageView.getContext()).load(R.drawable.image_gif_loader)).into(holder.imageView);

            holder.imageView.setOnClickListener(view -> {
                onItemClick(holder, view);
            });
        }
    }

    public void clear() {
        photos = null;
        notifyDataSetChanged();
    }

    public void addPhotos(List<FilterPhotosResponseModel.FilterPhotosData> photos) {
        if (this.photos != null) {
            this.photos.addAll(photos);
        } else {
            this.photos = photos;
        }
        // Example: 10 photos held plus 5 added gives size 15, so items 10 to 14 are announced as
        // inserted; with none held, 5 added gives start 0 and count 5.
        notifyItemRangeInserted(this.photos.size() - photos.size(), photos.size());
    }

    private void onItemClick(RecentContributionsAdapter.ContributionHolder holder, View view) {
        // A negative position means the row is being removed or is not yet laid out, so the tap is
        // dropped. The listener gets the full image path, not the thumbnail path used for display.
        if (holder.getAdapterPosition() >= 0) {
            listener.onPhotoSelected(photos.get(holder.getAdapterPosition()).getImagePath());
        }
    }

    class ContributionHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        ContributionHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_item_template);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecentContributionsAdapter.ContributionHolder)holder, position);
    }

    public interface PhotoSelectListener {
        void onPhotoSelected(String url);
    }
}
