/*
 * Groups a list of BackgroundImage_fpm entries under a category id and name, which are set in the
 * constructor and can be read or replaced through getters and setters.
 */
package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import java.util.ArrayList;

public class MainBG_fpm {
    public int category_id;
    public String category_name;
    public ArrayList<BackgroundImage_fpm> category_list;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list, or to
     * the one returned by getCategory_list, show up in this object.
     */
    public MainBG_fpm(int category_id,String category_name,ArrayList<BackgroundImage_fpm> category_list)
    {
        this.category_id=category_id;
        this.category_name=category_name;
        this.category_list=category_list;
    }

    public int getCategory_id() {
        return category_id;
    }

    public ArrayList<BackgroundImage_fpm> getCategory_list() {
        return category_list;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setCategory_list(ArrayList<BackgroundImage_fpm> category_list) {
        this.category_list = category_list;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
