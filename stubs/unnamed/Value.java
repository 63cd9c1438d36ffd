// Stand-in for a value of the measurement runtime's interpreter (Google Play services measurement, not served
// here).
package unnamed;

/**
 * A value of the interpreter, readable as a number and as text.
 */
public interface Value {
    Double toNumber();

    String toText();
}
