/*
 * Backs the notifications list with exactly one row, whose content comes from three fields set by
 * NotificationsActivity. Each setter stores its value and calls notifyDataSetChanged, so the row
 * is rebound with the current title, description and image. Binding attaches a card click listener
 * that calls the NotificationsView listener while the holder still has a position.
 */
package com.briravia.tweebr.notifications;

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

public class NotificationsAdapter extends RecyclerView.Adapter {
    private Context context;
    private String description;
    private String title;
    private String imageUrl;
    private NotificationsView listener;

    NotificationsAdapter(Context context, NotificationsView listener) {
        this.context = context;
        this.listener = listener;
    }

    private void onItemClicked(NotificationViewHolder holder, View view) {

        // getAdapterPosition returns -1 (NO_POSITION) when the holder has no current position, so
        // taps at that moment are ignored.
        if (holder.getAdapterPosition() >= 0) {
            listener.openNotificationTarget();
        }

    }

    @Override
    public int getItemCount() {
        // There is always one row, even without extras; that row then shows its layout's default
        // content.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((NotificationViewHolder) holder, position);
    }

    /**
     * Null fields are skipped rather than cleared, so a previously bound value stays on screen.
     */
    public void bindItem(NotificationViewHolder holder, int position) {

        if (title != null) {
            holder.titleView.setText(title);
        }

        if (description != null) {
            holder.descriptionView.setText(description);
        }

        if (imageUrl != null)
            Glide.with(holder.thumbView.getContext())
                .load(imageUrl)
                .into(holder.thumbView);

        // The listener is rebuilt on each bind, so it captures the holder being bound.
        holder.card.setOnClickListener(view -> NotificationsAdapter.this.onItemClicked(holder, view));

    }

    public void setTitle(String title) {
        this.title = title;
        notifyDataSetChanged();
    }

    public void setDescription(String description) {
        this.description = description;
        notifyDataSetChanged();
    }

    public NotificationViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the view itself.
        return new NotificationViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_rv_notif, parent, false));
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        notifyDataSetChanged();
    }

    /**
     * Looks up the four views once per holder, so bindItem does not search the layout again.
     */
    class NotificationViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView descriptionView;
        private ImageView thumbView;
        private CardView card;

        NotificationViewHolder(View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.cv_item);
            titleView = itemView.findViewById(R.id.text_item_title);
            descriptionView = itemView.findViewById(R.id.text_item_desc);
            thumbView = itemView.findViewById(R.id.image_item_thumb);

        }
    }

    /**
     * Implemented by NotificationsActivity. The callback takes no argument because the activity
     * reads the target from its own intent.
     */
    public interface NotificationsView {
        void openNotificationTarget();

    }
}
