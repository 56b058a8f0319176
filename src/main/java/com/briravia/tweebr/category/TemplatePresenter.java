/*
 * Connects the template screen to the data layer. loadPage records the requested page and sends a
 * request to SliderTemplateRepository, whose success and failure callbacks come back here and are
 * passed to the view. shareUrl downloads an image as a bitmap through Glide and hands it to
 * BitmapCacheTask to be written. The saved path or a failure is then reported to the view, and
 * onImageSaved and the offline branch both call showLoading so the view allows another share.
 * cancelAll stops the latest share task and the repository request.
 */
package com.briravia.tweebr.category;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.Unit;

import com.briravia.tweebr.R;
import com.briravia.tweebr.model.SliderTempPostModel;
import com.briravia.tweebr.model.SliderTempResponseModel;
import com.briravia.tweebr.repository.SliderTemplateRepository;
import com.briravia.tweebr.storage.BitmapCacheTask;
import com.briravia.tweebr.util.NetworkUtils;

public class TemplatePresenter implements SliderTemplateRepository.SliderTemplateCallback {

    public interface TemplateView {
        void showToast(int message);

        void showEmpty();

        void showError();

        void showImage(String path);

        void showLoading();

        void showTemplates(SliderTempResponseModel response);
    }

    private final TemplateView view;
    private final SliderTemplateRepository repository;

    private BitmapCacheTask shareTask;

    /**
     * The page of the latest request. Only an empty response while it is 1 is treated as an empty
     * slider.
     */
    private int page = 1;

    TemplatePresenter(TemplateView view) {
        this.view = view;
        this.repository = new SliderTemplateRepository(this);
    }

    /**
     * The Unit return type lets this be passed as BitmapCacheTask's callback. A null path means
     * the save failed and becomes the share_failed toast.
     */
    private Unit onImageSaved(String path) {
        view.showLoading();

        if (path != null) {
            Log.e("image path", path);
            view.showImage(path);
        } else {
            view.showToast(R.string.share_failed);
        }

        return null;
    }

    private void shareBitmap(Context context, Bitmap bitmap) {
        // Each share replaces the previous task reference, so cancelAll can only cancel the latest
        // one.
        shareTask = new BitmapCacheTask(context, "share", this::onImageSaved);
        shareTask.execute(bitmap);
    }

    @Override
    public void onSliderTemplatesFailed() {
        view.showError();
    }

    void loadPage(int language_id, int slider_id, int pageNumber) {
        // Recorded before the request so onSliderTemplatesLoaded can tell the first page from
        // later ones. A new call made before an earlier response arrives overwrites it.
        this.page = pageNumber;

        // Ids and page are sent as decimal strings; for example, language 1, slider 7 and page 3
        // become "1", "7" and "3".
        repository.fetchSliderTemplates(new SliderTempPostModel(
                "" + language_id, "" + slider_id, "" + pageNumber, "10"
        ));
    }

    @Override
    public void onSliderTemplatesLoaded(SliderTempResponseModel response) {
        // The view receives the response first, even when it is empty.
        view.showTemplates(response);

        // An empty list for page 1 gives a toast plus the empty panel, whereas an empty page 3
        // changes nothing beyond showTemplates.
        if (page == 1 && response.getList().size() == 0) {
            view.showToast(R.string.no_templates);
            view.showEmpty();
        }
    }

    public void shareUrl(Context context, String url) {
        if (NetworkUtils.isOnline(context)) {
            // SimpleTarget is bound to no view, so Glide delivers the decoded bitmap to the
            // callbacks below.
            Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // The image is always decoded as a bitmap, whatever its source format.
                    shareBitmap(context, bitmap);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // A failed download takes the same path as a failed save: showLoading, then
                    // the share_failed toast.
                    onImageSaved(null);
                }
            });
        } else {
            // When offline, no download starts; the toast and showLoading reset the view's share
            // flag.
            view.showToast(R.string.no_internet_connection);
            view.showLoading();
        }
    }

    /**
     * cancel any running requests
     */
    public void cancelAll() {
        // Skipped when no share has started or the last one is already cancelled.
        if (shareTask != null && !shareTask.isCancelled()) {
            shareTask.cancel(true);
        }

        repository.cancelRequest();
    }

}
