/*
 * Rx map step that unwraps BaseModels. A code other than RESPONSE_SUCCESS shows the message and
 * throws ApiException; otherwise the data's result is returned.
 */
package com.pellelin.user.Http;

import muan.com.utils.Tools.MessageUtils;

import rx.functions.Func1;

public class ResponseFunc<T> implements Func1<BaseModels<T>, T> {
    @Override
    public T call(BaseModels<T> tBaseModel) {
        if (tBaseModel.getCode() != UrlConfig.RESPONSE_SUCCESS) {
            MessageUtils.alertLongMessageCENTER(tBaseModel.getMsg());
            throw new ApiException(tBaseModel.getMsg(), tBaseModel.getCode());
        }
        return (T) tBaseModel.getData().getResult();
    }
}
