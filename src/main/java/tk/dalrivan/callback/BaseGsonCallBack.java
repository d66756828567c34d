/*
 * Base for JSON response callbacks: fromJson turns a string into T, onResult takes the parsed
 * value, and onFail reports errors. code, msg and data only hold what callers set.
 */
package tk.dalrivan.callback;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.ToastUtils;

public abstract class BaseGsonCallBack<T>{

    /**
     * Parses into the Type in cla; any exception becomes null, and the cast to T is unchecked.
     */
    public T fromJson(String json) {
        Object object;
        try {
            object = new Gson().fromJson(json, cla);
        }catch (Exception e){
            e.printStackTrace();
            object = null;
        }
        return (T) object;
    }
    public Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    private int code;
    private String msg;

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * For msg 超时 and code 500 it shows 超时错误代码：500, then closes the waiting dialog.
     */
    public void onFail(int code, String msg) {
        ToastUtils.show(msg+"错误代码："+code);
        PopUtils.hideWaitingDialog();
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public abstract void onResult(T t);

    public Type cla;

    public BaseGsonCallBack(Type cla){
        this.cla = cla;


    }
    public BaseGsonCallBack(){

    }
}
