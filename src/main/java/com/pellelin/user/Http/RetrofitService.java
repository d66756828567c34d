/*
 * Declares the ride app's HTTP endpoints for Retrofit. Most are form-encoded POSTs whose fields
 * come from a map, which in the code shown is CreatMap.getParam() with time, test, token and sign.
 * Replies parse into BaseModels, which is typed where data is read and raw where only the code
 * matters. The collect/ endpoints use literal paths and their own Tmp response types. One of them
 * takes a prebuilt RequestBody instead of a map.
 */
package com.pellelin.user.Http;

import com.pellelin.user.Model.EndLineBean;
import com.pellelin.user.Model.FavorableBean;
import com.pellelin.user.Model.IsRegistBean;
import com.pellelin.user.Model.LineBean;
import com.pellelin.user.Model.LoginBean;
import com.pellelin.user.Model.NearByDriverBean;
import com.pellelin.user.Model.OrderBean;
import com.pellelin.user.Model.OrderDetailBean;
import com.pellelin.user.Model.OrderSnBean;
import com.pellelin.user.Model.PayBean;
import com.pellelin.user.Model.PcOrderDetailBean;
import com.pellelin.user.Model.PreCarFeeBean;
import com.pellelin.user.Model.QcarOrderBean;
import com.pellelin.user.Model.QcarOrderListBean;
import com.pellelin.user.Model.UserInfoBean;
import com.pellelin.user.TempPackage.TempXZCBean;
import com.pellelin.user.TempPackage.TmpAreaBean;
import com.pellelin.user.TempPackage.TmpBaseModel;
import com.pellelin.user.TempPackage.TmpLoginModel;
import com.pellelin.user.TempPackage.TmpMosqueBean;
import com.pellelin.user.TempPackage.TmpMosqueDetailBean;
import com.pellelin.user.TempPackage.TmpTownInfoBean;
import com.pellelin.user.TempPackage.TmpUploadImg;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit builds an implementation of this interface. Each method returns an rx Observable, and
 * no request is sent until something subscribes, as the cancel calls in WaitFragment do.
 */
public interface RetrofitService {

    /**
     * Each map entry becomes one form field, and Retrofit rejects a null key or value when the
     * call is made. The UrlConfig.Path constant is resolved against the Retrofit base URL.
     */
    @FormUrlEncoded
    @POST(UrlConfig.Path.getLineInfo)
    Observable<BaseModels<List<LineBean>>> getLineInfo(@FieldMap Map<String, String> params);

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST(UrlConfig.Path.Login)
    Observable<BaseModels<LoginBean>> postLogin(@FieldMap Map<String, String> map);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST(UrlConfig.Path.Regist)
    Observable<BaseModels> postRegist(@FieldMap Map<String, String> map);


    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST(UrlConfig.Path.getUserInfo)
    Observable<BaseModels<UserInfoBean>> getUserInfo(@FieldMap Map<String, String> map);


