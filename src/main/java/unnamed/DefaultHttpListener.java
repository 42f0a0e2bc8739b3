package unnamed;

// Shows why a request failed.
public class DefaultHttpListener<T> {

    public void onFail(Exception e) {
        ToastHelper.showMessage(e.getMessage());
    }
}
