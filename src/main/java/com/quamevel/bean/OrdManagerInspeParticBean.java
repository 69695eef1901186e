/*
 * Holds one route's display data: a time_range string, a color string and a list of
 * InspeParticPlaceBean places. Each starts null, and the setters store the given references as
 * they are.
 */
package com.quamevel.bean;

import java.util.ArrayList;

public class OrdManagerInspeParticBean {

	/* 巡检路线名称 */
	private String time_range;
	/* 路线颜色 */
	private String color;
	/* 场所列表 */
	private ArrayList<InspeParticPlaceBean> place;

	public String getTime_range() {
		return time_range;
	}

	public void setTime_range(String time_range) {
		this.time_range = time_range;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public ArrayList<InspeParticPlaceBean> getPlace() {
		return place;
	}

	public void setPlace(ArrayList<InspeParticPlaceBean> place) {
		this.place = place;
	}

}
