package com.briravia.tweebr.repository;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.R;
import com.briravia.tweebr.feed.projects.UploadFileModel;
import com.briravia.tweebr.feed.projects.UploadResponse;
import com.briravia.tweebr.model.forgotpassword.PasswordUpdatePostModel;
import com.briravia.tweebr.model.forgotpassword.PasswordUpdateResponseModel;
import com.briravia.tweebr.model.photos.CreateContPostModel;
import com.briravia.tweebr.model.photos.CreateContResponseModel;
import com.briravia.tweebr.model.updateprofile.UpdateProfileResponseModel;
import com.briravia.tweebr.model.userprofile.UserProfilePostModel;
import com.briravia.tweebr.model.userprofile.UserProfileResponseModel;

import d.b_2;
import d.r;

import okhttp3.ab;

/**
 * Wraps the profile, password, contribution and upload requests and reports each result through
 * one ProfileCallback. Requests that keep a field are replaced on each new call; updatePassword
 * keeps no handle and cannot be cancelled.
 */
public class ProfileRepository {

    private final static String logTag = "Retrofit " + ProfileRepository.class.getSimpleName();

    /**
     * Every result goes to this one callback, so the caller tells the two upload chains apart only
     * by which method is invoked.
     */
    private final ProfileCallback callback;
    private b_2<UpdateProfileResponseModel> updateProfileCall;
    private b_2<UploadResponse> presignedUrlCall;

    private b_2<String> uploadCall;
    private b_2<CreateContResponseModel> createContCall;

    private b_2<UserProfileResponseModel> userProfileCall;
    /**
     * The secondary presigned and upload calls are tracked apart from the primary ones so that
     * both chains can run at once without cancelling each other.
     */
    private b_2<UploadResponse> presignedUrlSecondaryCall;
    private b_2<String> uploadSecondaryCall;

    public ProfileRepository(ProfileCallback callback) {
        this.callback = callback;
    }

    public interface ProfileCallback {
        void onProfileUpdated();
        void onRequestFailed();
        void onUploadSucceeded();
        void onContributionCreateFailed();
        void onSecondaryUploadSucceeded();
        void onSecondaryUploadFailed();
        void onUploadFailed();
        void onUserProfileFailed();
        void onContributionCreated(CreateContResponseModel createContResponseModel);
        void onPasswordUpdated(PasswordUpdateResponseModel responseModel, int message);
        void onPasswordUpdateFailed(int message);
        void onPresignedUrlReceived(UploadResponse uploadResponse);
        void onSecondaryPresignedUrlReceived(UploadResponse uploadResponse);
        void onUserProfileLoaded(UserProfileResponseModel userProfileResponseModel);
        void onSecondaryPresignedUrlFailed();
    }

    /**
     * Cancels only the profile update, the primary presigned call and the primary upload; the
     * contribution, user profile and secondary calls keep running and still report.
     */
    public void cancelRequests() {
        if(updateProfileCall != null) {
            updateProfileCall.b();
        }

        if(presignedUrlCall != null) {
            presignedUrlCall.b();
        }

        if(uploadCall != null) {
            uploadCall.b();
        }
    }

    /**
     * Any earlier presigned request still pending is cancelled first, so only the latest request
     * reports to the callback.
     */
    public void fetchPresignedPicture(UploadFileModel unApiModel) {
        if (presignedUrlCall != null) {
            presignedUrlCall.b();}
        presignedUrlCall = MyApplication.getApiClient().a(ApiService.class).getS3PresignedUrlPicture(unApiModel);
        presignedUrlCall.a(new d.d_2<UploadResponse>() {
            @Override
            public void a(b_2<UploadResponse> call, r<UploadResponse> response) {
                // A transport-level success is not enough: the body must also carry status code
                // 200. A successful response with an empty body would throw here before reaching
                // the callback.
                if (response != null && response.d() && response.e().getStatusCode() == 200) {
                    Log.e(logTag, "response success");
                    callback.onPresignedUrlReceived(response.e());
                } else {
                    // A failure here reports the generic onRequestFailed, not an upload-specific
                    // event.
                    callback.onRequestFailed();
                    Log.e(logTag, "response error");
                    if (response != null && response.e() != null) {
                        Log.e("Response Code", "" + response.e().getStatusCode());
                    }
                }
            }

            @Override
            public void a(b_2<UploadResponse> call, Throwable t) {
                Log.e(logTag, "response error");
                callback.onRequestFailed();
                Log.e("Response Error", "" + t.getMessage());
            }
        });

    }

