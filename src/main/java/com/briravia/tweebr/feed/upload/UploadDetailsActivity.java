/*
 * Lets the user review images picked for upload, swipe through them and enter a title, description
 * and tags for each, then returns everything to the caller. The paths arrive as a string array
 * extra, and each image is checked for a minimum pixel size. The slider, its dot indicators and
 * the success or error banner all follow currentIndex, the page whose entries are shown in the
 * three inputs. Paging, deleting and replacing an image keep the entry lists, the adapter paths
 * and imageValid aligned by index. Publish copies everything into a result intent and finishes
 * only when the device is online, every image is large enough and no entry is empty.
 */
package com.briravia.tweebr.feed.upload;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.esafirm.imagepicker.features.ImagePicker;
import com.briravia.tweebr.BaseActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadDetailsActivity extends BaseActivity {

    private LinearLayout indicatorLayout;
    /**
     * titles, descriptions and tags hold one entry per image in adapter order; the entry at
     * currentIndex may be stale while its live values sit in the edit texts.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> descriptions = new ArrayList<>();
    private List<String> tags = new ArrayList<>();
    private SliderAdapter sliderAdapter;
    /**
     * One flag per path, true when that image is at least 1280 by 960 pixels; recomputed after
     * every replace or delete.
     */
    private boolean[] imageValid;
    private EditText titleInput, descriptionInput, tagsInput;
    private LinearLayoutManager layoutManager;
    private RecyclerView sliderView;
    /**
     * Set by a deletion so that the next scroll callback only records the snapped page, instead of
     * saving the inputs into an entry index that no longer matches.
     */
    private boolean pendingScroll;
    /**
     * imageCount tracks the number of paths but is decreased only when the delayed
     * removeCurrentImage runs; currentIndex is the page whose entries are in the inputs.
     */
    private int imageCount, currentIndex;

    private LinearLayout errorLayout, successLayout;

    private SnapHelper snapHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_details);

        //initiate edit texts
        titleInput = findViewById(R.id.edit_title);
        descriptionInput = findViewById(R.id.edit_description);
        tagsInput = findViewById(R.id.edit_tags);

        String[] imagesPath = getIntent().getStringArrayExtra("com.briravia.tweebr.extra.SELECTED_IMAGES_PATH");
        imageCount = imagesPath.length;
        //check image size
        imageValid = checkImages(imagesPath);

        //initiate image size validation views
        errorLayout = findViewById(R.id.ll_error);
        successLayout = findViewById(R.id.ll_success);

        sliderView = findViewById(R.id.rv_slider);
        layoutManager = new LinearLayoutManager(UploadDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false);
        sliderView.setLayoutManager(layoutManager);
        snapHelper = new PagerSnapHelper();

        // Snapping and page tracking are attached only when there is more than one image, so with
        // a single image currentIndex stays 0.
        if (imageCount > 1) {
            snapHelper.attachToRecyclerView(sliderView);
            sliderView.addOnScrollListener(new PageScrollListener());
        }
        //set adapter
        sliderAdapter = new SliderAdapter(this, imagesPath);
        sliderView.setAdapter(sliderAdapter);

        //build slider indicators
        indicatorLayout = findViewById(R.id.ll_indicator);
        buildIndicators();
        // The first page starts as current, so its dot is highlighted; with one image there are no
        // dots and this does nothing.
        updateIndicator(0);

        //set state
        (imageValid[0]? successLayout : errorLayout).setVisibility(View.VISIBLE);

        //initiate
        initEntries();
        View back = findViewById(R.id.image_back);
        back.setOnClickListener(this::onBackClicked);

        View retry = findViewById(R.id.button_retry);
        retry.setOnClickListener(this::onRetryClicked);

        View delete = findViewById(R.id.button_delete);
        delete.setOnClickListener(this::onDeleteClicked);

        View publish = findViewById(R.id.text_publish);
        publish.setOnClickListener(this::onPublishClicked);
    }

    private class PageScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);

            if (pendingScroll) {
                // After a deletion only record the snapped page,
                // then re-enable normal scroll tracking.
                recordCurrentPage();
            } else {
                onPageSettled();
            }
        }
    }

    private void initEntries() {
        // Entries start empty, one per image, so later set and remove calls by index line up with
        // adapter positions.
        for (int i = 0; i < imageCount; i++) {
            titles.add("");
            descriptions.add("");
            tags.add("");
        }
    }

    private void onRetryClicked(View v) {
        //initiate media picker
        requestStoragePermission();
    }

    private void onPublishClicked(View v) {
        String msg;
        if (NetworkUtils.isConnected(UploadDetailsActivity.this)) {
            // Any image below the size limit blocks publishing before the entries are looked at.
            for (boolean currentImage: imageValid) {
                if (!currentImage) {
                    msg = getResources().getString(R.string.all_images_should_be);
                    showToast(msg);
                    return;
                }
            }
            //everything is fine save current editTexts
            Log.e("csp", "" + currentIndex);
            // Only the current page is read straight from the inputs and trimmed; the other
            // entries keep the text saved by swapEntries.
            titles.set(currentIndex, titleInput.getText().toString().trim());
            descriptions.set(currentIndex, descriptionInput.getText().toString().trim());
            tags.set(currentIndex, tagsInput.getText().toString().trim());

            //return activity result
            Intent result = new Intent();

            //put paths
            result.putExtra("com.briravia.tweebr.extra.SELECTED_IMAGES_PATH", sliderAdapter.getPaths());
            //put titles
            String[] ts = new String[titles.size()];
            titles.toArray(ts);

            result.putExtra("com.briravia.tweebr.extra.TITLE", ts);

            //put descriptions
            String[] ds = new String[descriptions.size()];
            descriptions.toArray(ds);

            result.putExtra("com.briravia.tweebr.extra.DESC", ds);

            //put tags
            String[] tts = new String[tags.size()];
            tags.toArray(tts);

            result.putExtra("com.briravia.tweebr.extra.TAGS", tts);

            //check if user left any empty field
            //if so, return error
            for (String title: titles) {
                if (title.isEmpty() || title == null) {
                    msg = getResources().getString(R.string.fields_cantbe_empty);
                    showToast(msg);
                    return;
                }
            }
            for (String desc: descriptions) {
                if (desc.isEmpty() || desc == null) {
                    msg = getResources().getString(R.string.fields_cantbe_empty);
                    showToast(msg);
                    return;
                }
            }
            for (String tag: tags) {
                if (tag.isEmpty() || tag == null) {
                    msg = getResources().getString(R.string.fields_cantbe_empty);
                    showToast(msg);
                    return;
                }
            }
            setResult(RESULT_OK, result);
            finish();
        } else {
            msg = getResources().getString(R.string.no_internet_connection);
            showToast(msg);
        }

    }

    private void updateIndicator(int position) {
        // Highlights the dot at position and greys the rest; with no dots the loop does nothing.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            if (i == position) {
                ((TextView) indicatorLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.md_yellow_600));
            } else {
                ((TextView) indicatorLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.md_grey_300));
            }
        }
    }

    private void buildIndicators() {
        // Dots are rebuilt from imageCount, so after a deletion this must run only once imageCount
        // has been decreased.
        if (imageCount > 1) {
            indicatorLayout.removeAllViews();
            for (int i = 0; i < imageCount; i++) {
                TextView dot = new TextView(UploadDetailsActivity.this);
                dot.setText(Html.fromHtml("&#8226;"));
                dot.setTextSize(35);
                dot.setTextColor(getResources().getColor(R.color.md_grey_300));
                indicatorLayout.addView(dot);
            }
        } else {
            indicatorLayout.removeAllViews();
        }
    }

    private void onDeleteClicked(View v) {
        //if only one image is left, close the screen
        if ( imageCount == 1 ) {
            finish();
        } else {

            // Save the current editTexts and show the entries of the image that takes its place
            if (currentIndex != imageCount - 1) {
                // Saves the inputs into the entry about to be removed and loads the next image's
                // entries. After removeEntry shifts the lists, those entries sit at currentIndex,
                // where the next image slides in. Example: with three images on page 1, entry 2 is
                // shown and then becomes entry 1.
                swapEntries(currentIndex, currentIndex + 1);
            } else {
                //if last item
                //scroll one step back & restore its editTexts
                titleInput.setText(titles.get(currentIndex - 1));
                descriptionInput.setText(descriptions.get(currentIndex - 1));
                tagsInput.setText(tags.get(currentIndex - 1));
            }

            // Remove the current entries
            removeEntry(currentIndex);

            // The next scroll callback only records the new page
            pendingScroll = true;

            // Remove the current image from the adapter
            sliderAdapter.removePath(currentIndex);

            // Reduce imageCount and refresh the state after a short delay
            new Handler().postDelayed(this::removeCurrentImage, 200);
        }

    }


    private void onBackClicked(View v) {
        finish();
    }

    private void showToast(String msg) {
        Toast toast = Toast.makeText(UploadDetailsActivity.this, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a picker result is handled here; it replaces the image on the current page and
        // keeps that page's entries.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            com.esafirm.imagepicker.model.Image image = ImagePicker.getFirstImageOrNull(data);
            if (image != null && image.getPath() != null) {
                sliderAdapter.replacePath(currentIndex, image.getPath());
                //update the state after replacing image
                imageValid = checkImages(sliderAdapter.getPaths());
                updateSuccessState();

            }
        }

    }

    private void requestStoragePermission() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // The picker opens at once if read access is already granted; otherwise the answer arrives
        // in onRequestPermissionsResult with request code 1.
        if (hasPermissions(permissions)) {
            //permission already granted can open media picker
            openImagePicker();
        } else {
            //request permission from the user
            askPermissions(permissions, 1);
        }
    }

    private void askPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    private void openImagePicker() {
        // single mode returns at most one image, which onActivityResult takes as the replacement.
        ImagePicker.create(UploadDetailsActivity.this)
                .single()
                .showCamera(false)
                .folderMode(false)
                .theme(R.style.AppTheme)
                .start();
    }

    private void openAppSettings() {
        try {
            //open app's settings
            //show msg
            String msg = getResources().getString(R.string.grant_permissions);
            showToast(msg);
            // Opens this app's system settings page so the user can grant storage access by hand;
            // if no activity handles the intent, the failure is only logged.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, 1122);
        } catch (ActivityNotFoundException e) {
            Log.e("activity", "not found");
        }
    }

    private Boolean hasPermissions(String[] permissions) {
        // Returns true only if every permission is granted; an empty array yields true.
        for (String permission: permissions) {
            int result = ActivityCompat.checkSelfPermission(this, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        if (sliderView != null) {
            // Detaching the adapter lets the RecyclerView recycle its views before the activity is
            // destroyed.
            sliderView.setAdapter(null);
        }

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // A grant opens the picker. A denial on Android M or later where no rationale should
            // be shown is treated as final and sends the user to app settings. Other denials do
            // nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    !shouldShowRequestPermissionRationale(permissions[0])) {
                //rejected permission
                Log.e("rejected", "rejected");
                openAppSettings();
            }
        }
    }

    private boolean[] checkImages(String[] paths) {
        boolean[] valid = new boolean[paths.length];
        for (int i = 0; i < valid.length; i++) {
            valid[i] = isLargeEnough(paths[i]);
        }

        return valid;
    }

    private boolean isLargeEnough(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so the image is measured without loading its pixels; a file
        // that cannot be decoded reports -1 and fails the check.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Example: 1920 by 1080 passes, while 1280 by 720 fails on height.
        return options.outWidth >= 1280 && options.outHeight >= 960;
    }

    /**
     * Stores the editTexts into the entries at index i
     * and shows the entries stored at index j.
     */
    private void swapEntries(int i, int j) {
        // Text is stored untrimmed here; only publish trims, and only for the current page.
        titles.set(i, titleInput.getText().toString());
        descriptions.set(i, descriptionInput.getText().toString());
        tags.set(i, tagsInput.getText().toString());

        titleInput.setText(titles.get(j));
        descriptionInput.setText(descriptions.get(j));
        tagsInput.setText(tags.get(j));
    }

    /**
     * Called on the first scroll callback after a deletion.
     * Records the snapped page as currentIndex and clears pendingScroll.
     */
    private void recordCurrentPage() {
        View snapped = snapHelper.findSnapView(layoutManager);
        // Without a snapped view pendingScroll stays set, so the next callback tries again.
        if (snapped == null) return;

        currentIndex = layoutManager.getPosition(snapped);
        pendingScroll = false;
    }

    /**
     * Called on every normal scroll callback.
     * Saves the scrolling-from index's editText state, then syncs to-index's stored state.
     */
    private void onPageSettled() {
        View snapped = snapHelper.findSnapView(layoutManager);
        if (snapped == null) return;

        int newIndex = layoutManager.getPosition(snapped);

        // Scroll callbacks fire many times within one page, so nothing is saved until the snapped
        // position actually differs.
        if (newIndex == currentIndex) return; // No real page change

        // Save current editText state and load the scrolling-to index into editTexts
        swapEntries(currentIndex, newIndex);

        currentIndex = newIndex;

        // Update indicator dot
        if (imageCount > 1)
            updateIndicator(currentIndex);

        updateSuccessState();
    }

    /**
     * Runs shortly after an image was removed: reduces imageCount
     * and refreshes the indicators and the validation state.
     */
    private void removeCurrentImage() {
        // imageCount is decreased first because buildIndicators reads it.
        imageCount--;
        buildIndicators();
        updateIndicator(currentIndex);
        imageValid = checkImages(sliderAdapter.getPaths());
        updateSuccessState();
    }

    private void updateSuccessState() {
        // currentIndex must be within imageValid, which has one flag per current path.
        if (imageValid[currentIndex]) {
            successLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else {
            successLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void removeEntry(int index) {
        // All three lists shrink together, keeping their indices aligned with adapter positions.
        titles.remove(index);
        descriptions.remove(index);
        tags.remove(index);
    }
}
