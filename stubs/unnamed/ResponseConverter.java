// Stand-in for the converter function of the futures library that Play services bundles (Guava-style, not
// served here).
package unnamed;

/**
 * Converts a value of one type into another.
 */
public interface ResponseConverter<I, O> {
    O apply(I input);
}
