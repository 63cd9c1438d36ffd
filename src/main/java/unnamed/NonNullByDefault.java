/*
 * Declares an empty interface that carries JSR-305's parameters-nonnull-by-default annotation.
 */
package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface NonNullByDefault {}
