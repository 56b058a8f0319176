/*
 * Shows one slider's templates in a two-column staggered grid, fetching them page by page through
 * TemplatePresenter. A tap opens a full-screen dialog that pages through the same templates
 * horizontally. The presenter calls back into showTemplates, showEmpty and showError to fill the
 * grid or show the info panel, and into showImage once a shared image has been saved. onLoadMore
 * and onLoadMore2 request further pages into the grid adapter's list, which the preview adapter
 * shares, so new pages reach both. selectedPosition ties the dialog's share, edit and reminder
 * actions to the page snapped to the centre.
 */
package com.briravia.tweebr.category;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.briravia.tweebr.R;
import com.briravia.tweebr.edit.EditTemplateActivity;
import com.briravia.tweebr.firebase.ContentCategories;
import com.briravia.tweebr.model.SliderTempResponseModel;
import com.briravia.tweebr.pagination.LinearEndlessCallbackScrollListener;
import com.briravia.tweebr.pagination.LoadMoreListener;
import com.briravia.tweebr.pagination.ScrollCallback;
import com.briravia.tweebr.pagination.StaggeredEndlessScrollListener;
import com.briravia.tweebr.reminder.ReminderActivity;
import com.briravia.tweebr.util.NetworkUtils;
import com.briravia.tweebr.util.PreferenceStore;
import com.briravia.tweebr.util.TemplateUrls;

import java.io.File;
import java.util.List;

