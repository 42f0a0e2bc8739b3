/*
 * Result handler for HttpHelper, called on the main thread. Failures go to the given
 * DefaultHttpListener unless onFail is overridden.
 */
package unnamed;

import lombok.*;

@RequiredArgsConstructor
public abstract class RequestCallback<T> {

    private final DefaultHttpListener<T> listener;

    public abstract void onSucceed(T result);

    public void onFail(Exception e) {
        listener.onFail(e);
    }
}
