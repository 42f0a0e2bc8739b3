/*
 * Default handling for a failed request: a short toast showing the exception's message.
 */
package unnamed;

public class DefaultHttpListener<T> {

    public void onFail(Exception e) {
        ToastHelper.showMessage(e.getMessage());
    }
}
