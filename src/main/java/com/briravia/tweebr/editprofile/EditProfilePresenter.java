/*
 * Runs an edit-profile screen: it loads a profile, resets a password through the Cognito
 * forgot-password flow and then a backend call, and saves profile edits after optionally uploading
 * a profile image and a cover image. The repository reports every result back through the
 * ProfileCallback methods, and each of those forwards to the view. An upload is a chain: an
 * ImageCopyTask prepares the file, a presigned form is fetched, a multipart upload follows, and
 * then the next image or the final profile update starts. Form values, paths and keys live in
 * fields between callbacks, so updateProfile2 must store them before any callback arrives.
 * confirmPasswordReset only works after requestPasswordReset has received a code.
 */
package com.briravia.tweebr.editprofile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidParameterException;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.briravia.tweebr.R;
import com.briravia.tweebr.auth.AuthHelper;
import com.briravia.tweebr.feed.projects.ImageCopyTask;
import com.briravia.tweebr.feed.projects.UploadFileModel;
import com.briravia.tweebr.feed.projects.UploadResponse;
import com.briravia.tweebr.model.forgotpassword.PasswordUpdatePostModel;
import com.briravia.tweebr.model.forgotpassword.PasswordUpdateResponseModel;
import com.briravia.tweebr.model.photos.CreateContPostModel;
import com.briravia.tweebr.model.photos.CreateContResponseModel;
import com.briravia.tweebr.model.updateprofile.UpdateProfilePostModel;
import com.briravia.tweebr.model.userprofile.UserProfileResponseModel;
import com.briravia.tweebr.repository.ProfileRepository;
import com.briravia.tweebr.repository.ProfileRepository.ProfileCallback;
import com.briravia.tweebr.repository.UpdateUserProfilePostModel;
import com.briravia.tweebr.storage.BitmapCacheTask;

import java.io.File;

import kotlin.Unit;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the repository's callback target, so every asynchronous result funnels through the
 * overridden methods below.
 */
public class EditProfilePresenter implements ProfileCallback {

    private EditProfileView view;
    private ProfileRepository repository;
    /**
     * Set only in getResetCode, and confirmPasswordReset does nothing while it is null.
     */
    private ForgotPasswordContinuation passwordContinuation;
    /**
     * Stored so the Cognito onSuccess callback can send the same password to the backend.
     */
    private String newPassword;
    /**
     * Form values held until the last upload finishes, then reused to build the final update
     * request.
     */
    private UpdateProfilePostModel profileUpdate;
    /**
     * Reused as the folder name for the cover upload that onUploadSucceeded starts after the
     * profile image.
     */
    private String uploadFileName;
    private ImageCopyTask profileImageTask;
    private ImageCopyTask coverImageTask;
    private BitmapCacheTask bitmapUploadTask;
    /**
     * Each path starts as the caller's path and is replaced by urls[0] from ImageCopyTask before
     * the multipart upload reads it; each key comes from the presigned response and goes into the
     * final update.
     */
    private String profileImagePath;
    private String profileImageKey;
    private String coverImagePath;
    private String coverImageKey;

    public interface EditProfileView {

        void showProfile(UserProfileResponseModel model);

        void showLoader();

        void hideLoader();

        void showLoadingMessage(int resId);

        void hideProgress();

        void showMessage(int resId);

        void showError(String error);

        void showInfo(String message);

        void showContributionResult(CreateContResponseModel createContResponseModel);

        void finishEditing();

        void finishPasswordFlow();
    }

    /**
     * The repository is given this presenter, so it must exist before any fetch, upload or update
     * call is made.
     */
    EditProfilePresenter(EditProfileView view) {
        repository = new ProfileRepository(this);
        this.view = view;
    }

    @Override
    public void onUserProfileLoaded(UserProfileResponseModel model) {
        view.showProfile(model);
    }

    /**
     * The result arrives later in onUserProfileLoaded or onUserProfileFailed.
     */
    void fetchProfile(String userProfileID) {

        repository.getUserProfile(userProfileID);
    }

