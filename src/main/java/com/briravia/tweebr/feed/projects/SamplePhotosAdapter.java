/*
 * Shows a project's sample photos as image rows. Each image loads from its image key, with an
 * animated loader drawable as the thumbnail until the full image arrives. A tap goes to the
 * OnPhotoClickListener set through setOnPhotoClickListener, which receives the whole list and the
 * tapped position. That listener must be set before any row can be tapped.
 */
package com.briravia.tweebr.feed.projects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.photos.projects.ProjDetailsResponseModel;

import java.util.List;

public class SamplePhotosAdapter extends RecyclerView.Adapter<SamplePhotosAdapter.SamplePhotoViewHolder> {

    /**
     * Supplied by the caller and used for every Glide load.
     */
    private Context context;
    /**
     * Null until setOnPhotoClickListener runs, and onPhotoClicked calls it without a check, so it
     * must be set before the list is shown.
     */
    private OnPhotoClickListener listener;
    private List<ProjDetailsResponseModel.ProjDetailsData.SamplePhotos> photos;

    SamplePhotosAdapter(List<ProjDetailsResponseModel.ProjDetailsData.SamplePhotos> photos, Context context) {
        this.photos = photos;
        this.context = context;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public SamplePhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SamplePhotoViewHolder holder, int position) {
        bindPhoto(holder, position);
    }

    public void bindPhoto(final SamplePhotoViewHolder holder, int position) {
        // Reads the item through getAdapterPosition, which equals position at bind time.
        Glide.with(context).load(photos.get(holder.getAdapterPosition()).getImage_key())
                .thumbnail(Glide.with(context).load(Integer.valueOf(R.drawable.image_gif_loader_slider)))
                .into(holder.image);

        // Set again on every bind. The lambda reads the holder's adapter position when the tap
        // happens, not when the row was bound.
        holder.itemView.setOnClickListener(v -> onPhotoClicked(holder, v));
    }

    public SamplePhotoViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Every row is inflated from project_flow_pager, with no view types.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_flow_pager, parent, false);
        return new SamplePhotoViewHolder(view);
    }

    private void onPhotoClicked(SamplePhotoViewHolder holder, View view) {
        // Hands over the adapter's own list along with the index of the tapped row.
        listener.onPhotoClick(photos, holder.getAdapterPosition());
    }

    interface OnPhotoClickListener {
        void onPhotoClick(List<ProjDetailsResponseModel.ProjDetailsData.SamplePhotos> photos, int position);
    }

    class SamplePhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        SamplePhotoViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.cardImageView);
        }
    }

}
