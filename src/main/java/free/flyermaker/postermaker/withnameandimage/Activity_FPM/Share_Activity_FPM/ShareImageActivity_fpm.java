/*
 * Shows an image passed in as the launching intent's data and offers ways to pass it on: send
 * intents aimed at specific apps, a generic chooser, and printing. onCreate inflates the layout,
 * binds every button to this activity's onClick, shows a rating prompt, and then loads the image.
 * Each click handler reads the shared imageUri field and calls one send method. Most of those
 * methods first check that the target package is installed and then do nothing when the Uri is
 * null. On destroy it clears the image loader's memory and disk caches and the app cache
 * directory.
 */
package free.flyermaker.postermaker.withnameandimage.Activity_FPM.Share_Activity_FPM;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.BaseActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import unnamed.RatingDialog;
import unnamed.RatingListener;
import unnamed.AdInitializer;
import androidx.core.app.ShareCompat;
import unnamed.BitmapPrintAdapter;
import com.bumptech.glide.Glide;

/**
 * Acts both as the click listener for every bound button and as the rating dialog's listener, so
 * one instance receives both kinds of callback.
 */
public class ShareImageActivity_fpm
        extends BaseActivity_fpm
        implements View.OnClickListener, RatingListener {
    public TextView removeWatermarkText;
    /**
     * Bound in bindViews, which gives every one of these this activity as its click listener.
     */
    public ImageView twitterButton,
            whatsappButton,
            messengerButton,
            btnBack,
            googlePlusButton,
            moreButton,
            instagramButton,
            hikeButton,
            facebookButton,
            printButton,
            shareButton;
    public ImageView previewImage;
    /**
     * Created in onCreate before loadImage reads its "removeWatermark" flag; showPremiumDialog
     * also reads its "currencycode" and "price" strings.
     */
    public AdInitializer prefStore;
    public RelativeLayout removeWatermarkButton;
    /**
     * Passed as the request code when sharing is started for a result; the constructor sets it to
     * 0 and nothing here changes it.
     */
    public int requestCode;
    /**
     * Filled from the launching intent's data in loadImage; every share and print path reads this
     * field.
     */
    public Uri imageUri;

    public ShareImageActivity_fpm() {
        this.requestCode = 0;
        this.imageUri = null;
    }

    /**
     * Any exception is swallowed and the boolean result is dropped, so a cleanup that fails
     * partway stays silent.
     */
    public static void clearCache(Context context) {
        try {
            ShareImageActivity_fpm.deleteRecursive(context.getCacheDir());
        } catch (Exception exception) {
        }
    }

    /**
     * Deletes depth first and returns true only when the entry and, for a directory, all of its
     * children were removed; null, or a path that is neither a file nor a directory, gives false.
     */
    public static boolean deleteRecursive(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            int count = children.length;
            int index = 0;
            while (index < count) {
                String child = children[index];
                // Stops at the first child that fails: with children a and b, if a is deleted and
                // b is not, this returns false and the directory stays.
                if (!ShareImageActivity_fpm.deleteRecursive(new File(file, child))) {
                    return false;
                }
                ++index;
            }
            // The directory is deleted after its children because File.delete fails on a non-empty
            // directory; for the cache directory passed by clearCache, full success removes that
            // directory too.
            return file.delete();
        }
        if (file == null) return false;
        if (!file.isFile()) return false;
        if (!file.delete()) return false;
        return true;
    }

    /**
     * Glide's disk cache clear blocks on file I/O, so cleanupMemory runs this on its own thread;
     * the thread then sleeps 100 ms, and an interrupt during the sleep is only printed.
     */
    private void clearDiskCacheDelayed() {
        try {
            Glide.get(this).clearDiskCache();
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The negative and neutral rating choices are ignored; among the listener callbacks here, only
     * onPositiveButtonClicked can lead to the store page.
     */
    @Override
    public void onNegativeButtonClicked() {
    }

    /**
     * Must run after setContentView, because each lookup reads the inflated layout; an id missing
     * from it gives null, and the setOnClickListener call on that view then throws.
     */
    public final void bindViews() {
        this.btnBack = this.findViewById(R.id.btnBack_id);
        this.shareButton = this.findViewById(R.id.action_share_id);
        this.printButton = this.findViewById(R.id.action_print_id);
        // The print action is shown only from API 19 on, where PrintManager exists; onClick checks
        // the same level again before it prints.
        this.printButton.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        this.removeWatermarkText = this.findViewById(R.id.txt_remove_id);
        this.removeWatermarkButton = this.findViewById(R.id.btn_remowatermark_id);
        Toolbar toolbar = this.findViewById(R.id.toolbar_id);
        this.facebookButton = this.findViewById(R.id.btnShareFacebook_id);
        this.instagramButton = this.findViewById(R.id.btnShareIntagram_id);
        this.whatsappButton = this.findViewById(R.id.btnShareWhatsapp_id);
        this.googlePlusButton = this.findViewById(R.id.btnShareGooglePlus_id);
        this.messengerButton = this.findViewById(R.id.btnSharewMessanger_id);
        this.twitterButton = this.findViewById(R.id.btnShareTwitter_id);
        this.hikeButton = this.findViewById(R.id.btnShareHike_id);
        this.moreButton = this.findViewById(R.id.btnShareMoreImage);
        this.facebookButton.setOnClickListener(this);
        this.instagramButton.setOnClickListener(this);
        this.whatsappButton.setOnClickListener(this);
        this.googlePlusButton.setOnClickListener(this);
        this.messengerButton.setOnClickListener(this);
        this.twitterButton.setOnClickListener(this);
        this.hikeButton.setOnClickListener(this);
        this.moreButton.setOnClickListener(this);
        this.removeWatermarkButton.setOnClickListener(this);
        this.btnBack.setOnClickListener(this);
        this.printButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.removeWatermarkText.setTypeface(this.getSemiBoldFont());
    }

    /**
     * Called from onDestroy. The disk cache is cleared on a new thread and the memory cache on the
     * calling thread. The catches ensure a failing image-loader call still lets the cache
     * directory deletion and the GC requests below run.
     */
    public void cleanupMemory() {
        try {
            new Thread(() -> ShareImageActivity_fpm.this.clearDiskCacheDelayed()).start();
            Glide.get(this).clearMemory();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes the whole app cache directory, not only files written by this screen.
        ShareImageActivity_fpm.clearCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Depends on prefStore and removeWatermarkButton, so onCreate calls it after both are set. The
     * Uri is read from getData() only when the intent has extras; otherwise a toast is shown and
     * finish() is requested.
     */
    public void loadImage() {
        this.previewImage = this.findViewById(R.id.image_id);
        if (this.getIntent().getExtras() != null) {
            this.imageUri = this.getIntent().getData();
        } else {
            Toast.makeText(this, this.getResources().getString(R.string.picUpImg_fpm), Toast.LENGTH_SHORT).show();
            this.finish();
        }
        // The Glide load is tried first. If it throws synchronously, the view falls back to
        // setImageURI, and running out of memory there ends the screen with an error toast.
        try {
            Glide.with(this).asDrawable().load(this.imageUri).into(this.previewImage);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                this.previewImage.setImageURI(this.imageUri);
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
                Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.error_fpm), Toast.LENGTH_SHORT).show();
                this.finish();
            }
        }
        // The flag defaults to false, which keeps the button visible. Once it is true, the premium
        // dialog can no longer be opened from this screen.
        if (this.prefStore.getBoolean("removeWatermark", false)) {
            this.removeWatermarkButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNeutralButtonClicked() {
    }

    /**
     * Built on every onCreate, so it also appears when the activity is recreated, for example
     * after rotation; its result comes back through the RatingListener methods below. The five
     * note strings run from worst to best.
     */
    public void showRatingDialog() {
        RatingDialog.Builder builder = new RatingDialog.Builder();
        builder.setPositiveButtonText("Submit");
        builder.setNegativeButtonText("Cancel");
        builder.setNeutralButtonText("Later");
        builder.setNoteDescriptions(Arrays.asList("Very Bad", "Not good", "Quite ok", "Very Good", "Excellent !!!"));
        builder.setDefaultRating(2);
        builder.setTitle("Rate this application");
        builder.setDescription("Please select some stars and give your feedback");
        builder.setCommentInputEnabled(false);
        builder.setStarColor(R.color.yellow);
        builder.setNoteDescriptionTextColor(R.color.text_color);
        builder.setTitleTextColor(R.color.text_color);
        builder.setDescriptionTextColor(R.color.text_color);
        builder.setHint("Please write your comment here ...");
        builder.setHintTextColor(R.color.hintTextColor);
        builder.setWindowAnimation(R.style.MyDialogFadeAnimation);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create(this).show();
    }

    /**
     * The market: scheme is tried first. If no activity handles it, the ActivityNotFoundException
     * leads to the web URL; if that also has no handler, the exception is not caught here.
     */
    public final void openPlayStore() {
        try {
            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.getApplicationContext().getPackageName())));
        } catch (ActivityNotFoundException e) {
            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName())));
        }
    }

    /**
     * Uses ShareCompat to build an ACTION_SEND with the Uri as stream and restricts it to the
     * target package. The result arrives in onActivityResult, which only forwards it to super.
     */
    public void shareToGooglePlus(Uri uri) {
        if (this.getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.google.android.apps.plus") == null) {
            Toast.makeText(this, "Google Plus not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        if (uri != null) {
            try {
                ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(this);
                builder.setType("image/jpeg");
                builder.setStream(uri);
                this.startActivityForResult(builder.getIntent().setPackage("com.google.android.apps.plus"), this.requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void shareToWhatsapp(Uri uri) {
        if (this.getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.whatsapp") == null) {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        if (uri != null) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.setPackage("com.whatsapp");
                // The caption is the share text, a newline, and a store link built from this app's
                // package name.
                intent.putExtra("android.intent.extra.TEXT", this.getResources().getString(R.string.share_text_fpm) + "\nhttps://play.google.com/store/apps/details?id=" + this.getPackageName());
                intent.putExtra("android.intent.extra.STREAM", uri);
                // This later setType replaces "text/plain", so the intent goes out as an image
                // share, with the caption carried in the text extra.
                intent.setType("image/*");
                this.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has no installed-app check and lets the user pick a receiver from a chooser; any exception
     * is dropped without a message. It is reached from the share action and from the "more"
     * button.
     */
    public void shareToGenericApp(Uri uri) {
        if (uri != null) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.putExtra("android.intent.extra.TEXT", this.getResources().getString(R.string.share_text_fpm) + "\nhttps://play.google.com/store/apps/details?id=" + this.getPackageName());
                this.startActivity(Intent.createChooser(intent, "Share Image Using"));
            } catch (Exception e) {
            }
        }
    }

    /**
     * The intent is created and bound to its package before the install check. Because of
     * setPackage, the chooser lists only activities from that package.
     */
    public void shareToFacebook(Uri uri) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setPackage("com.facebook.katana");
        if (this.getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.facebook.katana") == null) {
            Toast.makeText(this, "Facebook not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        if (uri != null) {
            try {
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", this.getResources().getString(R.string.share_text_fpm) + "\nhttps://play.google.com/store/apps/details?id=" + this.getPackageName());
                intent.putExtra("android.intent.extra.TEXT", this.getResources().getString(R.string.share_text_fpm) + "\nhttps://play.google.com/store/apps/details?id=" + this.getPackageName());
                intent.setType("image/*");
                // Asks the system to give the receiving app read access to the content Uri, which
                // it cannot otherwise open.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                this.startActivity(Intent.createChooser(intent, "Share Gif."));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The installed check happens inside the null test: getPackageInfo throws
     * NameNotFoundException when the package is absent, and that exception becomes the toast. A
     * null Uri returns without checking.
     */
    public void shareToHike(Uri uri) {
        PackageManager packageManager = this.getApplication().getPackageManager();
        try {
            if (uri != null) {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                packageManager.getPackageInfo("com.bsb.hike", PackageManager.GET_META_DATA);
                intent.setPackage("com.bsb.hike");
                intent.putExtra("android.intent.extra.STREAM", uri);
                this.startActivity(Intent.createChooser(intent, "Share with"));
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Hike not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareToInstagram(Uri uri) {
        if (this.getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.instagram.android") == null) {
            Toast.makeText(this, "Instagram not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        if (uri != null) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.setPackage("com.instagram.android");
                intent.putExtra("android.intent.extra.TEXT", this.getResources().getString(R.string.share_text_fpm) + "\nhttps://play.google.com/store/apps/details?id=" + this.getPackageName());
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.setType("image/*");
                this.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only ActivityNotFoundException is caught here, so any other failure propagates out of
     * onClick.
     */
    public void shareToMessenger(Uri uri) {
        if (this.getPackageManager().getLaunchIntentForPackage("com.facebook.orca") == null) {
            Toast.makeText(this, "Facebook Messanger not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        if (uri == null) {
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            // The Uri object itself is placed in the text extra as well as the stream extra, and
            // the final type is "image/gif".
            intent.putExtra("android.intent.extra.TEXT", uri);
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType("image/gif");
            intent.setPackage("com.facebook.orca");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            this.startActivity(Intent.createChooser(intent, "Test"));
            return;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.getApplicationContext(), "You don'preview seem to have facebook messager installed on this device", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends each button id to its action. Unknown ids hit default and return, and every named case
     * except btnShareMoreImage returns before the call after the switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default: {
                return;
            }
            case R.id.action_print_id: {
                // try-with-resources closes the stream whether decoding succeeds or not. A null
                // bitmap, meaning undecodable data, skips printing without a message.
                try (InputStream in = this.getContentResolver().openInputStream(this.imageUri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Width not greater than height means portrait: 1080x1920 is portrait,
                        // 1920x1080 is landscape, and a square image also counts as portrait.
                        boolean portrait = bitmap.getWidth() <= bitmap.getHeight();
                        PrintManager printManager = (PrintManager) this.getSystemService("print");
                        printManager.print("Print Document", new BitmapPrintAdapter(this, "Print Document", 1, bitmap), new PrintAttributes.Builder().setMediaSize(portrait ? PrintAttributes.MediaSize.UNKNOWN_PORTRAIT : PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE).setColorMode(PrintAttributes.COLOR_MODE_COLOR).build());
                    }
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case R.id.action_share_id: {
                this.shareImage(this.imageUri);
                return;
            }
            case R.id.btnBack_id: {
                this.onBackPressed();
                return;
            }
            case R.id.btn_remowatermark_id: {
                this.showPremiumDialog();
                return;
            }
            case R.id.btnShareTwitter_id: {
                this.shareToTwitter(this.imageUri);
                return;
            }
            case R.id.btnShareWhatsapp_id: {
                this.shareToWhatsapp(this.imageUri);
                return;
            }
            case R.id.btnSharewMessanger_id: {
                this.shareToMessenger(this.imageUri);
                return;
            }
            case R.id.btnShareIntagram_id: {
                this.shareToInstagram(this.imageUri);
                return;
            }
            case R.id.btnShareHike_id: {
                this.shareToHike(this.imageUri);
                return;
            }
            case R.id.btnShareGooglePlus_id: {
                this.shareToGooglePlus(this.imageUri);
                return;
            }
            case R.id.btnShareFacebook_id: {
                this.shareToFacebook(this.imageUri);
                return;
            }
            // This case has no body, so control leaves the switch and reaches the generic chooser
            // call below.
            case R.id.btnShareMoreImage:
        }
        this.shareToGenericApp(this.imageUri);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.lay_activity_share_image);
        this.prefStore = new AdInitializer(this);
        this.bindViews();
        this.showRatingDialog();
        this.loadImage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.cleanupMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPositiveButtonClicked(int rating, String comment) {
        if (rating <= 3) return;
        this.openPlayStore();
    }

    /**
     * The intent is sent to an explicit component rather than by package. If no resolved activity
     * matches, nothing starts and no message is shown.
     */
    public final void shareToTwitter(Uri uri) {
        try {
            if (this.getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.twitter.android") == null) {
                Toast.makeText(this, "Twitter not installed", Toast.LENGTH_SHORT).show();
                return;
            }
            if (uri == null) return;
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", this.getResources().getString(R.string.share_text_fpm) + "\nhttps://play.google.com/store/apps/details?id=" + this.getPackageName());
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.setType("image/*");
                // Send directly to the first Twitter activity that can handle the share intent
                for (ResolveInfo resolveInfo : this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY) ) {
                    // Matches on the activity's class name, not its package. The break ensures at
                    // most one activity is started.
                    if (resolveInfo.activityInfo.name.contains("twitter")) {
                        intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                        this.startActivity(intent);
                        break;
                    }
                }
                return;
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    return;
                } catch (ActivityNotFoundException e1) {
                    Toast.makeText(this.getApplicationContext(), "You don'preview seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.getApplicationContext(), "You don'preview seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * A new dialog is built on each click, and both buttons only dismiss it.
     */
    public final void showPremiumDialog() {
        Dialog dialog = new Dialog(this, R.style.ThemeWithCorners);
        dialog.setContentView(R.layout.lay_in_app);
        TextView titleText = dialog.findViewById(R.id.txtTitle_id);
        TextView descriptionText = dialog.findViewById(R.id.txtDes_id);
        TextView priceText = dialog.findViewById(R.id.txtDescription_id);
        Button buyButton = dialog.findViewById(R.id.btnBuyRate_id);
        Button notNowButton = dialog.findViewById(R.id.btnNo_id);
        titleText.setTypeface(this.getSemiBoldFont());
        descriptionText.setTypeface(this.getSemiBoldFont());
        priceText.setTypeface(this.getMediumFont());
        // The currency code and price are joined with no separator, so "USD" and "1.99" read as
        // "...just USD1.99".
        priceText.setText("Purchase premium for just " + this.prefStore.getString("currencycode") + this.prefStore.getString("price"));
        buyButton.setTypeface(this.getSemiBoldFont());
        notNowButton.setTypeface(this.getSemiBoldFont());
        buyButton.setOnClickListener(v -> dialog.dismiss());
        notNowButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
