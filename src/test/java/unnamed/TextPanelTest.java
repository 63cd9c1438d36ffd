/*
 * Tests the text tool panel inside a small host activity that holds a 400 by 400 StickerView with
 * one black "Hello" text sticker, plus the panel below it. The host implements the panel's
 * listener interfaces. For font, colour, opacity and alignment it updates both the sticker and its
 * TextData and then redraws the canvas; the remaining callbacks do nothing. Each test taps panel
 * controls, idles the main looper, and checks the TextData, the sticker's fields or pixels in the
 * exported canvas. Other tests cover restoring saved panel state, drawing a text with no layout,
 * the outline's size and importing a font.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import free.flyermaker.postermaker.withnameandimage.R;
import free.xiaopo.flying.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The text tool panel on a selected text: its pages change the text, its TextData and the canvas. */
@RunWith(RobolectricTestRunner.class)
public class TextPanelTest {

    /** Hosts the canvas and the panel; applies the panel's calls to the selected text as the editor does. */
    public static class Host extends AppCompatActivity implements FontSelectionListener,
            EditFragment.EditFragmentListener, OpacityFragment.OpacityListener, AlignmentFragment.AlignmentListener {
        /**
         * Set in onCreate; the tests read them directly.
         */
        StickerView stickerView;
        TextSticker text;
        EditToolsFragment panel;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme must be set before super.onCreate so the AppCompat views inflate with it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            stickerView = new StickerView(this, null);
            stickerView.setId(R.id.stickerView);
            // A fixed 400 by 400 canvas keeps the pixel counts comparable.
            root.addView(stickerView, new LinearLayout.LayoutParams(400, 400));
            FrameLayout tools = new FrameLayout(this);
            // The fragment transaction needs the container to have an id.
            tools.setId(View.generateViewId());
            root.addView(tools);
            setContentView(root);
            TextData data = new TextData();
            data.setText("Hello");
            data.setFontName("Poppins-Regular.ttf");
            text = new TextSticker(this);
            text.setText("Hello");
            text.setTextColor(Color.BLACK);
            text.setTextSize(40);
            text.fitGradientText();
            // The host updates this TextData alongside the sticker, so tests can check both of
            // them.
            text.setTextData(data);
            stickerView.addSticker(text);
            panel = EditToolsFragment.newInstance(2);
            panel.setSticker(text);
            // commitNow attaches the panel synchronously, so its views exist once onCreate
            // returns.
            getSupportFragmentManager().beginTransaction().replace(tools.getId(), panel).commitNow();
        }

        @Override
        public void onFontSelected(String font, Typeface typeface) {
            text.getTextData().setFontName(font);
            text.setTypeface(typeface);
            text.fitGradientText();
            stickerView.invalidate();
        }

        @Override
        public void onTextColorChanged(int color) {
            text.getTextData().setTextColor(color);
            text.setTextColor(color);
            stickerView.invalidate();
        }

        @Override
        public void onOpacityChanged(int opacity) {
            text.getTextData().setOpacity(opacity);
            text.setOpacity(opacity);
            stickerView.invalidate();
        }

        @Override
        public void onAlignmentChanged(int alignment) {
            text.getTextData().setAlignment(alignment);
            // Alignment 3 maps to ALIGN_OPPOSITE, and any other value falls back to ALIGN_CENTER.
            text.setAlignment(alignment == 3 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER);
            stickerView.invalidate();
        }

