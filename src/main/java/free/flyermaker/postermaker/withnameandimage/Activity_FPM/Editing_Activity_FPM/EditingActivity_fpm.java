/*
 * Runs the poster editing screen: it loads a design into a sticker canvas, lets the user add and
 * change text and image layers and the background, keeps undo and redo snapshots, and exports the
 * result to the gallery and to a local template database. Loading starts in onCreate through
 * loadIntentData, which picks one of three paths from the intent extras: a category id, a user
 * frame flag, or a saved template position. Each path sets the poster ratio, fetches a background
 * bitmap through Glide, and ends in LoadDesignTask or InitBackgroundTask, which place the layers
 * and push the first undo snapshot. Most editing callbacks change sStickerView's current sticker
 * and also write the value into its TextData, so later snapshots and saves see the change. Saving
 * runs through a format dialog, an export on a worker thread, and the progress dialog's dismiss
 * listener, which writes the template rows and then shows an interstitial or the share screen.
 */
package free.flyermaker.postermaker.withnameandimage.Activity_FPM.Editing_Activity_FPM;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Background_Activity_FPM.BGImageActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.BaseActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Share_Activity_FPM.ShareImageActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Sticker_Activity_FPM.StickerImageActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.LogoCo_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.StickerData_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.Sticker_info_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.Text_info_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.UndoBackground_fpm;
import free.flyermaker.postermaker.withnameandimage.R;
import free.flyermaker.postermaker.withnameandimage.View_FPM.BottomToolView_fpm;
import free.flyermaker.postermaker.withnameandimage.View_FPM.FitEditText_fpm;
import free.xiaopo.flying.sticker.StickerView;
import free.xiaopo.flying.sticker.widget.CanvasView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.bumptech.glide.request.target.Target;
import unnamed.EditToolsFragment;
import unnamed.NetworkUtils;
import unnamed.ImageEditFragment;
import unnamed.FontDirectory;
import unnamed.Editor;
import unnamed.OpacityFragment;
import unnamed.ToolOptionsFragment;
import unnamed.TextData;
import com.bumptech.glide.request.transition.Transition;
import unnamed.RotationFragment;
import unnamed.TextSticker;
import unnamed.ShadowFragment;
import unnamed.BaseFragment;
import unnamed.PosterRatio;
import unnamed.ShapeFragment;
import unnamed.ToolType;
import unnamed.DatabaseHelper;
import unnamed.TemplateData;
import unnamed.BitmapUtils;
import com.bumptech.glide.request.Request;
import unnamed.ZoomFragment;
import unnamed.AdInitializer;
import unnamed.AdListener;
import unnamed.SaveListener;
import com.bumptech.glide.request.RequestOptions;
import unnamed.StickerPropertyListener;
import unnamed.AdRequest;
import unnamed.FontSelectionListener;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import unnamed.AlignmentFragment;
import unnamed.TextAlignListener;
import androidx.core.content.FileProvider;
import unnamed.LayerListFragment;
import unnamed.BackgroundOptionListener;
import com.bumptech.glide.Glide;
import unnamed.EditFragment;
import unnamed.StickerEditFragment;
import unnamed.ShapeIcons;
import unnamed.GoogleInterstitialAd;
import androidx.fragment.app.FragmentTransaction;
import unnamed.EffectFragment;
import unnamed.LetterSpacingFragment;
import unnamed.ImageSticker;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.LineSpacingFragment;
import unnamed.StickerData;
import com.bumptech.glide.request.target.SizeReadyCallback;
import unnamed.ShapeEditListener;

/**
 * The activity implements the listener interfaces of the tool panels, the bottom tool view and the
 * canvas, so each callback below turns a panel action into a change on sStickerView. Several
 * fields are public statics, and the nested AsyncTask classes reach the activity through the
 * static helpers further down, so those helpers and fields are only meaningful after onCreate has
 * assigned sInstance and sStickerView.
 */