    /**
     * Each call starts a new request that is not stored, so overlapping password updates can each
     * report a result.
     */
    public void updatePassword(PasswordUpdatePostModel passwordUpdatePostModel) {
        MyApplication.getApiClient().a(ApiService.class).updatePassword(passwordUpdatePostModel)
                .a(new d.d_2<PasswordUpdateResponseModel>() {
                    @Override
                    public void a(b_2<PasswordUpdateResponseModel> call, r<PasswordUpdateResponseModel> response) {
                        if (response != null && response.d() && response.e().getStatusCode() == 200) {
                            Log.e(logTag, "response success");
                            // The string resource id is passed rather than text, leaving it to the
                            // callback to look up the message.
                            callback.onPasswordUpdated(response.e(), R.string.password_reset_successful);
                            Log.e("body", "" + response.e().getMessage());
                        } else {
                            Log.e(logTag, "response error");
                            callback.onPasswordUpdateFailed(R.string.password_reset_failed);
                        }
                    }

                    @Override
                    public void a(b_2<PasswordUpdateResponseModel> call, Throwable t) {
                        Log.e(logTag, "response error");
                        callback.onPasswordUpdateFailed(R.string.password_reset_failed);
                    }
                });
    }

    /**
     * Any pending contribution creation is cancelled so that only one is in flight.
     */
    public void createContribution(CreateContPostModel createContPostModel) {

        if(createContCall != null) {
            createContCall.b();
        }

        createContCall = MyApplication.getApiClient().a(ApiService.class).createContFromUser(createContPostModel);
        createContCall.a(new d.d_2<CreateContResponseModel>() {
            @Override
            public void a(b_2<CreateContResponseModel> call, r<CreateContResponseModel> response) {
                if (response != null && response.d() && response.e().getStatusCode() == 200) {
                    // Logs the contributor name before the callback runs, so a body without create
                    // data throws here and the callback is never reached.
                    Log.e(logTag, response.e().getCreateContData().getContributorUsername());
                    callback.onContributionCreated(response.e());
                    Log.e(logTag, "response success");

                } else {
                    callback.onContributionCreateFailed();
                }

            }

            @Override
            public void a(b_2<CreateContResponseModel> call, Throwable t) {
                Log.e(logTag, "response error");
                callback.onContributionCreateFailed();
            }
        });

    }

    /**
     * Unlike the other requests, this checks getCode rather than getStatusCode. An earlier pending
     * update is overwritten but not cancelled.
     */
    public void updateProfile(UpdateUserProfilePostModel getSubscribePostModel) {
        updateProfileCall = MyApplication.getApiClient().a(ApiService.class).updateProfile(getSubscribePostModel);
        updateProfileCall.a(new d.d_2<UpdateProfileResponseModel>() {
            @Override
            public void a(b_2<UpdateProfileResponseModel> call, r<UpdateProfileResponseModel> response) {
                if (response != null && response.d() && response.e().getCode() == 200) {
                    Log.e(logTag, "success");
                    callback.onProfileUpdated();
                    Log.e(logTag, ""+response.e().getCode());
                } else {
                    callback.onRequestFailed();
                    Log.e(logTag, "error");
                }
            }

            @Override
            public void a(b_2<UpdateProfileResponseModel> call, Throwable t) {
                callback.onRequestFailed();
                Log.e(logTag, "error");
            }
        });
    }

