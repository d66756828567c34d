/*
 * Callback that parses responses as CodeDataBean wrapping PersonInfo, ignoring cla. When parsing
 * throws, null is returned instead.
 */
package tk.dalrivan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tk.dalrivan.bean.base.CodeDataBean;
import tk.dalrivan.bean.db.PersonInfo;

public abstract class GsonCallbackCodePerson<T> extends BaseGsonCallBack<T> {

    public T fromJson(String json) {
        Object object;
        try {
            object = new Gson().fromJson(json, new TypeToken<CodeDataBean<PersonInfo>>() {}.getType());
        }catch (Exception e){
            e.printStackTrace();
            object = null;
        }
        return (T) object;
    }

    public String tag = "GsonCallback";
    /**
     * Shadows the base class's public data field, so the accessors here keep a value of their own.
     * getData prints the tag.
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
