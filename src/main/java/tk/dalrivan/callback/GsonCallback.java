/*
 * Callback that parses responses into CodeBean regardless of cla; failed parsing returns null to
 * the caller.
 */
package tk.dalrivan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tk.dalrivan.bean.CodeBean;

public abstract class GsonCallback<T> extends BaseGsonCallBack<T> {

    public T fromJson(String json) {
        Object object;
        try {
            object = new Gson().fromJson(json, new TypeToken<CodeBean>() {}.getType());
        }catch (Exception e){
            e.printStackTrace();
            object = null;
        }
        return (T) object;
    }


    public String tag = "GsonCallback";
    /**
     * Separate from the base class's public data, so the accessors here never read or write that
     * field.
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
