// Stand-in for Play services' Result (not served here): a call's result, a failed one's being its Status.
package unnamed;

/**
 * The result of an API call; a failed call's result can be its Status.
 */
public interface ApiResult {
}
