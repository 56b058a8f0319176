/*
 * Shows one what's-new item in two tabs: a banner, name, date range and HTML description on
 * Details, and a paged two-column grid of designs on Designs. WhatsNewViewModel does the loading,
 * and its listener callbacks here fill the views, append design pages and drive the bookmark and
 * share flows. Tapping a design opens a full-screen snapping preview. The item snapped in that
 * preview, tracked in currentPosition, is the one share, edit and reminder act on. Switching tabs
 * slides the header and content with relative animations, so the two tab methods must strictly
 * alternate, which the isDesignsSelected flag enforces.
 */
package com.briravia.tweebr.whatsnew;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.briravia.tweebr.BaseActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.firebase.ContentCategories;
import com.briravia.tweebr.pagination.LinearEndlessCallbackScrollListener;
import com.briravia.tweebr.pagination.LoadMoreListener;
import com.briravia.tweebr.pagination.ScrollCallback;
import com.briravia.tweebr.pagination.StaggeredEndlessScrollListener;
import com.briravia.tweebr.edit.EditTemplateActivity;
import com.briravia.tweebr.model.whatsnew.WhatsNewAboutResponseModel;
import com.briravia.tweebr.model.whatsnew.WhatsNewDesResponseModel;
import com.briravia.tweebr.reminder.ReminderActivity;
import com.briravia.tweebr.util.DialogLayouts;
import com.briravia.tweebr.util.DimensionUtils;
import com.briravia.tweebr.util.PreferenceStore;
import com.briravia.tweebr.util.TemplateUrls;
import com.briravia.tweebr.whatsnew.adapter.DesignAdapter;
import com.briravia.tweebr.whatsnew.adapter.DialogPreviewAdapter;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class WhatsNewActivity extends BaseActivity implements LoadMoreListener, ScrollCallback, WhatsNewViewModel.WhatsNewViewListener {

    /**
     * Month names indexed from 0, to match Date.getMonth(): a parsed month part of 03 gives index
     * 2, "March".
     */
    private static final String[] MONTH_NAMES = {
            "January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"
    };

    // Indexed by day of month (1-31)
    private static final String[] DAY_SUFFIXES = {
            "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
            "th", "th", "th", "th", "th", "th", "th", "th", "th", "th",
            "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th", "th", "st"
    };

    /**
     * Static holder with a private constructor and no members; its single instance is created
     * here.
     */
    public static final Companion Companion = new Companion();

    private RecyclerView rvDesigns;
    private LinearLayoutManager previewLayoutManager;
    private RecyclerView rvPreview;
    private SnapHelper previewSnapHelper;
    private TextView textDetails;
    private TextView textDesigns;
    private TextView textName;
    private TextView textDate;
    private ImageView imageBanner;
    private LottieAnimationView lavBookmark;
    private LinearLayout llBookmarkContainer;
    private LinearLayout llTextContainer;
    private TextView textBookmark;
    private FrameLayout flContent;
    private LinearLayout llBgText;
    /**
     * Packed ARGB text colours for the selected and unselected tab labels, swapped by
     * showDesignsTab and showDetailsTab.
     */
    private final int colorSelected = -347584;
    private final int colorUnselected = -1;
    /**
     * Pixel distance the tabs slide the content by, converted from 85dp in onCreate; it is zero
     * until then.
     */
    private float bannerOffset;
    /**
     * Set after the first showDesignsTab re-layout, so the content frame is enlarged only once.
     */
    private boolean hasAdjustedLayout;
    /**
     * True while the Designs tab is shown. Both tab click handlers check it, so each slide runs
     * once per switch and the two directions alternate.
     */
    private boolean isDesignsSelected;

    private WebView webView;
    private LinearLayout llNoData;
    private ImageView imageNoData;
    private LottieAnimationView lavLoading;

    /**
     * List handed over by the design adapter when a preview opens; kept alongside currentPosition.
     */
    private List<? extends WhatsNewDesResponseModel.WhatsNewDesData> designList;
    /**
     * Last about response. The bookmark click does nothing while this or its data part is null.
     */
    private WhatsNewAboutResponseModel aboutResponse;

    private DesignAdapter whatsNewDesignAdapter;

    /**
     * Filled from PreferenceStore.getLangId and passed as the first argument to every page
     * request.
     */
    private int userId;
    private int transId;
    /**
     * Starts from the IS_A_REMINDER extra, is replaced by the server value in onAboutReady, and
     * flips on each onBookmarkAdded.
     */
    private boolean isBookmarked;
    private int templateId;

    /**
     * Next design page to request. Page 1 is requested in onCreate, so paging starts at 2.
     */
    private int currentPage = 2;
    /**
     * Index into the preview list of the item that share, edit and reminder act on. It is set when
     * the preview opens and updated as the pager snaps.
     */
    private int currentPosition = -1;

    private WhatsNewViewModel whatsNewViewModel;

    /**
     * Views of the most recent bookmark status dialog. They stay null until showBookmarkDialog
     * first runs, which is why the bookmark callbacks check them for null.
     */
    private TextView textMessage;
    private Button buttonOk;
    private LottieAnimationView lavIssue;

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_whats_new);
        Window window = this.getWindow();
        window.setStatusBarColor(-16777216);

        // The ViewModel is obtained and this activity registered as its listener before any load
        // call below, so the results have a receiver.
        this.whatsNewViewModel = new ViewModelProvider(this).get(WhatsNewViewModel.class);
        this.whatsNewViewModel.setListener(this);

        // Template id
        this.templateId = this.getIntent().getIntExtra("com.briravia.tweebr.extra.TEMPLATE_ID", 3);
        // Transaction id
        this.transId = this.getIntent().getIntExtra("com.briravia.tweebr.extra.TRANS_ID", 3);
        // Is bookmarked
        this.isBookmarked = this.getIntent().getIntExtra("com.briravia.tweebr.extra.IS_A_REMINDER", 0) == 1;


        // User id
        this.userId = PreferenceStore.getLangId(this.getApplicationContext());

        // Loading Screen
        View viewLoading = this.findViewById(R.id.lav_loading);
        this.lavLoading = (LottieAnimationView)viewLoading;


        // Text About
        View viewAbout = this.findViewById(R.id.text_about);
        this.webView = (WebView)viewAbout;
        WebSettings webSettings = this.webView.getSettings();
        // Script is enabled for the web view that renders the HTML description in onAboutReady.
        webSettings.setJavaScriptEnabled(true);

        this.imageNoData = (ImageView)this.findViewById(R.id.img_nodata);

        // Text Details
        View viewDetails = this.findViewById(R.id.text_details);
        this.textDetails = (TextView)viewDetails;

        // Text Designs
        View viewDesigns = this.findViewById(R.id.text_designs);
        this.textDesigns = (TextView)viewDesigns;

        // Text Name
        View viewName = this.findViewById(R.id.text_name);
        this.textName = (TextView)viewName;

        // Text Date
        View viewDate = this.findViewById(R.id.text_date);
        this.textDate = (TextView)viewDate;

        // Linear Layout No data
        View viewNoData = this.findViewById(R.id.ll_nodata);
        this.llNoData = (LinearLayout)viewNoData;

        // Image Banner
        View viewBanner = this.findViewById(R.id.image_banner);
        this.imageBanner = (ImageView)viewBanner;

        View viewBookmark = this.findViewById(R.id.image_bookmark);
        this.lavBookmark = (LottieAnimationView)viewBookmark;

        View viewBookmarkContainer = this.findViewById(R.id.ll_bookmark_container);
        this.llBookmarkContainer = (LinearLayout)viewBookmarkContainer;

        View viewTextContainer = this.findViewById(R.id.ll_text_container);
        this.llTextContainer = (LinearLayout)viewTextContainer;

        View viewBookmarkText = this.findViewById(R.id.text_bookmark);
        this.textBookmark = (TextView)viewBookmarkText;

        View viewContent = this.findViewById(R.id.fl_content);
        this.flContent = (FrameLayout)viewContent;

        View viewBgText = this.findViewById(R.id.ll_bg_text);
        this.llBgText = (LinearLayout)viewBgText;

        // Design Adapter Setup

        // Recycler designs
        View viewDesignList = this.findViewById(R.id.rv_designs);
        this.rvDesigns = (RecyclerView)viewDesignList;

        // Two spans in vertical orientation. The scroll listener gets this activity as its
        // callback for requesting further pages.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1);
        this.rvDesigns.setLayoutManager(layoutManager);
        this.rvDesigns.addOnScrollListener(new StaggeredEndlessScrollListener(layoutManager, this));
        this.rvDesigns.setNestedScrollingEnabled(false);

        // A tap on a design hands the adapter's list and the tapped index to showPreviewDialog.
        // Unit is returned because the callback is a Kotlin function type.
        this.whatsNewDesignAdapter = new DesignAdapter((list, position) -> {
            WhatsNewActivity.this.showPreviewDialog(list, position);
            return Unit.INSTANCE;
        });
        this.rvDesigns.setAdapter(this.whatsNewDesignAdapter);

        this.textDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Acts only when switching away from Designs, so showDetailsTab's downward slide
                // never runs twice in a row.
                if (WhatsNewActivity.this.isDesignsSelected) {
                    WhatsNewActivity.this.isDesignsSelected = false;
                    WhatsNewActivity.this.llNoData.setVisibility(View.GONE);
                    WhatsNewActivity.this.showDetailsTab();
                }

            }
        });
        this.textDesigns.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (!WhatsNewActivity.this.isDesignsSelected) {
                    WhatsNewActivity.this.isDesignsSelected = true;
                    WhatsNewActivity.this.showDesignsTab();
                    // An empty adapter means no design has arrived yet, so the no-result image is
                    // shown instead of an empty grid.
                    if (WhatsNewActivity.this.whatsNewDesignAdapter.getItemCount() == 0) {
                        WhatsNewActivity.this.llNoData.setVisibility(View.VISIBLE);
                        RequestBuilder<Drawable> glideRequest = Glide.with(WhatsNewActivity.this).load(Integer.valueOf(R.drawable.image_no_search_result));
                        glideRequest.into(WhatsNewActivity.this.imageNoData);
                    } else {
                        WhatsNewActivity.this.llNoData.setVisibility(View.GONE);
                    }

                }

            }
        });
        ((ImageView)this.findViewById(R.id.image_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                WhatsNewActivity.this.finish();
            }
        });
        this.lavBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Ignored until an about response with data has arrived, because the template id
                // is taken from it.
                if (WhatsNewActivity.this.aboutResponse != null && WhatsNewActivity.this.aboutResponse.getWhatsNewAboutData() != null) {
                    WhatsNewViewModel viewModel = WhatsNewActivity.this.whatsNewViewModel;
                    int tempId = WhatsNewActivity.this.aboutResponse.getWhatsNewAboutData().getId();
                    String userSub = PreferenceStore.getCognitoSub(WhatsNewActivity.this.getApplicationContext());
                    // The action sent is the opposite of the current state. The status dialog
                    // opens only when adding, and isBookmarked changes later, in onBookmarkAdded.
                    String action = WhatsNewActivity.this.isBookmarked ? "unbook" : "book";
                    viewModel.trackAction(tempId, userSub, action);
                    if (!WhatsNewActivity.this.isBookmarked) {
                        WhatsNewActivity.this.showBookmarkDialog();
                    }
                }

            }
        });
        // Computed once here and used by both tab methods; for example, 85dp at density 2 is
        // 170px.
        this.bannerOffset = DimensionUtils.Companion.dpToPixels(this, 85.0F);
        String userSub = PreferenceStore.getCognitoSub(this.getApplicationContext());
        // Template and transaction ids default to 3 when the intent lacks those extras.
        this.whatsNewViewModel.loadWhatsNewForUser(userSub, this.templateId, this.transId);
        // Requests page 1 of the designs; later pages come through onLoadMore and onLoadMore2
        // using currentPage.
        this.whatsNewViewModel.loadWhatsNew(this.userId, this.transId, 1);
        // Null loads only the loader gif, until onAboutReady supplies a thumbnail.
        this.loadBanner((String)null);
        if (this.isBookmarked) {
            // A bookmarked item starts with the animation held on frame 120, the same end frame
            // onBookmarkAdded plays to.
            this.lavBookmark.setMaxFrame(120);
            this.lavBookmark.setFrame(120);
        }

    }

    /**
     * Moves the view relative to its current translation over 200 ms, so repeated calls add up
     * rather than reset.
     */
    private final void animateBy(View view, float deltaX, float deltaY) {
        view.animate().translationXBy(deltaX).translationYBy(deltaY).setDuration(200L).start();
    }

    private final void loadBanner(String aboutBanner) {
        Integer rid = R.drawable.image_gif_loader_slider;
        RequestBuilder<Drawable> glideRequest;
        // Null means no banner is known yet, so only the loader drawable is loaded.
        if (aboutBanner == null) {
            glideRequest = Glide.with(this).load(rid);
        } else {
            // The loader gif is shown while the banner image loads
            glideRequest = Glide.with(this).load(aboutBanner).thumbnail(Glide.with(this).load(rid));
        }
        glideRequest.into(this.imageBanner);

    }

    /**
     * Parses a yyyy-MM-dd string and returns a leading space plus the month name, ready to follow
     * formatDay's output; a month part of 11 gives getMonth() 10 and " November".
     */
    private final String formatMonth(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String monthFormat;
        Date date;
        String month;
        try {
            date = dateFormat.parse(dateString);
            month = Integer.toString(date.getMonth());
            Log.e("month", month);
            monthFormat = " " + MONTH_NAMES[date.getMonth()];
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable string falls back to "January" with no leading space.
            month = MONTH_NAMES[0];
            monthFormat = month;
        }

        return monthFormat;
    }

    /**
     * Parses a yyyy-MM-dd string and returns its day of month with an ordinal suffix, or the input
     * unchanged if it cannot be parsed.
     */
    private final String formatDay(String dateString) {
        String result;
        try {
            Calendar calendar = Calendar.getInstance();
            Date date = (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).parse(dateString);
            calendar.setTime(date);
            StringBuilder sb = new StringBuilder();
            // Field 5 is Calendar.DAY_OF_MONTH, from 1 to 31, and it is used directly as the
            // suffix index: day 22 gives "22nd", day 12 gives "12th" and day 31 gives "31st".
            String day = String.valueOf(calendar.get(5));
            sb = sb.append(day).append(DAY_SUFFIXES[calendar.get(5)]);
            return sb.toString();
        } catch (ParseException e) {
            e.printStackTrace();
            result = dateString;
        }

        return result;
    }

    private final String getStringById(int idResource) {
        String string = this.getResources().getString(idResource);
        return string;
    }

    /**
     * Opens a full-screen dialog with a horizontal snapping pager over the same design list,
     * starting at the tapped position.
     */
    private final void showPreviewDialog(final List<? extends WhatsNewDesResponseModel.WhatsNewDesData> list, int position) {
        designList = list;
        final Dialog previewDialog = new Dialog(this);
        previewDialog.setContentView(R.layout.dialog_preview_download);
        // The actions below read currentPosition rather than the tapped position, because
        // scrolling moves it to the snapped item.
        currentPosition = position;
        ((ImageView)previewDialog.findViewById(R.id.image_close)).setOnClickListener(new CloseDialogListener(previewDialog));
        ((ImageView)previewDialog.findViewById(R.id.image_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                WhatsNewActivity.this.logFirebaseEvent("share");
                if (list != null) {
                    WhatsNewViewModel viewModel = WhatsNewActivity.this.whatsNewViewModel;
                    // Share uses the snapped item's thumbnail URL after TemplateUrls normalizes
                    // it; the ViewModel handles the download and share.
                    String thumbnailUrl = TemplateUrls.normalizeThumbnailUrl(list.get(WhatsNewActivity.this.currentPosition).getThumbnailImage());
                    viewModel.downloadAndShare(WhatsNewActivity.this, thumbnailUrl);
                }

            }
        });
        // Orientation 0 is horizontal, not reversed. The snap helper centres one item at a time,
        // so findSnapView in onScrollChanged can name it.
        this.previewLayoutManager = new LinearLayoutManager(this, 0, false);
        this.rvPreview = (RecyclerView)previewDialog.findViewById(R.id.rv_preview);
        this.rvPreview.setLayoutManager(this.previewLayoutManager);
        DialogPreviewAdapter adapter = new DialogPreviewAdapter(list);
        this.previewSnapHelper = new LinearSnapHelper();
        this.previewSnapHelper.attachToRecyclerView(this.rvPreview);
        this.rvPreview.setAdapter(adapter);
        // This activity is passed as the pager's scroll callback, and onScrollChanged then keeps
        // currentPosition on the snapped item.
        this.rvPreview.addOnScrollListener(new LinearEndlessCallbackScrollListener(this.previewLayoutManager, this));
        this.rvPreview.scrollToPosition(position);
        ((ImageView)previewDialog.findViewById(R.id.image_edit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(WhatsNewActivity.this, EditTemplateActivity.class);
                // The editor receives the snapped design's id, a template type of 1 and its SVG
                // path.
                intent.putExtra("com.briravia.tweebr.extra.TEMPLATE_ID", list.get(WhatsNewActivity.this.currentPosition).getId());
                intent.putExtra("com.briravia.tweebr.extra.TEMPLATE_TYPE", 1);
                intent.putExtra("com.briravia.tweebr.extra.SVG_PATH", list.get(WhatsNewActivity.this.currentPosition).getSvgPath());
                WhatsNewActivity.this.startActivity(intent);
            }
        });
        ((ImageView)previewDialog.findViewById(R.id.image_reminder)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(WhatsNewActivity.this, ReminderActivity.class);
                // The reminder screen gets the snapped thumbnail, normalized as a template URL,
                // and a category id of 1000.
                intent.putExtra("com.briravia.tweebr.extra.SELECTED_IMAGE", TemplateUrls.normalizeTemplateUrl(list.get(WhatsNewActivity.this.currentPosition).getThumbnailImage()));
                intent.putExtra("com.briravia.tweebr.extra.NOTIFICATION_CAT_ID", 1000);
                WhatsNewActivity.this.startActivity(intent);
            }
        });
        previewDialog.show();
        Window dialogWindow = previewDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setAttributes(DialogLayouts.Companion.fullScreenParams(previewDialog));
            dialogWindow.setBackgroundDrawableResource(R.color.colorTransparentDialogBg);
        }

        previewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface it) {
                // Detaching the adapter on dismiss makes onDescriptionReady skip its preview
                // refresh once the dialog is gone.
                WhatsNewActivity.this.rvPreview.setAdapter(null);
            }
        });
    }

    /**
     * Switches to Designs. It highlights the label, slides the content, banner and header
     * containers up, then shows the grid in place of the web view.
     */
    private final void showDesignsTab() {
        this.textDesigns.setTextColor(this.colorSelected);
        this.textDetails.setTextColor(this.colorUnselected);
        if (!this.hasAdjustedLayout) {
            // One-time resize: the content frame grows by the banner offset and the web view keeps its height
            float farby = this.flContent.getY();
            int webViewHeight = this.webView.getHeight();
            // The new height is the old height plus bannerOffset, matching the upward slide below;
            // for example, 1000px becomes 1170px with a 170px offset.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.flContent.getWidth(), (int)(this.flContent.getHeight() + this.bannerOffset));
            this.flContent.setLayoutParams(params);

            int fixHeight = this.flContent.getWidth();
            // Width comes from the frame and height from the web view's current height, with a
            // 24dp top margin.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(fixHeight, webViewHeight);
            lp.setMargins(0, (int)DimensionUtils.Companion.dpToPixels(this, 24.0F), 0, 0);
            this.webView.setLayoutParams(lp);
            this.flContent.setTranslationY(farby);
            this.hasAdjustedLayout = true;
        }

        this.applyExpandedBackgrounds();
        // The banner moves half the content's distance. The header containers move the offset plus
        // half the name label's height in integer division; for example, 170 + 40/2 = 190px.
        this.animateBy(this.flContent, 0.0F, -this.bannerOffset);
        this.animateBy(this.imageBanner, 0.0F, -this.bannerOffset / 2);
        this.animateBy(this.llBookmarkContainer, 0.0F, -(this.bannerOffset + this.textName.getHeight() / 2));
        this.animateBy(this.llTextContainer, 0.0F, -(this.bannerOffset + this.textName.getHeight() / 2));
        this.rvDesigns.setVisibility(View.VISIBLE);
        this.webView.setVisibility(View.GONE);
    }

    /**
     * Reverses showDesignsTab with the same deltas. Because the moves are relative, it must only
     * follow a showDesignsTab call, or the views end up below their starting place.
     */
    private final void showDetailsTab() {
        this.textDetails.setTextColor(this.colorSelected);
        this.textDesigns.setTextColor(this.colorUnselected);
        this.animateBy(this.flContent, 0.0F, this.bannerOffset);
        this.animateBy(this.imageBanner, 0.0F, this.bannerOffset / 2);
        this.animateBy(this.llBookmarkContainer, 0.0F, this.bannerOffset + this.textName.getHeight() / 2);
        this.animateBy(this.llTextContainer, 0.0F, this.bannerOffset + this.textName.getHeight() / 2);
        this.applyCollapsedBackgrounds();
        this.rvDesigns.setVisibility(View.GONE);
        this.webView.setVisibility(View.VISIBLE);
    }

    /**
     * Details look: the shared text strip is transparent, and the name, date and bookmark views
     * each carry their own background colour.
     */
    private final void applyCollapsedBackgrounds() {
        this.llBgText.setBackgroundColor(0);
        this.textName.setBackgroundColor(Integer.MIN_VALUE);
        this.textDate.setBackgroundColor(Integer.MIN_VALUE);
        this.llBookmarkContainer.setBackgroundColor(Integer.MIN_VALUE);
    }

    /**
     * Designs look, the reverse: the individual views go transparent and the strip behind them
     * takes the colour.
     */
    private final void applyExpandedBackgrounds() {
        this.textName.setBackgroundColor(0);
        this.textDate.setBackgroundColor(0);
        this.llBookmarkContainer.setBackgroundColor(0);
        this.llBgText.setBackgroundColor(Integer.MIN_VALUE);
    }

    private final void logFirebaseEvent(String eventName) {
        ContentCategories.logContentSelected(this.getApplicationContext(), eventName);
    }

    /**
     * Builds a new status dialog on each call and replaces the textMessage, buttonOk and lavIssue
     * fields, so the bookmark callbacks update only the latest dialog. It opens with the looping
     * loader.
     */
    private final void showBookmarkDialog() {
        Dialog dialogStatus = new Dialog(this);
        dialogStatus.setContentView(R.layout.dialog_bookmark_status);
        this.textMessage = (TextView)dialogStatus.findViewById(R.id.text_message);
        this.buttonOk = (Button)dialogStatus.findViewById(R.id.button_ok);
        this.buttonOk.setOnClickListener(new OkDialogListener(dialogStatus));
        this.lavIssue = (LottieAnimationView)dialogStatus.findViewById(R.id.lav_issue);
        this.lavIssue.setAnimation("anim_loader.json");
        // A count of -1 repeats until a bookmark callback swaps in a one-shot result animation.
        this.lavIssue.setRepeatCount(-1);
        this.lavIssue.playAnimation();
        dialogStatus.show();
        Window statusWindow = dialogStatus.getWindow();
        statusWindow.setAttributes(DialogLayouts.Companion.matchWidthParams(dialogStatus));
    }

    @Override
    public void onScrollChanged() {
        // Precondition: previewSnapHelper and previewLayoutManager are set only by
        // showPreviewDialog, so this must not run before a preview has opened.
        View centerView = this.previewSnapHelper.findSnapView(this.previewLayoutManager);
        if (centerView != null) {
            // A null snap view, as in an empty pager, leaves currentPosition unchanged.
            this.currentPosition = this.previewLayoutManager.getPosition(centerView);
        }

    }

    @Override
    public void onLoadMore(int pageId, int totalPage) {
        // Requests currentPage, then advances it, for example 2 then 3. The pageId and totalPage
        // arguments are not used here.
        this.whatsNewViewModel.loadWhatsNew(this.userId, this.transId, this.currentPage);
        ++this.currentPage;
    }

    @Override
    public void onLoadMore2(int pageId, int totalPage) {
        Log.e("page", Integer.toString(pageId));
        // Jumps forward when the caller reports a later page but never moves back. With
        // currentPage 3, pageId 5 loads 5 and leaves 6, while pageId 1 loads 3 and leaves 4.
        if (pageId >= this.currentPage) {
            this.currentPage = pageId;
        }

        this.whatsNewViewModel.loadWhatsNew(this.userId, this.transId, this.currentPage);
        ++this.currentPage;
    }

    @Override
    public void onAboutReady(WhatsNewAboutResponseModel whatsNewAboutResponseModel) {
        // Stored first, so the bookmark click can see it even when the data part is null; the
        // loader is hidden either way.
        this.aboutResponse = whatsNewAboutResponseModel;
        this.lavLoading.setVisibility(View.GONE);
        if (whatsNewAboutResponseModel.getWhatsNewAboutData() != null) {
            this.loadBanner(this.aboutResponse.getWhatsNewAboutData().getThumbnail());
            this.textName.setText(whatsNewAboutResponseModel.getWhatsNewAboutData().getName());
            String startDate = whatsNewAboutResponseModel.getWhatsNewAboutData().getStartDate();
            String startMonth = this.formatMonth(startDate);
            // The server value replaces the intent extra, and the bookmark label follows it.
            this.isBookmarked = whatsNewAboutResponseModel.getWhatsNewAboutData().isBookmarked();
            int bookmarkTextId = this.isBookmarked ? R.string.reminder_added : R.string.remind_me;
            this.textBookmark.setText(this.getStringById(bookmarkTextId));
            String description = whatsNewAboutResponseModel.getWhatsNewAboutData().getDescription();
            // Empty base and history URLs are used, and the description is rendered as UTF-8 HTML.
            this.webView.loadDataWithBaseURL("", description, "text/html", "UTF-8", "");
            StringBuilder sb = new StringBuilder();
            String startDay = this.formatDay(whatsNewAboutResponseModel.getWhatsNewAboutData().getStartDate());
            String endDay = this.formatDay(whatsNewAboutResponseModel.getWhatsNewAboutData().getEndDate());
            // Only the day strings are compared, ignoring case. A match prints the start day and
            // start month alone; otherwise the start day and month, " - ", then the end day and
            // month.
            if (StringsKt.equals(startDay, endDay, true)) {
                sb.append(startDay);
                sb.append(startMonth);
            } else {
                sb.append(startDay);
                sb.append(startMonth);
                sb.append(" - ");
                sb.append(endDay);
                String endMonth = this.formatMonth(whatsNewAboutResponseModel.getWhatsNewAboutData().getEndDate());
                sb.append(endMonth);
            }

            this.textDate.setText(sb.toString());
        }

    }

    @Override
    public void onDescriptionReady(WhatsNewDesResponseModel whatsNewDesResponseModel) {
        // Each page is appended to the grid adapter.
        this.whatsNewDesignAdapter.appendData(whatsNewDesResponseModel);
        this.lavLoading.setVisibility(View.GONE);
        // If a preview is open, its adapter is refreshed after each appended page.
        if (this.rvPreview != null && this.rvPreview.getAdapter() != null) {
            RecyclerView.Adapter previewAdapter = this.rvPreview.getAdapter();
            previewAdapter.notifyDataSetChanged();
        }

        // The no-result image is shown only for an empty adapter while Designs is active;
        // otherwise it is hidden.
        if (this.whatsNewDesignAdapter.getItemCount() == 0 && this.isDesignsSelected) {
            this.llNoData.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> glideRequest = Glide.with(this).load(Integer.valueOf(R.drawable.image_no_search_result));
            glideRequest.into(this.imageNoData);
        } else {
            this.llNoData.setVisibility(View.GONE);
        }

    }

    @Override
    public void onImagePathReady(String path) {
        // The file is exposed through FileProvider with an authority of the package name plus
        // ".provider". getUriForFile throws IllegalArgumentException if the file lies outside that
        // provider's configured paths.
        File address = new File(path);
        Uri uri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", address);
        Log.e("uri", "" + uri);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.STREAM", uri);
        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen share target read the
        // content URI.
        intent.addFlags(1);
        // A chooser titled with the share_image_using string wraps the ACTION_SEND intent.
        this.startActivity(Intent.createChooser(intent, this.getStringById(R.string.share_image_using)));

    }

    @Override
    public void showMessage(int rid) {
        // Resolves the resource id to text and shows it as a short toast.
        this.showToast(this.getStringById(rid));
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBookmarkAdded() {
        // Updates the status dialog only when adding. Its views may be null if no status dialog
        // was ever built.
        if (!this.isBookmarked) {
            if (this.textMessage != null) {
                this.textMessage.setText(this.getResources().getString(R.string.reminder_added));
            }

            if (this.lavIssue != null) {
                this.lavIssue.setAnimation("anim_success.json");
            }

            if (this.lavIssue != null) {
                this.lavIssue.setRepeatCount(0);
            }

            if (this.lavIssue != null) {
                this.lavIssue.playAnimation();
            }

            if (this.buttonOk != null) {
                this.buttonOk.setVisibility(View.VISIBLE);
            }
        }

        // Toggled on every call, then returned as IS_BOOKMARKED with RESULT_OK (-1).
        this.isBookmarked = !this.isBookmarked;
        Intent resultIntent = new Intent();
        resultIntent.putExtra("com.briravia.tweebr.extra.IS_BOOKMARKED", this.isBookmarked);
        this.setResult(-1, resultIntent);
        if (this.isBookmarked) {
            this.logFirebaseEvent("bookmark");
            // Playing to frame 120 shows the bookmarked state, while a max frame of 1 keeps it
            // near the start once the bookmark is removed.
            this.lavBookmark.setMaxFrame(120);
        } else {
            this.lavBookmark.setMaxFrame(1);
        }
        this.lavBookmark.playAnimation();

        int bookmarkTextId = this.isBookmarked ? R.string.reminder_added : R.string.remind_me;
        this.textBookmark.setText(this.getStringById(bookmarkTextId));
    }

    @Override
    public void onBookmarkRemoved() {
        // Shows the submission-failed text and error animation in the latest status dialog and
        // reveals OK; isBookmarked is left unchanged.
        if (this.textMessage != null) {
            this.textMessage.setText(this.getResources().getString(R.string.issue_submission_failed));
        }

        if (this.lavIssue != null) {
            this.lavIssue.setAnimation("anim_error.json");
        }

        if (this.lavIssue != null) {
            this.lavIssue.setRepeatCount(0);
        }

        if (this.lavIssue != null) {
            this.lavIssue.playAnimation();
        }

        if (this.buttonOk != null) {
            this.buttonOk.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        // Detaches the grid adapter and stops both Lottie animations before the activity is torn
        // down.
        this.rvDesigns.setAdapter(null);
        this.lavBookmark.cancelAnimation();
        this.lavLoading.cancelAnimation();
        super.onDestroy();
    }
}
