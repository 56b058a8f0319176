/*
 * Edits the signed-in user's profile and, on first setup, walks through setting a password and
 * creating a contributor record. The FIRST_TIME_UPLOAD extra picks the mode: first-time mode asks
 * the presenter for the profile (answered in showProfile) and shows the basic-info/password tabs;
 * otherwise fields come from intent extras and the tabs are hidden. Images come from the camera
 * (request 3) or ImagePicker; profile images then go through a square UCrop, while banner images
 * are stored straight into PreferenceStore. The presenter reports back through the EditProfileView
 * callbacks, chaining finishEditing, then the password reset with a PIN dialog, then
 * finishPasswordFlow, then showContributionResult, which finishes with RESULT_OK.
 */
package com.briravia.tweebr.editprofile;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.google.android.material.textfield.TextInputEditText;
import com.poovam.pinedittextfield.LinePinField;
import com.briravia.tweebr.BaseActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.photos.CreateContResponseModel;
import com.briravia.tweebr.model.updateprofile.UpdateProfilePostModel;
import com.briravia.tweebr.model.userprofile.UserProfileResponseModel;
import com.briravia.tweebr.util.NetworkUtils;
import com.briravia.tweebr.util.PreferenceStore;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EditProfileActivity extends BaseActivity implements EditProfilePresenter.EditProfileView {

    /**
     * Built with this activity as its view, so every presenter result comes back through the
     * overridden EditProfileView methods.
     */
    private final EditProfilePresenter presenter = new EditProfilePresenter(this);

    private EditText firstNameField;
    private EditText lastNameField;
    private TextInputEditText passwordField;
    private TextInputEditText repeatPasswordField;
    private TextView mobileField;
    private TextView emailField;
    private EditText addressField;
    private EditText websiteField;
    private Spinner genderSpinner;
    private CheckBox termsCheckBox;
    private ImageView bannerImage;
    private ImageView profileImage;
    private Button updateButton;
    private Button firstUpdateButton;
    private LinearLayout passwordLayout;
    private LinearLayout mainLayout;
    private LinearLayout toggleLayout;
    private TextView termsTab;
    private TextView basicInfoTab;
    private ProgressDialog progressDialog;
    /**
     * Chooses where the next picked or captured image goes: true stores it as the banner
     * uncropped, false sends it to UCrop for the profile image. It is set by the two click
     * handlers before the source dialog opens.
     */
    private boolean forBanner;
    /**
     * Index order matters: spinner position 0 is the prompt, 1 male, 2 female; the selection
     * listener and showProfile both rely on it.
     */
    private String[] genderOptions = new String[3];
    /**
     * Empty means no gender chosen, which onUpdateClicked rejects.
     */
    private String gender = "";
    /**
     * Absolute path of the file the camera app writes into, set by createImageFile before launch.
     * It is kept in the saved state because the activity can be recreated while the camera app is
     * in front.
     */
    private String cameraImagePath;
    /**
     * Set only in showProfile and sent with the password reset request.
     */
    private String mobileNumber;
    /**
     * Path of the cropped profile image from the UCrop result; null until a crop finishes.
     */
    private String uploadImagePath;
    private boolean firstTimeUpload;
    /**
     * Banner image path chosen in this session, sent with the profile update.
     */
    private String selectedImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        genderOptions[0] = getResources().getString(R.string.select_gender);
        genderOptions[1] = getResources().getString(R.string.male);
        genderOptions[2] = getResources().getString(R.string.female);
        // Defaults to false, so a launch without the extra takes the intent-populated mode.
        firstTimeUpload = getIntent().getBooleanExtra("com.briravia.tweebr.FIRST_TIME_UPLOAD", false);
        // Get UI components
        firstNameField = findViewById(R.id.edit_first_name);
        lastNameField = findViewById(R.id.edit_last_name);
        mobileField = findViewById(R.id.text_mobile);
        websiteField = findViewById(R.id.edit_website);
        addressField = findViewById(R.id.edit_address);
        termsCheckBox = findViewById(R.id.check_box);
        mainLayout = findViewById(R.id.ll_main);
        passwordLayout = findViewById(R.id.ll_passWordLayout);
        firstUpdateButton = findViewById(R.id.button_first_update);
        firstUpdateButton = findViewById(R.id.button_first_update);
        passwordField = findViewById(R.id.edit_pswd);
        repeatPasswordField = findViewById(R.id.edit_repeat_pswd);
        toggleLayout = findViewById(R.id.ll_toggle);
        basicInfoTab = findViewById(R.id.text_basicInfo);
        termsTab = findViewById(R.id.text_terms);

        emailField = findViewById(R.id.text_email);

        genderSpinner = findViewById(R.id.spngender);
        genderSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, genderOptions));
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Maps the spinner position to the value sent in UpdateProfilePostModel; picking
                // the prompt clears gender so the update is refused.
                if (position == 0) {
                    gender = "";
                } else if (position == 1) {
                    gender = "MALE";

                } else if (position == 2) {
                    gender = "FEMALE";

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        bannerImage = findViewById(R.id.image_banner);
        profileImage = findViewById(R.id.image_profile);
        // Tapping the profile picture sets forBanner to false, so the result is cropped into the
        // profile image.
        profileImage.setOnClickListener(it -> onChangeBannerClicked(it));
        updateButton = findViewById(R.id.button_update);
        updateButton.setOnClickListener(it -> onUpdateClicked(it));
        // This view sets forBanner to true, so its result becomes the banner.
        findViewById(R.id.ll_change_image).setOnClickListener(it -> onChangeProfileImageClicked(it));
        findViewById(R.id.image_back).setOnClickListener(it -> onBackClicked(it));

        progressDialog = new ProgressDialog(this);
        // The loader cannot be dismissed by the user; only hideProgress or the next
        // showLoadingMessage closes it.
        progressDialog.setCancelable(false);

        Log.e("FirstTime Upload", firstTimeUpload + "");

        // First-time mode loads the profile from the server, keyed by the Cognito sub, and
        // highlights the basic-info tab; the other mode fills fields from intent extras and hides
        // the tab bar.
        if(firstTimeUpload) {
            mainLayout.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.VISIBLE);
            toggleLayout.setVisibility(View.VISIBLE);
            basicInfoTab.setTextColor(getResources().getColor(R.color.colorYellowAccent));
            termsTab.setTextColor(getResources().getColor(R.color.white));
            presenter.fetchProfile(PreferenceStore.getCognitoSub(getApplicationContext()));

        }else{
            mainLayout.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.VISIBLE);
            toggleLayout.setVisibility(View.GONE);
            populateFromIntent();
        }

        basicInfoTab.setOnClickListener(view -> showBasicInfoTab(view));
        termsTab.setOnClickListener(view -> showPasswordTab(view));

        firstUpdateButton.setOnClickListener(it -> onResetPasswordClicked(it));

    }

    @Override
    protected void onDestroy() {

        presenter.cancelPendingTasks();

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 comes from requestCameraAndCapture, which asks for two permissions, so both
        // results must be granted. Code 2 comes from pickFromGallery and only its first result is
        // checked.
        if (requestCode == 1 && grantResults.length == 2
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            launchCamera();
        }

        if (requestCode == 2 && grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores only when the key exists, which matches onSaveInstanceState writing both values
        // only while a camera path is set.
        if (savedInstanceState != null && savedInstanceState.containsKey("cameraImageUriProfile")) {
            cameraImagePath = savedInstanceState.getString("cameraImageUriProfile");
            forBanner = savedInstanceState.getBoolean("forBanner");
            Log.e("Saved ImageFilePath", cameraImagePath);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (cameraImagePath != null) {
            outState.putString("cameraImageUriProfile", cameraImagePath);
            outState.putBoolean("forBanner", forBanner);
        }
    }

    @Override
    public void finishEditing() {
        // Switches the screen to the password step, then hands uploadImagePath (null if nothing
        // was cropped) to the presenter's downloadImage.
        showPasswordSetup();
        presenter.downloadImage(getApplicationContext(), uploadImagePath);
    }

    @Override
    public void finishPasswordFlow() {


        passwordField.setText("");
        repeatPasswordField.setText("");

        // Only a user who is not yet a contributor gets a contribution created; for a contributor
        // this callback just clears the password fields and the activity stays open.
        if(!PreferenceStore.isContributor(getApplicationContext())) {

            presenter.createContribution(PreferenceStore.getCognitoSub(getApplicationContext()), firstNameField.getText().toString().trim(), lastNameField.getText().toString().trim(), gender);

        }


    }

    @Override
    public void showContributionResult(CreateContResponseModel data) {

        // The stored username is what onUpdateClicked later prefers over the email-derived name.
        PreferenceStore.saveContributorName(getApplicationContext(),data.getCreateContData().getContributorUsername());

        setResult(RESULT_OK, new Intent());

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        // The camera was given EXTRA_OUTPUT, so the photo is in the file at cameraImagePath, not
        // in the result intent; without that path there is nothing to use.
        if (requestCode == 3 && resultCode == RESULT_OK && cameraImagePath != null) {
            if (forBanner) {
                PreferenceStore.saveBannerImage(getApplicationContext(), cameraImagePath);
                loadBannerImage(cameraImagePath);
                selectedImagePath = cameraImagePath;

            }else {
                UCrop.Options options = new UCrop.Options();
                options.setCircleDimmedLayer(true);
                // Crops to a 1:1 ratio capped at 500x500 into a fixed cache file, so each crop
                // overwrites the last one; the circle layer only dims the crop preview.
                UCrop.of(Uri.fromFile(new File(cameraImagePath)), Uri.fromFile(new File(getCacheDir(), ".png"))).withAspectRatio(1, 1).withMaxResultSize(500, 500).withOptions(options).start(EditProfileActivity.this);
            }
        }


        // The picker runs in single mode, so the first image is the only one.
        if (ImagePicker.shouldHandle(requestCode, resultCode, intent)) {
            Image image = ImagePicker.getFirstImageOrNull(intent);

            if (image != null) {

               if(forBanner){
                   PreferenceStore.saveBannerImage(getApplicationContext(), image.getPath());
                   loadBannerImage(image.getPath());
                   selectedImagePath = image.getPath();

               } else {

                   UCrop.Options options = new UCrop.Options();
                   options.setCircleDimmedLayer(true);
                   UCrop.of(Uri.fromFile(new File(image.getPath())), Uri.fromFile(new File(getCacheDir(), ".png"))).withAspectRatio(1, 1).withMaxResultSize(500, 500).withOptions(options).start(EditProfileActivity.this);
               }


            }
        }

        // A finished crop becomes the upload path. Glide skips both caches because the crop file
        // name is reused, so a cached copy would show the previous image.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri cropResultUri = UCrop.getOutput(intent);
            uploadImagePath = getPathFromUri(cropResultUri);
            Log.e("Selected Image path",uploadImagePath);
            Glide.with(this).load(cropResultUri).error(Glide.with(this).load(R.drawable.profilepages)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).apply(new RequestOptions().circleCrop().placeholder(R.drawable.profilepages)).into(profileImage);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Log.e("UCrop", "Error");

        }
    }

    /**
     * When no provider serves the URI (such as the file URI UCrop returns), the query gives null
     * and the URI's own path is used; otherwise the DATA column of the first row is read.
     */
    private String getPathFromUri(Uri uri) {
        String filePath;

        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            filePath = uri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            filePath = cursor.getString(idx);
            cursor.close();
        }

        return filePath;
    }

    @Override
    public void showInfo(String filePath) {
        // Stores the new image path in preferences under "path" and returns it to the caller as
        // the PROFILE_IMAGE extra; the activity is not finished here.
        SharedPreferences sharedPreferences = getSharedPreferences("com.briravia.tweebr.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("path", filePath);
        editor.apply();

        Intent intent = new Intent();
        intent.putExtra("com.briravia.tweebr.extra.PROFILE_IMAGE", filePath);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void showProfile(UserProfileResponseModel data) {

        emailField.setText(data.getUserProfileData().getEmail());
        mobileField.setText(data.getUserProfileData().getMobile());
        firstNameField.setText(data.getUserProfileData().getFirstName() == null ? "" : data.getUserProfileData().getFirstName());
        lastNameField.setText(data.getUserProfileData().getLastName() == null ? "" : data.getUserProfileData().getLastName());
        mobileNumber = data.getUserProfileData().getMobile();

        // Compares the server's gender with the localized option strings, ignoring case; if
        // neither matches, the spinner stays on the prompt.
        if (genderOptions[1].equalsIgnoreCase(data.getUserProfileData().getGender()))

            genderSpinner.setSelection(1);

        if (genderOptions[2].equalsIgnoreCase(data.getUserProfileData().getGender()))

            genderSpinner.setSelection(2);
        // The server's raw value is kept in gender, with null turned into "", so the
        // required-field check passes without a spinner choice.
        gender = data.getUserProfileData().getGender() == null ? "" : data.getUserProfileData().getGender();
        Glide.with(this).load(data.getUserProfileData().getProfileImage()).error(Glide.with(this).load(R.drawable.profilepages)).apply(new RequestOptions().circleCrop().placeholder(R.drawable.profilepages)).into(profileImage);

        // The banner always comes from the locally stored path, not from the server profile.
        loadBannerImage(PreferenceStore.getBannerImage(getApplicationContext()));

    }

    @Override
    public void showError(String cause) {
        Toast.makeText(this, cause, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(int resId) {
        // Resource messages reuse the toast in showError.
        showError(getResources().getString(resId));
    }

    @Override
    public void hideLoader() {
    }

    @Override
    public void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showLoader() {
    }

    /**
     * The dialog is dismissed first so a new message replaces the old one, rather than updating a
     * dialog already on screen.
     */
    @Override
    public void showLoadingMessage(int resId) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog.setMessage(getResources().getString(resId));
        progressDialog.show();
    }

    /**
     * Same view state as tapping the password tab.
     */
    private void showPasswordSetup() {
        mainLayout.setVisibility(View.GONE);
        toggleLayout.setVisibility(View.VISIBLE);
        basicInfoTab.setTextColor(getResources().getColor(R.color.white));
        termsTab.setTextColor(getResources().getColor(R.color.colorYellowAccent));
        passwordLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Extras that are missing leave their field as laid out. The gender spinner and mobileNumber
     * are not touched, so gender stays empty until the user picks one.
     */
    private void populateFromIntent() {
        Intent intent = getIntent();

        // Populate views passed in intent.
        emailField.setText(intent.getStringExtra("com.briravia.tweebr.extra.EMAIL"));

        String imagePath = intent.getStringExtra("com.briravia.tweebr.extra.PROFILE_IMAGE");
        if (imagePath != null) {
            Glide.with(this).load(imagePath).error(Glide.with(this).load(R.drawable.profilepages)).apply(new RequestOptions().circleCrop().placeholder(R.drawable.profilepages)).into(profileImage);
        }

        String firstName = intent.getStringExtra("com.briravia.tweebr.extra.FIRST_NAME");
        if (firstName != null) {
            firstNameField.setText(firstName);
        }

        String lastName = intent.getStringExtra("com.briravia.tweebr.extra.LAST_NAME");
        if (lastName != null) {
            lastNameField.setText(lastName);
        }

        String mobile = intent.getStringExtra("com.briravia.tweebr.extra.MOBILE");
        if (mobile != null) {
            mobileField.setText(mobile);
        }

        String website = intent.getStringExtra("com.briravia.tweebr.extra.WEBSITE");
        if (website != null) {
            websiteField.setText(website);
        }

        String address = intent.getStringExtra("com.briravia.tweebr.extra.ADDRESS");
        if (address != null) {
            addressField.setText(address);
        }

        loadBannerImage(PreferenceStore.getBannerImage(getApplicationContext()));
    }

    private void onChangeBannerClicked(View view) {
        forBanner = false;
        showImageSourceDialog();
    }

    private void onChangeProfileImageClicked(View view) {
        forBanner = true;
        showImageSourceDialog();
    }

    private void onUpdateClicked(View view) {

        String fcmToken = PreferenceStore.getContributorName(getApplicationContext());

        if (fcmToken == null) {

            fcmToken = PreferenceStore.getUserEmail(getApplicationContext()).split("@")[0];
        }

        // Checks run in order (first name, last name, gender, network), and the first failure
        // shows a toast and stops.
        if (firstNameField.getText().toString().trim().length() == 0) {

            Toast.makeText(this, getResources().getString(R.string.please_provide_fname), Toast.LENGTH_SHORT).show();

            return;
        }
        if (lastNameField.getText().toString().trim().length() == 0) {

            Toast.makeText(this, getResources().getString(R.string.please_provide_last_name), Toast.LENGTH_SHORT).show();

            return;
        }
        if (gender.length() == 0) {

            Toast.makeText(this, getResources().getString(R.string.please_select_gender), Toast.LENGTH_SHORT).show();

            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

            return;
        }

        UpdateProfilePostModel updateProfilePostModel = new UpdateProfilePostModel(mobileField.getText().toString().trim(), emailField.getText().toString().trim(),

            firstNameField.getText().toString().trim(), lastNameField.getText().toString().trim(), websiteField.getText().toString().trim(), addressField.getText().toString().trim(), gender);

        // Both image paths may be null when the user picked no new image.
        presenter.updateProfile2(updateProfilePostModel,uploadImagePath, fcmToken,selectedImagePath);

    }

    private void onBackClicked(View view) {

        finish();
    }

    private void showImageSourceDialog() {
        // The third item only closes the dialog, because onImageSourceChosen handles indexes 0 and
        // 1.
        CharSequence[] items = new CharSequence[3];
        items[0] = getResources().getString(R.string.camera);
        items[1] = getResources().getString(R.string.gallery);
        items[2] = getResources().getString(R.string.cancal);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, (dialogInterface, i) -> onImageSourceChosen(dialogInterface, i)).create().show();
    }

    private void onImageSourceChosen(DialogInterface dialogInterface, int index) {

        if (index == 0) {

            requestCameraAndCapture();

        } else if (index == 1) {

            pickFromGallery();
        }
    }

    private void requestCameraAndCapture() {

        // Request code 1 must match the check in onRequestPermissionsResult, which launches the
        // camera once both are granted.
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (hasPermissions(permissions)) {
            launchCamera();
        } else {
            askForPermissions(permissions, 1);
        }
    }

    private void launchCamera() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // With no app to handle image capture, the tap does nothing.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            try {
                // Create the File where the photo should go
                File photoFile = createImageFile();
                // Continue only if the File was successfully created

                if (photoFile != null) {
                    // The authority must match a FileProvider declared in the manifest, or
                    // getUriForFile throws, which the catch below turns into a message.
                    Uri photoURI = FileProvider.getUriForFile(this,
                        getPackageName() + ".provider",
                        photoFile);

                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // Request code 3 is the one onActivityResult handles as a camera result.
                    startActivityForResult(takePictureIntent, 3);
                } else {
                    Log.e("Photofile", "null");
                }
            } catch (IOException | SecurityException ex) {

                showMessage(R.string.failed_to_launch_camera);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",         /* suffix */
            storageDir      /* directory */
        );

        // Side effect that onActivityResult and the saved instance state depend on.
        cameraImagePath = imageFile.getAbsolutePath();
        if (cameraImagePath != null) {
            Log.e("imageFilepath", cameraImagePath);
        }
        return imageFile;
    }

    private void pickFromGallery() {

        // Request code 2 is matched in onRequestPermissionsResult, which opens the picker when the
        // first permission is granted.
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (hasPermissions(permissions)) {
            openImagePicker();
        } else {
            askForPermissions(permissions, 2);
        }
    }

    private Boolean hasPermissions(String[] permissions) {

        // Stops at the first permission not granted; an empty array counts as all granted.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    private void askForPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    private void openImagePicker() {

        // One image, a flat list and no camera tile inside the picker; its result is caught by
        // ImagePicker.shouldHandle in onActivityResult.
        ImagePicker.create(this).single().folderMode(false).showCamera(false).theme(R.style.AppTheme).start();

    }

    private void loadBannerImage(String imagePath) {

        // A null path leaves the banner view as it is.
        if (imagePath != null) {


            Glide.with(this).load(imagePath).into(bannerImage);

        }

    }

    private void onResetPasswordClicked(View view) {

        // Checks run in order: both empty, each empty after trimming, exact match, length, terms
        // box, network. The match and length checks use the untrimmed text, so "abc12345" passes
        // at eight characters and "abc1234" fails.
        if (passwordField.getText().toString().isEmpty()
            && repeatPasswordField.getText().toString().isEmpty()) {

            showError(getResources().getString(R.string.fields_cantbe_empty));

            return;
        }
        if (passwordField.getText().toString().trim().length() == 0) {

            showError(getResources().getString(R.string.please_enter_password));

            return;
        }
        if (repeatPasswordField.getText().toString().trim().length() == 0) {

            showError(getResources().getString(R.string.please_enter_repeat_password));

            return;
        }
        if (!passwordField.getText().toString().equals(repeatPasswordField.getText().toString())) {

            showError(getResources().getString(R.string.passwords_didnt_match));

            return;
        }

        if (passwordField.getText().toString().length() < 8) {

            showError(getResources().getString(R.string.password_contain_eight_characters));

            return;
        }

        if (!termsCheckBox.isChecked()) {
            Toast.makeText(this, getResources().getString((R.string.please_select_checkbox)), Toast.LENGTH_SHORT).show();

            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

            return;
        }
        // The reset request goes out before the dialog opens; the dialog then collects the code
        // the user enters.
        presenter.requestPasswordReset(getApplicationContext(), mobileNumber);
        Dialog dialog = new Dialog(this);


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reset_password);
        LinePinField linePinField = (LinePinField) dialog.findViewById(R.id.line_pin_field);

        Button button = (Button) dialog.findViewById(R.id.button_ok);
        button.setOnClickListener(v -> onPinConfirmed(linePinField, dialog, v));

        View btnCancel = dialog.findViewById(R.id.button_cancel);
        btnCancel.setOnClickListener(v -> dismissDialog(dialog, v));

        // The window can be null, so width and height are set only when it exists.
        if (dialog.getWindow() != null)

            dialog.getWindow().setAttributes(buildDialogParams(dialog));

        dialog.show();
    }

    private void showBasicInfoTab(View view) {

        mainLayout.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.GONE);
        basicInfoTab.setTextColor(getResources().getColor(R.color.colorYellowAccent));
        termsTab.setTextColor(getResources().getColor(R.color.white));

    }

    private void showPasswordTab(View view) {

        passwordLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        basicInfoTab.setTextColor(getResources().getColor(R.color.white));
        termsTab.setTextColor(getResources().getColor(R.color.colorYellowAccent));


    }

    private void onPinConfirmed(LinePinField linePinField, Dialog dialog, View v) {

        // The code must be exactly six characters; otherwise a message is shown and the dialog
        // stays open for another try.
        if (linePinField.getText() != null) {

            if (linePinField.getText().toString().length() == 6) {

                // Sends the code with the untrimmed new password, the same text that passed
                // validation.
                presenter.confirmPasswordReset(getApplicationContext(), linePinField.getText().toString(), passwordField.getText().toString());

                dialog.dismiss();

            } else {

                showMessage(R.string.min_code_length);

            }
        }
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Copies the dialog's current window attributes so that only width (full screen) and height
     * (wrap content) change.
     */
    private WindowManager.LayoutParams buildDialogParams(Dialog dialog) {

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();


        if (dialog.getWindow() != null)

            lp.copyFrom(dialog.getWindow().getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


        return lp;
    }

}
