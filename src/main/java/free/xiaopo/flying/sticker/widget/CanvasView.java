/*
 * A ConstraintLayout that inflates a poster layout and keeps its StickerView at the aspect ratio
 * of a PosterRatio, above a transparent layout with a checkerboard background. The ratio comes
 * from the dimensionRatio XML attribute or from setPosterRatio, and it is reapplied to the layout
 * constraints whenever invalidate or a size change calls renderPoster. After the first global
 * layout, the transparent layout gets a checkerboard sized to its measured bounds, and its width
 * and height are recorded.
 */
package free.xiaopo.flying.sticker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import free.flyermaker.postermaker.withnameandimage.R;

import free.xiaopo.flying.sticker.StickerView;

import unnamed.PosterRatio;

@SuppressWarnings({"deprecation", "FieldCanBeLocal", "unused"})
public class CanvasView extends ConstraintLayout {

	// Sticker Layout
	public StickerView stickerView;

	// Poster Ratio
	public PosterRatio posterRatio;

	// Transparent Layout
	public LinearLayout transparentLayout;

	// Transparent layout width
	public int viewWidth;

	// Transparent layout height
	public int viewHeight;

	// Poster background block
	public Bitmap backgroundBitmap;

	// Layout constraints applied to the root view
	public ConstraintSet constraintSet;

	// Root View
	public ConstraintLayout rootView;

	// Poster Drawable
	public BitmapDrawable backgroundDrawable;

	// OnSnapListener
	public OnSnapListener snapListener;


	// Constructor
	public CanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}


	// Init View
	public final void initView(Context context, AttributeSet attrs) {

		View initialView = ViewGroup.inflate(context, R.layout.layout_poster_view, this);

		stickerView = initialView.findViewById(R.id.stickerView);
		rootView = initialView.findViewById(R.id.rootView_id);
		transparentLayout = initialView.findViewById(R.id.layout_transparent);

		constraintSet = new ConstraintSet();

		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CanvasView);
		if (styledAttributes.hasValue(R.styleable.CanvasView_dimensionRatio)) {

			String aspectRatio = styledAttributes.getString(R.styleable.CanvasView_dimensionRatio);
			// The attribute is parsed as integer "W:H", so "16:9" gives PosterRatio(16, 9); an
			// empty value falls back to 1:1.
			if (!aspectRatio.isEmpty()) {

				String[] split = aspectRatio.split(":");
				posterRatio = new PosterRatio(Integer.valueOf(split[0]), Integer.valueOf(split[1]));
			} else {

				String[] split = "1:1".split(":");
				posterRatio = new PosterRatio(Integer.valueOf(split[0]), Integer.valueOf(split[1]));
			}
			// Applies the parsed ratio right away through the overridden invalidate.
			invalidate();
		}
		styledAttributes.recycle();

		// The listener removes itself after its first call, so the background and the recorded
		// size come from the first measured layout only.
		transparentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				setupBackground();
				viewWidth = transparentLayout.getWidth();
				viewHeight = transparentLayout.getHeight();
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					transparentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					transparentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});
	}

	// Setup Background
	public final void setupBackground() {
		// Builds the background only once; while the drawable exists, later calls do nothing.
		if (backgroundDrawable == null) {
			if (backgroundBitmap != null) {
				backgroundBitmap.recycle();
			}
			// Tiles are 10dp, so on a density-2 screen each square is 20 px.
			final float tileSize = 10f * getResources().getDisplayMetrics().density;
			backgroundBitmap = createCheckerBitmap(transparentLayout.getWidth(), transparentLayout.getHeight(), (int) tileSize);
			backgroundDrawable = new BitmapDrawable(getResources(), backgroundBitmap);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				transparentLayout.setBackground(backgroundDrawable);
			} else {
				transparentLayout.setBackgroundDrawable(backgroundDrawable);
			}
		}
	}

	// Create a checkerboard bitmap (256 px for a zero dimension)
	public static Bitmap createCheckerBitmap(int w0, int h0, int tileSize) {

		// Before layout the width or height can be 0, so a 256 px side is used instead.
		int w = w0 == 0 ? 256 : w0;
		int h = h0 == 0 ? 256 : h0;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.DITHER_FLAG);
		canvas.drawColor(Color.argb(0xff, 0xf8, 0xf8, 0xf8));
		paint.setColor(Color.argb(0xff, 0xd8, 0xd8, 0xd8));
		// Each step covers a 2x2 block of tiles and paints its top-left and bottom-right squares
		// darker, leaving the other two in the light base color. With 20 px tiles, the first block
		// fills (0,0)-(20,20) and (20,20)-(40,40).
		for (int x = 0; x < bitmap.getWidth(); x += tileSize * 2) {
			for (int y = 0; y < bitmap.getHeight(); y += tileSize * 2) {
				float x1 = x + tileSize;
				float y1 = y + tileSize;
				canvas.drawRect(x, y, x1, y1, paint);
				canvas.drawRect(x1, y1, x1 + tileSize, y1 + tileSize, paint);
			}
		}
		return bitmap;
	}

	// Redraw
	@Override
	public void invalidate() {

		super.invalidate();
		// Any redraw request reapplies the poster ratio and notifies the snap listener.
		renderPoster();
	}

	// Redraw
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);
		// A new size goes through invalidate so the ratio is reapplied to the new bounds.
		invalidate();
	}

	// Layout Render Method
	public final void renderPoster() {
		if (posterRatio == null)
			return;

		String aspectRatio = posterRatio.toRatioString();
		// Copies the current constraints of the root view, so only the StickerView's dimension
		// ratio changes when they are applied back.
		constraintSet.clone(rootView);
		constraintSet.setDimensionRatio(R.id.stickerView, aspectRatio);
		constraintSet.applyTo(rootView);
		// Runs after every successful apply, so listeners can react to the new poster bounds.
		if (snapListener != null) snapListener.onSnap();
	}

	// Set Snap Poster Listener
	public void setOnSnapListener(OnSnapListener snapListener) {

		this.snapListener = snapListener;
	}

	// Display Poster As Ratio
	public CanvasView setPosterRatio(PosterRatio ratio) {

		// Does not redraw; the new ratio takes effect on the next invalidate or size change.
		this.posterRatio = ratio;
		return this;
	}

	// Snap Return Listener
	public interface OnSnapListener {

		void onSnap();
	}

	public PosterRatio getPosterRatio() {

		return posterRatio;
	}

	public LinearLayout getLinearLayout() {

		return transparentLayout;
	}

	public StickerView getStickerView() {

		return stickerView;
	}

}
