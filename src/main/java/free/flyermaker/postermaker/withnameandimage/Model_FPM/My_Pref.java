/*
 * Reads and writes app-wide settings in one private SharedPreferences file, reached through the
 * LogoApplication_fpm singleton, with one static setter and getter per key. Every setter opens an
 * editor, puts one value and calls apply, so getters see the new value at once while the disk
 * write happens in the background. Each getter supplies its own default for a missing key: false
 * for the flags, an empty string for most strings, "0" for the month keys and 5 for premiumafter.
 */
package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import android.content.Context;
import android.content.SharedPreferences;

import free.flyermaker.postermaker.withnameandimage.LogoApplication_fpm;

public class My_Pref {
    /**
     * Each constant is the stored key name. Changing a string here makes values saved under the
     * old name unreachable, and storing a different type under an existing key makes its typed
     * getter throw ClassCastException.
     */
    private static final String premiumafter = "premiumafter";
    private static final String premium = "premium";
    private static final String showads = "showads";
    private static final String showrewarded = "showrewarded";
    private static final String baseurl = "baseurl";
    private static final String dataurl = "dataurl";

    private static final String facebook_native = "facebook_native";
    private static final String google_native = "google_native";
    private static final String google_banner = "google_banner";

    private static final String facebook_full = "facebook_full";
    private static final String google_full = "google_full";
    private static final String google_rewarded = "google_rewarded";
    private static final String facebook_banner = "facebook_banner";

    private static final String sku1 = "sku1";
    private static final String sku2 = "sku2";
    private static final String sku3 = "sku3";
    private static final String sku4 = "sku4";
    private static final String sku5 = "sku5";
    private static final String sku6 = "sku6";

    private static final String month1 = "month1";
    private static final String month2 = "month2";
    private static final String month3 = "month3";
    private static final String month4 = "month4";
    private static final String month5 = "month5";
    private static final String month6 = "month6";

    private static final String discount1 = "discount1";
    private static final String discount2 = "discount2";
    private static final String discount3 = "discount3";
    private static final String discount4 = "discount4";
    private static final String discount5 = "discount5";
    private static final String discount6 = "discount6";


    /**
     * Every accessor goes through here, so all keys live in the same file, named
     * LogoApplication_fpm and private to this app.
     */
    private static SharedPreferences get() {
        return LogoApplication_fpm.getInstance().getSharedPreferences("LogoApplication_fpm", Context.MODE_PRIVATE);
    }

    /**
     * Passing null throws NullPointerException, because putBoolean takes a primitive and the
     * Boolean is unboxed.
     */
    public static void set_flag(Boolean myclass) {
        get().edit().putBoolean(showads, myclass).apply();
    }

    /**
     * Returns false until set_flag has stored a value under the showads key.
     */
    public static Boolean Get_flag() {
        return get().getBoolean(showads, false);
    }

    /**
     * Writes the showrewarded flag that showreward reads back; as with set_flag, a null argument
     * throws on unboxing.
     */
    public static void getrewad(Boolean myclass) {
        get().edit().putBoolean(showrewarded, myclass).apply();
    }

    /**
     * Defaults to false when getrewad has never run.
     */
    public static Boolean showreward() {
        return get().getBoolean(showrewarded, false);
    }


    public static void setBaseurl(String myclass) {
        get().edit().putString(baseurl, myclass).apply();
    }

    /**
     * Returns an empty string, not null, when nothing is stored, so an unset value and a stored
     * empty string look the same.
     */
    public static String getBaseurl() {
        return get().getString(baseurl, "");
    }

    public static void setDataurl(String myclass) {
        get().edit().putString(dataurl, myclass).apply();
    }

    /**
     * Uses the same empty-string default as getBaseurl.
     */
    public static String getDataurl() {
        return get().getString(dataurl, "");
    }


    /**
     * Each string pair from here on follows the same pattern: the setter overwrites, and the
     * getter returns the empty string when the key was never written.
     */
    public static void setFacebook_native(String myclass) {
        get().edit().putString(facebook_native, myclass).apply();
    }

    public static String getFacebook_native() {
        return get().getString(facebook_native, "");
    }

    public static void setGoogle_native(String myclass) {
        get().edit().putString(google_native, myclass).apply();
    }

    public static String getGoogle_native() {
        return get().getString(google_native, "");
    }

    public static void setGoogle_banner(String myclass) {
        get().edit().putString(google_banner, myclass).apply();
    }

    public static String getGoogle_banner() {
        return get().getString(google_banner, "");
    }

    public static void setFacebook_banner(String myclass) {
        get().edit().putString(facebook_banner, myclass).apply();
    }

    public static String getFacebook_banner() {
        return get().getString(facebook_banner, "");
    }

    public static void setFacebook_full(String myclass) {
        get().edit().putString(facebook_full, myclass).apply();
    }

    public static String getFacebook_full() {
        return get().getString(facebook_full, "");
    }

