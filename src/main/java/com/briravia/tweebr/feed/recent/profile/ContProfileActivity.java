/*
 * Shows one contributor's profile and a two-column grid of their files, which are loaded page by
 * page through ProfilePresenter; results come back through the ProfileView callbacks. onCreate
 * reads the contributor id from the intent and, when a network is available, requests the profile
 * and page 1. The grid's load-more calls and the preview's load-more calls share one pageNumber
 * counter. Tapping a grid item opens a full-screen dialog with a horizontally snapping preview of
 * the same list. Its share button has the presenter download the selected image, and the returned
 * file path is shared through a FileProvider URI.
 */
package com.briravia.tweebr.feed.recent.profile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.briravia.tweebr.BaseActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.pagination.LinearEndlessCallbackScrollListener;
import com.briravia.tweebr.pagination.LoadMoreListener;
import com.briravia.tweebr.pagination.ScrollCallback;
import com.briravia.tweebr.pagination.StaggeredEndlessScrollListener;
import com.briravia.tweebr.feed.recent.profile.adapter.ContributionsAdapter;
import com.briravia.tweebr.feed.recent.profile.adapter.PreviewAdapter;
import com.briravia.tweebr.firebase.ContentCategories;
import com.briravia.tweebr.model.photos.ContFileResponseModel;
import com.briravia.tweebr.model.photos.ContProfileResponseModel;
import com.briravia.tweebr.util.NetworkUtils;
import com.briravia.tweebr.util.PreferenceStore;

import java.io.File;
import java.util.List;

public class ContProfileActivity extends BaseActivity implements LoadMoreListener, ScrollCallback, ProfilePresenter.ProfileView {

    /**
     * Built during field initialization with this activity as its view, so presenter calls are
     * possible as soon as onCreate runs.
     */
    private ProfilePresenter presenter = new ProfilePresenter(this);
    private int contId;
    /**
     * Starts at 2 because onCreate requests page 1 directly. Each load-more call requests the
     * current value and then increments it.
     */
    private int pageNumber = 2;
    /**
     * Stays -1 until a preview opens; it is then set to the opened item and follows the snapped
     * item as the preview scrolls.
     */
    private int selectedIndex = -1;

    private RecyclerView fileRecycler;
    private ContributionsAdapter fileAdapter;
    private LottieAnimationView loadingView;
    private ImageView noDataImage;
    private LinearLayout noDataLayout;
    private TextView infoText;

    // UI Fields
    private ImageView profileImage;
    private ImageView bannerImage;
    private TextView nameText;
    private TextView descriptionText;
    private TextView followText;
    private TextView locationText;
    private TextView sharedText;
    private TextView followersText;
    private TextView followingText;
    private View selectedOverlay;

    // Preview
    private RecyclerView previewRecycler;
    private LinearLayoutManager layoutManager;
    private SnapHelper pagerSnapHelper;

