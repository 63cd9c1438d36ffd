// Stand-in for a command group of the measurement runtime's interpreter (Google Play services measurement, not
// served here).
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of interpreter commands: the commands it supports and how it evaluates them.
 */
public abstract class FunctionGroup {
    public final List<Command> supported = new ArrayList<>();

    public abstract Value evaluate(String name, Interpreter interpreter, List<Value> args);

    // Called for a command the group does not evaluate; it always throws.
    public void unsupported(String name) {
        throw new IllegalArgumentException("Command not supported: " + name);
    }
}
