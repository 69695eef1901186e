/*
 * Same pager, started with file paths instead of attachments; each path beginning with "/" is
 * loaded as a local file.
 */
package com.quamevel.support.lib.touchpager;

import android.content.Intent;

import com.quamevel.support.utils.GlobalContext;

import java.util.ArrayList;

/**
 * The image pager over local image files.
 */
public class GalleryPagerLocalActivity extends GalleryPagerActivity {

    /**
     * Arguments run list first, then index, unlike the parent's newIntent.
     */
    public static Intent newIntent(ArrayList<String> paths, int index) {
        Intent intent = new Intent(GlobalContext.getInstance(), GalleryPagerLocalActivity.class);
        intent.putStringArrayListExtra(EXTRA_SOURCES, paths);
        intent.putExtra(EXTRA_INDEX, index);
        return intent;
    }
}
