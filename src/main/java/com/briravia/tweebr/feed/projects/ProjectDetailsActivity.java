/*
 * Shows one project's details and takes the user through joining it and uploading photos for it.
 * onCreate reads the project id from the intent and asks ProjectDetailsPresenter for details,
 * which come back in showProjectDetails and are kept in projectDetail. The join button joins the
 * project through the presenter (result in onCampaignAdded), offers camera or gallery once joined,
 * or first sends a non-contributor to EditProfileActivity. Chosen or captured images go to
 * UploadDetailsActivity, whose result starts ImageUploadService. onActivityResult links the steps
 * by request code: 5 camera, 1 upload details, 6 profile, with 2 handled like 6.
 */
package com.briravia.tweebr.feed.projects;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.briravia.tweebr.BaseActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.editprofile.EditProfileActivity;
import com.briravia.tweebr.feed.upload.UploadDetailsActivity;
import com.briravia.tweebr.model.photos.projects.ProjDetailsResponseModel;
import com.briravia.tweebr.services.ImageUploadService;
import com.briravia.tweebr.util.PreferenceStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProjectDetailsActivity extends BaseActivity implements ProjectDetailsPresenter.ProjectDetailsView, SamplePhotosAdapter.OnPhotoClickListener {
    private final ProjectDetailsPresenter presenter = new ProjectDetailsPresenter(this);
    /**
     * Sent as the first argument of every details request; onCreate sets it from
     * PreferenceStore.getLangId.
     */
    private int page = 1;
    private int projectId;
    private TextView titleText;
    private WebView descText;
    private TextView photosText;
    private TextView rewardsText;
    private TextView dayLeftText;
    private ImageView imageBanner;
    private RecyclerView rvSampleImages;
    private Button buttonJoin;
    private LottieAnimationView lavLoading;
    private ProgressBar progressBar;
    /**
     * Null until the first details response arrives; join and result handling check it before
     * reading the joined flag.
     */
    private ProjDetailsResponseModel projectDetail;
    /**
     * Absolute path of the file the camera writes into; it is kept across recreation through
     * onSaveInstanceState so the capture can still be uploaded when request 5 returns.
     */
    private String imagePath;
    /**
     * Permission request codes, kept apart from the activity result codes 1, 2, 5 and 6 used in
     * onActivityResult.
     */
    private static final int PERMISSION_GALLERY_REQUEST_CODE = 4;
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 3;

    /**
     * Reloads the details on a local NOTIFY_REFRESH broadcast, using the same page, id and user
     * values as onCreate.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.loadProjectDetails(page, projectId, PreferenceStore.getCognitoSub(getApplicationContext()));
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_details);
        //Initialize broadcast receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("com.briravia.tweebr.action.NOTIFY_REFRESH"));
        page = PreferenceStore.getLangId(getApplicationContext());
        //Get extra data for project id
        projectId = getIntent().getIntExtra("com.briravia.tweebr.extra.PROJ_ID", 0);
        //Get view references.
        titleText = findViewById(R.id.text_name);
        descText = findViewById(R.id.text_desc);
        // The description is HTML shown in this WebView, and scripts in it can run because
        // JavaScript is enabled here.
        descText.getSettings().setJavaScriptEnabled(true);
        photosText = findViewById(R.id.text_photos);
        rewardsText = findViewById(R.id.text_rewards);
        dayLeftText = findViewById(R.id.text_left);
        imageBanner = findViewById(R.id.image_banner);
        rvSampleImages = findViewById(R.id.rvSampleImages);
        rvSampleImages.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        buttonJoin = findViewById(R.id.button_join);
        // What the button does depends on state; onJoinClicked chooses between joining, uploading
        // or the profile prompt.
        buttonJoin.setOnClickListener(v -> onJoinClicked(v));
        findViewById(R.id.image_back).setOnClickListener(v -> onBackClicked(v));
        lavLoading = findViewById(R.id.lav_loading);
        progressBar = findViewById(R.id.progress_bar);

        //Load project details.
        presenter.loadProjectDetails(page, projectId, PreferenceStore.getCognitoSub(getApplicationContext()));

    }

    @Override
    protected void onDestroy() {
        presenter.loadProjectData();
        // Stops the loading animation and drops the receiver registered in onCreate before the
        // activity goes away.
        lavLoading.cancelAnimation();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showProjectDetails(ProjDetailsResponseModel model) {
        // The presenter's answer may arrive after the activity is destroyed; the guard keeps view
        // updates and Glide.with, which throws for a destroyed activity, from running then.
        if (!isDestroyed()) {
            // Swaps the loading animation and progress bar for the join button once data is in.
            lavLoading.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            buttonJoin.setVisibility(View.VISIBLE);
            projectDetail = model;

            //Update the views with data.
            titleText.setText(model.getProjDetailsData().getTitle());
            // Renders the description as UTF-8 HTML with an empty base URL and history URL.
            descText.loadDataWithBaseURL("", model.getProjDetailsData().getDescription(), "text/html", "UTF-8", "");
            photosText.setText("" + model.getProjDetailsData().getSubCount());
            rewardsText.setText("" + model.getProjDetailsData().getRewardAmount());
            dayLeftText.setText(model.getProjDetailsData().getRemainingDays() + getResources().getString(R.string.days_left));
            SamplePhotosAdapter samplePhotosAdapter = new SamplePhotosAdapter(model.getProjDetailsData().getSample_photos(), this);
            rvSampleImages.setAdapter(samplePhotosAdapter);
            samplePhotosAdapter.setOnPhotoClickListener(this);
            // A joined project shows the upload label, otherwise join; onCampaignAdded repeats
            // this after joining.
            buttonJoin.setText(model.getProjDetailsData().isJoined() ? getResources().getString(R.string.upload) : getResources().getString(R.string.join));
            // The loader drawable plays as a thumbnail until the cover image has loaded.
            Glide.with(this)
                    .load(model.getProjDetailsData().getCover())
                    .thumbnail(Glide.with(this).load(R.drawable.image_gif_loader_slider))
                    .into(imageBanner);
        }
    }

    @Override
    public void onCampaignAdded() {
        // Marks the cached model as joined so the next button press opens the image source dialog
        // instead of joining again; projectDetail is non-null here because every
        // addContributionCampaign call in this class is guarded by a null check.
        projectDetail.getProjDetailsData().setJoined(true);
        progressBar.setVisibility(View.GONE);
        buttonJoin.setVisibility(View.VISIBLE);
        buttonJoin.setText(projectDetail.getProjDetailsData().isJoined() ? getResources().getString(R.string.upload) : getResources().getString(R.string.join));
        // Tells other screens over the local broadcast manager that the user joined.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.briravia.tweebr.action.NOTIFY_JOINED"));
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPhotoClick(List<ProjDetailsResponseModel.ProjDetailsData.SamplePhotos> samplePhotos, int pos) {
        showSamplePreview(samplePhotos,pos);
    }

    /**
     * Called when back is pressed.
     */
    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Handles the results of the camera, the image picker, UploadDetailsActivity and
     * EditProfileActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the picture is already in the file at imagePath, so only that path is
        // sent on.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            if (imagePath != null) {
                openUploadDetails(new String[]{imagePath});
            }
        }
        // Each check below is a separate if, not else-if; ImagePicker decides by itself whether
        // the result is its own.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            List<Image> images = ImagePicker.getImages(data);
            // Copies each picked image's path in order, so three picks give an array of three
            // paths.
            String[] selectedImagesPath = new String[images.size()];
            for (int index = 0; index < selectedImagesPath.length; index++) {
                selectedImagesPath[index] = images.get(index).getPath();
            }
            openUploadDetails(selectedImagesPath);
        }

        // Upload details came back; this needs the returned intent holding the arrays and a loaded
        // project.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && projectDetail != null) {
            startImageUpload(data);
        }

        // Codes 2 and 6 resume the button flow: join if not yet joined, otherwise offer image
        // sources; with projectDetail still null they show the image source dialog.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (projectDetail != null && !projectDetail.getProjDetailsData().isJoined()) {
                progressBar.setVisibility(View.VISIBLE);
                buttonJoin.setVisibility(View.GONE);
                presenter.addContributionCampaign(projectId, PreferenceStore.getContributorName(getApplicationContext()));
            } else {
                showImageSourceDialog();
            }
        }

        if (requestCode == 6 && resultCode == RESULT_OK) {
            if (projectDetail != null && !projectDetail.getProjDetailsData().isJoined()) {
                progressBar.setVisibility(View.VISIBLE);
                buttonJoin.setVisibility(View.GONE);
                presenter.addContributionCampaign(projectId, PreferenceStore.getContributorName(getApplicationContext()));
            } else {
                showImageSourceDialog();
            }
        }
    }

    /**
     * Called when join button is clicked.
     */
    private void onJoinClicked(View v) {
        // Only contributors may join or upload; others are asked to complete their profile, and a
        // successful result under code 6 continues this same flow.
        if (PreferenceStore.isContributor(getApplicationContext())) {
            if (projectDetail != null && !projectDetail.getProjDetailsData().isJoined()) {
                progressBar.setVisibility(View.VISIBLE);
                // Hides the button while the join request runs; onCampaignAdded shows it again.
                buttonJoin.setVisibility(View.GONE);
                presenter.addContributionCampaign(projectId, PreferenceStore.getContributorName(getApplicationContext()));
            } else {
                showImageSourceDialog();
            }
        } else {
            showUpdateProfileDialog();
        }
    }

    private void openEditProfileAndDismiss(Dialog dialog, View view) {
        // Passes the FIRST_TIME_UPLOAD flag to EditProfileActivity; success returns under request
        // code 6.
        startActivityForResult(new Intent(this, EditProfileActivity.class)
                .putExtra("com.briravia.tweebr.FIRST_TIME_UPLOAD", true), 6);
        dialog.dismiss();

    }

    private void startImageUpload(Intent data) {
        showToast(getStringRes(R.string.upload_started_message));
        Intent uploadIntent = new Intent(this, ImageUploadService.class);
        // Copies the path, title, description and tag arrays from UploadDetailsActivity's result
        // into the service intent, together with the contributor name, the project id and
        // IS_PROJECT set to true.
        uploadIntent.putExtra("com.briravia.tweebr.extra.SELECTED_IMAGES_PATH", data.getStringArrayExtra("com.briravia.tweebr.extra.SELECTED_IMAGES_PATH"));
        uploadIntent.putExtra("com.briravia.tweebr.extra.TITLE", data.getStringArrayExtra("com.briravia.tweebr.extra.TITLE"));
        uploadIntent.putExtra("com.briravia.tweebr.extra.DESC", data.getStringArrayExtra("com.briravia.tweebr.extra.DESC"));
        uploadIntent.putExtra("com.briravia.tweebr.extra.TAGS", data.getStringArrayExtra("com.briravia.tweebr.extra.TAGS"));
        uploadIntent.putExtra("com.briravia.tweebr.extra.CONT_NAME", PreferenceStore.getContributorName(getApplicationContext()));
        uploadIntent.putExtra("com.briravia.tweebr.extra.IS_PROJECT", true);
        uploadIntent.putExtra("com.briravia.tweebr.extra.PROJECT_ID", projectId);

        // ContextCompat calls startForegroundService or startService depending on the platform
        // level.
        ContextCompat.startForegroundService(this, uploadIntent);
    }

    private void showSamplePreview(List<ProjDetailsResponseModel.ProjDetailsData.SamplePhotos> samplePhotos, int pos) {
        // Full-screen preview of the sample photos that opens at the tapped one; the edit, share
        // and reminder icons are hidden.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_preview_download);
        ImageView closeIcon = dialog.findViewById(R.id.image_close);
        ImageView imgEdit = dialog.findViewById(R.id.image_edit);
        ImageView imgShare = dialog.findViewById(R.id.image_share);
        ImageView imgReminder = dialog.findViewById(R.id.image_reminder);
        closeIcon.setOnClickListener(view -> dismissDialog(dialog, view));
        imgEdit.setVisibility(View.GONE);
        imgShare.setVisibility(View.GONE);
        imgReminder.setVisibility(View.GONE);
        androidx.recyclerview.widget.LinearLayoutManager layoutManager =
                new androidx.recyclerview.widget.LinearLayoutManager(this,
                                                                     androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL,
                                                                     false);
        RecyclerView rvPreview = dialog.findViewById(R.id.rv_preview);
        rvPreview.setLayoutManager(layoutManager);
        PreviewAdapter previewAdapter = new PreviewAdapter(samplePhotos);
        // PagerSnapHelper makes each swipe settle on a single photo.
        androidx.recyclerview.widget.PagerSnapHelper mSnapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(rvPreview);
        rvPreview.setAdapter(previewAdapter);
        rvPreview.scrollToPosition(pos);
        dialog.show();
        // Window attributes are applied after show(); makeFullParams returns null only when there
        // is no window, which this check already rules out.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setAttributes(makeFullParams(dialog));
            window.setBackgroundDrawableResource(R.color.colorTransparentDialogBg);
        }
        // Detaching the adapter on dismiss lets the RecyclerView release its item views.
        dialog.setOnDismissListener(dialog1 -> clearAdapter(rvPreview, dialog1));
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private static void clearAdapter(RecyclerView rvPreview, DialogInterface dialogInterface) {
        rvPreview.setAdapter(null);
    }

    private String getStringRes(int resId) {
        return getResources().getString(resId);
    }


    private void openUploadDetails(String[] paths) {
        startActivityForResult(new Intent(this, UploadDetailsActivity.class)
                .putExtra("com.briravia.tweebr.extra.SELECTED_IMAGES_PATH", paths), 1);
    }

    private void checkCameraPermission() {
        // The camera needs both camera and storage write permission; if either is missing, both
        // are requested under code 3.
        if (hasPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            openCamera();
        } else {
            askPermissions(new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA_REQUEST_CODE);
        }
    }

    private void checkGalleryPermission() {
        if (hasPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
            openImagePicker();
        } else {
            askPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_GALLERY_REQUEST_CODE);
        }
    }

    private void askPermissions(String[] arrayPermission, int permissionRequestCode) {
        ActivityCompat.requestPermissions(this, arrayPermission, permissionRequestCode);
    }

    /**
     * Returns false at the first permission that is not granted; an empty array returns true.
     */
    private Boolean hasPermissions(String[] array) {
        for (String permission : array) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void openImagePicker() {
        // Multi-select of up to five images with no camera tile or folder view; the result comes
        // back through ImagePicker.shouldHandle in onActivityResult.
        ImagePicker.create(this)
                .multi()
                .limit(5)
                .showCamera(false)
                .folderMode(false)
                .theme(R.style.AppTheme)
                .start();
    }

    private void openCamera() {
        android.content.Intent intentCamera = new android.content.Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens if no app can take pictures; on an I/O or security failure a toast is
        // shown instead.
        if (intentCamera.resolveActivity(getPackageManager()) != null) {
            try {
                File file = createImageFile();
                if (file != null) {
                    // The camera writes into the file through a FileProvider URI whose authority
                    // is the package name plus ".provider"; the result arrives under code 5.
                    intentCamera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, FileProvider
                            .getUriForFile(this, getPackageName() + ".provider", file));
                    startActivityForResult(intentCamera, 5);
                }
            } catch (IOException | SecurityException e) {
                showToast(getResources().getString(R.string.failed_to_launch_camera));
            }
        }
    }

    private java.io.File createImageFile() throws IOException {
        // The prefix is IMG_ plus a yyyyMMdd_HHmmss stamp and an underscore; createTempFile adds
        // unique digits and .jpg and creates the empty file in the app's external pictures folder.
        String timeStamp =
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = java.io.File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path so the captured image can be uploaded once the camera returns
        imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Called when user wants to take/select a photo to upload.
     */
    private void showImageSourceDialog() {
        // Item positions are 0 camera, 1 gallery and 2 cancel; onImageSourceChosen acts on the
        // first two, and picking any item closes the list.
        final CharSequence[] options = {getResources().getString(R.string.camera),
                getResources().getString(
                        R.string.gallery), getResources().getString(R.string.cancal)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(options, (dialog, item) -> onImageSourceChosen(dialog, item));
        builder.create().show();

    }

    private void onImageSourceChosen(DialogInterface dialog, int position) {
        if (position == 0) {
            checkCameraPermission();
        } else if (position == 1) {
            checkGalleryPermission();
        }
    }

    /**
     * Prompt for non-contributors: OK opens the profile editor and closes the dialog, and cancel
     * only closes it.
     */
    private void showUpdateProfileDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_update_profile);
        Button okButton = (Button) dialog.findViewById(R.id.button_ok);
        okButton.setOnClickListener(view -> openEditProfileAndDismiss(dialog, view));
        Button cancelbutton = (Button) dialog.findViewById(R.id.button_cancel);
        cancelbutton.setOnClickListener(view -> dismissDialogOnCancel(dialog, view));
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = makeWrapParams(dialog);
            window.setAttributes(layoutParams);
        }
        dialog.show();
    }

    /**
     * Copies the dialog's current window attributes and stretches them to fill the screen; returns
     * null when the dialog has no window.
     */
    private WindowManager.LayoutParams makeFullParams(Dialog dialog) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            return null;
        }
        return layoutParams;
    }

    /**
     * Full width but only as tall as the content; unlike makeFullParams, it returns params even
     * without a window.
     */
    private WindowManager.LayoutParams makeWrapParams(Dialog dialog) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
        }
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    private static void dismissDialogOnCancel(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @androidx.annotation.NonNull String[] permissions,
                                           @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permissions from checkCameraPermission must come back granted; a partial grant, or
        // an empty result from a cancelled request, does nothing.
        if (requestCode == PERMISSION_CAMERA_REQUEST_CODE && grantResults.length == 2
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            openCamera();
        }

        // The gallery needs only its single permission granted.
        if (requestCode == PERMISSION_GALLERY_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera target path when the activity was recreated while the camera app was
        // open.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("cameraImageUriProject")) {
                imagePath = savedInstanceState.getString("cameraImageUriProject");
                Log.e("Saved ImageFilePath", imagePath);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imagePath != null) {
            outState.putString("cameraImageUriProject", imagePath);
        }
    }
}
