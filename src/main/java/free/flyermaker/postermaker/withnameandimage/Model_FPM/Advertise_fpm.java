/*
 * Holds advertising and app-control settings that Gson fills from a JSON response. It also nests
 * three models for background and sticker category lists. The outer class is a plain bean:
 * @SerializedName binds each private field to its JSON key, and a getter reads it back. Thumbnail
 * and ThumbnailSticker are Parcelable, so a category and its items can pass between Android
 * components; each reads its fields back in the exact order writeToParcel wrote them. Sticker
 * wraps a response whose thumbnail_stiker array Gson turns into ThumbnailSticker objects.
 */
package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String except flag, so values such as isAppUpdate, isShutDown and notifyUpdate
 * are held as text, not booleans, and any check on them must compare or parse the string.
 */
public class Advertise_fpm {

    @Expose
    @SerializedName("admob_banner")
    private String admobBanner;
    @Expose
    @SerializedName("newAppLink")
    private String newAppLink;
    @Expose
    @SerializedName("isAppUpdate")
    private String isAppUpdate;
    @Expose
    @SerializedName("admob_intertial")
    private String admobIntertial;
    @Expose
    @SerializedName("admob_reward")
    private String admobReward;
    @Expose
    @SerializedName("facebook_banner")
    private String facebookBanner;
    @Expose
    @SerializedName("facebook_intertial")
    private String facebookIntertial;
    /**
     * Gson reads a JSON number into this int, and it stays 0 when the key is missing from the
     * response.
     */
    @Expose
    @SerializedName("flag")
    private int flag;
    @Expose
    @SerializedName("admob_native")
    private String admobNative;

    @Expose
    @SerializedName("facebook_small")
    private String facebookSmall;
    @Expose
    @SerializedName("facebook_native")
    private String facebookNative;

    @Expose
    @SerializedName("isShutDown")
    private String isShutDown;

    @Expose
    @SerializedName("notifyUpdate")
    private String notifyUpdate;

    public String getAdmobBanner() {
        return admobBanner;
    }

    public void setAdmobBanner(String admobBanner) {
        this.admobBanner = admobBanner;
    }


    public String getNewAppLink() {
        return newAppLink;
    }
    public void setNewAppLink(String newAppLink) {
        this.newAppLink = newAppLink;
    }

    public String getIsAppUpdate() {
        return isAppUpdate;
    }
    public void setIsAppUpdate(String isAppUpdate) {
        this.isAppUpdate = isAppUpdate;
    }
    public String getAdmobIntertial() {
        return admobIntertial;
    }

    public void setAdmobIntertial(String admobIntertial) {
        this.admobIntertial = admobIntertial;
    }

    public String getAdmobReward() {
        return admobReward;
    }

    public void setAdmobReward(String admobReward) {
        this.admobReward = admobReward;
    }

    public String getFacebookBanner() {
        return facebookBanner;
    }

    public void setFacebookBanner(String facebookBanner) {
        this.facebookBanner = facebookBanner;
    }

    public String getFacebookIntertial() {
        return facebookIntertial;
    }

