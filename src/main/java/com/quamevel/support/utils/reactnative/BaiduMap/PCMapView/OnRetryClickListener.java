/*
 * Callback interface with a single onRetry method that takes no arguments.
 */
package com.quamevel.support.utils.reactnative.BaiduMap.PCMapView;

/**
 * 定位失败时点击重试按钮再次定位
 */

public interface OnRetryClickListener {
  void onRetry();
}
