/*
 * Shows a paginated grid of templates for one sub-category, loaded through TemplatePresenter. For
 * main category 20 it also lets the user select items and turn them into a sticker pack for an
 * external app. The presenter reports back through showTemplates, showEmptyState, showError,
 * showTemplate and the two showMessage methods, and the scroll listeners call onLoadMore or
 * onLoadMore2 to fetch later pages. Tapping an item opens a full-screen preview with a snapping
 * horizontal list, and the centred position (selectedPosition) drives its share, edit and reminder
 * actions. Pack creation runs in this order: Done, then storage permission, name dialog,
 * searchTemplates, showTemplate, Glide downloads, SaveImagesTask, and finally createStickerPack on
 * a worker thread.
 */
package com.briravia.tweebr.gallery;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.briravia.tweebr.R;
import com.briravia.tweebr.TemplatePresenter;
import com.briravia.tweebr.edit.EditTemplateActivity;
import com.briravia.tweebr.firebase.ContentCategories;
import com.briravia.tweebr.model.TemplateListResponseModel;
import com.briravia.tweebr.pagination.LinearEndlessCallbackScrollListener;
import com.briravia.tweebr.pagination.LoadMoreListener;
import com.briravia.tweebr.pagination.ScrollCallback;
import com.briravia.tweebr.pagination.StaggeredEndlessScrollListener;
import com.briravia.tweebr.reminder.ReminderActivity;
import com.briravia.tweebr.stickerpack.StickerContentProvider;
import com.briravia.tweebr.stickerpack.StickerPack;
import com.briravia.tweebr.stickerpack.StickerPacksContainer;
import com.briravia.tweebr.stickerpack.StickerPacksManager;
import com.briravia.tweebr.stickerpack.StickersConstants;
import com.briravia.tweebr.stickerpack.StickersFileUtils;
import com.briravia.tweebr.stickerpack.WhitelistCheck;
import com.briravia.tweebr.util.NetworkUtils;
import com.briravia.tweebr.util.PreferenceStore;
import com.briravia.tweebr.util.TemplateUrls;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StickerFragment extends Fragment implements LoadMoreListener, ScrollCallback, TemplatePresenter.TemplateRequestCallback {


    /**
     * The presenter gets this fragment as its callback, so every load, search and share result
     * comes back through the TemplateRequestCallback methods below.
     */
    private final TemplatePresenter requester = new TemplatePresenter(this);
    private RecyclerView templateList;
    private TemplateAdapter templateAdapter;
    /**
     * Set in onAttach; onCreateView and every toast, resource lookup and intent below depend on it
     * being non-null.
     */
    private Context context;
    /**
     * Created once in onCreateView and handed to each preview dialog's list; the snap helper and
     * onScrollChanged read positions from it.
     */
    private LinearLayoutManager layoutManager;
    private FrameLayout loadingLayout;
    private LottieAnimationView loadingAnimation;
    private LinearLayout addToWhatsAppLayout;

    private RecyclerView previewList;
    private PreviewAdapter previewAdapter;
    /**
     * Defaults to 2 when no arguments supply an id; every loadTemplates and searchTemplates call
     * uses it.
     */
    private int subCatId = 2;
    /**
     * Index into templates of the item the preview shows; set when the dialog opens and updated by
     * onScrollChanged as the list snaps.
     */
    private int selectedPosition = 0;
    /**
     * Trimmed text from the pack-name dialog, later passed to createPackInBackground as the pack
     * name.
     */
    private String packName = "";
    private ProgressDialog progressDialog;
    private boolean notWhitelisted = false;
    /**
     * The list given to the most recent preview dialog.
     */
    private List<TemplateListResponseModel.TemplateListData> templates;
    /**
     * Blocks a second share while one download is running; shareSticker sets it and hideProgress
     * clears it.
     */
    private boolean shareInProgress;
    private LinearLayout infoLayout;
    private TextView infoText;
    private ImageView infoImage;
    private Button doneButton;
    private FrameLayout selectionLayout;
    private ImageView unselectAllImage;
    private TextView countText;
    private TextView selectAllText;
    /**
     * Records the state of the select-all toggle; onAddToWhatsApp resets it to false each time
     * selection mode is entered through the button.
     */
    private boolean allSelected;
    /**
     * While true, taps in the sticker grid toggle selection instead of opening the preview.
     */
    private boolean selectionMode;
    /**
     * Compared with 1 in showTemplates so the add button appears only after the first page;
     * incremented per delivered page and reset to 1 by refresh.
     */
    private int pageNumber = 1;
    /**
     * Read from PreferenceStore.getLangId and sent as the third argument of loadTemplates.
     */
    private int pageSize;
    private Button refreshButton;
    private BackPressListener backListener;
    private SnapHelper snapHelper;
    /**
     * Next page the scroll listeners request; starts at 2 because onCreateView itself loads page
     * 1.
     */
    private int currentPage = 2;
    /**
     * The value 20 selects the three-column sticker layout with selection; any other value gives
     * the plain two-column grid.
     */
    private int mainCatId;
    /**
     * Kept so onDestroyView can cancel a save still in progress.
     */
    private SaveImagesTask imageTask;
    /**
     * Reset in processStickerImages and raised by both the success and failure callbacks, so it
     * reaches the item count even when some downloads fail.
     */
    private static int loadedCount; // Number of sticker images processed so far
    /**
     * Items chosen by showTemplate for the pack; its size is the completion target that
     * loadedCount is compared with.
     */
    private List<StickerResponse.StickerItem> stickerItems;

    /**
     * When a window exists, copies its current attributes and then forces full width with content
     * height. Without a window it still returns fresh params with those two sizes.
     */
    private WindowManager.LayoutParams createWrapContentParams(Dialog dialog) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null)
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    /**
     * Same as above but with full height, for the preview. It returns null when the dialog has no
     * window, so its caller only uses it inside a window null check.
     */
    private WindowManager.LayoutParams createFullScreenParams(Dialog dialog) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            return layoutParams;
        }
        return null;
    }

    /**
     * Returns false at the first permission that isn't granted; an empty array yields true.
     */
    private Boolean hasPermissions(String[] permissions) {
        for (String eachPermission : permissions) {
            if (ContextCompat.checkSelfPermission(context, eachPermission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void closeDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Runs when the preview closes. Detaching the shared layoutManager lets the next preview's
     * RecyclerView take it, since RecyclerView rejects a LayoutManager still attached elsewhere.
     * Clearing the adapter also stops showTemplates from refreshing a closed preview.
     */
    private void clearPreviewList(DialogInterface dialogInterface) {
        previewList.setAdapter(null);
        previewList.setLayoutManager(null);
    }

    /**
     * The first call selects all because allSelected starts false, and the flag flips after the
     * work. The counter shows the selection size out of 30, for example "12/30".
     */
    private void toggleSelectAll(View v) {
        if (!allSelected) {
            templateAdapter.selectAll();
            selectAllText.setBackground(context.getResources().getDrawable(R.drawable.bg_new_feed_follow));
        } else {
            templateAdapter.clearSelection();
            selectAllText.setBackground(context.getResources().getDrawable(R.drawable.bg_new_feed_white));
        }
        templateAdapter.notifyDataSetChanged();
        countText.setText(templateAdapter.getSelectedItems().size() + "/30");
        allSelected = !allSelected;
    }

    /**
     * Empty or whitespace-only names only show a toast and keep the dialog open. With no network
     * the dialog also stays open; otherwise it closes, the name is stored and processing starts.
     */
    private void onPackNameConfirmed(EditText editText, Dialog dialog, View view) {
        if (editText.getText().toString().trim().length() == 0) {
            Toast.makeText(context, getResources().getString(R.string.provide_sticker_pack_name), Toast.LENGTH_SHORT).show();
        } else {
            if (NetworkUtils.isNetworkAvailable(context)) {
                dialog.dismiss();
                packName = editText.getText().toString().trim();
                showProgressDialog();
            } else {
                showMessage(R.string.no_internet_connection);
            }
        }
    }

    /**
     * Leaves selection mode, drops every selected item and brings back the add button.
     */
    private void exitSelectionMode(View view) {
        selectionLayout.setVisibility(View.GONE);
        addToWhatsAppLayout.setVisibility(View.VISIBLE);
        templateAdapter.clearSelection();
        templateAdapter.notifyDataSetChanged();
        selectionMode = false;
        templateAdapter.setSelectionMode(false);
    }

    /**
     * Picks the template at the preview's selectedPosition, normalizes its thumbnail URL and
     * passes both category ids to the reminder screen.
     */
    private void openReminder(List<TemplateListResponseModel.TemplateListData> templates, View view) {
        Intent reminderIntent = new Intent(context, ReminderActivity.class);
        reminderIntent.putExtra("com.briravia.tweebr.extra.SELECTED_IMAGE", TemplateUrls.normalizeTemplateUrl(templates.get(selectedPosition).getThumbnailImage()));
        reminderIntent.putExtra("com.briravia.tweebr.extra.NOTIFICATION_CAT_ID", mainCatId);
        reminderIntent.putExtra("com.briravia.tweebr.extra.NOTIFICATION_SUB_CAT_ID", subCatId);
        startActivity(reminderIntent);
    }

    /**
     * Opens the editor for the template at selectedPosition, passing its id, SVG path and the
     * fixed type 4.
     */
    private void openTemplateEditor(List<TemplateListResponseModel.TemplateListData> templates, View view) {
        Intent editTemplateIntent = new Intent(context, EditTemplateActivity.class);
        editTemplateIntent.putExtra("com.briravia.tweebr.extra.TEMPLATE_ID", templates.get(selectedPosition).getId());
        editTemplateIntent.putExtra("com.briravia.tweebr.extra.TEMPLATE_TYPE", 4);
        editTemplateIntent.putExtra("com.briravia.tweebr.extra.SVG_PATH", templates.get(selectedPosition).getSvgPath());
        startActivity(editTemplateIntent);
    }

    private void askPermissions(String[] permissions, int requestId) {
        requestPermissions(permissions, requestId);
    }

    private void logFirebaseEvent(String eventName) {
        ContentCategories.logContentSelected(context.getApplicationContext(), eventName);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that isn't installed, which turns
     * into false here.
     */
    private boolean isPackageInstalled(String whatsapp) {
        PackageManager pm = this.context.getPackageManager();
        boolean appInstalled;
        try {
            pm.getPackageInfo(whatsapp, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    private String resourceString(int errorMsg) {
        return context.getResources().getString(errorMsg);
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The button's label picks its role. showError sets it to refresh and showEmptyState sets it
     * to back. With the refresh label and a network, page 1 is reloaded and the loading layout
     * shown; without a network the no-internet info is shown. Any other label hands control to
     * backListener, if one is set.
     */
    private void onRefreshClicked(View view) {
        if (refreshButton.getText().toString().equalsIgnoreCase(resourceString(R.string.refresh))) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                pageNumber = 1;
                requester.loadTemplates(subCatId, 1, pageSize);
                infoLayout.setVisibility(View.GONE);
                if (loadingLayout.getVisibility() == View.GONE)
                    loadingLayout.setVisibility(View.VISIBLE);
            } else {
                loadingLayout.setVisibility(View.GONE);
                addToWhatsAppLayout.setVisibility(View.GONE);
                infoImage.setImageResource(R.drawable.image_no_internet);
                infoText.setText(resourceString(R.string.no_internet_connection));
            }
        } else {
            Log.e("Back", "Presses");
            if (backListener != null)
                backListener.onRetry();
        }
    }

    /**
     * With zero selected, only a toast is shown. Otherwise storage permission is checked first; if
     * it is missing, request code 3 is sent and onRequestPermissionsResult carries on. After that,
     * 1 or 2 items give a toast and 3 or more open the name dialog; for example 2 warns and 5
     * continues.
     */
    private void onDoneClicked(View view) {

        // A sticker pack needs at least 3 stickers
        if (templateAdapter.getSelectedItems().size() != 0) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!hasPermissions(permissions)) {
                askPermissions(permissions, 3);
                return;
            }
            if (templateAdapter.getSelectedItems().size() > 0 && templateAdapter.getSelectedItems().size() < 3) {
                Toast.makeText(context, getResources().getString(R.string.please_choose_atleast_3_stickers), Toast.LENGTH_SHORT).show();
            } else {
                showPackNameDialog();
            }
        } else
            Toast.makeText(context, getResources().getString(R.string.please_choose_atleast_3_stickers), Toast.LENGTH_SHORT).show();
    }

    /**
     * Enters selection mode only when the package checked here is installed. The counter shows any
     * selection already kept in the adapter.
     */
    private void onAddToWhatsApp(View view) {
        if (isPackageInstalled("com.whatsapp")) {
            addToWhatsAppLayout.setVisibility(View.GONE);
            selectionLayout.setVisibility(View.VISIBLE);
            countText.setText(templateAdapter.getSelectedItems().size() + "/30");
            selectionMode = true;
            templateAdapter.setSelectionMode(true);
            allSelected = false;
            selectAllText.setBackground(context.getResources().getDrawable(R.drawable.bg_new_feed_white));
        } else {
            Toast.makeText(context, getResources().getString(R.string.please_install_whatsapp), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called through ScrollCallback by the preview's scroll listener. findSnapView returns null
     * when nothing is laid out, and then the previous position is kept.
     */
    @Override
    public void onScrollChanged() {
        View centerView = snapHelper.findSnapView(layoutManager);
        if (centerView != null)
            selectedPosition = layoutManager.getPosition(centerView);
    }

    @Override
    public void hideProgress() {
        shareInProgress = false;
    }

    /**
     * Closes the processing dialog if it is open.
     */
    @Override
    public void showProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Wires the views, reads the category ids from the arguments, picks the grid layout for the
     * category and starts loading page 1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stickers, parent, false);
        templateList = view.findViewById(R.id.rv_template_list);
        // Relies on context already set by onAttach.
        templateAdapter = new TemplateAdapter(inflater, context, templateList);
        // Item clicks from the adapter open the preview dialog with the adapter's list and the
        // tapped position.
        templateAdapter.setOnItemClickListener(this::showPreviewDialog);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        loadingLayout = view.findViewById(R.id.fl_loading);
        loadingAnimation = view.findViewById(R.id.lav_loading);
        addToWhatsAppLayout = view.findViewById(R.id.add_to_whatsapp);
        doneButton = view.findViewById(R.id.button_done);
        selectionLayout = view.findViewById(R.id.ll_selctionlay);
        unselectAllImage = view.findViewById(R.id.image_unselectall);
        selectAllText = view.findViewById(R.id.text_textAll);
        countText = view.findViewById(R.id.text_cout);
        view.findViewById(R.id.fl_main).setOnClickListener(StickerFragment::onMainAreaClicked);
        infoLayout = view.findViewById(R.id.fl_info);
        refreshButton = view.findViewById(R.id.button_refresh);
        refreshButton.setOnClickListener(this::onRefreshClicked);
        infoText = view.findViewById(R.id.text_info);
        infoImage = view.findViewById(R.id.image_info);
        // The language id from preferences becomes the page size sent with every load.
        pageSize = PreferenceStore.getLangId(context.getApplicationContext());
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The caller must use these exact keys; when they are absent, both ids stay at the
            // default 2.
            subCatId = bundle.getInt("com.biocipher.tweebr.extra.SUB_CAT_ID", 2);
            mainCatId = bundle.getInt("com.biocipher.tweebr.extra.MAIN_CAT_ID", 2);
        }

        if (mainCatId == 20) {
            Log.e("MainCatID", mainCatId + "");
            // The whitelist lookup takes the sub-category id as a string.
            boolean whitelisted = WhitelistCheck.isWhitelisted(context, subCatId + "");
            if (whitelisted)
                Log.e("Added", "Added");
            else {
                Log.e("Not Added", "Not Added");
                notWhitelisted = true;
            }

            // Sticker category: three columns with item selection
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            templateList.setLayoutManager(staggeredGridLayoutManager);


            templateList.setLayoutManager(staggeredGridLayoutManager);
            // Passing this fragment as the LoadMoreListener makes scrolling near the end call
            // onLoadMore or onLoadMore2.
            templateList.addOnScrollListener(new StaggeredEndlessScrollListener(staggeredGridLayoutManager, this));

            // In selection mode a tap toggles the item and updates the counter; otherwise it
            // forwards to the adapter's normal click.
            templateList.addOnItemTouchListener(
                    new RecyclerItemTouchListener(context, templateList, new RecyclerItemListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (selectionMode) {
                                templateAdapter.toggleSelection(position);
                                countText.setText(templateAdapter.getSelectedItems().size() + "/30");
                            } else {
                                templateAdapter.dispatchItemClick(position);
                            }
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {
                            // A long press enters selection mode directly and toggles the pressed
                            // item.
                            selectionMode = true;
                            addToWhatsAppLayout.setVisibility(View.GONE);
                            selectionLayout.setVisibility(View.VISIBLE);
                            countText.setText(templateAdapter.getSelectedItems().size() + "/30");
                            templateAdapter.setSelectionMode(true);
                            templateAdapter.toggleSelection(position);
                        }
                    })
            );
        }
        else {
            // Other categories use two columns and offer no selection.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            templateList.setLayoutManager(staggeredGridLayoutManager);
            templateList.addOnScrollListener(new StaggeredEndlessScrollListener(staggeredGridLayoutManager, this));
            // Other categories have no selection: a tap opens the template's preview.
            templateList.addOnItemTouchListener(new RecyclerItemTouchListener(context, templateList, new RecyclerItemListener() {
                @Override
                public void onItemClick(View view, int position) {
                    templateAdapter.dispatchItemClick(position);
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            }));
        }
        // Turns off nested scrolling for the grid.
        templateList.setNestedScrollingEnabled(false);
        templateList.setAdapter(templateAdapter);
        // First load is page 1. The loading layout is shown only if it was hidden; with no network
        // the info area shows the no-internet message and the add button is hidden.
        if (NetworkUtils.isNetworkAvailable(context)) {
            requester.loadTemplates(subCatId, 1, pageSize);
            infoLayout.setVisibility(View.GONE);
            if (loadingLayout.getVisibility() == View.GONE)
                loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            addToWhatsAppLayout.setVisibility(View.GONE);
            infoImage.setImageResource(R.drawable.image_no_internet);
            infoText.setText(resourceString(R.string.no_internet_connection));
        }
        addToWhatsAppLayout.setOnClickListener(this::onAddToWhatsApp);
        doneButton.setOnClickListener(this::onDoneClicked);
        unselectAllImage.setOnClickListener(this::exitSelectionMode);
        selectAllText.setOnClickListener(this::toggleSelectAll);
        // Logs the category name at index 12 of ContentCategories.getCategories() as the selected
        // content.
        logFirebaseEvent(ContentCategories.getCategories()[12]);
        return view;
    }

    /**
     * Relabelling the button to back makes onRefreshClicked call backListener instead of
     * reloading.
     */
    @Override
    public void showEmptyState() {
        refreshButton.setText(resourceString(R.string.back));
        loadingLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.VISIBLE);
        infoText.setText(resourceString(R.string.no_templates));
        infoImage.setImageResource(R.drawable.image_no_templates);
        addToWhatsAppLayout.setVisibility(View.GONE);
    }

    /**
     * Raises currentPage only when the listener's page is not lower. For example, with currentPage
     * 3, page 5 requests 5 and page 2 requests 3. The pageSize argument is ignored in favour of
     * the field.
     */
    @Override
    public void onLoadMore2(int pageNumber, int pageSize) {
        if (pageNumber >= currentPage)
            currentPage = pageNumber;
        requester.loadTemplates(subCatId, currentPage, this.pageSize);
    }

    /**
     * Code 200 comes from enableStickerPack, and a result of 0 is RESULT_CANCELED. The app's
     * validation_error extra is logged when present; a null intent is logged as not added.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == 0) {
                if (data != null) {
                    String validationError = data.getStringExtra("validation_error");
                    if (validationError != null) {
                        Log.e("AddStickerPack", "Validation failed:" + validationError);
                    }
                } else {
                    Log.e("Validation", "sticker_pack_not_added");
                }

            }
        }
    }

    /**
     * Code 3 is the storage request from onDoneClicked. On a grant the same size rule applies
     * again; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (templateAdapter.getSelectedItems().size() > 0 && templateAdapter.getSelectedItems().size() < 3) {
                    Toast.makeText(context, getResources().getString(R.string.please_choose_atleast_3_stickers), Toast.LENGTH_SHORT).show();
                } else //Save and download to create sticker pack
                {
                    showPackNameDialog();
                }
            }
        }
    }

    /**
     * Stores the context that every other method uses.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Set by the host; it is called when the info button carries the back label.
     */
    public void setBackListener(BackPressListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Shows a short toast for a string resource id.
     */
    @Override
    public void showMessage(int errorMsg) {
        Toast.makeText(context, resourceString(errorMsg), Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the loading layout and appends the page. The add button is revealed only on the first
     * page with data, and pageNumber is incremented. An open preview is refreshed so pages loaded
     * while swiping appear in it.
     */
    @Override
    public void showTemplates(TemplateListResponseModel templateListResponseModel) {
        loadingLayout.setVisibility(View.GONE);
        templateAdapter.addItems(templateListResponseModel);
        if (templateListResponseModel.getListData() != null && templateListResponseModel.getListData().size() > 0 && pageNumber == 1)
            addToWhatsAppLayout.setVisibility(View.VISIBLE);

        pageNumber++;
        if (previewList != null && previewList.getAdapter() != null)
            previewAdapter.refresh();
    }

    /**
     * The error info replaces the grid only when the adapter is empty. When items are already
     * shown, a failed later page leaves them in place.
     */
    @Override
    public void showError() {
        // Sticker failures arrive here too: the processing dialog closes.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if (templateList != null &&
                templateList.getAdapter() != null
                && templateList.getAdapter().getItemCount() == 0) {
            refreshButton.setText(resourceString(R.string.refresh));
            loadingLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);
            infoText.setText(resourceString(R.string.wrong));
            infoImage.setImageResource(R.drawable.image_swr);
        }
    }

    /**
     * Wraps the local file in a FileProvider URI whose authority is the package name plus
     * ".provider". The read grant lets the chosen app open it.
     */
    @Override
    public void showMessage(String imagePath) {
        File imageFile = new File(imagePath);

        Uri photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imageFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, resourceString(R.string.share_image_using)));
    }

    /**
     * Requests currentPage and then moves it on, so the first call asks for page 2 and the next
     * for page 3.
     */
    @Override
    public void onLoadMore(int pageNumber, int pageSize) {
        requester.loadTemplates(subCatId, currentPage, this.pageSize);
        currentPage = currentPage + 1;
    }

    /**
     * Stops pending requests, the animation and any image save before the view hierarchy goes
     * away, so callbacks don't touch released views.
     */
    @Override
    public void onDestroyView() {
        requester.cancelRequests();
        if (templateList != null)
            templateList.setAdapter(null);
        if (loadingAnimation != null)
            loadingAnimation.cancelAnimation();
        if (imageTask != null && !imageTask.isCancelled())
            imageTask.cancel(true);
        super.onDestroyView();
    }

    /**
     * Ignores the call when context or path is null, or while a share is running. The flag is set
     * before the request so rapid taps start one download.
     */
    private void shareSticker(String path) {
        if (context != null && path != null && !shareInProgress) {
            shareInProgress = true;
            logFirebaseEvent("share");
            requester.downloadAndShare(context, path);
        }
    }


    /**
     * The dialog uses full width and content height; OK validates the name in onPackNameConfirmed.
     */
    private void showPackNameDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_stickerpack_name);

        EditText editText = dialog.findViewById(R.id.edit_stickerPackName);
        Button cancelButton = dialog.findViewById(R.id.button_cancel);
        Button okButton = dialog.findViewById(R.id.button_ok);

        cancelButton.setOnClickListener(v -> closeDialog(dialog, v));
        okButton.setOnClickListener(v -> onPackNameConfirmed(editText, dialog, v));
        if (dialog.getWindow() != null)
            dialog.getWindow().setAttributes(createWrapContentParams(dialog));
        dialog.show();
    }

    /**
     * A new PagerSnapHelper makes each swipe land on a single item, and the endless listener
     * fetches more pages as the user swipes. The list jumps to the tapped position, which is also
     * stored as selectedPosition.
     */
    private void showPreviewDialog(List<TemplateListResponseModel.TemplateListData> templates, int position) {
        this.templates = templates;

        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_preview_download);
        selectedPosition = position;
        ImageView closeImage = dialog.findViewById(R.id.image_close);
        closeImage.setOnClickListener(v -> dismissDialog(dialog, v));
        ImageView shareImage = dialog.findViewById(R.id.image_share);
        shareImage.setOnClickListener(v -> shareTemplate(templates, v));
        previewList = dialog.findViewById(R.id.rv_preview);
        previewList.setLayoutManager(layoutManager);
        previewAdapter = new PreviewAdapter(templates);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(previewList);
        previewList.addOnScrollListener(new LinearEndlessCallbackScrollListener(layoutManager, this));
        previewList.setAdapter(previewAdapter);
        previewList.scrollToPosition(position);
        ImageView downloadImage = dialog.findViewById(R.id.image_edit);
        downloadImage.setOnClickListener(v -> openTemplateEditor(templates, v));
        ImageView reminderImage = dialog.findViewById(R.id.image_reminder);
        reminderImage.setOnClickListener(v -> openReminder(templates, v));
        dialog.show();

        // Window size and background are set after show().
        Window window = dialog.getWindow();
        if (window != null) {
            window.setAttributes(createFullScreenParams(dialog));
            window.setBackgroundDrawableResource(R.color.colorTransparentDialogBg);
        }
        // Releases the shared layout manager when the preview closes.
        dialog.setOnDismissListener(this::clearPreviewList);
    }

    /**
     * Shares the large thumbnail of the template currently centred in the preview.
     */
    private void shareTemplate(List<TemplateListResponseModel.TemplateListData> templates, View v) {
        if (templates != null) {
            String imagePath = TemplateUrls.toBigThumbnailPath(templates.get(selectedPosition).getThumbnailImage());
            shareSticker(imagePath);
        }
    }

    /**
     * The horizontal progress bar cannot be cancelled; its maximum is set later in showTemplate.
     * The search result arrives in showTemplate, or in showError on failure.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.wait_a_while_processing_images));
        progressDialog.setTitle(getResources().getString(R.string.processing_images));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        // Both values are passed as strings. The language id is read again from preferences, not
        // taken from the field.
        requester.searchTemplates(subCatId + "", PreferenceStore.getLangId(context) + "");
    }

    /**
     * Runs the file and provider work on a new thread so it stays off the main thread.
     */
    private void createPackInBackground(List<Uri> imageUris, String packName, String publisherName) {
        new Thread(() -> createStickerPack(packName, publisherName, imageUris)).start();
    }

    /**
     * The first URI's string stands in for the tray image until the generated png name replaces
     * it. Steps run in order: save sticker files, build the tray icon from the first image under
     * STICKERS_DIRECTORY_PATH plus the identifier, add the pack to the shared container, write the
     * JSON, insert into the provider, then ask the app to enable the pack. Any exception is
     * printed and skips the remaining steps. The progress dialog is dismissed either way.
     */
    private void createStickerPack(String packName, String publisherName, List imageUris) {
        try {
            // A leading dot is put before the random identifier; the same string names the pack's
            // folder below.
            String identifier = "." + StickersFileUtils.generateRandomIdentifier();
            StickerPack sticker = new StickerPack(
                    identifier,
                    packName,
                    publisherName,
                    Objects.requireNonNull(imageUris.toArray())[0].toString(),
                    "",
                    "",
                    "",
                    "");
            sticker.setStickers(StickerPacksManager.saveStickerPackFilesLocally(sticker.identifier, imageUris, context));
            String pathIsolatedElement = StickersConstants.STICKERS_DIRECTORY_PATH + identifier;
            String trayImageFileName = StickersFileUtils.generateRandomIdentifier() + ".png";
            Uri firstImageUri = (Uri) imageUris.get(0);
            Uri targetUri = Uri.parse(pathIsolatedElement + "/" + trayImageFileName);
            StickerPacksManager.createStickerPackTrayIconFile(firstImageUri, targetUri, context);
            sticker.trayImageFile = trayImageFileName;
            StickerPacksManager.stickerPacksContainer.addStickerPack(sticker);
            StickerPacksManager.saveStickerPacksToJson(StickerPacksManager.stickerPacksContainer);
            storePackInProvider(sticker);
            enableStickerPack(sticker.identifier, sticker.name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.dismiss();
    }

    /**
     * The intent carries the pack id, the provider authority and the name; the result comes back
     * to onActivityResult with code 200. The fallback toast is posted to the main looper because
     * this runs on the worker thread.
     */
    private void enableStickerPack(String packIdentifier, String packName) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", packIdentifier);
        intent.putExtra("sticker_pack_authority", "com.briravia.tweebr.stickercontentprovider");
        intent.putExtra("sticker_pack_name", packName);
        try {
            startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> Toast.makeText(context, "", Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Serializes the pack with Gson and inserts it under the key "stickerPack" at the provider's
     * authority URI.
     */
    private void storePackInProvider(StickerPack sticker) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String json = gson.toJson(sticker);
        ContentValues values = new ContentValues();
        values.put("stickerPack", json);
        context.getContentResolver().insert(StickerContentProvider.AUTHORITY_URI, values);
    }

    // Swallows clicks on the root layout
    private static void onMainAreaClicked(View view) {

    }

    /**
     * Needs at least 3 items; otherwise it closes the dialog and warns. The container is rebuilt
     * from the stored packs so the new pack is added next to them. Each item starts a Glide bitmap
     * load. Successes and failures both count, so SaveImagesTask starts after the last callback
     * with whatever loaded; for example 5 items with 1 failure save 4 bitmaps. Losing the network
     * at some item closes the dialog, but loads already started keep running.
     */
    private void processStickerImages() {
        loadedCount = 0;
        if (stickerItems != null && stickerItems.size() >= 3) {
            StickerPacksManager.stickerPacksContainer = new StickerPacksContainer("", "", StickerPacksManager.getStickerPacks(context));
            List<Bitmap> receivedStickerBitmap = new ArrayList<>();// downloaded sticker bitmaps
            for (StickerResponse.StickerItem stickerItem : stickerItems) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    com.bumptech.glide.Glide.with(context)
                            .asBitmap()
                            .load(stickerItem.getWebpPath())
                            .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap loadedImage, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            receivedStickerBitmap.add(loadedImage);
                            loadedCount++;
                            progressDialog.setProgress(loadedCount);
                            Log.e("SCOUNT", loadedCount + "");
                            // Save images in background and create sticker pack
                            if (stickerItems.size() == loadedCount) { // Once every sticker image has been processed
                                // The task reports the saved URIs, or null when saving failed.
                                imageTask = new SaveImagesTask(uris -> deliverCollected(uris));
                                imageTask.execute(receivedStickerBitmap);
                            }
                        }

                        // Non-null URIs go on to pack creation with a fixed publisher name; null
                        // closes the progress dialog.
                        private void deliverCollected(List uris) {

                            if (uris != null)
                                createPackInBackground(uris, packName, "Tweebr");
                            else
                                progressDialog.dismiss();
                        }

                        private void deliverImages(List uris) {
                            if (uris != null)
                                createPackInBackground(uris, packName, "Tweebr");
                            else
                                progressDialog.dismiss();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // A failed load still counts toward completion, so the save still
                            // starts once all items have reported.
                            loadedCount++;
                            Log.e("SCOUNT", loadedCount + "");
                            progressDialog.setProgress(loadedCount);
                            if (stickerItems.size() == loadedCount) {
                                imageTask = new SaveImagesTask(uris -> deliverImages(uris));
                                imageTask.execute(receivedStickerBitmap);
                            }
                            super.onLoadFailed(errorDrawable);
                        }

                        // Nothing to clear, since the bitmap is already held in the list.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
                } else {
                    progressDialog.dismiss();
                    showMessage(R.string.no_internet_connection);
                }
            }
        } else {
            progressDialog.dismiss();
            showMessage(R.string.please_choose_atleast_3_stickers);
        }
    }

    /**
     * If the grid has a selection, each sticker whose id matches a selected template is marked,
     * and stickerResponse.getSelectedItems() becomes the pack list. Otherwise every returned item
     * is used. The progress maximum becomes that count before directories are created and the
     * downloads start.
     */
    @Override
    public void showTemplate(StickerResponse stickerResponse) {
        List<StickerResponse.StickerItem> newList;
        if (templateAdapter.getSelectedItems().size() > 0) {
            List<StickerResponse.StickerItem> allStickers = stickerResponse.getItems();

            // Mark stickers whose template is currently selected
            for (StickerResponse.StickerItem newTemplate : allStickers) {
                for (TemplateListResponseModel.TemplateListData alreadyPresent : templateAdapter.getSelectedItems()) {
                    if (newTemplate.getId() == alreadyPresent.getId()) {
                        newTemplate.setSelected(true);
                        break;
                    }
                }
            }
            newList = stickerResponse.getSelectedItems();
        } else {
            newList = stickerResponse.getItems();
        }
        stickerItems = newList;
        progressDialog.setProgress(0);
        progressDialog.setMax(stickerItems.size());
        Log.e("Stickers SIze", stickerItems.size() + "");
        StickersFileUtils.initializeDirectories(context); //creating directories
        processStickerImages(); // Downloading images
    }

    /**
     * Implemented by the host; onRetry runs when the info button carries the back label.
     */
    public interface BackPressListener {
        void onRetry();
    }
}
