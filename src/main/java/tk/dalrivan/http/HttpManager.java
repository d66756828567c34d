/*
 * Sends form or multipart POST requests on a shared OkHttp client and delivers each outcome on the
 * Android main thread. Every public method builds a request, sets the user-agent header and
 * enqueues the call. The OkHttp callback then records data, code and message on the caller's
 * callback object and posts that object to mHandler. The handler's what code decides whether
 * onResult or onFail runs. The same callback object carries the state from the network thread to
 * the main thread, so each concurrent request needs its own callback instance.
 */
package tk.dalrivan.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tk.dalrivan.App;
import tk.dalrivan.callback.BaseGsonCallBack;
import tk.dalrivan.callback.GsonCallback;
import tk.dalrivan.callback.HttpCallback;
import tk.dalrivan.utils.ImageUtils;
import tk.dalrivan.utils.JsonUtils;
import tk.dalrivan.utils.LogUtils;

public class HttpManager {
    
	/**
	 * One client is shared by all requests, so the timeout set below applies to every call made
	 * here.
	 */
	private static OkHttpClient mClient = new OkHttpClient();
	/**
	 * Distinct message codes that pick a branch in mHandler; only their identity matters, not
	 * their values.
	 */
	private static final int WHAT_GET_FAIL = 0x1001100;
	private static final int WHAT_GET_OK = 0x1001101;
	private static final int WHAT_POST_FAIL = 0x1001102;
	private static final int WHAT_POSt_OK = 0x1001103;
	private static final int WHAT_UPLOAD_FAIL = 0x1001104;
	private static final int WHAT_UPLOAD_OK = 0x1001105;
	private static final int WHAT_OBJ_POST = 0x1001106;
	private static final int WHAT_OBJ_GET = 0x1001107;
	/**
	 * SUCCESS and FAIL are sent only by the envelope-parsing methods doObjPost3, doObjPost4 and
	 * doObjPost5.
	 */
	private static final int SUCCESS = 0x1001108;
	private static final int FAIL = 0x1001109;

	static {
		// Runs once when the class is initialised, before any request can be built.
		mClient.setConnectTimeout(6, TimeUnit.SECONDS);
	}

