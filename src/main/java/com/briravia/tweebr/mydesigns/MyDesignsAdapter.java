/*
 * Drives the list of a user's designs, with offline saves taking the first positions and fetched
 * designs following them. Binding shows each row's name and thumbnail. Offline rows show a
 * progress bar, and fetched rows load their thumbnail through loadGif, which retries a failed load
 * once. A card tap records selectedPosition and hands both lists and the position to the listener,
 * and the rename and remove-selected methods then act on that recorded position, so they depend on
 * a tap having happened first. Every method that changes a list sends the matching notify call.
 */
package com.briravia.tweebr.mydesigns;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.briravia.tweebr.R;
import com.briravia.tweebr.Resources2;
import com.briravia.tweebr.database.OfflineSaveEntity;
import com.briravia.tweebr.network.MyDesignData;

import java.util.ArrayList;
import java.util.List;

public final class MyDesignsAdapter extends RecyclerView.Adapter<MyDesignsAdapter.DesignViewHolder> {

    private final OnDesignActionListener listener;
    /**
     * Offline and fetched designs share one position space: offline rows sit at 0 to
     * offlineDesigns.size()-1, and fetched rows follow them.
     */
    private ArrayList<MyDesignData> myDesigns;
    private ArrayList<OfflineSaveEntity> offlineDesigns;
    /**
     * The value -1 means no row has been tapped yet, and the rename and remove-selected methods do
     * nothing while it is negative.
     */
    private int selectedPosition;

    public MyDesignsAdapter(OnDesignActionListener onDesignActionListener) {
        this.listener = onDesignActionListener;
        this.myDesigns = new ArrayList<>();
        this.offlineDesigns = new ArrayList<>();
        this.selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return offlineDesigns.size() + myDesigns.size();
    }

