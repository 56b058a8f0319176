/*
 * Adapter that shows each SamplePhotos entry as a single image loaded from its big URL, inflating
 * item_rv_preview for each row. It keeps the list passed to its constructor, not a copy, so the
 * row count and bindings follow whatever that list holds. It has no click handling.
 */
package com.briravia.tweebr.feed.projects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.photos.projects.ProjDetailsResponseModel;

import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder> {

    /**
     * Held by reference. getItemCount reads its size directly, so the list must not be null.
     */
    private List<ProjDetailsResponseModel.ProjDetailsData.SamplePhotos> photos;

    PreviewAdapter(List<ProjDetailsResponseModel.ProjDetailsData.SamplePhotos> photos) {
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PreviewViewHolder holder, int position) {
        bindPreview(holder, position);
    }

    public void bindPreview(PreviewAdapter.PreviewViewHolder holder, int position) {
        // Glide is tied to the ImageView's own context. Rebinding a reused holder replaces the
        // earlier request on that same ImageView.
        Glide.with(holder.image.getContext()).load(photos.get(position).getBig_url()).into(holder.image);
    }

    public PreviewAdapter.PreviewViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_preview, parent, false);
        return new PreviewAdapter.PreviewViewHolder(view);
    }

    /**
     * Looks up the image view once per inflated row, so binding does not search the layout again.
     */
    class PreviewViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        PreviewViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.image_item_preview);
        }
    }
}
