package free.flyermaker.postermaker.withnameandimage.Model_FPM.Cat_Model_FPM;

import com.google.gson.annotations.SerializedName;

/**
 * One template category from the template server: its id and its name.
 */
public class DataItem_fpm {
    /**
     * Gson fills these from the JSON keys cat_id and cat_name. A key missing from the response
     * leaves its field null.
     */
    @SerializedName("cat_id")
    private String catId;
    @SerializedName("cat_name")
    private String catName;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }
}
