/*
 * Renders a list of beans as single-line rows in a picker, and an integer mode fixed at
 * construction decides how each item is cast and which field is shown. The adapter keeps the
 * reference to the caller's list and reads it on every call, so the row count and the rows follow
 * changes made to that list once the view refreshes. getView reuses row views through a holder
 * stored in the view tag, then branches on the mode to fill the text or, in one mode, an image.
 */
package com.quamevel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamevel.R;
import com.quamevel.bean.AccountBean;
import com.quamevel.bean.CommunityBean;
import com.quamevel.bean.EvnAreaBean;
import com.quamevel.bean.EvnAreaListBean;
import com.quamevel.bean.FlowStepBean;
import com.quamevel.bean.InspectionRouteBean;
import com.quamevel.bean.LocatorBean;
import com.quamevel.bean.OffLineRouteBean;
import com.quamevel.bean.OrdManagerCommunityBean;
import com.quamevel.bean.OrdManagerRoutePlanBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.ParamBean;
import com.quamevel.bean.PlaceBean;
import com.quamevel.bean.PlaceListBean;
import com.quamevel.bean.RcvInventoryBean;
import com.quamevel.bean.RouteBean;
import com.quamevel.bean.StorageHouseBean;
import com.quamevel.bean.UserBean;

import java.util.List;

public class ContentChooseAdapter extends BaseAdapter {
	/**
	 * Mode codes passed to the constructor, distinct values from 0 to 27. Each one selects a case
	 * in getView and so fixes the element type the list must hold.
	 */
	public static final int WAY=0;
	public static final int UNIT=1;
	public static final int DEVICE_PARAM =2;
	public static final int METER_TYPE=3;
	public static final int STEP=4;
	public static final int SIGN=5;
	public static final int EXPRESSION=6;
	public static final int DEPT=7;
	public static final int EXECUTOR=8;
	public static final int LEVEL=9;
	public static final int DEVICE=10;
	public static final int SATIFY=11;
	public static final int PARAM=12;//参数
	public static final int HOUSE=13;//仓库
	public static final int USER=14;//用户
	public static final int TRANSFER_RCV=15;//出库专区
	public static final int RCV_LOCATOR=16;//接收库位
	public static final int ROUTE_NANE=17;//线路名称
	public static final int EXCEPTION=18;//异常
	public static final int OFF_LINE_ROUTE_NAME=19;//离线巡检
	public static final int HOUSE_MESSAGE_ACTION_NAME = 20;//消息执行操作
	public static final int COMMUNITY=21;//路由管理
	public static final int ROUTE_PLAN=22;//方案列表里的方案名称
	public static final int DETAIL_TABLE=23;//方案列表里的细节表
	public static final int REAL_ESTATE = 24;//方案列表里的物业
	public static final int INSPECTION_SITE = 25;//方案列表里的地点
	public static final int EVN_REAL_ESTATE = 26;//隐患检查方案中的物业
	public static final int EVN_NFC_SITE = 27;//隐患检查方案中的地点

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Fixed for the adapter's lifetime. Every constant above has a case, but any other value sets
	 * nothing, so a recycled row keeps whatever text it showed before.
	 */
	private int action;
	/**
	 * Elements must be of the type that the mode's case casts to; a mismatch throws
	 * ClassCastException when that row is bound, not when the adapter is built.
	 */
	private List<?> list;
	public ContentChooseAdapter(Context context,List<?> list,int action){
		this.context=context;
		this.list=list;
		this.inflater=LayoutInflater.from(context);
		this.action=action;
	}
	
