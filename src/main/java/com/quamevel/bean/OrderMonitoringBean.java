/*
 * Pairs a list of RouteBean routes with a list of PlaceCoordinate values. Both lists stay null
 * until set and are returned by reference.
 */
package com.quamevel.bean;

import java.util.ArrayList;

public class OrderMonitoringBean {
	/* 全局路线信息 */
	private ArrayList<RouteBean> route;
	/* 管理场所坐标 */
	private ArrayList<PlaceCoordinate> coordinates;

	public ArrayList<RouteBean> getRoute() {
		return route;
	}

	public void setRoute(ArrayList<RouteBean> route) {
		this.route = route;
	}

	public ArrayList<PlaceCoordinate> getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(ArrayList<PlaceCoordinate> coordinates) {
		this.coordinates = coordinates;
	}
}
