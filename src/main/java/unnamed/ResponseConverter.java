package unnamed;

/**
 * Converts a value of one type into another.
 */
public interface ResponseConverter<I, O> {
    O apply(I input);
}
