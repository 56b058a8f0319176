/*
 * Shows one thumbnail per template from a list owned by the caller. Each bind loads the normalized
 * thumbnail URL with Glide into the row's ImageView. A Lottie loading animation is stopped and
 * hidden once the image arrives, and a failed load shows a toast. The list is stored by reference,
 * so callers change it and then call refresh() to redraw.
 */
package com.briravia.tweebr;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.briravia.tweebr.model.TemplateListResponseModel;
import com.briravia.tweebr.util.TemplateUrls;

import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.TemplateViewHolder> {
    /**
     * Used only to show the failure toast.
     */
    private Context context;
    private List<TemplateListResponseModel.TemplateListData> templates;

    /**
     * Caches the row's thumbnail and loading views so a bind does not look them up again.
     */
    class TemplateViewHolder extends RecyclerView.ViewHolder {
        private LottieAnimationView loadingView;
        private ImageView thumbnailView;

        TemplateViewHolder(View view) {
            super(view);
            this.thumbnailView = (ImageView) view.findViewById(R.id.image_item_preview);
            this.loadingView = (LottieAnimationView) view.findViewById(R.id.lav_loading);
        }
    }

    public void bindTemplate(final TemplateViewHolder templateViewHolder, int position) {
        // Logs the raw and the normalized URL at error level on every bind.
        Log.e("Actual URL", this.templates.get(position).getThumbnailImage());
        Log.e("ThumnailsBIG", TemplateUrls.normalizeThumbnailUrl(this.templates.get(position).getThumbnailImage()));
        // The URL is normalized three times per bind: twice for logging and once for loading. Both
        // listener callbacks return false, so Glide still does its own handling and sets the
        // result into the ImageView.
        Glide.with(templateViewHolder.thumbnailView.getContext()).load(TemplateUrls.normalizeThumbnailUrl(this.templates.get(position).getThumbnailImage())).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Duration 0 is Toast.LENGTH_SHORT. Each failed row shows its own toast, so
                // several failures give several toasts.
                Toast.makeText(PreviewAdapter.this.context, "Poor internet Connection", 0).show();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The loading animation is stopped and hidden only on success; after a failure it
                // keeps running.
                templateViewHolder.loadingView.cancelAnimation();
                templateViewHolder.loadingView.setVisibility(8);
                return false;
            }
        }).into(templateViewHolder.thumbnailView);
    }

    @Override
    public int getItemCount() {
        // Calls size() on the list given to the constructor directly, so that list must not be
        // null.
        return this.templates.size();
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder templateViewHolder, int position) {
        bindTemplate(templateViewHolder, position);
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Delegates to createTemplateViewHolder; viewType is ignored because every row uses the
        // same layout.
        return createTemplateViewHolder(viewGroup, viewType);
    }

    public TemplateViewHolder createTemplateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row view to itself.
        return new TemplateViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dialog_preview, viewGroup, false));
    }

    public void refresh() {
        // Redraws every row from the current list contents; needed after the caller changes the
        // list it passed in.
        notifyDataSetChanged();
    }

    public PreviewAdapter(List<TemplateListResponseModel.TemplateListData> list, Context context) {
        this.templates = list;
        this.context = context;
    }
}
