/*
 * Connects OwnerDetailInfoFragment's eight view fields to the views of an inflated layout, and
 * later clears them. bind looks up each required view by its id in source, casts it to the field's
 * type and stores it on the target. unbind sets the same fields back to null. Both methods cover
 * the same fields, and bind must run after the layout exists and before the fragment reads any of
 * them.
 */
package com.quamevel.ui.owner;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class OwnerDetailInfoFragment$$ViewBinder<T extends OwnerDetailInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent. A layout
    // that drops any of these ids therefore fails at binding time, instead of leaving a null field
    // to crash later.
    view = finder.findRequiredView(source, R.id.native_place_text, "field 'nativePlaceText'");
    target.nativePlaceText = finder.castView(view, R.id.native_place_text, "field 'nativePlaceText'");
    view = finder.findRequiredView(source, R.id.nation_text, "field 'nationText'");
    target.nationText = finder.castView(view, R.id.nation_text, "field 'nationText'");
    view = finder.findRequiredView(source, R.id.contact_way_layout, "field 'contactWayLayout'");
    target.contactWayLayout = finder.castView(view, R.id.contact_way_layout, "field 'contactWayLayout'");
    view = finder.findRequiredView(source, R.id.family_member_layout, "field 'familyMemberLayout'");
    target.familyMemberLayout = finder.castView(view, R.id.family_member_layout, "field 'familyMemberLayout'");
    view = finder.findRequiredView(source, R.id.remark_text, "field 'remarkText'");
    target.remarkText = finder.castView(view, R.id.remark_text, "field 'remarkText'");
    view = finder.findRequiredView(source, R.id.identify_text, "field 'identifyText'");
    target.identifyText = finder.castView(view, R.id.identify_text, "field 'identifyText'");
    view = finder.findRequiredView(source, R.id.family_member_relative_layout, "field 'familyMemberRelativeLayout'");
    target.familyMemberRelativeLayout = finder.castView(view, R.id.family_member_relative_layout, "field 'familyMemberRelativeLayout'");
    view = finder.findRequiredView(source, R.id.contact_way_relative_layout, "field 'contactWayRelativeLayout'");
    target.contactWayRelativeLayout = finder.castView(view, R.id.contact_way_relative_layout, "field 'contactWayRelativeLayout'");
  }

  @Override public void unbind(T target) {
    // Clearing every reference lets the old view tree be released once the fragment's view is
    // destroyed. Any bound field read after this point is null.
    target.nativePlaceText = null;
    target.nationText = null;
    target.contactWayLayout = null;
    target.familyMemberLayout = null;
    target.remarkText = null;
    target.identifyText = null;
    target.familyMemberRelativeLayout = null;
    target.contactWayRelativeLayout = null;
  }
}
