// Stand-in for Play services Tasks' SuccessContinuation (not served here): one step of a load.
package unnamed;

/**
 * One step of a load: takes the previous step's output and gives its own.
 */
public interface TaskStep {
    Object execute(Object input);
}
