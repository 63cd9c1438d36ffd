// Stand-in for a string value of the measurement runtime's interpreter (Google Play services measurement, not
// served here).
package unnamed;

public final class StringValue implements Value {
    private final String value;

    public StringValue(String value) {
        this.value = value;
    }

    // Text reads as the number it spells; empty text is 0 and anything else NaN.
    @Override
    public Double toNumber() {
        String text = value.trim();
        if (text.isEmpty()) {
            return 0.0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public String toText() {
        return value;
    }
}
