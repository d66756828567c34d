/*
 * Callback that parses responses into LoginBean regardless of cla; a parse exception yields null.
 */
package tk.dalrivan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tk.dalrivan.bean.LoginBean;

public abstract class GsonCallbackLogin<T> extends BaseGsonCallBack<T>{
    public T fromJson(String json) {
        Object object;
        try {
            object = new Gson().fromJson(json, new TypeToken<LoginBean>() {}.getType());
        }catch (Exception e){
            e.printStackTrace();
            object = null;
        }
        return (T) object;
    }

    public String tag = "GsonCallback";
    /**
     * Shadows the base class's public data, so these accessors keep a separate value. getData
     * prints the tag.
     */
    private Object data;

    public Object getData() {
        System.out.println("类标签"+tag);
        return data;
    }

    /**
     * Adds nothing to the base: it still shows the toast and hides the waiting dialog.
     */
    @Override
    public void onFail(int code, String msg) {
        super.onFail(code, msg);
    }

    public void setData(Object data) {
        this.data = data;
    }

    public abstract void onResult(T t);

}
