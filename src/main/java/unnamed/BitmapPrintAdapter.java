/*
 * Renders one bitmap into a one-page PDF for the Android print framework. onLayout records the
 * attributes the framework chose and reports a single photo page. onWrite comes after layout and
 * builds the PDF from those saved attributes, so it depends on that order. pageMatrix scales the
 * bitmap and centres it inside the page's content rectangle.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prints one bitmap as a one-page document. The bitmap is centred inside the printable area of
 * the page; fitMode 1 fits the whole bitmap on the page, 2 fills the page and crops the overflow.
 */
public class BitmapPrintAdapter extends PrintDocumentAdapter {
    public static final int SCALE_MODE_FIT = 1;
    public static final int SCALE_MODE_FILL = 2;

    private final Context context;
    private final String jobName;
    private final int fitMode;
    private final Bitmap bitmap;
    private PrintAttributes attributes;

    public BitmapPrintAdapter(Context context, String jobName, int fitMode, Bitmap bitmap) {
        this.context = context;
        this.jobName = jobName;
        this.fitMode = fitMode;
        this.bitmap = bitmap;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle extras) {
        // Saved before the cancel check, so onWrite works from the most recently requested
        // attributes.
        attributes = newAttributes;
        if (cancellationSignal != null && cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(jobName)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO)
                .setPageCount(1)
                .build();
        // The layout is reported as changed only when the attributes differ from the previous
        // pass, so the framework can skip a rewrite when they match.
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        PrintedPdfDocument pdf = new PrintedPdfDocument(context, attributes);
        try {
            PdfDocument.Page page = pdf.startPage(0);
            RectF content = new RectF(page.getInfo().getContentRect());
            Canvas canvas = page.getCanvas();
            // Clipping to the content rectangle keeps the overflow that fill mode crops from
            // spilling into the margins.
            canvas.clipRect(content);
            canvas.drawBitmap(bitmap, pageMatrix(bitmap.getWidth(), bitmap.getHeight(), content), null);
            pdf.finishPage(page);
            // Cancellation is checked after the page is drawn but before anything is written to
            // the destination.
            if (cancellationSignal != null && cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
                return;
            }
            try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                pdf.writeTo(out);
            }
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            callback.onWriteFailed(e.getMessage());
        } finally {
            // Runs on success, cancel and IOException alike, so the document is closed on every
            // path.
            pdf.close();
        }
    }

    /** Scales the bitmap to the content rectangle (fit or fill) and centres it there. */
    private Matrix pageMatrix(int width, int height, RectF content) {
        float scaleX = content.width() / width;
        float scaleY = content.height() / height;
        // Fill takes the larger ratio and fit the smaller; any other fitMode value fits. Example:
        // a 1000x500 bitmap in a 500x700 content rectangle gives scaleX 0.5 and scaleY 1.4. Fit
        // then uses 0.5 (500x250), and fill uses 1.4 (1400x700).
        float scale = fitMode == SCALE_MODE_FILL ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Centres the scaled bitmap. For the fit case above, top is content.top + (700-250)/2 =
        // content.top + 225. For fill, left is content.left + (500-1400)/2 = content.left - 450,
        // and the clip crops that overflow.
        matrix.postTranslate(content.left + (content.width() - width * scale) / 2f,
                content.top + (content.height() - height * scale) / 2f);
        return matrix;
    }
}
