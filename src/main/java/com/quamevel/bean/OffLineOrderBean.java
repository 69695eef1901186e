/*
 * Carries one offline inspection order: place and community names, integer start, end and
 * maximum-late times, a QR code string, task ids and a list of OffLineTaskBean parameters, plus
 * two local flags. Most accessors use camelCase names such as getOrderId while the fields keep
 * underscored names. The accessors for qr_code, route_name and inspection_time keep the
 * underscores, so field names and bean property names differ for most fields but not for those
 * three.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class OffLineOrderBean{
	private int order_id; //  --工单ID
	private int place_id;	//场所id
	private String place_name;
	private String community_name;
	/**
	 * These times are held as int, unlike inspection_time, which is stored as a String.
	 */
	private int start_time; //--开始时间
	private int end_time; //--结束时间
	private int max_late_time;	//  --最大拖后时间
	private String qr_code;
	/**
	 * task_ids and param start null, and their setters keep the given list reference, so callers
	 * must set them before reading a size or iterating.
	 */
	private List<Integer> task_ids;

	private String route_name;
	private ArrayList<OffLineTaskBean> param;
	private String inspection_time;
	/**
	 * Both flags start false and change only through setIsSavedInTempList and setIsToast.
	 */
	private boolean isSavedInTempList = false;
	private boolean isToast = false;

	public boolean isToast() {
		return isToast;
	}

	public void setIsToast(boolean isToast) {
		this.isToast = isToast;
	}

	public boolean isSavedInTempList() {
		return isSavedInTempList;
	}

	public void setIsSavedInTempList(boolean isSavedInTempList) {
		this.isSavedInTempList = isSavedInTempList;
	}

	public String getQr_code() {
		return qr_code;
	}

	public void setQr_code(String qr_code) {
		this.qr_code = qr_code;
	}

	public int getOrderId() {
		return order_id;
	}

	public void setOrderId(int order_id) {
		this.order_id = order_id;
	}

	public int getPlaceId() {
		return place_id;
	}

	public void setPlaceId(int place_id) {
		this.place_id = place_id;
	}

	public String getPlaceName() {
		return place_name;
	}

	public void setPlaceName(String place_name) {
		this.place_name = place_name;
	}

	public String getCommunityName() {
		return community_name;
	}

	public void setCommunityName(String community_name) {
		this.community_name = community_name;
	}

	public int getStartTime() {
		return start_time;
	}

	public void setStartTime(int start_time) {
		this.start_time = start_time;
	}

	public int getEndTime() {
		return end_time;
	}

	public void setEndTime(int end_time) {
		this.end_time = end_time;
	}

	public int getMaxLateTime() {
		return max_late_time;
	}

	public void setMaxLateTime(int max_late_time) {
		this.max_late_time = max_late_time;
	}

	public List<Integer> getTaskIds() {
		return task_ids;
	}

	public void setTaskIds(List<Integer> task_ids) {
		this.task_ids = task_ids;
	}

	public String getRoute_name() {
		return route_name;
	}

	public void setRoute_name(String route_name) {
		this.route_name = route_name;
	}

	public ArrayList<OffLineTaskBean> getParam() {
		return param;
	}

	public void setParam(ArrayList<OffLineTaskBean> param) {
		this.param = param;
	}

	public String getInspection_time() {
		return inspection_time;
	}

	public void setInspection_time(String inspection_time) {
		this.inspection_time = inspection_time;
	}
}
