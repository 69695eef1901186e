/*
 * Obtains one location fix from the Baidu location SDK and publishes it on the event bus as a
 * GeoBean. startLocation registers the listener and starts repeating requests; the listener posts
 * the first usable result and calls stopLocation, which unregisters it and stops the client. The
 * client and listener are static, and the client is built from GlobalContext.getInstance() when
 * the class loads, so the class should first be used after GlobalContext.onCreate has set that
 * instance.
 */
package com.quamevel.support.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quamevel.bean.GeoBean;

/**
 * @describe 百度定位，获取到位置后通过事件总线发送并停止定位
 */

public class LocationManager
{

	static LocationClient mLocationClient = new LocationClient(GlobalContext.getInstance());
	static MyLocationListener mMyLocationListener = new MyLocationListener();

	public static void startLocation()
	{

		mLocationClient.registerLocationListener(mMyLocationListener);    //注册监听函数
		LocationClientOption mOption = new LocationClientOption();
		mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
		mOption.setCoorType("bd09ll");//设置返回经纬度坐标类型为百度经纬度坐标
		// Requests keep repeating every 3000 ms until a usable fix stops them.
		mOption.setScanSpan(3000);//设置发起定位请求的间隔，单位ms
		mOption.setOpenGps(true);//设置使用gps
		mLocationClient.setLocOption(mOption);
		mLocationClient.start();
	}

	public static void stopLocation()
	{
		mLocationClient.unRegisterLocationListener(mMyLocationListener);
		mLocationClient.stop();
	}

	public static class MyLocationListener implements BDLocationListener
	{

		@Override
		public void onReceiveLocation(BDLocation location)
		{
			// Null results and error types are ignored, so scanning continues until a usable fix
			// arrives.
			if (location != null
					&& location.getLocType() != BDLocation.TypeServerError
					&& location.getLocType() != BDLocation.TypeNetWorkException
					&& location.getLocType() != BDLocation.TypeCriteriaException)
			{
				//获取数据
				GeoBean geoBean = new GeoBean();
				// Coordinates are in bd09ll, the type set in startLocation.
				geoBean.setLatitude(location.getLatitude());
				geoBean.setLongitude(location.getLongitude());

				//使用事件总线传递
				BusProvider.getInstance().post(geoBean);
				//得到数据后停止定位
				LocationManager.stopLocation();
			}
		}
	}
}