    /**
     * The Cognito username is the phone with a "+91" prefix; the same prefixed value is sent to
     * the backend in onSuccess so both systems refer to one user.
     */
    void requestPasswordReset(final Context context, final String phone) {

        ForgotPasswordHandler forgotPasswordHandler = new ForgotPasswordHandler() {
            @Override
            public void onSuccess() {
                Log.e("success", "success");
                // newPassword was set by confirmPasswordReset just before continueTask, which is
                // what leads Cognito to call onSuccess.
                repository.updatePassword(new PasswordUpdatePostModel("+91" + phone, newPassword));
            }

            @Override
            public void getResetCode(ForgotPasswordContinuation forgotPasswordContinuation) {
                // Keeping the continuation is what lets confirmPasswordReset submit the code and
                // password later.
                passwordContinuation = forgotPasswordContinuation;
                view.hideProgress();
                Log.e("reset", passwordContinuation.getParameters().getDestination());
                Log.e("reset", passwordContinuation.getParameters().getDeliveryMedium());
                Log.e("reset", passwordContinuation.getParameters().getAttributeName());
            }

            @Override
            public void onFailure(Exception e) {

                Log.e("exception", String.valueOf(e.getMessage()));
                view.hideProgress();

                // The two specific Cognito exceptions are subclasses of AmazonServiceException, so
                // they must be checked first or the general branch would catch them.
                if (e instanceof InvalidParameterException) {

                    Log.e("came", "came");
                    InvalidParameterException invalidParameterException = (InvalidParameterException) e;
                    view.showError(invalidParameterException.getErrorMessage());

                } else if (e instanceof InvalidPasswordException) {

                    view.showMessage(R.string.password_message);

                } else if (e instanceof AmazonServiceException) {

                    AmazonServiceException exception = (AmazonServiceException) e;
                    view.showError(exception.getErrorMessage());

                } else {

                    // Exceptions that are not service errors get their text from AuthHelper.
                    String error = AuthHelper.getErrorMessage(e);

                    view.showError(error);
                }
            }
        };

        CognitoUserPool userPool = AuthHelper.createUserPool(context);

        CognitoUser cognitoUser = userPool.getUser("+91" + phone);

        cognitoUser.forgotPasswordInBackground(forgotPasswordHandler);
    }

    /**
     * Does nothing unless getResetCode has already stored a continuation, so calling it before a
     * code is sent shows no loader and no error.
     */
    void confirmPasswordReset(final Context context, final String resetCode, final String newPassword) {

        if (passwordContinuation != null) {

            this.newPassword = newPassword;

            passwordContinuation.setVerificationCode(resetCode);

            passwordContinuation.setPassword(newPassword);

            passwordContinuation.continueTask();

            view.showLoadingMessage(R.string.resetting_password);
        }
    }

    /**
     * Last step of the password flow, reached after the backend update succeeds.
     */
    @Override
    public void onPasswordUpdated(PasswordUpdateResponseModel passwordUpdateResponseModel, int resId) {

        view.hideProgress();

        view.showMessage(resId);

        view.finishPasswordFlow();
    }

    /**
     * Each null check covers a task that was never started; tasks already cancelled are left
     * alone, then progress is hidden and repository requests are cancelled.
     */
    void cancelPendingTasks() {

        if (profileImageTask != null && !profileImageTask.isCancelled()) {

            profileImageTask.cancel(true);
        }

        if(coverImageTask != null && !coverImageTask.isCancelled()) {

            coverImageTask.cancel(true);
        }

        if (bitmapUploadTask != null && !bitmapUploadTask.isCancelled()) {

            bitmapUploadTask.cancel(true);
        }

        view.hideProgress();

        repository.cancelRequests();
    }

    /**
     * The result arrives in onContributionCreated or onContributionCreateFailed.
     */
    void createContribution(String storyType, String title, String content, String subjectMatter) {

        repository.createContribution(new CreateContPostModel(storyType, title, content, subjectMatter));
    }

    @Override
    public void onContributionCreated(CreateContResponseModel createContResponseModel) {

        view.showContributionResult(createContResponseModel);
    }

    /**
     * Failure of the profile-image upload leg; the chain stops here and the profile update is not
     * sent.
     */
    @Override
    public void onUploadFailed() {

            view.hideProgress();
            view.showMessage(R.string.failed_to_upload);
            Log.e("Contribution Error", "Error");

    }

    @Override
    public void onContributionCreateFailed() {

        view.hideProgress();
        view.showMessage(R.string.something_went_wrong);
    }

    @Override
    public void onUserProfileFailed() {

        view.showMessage(R.string.something_went_wrong);
    }

    public void onLoadingFinished() {

        view.hideLoader();
    }