    public void setFacebookIntertial(String facebookIntertial) {
        this.facebookIntertial = facebookIntertial;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getAdmobNative() {
        return admobNative;
    }

    public void setAdmobNative(String admobNative) {
        this.admobNative = admobNative;
    }

    public String getFacebookSmall() {
        return facebookSmall;
    }

    public void setFacebookSmall(String facebookSmall) {
        this.facebookSmall = facebookSmall;
    }

    public String getFacebookNative() {
        return facebookNative;
    }

    public void setFacebookNative(String facebookNative) {
        this.facebookNative = facebookNative;
    }

    public String getIsShutDown() {
        return isShutDown;
    }

    public void setIsShutDown(String isShutDown) {
        this.isShutDown = isShutDown;
    }
    public String getNotifyUpdate() {
        return notifyUpdate;
    }

    public void setNotifyUpdate(String notifyUpdate) {
        this.notifyUpdate = notifyUpdate;
    }

    /**
     * One background category holding its item list, name and id, filled by Gson from an entry of
     * a thumbnail_bg array or rebuilt from a Parcel.
     */
    public static class Thumbnail implements Parcelable {

        @SerializedName("category_list")
        private ArrayList<CategoryList_fpm> categoryList;

        @SerializedName("category_name")
        private String categoryName;

        @SerializedName("category_id")
        private String categoryId;

        /**
         * Reads the item list first, then the name, then the id, in the order writeToParcel writes
         * them; reordering either side shifts values into the wrong fields. A list written as null
         * comes back null, because writeTypedList stores -1 for it and createTypedArrayList
         * returns null on -1.
         */
        public Thumbnail(Parcel in) {
            categoryList = in.createTypedArrayList(CategoryList_fpm.CREATOR);
            categoryName = in.readString();
            categoryId = in.readString();
        }

        /**
         * Android finds this static field by name to rebuild Thumbnail objects, including elements
         * of a typed list held inside another Parcelable.
         */
        public static final Creator<Thumbnail> CREATOR = new Creator<Thumbnail>() {
            @Override
            public Thumbnail createFromParcel(Parcel in) {
                return new Thumbnail(in);
            }

            @Override
            public Thumbnail[] newArray(int size) {
                return new Thumbnail[size];
            }
        };

        public ArrayList<CategoryList_fpm> getCategoryList(){
            return categoryList;
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }


        public void setCategoryList(ArrayList<CategoryList_fpm> categoryList){
            this.categoryList = categoryList;
        }

        public String getCategoryName(){
            return categoryName;
        }

        public void setCategoryName(String categoryName){
            this.categoryName = categoryName;
        }

        public String getCategoryId(){
            return categoryId;
        }

        public void setCategoryId(String categoryId){
            this.categoryId = categoryId;
        }

        /**
         * Each CategoryList_fpm element is flattened by its own writeToParcel, so a change to that
         * class's parcel layout carries through here.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeTypedList(categoryList);
            parcel.writeString(categoryName);
            parcel.writeString(categoryId);
        }

        @Override
        public String toString(){
            return
                    "Thumbnail{" +
                            "category_list = '" + categoryList + '\'' +
                            ",category_name = '" + categoryName + '\'' +
                            ",category_id = '" + categoryId + '\'' +
                            "}";
        }
    }

    /**
     * Same JSON keys and parcel layout as Thumbnail, but its items are StickerCategoryList_fpm
     * objects.
     */
    public static class ThumbnailSticker implements Parcelable {

        @SerializedName("category_list")
        private ArrayList<StickerCategoryList_fpm> categoryList;

        @SerializedName("category_name")
        private String categoryName;

        @SerializedName("category_id")
        private String categoryId;

        /**
         * Reads list, name, id in the same order writeToParcel below writes them; the list
         * elements are rebuilt through StickerCategoryList_fpm.CREATOR, so that class's read and
         * write order must match too.
         */
        public ThumbnailSticker(Parcel in) {
            categoryList = in.createTypedArrayList(StickerCategoryList_fpm.CREATOR);
            categoryName = in.readString();
            categoryId = in.readString();
        }

        public static final Creator<ThumbnailSticker> CREATOR = new Creator<ThumbnailSticker>() {
            @Override
            public ThumbnailSticker createFromParcel(Parcel in) {
                return new ThumbnailSticker(in);
            }

            @Override
            public ThumbnailSticker[] newArray(int size) {
                return new ThumbnailSticker[size];
            }
        };

        public ArrayList<StickerCategoryList_fpm> getCategoryList(){
            return categoryList;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        public void setCategoryList(ArrayList<StickerCategoryList_fpm> categoryList){
            this.categoryList = categoryList;
        }

        public String getCategoryName(){
            return categoryName;
        }

        public void setCategoryName(String categoryName){
            this.categoryName = categoryName;
        }

        public String getCategoryId(){
            return categoryId;
        }

        public void setCategoryId(String categoryId){
            this.categoryId = categoryId;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeTypedList(categoryList);
            parcel.writeString(categoryName);
            parcel.writeString(categoryId);
        }

        @Override
        public String toString(){
            return
                    "Thumbnail{" +
                            "category_list = '" + categoryList + '\'' +
                            ",category_name = '" + categoryName + '\'' +
                            ",category_id = '" + categoryId + '\'' +
                            "}";
        }
    }

    /**
     * Sticker category response: Gson maps the thumbnail_stiker array to ThumbnailSticker objects
     * and copies error and message as plain strings.
     */
    public static class Sticker{

        /**
         * The annotation must match the response key exactly, including its spelling
         * thumbnail_stiker, or Gson leaves this list null.
         */
        @SerializedName("thumbnail_stiker")
        private ArrayList<ThumbnailSticker> thumbnailBg;

        @SerializedName("error")
        private String error;

        @SerializedName("message")
        private String message;

        public void setThumbnailBg(ArrayList<ThumbnailSticker> thumbnailBg){
            this.thumbnailBg = thumbnailBg;
        }

        public ArrayList<ThumbnailSticker> getThumbnailBg(){
            return thumbnailBg;
        }

        public void setError(String error){
            this.error = error;
        }

        public String getError(){
            return error;
        }

        public void setMessage(String message){
            this.message = message;
        }

        public String getMessage(){
            return message;
        }

        @Override
        public String toString(){
            return
                    "UndoBackground{" +
                            "thumbnail_bg = '" + thumbnailBg + '\'' +
                            ",error = '" + error + '\'' +
                            ",message = '" + message + '\'' +
                            "}";
        }
    }
}
