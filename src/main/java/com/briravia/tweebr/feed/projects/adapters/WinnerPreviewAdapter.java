/*
 * Shows the winner entries of a closed project as preview rows in a RecyclerView. Each row has a
 * circular profile image, a large background image and the winner's full name. The list is
 * supplied once through the constructor and never replaced. The create and bind callbacks forward
 * to inflateViewHolder and bindHolder.
 */
package com.briravia.tweebr.feed.projects.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.photos.projects.ClosedCampResponseModel;

import java.util.List;

public class WinnerPreviewAdapter extends RecyclerView.Adapter<WinnerPreviewAdapter.WinnerPreviewViewHolder> {

    private Context context;

    /**
     * Must be non-null, since getItemCount reads its size without a check.
     */
    private List<ClosedCampResponseModel.WinnerData> winners;

    public WinnerPreviewAdapter(Context context, List<ClosedCampResponseModel.WinnerData> winnerPreviews) {
        this.context = context;
        winners = winnerPreviews;
    }

    @Override
    public int getItemCount() {
        return winners.size();
    }

    @Override
    public WinnerPreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(WinnerPreviewViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindHolder(WinnerPreviewViewHolder holder, int position) {

        //Set up thumbnails
        Glide.with(holder.profileImage.getContext())
                .load(winners.get(position).getProfileImage())
                .apply(new RequestOptions().circleCrop())
                .into(holder.profileImage);

        // The background is the large form of the winner's image: the tweebr.cdn base, or its
        // default when the property is unset, followed by "big/" and the key, with the loader
        // animation shown until it arrives.
        Glide.with(holder.backgroundImage.getContext())
                .load(System.getProperty("tweebr.cdn", "https://cdn.example/") + "big/" + winners.get(position).getKey())
                .thumbnail(Glide.with(context).load(R.drawable.image_gif_loader_slider))
                .into(holder.backgroundImage);

        // Joins first and last name with a space; a null part appears as the text null.
        holder.nameText.setText(winners.get(position).getFirstName() + " " + winners.get(position).getLastName());
    }

    public WinnerPreviewAdapter.WinnerPreviewViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new WinnerPreviewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_winner_preview, parent, false));
    }

    /**
     * Holds the three views, found once per inflated row.
     */
    class WinnerPreviewViewHolder extends RecyclerView.ViewHolder {

        private ImageView profileImage, backgroundImage;
        private TextView nameText;

        WinnerPreviewViewHolder(View view) {
            super(view);
            profileImage = view.findViewById(R.id.image_item_profile);
            backgroundImage = view.findViewById(R.id.image_item_thumb);
            nameText = view.findViewById(R.id.text_item_name);
        }
    }
}