        /**
         * The tests check none of these callbacks, so they are left empty.
         */
        public void onTextCaseChanged(int c) { }
        public void onTextStyleChanged(int s) { }
        public void onUnderlineChanged(int u) { }
        public void onCurveChanged(float c) { }
        public void onSkewChanged(float s) { }
        public void onScaleXChanged(float s) { }
        public void onStrokeWidthChanged(int w) { }
    }

    private Host host;

    @Before
    public void setUp() {
        // The idle flushes work posted during setup before any test taps.
        host = Robolectric.buildActivity(Host.class).setup().get();
        idle();
    }

    /**
     * Runs the main-looper tasks that are due, such as those that clicks post.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View tap(int id) {
        View v = host.findViewById(id);
        v.performClick();
        idle();
        return v;
    }

    /**
     * RecyclerView creates view holders only after a measure and a layout; forcing an exact 2000
     * by 200 size makes the font items exist so they can be tapped by position.
     */
    private RecyclerView fontList() {
        RecyclerView list = host.findViewById(R.id.font_recycler_id);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        return list;
    }

    /**
     * Counts exact ARGB matches in the exported canvas; a count above 50 is taken as proof that
     * the text drew in that colour.
     */
    private int countPixels(int color) {
        Bitmap shot = host.stickerView.exportBitmap(255);
        int n = 0;
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                if (shot.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    @Test
    public void pagesChangeTheTextItsDataAndTheSnapshot() {
        assertTrue("added text shows", countPixels(Color.BLACK) > 50);

        tap(R.id.lay_fonts_control_id);
        // Position 1 of the font list is expected to be DejaVuSerif.ttf, and the typeface must
        // change from the default.
        fontList().findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("DejaVuSerif.ttf", host.text.getTextData().getFontName());
        assertTrue(host.text.getTypeface() != null && host.text.getTypeface() != Typeface.DEFAULT);

        tap(R.id.lay_colors_control_id);
        LinearLayout swatches = host.findViewById(R.id.color_list_id);
        // The fourth swatch is expected to be red.
        swatches.getChildAt(3).performClick();
        assertEquals(Color.RED, host.text.getTextData().getTextColor());
        assertTrue("red text in the snapshot", countPixels(Color.RED) > 50);

        tap(R.id.lay_fonts_opacity_id);
        SeekBar opacity = host.findViewById(R.id.seek_value_id);
        // The bar covers 0 to 255, and a progress of 100 must reach both the TextData and the
        // sticker unchanged.
        assertEquals(255, opacity.getMax());
        // The listener is called directly, with fromUser set to true, in place of a simulated
        // drag.
        shadowOf(opacity).getOnSeekBarChangeListener().onProgressChanged(opacity, 100, true);
        assertEquals(100, host.text.getTextData().getOpacity());
        assertEquals(100, host.text.getOpacity());

        // The alignment buttons are reached through the Curve tab.
        tap(R.id.lay_fonts_Curve_id);
        tap(R.id.btn_align_right_id);
        assertEquals(3, host.text.getTextData().getAlignment());
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, host.text.alignment);

        tap(R.id.btn_close_id);
        assertTrue(host.panel.isHidden());
    }

    @Test
    public void recreatedPanelShowsAndHighlightsTheSavedTab() {
        // With the stroke tab selected before saving, the recreated panel must restore page 4 and
        // show its textColo label in the accent colour.
        tap(R.id.lay_colors_stroke_control_id);
        EditToolsFragment again = EditToolsFragment.newInstance(2);
        // State saved from the live panel goes to a fresh instance before it is attached, as when
        // the system recreates a fragment.
        again.setInitialSavedState(host.getSupportFragmentManager().saveFragmentInstanceState(host.panel));
        again.setSticker(host.text);
        host.getSupportFragmentManager().beginTransaction()
                .replace(((View) host.panel.getView().getParent()).getId(), again).commitNow();
        idle();
        assertEquals(4, again.viewPager.getCurrentItem());
        assertEquals(host.getResources().getColor(R.color.colorAccent), again.textColo.getCurrentTextColor());
    }

    @Test
    public void textWithoutALayoutLeavesTheCanvasAsItWas() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        new TextSticker(host).draw(canvas);
        // A new Canvas has a save count of 1; still being 1 after draw shows the sticker left the
        // canvas state as it was.
        assertEquals(1, canvas.getSaveCount());
    }

    @Test
    public void outlineIsLaidOutAtTheNewTextSize() {
        // After the size and the stroke change, updateLayout must rebuild both layouts so that
        // their heights match.
        host.text.setTextSize(60);
        host.text.setStrokeWidth(3);
        host.text.updateLayout();
        assertEquals(host.text.layout.getHeight(), host.text.outlineLayout.getHeight());
    }

    @Test
    public void importedFontAppearsInThePicker() throws Exception {
        tap(R.id.lay_fonts_control_id);
        int before = fontList().getAdapter().getItemCount();
        // Opens the file chooser; the test answers it with a temp copy of the bundled font.
        tap(R.id.lv_id);
        Intent chooser = shadowOf(host).getNextStartedActivity();
        File picked = File.createTempFile("Picked", ".ttf");
        Files.copy(Paths.get("src/main/assets/font/DejaVuSerif.ttf"), picked.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Delivers RESULT_OK and a file URI to the chooser intent.
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        // The import must copy the file into the font folder under its own name and add exactly
        // one entry to the list.
        assertTrue(new File(FontDirectory.getFontDir(host), picked.getName()).isFile());
        assertEquals(before + 1, fontList().getAdapter().getItemCount());
    }
}
