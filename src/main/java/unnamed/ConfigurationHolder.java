/*
 * Holder that only passes its log source to the base class.
 */
package unnamed;

public final class ConfigurationHolder extends AbstractHolder {

  public ConfigurationHolder(LogSource log) {
    super(log);
  }
}
