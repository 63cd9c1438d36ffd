/**
 * Stands in for the app-rating library's dialog listener (not served here): the activity that
 * shows a RatingDialog implements it and hears which button was pressed.
 */
package unnamed;

public interface RatingListener {
    void onPositiveButtonClicked(int rating, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