    /**
     * Start and end route lookups: the start list reuses LineBean, while ends come back as
     * EndLineBean.
     */
    @FormUrlEncoded
    @POST(UrlConfig.Path.getStarLine)
    Observable<BaseModels<List<LineBean>>> getStarLine(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(UrlConfig.Path.getEndLine)
    Observable<BaseModels<List<EndLineBean>>> getEndLine(@FieldMap Map<String, String> map);

    /**
     * 获取手机验证码
     */
    @FormUrlEncoded
    @POST(UrlConfig.Path.SENDSMSCODE)
    Observable<BaseModels> getVertifyCode(@FieldMap Map<String, String> map);


    /**
     * 是否注册过
     */
    @FormUrlEncoded
    @POST(UrlConfig.Path.isRegist)
    Observable<BaseModels<IsRegistBean>> getIsRegist(@FieldMap Map<String, String> map);

    /**
     * 退登
     */
    @FormUrlEncoded
    @POST(UrlConfig.Path.Loginout)
    Observable<BaseModels> postLoginOut(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(UrlConfig.Path.postForgetPswd)
    Observable<BaseModels> postForgetPswd(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST(UrlConfig.Path.postUserInfo)
    Observable<BaseModels> postUserInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(UrlConfig.Path.getPerferential)
    Observable<BaseModels<FavorableBean>> getPerfermential(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(UrlConfig.Path.charge)
    Observable<BaseModels<PayBean>> charge(@FieldMap Map<String, String> map);

    /**
     * getOrderList uses the pc/orderList path and getOrderStatus the user/orderList path, so the
     * method names do not mirror the paths.
     */
    @FormUrlEncoded
    @POST(UrlConfig.Path.getOrderList)
    Observable<BaseModels<List<OrderBean>>> getOrderList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(UrlConfig.Path.getOrderStatus)
    Observable<BaseModels<List<QcarOrderListBean>>> getOrderStatus(@FieldMap Map<String, String> map);

    /**
     * Detail for pcar orders, parsed into the PcOrderDetailBean type that
     * WaitFragment.getPcOrderDetai takes.
     */
    @FormUrlEncoded
    @POST(UrlConfig.Path.getPcarOrderDetail)
    Observable<BaseModels<PcOrderDetailBean>> getPcarOrderDetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(UrlConfig.Path.postOrderInfo)
    Observable<BaseModels<OrderSnBean>> postOrderInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(UrlConfig.Path.postPay)
    Observable<BaseModels<PayBean>> postPay(@FieldMap Map<String, String> map);

    /**
     * WaitFragment calls this with a pc_id field to cancel a pcar order.
     */
    @FormUrlEncoded
    @POST(UrlConfig.Path.postCancelPcarOrder)
    Observable<BaseModels> postCancelPcarOrder(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(UrlConfig.Path.getNearDriver)
    Observable<BaseModels<List<NearByDriverBean>>> getNearbyDriver(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(UrlConfig.Path.getCarFee)
    Observable<BaseModels<PreCarFeeBean>> getCarFee(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(UrlConfig.Path.sendQcarOrder)
    Observable<BaseModels<QcarOrderBean>> postSendQcar(@FieldMap Map<String, String> map);

    /**
     * Quick-car detail, parsed into the OrderDetailBean type that WaitFragment.getQcOrderDetai
     * takes.
     */
    @FormUrlEncoded
    @POST(UrlConfig.Path.getOrderDetail)
    Observable<BaseModels<OrderDetailBean>> getOrderDetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(UrlConfig.Path.getPcarOrderList)
    Observable<BaseModels<List<OrderBean>>> getPcarOrderList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(UrlConfig.Path.postPayQcarFee)
    Observable<BaseModels<PayBean>> postPayQcarFee(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(UrlConfig.Path.postjudge)
    Observable<BaseModels> postJudge(@FieldMap Map<String, String> map);

    /**
     * Raw BaseModels with no type argument: WaitFragment reads only getCode() and sends order_sn
     * to cancel a non-pcar order.
     */
    @FormUrlEncoded
    @POST(UrlConfig.Path.postCancelOrder)
    Observable<BaseModels> postCancelOrder(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(UrlConfig.Path.allOrder)
    Observable<BaseModels> getAllorder(@FieldMap Map<String, String> map);

    /**
     * The collect/ endpoints sit outside the kcv1 paths and return Tmp models instead of
     * BaseModels, so ResponseFunc cannot unwrap them.
     */
    @FormUrlEncoded
    @POST("collect/querydatalist")
    Observable<TmpMosqueBean> tmpGetMosque(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("collect/querydatadetail")
    Observable<TmpMosqueDetailBean> tmpGetMosqueDetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("collect/querytownlist")
    Observable<TmpTownInfoBean> tmpGetTwonID(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("collect/savetown")
    Observable<TempXZCBean> tmpPostSaveTown(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("collect/queryarea")
    Observable<TmpAreaBean> tmpGetTownList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("collect/login")
    Observable<TmpLoginModel> tmpLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("collect/savedata")
    Observable<TmpBaseModel> tmpSaveData(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("collect/register")
    Observable<TmpBaseModel> tmpRegist(@FieldMap Map<String, String> query);


    /**
     * Not form-encoded: the caller builds the whole RequestBody, so no CreatMap fields are added
     * unless the caller puts them in.
     */
    @POST("collect/uploadimage")
    Observable<TmpUploadImg> tmpUploadImg(@Body RequestBody params);

}
