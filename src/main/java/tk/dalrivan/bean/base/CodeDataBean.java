package tk.dalrivan.bean.base;

/** Reply {code, msg, data} of the callbacks that parse it; nothing reads its parts. */
public class CodeDataBean<T> {
}
