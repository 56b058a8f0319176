/*
 * Turns view requests into calls on three repositories and a bitmap caching task, and reports
 * results to the one ProfileView given at construction. Each repository gets a listener that
 * forwards success to the view. The profile and file failure callbacks have empty bodies, so the
 * view gets no call when those loads fail. Sharing runs as a Glide bitmap download, then
 * BitmapCacheTask saves the bitmap, then onImageReady receives the saved path.
 */
package com.briravia.tweebr.feed.recent.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import kotlin.Unit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.briravia.tweebr.model.photos.ContFilePostModel;
import com.briravia.tweebr.model.photos.ContFileResponseModel;
import com.briravia.tweebr.model.photos.ContProfilePostModel;
import com.briravia.tweebr.model.photos.ContProfileResponseModel;
import com.briravia.tweebr.model.photos.FollowPostModel;
import com.briravia.tweebr.repository.photos.ContFileRepository;
import com.briravia.tweebr.repository.photos.ContProfileRepository;
import com.briravia.tweebr.repository.photos.FollowRepository;
import com.briravia.tweebr.storage.BitmapCacheTask;
import com.briravia.tweebr.util.NetworkUtils;

import java.util.List;

public class ProfilePresenter {

    /**
     * Field initializers run before the constructor, but the listener reads view only when a
     * callback fires, after the constructor has set it.
     */
    private ContProfileRepository profileLoader = new ContProfileRepository(new ContProfileRepository.ContProfileListener() {
        @Override
        public void onContProfileLoaded(ContProfileResponseModel.ContProfileData contProfileResponseModel) {
            view.showProfile(contProfileResponseModel);
        }

        @Override
        public void onContProfileFailed() {

        }
    });
    private ContFileRepository fileLoader = new ContFileRepository(new ContFileRepository.ContFileListener() {
        @Override
        public void onContFileLoaded(List<ContFileResponseModel.ContFileData> contFileData) {
            view.showFiles(contFileData);
        }


        @Override
        public void onContFileFailed() {

        }
    });
    private FollowRepository followLoader = new FollowRepository(new FollowRepository.FollowListener() {
        @Override
        public void onFollowSuccess(String message) {
            view.onFollowChanged(message);
        }
    });

    private BitmapCacheTask shareTask;

    private ProfileView view;

    public interface ProfileView {

        void showProfile(ContProfileResponseModel.ContProfileData contProfileData);

        void showMessage(String message);

        void showFiles(List<ContFileResponseModel.ContFileData> file);

        void onFollowChanged(String message);

        void onImageReady(String imgPath);
    }


    ProfilePresenter(ProfileView v) {
        view = v;
    }

    void cancelAll() {
        profileLoader.cancelContProfile();
        fileLoader.cancelContFile();

        // shareTask stays null until the first share. It is cancelled only when it exists and is
        // not already cancelled.
        if (shareTask != null && !shareTask.isCancelled()) {
            shareTask.cancel(true);
        }
    }

    void loadFiles(int contributorId, int pageNumber) {
        // Every value is sent as a string with a fixed page size, e.g. contributor 42, page 3
        // becomes "42", "3", "10".
        fileLoader.requestContFile(new ContFilePostModel(
                contributorId + "",
                pageNumber + "",
                "10"
        ));
    }

    void loadProfile(int contributorId, String userId) {
        profileLoader.requestContProfile(new ContProfilePostModel(
                contributorId + "",
                userId
        ));
    }

    void downloadShareImage(Context context, String imageUrl) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // Glide decodes the URL as a Bitmap, taking the first frame of animated images.
                            shareBitmap(context, bitmap);
                        }
                    });
        } else {
            // When offline the view shows a message and no download starts.
            view.showMessage("No Internet connection...");
        }
    }


    private void shareBitmap(Context context, Bitmap bitmap) {
        // Each share replaces shareTask, so cancelAll reaches only the most recent task.
        shareTask = new BitmapCacheTask(context, "share",
                filePath -> shareImageFile(filePath));
        shareTask.execute(bitmap);
    }

    private Unit shareImageFile
(String filePath) {
        // A null path means nothing was saved, and the view is not called.
        if (filePath != null) {
            Log.e("image path", filePath);
            view.onImageReady(filePath);
        }


        // The callback's type returns Kotlin Unit; returning null satisfies the Java signature.
        return null;
    }

    /**
     * s is the action string; the activity passes "follow" or "unfollow".
     */
    void followUser(String userId, String userName, String s) {
        followLoader.requestFollow(new FollowPostModel(
                userId,
                userName,
                s
        ));
    }
}
