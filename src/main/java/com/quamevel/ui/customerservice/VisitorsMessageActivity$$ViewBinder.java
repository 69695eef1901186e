/*
 * Wires VisitorsMessageActivity's seven annotated view fields to their layout ids and sends clicks
 * on two of them to the activity's onClick. bind runs when the activity calls
 * ButterKnife.bind(this), after setContentView, so every id must already exist in the inflated
 * layout. unbind releases the field references afterwards.
 */
package com.quamevel.ui.customerservice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;

public class VisitorsMessageActivity$$ViewBinder<T extends VisitorsMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: an id missing from the layout fails binding with an error naming
    // the quoted field. Each view is cast to the declared field type, so a type mismatch in the
    // layout also fails here.
    view = finder.findRequiredView(source, R.id.visitors_name_tv, "field 'visitorsNameTv'");
    target.visitorsNameTv = finder.castView(view, R.id.visitors_name_tv, "field 'visitorsNameTv'");
    view = finder.findRequiredView(source, R.id.visitors_age_tv, "field 'visitorsAgeTv'");
    target.visitorsAgeTv = finder.castView(view, R.id.visitors_age_tv, "field 'visitorsAgeTv'");
    view = finder.findRequiredView(source, R.id.owner_address_tv, "field 'ownerAddressTv'");
    target.ownerAddressTv = finder.castView(view, R.id.owner_address_tv, "field 'ownerAddressTv'");
    view = finder.findRequiredView(source, R.id.owner_name_tv, "field 'ownerNameTv'");
    target.ownerNameTv = finder.castView(view, R.id.owner_name_tv, "field 'ownerNameTv'");
    view = finder.findRequiredView(source, R.id.visitors_cardView, "field 'visitorsCardView'");
    target.visitorsCardView = finder.castView(view, R.id.visitors_cardView, "field 'visitorsCardView'");
    // visitor_btn and owner_mobile_tv both call the same target.onClick, which tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.visitor_btn, "field 'visitorBtn' and method 'onClick'");
    target.visitorBtn = finder.castView(view, R.id.visitor_btn, "field 'visitorBtn'");
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled. This keeps a quick double tap from starting two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.owner_mobile_tv, "field 'ownerMobileTv' and method 'onClick'");
    target.ownerMobileTv = finder.castView(view, R.id.owner_mobile_tv, "field 'ownerMobileTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set on the views remain attached.
   */
  @Override public void unbind(T target) {
    target.visitorsNameTv = null;
    target.visitorsAgeTv = null;
    target.ownerAddressTv = null;
    target.ownerNameTv = null;
    target.visitorsCardView = null;
    target.visitorBtn = null;
    target.ownerMobileTv = null;
  }
}
