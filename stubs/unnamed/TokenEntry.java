// Stand-in for an entry of Token's dictionary values (Token's outside library, not served here).
package unnamed;

/**
 * An entry of a Token's dictionary value list; Token only holds them.
 */
public class TokenEntry {
}
