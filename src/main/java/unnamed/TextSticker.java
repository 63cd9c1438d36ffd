/*
 * Draws an editable text sticker in one of three modes: a wrapped StaticLayout block, or text run
 * along a circle clockwise or counter-clockwise, with the mode chosen by setCurve. Style setters
 * write into two shared paints, textPaint for the glyphs and strokePaint for the outline. Each of
 * the four shadow setters sends the shadow to the stroke paint when the stroke is at least 1 px
 * wide, and to the text paint otherwise. fitTextToHeight, fitGradientText and updateLayout turn
 * that paint state into layout and outlineLayout, which the straight draw and the width and height
 * measures then read, so a layout must exist before straight text is drawn. draw applies the
 * Editor transform and saves the canvas once, and leaves the matching restore to the mode-specific
 * draw method.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import free.flyermaker.postermaker.withnameandimage.R;

/**
 * Text sticker that sorts by the Editor order value in ascending order, because compareTo
 * subtracts the other sticker's order from its own.
 */
public class TextSticker extends Editor implements Comparable {
    public final Context context;
    public final TextPaint textPaint;
    /**
     * Chooses what drawFill paints behind straight text; NONE, set by the constructor, paints
     * nothing.
     */
    public FillType fillType;
    public Drawable drawable;
    public Rect bounds;
    public Rect drawableBounds;
    /**
     * Pixels added on each side of curved text when it is sized, and added once to the glyph-sum
     * width in measureWidthFromGlyphs.
     */
    public int padding;
    /**
     * Scratch rectangle refilled with the text's ink bounds at the start of each curved draw; its
     * height drives the offsets and sizes computed there.
     */
    public Rect textBounds;
    public float letterSpacing;
    public float strokeWidth;
    public float shadowDx;
    public float shadowDy;
    /**
     * Radius of the circle that curved text runs on, set by setCurve; the curved draws divide by
     * its circumference, so it must be positive before curveMode 1 or 2 is drawn.
     */
    public float arcRadius;
    public boolean underline;
    public int typefaceStyle;
    public int textCase;
    public boolean strikeThrough;
    public int shadowColor;
    public int shadowRadius;
    public int strokeColor;
    /**
     * Straight-text layout built by the fit and update methods; once it is set, the width and
     * height measures return its size instead of measuring the raw string.
     */
    public StaticLayout layout;
    /**
     * Same text laid out with strokePaint and drawn under layout; it is rebuilt only when the
     * stroke is wide enough, so it can hold older text until then.
     */
    public StaticLayout outlineLayout;
    /**
     * Fresh copy of textPaint made on every curved draw, so the center alignment and the cleared
     * shadow set on it never reach textPaint.
     */
    public TextPaint curvePaint;
    /**
     * Written only by drawTextCw and drawTextCcw, so it is 0 until the first curved draw.
     */
    public double curvedWidth;
    /**
     * Requested size in pixels; fitting can give the paints a smaller size while this field keeps
     * the request, so getTextSize can differ from it.
     */
    public float textSize;
    /**
     * Lower bound in pixels for the fitting loops; text that is still too tall at this size gets
     * truncated.
     */
    public float minTextSize;
    public Typeface typeface;
    public TextPaint strokePaint;
    public float lineSpacingMultiplier;
    public float lineSpacingExtra;
    public Layout.Alignment alignment;
    public String text;
    /**
     * Text as last passed to setText; case modes 0 and 3 rebuild text from it, which lets mode 0
     * undo upper or lower case.
     */
    public String originalText;
    /**
     * Read by getArcHeight for curved text; like curvedWidth, only a curved draw updates it.
     */
    public double curvedHeight;
    public float curveLength;
    public int curveMode;
    public float curveAngle;
    public Bitmap fillTexture;
    /**
     * Color for a COLOR fill; fillPaint gets it on every fill draw.
     */
    public int fillColor;
    /**
     * Alpha for the background fill only; text opacity is kept in the two text paints.
     */
    public int alpha;
    public Paint fillPaint;
    public float baseTextSize;
    public float baseScaleX = 1.0f;

    public TextSticker(Context context) {
        this(context, (Drawable) null);
    }

