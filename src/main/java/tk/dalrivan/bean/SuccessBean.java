package tk.dalrivan.bean;

/** A success reply's message. */
public class SuccessBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
