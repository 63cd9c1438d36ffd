/*
 * Shows a bitmap scaled to fit the view and offers two modes. In erase mode the user draws mask
 * strokes into a MaskSet; in select mode the user draws a free-hand path or moves and resizes a
 * square or circle box through handles. onSizeChanged sets inset bounds and flags a new layout,
 * and onDraw lays out imageRect lazily, then draws the bitmap, the strokes and the mode overlay.
 * onTouchEvent clamps touches to the image and routes them to the stroke methods or to handle hit
 * testing. Touches are ignored until the first layout, and erasing needs listener set, since
 * startStroke calls it unchecked.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MaskEditorView extends View {
    /**
     * Radius reported to the preview listener in free-hand select mode, where the eraser radius
     * does not apply.
     */
    public static final float DEFAULT_RADIUS = MaskUtils.dpToPx(7);
    public Paint backgroundPaint;
    public BitmapShader maskShader;
    public MaskSet masks;
    /**
     * Set when the view size changes; layoutImage recomputes imageRect only while it is true.
     */
    public boolean needsLayout;
    public PreviewListener previewListener;
    public RectF imageRect;
    public Paint bitmapPaint;
    public MaskPath path;
    public Paint handlePaint;
    /**
     * Handle under the current touch: -2 none, -1 the box interior (move), 0 the left edge, 1 the
     * top edge, 2 the bottom-right corner.
     */
    public int activeHandle;
    public PointF cursorPoint;
    public Paint cursorPaint;
    /**
     * Raw, unclamped position of the previous touch event, used for move and resize deltas; lastX
     * and lastY hold the clamped stroke point instead.
     */
    public float lastEventX;
    public float lastEventY;
    public int strokeBlur;
    public EditListener listener;
    /**
     * Passed to each new erase stroke; the eraser cursor is drawn with half of it as its radius.
     */
    public float eraserRadius;
    public Bitmap bitmap;
    public TouchState touchState;
    public Paint handleStrokePaint;
    public float cursorRadius;
    public Paint outlinePaint;
    public float handleRadius;
    public Paint pathPaint;
    public RectF selectionRect;
    /**
     * Minimum movement along x or y before extendStroke records a new segment; smaller moves only
     * redraw.
     */
    public float touchSlop;
    public float deltaY;
    public float deltaX;
    public EditMode mode;
    public float lastY;
    public Paint eraserPaint;
    public SelectionShape shape;
    public Paint dotPaint;
    public Paint maskPaint;
    public float lastX;
    /**
     * True from startStroke until the first segment is added, and passed to quadTo with that
     * segment.
     */
    public boolean strokeStarted;
    /**
     * View rectangle inset by 5% of its shorter side; the image is fitted inside it.
     */
    public Rect bounds;

    public MaskEditorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        needsLayout = true;
        cursorPoint = new PointF();
        path = new MaskPath();
        masks = new MaskSet();
        selectionRect = new RectF();
        mode = EditMode.select;
        shape = SelectionShape.free;
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.WHITE);
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setColor(Color.argb(127, Color.red(Color.CYAN), Color.green(Color.CYAN), Color.blue(Color.CYAN)));
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.CYAN);
        eraserPaint = new Paint();
        eraserPaint.setStyle(Paint.Style.FILL);
        eraserPaint.setColor(Color.WHITE);
        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setColor(Color.argb(127, Color.red(Color.CYAN), Color.green(Color.CYAN), Color.blue(Color.CYAN)));
        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint.setColor(Color.CYAN);
        cursorPaint.setStyle(Paint.Style.FILL);
        handleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handleStrokePaint.setColor(Color.CYAN);
        handleStrokePaint.setStyle(Paint.Style.STROKE);
        handleStrokePaint.setStrokeWidth(handleStrokePaint.getStrokeWidth() * 0.8f);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setDither(true);
        maskPaint.setColor(Color.BLACK);
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setStrokeJoin(Paint.Join.ROUND);
        maskPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        touchState = TouchState.none;
        activeHandle = -2;
        handleRadius = MaskUtils.dpToPx(4);
        cursorRadius = MaskUtils.dpToPx(7);
    }

    /**
     * With a shader each stroke paints the shader's contents; without one, CLEAR mode punches
     * transparent holes. The transform is rebuilt only when a stroke's source rect differs from
     * the last one applied. Scaling by destination over source size and translating by the source
     * origin maps x to (x - left) times scale, so a source 100 wide at left 50 and a destination
     * 200 wide put x = 150 at 200.
     */
    public static void drawMask(Canvas canvas, Paint paint, MaskSet maskSet, RectF dstRect, BitmapShader shader) {
        RectF viewport = new RectF();
        // The outer save lets each restore and save pair in the loop undo only the previous
        // transform, and the final restore closes it.
        canvas.save();
        for (MaskStroke mask : maskSet.getStrokes()) {
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(mask.isFilled() ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(mask.getStrokeWidth());
            if (shader != null) {
                paint.setShader(shader);
                paint.setXfermode(null);
            } else {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            // A blur of 0 clears the mask filter; any other value builds a normal blur of that
            // radius for this stroke.
            paint.setMaskFilter(mask.blur == 0 ? null : new BlurMaskFilter(mask.blur, BlurMaskFilter.Blur.NORMAL));
            if (!MaskUtils.sameRect(mask.sourceRect, viewport)) {
                viewport.set(mask.sourceRect);
                canvas.restore();
                canvas.save();
                canvas.scale(dstRect.width() / viewport.width(), dstRect.height() / viewport.height());
                canvas.translate(viewport.left * -1.0f, viewport.top * -1.0f);
            }
            canvas.drawPath(mask.getPath().getPath(), paint);
        }
        canvas.restore();
    }

    /**
     * Adds a quadratic segment with the previous point as control and the midpoint to the new
     * point as end: from (10, 10) to (20, 30) it calls quadTo(10, 10, 15, 20). Erase mode extends
     * the newest mask stroke and invalidates its cache; select mode extends the selection path. A
     * redraw is requested even below touchSlop.
     */
    public void extendStroke(float x, float y) {
        if (Math.abs(x - lastX) >= touchSlop || Math.abs(y - lastY) >= touchSlop) {
            MaskPath pathToUse = path;
            if (mode == EditMode.erase) {
                MaskStroke current = masks.getLast();
                pathToUse = current.getPath();
                current.invalidateCache();
            }
            pathToUse.quadTo(lastX, lastY,  ((lastX + x) / 2.0f ),  ((lastY + y)) / 2.0f, strokeStarted);
            strokeStarted = false;
            lastX = x;
            lastY = y;
        }
        invalidate();
    }

    /**
     * Erase mode appends a new unfilled stroke carrying the current eraser radius, blur and image
     * rect, and reports the new stroke count. Select mode adds the point to the selection path
     * without resetting it. Both record the point as the start of the next segment.
     */
    public void startStroke(float x, float y) {
        strokeStarted = true;
        if (mode == EditMode.erase) {
            masks.add(new MaskStroke(eraserRadius, false, strokeBlur, imageRect));
            masks.getLast().getPath().reset();
            masks.getLast().getPath().moveTo(x, y, path.isEmpty());
            listener.onHistoryChanged(masks.getCount());
        } else if (mode == EditMode.select) {
            path.moveTo(x, y, path.isEmpty());
            invalidate();
        }
        lastX = x;
        lastY = y;
    }

    /**
     * Each zone reaches twice handleRadius either side of its edge, or just handleRadius when the
     * box is at most three radii in that direction. The shrunk interior is tested first, then the
     * left strip, top strip and bottom-right square. With handleRadius 10 and a box from 0 to 100,
     * the interior runs 20 to 80, and a touch at (5, 50) hits the left strip, 0.
     */
    public int hitTestHandle(PointF point, RectF rect) {
        int width = (int) (selectionRect.width() > handleRadius * 3.0f ? handleRadius * 2.0f : handleRadius);
        int height = (int) (selectionRect.height() > handleRadius * 3.0f ? handleRadius * 2.0f : handleRadius);
        RectF handleRect = new RectF();
        handleRect.set(rect.left + width, rect.top + height, rect.right - width, rect.bottom - height);
        if (handleRect.contains(point.x, point.y)) {
            return -1;
        }
        handleRect.set(rect.left - width, rect.top, rect.left + width, rect.bottom);
        if (handleRect.contains(point.x, point.y)) {
            return 0;
        }
        handleRect.set(rect.left, rect.top - height, rect.right, rect.top + height);
        if (handleRect.contains(point.x, point.y)) {
            return 1;
        }
        handleRect.set(rect.right - width, rect.bottom - height, rect.right + width, rect.bottom + height);
        if (handleRect.contains(point.x, point.y)) {
            return 2;
        }
        return -2;
    }

    /**
     * Scales by the smaller bounds-to-bitmap ratio so the whole bitmap fits, then centers it:
     * bounds 900 by 1800 and a bitmap 300 by 400 give min(3, 4.5) = 3, an image of 900 by 1200.
     * The listener gets the rect rounded inward to whole pixels. Needs bitmap and bounds set.
     */
    public final void layoutImage() {
        if (needsLayout) {
            float scale = Math.min((float) bounds.width() / bitmap.getWidth(), (float) bounds.height() / bitmap.getHeight());
            imageRect = new RectF(0.0f, 0.0f, bitmap.getWidth() * scale, bitmap.getHeight() * scale);
            imageRect.offset(bounds.exactCenterX() - imageRect.centerX(), bounds.centerY() - imageRect.centerY());
            if (listener != null) {
                listener.onBoundsChanged(new Rect((int) Math.ceil(imageRect.left), (int) Math.ceil(imageRect.top), (int) Math.floor(imageRect.right), (int) Math.floor(imageRect.bottom)));
            }
            needsLayout = false;
        }
    }

    /**
     * The free shape keeps the path drawn by touch; square and circle rebuild it from
     * selectionRect.
     */
    public final void updateSelectionPath() {
        if (shape == SelectionShape.circle) {
            path.reset();
            path.addCircle(selectionRect);
        } else if (shape == SelectionShape.square) {
            path.reset();
            path.addSquare(selectionRect);
        }
    }

    public float getCurrentEraserRadius() {
        return eraserRadius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && bounds != null) {
            layoutImage();
            if (backgroundPaint != null) {
                canvas.drawRect(imageRect, backgroundPaint);
            }
            canvas.drawBitmap(bitmap, (Rect) null, imageRect, bitmapPaint);
            canvas.save();
            // Masks are clipped to the image and drawn from its top-left corner, matching
            // drawMask's mapping of stroke coordinates.
            canvas.clipRect(imageRect);
            canvas.translate(imageRect.left, imageRect.top);
            drawMask(canvas, maskPaint, masks, imageRect, maskShader);
            canvas.translate(imageRect.left * -1.0f, imageRect.top * -1.0f);
            canvas.restore();
            if (mode == EditMode.erase) {
                canvas.drawCircle(lastX, lastY, eraserRadius * 0.5f, eraserPaint);
                canvas.drawCircle(lastX, lastY, 1.0f, dotPaint);
            } else if (mode == EditMode.select) {
                canvas.drawPath(path.getPath(), pathPaint);
                if (shape == SelectionShape.free || shape == SelectionShape.square) {
                    canvas.drawPath(path.getPath(), handlePaint);
                    canvas.drawPath(path.getPath(), outlinePaint);
                } else if (shape == SelectionShape.circle) {
                    canvas.drawRect(selectionRect, handlePaint);
                    canvas.drawRect(selectionRect, outlinePaint);
                }
                if (!path.isEmpty()) {
                    // The free-hand cursor marks the path's end only while no finger is down; a
                    // cursorRadius of 7 dp gives a 5 dp circle.
                    if (shape == SelectionShape.free && touchState == TouchState.none) {
                        cursorPoint = path.getLastPoint();
                        canvas.drawCircle(cursorPoint.x, cursorPoint.y, cursorRadius / 1.4f, cursorPaint);
                        canvas.drawCircle(cursorPoint.x, cursorPoint.y, cursorRadius / 1.4f, handleStrokePaint);
                    } else if (shape == SelectionShape.circle || shape == SelectionShape.square) {
                        // These three dots sit on the top, left and bottom-right zones that
                        // hitTestHandle reports as 1, 0 and 2.
                        canvas.drawCircle(selectionRect.centerX(), selectionRect.top, handleRadius, cursorPaint);
                        canvas.drawCircle(selectionRect.left, selectionRect.centerY(), handleRadius, cursorPaint);
                        canvas.drawCircle(selectionRect.right, selectionRect.bottom, handleRadius, cursorPaint);
                        canvas.drawCircle(selectionRect.centerX(), selectionRect.top, handleRadius, handleStrokePaint);
                        canvas.drawCircle(selectionRect.left, selectionRect.centerY(), handleRadius, handleStrokePaint);
                        canvas.drawCircle(selectionRect.right, selectionRect.bottom, handleRadius, handleStrokePaint);
                    }
                }
            }

        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds = new Rect(0, 0, w, h);
        // A 1000 by 2000 view gets a margin of 50, so bounds run from 50 to 950 across and from 50
        // to 1950 down.
        int margin = (int) (Math.min(bounds.width(), bounds.height()) * 0.05f);
        bounds.inset(margin, margin);
        needsLayout = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Touch points are clamped to imageRect (floored and ceiled outwards) so strokes never
        // leave the image; touches before imageRect is laid out are not handled.
        if (imageRect == null) {
            return false;
        }
        float x = Math.max((float) Math.floor(imageRect.left), Math.min(motionEvent.getX(), (float) Math.ceil(imageRect.right)));
        float y = Math.max((float) Math.floor(imageRect.top), Math.min(motionEvent.getY(), (float) Math.ceil(imageRect.bottom)));
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mode == EditMode.erase) {
                    startStroke(x, y);
                } else if (mode == EditMode.select) {
                    if (shape == SelectionShape.free) {
                        startStroke(x, y);
                    } else {
                        // Hit testing uses the raw touch point, so handles just outside the image
                        // can still be grabbed.
                        activeHandle = hitTestHandle(new PointF(motionEvent.getX(), motionEvent.getY()), selectionRect);
                    }
                }
                // Deltas restart at zero for each gesture; returning true keeps the rest of the
                // gesture coming here.
                lastEventX = motionEvent.getX();
                lastEventY = motionEvent.getY();
                deltaX = 0.0f;
                deltaY = 0.0f;
                touchState = TouchState.drag;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (previewListener != null) {
                    previewListener.onPreviewEnd();
                }
                activeHandle = -2;
                if (mode == EditMode.erase) {
                    masks.getLast().finish(x, y);
                }
                touchState = TouchState.none;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                deltaX = motionEvent.getX() - lastEventX;
                deltaY = motionEvent.getY() - lastEventY;
                lastEventX = motionEvent.getX();
                lastEventY = motionEvent.getY();
                // Erase mode and free-hand select extend a stroke and send a preview with the raw
                // touch point; blur is 0 outside erase mode.
                if (mode != EditMode.select || shape == SelectionShape.free) {
                    if (previewListener != null) {
                        previewListener.onPreviewUpdate(bitmap, imageRect, new PointF(motionEvent.getX(), motionEvent.getY()), mode == EditMode.erase ? getCurrentEraserRadius() : DEFAULT_RADIUS, mode == EditMode.erase ? strokeBlur : 0.0f);
                    }
                    extendStroke(x, y);
                    touchState = TouchState.drag;
                    return true;
                }

                // grow the image rect by one pixel so handles can reach its edges
                imageRect.inset(-1.0f, -1.0f);
                if (activeHandle == -1) {
                    // The offset is clamped so the box stays in the grown image. With the image
                    // spanning 0 to 100, a box from 5 to 50 and deltaX -10, the lower clamp gives
                    // max(-5, -10) = -5 and the upper clamp min(50, -5) = -5, so the box stops at
                    // 0.
                    selectionRect.offset(Math.min(imageRect.right - selectionRect.right, Math.max(imageRect.left - selectionRect.left, deltaX)), Math.min(imageRect.bottom - selectionRect.bottom, Math.max(imageRect.top - selectionRect.top, deltaY)));
                } else if (activeHandle == 0) {
                    // The left edge stays between the image's left edge and 2 px left of the
                    // selection's right edge, so width never falls below 2 px (the bottom-right
                    // handle divides by it); the top edge follows the same rule.
                    selectionRect.left = Math.max(imageRect.left, Math.min(selectionRect.right - 2.0f, selectionRect.left + deltaX));
                } else if (activeHandle == 1) {
                    selectionRect.top = Math.max(imageRect.top, Math.min(selectionRect.bottom - 2.0f, selectionRect.top + deltaY));
                } else if (activeHandle == 2) {
                    // The corner scales the box uniformly, keeping its aspect ratio. Each new size
                    // follows the finger, is at least 2 and stops at the image edge, and the
                    // smaller ratio wins. A 100 by 100 box at the origin with the finger at (150,
                    // 120) scales by 1.2 to 120 by 120.
                    float newWidth = Math.min(imageRect.right - selectionRect.left, Math.max(2.0f, motionEvent.getX() - selectionRect.left));
                    float newHeight = Math.min(imageRect.bottom - selectionRect.top, Math.max(2.0f, motionEvent.getY() - selectionRect.top));
                    float width = selectionRect.width();
                    float height = selectionRect.height();
                    float scale = Math.min(newWidth / width, newHeight / height);
                    selectionRect.right = selectionRect.left + (width * scale);
                    selectionRect.bottom = selectionRect.top + (height * scale);
                }
                // Undoes the temporary growth; skipping it would widen imageRect on every move.
                imageRect.inset(1.0f, 1.0f);
                // Only a grabbed handle changes the box, so only then is the path rebuilt and the
                // view redrawn.
                if (activeHandle != -2) {
                    updateSelectionPath();
                    invalidate();
                }
                touchState = TouchState.drag;
                return true;
            default:
                return true;
        }
    }

    /**
     * Read by startStroke, so it applies to strokes started afterwards.
     */
    public void setCurrStrokeBlur(int blur) {
        strokeBlur = blur;
    }

    /**
     * Redraws so the eraser cursor shows the new size.
     */
    public void setCurrentEraserRadius(int radius) {
        eraserRadius = radius;
        invalidate();
    }

    public void setMasks(MaskSet maskSet) {
        if (maskSet == null) {
            maskSet = masks;
        }
        masks = maskSet;
        invalidate();
    }

    public void setMode(EditMode newMode) {
        // Changing mode resets the shape to free-hand and clears the selection path; setting the
        // same mode does nothing.
        if (newMode != mode) {
            shape = SelectionShape.free;
            path.reset();
            mode = newMode;
            invalidate();
        }
    }

    public void setPreviewListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    public void setSelectionType(SelectionShape shape) {
        // The listener is told on every call, even when the shape is unchanged.
        if (listener != null) {
            listener.onSelectionShapeChanged(shape);
        }
        if (this.shape != shape) {
            this.shape = shape;
            if (shape == SelectionShape.square || shape == SelectionShape.circle) {
                // The box becomes a centered square with sides 85% of the image's shorter side,
                // e.g. 510 for a 600 by 800 image; this needs imageRect laid out.
                float side = 0.85f * Math.min(imageRect.width(), imageRect.height());

                selectionRect = new RectF(0.0f, 0.0f, side, side);
                selectionRect.offset(imageRect.centerX() - selectionRect.centerX(), imageRect.centerY() - selectionRect.centerY());
            }
            path.reset();
            updateSelectionPath();
            invalidate();
        }
    }

    public enum TouchState {
        drag,
        none
    }

    public enum EditMode {
        erase,
        select
    }

    public enum SelectionShape {
        free,
        square,
        circle
    }

    /**
     * onPreviewUpdate gets the raw touch point, radius and blur on each erase or free-hand move;
     * onPreviewEnd comes when the finger lifts or the gesture is cancelled.
     */
    public interface PreviewListener {
        void onPreviewEnd();

        void onPreviewUpdate(Bitmap bitmap, RectF imageRect, PointF touchPoint, float radius, float blur);
    }

    /**
     * onHistoryChanged gets the stroke count after each new erase stroke, onSelectionShapeChanged
     * every shape request, and onBoundsChanged the whole-pixel image rect after each layout.
     */
    public interface EditListener{
        void onHistoryChanged(int count);
        void onSelectionShapeChanged(SelectionShape shape);
        void onBoundsChanged(Rect rect);
    }
}