    /**
     * The drawable has to be assigned before the two rectangles are computed, because with no text
     * the size measures fall back to its intrinsic size.
     */
    public TextSticker(Context context, Drawable drawable) {
        this.underline = false;
        this.typefaceStyle = 0;
        this.textCase = 0;
        this.strikeThrough = false;
        this.shadowColor = Color.BLACK;
        this.shadowRadius = 0;
        this.strokeColor = Color.WHITE;
        this.strokeWidth = 0.0f;
        this.shadowDx = 0.0f;
        this.shadowDy = 0.0f;
        this.lineSpacingMultiplier = 1.0f;
        this.lineSpacingExtra = 1.0f;
        this.letterSpacing = 0.0f;
        this.arcRadius = 0.0f;
        this.textBounds = new Rect();
        this.padding = 10;
        this.curvedHeight = 0.0d;
        this.curvedWidth = 0.0d;
        this.curveMode = 0;
        this.curveAngle = 0.0f;
        this.curveLength = 0.0f;
        this.context = context;
        this.drawable = drawable;
        // A null drawable is replaced by the transparent background resource, so the size
        // fallbacks always have a drawable to read.
        if (drawable == null) {
            this.drawable = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);
        }
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Both fields are still 0 here, so text size and minimum start at 0 px, and fitting and
        // updateLayout do nothing until setTextSize gives a positive size.
        this.minTextSize = this.spToPx(this.getMinTextSize());
        this.textSize = this.spToPx(this.textSize);
        this.alignment = Layout.Alignment.ALIGN_CENTER;
        this.textPaint.setTextSize(this.textSize);
        this.strokePaint.setTextSize(this.textSize);
        // The outline paint only strokes glyph edges; round joins keep the stroke from forming
        // spikes at sharp glyph corners.
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setDither(true);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setAntiAlias(true);
        // Copy taken now; each curved draw replaces it with a newer copy of textPaint.
        this.curvePaint = new TextPaint(this.textPaint);
        // With curveMode 0 and no text yet, both rectangles take the drawable's intrinsic width
        // and height.
        this.drawableBounds = new Rect(0, 0, this.getContentWidth(), this.getContentHeight());
        this.bounds = new Rect(0, 0, this.getContentWidth(), this.getContentHeight());
        this.fillColor = 0;
        this.alpha = 255;
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillType = FillType.NONE;
    }

    public static float measureMaxLineWidth(StaticLayout staticLayout) {
        float width = 0;
        for (int i = 0, linesCount = staticLayout.getLineCount(); i < linesCount; i++) {
            if (staticLayout.getLineWidth(i) > width) {
                width = staticLayout.getLineWidth(i);
            }
        }
        return width;
    }

    /**
     * Changes only the paint; outlineLayout is rebuilt by applyStroke or the fit methods. The
     * alpha is reset to 255 so the outline stays opaque even after setOpacity lowered it.
     */
    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        this.strokePaint.setStrokeWidth(width);
        this.strokePaint.setAlpha(255);
    }

    /**
     * Only textPaint gets the strike line, while setUnderline sets both paints.
     */
    public TextSticker setStrikeThrough(boolean strikeThrough) {
        this.strikeThrough = strikeThrough;
        if (strikeThrough) {
            this.textPaint.setStrikeThruText(true);
        } else {
            this.textPaint.setStrikeThruText(false);
        }
        return this;
    }

    /**
     * Stores the string as both shown and original text, then reapplies style and case so the new
     * string follows the current case mode; no layout is rebuilt here.
     */
    public TextSticker setText(String text) {
        this.text = text;
        this.originalText = text;
        setTypefaceStyle(this.typefaceStyle);
        setTextCase(this.textCase);
        return this;
    }

    public TextSticker setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    /**
     * Modes 1 and 2 transform the current text, modes 0 and 3 start from originalText, and any
     * other value only stores the mode. For modes 1 and 2 the text must be non-null, since it is
     * converted in place. Example: after setText("hello world"), mode 1 gives "HELLO WORLD" and
     * mode 0 brings back "hello world".
     */
    public TextSticker setTextCase(int textCase) {
        this.textCase = textCase;
        switch (textCase) {
            case 0:
                this.text = this.originalText;
                break;
            case 1:
                this.text = this.text.toUpperCase();
                break;
            case 2:
                this.text = this.text.toLowerCase();
                break;
            case 3:
                this.text = TextCaseUtils.toTitleCase(this.originalText);
                break;
        }
        return this;
    }

    public TextSticker setTextColor(int textColor) {
        this.textPaint.setColor(textColor);
        return this;
    }

    /**
     * Paints a rectangle the size of layout at the current origin, which drawStaticText has
     * already moved to the text's top-left corner. COLOR and TEXTURE need a non-null layout; NONE
     * draws nothing.
     */
    public final void drawFill(Canvas canvas) {
        int layerID;
        switch (this.fillType) {
            case COLOR:
                this.fillPaint.setStyle(Paint.Style.FILL);
                // Clears any bitmap shader left on the shared fillPaint by an earlier TEXTURE
                // fill; with a shader set, the paint would draw the texture and ignore the color.
                this.fillPaint.setShader(null);
                this.fillPaint.setColor(this.fillColor);
                this.fillPaint.setAlpha(this.alpha);
                Rect fillRect = new Rect(0, 0, this.layout.getWidth(), this.layout.getHeight());
                canvas.drawRect(fillRect, this.fillPaint);
                break;
            case TEXTURE:
                // Offscreen layer for the texture, merged back into the canvas by restoreToCount.
                layerID = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                // fillTexture must be non-null. REPEAT tiles the bitmap when the layout is larger
                // than it, and a new shader is made on every draw.
                this.fillPaint.setShader(new BitmapShader(this.fillTexture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                this.fillPaint.setAntiAlias(true);
                this.fillPaint.setAlpha(this.alpha);
                Rect textureRect = new Rect(0, 0, this.layout.getWidth(), this.layout.getHeight());
                canvas.drawRect(textureRect, this.fillPaint);
                canvas.restoreToCount(layerID);
                break;
        }
    }

    /**
     * Rebuilds both paints' typefaces from the stored base typeface with the chosen style; a null
     * base gives the default family in that style. Values other than BOLD, ITALIC and BOLD_ITALIC
     * are stored as NORMAL.
     */
    public TextSticker setTypefaceStyle(int textStyle) {
        this.typefaceStyle = textStyle;
        switch (textStyle) {
            case Typeface.BOLD: {
                this.textPaint.setTypeface(Typeface.create(this.getTypeface(), Typeface.NORMAL));
                this.strokePaint.setTypeface(Typeface.create(this.getTypeface(), Typeface.NORMAL));
                this.textPaint.setTypeface(Typeface.create(this.getTypeface(), Typeface.BOLD));
                this.strokePaint.setTypeface(Typeface.create(this.getTypeface(), Typeface.BOLD));
                break;
            }
            case Typeface.ITALIC: {
                this.textPaint.setTypeface(Typeface.create(this.getTypeface(), Typeface.NORMAL));
                this.strokePaint.setTypeface(Typeface.create(this.getTypeface(), Typeface.NORMAL));
                this.textPaint.setTypeface(Typeface.create(this.getTypeface(), Typeface.ITALIC));
                this.strokePaint.setTypeface(Typeface.create(this.getTypeface(), Typeface.ITALIC));
                break;
            }
            case Typeface.BOLD_ITALIC:
                this.textPaint.setTypeface(Typeface.create(this.getTypeface(), Typeface.BOLD_ITALIC));
                this.strokePaint.setTypeface(Typeface.create(this.getTypeface(), Typeface.BOLD_ITALIC));
                break;
                default:
                this.typefaceStyle = Typeface.NORMAL;
                this.textPaint.setTypeface(Typeface.create(this.getTypeface(), Typeface.NORMAL));
                this.strokePaint.setTypeface(Typeface.create(this.getTypeface(), Typeface.NORMAL));
                break;
        }
        return this;
    }


    /**
     * Measures the arc the text spans, stores the curved box size, then draws the text on a
     * counter-clockwise circle path. It ends with a restore that pops the save made in draw.
     */
    public final void drawTextCcw(Canvas canvas) {
        float dy = 0.0f;
        final PointF center = this.getCenterPoint();
        final Path path = new Path();
        this.curvePaint = new TextPaint(this.textPaint);
        this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
        // Converts the text width into the degrees it covers on the circle: width * 360 /
        // circumference. Example: 300 px at radius 191 gives 108000 / 1200, about 90 degrees, so
        // radAngle, half the span, is about 0.785.
        final double arcAngle = Math.round(this.textBounds.width() * 360);
        final double arcLength = this.arcRadius * 2 * Math.PI;
        final double arcDeg = arcAngle / arcLength;
        final double radAngle = Math.toRadians(arcDeg) / 2;

        //compute layout width and height

        final double cosRadAngle = Math.cos(radAngle);
        final double sinRadAngle = Math.sin(radAngle);
        // Past a half circle the height grows by the text height / 180 for each extra degree.
        // Example: 270 degrees with text 40 px tall adds 40 / 180 * 90 = 20 px.
        final double extraHeight = arcDeg > 180 ? (this.textBounds.height() / 180.0d) * (arcDeg - 180.0d) : 0.0d;
        // Height is the arc's rise, radius * (1 - cos of half the span), plus the text height and
        // padding above and below. Example: radius 191 at 90 degrees gives 191 * 0.293, about 56,
        // plus 10 + 40 + 10, about 116 px.
        this.curvedHeight = this.arcRadius * (1.00d - cosRadAngle) + ((this.padding + this.textBounds.height()) + extraHeight + this.padding);

        // Below a half circle the extra width is up to twice the text height in proportion to the
        // span. Example: 90 degrees with text 40 px tall gives 40 / 180 * 2 * 90 = 40.
        final double extraWidth = arcDeg <= 180.0d ? this.textBounds.height() / 180.0d * 2.0d * arcDeg : this.textBounds.height() * 2;
        final double diameter = 2.0F * this.arcRadius;
        // Below 180 degrees the width is the chord, diameter * sin(half span); from 180 up it is
        // the diameter plus sin(90 degrees), which is 1. Both add two paddings and the extra.
        // Example: 90 degrees, radius 191, text 40 px: 382 * 0.707, about 270, + 20 + 40, about
        // 330 px.
        this.curvedWidth = (arcDeg < 180.0d ? diameter * sinRadAngle : diameter + Math.sin(Math.toRadians(180.0d) / 2.d)) + (2 * this.padding + extraWidth);
        float centerY = center.y;
        float arcRadius = this.arcRadius;
        // A center at y 0 takes the shift from curvedHeight and the arc's rise; any other center
        // uses the radius, the center and the text height. Example for the second case: radius
        // 191, center y 100, text 40 px gives dy = -(191 - 100 + 40) = -131, a shift up.
        if (centerY == 0.0) {
            dy = -(arcRadius - (float) this.curvedHeight / 2.0F + this.textBounds.height() - (float) (arcRadius * (1.00d -
                    cosRadAngle)) / 2.0F);
        } else {
            dy = -(arcRadius - centerY + this.textBounds.height());
        }
        canvas.translate(0.0f, dy);
        // addCircle starts its contour at the circle's rightmost point; a 270 degree turn about
        // the center moves that start to the top of the circle.
        canvas.rotate(270.0f, center.x, center.y);
        path.addCircle(center.x, center.y, this.arcRadius, Path.Direction.CCW);
        // With CENTER alignment and hOffset 0, the text is centered on the path's start point.
        this.curvePaint.setTextAlign(Paint.Align.CENTER);
        // With a stroke of 1 px or more the outline is drawn first and the fill over it; the
        // shadow moves to the outline paint and is cleared from the fill, so only one shadow is
        // cast.
        if (this.strokeWidth >= 1.0F) {
            TextPaint strokePaint = new TextPaint(this.curvePaint);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(this.strokeWidth);
            strokePaint.setDither(true);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(this.strokeColor);
            strokePaint.setAlpha(255);
            this.curvePaint.setShadowLayer(0.0F, 0.0F, 0.0F, this.shadowColor);
            // With a shadow, the outline paint also fills, so the shadow follows the whole glyph
            // shape and not only the stroked ring.
            if (shadowRadius > 0)
                strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            strokePaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
            // A vOffset of half the text height moves the glyphs off the circle line; drawTextCw
            // uses 0.
            canvas.drawTextOnPath(this.getText(), path, 0, this.textBounds.height() / 2.0F, strokePaint);
            canvas.drawTextOnPath(this.getText(), path, 0.0F, this.textBounds.height() / 2.0F, this.curvePaint);
        } else {
            canvas.drawTextOnPath(this.getText(), path, 0.0F, this.textBounds.height() / 2.0F, this.curvePaint);
        }
        // Pops the save made in draw, which undoes the Editor matrix together with this method's
        // translate and rotate.
        canvas.restore();
    }

    public TextSticker setUnderline(boolean underlined) {
        this.underline = underlined;
        if (underlined) {
            this.textPaint.setUnderlineText(true);
            this.strokePaint.setUnderlineText(true);
        } else {
            this.textPaint.setUnderlineText(false);
            this.strokePaint.setUnderlineText(false);
        }
        return this;
    }

    /**
     * Null counts as having no newline.
     */
    public final boolean containsNewline(String text) {
        if (text == null) return false;
        return text.contains("\n");
    }

    /**
     * Puts the plain typeface on both paints, which drops any bold or italic form until
     * setTypefaceStyle or setText runs again.
     */
    public TextSticker setTypeface(Typeface typeface) {
        this.typeface = typeface;
        this.textPaint.setTypeface(typeface);
        this.strokePaint.setTypeface(typeface);
        return this;
    }

    /**
     * Multiplies by the display's scaled density, so the user's font-scale setting is included.
     * Example: 20 sp at scaled density 3 gives 60 px.
     */
    public final float spToPx(float sp) {
        return this.context.getResources().getDisplayMetrics().scaledDensity * sp;
    }

    /**
     * Same sizing as drawTextCcw, but the canvas always shifts down and the path runs clockwise.
     */
    public final void drawTextCw(Canvas canvas) {
        final PointF center = this.getCenterPoint();

        final Path path = new Path();
        this.curvePaint = new TextPaint(this.textPaint);
        this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
        final double arcAngle = Math.round(this.textBounds.width() * 360);
        final double arcLength = this.arcRadius * 2 * Math.PI;
        final double arcDeg = arcAngle / arcLength;
        final double radAngle = Math.toRadians(arcDeg) / 2;

        //compute layout width and height

        final double cosRadAngle = Math.cos(radAngle);
        final double sinRadAngle = Math.sin(radAngle);
        final double extraHeight = arcDeg > 180 ? (this.textBounds.height() / 180.0d) * (arcDeg - 180.0d) : 0.0d;
        this.curvedHeight = this.arcRadius * (1.00d - cosRadAngle) + ((this.padding + this.textBounds.height()) + extraHeight + this.padding);

        final double extraWidth = arcDeg <= 180.0d ? this.textBounds.height() / 180.0d * 2.0d * arcDeg : this.textBounds.height() * 2;
        final double diameter = 2.0F * this.arcRadius;
        this.curvedWidth = (arcDeg < 180.0d ? diameter * sinRadAngle : diameter + Math.sin(Math.toRadians(180.0d) / 2.d)) + (2 * this.padding + extraWidth);
        float arcRadius = this.arcRadius;
        float centerY = center.y;
        // Example: radius 191, center y 100, text 40 px tall shifts the canvas down by 191 - 100 +
        // 40 = 131 px.
        canvas.translate(0.0F, arcRadius - centerY + this.textBounds.height());
        // A 90 degree turn moves the path's start, where the centered text sits, from the
        // rightmost point to the bottom of the circle.
        canvas.rotate(90.0F, center.x, center.y);
        path.addCircle(center.x, center.y, this.arcRadius, Path.Direction.CW);
        this.curvePaint.setTextAlign(Paint.Align.CENTER);
        if (this.strokeWidth >= 1.0F) {
            TextPaint strokePaint = new TextPaint(this.curvePaint);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setDither(true);
            strokePaint.setStrokeWidth(this.strokeWidth);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(this.strokeColor);
            strokePaint.setAlpha(255);
            this.curvePaint.setShadowLayer(0.0F, 0.0F, 0.0F, this.shadowColor);

            if (shadowRadius > 0)
                strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            strokePaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
            // vOffset 0 keeps the baseline on the circle itself.
            canvas.drawTextOnPath(this.getText(), path, 0.0F, 0.0F, strokePaint);
            canvas.drawTextOnPath(this.getText(), path, 0.0F, 0.0F, this.curvePaint);
        } else {
            canvas.drawTextOnPath(this.getText(), path, 0.0F, 0.0F, this.curvePaint);
        }
        // Pops the save made in draw, as drawTextCcw does.
        canvas.restore();
    }

    /**
     * With text, returns curvedHeight truncated to an int; only a curved draw writes that value,
     * so before the first one it is 0.
     */
    public final int getArcHeight() {
        if (this.text != null && this.text.length() > 0) {
            return (int) this.curvedHeight;
        } else {
            return this.drawable.getIntrinsicHeight();
        }
    }

    /**
     * Uses the layout's widest line when a layout exists, otherwise the padded glyph sum from
     * measureWidthFromGlyphs; empty text falls back to the drawable.
     */
    public final int measureTextWidth() {
        if (this.text != null && this.text.length() > 0) {
            Rect rect = new Rect();
            float[] widths = new float[this.text.length()];
            int numOfChars = this.textPaint.getTextWidths(this.text, 0, this.text.length(), widths);
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), rect);
            return this.measureWidthFromGlyphs(numOfChars, widths);
        } else {
            return this.drawable.getIntrinsicWidth();
        }
    }

    /**
     * Width of all the text as a single line: newlines become spaces before measuring, so "ab\ncd"
     * is measured as "ab cd". Text with no newline goes through measureTextWidth, which prefers
     * layout.
     */
    public final int getMultilineWidth() {
        if (this.text != null && this.text.length() > 0) {
            if (!this.containsNewline(this.getText())) {
                return this.measureTextWidth();
            } else {
                String txt = String.copyValueOf(this.getText().toCharArray());
                txt = txt.replace("\n", " ");
                float width;
                width = this.textPaint.measureText(txt);
                return Math.round(width);
            }
        } else {
            return this.drawable.getIntrinsicWidth();
        }
    }

    public float getCurveAngle() {
        return this.curveAngle;
    }

    /**
     * Prefers the layout's height; without a layout it is the ink height of the whole string,
     * which takes no account of line breaks.
     */
    public final int measureTextHeight() {
        if (this.text != null && this.text.length() > 0) {
            Rect rect = new Rect();
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), rect);
            int textHeight = rect.height();
            if (this.layout == null) return textHeight;
            return this.layout.getHeight();
        } else {
            return this.drawable.getIntrinsicHeight();
        }
    }

    /**
     * Like measureWidthFromGlyphs but without the padding: the layout's widest line if one exists,
     * else the sum of glyph widths each rounded up by adding 0.5. Example: widths 10.2 and 8.0
     * give round(10.7) = 11 and round(8.5) = 9, so 20.
     */
    public final int measureUnpaddedTextWidth() {
        if (this.text != null && this.text.length() > 0) {
            Rect rect = new Rect();
            float[] widths = new float[this.text.length()];
            int numOfChars = this.textPaint.getTextWidths(this.text, 0, this.text.length(), widths);
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), rect);
            this.strokePaint.getTextBounds(this.text, 0, this.text.length(), rect);
            if (this.layout != null) return (int) measureMaxLineWidth(layout);
            int textWidth = 0;
            for (int i = 0; i < numOfChars; ++i) {
                textWidth += Math.round(widths[i] + 0.5f);
            }
            return textWidth;
        } else {
            return this.drawable.getIntrinsicWidth();
        }
    }

    public float getLetterSpacing() {
        return this.letterSpacing;
    }

    public float getLineSpacingExtra() {
        return this.lineSpacingExtra;
    }

    public float getMinTextSize() {
        return this.minTextSize;
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    public int getOpacity() {
        return this.textPaint.getAlpha();
    }

    public float getShadowDx() {
        return this.shadowDx;
    }

    public float getShadowDy() {
        return this.shadowDy;
    }

    public int getShadowRadius() {
        return this.shadowRadius;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Lays out the text at the width of all its glyphs side by side, so lines normally break only
     * at newlines, stores the result as layout and returns its height. Text must be non-null, and
     * replacing layout changes what later width and height calls return.
     */
    public int measureTextLayoutHeight() {
        float[] widths = new float[this.text.length()];
        int numOfChars = this.textPaint.getTextWidths(this.text, 0, this.text.length(), widths);
        int textWidth = 0;
        for (int i = 0; i < numOfChars; ++i) {
            textWidth += Math.round(widths[i] + 0.5f);
        }
        StaticLayout sl = new StaticLayout(this.text, this.textPaint, textWidth, this.alignment, this.lineSpacingMultiplier, this.lineSpacingExtra,
                true);
        this.layout = sl;
        return sl.getHeight();
    }

    /**
     * Trial layout for the fitting loops. Both paints keep textSize after the call, so the last
     * trial size stays on them.
     */
    public int measureLayoutHeight(CharSequence source, int width, float textSize) {
        this.textPaint.setTextSize(textSize);
        this.strokePaint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(source, this.textPaint, width, this.alignment, this.lineSpacingMultiplier, this.lineSpacingExtra,
                true);
        return layout.getHeight();
    }

    /**
     * Reads the paint, so after fitting this is the fitted size, which can be smaller than the
     * textSize field.
     */
    public float getTextSize() {
        return this.textPaint.getTextSize();
    }

    @Override
    public int getHeight() {
        return this.getContentHeight();
    }

    public Typeface getTypeface() {
        return this.typeface;
    }

    /**
     * Curved modes report the arc height from the last curved draw; straight text reports the
     * layout or ink height.
     */
    public int getContentHeight() {
        return this.curveMode != 1 && this.curveMode != 2 ? this.measureTextHeight() : this.getArcHeight();
    }

    /**
     * The argument must be an Editor, otherwise the cast throws.
     */
    @Override
    public int compareTo(Object object) {
        return this.getOrder() - ((Editor) object).getOrder();
    }

    /**
     * Curved text reports its unwrapped one-line width rather than curvedWidth; straight text
     * reports the layout's widest line or the glyph sum.
     */
    public int getContentWidth() {
        return this.curveMode != 1 && this.curveMode != 2 ? this.measureUnpaddedTextWidth() : this.getMultilineWidth();
    }

    /**
     * Centers layout vertically in bounds, paints the fill, then the outline and text over it.
     * layout must be non-null; otherwise the exception is caught in draw.
     */
    public final void drawStaticText(Canvas canvas) {

        // Example: bounds top 0 and height 200 with a layout 120 px tall give 0 + 100 - 60 = 40.
        float translateY = bounds.top + bounds.height() / 2 - layout.getHeight() / 2;
        canvas.translate(bounds.left, translateY);
        drawFill(canvas);

        canvas.save();
        canvas.restore();

        // draw the outline first so the text is drawn over it
        if (this.outlineLayout != null
                && this.strokeWidth >= 1.0F) {
            this.outlineLayout.draw(canvas);
        }
        this.layout.draw(canvas);
        // Pops the save made in draw, undoing the Editor matrix and the translate above.
        canvas.restore();
    }

    /**
     * Shrinks the text size in 2 px steps until the text, wrapped at the box width, fits the box
     * height. If it is still too tall at minTextSize, it truncates with an ellipsis. It then
     * builds layout and outlineLayout at the chosen size. Empty text, an empty box or a text size
     * of 0 leave everything unchanged.
     */
    public TextSticker fitTextToHeight() {
        int targetHeight = this.bounds.height();
        int targetWidth = this.bounds.width();
        CharSequence text = this.getText();


        if (text != null && text.length() > 0 && targetHeight > 0 && targetWidth > 0 && (this.textSize > 0)) {
            // First, figure out the right text size we need to fit the entire text within the target height.
            float newTextSize = this.textSize;

            int textHeight = measureLayoutHeight(text, targetWidth, newTextSize);
            while (textHeight > targetHeight && newTextSize > this.minTextSize) {
                // Example: size 31 with minimum 20 tries 31, 29, 27 and so on down to 21, then 20,
                // because max clamps the last step.
                newTextSize = Math.max(newTextSize - 2, this.minTextSize);
                textHeight = this.measureLayoutHeight(text, targetWidth, newTextSize);
            }

            // If we didn't fit within the target height with minimum text size, begin truncating the input text
            if (newTextSize == this.minTextSize && textHeight > targetHeight) {

                TextPaint paint = new TextPaint(this.textPaint);
                paint.setTextSize(newTextSize);
                // includePad false leaves out the extra font padding, so line tops match the box
                // coordinates used below.
                StaticLayout layout = new StaticLayout(text, paint, targetWidth, Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, false);
                int lines = layout.getLineCount();


                if (lines > 0) {
                    int lastLine = layout.getLineForVertical(targetHeight) - 1;
                    int start, end;
                    float lineWidth;

                    // Skip truncation when no line fits within the target height.
                    if (lastLine >= 0) {
                        start = layout.getLineStart(lastLine);
                        end = layout.getLineEnd(lastLine);
                        lineWidth = layout.getLineWidth(lastLine);
                        float ellipsisWidth = paint.measureText("\u2026");

                        // Trim characters off until we have enough room to draw the ellipsis
                        while (targetWidth < lineWidth + ellipsisWidth) {
                            // Each pass drops one character from the end of that line and measures
                            // the line again.
                            lineWidth = paint.measureText(text.subSequence(start, --end).toString());
                        }
                        // setText makes the cut text the new original and reapplies case and
                        // style; the text after this line is dropped.
                        this.setText(text.subSequence(0, end) + "\u2026");
                    }
                }
            }
            this.textPaint.setTextSize(newTextSize);
            this.strokePaint.setTextSize(newTextSize);
            StaticLayout textLayout;
            if (this.strokeWidth >= 1.0F) {

                this.strokePaint.setStyle(Paint.Style.STROKE);
                this.strokePaint.setStrokeWidth(this.strokeWidth);
                this.strokePaint.setDither(true);
                this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
                this.strokePaint.setAntiAlias(true);
                this.strokePaint.setColor(this.strokeColor);
                this.strokePaint.setAlpha(255);
                this.textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, this.shadowColor);
                if (shadowRadius > 0)
                    this.strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                this.strokePaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);

                // Both layouts use getContentWidth(), not the box width used while fitting. In
                // straight mode that is the previous layout's widest line if one exists, else the
                // glyph sum at the new size, so the final wrapping can differ from the one
                // measured above.
                this.outlineLayout = new StaticLayout(this.getText(), this.strokePaint, this.getContentWidth(),
                        this.alignment, this.lineSpacingMultiplier, this.lineSpacingExtra, true);

                textLayout = new StaticLayout(this.getText(), this.textPaint, this.getContentWidth(),
                        this.alignment, this.lineSpacingMultiplier, this.lineSpacingExtra, true);
            } else {

                // Without a stroke of 1 px or more, the shadow goes on the text paint and the
                // outline paint's shadow is cleared; outlineLayout keeps its old value, and
                // drawStaticText skips it.
                this.strokePaint.setShadowLayer(0.0F, 0.0F, 0.0F, this.shadowColor);
                strokePaint.setStyle(Paint.Style.STROKE);
                this.textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
                textLayout = new StaticLayout(this.getText(), this.textPaint, this.getContentWidth(),
                        this.alignment, this.lineSpacingMultiplier, this.lineSpacingExtra, true);
            }
            this.layout = textLayout;
        }
        return this;
    }

    /**
     * Rebuilds layout and outlineLayout at the paints' current size, with no fitting or
     * truncation; the guards are the same as in fitTextToHeight.
     */
    public TextSticker updateLayout() {

        int targetWidth = this.bounds.width();
        int targetHeight = this.bounds.height();

        CharSequence text = this.getText();

        if (text != null && text.length() > 0 && (targetHeight > 0) && (targetWidth > 0) && (this.textSize > 0)) {
            StaticLayout textLayout;
            if (this.strokeWidth >= 1.0F) {
                this.strokePaint.setStyle(Paint.Style.STROKE);
                this.strokePaint.setStrokeWidth(this.strokeWidth);
                this.strokePaint.setDither(true);
                this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
                this.strokePaint.setAntiAlias(true);
                this.strokePaint.setColor(this.strokeColor);
                this.strokePaint.setAlpha(255);
                this.textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, this.shadowColor);
                if (shadowRadius > 0)
                    this.strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                this.strokePaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);

                this.outlineLayout = new StaticLayout(this.getText(), this.strokePaint, this.getContentWidth(),
                        this.alignment, this.lineSpacingMultiplier, this.lineSpacingExtra, true);

                textLayout = new StaticLayout(this.getText(), this.textPaint, this.getContentWidth(),
                        this.alignment, this.lineSpacingMultiplier, this.lineSpacingExtra, true);
            } else {
                this.strokePaint.setShadowLayer(0.0F, 0.0F, 0.0F, this.shadowColor);
                strokePaint.setStyle(Paint.Style.STROKE);
                this.textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
                textLayout = new StaticLayout(this.getText(), this.textPaint, this.getContentWidth(),
                        this.alignment, this.lineSpacingMultiplier, this.lineSpacingExtra, true);
            }
            this.layout = textLayout;
        }

        return this;
    }

    /**
     * Same fitting as fitTextToHeight, but first puts a gradient drawable behind the text sized
     * from the current text (when there is text), and treats any stroke above 0 as an outline that
     * is always filled, shadow or not.
     */
    public TextSticker fitGradientText() {
        // setGradientBackground replaces layout and resets bounds to the measured content, so the
        // fitting below works to that size and not to an earlier box.
        if (this.text != null)
            this.setGradientBackground(this.textSize);

        int targetHeight = this.bounds.height();
        int targetWidth = this.bounds.width();
        CharSequence text = this.getText();


        if (text != null && text.length() > 0 && targetHeight > 0 && targetWidth > 0 && (this.textSize > 0)) {
            // First, figure out the right text size we need to fit the entire text within the target height.
            float newTextSize = this.textSize;

            int textHeight = measureLayoutHeight(text, targetWidth, newTextSize);
            while (textHeight > targetHeight && newTextSize > this.minTextSize) {
                newTextSize = Math.max(newTextSize - 2, this.minTextSize);
                textHeight = this.measureLayoutHeight(text, targetWidth, newTextSize);
            }

            // If we didn't fit within the target height with minimum text size, begin truncating the input text
            if (newTextSize == this.minTextSize && textHeight > targetHeight) {

                TextPaint paint = new TextPaint(this.textPaint);
                paint.setTextSize(newTextSize);
                StaticLayout layout = new StaticLayout(text, paint, targetWidth, Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, false);
                int lines = layout.getLineCount();


                if (lines > 0) {
                    int lastLine = layout.getLineForVertical(targetHeight) - 1;
                    int start, end;
                    float lineWidth;

                    // Skip truncation when no line fits within the target height.
                    if (lastLine >= 0) {
                        start = layout.getLineStart(lastLine);
                        end = layout.getLineEnd(lastLine);
                        lineWidth = layout.getLineWidth(lastLine);
                        float ellipsisWidth = paint.measureText("\u2026");

                        // Trim characters off until we have enough room to draw the ellipsis
                        while (targetWidth < lineWidth + ellipsisWidth) {
                            lineWidth = paint.measureText(text.subSequence(start, --end).toString());
                        }
                        this.setText(text.subSequence(0, end) + "\u2026");
                    }
                }
            }
            this.textPaint.setTextSize(newTextSize);
            this.strokePaint.setTextSize(newTextSize);
            StaticLayout textLayout;
            // An outline layout is built for any positive width here, but drawStaticText draws
            // outlineLayout only from 1 px up.
            if (this.strokeWidth > 0) {

                this.strokePaint.setStyle(Paint.Style.STROKE);
                this.strokePaint.setStrokeWidth(this.strokeWidth);
                this.strokePaint.setDither(true);
                this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
                this.strokePaint.setAntiAlias(true);
                this.strokePaint.setColor(this.strokeColor);
                this.strokePaint.setAlpha(255);
                this.textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, this.shadowColor);

                strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);

                this.strokePaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);

                this.outlineLayout = new StaticLayout(this.getText(), this.strokePaint, this.getContentWidth(),
                        this.alignment, this.lineSpacingMultiplier, this.lineSpacingExtra, true);

                textLayout = new StaticLayout(this.getText(), this.textPaint, this.getContentWidth(),
                        this.alignment, this.lineSpacingMultiplier, this.lineSpacingExtra, true);
            } else {
                this.strokePaint.setShadowLayer(0.0F, 0.0F, 0.0F, this.shadowColor);
                strokePaint.setStyle(Paint.Style.STROKE);
                this.textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
                textLayout = new StaticLayout(this.getText(), this.textPaint, this.getContentWidth(),
                        this.alignment, this.lineSpacingMultiplier, this.lineSpacingExtra, true);
            }
            this.layout = textLayout;
        }
        return this;
    }

    /**
     * Sets both paints; setStrokeWidth, setStrokeColor and draw with an alpha source later put the
     * stroke back to 255.
     */
    public TextSticker setOpacity(int alpha) {
        this.textPaint.setAlpha(alpha);
        this.strokePaint.setAlpha(alpha);
        return this;
    }

    public void setCurve(float curveAngle) {
        this.curveAngle = curveAngle;
        // 1 = clockwise arc, 2 = counter-clockwise arc, 0 = straight text
        if (curveAngle > 0.0F) {
            this.curveMode = 1;
        } else if (curveAngle < 0.0F) {
            this.curveMode = 2;
            // The sign only picks the direction; the radius is computed from the magnitude.
            curveAngle = Math.abs(curveAngle);
        } else {
            this.curveMode = 0;
        }

        // Degrees to radians.
        float angleRadians = (float) (curveAngle * 0.0174532925199444D);

        if (angleRadians != 0.0F && this.getText() != null) {

            float textWidth;

            if (!containsNewline(this.getText())) {

                textWidth = this.textPaint.measureText(this.getText());

            } else {
                String txt = String.copyValueOf(this.getText().toCharArray());
                txt = txt.replace("\n", " ");
                textWidth = this.textPaint.measureText(txt);
            }

            // Radius is the text width divided by the angle in radians, so the text spans exactly
            // that angle. Example: text 300 px wide at 90 degrees gives 300 / 1.5708, about 191
            // px. At angle 0, or with no text, the radius keeps its previous value.
            curveLength = Math.round(textWidth);

            this.arcRadius = curveLength / angleRadians;
        }
    }

    /**
     * The drawable is stored first so that, with no text, the sizes come from its intrinsic width
     * and height; both rectangles restart at the origin.
     */
    public TextSticker setDrawableBounds(Drawable drawable) {
        this.drawable = drawable;
        this.drawableBounds.set(0, 0, this.getWidth(), this.getHeight());
        this.bounds.set(0, 0, this.getWidth(), this.getHeight());
        return this;
    }


    /**
     * Each unit is 0.02 em, so 5 becomes 0.1 em. Below API 21 the paints are left alone and only
     * the field is stored.
     */
    public void setLetterSpacing(float letterSpacing) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.textPaint.setLetterSpacing(0.02F * letterSpacing);
            this.strokePaint.setLetterSpacing(0.02F * letterSpacing);
        }
        this.letterSpacing = letterSpacing;
    }

    public TextSticker setLineSpacingMultiplier(float multiplier) {
        // Values at or below 1 become 1. Example: 0.8 is stored as 1.0, and 1.5 is kept.
        if (multiplier > 1.0F) {
            this.lineSpacingMultiplier = multiplier;
        } else {
            this.lineSpacingMultiplier = 1.0F;
        }
        return this;
    }

    /**
     * Stores any value, including ones below 1, with no clamp.
     */
    public void setLineSpacingMultiplierUnchecked(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
    }

    @Override
    public void draw(Canvas canvas) {

        // The count is taken before the save below, so the catch can unwind everything this call
        // pushed.
        int saveCount = canvas.getSaveCount();
        try {
            Matrix transformMatrix = this.getMatrix();
            canvas.save();
            canvas.concat(transformMatrix);

            //write text
            if (getAlphaSource() != null) {
                textPaint.setAlpha(getAlphaSource().getAlpha());
                strokePaint.setAlpha(255);
            }

            // Reapplies the same shadow routing as the shadow setters, so the paints match the
            // fields on every frame.
            if (this.strokeWidth >= 1.0F) {
                textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, this.shadowColor);
                this.strokePaint.setStyle(Paint.Style.STROKE);
                if (shadowRadius > 0)
                    strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                this.strokePaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
            } else {
                strokePaint.setShadowLayer(0.0F, 0.0F, 0.0F, this.shadowColor);
                strokePaint.setStyle(Paint.Style.STROKE);
                this.textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
            }

            // curveMode 1 draws clockwise, 2 counter-clockwise, and any other value draws the
            // straight layout.
            if (this.curveMode != 1) {
                if (this.curveMode != 2) {
                    this.drawStaticText(canvas);

                } else {
                    this.drawTextCcw(canvas);
                }
            } else {
                this.drawTextCw(canvas);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Drops the transform saved above, which the draw methods restore only on success.
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Takes sp and stores px, so textSize and both paint sizes always match.
     */
    public TextSticker setTextSize(float textSize) {
        this.textPaint.setTextSize(this.spToPx(textSize));
        // Reading the size back from the paint keeps the field equal to what the paint holds.
        // Example: 20 sp at scaled density 2 stores 40 px.
        this.textSize = this.textPaint.getTextSize();
        this.strokePaint.setTextSize(this.textSize);
        return this;
    }

    public TextSticker setMinTextSize(float minSize) {
        // Stored in pixels so the fitting loops can compare it directly with the paint size.
        this.minTextSize = this.spToPx(minSize);
        return this;
    }

    /**
     * Same effect as setOpacity, without returning the sticker.
     */
    public void setPaintAlpha(int alpha) {
        this.textPaint.setAlpha(alpha);
        this.strokePaint.setAlpha(alpha);
    }

    @Override
    public int getWidth() {
        return this.getContentWidth();
    }

    /**
     * Stores the offset, then reapplies the shadow routing shared by every shadow setter.
     */
    public void setShadowOffset(float dx, float dy) {

        this.shadowDx = dx;
        this.shadowDy = dy;
        if (this.strokeWidth >= 1.0F) {

            this.textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, this.shadowColor);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            if (shadowRadius > 0)
                strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.strokePaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
        } else {
            this.strokePaint.setShadowLayer(0.0F, 0.0F, 0.0F, this.shadowColor);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
        }
    }

    /**
     * Stores the radius first, so the routing below already sees it when choosing FILL_AND_STROKE.
     */
    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;

        if (this.strokeWidth >= 1.0F) {
            this.textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, this.shadowColor);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            if (shadowRadius > 0)
                strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.strokePaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
        } else {
            this.strokePaint.setShadowLayer(0.0F, 0.0F, 0.0F, this.shadowColor);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
        }
    }

    /**
     * Stores the color, then routes the shadow as setShadowOffset does.
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;

        if (this.strokeWidth >= 1.0F) {
            this.textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, shadowColor);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            if (shadowRadius > 0)
                strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.strokePaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
        } else {
            this.strokePaint.setShadowLayer(0.0F, 0.0F, 0.0F, shadowColor);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
        }
    }

    @Override
    public void release() {
        super.release();
        if (this.drawable != null) {
            drawable = null;
        }
    }

    /**
     * Both fields are stored before the routing, so the paints get the new radius and color
     * together.
     */
    public void setShadow(int shadowRadius, int shadowColor) {

        this.shadowColor = shadowColor;
        this.shadowRadius = shadowRadius;

        if (this.strokeWidth >= 1.0F) {
            this.textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, shadowColor);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            if (shadowRadius > 0)
                strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.strokePaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
        } else {
            this.strokePaint.setShadowLayer(0.0F, 0.0F, 0.0F, shadowColor);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
        }
    }

    @Override
    public Editor setAlpha(int alpha) {
        this.setOpacity(alpha);
        return this;
    }

    /**
     * Argument order matters: getWidth() in setSize is evaluated before measureTextLayoutHeight()
     * replaces layout, while the two set calls afterwards see the new layout's size. No colors are
     * set on the gradient here, and text must be non-null.
     */
    public void setGradientBackground(float gradientHeight) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setSize(this.getWidth(), this.measureTextLayoutHeight());
        this.drawable = gradientDrawable;
        this.drawableBounds.set(0, 0, this.getWidth(), this.getHeight());
        this.bounds.set(0, 0, this.getWidth(), this.getHeight());
    }

    @Override
    public Editor setDrawable(Drawable drawable) {
        this.setDrawableBounds(drawable);
        return this;
    }

    /**
     * The box and the drawable take the given width, but the drawable's height comes from
     * measureTextLayoutHeight, which also replaces layout; text must be non-null.
     */
    public void setBoxSize(int gradientWidth, int gradientHeight) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setSize(gradientWidth, this.measureTextLayoutHeight());
        this.drawable = gradientDrawable;
        this.drawableBounds.set(0, 0, gradientWidth, gradientHeight);
        this.bounds.set(0, 0, gradientWidth, gradientHeight);
    }

    /**
     * Same result as measureMaxLineWidth.
     */
    public final float getMaxLineWidth(StaticLayout layout) {
        float max_width = 0.0f;
        int lines = layout.getLineCount();
        for (int i = 0; i < lines; i++) {
            if (layout.getLineWidth(i) > max_width) max_width = layout.getLineWidth(i);
        }
        return max_width;
    }

    /**
     * Prefers the layout's widest line; otherwise adds 0.5 to each glyph width, rounds it, sums
     * them and adds padding once. Example: widths 10.2 and 8.0 with padding 10 give 11 + 9 + 10 =
     * 30.
     */
    public final int measureWidthFromGlyphs(int numOfChars, float[] widths) {
        if (this.layout != null) return (int) getMaxLineWidth(layout);

        int textWidth = 0;
        for (int i = 0; i < numOfChars; ++i) {
            textWidth += Math.round(widths[i] + 0.5f);
        }
        textWidth += this.padding;
        return textWidth;
    }

    /**
     * setColor also replaces the paint's alpha with the color's own, so the alpha is forced back
     * to 255 to keep the outline opaque.
     */
    public void setStrokeColor(int color) {
        this.strokeColor = color;
        this.strokePaint.setColor(color);
        this.strokePaint.setAlpha(255);
    }

    public int getStrokeColor() {
        return this.strokeColor;
    }

    public int getShadowColor() {
        return this.shadowColor;
    }

    @Override
    public String getTextContent() {
        return this.text;
    }

    /** The size in sp the text was made with, kept apart from the size fitting gives it. */
    public void setBaseTextSize(float baseTextSize) {
        // Only stores the value; the paints and layouts are unchanged.
        this.baseTextSize = baseTextSize;
    }

    /** The horizontal stretch the text was made with; it is applied at once. */
    public void setBaseScaleX(float baseScaleX) {
        this.baseScaleX = baseScaleX;
        this.setScaleX(baseScaleX);
    }

    /**
     * Skew is set on both paints so the outline stays aligned with the fill.
     */
    public void setSkewX(float skewX) {
        this.textPaint.setTextSkewX(skewX);
        this.strokePaint.setTextSkewX(skewX);
    }

    public float getSkewX() {
        return this.textPaint.getTextSkewX();
    }

    /**
     * Changes glyph widths on both paints; an existing layout keeps the line breaks it measured
     * until it is rebuilt.
     */
    public void setScaleX(float scaleX) {
        this.textPaint.setTextScaleX(scaleX);
        this.strokePaint.setTextScaleX(scaleX);
    }

    public float getScaleX() {
        return this.textPaint.getTextScaleX();
    }

    public float getLineSpacing() {
        return this.lineSpacingMultiplier;
    }

    /**
     * Stored only; it takes effect at the next layout build.
     */
    public void setLineSpacingExtra(float lineSpacingExtra) {
        this.lineSpacingExtra = lineSpacingExtra;
    }

    /** Letter spacing in steps of 0.02 em and the line spacing multiplier, then a new layout. */
    public void setSpacing(float letterSpacing, float lineSpacing) {
        // The letter spacing reaches the paints at once, while the multiplier only takes effect
        // through the rebuild in applyLineSpacing.
        this.setLetterSpacing(letterSpacing);
        this.setLineSpacingMultiplier(lineSpacing);
        this.applyLineSpacing();
    }

    /** Lays the text out again with the current spacing; the box takes the new layout's height. */
    public TextSticker applyLineSpacing() {
        this.updateLayout();
        if (this.layout != null) {
            // Only the bottom moves. Example: top 50 with a new layout 120 px tall gives bottom
            // 170. If updateLayout skipped the rebuild, the previous layout's height is used.
            this.bounds.bottom = this.bounds.top + this.layout.getHeight();
            this.drawableBounds.set(this.bounds);
        }
        return this;
    }

    /** Builds the outline layout for the current stroke width. */
    public TextSticker applyStroke() {
        // An outline is built only when strokeWidth is at least 1; otherwise updateLayout clears
        // the stroke paint's shadow and leaves outlineLayout as it was.
        return this.updateLayout();
    }

    /**
     * Background choice for straight text, read by drawFill.
     */
    public enum FillType {
        NONE("NONE"),
        COLOR("COLOR"),
        TEXTURE("TEXTURE");

        /**
         * The string argument is not stored; name() already returns the same text.
         */
        FillType(String name) {
        }
    }
}
