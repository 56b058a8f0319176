/*
 * Shows the signed-in user's profile. onCreate first fills the screen from values cached in shared
 * preferences and PreferenceStore, then, when the network is up, asks ProfilePresenter to fetch
 * fresh data, which comes back through onProfileLoaded. That callback rewrites the views, writes
 * the fields back to the same preference file for the next launch, and loads the avatar with
 * Glide. When no edited image path is known, it also gives the avatar URL to the presenter, whose
 * saved file path arrives in onProfilePictureSaved and becomes this screen's result. The edit
 * button opens EditProfileActivity with request code 1, and a successful return triggers a
 * refetch.
 */
package com.briravia.tweebr.myprofile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravia.tweebr.BaseActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.editprofile.EditProfileActivity;
import com.briravia.tweebr.util.NetworkUtils;
import com.briravia.tweebr.util.PreferenceStore;
import com.briravia.tweebr.model.userprofile.UserProfileResponseModel;

public class MyProfileActivity extends BaseActivity implements ProfilePresenter.ProfileView {

    private TextView nameTextView;
    private ImageView coverImageView;
    private ImageView profileImageView;
    private TextView phoneTextView;
    private TextView websiteTextView;
    private TextView emailTextView;
    private TextView joinDateTextView;
    /**
     * Last response from the presenter. It is null until the first fetch arrives, and
     * openEditProfile does nothing while it is null.
     */
    private UserProfileResponseModel userProfile;
    /**
     * Created with this activity as its view, so presenter results arrive in onProfileLoaded and
     * onProfilePictureSaved. It is released in onDestroy.
     */
    private final ProfilePresenter presenter = new ProfilePresenter(this);
    /**
     * Image link returned by EditProfileActivity. Once set, onProfileLoaded loads it in place of
     * the server URL, with Glide's disk and memory caching turned off.
     */
    private String profileImagePath;

