package unnamed;

/** A poster's width to height ratio, as ConstraintLayout's "w:h" dimension ratio. */
public class PosterRatio {

    public final float width;
    public final float height;

    public PosterRatio(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** "3:4" for 3 by 4; fractions are kept ("1.91:1"). */
    public String toRatioString() {
        return format(width) + ":" + format(height);
    }

    private static String format(float value) {
        // The (int) cast truncates, so only whole numbers compare equal: 3f prints "3" instead of
        // "3.0", while 1.91f stays "1.91".
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
