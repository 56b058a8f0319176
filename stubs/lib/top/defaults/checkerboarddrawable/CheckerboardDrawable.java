package top.defaults.checkerboarddrawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for top.defaults:checkerboarddrawable (CheckerboardDrawable, obfuscated e.a.a.a in
 * the app), which no reachable registry serves. Only the member the app calls: create(), a grey
 * and white checkerboard that fills the bounds, as the transparency backdrop of the photo eraser.
 */
public class CheckerboardDrawable extends Drawable {
    private static final int SIZE = 40;
    private static final int COLOR_ODD = 0xFFC2C2C2;
    private static final int COLOR_EVEN = 0xFFF3F3F3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static CheckerboardDrawable create() {
        return new CheckerboardDrawable();
    }

    private CheckerboardDrawable() {
        Bitmap tile = Bitmap.createBitmap(SIZE * 2, SIZE * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tile);
        Paint fill = new Paint();
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(COLOR_EVEN);
        canvas.drawRect(new Rect(0, 0, SIZE * 2, SIZE * 2), fill);
        fill.setColor(COLOR_ODD);
        canvas.drawRect(new Rect(0, 0, SIZE, SIZE), fill);
        canvas.drawRect(new Rect(SIZE, SIZE, SIZE * 2, SIZE * 2), fill);
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPaint(paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
