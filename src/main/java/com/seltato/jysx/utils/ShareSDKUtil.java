/*
 * Sends shares to Qzone, QQ, WeChat friends or WeChat Moments through ShareSDK. Each share method
 * fills a Platform.ShareParams, gets the platform by name, attaches a listener and calls share.
 * The four-argument overloads pass the default listener, which only logs results. The static type
 * field is shared by every call. Each share method sets it to "share" before sharing, and the
 * default listener picks its log messages from it.
 */
package com.seltato.jysx.utils;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDKUtil {

	/**
	 * share   login
	 */
	private static String type = "";
	/** 授权操作状态回调 */
	public static PlatformActionListener mPlatformActionListener = new PlatformActionListener() {

		// For "login" this logs the platform's stored user id and user name; otherwise it logs a
		// share success message.
		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
			if(type.equals("login")){
				Log.e("onComplete", "登录成功");
				Log.e("openid", platform.getDb().getUserId());
				Log.e("username", platform.getDb().getUserName());
			}else{
				Log.e("onComplete", "分享成功");
			}
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			// Logs the throwable text first, then a login or share failure message chosen by type.
			Log.e("onError", ""+t.toString());
			if(type.equals("login")){
				Log.e("onError", "登录失败"+t.toString());
			}else{
				Log.e("onError", "分享失败"+t.toString());
			}
		}

		@Override
		public void onCancel(Platform platform, int action) {
			if(type.equals("login")){
				Log.e("onCancel", "登录取消");
			}else{
				Log.e("onCancel", "分享取消");
			}
		}
	};
	
	
	/**
	 * title: 标题
	 * titleUrl: 链接
	 * text：文字
	 * imageUrl:图片
	 */
	public static void shareQzone(String title, String titleUrl, String text, String imagePath){
		// Uses the logging default listener.
		shareQzone(title, titleUrl, text, imagePath, mPlatformActionListener);
	}
	
	
	/**
	 * The parameter hides the static listener of the same name, so the caller's listener receives
	 * the result. titleUrl is always set here, even when null.
	 */
	public static void shareQzone(String title, String titleUrl, String text, String imagePath,PlatformActionListener mPlatformActionListener){
		type = "share";
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setTitleUrl(titleUrl); // 标题的超链接
		sp.setText(text);
		sp.setImageUrl(imagePath);
		Platform qzone = ShareSDK.getPlatform (QZone.NAME);
		qzone.setPlatformActionListener(mPlatformActionListener);
		qzone.share(sp);
	}
	
	
	/**
	 * title: 标题
	 * titleUrl: 链接
	 * text：文字
	 * imageUrl:图片
	 * 
	 */
	public static void shareQQ(String title, String titleUrl, String text, String imagePath){
		shareQQ(title, titleUrl, text, imagePath, mPlatformActionListener);
	}
	
	public static void shareQQ(String title, String titleUrl, String text, String imagePath,PlatformActionListener mPlatformActionListener){
		type = "share";
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(text);
		// A null title link is left unset instead of being passed to the params.
		if(titleUrl!=null){
			sp.setTitleUrl(titleUrl); // 标题的超链接
		}
		sp.setImageUrl(imagePath);
		Platform qq = ShareSDK.getPlatform (QQ.NAME);
		qq.setPlatformActionListener(mPlatformActionListener);
		qq.share(sp);
	}
	
	
	/**
	 * title: 标题
	 * titleUrl: 链接
	 * text：文字
	 * imageUrl:图片
	 * 
	 */
	public static void shareWXM(String title, String titleUrl, String text, String imagePath){
		shareWXM(title, titleUrl, text, imagePath, mPlatformActionListener);
	}
	
	public static void shareWXM(String title, String titleUrl, String text, String imagePath ,PlatformActionListener mPlatformActionListener){
		type = "share";
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(text);
		// Title link and image are set only when non-null.
		if(titleUrl!=null){
			sp.setTitleUrl(titleUrl); // 标题的超链接
		}
		if(imagePath!=null){
			sp.setImageUrl(imagePath);
		}
		// A web-page share links to setUrl, which gets titleUrl; this is called even when titleUrl
		// is null.
		sp.setShareType(Platform.SHARE_WEBPAGE); 
		sp.setUrl(titleUrl);
		
		
		Platform moments = ShareSDK.getPlatform (WechatMoments.NAME);
		moments.setPlatformActionListener(mPlatformActionListener);
		moments.share(sp);
	}
	
	
	/**
	 * title: 标题
	 * titleUrl: 链接
	 * text：文字
	 * imageUrl:图片
	 * 
	 */
	public static void shareWX(String title, String titleUrl, String text, String imagePath){
		shareWX(title, titleUrl, text, imagePath, mPlatformActionListener);
	}
	
	/**
	 * Same as the Moments share but sent to WeChat chats. The image is set even when imagePath is
	 * null.
	 */
	public static void shareWX(String title, String titleUrl, String text, String imagePath ,PlatformActionListener mPlatformActionListener){
		type = "share";
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(text);
		if(titleUrl!=null){
			sp.setTitleUrl(titleUrl); // 标题的超链接
		}
		sp.setImageUrl(imagePath);
		sp.setShareType(Platform.SHARE_WEBPAGE); 
		sp.setUrl(titleUrl);
		
		Platform wx = ShareSDK.getPlatform (Wechat.NAME);
		wx.setPlatformActionListener(mPlatformActionListener);
		wx.share(sp);
	}
	
}
