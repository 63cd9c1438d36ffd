/*
 * Custom FrameLayout that keeps a list of Editor stickers, paints them over a shaped and filled
 * background, and lets the user drag, pinch-zoom, rotate and tap them. onTouchEvent routes each
 * gesture: a down records the touch point and picks an icon or the topmost sticker, each move goes
 * to handleTouchMove, which rebuilds workMatrix from the matrix saved at the down, and the up
 * reports a click, double tap or drag end to the OnStickerOperationListener. While a sticker is
 * dragged, its center is pulled onto grid lines one eighth of the view apart, and rotations within
 * 5° of some multiples of 45° are pulled onto them. dispatchDraw paints the background, the edge
 * effect, the stickers, the selection overlay and the grid in that order. The steps share scratch
 * fields (downX/downY, stickerCenter, touchPoint, tempPoints, workMatrix), so a down must come
 * before the moves that read them.
 */
package free.xiaopo.flying.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.PathParser;

import free.flyermaker.postermaker.withnameandimage.R;

import unnamed.DeleteIconEvent;
import unnamed.Editor;
import unnamed.RotateIconEvent;
import unnamed.ScaleIconEvent;
import unnamed.ShapeIcons;
import unnamed.StickerIcon;
import unnamed.ViewHelper;

/**
 * custom sticker widget
 * <p>
 * Objets affichés dans un StickerView:
 *   - Editor (StickerView.stickers) : autocollants affichables et modifiables.
 *   - StickerIcon (StickerView.icons) : petits boutons de contrôle à l'écran (icône supprimer, icône redimensionner, icône faire pivoter).
 *
 * Au toucher, ordre de priorité :
 *   1. findIconAtTouch    – un icône était-il touché ?
 *   2. findStickerAtPoint – un autocollant est-il sous le doigt ?
 */
public class StickerView extends FrameLayout {

    /**
     * SRC_IN keeps source pixels only where the layer already holds destination pixels. The
     * background and effect code draws shapePath first, then draws a bitmap with this mode, which
     * clips the bitmap to the shape.
     */
    public static final Xfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
  
    /**
     * Control icons drawn around the selected sticker. Each icon's position, 0 to 3, picks the
     * corner it sits on. findIconAtTouch tests them in list order, so the first icon in range
     * wins.
     */
    public final List<StickerIcon> icons = new ArrayList<>(4);
    /**
     * Paint order: index 0 is drawn first and so lies at the bottom, and the last sticker is drawn
     * on top. findStickerAtPoint walks from the end, so the visible topmost sticker is hit first.
     */
    public final List<Editor> stickers = new ArrayList<>();
    /**
     * Paint for the four edges of the selected sticker. Color and alpha come from the borderColor
     * and borderAlpha attributes.
     */
    public final Paint borderPaint = new Paint();
    /**
     * Paint passed to each icon's draw call. Its defaults are transparent with alpha 0 unless the
     * layout attributes set them.
     */
    public final Paint iconPaint = new Paint();
    /**
     * Last layout rectangle, in parent coordinates, from onLayout. It is updated only when the
     * layout changed, and setBgShape takes its width and height.
     */
    public final RectF viewBounds = new RectF();
    /**
     * Copy of the selected sticker's matrix taken at touch down. Moves, zooms and touch rotations
     * are applied to a fresh copy of it, so the total offset since the down is applied once
     * instead of adding up event after event.
     */
    public final Matrix initialMatrix = new Matrix();
    /**
     * Shared scratch matrix. Every transform method writes into it and then copies it into the
     * sticker with setMatrix, so its contents are only meaningful inside a single call.
     */
    public final Matrix workMatrix = new Matrix();
    /**
     * Movement smaller than this, in pixels on both axes, between down and up counts as a click
     * rather than a drag.
     */
    public final int touchSlop;

    /**
     * When true, onTouchEvent hands events to FrameLayout, and drawStickers skips the selection
     * overlay.
     */
    public boolean locked;
    /**
     * When true, moves, zooms by buttons and rotations by buttons call constrainToBounds so the
     * sticker center stays inside the view.
     */
    public boolean constrainSticker;
    /**
     * Selected sticker, or null when nothing is selected. Most transform methods do nothing while
     * it is null, and the border, icons and icon hit tests all follow it.
     */
    public Editor currentSticker;
    public StickerIcon currentIcon;
    public OnStickerOperationListener onStickerOperationListener;
    public boolean showIcons;
    public boolean showBorder;
    public boolean bringToFrontCurrentSticker;
    /**
     * When false, onInterceptTouchEvent claims every event, so child views never receive touches.
     */
    public boolean dispatchToChild;
    /**
     * Outline of the background, built by buildShapePath from onLayout and setBgShape.
     * drawBackground reads it on every frame, so it must exist before the first draw.
     */
    public Path shapePath;
    /// Background ///
    public Paint bgPaint;
    public Paint effectPaint;
    /**
     * Inset of the fitted shape from the view edges, in pixels.
     */
    public int padding;
    /**
     * Chooses which branch of drawBackground fills the shape.
     */
    public ShapeIcons.FillType backgroundStyle;
    /**
     * backgroundBitmap feeds the BACKGROUND, TEXTURE and IMAGE styles, and backgroundEffect is the
     * overlay drawn when the effect is on. Both setters recycle the bitmap they replace.
     */
    public Bitmap backgroundBitmap, backgroundEffect;


    /**
     * EFFET DE BORDS
     */
    public boolean effectEnabled;
    /**
     * Alpha, from 0 to 255, given to the effect bitmap when it is drawn over the shape.
     */
    public int backgroundEffectAlpha;

    /**
     * COULEUR UNIE
     */
    public int bgColor, bgOpacity;

    /**
     * DEGRADE
     */
    public int startColor;
    public int endColor;
    /**
     * 0 selects a linear gradient and 1 a radial one. Any other value leaves the GRADIENT branch
     * without drawing.
     */
    public int gradientStyle;
    /**
     * Radial radius as a fraction of the larger view side. With the default 0.8 on an 800x600 view
     * the radius is 640.
     */
    public float gradientRadiusPercent;
    /**
     * Direction of the linear gradient.
     */
    public ShapeIcons.GradientDirection gradientDirection;

    /**
     * Texture
     */
    public double textureScale;

    /**
     * FORME
     */
    public ShapeIcons.ShapeType bgShape;

    /**
     * Snapping & grid from snap
     */
    public boolean rotationSnapped = false;
    /**
     * When the grid is enabled and no move is in progress, dispatchDraw draws the grid only while
     * this is true. A snapped drag sets it to true.
     */
    public boolean showGrid = false;
    /**
     * Master switch for drawing the grid and snap lines.
     */
    public boolean gridEnabled = false;
    /**
     * snapCenterX/snapCenterY mark a snap onto the vertical or horizontal center line, and
     * drawGrid paints those lines in snapColor. moving is true between the first move and the up,
     * or while a nudge from the move panel runs.
     */
    public boolean snapCenterY, snapCenterX, moving;
    /**
     * Turns off both the grid pull in handleTouchMove and the angle pull in snapRotation.
     */
    public boolean snapEnabled = true;
    /**
     * Reference size handed to placeSticker. Until placeSticker runs both stay 0, and
     * getCanvasScaleX/Y divide by them.
     */
    public float baseWidth = 0;
    public float baseHeight = 0;
    public final Paint gridPaint = new Paint();
    public final Paint snapLinePaint = new Paint();
    public final Paint fillPaint = new Paint();
    public int gridColor;
    public int snapColor;
    /**
     * snapRow/snapColumn hold the grid line index counted from the view center (0 is the center
     * line, negative is above or left), or Integer.MAX_VALUE when nothing is snapped. Cell sizes
     * are one eighth of the view, set in onLayout.
     */
    public int snapRow, snapColumn, gridCellWidth, gridCellHeight;
    /**
     * la sélection d'un intérieur d'Editor
     */
    public final Paint selectionPaint;

    /**
     * downTime and pressDuration use wall-clock milliseconds from Calendar. lastClickTime uses
     * SystemClock.uptimeMillis, so it is compared only with other uptime values in handleTouchUp.
     */
    public long downTime, pressDuration, lastClickTime;
    public float downX;
    public float downY;
    /**
     * Mapped corners of the selected sticker as x,y pairs for corners 1 to 4, refilled on each
     * draw.
     */
    public final float[] cornerPoints = new float[8];
    /**
     * Scratch buffer for the sticker's corners before its matrix is applied.
     */
    public final float[] unmappedCorners = new float[8];
    /**
     * Reusable path for drawing a single grid line with the dashed gridPaint.
     */
    public Path gridPath;

    //tampons pour le calcul du centre d'un autocollant
    public final float[] tempPoints  = new float[2];
    /**
     * tempCenter receives the sticker center in constrainToBounds. tempPoints is scratch space
     * handed to calcCenter.
     */
    public final PointF tempCenter   = new PointF();
    //porteur de points pour quelques tests/méthodes
    public final float[] touchPoint   = new float[2];
    /**
     * Pivot for scaling and rotating. It is set to the sticker center on a down, or to the
     * midpoint of two fingers on a second-finger down. getCurrentStickerCenter and
     * midPointOfPointers overwrite and return this same object.
     */
    public PointF stickerCenter = new PointF();
    /**
     * Sticker center at the last down on a selected sticker. A new object is made each time, and
     * the drag code measures the snap distance from it.
     */
    public PointF downCenter;

  
    //la distance d'origine entre les centres de l'autocollant et la touche
    public float initialDistance = 0;
    /**
     * initialDistance and initialAngle, in degrees from angleBetween, are the baselines that later
     * finger positions are compared with to get the scale ratio and rotation delta.
     */
    public float initialAngle = 0;

