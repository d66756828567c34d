package tk.dalrivan.http;

/** The answer of an HttpRequest call, delivered on the main thread. */
public interface ServerCallback<T> {

    void onSuccess(T result);

    void onError(Throwable ex, boolean isOnCallback);
}
