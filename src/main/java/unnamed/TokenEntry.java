package unnamed;

/**
 * An entry of a Token's dictionary value list; Token only holds them.
 */
public class TokenEntry {
}