	/**
	 * OkHttp's enqueue callbacks run on its own worker threads; binding this handler to the main
	 * looper makes the onResult and onFail calls run on the main thread.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A what code that matches no case is dropped without a callback.
			switch (msg.what) {
				case WHAT_GET_FAIL:
				case WHAT_GET_OK:
				case WHAT_POST_FAIL:
				case WHAT_POSt_OK:
				case WHAT_UPLOAD_FAIL:
				case WHAT_UPLOAD_OK:

					// The cast requires obj to be an HttpCallback; getResult is read here on the
					// main thread.
					if (msg.obj != null) {
						HttpCallback httpCallback = (HttpCallback) msg.obj;
						httpCallback.onResult(httpCallback.getResult());
					}
					LogUtils.d("tag", "http callback--------------:" + msg.what);

					break;

				// Both codes deliver whatever getData returns at this moment, so a request that
				// stored nothing still calls onResult, with the data left from earlier.
				case WHAT_OBJ_POST:
				case WHAT_OBJ_GET:
					if (msg.obj != null) {
						BaseGsonCallBack objCallback = (BaseGsonCallBack) msg.obj;
						objCallback.onResult(objCallback.getData());
					}
					LogUtils.d("tag", "obj callback--------------" + msg.what);
					break;
				case HttpManager.SUCCESS:
					if (msg.obj != null) {
						BaseGsonCallBack objCallback = (BaseGsonCallBack) msg.obj;
						objCallback.onResult(objCallback.getData());
					}
					break;
				// onFail receives the code and message set on the worker thread just before this
				// message was posted.
				case HttpManager.FAIL:
					if (msg.obj != null) {
						BaseGsonCallBack objCallback = (BaseGsonCallBack) msg.obj;
						objCallback.onFail(objCallback.getCode(), objCallback.getMsg());
					}
					break;
			}
		}
	};

	/**
	 * Every outcome is routed to onResult through WHAT_OBJ_POST, including network failures, so
	 * the caller must check the data itself; onFail is never reached from here.
	 */
	public static void doObjPost(final String url, Map<String, String> params,
								 final BaseGsonCallBack objCallBack) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		if (params != null) {
			Set<String> keySet = params.keySet();
			for (String key : keySet) {
				// A null value is sent as an empty field. A null map yields an empty form body.
				// Fields go out in the map's key iteration order.
				builder.add(key, params.get(key) == null ? "" : params.get(key));
			}
		}
		Request.Builder requestBuilder = new Request.Builder().url(url).post(builder.build());
		// The user-agent comes from the application object, so App must be initialised before any
		// request is made.
		requestBuilder.addHeader("user-agent", App.getDefault().getUser_agent());
		mClient.newCall(requestBuilder.build()).enqueue(new com.squareup.okhttp.Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				if (objCallBack != null) {
					LogUtils.d("tag", "doObjPost------onFailure");
					// Nothing is stored on failure, so the handler passes along whatever data was
					// already set.
					objCallBack.getData();
					mHandler.sendMessage(mHandler
							.obtainMessage(WHAT_OBJ_POST, objCallBack));
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {
				if (objCallBack != null) {
					// A non-2xx status or a missing response skips parsing but still posts the
					// message below.
					if (response != null && response.isSuccessful()) {
						String json = JsonUtils.decodeUnicode(response.body().string());
						LogUtils.e("tag", "获取到的结果doObjPost onResponse:" + json);
						// The body can be read only once, so it is read into json first,
						// unicode-decoded, and then converted by the callback's own fromJson.
						objCallBack.setData(objCallBack.fromJson(json));
					}
					mHandler.sendMessage(mHandler
							.obtainMessage(WHAT_OBJ_POST, objCallBack));
				}
			}
		});
	}

	/**
	 * The handler casts the callback to BaseGsonCallBack, so the GsonCallback passed in must also
	 * be one of those.
	 */
	public static void doUpload(final String url, Map<String, String> params,
								final GsonCallback objCallBack) {
		LogUtils.d("doUpload url:" + url);
		
		MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);

		if (params != null) {
			Set<String> keySet = params.keySet();
			for (String key : keySet) {
				// Only the key head_pic is sent as a file part whose value is a local path; every
				// other key becomes a plain text field.
				if ("head_pic".equals(key)) {
					// An empty or null path is replaced by the literal name "null" both for the
					// File and for the part's file name, so the part is still built rather than
					// skipped.
					RequestBody fileBody = RequestBody.create(MediaType
							.parse("application/octet-stream"), new File(TextUtils.isEmpty(params.get(key))?"null":params.get(key)));
					builder.addFormDataPart(TextUtils.isEmpty(key)?"null":key,
							ImageUtils.getFileName(TextUtils.isEmpty(params.get(key))?"null":params.get(key)), fileBody);
				} else {
					// Non-file fields follow the same rule as the form methods: a null value is
					// sent as an empty string.
					builder.addFormDataPart(key, params.get(key) == null ? "" : params.get(key));
				}
			}
		}
		Request.Builder requestBuilder = new Request.Builder().url(url).post(builder.build());
		requestBuilder.addHeader("user-agent", App.getDefault().getUser_agent());
		mClient.newCall(requestBuilder.build()).enqueue(new com.squareup.okhttp.Callback() {

			@Override
			public void onFailure(Request request, IOException e) {

				LogUtils.d("tag", "doUpload onFailure" + e.getMessage());
				if (objCallBack != null) {
					LogUtils.d("tag", "doUpload------onFailure");
					// Upload failures are also posted as WHAT_OBJ_POST, so the caller sees them
					// through onResult, not onFail.
					mHandler.sendMessage(mHandler
							.obtainMessage(WHAT_OBJ_POST, objCallBack));
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {
				LogUtils.d("tag", "doUpload onResponse");
				if (objCallBack != null) {
					if (response != null && response.isSuccessful()) {
						String json = JsonUtils.decodeUnicode(response.body().string());
						LogUtils.d("tag", "doUpload onResponse:" + json);
						objCallBack.setData(objCallBack.fromJson(json));
					}
					mHandler.sendMessage(mHandler
							.obtainMessage(WHAT_OBJ_POST, objCallBack));
				}
			}
		});
	}


	/**
	 * 返回为json解析：code 为 0 时把 data.result 对象交给回调，否则回调 onFail
	 * @param url
	 * @param params
	 * @param objCallBack
	 */
	public static void doObjPost3(final String url, Map<String, String> params,
								 final BaseGsonCallBack objCallBack){
		// The request is built exactly as in doObjPost; the methods differ only in how the
		// response body is interpreted.
		FormEncodingBuilder builder = new FormEncodingBuilder();
		if (params != null) {
			Set<String> keySet = params.keySet();
			for (String key : keySet) {
				builder.add(key, params.get(key) == null ? "" : params.get(key));
			}
		}
		Request.Builder requestBuilder = new Request.Builder().url(url).post(builder.build());
		requestBuilder.addHeader("user-agent", App.getDefault().getUser_agent());
		mClient.newCall(requestBuilder.build()).enqueue(new com.squareup.okhttp.Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				if (objCallBack != null) {
					LogUtils.d("tag", "doObjPost------onFailure");
					// Local failures use code 1, so a server code of 1 cannot be told apart from
					// them in onFail.
					objCallBack.setCode(1);
					objCallBack.setMsg("网络异常，请重试！");
					mHandler.sendMessage(mHandler
							.obtainMessage(FAIL, objCallBack));
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {
				if (objCallBack != null) {
					// Non-2xx statuses go to the else branch with the network message rather than
					// being parsed.
					if (response != null && response.isSuccessful()) {
						String jsonStr = JsonUtils.decodeUnicode(response.body().string());
						JSONObject obj = null;
						try {
							obj = new JSONObject(jsonStr);
							// getInt also accepts a numeric string. msg is required even on
							// success, so a body without msg throws and ends up in the parse-error
							// branch.
							int ret = obj.getInt("code");
							String msg = obj.getString("msg");
							// Example: {"code":0,"msg":"ok","data":{"result":{"id":5}}} passes
							// "{\"id\":5}" to fromJson, while {"code":3,"msg":"bad"} calls
							// onFail(3, "bad").
							if(ret == 0){
								JSONObject data = obj.getJSONObject("data");
								// getJSONObject throws if result is missing or is an array, which
								// leads to the catch block rather than to SUCCESS.
								JSONObject j_result = data.getJSONObject("result");
								objCallBack.setData(objCallBack.fromJson(j_result.toString()));
								mHandler.sendMessage(mHandler
										.obtainMessage(SUCCESS, objCallBack));
							}else {
								objCallBack.setCode(ret);
								objCallBack.setMsg(msg);
								mHandler.sendMessage(mHandler.obtainMessage(FAIL, objCallBack));
							}
						} catch (JSONException e) {
							// Malformed JSON and missing keys both land here with code 1 and a
							// fixed parse-error message.
							objCallBack.setCode(1);
							objCallBack.setMsg("解析异常");
							mHandler.sendMessage(mHandler.obtainMessage(FAIL, objCallBack));
							e.printStackTrace();
						}


						// Logged after the message has been posted, so the main-thread callback
						// may already have run.
						LogUtils.e("tag", "获取到的结果doObjPost3 onResponse:" + jsonStr);
					} else {
						objCallBack.setCode(1);
						objCallBack.setMsg("网络异常，请重试！");
						mHandler.sendMessage(mHandler.obtainMessage(FAIL, objCallBack));
					}

				}
			}

		});
	}

	/**
	 * 返回为json解析：code 为 0 时把 msg 组成 {"msg": ...} 交给回调，否则回调 onFail
	 * @param url
	 * @param params
	 * @param objCallBack
	 */
	public static void doObjPost4(final String url, Map<String, String> params,
								  final BaseGsonCallBack objCallBack){
		FormEncodingBuilder builder = new FormEncodingBuilder();
		if (params != null) {
			Set<String> keySet = params.keySet();
			for (String key : keySet) {
				builder.add(key, params.get(key) == null ? "" : params.get(key));
			}
		}
		Request.Builder requestBuilder = new Request.Builder().url(url).post(builder.build());
		requestBuilder.addHeader("user-agent", App.getDefault().getUser_agent());
		mClient.newCall(requestBuilder.build()).enqueue(new com.squareup.okhttp.Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				if (objCallBack != null) {
					LogUtils.d("tag", "doObjPost------onFailure");
					objCallBack.setCode(1);
					objCallBack.setMsg("网络异常，请重试！");
					mHandler.sendMessage(mHandler
							.obtainMessage(FAIL, objCallBack));
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {
				if (objCallBack != null) {
					if (response != null && response.isSuccessful()) {
						String jsonStr = JsonUtils.decodeUnicode(response.body().string());
						JSONObject obj = null;
						try {
							obj = new JSONObject(jsonStr);
							int ret = obj.getInt("code");
							String msg = obj.getString("msg");
							if(ret == 0){
								// data is ignored here. For {"code":0,"msg":"saved"} the
								// callback's fromJson receives "{\"msg\":\"saved\"}", which is
								// built by JSONObject so quotes inside msg stay escaped.
								String object = new JSONObject().put("msg", msg).toString();
								objCallBack.setData(objCallBack.fromJson(object));
								mHandler.sendMessage(mHandler.obtainMessage(SUCCESS, objCallBack));
							}else {
								objCallBack.setCode(ret);
								objCallBack.setMsg(msg);
								// A non-zero code is passed through unchanged together with the
								// server's msg text.
								mHandler.sendMessage(mHandler.obtainMessage(FAIL, objCallBack));
							}
						} catch (JSONException e) {
							objCallBack.setCode(1);
							objCallBack.setMsg("解析异常");
							mHandler.sendMessage(mHandler.obtainMessage(FAIL, objCallBack));
							e.printStackTrace();
						}


						// The log tag text is shared with doObjPost3, so log lines from the two
						// methods look alike.
						LogUtils.e("tag", "获取到的结果doObjPost3 onResponse:" + jsonStr);
					} else {
						objCallBack.setCode(1);
						objCallBack.setMsg("网络异常，请重试！");
						mHandler.sendMessage(mHandler.obtainMessage(FAIL, objCallBack));
					}

				}
			}

		});
	}

	/**
	 * 返回为json解析：code 为 0 时把 data.result 数组交给回调，否则回调 onFail
	 * @param url
	 * @param params
	 * @param objCallBack
	 */
	public static void doObjPost5(final String url, Map<String, String> params,
								  final BaseGsonCallBack objCallBack){
		FormEncodingBuilder builder = new FormEncodingBuilder();
		if (params != null) {
			Set<String> keySet = params.keySet();
			for (String key : keySet) {
				builder.add(key, params.get(key) == null ? "" : params.get(key));
			}
		}
		Request.Builder requestBuilder = new Request.Builder().url(url).post(builder.build());
		requestBuilder.addHeader("user-agent", App.getDefault().getUser_agent());
		mClient.newCall(requestBuilder.build()).enqueue(new com.squareup.okhttp.Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				if (objCallBack != null) {
					LogUtils.d("tag", "doObjPost------onFailure");
					objCallBack.setCode(1);
					objCallBack.setMsg("网络异常，请重试！");
					mHandler.sendMessage(mHandler
							.obtainMessage(FAIL, objCallBack));
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {
				if (objCallBack != null) {
					if (response != null && response.isSuccessful()) {
						String jsonStr = JsonUtils.decodeUnicode(response.body().string());
						JSONObject obj = null;
						try {
							obj = new JSONObject(jsonStr);
							int ret = obj.getInt("code");
							String msg = obj.getString("msg");
							if(ret == 0){
								JSONObject data = obj.getJSONObject("data");
								// result must be an array. For example,
								// "result":[{"id":1},{"id":2}] passes "[{\"id\":1},{\"id\":2}]" to
								// fromJson, while an object there throws and is reported as a
								// parse error with code 1.
								JSONArray j_result = data.getJSONArray("result");
								objCallBack.setData(objCallBack.fromJson(j_result.toString()));
								mHandler.sendMessage(mHandler
										.obtainMessage(SUCCESS, objCallBack));
							}else {
								objCallBack.setCode(ret);
								objCallBack.setMsg(msg);
								mHandler.sendMessage(mHandler.obtainMessage(FAIL, objCallBack));
							}
						} catch (JSONException e) {
							objCallBack.setCode(1);
							objCallBack.setMsg("解析异常");
							mHandler.sendMessage(mHandler.obtainMessage(FAIL, objCallBack));
							e.printStackTrace();
						}


						LogUtils.e("tag", "获取到的结果doObjPost3 onResponse:" + jsonStr);
					} else {
						// Like the other envelope methods, a non-success status yields onFail(1,
						// network message) without the body being read.
						objCallBack.setCode(1);
						objCallBack.setMsg("网络异常，请重试！");
						mHandler.sendMessage(mHandler.obtainMessage(FAIL, objCallBack));
					}

				}
			}

		});
	}

}
