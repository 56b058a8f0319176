/*
 * Shows a growing grid of design thumbnails loaded through Glide and reports taps to a callback
 * given at construction. The item list starts null. appendData either stores the first page's list
 * as it is or adds later pages onto that same list, then notifies only the inserted range.
 * onCreateViewHolder and onBindViewHolder only delegate to createDesignHolder and bindDesign. Each
 * bind attaches a DesignClickListener, which reaches the private callback through getCallback.
 */
package com.briravia.tweebr.whatsnew.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.whatsnew.WhatsNewDesResponseModel;
import com.briravia.tweebr.util.TemplateUrls;

import java.util.List;

public final class DesignAdapter extends RecyclerView.Adapter<DesignAdapter.DesignViewHolder> {
    /**
     * Receives the whole item list and the tapped adapter position, so the receiver can open any
     * item, not only the tapped one.
     */
    private final Function2<List<? extends WhatsNewDesResponseModel.WhatsNewDesData>, Integer, Unit> callback;
    /**
     * Stays null until the first appendData. Until then getItemCount reports 0 and bindDesign does
     * nothing.
     */
    private List<WhatsNewDesResponseModel.WhatsNewDesData> items;

    public final class DesignViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;

        public DesignViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.image_item_design);
        }

        public final ImageView getThumbnail() {
            return this.thumbnail;
        }
    }

    public DesignAdapter(Function2<? super List<? extends WhatsNewDesResponseModel.WhatsNewDesData>, ? super Integer, Unit> callback) {
        // The double cast narrows the wildcard-bounded parameter to the field's type. It is
        // unchecked, but the callback is only ever called with a list and an Integer.
        this.callback = (Function2<List<? extends WhatsNewDesResponseModel.WhatsNewDesData>, Integer, Unit>) (Function2) callback;
    }

    // Lets the click listener reach the private callback.
    public static final Function2 getCallback(DesignAdapter adapter) {
        return adapter.callback;
    }

    @Override
    public int getItemCount() {
        List<WhatsNewDesResponseModel.WhatsNewDesData> list = this.items;
        return list != null ? list.size() : 0;
    }

    public DesignViewHolder createDesignHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_whats_new_design, parent, false);
        return new DesignViewHolder(view);
    }

    public void bindDesign(DesignViewHolder holder, int position) {
        List<WhatsNewDesResponseModel.WhatsNewDesData> list = this.items;
        // The URL is normalized first. The animated loader is shown both as the placeholder and as
        // a thumbnail request, and DiskCacheStrategy.ALL caches both the source and the
        // transformed image.
        if (list != null) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(holder.getThumbnail().getContext())
                    .load(TemplateUrls.normalizeTemplateUrl(list.get(position).getThumbnailImage())).placeholder(R.drawable.image_gif_loader))
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .thumbnail(Glide.with(holder.getThumbnail().getContext()).load(Integer.valueOf(R.drawable.image_gif_loader)))
                    .into(holder.getThumbnail());
            // Each bind replaces the previous listener, so a recycled holder never keeps a stale
            // one.
            holder.getThumbnail().setOnClickListener(new DesignClickListener(list, this, holder, position));
        }
    }

    @Override
    public DesignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDesignHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DesignViewHolder holder, int position) {
        bindDesign(holder, position);
    }

    public final void appendData(WhatsNewDesResponseModel whatsNewDesResponseModel) {
        if (this.items == null) {
            this.items = whatsNewDesResponseModel.getListWhatsNewDesData();
        } else {
            List<WhatsNewDesResponseModel.WhatsNewDesData> list = this.items;
            if (list != null) {
                list.addAll(whatsNewDesResponseModel.getListWhatsNewDesData());
            }
        }
        // The start index is the size after adding minus the page size. For example, 10 existing
        // items plus a page of 5 gives 15 - 5 = 10 with count 5. On the first page the list is the
        // page itself, so the start is 0.
        notifyItemRangeInserted(this.items.size() - whatsNewDesResponseModel.getListWhatsNewDesData().size(), whatsNewDesResponseModel.getListWhatsNewDesData().size());
    }
}
