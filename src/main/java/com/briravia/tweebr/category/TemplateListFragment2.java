/*
 * Shows a paged two-column grid of templates for one sub-category, and a full-screen swipeable
 * preview dialog for a tapped template. Pages are requested through the presenter, which reports
 * back through the show and hide callbacks here. Those callbacks fill the grid, refresh an open
 * preview or switch to the empty or error panel. The grid's and the preview's load-more paths
 * share the page counter pageNumber. The edit, reminder and share actions all read the previewed
 * item from selectedPosition. onAttach stores the context before onCreateView, which uses it for
 * preferences and the network check.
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
import com.briravia.tweebr.PreviewAdapter;
import com.briravia.tweebr.R;
import com.briravia.tweebr.TemplatePresenter;
import com.briravia.tweebr.adapter.TemplateListAdapter;
import com.briravia.tweebr.pagination.LinearEndlessCallbackScrollListener;
import com.briravia.tweebr.pagination.LoadMoreListener;
import com.briravia.tweebr.pagination.ScrollCallback;
import com.briravia.tweebr.pagination.StaggeredEndlessScrollListener;
import com.briravia.tweebr.edit.EditTemplateActivity;
import com.briravia.tweebr.firebase.ContentCategories;
import com.briravia.tweebr.gallery.StickerResponse;
import com.briravia.tweebr.model.TemplateListResponseModel;
import com.briravia.tweebr.reminder.ReminderActivity;
import com.briravia.tweebr.util.NetworkUtils;
import com.briravia.tweebr.util.PreferenceStore;
import com.briravia.tweebr.util.TemplateUrls;

import java.io.File;
import java.util.List;

/**
 * Serves as load-more listener for both lists, as scroll callback for the preview and as the
 * presenter's result callback, so all these paths land in one instance and share its page and
 * selection state.
 */
