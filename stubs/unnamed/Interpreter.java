// Stand-in for the measurement runtime's interpreter (Google Play services measurement, not served here).
package unnamed;

/**
 * Evaluates the operands that the function groups are given. Operands are literal values, and a
 * literal evaluates to itself.
 */
public class Interpreter {
    public Value evaluate(Value value) {
        return value;
    }
}
