/*
 * Builds template search requests and passes their results to a view, and turns an image URL into
 * a cached file path for sharing. search() converts its numeric filters into a post model for
 * TemplateSearchRepository, whose success callback hands the results to view.showSearchResults.
 * loadImageForShare checks connectivity, loads the URL as a Bitmap with Glide and gives it to a
 * BitmapCacheTask. onImagePathReady then hides progress and reports either the path or a share
 * error. cancelShare stops the most recent cache task.
 */
package com.briravia.tweebr.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import kotlin.Unit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.search.TempSearchPostModel;
import com.briravia.tweebr.model.search.TempSearchResponseModel;
import com.briravia.tweebr.repository.template.TemplateSearchRepository;
import com.briravia.tweebr.storage.BitmapCacheTask;
import com.briravia.tweebr.util.NetworkUtils;

import java.util.List;

public class SearchPresenter {
    private SearchView2 view;
    private TemplateSearchRepository repository;
    private BitmapCacheTask shareTask;

    SearchPresenter(SearchView2 view) {
        // The callback reads SearchPresenter.this.view when it runs rather than when it is built,
        // so it sees the view assigned two statements later.
        this.repository = new TemplateSearchRepository(new TemplateSearchRepository.TemplateSearchCallback() {
            @Override
            public void onSuccess(List<TempSearchResponseModel.TempSearchData> tempSearchData) {
                SearchPresenter.this.view.showSearchResults(tempSearchData);
            }

            @Override
            public void onFailure() {

            }
        });
        this.view = view;
    }

    void search(int topicId, int cardId, int categoryId, String imageType,
                boolean showSMSCard, boolean showWhatsAppCard) {
        // Every number is sent as a string, and a categoryId of -1 is sent as null. For example,
        // (5, 12, -1, …) gives "5", "12", "10", null; the flags become "true" or "false".
        TempSearchPostModel model = new TempSearchPostModel(
                topicId + "",
                cardId + "",
                "10",
                categoryId == -1 ? null : categoryId + "",
                imageType,
                null,
                null,
                showSMSCard ? "true" : "false",
                showWhatsAppCard ? "true" : "false"
        );
        repository.search(model);
    }

    /**
     * Returns a null Unit so it fits the Kotlin-typed callback of BitmapCacheTask. A null path
     * from the task ends in the share_failed message.
     */
    private Unit onImagePathReady(String imagePath) {
        view.hideProgress();
        if (imagePath != null) {
            Log.e("image path", imagePath);
            view.showImagePath(imagePath);
        } else {
            view.showErrorMessage(R.string.share_failed);
        }
        return null;
    }

    private void shareImage(Context context, Bitmap bitmap) {
        // Each share replaces shareTask, so cancelShare can only reach the latest task.
        shareTask = new BitmapCacheTask(context, "share", imagePath -> onImagePathReady(imagePath));
        shareTask.execute(bitmap);
    }

    public void loadImageForShare(Context context, String url) {
        // Every outcome hides progress: this offline branch, the Glide load failure, and
        // onImagePathReady after caching. The caller's progress indicator therefore always ends.
        if (NetworkUtils.isOnline(context)) {
            Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    shareImage(context, resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    view.hideProgress();
                    view.showErrorMessage(R.string.share_failed);
                }
            });
        } else {
            view.hideProgress();
            view.showErrorMessage(R.string.no_internet_connection);
        }
    }

    public void cancelShare() {
        // Does nothing if no share was started or if the task is already cancelled. The true
        // argument lets the running work be interrupted.
        if (shareTask != null && !shareTask.isCancelled()) {
            shareTask.cancel(true);
        }
    }

    /**
     * Callbacks the presenter drives; hideProgress is called before every share result or error.
     */
    public interface SearchView2 {
        void showSearchResults(List<TempSearchResponseModel.TempSearchData> results);

        void showImagePath(String path);

        void showErrorMessage(int stringResId);

        void hideProgress();
    }
}
