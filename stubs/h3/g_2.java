// Stand-in for Google Play services' task: here every task is finished when it is made, with a
// result or an exception.
package h3;

import android.app.Activity;

public class g_2<T> {
    private final T result;
    private final Exception exception;

    public g_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** The task is finished, so the listener runs at once. */
    public g_2<T> b(Activity activity, c_2<T> listener) {
        listener.a(this);
        return this;
    }

    public boolean m() {
        return exception == null;
    }

    public <X extends Throwable> T j(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }
}
