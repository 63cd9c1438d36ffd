/*
 * Launch screen that writes a fixed image to external storage, stores two preference switches,
 * reads one remote database node of settings and opens the main screen 1.5 s later. A successful
 * read copies every child value into the matching My_Pref setter: URLs, ad unit ids, sku, month
 * and discount values. It also sets the ad flag from the premium state. A failed read shows a
 * toast and continues with whatever My_Pref already holds.
 */
package free.flyermaker.postermaker.withnameandimage.Activity_FPM;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;
import free.flyermaker.postermaker.withnameandimage.R;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AdInitializer;
import unnamed.RemoteDatabase;
import unnamed.RemoteDatabaseError;
import unnamed.RemoteSnapshot;
import unnamed.ValueListener;

public class Splash_Activity_fpm extends BaseActivity_fpm implements View.OnClickListener {

    /**
     * Gives access to the SharedPreferences edited in onCreate.
     */
    public AdInitializer preferenceHelper;

    @Override
    public void onCreate(Bundle bundle) {

        // Full screen, set before the content view is created.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The base onCreate loads the fonts and creates its own AdInitializer before this class
        // creates another one below.
        super.onCreate(bundle);
        setContentView(R.layout.lay_splash_main);

        Bitmap bm = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.white_square);
        // Runs on the main thread before the layout is shown; the file is rewritten on every
        // launch.
        saveBitmapToStorage(bm);

        preferenceHelper = new AdInitializer(this);
        SharedPreferences.Editor edit = preferenceHelper.getPreferences().edit();

        // Both switches are written as true on every launch, overwriting any earlier value.
        edit.putBoolean("removeWatermark", true);

        edit.putBoolean("isAdsDisabled", true);

        // apply writes to disk in the background, but the in-memory values are visible to readers
        // at once.
        edit.apply();

