package unnamed;

public abstract class RequestCallback<T> {

    private final DefaultHttpListener<T> listener;

    public RequestCallback(DefaultHttpListener<T> listener) {
        this.listener = listener;
    }

    public abstract void onSucceed(T result);

    public void onFail(Exception e) {
        listener.onFail(e);
    }
}