    //ceci est utilisé pour détecter si les images doivent être déplacées, pivotées ou mises à l'échelle.
    public int touchMode = NONE;

    /**
     * Two ups less than this many milliseconds apart, with the second one a click, count as a
     * double tap.
     */
    public int minClickDelay = 200;

    /**
     * Callbacks for selection and edit events. The methods with default bodies may be left out by
     * implementers.
     */
    public interface OnStickerOperationListener {
        void onStickerZoomFinished(Editor sticker);
        void onStickerClicked(Editor sticker);
        default void onStickerDown(Editor sticker) {}
        void onStickerDragFinished(Editor sticker);
        void onStickerDoubleTapped(Editor sticker);
        default void onStickerChanged(Editor sticker) {}
        void onStickerAdded(Editor sticker);
        void onStickerDeleted(Editor sticker);
        default void onStickerReplaced(Editor sticker) {}
        void onStickerUnselected();
        void onStickerFlipped(Editor sticker);
        void onStickerRotated(Editor sticker);
        void onStickerLayerChanged(Editor sticker);
    }

    /**
     * Delegates with defStyleAttr 0.
     */
    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * dessine le fond, tous les autocollants, la sélection et les icônes, puis la grille
     *
     * @param canvas - panneau supérieur de la vue avant dessus des autocollants
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the background and stickers painted below cover any child
        // views.
        super.dispatchDraw(canvas);

