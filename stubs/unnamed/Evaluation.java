// Stand-in for the checks of the measurement runtime's interpreter (Google Play services measurement, not
// served here).
package unnamed;

import java.util.List;

/**
 * Checks shared by the function groups.
 */
public final class Evaluation {
    private Evaluation() {
    }

    // The command of that name; an unknown name is refused.
    public static Command commandOf(String name) {
        try {
            return Command.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new IllegalArgumentException("Unsupported command: " + name);
        }
    }

    public static void checkArgCount(String name, int count, List<Value> args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(name + " operation requires " + count + " parameters, found " + args.size());
        }
    }
}
