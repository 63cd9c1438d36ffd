/*
 * Shows the erase layout and, on creation, draws a bundled image onto a new Canvas, then passes
 * that canvas, an anti-aliased stroke paint, a fresh MaskRenderer and a rectangle of width by
 * height to MaskEditorView.drawMask.
 */
package free.flyermaker.postermaker.withnameandimage.Activity_FPM.Editing_Activity_FPM;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;

import free.flyermaker.postermaker.withnameandimage.R;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.MaskEditorView;
import unnamed.MaskRenderer;

public class EraseActivity_fpm extends AppCompatActivity {

    /**
     * Size of the rectangle handed to drawMask; with both at 200 it spans from (0,0) to (200,200).
     */
    public int width = 200;
    public int height = 200;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_erase_bmp);

        Canvas canvas = new Canvas();
        canvas.drawBitmap(
                BitmapFactory.decodeResource(this.getResources(), R.drawable.btxt12_pm),
                new Matrix(),
                new Paint()
        );

        RectF rectF = new RectF(0, 0, width, height);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // STROKE style means this paint outlines shapes rather than filling them.
        mPaint.setStyle(Paint.Style.STROKE);

        MaskEditorView.drawMask(canvas, mPaint, new MaskRenderer(),rectF, null);
    }


}
