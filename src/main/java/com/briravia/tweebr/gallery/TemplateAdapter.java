/*
 * A RecyclerView adapter for a paged grid of template thumbnails with an optional multi-select
 * mode. addItems adopts the first page's list, adds later pages to it, and notifies only the
 * inserted range. In selection mode each cell shows a checkbox that reflects its item's selected
 * flag. toggleSelection, selectAll and clearSelection change those flags on the items themselves,
 * and getSelectedItems reads them back in list order. Clicks are forwarded through
 * dispatchItemClick to the registered listener along with the whole list.
 */
package com.briravia.tweebr.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.TemplateListResponseModel;
import com.briravia.tweebr.model.TemplateListResponseModel.TemplateListData;
import com.briravia.tweebr.util.TemplateUrls;

import java.util.ArrayList;
import java.util.List;

class TemplateAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<TemplateListResponseModel.TemplateListData> items;
    private OnItemClickListener onItemClickListener;
    private RecyclerView recyclerView;
    /**
     * When true, every bound cell shows its checkbox. setSelectionMode rebinds all cells when this
     * changes.
     */
    private boolean selectionMode;

    TemplateAdapter(LayoutInflater inflater, Context context, RecyclerView recyclerView) {
        this.inflater = inflater;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        // onCreateViewHolder ignores the type.
        return position;
    }

    public TemplateViewHolder inflateHolder(ViewGroup parent, int viewType) {
        return new TemplateViewHolder(this.inflater.inflate(R.layout.item_rv_sticker_list, parent, false));
    }


    class TemplateViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private FrameLayout container;
        private CheckBox checkBox;

        TemplateViewHolder(View itemView) {
            super(itemView);

            this.thumbnail = (ImageView) itemView.findViewById(R.id.image_item_template);
            this.container = (FrameLayout) itemView.findViewById(R.id.ll_main);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }


    public void bindItem(TemplateViewHolder holder, int position) {
        // Nothing is bound before the first page has arrived.
        if (items == null) return;
        ((RequestBuilder) ((RequestBuilder) Glide.with(holder.thumbnail.getContext())
                .load(TemplateUrls.normalizeTemplateUrl(this.items.get(position).getThumbnailImage()))
                .placeholder(R.drawable.image_gif_loader))
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .thumbnail(Glide.with(holder.thumbnail.getContext())
                        .load(Integer.valueOf(R.drawable.image_gif_loader)))
                .into(holder.thumbnail);

        // Each branch sets the checkbox state and its visibility, so a rebind after a mode or
        // selection change shows the current flags.
        if (selectionMode) {
            if (items.get(position).isSelected()) {
                holder.checkBox.setChecked(true);
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TemplateViewHolder) holder, position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(List<TemplateListResponseModel.TemplateListData> list, int i);
    }

    void setSelectionMode(boolean selection) {
        this.selectionMode = selection;
        notifyDataSetChanged();

    }

    /**
     * Later pages are added into the list object taken from the first response, so that list must
     * support addAll. With 20 items held and a 10-item page, 30 remain and the insert is reported
     * at 20 for 10 items. On the first page the start is 0.
     */
    public void addItems(TemplateListResponseModel data) {
        if (items != null) {
            items.addAll(data.getListData());
        } else {
            this.items = data.getListData();
        }
        // The insert starts at the first appended item, the old size.
        notifyItemRangeInserted(items.size() - data.getListData().size(), data.getListData().size());
    }

    List<TemplateListData> getSelectedItems() {
        List<TemplateListData> selectedItems = new ArrayList<>();
        if (items != null) {
            for (TemplateListData item : items) {
                if (item.isSelected()) {
                    selectedItems.add(item);
                }
            }
        }
        return selectedItems;
    }

    void clearSelection() {

        // Requires items to be non-null and notifies no change, so the view only updates on a
        // later rebind such as setSelectionMode.
        for (TemplateListData item : items) {
            item.setSelected(false);
        }
    }

    void selectAll() {
        // Like clearSelection, this needs a loaded list and leaves refreshing to the caller.
        for (TemplateListData item : items) {
            item.setSelected(true);
        }
    }

    /**
     * Flips one item's flag and rebinds only that cell.
     */
    public void toggleSelection(int position) {
        if (items.get(position).isSelected()) {
            items.get(position).setSelected(false);
        } else {
            items.get(position).setSelected(true);
        }
        notifyItemChanged(position);
    }

    void dispatchItemClick(int position) {
        // Negative positions, such as NO_POSITION from a child being removed, are dropped.
        if (onItemClickListener != null && position >= 0)
            onItemClickListener.onItemClick(this.items, position);
    }
}
