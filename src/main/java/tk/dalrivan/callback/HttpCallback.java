package tk.dalrivan.callback;

/** A callback that carries its own result, as HttpManager's handler delivers it. */
public interface HttpCallback {

    Object getResult();

    void onResult(Object result);
}
