package unnamed;

/**
 * The result of an API call; a failed call's result can be its Status.
 */
public interface ApiResult {
}
