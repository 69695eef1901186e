/*
 * Connects an EvalutingActivity to its layout. bind looks up each required view by resource id and
 * casts it into the matching activity field. It also hooks the previous, next and submit views to
 * the activity's click methods. unbind nulls the same seven fields so the activity stops holding
 * the views. bind needs the layout to be set first, since every lookup is required and fails with
 * the quoted field description.
 */
package com.quamevel.ui.exammanagement;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;
import com.quamevel.support.lib.countdownview.CountdownView;

public class EvalutingActivity$$ViewBinder<T extends EvalutingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched once into the shared local and then cast. The click listener goes on that
   * same object, so a field and its handler refer to one widget.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.examming_viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.examming_viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.examming_choose_text, "field 'chooseText'");
    target.chooseText = finder.castView(view, R.id.examming_choose_text, "field 'chooseText'");
    view = finder.findRequiredView(source, R.id.examming_num_text, "field 'numText'");
    target.numText = finder.castView(view, R.id.examming_num_text, "field 'numText'");
    view = finder.findRequiredView(source, R.id.examming_countdownView, "field 'countdownView'");
    target.countdownView = finder.castView(view, R.id.examming_countdownView, "field 'countdownView'");
    view = finder.findRequiredView(source, R.id.examming_prepage_txt, "field 'prepageTxt' and method 'getPrepage'");
    target.prepageTxt = finder.castView(view, R.id.examming_prepage_txt, "field 'prepageTxt'");
    // Butter Knife's DebouncingOnClickListener ignores repeat clicks until its posted re-enable
    // runs. A quick double tap therefore turns one page, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getPrepage();
      }
    });
    view = finder.findRequiredView(source, R.id.examming_nextpage_txt, "field 'nextpageTxt' and method 'getNextpage'");
    target.nextpageTxt = finder.castView(view, R.id.examming_nextpage_txt, "field 'nextpageTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getNextpage();
      }
    });
    view = finder.findRequiredView(source, R.id.examming_commit_txt, "field 'commitTxt' and method 'commitData'");
    target.commitTxt = finder.castView(view, R.id.examming_commit_txt, "field 'commitTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commitData();
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewpager = null;
    target.chooseText = null;
    target.numText = null;
    target.countdownView = null;
    target.prepageTxt = null;
    target.nextpageTxt = null;
    target.commitTxt = null;
  }
}
