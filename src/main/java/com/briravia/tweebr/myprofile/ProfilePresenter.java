/*
 * Connects MyProfileActivity to its data. fetchProfile asks UserProfileRepository for the profile,
 * and the repository callback forwards the response to the view's onProfileLoaded.
 * loadProfileImage downloads the avatar as a bitmap with Glide's caches off. saveProfileImage then
 * runs a BitmapCacheTask named profile, whose path reaches onProfilePictureSaved. The view must
 * call dispose when it goes away.
 */
package com.briravia.tweebr.myprofile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.Unit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravia.tweebr.model.userprofile.UserProfileResponseModel;
import com.briravia.tweebr.repository.UserProfileRepository;
import com.briravia.tweebr.storage.BitmapCacheTask;

class ProfilePresenter {

    private final ProfileView view;
    /**
     * Only the most recent task is kept, so dispose can cancel only that one.
     */
    private BitmapCacheTask imageSaveTask;
    private final UserProfileRepository repository = new UserProfileRepository(new UserProfileRepository.UserProfileCallback() {
        @Override
        public void onProfileLoaded(UserProfileResponseModel response) {
            view.onProfileLoaded(response);
        }

        // A failed fetch is ignored, so the view keeps whatever it showed before.
        @Override
        public void onProfileFailed() {

        }
    });

    ProfilePresenter(ProfileView view) {
        this.view = view;
    }

    private void saveProfileImage(Context context, Bitmap bitmap) {
        imageSaveTask = new BitmapCacheTask(context, "profile", this::forwardProfilePath);
        imageSaveTask.execute(bitmap);
    }

    /**
     * Declared to return Kotlin's Unit so that it fits BitmapCacheTask's callback type as a method
     * reference.
     */
    private Unit forwardProfilePath(String path) {
        view.onProfilePictureSaved(path);
        return null;
    }

    void dispose() {
        repository.cancel();
        if (imageSaveTask != null && !imageSaveTask.isCancelled())
            imageSaveTask.cancel(true);
    }

    void loadProfileImage(final Context context, String profileImage) {
        ((RequestBuilder<Bitmap>) ((RequestBuilder<Bitmap>) Glide.with(context)
                .asBitmap()
                .load(profileImage)
                .diskCacheStrategy(DiskCacheStrategy.NONE))
                .skipMemoryCache(true))
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        saveProfileImage(context, resource);
                    }

                    // Left empty, because the bitmap is only passed on to saveProfileImage.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    void fetchProfile(String userId) {
        repository.fetchUserProfile(userId);
    }

    /**
     * Implemented by MyProfileActivity; results reach the screen through these two methods.
     */
    public interface ProfileView {

        void onProfileLoaded(UserProfileResponseModel profile);

        void onProfilePictureSaved(String path);

    }
}
