/*
 * Builds the request parameters for listing transfer records and passes the model's results to the
 * base list presenter's refresh and load-more subscribers. Filter fields start empty. search
 * replaces them and reloads from the first page. Each request carries the current filters, the
 * session id, an offset and a page size of 50.
 */
package com.quamevel.ui.inventory;

import com.quamevel.bean.TransferBean;
import com.quamevel.model.TransferModel;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.base.BaseListPresenter;

import java.util.HashMap;

public class TransferPresenter extends BaseListPresenter<TransferBean>{

	private final TransferViewContrast.View view;
	private final TransferModel transferModel;

	private String source="";
	private String rcv_invid = "";
	private String send_invid = "";
	private String number = "";
	private String category = "";
	private String stime = "";
	private String etime = "";
	private String status = "";

	private static final String COUNT = "50";
	private static final int REQ = 0;


	public TransferPresenter(TransferViewContrast.View view, TransferModel transferModel) {
		super(view);
		this.view = view;
		this.transferModel = transferModel;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@Override
	public void loadNewData() {
		super.loadNewData();
		// A fresh load sends offset 0 (REQ), while load more sends getCurCount() from the base
		// presenter as the location.
		transferModel.getTransferRecord(getParamMap(REQ)).unsafeSubscribe(getRefreshSubscriber());

	}

	@Override
	public void loadMoreData() {
		super.loadMoreData();
		transferModel.getTransferRecord(getParamMap(getCurCount())).unsafeSubscribe(getMoreSubscriber());
	}


	public void search(String number, String status, String rcvInvid, String sendInvId, String stime, String etime) {
		this.number = number;
		this.status = status;
		this.send_invid = sendInvId;
		this.rcv_invid = rcvInvid;
		this.stime = stime;
		this.etime = etime;
		// "-1" for status or either inventory id means no filter and is sent as an empty string;
		// number and times are kept as given, and equals here needs non-null arguments.
		if (status.equals("-1")) this.status = "";
		if (rcv_invid.equals("-1")) this.rcv_invid = "";
		if (send_invid.equals("-1")) this.send_invid = "";
		loadNewData();
	}

	private HashMap<String, String> getParamMap(int location) {
		HashMap<String, String> map = new HashMap<>();
		map.put("appid", "YOUR_APP_ID");
		map.put("session_id", SettingUtility.getSessionId());
		map.put("k", number);
		// category is not assigned anywhere in this class, so it is always sent empty.
		map.put("type", category);
		map.put("status", status);
		map.put("stime", stime);
		map.put("etime", etime);
		map.put("send_invid", send_invid);
		map.put("rcv_invid", rcv_invid);
		map.put("location", location + "");
		map.put("count", COUNT);
		return map;
	}
}
