// Stand-in for an array value of the measurement runtime's interpreter (Google Play services measurement, not
// served here).
package unnamed;

import java.util.List;

public final class ArrayValue implements Value {
    private final List<Value> elements;

    public ArrayValue(List<Value> elements) {
        this.elements = elements;
    }

    // An array reads as the number its text spells: [] is 0, [5] is 5, [1,2] is NaN.
    @Override
    public Double toNumber() {
        return new StringValue(toText()).toNumber();
    }

    @Override
    public String toText() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < elements.size(); i++) {
            if (i > 0) {
                text.append(',');
            }
            text.append(elements.get(i).toText());
        }
        return text.toString();
    }
}
