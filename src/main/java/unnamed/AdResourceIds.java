/*
 * Holds a flat table of int identifiers as public static final fields, which other code reads
 * through the class name; nothing here computes or checks the values.
 */
package unnamed;

public final class AdResourceIds {
    public static final int action_container = 2131361860;
    public static final int action_divider = 2131361863;
    public static final int action_image = 2131361867;
    public static final int action_text = 2131361882;
    public static final int actions = 2131361886;
    public static final int async = 2131361935;
    public static final int blocking = 2131361944;
    public static final int bottom = 2131361945;
    public static final int chronometer = 2131362040;
    /**
     * Declared blank and set only in the static block below, so unlike the other fields it is not
     * a compile-time constant: it is not inlined into callers, it is read at run time after class
     * initialization, and it cannot serve as a switch case label.
     */
    public static final int dataBinding;
    public static final int end = 2131362102;
    public static final int forever = 2131362135;
    public static final int icon = 2131362165;
    public static final int icon_group = 2131362166;
    public static final int info = 2131362213;
    public static final int italic = 2131362216;
    public static final int left = 2131362280;
    public static final int line1 = 2131362283;
    public static final int line3 = 2131362284;
    public static final int none = 2131362343;
    public static final int normal = 2131362344;
    public static final int notification_background = 2131362347;
    public static final int notification_main_column = 2131362348;
    public static final int notification_main_column_container = 2131362349;
    public static final int right = 2131362413;
    public static final int right_icon = 2131362414;
    public static final int right_side = 2131362415;
    public static final int start = 2131362503;
    public static final int tag_transition_group = 2131362527;
    public static final int tag_unhandled_key_event_manager = 2131362528;
    public static final int tag_unhandled_key_listeners = 2131362529;
    public static final int text = 2131362530;
    public static final int text2 = 2131362531;
    public static final int time = 2131362546;
    public static final int title = 2131362547;
    public static final int top = 2131362554;

    static {
        // This is the single assignment that dataBinding gets; a blank static final field must be
        // assigned exactly once in a static initializer, or the class does not compile.
        dataBinding = 2131362070;
    }
}