public class EditingActivity_fpm extends BaseActivity_fpm implements View.OnClickListener, StickerPropertyListener, CanvasView.OnSnapListener, BottomToolView_fpm.DesignToolViewListener, BackgroundOptionListener, ToolOptionsFragment.OptionsListener, StickerEditFragment.StickerEditListener, TextAlignListener, EditFragment.EditFragmentListener, RotationFragment.RotationListener, ZoomFragment.ZoomListener, FontSelectionListener,
        ShadowFragment.ShadowListener, OpacityFragment.OpacityListener, AlignmentFragment.AlignmentListener, SaveListener, LetterSpacingFragment.LetterSpacingListener, LineSpacingFragment.LineSpacingListener, ShapeEditListener {

    /**
     * pushUndoState gives every layer of every snapshot a fresh, rising order from this counter.
     * Because the counter is static, it keeps rising across snapshots and across activity
     * instances, so an order is never reused within one process; undo and redo sort layers by
     * these values to rebuild the stacking.
     */
    public static final AtomicInteger sStickerOrderCounter = new AtomicInteger(0);

    /**
     * Pixel size of the sticker canvas. Both values stay 0 until InitBackgroundTask or
     * LoadDesignTask reads the sticker view's measured size, so the percent conversions below
     * return 0 before then and the background scaling in applyBackgroundBitmap needs them to be
     * set first.
     */
    public int mCanvasWidth = 0;
    public int mCanvasHeight = 0;
    /**
     * Stored as text in each saved template and parsed back with Integer.parseInt in
     * LoadTemplateTask, so a template's sticker size must be a plain integer string.
     */
    public int mStickerSize = 90;
    public EffectFragment mEffectFragment;
    public ImageEditFragment mImageFragment;
    public EditToolsFragment mTextFragment;

    /**
     * Alpha of the background effect overlay on the 0 to 255 scale, where 255 is fully opaque; it
     * is passed to EffectFragment when the fragment is created and re-applied whenever an effect
     * is decoded.
     */
    public int mBgEffectAlpha = 255;
    /**
     * Read from the "cat_id" extra. A non-zero value selects the category-template path in
     * loadIntentData, LoadTemplateTask and LoadDesignTask, and makes undo and redo rebuild image
     * layers with restoreStickerNoOrder instead of restoreSticker.
     */
    public int mCategoryId;
    public static Activity sActivity;
    public static EditingActivity_fpm sInstance;

    /**
     * Deletes depth first: each child is removed before its directory, and the walk stops with
     * false at the first child that cannot be deleted, leaving the rest in place. A null argument,
     * or a path that is neither a directory nor a file (for example one that does not exist),
     * returns false without touching anything.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {

            for (String child : fileOrDirectory.list())
                if (!deleteRecursive(new File(fileOrDirectory, child)))
                    return false;
            return fileOrDirectory.delete();
        }
        return fileOrDirectory != null && fileOrDirectory.isFile() && fileOrDirectory.delete();

    }

    /**
     * Back is handled in a fixed priority order: first pop a fragment back stack entry, then close
     * an open tool or visible tool panel, then slide the layer list away, and only when none of
     * these apply ask whether to leave. Each press handles just one of these steps.
     */
    @Override
    public void onBackPressed() {
        int backStackEntryCount = this.getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount > 0) {
            this.getSupportFragmentManager().popBackStack();
        } else if (this.mBottomToolView.getCurrentTool() != ToolType.NONE || mToolsContainer.getVisibility() == View.VISIBLE) {
            this.resetEditing();
        } else if (sLayerListContainer.getVisibility() == View.VISIBLE) {
            sLayerListContainer.setVisibility(View.VISIBLE);
            // The list slides left by its own right edge, which moves it fully off screen; the
            // delayed GONE matches the 200 ms animation so the view is hidden only after it has
            // finished sliding.
            sLayerListContainer.animate().translationX(-(float) sLayerListContainer.getRight()).setDuration(200L).setInterpolator(new AccelerateInterpolator()).start();
            (new Handler()).postDelayed(() -> sLayerListContainer.setVisibility(View.GONE), 200L);
        } else {
            this.confirmLeaveDialog();
        }

    }

    @Override
    public void onSnap() {
    }

    public int mLayerCount;
    public ShapeFragment mShapeFragment;
    /**
     * Template id used as the key when LoadDesignTask reads the text and sticker rows from the
     * database; it comes either from the first category template's post id or from the selected
     * saved template.
     */
    public int mPostId;

    /**
     * Filled from the database with the "USER" templates when the Temp_Type extra is "MY_TEMP";
     * LoadTemplateTask indexes into it by the position extra, so for any other template type the
     * list stays empty.
     */
    public List<TemplateData> mTemplates = new ArrayList<>();
    /**
     * Parcelable lists taken from the "text" and "sticker" intent extras on the category path;
     * LoadDesignTask turns each entry into a TextData or StickerData with percentage positions and
     * sizes.
     */
    public ArrayList<Text_info_fpm> mTextInfos = new ArrayList<>();
    public ArrayList<Sticker_info_fpm> mStickerInfos = new ArrayList<>();
    public BottomToolView_fpm mBottomToolView;

    /**
     * Written by the export thread in saveExportImage and read on the main thread by
     * onSaveDialogDismissed, which only writes the template to the database when this is true.
     */
    public boolean mSaveSuccess;
    /**
     * Set to "created" only on the category path; it is handed to applyRatioOnLayout, whose result
     * does not depend on it.
     */
    public String mLoadType;
    /**
     * File path of the background image. It is recorded in every undo snapshot, stored with a
     * saved template, and checked by loadBackgroundFromRatio, which falls back to a fixed file
     * when this path does not exist.
     */
    public String mBackImage = "";
    public String mTempType = "";
    /**
     * Poster aspect ratio as "width:height". applyRatioOnLayout parses both parts as floats, but
     * onRatioReady parses them with Integer.parseInt, so on the "created" path the parts must be
     * whole numbers such as "4:5". The saved-template path starts with "1:1" until
     * LoadTemplateTask replaces it.
     */
    public String mRatio;
    /**
     * Name of a drawable resource used as the background effect; it is resolved with
     * getIdentifier, and an empty string means no effect is applied on load.
     */
    public String mEffectName = "";
    public String mBgImageName = "";

    /**
     * Optional export size as "width:height" in pixels. When present, saveExportImage scales the
     * canvas image to exactly that size, so "1080:1350" gives a 1080 by 1350 file whatever the
     * canvas size; when empty or null the export keeps the canvas size.
     */
    public String mSaveSize;
    /**
     * Background color string for Color.parseColor, such as "#FF0000". A non-empty value makes the
     * loaders fill the background with this color instead of a bitmap; an empty string means the
     * bitmap background is used.
     */
    public String mHexColor = "";
    /**
     * Source path or URI that loadBackgroundFromPath hands to Glide. After the user picks a
     * background image it is set to the marker "Temp_Path" and saved with the template as such.
     */
    public String mProfile;
    public String mCategoryName = "";
    /**
     * LoadDesignTask dismisses the progress dialog a second time only when the number of loaded
     * layers equals mExpectedCount and this flag is true; with the default count of 0 that happens
     * only for a design without layers.
     */
    public boolean mShowProgress = true;
    public int mExpectedCount = 0;

    public ConstraintLayout mRootView;
    public FrameLayout mToolsContainer;
    public AdInitializer mPrefs;
    /**
     * Canvas view that hosts the sticker view; setting its poster ratio reshapes the sticker area,
     * and its click and snap callbacks come back to this activity.
     */
    public CanvasView mPosterView;

    // Percentage-to-pixel conversions relative to the sticker canvas.
    public int percentToWidth(float startValue, float endValue) {
        // Converts a span between two percentages into whole pixels of canvas width, truncating.
        // For a 1000 px wide canvas, 10 to 35 percent gives 1000 * 25 / 100 = 250 px.
        return (int) (mCanvasWidth * (endValue - startValue) / 100.0f);
    }

    public int percentToHeight(float startValue, float endValue) {
        // Same conversion on the canvas height; with an 800 px high canvas, 0 to 12.5 percent
        // gives 100 px.
        return (int) (mCanvasHeight * (endValue - startValue) / 100.0f);
    }

    /**
     * Gives the height span plus half of it again, so text boxes get room for line spacing. Only
     * the first term is truncated before adding: 800 px and 0 to 10.1 percent gives 80.8, so 80 +
     * 40.4 = 120.4, returned as 120.
     */
    public int percentToHeightSpaced(float startValue, float endValue) {
        float heightPx = mCanvasHeight * (endValue - startValue) / 100.0f;
        return (int) ((int) heightPx + heightPx / 2.0f);
    }

    /**
     * Turns a position percentage into a float pixel offset without truncation; 50 percent of a
     * 1000 px wide canvas gives 500.0.
     */
    public float percentToWidthFloat(float percent) {
        return mCanvasWidth * percent / 100.0f;
    }

    /**
     * Height counterpart of percentToWidthFloat; 20 percent of a 1250 px high canvas gives 250.0.
     */
    public float percentToHeightFloat(float percent) {
        return mCanvasHeight * percent / 100.0f;
    }

    /**
     * Static bitmap that releaseResources recycles and clears when the activity is destroyed.
     */
    public static Bitmap sSavedBitmap;
    /**
     * Maps each layer order to its TextData or StickerData while LoadDesignTask builds a design.
     * Text entries are put first and sticker entries after, so when a text and a sticker share an
     * order the sticker replaces the text and only one layer is placed.
     */
    public HashMap<Integer, Object> mLoadedStickers;
    /**
     * FileProvider URI given to the camera app as the output file; the camera result branch reads
     * this stored URI rather than anything from the result intent, so it must stay set until that
     * result arrives.
     */
    public Uri mCameraImageUri;
    public GoogleInterstitialAd mGoogleInterstitial;
    public InterstitialAd mInterstitialAd;
    /**
     * Current background bitmap, shared with the Glide callbacks and the nested tasks; the loaders
     * replace it with a copy scaled to the canvas size, and releaseResources recycles it.
     */
    public static Bitmap sBackgroundBitmap;
    /**
     * Image of the whole canvas produced by saveWithOpacity or saveWithFullOpacity just before the
     * export thread starts; saveExportImage reads it from that thread.
     */
    public Bitmap mBackgroundBitmap;
    /**
     * The top of the undo stack is always the current state, so undo needs at least two entries
     * and restores the second from the top. The redo stack holds the states that undo removed,
     * newest last.
     */
    public ArrayList<StickerData_fpm> mUndoStack = new ArrayList<>();
    public ArrayList<StickerData_fpm> mRedoStack = new ArrayList<>();
    public Uri mSavedUri;
    public Animation mShowAnimation;
    public Animation mHideAnimation;
    /**
     * Screen size in pixels from the display metrics; thumbnails are a third of it, and
     * restoreScaledText scales text by the canvas width over the screen width.
     */
    public float mScreenWidth;
    public float mScreenHeight;
    public float mDensity;
    public LayerListFragment mLayerListFragment;
    /**
     * Static container of the layer list; it is slid in and out by changing translationX and
     * hidden with GONE once a slide-out finishes.
     */
    public static FrameLayout sLayerListContainer;
    public ImageView mLockButton;
    public ImageView mGridButton;
    public ImageView mUndoButton;
    public ImageView mRedoButton;
    public ImageView mLayersButton;
    public TextView mSaveButton;
    /**
     * Replaced with a new Handler each time a delayed action is posted, so it only refers to the
     * most recent one.
     */
    public Handler mHandler;
    public boolean mGridOn = false;
    public static StickerView sStickerView;

    /**
     * Static bitmap handed to PreloadTask when the "created" path reaches onRatioReady.
     */
    public static Bitmap sTempBitmap;
    /**
     * inScaled set to false keeps decoded bitmaps at their stored pixel size instead of scaling
     * them to the screen density.
     */
    public BitmapFactory.Options mDecodeOptions;
    /**
     * Name of a ShapeIcons.ShapeType constant; LoadDesignTask turns it back with valueOf, so the
     * text must match a constant name exactly or valueOf throws.
     */
    public String mBgShape = "SQUARE";
    /**
     * Background opacity on the 0 to 255 scale; it is re-applied to the sticker view after every
     * background change and after each export.
     */
    public int mBgOpacity = 255;
    public ProgressDialog mProgressDialog;
    public Toolbar mToolbar;

    /**
     * Returns the first line of greatest length, because the comparison is strictly greater: for
     * "ab", "cd", "e" the result is "ab". An empty array, or one holding only empty strings,
     * returns null.
     */
    public static String findLongestLine(String[] lines) {
        String longestLine = null;
        int maxLength = 0;
        for (String line : lines) {
            if (line.length() > maxLength) {
                maxLength = line.length();
                longestLine = line;
            }
        }
        return longestLine;
    }

    /**
     * Closes the permission dialog before opening the system settings page for this app.
     */
    private void onSettingsDialogConfirm(DialogInterface dialog, int which) {
        dialog.cancel();
        openAppSettings();
    }

    /**
     * Cancelling resets the whole editing state unless the text tool is the active tool, then
     * always clears the active tool and closes the dialog.
     */
    private void onTextDialogCancel(Dialog dialog, View v) {
        if (mBottomToolView.getCurrentTool() != ToolType.TEXT) {
            resetEditing();
        }
        mBottomToolView.setCurrentTool(ToolType.NONE);
        dialog.dismiss();
    }

    /**
     * The text the dialog was opened with decides the mode: a non-empty value means the current
     * text sticker is being edited, an empty one means a new text layer is added. An edit that
     * leaves only spaces keeps the old text, because the update runs only when the trimmed input
     * is non-empty.
     */
    private void onTextDialogConfirm(String text, FitEditText_fpm inputText, Dialog dialog, View v) {
        if (!text.equals("")) {
            if (inputText.getText().toString().trim().length() > 0) {
                // The cast assumes the dialog was opened from editSelectedSticker, which only
                // opens it for a TextSticker.
                TextSticker textSticker = (TextSticker) sStickerView.getCurrentSticker();
                textSticker.setText(inputText.getText().toString());
                textSticker.fitGradientText();
                sStickerView.updateSticker(textSticker);
                sStickerView.invalidate();
            }
        } else {
            // A new layer goes above the top one: its order is the top sticker's id plus one, so a
            // top id of 4 gives 5. On an empty canvas the order and sticker id start at 0.
            if (sStickerView.getStickers() != null && sStickerView.getStickers().size() > 0) {
                Editor topSticker = sStickerView.getStickers().get(sStickerView.getStickers().size() - 1);
                TextData data = new TextData();
                data.setText(inputText.getText().toString());
                data.setTextColor(Color.BLACK);
                data.setOrder(topSticker.getStickerId() + 1);
                data.setTextSize(40.0f);
                data.setFontName("Poppins-Regular.ttf");
                // Alignment codes used throughout this class are 1 for normal, 2 for center and 3
                // for opposite; a new text starts centered at size 40 in black with the bundled
                // Poppins font.
                data.setAlignment(2);
                data.setScale(1.0f);
                data.setTextAlpha(255);
                data.setRotation(0.0f);
                data.setSkewX(0.0f);
                data.setScaleX(1.0f);
                TextSticker textSticker = new TextSticker(this.getApplicationContext());
                textSticker.setText(data.getText());
                textSticker.setTypeface(this.loadFont(data.getFontName()));
                textSticker.setTextColor(data.getTextColor());
                textSticker.setTextSize(data.getTextSize());
                textSticker.setBaseTextSize(data.getTextSize());
                textSticker.setSkewX(data.getSkewX());
                textSticker.setBaseScaleX(data.getScaleX());
                textSticker.setScale(data.getScale());
                // The code is mapped to a layout alignment; any other value leaves the sticker's
                // own default alignment.
                if (data.getAlignment() == 2) {
                    textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
                } else if (data.getAlignment() == 1) {
                    textSticker.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                } else if (data.getAlignment() == 3) {
                    textSticker.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
                }
                textSticker.fitGradientText();
                // The TextData is attached after all visual properties are set, so later snapshots
                // and saves read font name, alignment and color from it.
                textSticker.setTextData(data);
                sStickerView.addSticker(textSticker);
            } else {
                TextData data = new TextData();
                data.setText(inputText.getText().toString());
                data.setTextColor(Color.BLACK);
                data.setOrder(0);
                data.setTextSize(40.0f);
                data.setFontName("Poppins-Regular.ttf");
                data.setAlignment(2);
                data.setScale(1.0f);
                data.setTextAlpha(255);
                data.setRotation(0.0f);
                data.setSkewX(0.0f);
                data.setScaleX(1.0f);
                TextSticker textSticker = new TextSticker(this.getApplicationContext());
                textSticker.setText(data.getText());
                textSticker.setStickerId(0);
                textSticker.setTypeface(this.loadFont(data.getFontName()));
                textSticker.setSkewX(data.getSkewX());
                textSticker.setBaseScaleX(data.getScaleX());
                textSticker.setTextColor(data.getTextColor());
                textSticker.setTextSize(data.getTextSize());
                textSticker.setBaseTextSize(data.getTextSize());
                textSticker.setScale(data.getScale());
                if (data.getAlignment() == 2) {
                    textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
                } else if (data.getAlignment() == 1) {
                    textSticker.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                } else if (data.getAlignment() == 3) {
                    textSticker.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
                }
                textSticker.fitGradientText();
                textSticker.setTextData(data);
                sStickerView.addSticker(textSticker);
            }
        }
        // After either path the text tool panel is shown for the current sticker and slid in if it
        // was hidden.
        this.showToolFragment(mTextFragment);
        if (mToolsContainer.getVisibility() != View.VISIBLE) {
            mToolsContainer.startAnimation(mShowAnimation);
            mToolsContainer.setVisibility(View.VISIBLE);
        }
        mBottomToolView.setCurrentTool(ToolType.NONE);
        dialog.dismiss();
    }

    /**
     * Confirming the leave dialog closes it and finishes the activity, discarding any unsaved
     * work.
     */
    private void onLeaveConfirmed(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int id) {
        dialog.dismiss();
        finish();
    }

    /**
     * PNG keeps transparency, so the export uses the chosen background opacity; it runs 500 ms
     * later on the main thread through the Handler, after the dialog has been dismissed.
     */
    private void onPngSelected(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int id) {
        dialog.dismiss();
        mHandler = new Handler();
        mHandler.postDelayed(this::saveWithOpacity, 500L);
    }

    /**
     * JPEG has no transparency, so this export draws the background fully opaque.
     */
    private void onJpgSelected(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int id) {
        dialog.dismiss();
        mHandler = new Handler();
        mHandler.postDelayed(this::saveWithFullOpacity, 500L);
    }

    /**
     * Cancelling the format dialog only resets the editing state; nothing is exported.
     */
    private void onSaveDialogCancelled(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog) {
        resetEditing();
    }

    /**
     * Runs on the main thread when the export thread dismisses the progress dialog. On failure it
     * only shows a memory error message; on success it captures the canvas, stores a background
     * file and a thumbnail, inserts a "USER" template with its layers, and then shows an ad or the
     * share screen.
     */
    private void onSaveDialogDismissed(DialogInterface dialog) {
        if (!mSaveSuccess) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AppTheme);
            builder.setMessage(NetworkUtils.styledText(this, Typeface.DEFAULT, R.string.memoryerror_fpm));
            builder.setPositiveButton(NetworkUtils.styledText(this, Typeface.DEFAULT, R.string.ok_fpm), (dlg, which) -> dlg.dismiss());
            builder.create().show();
        } else {
            sStickerView.setDrawingCacheEnabled(true);
            // The drawing cache is copied with createBitmap before caching is switched off, so the
            // thumbnail does not depend on a cache the view may release.
            Bitmap canvasBitmap = Bitmap.createBitmap(sStickerView.getDrawingCache());
            sStickerView.setDrawingCacheEnabled(false);
            DatabaseHelper h = null;
            try {
                if (mRatio.equals("")) {
                    mBackImage = NetworkUtils.saveBackgroundImage(this, sBackgroundBitmap);
                }

                mBackImage = NetworkUtils.saveBackgroundImage(this, sBackgroundBitmap);
                // The thumbnail is a third of the screen size, so a 1080 by 2160 screen gives a
                // 360 by 720 thumbnail; a null path skips the database insert.
                String imgPath = NetworkUtils.saveThumbnail(sInstance, BitmapUtils.resizeBitmap(canvasBitmap, (int) mScreenWidth / 3, (int) mScreenHeight / 3));
                if (imgPath != null) {
                    TemplateData template = new TemplateData();
                    template.setThumbnailPath(imgPath);
                    template.setCategoryName(mCategoryName);
                    template.setTitle(mCategoryName);
                    template.setRatio(mRatio);
                    template.setProfile(mProfile);
                    template.setStickerSize(String.valueOf(mStickerSize));
                    // The "USER" type is what both the "MY_TEMP" listing and LoadTemplateTask look
                    // for, so only templates stored with this type can be reopened through that
                    // path.
                    template.setTemplateType("USER");
                    template.setBackImage(mBackImage);
                    // setTitle is called twice; the later empty value is the one stored.
                    template.setTitle("");
                    template.setHexColor(mHexColor);
                    template.setEffectName(mEffectName);
                    template.setEffectAlpha(mBgEffectAlpha);
                    template.setSortOrder(0);
                    template.setBgOpacity(mBgOpacity);
                    template.setBgShape(sStickerView.getBgShape());
                    h = DatabaseHelper.getInstance(getApplicationContext());
                    // The template row is inserted first so its new id can be written into every
                    // text and sticker row that saveStickersToDb inserts.
                    long templateId = h.insertTemplate(template);
                    saveStickersToDb(templateId, h);
                }
                if (h != null) {
                    h.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (h != null) {
                    h.close();
                }
            } catch (Throwable th) {
                if (h != null) {
                    h.close();
                }
            }
            // The success message, the ad or share step, and the reset run even if writing the
            // template rows failed, because both catch blocks fall through to here.
            resetEditing();
            mBottomToolView.setCurrentTool(ToolType.NONE);
            Toast.makeText(sInstance, "Saved Successfully", Toast.LENGTH_SHORT).show();
            showInterstitialOrShare();
        }
    }

    /**
     * Opening the gallery goes through the permission request in openGallery; the dialog closes
     * straight away without waiting for the result.
     */
    private void onGalleryPicked(Dialog dialog, View v) {
        openGallery();
        dialog.dismiss();
    }

    /**
     * The camera path also starts with a permission request, which opens the camera only once all
     * permissions are granted.
     */
    private void onCameraPicked(Dialog dialog, View v) {
        requestCameraPermission();
        dialog.dismiss();
    }

    /**
     * The font name is written into the TextData as well as the typeface, so snapshots and saves
     * keep the font. The current alignment is then re-applied through updateTextAlignment, which
     * also refits the text and redraws.
     */
    @Override
    public void onFontSelected(String fontName, Typeface typeface) {

        if (sStickerView.getCurrentSticker() instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sStickerView.getCurrentSticker();
            if (textSticker != null) {
                textSticker.getTextData().setFontName(fontName);
                textSticker.setTypeface(typeface);
                textSticker.fitGradientText();
                sStickerView.updateSticker(textSticker);
                sStickerView.invalidate();
                updateTextAlignment(textSticker.getTextData().getAlignment());
            }
        }
    }

    /**
     * Any failure while clearing the cache directory is swallowed, so a partly cleared cache is
     * not reported.
     */
    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteRecursive(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Request code 9092 is answered in onActivityResult, which reads the chosen file path from the
     * "sticker" extra and adds it as a new image layer.
     */
    @Override
    public void onAddSticker() {
        Intent intent = new Intent(this, StickerImageActivity_fpm.class);
        this.startActivityForResult(intent, 9092);
        mBottomToolView.setCurrentTool(ToolType.NONE);
    }

    /**
     * Resets the selection, the bottom tool bar and the tool panel together; callers use it
     * whenever an action finishes or is cancelled.
     */
    public void resetEditing() {
        sStickerView.clearSelection();
        mBottomToolView.resetTools();
        this.hideTools();
    }

    /**
     * Splits on line breaks and the spaces around them, so "Hi\n  there" gives "Hi" and "there"
     * and the longer one, "there", is returned. Text without a line break is returned unchanged,
     * spaces included.
     */
    public String fitTextToLongestLine(String text) {
        String[] lines = text.split("\\s*\\r?\\n\\s*");
        return (lines.length > 1) ? findLongestLine(lines) : text;
    }

    /**
     * Animates the panel out only when it is not already gone, so repeated calls do not replay the
     * animation.
     */
    public void hideTools() {
        if (mToolsContainer.getVisibility() != View.GONE) {
            mToolsContainer.startAnimation(mHideAnimation);
            mToolsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRotate(float angle) {
        // Rotation comes from RotationFragment and is applied to the current sticker by the
        // sticker view itself.
        sStickerView.rotateCurrentSticker(angle);
        sStickerView.invalidate();

    }

    /**
     * Prefers a loaded Google interstitial, then a loaded Facebook one, and otherwise shares
     * straight away. Both ads' close listeners call shareImage, so the share screen opens in every
     * case, just after the ad when one is shown.
     */
    public final void showInterstitialOrShare() {
        if (mGoogleInterstitial != null && mGoogleInterstitial.isLoaded()) {
            mGoogleInterstitial.show();
        } else if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
            mInterstitialAd.show();
        } else {
            shareImage();
        }


    }

    /**
     * Control codes from the tool panels: 1 edits the selected text, 2 duplicates the current
     * sticker, and 7 to 10 nudge it by one pixel left, right, down and up. Codes 3 to 6 and any
     * other value do nothing. Each nudge clears the move-finished flag first, and onMoveFinished
     * sets it again.
     */
    @Override
    public void onControlClicked(int code) {
        switch (code) {
            case 1:
                editSelectedSticker();
                break;
            case 2:
                duplicateSticker(sStickerView.getCurrentSticker());
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            default:
                break;
            case 7:
                sStickerView.setMoveFinished(false);
                sStickerView.moveCurrentSticker(-1.0f, 0.0f);
                sStickerView.invalidate();
                break;
            case 8:
                sStickerView.setMoveFinished(false);
                sStickerView.moveCurrentSticker(1.0f, 0.0f);
                sStickerView.invalidate();
                break;
            case 9:
                sStickerView.setMoveFinished(false);
                sStickerView.moveCurrentSticker(0.0f, 1.0f);
                sStickerView.invalidate();
                break;
            case 10:
                sStickerView.setMoveFinished(false);
                sStickerView.moveCurrentSticker(0.0f, -1.0f);
                sStickerView.invalidate();
        }

    }

    /**
     * The dialog cannot be closed by back or outside taps, so it ends only through its two
     * buttons. Passing an empty string opens it in add mode, any other string edits the current
     * text sticker.
     */
    public void showAddTextDialog(String inputText) {
        final Dialog dialog = new Dialog(this, R.style.ThemeWithCorners);
        dialog.setContentView(R.layout.lay_add_text_popup);
        dialog.setCancelable(false);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle_id);
        final FitEditText_fpm mInputText = dialog.findViewById(R.id.auto_fit_edit_text_id);
        Button button_cancel = dialog.findViewById(R.id.btnCancelDialog_id);
        Button button_Add = dialog.findViewById(R.id.btnAddTextSDialog_id);
        mInputText.setText(inputText);
        txtTitle.setTypeface(getSemiBoldFont());
        mInputText.setTypeface(getMediumFont());
        button_cancel.setTypeface(getMediumFont());
        button_Add.setTypeface(getMediumFont());

        button_cancel.setOnClickListener(v -> onTextDialogCancel(dialog, v));
        // The original input text is captured here so onTextDialogConfirm can tell add mode from
        // edit mode.
        button_Add.setOnClickListener(v -> onTextDialogConfirm(inputText, mInputText, dialog, v));

        dialog.show();
    }

    @Override
    public void onMoveFinished() {
        // Marks the end of a nudge sequence so the sticker view can treat the next move as a new
        // one.
        sStickerView.setMoveFinished(true);
    }

    @Override
    public void onImageTool() {
        this.showImagePickerDialog();
    }

    /**
     * Only text stickers open the dialog; image stickers and an empty selection are ignored.
     */
    public final void editSelectedSticker() {
        if (sStickerView.getCurrentSticker() instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sStickerView.getCurrentSticker();
            if (textSticker != null) {
                this.showAddTextDialog(textSticker.getText());
            }
        }
    }

    @Override
    public void onEffectRemoved() {
        // Clearing both names keeps a later save or reload from re-applying the removed effect.
        mBgImageName = "";
        mEffectName = "";
        sStickerView.setEffect(false);
        sStickerView.invalidate();
    }

    @Override
    public void onBackgroundOpacityChanged(int opacity) {
        // The value is stored in the activity as well as on the view, so exports, saves and later
        // background changes keep the same opacity.
        mBgOpacity = opacity;
        sStickerView.setBgOpacity(opacity);
        sStickerView.invalidate();

    }

    @Override
    public void onAddText() {
        this.showAddTextDialog("");
    }

    /**
     * The tool state is set to SHAPE and then straight back to NONE, so it ends as NONE; a back
     * press still closes the panel because onBackPressed also checks whether the panel is visible.
     */
    @Override
    public void onShapeTool() {
        this.showToolFragment(mShapeFragment);
        mBottomToolView.setCurrentTool(ToolType.SHAPE);
        if (mToolsContainer.getVisibility() != View.VISIBLE) {
            mToolsContainer.startAnimation(mShowAnimation);
            mToolsContainer.setVisibility(View.VISIBLE);
        }
        mBottomToolView.setCurrentTool(ToolType.NONE);
    }

    /**
     * Unlike the shape tool, EFFECT stays the active tool, so unselecting a sticker or pressing
     * back resets the editing state.
     */
    @Override
    public void onEffectTool() {
        this.showToolFragment(mEffectFragment);
        if (mToolsContainer.getVisibility() != View.VISIBLE) {
            mToolsContainer.startAnimation(mShowAnimation);
            mToolsContainer.setVisibility(View.VISIBLE);
        }
        mBottomToolView.setCurrentTool(ToolType.EFFECT);
    }

    /**
     * The background picker gets the current ratio and answers on request code 9082 with either an
     * image URI or a "hex" color extra.
     */
    @Override
    public void onBackgroundTool() {
        Intent intent = new Intent(this, BGImageActivity_fpm.class);
        intent.putExtra("isRatio", mRatio);
        intent.putExtra("isActivityResult", true);
        startActivityForResult(intent, 9082);
        mBottomToolView.setCurrentTool(ToolType.BACKGROUND);
    }

    /**
     * Request codes: 9072 is the gallery and 9062 the camera, and both send the image to
     * MaskImageAc_fpm with code 9093 together with the pending sticker's image path and size. 9093
     * returns the masked file in "str", 9092 returns a chosen sticker, and 9082 returns a
     * background. Results that arrive while the activity is finishing are dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        if (this.isFinishing()) {
            return;
        }
        if (result == RESULT_OK && requestCode == 9072) {
            try {
                Uri selectedImageUri = data.getData();
                // Only an image sticker can have its picture replaced, so a picked image is
                // ignored when the pending sticker is text or nothing is pending.
                if (mPendingSticker != null && selectedImageUri != null) {
                    if (mPendingSticker instanceof ImageSticker) {
                        Intent intent = new Intent(this, MaskImageAc_fpm.class);
                        intent.setData(selectedImageUri);
                        intent.putExtra("str_image", mPendingSticker.getStickerData().getImagePath());
                        intent.putExtra("width", ((ImageSticker) mPendingSticker).getImageWidth());
                        intent.putExtra("height", ((ImageSticker) mPendingSticker).getImageHeight());
                        startActivityForResult(intent, 9093);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (result == RESULT_OK && requestCode == 9062) {
            try {
                // The camera writes to mCameraImageUri set in openCameraInternal, so that stored
                // URI is used here instead of the result data.
                if (mPendingSticker != null && mCameraImageUri != null) {
                    if (mPendingSticker instanceof ImageSticker) {
                        Intent intent = new Intent(this, MaskImageAc_fpm.class);
                        intent.setData(mCameraImageUri);
                        intent.putExtra("str_image", mPendingSticker.getStickerData().getImagePath());
                        intent.putExtra("width", ((ImageSticker) mPendingSticker).getImageWidth());
                        intent.putExtra("height", ((ImageSticker) mPendingSticker).getImageHeight());
                        startActivityForResult(intent, 9093);

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (requestCode == 9093) {
            if (result == RESULT_OK) {
                String mImgName = data.getStringExtra("str");
                // The masked image path replaces the pending sticker's image path before
                // applyPickedImage decodes it from that path.
                if (!mImgName.equals("")) {
                    if (mPendingSticker != null) {
                        mPendingSticker.getStickerData().setImagePath("" + mImgName);
                        applyPickedImage("", mPendingSticker.getStickerData(), null);
                    }
                }

                if (mBottomToolView.getCurrentTool() != ToolType.NONE) {
                    resetEditing();
                }
                // Returning here skips the later reset, so the image panel that applyPickedImage
                // just opened stays visible.
                return;
            }
        } else if (requestCode == 9092) {
            if (result == RESULT_OK) {
                String mImgName = data.getStringExtra("sticker");
                if (!mImgName.equals("")) {
                    addStickerFromFile("", mImgName, null);
                }
                // On success the new sticker's panel stays open; a cancelled pick falls through to
                // resetting the active tool instead.
                return;
            } else {

                if (mBottomToolView.getCurrentTool() != ToolType.NONE) {
                    resetEditing();
                }

            }

        } else if (requestCode == 9082) {
            if (result == RESULT_OK) {
                mBottomToolView.setCurrentTool(ToolType.NONE);
                // A data URI means an image was picked; without one the picker returned a color in
                // the "hex" extra instead.
                Uri mImageUri = data.getData();
                if (mImageUri != null) {
                    // Picking an image drops any color background and marks the profile as a
                    // temporary path.
                    mProfile = "Temp_Path";
                    mHexColor = "";
                    try {
                        // skipMemoryCache makes Glide decode the picked image again instead of
                        // reusing a cached copy; the callback stores the bitmap and applies it
                        // with "nonCreated", which scales it to the canvas straight away.
                        Glide.with(getApplicationContext()).asBitmap().apply(new RequestOptions().skipMemoryCache(true)).load(mImageUri).into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                sBackgroundBitmap = resource;
                                EditingActivity_fpm.this.applyBackgroundBitmap(getRatio(EditingActivity_fpm.this), resource, "nonCreated");
                            }
                        });

                    } catch (RuntimeException ex) {

                    }

                } else {
                    mHexColor = data.getStringExtra("hex");
                    // An empty color leaves the background unchanged; a non-empty one must be a
                    // string Color.parseColor accepts.
                    if (!mHexColor.equals("")) {
                        sStickerView.setBackgroundStyle(ShapeIcons.FillType.COLOR);
                        sStickerView.setBgColor(Color.parseColor(mHexColor));
                        sStickerView.setBgOpacity(mBgOpacity);
                    }
                }
            }

            // After any background result, including a cancelled one, the active tool is reset.
            if (mBottomToolView.getCurrentTool() != ToolType.NONE) {
                resetEditing();
            }
        }
    }


    /**
     * Uses the same slide-out as the layers button but over 250 ms, and does nothing when the list
     * is not showing.
     */
    public final void hideLayerListAnimated() {
        if (sLayerListContainer.getVisibility() == View.VISIBLE) {
            sLayerListContainer.animate()
                    .translationX(-(float) sLayerListContainer.getRight())
                    .setDuration(250L)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
            new Handler().postDelayed(() -> sLayerListContainer.setVisibility(View.GONE), 250L);
        }
    }

    /**
     * Writes the bitmap as a PNG named with the current time in milliseconds, so successive saves
     * get distinct files. The path is set before writing, so it is returned even when the write
     * fails; an empty string comes back only if the directory lookup throws.
     */
    public final String writeRawBitmapToCache(Bitmap rawBitmap) {
        String rawPath = "";
        try {
            File dir = FontDirectory.getRawDir(this);
            File tempFile = new File(dir, (new StringBuilder()).append("raw1-").append(System.currentTimeMillis()).append(".png").toString());
            rawPath = tempFile.getAbsolutePath();
            // A clash with an existing file is handled by deleting it before writing.
            if (tempFile.exists()) {
                tempFile.delete();
            }
            FileOutputStream out = new FileOutputStream(tempFile);
            rawBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rawPath;
    }

    /**
     * Decodes the image from the sticker data's path and swaps it into the pending sticker,
     * keeping that sticker's place and size, then opens the image panel for it.
     */
    public final void applyPickedImage(String name, StickerData stickerData, Bitmap bitmap) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap picked = BitmapFactory.decodeFile(stickerData.getImagePath(), options);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), picked);
        mPendingSticker.setDrawable(drawable);
        sStickerView.updateSticker(mPendingSticker);
        this.showToolFragment(mImageFragment);
        if (mToolsContainer.getVisibility() != View.VISIBLE) {
            mToolsContainer.startAnimation(mShowAnimation);
            mToolsContainer.setVisibility(View.VISIBLE);
        }
        mBottomToolView.setCurrentTool(ToolType.NONE);
    }

    @Override
    public void onEffectSelected(String imageName) {
        mBgImageName = imageName;
        mEffectName = imageName;
        // An effect is chosen by drawable name; the name is turned into a resource id of the app
        // package before decoding.
        int image_id = getResources().getIdentifier(mBgImageName, "drawable", getPackageName());
        applyBgEffect(image_id);
    }

    /**
     * Step codes from the spacing panel: 0 adds one to letter spacing, 1 removes one, 2 adds one
     * to line spacing, and any other value removes one from line spacing. Only the sticker is
     * changed, not its TextData; snapshots still keep the value because toLayerData reads spacing
     * from the sticker.
     */
    @Override
    public void onSpacingStep(int attrCase) {

        if (sStickerView.getCurrentSticker() instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sStickerView.getCurrentSticker();
            if (textSticker != null) {
                if (attrCase == 0) {
                    //+Letter
                    textSticker.setSpacing(textSticker.getLetterSpacing() + 1.0f,
                            textSticker.getLineSpacing());
                } else if (attrCase == 2) {
                    //+Line

                    textSticker.setSpacing(textSticker.getLetterSpacing(),
                            textSticker.getLineSpacing() + 1.0f);
                } else if (attrCase == 1) {
                    //-Letter

                    textSticker.setSpacing(textSticker.getLetterSpacing() - 1.0f,
                            textSticker.getLineSpacing());
                } else {

                    textSticker.setSpacing(textSticker.getLetterSpacing(),
                            textSticker.getLineSpacing() - 1.0f);
                }
                sStickerView.updateSticker(textSticker);
                sStickerView.invalidate();

            }
        }
    }

    @Override
    public void onUnderlineChanged(int underline) {
        if (sStickerView.getCurrentSticker() instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sStickerView.getCurrentSticker();
            if (textSticker != null) {
                // 0 turns underline off and every other value turns it on; the flag is stored in
                // the TextData as 0 or 1 so saves and duplicates keep it.
                if (underline == 0) {
                    textSticker.getTextData().setUnderline(0);
                    textSticker.setUnderline(false);
                } else {
                    textSticker.getTextData().setUnderline(1);
                    textSticker.setUnderline(true);
                }
                sStickerView.invalidate();

            }
        }
    }

    /**
     * The dialog's negative button exports PNG and the positive one JPEG. resetEditing runs before
     * the dialog shows, so the selection is already cleared when either export captures the
     * canvas.
     */
    @Override
    public void onSave() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.setTitle("SAVE");
        builder.setMessage("save your poster in following two types.");
        builder.setCancelable(true);
        builder.setNegativeButton("Png", R.drawable.png_ic_pm, this::onPngSelected);
        builder.setPositiveButton("Jpg", R.drawable.jpg_ic_pm, this::onJpgSelected);
        MaterialDialog dialog = builder.build();
        resetEditing();
        dialog.setOnCancelListener(this::onSaveDialogCancelled);
        dialog.show();
    }


    /**
     * Static accessors and setters that take the activity explicitly, used from the nested tasks
     * and anonymous listeners; each setter returns the value it stored.
     */
    public static InterstitialAd getInterstitialAd(EditingActivity_fpm activity) {
        return activity.mInterstitialAd;
    }


    public static String getRatio(EditingActivity_fpm activity) {
        return activity.mRatio;
    }

    public static String setRatio(EditingActivity_fpm activity, String ratio) {
        activity.mRatio = ratio;
        return ratio;
    }

    public static AdInitializer getPrefs(EditingActivity_fpm activity) {
        return activity.mPrefs;
    }


    public static int getBgOpacity(EditingActivity_fpm activity) {
        return activity.mBgOpacity;
    }

    public static int setBgOpacity(EditingActivity_fpm activity, int opacity) {
        activity.mBgOpacity = opacity;
        return opacity;
    }

    public static String getBgShape(EditingActivity_fpm activity) {
        return activity.mBgShape;
    }

    public static String setBgShape(EditingActivity_fpm activity, String shapeType) {
        activity.mBgShape = shapeType;
        return shapeType;
    }


    @Override
    public void onClick(View v) {
        // One click handler serves the top bar buttons and the poster view, told apart by view id.
        switch (v.getId()) {
            case R.id.img_action_undo_id: {
                undoAction();
                break;
            }
            case R.id.img_action_redo_id: {
                redoAction();
                break;
            }
            case R.id.btnSave_id: {

                onSave();

                break;
            }

            // Tapping the poster outside any sticker clears the selection, closes the tool panel
            // and the layer list, and clears the active tool.
            case R.id.posterView_id: {
                sStickerView.clearSelection();
                sStickerView.invalidate();
                resetEditing();
                hideLayerListAnimated();
                mBottomToolView.setCurrentTool(ToolType.NONE);

                break;
            }
            case R.id.img_layers_id: {
                if (sLayerListContainer.getVisibility() == View.GONE) {

                    // The layer list is refreshed before it slides in, so it shows the canvas as
                    // it is now; sliding in moves it to its own left edge.
                    mLayerListFragment.refreshLayers();
                    sLayerListContainer.setVisibility(View.VISIBLE);
                    sLayerListContainer.animate().translationX(sLayerListContainer.getLeft()).setDuration(200L).setInterpolator(new DecelerateInterpolator()).start();
                } else {

                    sLayerListContainer.setVisibility(View.VISIBLE);
                    sLayerListContainer.animate().translationX(-(float) sLayerListContainer.getRight()).setDuration(200L).setInterpolator(new AccelerateInterpolator()).start();
                    new Handler().postDelayed(() -> {
                        sLayerListContainer.setVisibility(View.GONE);
                    }, 200L);
                }
                break;
            }
            case R.id.img_grid_id: {
                // The grid flag and the button icon are switched together, so the icon always
                // shows the current grid state.
                if (mGridOn) {
                    mGridOn = false;
                    sStickerView.setGridVisible(false);
                    mGridButton.setImageResource(R.drawable.ic_grid_off_white_pm);
                } else {
                    mGridOn = true;
                    sStickerView.setGridVisible(true);
                    mGridButton.setImageResource(R.drawable.ic_grid_on_white_pm);
                }
                break;
            }

            case R.id.img_lock_id: {
                // The lock state lives in the sticker view; the icon is switched to match the new
                // state.
                if (sStickerView.isLocked()) {
                    sStickerView.setLocked(false);
                    mLockButton.setImageResource(R.drawable.ic_unlock_pm);
                } else {
                    sStickerView.setLocked(true);
                    mLockButton.setImageResource(R.drawable.ic_lock_pm);
                }
                break;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lay_activity_poster_design);

        // Ads are only set up when a network is available, so without one the ad fields stay null
        // and saving goes straight to sharing.
        if (NetworkUtils.isNetworkAvailable(this)) {
            initAdsIfAllowed();
        }

        mToolbar = this.findViewById(R.id.toolbar_id);
        mToolbar.setTitle("");
        mToolsContainer = this.findViewById(R.id.frame_tools_id);
        mBottomToolView = this.findViewById(R.id.designToolView_id);
        mPosterView = this.findViewById(R.id.posterView_id);
        mRootView = this.findViewById(R.id.rootView_id);
        sLayerListContainer = this.findViewById(R.id.layerListView_id);
        mPrefs = new AdInitializer(this);
        sActivity = this;
        sInstance = this;
        mDecodeOptions = new BitmapFactory.Options();
        mDecodeOptions.inScaled = false;
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.taxt_edit_fpm);

        NetworkUtils.styleToolbar(mToolbar, this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mDensity = metrics.density;

        mShowAnimation = NetworkUtils.slideInAnimation(this);
        mHideAnimation = NetworkUtils.slideOutAnimation(this);

        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.plzwait_fpm));
        mProgressDialog.setCancelable(false);
        mPosterView.setOnClickListener(this);
        mPosterView.setOnSnapListener(this);
        // The tool fragments are created once here and reused by showToolFragment each time a
        // panel opens.
        mEffectFragment = EffectFragment.newInstance(mBgEffectAlpha);
        mShapeFragment = ShapeFragment.newInstance(mBgOpacity);
        mTextFragment = EditToolsFragment.newInstance(2);
        mImageFragment = ImageEditFragment.newInstance(1);


        mSaveButton = this.findViewById(R.id.btnSave_id);
        mLayersButton = this.findViewById(R.id.img_layers_id);
        mGridButton = this.findViewById(R.id.img_grid_id);
        mLockButton = this.findViewById(R.id.img_lock_id);
        mUndoButton = this.findViewById(R.id.img_action_undo_id);
        mRedoButton = this.findViewById(R.id.img_action_redo_id);

        mSaveButton.setOnClickListener(this);
        mLayersButton.setOnClickListener(this);
        mGridButton.setOnClickListener(this);
        mLockButton.setOnClickListener(this);
        mUndoButton.setOnClickListener(this);
        mRedoButton.setOnClickListener(this);
        sStickerView = mPosterView.getStickerView();

        mBottomToolView.setDesignToolViewListener(this);
        sStickerView.setLocked(false);
        sStickerView.setConstrained(true);
        sStickerView.setDispatchToChild(true);
        // Every finished drag, zoom, flip, rotation, layer change or deletion starts an
        // UndoStateTask, which takes a snapshot of the whole canvas.
        sStickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(Editor sticker) {
                // The clicked sticker is remembered so that a later gallery, camera or mask result
                // can replace its image.
                mPendingSticker = sticker;
                showToolsForSticker(sticker);
                // Any tool panel already on screen is pointed at the newly clicked sticker and
                // refreshes its controls.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof EditToolsFragment && fragment.isVisible()) {
                        ((EditToolsFragment) fragment).setSticker(sticker);
                        ((EditToolsFragment) fragment).refreshControls();
                    } else if (fragment instanceof ImageEditFragment && fragment.isVisible()) {
                        ((ImageEditFragment) fragment).setSticker(sticker);
                        ((ImageEditFragment) fragment).refreshControls();
                    }
                }
                hideLayerListAnimated();
            }

            @Override
            public void onStickerAdded(Editor sticker) {

            }

            @Override
            public void onStickerDragFinished(Editor sticker) {
                // A drag only counts as an undo step once it ends, so one drag gives one snapshot.
                new UndoStateTask().execute(sticker);
            }

            @Override
            public void onStickerDeleted(Editor sticker) {
                // Deleting a sticker closes any open tool before the snapshot, since the deleted
                // sticker can no longer be edited.
                if (mBottomToolView.getCurrentTool() != ToolType.NONE) {
                    resetEditing();
                }
                new UndoStateTask().execute(sticker);
            }

            @Override
            public void onStickerDoubleTapped(Editor sticker) {
                editSelectedSticker();
            }

            @Override
            public void onStickerUnselected() {
                if (mBottomToolView.getCurrentTool() != ToolType.NONE) {
                    resetEditing();
                }
                hideLayerListAnimated();
                sStickerView.invalidate();
            }

            @Override
            public void onStickerZoomFinished(Editor sticker) {
                new UndoStateTask().execute(sticker);
            }

            @Override
            public void onStickerFlipped(Editor sticker) {
                new UndoStateTask().execute(sticker);
            }

            @Override
            public void onStickerRotated(Editor sticker) {
                new UndoStateTask().execute(sticker);
            }

            @Override
            public void onStickerLayerChanged(Editor sticker) {
                new UndoStateTask().execute(sticker);
            }
        });
        loadIntentData();
        addLayerFragment();
    }

    public static Editor setPendingSticker(EditingActivity_fpm activity, Editor sticker) {
        activity.mPendingSticker = sticker;
        return sticker;
    }

    /**
     * Last sticker clicked on the canvas; image results replace its drawable, and null means a
     * picked image is ignored.
     */
    public Editor mPendingSticker = null;

    /**
     * Starts InitBackgroundTask for the user frame path once the root view has been laid out.
     */
    private void loadFirstTemplate() {
        InitBackgroundTask task = new InitBackgroundTask();
        task.execute("1");
    }

    public static List getTemplates(EditingActivity_fpm activity) {
        return activity.mTemplates;
    }

    public static String setProfile(EditingActivity_fpm activity, String profile) {
        activity.mProfile = profile;
        return profile;
    }

    public static int setStickerSize(EditingActivity_fpm activity, int size) {
        activity.mStickerSize = size;
        return size;
    }

    public static int setBgEffectAlpha(EditingActivity_fpm activity, int alpha) {
        activity.mBgEffectAlpha = alpha;
        return alpha;
    }

    public static int getBgEffectAlpha(EditingActivity_fpm activity) {
        return activity.mBgEffectAlpha;
    }


    /**
     * The index is passed as text and parsed back in LoadTemplateTask, which uses it only when
     * mCategoryId is 0.
     */
    private void loadTemplateAt(int index) {
        LoadTemplateTask task = new LoadTemplateTask();
        task.execute("" + index);
    }

    /**
     * Loads mBackImage when that file exists and otherwise a fixed fallback file in the app's
     * external data folder. Both targets store the bitmap and pass it to applyBackgroundBitmap
     * with the given type; neither overrides onLoadFailed, so a failed load leaves the canvas as
     * it is.
     */
    public final void loadBackgroundFromRatio(String ratio, String type) {
        File mFile = new File(mBackImage);
        if (mFile.exists()) {
            Glide.with(getApplicationContext()).asBitmap().apply(new RequestOptions().skipMemoryCache(true)).load(mBackImage).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    sBackgroundBitmap = resource;
                    EditingActivity_fpm.this.applyBackgroundBitmap(ratio, resource, type);
                }
            });

        } else {
            Glide.with(getApplicationContext()).asBitmap().apply(new RequestOptions().skipMemoryCache(true)).load(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/free.flyermaker.postermaker.withnameandimage/files/Image-new.jpg").into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    sBackgroundBitmap = resource;
                    EditingActivity_fpm.this.applyBackgroundBitmap(ratio, resource, type);
                }
            });
        }
    }

    /**
     * Takes a full snapshot of the canvas: the background path, every layer turned into TextData
     * or StickerData by toLayerData, and the canvas size. Each layer gets a new order from the
     * shared counter in list order, so with the counter at 10 three layers get 11, 12 and 13, and
     * a restore sorts them back into the same stacking.
     */
    public final void pushUndoState() {
        StickerData_fpm stickerInfo = new StickerData_fpm();
        UndoBackground_fpm undoBgData = new UndoBackground_fpm();
        undoBgData.setBackground_image(mBackImage);
        // The background color is recorded as an empty string in every snapshot.
        undoBgData.setBackground_color("");
        stickerInfo.setBackground(undoBgData);
        List mStickers = sStickerView.getStickers();
        ArrayList stickerList = new ArrayList();
        for (int i = 0; i < mStickers.size(); ++i) {
            if (mStickers.get(i) instanceof TextSticker) {
                TextData textData = (TextData) this.toLayerData((Editor) mStickers.get(i), true);
                textData.setOrder(sStickerOrderCounter.incrementAndGet());
                stickerList.add(textData);
            } else {
                StickerData sticker = (StickerData) this.toLayerData((Editor) mStickers.get(i), true);
                sticker.setOrder(sStickerOrderCounter.incrementAndGet());
                stickerList.add(sticker);
            }
        }
        stickerInfo.setChangeJsonData(stickerList);
        // The canvas size is kept with the snapshot so undo and redo can rescale positions when
        // the canvas has changed size since.
        stickerInfo.canvasWidth = sStickerView.getWidth();
        stickerInfo.canvasHeight = sStickerView.getHeight();
        mUndoStack.add(stickerInfo);
    }

    /**
     * Static bridge that lets UndoStateTask take a snapshot on its outer activity.
     */
    public static void pushUndoStateStatic(EditingActivity_fpm editor) {
        editor.pushUndoState();
    }

    public static void updateUndoRedoAfterLoad(EditingActivity_fpm editor) {
        editor.refreshUndoRedoButtons();
    }

    /**
     * JPEG export: the canvas is exported with a fully opaque background, then mBgOpacity is set
     * again so the screen keeps the user's opacity, and the export starts without transparency.
     */
    private void saveWithFullOpacity() {
        mBackgroundBitmap = sStickerView.exportBitmap(255);
        sStickerView.setBgOpacity(mBgOpacity);
        showSavingProgress(false);
    }

    /**
     * PNG export keeps the chosen background opacity in the exported image and asks
     * saveExportImage for a transparent base.
     */
    private void saveWithOpacity() {
        mBackgroundBitmap = sStickerView.exportBitmap(mBgOpacity);
        sStickerView.setBgOpacity(mBgOpacity);
        showSavingProgress(true);
    }

    /**
     * Text stickers open the text panel and image stickers the image panel; any other type, or
     * null, returns without opening anything. The panel is animated in only when it is not already
     * visible.
     */
    public final void showToolsForSticker(Editor sticker) {
        if (sticker instanceof TextSticker && sticker != null) {
            this.showToolFragment(mTextFragment);
            if (mToolsContainer.getVisibility() == View.VISIBLE) {
                return;
            }
        } else {
            if (!(sticker instanceof ImageSticker) || sticker == null) {
                return;
            }
            this.showToolFragment(mImageFragment);
            if (mToolsContainer.getVisibility() == View.VISIBLE) {
                return;
            }
        }
        mToolsContainer.startAnimation(mShowAnimation);
        mToolsContainer.setVisibility(View.VISIBLE);
    }

    public static void showToolsForStickerStatic(EditingActivity_fpm editor, Editor sticker) {
        editor.showToolsForSticker(sticker);
    }

    /**
     * The layer list fragment is added once, under the tag "fragment", into the layer list
     * container.
     */
    public final void addLayerFragment() {
        mLayerListFragment = new LayerListFragment();
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.add(R.id.layerListView_id, mLayerListFragment, "fragment");
        ft.commit();
    }


    public static void hideLayerListStatic(EditingActivity_fpm editor) {
        editor.hideLayerListAnimated();
    }

    public static void editSelectedStickerStatic(EditingActivity_fpm editor) {
        editor.editSelectedSticker();
    }

    @Override
    public void onDestroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        releaseResources();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves exactly like the back button, including the leave
        // confirmation.
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving discards the current design, so it needs an explicit "Yes"; "No" only closes the
     * dialog.
     */
    public final void confirmLeaveDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.setTitle("Leave?");
        builder.setMessage("Are you sure want to Leave this editing?\nYour current work will be lost.");
        builder.setCancelable(true);
        builder.setNegativeButton("No", R.drawable.ic_white_edit_24_pm, (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton("Yes", R.drawable.ic_close_24_pm, this::onLeaveConfirmed);
        builder.build().show();
    }

    /**
     * Opens the share screen for the last saved image, whose URI saveBitmapToGallery stored in
     * mSavedUri.
     */
    public final void shareImage() {
        Intent shareIntent = new Intent(EditingActivity_fpm.this, ShareImageActivity_fpm.class);
        shareIntent.setData(mSavedUri);
        shareIntent.putExtra("way", "Poster");
        startActivity(shareIntent);
    }

    public static void shareImageFromAd(EditingActivity_fpm editor) {
        editor.shareImage();
    }

    /**
     * Shows a non-cancelable progress dialog and starts the export on a new thread. The thread
     * sleeps 2 s before dismissing the dialog, and the dismiss listener set here is what continues
     * the save on the main thread.
     */
    public final void showSavingProgress(boolean hasOpacity) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.plzwait_fpm));
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(() -> EditingActivity_fpm.this.saveExportImage(hasOpacity, progressDialog)).start();
        progressDialog.setOnDismissListener(this::onSaveDialogDismissed);
    }

    /**
     * Runs on the export thread. The file name is "Photo_" plus the current time in milliseconds,
     * with ".png" or ".jpg". Without a save size the canvas image is drawn onto a same-size bitmap
     * filled white for JPEG or transparent for PNG; with a save size it is scaled to that size
     * with no fill.
     */
    private void saveExportImage(boolean hasOpacity, ProgressDialog progressDialog) {
        try {
            Bitmap saveBmp = null;
            long currentTime = System.currentTimeMillis();
            String saveImageName = "Photo_" + currentTime;
            if (hasOpacity) {
                saveImageName = saveImageName + ".png";
            } else {
                saveImageName = saveImageName + ".jpg";
            }
            if (TextUtils.isEmpty(mSaveSize)) {
                saveBmp = Bitmap.createBitmap(this.mBackgroundBitmap.getWidth(), this.mBackgroundBitmap.getHeight(), this.mBackgroundBitmap.getConfig());

                Canvas canvas = new Canvas(saveBmp);

                if (!hasOpacity) {
                    // JPEG cannot store transparency, so transparent areas of the canvas come out
                    // white.
                    canvas.drawColor(Color.WHITE);
                } else {
                    canvas.drawColor(Color.TRANSPARENT);
                }

                canvas.drawBitmap(mBackgroundBitmap, 0.0f, 0.0f, null);
            } else {

                // The save size is split on ':', so "1080:1920" becomes a 1080 by 1920 bitmap; the
                // scaling uses no filtering.
                String size[] = mSaveSize.split(":");

                Log.d("EditingActivity", "saveBitmap:1 " + size[0]);
                Log.d("EditingActivity", "saveBitmap:2 " + size[1]);

                int w = Integer.parseInt(size[0]);
                int h = Integer.parseInt(size[1]);
                saveBmp = Bitmap.createScaledBitmap(mBackgroundBitmap, w, h, false);
            }
            try {
                mSaveSuccess = saveBitmapToGallery(saveBmp, saveImageName);
            } catch (IOException e) {
                e.printStackTrace();
                mSaveSuccess = false;
            }
            // The 2 s pause runs before the dismiss, so the progress dialog stays up at least that
            // long; dismissing from this thread still delivers the dismiss listener on the main
            // thread.
            Thread.sleep(2000);
            progressDialog.dismiss();
            if (!mSaveSuccess) {
                // The failure toast is posted to the main thread, since toasts cannot be shown
                // from the export thread.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), getResources().getString(R.string.create_dir_err_fpm), Toast.LENGTH_LONG).show());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * On Android 10 and later the image is first written to the app's own directory and then
     * inserted through MediaStore under DCIM/PosterMakerApp; on older versions it is written
     * straight into the public DCIM/PosterMakerApp folder and a media scan is requested. Either
     * way mSavedUri is set for sharing, and the result of compressing the gallery copy is
     * returned.
     */
    public final boolean saveBitmapToGallery(Bitmap bitmap, String fileName) throws IOException {
        boolean result;
        boolean isJpg = fileName.endsWith(".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File mTempFile = new File(FontDirectory.getDirectory(this), fileName);

            FileOutputStream fos = new FileOutputStream(mTempFile);
            bitmap.compress(isJpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            ContentResolver resolver = this.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // These keys are the MediaStore column names for the display name, MIME type and
            // relative path of the new image.
            contentValues.put("_display_name", fileName);
            contentValues.put("mime_type", isJpg ? "image/jpeg" : "image/png");
            String relativeLocation = Environment.DIRECTORY_DCIM + "/" + "PosterMakerApp";
            contentValues.put("relative_path", relativeLocation);
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            OutputStream outputStream = resolver.openOutputStream(imageUri);
            result = bitmap.compress(isJpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            mSavedUri = imageUri;
        } else {
            OutputStream output;
            String fullPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).toString()
                    + File.separator + "PosterMakerApp";

            File dir = new File(fullPath);
            if (!dir.exists()) {
                dir.mkdir();
            }
            File image = new File(fullPath, fileName);

            output = new FileOutputStream(image);
            boolean success = bitmap.compress(isJpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
            output.close();
            mSavedUri = Uri.fromFile(image);
            // The file is handed to the media scanner and also announced with a scan broadcast so
            // the gallery lists it.
            MediaScannerConnection.scanFile(this, new String[]{
                            image.getPath()},
                    null, (path, uri) -> {
                    });
            Uri contentUri = Uri.fromFile(image);
            Intent multiMediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", contentUri);
            this.sendBroadcast(multiMediaScanIntent);
            result = success;
        }
        return result;
    }

    public static void applyRatioFromActivity(EditingActivity_fpm editor, String status) {
        editor.applyRatioOnLayout(status);
    }

    /**
     * Waits for the next layout pass of the sticker view, then parses mRatio as floats, so "16:9"
     * gives 16 by 9, and applies it to the poster view. mRatio is read when the layout happens,
     * not when this is called, and the listener removes itself so it runs once.
     */
    public final void applyRatioOnLayout(String status) {
        sStickerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                String ratio[] = getRatio(EditingActivity_fpm.this).split(":");
                PosterRatio posterRatio = new PosterRatio(Float.parseFloat(ratio[0]), Float.parseFloat(ratio[1]));
                mPosterView.setPosterRatio(posterRatio);
                mPosterView.invalidate();
                sStickerView.invalidate();
                // Before Jelly Bean only the older removeGlobalOnLayoutListener name exists, so
                // the call is chosen by API level.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    sStickerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    sStickerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

    }

    /**
     * Copies the current sticker one layer above the top one and 10 px lower: its data is
     * serialized with toLayerData, given the top id plus one as order, and rebuilt as a new
     * sticker at that spot. A null argument does nothing.
     */
    public final void duplicateSticker(Editor mSticker) {
        if (mSticker != null) {
            if (mSticker instanceof TextSticker) {
                TextData mTextData = (TextData) toLayerData(sStickerView.getCurrentSticker(), true);
                mTextData.setOrder(sStickerView.getStickers().get(sStickerView.getStickers().size() - 1).getStickerId() + 1);
                mTextData.setPosX(mTextData.getPosX());
                mTextData.setPosY(mTextData.getPosY() + 10.0f);

                TextSticker newText = new TextSticker(this);
                newText.setText(mTextData.getText());
                newText.setSkewX(mTextData.getSkewX());
                newText.setScaleX(mTextData.getScaleX());
                newText.setTextColor(mTextData.getTextColor());
                // The stored text size times the scale is turned back from scaled pixels: 60 at
                // scale 1.5 is 90, which with a scaled density of 3 gives 30.
                float textSize = scaledSize(mTextData.getTextSize() * mTextData.getScale());

                newText.setBaseTextSize(textSize);
                newText.setTextSize(textSize);
                if (mTextData.getAlignment() == 2) {
                    newText.setAlignment(Layout.Alignment.ALIGN_CENTER);
                } else if (mTextData.getAlignment() == 1) {
                    newText.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                } else if (mTextData.getAlignment() == 3) {
                    newText.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
                }
                int typefaceStyle;

                if (mTextData.getUnderline() == 0) {
                    newText.setUnderline(false);
                } else {
                    newText.setUnderline(true);
                }

                // Bold and italic flags become a typeface style of 3 for both, 2 for italic, 1 for
                // bold and 0 for none, the inverse of the mapping in toLayerData.
                if (mTextData.getBold() == 1 && mTextData.getItalic() == 1) {
                    typefaceStyle = 3;
                } else if (mTextData.getItalic() == 1) {
                    typefaceStyle = 2;
                } else {
                    if (mTextData.getBold() == 1) {
                        typefaceStyle = 1;
                    } else {
                        typefaceStyle = 0;
                    }
                }

                newText.setTypeface(loadFont(mTextData.getFontName()));
                newText.setTypefaceStyle(typefaceStyle);
                newText.setTextCase(mTextData.getTextCase());
                newText.setStickerId(mTextData.getOrder());
                newText.setTextData(mTextData);
                newText.setStrikeThrough(mTextData.getStrikeThrough() != 0);
                newText.setOpacity(mTextData.getOpacity());
                newText.setShadow(mTextData.getShadowRadius(), mTextData.getShadowColor());
                newText.setStrokeWidth(mTextData.getStrokeWidth());
                newText.setCurve(mTextData.getCurve());
                newText.fitGradientText();
                // A copied text is locked only for a lock state other than 0 and 2; toLayerData
                // writes 1 or 0, so the copy keeps the original's lock.
                newText.locked = mTextData.getLockState() != 0 && mTextData.getLockState() != 2;

                sStickerView.placeSticker(newText, mTextData.getOrder(), mPosterView.getStickerView().getWidth(), mPosterView.getStickerView().getHeight(), mTextData.getPosX(), mTextData.getPosY(), mDensity, mTextData.getRotation(), false);
            } else {
                StickerData mStickerData = (StickerData) toLayerData(sStickerView.getCurrentSticker(), true);
                mStickerData.setOrder(sStickerView.getStickers().get(sStickerView.getStickers().size() - 1).getStickerId() + 1);
                mStickerData.setPosX(mStickerData.getPosX());
                mStickerData.setPosY(mStickerData.getPosY() + 10.0f);

                String path;
                // A raw file path is used when present, since it holds the sticker's current
                // bitmap; otherwise the original image path is decoded.
                if (!mStickerData.getRawPath().equals("")) {
                    path = mStickerData.getRawPath();
                } else {
                    path = mStickerData.getImagePath();
                }
                int newWidth = (int) mStickerData.getWidth();
                int newHeight = (int) mStickerData.getHeight();

                Bitmap bmp = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
                BitmapDrawable drawable = new BitmapDrawable(this.getResources(), bmp);
                ImageSticker is = new ImageSticker(drawable, newWidth, newHeight);
                is.setStickerData(mStickerData);
                is.locked = mStickerData.getLockState() != 0;
                // A color of -1 means no tint, matching what addStickerFromFile stores; any other
                // value tints the image with SRC_IN, keeping its shape and replacing its colors.
                if (mStickerData.getColor() == -1) {
                    is.getDrawable().mutate().clearColorFilter();
                } else {
                    is.getDrawable().mutate().setColorFilter(mStickerData.getColor(), PorterDuff.Mode.SRC_IN);
                }

                sStickerView.placeSticker(is, mStickerData.getOrder(), mPosterView.getStickerView().getWidth(), mPosterView.getStickerView().getHeight(), mStickerData.getPosX(), mStickerData.getPosY(), mDensity, mStickerData.getRotation(), false);
            }

            sStickerView.invalidate();

        }

    }

    /**
     * Asks for storage and camera permissions through Dexter and continues past any rationale
     * without showing one. When all are granted it runs LoadDesignTask if a sticker path
     * preference is stored, then opens the camera; a permanent denial opens the settings dialog,
     * and errors show a toast.
     */
    public final void requestCameraPermission() {
        Dexter.withActivity(this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA").withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    try {
                        String sticker_path = getPrefs(EditingActivity_fpm.this).getString(NetworkUtils.stickerPathKey);
                        boolean isFirst = true;
                        // A missing or empty sticker path preference means the design is not
                        // loaded again here.
                        if (sticker_path == null || sticker_path.equals("")) {
                            isFirst = true;
                        } else {
                            isFirst = false;
                        }
                        if (!isFirst) {
                            EditingActivity_fpm.this.new LoadDesignTask().execute(new String[0]);
                        }
                    } catch (Exception ex) {
                    }
                    // The camera opens after the try block, so it still opens when reading the
                    // preference throws.
                    openCameraStatic(EditingActivity_fpm.this);
                }
                if (report.isAnyPermissionPermanentlyDenied()) {
                    showSettingsDialogStatic(EditingActivity_fpm.this);
                }
            }
        }).withErrorListener(this::showCameraPermissionError).onSameThread().check();
    }

    public static void showSettingsDialogStatic(EditingActivity_fpm editor) {
        editor.showSettingsDialog();
    }

    public static void openCameraStatic(EditingActivity_fpm editor) {
        editor.openCameraInternal();
    }

    /**
     * Gallery and camera choices each start their own permission flow and close the dialog.
     */
    public final void showImagePickerDialog() {
        final Dialog dialog = new Dialog(this, R.style.ThemeWithCorners);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.lay_image_pic_dialog);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle_id);
        TextView txtMessage = dialog.findViewById(R.id.permission_des_id);
        ImageView iv_gallery = dialog.findViewById(R.id.iv_gallery_id);
        ImageView iv_camera = dialog.findViewById(R.id.iv_camera_id);
        txtMessage.setTypeface(getMediumFont());
        txtTitle.setTypeface(getSemiBoldFont());
        iv_gallery.setOnClickListener(v -> onGalleryPicked(dialog, v));
        iv_camera.setOnClickListener(v -> onCameraPicked(dialog, v));

        dialog.show();
    }


    /**
     * Does nothing when no app can take a picture or the output file cannot be created. Otherwise
     * the file is shared through this app's FileProvider authority, the URI is kept in
     * mCameraImageUri, and "output", the value of MediaStore.EXTRA_OUTPUT, tells the camera where
     * to write; the result comes back on code 9062.
     */
    public final void openCameraInternal() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                return;
            }
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".fileprovider", photoFile);
                mCameraImageUri = photoURI;
                takePictureIntent.putExtra("output", photoURI);
                this.startActivityForResult(takePictureIntent, 9062);
            }
        }
    }

    /**
     * The name is "JPEG_" plus the current time in yyyyMMdd_HHmmss form, and createTempFile adds a
     * random part before ".jpg", so two photos in the same second still get separate files in the
     * app's external Pictures folder.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    public static void applyEffectFromResource(EditingActivity_fpm editor, int resId) {
        editor.applyBgEffect(resId);
    }

    /**
     * Decodes the effect drawable at full size and lays it over the background with the current
     * effect alpha. If that runs out of memory, the image's bounds are read without decoding
     * pixels and it is decoded again with an inSampleSize worked out against the smaller side of
     * the poster view.
     */
    public final void applyBgEffect(int resource) {
        try {
            sStickerView.setEffect(true);
            sStickerView.setBackgroundEffect(BitmapFactory.decodeResource(getResources(), resource));
            sStickerView.setBackgroundEffectAlpha(mBgEffectAlpha);
            sStickerView.invalidate();
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            BitmapFactory.Options mBitmapOptions = new BitmapFactory.Options();
            mBitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), resource, mBitmapOptions);
            int originWidth = mBitmapOptions.outWidth;
            int originHeight = mBitmapOptions.outHeight;
            // The second decode uses a fresh options object whose inJustDecodeBounds is false by
            // default, so it returns pixels; resetting the flag on the bounds object does not
            // affect it.
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            int mCanvasSize = mPosterView.getWidth() < mPosterView.getHeight() ? mPosterView.getWidth() : mPosterView.getHeight();
            newOpts.inSampleSize = BitmapUtils.calculateInSampleSize(originWidth, originHeight, mCanvasSize);
            mBitmapOptions.inJustDecodeBounds = false;
            sStickerView.setEffect(true);
            sStickerView.setBackgroundEffect(BitmapFactory.decodeResource(getResources(), resource, newOpts));
            sStickerView.setBackgroundEffectAlpha(mBgEffectAlpha);
            sStickerView.invalidate();
        }

    }

    /**
     * Undo is enabled only with at least two snapshots, because the top one is the current state;
     * redo is enabled with at least one undone state. Disabled buttons also get the dimmed icon.
     */
    public final void refreshUndoRedoButtons() {
        if (mUndoStack != null && mUndoStack.size() <= 1) {
            mUndoButton.setClickable(false);
            mUndoButton.setImageResource(R.drawable.undo_2_pm);
        } else {
            mUndoButton.setClickable(true);
            mUndoButton.setImageResource(R.drawable.undo_1_pm);
        }
        if (mRedoStack != null && mRedoStack.size() <= 0) {
            mRedoButton.setClickable(false);
            mRedoButton.setImageResource(R.drawable.redo_2_pm);
        } else {
            mRedoButton.setClickable(true);
            mRedoButton.setImageResource(R.drawable.redo_1_pm);
        }
    }

    /**
     * Takes the newest undone state, rebuilds the canvas from it in order of the layer order
     * values, then moves that state back onto the undo stack, where it is again the current state.
     * Layers with the same order collapse into one in the map, the later one winning.
     */
    public final void redoAction() {
        if (mRedoStack != null && mRedoStack.size() > 0) {
            StickerData_fpm mData = mRedoStack.get(mRedoStack.size() - 1);
            List mStickers = mData.getChangeJsonData();
            sStickerView.removeAllStickers();
            HashMap<Integer, Object> mMap = new HashMap<>();
            for (Object obj : mStickers) {
                if (obj instanceof TextData) {
                    TextData mText = (TextData) obj;
                    mMap.put(mText.getOrder(), mText);
                } else {
                    StickerData stickerData = (StickerData) obj;
                    mMap.put(stickerData.getOrder(), stickerData);
                }
            }
            List<Integer> mSortedOrder = new ArrayList(mMap.keySet());
            Collections.sort(mSortedOrder);
            int entries = mSortedOrder.size();
            for (int i = 0; i < entries; ++i) {
                Object object = mMap.get(mSortedOrder.get(i));
                if (object instanceof StickerData) {
                    // Category designs rebuild image layers from their image path only, while
                    // other designs prefer the raw file; text layers always go through
                    // restoreText.
                    if (mCategoryId != 0) {
                        restoreStickerNoOrder((StickerData) object);
                    } else {
                        restoreSticker((StickerData) object);
                    }
                } else {
                    restoreText((TextData) object);
                }
            }
            // The places were taken on the canvas as it was then; a tool panel may have resized it since.
            for (Editor layer : sStickerView.getStickers()) {
                sStickerView.scaleStickerToSize(layer, sStickerView.getWidth(), sStickerView.getHeight(), mData.canvasWidth, mData.canvasHeight);
            }
            mUndoStack.add(mRedoStack.get(mRedoStack.size() - 1));
            mRedoStack.remove(mRedoStack.get(mRedoStack.size() - 1));
        }
        refreshUndoRedoButtons();
    }

    /**
     * Restores the state below the current one: with an undo stack of A, B, C the canvas is
     * rebuilt from B, and C moves to the redo stack, leaving A, B. With only one entry nothing
     * changes apart from refreshing the buttons.
     */
    public final void undoAction() {
        if (mUndoStack != null && mUndoStack.size() > 1) {
            StickerData_fpm mData = mUndoStack.get(mUndoStack.size() - 2);
            List mStickers = mData.getChangeJsonData();
            sStickerView.removeAllStickers();
            HashMap<Integer, Object> mMap = new HashMap<>();
            for (Object obj : mStickers) {
                if (obj instanceof TextData) {
                    TextData mText = (TextData) obj;
                    mMap.put(mText.getOrder(), mText);
                } else {
                    StickerData stickerData = (StickerData) obj;
                    mMap.put(stickerData.getOrder(), stickerData);
                }
            }
            List<Integer> mSortedOrder = new ArrayList(mMap.keySet());
            Collections.sort(mSortedOrder);
            int entries = mSortedOrder.size();
            for (int i = 0; i < entries; ++i) {
                Object object = mMap.get(mSortedOrder.get(i));
                if (object instanceof StickerData) {
                    if (mCategoryId != 0) {
                        restoreStickerNoOrder((StickerData) object);
                    } else {
                        restoreSticker((StickerData) object);
                    }
                } else {
                    restoreText((TextData) object);
                }
            }
            // The places were taken on the canvas as it was then; a tool panel may have resized it since.
            for (Editor layer : sStickerView.getStickers()) {
                sStickerView.scaleStickerToSize(layer, sStickerView.getWidth(), sStickerView.getHeight(), mData.canvasWidth, mData.canvasHeight);
            }
            mRedoStack.add(mUndoStack.get(mUndoStack.size() - 1));
            mUndoStack.remove(mUndoStack.get(mUndoStack.size() - 1));
        }
        refreshUndoRedoButtons();
    }

    /**
     * Shown after a permanent denial; it can only send the user to system settings, since the app
     * cannot ask again itself.
     */
    public final void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", (dialog, which) -> onSettingsDialogConfirm(dialog, which));
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * Request code 101 has no branch in onActivityResult, so returning from settings starts
     * nothing further.
     */
    public final void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Asks for the same permissions as the camera path, then opens a chooser for any image type;
     * the result returns on code 9072 and is passed on to the mask screen.
     */
    public final void openGallery() {
        Dexter.withActivity(this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA").withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    String sticker_path = getPrefs(EditingActivity_fpm.this).getString(NetworkUtils.stickerPathKey);
                    boolean isFirst = true;
                    if (sticker_path == null || sticker_path.equals("")) {
                        isFirst = true;
                    } else {
                        isFirst = false;
                    }
                    if (!isFirst) {
                        EditingActivity_fpm.this.new LoadDesignTask().execute(new String[0]);
                    }
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture_fpm)), 9072);
                }
                if (report.isAnyPermissionPermanentlyDenied()) {
                    showSettingsDialogStatic(EditingActivity_fpm.this);
                }
            }
        }).withErrorListener(this::showPermissionError).onSameThread().check();
    }

    private void showPermissionError(DexterError error) {
        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    private void showCameraPermissionError(DexterError error) {
        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds a text layer from a category template, where sizes and positions are percentages of
     * the canvas. The box width is the width percentage of the canvas, the height gets half again
     * through percentToHeightSpaced, and the text size is chosen so the longest line fills the box
     * width.
     */
    public void restoreScaledText(TextData jsonData) {
        final TextSticker newText = new TextSticker(this);
        newText.setText(jsonData.getText());
        newText.setSkewX(jsonData.getSkewX());
        newText.setScaleX(jsonData.getScaleX());
        newText.setTextColor(jsonData.getTextColor());
        int stickerWidth = percentToWidth(0.0f, jsonData.getWidth());
        int stickerHeight = percentToHeightSpaced(0.0f, jsonData.getHeight());

        TextPaint textPaint = new TextPaint();

        float textSize = measureTextSize(textPaint, stickerWidth, jsonData.getText(), jsonData);
        newText.setTextSize(textSize);
        if (jsonData.getAlignment() == 2) {
            newText.setAlignment(Layout.Alignment.ALIGN_CENTER);
        } else if (jsonData.getAlignment() == 1) {
            newText.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        } else if (jsonData.getAlignment() == 3) {
            newText.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
        }
        int typefaceStyle;

        if (jsonData.getUnderline() == 0) {
            newText.setUnderline(false);
        } else {
            newText.setUnderline(true);
        }

        if (jsonData.getBold() == 1 && jsonData.getItalic() == 1) {
            typefaceStyle = 3;
        } else if (jsonData.getItalic() == 1) {
            typefaceStyle = 2;
        } else {
            if (jsonData.getBold() == 1) {
                typefaceStyle = 1;
            } else {
                typefaceStyle = 0;
            }
        }

        newText.setTypeface(loadFont(jsonData.getFontName()));
        newText.setTypefaceStyle(typefaceStyle);
        newText.setTextCase(jsonData.getTextCase());
        newText.setStickerId(jsonData.getOrder());
        // The expression reduces to canvas width over screen width, so a 900 px canvas on a 1080
        // px screen gives a scale of about 0.833.
        newText.setScale(1.0f - (1.0f - mCanvasWidth / mScreenWidth));
        newText.setTextData(jsonData);
        newText.setStrikeThrough(jsonData.getStrikeThrough() != 0);
        newText.setOpacity(jsonData.getOpacity());
        newText.setShadow(jsonData.getShadowRadius(), jsonData.getShadowColor());
        newText.setBoxSize(stickerWidth, stickerHeight);
        newText.setCurve(jsonData.getCurve());
        newText.setStrokeWidth(jsonData.getStrokeWidth());
        newText.applyStroke();
        newText.fitGradientText();

        newText.setTextData(jsonData);

        // Lock state 0 or 2 leaves the text unlocked; any other value locks it.
        newText.locked = jsonData.getLockState() != 2 && jsonData.getLockState() != 0;

        // Positions are percentages, so 50 on a 1000 px wide canvas places the text at 500 px.
        float newPosX = percentToWidthFloat(Float.valueOf(jsonData.getPosX()));
        float newPosY = percentToHeightFloat(Float.valueOf(jsonData.getPosY()));

        sStickerView.placeSticker(newText, jsonData.getOrder(), mPosterView.getStickerView().getWidth(), mPosterView.getStickerView().getHeight(), newPosX, newPosY, mDensity, jsonData.getRotation(), false);
        // Each restored layer is deselected so loading ends with nothing selected.
        sStickerView.clearSelection();

    }

    /**
     * Chooses the load path from the intent: a non-zero "cat_id" loads the first category template
     * from parcelable extras, "loadUserFrame" starts a blank frame with a ratio, color and
     * optional save size, and otherwise a saved template is opened by its "position". The last two
     * wait for the root view's first layout through post, so the canvas has a size before loading.
     */
    public final void loadIntentData() {
        mCategoryId = getIntent().getIntExtra("cat_id", 0);
        if (mCategoryId != 0) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getResources().getString(R.string.plzwait_fpm));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            // Only the first entry of the template list is used; its post id must be an integer
            // string.
            ArrayList<LogoCo_fpm> templates = getIntent().getParcelableArrayListExtra("template");
            mTextInfos = getIntent().getParcelableArrayListExtra("text");
            mStickerInfos = getIntent().getParcelableArrayListExtra("sticker");
            mProfile = getIntent().getStringExtra("profile");
            LogoCo_fpm template = templates.get(0);
            mPostId = Integer.parseInt(template.getPost_id());
            mBackImage = template.getBack_image();
            mRatio = template.getRatio();
            mLoadType = "created";
            // The ratio is applied at the next layout, while the background load continues through
            // setBackgroundAndReload to the layer load.
            applyRatioOnLayout("created");
            loadBackgroundFromRatio(mRatio, "created");
        } else {
            boolean isUserFrameLoaded = getIntent().getBooleanExtra("loadUserFrame", false);
            if (isUserFrameLoaded) {

                Bundle bundle = this.getIntent().getExtras();
                mRatio = bundle.getString("ratio");
                // The save size is optional; without it exports keep the canvas size.
                if (bundle.containsKey("saveSize")) {
                    this.mSaveSize = bundle.getString("saveSize");
                }
                mProfile = bundle.getString("profile");
                mHexColor = bundle.getString("hex");
                this.applyRatioOnLayout(mLoadType);
                mRootView.post(this::loadFirstTemplate);
            } else {

                mRatio = "1:1";
                mTempType = getIntent().getExtras().getString("Temp_Type");
                DatabaseHelper db = DatabaseHelper.getInstance(this.getApplicationContext());
                // Only "MY_TEMP" fills the template list; the database helper is closed straight
                // after the query.
                if (mTempType.equals("MY_TEMP")) {
                    mTemplates = db.getTemplates("USER");
                }

                db.close();
                int imagePos = getIntent().getIntExtra("position", 0);
                mRootView.post(() -> loadTemplateAt(imagePos));
            }
        }

    }

    public static void loadBackgroundStatic(EditingActivity_fpm editor, String ratio, String status) {
        editor.loadBackgroundFromPath(ratio, status);
    }

    /**
     * Loads mProfile through a hand-written Glide target that reports SIZE_ORIGINAL, so the bitmap
     * arrives at its full size, and passes it to applyBackgroundBitmap. The target keeps no
     * request and ignores load failures, so a failed load leaves the background unchanged.
     */
    public final void loadBackgroundFromPath(String ratio, String type) {
        try {
            Glide.with(getApplicationContext()).asBitmap().apply(new RequestOptions().skipMemoryCache(true)).load(mProfile).into(new Target<Bitmap>() {

                @Override
                public void getSize(SizeReadyCallback callback) {
                    callback.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                }

                @Override
                public void setRequest(Request request) {
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    sBackgroundBitmap = resource;
                    EditingActivity_fpm.this.applyBackgroundBitmap(ratio, resource, type);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                }

                @Override
                public Request getRequest() {
                    return null;
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                }

                @Override
                public void removeCallback(SizeReadyCallback callback) {
                }

                @Override
                public void onDestroy() {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                }
            });

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static void loadImageAndApply(EditingActivity_fpm editor, String ratio, String status) {
        editor.loadBackgroundFromRatio(ratio, status);
    }

    public static void onBackgroundBitmapReady(EditingActivity_fpm editor, String ratio, Bitmap bitmap, String status) {
        editor.applyBackgroundBitmap(ratio, bitmap, status);
    }

    /**
     * "created" keeps the bitmap as is and continues to the delayed layer load; any other status
     * scales the bitmap to the canvas size and shows it at once as a bitmap background with the
     * current opacity, which needs a non-zero canvas size.
     */
    public final void applyBackgroundBitmap(String ratio, Bitmap bitmap, String status) {
        if (status.equals("created")) {
            setBackgroundAndReload(bitmap, status);
        } else {
            sBackgroundBitmap = Bitmap.createScaledBitmap(bitmap, mCanvasWidth, mCanvasHeight, true);
            sStickerView.setBg(sBackgroundBitmap);
            sStickerView.setBackgroundStyle(ShapeIcons.FillType.BACKGROUND);
            sStickerView.setBgOpacity(mBgOpacity);
            sStickerView.invalidate();
        }
    }

    /**
     * The layer load starts 2 s later through onRatioReady; the bitmap is stored at once so
     * LoadDesignTask can scale it when it runs.
     */
    public final void setBackgroundAndReload(Bitmap bitmap, String status) {
        sBackgroundBitmap = bitmap;
        new Handler().postDelayed(() -> onRatioReady(status), 2000L);
        sStickerView.invalidate();
    }

    /**
     * The ratio is parsed with Integer.parseInt, so "3:4" works but a part such as "1.5" throws.
     * Only the "created" status goes on through PreloadTask to LoadDesignTask.
     */
    private void onRatioReady(String status) {
        String[] ratio = mRatio.split(":");
        PosterRatio posterRatio = new PosterRatio(Integer.parseInt(ratio[0]), Integer.parseInt(ratio[1]));
        mPosterView.setPosterRatio(posterRatio);
        mPosterView.invalidate();
        if (status.equals("created")) {
            new PreloadTask(this, sTempBitmap).execute("");
        }
    }

    /**
     * Reads the chosen template's settings on a background thread into the activity fields. For
     * "USER" templates onPostExecute then loads the background, from mProfile on the category path
     * and from mBackImage otherwise; the progress dialog shown here is dismissed later by
     * LoadDesignTask.
     */
    public class LoadTemplateTask extends AsyncTask<String, String, Boolean> {
        public int mTemplateIndex = 0;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            mProgressDialog = new ProgressDialog(EditingActivity_fpm.this);
            mProgressDialog.setMessage(getResources().getString(R.string.plzwait_fpm));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        public Boolean doInBackground(String... params) {
            if (mCategoryId == 0) {
                // The position is parsed from the task's argument, while the category path always
                // uses the first template.
                mTemplateIndex = Integer.parseInt(params[0]);
            } else {
                mTemplateIndex = 0;
            }
            TemplateData data = mTemplates.get(mTemplateIndex);
            mPostId = data.getPostId();
            mCategoryName = data.getCategoryName();

            mBackImage = data.getBackImage();
            mRatio = data.getRatio();
            mProfile = data.getProfile();
            mBgOpacity = data.getBgOpacity();
            String stickerSize = data.getStickerSize();
            mHexColor = data.getHexColor();
            mEffectName = data.getEffectName();
            // The stored sticker size must be an integer string or parseInt throws inside the
            // task.
            mStickerSize = Integer.parseInt(stickerSize);
            mBgEffectAlpha = data.getEffectAlpha();
            mBgShape = data.getBgShape();
            return Boolean.TRUE;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            if (mTemplates.get(mTemplateIndex).getTemplateType().equals("USER")) {
                if (mCategoryId != 0) {
                    loadBackgroundStatic(EditingActivity_fpm.this, getRatio(EditingActivity_fpm.this), "created");
                } else {
                    EditingActivity_fpm.loadImageAndApply(EditingActivity_fpm.this, EditingActivity_fpm.getRatio(EditingActivity_fpm.this), "created");
                }
            }
        }
    }

    /**
     * Finishes the blank frame path: the ratio listener is registered, then on the main thread the
     * canvas size is read once and the background is set to the hex color, with an optional
     * effect, or loaded from mProfile. The first undo snapshot is taken at the end.
     */
    public class InitBackgroundTask extends AsyncTask<String, String, Boolean> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            mProgressDialog = new ProgressDialog(EditingActivity_fpm.this);
            mProgressDialog.setMessage(getResources().getString(R.string.plzwait_fpm));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        public Boolean doInBackground(String... params) {
            applyRatioFromActivity(EditingActivity_fpm.this, "nonCreated");
            return Boolean.TRUE;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // The canvas size is read only while it is still 0, so the first measured size stays
            // in use for all percent conversions.
            if (mCanvasWidth == 0) {
                mCanvasWidth = mPosterView.getStickerView().getWidth();
                mCanvasHeight = mPosterView.getStickerView().getHeight();
            }
            if (!mHexColor.equals("")) {
                sStickerView.setBackgroundStyle(ShapeIcons.FillType.COLOR);
                sStickerView.setBgColor(Color.parseColor(mHexColor));
                sStickerView.setBgOpacity(EditingActivity_fpm.getBgOpacity(EditingActivity_fpm.this));
                if (!mEffectName.equals("")) {
                    int id = getResources().getIdentifier(mEffectName, "drawable", getPackageName());
                    applyEffectFromResource(EditingActivity_fpm.this, id);
                    sStickerView.setBackgroundEffectAlpha(getBgEffectAlpha(EditingActivity_fpm.this));
                    sStickerView.invalidate();
                }
                sStickerView.invalidate();
            } else {
                loadBackgroundStatic(EditingActivity_fpm.this, getRatio(EditingActivity_fpm.this), "nonCreated");
            }
            // This first snapshot is the base state that undo can return to.
            new UndoStateTask().execute();
        }
    }

    /**
     * Wraps one undo snapshot: onPreExecute takes it, doInBackground does nothing, and
     * onPostExecute refreshes the undo and redo buttons. The sticker passed to execute is not
     * read; the whole canvas is saved each time.
     */
    public class UndoStateTask extends AsyncTask<Editor, String, Boolean> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The snapshot reads the view's stickers and the undo list, so it is taken on the UI
            // thread.
            pushUndoStateStatic(EditingActivity_fpm.this);
        }

        @Override
        public Boolean doInBackground(Editor... stickers) {
            return Boolean.TRUE;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // The buttons are refreshed after the snapshot, so a new change enables undo once
            // there are two states.
            updateUndoRedoAfterLoad(EditingActivity_fpm.this);
        }
    }

    /**
     * Builds the layer map in the background, from the database rows of mPostId for saved designs
     * or from the intent's parcelables for category templates. onPostExecute then sets the
     * background, places the layers in order, plays a shake animation and takes the first undo
     * snapshot one second later.
     */
    public class LoadDesignTask extends AsyncTask<String, String, Boolean> {
        private void runUndoTask() {
            new UndoStateTask().execute();
        }

        @Override
        public Boolean doInBackground(String... params) {
            DatabaseHelper db = DatabaseHelper.getInstance(getApplicationContext());
            ArrayList<TextData> mTexts = new ArrayList<>();
            ArrayList<StickerData> mStickers = new ArrayList<>();
            if (mCategoryId == 0) {
                db.getStickers(mPostId, "SHAPE");
                mTexts = db.getTexts(mPostId);
                mStickers = db.getStickers(mPostId, "STICKER");
            } else {
                StickerData mData;

                for (int i = 0; i < mStickerInfos.size(); i++) {
                    // A category sticker with an empty color field gets -1, meaning no tint;
                    // otherwise its hue field is parsed as a hex color after prefixing '#'.
                    // Position, width and height stay percentages here.
                    mData = new StickerData(mLayerCount, Float.valueOf(mStickerInfos.get(i).getSt_x_pos()), Float.valueOf(mStickerInfos.get(i).getSt_y_pos()), Float.valueOf(mStickerInfos.get(i).getSt_width()),
                            Float.valueOf(mStickerInfos.get(i).getSt_height()), 0.0f, 0.0f, "", "STICKER",
                            Integer.parseInt(mStickerInfos.get(i).getSt_order()),
                            mStickerInfos.get(i).getSt_color().equals("") ? -1 : Color.parseColor("#" + mStickerInfos.get(i).getSt_hue()), 255, 0, 0, 0, 0, mStickerInfos.get(i).getSt_image(), "colored", 1, 0, "", "", "", null, null, Integer.parseInt(mStickerInfos.get(i).getLockUnlock()));
                    mStickers.add(mData);
                }
                for (int i = 0; i < mTextInfos.size(); i++) {
                    // Empty fields get defaults: size 0, black shadow color, shadow 0, line
                    // spacing 1 and letter spacing 0. Every other numeric field must parse, or the
                    // task throws.
                    TextData textData = new TextData(mLayerCount, Integer.parseInt(mTextInfos.get(i).getTxt_order()), mTextInfos.get(i).getText(),
                            mTextInfos.get(i).getText_size().equals("") ? 0f : Float.parseFloat(mTextInfos.get(i).getText_size()),
                            Integer.parseInt(mTextInfos.get(i).getFontstyle()),
                            Integer.parseInt(mTextInfos.get(i).getBold()),
                            Integer.parseInt(mTextInfos.get(i).getItalic()),
                            Integer.parseInt(mTextInfos.get(i).getStrick()),
                            Integer.parseInt(mTextInfos.get(i).getUnderline()),
                            Integer.parseInt(mTextInfos.get(i).getLockUnlock()),
                            Integer.parseInt(mTextInfos.get(i).getOpacity()),
                            Float.valueOf(mTextInfos.get(i).getTxt_x_pos()),
                            Float.valueOf(mTextInfos.get(i).getTxt_y_pos()),
                            Float.valueOf(mTextInfos.get(i).getTxt_width()),
                            Float.valueOf(mTextInfos.get(i).getTxt_height()),
                            Float.parseFloat(mTextInfos.get(i).getTxt_rotation()),
                            mTextInfos.get(i).getFont_family(),
                            Color.parseColor("#" + mTextInfos.get(i).getTxt_color()),
                            Color.parseColor(mTextInfos.get(i).getShadow_color().equals("") ? "#000000" : "#" + mTextInfos.get(i).getShadow_color()),
                            mTextInfos.get(i).getShadow_progress().equals("") ? 0 : Integer.parseInt(mTextInfos.get(i).getShadow_progress()),
                            mTextInfos.get(i).getVertical_spacing().equals("") ? 1f : Float.parseFloat(mTextInfos.get(i).getVertical_spacing()),
                            mTextInfos.get(i).getLetter_spacing().equals("") ? 0f : Float.parseFloat(mTextInfos.get(i).getLetter_spacing()),
                            Integer.parseInt(mTextInfos.get(i).getAlignment()), 0, 0);
                    mTexts.add(textData);
                }
            }
            db.close();
            mLoadedStickers = new HashMap<>();
            // Texts go in before stickers, so a sticker with the same order replaces the text in
            // the map.
            for (TextData text : mTexts) {
                mLoadedStickers.put(text.getOrder(), text);
            }
            for (StickerData sticker : mStickers) {
                mLoadedStickers.put(sticker.getOrder().intValue(), sticker);
            }
            return Boolean.TRUE;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (mCanvasWidth == 0) {
                mCanvasWidth = mPosterView.getStickerView().getWidth();
                mCanvasHeight = mPosterView.getStickerView().getHeight();
            }
            // sBackgroundBitmap must already be set by the Glide callback that started this chain;
            // it is scaled to the canvas and set as the bitmap background.
            sBackgroundBitmap = Bitmap.createScaledBitmap(sBackgroundBitmap, mCanvasWidth, mCanvasHeight, true);
            sStickerView.invalidate();
            sStickerView.setBackgroundStyle(ShapeIcons.FillType.BACKGROUND);
            sStickerView.setBg(sBackgroundBitmap);
            // A hex color takes precedence over the bitmap by switching the fill style after the
            // bitmap has been set.
            if (!mHexColor.equals("")) {
                sStickerView.setBackgroundStyle(ShapeIcons.FillType.COLOR);
                sStickerView.setBgColor(Color.parseColor(mHexColor));
            }
            sStickerView.setBgOpacity(getBgOpacity(EditingActivity_fpm.this));
            sStickerView.setBgShape(ShapeIcons.ShapeType.valueOf(getBgShape(EditingActivity_fpm.this)));
            sStickerView.invalidate();
            if (!mEffectName.equals("")) {
                int id = getResources().getIdentifier(mEffectName, "drawable", getPackageName());
                applyEffectFromResource(EditingActivity_fpm.this, id);
                sStickerView.setBackgroundEffectAlpha(getBgEffectAlpha(EditingActivity_fpm.this));
                sStickerView.invalidate();
            }

            List<Integer> mSortedOrder = new ArrayList(mLoadedStickers.keySet());
            Collections.sort(mSortedOrder);
            int entries = mSortedOrder.size();
            // Saved designs restore only stickers with a raw file, through restoreLocalSticker,
            // and texts through restoreText; category designs restore stickers with an image path
            // through restoreAnimatedSticker and texts through restoreScaledText, turning
            // percentages into pixels.
            if (mCategoryId == 0) {
                for (int i = 0; i < entries; i++) {
                    Object object = mLoadedStickers.get(mSortedOrder.get(i));
                    if (object instanceof StickerData) {
                        StickerData mStickerData = (StickerData) object;
                        if (!mStickerData.getRawPath().equals("")) {
                            restoreLocalSticker(mStickerData);
                        }
                    } else {
                        restoreText((TextData) object);
                    }
                }
                YoYo.with(Techniques.Shake)
                        .duration(700L)
                        .repeat(1)
                        .playOn(sStickerView);

                if (mLoadedStickers.size() == mExpectedCount && mShowProgress) {
                    mProgressDialog.dismiss();
                }
            } else {
                for (int i = 0; i < entries; i++) {
                    Object object = mLoadedStickers.get(mSortedOrder.get(i));
                    if (object instanceof StickerData) {
                        StickerData mStickerData = (StickerData) object;
                        if (!mStickerData.getImagePath().equals("")) {
                            restoreAnimatedSticker(mStickerData);
                        }
                    } else {
                        restoreScaledText((TextData) object);
                    }

                }
                YoYo.with(Techniques.Shake)
                        .duration(700L)
                        .repeat(1)
                        .playOn(sStickerView);
                if (mLoadedStickers.size() == mExpectedCount && mShowProgress) {
                    mProgressDialog.dismiss();
                }
            }
            // The first snapshot is taken one second after the layers are placed.
            mHandler = new Handler();
            mHandler.postDelayed(this::runUndoTask, 1000L);
        }
    }

    /**
     * Runs nothing in the background and then starts LoadDesignTask on the main thread with the
     * current post id.
     */
    public class PreloadTask extends AsyncTask<String, Void, String> {

        public PreloadTask(EditingActivity_fpm activity, Bitmap bitmap) {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            return "yes";
        }

        @Override
        public void onPostExecute(String result) {
            new LoadDesignTask().execute("" + mPostId);

        }
    }

    /**
     * Writes every canvas layer as a row of the given template. The order is the position in the
     * sticker list, so the saved stacking matches the screen. Texts are serialized with
     * toLayerData, while image layers go through toStorageData, which writes each bitmap to a new
     * raw file.
     */
    public final void saveStickersToDb(long tempId, DatabaseHelper db) {
        List mStickers = mPosterView.getStickerView().getStickers();
        for (int i = 0; i < mStickers.size(); i++) {

            if (mStickers.get(i) instanceof TextSticker) {
                TextData textData = (TextData) toLayerData((Editor) mStickers.get(i), true);
                textData.setTemplateId((int) tempId);
                textData.setOrder(i);
                textData.setStickerType("TEXT");
                db.insertText(textData);
            } else {
                StickerData stickerData = (StickerData) toStorageData((Editor) mStickers.get(i));
                stickerData.setTemplateId((int) tempId);
                stickerData.setStickerType("STICKER");
                stickerData.setOrder(i);
                db.insertSticker(stickerData);
            }
        }
    }

    /**
     * Serializes a sticker for snapshots and saved text rows. Text keeps its unscaled box size and
     * its scale separately, while image layers store width and height already multiplied by the
     * scale, so 200 by 100 at scale 1.5 is stored as 300 by 150. The order comes from the
     * sticker's layerIndex.
     */
    public final Object toLayerData(Editor mSticker, boolean isLayoutChange) {
        if (mSticker instanceof TextSticker) {
            TextData jdata = new TextData();
            jdata.setPosX(mSticker.getPosition()[0]);
            jdata.setPosY(mSticker.getPosition()[1]);
            jdata.setWidth((int) mSticker.getWidth());
            jdata.setHeight((int) mSticker.getHeight());
            jdata.setLayoutChanged(isLayoutChange);

            if (mSticker instanceof TextSticker) {
                TextSticker mTextSticker = (TextSticker) mSticker;
                // Typeface style 3 is bold and italic, 2 is italic, 1 is bold and anything else is
                // plain.
                if (mTextSticker.typefaceStyle == 3) {
                    jdata.setBold(1);
                    jdata.setItalic(1);
                } else if (mTextSticker.typefaceStyle == 2) {
                    jdata.setBold(0);
                    jdata.setItalic(1);
                } else if (mTextSticker.typefaceStyle == 1) {
                    jdata.setBold(1);
                    jdata.setItalic(0);
                } else {
                    jdata.setBold(0);
                    jdata.setItalic(0);
                }
                // Only text cases 0 to 3 are copied; any other value leaves the default of the new
                // TextData.
                if (mTextSticker.textCase == 0) {
                    jdata.setTextCase(0);
                } else if (mTextSticker.textCase == 1) {
                    jdata.setTextCase(1);
                } else if (mTextSticker.textCase == 2) {
                    jdata.setTextCase(2);
                } else if (mTextSticker.textCase == 3) {
                    jdata.setTextCase(3);
                }
                jdata.setText(mTextSticker.getText());
                jdata.setTextColor(mSticker.getTextData().getTextColor());
                jdata.setStrokeColor(mTextSticker.getStrokeColor());
                jdata.setLetterSpacing(mTextSticker.getLetterSpacing());
                jdata.setLineSpacing(mTextSticker.getLineSpacing());
                jdata.setShadowColor(mTextSticker.getShadowColor());
                jdata.setUnderline(mTextSticker.underline ? 1 : 0);
                jdata.setStrikeThrough(mTextSticker.strikeThrough ? 1 : 0);
                jdata.setSkewX(mTextSticker.getSkewX());
                jdata.setScaleX(mTextSticker.getScaleX());


            }
            jdata.setCurve(mSticker.getTextData().getCurve());
            jdata.setStrokeWidth(mSticker.getTextData().getStrokeWidth());
            jdata.setShadowRadius(mSticker.getTextData().getShadowRadius());
            jdata.setShadowColor(mSticker.getTextData().getShadowColor());
            jdata.setTexture("");
            jdata.setTextureOffsetX(0);
            jdata.setTextureOffsetY(0);
            jdata.setLockState(mSticker.locked ? 1 : 0);
            jdata.setOrder(mSticker.layerIndex);
            jdata.setTransform(mSticker.getTransform());
            jdata.setTextSize(((TextSticker) mSticker).getTextSize());
            jdata.setFontName(mSticker.getTextData().getFontName());
            jdata.setAlignment(mSticker.getTextData().getAlignment());
            jdata.setScale(mSticker.getScale());
            // The opacity is read from the sticker, so a change made through onOpacityChanged is
            // kept.
            jdata.setOpacity(Integer.valueOf((int) (mSticker instanceof TextSticker ? ((TextSticker) mSticker).getOpacity() : 100.0f)));
            jdata.setRotation(mSticker.getRotation());
            return jdata;
        }
        StickerData jdata = new StickerData();

        jdata.setPosX((mSticker.getPosition()[0]));
        jdata.setPosY((mSticker.getPosition()[1]));
        jdata.setLayoutChanged(isLayoutChange);
        jdata.setOrder(mSticker.layerIndex);
        jdata.setLockState(mSticker.locked ? 1 : 0);
        jdata.setStickerType(mSticker.getStickerData().getStickerType());
        jdata.setScale(mSticker.getScale());
        jdata.setWidth((int) (mSticker.getWidth() * mSticker.getScale()));
        jdata.setHeight((int) (mSticker.getHeight() * mSticker.getScale()));
        // An image path is stored when the sticker has one, with the raw path cleared, so a
        // restore decodes the original file; otherwise the raw file path is kept.
        if (mSticker instanceof ImageSticker) {
            jdata.setColor(((ImageSticker) mSticker).getTintColor());
            if (!mSticker.getStickerData().getImagePath().equals("")) {
                jdata.setImagePath(mSticker.getStickerData().getImagePath());
                jdata.setRawPath("");
            } else {
                jdata.setRawPath(mSticker.getStickerData().getRawPath());
            }
        }
        jdata.setRotation(mSticker.getRotation());
        return jdata;
    }

    /**
     * Serializes a sticker for database rows. Unlike toLayerData, width and height are stored
     * before scaling and the order comes from the sticker's own data. Image layers also write
     * their current bitmap to a new raw PNG each time this runs.
     */
    public final Object toStorageData(Editor mSticker) {
        if (mSticker instanceof TextSticker) {
            TextData jdata = new TextData();

            jdata.setPosX(mSticker.getPosition()[0]);
            jdata.setPosY(mSticker.getPosition()[1]);
            jdata.setWidth((int) mSticker.getWidth());
            jdata.setHeight((int) mSticker.getHeight());
            if (mSticker instanceof TextSticker) {
                jdata.setText(((TextSticker) mSticker).getText());
                jdata.setTextColor(mSticker.getTextData().getTextColor());
            }
            jdata.setOrder(mSticker.getTextData().getOrder());
            jdata.setTextSize(mSticker.getTextData().getTextSize());
            jdata.setFontName(mSticker.getTextData().getFontName());
            jdata.setAlignment(mSticker.getTextData().getAlignment());
            jdata.setScale(mSticker.getScale());
            jdata.setLockState(mSticker.locked ? 1 : 0);
            jdata.setTextAlpha(Integer.valueOf((int) (mSticker instanceof TextSticker ? ((TextSticker) mSticker).getOpacity() : 100.0f)));
            jdata.setRotation(mSticker.getRotation());
            jdata.setSkewX(((TextSticker) mSticker).getSkewX());
            jdata.setScaleX(((TextSticker) mSticker).getScaleX());

            return jdata;
        }
        StickerData jdata = new StickerData();

        jdata.setPosX((mSticker.getPosition()[0]));
        jdata.setPosY((mSticker.getPosition()[1]));
        jdata.setOrder(mSticker.getStickerData().getOrder());
        jdata.setScale(mSticker.getScale());
        jdata.setWidth((int) mSticker.getWidth());
        jdata.setHeight((int) mSticker.getHeight());
        jdata.setLockState(mSticker.locked ? 1 : 0);

        if (mSticker instanceof ImageSticker) {
            jdata.setColor(((ImageSticker) mSticker).getTintColor());
            jdata.setRawPath(writeRawBitmapToCache(((BitmapDrawable) mSticker.getDrawable()).getBitmap()));
        }
        jdata.setRotation(mSticker.getRotation());
        return jdata;
    }


    /**
     * Picks a text size at which the longest line just fills the given width: the box width over
     * the measured line width, times the paint's current size, turned into scaled pixels. With a
     * 600 px box, a line measuring 60 px at size 12 and a scaled density of 3, the result is 600 /
     * 60 * 12 / 3 = 40.
     */
    public float measureTextSize(TextPaint textPaint, float textViewWidth, String text, TextData jsonData) {
        textPaint.setTypeface(loadFont(jsonData.getFontName()));
        if (jsonData.getAlignment() == 2) {
            textPaint.setTextAlign(Paint.Align.CENTER);
        } else if (jsonData.getAlignment() == 1) {
            textPaint.setTextAlign(Paint.Align.LEFT);
        } else if (jsonData.getAlignment() == 3) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
        }
        String longestLine = fitTextToLongestLine(text);
        float textWidth = textPaint.measureText(longestLine);
        return textViewWidth / textWidth * textPaint.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Turns pixels into scaled pixels; 90 with a scaled density of 3 gives 30. It reads the
     * density through sActivity, so onCreate must have run first.
     */
    public final float scaledSize(float size) {
        float scaledDensity = sActivity.getResources().getDisplayMetrics().scaledDensity;
        return size / scaledDensity;
    }

    /**
     * Recycles the bitmaps, drops the undo stack, clears Glide's disk cache on a new thread and
     * its memory cache on the calling one, then empties the cache directory and asks for
     * finalization and garbage collection.
     */
    public void releaseResources() {

        if (mBackgroundBitmap != null) {
            mBackgroundBitmap.recycle();
            mBackgroundBitmap = null;
        }
        if (sBackgroundBitmap != null) {
            sBackgroundBitmap.recycle();
            sBackgroundBitmap = null;
        }
        if (sSavedBitmap != null) {
            sSavedBitmap.recycle();
            sSavedBitmap = null;
        }
        if (mUndoStack != null) {
            mUndoStack = null;
        }
        try {
            // Glide requires disk cache clearing off the main thread and memory clearing on it,
            // hence the split.
            new Thread(this::clearGlideCache).start();
            Glide.get(this).clearMemory();
        } catch (OutOfMemoryError mE) {
            mE.printStackTrace();
        } catch (Exception mE) {
            mE.printStackTrace();
        }

        clearCache(this);
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    private void clearGlideCache() {
        try {
            Glide.get(this).clearDiskCache();
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both interstitials are set up only when My_Pref.Get_flag() is true; otherwise the ad fields
     * stay null.
     */
    public final void initAdsIfAllowed() {
        if (My_Pref.Get_flag()) {
            initGoogleInterstitial();
            initFacebookInterstitial();
        }
    }

    public final void initGoogleInterstitial() {
        mGoogleInterstitial = new GoogleInterstitialAd(this);
        mGoogleInterstitial.setAdUnitId(My_Pref.getGoogle_full());
        // When the Google ad is closed the share screen opens and the next ad starts loading.
        mGoogleInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                EditingActivity_fpm.shareImageFromAd(EditingActivity_fpm.this);
                mGoogleInterstitial.loadAd(new AdRequest.Builder().build());
            }
        });
        mGoogleInterstitial.loadAd(new AdRequest.Builder().build());
    }

    public final void initFacebookInterstitial() {
        mInterstitialAd = new InterstitialAd(this, My_Pref.getFacebook_full());
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            // Closing the Facebook ad opens the share screen and loads a new ad for the next save.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                EditingActivity_fpm.shareImageFromAd(EditingActivity_fpm.this);
                getInterstitialAd(EditingActivity_fpm.this).loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        mInterstitialAd.loadAd();

    }

    /**
     * Rebuilds an image layer from a snapshot. A sticker with the same id is removed first, so
     * restoring the same layer again replaces it. The raw file is preferred, the stored size is
     * used as is because toLayerData already applied the scale, and any non-zero lock state locks
     * it.
     */
    public void restoreSticker(StickerData jsonData) {
        StickerView mStickerView = mPosterView.getStickerView();
        sStickerView.removeStickerById(jsonData.getOrder());
        String path;
        if (!jsonData.getRawPath().equals("")) {
            path = jsonData.getRawPath();
        } else {
            path = jsonData.getImagePath();
        }

        int newWidth = (int) jsonData.getWidth();
        int newHeight = (int) jsonData.getHeight();
        Bitmap bmp = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
        BitmapDrawable d = new BitmapDrawable(this.getResources(), bmp);
        ImageSticker is = new ImageSticker(d, newWidth, newHeight);
        is.setStickerData(jsonData);
        is.locked = jsonData.getLockState() != 0;
        if (jsonData.getColor() == -1) {
            is.getDrawable().mutate().clearColorFilter();
        } else {
            is.getDrawable().mutate().setColorFilter(jsonData.getColor(), PorterDuff.Mode.SRC_IN);
        }

        sStickerView.placeSticker(is, jsonData.getOrder(), mStickerView.getWidth(), mStickerView.getHeight(), jsonData.getPosX(), jsonData.getPosY(), mDensity, jsonData.getRotation(), false);
        sStickerView.clearSelection();
        sStickerView.invalidate();
    }

    /**
     * Like restoreSticker but always decodes the image path and treats lock state 2 as unlocked,
     * matching the lock rule of category templates.
     */
    public void restoreStickerNoOrder(StickerData jsonData) {
        StickerView mStickerView = mPosterView.getStickerView();
        sStickerView.removeStickerById(jsonData.getOrder());
        String path = jsonData.getImagePath();
        int newWidth = (int) jsonData.getWidth();
        int newHeight = (int) jsonData.getHeight();
        Bitmap bmp = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
        BitmapDrawable d = new BitmapDrawable(this.getResources(), bmp);
        ImageSticker is = new ImageSticker(d, newWidth, newHeight);
        is.setStickerData(jsonData);
        is.locked = jsonData.getLockState() != 2 && jsonData.getLockState() != 0;
        if (jsonData.getColor() == -1) {
            is.getDrawable().mutate().clearColorFilter();
        } else {
            is.getDrawable().mutate().setColorFilter(jsonData.getColor(), PorterDuff.Mode.SRC_IN);
        }

        sStickerView.placeSticker(is, jsonData.getOrder(), mStickerView.getWidth(), mStickerView.getHeight(), jsonData.getPosX(), jsonData.getPosY(), mDensity, jsonData.getRotation(), false);
        sStickerView.clearSelection();
    }

    /**
     * Rebuilds a category sticker whose size and position are percentages: on a 1000 by 1250
     * canvas a width of 20 gives 200 px, a height of 10 gives 125 px, and a position of 50, 50
     * gives 500, 625. No sticker is removed first.
     */
    public void restoreAnimatedSticker(StickerData jsonData) {
        Bitmap bmp = BitmapFactory.decodeFile(jsonData.getImagePath(), new BitmapFactory.Options());
        BitmapDrawable d = new BitmapDrawable(this.getResources(), bmp);
        int newWidth = percentToWidth(0.0f, jsonData.getWidth());
        int newHeight = percentToHeight(0.0f, jsonData.getHeight());

        ImageSticker is = new ImageSticker(d, newWidth, newHeight);
        is.setStickerId(jsonData.getOrder());
        is.setStickerData(jsonData);
        is.locked = jsonData.getLockState() != 2 && jsonData.getLockState() != 0;
        if (jsonData.getColor() == -1) {
            is.getDrawable().mutate().clearColorFilter();
        } else {
            is.getDrawable().mutate().setColorFilter(jsonData.getColor(), PorterDuff.Mode.SRC_IN);
        }
        float newPosX = percentToWidthFloat(Float.valueOf(jsonData.getPosX()));
        float newPosY = percentToHeightFloat(Float.valueOf(jsonData.getPosY()));

        sStickerView.placeSticker(is, jsonData.getOrder(), mPosterView.getStickerView().getWidth(), mPosterView.getStickerView().getHeight(), newPosX, newPosY, mDensity, jsonData.getRotation(), false);
        sStickerView.clearSelection();
    }

    /**
     * Rebuilds a text layer from a snapshot or saved row. A layer with the same id is removed
     * first, and the size is the stored text size times the scale turned into scaled pixels.
     * Spacing and line spacing are restored before the text is refitted.
     */
    public void restoreText(TextData jsonData) {
        sStickerView.removeStickerById(jsonData.getOrder());
        TextSticker newText = new TextSticker(this);
        newText.setText(jsonData.getText());
        newText.setSkewX(jsonData.getSkewX());
        newText.setScaleX(jsonData.getScaleX());
        newText.setTextColor(jsonData.getTextColor());
        float textSize = scaledSize(jsonData.getTextSize() * jsonData.getScale());
        newText.setBaseTextSize(textSize);
        newText.setTextSize(textSize);

        if (jsonData.getAlignment() == 2) {
            newText.setAlignment(Layout.Alignment.ALIGN_CENTER);
        } else if (jsonData.getAlignment() == 1) {
            newText.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        } else if (jsonData.getAlignment() == 3) {
            newText.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
        }
        int typefaceStyle;

        if (jsonData.getUnderline() == 0) {
            newText.setUnderline(false);
        } else {
            newText.setUnderline(true);
        }

        if (jsonData.getBold() == 1 && jsonData.getItalic() == 1) {
            typefaceStyle = 3;
        } else if (jsonData.getItalic() == 1) {
            typefaceStyle = 2;
        } else {
            if (jsonData.getBold() == 1) {
                typefaceStyle = 1;
            } else {
                typefaceStyle = 0;
            }
        }

        newText.setTypeface(loadFont(jsonData.getFontName()));
        newText.setTypefaceStyle(typefaceStyle);
        newText.setTextCase(jsonData.getTextCase());
        newText.setStickerId(jsonData.getOrder());
        newText.setTextData(jsonData);
        newText.setStrikeThrough(jsonData.getStrikeThrough() != 0);
        newText.setOpacity(jsonData.getOpacity());
        newText.setShadow(jsonData.getShadowRadius(), jsonData.getShadowColor());
        newText.setSpacing(jsonData.getLetterSpacing(), jsonData.getLineSpacing());
        newText.setLineSpacingExtra(jsonData.getLineSpacingExtra());
        newText.setCurve(jsonData.getCurve());
        newText.setStrokeWidth(jsonData.getStrokeWidth());
        newText.applyLineSpacing();
        newText.fitGradientText();
        // Lock state 0 or 2 leaves the text unlocked; any other value locks it.
        newText.locked = jsonData.getLockState() != 2 && jsonData.getLockState() != 0;
        sStickerView.placeSticker(newText, jsonData.getOrder(), mPosterView.getStickerView().getWidth(), mPosterView.getStickerView().getHeight(), jsonData.getPosX(), jsonData.getPosY(), mDensity, jsonData.getRotation(), false);
        sStickerView.clearSelection();
    }

    public void restoreLocalSticker(StickerData jsonData) {
        Bitmap bmp = BitmapFactory.decodeFile(jsonData.getRawPath(), new BitmapFactory.Options());
        BitmapDrawable d = new BitmapDrawable(this.getResources(), bmp);
        // The stored box is the one before the matrix; its scale is stored apart and applied here.
        int newWidth = (int) (jsonData.getWidth() * jsonData.getScale());
        int newHeight = (int) (jsonData.getHeight() * jsonData.getScale());

        ImageSticker is = new ImageSticker(d, newWidth, newHeight);
        is.setStickerData(jsonData);
        // Any non-zero lock state locks the restored image.
        is.locked = jsonData.getLockState() != 0;
        if (jsonData.getColor() == -1) {
            is.getDrawable().mutate().clearColorFilter();
        } else {
            is.getDrawable().mutate().setColorFilter(jsonData.getColor(), PorterDuff.Mode.SRC_IN);
        }

        sStickerView.placeSticker(is, jsonData.getOrder(), mPosterView.getStickerView().getWidth(), mPosterView.getStickerView().getHeight(), jsonData.getPosX(), jsonData.getPosY(), mDensity, jsonData.getRotation(), false);
        sStickerView.clearSelection();
    }

    @Override
    public void onEffectOpacityChanged(int progress) {
        // The alpha is stored even when no effect is on, so the next effect decoded in
        // applyBgEffect uses it.
        mBgEffectAlpha = progress;
        if (sStickerView.getEffect()) {
            sStickerView.setBackgroundEffectAlpha(mBgEffectAlpha);
            sStickerView.invalidate();
        }
    }

    @Override
    public void onOpacityChanged(int opacity) {
        // Text stores the opacity in its TextData and on the sticker; an image sticker only
        // changes its image opacity. Any other selection, or none, returns without redrawing.
        Editor mSticker = sStickerView.getCurrentSticker();
        if (mSticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) mSticker;
            textSticker.getTextData().setOpacity(opacity);
            textSticker.setOpacity(opacity);
        } else {
            if (!(mSticker instanceof ImageSticker)) {
                return;
            }
            ((ImageSticker) mSticker).setImageOpacity(opacity);
        }
        sStickerView.invalidate();
    }

    @Override
    public void onTextCaseChanged(int textCase) {

        if (sStickerView.getCurrentSticker() instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sStickerView.getCurrentSticker();
            if (textSticker != null) {
                // Case 1 is applied as given and every other value becomes case 2, in both the
                // sticker and its TextData.
                if (textCase == 1) {

                    textSticker.getTextData().setTextCase(1);
                    textSticker.setTextCase(1);
                } else {

                    textSticker.getTextData().setTextCase(2);
                    textSticker.setTextCase(2);

                }

                textSticker.fitGradientText();
                sStickerView.invalidate();
            }
        }

    }

    @Override
    public void onStrokeWidthChanged(int width) {
        try {
            if (sStickerView.getCurrentSticker() instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sStickerView.getCurrentSticker();
                if (textSticker != null) {
                    textSticker.getTextData().setStrokeWidth(width);
                    textSticker.setStrokeWidth(width);
                    textSticker.applyStroke();
                    sStickerView.invalidate();
                }
            }
        } catch (ClassCastException mE) {
            mE.printStackTrace();
        }

    }

    @Override
    public void onSkewChanged(float skew) {
        if (sStickerView.getCurrentSticker() instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sStickerView.getCurrentSticker();
            if (textSticker != null) {
                // The sticker's own TextData is set again before the skew is written into it, so
                // the stored and the drawn skew match.
                textSticker.setTextData(sStickerView.getCurrentSticker().getTextData());
                textSticker.getTextData().setSkewX(skew);
                textSticker.setSkewX(skew);
                textSticker.fitGradientText();
                sStickerView.invalidate();

            }
        }
    }

    @Override
    public void onScaleXChanged(float scaleX) {
        if (sStickerView.getCurrentSticker() instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sStickerView.getCurrentSticker();
            if (textSticker != null) {
                textSticker.setTextData(sStickerView.getCurrentSticker().getTextData());
                textSticker.getTextData().setScaleX(scaleX);
                textSticker.setScaleX(scaleX);
                textSticker.fitGradientText();
                sStickerView.invalidate();
            }
        }
    }

    @Override
    public void onLineSpacingChanged(float lineSpacing) {
        if (sStickerView.getCurrentSticker() instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sStickerView.getCurrentSticker();
            if (textSticker != null) {
                textSticker.setLineSpacingExtra(lineSpacing);
                textSticker.applyLineSpacing();
                // The text is refitted only when the extra spacing is back to 0; postInvalidate
                // schedules the redraw on the view's thread.
                if (lineSpacing == 0.0f) {
                    textSticker.fitGradientText();
                }
                sStickerView.postInvalidate();
            }
        }
    }

    @Override
    public void onTextOptionSelected(int option) {

    }

    @Override
    public void onSnapToggled(boolean enabled) {
        // Snapping is a sticker view setting; the view is redrawn so any snap guides update.
        sStickerView.setSnapEnabled(enabled);
        sStickerView.invalidate();
    }

    @Override
    public void onCurveChanged(float curve) {
        try {
            if (sStickerView.getCurrentSticker() instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sStickerView.getCurrentSticker();
                if (textSticker != null) {
                    // The TextData keeps the curve as a whole number, so 12.7 is stored as 12
                    // while the sticker draws 12.7.
                    textSticker.getTextData().setCurve((int) curve);
                    textSticker.setCurve(curve);
                    sStickerView.invalidate();
                }
            }
        } catch (ClassCastException mE) {
            mE.printStackTrace();
        }

    }

    @Override
    public void onShadowColorChanged(int color) {
        if (sStickerView.getCurrentSticker() instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sStickerView.getCurrentSticker();
            if (textSticker != null) {
                // The color is written into the TextData too, so snapshots and saves keep the
                // shadow color.
                textSticker.getTextData().setShadowColor(color);
                textSticker.setShadowColor(color);
                sStickerView.invalidate();
            }
        }
    }

    @Override
    public void onShadowRadiusChanged(int radius) {
        try {
            // The radius is set in both the TextData and the sticker, so a duplicate made later
            // gets the same shadow.
            if (sStickerView.getCurrentSticker() instanceof TextSticker && sStickerView.getCurrentSticker() != null) {
                ((TextSticker) sStickerView.getCurrentSticker()).getTextData().setShadowRadius(radius);
                ((TextSticker) sStickerView.getCurrentSticker()).setShadowRadius(radius);
                sStickerView.invalidate();
            }
        } catch (ClassCastException mE) {
            mE.printStackTrace();
        }
    }

    @Override
    public void onTextStyleChanged(int style) {
        if (sStickerView.getCurrentSticker() instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sStickerView.getCurrentSticker();
            if (textSticker != null) {
                // Style 3 sets bold and italic, 2 italic only, 1 bold only and any other value
                // neither; the same code is then given to the sticker as its typeface style.
                if (style == 3) {
                    textSticker.getTextData().setBold(1);
                    textSticker.getTextData().setItalic(1);
                } else if (style != 2) {
                    TextData data = textSticker.getTextData();
                    if (style == 1) {
                        data.setBold(1);
                    } else {
                        data.setBold(0);
                    }
                    textSticker.getTextData().setItalic(0);
                } else {
                    textSticker.getTextData().setBold(0);
                    textSticker.getTextData().setItalic(1);
                }
                textSticker.setTypefaceStyle(style);
                sStickerView.invalidate();
            }
        }
    }

    @Override
    public void onStickerColorChanged(int colorCode) {
        // The tint is stored on the sticker so toLayerData can save it; -1 clears the color filter
        // and any other value tints with SRC_IN.
        ImageSticker imageSticker = (ImageSticker) sStickerView.getCurrentSticker();
        if (imageSticker != null) {
            imageSticker.setTintColor(colorCode);
            if (colorCode == -1) {
                imageSticker.getDrawable().mutate().clearColorFilter();
            } else {
                imageSticker.getDrawable().mutate().setColorFilter(colorCode, PorterDuff.Mode.SRC_IN);
            }

            sStickerView.invalidate();
        }

    }

    /**
     * Codes 1, 2 and 3 set normal, center or opposite alignment in both the TextData and the
     * sticker; any other value leaves the alignment but still refits and redraws the text.
     */
    public void updateTextAlignment(int alignment) {

        if (sStickerView.getCurrentSticker() instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sStickerView.getCurrentSticker();
            if (alignment == 2) {
                textSticker.getTextData().setAlignment(2);
                textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
            } else if (alignment == 1) {
                textSticker.getTextData().setAlignment(1);
                textSticker.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            } else if (alignment == 3) {
                textSticker.getTextData().setAlignment(3);
                textSticker.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
            }
            textSticker.fitGradientText();
            sStickerView.updateSticker(textSticker);
            sStickerView.invalidate();
        }

    }

    /**
     * Looks for the font in the app's assets under "font/" first and then in the downloaded font
     * folder; an error from the second lookup is not caught and reaches the caller.
     */
    public Typeface loadFont(String font) {
        Typeface tf = null;
        try {
            tf = Typeface.createFromAsset(getAssets(), "font/" + font);
        } catch (Exception e) {
            tf = Typeface.createFromFile(FontDirectory.getFontDir(this) + "/" + font);
        }

        return tf;

    }

    @Override
    public void onTextColorChanged(int color) {
        try {
            if (sStickerView.getCurrentSticker() instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sStickerView.getCurrentSticker();
                if (textSticker != null) {
                    // The color is read back from the TextData after writing it, so the sticker
                    // and its stored color stay the same.
                    textSticker.getTextData().setTextColor(color);
                    textSticker.setTextColor(textSticker.getTextData().getTextColor());
                    sStickerView.invalidate();
                }
            }
        } catch (ClassCastException mE) {
            mE.printStackTrace();
        }

    }

    @Override
    public void onShapeSelected(ShapeIcons.ShapeType type) {
        // The shape is only set on the view; it is saved later from the view through getBgShape.
        sStickerView.setBgShape(type);
        sStickerView.invalidate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Software rendering is set on every resume.
        sStickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    /**
     * Hands the current sticker to the panel and swaps it into the tools container.
     * commitAllowingStateLoss lets the swap happen even after the activity state was saved; the
     * panel is only slid into view by callers that check its visibility.
     */
    public final void showToolFragment(BaseFragment fragment) {
        Editor mSticker = sStickerView.getCurrentSticker();
        fragment.setSticker(mSticker);
        FragmentTransaction mTran = this.getSupportFragmentManager().beginTransaction();
        mTran.replace(R.id.frame_tools_id, fragment);
        mTran.show(fragment);
        try {
            mTran.commitAllowingStateLoss();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public void onAlignmentChanged(int alignment) {

        updateTextAlignment(alignment);
    }

    /**
     * Adds a picked image as a new layer on top: its order and id are the top sticker's id plus
     * one, or 0 on an empty canvas, and its color is -1 so no tint is applied. The image panel
     * then opens for it and the active tool is cleared.
     */
    public final void addStickerFromFile(String name, String imagePath, Bitmap bmp) {
        StickerData mStickerData = new StickerData();

        mStickerData.setImagePath(imagePath);
        mStickerData.setColor(-1);
        int index = sStickerView.getStickers().size() > 0 ? sStickerView.getStickers().get(sStickerView.getStickers().size() - 1).getStickerId() + 1 : 0;
        mStickerData.setOrder(index);
        bmp = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());
        BitmapDrawable d = new BitmapDrawable(this.getResources(), bmp);
        Editor sticker = new ImageSticker(d);
        sticker.setStickerId(index);
        sticker.layerIndex = index;
        sticker.setStickerData(mStickerData);
        sStickerView.addStickerAt(sticker, index);
        this.showToolFragment(mImageFragment);
        if (mToolsContainer.getVisibility() != View.VISIBLE) {
            mToolsContainer.startAnimation(mShowAnimation);
            mToolsContainer.setVisibility(View.VISIBLE);
        }
        mBottomToolView.setCurrentTool(ToolType.NONE);
    }
}
