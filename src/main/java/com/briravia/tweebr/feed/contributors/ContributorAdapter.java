/*
 * Shows contributor cards in a RecyclerView with an avatar, name, location, follower count and
 * share count, and reports a tap as that contributor's id. The list starts as null, grows through
 * addContributors as pages arrive, and is dropped by clear; while it is null the adapter reports
 * no items. View holders are inflated from the item layout with the adapter's context, and binding
 * reads the item at the bound position.
 */
package com.briravia.tweebr.feed.contributors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.photos.ContListResponseModel;

import java.util.List;

public class ContributorAdapter extends RecyclerView.Adapter {

    public interface ItemClickListener {
        void onClick(int id);
    }

    /**
     * Null until the first addContributors call and again after clear. The first list passed in
     * becomes the backing list, and later pages are appended to it.
     */
    private List<ContListResponseModel.ContListData> contributors;
    private Context context;
    private ItemClickListener listener;

    ContributorAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Uses the holder's current position rather than the position captured at bind time. A
     * negative position, such as while the item is being removed, is ignored.
     */
    private void onItemClick(ContributorViewHolder holder, View v) {
        if (holder.getAdapterPosition() >= 0) {
            listener.onClick(contributors.get(holder.getAdapterPosition()).getId());
        }
    }

    @Override
    public int getItemCount() {
        return contributors != null ? contributors.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ContributorViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindViewHolder(ContributorViewHolder holder, int position) {
        if (contributors != null) {
            // Loads the profile image cropped to a circle and shows the default profile drawable
            // as a thumbnail until it arrives.
            com.bumptech.glide.Glide.with( holder.avatarImage.getContext()).
                    load(contributors.get(position).getProfileImage())
                    .apply(new RequestOptions().circleCrop())
                    .thumbnail(com.bumptech.glide.Glide.with( holder.avatarImage.getContext())
                            .load(R.drawable.image_profile_default)).into(holder.avatarImage);

            // The full name is shown only when both parts are present; otherwise the username is
            // shown.
            if (contributors.get(position).getFirstName() != null && contributors.get(position).getLastName() != null) {
                holder.nameText.setText(contributors.get(position).getFirstName() + " " + contributors.get(position).getLastName());
            } else {
                holder.nameText.setText(contributors.get(position).getUserName());
            }
            // A missing city leaves an empty value after the colon.
            holder.locationText.setText(context.getResources().getString(R.string.location) + ": " + (contributors.get(position).getCity() != null ? contributors.get(position).getCity() : ""));
            holder.followersText.setText(contributors.get(position).getTotalFollowers() + " " + context.getResources().getString(R.string.followers));
            holder.sharedText.setText(contributors.get(position).getTotalShared() + " " + context.getResources().getString(R.string.shared));

            // Set on every bind, so a tap reads the holder's position at the moment of the tap.
            holder.cardView.setOnClickListener(v -> onItemClick(holder, v));
        }
    }

    /**
     * Notifies only the newly added range. For example, with 10 items held and 10 added, the size
     * becomes 20 and the insert starts at 20 - 10 = 10 with a count of 10. For the first page the
     * start is 0.
     */
    public void addContributors(List<ContListResponseModel.ContListData> contributors) {
        if (this.contributors != null) {
            this.contributors.addAll(contributors);
        } else {
            this.contributors = contributors;
        }
        notifyItemRangeInserted(this.contributors.size() - contributors.size(), contributors.size());
    }

    public ContributorViewHolder createHolder(ViewGroup parent, int type) {

        return new ContributorViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_contributors, parent, false));
    }

    /**
     * Drops the list, so getItemCount returns 0 and every row is redrawn; the next addContributors
     * call starts a new backing list.
     */
    public void clear() {
        this.contributors = null;
        notifyDataSetChanged();
    }

    class ContributorViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private ImageView avatarImage;
        private TextView nameText;
        private TextView locationText;
        private TextView followersText;
        private TextView sharedText;

        ContributorViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.cv_item_cont_list);
            avatarImage = view.findViewById(R.id.image_item_profile);
            nameText = view.findViewById(R.id.text_item_name);
            locationText = view.findViewById(R.id.text_item_location);
            followersText = view.findViewById(R.id.text_item_follower);
            sharedText = view.findViewById(R.id.text_item_shared);
        }
    }
}
