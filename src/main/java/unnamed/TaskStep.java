package unnamed;

/**
 * One step of a load: takes the previous step's output and gives its own.
 */
public interface TaskStep {
    Object execute(Object input);
}
