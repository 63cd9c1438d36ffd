package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import java.util.ArrayList;

/**
 * The template server's details of one poster: data[0] is the template.
 */
public class LogoInfo_fpm {
    /**
     * Gson fills this by field name, so it must stay "data" to match the server key.
     */
    public ArrayList<LogoCo_fpm> data;

    public ArrayList<LogoCo_fpm> getData() {
        return data;
    }
}
