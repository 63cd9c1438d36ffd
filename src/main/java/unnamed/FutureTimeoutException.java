package unnamed;

import java.util.concurrent.TimeoutException;

public final class FutureTimeoutException extends TimeoutException
{
    public FutureTimeoutException(final String s) {
        super(s);
    }
    
    /**
     * The marker argument only picks this overload and is not stored.
     */
    public FutureTimeoutException(final String s, final TimeoutMarker marker) {
        this(s);
    }
    
    // Skips capturing the stack trace.
    @Override
    public final synchronized Throwable fillInStackTrace() {
        // An empty trace makes creating this timeout cheap; traces of thrown instances carry no
        // frames.
        this.setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
