/*
 * Type whose instances accept another Linkable through one link call.
 */
package unnamed;

public interface Linkable {
  void link(Linkable item);
}