public class TemplateListFragment extends androidx.fragment.app.Fragment implements LoadMoreListener,
        SliderTempAdapter.ItemClickListener, TemplatePresenter.TemplateView, ScrollCallback {

    public static final String EVENT_KEY = "slider_templates";
    public static final String EVENT_SHARE_KEY = "share";

    public static final String SLIDER_TEMPLATE_INFO = "com.briravia.tweebr.extra.SLIDER_ID";

    /**
     * Created in the constructor, so it exists before onAttach. Its repository results come back
     * to this fragment through the TemplateView methods.
     */
    private final TemplatePresenter presenter;
    private RecyclerView templateList;
    private RecyclerView previewList;

    private ImageView infoImage;
    private TextView infoText;

    private FrameLayout loadingView;

    private LinearLayout infoLayout;
    private LinearLayoutManager layoutManager;
    private LottieAnimationView loadingAnim;
    private PreviewAdapter previewAdapter;

    private SnapHelper snapHelper;
    private SliderTempAdapter templateAdapter;

    private Context context;

    /* templates shown in the preview dialog */
    private List<SliderTempResponseModel.SliderTempData> templates;

    /* selected image index in the preview dialog */
    private int selectedPosition = 0;

    /* language id */
    private int langId = 1;
    /* slider id */
    private int sliderId;

    /* pagination: should be 2, 1 is shown initially */
    private int pageNumber = 2;

    /**
     * Set when a share starts and cleared by showLoading. The presenter calls showLoading when
     * saving ends, when the download fails, or when the device is offline. Until then, further
     * share taps are ignored.
     */
    private boolean sharing;

    private Button refreshButton;

    /**
     * onRefreshClick calls onRetry on this listener when the button is in its back mode.
     */
    private TemplateListFragment2.RetryListener listener;

    public TemplateListFragment() {
        presenter = new TemplatePresenter(this);
    }

    /**
     * The clicked view is ignored; the parameter only matches the click lambda.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Copies the window's current attributes so that only width and height change, to fill the
     * screen. Returns null when the dialog has no window, but showPreview calls this only after
     * checking the window.
     */
    private WindowManager.LayoutParams buildLayoutParams(Dialog dialog) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        if (dialog.getWindow() != null) {
            params.copyFrom(dialog.getWindow().getAttributes());

            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;

            return params;
        }

        return null;
    }

    /**
     * Runs on dismiss. previewList still points at the dismissed dialog's list, so once its
     * adapter is removed, the adapter check in showTemplates fails and the old preview adapter is
     * no longer notified.
     */
    private void clearPreview(DialogInterface dialog) {
        previewList.setAdapter(null);
        previewList.setLayoutManager(null);
    }

    private void openEditor(List<SliderTempResponseModel.SliderTempData> templates, View v) {
        // The extras come from the template at selectedPosition, which onScrollChanged keeps in
        // step with the snapped page.
        Intent intent = new Intent(context, EditTemplateActivity.class);
        intent.putExtra("com.briravia.tweebr.extra.TEMPLATE_ID", templates.get(selectedPosition).getId());
        intent.putExtra("com.briravia.tweebr.extra.TEMPLATE_TYPE", 1);
        intent.putExtra("com.briravia.tweebr.extra.SVG_PATH", templates.get(selectedPosition).getSvgPath());
        startActivity(intent);
    }

    private void openReminder(List<SliderTempResponseModel.SliderTempData> templates, View v) {
        Intent intent = new Intent(context, ReminderActivity.class);
        // The reminder screen gets the URL from normalizeTemplateUrl, the same form the grid
        // loads, whereas sharing uses normalizeThumbnailUrl.
        intent.putExtra("com.briravia.tweebr.extra.SELECTED_IMAGE", TemplateUrls.normalizeTemplateUrl(templates.get(selectedPosition).getThumbnailImage()));
        startActivity(intent);
    }


    private void showPreview(int position, List<SliderTempResponseModel.SliderTempData> templates) {
        this.templates = templates;

        // A new dialog, layout manager, adapter and snap helper are built on each tap, overwriting
        // the fields, so they always refer to the latest dialog.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_preview_download);

        // Set before the list scrolls, so share, edit and reminder act on the tapped template even
        // if no scroll event arrives.
        this.selectedPosition = position;

        /* action: close */
        dialog
                .findViewById(R.id.image_close)
                .setOnClickListener(v -> dismissDialog(dialog, v));

        /* action: share */
        dialog.findViewById(R.id.image_share).setOnClickListener(v -> onShareClick(templates, v));

        /* list: horizontal */
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        previewList = dialog.findViewById(R.id.rv_preview);
        previewList.setLayoutManager(layoutManager);

        /* list: previews */
        previewAdapter = new PreviewAdapter(templates);
        // PagerSnapHelper settles on one page per fling, so findSnapView in onScrollChanged finds
        // a single centred item.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(previewList);

        previewList.setAdapter(previewAdapter);
        // This fragment is passed as both the load-more and the scroll callback for the dialog
        // list.
        previewList.addOnScrollListener(
                new LinearEndlessCallbackScrollListener(layoutManager, this)
        );

        /* scroll to the clicked item */
        previewList.scrollToPosition(this.selectedPosition);

        /* action: edit */
        dialog.findViewById(R.id.image_edit).setOnClickListener(v -> openEditor(templates, v));

        dialog.findViewById(R.id.image_reminder).setOnClickListener(v -> openReminder(templates, v));

        // Size and background are applied after show(). The window's current attributes are copied
        // and only width and height change, to MATCH_PARENT.
        dialog.show();

        Window window = dialog.getWindow();

        if (window != null) {
            window.setAttributes(buildLayoutParams(dialog));
            window.setBackgroundDrawableResource(R.color.colorTransparentDialogBg);
        }

        /* release references & free memory */
        dialog.setOnDismissListener(d -> clearPreview((DialogInterface) d));
    }

    private void onRefreshClick(View v) {
        // The button text selects the mode. showError sets the refresh label and showEmpty sets
        // the back label, so the same button either retries the fetch or asks the listener to go
        // back.
        if (refreshButton.getText().toString().equalsIgnoreCase(getStringRes(R.string.refresh))) {
            /* retry fetching templates */
            if (NetworkUtils.isOnline(context)) {
                // Retry requests the last page asked for, which is page 1 until scrolling loads more.
                presenter.loadPage(langId, sliderId, pageNumber - 1);
                // Hides the info panel and shows the loading overlay until the presenter reports
                // back. For example, with pageNumber at 4 after pages 2 and 3 were requested, a
                // retry asks again for page 3.
                infoLayout.setVisibility(View.GONE);
                if (loadingView.getVisibility() == View.GONE) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            } else {
                // When offline, the info panel switches to the no-internet message and the button
                // keeps its refresh label, so it can be pressed again.
                loadingView.setVisibility(View.GONE);
                infoImage.setImageResource(R.drawable.image_no_internet);
                infoText.setText(getStringRes(R.string.no_internet_connection));
            }
        } else {
            /* go back to previous screen */
            if (listener != null) listener.onRetry();
        }
    }

    /**
     * Resolves through the context stored in onAttach, so it only works while the fragment is
     * attached.
     */
    private String getStringRes(int text) {
        return context.getResources().getString(text);
    }

    @Override
    public void onScrollChanged() {
        /* selected position tracking */

        View centerView = snapHelper.findSnapView(layoutManager);
        // findSnapView returns null when the list has no laid-out children; in that case the
        // previous selection stays.
        if (centerView != null) {
            selectedPosition = layoutManager.getPosition(centerView);
        }
    }

    private void onShareClick(List<SliderTempResponseModel.SliderTempData> templates, View v) {
        // Shares the template at selectedPosition, the page currently snapped in the dialog.
        if (templates != null) {
            shareImage(TemplateUrls.normalizeThumbnailUrl(templates.get(selectedPosition).getThumbnailImage()));
        }
    }

    private void trackEvent(String type) {
        ContentCategories.logContentSelected(context.getApplicationContext(), type);
    }

    private void shareImage(String url) {
        // Ignored while a share is running, and also when there is no URL or no context.
        if (context != null && url != null && !sharing) {
            trackEvent(EVENT_SHARE_KEY);

            sharing = true;
            // The bitmap download and save happen in the presenter. The result comes back through
            // showImage, or through showToast on failure.
            presenter.shareUrl(context, url);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the share task and the repository's pending request before the views are released.
        presenter.cancelAll();

        if (templateList != null) {
            // Detaching the adapter makes the RecyclerView unbind its holders.
            templateList.setAdapter(null);
        }

        if (loadingAnim != null) {
            loadingAnim.cancelAnimation();
        }

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_template_list, container, false);

        /* action: get slider id */
        if (getArguments() != null) this.sliderId = getArguments().getInt(SLIDER_TEMPLATE_INFO);

        /* retrieve stored language id */
        langId = PreferenceStore.getLangId(context.getApplicationContext());

        /* bind: templates */
        templateList = root.findViewById(R.id.rv_template_list);

        // This local manager shadows the field; the field holds the dialog's horizontal manager,
        // which onScrollChanged uses. This one goes to both the grid and its endless scroll
        // listener.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        templateList.setLayoutManager(layoutManager);

        templateList.addOnScrollListener(
                new StaggeredEndlessScrollListener(layoutManager, this)
        );

        // The adapter starts with no items, and the first page arrives through showTemplates.
        templateAdapter = new SliderTempAdapter(context, this);
        templateList.setAdapter(templateAdapter);

        loadingView = root.findViewById(R.id.fl_loading);
        loadingAnim = root.findViewById(R.id.lav_loading);
        infoLayout = root.findViewById(R.id.fl_info);
        refreshButton = root.findViewById(R.id.button_refresh);

        refreshButton.setOnClickListener(v -> onRefreshClick(v));

        infoText = root.findViewById(R.id.text_info);
        infoImage = root.findViewById(R.id.image_info);

        /* fetch slider templates */
        if (NetworkUtils.isOnline(context)) {
            // Page 1 is requested here while pageNumber starts at 2, so the first onLoadMore asks
            // for page 2.
            presenter.loadPage(langId, sliderId, 1);
            infoLayout.setVisibility(View.GONE);
            if (loadingView.getVisibility() == View.GONE) {
                loadingView.setVisibility(View.VISIBLE);
            }
        } else {
            loadingView.setVisibility(View.GONE);
            infoImage.setImageResource(R.drawable.image_no_internet);
            infoText.setText(getStringRes(R.string.no_internet_connection));
        }

        // Logged on every view creation, including when the device is offline.
        trackEvent(EVENT_KEY);

        return root;
    }

    @Override
    public void showLoading() {
        // Only clears the sharing flag. The presenter calls it when a share finishes or cannot
        // start; loadPage never calls it.
        sharing = false;
    }

    @Override
    public void onLoadMore2(int firstVisibleItemIndex, int callCount) {
        // pageNumber never goes back; an index of 5 with pageNumber 3 moves it to 5, while an
        // index of 2 keeps it at 3. The page is requested and pageNumber moves to the next, as in
        // onLoadMore.
        if (firstVisibleItemIndex >= pageNumber) {
            pageNumber = firstVisibleItemIndex;
        }

        presenter.loadPage(langId, sliderId, pageNumber);
        pageNumber += 1;
    }

    @Override
    public void onThumbSelected(int position, List<SliderTempResponseModel.SliderTempData> templates) {
        showPreview(position, templates);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the view-building and click code. The fragment lifecycle runs onAttach before
        // onCreateView, which reads this context.
        this.context = context;
    }

    /**
     * set listener for closing current fragment
     */
    public void setRetryListener(TemplateListFragment2.RetryListener listener) {
        this.listener = listener;
    }

    @Override
    public void showTemplates(SliderTempResponseModel response) {
        // The overlay is hidden even for an empty page; for page 1, the presenter then follows
        // with showEmpty.
        loadingView.setVisibility(View.GONE);
        templateAdapter.addItems(response);

        // Runs only while a dialog's list still has its adapter, which clearPreview removes on
        // dismiss. Because both adapters share one list, new pages then become reachable in the
        // open dialog.
        if (previewList != null && previewList.getAdapter() != null) {
            previewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmpty() {
        // Switches the button to its back mode, which onRefreshClick reads.
        refreshButton.setText(getStringRes(R.string.back));
        loadingView.setVisibility(View.GONE);
        infoLayout.setVisibility(View.VISIBLE);
        infoText.setText(getStringRes(R.string.no_templates));
        infoImage.setImageResource(R.drawable.image_no_templates);
    }

    @Override
    public void showError() {
        // Restores the refresh label, so the button retries instead of going back.
        refreshButton.setText(getStringRes(R.string.refresh));
        loadingView.setVisibility(View.GONE);
        infoLayout.setVisibility(View.VISIBLE);
        infoText.setText(getStringRes(R.string.wrong));
        infoImage.setImageResource(R.drawable.image_swr);
    }

    @Override
    public void onLoadMore(int firstVisibleItemIndex, int callCount) {
        // Uses the current pageNumber and then advances it. Starting from 2, successive calls
        // request pages 2, 3 and 4.
        presenter.loadPage(langId, sliderId, pageNumber);
        pageNumber += 1;
    }

    /**
     * show custom share
     *
     * @param path path of the saved image
     */
    @Override
    public void showImage(String path) {
        File file = new File(path);
        // The authority is the package name plus ".provider", which has to match a FileProvider
        // declared for the folder the file was saved in.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);

        Log.e("uri", "" + uri);

        Intent share = new Intent();

        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);

        // Grants the chosen app read access to the content URI; without it, the receiving app
        // cannot open the file.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        context.startActivity(Intent.createChooser(share, getStringRes(R.string.share_image_using)));
    }

    @Override
    public void showToast(int message) {
        // message is a string resource id, resolved here through the stored context.
        Toast.makeText(context, getStringRes(message), Toast.LENGTH_SHORT).show();
    }
}
