/*
 * Binds each view that EmailWriteActivity declares to its layout id, routes clicks from eight of
 * those views to the activity's onClick, and clears the field references on unbind. bind must run
 * after the activity's content view exists, because every lookup is required and the Finder fails
 * with the field or method name from its description string when an id is missing or the view has
 * the wrong type. Each click goes through a DebouncingOnClickListener, so rapid repeated taps on
 * one of these views collapse into a single onClick call.
 */
package com.quamevel.ui.personaloffice.email;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;
import com.quamevel.support.lib.FlowLayout;

import jp.wasabeef.richeditor.RichEditor;

public class EmailWriteActivity$$ViewBinder<T extends com.quamevel.ui.personaloffice.email.EmailWriteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills sixteen fields on target in layout order. source is the object the Finder searches,
   * which is the activity itself when ButterKnife.bind(this) is used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = (RelativeLayout) finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.contact_text, "field 'contactText'");
    target.contactText = (TextView) finder.castView(view, R.id.contact_text, "field 'contactText'");
    view = finder.findRequiredView(source, R.id.contact_layout, "field 'contactLayout'");
    target.contactLayout = (FlowLayout) finder.castView(view, R.id.contact_layout, "field 'contactLayout'");
    // The recipient row is both a field and a click source. Its listener passes the clicked view
    // along, so onClick can switch on the view's id.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout' and method 'onClick'");
    target.layout = (LinearLayout) finder.castView(view, R.id.layout, "field 'layout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onClick'");
    target.titleText = (EditText) finder.castView(view, R.id.title_text, "field 'titleText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.content_text, "field 'contentText' and method 'onClick'");
    target.contentText = (RichEditor) finder.castView(view, R.id.content_text, "field 'contentText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // attachView is only stored and gets no listener.
    view = finder.findRequiredView(source, R.id.attachView, "field 'attachView'");
    target.attachView = (LinearLayout) finder.castView(view, R.id.attachView, "field 'attachView'");
    view = finder.findRequiredView(source, R.id.attach_image, "field 'attachImage' and method 'onClick'");
    // The checkbox click reaches onClick, while its checked-state change is handled by a separate
    // listener that the activity sets in onCreate.
    target.attachImage = (CheckBox) finder.castView(view, R.id.attach_image, "field 'attachImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.attach_size_text, "field 'attachSizeText'");
    target.attachSizeText = (CheckedTextView) finder.castView(view, R.id.attach_size_text, "field 'attachSizeText'");
    view = finder.findRequiredView(source, R.id.camera_btn, "field 'cameraBtn' and method 'onClick'");
    target.cameraBtn = (ImageButton) finder.castView(view, R.id.camera_btn, "field 'cameraBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pic_btn, "field 'picBtn' and method 'onClick'");
    target.picBtn = (ImageButton) finder.castView(view, R.id.pic_btn, "field 'picBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.folder_btn, "field 'folderBtn' and method 'onClick'");
    target.folderBtn = (ImageButton) finder.castView(view, R.id.folder_btn, "field 'folderBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.attach_layout, "field 'attachLayout'");
    target.attachLayout = (LinearLayout) finder.castView(view, R.id.attach_layout, "field 'attachLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // add_contact_btn has no field, so the view is looked up only to attach the click listener,
    // and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.add_contact_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the sixteen fields set in bind, so the target stops referencing those views. The
   * click listeners set on the views themselves are not removed here.
   */
  @Override public void unbind(T target) {
    target.loadingLayout = null;
    target.contactText = null;
    target.contactLayout = null;
    target.layout = null;
    target.titleText = null;
    target.contentText = null;
    target.attachView = null;
    target.attachImage = null;
    target.attachSizeText = null;
    target.cameraBtn = null;
    target.picBtn = null;
    target.folderBtn = null;
    target.recyclerView = null;
    target.attachLayout = null;
    target.scrollView = null;
    target.toolbar = null;
  }
}