    /**
     * Skips both Glide caches so the bitmap is fetched again from imagePath every time, then hands
     * it to uploadProfileBitmap; onLoadCleared is empty because no reference to the bitmap is
     * kept.
     */
    void downloadImage(final Context context, String imagePath){

        Glide.with(context)
                .asBitmap()
                .load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        uploadProfileBitmap(context, resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    /**
     * Stored in a field so cancelPendingTasks can stop it; when the task finishes, its result path
     * is shown through showUploadedPath.
     */
    private void uploadProfileBitmap(Context context, Bitmap bitmap) {

        bitmapUploadTask = new BitmapCacheTask(context, "profile", path -> showUploadedPath(path));

        bitmapUploadTask.execute(bitmap);
    }

    /**
     * The callback given to BitmapCacheTask is a Kotlin function type, so it has to return Unit.
     */
    private Unit showUploadedPath(String path) {

        view.showInfo(path);

        return null;
    }

    public void onLoadingStarted() {

        view.showLoader();
    }

    /**
     * Success of the final update step, which closes the editing screen.
     */
    @Override
    public void onProfileUpdated() {

        view.hideProgress();
        view.showMessage(R.string.profile_successfuly_updated);
        view.finishEditing();
    }

    @Override
    public void onRequestFailed() {

        view.hideProgress();
        view.showMessage(R.string.failed_to_upload);
    }

    @Override
    public void onPasswordUpdateFailed(int resId) {
        view.hideProgress();
        view.showMessage(resId);
    }

    /**
     * Builds a presigned POST form from the first data entry (key, access key id, policy,
     * signature, then the file part) and sends it to that entry's URL; profileImagePath is the
     * prepared path set in onProfileUploadUrls, and the key is kept for the final update.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onPresignedUrlReceived(UploadResponse response) {

        profileImageKey = response.getData().get(0).getFields().getKey();

        File file = new File(profileImagePath);


        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part file22 = MultipartBody.Part.createFormData(
                "file",
                file.getName(),
                requestFile
        );

        // add another part within the multipart request
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", response.getData().get(0).getFields().getKey())
                .addFormDataPart("AWSAccessKeyId", response.getData().get(0).getFields().getAwsAccessKeyId())
                .addFormDataPart("policy", response.getData().get(0).getFields().getPolicy())
                .addFormDataPart("signature", response.getData().get(0).getFields().getSignature())
                .addPart(file22)
                .build();

        repository.uploadContribution(response.getData().get(0).getUrl(), requestBody);

    }

    /**
     * After the profile image, the cover goes next if one was given, using the same folder name;
     * otherwise the update is sent with the profile key and no cover key.
     */
    @Override
    public void onUploadSucceeded() {
        if(coverImagePath != null) {
            startCoverUpload(uploadFileName);
        } else {
            repository.updateProfile(new UpdateUserProfilePostModel(profileUpdate.getEmail(), profileUpdate.getFirstName(),
                    profileUpdate.getLastName(), profileUpdate.getMobile(), profileImageKey, null, profileUpdate.getGender()));
        }
    }

    /**
     * Three cases: with a profile image, the profile leg runs first and onUploadSucceeded starts
     * the cover; with only a cover, the cover leg runs; with neither, the update goes out with no
     * image keys. For example, when both paths are set the order is profile copy, presign, upload,
     * then cover copy, presign, upload, then the update with both keys.
     */
    void updateProfile2(UpdateProfilePostModel updateProfilePostModel, String imagePath,
                        String imageName, String coverImagePath) {

        view.showLoadingMessage(R.string.updating_profile);

        this.coverImagePath = coverImagePath;
        this.uploadFileName = imageName;
        profileUpdate = updateProfilePostModel;

        if (imagePath != null) {

            profileImagePath = imagePath;
            startProfileUpload(imageName);
            Log.e("Path ", imagePath);

        } else if(coverImagePath != null) {

            startCoverUpload(imageName);
        } else {

            repository.updateProfile(new UpdateUserProfilePostModel(updateProfilePostModel.getEmail(), updateProfilePostModel.getFirstName(),
                    updateProfilePostModel.getLastName(), updateProfilePostModel.getMobile(), null, null, updateProfilePostModel.getGender()));
        }

    }

    /**
     * Shows the failure message without starting a task when no profile path is stored.
     */
    private void startProfileUpload(String imageName) {

        if (profileImagePath != null) {

            uploadProfileImage(profileImagePath, imageName);

        } else {

            view.showMessage(R.string.failed_to_upload);
        }
    }

    private void startCoverUpload(String imageName) {

        if (coverImagePath != null) {

            uploadCoverImage(coverImagePath, imageName);

        } else {

            view.showMessage(R.string.failed_to_upload);
        }
    }

    /**
     * Stored so cancelPendingTasks can stop it; its result is passed to onProfileUploadUrls.
     */
    private void uploadProfileImage(String imagePath, String imageName) {

        profileImageTask = new ImageCopyTask(urls -> onProfileUploadUrls(imageName, imagePath, urls));

        if (profileImageTask != null) {
            profileImageTask.execute(imagePath);
        }
    }

    /**
     * urls[0] replaces the path, so the later multipart upload reads the copied file rather than
     * the original. urls[1] becomes part of the object key. For example, imageName "u1", urls[1]
     * "abc" and a path ending "pic.png" give "originals/profile_images/u1/abc.png". The extension
     * is always the last three characters of the path. A null result ends the chain with a failure
     * message.
     */
    private void onProfileUploadUrls(String imageName, String imagePath, String[] urls) {

        if (urls != null) {

            profileImagePath = urls[0];
            Log.e("path", urls[0]);
            // The extension is read from the caller's path after its last dot, not from urls[0];
            // "a.jpeg" gives "jpeg". The response arrives in onPresignedUrlReceived.
            repository.fetchPresignedPicture(new UploadFileModel("originals/profile_images/" + imageName + "/" + urls[1] + "." + imagePath.substring(imagePath.lastIndexOf('.') + 1), "profile"));
        } else {

            view.hideProgress();
            view.showMessage(R.string.failed_to_upload);
        }
    }

    /**
     * Failure of the cover upload leg, which stops the chain before the profile update.
     */
    @Override
    public void onSecondaryUploadFailed() {
        view.hideProgress();
        view.showMessage(R.string.failed_to_upload);
        Log.e("CoverImage Error", "Error");
    }

    /**
     * Mirrors uploadProfileImage for the cover; its result is passed to onCoverUploadUrls.
     */
    private void uploadCoverImage(String coverImagePath, String imageName) {

        coverImageTask = new ImageCopyTask(urls -> onCoverUploadUrls(imageName, coverImagePath, urls));

        if(coverImageTask != null) {

            coverImageTask.execute(coverImagePath);
        }

    }

    /**
     * The parameter shadows the field, so the field is written through this while the extension
     * comes from the caller's path; imageName "u1", urls[1] "abc" and "c.jpg" give
     * "originals/covers/u1/abc.jpg".
     */
    private void onCoverUploadUrls(String imageName, String coverImagePath, String[] urls) {

        if (urls != null) {

            this.coverImagePath = urls[0];
            Log.e("coverPath", urls[0]);
            repository.fetchPresignedPictureSecondary(new UploadFileModel("originals/covers/" + imageName + "/" + urls[1] + "." + coverImagePath.substring(coverImagePath.lastIndexOf('.') + 1), "profile"));
        } else {

            view.hideProgress();
            view.showMessage(R.string.failed_to_upload);
        }
    }

    /**
     * Same form as the profile upload, but it reads the field coverImagePath, which
     * onCoverUploadUrls replaced with urls[0], and keeps the key in coverImageKey.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onSecondaryPresignedUrlReceived(UploadResponse response) {

        coverImageKey = response.getData().get(0).getFields().getKey();

        File file = new File(coverImagePath);


        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part file22 = MultipartBody.Part.createFormData(
                "file",
                file.getName(),
                requestFile
        );

        // add another part within the multipart request
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", response.getData().get(0).getFields().getKey())
                .addFormDataPart("AWSAccessKeyId", response.getData().get(0).getFields().getAwsAccessKeyId())
                .addFormDataPart("policy", response.getData().get(0).getFields().getPolicy())
                .addFormDataPart("signature", response.getData().get(0).getFields().getSignature())
                .addPart(file22)
                .build();

        repository.uploadSecondaryContribution(response.getData().get(0).getUrl(), requestBody);

        Log.e("Cover key", coverImageKey);
    }

    @Override
    public void onSecondaryPresignedUrlFailed() {
        view.hideProgress();
        view.showMessage(R.string.failed_to_upload);
    }

    /**
     * Final step of a chain that uploaded a cover; profileImageKey holds the key from a profile
     * upload earlier in this chain, or null if none has ever run on this presenter.
     */
    @Override
    public void onSecondaryUploadSucceeded() {

        repository.updateProfile(new UpdateUserProfilePostModel(profileUpdate.getEmail(), profileUpdate.getFirstName(),
                profileUpdate.getLastName(), profileUpdate.getMobile(), profileImageKey, coverImageKey, profileUpdate.getGender()));

        Log.e("Cover Image Path", coverImagePath);
    }

}