    // Data
    private ContProfileResponseModel.ContProfileData profileData;
    /**
     * Set by showPreview to the list the grid handed over; buildImageUrl indexes it with
     * selectedIndex.
     */
    private List<ContFileResponseModel.ContFileData> fileList;
    // User
    private String userToken;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cont_profile);
        // Falls back to 0 when the intent carries no such extra.
        contId = getIntent().getIntExtra("com.briravia.tweebr.extra.CONT_ID", 0);
        Log.e("id", "" + contId);


        // Sent along with the profile request in onCreate and again after every follow change.
        userToken = PreferenceStore.getCognitoSub(getApplicationContext());


        // Initialize UI Views
        loadingView = findViewById(R.id.lav_loading);
        fileRecycler = findViewById(R.id.rv_cont_file);
        infoText = findViewById(R.id.text_info);

        // Initialize RecyclerView
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        fileRecycler.setLayoutManager(staggeredGridLayoutManager);
        // Registers this activity as the LoadMoreListener, so scrolling the grid reaches the
        // load-more methods below.
        StaggeredEndlessScrollListener endlessScrollListener = new StaggeredEndlessScrollListener(staggeredGridLayoutManager, this);
        fileRecycler.addOnScrollListener(endlessScrollListener);

        // Initialize the image and layout for no data available
        noDataImage = findViewById(R.id.img_nodata);
        noDataLayout = findViewById(R.id.ll_nodata);

        // Initialize adapter
        fileAdapter = new ContributionsAdapter(ContProfileActivity.this, (fileList, position) -> {
            showPreview(fileList, position);
        });
        fileRecycler.setAdapter(fileAdapter);

        // Bind profile views
        profileImage = findViewById(R.id.image_profile);
        bannerImage = findViewById(R.id.image_banner);
        nameText = findViewById(R.id.text_name);
        descriptionText = findViewById(R.id.text_desc);
        followText = findViewById(R.id.text_follow);
        locationText = findViewById(R.id.text_location);
        sharedText = findViewById(R.id.text_shared);
        followersText = findViewById(R.id.text_followers);
        followingText = findViewById(R.id.text_following);
        selectedOverlay = findViewById(R.id.selected_overlay);


        // Binding click listeners
        findViewById(R.id.image_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.ll_follow).setOnClickListener(this::onFollowClick);
        findViewById(R.id.ll_share).setOnClickListener(this::onShareProfileClick);


        // Check for Internet Connection
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            loadingView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // Start loading profile and files
            presenter.loadProfile(contId, userToken);
            presenter.loadFiles(contId, 1);
        } else {
            // Offline, nothing is requested, and this activity does not retry later.
            loadingView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);

            noDataImage.setImageResource(R.drawable.image_no_internet);
            infoText.setText(getResources().getString(R.string.no_internet_connection));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showProfile(ContProfileResponseModel.ContProfileData data) {
        profileData = data;
        com.bumptech.glide.Glide.with(this)
                .load(data.getProfileImage())
                .thumbnail(com.bumptech.glide.Glide.with(this).load(Integer.valueOf(R.drawable.image_profile_default)))
                .apply(new com.bumptech.glide.request.RequestOptions().circleCrop())
                .into(profileImage);

        com.bumptech.glide.Glide.with(this)
                .load(data.getCoverImage())
                .thumbnail(com.bumptech.glide.Glide.with(this).load(Integer.valueOf(R.drawable.coverimage)))
                .into(bannerImage);
        // Picks the display name, e.g. first "Ana", last "" gives "Ana"; first "Ana", last "Lee"
        // gives "Ana Lee"; a null or empty first name falls back to the user name.
        if (data.getFirstName() == null || data.getFirstName().isEmpty()) {
            nameText.setText(data.getUserName());
        } else if (data.getLastName().isEmpty()) {
            nameText.setText(data.getFirstName());
        } else {
            nameText.setText(data.getFirstName().concat(" ".concat(data.getLastName())));
        }
        descriptionText.setText(data.getDescription());
        // When city is null or empty the location view keeps whatever its layout set.
        if (data.getCity() != null && !data.getCity().isEmpty()) {
            locationText.setText(getResources().getString(R.string.location) + ": " + data.getCity());
        }
        // Counts are turned into strings first, because TextView.setText(int) would treat a bare
        // int as a string resource id.
        sharedText.setText("" + data.getTotalShared());
        followersText.setText("" + data.getTotalFollowers());
        followingText.setText("" + data.getTotalFollowing());

        // The label follows isFollowing, the same flag onFollowClick uses to choose between follow
        // and unfollow.
        followText.setText(data.isFollowing() ?
                getResources().getString(R.string.un_follow) :
                getResources().getString(R.string.follow));

    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFiles(List<ContFileResponseModel.ContFileData> files) {
        // Pages accumulate in the adapter, so after page 3 it holds the items of pages 1 to 3.
        fileAdapter.appendItems(files);
        loadingView.setVisibility(View.GONE);

        // An open preview's adapter is told its data changed each time a page arrives. After the
        // dialog is dismissed its adapter is null, so this is skipped.
        if (previewRecycler != null && previewRecycler.getAdapter() != null) {
            previewRecycler.getAdapter().notifyDataSetChanged();
        }

        // Tested on the total count after appending, so the empty state appears only while no page
        // has brought any item.
        if (fileAdapter.getItemCount() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);

            com.bumptech.glide.Glide.with(this)
                    .load(getResources().getDrawable(R.drawable.image_no_projects))
                    .into(noDataImage);
            noDataImage.setImageResource(R.drawable.image_no_projects);

            infoText.setText(getResources().getString(R.string.noprojects));
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore2(int currentPage, int totalItemsCount) {
        // Load more files as the user scrolls
        presenter.loadFiles(contId, pageNumber);
        pageNumber++;
    }

    /**
     * Preview scrolling: the listener's page number is taken only if it is not behind ours, then
     * that page is requested and pageNumber moves to the next, as in onLoadMore2.
     */
    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        Log.e("page", "" + page);
        // With pageNumber 3, page 5 makes it request 5 and move to 6, while page 2 leaves it to
        // request 3 and move to 4.
        if (page >= pageNumber) {
            pageNumber = page;
        }
        presenter.loadFiles(contId, pageNumber);
        pageNumber++;
    }

    @Override
    public void onScrollChanged() {
        // Remember the preview item snapped into view
        View centerView = pagerSnapHelper.findSnapView(layoutManager);
        if (centerView != null) {
            selectedIndex = layoutManager.getPosition(centerView);
        }
    }

    @Override
    public void onFollowChanged(String message) {
        Log.e("came", "came");
        Log.e("came", message);
        // A local broadcast tells other in-app receivers that a follow changed. Reloading the
        // profile then refreshes the counts and the follow label through showProfile.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.briravia.tweebr.action.NOTIFY_FOLLOW"));
        presenter.loadProfile(contId, userToken);
    }


    @Override
    public void onImageReady(String filePath) {
        File shareFile = new File(filePath);
        // Get the content URI
        Uri contentUri = FileProvider.getUriForFile(this,
                getPackageName() + ".provider", shareFile);
        Log.e("uri", "" + contentUri);

        // Create the share intent
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*"); // MIME type for images
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // Lets the app chosen in the chooser read the content URI without any storage permission
        // of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Start the activity for sharing
        startActivity(Intent.createChooser(
                shareIntent, getStringById(R.string.share_image_using)));
    }

    private void showPreview(List<ContFileResponseModel.ContFileData> list, final int index) {
        // Store the fileList for later use
        fileList = list;
        // Seeded with the tapped position so sharing works before the preview is scrolled.
        selectedIndex = index;

        // Create a new Dialog for storing your Image and details
        final Dialog detailDialog = new Dialog(ContProfileActivity.this);
        detailDialog.setContentView(R.layout.dialog_preview);

        // UI elements in the preview dialog
        ImageView closeButton = detailDialog.findViewById(R.id.image_close);
        LinearLayout llShare = detailDialog.findViewById(R.id.ll_share);
        llShare.setOnClickListener(view -> onShareClick(view));
        closeButton.setOnClickListener(view -> dismissDialog(detailDialog, view));

        // RecyclerView for image preview
        previewRecycler = detailDialog.findViewById(R.id.rv_preview);
        layoutManager = new LinearLayoutManager(ContProfileActivity.this, LinearLayoutManager.HORIZONTAL, false);
        previewRecycler.setLayoutManager(layoutManager);

        // Makes each fling settle on a single item, which is the view onScrollChanged reads back
        // as the selected one.
        pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(previewRecycler);


        // PreviewAdapter with your list of images
        PreviewAdapter previewAdapter = new PreviewAdapter(ContProfileActivity.this, list);
        previewRecycler.setAdapter(previewAdapter);
        // This activity is the callback here too, so preview scrolling feeds onLoadMore and the
        // shared pageNumber.
        LinearEndlessCallbackScrollListener endlessScrollListener = new LinearEndlessCallbackScrollListener(layoutManager, this);
        previewRecycler.addOnScrollListener(endlessScrollListener);


        // Scroll to the correct position
        previewRecycler.scrollToPosition(index);

        // Show the dialog
        detailDialog.show();

        // Set custom layout parameters for the dialog
        Window window = detailDialog.getWindow();
        if (window != null) {
            // Applied after show(). Only the width and height change, to fill the screen, and the
            // copied attributes keep the rest.
            WindowManager.LayoutParams layoutParams = createPreviewParams(detailDialog);
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(R.color.colorTransparentDialogBg);
        }

        // Clean up when dialog is dismissed
        detailDialog.setOnDismissListener(this::clearPreviewAdapter);
    }
    private void onShareClick(View view) {
        logAnalyticsEvent("share");
        // The URL is built from the item currently at selectedIndex, so it follows the item
        // snapped into view.
        presenter.downloadShareImage(ContProfileActivity.this, buildImageUrl());
    }
    /**
     * Copies the window's current attributes so only the size changes. Returns null when the
     * dialog has no window, a case showPreview already checks before calling.
     */
    private WindowManager.LayoutParams createPreviewParams(Dialog dialog) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            return params;
        }
        return null;
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void clearPreviewAdapter(DialogInterface dialogInterface) {
        previewRecycler.setAdapter(null);
    }

    private void onShareProfileClick(View view) {
        if (profileData != null) {
            shareProfileLink(profileData.getUserName());
        }
    }

    private void onFollowClick(View view) {
        if (profileData != null) {
            // The action string comes from the current isFollowing. onFollowChanged reloads the
            // profile, so the next tap sends the opposite action.
            presenter.followUser(PreferenceStore.getCognitoSub(getApplicationContext()), profileData.getUserName(), profileData.isFollowing() ? "unfollow" : "follow");
        }
    }

    private String getStringById(int resId) {
        return getResources().getString(resId);
    }

    private void onBackClick(View v) {
      finish();
    }

    // Share user profile link via intent
    private void shareProfileLink(String username) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The username is appended to a fixed profile path to form the shared text.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.contributors.example/contributor/profile/" + username);
        startActivity(Intent.createChooser(shareIntent, "Share Profile"));
    }

    // Log analytics event for content selection
    private void logAnalyticsEvent(String event) {
        ContentCategories.logContentSelected(getApplicationContext(), event);
    }


    @Override
    protected void onDestroy() {
        // Detaches the grid adapter before teardown, then asks the presenter's loaders and share
        // task to cancel.
        if (fileRecycler != null) {
            fileRecycler.setAdapter(null);
        }
        presenter.cancelAll();
        loadingView.cancelAnimation();


        super.onDestroy();
    }

    private String buildImageUrl() {
        // Base comes from the tweebr.images system property or the default shown, then "big/" and
        // the selected file's key, e.g. key k1 with the property unset gives the default base
        // followed by big/k1.
        return System.getProperty("tweebr.images", "https://images.example/") + "big/" + fileList.get(selectedIndex).getKey();
    }
}
