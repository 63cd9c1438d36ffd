package unnamed;

/**
 * A value of the interpreter, readable as a number and as text.
 */
public interface Value {
    Double toNumber();

    String toText();
}