	@Override
	public int getCount() {
		// An empty list yields no rows; a null list throws here.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
			if (convertView==null) {
				holder=new ViewHolder();
				// Inflating with a null parent means the root layout params of the item layout are
				// not applied.
				convertView=inflater.inflate(R.layout.meter_base_data_item_layout, null);
				holder.nameText=(TextView) convertView.findViewById(R.id.textView1);
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
				// The holder is cached in the tag so recycled rows skip the findViewById lookups.
				convertView.setTag(holder);
			}
			else {
				holder=(ViewHolder) convertView.getTag();
			}
		switch (action) {
		case WAY:
			InspectionRouteBean route= (InspectionRouteBean) getItem(position);
			holder.nameText.setText(route.getRoute_name());
			break;
		case UNIT:
			CommunityBean community=(CommunityBean) getItem(position);
			holder.nameText.setText(community.getCommunity_name());
			break;
		case COMMUNITY://路由管理
			OrdManagerCommunityBean communityBean=(OrdManagerCommunityBean) getItem(position);
			holder.nameText.setText(communityBean.getName());
			break;
		case ROUTE_PLAN://启动方案列表
			OrdManagerRoutePlanBean members=(OrdManagerRoutePlanBean) getItem(position);
			holder.nameText.setText(members.getName());
			break;
		case DEVICE_PARAM:
		case METER_TYPE:
		case EXPRESSION:
		case DEPT:
		case LEVEL:
		case SATIFY:
		case EXCEPTION:
		case DETAIL_TABLE:
			// These modes rely on the item's toString. HTML-style <br> breaks become newlines, so
			// "a<br>b" shows as two lines.
			String toString=getItem(position).toString();
			if (!TextUtils.isEmpty(toString) && toString.contains("<br>")) {
               toString=toString.replace("<br>", "\n");
			}
			holder.nameText.setText(toString);
			break;
		case STEP:
			FlowStepBean step=(FlowStepBean) getItem(position);
			holder.nameText.setText(step.getStep_name());
			break;
		case SIGN:
			// Signature rows show only the image that Glide loads from the account's img value.
			// Visibility is not reset by any other case, but because the mode is fixed, every row
			// in this adapter is an image row.
			holder.nameText.setVisibility(View.GONE);
			 AccountBean account=(AccountBean) getItem(position);
			 String img =account.getImg();
			 Glide.with(context).load(img).into(holder.imageView);
			break;
		case REAL_ESTATE:
			PlaceListBean placeListBean = (PlaceListBean) getItem(position);
			holder.nameText.setText(placeListBean.getCommunity_name());
			break;
		case INSPECTION_SITE:
			PlaceBean placeBean = (PlaceBean) getItem(position);
			holder.nameText.setText(placeBean.getPlace_name());
			break;
		case EVN_REAL_ESTATE:
			EvnAreaListBean evnAreaListBean = (EvnAreaListBean) getItem(position);
			holder.nameText.setText(evnAreaListBean.getCommunity_name());
			break;
		case EVN_NFC_SITE:
			EvnAreaBean evnAreaBean = (EvnAreaBean) getItem(position);
			holder.nameText.setText(evnAreaBean.getArea_name());
			break;


		case EXECUTOR://当前用户
			// EXECUTOR and DEVICE lists both hold OrderBean items and differ only in the field
			// shown.
			OrderBean user=(OrderBean) getItem(position);
			holder.nameText.setText(user.getUser_name());
			break;
		case DEVICE://默认表具
			OrderBean device=(OrderBean) getItem(position);
			holder.nameText.setText(device.getDev_name());
			break;
		case PARAM://参数列表
			ParamBean params=(ParamBean) getItem(position);
			holder.nameText.setText(params.getName());
			break;
		case HOUSE://仓库
			StorageHouseBean house=(StorageHouseBean) getItem(position);
			holder.nameText.setText(house.getName());
			break;
		case USER://出库人list
			UserBean users=(UserBean) getItem(position);
			holder.nameText.setText(users.getUser_name());
			break;
		case TRANSFER_RCV://出库专区
			RcvInventoryBean inventoryBean=(RcvInventoryBean) getItem(position);
			holder.nameText.setText(inventoryBean.getName());
			break;
		case RCV_LOCATOR://收货库位
			LocatorBean locator=(LocatorBean) getItem(position);
			holder.nameText.setText(locator.getName());
			break;
		case ROUTE_NANE:
			RouteBean routeBean=(RouteBean) getItem(position);
			holder.nameText.setText(routeBean.getName());
			break;
		case OFF_LINE_ROUTE_NAME:
			OffLineRouteBean offLineRouteBean=(OffLineRouteBean) getItem(position);
			holder.nameText.setText(offLineRouteBean.getName());
			break;
		case HOUSE_MESSAGE_ACTION_NAME:
			// Items in this mode are plain strings; any other type throws on the cast.
			holder.nameText.setText((String)getItem(position));
			break;
		}
		return convertView;
	}
	
	/**
	 * Caches the row's two child views between binds.
	 */
	private class ViewHolder{
		private TextView nameText;
		private ImageView imageView;
	}

}
