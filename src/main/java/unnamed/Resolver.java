/*
 * Contract that maps a tag and a URL to a resolved string.
 */
package unnamed;

public interface Resolver {
  String resolve(String tag, String url);
}
