package com.briravia.tweebr.photoeditor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import b.f.a.b_2;
import b.f.b.e_2;
import b.f.b.g;
import b.f.b.h;
import b.s;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.briravia.tweebr.BaseActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.edittemplategallery.BitmapLoader;
import com.briravia.tweebr.storage.BitmapCacheTask;
import com.briravia.tweebr.util.DimensionUtils;

import java.util.HashMap;

/**
 * Shows the image passed in the intent in a draw view where parts of it can be erased,
 * and returns the path of the saved result.
 */
public final class PhotoEraseActivity extends BaseActivity implements DrawView.DrawViewCallback {

    public static final Companion companion = new Companion(null);
    private GestureFrameLayout gestureView;
    private DrawView drawView;
    private Button buttonUndo;
    private Button buttonRedo;
    private BitmapCacheTask exportTask;
    private HashMap viewCache;

    /**
     * The image is scaled to fit the display before it reaches the draw view. Any loading failure
     * is only printed, which leaves the view without a bitmap rather than closing the screen.
     */
    private final void loadImage(String imagePath) {
        try {
            DrawView drawView = this.drawView;
            if (drawView == null) {
                g.b("drawView");
            }

            BitmapLoader bitmapLoader = new BitmapLoader();
            Resources resources = this.getResources();
            g.a(resources, "resources");
            int maxWidth = resources.getDisplayMetrics().widthPixels;
            resources = this.getResources();
            g.a(resources, "resources");
            // Two dp-derived heights are subtracted from the screen height to leave room for the
            // bars above and below the image. For example, a 1920 px screen where dpToPixels
            // returns 168 gives a maximum height of 1920 − 336 = 1584 px.
            int maxHeight = resources.getDisplayMetrics().heightPixels - DimensionUtils.Companion.dpToPixels((Context) this) * 2;


            Bitmap loadedBitmap = bitmapLoader.loadBitmap(imagePath, maxWidth, maxHeight);
            drawView.setBitmap(loadedBitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * If the extra is missing, nothing is loaded and the draw view stays empty.
     */
    private final void loadImageFromIntent() {
        String imagePath = this.getIntent().getStringExtra("com.briravia.tweebr.extra.SELECTED_IMAGE_PATH");
        if (imagePath != null) {
            this.loadImage(imagePath);
        }

    }

    /**
     * Undo is switched off before the snapshot is taken. The drawing cache is enabled, copied with
     * Bitmap.createBitmap and disabled again, all on the calling thread. The task therefore
     * receives an independent copy and never reads the view's cache after it has been released.
     */
    private final void exportDrawing() {
        DrawView drawView = this.drawView;
        if (drawView == null) {
            g.b("drawView");
        }

        drawView.setUndoEnabled(false);

        final class ExportCallback extends h implements b_2 {
            ExportCallback() {
                super(1);
            }

            public final void onExported(String filePath) {
                Intent result = new Intent();
                result.putExtra("com.briravia.tweebr.extra.SELECTED_IMAGE_PATH", filePath);
                // -1 is Activity.RESULT_OK. The caller reads the saved file path from the same
                // extra key that was used to pass the image in.
                PhotoEraseActivity.this.setResult(-1, result);
                PhotoEraseActivity.this.finish();
            }

            @Override
            public Object invoke(Object path) {
                this.onExported((String) path);
                return s.a;
            }
        }

        // Each export replaces exportTask. onDestroy cancels only the most recent task, so an
        // earlier task that is still running is not cancelled there.
        this.exportTask = new BitmapCacheTask((Context) this, "edit_photo", (b_2) (new ExportCallback()));
        DrawView cachedView = this.drawView;
        if (cachedView == null) {
            g.b("drawView");
        }

        cachedView.setDrawingCacheEnabled(true);
        BitmapCacheTask task = this.exportTask;
        if (task == null) {
            g.a();
        }

        Bitmap[] bitmaps = new Bitmap[1];
        DrawView sourceView = this.drawView;
        if (sourceView == null) {
            g.b("drawView");
        }

        // The copy is made while the drawing cache is enabled. Disabling the cache before this
        // line would hand getDrawingCache a released or null bitmap.
        bitmaps[0] = Bitmap.createBitmap(sourceView.getDrawingCache());
        task.execute(bitmaps);
        DrawView finishedView = this.drawView;
        if (finishedView == null) {
            g.b("drawView");
        }

        // The cache stays off except during an export. This keeps it from holding a full-view
        // bitmap between exports.
        finishedView.setDrawingCacheEnabled(false);
    }

    private final void enableZoomAndPan() {
        GestureFrameLayout gestureView = this.gestureView;
        if (gestureView == null) {
            g.b("gestureView");
        }

        GestureController controller = gestureView.getController();
        g.a(controller, "gestureView.controller");
        // Zoom mode allows up to 4x zoom and uses no overscroll, so the image cannot be dragged
        // past its edges.
        Settings settings = controller.getSettings().a(4.0F).b(-1.0F).a(true).b(true).c(true).a(0.0F, 0.0F);
        g.a(settings, "gestureView.controller.s\u2026verscrollDistance(0f, 0f)");
        settings.c(2.0F);
    }

    /**
     * The same three gesture flags that enableZoomAndPan turns on are turned off here. This keeps
     * touches going to the draw view instead of the gesture layout.
     */
    private final void disableZoomAndPan() {
        GestureFrameLayout gestureView = this.gestureView;
        if (gestureView == null) {
            g.b("gestureView");
        }

        GestureController controller = gestureView.getController();
        g.a(controller, "gestureView.controller");
        Settings settings = controller.getSettings().a(false).b(false);
        g.a(settings, "gestureView.controller.s\u2026   .setZoomEnabled(false)");
        settings.c(false);
    }

    /**
     * The three buttons act as a single-choice group, and exactly one is activated at a time.
     * Manual clear is the starting mode: its button is activated, the draw action is MANUAL_CLEAR
     * and zooming is disabled.
     */
    private final void setupClearModeButtons() {
        final Button autoClearButton = (Button) this.findViewById(R.id.auto_clear_button);
        final Button manualClearButton = (Button) this.findViewById(R.id.manual_clear_button);
        final Button zoomButton = (Button) this.findViewById(R.id.zoom_button);
        g.a((Object) autoClearButton, "autoClearButton");
        autoClearButton.setActivated(false);
        autoClearButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {


                g.a((Object) autoClearButton, "autoClearButton");
                // Tapping the mode that is already active does nothing. This avoids resetting undo
                // state and gesture settings for no reason.
                if(!autoClearButton.isActivated()) {


                    // Undo is available only in manual clear mode. Auto clear and zoom switch it
                    // off, and the stroke bar is hidden in those modes because it only affects
                    // manual strokes.
                    PhotoEraseActivity.getDrawView(PhotoEraseActivity.this).setUndoEnabled(false);
                    PhotoEraseActivity.getDrawView(PhotoEraseActivity.this).setAction(DrawView.DrawAction.AUTO_CLEAR);
                    SeekBar strokeBar = (SeekBar) PhotoEraseActivity.this.findViewCached(R.id.sb_stroke);
                    g.a((Object) strokeBar, "sb_stroke");
                    strokeBar.setVisibility(4);
                    g.a((Object) autoClearButton, "autoClearButton");
                    autoClearButton.setActivated(true);
                    g.a((Object) manualClearButton, "manualClearButton");
                    manualClearButton.setActivated(false);
                    g.a((Object) zoomButton, "zoomButton");
                    zoomButton.setActivated(false);
                    PhotoEraseActivity.invokeDisableZoomAndPan(PhotoEraseActivity.this);
                }
            }
        }));

        g.a((Object) manualClearButton, "manualClearButton");
        manualClearButton.setActivated(true);

        DrawView drawView = this.drawView;
        if (drawView == null) {
            g.b("drawView");
        }

        drawView.setAction(DrawView.DrawAction.MANUAL_CLEAR);
        manualClearButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                g.a((Object) manualClearButton, "manualClearButton");
                if(!manualClearButton.isActivated()) {
                    // Returning to manual clear turns undo back on and shows the stroke bar again
                    // (visibility 0 is VISIBLE).
                    PhotoEraseActivity.getDrawView(PhotoEraseActivity.this).setUndoEnabled(true);
                    PhotoEraseActivity.getDrawView(PhotoEraseActivity.this).setAction(DrawView.DrawAction.MANUAL_CLEAR);
                    SeekBar strokeBar = (SeekBar) PhotoEraseActivity.this.findViewCached(R.id.sb_stroke);
                    g.a((Object) strokeBar, "sb_stroke");
                    strokeBar.setVisibility(0);
                    g.a((Object) manualClearButton, "manualClearButton");
                    manualClearButton.setActivated(true);
                    g.a((Object) autoClearButton, "autoClearButton");
                    autoClearButton.setActivated(false);
                    g.a((Object) zoomButton, "zoomButton");
                    zoomButton.setActivated(false);
                    PhotoEraseActivity.invokeDisableZoomAndPan(PhotoEraseActivity.this);
                }
            }
        }));

        g.a((Object) zoomButton, "zoomButton");
        zoomButton.setActivated(false);
        this.disableZoomAndPan();
        zoomButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {

                g.a((Object) zoomButton, "zoomButton");
                if(!zoomButton.isActivated()) {
                    PhotoEraseActivity.getDrawView(PhotoEraseActivity.this).setUndoEnabled(false);
                    PhotoEraseActivity.getDrawView(PhotoEraseActivity.this).setAction(DrawView.DrawAction.ZOOM);
                    SeekBar strokeBar = (SeekBar) PhotoEraseActivity.this.findViewCached(R.id.sb_stroke);
                    g.a((Object) strokeBar, "sb_stroke");
                    strokeBar.setVisibility(4);
                    g.a((Object) zoomButton, "zoomButton");
                    zoomButton.setActivated(true);
                    g.a((Object) manualClearButton, "manualClearButton");
                    manualClearButton.setActivated(false);
                    g.a((Object) autoClearButton, "autoClearButton");
                    autoClearButton.setActivated(false);
                    PhotoEraseActivity.invokeEnableZoomAndPan(PhotoEraseActivity.this);
                }
            }
        }));
    }

    @Override
    public void showProgress() {
        ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progress_bar);
        g.a((Object) progressBar, "progress_bar");
        progressBar.setVisibility(0);
    }

    /**
     * The draw view reports through this callback whether there are steps to undo, and the undo
     * button follows that state.
     */
    @Override
    public void setUndoEnabled(boolean enabled) {
        Button button = this.buttonUndo;
        if (button == null) {
            g.b("buttonUndo");
        }

        button.setEnabled(enabled);
    }

    @Override
    public void hideProgress() {
        ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progress_bar);
        g.a((Object) progressBar, "progress_bar");
        progressBar.setVisibility(8);
    }

    @Override
    public void setRedoEnabled(boolean enabled) {
        Button button = this.buttonRedo;
        if (button == null) {
            g.b("buttonRedo");
        }

        button.setEnabled(enabled);
    }

    /**
     * Listeners use this accessor rather than the field directly. It performs the same
     * uninitialised-field check before returning the draw view.
     */
    public static final DrawView getDrawView(PhotoEraseActivity activity) {
        DrawView drawView = activity.drawView;
        if (drawView == null) {
            g.b("drawView");
        }

        return drawView;
    }

    public static final void invokeDisableZoomAndPan(PhotoEraseActivity activity) {
        activity.disableZoomAndPan();
    }

    public static final void invokeEnableZoomAndPan(PhotoEraseActivity activity) {
        activity.enableZoomAndPan();
    }

    public static final void runExport(PhotoEraseActivity activity) {
        activity.exportDrawing();
    }

    /**
     * Views are looked up once and then stored by id. A null lookup result is also stored as null,
     * so that id is searched again on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Setup order matters. The draw view gets its callback, touch origin and stroke width before
     * the mode buttons set its action, and the image is loaded last, once the view is fully
     * configured.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_photo_erase);

        View foundView = this.findViewById(R.id.btn_undo);
        g.a(foundView, "findViewById(R.id.btn_undo)");
        this.buttonUndo = (Button) foundView;
        foundView = this.findViewById(R.id.btn_redo);
        g.a(foundView, "findViewById(R.id.btn_redo)");
        this.buttonRedo = (Button) foundView;
        Button button = this.buttonUndo;
        if (button == null) {
            g.b("buttonUndo");
        }

        button.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                PhotoEraseActivity.getDrawView(PhotoEraseActivity.this).undo();
            }
        }));
        button = this.buttonRedo;
        if (button == null) {
            g.b("buttonRedo");
        }

        button.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                PhotoEraseActivity.getDrawView(PhotoEraseActivity.this).redo();
            }
        }));
        SeekBar strokeBar = (SeekBar) this.findViewCached(R.id.sb_stroke);
        g.a((Object) strokeBar, "sb_stroke");
        // The stroke bar starts at 50, and the draw view's stroke width is taken from this same
        // value further down so the two match from the start.
        strokeBar.setProgress(50);
        foundView = this.findViewById(R.id.gestureView);
        g.a(foundView, "findViewById(R.id.gestureView)");
        this.gestureView = (GestureFrameLayout) foundView;
        GestureFrameLayout gestureView = this.gestureView;
        if (gestureView == null) {
            g.b("gestureView");
        }

        gestureView.setBackground((Drawable) e.a.a.a_2.a());
        foundView = this.findViewById(R.id.drawView);
        g.a(foundView, "findViewById(R.id.drawView)");
        this.drawView = (DrawView) foundView;
        DrawView drawView = this.drawView;
        if (drawView == null) {
            g.b("drawView");
        }

        // Layer type 2 is LAYER_TYPE_HARDWARE, which gives the draw view its own layer for its
        // drawing.
        drawView.setLayerType(2, (Paint) null);
        drawView = this.drawView;
        if (drawView == null) {
            g.b("drawView");
        }

        drawView.setDrawViewCallback((DrawView.DrawViewCallback) this);
        drawView = this.drawView;
        if (drawView == null) {
            g.b("drawView");
        }

        Resources resources = this.getResources();
        g.a(resources, "resources");
        int screenSize = resources.getDisplayMetrics().widthPixels;
        // The path origin starts at the centre of the screen: half the width here and half the
        // height below. For example, a 1080×1920 screen gives (540, 960).
        drawView.setPathX(screenSize / 2);
        drawView = this.drawView;
        if (drawView == null) {
            g.b("drawView");
        }

        resources = this.getResources();
        g.a(resources, "resources");
        screenSize = resources.getDisplayMetrics().heightPixels;
        drawView.setPathY(screenSize / 2);
        drawView = this.drawView;
        if (drawView == null) {
            g.b("drawView");
        }

        strokeBar = (SeekBar) this.findViewCached(R.id.sb_stroke);
        g.a((Object) strokeBar, "sb_stroke");
        drawView.setStrokeWidth(strokeBar.getProgress());
        ((SeekBar) this.findViewCached(R.id.sb_stroke)).setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) (new SeekBar.OnSeekBarChangeListener() {
            // Every change to the bar, including changes made in code, updates the stroke width
            // right away.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                g.b(seekBar, "seekBar");
                PhotoEraseActivity.getDrawView(PhotoEraseActivity.this).setStrokeWidth(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                g.b(seekBar, "seekBar");
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                g.b(seekBar, "seekBar");
            }
        }));
        this.setupClearModeButtons();
        ((ImageView) this.findViewById(R.id.done)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                PhotoEraseActivity.runExport(PhotoEraseActivity.this);
            }
        }));
        this.findViewById(R.id.image_back).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                // Finishing without calling setResult gives the caller RESULT_CANCELED with no
                // path.
                PhotoEraseActivity.this.finish();
            }
        }));
        this.loadImageFromIntent();
    }

    /**
     * A running export is cancelled so its callback cannot set a result or finish an activity that
     * has already been destroyed.
     */
    protected void onDestroy() {
        if (this.exportTask != null) {
            BitmapCacheTask task = this.exportTask;
            if (task == null) {
                g.a();
            }

            if (!task.isCancelled()) {
                task = this.exportTask;
                if (task == null) {
                    g.a();
                }

                task.cancel(true);
            }
        }

        super.onDestroy();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(e_2 constructorMarker) {
            this();
        }
    }
}
