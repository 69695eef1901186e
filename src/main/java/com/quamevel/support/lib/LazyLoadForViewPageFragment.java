package com.quamevel.support.lib;

import android.support.v4.app.Fragment;

/**
 * A ViewPager page that loads when it becomes visible: lazyLoad runs on every switch to visible.
 */
public abstract class LazyLoadForViewPageFragment extends Fragment {
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected abstract void lazyLoad();
}