    /**
     * Hands the displayed website text to any app that handles ACTION_VIEW. If no app can, the
     * exception is caught and only its stack trace is printed, so the tap has no visible effect.
     */
    private void openWebsite(View view) {

        try {
            Intent urlIntent = new Intent(Intent.ACTION_VIEW);
            urlIntent.setData(Uri.parse(websiteTextView.getText().toString()));
            startActivity(urlIntent);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the dialer prefilled with the shown number; for example, text 5550100 becomes
     * tel:5550100. ACTION_DIAL only fills in the number, so no call permission is involved.
     */
    private void dialPhone(View view) {

        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneTextView.getText().toString()));
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the server's fields into the private preference file that restoreSavedProfile reads
     * on the next onCreate, so the keys here must match the keys read there. The name key is
     * stored, but the header name at launch comes from PreferenceStore instead. Callers must
     * ensure getUserProfileData() is non-null.
     */
    private void saveProfilePrefs(UserProfileResponseModel userProfileResponse) {

        SharedPreferences sharedPref = getSharedPreferences("com.briravia.tweebr.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("name", userProfileResponse.getUserProfileData().getName());
        editor.putString("email", userProfileResponse.getUserProfileData().getEmail());
        editor.putString("mobile", userProfileResponse.getUserProfileData().getMobile());
        editor.putString("website", userProfileResponse.getUserProfileData().getWebsite());
        editor.putString("join_date", userProfileResponse.getUserProfileData().getJoinDate());
        editor.apply();

    }

    /**
     * A null URL leaves the cover view as laid out. Otherwise Glide loads the image into
     * coverImageView asynchronously.
     */
    private void loadCoverImage(String url) {

        if (url != null) {
            Glide.with(this)
                    .load(url)
                    .into(coverImageView);
        }

    }

    /**
     * Builds a mailto URI with a fixed subject and body, and passes the shown address as the
     * EXTRA_EMAIL recipient. A missing mail app is caught in the same way as in openWebsite.
     */
    private void emailUser(View view) {

        try {
            Intent emailIntent = new Intent(Intent.ACTION_VIEW);
            String uriText = "mailto:" + "?subject=" + "Hello" + "&body=" + "Hello";

            emailIntent.setData(Uri.parse(uriText));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTextView.getText().toString()});
            startActivity(emailIntent);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void onEditClick(View view) {
        openEditProfile();
    }

    private void closeScreen(View view) {
        finish();
    }

    /**
     * Needs the network plus a loaded profile with a non-null email. Without a profile or an email
     * the tap is silently ignored; only the offline case shows a toast. Request code 1 is the
     * value onActivityResult checks before it refetches.
     */
    private void openEditProfile() {

        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

            if (userProfile != null && userProfile.getUserProfileData() != null) {

                if (userProfile.getUserProfileData().getEmail() != null) {

                    Intent editProfileActivity = new Intent(this, EditProfileActivity.class);
                    editProfileActivity.putExtra("com.briravia.tweebr.extra.FIRST_NAME", userProfile.getUserProfileData().getFirstName());
                    editProfileActivity.putExtra("com.briravia.tweebr.extra.LAST_NAME", userProfile.getUserProfileData().getLastName());
                    editProfileActivity.putExtra("com.briravia.tweebr.extra.EMAIL", userProfile.getUserProfileData().getEmail());
                    editProfileActivity.putExtra("com.briravia.tweebr.extra.MOBILE", userProfile.getUserProfileData().getMobile());
                    editProfileActivity.putExtra("com.briravia.tweebr.extra.WEBSITE", userProfile.getUserProfileData().getWebsite());
                    editProfileActivity.putExtra("com.briravia.tweebr.extra.ADDRESS", userProfile.getUserProfileData().getAddress());
                    editProfileActivity.putExtra("com.briravia.tweebr.extra.PROFILE_IMAGE", userProfile.getUserProfileData().getProfileImage());
                    editProfileActivity.putExtra("com.briravia.tweebr.FIRST_TIME_UPLOAD", true);

                    startActivityForResult(editProfileActivity, 1);

                }

            }

        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Fills the contact rows from the values saveProfilePrefs wrote last time, so the screen has
     * content before, or without, a network fetch. A key that was never written shows empty text
     * instead of null.
     */
    private void restoreSavedProfile() {

        SharedPreferences preferences = getSharedPreferences("com.briravia.tweebr.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);


        emailTextView.setText(preferences.getString("email", null) != null ? preferences.getString("email", null) : "");
        phoneTextView.setText(preferences.getString("mobile", null) != null ? preferences.getString("mobile", null) : "");
        websiteTextView.setText(preferences.getString("website", null) != null ? preferences.getString("website", null) : "");
        joinDateTextView.setText(preferences.getString("join_date", null) != null ? preferences.getString("join_date", null) : "");

    }

    /**
     * Each handler reads the text currently shown, so the intents use whatever the last restore or
     * fetch displayed.
     */
    private void bindClickListeners() {

        emailTextView.setOnClickListener(this::emailUser);
        phoneTextView.setOnClickListener(this::dialPhone);
        websiteTextView.setOnClickListener(this::openWebsite);

    }

    /**
     * Must run before the rest of onCreate, because every later step dereferences these fields.
     * The avatar starts as the bundled placeholder until Glide replaces it.
     */
    private void bindViews() {
        profileImageView = findViewById(R.id.profileImageView);
        profileImageView.setImageResource(R.drawable.profilepages);
        coverImageView = findViewById(R.id.coverUserImageView);
        emailTextView = findViewById(R.id.emailTextView);
        phoneTextView = findViewById(R.id.phoneTextView);
        websiteTextView = findViewById(R.id.websiteTextView);
        nameTextView = findViewById(R.id.nameTextView);
        joinDateTextView = findViewById(R.id.textView31);
    }

    /**
     * The name shows "first last" when both parts exist, only the first name when the last name is
     * null, and the email when the first name is null. For example, first Ann with last null gives
     * Ann. A null getUserProfileData() leaves the screen untouched, but the response is still kept
     * in userProfile.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onProfileLoaded(UserProfileResponseModel profile) {

        this.userProfile = profile;

        if (profile.getUserProfileData() != null) {

            if (profile.getUserProfileData() != null) {

                emailTextView.setText(profile.getUserProfileData().getEmail());
                phoneTextView.setText(profile.getUserProfileData().getMobile());
                websiteTextView.setText(profile.getUserProfileData().getWebsite());
                joinDateTextView.setText(profile.getUserProfileData().getJoinDate());

                if (profile.getUserProfileData().getFirstName() != null) {

                    if (profile.getUserProfileData().getLastName() != null) {
                        nameTextView.setText(profile.getUserProfileData().getFirstName().concat(" ".concat(profile.getUserProfileData().getLastName())));

                    } else {
                        nameTextView.setText(profile.getUserProfileData().getFirstName());

                    }

                } else {
                    nameTextView.setText(profile.getUserProfileData().getEmail());

                }

                // save profile details locally
                saveProfilePrefs(profile);


                // The contributor name is saved only for contributors; for anyone else a
                // previously stored value is left as it is.
                if (profile.getUserProfileData().isContributor()) {
                    PreferenceStore.saveContributorName(getApplicationContext(), profile.getUserProfileData().getContributorUserName());
                }

                // This is the name onCreate shows in the header before the next fetch returns.
                PreferenceStore.saveName(getApplicationContext(), profile.getUserProfileData().getFirstName(), profile.getUserProfileData().getLastName());


                // A path from the edit screen takes priority. Both branches fall back to the
                // bundled placeholder on a load error and crop the image to a circle.
                if (profileImagePath != null) {

                    ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                            .load(profileImagePath)
                            .error(Glide.with(this).load(Integer.valueOf(R.drawable.profilepages)))
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .skipMemoryCache(true))
                            .apply(new com.bumptech.glide.request.RequestOptions().circleCrop())
                            .into(profileImageView);

                } else {
                    Glide.with(this)
                            .load(profile.getUserProfileData().getProfileImage())
                            .error(Glide.with(this).load(Integer.valueOf(R.drawable.profilepages)))
                            .apply(new com.bumptech.glide.request.RequestOptions().circleCrop())
                            .into(profileImageView);

                    // Only on this branch is the avatar handed to the presenter to be saved. The
                    // presenter reports the file path back to onProfilePictureSaved.
                    presenter.loadProfileImage(this, profile.getUserProfileData().getProfileImage());
                }
            }

        }

    }

    /**
     * Stores the file path under the key path and sets it as the profile_picture extra of this
     * activity's result, which the starting screen receives once this one finishes.
     */
    @Override
    public void onProfilePictureSaved(String path) {

        // save picture path to shared preferences
        SharedPreferences sharedPreferences = getSharedPreferences("com.briravia.tweebr.PREFERENCE_FILE_KEY", MODE_PRIVATE);

        // save profile picture path
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("path", path);
        editor.apply();

        Log.e("path", path);

        Intent intent = new Intent();
        intent.putExtra("profile_picture", path);

        setResult(Activity.RESULT_OK, intent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to a successful return from the request made in openEditProfile; a cancelled
        // edit leaves the screen unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            // Refetches so that onProfileLoaded redraws the screen with the edited values.
            presenter.fetchProfile(PreferenceStore.getCognitoSub(getApplicationContext()));

            // load cover image
            loadCoverImage(PreferenceStore.getBannerImage(getApplicationContext()));

            // remember the new profile picture link
            if (data.getExtras() != null) {

                String link = data.getExtras().getString("com.briravia.tweebr.extra.PROFILE_IMAGE");

                if (link != null) {

                    // From now on, onProfileLoaded loads this link instead of the server image
                    // URL.
                    profileImagePath = link;

                    // Reports success without extras. A later onProfilePictureSaved call replaces
                    // this with a result that carries the path.
                    setResult(Activity.RESULT_OK);

                }

            }

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        // Cached values are shown after the fetch is started, so the screen is filled even when
        // offline. The fetch result overwrites them when it arrives.
        bindViews();
        bindClickListeners();

        // back button
        findViewById(R.id.image_back).setOnClickListener(this::closeScreen);

        Log.e("sever", "server");
        Log.e("sub", PreferenceStore.getCognitoSub(getApplicationContext()));

        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            presenter.fetchProfile(PreferenceStore.getCognitoSub(getApplicationContext()));

        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

        }

        // Uses the same first-plus-last rule as onProfileLoaded, but with no email fallback. With
        // no stored first name, the header keeps its layout text.
        if (PreferenceStore.getFirstName(getApplicationContext()) != null) {

            if (PreferenceStore.getLastName(getApplicationContext()) != null) {
                nameTextView.setText(PreferenceStore.getFirstName(getApplicationContext()).concat(" ".concat(PreferenceStore.getLastName(getApplicationContext()))));

            } else {
                nameTextView.setText(PreferenceStore.getFirstName(getApplicationContext()));

            }

        }

        restoreSavedProfile();

        // edit button
        findViewById(R.id.image_edit).setOnClickListener(this::onEditClick);

        // load cover image
        loadCoverImage(PreferenceStore.getBannerImage(getApplicationContext()));

    }

    @Override
    protected void onDestroy() {
        // Cancels the pending profile request and any running image save task before the activity
        // is torn down.
        presenter.dispose();
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // The up button closes the screen, and the item is still passed on to the
                // superclass afterwards.
                finish();
        }


        return super.onOptionsItemSelected(item);
    }
}
