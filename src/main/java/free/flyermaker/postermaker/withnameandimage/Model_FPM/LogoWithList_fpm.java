package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import java.util.ArrayList;

/**
 * The template server's posters of one category: data[0] holds the category id and its poster list.
 */
public class LogoWithList_fpm {
    /**
     * Field names here and in Data are the JSON keys Gson matches. Renaming cat_id or poster_list
     * breaks parsing.
     */
    public ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {
        public String cat_id;
        public ArrayList<LogoThumbFull_fpm> poster_list;

        public String getCat_id() {
            return cat_id;
        }

        public ArrayList<LogoThumbFull_fpm> getPoster_list() {
            return poster_list;
        }
    }
}
