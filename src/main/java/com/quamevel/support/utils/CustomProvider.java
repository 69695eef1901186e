/*
 * Extends FileProvider with no overrides, so it behaves exactly as FileProvider does.
 */
package com.quamevel.support.utils;

import android.support.v4.content.FileProvider;

public class CustomProvider extends FileProvider
{
}
