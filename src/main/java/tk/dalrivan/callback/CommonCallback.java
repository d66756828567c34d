/*
 * Callback whose fromJson parses every response into CommentResult, ignoring cla; any parse
 * exception yields null.
 */
package tk.dalrivan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tk.dalrivan.bean.CommentResult;

public abstract class CommonCallback<T> extends BaseGsonCallBack<T>{
    public T fromJson(String json) {
        Object object;
        try {
            object = new Gson().fromJson(json, new TypeToken<CommentResult>() {}.getType());
        }catch (Exception e){
            e.printStackTrace();
            object = null;
        }
        return (T) object;
    }
    public String tag = "GsonCallback";
    /**
     * Shadows the base class's public data field, so the accessors here use their own value.
     * getData prints the tag first.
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
