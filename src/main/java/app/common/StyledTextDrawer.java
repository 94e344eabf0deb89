/*
 * Draws one caption on a canvas, either as a prepared StaticLayout with an optional background box
 * and text effect, or as a bitmap scaled into bitmapBounds. Callers set the public fields, such as
 * layout, offsets and colors, before calling draw; the constructor only reads the theme's line
 * spacing and sizes the stroke and shadow from screen density.
 */
package app.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

public final class StyledTextDrawer {

    public final TextPaint textPaint;
    public final Paint backgroundPaint;
    public Bitmap bitmap;
    public Rect bitmapBounds;
    public CharSequence text;
    public int backgroundColor;
    public int textColor;
    public boolean isBold;
    public int shadowColor;
    public final float shadowRadius;
    public final float shadowOffset;
    public float textSize;
    public float scaleX;
    public Layout.Alignment alignment;
    public boolean isRtl;
    public int textColor2;
    public float topSpacing;
    public float bottomSpacing;
    public float lineHeight;
    public final float spacingMultiplier;
    public final float spacingAdd;
    public final float strokeWidth;
    public int maxLines;
    public int gravityFlags;
    public int effectType;
    public int ellipsisCount;
    public float letterSpacing;
    public float sizeFraction;
    public int leftMargin;
    public int rightMargin;
    public int topMargin;
    public int bottomMargin;
    public StaticLayout layout;
    public int offsetX;
    public int offsetY;
    public int backgroundPadding;

    public StyledTextDrawer(Context context) {
        TypedArray ta = context.obtainStyledAttributes(null, new int[] {
                android.R.attr.lineSpacingExtra,
                android.R.attr.lineSpacingMultiplier
        }, 0, 0);
        spacingAdd = ta.getDimensionPixelSize(0, 0);
        spacingMultiplier = ta.getFloat(1, 1);
        ta.recycle();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Two dp in pixels, rounded: at 480 dpi this gives 480*2/160 = 6 px; the shadow radius and
        // offset reuse the value.
        strokeWidth = Math.round(displayMetrics.densityDpi * 2.0f / 160.0f);
        shadowRadius = strokeWidth;
        shadowOffset = shadowRadius;
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    public final void draw(Canvas canvas, boolean isText) {
        if (isText) {
            // In text mode, nothing is drawn until a layout is set.
            if (this.layout == null) {
                return;
            }

            StaticLayout layout = this.layout;
            int restoreCount = canvas.save();
            canvas.translate(offsetX, offsetY);

            // A fully transparent background skips the box, which spans the layout's height and
            // its width widened by backgroundPadding on each side.
            if (Color.alpha(backgroundColor) > 0) {
                backgroundPaint.setColor(backgroundColor);
                canvas.drawRect(-backgroundPadding, 0, layout.getWidth() + backgroundPadding, layout.getHeight(), backgroundPaint);
            }

            // Effect 1 draws a thick round-joined outline pass in shadowColor under the normal
            // fill pass below.
            if (effectType == 1) {
                textPaint.setStrokeJoin(Paint.Join.ROUND);
                textPaint.setStrokeWidth(strokeWidth);
                textPaint.setColor(shadowColor);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                layout.draw(canvas);
            } else if (effectType == 2) {
                // Effect 2 only sets a drop shadow, which the final pass draws with the text.
                textPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, shadowColor);
            } else if ((effectType == 3) || (effectType == 4)) {
                // Effects 3 and 4 draw a first pass with a shadow up and to the left, then leave
                // one down and to the right for the final pass; 3 uses white up-left and
                // shadowColor down-right, and 4 the reverse.
                boolean outline = effectType == 3;
                int outlineColor = outline ? Color.WHITE : shadowColor;
                int fillColor = outline ? shadowColor : Color.WHITE;
                float offset = shadowRadius / 2.0f;
                textPaint.setColor(textColor);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setShadowLayer(shadowRadius, -offset, -offset, outlineColor);
                layout.draw(canvas);
                textPaint.setShadowLayer(shadowRadius, offset, offset, fillColor);
            }

            // Final pass fills in textColor; the shadow layer is then cleared so it does not carry
            // into the next draw, and the canvas is restored.
            textPaint.setColor(textColor);
            textPaint.setStyle(Paint.Style.FILL);
            layout.draw(canvas);
            textPaint.setShadowLayer(0, 0, 0, 0);
            canvas.restoreToCount(restoreCount);
        } else {
            // Bitmap mode scales the whole bitmap into bitmapBounds, which must be set.
            canvas.drawBitmap(bitmap, null, bitmapBounds, null);
        }
    }


}