    public static void setGoogle_full(String myclass) {
        get().edit().putString(google_full, myclass).apply();
    }

    public static String getGoogle_full() {
        return get().getString(google_full, "");
    }

    public static void setGoogle_rewarded(String myclass) {
        get().edit().putString(google_rewarded, myclass).apply();
    }

    public static String getGoogle_rewarded() {
        return get().getString(google_rewarded, "");
    }

    /**
     * Stores an int, and getPremiumafter reads it back with getInt, so this key must only ever
     * hold an int.
     */
    public static void setPremiumafter(int myclass) {
        get().edit().putInt(premiumafter, myclass).apply();
    }

    /**
     * Returns 5 when nothing is stored, so a fresh install reports 5 before any setPremiumafter
     * call.
     */
    public static int getPremiumafter() {
        return get().getInt(premiumafter, 5);
    }

    /**
     * A null argument throws on unboxing, like the other Boolean setters.
     */
    public static void setPremium(Boolean myclass) {
        get().edit().putBoolean(premium, myclass).apply();
    }

    /**
     * Returns false on a fresh install, until setPremium(true) has been applied.
     */
    public static Boolean isPremium() {
        return get().getBoolean(premium, false);
    }


    /**
     * The six sku keys are stored separately with no link between them, so a caller filling them
     * must set each one.
     */
    public static void setSku1(String myclass) {
        get().edit().putString(sku1, myclass).apply();
    }

    public static String getSku1() {
        return get().getString(sku1, "");
    }

    public static void setSku2(String myclass) {
        get().edit().putString(sku2, myclass).apply();
    }

    public static String getSku2() {
        return get().getString(sku2, "");
    }

    public static void setSku3(String myclass) {
        get().edit().putString(sku3, myclass).apply();
    }

    public static String getSku3() {
        return get().getString(sku3, "");
    }

    public static void setSku4(String myclass) {
        get().edit().putString(sku4, myclass).apply();
    }

    public static String getSku4() {
        return get().getString(sku4, "");
    }

    public static void setSku5(String myclass) {
        get().edit().putString(sku5, myclass).apply();
    }

    public static String getSku5() {
        return get().getString(sku5, "");
    }

    public static void setSku6(String myclass) {
        get().edit().putString(sku6, myclass).apply();
    }

    public static String getSku6() {
        return get().getString(sku6, "");
    }

    /**
     * Month values are stored as strings even though they default to "0"; callers converting them
     * to numbers must handle any non-numeric value that was stored.
     */
    public static void setMonth1(String myclass) {
        get().edit().putString(month1, myclass).apply();
    }

    /**
     * Returns "0" rather than an empty string when unset, unlike the sku and discount getters.
     */
    public static String getMonth1() {
        return get().getString(month1, "0");
    }

    public static void setMonth2(String myclass) {
        get().edit().putString(month2, myclass).apply();
    }

    public static String getMonth2() {
        return get().getString(month2, "0");
    }

    public static void setMonth3(String myclass) {
        get().edit().putString(month3, myclass).apply();
    }

    public static String getMonth3() {
        return get().getString(month3, "0");
    }

    public static void setMonth4(String myclass) {
        get().edit().putString(month4, myclass).apply();
    }

    public static String getMonth4() {
        return get().getString(month4, "0");
    }

    public static void setMonth5(String myclass) {
        get().edit().putString(month5, myclass).apply();
    }

    public static String getMonth5() {
        return get().getString(month5, "0");
    }

    public static void setMonth6(String myclass) {
        get().edit().putString(month6, myclass).apply();
    }

    public static String getMonth6() {
        return get().getString(month6, "0");
    }


    /**
     * Discount keys default to the empty string, so an unset discount and one stored as empty
     * cannot be told apart.
     */
    public static void setDiscount1(String myclass) {
        get().edit().putString(discount1, myclass).apply();
    }

    public static String getDiscount1() {
        return get().getString(discount1, "");
    }


    public static void setDiscount2(String myclass) {
        get().edit().putString(discount2, myclass).apply();
    }

    public static String getDiscount2() {
        return get().getString(discount2, "");
    }

    public static void setDiscount3(String myclass) {
        get().edit().putString(discount3, myclass).apply();
    }

    public static String getDiscount3() {
        return get().getString(discount3, "");
    }

    public static void setDiscount4(String myclass) {
        get().edit().putString(discount4, myclass).apply();
    }

    public static String getDiscount4() {
        return get().getString(discount4, "");
    }

    public static void setDiscount5(String myclass) {
        get().edit().putString(discount5, myclass).apply();
    }

    public static String getDiscount5() {
        return get().getString(discount5, "");
    }

    /**
     * This is the last of the six discount pairs. Adding a seventh needs a new key constant,
     * setter and getter, because nothing here loops over the keys.
     */
    public static void setDiscount6(String myclass) {
        get().edit().putString(discount6, myclass).apply();
    }

    public static String getDiscount6() {
        return get().getString(discount6, "");
    }


}
