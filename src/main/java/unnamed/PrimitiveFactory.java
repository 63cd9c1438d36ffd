package unnamed;

import java.security.GeneralSecurityException;

/** A Factory is responsible for creating primitive instances. */
public abstract class PrimitiveFactory<PrimitiveT, KeyT> {
  public final Class<PrimitiveT> primitiveClass;

  /**
   * The class is kept so callers can find the primitive type at runtime, since generic type
   * arguments are erased.
   */
  public PrimitiveFactory(Class<PrimitiveT> primitiveClass) {
    this.primitiveClass = primitiveClass;
  }

  /** Returns the class of the primitives this factory creates. */
  public final Class<PrimitiveT> getPrimitiveClass() {
    return primitiveClass;
  }

  /**
   * Generates a new Primitive for a given Key.
   *
   * @param key key of which we want to instantiate a Primitive
   * @return Primitive
   * @throws GeneralSecurityException if something goes wrong
   */
  public abstract PrimitiveT getPrimitive(KeyT key) throws GeneralSecurityException;
}
