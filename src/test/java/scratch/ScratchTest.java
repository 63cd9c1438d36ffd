package scratch;

import android.app.Application;
import androidx.appcompat.app.AppCompatActivity;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.print.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScratchTest {
    public static class A extends AppCompatActivity {
        @Override protected void onCreate(android.os.Bundle b) { setTheme(free.flyermaker.postermaker.withnameandimage.R.style.AppTheme); super.onCreate(b); }
    }
    @Test
    public void print() throws Exception {
        A a = Robolectric.buildActivity(A.class).setup().get();
        Bitmap bmp = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        PrintManager pm = (PrintManager) a.getSystemService("print");
        System.out.println("PM " + pm);
        unnamed.BitmapPrintAdapter ad = new unnamed.BitmapPrintAdapter(a, "Print Document", 1, bmp);
        try { System.out.println("JOB " + pm.print("Print Document", ad, new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.UNKNOWN_PORTRAIT).setColorMode(1).build())); } catch (Throwable t) { t.printStackTrace(System.out); }
        PrintAttributes attrs = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).setResolution(new PrintAttributes.Resolution("r","r",300,300)).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        ad.onLayout(null, attrs, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override public void onLayoutFinished(PrintDocumentInfo info, boolean changed) { System.out.println("PAGES " + info.getPageCount()); }
        }, null);
        java.io.File f = java.io.File.createTempFile("ppp", ".pdf");
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_WRITE);
        try { ad.onWrite(new PageRange[]{PageRange.ALL_PAGES}, pfd, null, new PrintDocumentAdapter.WriteResultCallback() {
            @Override public void onWriteFinished(PageRange[] p) { System.out.println("WRITTEN " + f.length()); }
            @Override public void onWriteFailed(CharSequence e) { System.out.println("FAILED " + e); }
        }); } catch (Throwable t) { t.printStackTrace(System.out); }
        byte[] head = new byte[5]; new java.io.FileInputStream(f).read(head); System.out.println("HEAD " + new String(head));
    }
}
