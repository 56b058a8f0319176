/*
 * Lists entries with a name, a reformatted start date, a location, a bookmark badge and a Glide
 * thumbnail. A tap on the thumbnail reports the entry's id, trans id, position and bookmark flag
 * to a WhatsNewBookmarkListener, but only while clickEnabled is true. Pages arrive through
 * appendData, which works like DesignAdapter's. setBookmarked changes one entry's flag and redraws
 * all rows.
 */
package com.briravia.tweebr.whatsnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.whatsnew.WhatsNewResponseModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class WhatsNewAdapter extends RecyclerView.Adapter<WhatsNewAdapter.WhatsNewViewHolder> {

    /**
     * Used by createItemHolder to inflate rows, instead of the parent's context.
     */
    private Context context;
    private List<WhatsNewResponseModel.WhatsNewData> items;
    /**
     * Set through setClickEnabled. While it is false, thumbnail taps are ignored.
     */
    private boolean clickEnabled = true;
    private WhatsNewBookmarkListener listener;

    public WhatsNewAdapter(Context context, WhatsNewBookmarkListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int viewType) {
        // Returns the position itself as the view type. Every row therefore gets its own type and
        // holders are not shared between positions, although createItemHolder always inflates the
        // same layout.
        return viewType;
    }

    public void setBookmarked(int position, boolean isBookmarked) {
        if (this.items != null) {
            // The flag is stored as 1 or 0. notifyDataSetChanged rebinds every row, not just this
            // position.
            items.get(position).setIsBookmarked(isBookmarked ? 1 : 0);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public WhatsNewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull WhatsNewViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void appendData(WhatsNewResponseModel model) {
        if (items == null) {
            items = model.getListWhatsNewData();
        } else {
            items.addAll(model.getListWhatsNewData());
        }
        // Same range arithmetic as DesignAdapter: the new total minus the page size gives the
        // index of the first added row.
        notifyItemRangeInserted(items.size() - model.getListWhatsNewData().size(), model.getListWhatsNewData().size());
    }

    // Turns "yyyy-MM-dd" into "dd-MM-yyyy"; an unparsable value is returned unchanged.
    private String formatDate(final String strInputDate) {
        // A new pair of formatters is made on each call, using the device's default locale.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        DateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        try {
            return sdf2.format(sdf.parse(strInputDate));
        } catch (ParseException e) {
            e.printStackTrace();
            return strInputDate;
        }
    }

    public void bindItem(WhatsNewViewHolder holder, int position) {
        // Skips binding while there are no items.
        if (items != null && getItemCount() > 0) {

            holder.name.setText(items.get(position).getName());
            holder.date.setText(formatDate(items.get(position).getStartDate()));
            holder.location.setText(items.get(position).getLocation())  ;

            // Only the value 1 shows the badge. Any other value hides it with GONE, which also
            // frees its layout space.
            if (items.get(position).getIsBookmarked() == 1) {
                holder.bookmark.setVisibility(View.VISIBLE);
                holder.bookmark.setImageResource(R.drawable.ic_bookmark_add);
            } else {
                holder.bookmark.setVisibility(View.GONE);
            }

            // The slider loader is loaded as a thumbnail request, so it shows until the real image
            // arrives.
            Glide.with(holder.thumbnail.getContext())
                    .load(items.get(position).getThumbnail())
                    .thumbnail(Glide.with(holder.thumbnail.getContext()).load(R.drawable.image_gif_loader_slider))
                    .into(holder.thumbnail);

            holder.thumbnail.setOnClickListener(view -> {
                // The id, trans id and position are read from the holder's live adapter position.
                // A negative position, or clicks being disabled, suppresses the callback.
                if (holder.getAdapterPosition() >= 0 && clickEnabled) {
                    listener.onBookmarkChanged(items.get(holder.getAdapterPosition()).getId(), items.get(holder.getAdapterPosition()).getTransId(),
                            holder.getAdapterPosition(), items.get(position).getIsBookmarked());
                }
            });
        }
    }

    public void setClickEnabled(boolean enabled) {
        clickEnabled = enabled;
    }

    public WhatsNewViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // viewType is not used, so every row uses fragment_whats_new_item.
        return new WhatsNewViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_whats_new_item, parent, false));
    }

    class WhatsNewViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView name;
        private TextView date;
        private ImageView bookmark;
        private TextView location;

        WhatsNewViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.videoImageView);
            bookmark = itemView.findViewById(R.id.image_item_bookmark);
            name = itemView.findViewById(R.id.titleTextView);
            date = itemView.findViewById(R.id.sizeTextView);
            location = itemView.findViewById(R.id.text_celebrate_in);
        }
    }

    public interface WhatsNewBookmarkListener {
        /**
         * The second argument receives the entry's trans id, and isBookmarked is 1 or 0.
         */
        void onBookmarkChanged(int id, int categoryId, int position, int isBookmarked);
    }
}
