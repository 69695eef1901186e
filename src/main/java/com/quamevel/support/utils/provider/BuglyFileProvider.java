package com.quamevel.support.utils.provider;

import android.support.v4.content.FileProvider;

/**
 * 用于稳定性分析平台Bugly接入的FileProvider
 */
public class BuglyFileProvider extends FileProvider {
}
