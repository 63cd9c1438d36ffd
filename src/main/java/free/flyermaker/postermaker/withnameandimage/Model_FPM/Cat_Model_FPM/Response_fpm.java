/*
 * Gson fills the list from the server's "data" array of DataItem_fpm categories, and getData
 * returns it; when the key is absent, the list stays null.
 */
package free.flyermaker.postermaker.withnameandimage.Model_FPM.Cat_Model_FPM;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The template server's list of categories.
 */
public class Response_fpm {
    @SerializedName("data")
    private List<DataItem_fpm> data;

    public List<DataItem_fpm> getData() {
        return data;
    }
}
