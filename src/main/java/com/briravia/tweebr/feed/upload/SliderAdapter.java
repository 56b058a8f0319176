/*
 * Feeds the upload screen's horizontal slider with one ImageView per local image path. The paths
 * are copied into a mutable list at construction. replacePath and removePath edit that list and
 * notify the RecyclerView so only the affected page changes. getPaths returns a snapshot array in
 * the current order. Each page is a plain ImageView built in code, sized by how many paths exist
 * when its holder is created.
 */
package com.briravia.tweebr.feed.upload;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.util.DimensionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderHolder> {

    /**
     * Owned by the adapter: edits made here are not seen by the array given to the constructor.
     */
    private List<String> paths = new ArrayList<>();
    private Context context;

    class SliderHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;

        SliderHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView;
            // The size is chosen from the item count at the moment the holder is created; holders
            // created earlier keep their size after paths are removed.
            if (getItemCount() > 1) {
                //set match_parent width & custom height
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                // With several pages, each image is the screen width minus 80dp, 200dp tall, with
                // 10dp margins on every side.
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams((int) metrics.widthPixels - (int) DimensionUtils.dpToPixels(context, 80f), (int) DimensionUtils.dpToPixels(context, 200f));
                int margin = (int) DimensionUtils.dpToPixels(context, 10f);
                lp.setMargins(margin, margin, margin, margin);
                thumbnail.setLayoutParams(lp);
            } else {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                int margin = (int) DimensionUtils.dpToPixels(context, 10f);
                // A single image spans the screen width minus its left and right 10dp margins, so
                // width plus margins equals the screen width.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(metrics.widthPixels - margin*2, (int) DimensionUtils.dpToPixels(context, 200f));
                params.setMargins(margin, margin, margin, margin);
                thumbnail.setLayoutParams(params);
            }

            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    SliderAdapter(Context context, String[] paths) {
        this.context = context;
        this.paths.addAll(Arrays.asList(paths));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public SliderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    void replacePath(int index, String newPath) {
        // index must be within the current list; notifyItemChanged makes only that page rebind and
        // reload.
        paths.set(index, newPath);
        notifyItemChanged(index);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(final SliderHolder holder, final int position) {
        Glide.with(holder.thumbnail.getContext())
                .load(paths.get(position))
                .into(holder.thumbnail);
    }

    public SliderHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new SliderHolder(new ImageView(context));
    }

    String[] getPaths() {
        // Built from the list's current state, so removed paths are gone and replaced paths show
        // their new value.
        String[] s = new String[paths.size()];
        paths.toArray(s);

        return s;
    }

    void removePath(int index) {
        // The int overload removes by position, not by value.
        paths.remove(index);
        notifyItemRemoved(index);
    }

}
