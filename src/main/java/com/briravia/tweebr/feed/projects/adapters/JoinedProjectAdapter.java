/*
 * Shows joined-project entries as cards in a RecyclerView, using the same row layout and view ids
 * as the current-project list. It reports a tapped card's id to an OnJoinedProjectClickListener.
 * addProjects appends a batch and announces the inserted range. clear drops the list and requests
 * a full redraw, so the adapter reports zero items until the next batch. The create and bind
 * callbacks forward to inflateViewHolder and bindHolder, and bindHolder wires the click handler
 * with the position it was bound at.
 */
package com.briravia.tweebr.feed.projects.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.photos.projects.JoinedResponseModel;

import java.util.List;

public class JoinedProjectAdapter extends RecyclerView.Adapter<JoinedProjectAdapter.JoinedProjectViewHolder> {

    private Context context;
    /**
     * Null before the first batch and after clear; otherwise it is the first batch's list itself,
     * with later batches appended.
     */
    private List<JoinedResponseModel.JoinedData> projects;
    private OnJoinedProjectClickListener listener;

    public JoinedProjectAdapter(Context context, OnJoinedProjectClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void onItemClick(JoinedProjectViewHolder holder, int position, View view) {
        // Reads the position captured when the row was bound, not holder.getAdapterPosition().
        // holder.getAdapterPosition() is only checked for being non-negative.
        if (holder.getAdapterPosition() >= 0) listener.onProjectClick(projects.get(position).getId());
    }

    @Override
    public int getItemCount() {
        if (projects != null) return projects.size();
        else return 0;
    }

    @Override
    public JoinedProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(JoinedProjectViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindHolder(JoinedProjectViewHolder holder, int position) {
        // Nothing is bound while the list is null; getItemCount reports zero then, so no bind is
        // requested.
        if (projects != null) {
            Glide.with(holder.thumbnail.getContext())
                    .load(projects.get(position).getThumbnail())
                    .thumbnail(Glide.with(context).load(R.drawable.image_gif_loader_slider))
                    .into(holder.thumbnail);

            holder.titleText.setText(projects.get(position).getTitle());
            holder.photosText.setText(projects.get(position).getSubCount() + " " + context.getResources()
                    .getString(R.string.photos));
            // The amount is followed directly by the rupee sign, so 250 reads 250₹ followed by a
            // space and the rewards string.
            holder.rewardsText.setText(projects.get(position).getRewardAmount() + "₹ " + context.getResources()
                    .getString(R.string.rewards));
            holder.daysLeftText.setText(projects.get(position).getRemainingDays() + " " + context.getResources()
                    .getString(R.string.days_left));

            // The lambda captures this bind's position and is replaced each time the holder is
            // rebound.
            holder.card.setOnClickListener(view -> onItemClick(holder, position, view));
        }
    }

    /**
     * An empty batch notifies a zero-length range at the end; a null batch throws before
     * notifying.
     */
    public void addProjects(List<JoinedResponseModel.JoinedData> projResponse) {
        if (projects != null) {
            projects.addAll(projResponse);
        } else {
            projects = projResponse;
        }
        // Arguments are the first new position and the batch size. With 10 held and 5 added, this
        // is (10, 5).
        notifyItemRangeInserted(projects.size() - projResponse.size(), projResponse.size());
    }

    public JoinedProjectAdapter.JoinedProjectViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same row layout as the current-project list, so the holder finds the same
        // view ids.
        return new JoinedProjectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_current, parent, false));
    }

    /**
     * The next addProjects then adopts its batch as the whole list.
     */
    public void clear() {
        projects = null;
        notifyDataSetChanged();
    }

    class JoinedProjectViewHolder extends RecyclerView.ViewHolder {

        private CardView card;
        private ImageView thumbnail;
        private TextView titleText, photosText, rewardsText, daysLeftText;

        JoinedProjectViewHolder(View view) {
            super(view);
            card = view.findViewById(R.id.cv_item_current);
            thumbnail = view.findViewById(R.id.image_item_thumb);
            titleText = view.findViewById(R.id.text_item_title);
            photosText = view.findViewById(R.id.text_item_photos);
            rewardsText = view.findViewById(R.id.text_item_rewards);
            daysLeftText = view.findViewById(R.id.text_item_left);
        }
    }

    public interface OnJoinedProjectClickListener {
        void onProjectClick(int id);
    }
}
