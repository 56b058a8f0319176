/*
 * Runs the profile, password, contribution and upload requests through Retrofit, and all of them
 * report to the one ProfileCallback given at construction. Most methods keep their Call in a field
 * so that a later call of the same method, or cancelRequests, can cancel it; updatePassword keeps
 * none. A result counts as a success only when the HTTP response succeeds and, except for the two
 * uploads, the body carries status 200. The primary and secondary presigned-URL and upload methods
 * use the same endpoints but separate fields and callback methods, so the two flows run side by
 * side without cancelling each other.
 */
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

import retrofit2.Call;
import retrofit2.Response;

import okhttp3.RequestBody;

public class ProfileRepository {

    private final static String logTag = "Retrofit " + ProfileRepository.class.getSimpleName();

    /**
     * Shared by every request, so it must cope with results of several requests arriving in any
     * order.
     */
    private final ProfileCallback callback;
    /**
     * Holds only the latest profile update, because updateProfile overwrites it without cancelling
     * the earlier call.
     */
    private Call<UpdateProfileResponseModel> updateProfileCall;
    /**
     * Primary presigned-URL request; fetchPresignedPicture cancels and replaces it on each call.
     */
    private Call<UploadResponse> presignedUrlCall;

    /**
     * Primary upload; uploadContribution cancels and replaces it on each call.
     */
    private Call<String> uploadCall;
    private Call<CreateContResponseModel> createContCall;

    /**
     * Stored by getUserProfile, but cancelRequests does not cancel it.
     */
    private Call<UserProfileResponseModel> userProfileCall;
    /**
     * Secondary pair, kept apart from the primary fields so that the secondary methods never
     * cancel a primary request.
     */
    private Call<UploadResponse> presignedUrlSecondaryCall;
    private Call<String> uploadSecondaryCall;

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
     * Cancels only the profile update, the primary presigned-URL call and the primary upload;
     * contribution creation, the user profile call and both secondary calls keep running. Retrofit
     * reports a cancelled call through onFailure, so the callback can still receive
     * onRequestFailed or onUploadFailed afterwards.
     */
    public void cancelRequests() {
        if(updateProfileCall != null) {
            updateProfileCall.cancel();
        }

        if(presignedUrlCall != null) {
            presignedUrlCall.cancel();
        }

        if(uploadCall != null) {
            uploadCall.cancel();
        }
    }

