/*
 * Builds the request for one notice's details and returns the network service's Observable for it,
 * which NoticeDetailActivity subscribes to. One eagerly created instance is shared through
 * getInstance.
 */
package com.quamevel.ui.messagecenter;

import com.quamevel.bean.NoticeBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.support.network.RetrofitClient;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class MessageModel {
	private static MessageModel ourInstance = new MessageModel();

	public static MessageModel getInstance() {
		return ourInstance;
	}

	/**
	 * Sends three parameters as a map: the app id, the session id stored in settings and the given
	 * row id.
	 */
	public Observable<NoticeBean> getNoticeDetail(String row_id) {
		Map<String,String> params = new HashMap<>();
		params.put("appid", "YOUR_APP_ID");
		params.put("session_id", SettingUtility.getSessionId());
		params.put("row_id", row_id);
		// DefaultTransform is applied to the service's stream before the caller gets it.
		return RetrofitClient.getService().getNoticeDetail(params).compose(new DefaultTransform<NoticeBean>());
	}
}
