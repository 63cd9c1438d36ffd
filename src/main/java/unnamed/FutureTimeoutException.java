/*
 * A TimeoutException that records no stack trace. The second constructor accepts a marker but
 * passes only the message on to the first.
 */
package unnamed;

import java.util.concurrent.TimeoutException;

public final class FutureTimeoutException extends TimeoutException
{
    public FutureTimeoutException(final String message) {
        super(message);
    }
    
    public FutureTimeoutException(final String message, final TimeoutMarker marker) {
        this(message);
    }
    
    // Skips capturing the stack trace.
    @Override
    public final synchronized Throwable fillInStackTrace() {
        this.setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
