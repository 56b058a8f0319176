package com.briravia.tweebr.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Shows a bitmap centred in the view and erases parts of it: a tap in AUTO_CLEAR mode clears the
 * area of similar colour connected to the touched pixel, a finger path in MANUAL_CLEAR mode clears
 * a stroke of the current width, and ZOOM leaves the touches to the parent gesture layout. Every
 * erase can be undone and redone; the erased pixels are transparent, so the view's drawing cache
 * is the result.
 */
public class DrawView extends View {
    /** Largest summed RGB difference from the touched colour that auto clear still erases. */
    private static final int COLOR_TOLERANCE = 60;
    /** Snapshots kept for undo; older ones are dropped. */
    private static final int MAX_HISTORY = 10;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Deque<Bitmap> undoStack = new ArrayDeque<>();
    private final Deque<Bitmap> redoStack = new ArrayDeque<>();
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private DrawAction action = DrawAction.MANUAL_CLEAR;
    private DrawViewCallback callback;
    private boolean undoEnabled = true;
    private boolean autoClearRunning;
    private float pathX;
    private float pathY;
    private float strokeWidth = 50f;

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR sets the pixels under the stroke to transparent instead of painting a colour.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(strokeWidth);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(3f);
        brushPaint.setColor(Color.RED);
    }

    /** The bitmap is copied, so the caller's bitmap is never changed; history starts empty. */
    public void setBitmap(Bitmap source) {
        // ARGB_8888 gives an alpha channel, which CLEAR needs to leave transparent pixels.
        bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCanvas = new Canvas(bitmap);
        undoStack.clear();
        redoStack.clear();
        updateHistoryButtons();
        invalidate();
    }

    /**
     * Off in auto clear, zoom and while exporting: the undo and redo buttons are disabled and the
     * brush outline is not drawn.
     */
    public void setUndoEnabled(boolean enabled) {
        undoEnabled = enabled;
        updateHistoryButtons();
        invalidate();
    }

    public void setAction(DrawAction action) {
        this.action = action;
        invalidate();
    }

    public void setDrawViewCallback(DrawViewCallback callback) {
        this.callback = callback;
        updateHistoryButtons();
    }

    /** Where the brush outline is shown until the first touch. */
    public void setPathX(int x) {
        pathX = x;
        invalidate();
    }

    public void setPathY(int y) {
        pathY = y;
        invalidate();
    }

    /** Width in pixels of a manual clear stroke; at least one pixel. */
    public void setStrokeWidth(int width) {
        strokeWidth = Math.max(1, width);
        erasePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void undo() {
        if (bitmap != null && !undoStack.isEmpty()) {
            // The current bitmap itself moves to redo. restore swaps in another object, so the old
            // one is not drawn on again.
            redoStack.push(bitmap);
            restore(undoStack.pop());
        }
    }

    public void redo() {
        if (bitmap != null && !redoStack.isEmpty()) {
            undoStack.push(bitmap);
            restore(redoStack.pop());
        }
    }

    private void restore(Bitmap state) {
        bitmap = state;
        // A new canvas is needed because the old one still draws into the previous bitmap.
        bitmapCanvas = new Canvas(bitmap);
        updateHistoryButtons();
        invalidate();
    }

    /** Keeps a copy of the current bitmap for undo, before an erase changes it. */
    private void saveState() {
        // Each snapshot is a full copy. A 1000 by 1000 bitmap takes 4 MB, so ten snapshots take 40
        // MB. The oldest, at the tail, is dropped first.
        undoStack.push(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        while (undoStack.size() > MAX_HISTORY) {
            undoStack.removeLast();
        }
        // A new erase makes the redo history meaningless, so it is cleared.
        redoStack.clear();
        updateHistoryButtons();
    }

    private void updateHistoryButtons() {
        if (callback != null) {
            callback.setUndoEnabled(undoEnabled && !undoStack.isEmpty());
            callback.setRedoEnabled(undoEnabled && !redoStack.isEmpty());
        }
    }

    private float bitmapLeft() {
        // Centres the bitmap: a view 1080 wide and a bitmap 800 wide give a left of 140. The value
        // is negative when the bitmap is larger.
        return (getWidth() - bitmap.getWidth()) / 2f;
    }

    private float bitmapTop() {
        return (getHeight() - bitmap.getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, bitmapLeft(), bitmapTop(), bitmapPaint);
        }
        if (action == DrawAction.MANUAL_CLEAR && undoEnabled) {
            canvas.drawCircle(pathX, pathY, strokeWidth / 2f, brushPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Zoom mode and an empty view leave the touch to the gesture layout around this view.
        if (bitmap == null || action == DrawAction.ZOOM || autoClearRunning) {
            return false;
        }
        float x = event.getX() - bitmapLeft();
        float y = event.getY() - bitmapTop();
        if (action == DrawAction.AUTO_CLEAR) {
            // Acts only on the lift. Returning true below keeps the rest of the gesture coming,
            // including ACTION_UP.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                autoClear((int) x, (int) y);
            }
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                saveState();
                bitmapCanvas.drawPoint(x, y, erasePaint);
                break;
            case MotionEvent.ACTION_MOVE:
                // pathX and pathY hold the previous touch in view coordinates. They are moved into
                // bitmap space here so the segment joins the last point to this one.
                bitmapCanvas.drawLine(pathX - bitmapLeft(), pathY - bitmapTop(), x, y, erasePaint);
                break;
            default:
                break;
        }
        // Saved in view coordinates: they start the next segment and place the brush outline.
        pathX = event.getX();
        pathY = event.getY();
        invalidate();
        return true;
    }

    /**
     * Clears, off the main thread, every pixel connected to (x, y) whose colour is close to the
     * touched one. A touch outside the bitmap or on a cleared pixel does nothing.
     */
    private void autoClear(final int x, final int y) {
        // A transparent seed is refused before saveState, so it leaves no empty undo step.
        if (x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()
                || Color.alpha(bitmap.getPixel(x, y)) == 0) {
            return;
        }
        saveState();
        // Touches are refused until the worker's result is written back.
        autoClearRunning = true;
        if (callback != null) {
            callback.showProgress();
        }
        final Bitmap target = bitmap;
        final int width = target.getWidth();
        final int height = target.getHeight();
        final int[] pixels = new int[width * height];
        // The worker only touches this array. The bitmap is changed on the main thread through
        // post.
        target.getPixels(pixels, 0, width, 0, 0, width, height);
        new Thread(() -> {
            floodClear(pixels, width, height, x, y);
            post(() -> {
                target.setPixels(pixels, 0, width, 0, 0, width, height);
                autoClearRunning = false;
                if (callback != null) {
                    callback.hideProgress();
                }
                invalidate();
            });
        }).start();
    }

    private static void floodClear(int[] pixels, int width, int height, int x, int y) {
        // Read before the seed is cleared. Every pixel is compared with the seed, not its
        // neighbour, so a gradient can't spread the fill without end.
        int seed = pixels[y * width + x];
        // An explicit stack avoids deep recursion on large areas. It starts at 1024 and doubles,
        // and it never holds more than width times height entries.
        int[] stack = new int[1024];
        int size = 0;
        stack[size++] = y * width + x;
        pixels[y * width + x] = Color.TRANSPARENT;
        while (size > 0) {
            int index = stack[--size];
            // index is y times width plus x. With width 100, index 250 is (50, 2).
            int px = index % width;
            int py = index / width;
            // -1 marks a neighbour past the edge. Only the four straight neighbours are followed,
            // not the diagonals.
            int[] neighbours = {
                    px > 0 ? index - 1 : -1,
                    px < width - 1 ? index + 1 : -1,
                    py > 0 ? index - width : -1,
                    py < height - 1 ? index + width : -1};
            for (int next : neighbours) {
                if (next >= 0 && isSimilar(pixels[next], seed)) {
                    // Cleared as it is queued, so no pixel is queued twice.
                    pixels[next] = Color.TRANSPARENT;
                    if (size == stack.length) {
                        int[] bigger = new int[stack.length * 2];
                        System.arraycopy(stack, 0, bigger, 0, size);
                        stack = bigger;
                    }
                    stack[size++] = next;
                }
            }
        }
    }

    private static boolean isSimilar(int color, int seed) {
        // Alpha is not compared. Seed (200,100,50) against (220,120,60) gives 20+20+10=50, which
        // is within 60.
        return Color.alpha(color) != 0
                && Math.abs(Color.red(color) - Color.red(seed))
                + Math.abs(Color.green(color) - Color.green(seed))
                + Math.abs(Color.blue(color) - Color.blue(seed)) <= COLOR_TOLERANCE;
    }

    public enum DrawAction {
        AUTO_CLEAR,
        MANUAL_CLEAR,
        ZOOM
    }

    public interface DrawViewCallback {
        void showProgress();

        void hideProgress();

        void setUndoEnabled(boolean enabled);

        void setRedoEnabled(boolean enabled);
    }
}
