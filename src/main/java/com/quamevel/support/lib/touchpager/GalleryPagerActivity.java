/*
 * Opens a black full-screen ViewPager with one ImageView page per source string, loaded by Glide,
 * and a centered "n/total" label at the top. Sources and the start index arrive as intent extras.
 * newIntent fills them from attachment URLs, while subclasses can put file paths under the same
 * keys. Tapping any page closes the activity.
 */
package com.quamevel.support.lib.touchpager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamevel.bean.AttachBean;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen pager over images, opened at a given one; shows "n/total" and closes on a tap.
 * Sources are URLs (attachments) or, starting with "/", local files.
 */
public class GalleryPagerActivity extends AbstractAppActivity {

    /**
     * Package-visible, so subclasses build intents with the same keys.
     */
    static final String EXTRA_SOURCES = "sources";
    static final String EXTRA_INDEX = "index";

    /**
     * Keeps only each attachment's URL, in list order, so index refers to the same item in both
     * lists.
     */
    public static Intent newIntent(int index, ArrayList<AttachBean> attachList) {
        ArrayList<String> urls = new ArrayList<>();
        for (AttachBean attachBean : attachList) {
            urls.add(attachBean.getUrl());
        }
        Intent intent = new Intent(GlobalContext.getInstance(), GalleryPagerActivity.class);
        intent.putStringArrayListExtra(EXTRA_SOURCES, urls);
        intent.putExtra(EXTRA_INDEX, index);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> sources = getIntent().getStringArrayListExtra(EXTRA_SOURCES);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        final TextView indexText = new TextView(this);
        indexText.setTextColor(Color.WHITE);
        indexText.setPadding(0, 24, 0, 24);
        root.addView(viewPager);
        root.addView(indexText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing sources extra gives an empty pager instead of failing here.
                return sources == null ? 0 : sources.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GalleryPagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on any page closes the whole gallery.
                        finish();
                    }
                });
                String source = sources.get(position);
                // A leading slash marks a local path, which is loaded as a File; anything else
                // goes to Glide as a string, such as a URL.
                if (source != null && source.startsWith("/")) {
                    Glide.with(GalleryPagerActivity.this).load(new File(source)).into(imageView);
                } else {
                    Glide.with(GalleryPagerActivity.this).load(source).into(imageView);
                }
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The page view is its own key object, which is what isViewFromObject and
                // destroyItem rely on.
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so page 2 of 5 shows "3/5".
                indexText.setText((position + 1) + "/" + sources.size());
            }
        });
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        if (sources != null && !sources.isEmpty()) {
            // Clamps out-of-range indexes, e.g. 7 with 5 sources opens the last page as "5/5".
            index = Math.max(0, Math.min(index, sources.size() - 1));
            viewPager.setCurrentItem(index);
            // Set directly because selecting the pager's current page, as with index 0, reports no
            // page change.
            indexText.setText((index + 1) + "/" + sources.size());
        }
    }
}