public class TemplateListFragment2 extends androidx.fragment.app.Fragment
  implements LoadMoreListener, ScrollCallback, TemplatePresenter.TemplateRequestCallback {
  private int mainCategoryId;
  /**
   * Fallback sub-category when the arguments carry none; also the default used when reading the
   * argument bundle.
   */
  private int subCategoryId = 2;
  /**
   * pageNumber starts at 2 because onCreateView already requests page 1; selectedPosition is the
   * preview item that edit, reminder and share act on.
   */
  private int pageSize, selectedPosition = 0, pageNumber = 2;
  private Context context;
  private TextView infoText;
  private ImageView infoImage;
  private Button refreshButton;
  private RetryListener retryListener;
  private FrameLayout loadingView;
  private RecyclerView templateRecycler, previewRecycler;
  private LinearLayout infoLayout;
  private TemplateListAdapter templateAdapter;
  private LottieAnimationView loadingAnimation;
  private final TemplatePresenter presenter = new TemplatePresenter(this);
  private List<TemplateListResponseModel.TemplateListData> templateList;
  private LinearLayoutManager layoutManager;
  private SnapHelper snapHelper;
  private PreviewAdapter previewAdapter;
  /**
   * Set when a download-and-share starts and cleared only in hideProgress, so further share taps
   * are ignored meanwhile.
   */
  private boolean shareInProgress;


  @Override
  public View onCreateView(
    LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_template_list, container, false);
    templateRecycler = root.findViewById(R.id.rv_template_list);
    templateAdapter = new TemplateListAdapter(inflater);
    // The adapter hands back its list and the tapped index; the list is cast to the template type
    // and opened in the preview at that index.
    templateAdapter.setListener(
      (templateList, position) -> showPreviewDialog((List<TemplateListResponseModel.TemplateListData>) templateList,
        position)

    );
    loadingView = root.findViewById(R.id.fl_loading);
    loadingAnimation = root.findViewById(R.id.lav_loading);
    infoLayout = root.findViewById(R.id.fl_info);
    refreshButton = root.findViewById(R.id.button_refresh);
    refreshButton.setOnClickListener(this::onRefreshClick);
    infoText = root.findViewById(R.id.text_info);
    infoImage = root.findViewById(R.id.image_info);
    // The page size comes from the stored preference returned by getLangId and is passed with
    // every page request.
    pageSize = PreferenceStore.getLangId(context.getApplicationContext());
    Bundle args = getArguments();
    if (args != null) {
      subCategoryId = args.getInt(
        "com.biocipher.tweebr.extra.SUB_CAT_ID", 2);
    }
    mainCategoryId = args.getInt("com.biocipher.tweebr.extra.MAIN_CAT_ID", 2);
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
      2,
      StaggeredGridLayoutManager.VERTICAL
    );
    templateRecycler.setLayoutManager(layoutManager);
    // Scrolling near the end of the grid calls back into this fragment to request the next page.
    templateRecycler.addOnScrollListener(new StaggeredEndlessScrollListener(layoutManager, this));
    templateRecycler.setNestedScrollingEnabled(false);
    templateRecycler.setAdapter(templateAdapter);
    // Only page 1 is requested here; the loading overlay stays until showTemplates, showEmptyState
    // or showError hides it.
    if (NetworkUtils.isNetworkAvailable(context)) {
      presenter.loadTemplates(subCategoryId, 1, pageSize);
      infoLayout.setVisibility(View.GONE);
      if (loadingView.getVisibility() == View.GONE) {
        loadingView.setVisibility(View.VISIBLE);
      }
    } else {
      // Offline, no request is made; the info panel gets the no-internet image and text.
      loadingView.setVisibility(View.GONE);
      infoImage.setImageResource(R.drawable.image_no_internet);
      infoText.setText(getString(R.string.no_internet_connection));
    }
    // categories 1000 and 2000 have no entry in the analytics category list
    boolean shouldLogFirebaseEvents;
    if (mainCategoryId != 1000) {
      if (mainCategoryId != 2000) {
        shouldLogFirebaseEvents = true;
      } else {
        shouldLogFirebaseEvents = false;
      }
    } else {
      shouldLogFirebaseEvents = false;
    }

    if (shouldLogFirebaseEvents) {

      // Category ids are 1-based: category 1 logs element 0 of the category array.
      logFirebaseEvent(ContentCategories.getCategories()[mainCategoryId - 1]);
    }
    return root;
  }


  /**
   * Each tap builds a fresh dialog, adapter and snap helper; the fields they are stored in are
   * read by onScrollChanged and showTemplates while the dialog is open.
   */
  private void showPreviewDialog(List<TemplateListResponseModel.TemplateListData> templates, int position) {
    this.templateList = templates;
    final Dialog dialog = new Dialog(context);
    dialog.setContentView(R.layout.dialog_preview_download);
    selectedPosition = position;
    ImageView imageCross = dialog.findViewById(R.id.image_close);
    imageCross.setOnClickListener(v -> dismissDialog(dialog, v));
    ImageView imageShare = dialog.findViewById(R.id.image_share);
    imageShare.setOnClickListener(imageView -> shareTemplate(templates, imageView));
    previewRecycler = dialog.findViewById(R.id.rv_preview);
    layoutManager =
      new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    previewRecycler.setLayoutManager(layoutManager);
    previewAdapter = new PreviewAdapter(templates, context);
    snapHelper = new PagerSnapHelper();
    // PagerSnapHelper stops the horizontal list on one item, so the snapped view identifies the
    // current template.
    snapHelper.attachToRecyclerView(previewRecycler);
    // Preview scrolling both pages further templates and reports scroll changes, which update
    // selectedPosition.
    previewRecycler.addOnScrollListener(new LinearEndlessCallbackScrollListener(layoutManager, this));
    previewRecycler.setAdapter(previewAdapter);
    // Jumps to the tapped item; selectedPosition was set above to match it before any scroll
    // happens.
    previewRecycler.scrollToPosition(position);
    ImageView imageViewEdit = dialog.findViewById(R.id.image_edit);
    imageViewEdit.setOnClickListener(
      editTemplateScreen -> openEditor(
        templates,
        editTemplateScreen
      )
    );
    ImageView imageViewReminder = dialog.findViewById(R.id.image_reminder);
    imageViewReminder.setOnClickListener(
      reminderScreen -> openReminder(
        templates,
        reminderScreen
      )
    );
    // Window attributes are applied after show, with width and height forced to fill the screen.
    dialog.show();
    Window window = dialog.getWindow();
    if (window != null) {
      window.setAttributes(dialogLayoutParams(dialog));
      window.setBackgroundDrawableResource(R.color.colorTransparentDialogBg);
    }
    // Closing the dialog detaches the preview adapter, which showTemplates checks before
    // refreshing.
    dialog.setOnDismissListener(this::releasePreview);
  }

  private static void dismissDialog(Dialog d, View v) {
    d.dismiss();
  }

  private void releasePreview(DialogInterface dialogInterface) {
    // previewRecycler stays non-null afterwards but its adapter is null, so showTemplates stops
    // refreshing the closed preview.
    previewRecycler.setAdapter(null);
    previewRecycler.setLayoutManager(null);
  }


  private void openReminder(List<TemplateListResponseModel.TemplateListData> model, View v) {
    Intent intent = new Intent(context, ReminderActivity.class);
    // The reminder gets the normalized thumbnail of the currently snapped template plus both
    // category ids.
    intent.putExtra("com.briravia.tweebr.extra.SELECTED_IMAGE",
      TemplateUrls.normalizeTemplateUrl(model.get(selectedPosition).getThumbnailImage()));
    intent.putExtra("com.briravia.tweebr.extra.NOTIFICATION_CAT_ID", mainCategoryId);
    intent.putExtra("com.briravia.tweebr.extra.NOTIFICATION_SUB_CAT_ID", subCategoryId);
    startActivity(intent);

  }

  /**
   * Copies the dialog's current window attributes and overrides only width and height with
   * MATCH_PARENT; returns null when the dialog has no window.
   */
  private WindowManager.LayoutParams dialogLayoutParams(Dialog dialog) {
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    if (dialog.getWindow() != null) {
      layoutParams.copyFrom(dialog.getWindow().getAttributes());
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      return layoutParams;
    } else {
      return null;
    }

  }

  // keeps the highest requested page and loads it
  @Override
  public void onLoadMore2(int last, int totalItemCount) {
    // pageNumber only moves forward: a lower page from the scroll listener is ignored. The page
    // is requested and pageNumber moves to the next, as in onLoadMore.
    if (last >= pageNumber) {
      // Example: with pageNumber 4 and last 7, page 7 is requested and pageNumber ends at 8; with
      // last 3 instead, page 4 is requested and pageNumber ends at 5.
      pageNumber = last;

    }
    presenter.loadTemplates(subCategoryId, pageNumber, pageSize);
    pageNumber++;
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Stored for use in onCreateView and in the dialog, intent and toast code, all of which run
    // after attachment.
    this.context = context;
  }


  /**
   * The host registers this to be told when the user presses the empty-state button while it shows
   * the back label.
   */
  public void setRetryListener(RetryListener retryListener) {
    this.retryListener = retryListener;
  }

  @Override
  public void showTemplate(StickerResponse response) {

  }

  @Override
  public void showTemplates(TemplateListResponseModel templateListModel) {
    loadingView.setVisibility(View.GONE);
    // Results are appended, not replaced, so each loaded page extends the grid.
    templateAdapter.addTemplates(templateListModel);
    // The preview is refreshed only while its dialog is open, since releasePreview clears its
    // adapter on dismiss.
    if (previewRecycler != null) {
      if (previewRecycler.getAdapter() != null) {
        previewAdapter.refresh();
      }
    }
  }

  @Override
  public void showEmptyState() {
    // The back label makes onRefreshClick hand control to the retry listener instead of reloading.
    refreshButton.setText(getString(R.string.back));
    loadingView.setVisibility(View.GONE);
    infoLayout.setVisibility(View.VISIBLE);
    infoText.setText(getString(R.string.no_templates));
    infoImage.setImageResource(R.drawable.image_no_templates);
  }

  @Override
  public void showError() {
    // The refresh label makes the next button press re-request the last page asked for.
    refreshButton.setText(getString(R.string.refresh));
    loadingView.setVisibility(View.GONE);
    infoLayout.setVisibility(View.VISIBLE);
    infoText.setText(getString(R.string.wrong));
    infoImage.setImageResource(R.drawable.image_swr);
  }


  @Override
  public void showProgress() {

  }


  private void onRefreshClick(View v) {
    // The button label determines the action: "refresh" requests the last page asked for (page 1
    // until scrolling loads more), while any other label (the "back" text set by showNoTemplates)
    // hands control to the retry listener.
    if (refreshButton.getText().toString().equalsIgnoreCase(getString(R.string.refresh))) {
      if (NetworkUtils.isNetworkAvailable(context)) {
        // Example: after onCreateView with no scrolling, pageNumber is 2, so page 1 is requested
        // again.
        presenter.loadTemplates(subCategoryId, pageNumber - 1, pageSize);
        infoLayout.setVisibility(View.GONE);
        if (loadingView.getVisibility() == View.GONE) {
          loadingView.setVisibility(View.VISIBLE);
        }
      } else {
        loadingView.setVisibility(View.GONE);
        infoImage.setImageResource(R.drawable.image_no_internet);
        infoText.setText(getString(R.string.no_internet_connection));
      }
    } else {
      if (retryListener != null) {
        retryListener.onRetry();
      }
    }
  }


  private void openEditor(List<TemplateListResponseModel.TemplateListData> message, View view) {
    Log.e("main id", "" + mainCategoryId);
    Intent intent = new Intent(context, EditTemplateActivity.class);
    int type;
    // Category 12 opens the editor as type 3 with the template id. Multi-page templates in
    // category 14 open as type 5 with per-page SVG and thumbnail arrays, and all others as type 1.
    // The selected item's SVG path is added in every case.
    if (mainCategoryId == 12) {
      intent.putExtra("com.briravia.tweebr.extra.TEMPLATE_ID", message.get(selectedPosition).getId());
      type = 3;

    } else if (mainCategoryId == 14 && message.get(selectedPosition).isMulti()) {
      String[] svgUrl;
      // Both arrays are sized to the page count, so a template with 3 pages yields two arrays of 3
      // URLs each, in page order.
      svgUrl = new String[message.get(selectedPosition).getListMultiPageData().size()];
      String[] thumbUrl;
      thumbUrl = new String[message.get(selectedPosition).getListMultiPageData().size()];
      for (int i = 0; i < svgUrl.length; i++) {
        svgUrl[i] = message.get(selectedPosition).getListMultiPageData().get(i).getSvgPath();
        thumbUrl[i] = message.get(selectedPosition).getListMultiPageData().get(i).getThumbnailImage();

      }
      intent.putExtra("com.briravia.tweebr.extra.MULTI_PAGE_SVG_URLS", svgUrl);
      intent.putExtra("com.briravia.tweebr.extra.MULTI_PAGE_THUMB_URLS", thumbUrl);
      intent.putExtra("com.briravia.tweebr.extra.TEMPLATE_ID", message.get(selectedPosition).getId());
      type = 5;


    } else {
      Log.e("svg url", message.get(selectedPosition).getSvgPath());
      intent.putExtra("com.briravia.tweebr.extra.TEMPLATE_ID", message.get(selectedPosition).getId());
      type = 1;

    }
    intent.putExtra("com.briravia.tweebr.extra.TEMPLATE_TYPE", type);
    intent.putExtra("com.briravia.tweebr.extra.SVG_PATH", message.get(selectedPosition).getSvgPath());
    startActivity(intent);
  }

  private void shareImage(String message) {
    // A missing context or URL, or a share already running, drops the request without feedback.
    if (context != null && message != null && !shareInProgress) {
      shareInProgress = true;
      presenter.downloadAndShare(context, message);
    }
  }


  @Override
  public void onLoadMore(int last, int totalItem) {
    // Requests the current page and then advances the counter, so consecutive calls load pages 2,
    // 3, 4 and so on.
    presenter.loadTemplates(subCategoryId, pageNumber, pageSize);
    pageNumber++;

  }


  private void shareTemplate(List<TemplateListResponseModel.TemplateListData> model, View view) {
    logFirebaseEvent("share");
    if (model != null) {
      // Shares the thumbnail of the currently snapped preview item, normalized before download.
      String url = TemplateUrls.normalizeThumbnailUrl(
        model.get(selectedPosition).getThumbnailImage());
      shareImage(url);

    }

  }

  private void logFirebaseEvent(String eventType) {
    // Uses the application context; called with the category name on creation and with "share" on
    // share taps.
    ContentCategories.logContentSelected(context.getApplicationContext(), eventType);
  }

  @Override
  public void showMessage(int message) {
    Toast.makeText(context, getString(message), Toast.LENGTH_SHORT).show();

  }

  @Override
  public void showMessage(String path) {
    // Receives a local file path and exposes it as a content URI through FileProvider under the
    // authority package name plus ".provider". That authority must match a provider configured for
    // the app, or getUriForFile throws.
    File file = new File(path);


    Uri uri =
      FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("image/*");
    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
    // Read permission is granted on the URI so the chosen receiving app can open the file.
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


    context.startActivity(
      Intent.createChooser(shareIntent, getString(R.string.share_image_using)));
  }


  @Override
  public void onDestroyView() {
    // Presenter work is cancelled before the views go away, and the grid adapter is detached from
    // the destroyed view hierarchy.
    presenter.cancelRequests();
    if (templateRecycler != null) {
      templateRecycler.setAdapter(null);
    }
    if (loadingAnimation != null) {
      loadingAnimation.cancelAnimation();
    }
    super.onDestroyView();
  }

  @Override
  public void onScrollChanged() {
    // Reads the snapped item through the snapHelper and layoutManager assigned in
    // showPreviewDialog; if no view is snapped, selectedPosition keeps its previous value.
    View centerView = snapHelper.findSnapView(layoutManager);
    if (centerView != null) {
      selectedPosition = layoutManager.getPosition(centerView);
    }
  }

  @Override
  public void hideProgress() {
    // Clears the share guard so a later share tap can start a new download.
    shareInProgress = false;
  }

  /**
   * Implemented by the host to react when the empty-state button shows its back label.
   */
  public interface RetryListener {
    void onRetry();
  }

}
