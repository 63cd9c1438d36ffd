/*
 * Checks that SetUtils.setEquals compares sets by membership whatever their iteration order, with
 * null counted as an ordinary member, and that setHashCode agrees with a HashSet holding the same
 * elements.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class SetUtilsTest {
    @Test
    public void setEqualityAndHashIgnoreOrder() {
        Set<String> set = new LinkedHashSet<>(Arrays.asList("a", "b", null));
        // The same three elements in another order, null included, compare equal.
        assertTrue(SetUtils.setEquals(set, new HashSet<>(Arrays.asList(null, "b", "a"))));
        assertFalse(SetUtils.setEquals(set, new HashSet<>(Arrays.asList("a", "b"))));
        assertFalse(SetUtils.setEquals(set, new HashSet<>(Arrays.asList("a", "b", "c"))));
        // A List with the same elements is not a Set, so it compares unequal.
        assertFalse(SetUtils.setEquals(set, Arrays.asList("a", "b", null)));
        // containsAll of a sorted set throws on null: read as not equal.
        assertFalse(SetUtils.setEquals(new TreeSet<>(Arrays.asList("a", "b", "c")), set));
        // By the Set contract, a HashSet's hash is the sum of its element hashes, with null
        // counting as 0.
        assertEquals(new HashSet<>(set).hashCode(), SetUtils.setHashCode(set));
        assertEquals(SetUtils.setHashCode(set), SetUtils.setHashCode(new LinkedHashSet<>(Arrays.asList(null, "b", "a"))));
    }
}