    /**
     * Cancelling the previous request first lets a second fetch supersede the first, but the
     * cancelled call still ends in onFailure and so in onRequestFailed.
     */
    public void fetchPresignedPicture(UploadFileModel unApiModel) {
        if (presignedUrlCall != null) {
            presignedUrlCall.cancel();}
        presignedUrlCall = MyApplication.getRetrofit().create(ApiService.class).getS3PresignedUrlPicture(unApiModel);
        presignedUrlCall.enqueue(new retrofit2.Callback<UploadResponse>() {
            @Override
            public void onResponse(Call<UploadResponse> call, Response<UploadResponse> response) {
                // A transport-level success is not enough: the body must also carry status code
                // 200. A successful response with an empty body goes to the failure branch.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                    Log.e(logTag, "response success");
                    callback.onPresignedUrlReceived(response.body());
                } else {
                    // Uses the generic onRequestFailed, the same method that updateProfile
                    // failures and getUserProfile network errors use, so the callback cannot tell
                    // these cases apart.
                    callback.onRequestFailed();
                    Log.e(logTag, "response error");
                    // The body's own code is logged only when a body exists, for example a 2xx
                    // reply whose body carries status 500.
                    if (response != null && response.body() != null) {
                        Log.e("Response Code", "" + response.body().getStatusCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<UploadResponse> call, Throwable t) {
                Log.e(logTag, "response error");
                callback.onRequestFailed();
                Log.e("Response Error", "" + t.getMessage());
            }
        });

    }

    /**
     * The call is not stored, so neither cancelRequests nor a later call can cancel it. Both
     * outcomes pass a string resource id, not resolved text, for the message.
     */
    public void updatePassword(PasswordUpdatePostModel passwordUpdatePostModel) {
        MyApplication.getRetrofit().create(ApiService.class).updatePassword(passwordUpdatePostModel)
                .enqueue(new retrofit2.Callback<PasswordUpdateResponseModel>() {
                    @Override
                    public void onResponse(Call<PasswordUpdateResponseModel> call, Response<PasswordUpdateResponseModel> response) {
                        if (response != null && response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                            Log.e(logTag, "response success");
                            callback.onPasswordUpdated(response.body(), R.string.password_reset_successful);
                            Log.e("body", "" + response.body().getMessage());
                        } else {
                            Log.e(logTag, "response error");
                            callback.onPasswordUpdateFailed(R.string.password_reset_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<PasswordUpdateResponseModel> call, Throwable t) {
                        Log.e(logTag, "response error");
                        callback.onPasswordUpdateFailed(R.string.password_reset_failed);
                    }
                });
    }

    public void createContribution(CreateContPostModel createContPostModel) {

        // Cancels an unfinished earlier contribution request so that only the newest one is
        // current.
        if(createContCall != null) {
            createContCall.cancel();
        }

        createContCall = MyApplication.getRetrofit().create(ApiService.class).createContFromUser(createContPostModel);
        createContCall.enqueue(new retrofit2.Callback<CreateContResponseModel>() {
            @Override
            public void onResponse(Call<CreateContResponseModel> call, Response<CreateContResponseModel> response) {
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                    Log.e(logTag, response.body().getCreateContData().getContributorUsername());
                    callback.onContributionCreated(response.body());
                    Log.e(logTag, "response success");

                } else {
                    callback.onContributionCreateFailed();
                }

            }

            @Override
            public void onFailure(Call<CreateContResponseModel> call, Throwable t) {
                Log.e(logTag, "response error");
                callback.onContributionCreateFailed();
            }
        });

    }

    /**
     * Success here is judged by getCode() in the body, not by getStatusCode() as in the other
     * methods. Both a rejected response and a network error go to onRequestFailed.
     */
    public void updateProfile(UpdateUserProfilePostModel getSubscribePostModel) {
        updateProfileCall = MyApplication.getRetrofit().create(ApiService.class).updateProfile(getSubscribePostModel);
        updateProfileCall.enqueue(new retrofit2.Callback<UpdateProfileResponseModel>() {
            @Override
            public void onResponse(Call<UpdateProfileResponseModel> call, Response<UpdateProfileResponseModel> response) {
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getCode() == 200) {
                    Log.e(logTag, "success");
                    callback.onProfileUpdated();
                    Log.e(logTag, ""+response.body().getCode());
                } else {
                    callback.onRequestFailed();
                    Log.e(logTag, "error");
                }
            }

            @Override
            public void onFailure(Call<UpdateProfileResponseModel> call, Throwable t) {
                callback.onRequestFailed();
                Log.e(logTag, "error");
            }
        });
    }

    /**
     * Wraps the id in a UserProfilePostModel. A rejected response goes to onUserProfileFailed, but
     * a network error goes to onRequestFailed, so a caller waiting for the load to end must handle
     * both.
     */
    public void getUserProfile(String contributorId) {
        userProfileCall = MyApplication.getRetrofit().create(ApiService.class)
                .getUserProfile(new UserProfilePostModel(contributorId));
        userProfileCall.enqueue(new retrofit2.Callback<UserProfileResponseModel>() {
            @Override
            public void onResponse(Call<UserProfileResponseModel> call, Response<UserProfileResponseModel> response) {
                Log.e(logTag, "response success");
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                    callback.onUserProfileLoaded(response.body());
                } else {
                   callback.onUserProfileFailed();
                }
            }

            @Override
            public void onFailure(Call<UserProfileResponseModel> call, Throwable t) {
                Log.e(logTag, "response failed");
                callback.onRequestFailed();
            }
        });
    }

    /**
     * Sends the body to the given url. Success depends only on the HTTP status; the String body is
     * never read. Any earlier primary upload is cancelled first.
     */
    public void uploadContribution(String url, RequestBody requestBody) {

        if(uploadCall != null) {
            uploadCall.cancel();
        }

        uploadCall = MyApplication.getRetrofit().create(ApiService.class).uploadContribution(url, requestBody);
        uploadCall.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    Log.e(logTag, "response success");
                    callback.onUploadSucceeded();

                } else {
                    callback.onUploadFailed();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e(logTag, "response error");
                callback.onUploadFailed();
            }
        });
    }

    /**
     * Calls the same endpoint as fetchPresignedPicture through its own field, so it leaves a
     * primary request running. Both a rejected response and a network error go to
     * onSecondaryPresignedUrlFailed.
     */
    public void fetchPresignedPictureSecondary(UploadFileModel unApiModel) {
        if (presignedUrlSecondaryCall != null)
            presignedUrlSecondaryCall.cancel();

        presignedUrlSecondaryCall = MyApplication.getRetrofit().create(ApiService.class).getS3PresignedUrlPicture(unApiModel);
        presignedUrlSecondaryCall.enqueue(new retrofit2.Callback<UploadResponse>() {
            @Override
            public void onResponse(Call<UploadResponse> call, Response<UploadResponse> response) {
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                    Log.e(logTag, "response success");
                    callback.onSecondaryPresignedUrlReceived(response.body());
                } else {
                    callback.onSecondaryPresignedUrlFailed();
                    Log.e(logTag, "response error");
                    if (response != null && response.body() != null) {
                        Log.e("Response Code", "" + response.body().getStatusCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<UploadResponse> call, Throwable t) {
                Log.e(logTag, "response error");
                callback.onSecondaryPresignedUrlFailed();
                Log.e("Response Error", "" + t.getMessage());
            }
        });
    }

    /**
     * Works like uploadContribution but through its own field, and cancelRequests does not cancel
     * it.
     */
    public void uploadSecondaryContribution(String url, RequestBody requestBody) {
        if (uploadSecondaryCall != null)
            uploadSecondaryCall.cancel();
        uploadSecondaryCall = MyApplication.getRetrofit().create(ApiService.class).uploadContribution(url, requestBody);
        uploadSecondaryCall.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    Log.e(logTag, "response success");
                    callback.onSecondaryUploadSucceeded();
                } else {
                    // A rejected secondary upload reports onSecondaryUploadFailed, as a network
                    // failure does.
                    callback.onSecondaryUploadFailed();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e(logTag, "response error");
                callback.onSecondaryUploadFailed();
            }
        });
    }
}