    public void getUserProfile(String contributorId) {
        userProfileCall = MyApplication.getApiClient().a(ApiService.class)
                .getUserProfile(new UserProfilePostModel(contributorId));
        userProfileCall.a(new d.d_2<UserProfileResponseModel>() {
            @Override
            public void a(b_2<UserProfileResponseModel> call, r<UserProfileResponseModel> response) {
                // This line runs for every response, including failed ones.
                Log.e(logTag, "response success");
                if (response != null && response.d() && response.e().getStatusCode() == 200) {
                    callback.onUserProfileLoaded(response.e());
                } else {
                   callback.onUserProfileFailed();
                }
            }

            @Override
            public void a(b_2<UserProfileResponseModel> call, Throwable t) {
                // A network failure reports onRequestFailed, while a bad response reports
                // onUserProfileFailed.
                Log.e(logTag, "response failed");
                callback.onRequestFailed();
            }
        });
    }

    /**
     * Any HTTP success counts as a completed upload, since the body is never examined.
     */
    public void uploadContribution(String url, ab requestBody) {

        if(uploadCall != null) {
            uploadCall.b();
        }

        uploadCall = MyApplication.getApiClient().a(ApiService.class).uploadContribution(url, requestBody);
        uploadCall.a(new d.d_2<String>() {
            @Override
            public void a(b_2<String> call, r<String> response) {
                if (response != null && response.d()) {
                    Log.e(logTag, "response success");
                    callback.onUploadSucceeded();

                } else {
                    callback.onUploadFailed();
                }
            }

            @Override
            public void a(b_2<String> call, Throwable t) {
                Log.e(logTag, "response error");
                callback.onUploadFailed();
            }
        });
    }

    public void fetchPresignedPictureSecondary(UploadFileModel unApiModel) {
        if (presignedUrlSecondaryCall != null)
            presignedUrlSecondaryCall.b();

        presignedUrlSecondaryCall = MyApplication.getApiClient().a(ApiService.class).getS3PresignedUrlPicture(unApiModel);
        presignedUrlSecondaryCall.a(new d.d_2<UploadResponse>() {
            @Override
            public void a(b_2<UploadResponse> call, r<UploadResponse> response) {
                if (response != null && response.d() && response.e().getStatusCode() == 200) {
                    Log.e(logTag, "response success");
                    callback.onSecondaryPresignedUrlReceived(response.e());
                } else {
                    // Secondary failures have their own callback, so the primary chain is left
                    // unaffected.
                    callback.onSecondaryPresignedUrlFailed();
                    Log.e(logTag, "response error");
                    if (response != null && response.e() != null) {
                        Log.e("Response Code", "" + response.e().getStatusCode());
                    }
                }
            }

            @Override
            public void a(b_2<UploadResponse> call, Throwable t) {
                Log.e(logTag, "response error");
                callback.onSecondaryPresignedUrlFailed();
                Log.e("Response Error", "" + t.getMessage());
            }
        });
    }

    public void uploadSecondaryContribution(String url, ab requestBody) {
        if (uploadSecondaryCall != null)
            uploadSecondaryCall.b();
        uploadSecondaryCall = MyApplication.getApiClient().a(ApiService.class).uploadContribution(url, requestBody);
        uploadSecondaryCall.a(new d.d_2<String>() {
            @Override
            public void a(b_2<String> call, r<String> response) {
                if (response != null && response.d()) {
                    Log.e(logTag, "response success");
                    callback.onSecondaryUploadSucceeded();
                } else {
                    // A rejected secondary upload reports the primary onUploadFailed, while a
                    // network failure reports onSecondaryUploadFailed.
                    callback.onUploadFailed();
                }
            }

            @Override
            public void a(b_2<String> call, Throwable t) {
                Log.e(logTag, "response error");
                callback.onSecondaryUploadFailed();
            }
        });
    }
}