        drawBackground(canvas);
        drawBackgroundEffect(canvas);
        drawStickers(canvas);
        // With the grid enabled, a move in progress always draws the grid using the snap state set
        // by the drag. Otherwise the grid is drawn only while showGrid is true, after
        // updateSnapState checks whether the resting center still lies on a line.
        if(gridEnabled) {
            if (!moving) {
                if (!showGrid) {
                    return;
                }
                updateSnapState();
            }
            drawGrid(canvas);
        }
    }

    /**
     * Reads the styled attributes, sets every background, grid and snap default, then builds the
     * default icons. The TypedArray is recycled in finally even if a lookup throws.
     */
    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.StickerView);
            showIcons = a.getBoolean(R.styleable.StickerView_showIcons, false);
            showBorder = a.getBoolean(R.styleable.StickerView_showBorder, false);
            bringToFrontCurrentSticker = a.getBoolean(R.styleable.StickerView_bringToFrontCurrentSticker, false);

            /// Snapping ///
            snapCenterX = false;
            snapCenterY = false;
            moving = false;

            /// Background ///
            backgroundStyle = ShapeIcons.FillType.COLOR;
            padding = 0;
            effectPaint = new Paint();
            effectPaint.setStyle(Paint.Style.FILL);
            // Each view starts with its effect off.
            effectEnabled = false;
            // 127 is roughly half opacity on the 0 to 255 alpha scale.
            backgroundEffectAlpha = 127;
            bgColor = Color.TRANSPARENT;
            bgOpacity = 0;
            gradientStyle = 0;
            gradientRadiusPercent = 0.8f;
            bgPaint = new Paint();
            bgPaint.setFilterBitmap(true);
            bgPaint.setAntiAlias(true);
            bgPaint.setColor(bgColor);
            bgPaint.setStyle(Paint.Style.FILL);
            bgPaint.setAlpha(bgOpacity);
            gradientDirection = ShapeIcons.GradientDirection.DOWN;
            endColor = Color.WHITE;
            // The gradient start color comes from the app's color resources, and the end color is
            // white.
            startColor = ContextCompat.getColor(context, R.color.bg_color);
            textureScale = 1;
            bgShape = ShapeIcons.ShapeType.SQUARE;
            // Grid lines are mid gray at alpha 245, and snapped lines are red.
            gridColor = Color.argb(245,128,128,128);
            snapColor = Color.RED;

            borderPaint.setAntiAlias(true);
            borderPaint.setColor(a.getColor(R.styleable.StickerView_borderColor, Color.BLACK));
            borderPaint.setAlpha(a.getInteger(R.styleable.StickerView_borderAlpha, 255));

            iconPaint.setAntiAlias(true);
            iconPaint.setColor(a.getColor(R.styleable.StickerView_borderColor, Color.TRANSPARENT));
            iconPaint.setAlpha(a.getInteger(R.styleable.StickerView_borderAlpha, 0));

            fillPaint.setAntiAlias(true);
            fillPaint.setStrokeWidth(getResources().getDimension(R.dimen._1sdp));
            fillPaint.setColor(Color.GRAY);
            fillPaint.setAlpha(a.getInteger(R.styleable.StickerView_borderAlpha, 255));
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            fillPaint.setAntiAlias(true);

            gridPaint.setAlpha(255);
            gridPaint.setStrokeWidth(getResources().getDimension(R.dimen._1sdp));
            gridPaint.setColor(gridColor);
            gridPaint.setStyle(Paint.Style.STROKE);
            // Dash pattern: 10 px drawn, 5 px gap.
            gridPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

            snapLinePaint.setAlpha(255);
            snapLinePaint.setStrokeWidth(getResources().getDimension(R.dimen._1sdp));
            snapLinePaint.setColor(Color.RED);
            snapLinePaint.setStyle(Paint.Style.STROKE);
            snapLinePaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));


            // Translucent gray (alpha 50) fill drawn over the selected sticker's bounds.
            selectionPaint = new Paint();
            selectionPaint.setStyle(Paint.Style.FILL);
            selectionPaint.setColor(Color.GRAY);
            selectionPaint.setAlpha(50);
            gridPath = new Path();



            // Runs after the paints are set up and needs the context to load the icon drawables.
            initDefaultIcons();

        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    /**
     * Tests downX/downY, not a parameter, so callers must store the touch point first, as
     * handleTouchDown and onInterceptTouchEvent do. Returns the topmost hit, or null when no
     * sticker contains the point.
     */
    public Editor findStickerAtPoint() {
        for (int i = stickers.size()-1; i >= 0; i--) {
            if (isPointInSticker(stickers.get(i), downX, downY)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * Selects the list entry that equals newSticker according to equals. If none matches,
     * currentSticker keeps its value.
     */
    public void selectSticker(Editor newSticker) {
        for(int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).equals(newSticker) ) {
                currentSticker = stickers.get(i);
            }
            invalidate();
        }
    }

    /**
     * Fills outCorners with 8 zeros for a null sticker. Otherwise it gets the sticker's own
     * corners in unmappedCorners and asks the sticker to map them into outCorners.
     */
    public void mapStickerCorners(Editor theSticker, float[] outCorners) {

        if (theSticker == null) {
            Arrays.fill(outCorners, 0f);
            return;
        }
        //renvoie les 4 coins de l'autocollant ajustés à la couche matricielle
        theSticker.computeCorners(unmappedCorners);
        theSticker.mapCorners(outCorners, unmappedCorners);
    }

    /**
     * Draws the two center lines first, in snapColor when snapCenterX or snapCenterY is set. Then
     * it steps outward from the center by one cell in each of the four directions until it passes
     * an edge. A line whose index from the center equals snapRow or snapColumn is painted in
     * snapColor.
     */
    public final void drawGrid(Canvas canvas) {

        int centerXHit = (canvas.getWidth() / 2);
        int centerYHit = (canvas.getHeight() / 2);
        gridPaint.setColor(snapCenterX ? snapColor : gridColor);//color center X
        drawGridLine(centerXHit, 0, centerXHit, canvas.getHeight(), canvas);//line vertical center
        gridPaint.setColor(snapCenterY ? snapColor : gridColor);//color center Y
        drawGridLine(0, centerYHit, canvas.getWidth(), centerYHit, canvas);//line Horizontal center

        //Dessinez une grille horizontale
        gridPaint.setColor(gridColor);
        int y2 = centerYHit;
        boolean yin = true;
        while (yin) {
            y2 += gridCellHeight;

            //vérifier le rang des fichiers à accrocher
            if ((y2-(getHeight()/2))/gridCellHeight==snapRow)gridPaint.setColor(snapColor);

            if (y2 > canvas.getHeight()) {
                yin = false;
            } else {
                drawGridLine(0, y2, canvas.getWidth(), y2, canvas);
            }
            // The color is reset after each line so that only the snapped line stays highlighted.
            gridPaint.setColor(gridColor); // set line color after drawing
        }
        y2 = centerYHit;
        yin = true;
        // Upward pass: integer division gives negative indices, such as (300 - 400) / 100 = -1,
        // matching the negative rows handleTouchMove stores.
        while (yin) {
            y2 -= gridCellHeight;

            //vérifier le rang des fichiers à accrocher
            if ((y2-(getHeight()/2))/gridCellHeight==snapRow)gridPaint.setColor(snapColor);

            if (y2 < 0) {
                yin = false;
            } else {
                drawGridLine(0, y2, canvas.getWidth(), y2, canvas);
            }

            gridPaint.setColor(gridColor); // set line color after drawing
        }

        //Dessinez une grille verticale
        int x2 = centerXHit;
        boolean xin = true;
        // Vertical lines use the same scheme with gridCellWidth and snapColumn.
        while (xin) {
            x2 += gridCellWidth;
            //vérifier la colonne du snap file
            if ((x2-(getWidth()/2))/gridCellWidth==snapColumn)gridPaint.setColor(snapColor);

            if (x2 > canvas.getWidth()) {
                xin = false;
            } else {
                drawGridLine(x2, 0, x2, canvas.getHeight(), canvas);
            }

            gridPaint.setColor(gridColor); // set line color after drawing
        }

        x2 = centerXHit;
        xin = true;
        while (xin) {
            x2 -= gridCellWidth;
            //vérifier la colonne du snap file
            if ((x2-(getWidth()/2))/gridCellWidth==snapColumn)gridPaint.setColor(snapColor);

            if (x2 < 0) {
                xin = false;
            } else {
                drawGridLine(x2, 0, x2, canvas.getHeight(), canvas);
            }
            gridPaint.setColor(gridColor); // set line color after drawing
        }
    }

    /**
     * Builds a new path each call. SQUARE and CIRCLE use the given width and height directly, and
     * most other shapes are parsed from ShapeIcons path strings in their own coordinates.
     * drawBackground later maps the path's bounds onto the padded view rect, so the coordinate
     * space of each source does not matter.
     */
    @SuppressLint("RestrictedApi")
    public final void buildShapePath(ShapeIcons.ShapeType shape, int width, int height) {
        shapePath = new Path();
        // Half the smaller side: 800x600 gives 300, used by CIRCLE and HEXAGON.
        int radius = Math.min(width, height)/2;
        switch (shape) {
            case SQUARE:
                shapePath.addRect(0, 0, width, height, Path.Direction.CCW);
                break;
            case CIRCLE:
                shapePath.addCircle(width/2,height/2, radius, Path.Direction.CCW);
                break;
            case STAR:
                shapePath.reset();
                shapePath.addPath(PathParser.createPathFromPathData(ShapeIcons.svgPath1));
                break;
            case STAR_2:
                shapePath.reset();
                shapePath.addPath(PathParser.createPathFromPathData(ShapeIcons.svgPath2));
                break;
            case TRIANGLE:
                shapePath.reset();
                shapePath.addPath(PathParser.createPathFromPathData(ShapeIcons.svgPath3));
                break;
            case HEART:
                shapePath.reset();
                shapePath.addPath(PathParser.createPathFromPathData(ShapeIcons.svgPath4));
                break;
            case PENTAGON:
                shapePath.reset();
                shapePath.addPath(PathParser.createPathFromPathData(ShapeIcons.svgPath5));
                break;
            case ROUND_RECT:
                shapePath.reset();
                shapePath.addPath(PathParser.createPathFromPathData(ShapeIcons.svgPath6));
                break;
            case VERY_STAR:
                shapePath.reset();
                shapePath.addPath(PathParser.createPathFromPathData(ShapeIcons.svgPath7));
                break;
            case MULTI_STAR:
                shapePath.reset();
                shapePath.addPath(PathParser.createPathFromPathData(ShapeIcons.svgPath8));
                break;
            case ROUND_STAR:
                shapePath.reset();
                shapePath.addPath(PathParser.createPathFromPathData(ShapeIcons.svgPath9));
                break;
            case GEAR:
                shapePath.reset();
                shapePath.addPath(PathParser.createPathFromPathData(ShapeIcons.svgPath10));
                break;
            case SEXY_CIRCLE:
                shapePath.reset();
                shapePath.addPath(PathParser.createPathFromPathData(ShapeIcons.svgPath11));
                break;
            case FLOWER_1:
                shapePath.reset();
                shapePath.addPath(PathParser.createPathFromPathData(ShapeIcons.svgPath12));
                break;
            case FLOWER_2:
                shapePath.reset();
                shapePath.addPath(PathParser.createPathFromPathData(ShapeIcons.svgPath13));
                break;
            case FLOWER_3:
                shapePath.reset();
                shapePath.addPath(PathParser.createPathFromPathData(ShapeIcons.svgPath14));
                break;
            case STAMP:
                shapePath.reset();
                shapePath.addPath(PathParser.createPathFromPathData(ShapeIcons.svgPath15));
                break;
            case HEXAGON:
                shapePath.reset();
                // Six vertices 60° apart (1.0471976 rad is π/3) around the view center, starting
                // at angle 0. The loop adds vertices 1 to 5, and close joins the last one back to
                // the first.
                shapePath.moveTo(getViewCenterX() + radius * (float) Math.cos(0), getViewCenterY() + radius * (float) Math.sin(0));
                for (int i = 1; i < 6; i++) {
                    shapePath.lineTo(getViewCenterX() + radius * (float) Math.cos(i * 1.0471976f),
                            getViewCenterY() + radius * (float) Math.sin(i * 1.0471976f));
                }
                shapePath.close();
                break;
        }
    }

    /**
     * Fits shapePath to the padded rect on every draw, then fills it according to backgroundStyle.
     * The path is transformed in place, so it stays in fitted coordinates for drawBackgroundEffect
     * and later frames.
     */
    public final void drawBackground(Canvas canvas) {
        RectF stickerShapeBounds = new RectF();
        shapePath.computeBounds(stickerShapeBounds, true);
        // Example: with padding 10 on an 800 px wide view, the rect runs from x = 10 to x = 780.
        RectF paddedRect = new RectF(padding, padding, (getWidth()-(padding*2)), (getHeight()-(padding*2)));
        RectF viewRect = new RectF(0f, 0f, getWidth(), getHeight());
        // Square whose side is the larger view dimension, anchored at the top left. It is used to
        // place the BACKGROUND bitmap.
        RectF squareRect = new RectF(0f, 0f, Math.max(getWidth(), getHeight()), Math.max(getWidth(), getHeight()));

        Matrix transformationMatrix = new Matrix();
        // CENTER scales uniformly, so the shape keeps its aspect ratio and is centered inside the
        // padded rect.
        transformationMatrix.setRectToRect(stickerShapeBounds, paddedRect, Matrix.ScaleToFit.CENTER);
        shapePath.transform(transformationMatrix);

        switch (backgroundStyle){
        // The alpha is set after the color, so bgOpacity replaces whatever alpha bgColor carries.
        case COLOR:
            bgPaint.setColor(bgColor);
            bgPaint.setAlpha(bgOpacity);
            bgPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(shapePath, bgPaint);
            break;
        case GRADIENT:

            // A new Paint is made for each frame. Its alpha, bgOpacity, scales the whole gradient.
            Paint gradientPaint = new Paint();
            gradientPaint.setAlpha(bgOpacity);
            switch (gradientStyle) {
                case 0: //Linéaire
                    // These starting values run from the top-right to the bottom-left. They stay
                    // in use for any direction not matched below.
                    float x1 = canvas.getWidth(), y1 = 0, x2 = 0, y2 = canvas.getHeight();
                    if (gradientDirection == ShapeIcons.GradientDirection.DOWN) {
                        x1 = 0;
                        y1 = 0;
                        x2 = 0;
                        y2 = canvas.getHeight();
                    } else if (gradientDirection == ShapeIcons.GradientDirection.RIGHT) {
                        x1 = 0;
                        y1 = 0;
                        x2 = canvas.getWidth();
                        y2 = 0;
                    } else if (gradientDirection == ShapeIcons.GradientDirection.RIGHT_DOWN) {
                        x1 = 0;
                        y1 = 0;
                        x2 = canvas.getWidth();
                        y2 = canvas.getHeight();
                    }
                    Shader gradientShader =
                            new LinearGradient(x1, y1, x2, y2, startColor, endColor, Shader.TileMode.CLAMP);
                    gradientPaint.setShader(gradientShader);
                    canvas.drawPath(shapePath, gradientPaint);
                    break;
                case 1://Radial
                    // Centered on the canvas with a radius of the larger side times
                    // gradientRadiusPercent. CLAMP repeats the end color beyond the radius.
                    Shader shader = new RadialGradient(
                            canvas.getWidth()/2,
                            canvas.getHeight()/2,
                            (Math.max(canvas.getWidth(), canvas.getHeight()))*gradientRadiusPercent,
                            startColor, endColor, Shader.TileMode.CLAMP);
                    gradientPaint.setShader(shader);
                    canvas.drawPath(shapePath, gradientPaint);
                    break;
            }
            break;
        // Draws into an offscreen layer: the shape is filled opaque white as a mask, then the
        // bitmap is drawn with SRC_IN at bgOpacity, so only the part inside the shape remains.
        // restoreToCount composites the layer onto the canvas.
        case BACKGROUND:
            int saveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
            bgPaint.setColor(Color.WHITE);
            bgPaint.setAlpha(255);
            canvas.drawPath(shapePath, bgPaint);
            bgPaint.setXfermode(srcInXfermode);
            bgPaint.setAlpha(bgOpacity);
            try{
                Matrix scaleMatrix = new Matrix();
                RectF src = new RectF(0f, 0f, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                // squareRect is a square with a side of max(width, height), filled from the top-left
                // with START. The part outside the shape is cut off by SRC_IN.
                scaleMatrix.setRectToRect(src, squareRect, Matrix.ScaleToFit.START);
                canvas.drawBitmap(backgroundBitmap, scaleMatrix, bgPaint);
            }catch (NullPointerException e){
                e.printStackTrace();
            }
            // The transfer mode is cleared because bgPaint is shared with the COLOR branch.
            bgPaint.setXfermode(null);
            canvas.restoreToCount(saveCount);
            break;

        // Rescales the bitmap by textureScale and tiles it across the shape with a REPEAT shader.
        // For example, a 200x100 bitmap at scale 0.5 becomes 100x50 tiles.
        case TEXTURE:
            int textureSaveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
            Paint texturePaint = new Paint();
            Bitmap scaledBitmap =
                    Bitmap.createScaledBitmap(backgroundBitmap,
                            (int) (backgroundBitmap.getWidth() * textureScale),
                            (int) (backgroundBitmap.getHeight() * textureScale),
                            false);
            texturePaint.setShader(
                    new BitmapShader(scaledBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            texturePaint.setAntiAlias(true);
            texturePaint.setAlpha(bgOpacity);
            canvas.drawPath(shapePath, texturePaint);
            canvas.restoreToCount(textureSaveCount);
            break;

        // Same mask technique as BACKGROUND, but the bitmap is fitted into the whole view rect,
        // centered. Example: a 1000x500 bitmap in an 800x800 view scales by 0.8 to 800x400 and
        // sits between y = 200 and y = 600.
        case IMAGE:
            int imageSaveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
            bgPaint.setColor(Color.WHITE);
            bgPaint.setAlpha(255);
            canvas.drawPath(shapePath, bgPaint);
            bgPaint.setXfermode(srcInXfermode);
            bgPaint.setAlpha(bgOpacity);
            Matrix scaleMatrix = new Matrix();
            RectF src = new RectF(0f, 0f, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            scaleMatrix.setRectToRect(src, viewRect, Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(backgroundBitmap, scaleMatrix, bgPaint);
            bgPaint.setXfermode(null);
            canvas.restoreToCount(imageSaveCount);
            break;
        }
    }

    /**
     * Runs only when the effect is enabled and a bitmap is set. It fits shapePath the same way as
     * drawBackground, masks with the shape, and draws the effect bitmap with SRC_IN at
     * backgroundEffectAlpha, centered in the max-side square.
     */
    public final void drawBackgroundEffect(Canvas canvas) {
        if (effectEnabled && backgroundEffect != null) {
            RectF stickerShapeBounds = new RectF();
            shapePath.computeBounds(stickerShapeBounds, true);

            RectF paddedRect = new RectF(padding, padding, (getWidth()-(padding*2)), (getHeight()-(padding*2)));
            RectF squareRect = new RectF(0f, 0f, Math.max(getWidth(), getHeight()), Math.max(getWidth(), getHeight()));

            Matrix transformationMatrix = new Matrix();
            transformationMatrix.setRectToRect(stickerShapeBounds, paddedRect, Matrix.ScaleToFit.CENTER);
            shapePath.transform(transformationMatrix);

            int saveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawPath(shapePath, effectPaint);
            effectPaint.setXfermode(srcInXfermode);
            effectPaint.setAlpha(backgroundEffectAlpha);

            if(backgroundEffect != null) {

                Matrix scaleMatrix = new Matrix();
                RectF src = new RectF(0f, 0f, backgroundEffect.getWidth(), backgroundEffect.getHeight());
                scaleMatrix.setRectToRect(src, squareRect, Matrix.ScaleToFit.CENTER);
                canvas.drawBitmap(backgroundEffect, scaleMatrix, effectPaint);
                effectPaint.setXfermode(null);
                canvas.restoreToCount(saveCount);
            }
        }
    }

    /**
     * Each move recomputes the sticker matrix from initialMatrix. A drag translates the sticker
     * with grid snapping, a two-finger gesture scales and rotates it about stickerCenter, and an
     * icon gesture is forwarded to the touched icon.
     */
    public void handleTouchMove(MotionEvent event) {

        switch (touchMode) {
            case SLIDING: //DRAG
                if (currentSticker != null) {
                    // Border and icons are hidden during the drag. The ACTION_UP branch of
                    // onTouchEvent shows them again.
                    setControlsVisible(false);
                    /// Snapping ///
                    if (pressDuration > 10) {
                        workMatrix.set(initialMatrix);
                        float centerX = event.getX() - downX + downCenter.x;
                        float centerY = event.getY() - downY + downCenter.y;

                        // centerX and centerY are where the sticker center would sit after this move: its
                        // center at touch down plus the finger offset. columnHit is the nearest
                        // grid column, counted from the view center. For example, with a width of
                        // 800 and cells of 100, centerX = 507 gives (507 - 400) / 100 = 1.07, rounded
                        // to 1. The line is then at 500, only 7 px away, which is within the 10 px
                        // snap distance.
                        int columnHit = Math.round(((centerX-(getWidth()/2))/ gridCellWidth));
                        float columnLine = columnHit * gridCellWidth + getWidth()/2;
                        if (snapEnabled && Math.abs(centerX - columnLine)<=10) {
                            snapColumn = columnHit;
                            if (snapColumn == 0) snapCenterX = true; else snapCenterX = false;
                            // When snapped, the translation puts the center exactly on the line.
                            // workMatrix starts from initialMatrix, so the start center
                            // downCenter.x is subtracted: a line at 500 and a center of 300 give
                            // a translation of 200.
                            workMatrix.postTranslate(getWidth()/2 + (snapColumn)*gridCellWidth - downCenter.x, 0);
                        } else {
                            // Not near a column: the sticker follows the finger's raw horizontal
                            // offset since the down.
                            workMatrix.postTranslate(event.getX() - downX, 0);
                            // Integer.MAX_VALUE matches no drawn line index, so no column is
                            // highlighted.
                            snapColumn = Integer.MAX_VALUE;
                            snapCenterX = false;
                        }

                        // Rows use the same rule as columns, with gridCellHeight and the vertical
                        // finger offset.
                        int rowHit = Math.round(((centerY-(getHeight()/2))/ gridCellHeight));
                        float rowLine = rowHit * gridCellHeight + getHeight()/2;
                        if (snapEnabled && Math.abs(centerY - rowLine)<=10) {
                            snapRow = rowHit;
                            if (snapRow == 0) snapCenterY = true; else snapCenterY = false;
                            workMatrix.postTranslate(0, getHeight()/2 + (snapRow)*gridCellHeight - downCenter.y);

                        } else {
                            workMatrix.postTranslate(0, event.getY() - downY);
                            snapCenterY = false;
                            snapRow = Integer.MAX_VALUE;
                        }
                        // The vertical and horizontal translations have both been applied on top
                        // of initialMatrix before the result is stored.
                        currentSticker.setMatrix(workMatrix);

                        //used show snap line
                        showGrid = true;
                        /// Snapping ///
                        if (constrainSticker) constrainToBounds(currentSticker);
                    }
                }
                break;
            case ZOOMING: //zoom + rotation à deux doigts
                if (currentSticker != null) {
                    // The scale is the ratio of the current finger distance to the distance at the
                    // second finger's down, so 200 px growing to 300 px gives 1.5. The rotation is
                    // the change in the angle of the line between the fingers. Both pivot on the
                    // midpoint stored at that down.
                    float newDistance = pointerDistance(event);
                    float newAngle = pointerAngle(event);

                    workMatrix.set(initialMatrix);
                    workMatrix.postScale(newDistance / initialDistance, newDistance / initialDistance, stickerCenter.x, stickerCenter.y);
                    workMatrix.postRotate(newAngle - initialAngle, stickerCenter.x, stickerCenter.y);

                    ///snapping
                    snapRotation(currentSticker.getRotationFromMatrix(workMatrix), currentSticker.getRotationFromMatrix(workMatrix));

                    currentSticker.setMatrix(workMatrix);
                }
                break;

            // The icon handles the move itself, and only while a sticker is selected.
            case ACTION_ICON://ICON
                if (currentSticker != null) {
                    if (currentIcon != null) {
                        currentIcon.onTouchMove(this, event);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sets both border and icon display, then schedules a redraw that is also safe from other
     * threads.
     */
    public final void setControlsVisible(boolean isVisible){
        showBorder = isVisible;
        showIcons = isVisible;
        postInvalidate();
    }

    /**
     * Showing or hiding the grid also clears any rotation snap guide.
     */
    public final void setGridVisible(boolean isVisible){
        gridEnabled = isVisible;
        showGrid = isVisible;
        rotationSnapped = false;
        postInvalidate();
    }

    /** Turns the pull of the grid lines and of the 45° angles on or off. */
    public void setSnapEnabled(boolean enabled) {
        snapEnabled = enabled;
    }

    /** Nudges from the move panel: while one runs the grid shows as during a drag. */
    public void setMoveFinished(boolean finished) {
        // A nudge in progress counts as moving, so dispatchDraw shows the grid as it does during a
        // drag.
        moving = !finished;
        postInvalidate();
    }

    /**
     * Draws a single line as a path through the reused gridPath with gridPaint's dash effect.
     */
    public final void drawGridLine(int startX, int startY, int stopX, int stopY, Canvas canvas) {

        gridPath.reset();
        gridPath.moveTo(startX, startY);
        gridPath.lineTo(stopX, stopY);

        canvas.drawPath(gridPath, gridPaint);

    }

    /**
     * Writes x and y into the shared touchPoint array, then asks the sticker whether that point
     * lies inside it.
     */
    public boolean isPointInSticker(Editor theSticker, float x, float y) {
        float[] points = touchPoint;
        points[0] = x;
        points[1] = y;
        return theSticker.containsPoint(points);
    }

    public boolean isLocked() { return locked; }

    /**
     * stickerCenter, initialDistance and initialAngle are computed from the previous selection
     * before any hit test, because icons belong to that selection and the touch-driven scale and
     * rotate methods compare against these values. If no icon is hit, the selection is replaced by
     * the sticker under the finger, which may be null.
     */
    public boolean handleTouchDown(MotionEvent event) {
        touchMode = SLIDING;
        downX = event.getX();
        downY = event.getY();

        stickerCenter = getCurrentStickerCenter();
        initialDistance = distance(stickerCenter.x, stickerCenter.y, downX, downY);
        initialAngle = angleBetween(stickerCenter.x, stickerCenter.y, downX, downY);

        // findIconAtTouch reads the downX/downY stored just above.
        currentIcon = findIconAtTouch();
        if (currentIcon != null) {
            touchMode = ACTION_ICON;
            currentIcon.onTouchDown(this, event);
        } else {
            currentSticker = findStickerAtPoint();
        }

        if (currentSticker != null) {
            // The matrix and center snapshot are taken here. Every later move starts from them.
            initialMatrix.set(currentSticker.getMatrix());
            currentSticker.calcCenter(downCenter = new PointF(), tempPoints, touchPoint);
            // Moving the sticker to the end of the list draws it last and makes it the first hit.
            if (bringToFrontCurrentSticker) {
                stickers.remove(currentSticker);
                stickers.add(currentSticker);
            }
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerDown(currentSticker);
            }

        }

        // Neither an icon nor a sticker was hit, and currentSticker is now null, so the listener
        // learns that the selection is gone.
        if (currentIcon == null && currentSticker == null) {
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerUnselected();
            }
        }
        // Returning true makes the view receive the rest of the gesture.
        return true;
    }

    /**
     * gère le déplacement, la rotation et le redimensionnement de l'autocollant actuellement sélectionné
     *
     * @param event - touch motion event
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // si cette vue est verrouillée, ne laissez pas rejeter l'événement de toucher
        if (locked) {
            // A locked view leaves the event to FrameLayout's default handling, and no sticker is
            // changed.
            return super.onTouchEvent(event);
        }

        // getActionMasked strips the pointer index bits, so second-finger downs and ups match
        // their cases.
        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Start of the press. ACTION_MOVE subtracts this value to get pressDuration.
                downTime = Calendar.getInstance().getTimeInMillis();
                showGrid = false;
                rotationSnapped = false;
                if (!handleTouchDown(event)) {
                    return false;
                }

                return true;

            case MotionEvent.ACTION_MOVE:
                // While blocked, moves are consumed without changing anything.
                if (isInteractionBlocked()) { return true; }
                moving = true;
                showGrid = false;
                rotationSnapped = false;
                pressDuration = Calendar.getInstance().getTimeInMillis() - downTime;
                handleTouchMove(event);

                break;
            case MotionEvent.ACTION_UP:
                moving = false;
                // A blocked gesture, where the selected sticker is locked or hidden, ends by
                // clearing the selection and reporting it unselected instead of finishing the
                // drag.
                if (!isInteractionBlocked()) {

                    ///Snapping ///
                    setControlsVisible(true);
                    showGrid = false;
                    rotationSnapped = false;
                    handleTouchUp(event);
                } else {
                    clearSelection();

                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerUnselected();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!isInteractionBlocked()) {
                    // Second finger: its distance and angle to the first finger become the
                    // baselines, and their midpoint becomes the pivot. Zoom mode starts only if
                    // the second finger lands inside the selected sticker and the first touch
                    // point is not on an icon.
                    initialDistance = pointerDistance(event);
                    initialAngle = pointerAngle(event);
                    stickerCenter = midPointOfPointers(event);

                    if (currentSticker != null && isPointInSticker(currentSticker, event.getX(1), event.getY(1))
                            && findIconAtTouch() == null) {

                        touchMode = ZOOMING;
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (isInteractionBlocked()) { return true; }
                if (touchMode == ZOOMING && currentSticker != null && onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerZoomFinished(currentSticker);
                }

                // After a finger lifts, the mode is NONE, so the remaining finger no longer moves
                // the sticker until the next down.
                touchMode = NONE;
                return true;
            default:
                return true;
        }

        // Only the MOVE and UP cases reach this redraw. The other cases return early.
        invalidate(); //apply changes
        return true;
    }

    /**
     * Finishes the icon gesture, then tells a click from a drag. A click is reported as
     * onStickerClicked, and also as onStickerDoubleTapped when it follows the previous up quickly
     * enough. A drag is reported as onStickerDragFinished.
     */
    public void handleTouchUp(MotionEvent event) {
        long currentTime = SystemClock.uptimeMillis();

        if (touchMode == ACTION_ICON && currentIcon != null && currentSticker != null) {
            currentIcon.onTouchUp(this, event);
        }

        // A click is a SLIDING gesture whose up lies within touchSlop of the down on both axes.
        if (touchMode == SLIDING
                && Math.abs(event.getX() - downX) < touchSlop
                && Math.abs(event.getY() - downY) < touchSlop
                && currentSticker != null) {
            touchMode = CLICK;
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerClicked(currentSticker);
            }
            // Example: a previous up at uptime 1000 and this click at 1150 differ by 150 ms, which
            // is under 200, so a double tap is also reported.
            if (currentTime - lastClickTime < minClickDelay) {
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerDoubleTapped(currentSticker);
                }
            }
        }

        // After a click, touchMode is CLICK, so onStickerDragFinished is reported only for drags.
        if (touchMode == SLIDING && currentSticker != null) {

            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerDragFinished(currentSticker);
            }
        }

        touchMode = NONE;
        // The time is recorded on every up, not only on clicks, so any up can start the double-tap
        // window.
        lastClickTime = currentTime;
    }

    /**
     * Rotates the icon about its own center, then translates it so that center lands on (x, y). A
     * 40x40 icon placed at (100, 100) is translated by (80, 80).
     */
    public void layoutIcon(StickerIcon icon, float x, float y, float iconAngle) {
        icon.setCenterX(x);
        icon.setCenterY(y);

        icon.getMatrix().reset();
        icon.getMatrix().postRotate(iconAngle, icon.getWidth() / 2, icon.getHeight() / 2);
        icon.getMatrix().postTranslate(x - (icon.getWidth() / 2), y - (icon.getHeight() / 2));
    }

    /**
     * Relative move from the sticker's current matrix, not from the saved initialMatrix. The
     * origin is set to stickerCenter as it was last computed.
     */
    public void moveCurrentSticker(float x, float y) {
        if (!isInteractionBlocked() && currentSticker != null) {
            workMatrix.set(currentSticker.getMatrix());
            workMatrix.postTranslate(x, y);
            currentSticker.setMatrix(workMatrix);
            currentSticker.setOriginX(stickerCenter.x);
            currentSticker.setOriginY(stickerCenter.y);
            if (constrainSticker) {
                constrainToBounds(currentSticker);
            }
        }
    }

    /**
     * Takes an absolute angle: with a current rotation of 30° and angle 90°, the sticker turns by
     * 60° about its refreshed center.
     */
    public final void rotateCurrentSticker(float angle) {

        getCurrentStickerCenter();

        if (!isInteractionBlocked() && currentSticker != null) {
            workMatrix.set(currentSticker.matrix);
            workMatrix.postRotate(angle - currentSticker.getRotation(), stickerCenter.x, stickerCenter.y);
            currentSticker.setMatrix(workMatrix);
            if (constrainSticker) {
                constrainToBounds(currentSticker);
            }
            invalidate();
        }
    }

    public final void scaleCurrentSticker(boolean enlarge) {

        getCurrentStickerCenter();

        if (!isInteractionBlocked() && currentSticker != null) {
            workMatrix.set(currentSticker.matrix);
            // Each call scales by 10%. Enlarging then shrinking gives 1.1 × 0.9 = 0.99, not 1.
            float factor = (enlarge) ? 1.1f : 0.9f;
            workMatrix.postScale(factor, factor, stickerCenter.x, stickerCenter.y);
            currentSticker.setMatrix(workMatrix);
            if (constrainSticker) {
                constrainToBounds(currentSticker);
            }
            invalidate();
        }
    }

    public void rotateCurrentSticker(MotionEvent event) {
        rotateStickerByTouch(currentSticker, event);
    }

    /**
     * The rotation is the angle from stickerCenter to the finger minus initialAngle, which was
     * measured from the same center to the down point. It is applied to a copy of initialMatrix,
     * then passed through snapRotation before being stored.
     */
    public void rotateStickerByTouch(Editor theSticker, MotionEvent event) {

        if(theSticker != null) {

            float newAngle = angleBetween(stickerCenter.x, stickerCenter.y, event.getX(), event.getY());

            workMatrix.set(initialMatrix);
            workMatrix.postRotate(newAngle - initialAngle, stickerCenter.x, stickerCenter.y);

            ///snapping
            snapRotation(currentSticker.getRotationFromMatrix(workMatrix), currentSticker.getRotationFromMatrix(workMatrix));

            currentSticker.setMatrix(workMatrix);
            showGrid = false;
            invalidate();
        }

    }

    // aligne la rotation sur le multiple de 45° voisin lorsqu'elle en est à 5° ou moins
    public final void snapRotation(float angle, float movingAngle) {
        // Takes the rotation angle, with negative values mapped into 0 to 360 (−30 becomes 330).
        // When it lies within 5° of 0, 45, 90, 135 or 180, a correcting rotation about
        // stickerCenter is added to workMatrix, and rotationSnapped drives the guide lines drawn
        // by drawStickers. Example: 47° gets postRotate(−2).
        if (!snapEnabled) { rotationSnapped = false; return; }

        if (angle < 0) {
            angle = 360 - Math.abs(angle);
        }

        if (angle >= 0) {

            if (angle <= 5 && angle >= 0) {
                rotationSnapped = true;
                workMatrix.postRotate(0 - angle, stickerCenter.x, stickerCenter.y);
            } else if (((angle >= 40 && angle <=45) || (angle<=50 && angle >=45))) {
                rotationSnapped = true;
                workMatrix.postRotate(45 - angle, stickerCenter.x, stickerCenter.y);

            } else if (((angle >= 85 && angle <=90) || (angle<=95 && angle >=90))) {
                rotationSnapped = true;
                workMatrix.postRotate(90 - angle, stickerCenter.x, stickerCenter.y);

            } else if (((angle >= 130 && angle <=135) || (angle<=140 && angle >=135))) {
                rotationSnapped = true;
                workMatrix.postRotate(135 - angle, stickerCenter.x, stickerCenter.y);

            } else if (((angle >= 175 && angle <=180) || (angle<=185 && angle >=180))) {
                rotationSnapped = true;
                workMatrix.postRotate(180 - angle, stickerCenter.x, stickerCenter.y);

            } else if (((angle >= 220 && angle <=225) || (angle<=230 && angle >=225))) {
                rotationSnapped = true;
                workMatrix.postRotate(0 - (135 - Math.abs(movingAngle)), stickerCenter.x, stickerCenter.y);

            } else if (((angle >= 265 && angle <=270) || (angle<=275 && angle >=270))) {
                rotationSnapped = true;
                workMatrix.postRotate(0 - (90 - Math.abs(movingAngle)), stickerCenter.x, stickerCenter.y);

            } else if (((angle >= 310 && angle <=315) || (angle<=320 && angle >=315))) {
                rotationSnapped = true;
                workMatrix.postRotate(0 - (45 - Math.abs(movingAngle)), stickerCenter.x, stickerCenter.y);

            } else if (((angle >= 355 && angle <=360))) {
                rotationSnapped = true;
                workMatrix.postRotate(0 - (0 - Math.abs(movingAngle)), stickerCenter.x, stickerCenter.y);

            } else {
                rotationSnapped = false;
            }

        }
    }


    public void scaleStickerByTouch(Editor theSticker, MotionEvent event) {
        if(theSticker != null) {

            // The scale is the finger's distance from the center divided by the distance at the
            // down, so 100 px growing to 150 px scales by 1.5 about the center.
            float newDistance = distance(stickerCenter.x, stickerCenter.y, event.getX(), event.getY());

            workMatrix.set(initialMatrix);
            workMatrix.postScale(newDistance / initialDistance, newDistance / initialDistance, stickerCenter.x, stickerCenter.y);
            currentSticker.setMatrix(workMatrix);
            showGrid = false;

            invalidate();
        }
    }

    public void scaleCurrentStickerByTouch(MotionEvent event) {
        scaleStickerByTouch(currentSticker, event);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // viewBounds changes only when the layout changed, but the shape path and grid cell sizes
        // are rebuilt on every layout pass.
        if (changed) {
            viewBounds.left = l;
            viewBounds.top = t;
            viewBounds.right = r;
            viewBounds.bottom = b;
        }
        buildShapePath(bgShape, r-l, b-t);

        // An 800 px wide view gives 100 px cells, eight across.
        gridCellWidth = getWidth()/8;
        gridCellHeight = getHeight()/8;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // After a resize, every sticker is scaled by the width ratio, so positions and sizes
        // follow the view.
        for (int i = 0; i < stickers.size(); i++) {
            Editor sticker = stickers.get(i);
            if (sticker != null) {
                scaleStickerToSize(sticker, w, h, oldw, oldh);
            }
        }
    }

    public void scaleStickerToSize(Editor sticker, int neww, int newh, int oldw, int oldh) {
        if (sticker == null) { return; }

        // Uniform scale from the width ratio only, applied about the origin (0, 0). A view going
        // from 400 to 800 wide doubles each sticker's size and distance from the top-left.
        float masterScale = (float)neww  / oldw;
        sticker.matrix.postScale(masterScale, masterScale);

        invalidate();
    }

    /**
     * Draws every sticker in list order. The selected one then gets the snap guides, the selection
     * tint, the border and the icons, but only while the view is unlocked and the border or icons
     * are shown.
     */
    public void drawStickers(Canvas canvas) {
        for (int i = 0; i < stickers.size(); i++) {
            Editor editor = stickers.get(i);
            if (editor != null) {
                editor.draw(canvas);
            }
        }

        Editor selected = currentSticker;
        if (selected != null && !locked && (showBorder || showIcons)) {

            mapStickerCorners(selected, cornerPoints);

            float x1 = cornerPoints[0];
            float y1 = cornerPoints[1];
            float x2 = cornerPoints[2];
            float y2 = cornerPoints[3];
            float x3 = cornerPoints[4];
            float y3 = cornerPoints[5];
            float x4 = cornerPoints[6];
            float y4 = cornerPoints[7];

            /// snapping
            if(rotationSnapped){
                // The rotation is truncated to an integer and mapped into 0 to 360. Each band then
                // draws two crossing guide lines through the midpoints of opposite edges, extended
                // 30 px past them.
                int angle = (int) currentSticker.getRotation();
                if(angle < 0){angle = 360-Math.abs(angle);}
                x1 = cornerPoints[0];
                y1 = cornerPoints[1];
                x2 = cornerPoints[2];
                y2 = cornerPoints[3];
                x3 = cornerPoints[4];
                y3 = cornerPoints[5];
                x4 = cornerPoints[6];
                y4 = cornerPoints[7];
                if(angle >=0 && angle <=5) {
                    canvas.drawLine((x1+x3)/2-30, (y1+y3)/2-0, (x2+x4)/2+30, (y2+y4)/2+0, snapLinePaint);
                    canvas.drawLine((x1+x2)/2-0, (y1+y2)/2-30, (x3+x4)/2+0, (y3+y4)/2+30, snapLinePaint);
                } else if ((angle >=40 && angle <=45) || (angle<=50 && angle >=45)) {
                    canvas.drawLine((x1 + x3) / 2 - 30, (y1 + y3) / 2 - 30, (x2 + x4) / 2 + 30, (y2 + y4) / 2 + 30, snapLinePaint);
                    canvas.drawLine((x1 + x2) / 2 + 30, (y1 + y2) / 2 - 30, (x3 + x4) / 2 - 30, (y3 + y4) / 2 + 30, snapLinePaint);
                } else if ((angle >=85 && angle <=90) || (angle<=95 && angle >=90)) {
                    canvas.drawLine((x1+x3)/2-0, (y1+y3)/2-30, (x2+x4)/2+0, (y2+y4)/2+30, snapLinePaint);
                    canvas.drawLine((x1+x2)/2+30, (y1+y2)/2-0, (x3+x4)/2-30, (y3+y4)/2+0, snapLinePaint);
                } else if ((angle >=130 && angle <=135) || (angle<=140 && angle >=135)) {
                    canvas.drawLine((x1+x3)/2+30, (y1+y3)/2-30, (x2+x4)/2-30, (y2+y4)/2+30, snapLinePaint);
                    canvas.drawLine((x1+x2)/2+30, (y1+y2)/2+30, (x3+x4)/2-30, (y3+y4)/2-30, snapLinePaint);
                } else if ((angle >=175 && angle <=180) || (angle<=185 && angle >=180)) {
                    canvas.drawLine((x1+x3)/2+30, (y1+y3)/2+0, (x2+x4)/2-30, (y2+y4)/2-0, snapLinePaint);
                    canvas.drawLine((x1+x2)/2+0, (y1+y2)/2+30, (x3+x4)/2-0, (y3+y4)/2-30, snapLinePaint);
                } else if ((angle >=220 && angle <=225) || (angle<=230 && angle >=225)) {
                    canvas.drawLine((x1+x3)/2+30, (y1+y3)/2+30, (x2+x4)/2-30, (y2+y4)/2-30, snapLinePaint);
                    canvas.drawLine((x1+x2)/2-30, (y1+y2)/2+30, (x3+x4)/2+30, (y3+y4)/2-30, snapLinePaint);
                } else if ((angle >=265 && angle <=270) || (angle<=275 && angle >=270)) {
                    canvas.drawLine((x1+x3)/2+0, (y1+y3)/2+30, (x2+x4)/2-0, (y2+y4)/2-30, snapLinePaint);
                    canvas.drawLine((x1+x2)/2-30, (y1+y2)/2+0, (x3+x4)/2+30, (y3+y4)/2-0, snapLinePaint);
                } else if ((angle >=310 && angle <=315) || (angle<=320 && angle >=315)) {
                    canvas.drawLine((x1+x3)/2-30, (y1+y3)/2+30, (x2+x4)/2+30, (y2+y4)/2-30, snapLinePaint);
                    canvas.drawLine((x1+x2)/2-30, (y1+y2)/2-30, (x3+x4)/2+30, (y3+y4)/2+30, snapLinePaint);
                } else if ((angle >=355 && angle <=360)) {
                    canvas.drawLine((x1+x3)/2-30, (y1+y3)/2-0, (x2+x4)/2+30, (y2+y4)/2+0, snapLinePaint);
                    canvas.drawLine((x1+x2)/2-0, (y1+y2)/2-30, (x3+x4)/2+0, (y3+y4)/2+30, snapLinePaint);
                }

            }

           if(currentSticker != null) canvas.drawRect(currentSticker.getBounds(), selectionPaint);

            // The edges join corners 1–2, 1–3, 2–4 and 4–3, so corners 1 and 4 are diagonal from
            // each other.
            if (showBorder) {
                canvas.drawLine(x1, y1, x2, y2, borderPaint);
                canvas.drawLine(x1, y1, x3, y3, borderPaint);
                canvas.drawLine(x2, y2, x4, y4, borderPaint);
                canvas.drawLine(x4, y4, x3, y3, borderPaint);

            }

            // The angle of the edge from corner 3 to corner 4 is used to turn each icon so it
            // follows the sticker's rotation.
            float rotation = angleBetween(x4, y4, x3, y3);

            if(showIcons && !isInteractionBlocked()) {

                // Positions 0 to 3 place an icon on the corner of that number. An icon with any
                // other position keeps its last layout but is still drawn.
                for (int i = 0; i < icons.size(); i++) {
                    StickerIcon icon = icons.get(i);
                    switch (icon.getPosition()) {
                        case 0:
                            layoutIcon(icon, x1, y1, rotation);
                            break;

                        case 1:
                            layoutIcon(icon, x2, y2, rotation);
                            break;
                        case 2:
                            layoutIcon(icon, x3, y3, rotation);
                            break;

                        case 3:
                            layoutIcon(icon, x4, y4, rotation);
                            break;
                    }

                    icon.draw(canvas, iconPaint);
                }
            }
        }
    }

    public float distance(float x, float y, float x2, float y2) {
        double a= x - x2;
        double b= y - y2;
        return (float) Math.sqrt(a * a + b * b);
    }

    /**
     * Returns 0 when fewer than two fingers are down.
     */
    public float pointerDistance(MotionEvent event) {
        if (event != null && event.getPointerCount() >= 2) {
            return distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        }
        return 0f;
    }

    public float pointerAngle(MotionEvent event) {
        if (event != null && event.getPointerCount() >= 2) {
            return angleBetween(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        }
        return 0f;
    }

    /**
     * Overwrites the shared stickerCenter and returns it, so a caller that keeps the reference
     * sees later overwrites. With no selection the center is (0, 0).
     */
    public PointF getCurrentStickerCenter() {
        if( currentSticker == null) {stickerCenter.set(0, 0);} else {
            currentSticker.calcCenter(stickerCenter, tempPoints, touchPoint);
        }
        return stickerCenter;
    }

    /**
     * Also writes into stickerCenter, so it replaces the sticker center as the pivot for zooming.
     */
    public PointF midPointOfPointers(MotionEvent event) {
        if(event != null && event.getPointerCount() >=2) {
            float x = (event.getX(0) + event.getX(1))/2;
            float y = (event.getY(0) + event.getY(1))/2;
            stickerCenter.set(x, y);
        } else {
            stickerCenter.set(0, 0);
        }
        return stickerCenter;
    }


    /**
     * Angle in degrees, from −180 to 180, of the vector from (x2, y2) to (x, y). For example,
     * angleBetween(0, 0, 10, 0) gives 180.
     */
    public float angleBetween(float x, float y, float x2, float y2) {
        return (float)Math.toDegrees(Math.atan2(y - y2, x - x2));
    }

    //override en FrameLayout
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When children may get events: an unblocked gesture takes the default path. When blocked,
        // only a down is checked, and it is claimed only if it lands on an icon or a sticker,
        // otherwise the children keep it.
        if (!dispatchToChild) {
            //laissez onTouchEvent gérer
            return true;
        }
        if (!isInteractionBlocked()) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(ev);
        }

        downX = ev.getX();
        downY = ev.getY();
        // vérifie si l'utilisateur a appuyé sur un autocollant
        if(findIconAtTouch() == null && findStickerAtPoint() == null) return false;

        return true;
    }


    /**
     * Values of touchMode. CLICK exists only briefly inside handleTouchUp, which resets the mode
     * to NONE before returning.
     */
    private final static int NONE        = 0;
    private final static int SLIDING     = 1;
    private final static int ZOOMING     = 2;
    private final static int ACTION_ICON = 3;
    private final static int CLICK       = 4;

    public final int getViewCenterY() {
        return getHeight()/2;
    }

    public final int getViewCenterX() {
        return getWidth()/2;
    }

    /**
     * Blocked when the view is locked, or when the selected sticker is locked or hidden.
     */
    public final boolean isInteractionBlocked() {
        return locked || (currentSticker != null && (currentSticker.locked || !currentSticker.visible) );
    }

    public boolean removeCurrentSticker() {
        return removeSticker(currentSticker);
    }

    /**
     * The listener is told about the deletion before currentSticker is cleared, so it can still
     * compare against the selection.
     */
    public boolean removeSticker(Editor s) {
        if (stickers.contains(s)) {
            stickers.remove(s);
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerDeleted(s);
            }

            if (currentSticker == s) {
                currentSticker = null;
            }

            invalidate();

            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Empties the list without onStickerDeleted callbacks, and only the selected sticker is
     * released.
     */
    public void removeAllStickers() {
        stickers.clear();
        if (currentSticker != null) {
            currentSticker.release();
            currentSticker = null;
        }
        invalidate();
    }

    /**
     * Removes only the first sticker with the id, then returns at once, so the for-each loop never
     * continues over the changed list.
     */
    public final void removeStickerById(int id){
        if (stickers != null)
            for (Editor s:stickers)
                if (s.id == id) {
                    stickers.remove(s);
                    if (currentSticker == s) currentSticker = null;
                    invalidate();
                    return;
                }
    }

    public boolean updateSticker(Editor newSticker) {
        return replaceSticker(newSticker, true);
    }

    /**
     * keepPosition copies the old matrix and position. Otherwise the new sticker is centered and
     * scaled to half of a fit along the view's shorter side. Example: in an 800x1200 view with a
     * drawable 400 wide, 800 / 400 = 2, halved to 1. The new sticker takes the old one's list
     * index and becomes the selection.
     */
    public boolean replaceSticker(Editor newSticker, boolean keepPosition) {
        if (currentSticker != null && newSticker != null) {
            float pw = getWidth();
            float ph = getHeight();
            if(keepPosition) {
                newSticker.setMatrix(currentSticker.getMatrix());
                newSticker.setPositionX(currentSticker.getPositionX());
                newSticker.setPositionY(currentSticker.getPositionY());
            } else {
                //put center
                newSticker.getMatrix().reset();
                float x = pw / 2f - newSticker.getWidth() / 2f;
                float y = ph / 2f - newSticker.getHeight() / 2f;
                newSticker.getMatrix().postTranslate(x, y);

                //put fit inside view
                float scaleFactor;
                if (pw < ph) scaleFactor = pw / newSticker.getDrawable().getIntrinsicWidth();
                else scaleFactor = ph / newSticker.getDrawable().getIntrinsicHeight();

                newSticker.getMatrix().postScale(scaleFactor / 2f, scaleFactor / 2f, pw / 2f, ph / 2f);
            }

            int replaceIndex = stickers.indexOf(currentSticker);

            stickers.set(replaceIndex, newSticker);
            currentSticker = newSticker;

            if(onStickerOperationListener != null) {onStickerOperationListener.onStickerReplaced(currentSticker);}

            invalidate();
            return true;
        }
        else{ return false; }
    }

    /**
     * align 1 sets none of the bits alignSticker tests, so the sticker is centered.
     */
    public StickerView addSticker(final Editor editor) {

        addStickerPosted(editor, 1);

        return this;
    }

    public StickerView addStickerAt(final Editor editor, final int position) {

        addStickerWhenReady(editor, 1, position);

        return this;
    }

    public StickerView addStickerWhenReady(final Editor editor, final int align, final int position) {

        // Before the first layout, getWidth and getHeight are 0, so the add is posted to run after
        // layout.
        if (ViewHelper.isLaidOut(this)) {
            addStickerFitted(editor, align);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    addStickerFitted(editor, align);
                }
            });
        }

        return this;
    }

    public StickerView addStickerPosted(final Editor editor, final int align) {

        if (ViewHelper.isLaidOut(this)) {
            addStickerNow(editor, align);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    addStickerNow(editor, align);
                }
            });
        }

        return this;
    }

    /**
     * Aligns the sticker, selects it, applies its visibility, and adds it on top of the stack.
     */
    public void addStickerNow(Editor editor, int align) {

        alignSticker(editor, align);
        currentSticker = editor;
        setStickerVisibility(editor);
        stickers.add(editor);

        if(onStickerOperationListener != null){
            onStickerOperationListener.onStickerAdded(editor);
        }
        invalidate();
    }

    /**
     * Aligns the sticker, then scales it about the view center to half of the uniform factor that
     * fits it inside the view. Example: an 800x600 view and a 400x400 drawable give factors 2 and
     * 1.5, so the smaller, 1.5, is halved to 0.75.
     */
    public void addStickerFitted(Editor editor, int align) {

        alignSticker(editor, align);

        ////////////
        float scaleFactor, widthScaleFactor, heightScaleFactor;

        widthScaleFactor = (float) getWidth() / editor.getDrawable().getIntrinsicWidth();
        heightScaleFactor = (float) getHeight() / editor.getDrawable().getIntrinsicHeight();
        scaleFactor = widthScaleFactor > heightScaleFactor ? heightScaleFactor : widthScaleFactor;

        editor.getMatrix().postScale(scaleFactor / 2, scaleFactor / 2, getWidth() / 2 , getHeight() / 2);
        ///////////

        currentSticker = editor;
        setStickerVisibility(editor);
        stickers.add(editor);
        if(onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(editor);
        }
        invalidate();
    }

    /**
     * Bits of align: 2 places the sticker at a quarter of the free height, 16 at three quarters, 4
     * at a quarter of the free width, 8 at three quarters, and otherwise it is centered. Example:
     * view 800, sticker 200, free width 600, so left gives 150, right 450 and centered 300.
     */
    public void alignSticker(Editor editor, int align) {
        //toutes les dimensions doivent être réelles. au moment du réglage
        final float viewWidth    = getWidth();
        final float viewHeight   = getHeight();
        final float drawingWidth = viewWidth  - editor.getWidth();
        final float drawingHeight= viewHeight - editor.getHeight();

        float offsetY;
        if ((align & 2) > 0) offsetY = drawingHeight / 4; // haut
        else if ((align & 0x10) > 0) offsetY = drawingHeight * .75f; // bas
        else offsetY = drawingHeight/2f;

        float offsetX;
        if ((align & 4) > 0) offsetX = drawingWidth / 4; // gauche
        else if ((align & 8) > 0) offsetX = drawingWidth * .75f; // droite
        else offsetX = drawingWidth/2f;

        editor.getMatrix().postTranslate(offsetX, offsetY);
    }

    public void setStickerVisibility(Editor sticker ) {
        if(sticker != null) {
            // A hidden sticker is kept in the list but drawn with alpha 0.
            sticker.setAlpha(sticker.visible ? 255 : 0);
            invalidate();
        }
    }

    public Editor getCurrentSticker() {
        return currentSticker;
    }

    public void setCurrentSticker(Editor sticker) {
        this.currentSticker = sticker;
    }

    /**
     * Redraws so the selection overlay appears or disappears.
     */
    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public StickerView setConstrained(boolean constrainSticker) {
        this.constrainSticker = constrainSticker;
        postInvalidate();
        return this;
    }

    public List<Editor> getStickers() {
        return stickers;
    }

    public void updateSnapState() {

        if(currentSticker != null) {
            float px = getCurrentStickerCenter().x;
            float py = getCurrentStickerCenter().y;
            int columnHit = Math.round((px - (getWidth() / 2)) / gridCellWidth);
            int columnLine = (columnHit) * gridCellWidth + (getWidth() / 2);
            if ((int) px == columnLine) {
                snapColumn = columnHit;
                if (snapColumn == 0) snapCenterX = true;else snapCenterX = false;
            } else {
                snapColumn = Integer.MAX_VALUE;
                snapCenterX = false;
            }

            int rowHit = Math.round((py - (getHeight() / 2)) / gridCellHeight);
            int rowLine = (rowHit) * gridCellHeight + (getHeight() / 2);
            if ((int) py == rowLine) {
                snapRow = rowHit;
                if (snapRow == 0) snapCenterY = true;else snapCenterY = false;
            } else {
                snapCenterY = false;
                snapRow = Integer.MAX_VALUE;
            }

        }
    }

    public void clearSelection() {
        currentSticker = null;
    }

    /**
     * Only the center is clamped into the view, so up to half the sticker can still hang past an
     * edge. Example: a center at y = −30 is moved down by 30.
     */
    public void constrainToBounds(Editor editor) {
        final float pWidth = getWidth();
        final float pHeight = getHeight();

        // ramène le centre de l'autocollant dans les limites de la vue
        editor.calcCenter(tempCenter, tempPoints, touchPoint);
        float moveY = 0f;
        float moveX = 0f;

        // verticale
        float stickerY = tempCenter.y;
        if (stickerY > pHeight) { moveY = pHeight - stickerY; }
        else if (stickerY < 0f) { moveY = -stickerY; }

        // horizontal
        float stickerX = tempCenter.x;
        if (stickerX > pWidth) { moveX = pWidth - stickerX; }
        else if (stickerX < 0f) { moveX = -stickerX; }

        editor.getMatrix().postTranslate(moveX, moveY);
    }

    public List<StickerIcon> getIcons() {
        return icons;
    }

    public void setIcons(List<StickerIcon> icons) {
        // The given list is copied into the final icons list, so later changes to the caller's
        // list do not affect it.
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    /**
     * Delete goes on corner 0, scale on corner 3 and rotate on corner 2. The list order (scale,
     * rotate, delete) is also the hit-test order when icons overlap.
     */
    public void initDefaultIcons() {
        StickerIcon deleteIcon = new StickerIcon(
                ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_remove_pm), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        StickerIcon scaleIcon = new StickerIcon(
                ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_scale_pm), 3);
        scaleIcon.setIconEvent(new ScaleIconEvent());

        StickerIcon rotateIcon = new StickerIcon(
                ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_rotate_pm), 2);
        rotateIcon.setIconEvent(new RotateIconEvent());

        icons.clear();
        icons.add(scaleIcon);
        icons.add(rotateIcon);
        icons.add(deleteIcon);
    }

    public StickerIcon findIconAtTouch() {
        // Icons are drawn only around the selected sticker, so with none selected no icon is hit.
        if (currentSticker == null) return null;
        for (StickerIcon icon : icons) {
            float x = icon.getCenterX() - this.downX;
            float y = icon.getCenterY() - this.downY;
            float distanceSquared = x * x + y * y;
            // The hit radius is twice the icon radius: with a radius of 20, any down within 40 px
            // of the icon center counts.
            boolean canTouchTargetIcon = distanceSquared <= Math.pow(icon.getRadius() + icon.getRadius(), 2);
            if (canTouchTargetIcon) {
                return icon;
            }
        }


        return null;
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener onStickerOperationListener) {
        this.onStickerOperationListener = onStickerOperationListener;
        return this;
    }

    /**
     * Positions are counted from the top of the stack, the end of the list. Example: with 5
     * stickers, old 0 removes index 4, and new 2 inserts at 4 − 2 = 2 in the shortened list.
     */
    public void reorderSticker(int oldPosFromTop, int newPosFromTop){
        if (this.stickers.size() < oldPosFromTop || this.stickers.size() < newPosFromTop)
            return;
        Editor editor = stickers.get(this.stickers.size() - oldPosFromTop - 1);

        stickers.remove(this.stickers.size() - oldPosFromTop - 1);
        stickers.add(this.stickers.size() - newPosFromTop, editor);
        invalidate();
    }

    public void setBackgroundStyle(ShapeIcons.FillType backgroundStyle){
        this.backgroundStyle = backgroundStyle;
    }

    /**
     * Also pushes the color into bgPaint, keeping the current opacity as its alpha.
     */
    public void setBgColor(int color){
        this.bgColor = color;
        bgPaint.setColor(bgColor);
        bgPaint.setAlpha(bgOpacity);
    }

    public int getBgColor(){
        return bgColor;
    }

    public void setBgOpacity(int opacity){
        this.bgOpacity = opacity;
        bgPaint.setAlpha(bgOpacity);
    }

    public void setStartColor(int color){
        this.startColor = color;
    }

    public int getStartColor(){
        return startColor;
    }

    public void setEndColor(int color){
        this.endColor = color;
    }

    public int getEndColor(){
        return endColor;
    }

    public void setDirection(ShapeIcons.GradientDirection direction){
        gradientDirection = direction;
    }

    public ShapeIcons.GradientDirection getBgGradientDirection(){
        return gradientDirection;
    }

    public void setGradientRadiusPercent(float percent){
        this.gradientRadiusPercent = percent;
    }

    public float getGradientRadiusPercent(){
        return gradientRadiusPercent;
    }

    public void setBg(Bitmap bitmap){
        // The previous bitmap is recycled, so callers must not draw it again after replacing it.
        if(backgroundBitmap != null)backgroundBitmap.recycle();
        this.backgroundBitmap = bitmap;
    }

    public boolean getEffect()
    {
        return effectEnabled;
    }

    public void setEffect(boolean enabled)
    {
        effectEnabled = enabled;
    }

    public void setBackgroundEffectAlpha(int alpha)
    {
        backgroundEffectAlpha = alpha;
    }

    public void setGradientStyle(int gradientStyle)
    {
        this.gradientStyle = gradientStyle;
    }

    public int getBgGradientStyle(){
        return gradientStyle;
    }

    public void setTextureScale(double scale){
        this.textureScale = scale;
    }

    public double getTextureScale(){
        return this.textureScale;
    }

    public void setBgShape(ShapeIcons.ShapeType shape){
        this.bgShape = shape;
        // Uses viewBounds, so before the first layout the size is 0x0. drawBackground rescales the
        // path to the view anyway.
        buildShapePath(bgShape,(int)(viewBounds.right-viewBounds.left),(int)(viewBounds.bottom-viewBounds.top));
    }

    public String getBgShape(){
        return bgShape.getLabel();
    }

    /**
     * Clears the selection so no border, tint or icons are drawn, renders the whole view at the
     * given background opacity into a new ARGB bitmap, then restores the opacity. The selection is
     * not restored.
     */
    public Bitmap exportBitmap(int bgOpacity){
        currentSticker = null;
        int previousOpacity = this.bgOpacity;
        setBgOpacity(bgOpacity);
        int width = getWidth();
        int height = getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        this.draw(c);
        setBgOpacity(previousOpacity);
        return bitmap;
    }

    public Bitmap getBackgroundEffect()
    {
        return backgroundEffect;
    }

    public void setBackgroundEffect(Bitmap bmp)
    {
        if (backgroundEffect != null) backgroundEffect.recycle();
        backgroundEffect = bmp;
    }

    public int getBackgroundEffectAlpha()
    {
        return backgroundEffectAlpha;
    }

    public boolean isGridShown() {
        return showGrid;
    }

    /** Width over the base width placeSticker was given (View's own getScaleX is left to the framework). */
    public float getCanvasScaleX() {
        // Example: base width 400 on an 800 px wide view gives 2.
        return getWidth()/baseWidth;
    }

    public float getCanvasScaleY() {
        return getHeight()/baseHeight;
    }

    public int getMinClickDelayTime() {
        return this.minClickDelay;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    /**
     * Stores the reference size, then adds the sticker now if the view is laid out, or posts the
     * add until after layout so the view size is real.
     */
    public final StickerView placeSticker(final Editor editor, final int id, float baseWidth, float baseHeight, float left, float top, float drawableScale, double angle, boolean isExported) {

        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        if (ViewHelper.isLaidOut(this)) {
            addStickerWithTransform(editor, id, left, top, baseWidth, baseHeight, drawableScale, angle, isExported);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    addStickerWithTransform(editor, id, left, top, baseWidth, baseHeight, drawableScale, angle, isExported);
                }
            });
        }

        return this;
    }

    public void setDispatchToChild(boolean dispatchToChild) {
        this.dispatchToChild = dispatchToChild;
    }

    /**
     * Rotates about the origin, scales each axis by view size over base size, then moves to the
     * scaled left/top. Example: base 400x600 on an 800x1200 view gives factors 2 and 2, so left 50
     * becomes 100. The listener hears of the add only when isExported is true.
     */
    public final void addStickerWithTransform(Editor s, int id, float left, float top, float baseWidth, float baseHeight, float drawableScale, double angle, boolean isExported){

        float pWidth = getWidth();
        float pHeight = getHeight();
        float exportScaleFactorWidth = pWidth / baseWidth;
        float exportScaleFactorHeight = pHeight / baseHeight;

        s.id = id;
        s.getMatrix().postRotate((float) angle);
        s.getMatrix().postScale(exportScaleFactorWidth, exportScaleFactorHeight);
        s.getMatrix().postTranslate(left * exportScaleFactorWidth, top * exportScaleFactorHeight);
        currentSticker = s;
        stickers.add(s);
        if (isExported) {
            if(onStickerOperationListener != null) {
                onStickerOperationListener.onStickerAdded(s);
            }
        }
        invalidate();
    }
}
