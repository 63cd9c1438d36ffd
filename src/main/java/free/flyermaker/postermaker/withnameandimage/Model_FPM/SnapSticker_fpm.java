/*
 * Pairs a gravity int and a text label with a list of StickerCategoryList_fpm entries. Only the
 * text can be changed after construction, and the list is held by reference.
 */
package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import java.util.ArrayList;

public class SnapSticker_fpm {
    private ArrayList<StickerCategoryList_fpm> backgroundImages;
    private int mGravity;
    private String mText;

    /**
     * Leaves the list null and gravity 0, and no setter can change them later.
     */
    public SnapSticker_fpm() {
    }

    public SnapSticker_fpm(int gravity, String mText, ArrayList<StickerCategoryList_fpm> list) {
        this.mGravity = gravity;
        this.mText = mText;
        this.backgroundImages = list;
    }


    public ArrayList<StickerCategoryList_fpm> getBackgroundImages() {
        return this.backgroundImages;
    }

    public int getGravity() {
        return this.mGravity;
    }

    public String getText() {
        return this.mText;
    }

    public void setShowad(boolean flag) {

    }

    public void setText(String text) {
        this.mText = text;
    }
}
