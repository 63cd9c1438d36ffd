package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import java.io.Serializable;

/**
 * The background of one undo snapshot: its image path and its colour.
 */
public class UndoBackground_fpm implements Serializable {
    /**
     * This uses default Java serialization with no declared serialVersionUID. Renaming or retyping
     * a field changes the serialized form.
     */
    public String background_image;
    public String background_color;

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }
}
