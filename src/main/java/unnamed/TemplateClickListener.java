package unnamed;

/**
 * Told which online poster was tapped: its position in the list, its id, its category and its
 * thumbnail URL.
 */
public interface TemplateClickListener {
    /**
     * cat_id is the adapter's type string parsed as an int.
     */
    void onTemplateClick(int position, int post_id, int cat_id, String thumb_name);
}
