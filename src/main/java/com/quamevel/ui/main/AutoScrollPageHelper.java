/*
 * Builds a banner at the top of the activity. init() turns each drawable in pics into a full-width
 * ImageView page with a matching dot under the pager, then wires an adapter and a page listener to
 * the AutoScrollViewPager found in the activity's layout. The page listener moves the focused dot
 * as pages change, so dot index and page index must stay equal. Tapping the first page opens
 * CaptureActivity and tapping the second opens IntroduceActivity.
 */
package com.quamevel.ui.main;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quamevel.R;
import com.quamevel.support.imageutility.ImageUtility;
import com.quamevel.support.lib.autoscrollviewpager.AutoScrollViewPager;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.preference.IntroduceActivity;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class AutoScrollPageHelper {

    /**
     * This order sets the page order and the dot count; instantiateItem attaches click targets
     * only to positions 0 and 1.
     */
    private static final int[] pics = new int[]{R.drawable.hot_img_1,R.drawable.hot_img_2};
    private AutoScrollViewPager viewPager;// 自动滚动的滑动组件
    private ArrayList<ImageView> imgs;// 滑动的图片集合
    private LinearLayout dotLayout;// 小圆点图片的父布局
    private AppCompatActivity activity;

    public AutoScrollPageHelper(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Looks views up through activity.findViewById, so it must run after the activity has set a
     * content view containing dot_layout and login_viewpage. Each call adds another set of dots to
     * dotLayout.
     */
    public void init() {
        imgs = new ArrayList<>();

        // 定义一个布局并设置参数
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //存放点点
        dotLayout = (LinearLayout) activity.findViewById(R.id.dot_layout);
        for (int i = 0; i < pics.length; i++) {

            ImageView iv = new ImageView(activity);

            iv.setScaleType(ImageView.ScaleType.FIT_XY);//拉伸填充整个ImageView
            iv.setLayoutParams(mParams);
            // Every page bitmap is decoded up front on the calling thread and kept by its
            // ImageView in imgs.
            iv.setImageBitmap(ImageUtility.readBitMap(GlobalContext.getInstance(), pics[i]));
            imgs.add(iv);

            //每张滑动图片下面的小圆点
            ImageView dotImageView = new ImageView(activity);
            dotImageView.setImageResource(R.drawable.ic_dot_normal);
            dotImageView.setPadding(3, 0, 3, 0);// 设置小圆点imageview的参数
            // Dot i pairs with page i, and onPageSelected indexes dotLayout by page position, so
            // dot_layout must hold no other children before init runs.
            dotLayout.addView(dotImageView);// 往小圆点的父布局添加
        }
        // 第一个小圆点处于选中状态
        ((ImageView) dotLayout.getChildAt(0)).setImageResource( R.drawable.ic_dot_focused);
        // 为viewpage设置适配器
        MyAdapter mAdapter = new MyAdapter(imgs);
        viewPager = (AutoScrollViewPager) activity.findViewById(R.id.login_viewpage);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new MyPageChangeListener());

        //设置viewpage的自动播放
        viewPager.setCycle(true);
        viewPager.startAutoScroll(0);
        viewPager.setInterval(3000);
        viewPager.setStopScrollWhenTouch(false);
    }

    /**
     * viewpage的监听事件回调
     **/
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Starts at 0 to match the dot focused in init, so the first page change clears the right
         * dot.
         */
        private int oldPosition = 0;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int newPosition) {
            ((ImageView) dotLayout.getChildAt(oldPosition)).setImageResource( R.drawable.ic_dot_normal);
            ((ImageView) dotLayout.getChildAt(newPosition)).setImageResource( R.drawable.ic_dot_focused);
            // Remembering the last page lets the next call reset just that one dot instead of all
            // of them.
            oldPosition = newPosition;
        }
    }

    /**
     * viewpage的适配器
     **/
    private class MyAdapter extends PagerAdapter {

        private List<ImageView> imageViews;

        public MyAdapter(List<ImageView> imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a fixed ImageView from the list, so the same view is added back when
            // its position is instantiated again after destroyItem removed it.
            container.addView(imageViews.get(position));

            ImageView iv = imageViews.get(position);
            // Listeners are set again each time a page is instantiated, and the new one replaces
            // the old; positions past 1 get none.
            switch (position) {
                case 0:
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = CaptureActivity.newIntent();
                            activity.startActivity(intent);
                        }
                    });
                    break;
                case 1:
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = IntroduceActivity.newIntent();
                            activity.startActivity(intent);
                        }
                    });
                    break;
                default:
                    break;
            }

            // The ImageView itself serves as the page key, which is why isViewFromObject compares
            // by identity.
            return iv;
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);// 删除页卡
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
