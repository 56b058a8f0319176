/*
 * Shows closed projects as cards in a RecyclerView and hands a tapped card's winner list to an
 * OnWinnersClickListener. Batches arrive through addProjects, which appends to the held list and
 * announces the inserted range. RecyclerView's create and bind callbacks then forward to
 * inflateViewHolder and bindHolder. Each card takes its preview from the first winner's key on a
 * base read from the tweebr.cdn system property, and its ended-ago line takes a unit translated by
 * translateTimeUnit. Until the first batch the list is null and the adapter reports zero items.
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
import com.bumptech.glide.request.RequestOptions;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.photos.projects.ClosedCampResponseModel;

import java.util.List;

public class ClosedProjectAdapter extends RecyclerView.Adapter<ClosedProjectAdapter.ClosedProjectViewHolder> {

    private Context context;
    /**
     * Null until the first addProjects call; after that it is the caller's first list itself, with
     * later batches appended into it.
     */
    private List<ClosedCampResponseModel.ClosedCampData> projects;
    private OnWinnersClickListener listener;

    public ClosedProjectAdapter(Context context, OnWinnersClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Translate the time unit since the project closed into the app's locale
     *
     * @param unit second(s) | minute(s) | hour(s) | day(s) | month(s) | year(s)
     * @return translated unit, or the given unit if it is not known
     */
    private String translateTimeUnit(String unit) {
        // The unit must not be null, because a switch on a null String throws
        // NullPointerException; any other unmatched text falls to the default and is shown
        // unchanged. For example, ago 3 with unit "days" gives the card text: the ended string, 3,
        // the translated days string and the ago string, joined by spaces.
        switch (unit) {
            case "second":
                return context.getResources().getString(R.string.second);
            case "seconds":
                return context.getResources().getString(R.string.seconds);
            case "minute":
                return context.getResources().getString(R.string.minute);
            case "minutes":
                return context.getResources().getString(R.string.minutes);
            case "hour":
                return context.getResources().getString(R.string.hour);
            case "hours":
                return context.getResources().getString(R.string.hours);
            case "day":
                return context.getResources().getString(R.string.day);
            case "days":
                return context.getResources().getString(R.string.days);
            case "month":
                return context.getResources().getString(R.string.month);
            case "months":
                return context.getResources().getString(R.string.months);
            case "year":
                return context.getResources().getString(R.string.year);
            case "years":
                return context.getResources().getString(R.string.years);
            default:
                return unit;
        }
    }

    /**
     * Runs from the card's click listener and uses the holder's current position rather than the
     * one it was bound at.
     */
    private void onItemClick(ClosedProjectViewHolder holder, View view) {
        // Passes the winner list of the item at holder.getAdapterPosition(). A negative value is ignored.
        if (holder.getAdapterPosition() >= 0) listener.onClick(projects.get(holder.getAdapterPosition()).getList());
    }

    @Override
    public int getItemCount() {
        if (projects != null) return projects.size();
        else return 0;
    }

    @Override
    public ClosedProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ClosedProjectViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindHolder(ClosedProjectViewHolder holder, int position) {
        if (projects != null) {

            // With winners, the preview is the first winner's image, loaded from the base plus
            // "t/" and that winner's key, with the loader animation shown until it arrives.
            if (projects.get(position).getList().size() > 0) {
                Glide.with(holder.thumbnail.getContext())
                        .load(System.getProperty("tweebr.cdn", "https://cdn.example/") + "t/" + projects.get(position).getList().get(0).getKey())
                        .thumbnail(Glide.with(context).load(R.drawable.image_gif_loader_slider))
                        .into(holder.thumbnail);

            } else {
                // With no winners, clearing cancels any load still pending for this recycled view,
                // and removing the drawable keeps the previous project's image off this card.
                Glide.with(holder.thumbnail.getContext()).clear(holder.thumbnail);
                holder.thumbnail.setImageDrawable(null);
            }

            holder.rewardsText.setText("" + projects.get(position).getRewardAmount());

            Glide.with(holder.logo.getContext())
                    .load(projects.get(position).getCompanyLogo())
                    .apply(new RequestOptions().circleCrop())
                    .into(holder.logo);

            holder.projectNameText.setText(projects.get(position).getTitle());

            //Ended <n> <unit> ago
            holder.timeText.setText(context.getResources().getString(R.string.ended) +
                    " " + projects.get(position).getClosedAgo().getAgo() +
                    " " + translateTimeUnit(projects.get(position).getClosedAgo().getTime_unit()) +
                    " " + context.getResources().getString(R.string.ago));

            // Set on every bind because holders are reused; the lambda captures only the holder,
            // so onItemClick reads the position when the card is tapped.
            holder.card.setOnClickListener(view -> onItemClick(holder, view));
        }
    }

    /**
     * An empty batch notifies an empty range at the end; a null batch throws before any
     * notification.
     */
    public void addProjects(List<ClosedCampResponseModel.ClosedCampData> projResponse) {
        if (projects != null) {
            projects.addAll(projResponse);
        } else {
            projects = projResponse;
        }
        // Arguments are the first new position and the batch size. With 10 held and 5 added, this
        // is (10, 5).
        notifyItemRangeInserted(projects.size() - projResponse.size(), projResponse.size());
    }

    public ClosedProjectAdapter.ClosedProjectViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ClosedProjectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_winners,
                parent, false));
    }

    /**
     * Looks up the card's views once per inflated row, so each bind only sets their content.
     */
    public class ClosedProjectViewHolder extends RecyclerView.ViewHolder {

        private CardView card;
        private ImageView thumbnail, logo;
        private TextView rewardsText, projectNameText, timeText;

        public ClosedProjectViewHolder(View v) {
            super(v);
            card = v.findViewById(R.id.cv_item);
            rewardsText = v.findViewById(R.id.text_item_rewards);
            thumbnail = v.findViewById(R.id.image_item_thumb);
            logo = v.findViewById(R.id.image_item_logo);
            projectNameText = v.findViewById(R.id.text_item_proj_name);
            timeText = v.findViewById(R.id.text_item_time);
        }
    }

    /**
     * Receives the full winner list of the tapped closed project, which may be empty.
     */
    public interface OnWinnersClickListener {
        void onClick(List<ClosedCampResponseModel.WinnerData> winners);
    }
}
