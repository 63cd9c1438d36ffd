/*
 * Helpers for implementing set equality and hashing that do not depend on element order, matching
 * java.util.Set's contract that equal sets give equal hashes.
 */
package unnamed;

import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class SetUtils {
  /**
   * Order-independent set comparison.
   */
  public static boolean setEquals(Set<?> thisSet, @NullableDecl Object obj) {
    if (thisSet == obj) {
      return true;
    }
    if (obj instanceof Set) {
      Set<?> that = (Set<?>) obj;
      // A NullPointerException or ClassCastException thrown by size or containsAll, such as from
      // null or incompatible elements, counts as not equal.
      try {
        int size = thisSet.size();
        // Equal sizes plus containsAll of the other set prove equality; for example {1,2} against
        // {2,1} returns true.
        if (size == that.size() && thisSet.containsAll(that)) {
          return true;
        }
      } catch (NullPointerException ignored) {
      } catch (ClassCastException ignored) {
      }
    }
    return false;
  }

  /**
   * Order-independent hash of a set's elements.
   */
  public static int setHashCode(Set<?> thisSet) {
    int sum = 0;
    for (Object object : thisSet) {
      // Nulls add 0, and the sum may overflow and wrap silently; Integers 1 and 2 give 3.
      sum += object != null ? object.hashCode() : 0;
    }
    return sum;
  }
}
