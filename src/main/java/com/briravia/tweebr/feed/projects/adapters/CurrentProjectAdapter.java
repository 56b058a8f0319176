/*
 * Shows current projects as cards in a RecyclerView and reports the id of a tapped card to an
 * OnCurrentProjectClickListener. addProjects appends a batch and announces the inserted range.
 * clear drops the whole list and asks for a full redraw, after which the adapter reports zero
 * items until the next batch. RecyclerView's create and bind callbacks forward to
 * inflateViewHolder and bindHolder, which fill each card with a thumbnail, title, photo count,
 * reward and days left.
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
import com.briravia.tweebr.model.photos.projects.CurrentProjResponseModel;

import java.util.List;

public class CurrentProjectAdapter extends RecyclerView.Adapter<CurrentProjectAdapter.CurrentProjectViewHolder> {

    private Context context;
    /**
     * Null before the first batch and after clear; otherwise it is the first batch's list itself,
     * grown by later batches.
     */
    private List<CurrentProjResponseModel.CurrentProjData> projects;
    private OnCurrentProjectClickListener listener;

    public CurrentProjectAdapter(Context context, OnCurrentProjectClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Called from the card listener, so the position is resolved when the card is tapped and
     * follows any shift since the bind.
     */
    private void onItemClick(CurrentProjectViewHolder holder, View view) {
        // Passes the id of the item at holder.getAdapterPosition(). A negative value is ignored so no click reaches
        // the listener.
        if (holder.getAdapterPosition() >= 0) listener.onProjectClick(projects.get(holder.getAdapterPosition()).getId());
    }

    @Override
    public int getItemCount() {
        if (projects != null) return projects.size();
        else return 0;
    }

    @Override
    public CurrentProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CurrentProjectViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindHolder(CurrentProjectViewHolder holder, int position) {
        // Skips binding while the list is null, which getItemCount already prevents by reporting
        // zero.
        if (projects != null) {
            Glide.with(holder.thumbnail.getContext())
                    .load(projects.get(position).getThumbnail())
                    .thumbnail(Glide.with(context).load(R.drawable.image_gif_loader_slider))
                    .into(holder.thumbnail);

            holder.titleText.setText(projects.get(position).getTitle());
            // Numbers are joined with localized labels; for example, a count of 12 shows as 12, a
            // space and the photos string.
            holder.photosText.setText(projects.get(position).getSubCount() + " " + context.getResources()
                    .getString(R.string.photos));
            // The rupee sign follows the amount directly, so 500 shows as 500₹ followed by a space
            // and the rewards string.
            holder.rewardsText.setText(projects.get(position).getRewardAmount() + "₹ " + context.getResources()
                    .getString(R.string.rewards));
            holder.daysLeftText.setText(projects.get(position).getRemainingDays() + " " + context.getResources()
                    .getString(R.string.days_left));

            // Set on every bind since holders are reused across rows.
            holder.card.setOnClickListener(view -> onItemClick(holder, view));
        }
    }

    /**
     * An empty batch still notifies a zero-length range; a null batch throws a
     * NullPointerException before any notification.
     */
    public void addProjects(List<CurrentProjResponseModel.CurrentProjData> projResponse) {
        if (projects != null) {
            projects.addAll(projResponse);
        } else {
            projects = projResponse;
        }
        // Arguments are the first new position and the batch size. With 10 held and 5 added, this
        // is (10, 5).
        notifyItemRangeInserted(projects.size() - projResponse.size(), projResponse.size());
    }

    public CurrentProjectAdapter.CurrentProjectViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new CurrentProjectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_current, parent, false));
    }

    /**
     * After this, the next addProjects adopts its batch as the new list rather than appending to
     * it.
     */
    public void clear() {
        projects = null;
        notifyDataSetChanged();
    }

    class CurrentProjectViewHolder extends RecyclerView.ViewHolder {

        private CardView card;
        private ImageView thumbnail;
        private TextView titleText, photosText, rewardsText, daysLeftText;

        CurrentProjectViewHolder(View view) {
            super(view);
            card = view.findViewById(R.id.cv_item_current);
            thumbnail = view.findViewById(R.id.image_item_thumb);
            titleText = view.findViewById(R.id.text_item_title);
            photosText = view.findViewById(R.id.text_item_photos);
            rewardsText = view.findViewById(R.id.text_item_rewards);
            daysLeftText = view.findViewById(R.id.text_item_left);
        }
    }

    public interface OnCurrentProjectClickListener {
        void onProjectClick(int id);
    }
}
