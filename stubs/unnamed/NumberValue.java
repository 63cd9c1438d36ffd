// Stand-in for a number value of the measurement runtime's interpreter (Google Play services measurement, not
// served here).
package unnamed;

public final class NumberValue implements Value {
    private final Double value;

    public NumberValue(Double value) {
        this.value = value;
    }

    @Override
    public Double toNumber() {
        return value;
    }

    // Whole numbers print without a fraction, so "a" + 1 gives "a1".
    @Override
    public String toText() {
        double d = value;
        if (Double.isInfinite(d)) {
            return d > 0 ? "Infinity" : "-Infinity";
        }
        if (d == Math.rint(d) && Math.abs(d) < 1e15) {
            return Long.toString((long) d);
        }
        return Double.toString(d);
    }
}
