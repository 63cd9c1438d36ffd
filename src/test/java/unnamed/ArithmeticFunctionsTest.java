/*
 * Tests for evaluating arithmetic commands by name through ArithmeticFunctions with an
 * Interpreter. Each command name reaches its own operation. Text operands make ADD concatenate,
 * while SUBTRACT converts numeric text. A wrong argument count or a name outside the set is
 * refused with IllegalArgumentException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class ArithmeticFunctionsTest {
    private final ArithmeticFunctions functions = new ArithmeticFunctions();
    private final Interpreter interpreter = new Interpreter();

    /**
     * Wraps the varargs into a list and evaluates the named command with the shared interpreter.
     */
    private Value eval(String name, Value... args) {
        return functions.evaluate(name, interpreter, Arrays.asList(args));
    }

    private static Value n(double d) {
        return new NumberValue(d);
    }

    @Test
    public void eachCommandReachesItsOwnOperation() {
        assertEquals(5.0, eval("ADD", n(2), n(3)).toNumber(), 0);
        assertEquals(-1.0, eval("SUBTRACT", n(2), n(3)).toNumber(), 0);
        assertEquals(6.0, eval("MULTIPLY", n(2), n(3)).toNumber(), 0);
        assertEquals(2.5, eval("DIVIDE", n(5), n(2)).toNumber(), 0);
        assertEquals(1.0, eval("MODULUS", n(7), n(3)).toNumber(), 0);
        assertEquals(-4.0, eval("NEGATE", n(4)).toNumber(), 0);
        // POST_INCREMENT of 7 by 1 yields the value before the step, 7.
        assertEquals(7.0, eval("POST_INCREMENT", n(7), n(1)).toNumber(), 0);
        assertEquals(7.0, eval("PRE_DECREMENT", n(7)).toNumber(), 0);
    }

    @Test
    public void addOfTextConcatenates() {
        Value joined = eval("ADD", new StringValue("a"), n(1));
        assertTrue(joined instanceof StringValue);
        assertEquals("a1", joined.toText());
        // The array [1,2] turns into the text "1,2", and ADD with "3" appends to it, giving
        // "1,23". SUBTRACT instead reads "8" as the number 8, giving 5.
        assertEquals("1,23", eval("ADD", new ArrayValue(Arrays.asList(n(1), n(2))), new StringValue("3")).toText());
        assertEquals(5.0, eval("SUBTRACT", new StringValue("8"), n(3)).toNumber(), 0);
    }

    @Test
    public void wrongArgumentCountOrUnknownCommandIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> eval("ADD", n(1)));
        assertThrows(IllegalArgumentException.class, () -> eval("NEGATE", n(1), n(2)));
        // POWER and IF are not among the commands this function set accepts.
        assertThrows(IllegalArgumentException.class, () -> eval("POWER", n(1), n(2)));
        assertThrows(IllegalArgumentException.class, () -> eval("IF", n(1), n(2)));
    }
}
