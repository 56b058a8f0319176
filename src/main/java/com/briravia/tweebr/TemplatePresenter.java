/*
 * Mediates between a screen implementing TemplateRequestCallback and TemplateRepository.
 * loadTemplates and searchTemplates start repository fetches whose results return through the
 * TemplateCallback methods and are passed on to the view. downloadAndShare loads an image as a
 * Bitmap with Glide and hands it to a BitmapCacheTask tagged "share", then reports the resulting
 * path or a failure. Being offline, a failed load and a finished task each hide the view's
 * progress indicator. cancelRequests stops the pending share task and the repository's requests.
 */
package com.briravia.tweebr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.Unit;

import com.briravia.tweebr.gallery.StickerResponse;
import com.briravia.tweebr.model.TemplateListResponseModel;
import com.briravia.tweebr.repository.TemplateRepository;
import com.briravia.tweebr.storage.BitmapCacheTask;
import com.briravia.tweebr.util.NetworkUtils;

public class TemplatePresenter implements TemplateRepository.TemplateCallback {
    /**
     * Holds the most recent share task; each new share replaces it, so cancelRequests can reach
     * only the latest one.
     */
    private BitmapCacheTask shareTask;
    private final TemplateRequestCallback view;
    /**
     * Created with this presenter as its callback, so repository results arrive in the
     * TemplateCallback methods below.
     */
    private final TemplateRepository repository = new TemplateRepository(this);

    public interface TemplateRequestCallback {
        void hideProgress();

        void showEmptyState();

        void showError();

        void showMessage(int resId);

        void showMessage(String message);

        void showProgress();

        void showTemplate(StickerResponse stickerResponse);

        void showTemplates(TemplateListResponseModel templateListResponseModel);
    }

    public TemplatePresenter(TemplateRequestCallback templateRequestCallback) {
        this.view = templateRequestCallback;
    }

    /**
     * Returns Unit so the lambda in shareBitmap matches the callback type BitmapCacheTask takes.
     */
    private Unit handleImagePath(String path) {
        this.view.hideProgress();
        // A null path means the bitmap could not be cached, and the view shows share_failed.
        // Otherwise the path text itself is shown as the message.
        if (path != null) {
            Log.e("image path", path);
            this.view.showMessage(path);
        } else {
            this.view.showMessage(R.string.share_failed);
        }
        return null;
    }

    private void shareBitmap(Context context, Bitmap bitmap) {
        this.shareTask = new BitmapCacheTask(context, "share", path -> handleImagePath(path));
        this.shareTask.execute(bitmap);
    }

    @Override
    public void onTemplatesFailed() {
        this.view.showError();
    }

    /**
     * The ints are turned into strings with "" + n (e.g. 1 becomes "1") before the repository
     * call.
     */
    public void loadTemplates(int first, int second, int third) {
        TemplateRepository templateRepository = this.repository;
        templateRepository.fetchTemplateList("" + first, "" + second, "" + third);
    }

    public void downloadAndShare(final Context context, String url) {
        // Checked before loading, so an offline user sees no_internet_connection rather than a
        // Glide failure.
        if (NetworkUtils.isOnline(context)) {
            // SimpleTarget's no-argument form requests the image at its original size.
            Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // The image is always decoded as a bitmap, whatever its source format.
                    TemplatePresenter.this.shareBitmap(context, bitmap);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    TemplatePresenter.this.view.hideProgress();
                    TemplatePresenter.this.view.showMessage(R.string.share_failed);
                }
            });
        } else {
            this.view.showMessage(R.string.no_internet_connection);
            this.view.hideProgress();
        }
    }

    @Override
    public void onStickersLoaded(StickerResponse stickerResponse) {
        this.view.showTemplate(stickerResponse);
    }

    @Override
    public void onTemplatesLoaded(TemplateListResponseModel templateListResponseModel) {
        this.view.showTemplates(templateListResponseModel);
        // The empty state appears only for an empty first page; an empty later page is passed on
        // without a message. showTemplates runs first, so the view receives the empty model in
        // both cases. For example, page 1 with 0 items triggers no_templates, while page 3 with 0
        // items does not.
        if (templateListResponseModel.getPage() == 1 && templateListResponseModel.getListData().size() == 0) {
            this.view.showMessage(R.string.no_templates);
            this.view.showEmptyState();
        }
    }

    public void searchTemplates(String cat, String lang) {
        // The result arrives in onStickersLoaded and reaches the view through showTemplate.
        this.repository.fetchStickers(cat, lang);
    }

    @Override
    public void onStickersFailed() {
        this.view.showError();
    }

    public void cancelRequests() {
        BitmapCacheTask bitmapCacheTask = this.shareTask;
        // Skips the cancel when no share has been started (null) or the task is already cancelled.
        if (bitmapCacheTask != null && !bitmapCacheTask.isCancelled()) {
            this.shareTask.cancel(true);
        }
        this.repository.cancelRequests();
    }
}
