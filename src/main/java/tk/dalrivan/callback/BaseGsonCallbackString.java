/*
 * Callback whose fromJson always parses into MessageBean, ignoring cla; a parse error returns
 * null.
 */
package tk.dalrivan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tk.dalrivan.bean.MessageBean;

public abstract class BaseGsonCallbackString<T> extends BaseGsonCallBack<T>{
    public String tag = "GsonCallback";

    public T fromJson(String json) {
        Object object;
        try {
            object = new Gson().fromJson(json, new TypeToken<MessageBean>() {}.getType());
        }catch (Exception e){
            e.printStackTrace();
            object = null;
        }
        return (T) object;
    }
    /**
     * This private field shadows the base class's public data, so getData and setData here never
     * touch that field. getData also prints the tag.
     */
    private Object data;

    public Object getData() {
        System.out.println("类标签"+tag);
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public abstract void onResult(T t);
}
