/*
 * Wraps a list of MainBG_fpm entries in the public field thumbnail_bg, reached directly or through
 * its getter and setter; nothing initialises it, so it is null until set.
 */
package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import java.util.ArrayList;

public class LogoBG_fpm {
    public ArrayList<MainBG_fpm> thumbnail_bg;

    public ArrayList<MainBG_fpm> getThumbnail_bg() {
        return thumbnail_bg;
    }

    public void setThumbnail_bg(ArrayList<MainBG_fpm> thumbnail_bg) {
        this.thumbnail_bg = thumbnail_bg;
    }
}
