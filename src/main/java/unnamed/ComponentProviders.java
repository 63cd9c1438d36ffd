/*
 * Shared ParserFactory whose providers() builds a fresh array of three parsers, container, stream
 * and sample, on every call.
 */
package unnamed;

public final class ComponentProviders implements ParserFactory
{
    public static final ParserFactory INSTANCE;
    
    static {
        INSTANCE = new ComponentProviders();
    }
    
    @Override
    public final Parser[] providers() {
        return new Parser[] { new ContainerParser(), new StreamParser(), new SampleParser() };
    }
}
