package tk.dalrivan.bean.base;

/** Reply {code, msg, data}. */
public class CodeDataBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
