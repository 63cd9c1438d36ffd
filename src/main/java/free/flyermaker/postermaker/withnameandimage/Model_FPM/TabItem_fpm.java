package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import androidx.fragment.app.Fragment;

/**
 * One page of a tab pager: its id, title, whether it starts selected, and the page fragment.
 */
public class TabItem_fpm {
    private int id;
    private String title;
    private boolean selected;
    private Fragment fragment;

    public TabItem_fpm(int id, String title, boolean selected, Fragment fragment) {
        this.id = id;
        this.title = title;
        this.selected = selected;
        this.fragment = fragment;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * The same fragment instance comes back on every call, so one item stands for one page.
     */
    public Fragment getFragment() {
        return this.fragment;
    }
}
