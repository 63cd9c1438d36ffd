/**
 * Stands in for the app-rating library's star rating dialog (not served here): a dialog with a
 * title, a description, five stars whose note text follows the chosen rating, an optional comment
 * field and three buttons. The buttons report to the activity, which must be a RatingListener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RatingDialog {
    private final Activity activity;
    private final Builder builder;

    private RatingDialog(Activity activity, Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    public void show() {
        RatingListener listener = (RatingListener) activity;
        int pad = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, 0);
        TextView description = new TextView(activity);
        description.setText(builder.description);
        content.addView(description);
        RatingBar stars = new RatingBar(activity);
        stars.setNumStars(5);
        stars.setStepSize(1f);
        stars.setRating(builder.defaultRating);
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        content.addView(stars, wrap);
        TextView note = new TextView(activity);
        content.addView(note);
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> note.setText(noteFor((int) rating)));
        note.setText(noteFor(builder.defaultRating));
        EditText comment = new EditText(activity);
        comment.setHint(builder.hint);
        if (builder.commentInputEnabled) {
            content.addView(comment);
        }
        if (builder.starColor != 0) {
            stars.setProgressTintList(ColorStateList.valueOf(activity.getResources().getColor(builder.starColor)));
        }
        if (builder.noteDescriptionTextColor != 0) {
            note.setTextColor(activity.getResources().getColor(builder.noteDescriptionTextColor));
        }
        if (builder.descriptionTextColor != 0) {
            description.setTextColor(activity.getResources().getColor(builder.descriptionTextColor));
        }
        if (builder.hintTextColor != 0) {
            comment.setHintTextColor(activity.getResources().getColor(builder.hintTextColor));
        }
        TextView title = new TextView(activity);
        title.setText(builder.title);
        title.setTextSize(20);
        title.setPadding(pad, pad, pad, 0);
        if (builder.titleTextColor != 0) {
            title.setTextColor(activity.getResources().getColor(builder.titleTextColor));
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(title)
                .setView(content)
                .setPositiveButton(builder.positiveText, (d, w) ->
                        listener.onPositiveButtonClicked((int) stars.getRating(), comment.getText().toString()))
                .setNegativeButton(builder.negativeText, (d, w) -> listener.onNegativeButtonClicked())
                .setNeutralButton(builder.neutralText, (d, w) -> listener.onNeutralButtonClicked())
                .setCancelable(builder.cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        if (builder.windowAnimation != 0 && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(builder.windowAnimation);
        }
        dialog.show();
    }

    private String noteFor(int rating) {
        return rating >= 1 && rating <= builder.noteDescriptions.size() ? builder.noteDescriptions.get(rating - 1) : "";
    }

    public static class Builder {
        private String positiveText = "Submit";
        private String negativeText = "Cancel";
        private String neutralText = "Later";
        private List<String> noteDescriptions = new ArrayList<>();
        private int defaultRating;
        private String title = "";
        private String description = "";
        private boolean commentInputEnabled = true;
        private int starColor;
        private int noteDescriptionTextColor;
        private int titleTextColor;
        private int descriptionTextColor;
        private String hint = "";
        private int hintTextColor;
        private int windowAnimation;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder setPositiveButtonText(String text) { positiveText = text; return this; }
        public Builder setNegativeButtonText(String text) { negativeText = text; return this; }
        public Builder setNeutralButtonText(String text) { neutralText = text; return this; }
        public Builder setNoteDescriptions(List<String> notes) { noteDescriptions = notes; return this; }
        public Builder setDefaultRating(int rating) { defaultRating = rating; return this; }
        public Builder setTitle(String text) { title = text; return this; }
        public Builder setDescription(String text) { description = text; return this; }
        public Builder setCommentInputEnabled(boolean enabled) { commentInputEnabled = enabled; return this; }
        public Builder setStarColor(int colorRes) { starColor = colorRes; return this; }
        public Builder setNoteDescriptionTextColor(int colorRes) { noteDescriptionTextColor = colorRes; return this; }
        public Builder setTitleTextColor(int colorRes) { titleTextColor = colorRes; return this; }
        public Builder setDescriptionTextColor(int colorRes) { descriptionTextColor = colorRes; return this; }
        public Builder setHint(String text) { hint = text; return this; }
        public Builder setHintTextColor(int colorRes) { hintTextColor = colorRes; return this; }
        public Builder setWindowAnimation(int styleRes) { windowAnimation = styleRes; return this; }
        public Builder setCancelable(boolean value) { cancelable = value; return this; }
        public Builder setCanceledOnTouchOutside(boolean value) { canceledOnTouchOutside = value; return this; }

        public RatingDialog create(Activity activity) {
            return new RatingDialog(activity, this);
        }
    }
}
