/*
 * Drives WeChat sign-in. start registers the app with the WeChat SDK and sends an auth request
 * asking for the user-info scope. getAccessToken makes no network call; it passes the code it
 * receives to the caller's interface, calling ok or error. getWXUserInfo posts the access token
 * and openid to the user-info endpoint asynchronously with OkHttp. It reports failures through the
 * same interface.
 */
package com.seltato.jysx.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.seltato.jysx.entitys.WXUserInfoBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WeixinAuthLogin {

	private String accessTokenUrl;
	private String userInfo;

	/**
	 * Sets the endpoint URLs. Only userInfo is read by the methods shown.
	 */
	public WeixinAuthLogin() {
		this.accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?";
		this.userInfo = "https://api.weixin.qq.com/sns/userinfo";
	}

	/**
	 * The app id must be registered before sendReq; the result comes back through WeChat's own
	 * callback, not this class.
	 */
	public static void start(Context activity) {
		IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
		wxapi.registerApp("YOUR_WX_APP_ID");

		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_微信登录";
		wxapi.sendReq(req);
	}

	/**
	 * 将微信登录返回的 code 交给回调
	 * 
	 * @param code
	 *            从微信回调返回值中提取出来
	 * @param weiXinAuthLoginInterface
	 * @return
	 */
	public Call getAccessToken(String code, WeiXinAuthLoginInterface weiXinAuthLoginInterface) {
		// 拿到微信的登录code
		if (CommonUtil.isEmpty(code)) {
			// 获取失败
			if(weiXinAuthLoginInterface!=null)weiXinAuthLoginInterface.error("获取失败");
		} else {
			// A non-empty code goes to ok unchanged; an empty one goes to error. A null listener
			// makes both branches do nothing.
			if(weiXinAuthLoginInterface!=null)weiXinAuthLoginInterface.ok(code);
		}
		// Always returns null, because this method starts no request.
		return null;
	}

	private Call getWXUserInfo(String access_token, String openid, String unionid, WeiXinAuthLoginInterface weiXinAuthLoginInterface) {
		Map<String, Object> params = new HashMap<>();
		params.put("access_token", access_token);
		params.put("openid", openid);
		OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
		FormBody formBody = new FormBody.Builder().add("access_token", access_token).add("openid", openid).build();

		Request request = new Request.Builder().url(userInfo).post(formBody).build();
		Call call = okHttpClient.newCall(request);
		// enqueue runs the request on OkHttp's worker threads, so both interface callbacks run off
		// the main thread.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e("TAG", e.getMessage());
				if(weiXinAuthLoginInterface!=null)weiXinAuthLoginInterface.error(e.getMessage());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Only HTTP 200 is parsed. Any other status is closed and reported through error.
				if (response.code() == 200) {
					// string() reads and closes the body. Gson returns null for an empty body,
					// which the next check reports as an error.
					WXUserInfoBean wxUserInfoBean = new Gson().fromJson(response.body().string(), WXUserInfoBean.class);
					if(weiXinAuthLoginInterface!=null){
						if(wxUserInfoBean==null){
							weiXinAuthLoginInterface.error("获取失败");
						}else{
							// Overwrites whatever the response held with the openid and unionid
							// passed in by the caller.
							wxUserInfoBean.setUnionid(unionid);
							wxUserInfoBean.setOpenid(openid);
						}
					}
				} else {
					// Closing the unread response releases its connection before the error is
					// reported.
					response.close();
					if(weiXinAuthLoginInterface!=null)weiXinAuthLoginInterface.error("获取失败");
				}
			}
		});
		// Returns the queued call so that the caller can cancel it.
		return call;
	}

	public interface WeiXinAuthLoginInterface {
		/**
		 * 拿到微信登录 code 后回调的方法
		 */
		void ok(String code);

		/**
		 * Gets either a fixed failure message or the IOException message.
		 */
		void error(String errorMsg);
	}

}