        // Navigation starts only from the listener callbacks, so the splash stays until the read
        // finishes or fails.
        fetchRemoteConfig();
    }

    @Override
    public void onClick(View view) {
    }

    public final void fetchRemoteConfig() {

        // A single-value listener reads the "Poster_Maker" node once and receives no later
        // updates.
        RemoteDatabase.getInstance().getReference().child("Poster_Maker").addSingleValueListener(new ValueListener() {

            @Override
            public void onCancelled(RemoteDatabaseError error) {
                // On failure a toast is shown and the main screen opens with the settings stored
                // by an earlier launch, if any.
                Toast.makeText(Splash_Activity_fpm.this, "Make Sure You Are Connected To Internet", Toast.LENGTH_SHORT).show();
                scheduleMainScreen();
            }

            @Override
            public void onDataChange(RemoteSnapshot remoteConfigModel) {

                // Each child is read as a String and passed unchanged to its setter below.
                String NEW_BASEURL = remoteConfigModel.child("new_base_url").getValue(String.class);
                String NEW_URL = remoteConfigModel.child("new_url").getValue(String.class);
                String PREMIUM_AFTER = remoteConfigModel.child("premium_after").getValue(String.class);
                String GOOGLE_REWARDED = remoteConfigModel.child("r_video").getValue(String.class);
                String GOOGLE_BANNER = remoteConfigModel.child("banner").getValue(String.class);
                String GOOGLE_NATIVE = remoteConfigModel.child("native").getValue(String.class);
                String GOOGLE_FULL = remoteConfigModel.child("full").getValue(String.class);
                String FACEBOOK_BANNER = remoteConfigModel.child("fb_native_banner").getValue(String.class);
                String FACEBOOK_NATIVE = remoteConfigModel.child("fb_native").getValue(String.class);
                String FACEBOOK_FULL = remoteConfigModel.child("fb_full").getValue(String.class);

                String SKU1 = remoteConfigModel.child("sku_1").getValue(String.class);
                String SKU2 = remoteConfigModel.child("sku_2").getValue(String.class);
                String SKU3 = remoteConfigModel.child("sku_3").getValue(String.class);
                String SKU4 = remoteConfigModel.child("sku_4").getValue(String.class);
                String SKU5 = remoteConfigModel.child("sku_5").getValue(String.class);
                String SKU6 = remoteConfigModel.child("sku_6").getValue(String.class);

                String MONTH1 = remoteConfigModel.child("month_1").getValue(String.class);
                String MONTH2 = remoteConfigModel.child("month_2").getValue(String.class);
                String MONTH3 = remoteConfigModel.child("month_3").getValue(String.class);
                String MONTH4 = remoteConfigModel.child("month_4").getValue(String.class);
                String MONTH5 = remoteConfigModel.child("month_5").getValue(String.class);
                String MONTH6 = remoteConfigModel.child("month_6").getValue(String.class);

                String DISCOUNT1 = remoteConfigModel.child("dis_1").getValue(String.class);
                String DISCOUNT2 = remoteConfigModel.child("dis_2").getValue(String.class);
                String DISCOUNT3 = remoteConfigModel.child("dis_3").getValue(String.class);
                String DISCOUNT4 = remoteConfigModel.child("dis_4").getValue(String.class);
                String DISCOUNT5 = remoteConfigModel.child("dis_5").getValue(String.class);
                String DISCOUNT6 = remoteConfigModel.child("dis_6").getValue(String.class);

                My_Pref.setBaseurl(NEW_BASEURL);
                My_Pref.setDataurl(NEW_URL);
                // premium_after must hold a decimal integer; parseInt throws on null or other
                // text, and then nothing after this line runs, including scheduleMainScreen.
                My_Pref.setPremiumafter(Integer.parseInt(PREMIUM_AFTER));
                My_Pref.setGoogle_rewarded(GOOGLE_REWARDED);
                My_Pref.setGoogle_banner(GOOGLE_BANNER);
                My_Pref.setGoogle_native(GOOGLE_NATIVE);
                My_Pref.setGoogle_full(GOOGLE_FULL);
                My_Pref.setFacebook_banner(FACEBOOK_BANNER);
                My_Pref.setFacebook_native(FACEBOOK_NATIVE);
                My_Pref.setFacebook_full(FACEBOOK_FULL);
                // The ad flag is the inverse of the stored premium state: a non-premium user gets
                // true, and MainActivity_fpm then loads and shows interstitials.
                My_Pref.set_flag(!My_Pref.isPremium());

                My_Pref.setSku1(SKU1);
                My_Pref.setSku2(SKU2);
                My_Pref.setSku3(SKU3);
                My_Pref.setSku4(SKU4);
                My_Pref.setSku5(SKU5);
                My_Pref.setSku6(SKU6);

                My_Pref.setMonth1(MONTH1);
                My_Pref.setMonth2(MONTH2);
                My_Pref.setMonth3(MONTH3);
                My_Pref.setMonth4(MONTH4);
                My_Pref.setMonth5(MONTH5);
                My_Pref.setMonth6(MONTH6);

                My_Pref.setDiscount1(DISCOUNT1);
                My_Pref.setDiscount2(DISCOUNT2);
                My_Pref.setDiscount3(DISCOUNT3);
                My_Pref.setDiscount4(DISCOUNT4);
                My_Pref.setDiscount5(DISCOUNT5);
                My_Pref.setDiscount6(DISCOUNT6);

                scheduleMainScreen();

            }

        });

    }

    public final void scheduleMainScreen() {

        // The 1500 ms delay keeps the splash visible for 1.5 s after the read completes or fails.
        new Handler().postDelayed(() -> openMainActivity(), 1500);
    }

    private void openMainActivity() {
        Intent intent = new Intent(Splash_Activity_fpm.this, MainActivity_fpm.class);
        startActivity(intent);
        // finish removes the splash from the back stack so Back from the main screen does not
        // return here.
        finish();
    }

    public final void saveBitmapToStorage(Bitmap bitmap) {
        String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The path is built from the external storage root and the package's data folder; mkdirs
        // creates it if missing.
        File file = new File(storageRoot + "/Android/data/free.flyermaker.postermaker.withnameandimage/files");
        file.mkdirs();
        String fileName = "Image-new.jpg";
        File path = new File(file, fileName);
        if (path.exists()) {
            // An existing file is deleted first so the new JPEG replaces it.
            path.delete();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // JPEG at quality 90; the stream is closed even if compress or flush throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            // Write failures are only logged, and the splash continues.
            e.printStackTrace();
        }
    }
}
