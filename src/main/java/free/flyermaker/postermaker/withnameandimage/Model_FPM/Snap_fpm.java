/*
 * Pairs a gravity int and a text label with a list of CategoryList_fpm entries, plus a showad
 * flag. Besides the text, the flag is the only state that can change after construction.
 */
package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import java.util.ArrayList;

public class Snap_fpm {
    private ArrayList<CategoryList_fpm> backgroundImages;
    private int mGravity;
    private String mText;
    /**
     * Neither constructor sets it, so it stays false until setShowad is called.
     */
    private boolean showad = false;

    public Snap_fpm() {
    }

    public Snap_fpm(int gravity, String mText, ArrayList<CategoryList_fpm> list) {
        this.mGravity = gravity;
        this.mText = mText;
        this.backgroundImages = list;
    }


    public ArrayList<CategoryList_fpm> getBackgroundImages() {
        return this.backgroundImages;
    }

    public int getGravity() {
        return this.mGravity;
    }

    public String getText() {
        return this.mText;
    }

    public boolean isShowad() {
        return this.showad;
    }

    public void setShowad(boolean flag) {
        this.showad = flag;
    }

    public void setText(String text) {
        this.mText = text;
    }
}
