/*
 * Lets the user erase parts of an image and returns the path of the saved result. onCreate binds
 * the views, sets up the stroke seek bar, the gesture container and the draw view, and wires the
 * three mode buttons. It then loads the image named in the intent, either by decoding a local file
 * in place or by fetching a URL with Glide, fitted within the screen width and the screen height
 * less two action bar heights. The mode buttons switch the draw view between auto clear, manual
 * clear and zoom, and they toggle the stroke bar, undo and pan/zoom gestures with it. Done copies
 * the draw view's drawing cache into a BitmapCacheTask, whose callback returns the saved path as
 * RESULT_OK and finishes; onDestroy cancels that task. Every field access goes through a null
 * check that throws, so nothing here may run before onCreate binds the views.
 */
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.alexvasilkov.gestures.GestureController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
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

    /**
     * Holder with no members besides its constructors.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Container whose controller settings turn panning and zooming on or off per mode; assigned in
     * onCreate.
     */
    private GestureFrameLayout gestureView;
    /**
     * Set once in onCreate; each read checks it and throws if it is still null.
     */
    private DrawView drawView;
    private Button buttonUndo;
    private Button buttonRedo;
    /**
     * Null until Done is first pressed; each press replaces it with a new task, and onDestroy
     * cancels whichever one it holds.
     */
    private BitmapCacheTask exportTask;
    /**
     * Lazily created map from view id to view, filled by findViewCached.
     */
    private HashMap viewCache;

    /**
     * Decodes the image synchronously on the calling thread, bounded by the screen width and the
     * reduced height. Any exception is printed and swallowed, so a bad path leaves the draw view
     * without a new bitmap and the user sees no error.
     */
    private final void loadImage(String imagePath) {
        try {
            DrawView drawView = this.drawView;
            if (drawView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("drawView");
            }

            BitmapLoader bitmapLoader = new BitmapLoader();
            Resources resources = this.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            int maxWidth = resources.getDisplayMetrics().widthPixels;
            resources = this.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            // Twice the action bar's height is subtracted from the screen height to leave room for the
            // bars above and below the image. For example, a 1920 px screen with a 168 px action
            // bar gives a maximum height of 1920 − 336 = 1584 px.
            int maxHeight = resources.getDisplayMetrics().heightPixels - DimensionUtils.Companion.getActionBarHeight((Context) this) * 2;


            Bitmap loadedBitmap = bitmapLoader.loadBitmap(imagePath, maxWidth, maxHeight);
            drawView.setBitmap(loadedBitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private final void loadImageFromIntent() {
        // If the extra is missing, nothing is loaded and no progress bar is shown.
        String imagePath = this.getIntent().getStringExtra("com.briravia.tweebr.extra.SELECTED_IMAGE_PATH");
        if (imagePath != null) {
            // A photo picked in the search tab arrives as a URL (IS_NETWORK_URL), a local one as
            // a file path.
            if (this.getIntent().getBooleanExtra("com.briravia.tweebr.extra.IS_NETWORK_URL", false)) {
                this.loadNetworkImage(imagePath);
            } else {
                this.loadImage(imagePath);
            }
        }

    }

    /**
     * Fetches the image at imageUrl with Glide, fitted into the same area as a local image.
     */
    private final void loadNetworkImage(String imageUrl) {
        Resources resources = this.getResources();
        int maxWidth = resources.getDisplayMetrics().widthPixels;
        int maxHeight = resources.getDisplayMetrics().heightPixels - DimensionUtils.Companion.getActionBarHeight((Context) this) * 2;
        // The progress bar is shown before the request, and it is hidden in both the success and
        // the failure callback, so it never stays up after a finished load.
        this.showProgress();
        // The target is sized to the same bounds, and fitCenter keeps the aspect ratio. For
        // example, a 2000×1000 image in a 1080×1584 area scales by min(0.54, 1.584) = 0.54 to
        // 1080×540.
        Glide.with(this).asBitmap().load(imageUrl).fitCenter().into(new CustomTarget<Bitmap>(maxWidth, maxHeight) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                PhotoEraseActivity.this.hideProgress();
                PhotoEraseActivity.getDrawView(PhotoEraseActivity.this).setBitmap(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                PhotoEraseActivity.this.hideProgress();
            }

            // Nothing is done on clear, so the draw view keeps the bitmap it was given.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /**
     * Snapshots the draw view and hands the copy to a BitmapCacheTask under the name "edit_photo".
     * The task's callback then returns the stored file path to the caller and closes the screen.
     */
    private final void exportDrawing() {
        DrawView drawView = this.drawView;
        if (drawView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawView");
        }

        // Undo on the draw view is switched off for the export and is not switched back on in this
        // method.
        drawView.setUndoEnabled(false);

        // The Function1 passed to BitmapCacheTask. invoke casts its argument to String and
        // forwards it to onExported, then returns Unit.
        final class ExportCallback extends Lambda implements Function1 {
            ExportCallback() {
                super(1);
            }

            /**
             * Returns the path under the same extra key that carried the input path, with result
             * code -1 (RESULT_OK), then closes the activity.
             */
            public final void onExported(String filePath) {
                Intent result = new Intent();
                result.putExtra("com.briravia.tweebr.extra.SELECTED_IMAGE_PATH", filePath);
                PhotoEraseActivity.this.setResult(-1, result);
                PhotoEraseActivity.this.finish();
            }

            @Override
            public Object invoke(Object path) {
                this.onExported((String) path);
                return Unit.INSTANCE;
            }
        }

        this.exportTask = new BitmapCacheTask((Context) this, "edit_photo", (Function1) (new ExportCallback()));
        DrawView cachedView = this.drawView;
        if (cachedView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawView");
        }

        // The drawing cache must be on before getDrawingCache is read below; it is turned off
        // again after the task has been started.
        cachedView.setDrawingCacheEnabled(true);
        BitmapCacheTask task = this.exportTask;
        if (task == null) {
            Intrinsics.throwNpe();
        }

        // execute takes a varargs array, so the single snapshot is wrapped in a one-element array.
        Bitmap[] bitmaps = new Bitmap[1];
        DrawView sourceView = this.drawView;
        if (sourceView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawView");
        }

        bitmaps[0] = Bitmap.createBitmap(sourceView.getDrawingCache());
        task.execute(bitmaps);
        DrawView finishedView = this.drawView;
        if (finishedView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawView");
        }

        finishedView.setDrawingCacheEnabled(false);
    }

    /**
     * Used for zoom mode. It allows up to 4× zoom with pan, pinch zoom and double tap, permits no
     * overscroll on either axis, and sets an overzoom factor of 2.
     */
    private final void enableZoomAndPan() {
        GestureFrameLayout gestureView = this.gestureView;
        if (gestureView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gestureView");
        }

        GestureController controller = gestureView.getController();
        Intrinsics.checkExpressionValueIsNotNull(controller, "gestureView.controller");
        Settings settings = controller.getSettings().setMaxZoom(4.0F).setDoubleTapZoom(-1.0F).setPanEnabled(true).setZoomEnabled(true).setDoubleTapEnabled(true).setOverscrollDistance(0.0F, 0.0F);
        Intrinsics.checkExpressionValueIsNotNull(settings, "gestureView.controller.s\u2026verscrollDistance(0f, 0f)");
        settings.setOverzoomFactor(2.0F);
    }

    /**
     * Turns off pan, zoom and double tap. It is used for both clear modes and once during setup.
     */
    private final void disableZoomAndPan() {
        GestureFrameLayout gestureView = this.gestureView;
        if (gestureView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gestureView");
        }

        GestureController controller = gestureView.getController();
        Intrinsics.checkExpressionValueIsNotNull(controller, "gestureView.controller");
        Settings settings = controller.getSettings().setPanEnabled(false).setZoomEnabled(false);
        Intrinsics.checkExpressionValueIsNotNull(settings, "gestureView.controller.s\u2026   .setZoomEnabled(false)");
        settings.setDoubleTapEnabled(false);
    }

    /**
     * The three buttons act as a radio group through their activated state. The starting state is
     * manual clear active, with auto clear and zoom inactive and gestures off. Each listener does
     * nothing when its own button is already active; otherwise it sets the draw view action and
     * undo, shows or hides the stroke bar, and activates only itself.
     */
    private final void setupClearModeButtons() {
        final Button autoClearButton = (Button) this.findViewById(R.id.auto_clear_button);
        final Button manualClearButton = (Button) this.findViewById(R.id.manual_clear_button);
        final Button zoomButton = (Button) this.findViewById(R.id.zoom_button);
        Intrinsics.checkExpressionValueIsNotNull((Object) autoClearButton, "autoClearButton");
        autoClearButton.setActivated(false);
        autoClearButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {


                Intrinsics.checkExpressionValueIsNotNull((Object) autoClearButton, "autoClearButton");
                // A click on the button that is already active is ignored.
                if(!autoClearButton.isActivated()) {


                    // Auto clear turns undo off and makes the stroke bar INVISIBLE (4), so the bar
                    // keeps its layout space.
                    PhotoEraseActivity.getDrawView(PhotoEraseActivity.this).setUndoEnabled(false);
                    PhotoEraseActivity.getDrawView(PhotoEraseActivity.this).setAction(DrawView.DrawAction.AUTO_CLEAR);
                    SeekBar strokeBar = (SeekBar) PhotoEraseActivity.this.findViewCached(R.id.sb_stroke);
                    Intrinsics.checkExpressionValueIsNotNull((Object) strokeBar, "sb_stroke");
                    strokeBar.setVisibility(4);
                    Intrinsics.checkExpressionValueIsNotNull((Object) autoClearButton, "autoClearButton");
                    autoClearButton.setActivated(true);
                    Intrinsics.checkExpressionValueIsNotNull((Object) manualClearButton, "manualClearButton");
                    manualClearButton.setActivated(false);
                    Intrinsics.checkExpressionValueIsNotNull((Object) zoomButton, "zoomButton");
                    zoomButton.setActivated(false);
                    PhotoEraseActivity.invokeDisableZoomAndPan(PhotoEraseActivity.this);
                }
            }
        }));

        Intrinsics.checkExpressionValueIsNotNull((Object) manualClearButton, "manualClearButton");
        // Manual clear is the initial mode. The draw view action is set to match it right away,
        // and the stroke bar stays visible.
        manualClearButton.setActivated(true);

        DrawView drawView = this.drawView;
        if (drawView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawView");
        }

        drawView.setAction(DrawView.DrawAction.MANUAL_CLEAR);
        manualClearButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                Intrinsics.checkExpressionValueIsNotNull((Object) manualClearButton, "manualClearButton");
                if(!manualClearButton.isActivated()) {
                    // Manual clear turns undo on and makes the stroke bar VISIBLE (0), because
                    // only this mode uses the stroke width.
                    PhotoEraseActivity.getDrawView(PhotoEraseActivity.this).setUndoEnabled(true);
                    PhotoEraseActivity.getDrawView(PhotoEraseActivity.this).setAction(DrawView.DrawAction.MANUAL_CLEAR);
                    SeekBar strokeBar = (SeekBar) PhotoEraseActivity.this.findViewCached(R.id.sb_stroke);
                    Intrinsics.checkExpressionValueIsNotNull((Object) strokeBar, "sb_stroke");
                    strokeBar.setVisibility(0);
                    Intrinsics.checkExpressionValueIsNotNull((Object) manualClearButton, "manualClearButton");
                    manualClearButton.setActivated(true);
                    Intrinsics.checkExpressionValueIsNotNull((Object) autoClearButton, "autoClearButton");
                    autoClearButton.setActivated(false);
                    Intrinsics.checkExpressionValueIsNotNull((Object) zoomButton, "zoomButton");
                    zoomButton.setActivated(false);
                    PhotoEraseActivity.invokeDisableZoomAndPan(PhotoEraseActivity.this);
                }
            }
        }));

        Intrinsics.checkExpressionValueIsNotNull((Object) zoomButton, "zoomButton");
        // Zoom starts inactive, so gestures are disabled to match the initial manual mode.
        zoomButton.setActivated(false);
        this.disableZoomAndPan();
        zoomButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {

                Intrinsics.checkExpressionValueIsNotNull((Object) zoomButton, "zoomButton");
                if(!zoomButton.isActivated()) {
                    // Zoom mode turns undo off and hides the stroke bar. It is the only mode that
                    // enables pan and zoom.
                    PhotoEraseActivity.getDrawView(PhotoEraseActivity.this).setUndoEnabled(false);
                    PhotoEraseActivity.getDrawView(PhotoEraseActivity.this).setAction(DrawView.DrawAction.ZOOM);
                    SeekBar strokeBar = (SeekBar) PhotoEraseActivity.this.findViewCached(R.id.sb_stroke);
                    Intrinsics.checkExpressionValueIsNotNull((Object) strokeBar, "sb_stroke");
                    strokeBar.setVisibility(4);
                    Intrinsics.checkExpressionValueIsNotNull((Object) zoomButton, "zoomButton");
                    zoomButton.setActivated(true);
                    Intrinsics.checkExpressionValueIsNotNull((Object) manualClearButton, "manualClearButton");
                    manualClearButton.setActivated(false);
                    Intrinsics.checkExpressionValueIsNotNull((Object) autoClearButton, "autoClearButton");
                    autoClearButton.setActivated(false);
                    PhotoEraseActivity.invokeEnableZoomAndPan(PhotoEraseActivity.this);
                }
            }
        }));
    }

    /**
     * Makes the progress bar VISIBLE (0). hideProgress uses GONE (8), which also frees its layout
     * space.
     */
    @Override
    public void showProgress() {
        ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progress_bar);
        Intrinsics.checkExpressionValueIsNotNull((Object) progressBar, "progress_bar");
        progressBar.setVisibility(0);
    }

    /**
     * Part of DrawViewCallback and distinct from DrawView.setUndoEnabled: it only enables or
     * disables the undo button.
     */
    @Override
    public void setUndoEnabled(boolean enabled) {
        Button button = this.buttonUndo;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonUndo");
        }

        button.setEnabled(enabled);
    }

    @Override
    public void hideProgress() {
        ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progress_bar);
        Intrinsics.checkExpressionValueIsNotNull((Object) progressBar, "progress_bar");
        progressBar.setVisibility(8);
    }

    /**
     * Callback counterpart for the redo button.
     */
    @Override
    public void setRedoEnabled(boolean enabled) {
        Button button = this.buttonRedo;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonRedo");
        }

        button.setEnabled(enabled);
    }

    /**
     * Static accessors used by the anonymous listeners. getDrawView throws if it is called before
     * onCreate has bound the draw view.
     */
    public static final DrawView getDrawView(PhotoEraseActivity activity) {
        DrawView drawView = activity.drawView;
        if (drawView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawView");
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
     * Looks an id up once and serves later calls from the map. For example, the first call for
     * R.id.sb_stroke runs findViewById and stores the result, and the second returns the stored
     * view. A null lookup result is stored, but it reads back as null, so that id is searched
     * again on every call.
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
     * The order of setup matters. The layout is set before any lookup. The stroke bar is set to 50
     * before its listener exists, so the initial width is pushed to the draw view directly. The
     * mode buttons are set up after the draw view is bound, because they read it. The image loads
     * last, once the callback and sizes are in place.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_photo_erase);

        View foundView = this.findViewById(R.id.btn_undo);
        Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.btn_undo)");
        this.buttonUndo = (Button) foundView;
        foundView = this.findViewById(R.id.btn_redo);
        Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.btn_redo)");
        this.buttonRedo = (Button) foundView;
        Button button = this.buttonUndo;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonUndo");
        }

        button.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                PhotoEraseActivity.getDrawView(PhotoEraseActivity.this).undo();
            }
        }));
        button = this.buttonRedo;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonRedo");
        }

        button.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                PhotoEraseActivity.getDrawView(PhotoEraseActivity.this).redo();
            }
        }));
        SeekBar strokeBar = (SeekBar) this.findViewCached(R.id.sb_stroke);
        Intrinsics.checkExpressionValueIsNotNull((Object) strokeBar, "sb_stroke");
        strokeBar.setProgress(50);
        foundView = this.findViewById(R.id.gestureView);
        Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.gestureView)");
        this.gestureView = (GestureFrameLayout) foundView;
        GestureFrameLayout gestureView = this.gestureView;
        if (gestureView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gestureView");
        }

        // Paints a checkerboard pattern as the gesture container's background, behind the draw
        // view.
        gestureView.setBackground((Drawable) top.defaults.checkerboarddrawable.CheckerboardDrawable.create());
        foundView = this.findViewById(R.id.drawView);
        Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.drawView)");
        this.drawView = (DrawView) foundView;
        DrawView drawView = this.drawView;
        if (drawView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawView");
        }

        // Layer type 2 is View.LAYER_TYPE_HARDWARE.
        drawView.setLayerType(2, (Paint) null);
        drawView = this.drawView;
        if (drawView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawView");
        }

        // Registers this activity as the draw view's DrawViewCallback.
        drawView.setDrawViewCallback((DrawView.DrawViewCallback) this);
        drawView = this.drawView;
        if (drawView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawView");
        }

        Resources resources = this.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        int screenSize = resources.getDisplayMetrics().widthPixels;
        // The path starts at the screen centre, using integer division. For example, a width of
        // 1080 gives 540 and a height of 1920 gives 960; an odd width of 1081 also gives 540.
        drawView.setPathX(screenSize / 2);
        drawView = this.drawView;
        if (drawView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawView");
        }

        resources = this.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        screenSize = resources.getDisplayMetrics().heightPixels;
        drawView.setPathY(screenSize / 2);
        drawView = this.drawView;
        if (drawView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawView");
        }

        strokeBar = (SeekBar) this.findViewCached(R.id.sb_stroke);
        Intrinsics.checkExpressionValueIsNotNull((Object) strokeBar, "sb_stroke");
        // Reads the bar's progress of 50, so the draw view starts with a stroke width of 50.
        drawView.setStrokeWidth(strokeBar.getProgress());
        ((SeekBar) this.findViewCached(R.id.sb_stroke)).setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) (new SeekBar.OnSeekBarChangeListener() {
            // Every change, whether from the user or from code, is copied straight to the draw
            // view's stroke width.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkParameterIsNotNull(seekBar, "seekBar");
                PhotoEraseActivity.getDrawView(PhotoEraseActivity.this).setStrokeWidth(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                Intrinsics.checkParameterIsNotNull(seekBar, "seekBar");
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                Intrinsics.checkParameterIsNotNull(seekBar, "seekBar");
            }
        }));
        this.setupClearModeButtons();
        ((ImageView) this.findViewById(R.id.done)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                PhotoEraseActivity.runExport(PhotoEraseActivity.this);
            }
        }));
        // Back closes the activity without calling setResult, so the caller receives the default
        // canceled result.
        this.findViewById(R.id.image_back).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                PhotoEraseActivity.this.finish();
            }
        }));
        this.loadImageFromIntent();
    }

    /**
     * Asks an export that has not already been cancelled to stop, allowing interruption, before
     * the activity is torn down.
     */
    protected void onDestroy() {
        if (this.exportTask != null) {
            BitmapCacheTask task = this.exportTask;
            if (task == null) {
                Intrinsics.throwNpe();
            }

            if (!task.isCancelled()) {
                task = this.exportTask;
                if (task == null) {
                    Intrinsics.throwNpe();
                }

                task.cancel(true);
            }
        }

        super.onDestroy();
    }

    /**
     * Has no state; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