    @Override
    public DesignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_my_designs, parent, false);
        return new DesignViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DesignViewHolder holder, int position) {

        // Example: with 2 offline and 3 fetched designs, position 3 reads myDesigns index 1. Both
        // branches set the progress bar's visibility because a holder can be reused for either
        // kind of row.
        if (position < offlineDesigns.size()) {
            holder.getNameTextView().setText(offlineDesigns.get(position).getTemplateName());
            Glide.with(holder.getImageView().getContext())
                    .load(offlineDesigns.get(position).getSmallThumb())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.getImageView());
            ((ProgressBar) holder.itemView.findViewById(Resources2.Ids.pb_item_offline)).setVisibility(View.VISIBLE);
        } else {
            holder.getNameTextView().setText(myDesigns.get(position - offlineDesigns.size()).getTemplateName());
            loadGif(holder, myDesigns.get(position - offlineDesigns.size()).getThumbnailImage());
            ((ProgressBar) holder.itemView.findViewById(Resources2.Ids.pb_item_offline)).setVisibility(View.GONE);
        }

        // The click handler reads getAdapterPosition at tap time rather than the bound position,
        // so it stays correct after inserts or removals above the row. A negative value means the
        // row has no current position, and the tap is ignored.
        holder.getCardView().setOnClickListener((View view) -> {
            if (holder.getAdapterPosition() >= 0) {
                selectedPosition = holder.getAdapterPosition();
                // The listener receives the adapter's own lists, so any change it makes to them
                // alters the adapter's data without a notify call.
                listener.onDesignClicked(offlineDesigns, myDesigns, holder.getAdapterPosition());
            }
        });
    }

    public final void addOfflineDesign(OfflineSaveEntity offlineSaveEntity) {
        // New offline saves go to the top of the list, at position 0.
        offlineDesigns.add(0, offlineSaveEntity);
        notifyItemInserted(0);
    }

    public final void addMyDesign(MyDesignData myDesignData) {
        myDesigns.add(0, myDesignData);
        // A new fetched design goes to myDesigns index 0, which sits just below the offline block;
        // with 2 offline rows, it is inserted at adapter position 2.
        notifyItemInserted(offlineDesigns.size());
    }

    /**
     * Uses selectedPosition directly as an offlineDesigns index, so it applies when the tapped row
     * is an offline one.
     */
    public final void renameOfflineDesign(String templateName) {
        if (selectedPosition >= 0) {
            offlineDesigns.get(selectedPosition).setTemplateName(templateName);
            notifyItemChanged(selectedPosition);
        }

    }

    /**
     * Converts the adapter position to a myDesigns index: with 2 offline rows, selected position 5
     * renames myDesigns index 3.
     */
    public final void renameMyDesign(String templateName) {
        if (selectedPosition >= 0) {
            myDesigns.get(selectedPosition - offlineDesigns.size()).setTemplateName(templateName);
            notifyItemChanged(selectedPosition);
        }
    }

    public final void appendMyDesigns(List<MyDesignData> listMyDesignsData) {
        // Example: with 2 offline and 3 fetched designs, appending 4 notifies a start of 2+7-4=5
        // and a count of 4.
        myDesigns.addAll(listMyDesignsData);
        // The list is already extended when the start index is worked out, so the new items are
        // taken off the notified start.
        notifyItemRangeInserted(offlineDesigns.size() + myDesigns.size() - listMyDesignsData.size(), listMyDesignsData.size());
    }

    /**
     * Matches rows by id and replaces the whole entity in place. Only the first match changes, and
     * nothing happens if no id matches.
     */
    public final void updateOfflineDesign(OfflineSaveEntity offlineSaveEntity) {
        for (int i = 0, size = offlineDesigns.size(); i < size; ++i) {
            final OfflineSaveEntity saveEntity = offlineDesigns.get(i);
            if (saveEntity.getId() == offlineSaveEntity.getId()) {
                offlineDesigns.set(i, offlineSaveEntity);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public final void appendOfflineDesigns(List<OfflineSaveEntity> list) {
        offlineDesigns.addAll(list);
        // The start index is taken after the add, so the added items are taken off it.
        notifyItemRangeInserted(offlineDesigns.size() - list.size(), list.size());
    }

    /**
     * Uses selectedPosition directly as an offlineDesigns index. onEmpty fires only when both
     * lists are empty after the removal.
     */
    public final void removeSelectedOfflineDesign() {
        if (selectedPosition >= 0) {
            offlineDesigns.remove(selectedPosition);
            notifyItemRemoved(selectedPosition);
            if (getItemCount() == 0)
                listener.onEmpty();
        }
    }

    public final void removeSelectedMyDesign() {
        if (selectedPosition >= 0) {
            // Subtracting the offline count turns the adapter position into a myDesigns index.
            myDesigns.remove(selectedPosition - offlineDesigns.size());
            notifyItemRemoved(selectedPosition);
            if (getItemCount() == 0)
                listener.onEmpty();
        }
    }


    /**
     * The loop breaks right after removing, so its size bound, taken before the removal, is never
     * used on the shortened list.
     */
    public final void removeOfflineDesignById(int id) {

        for (int i = 0, size = offlineDesigns.size(); i < size; ++i) {
            if (offlineDesigns.get(i).getId() == id) {
                offlineDesigns.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public final void removeMyDesignById(int id) {

        for (int i = 0, size = myDesigns.size(); i < size; ++i) {
            if (myDesigns.get(i).getId() == id) {
                myDesigns.remove(i);
                // The index is shifted by the offline count because fetched rows follow the
                // offline block. Unlike the remove-selected methods, removing by id never calls
                // onEmpty.
                notifyItemRemoved(offlineDesigns.size() + i);
                break;
            }
        }
    }

    private void loadGif(DesignViewHolder holder, String url) {
        loadGif(holder, url, true);
    }

    /**
     * Bind passes retry as true and the retry passes false, so a failed load is retried at most
     * once. The position captured here lets the retry check that the holder still shows the same
     * row.
     */
    private void loadGif(DesignViewHolder holder, String url, boolean retry) {
        final int position = holder.getAdapterPosition();

        Glide.with(holder.getImageView().getContext())
                .load(url)
                .placeholder(R.drawable.image_gif_loader)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the loaded drawable into the target
                        // itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Retry the load once on the main thread after a failure, if the holder
                        // still shows the same row. The failed request is cleared first, or Glide
                        // would restart it with this listener instead of the retry's.
                        if (retry) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                if (position >= 0 && holder.getAdapterPosition() == position) {
                                    Glide.with(holder.getImageView().getContext()).clear(holder.getImageView());
                                    loadGif(holder, url, false);
                                }
                            });
                        }
                        // Returning false lets Glide go on to show the error request set below.
                        return false;
                    }
                })
                .error(Glide.with(holder.getImageView().getContext()).load(R.drawable.image_gif_loader_slider))
                .into(holder.getImageView());

    }

    public final class DesignViewHolder extends RecyclerView.ViewHolder {

        private final CardView cardView;
        private final ImageView imageView;
        private final TextView nameTextView;

        public DesignViewHolder(View view) {
            super(view);
            this.cardView = view.findViewById(R.id.placeHolderCardView);
            this.imageView = view.findViewById(R.id.itemImageView);
            this.nameTextView = view.findViewById(R.id.itemNameTextView);
        }

        public final CardView getCardView() {
            return cardView;
        }

        public final ImageView getImageView() {
            return imageView;
        }

        public final TextView getNameTextView() {
            return nameTextView;
        }
    }

    /**
     * onEmpty comes from the remove-selected methods once the last row is gone, and
     * onDesignClicked comes on each tap that has a valid position.
     */
    public interface OnDesignActionListener {

        void onEmpty();

        void onDesignClicked(List<OfflineSaveEntity> offlineDesigns, List<MyDesignData> myDesigns, int position);
    }
}
