/*
 * Binds ModifyingGroupDataFragment's view fields and click handling to a root view, and undoes the
 * binding. The constructor looks up each id in source, failing if a view is missing or has the
 * wrong type, and routes clicks on the save and back buttons to target.onClick through
 * DebouncingOnClickListener. unbind nulls the fields and listeners and can succeed only once.
 */
package com.android.lexin.model.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.lexin.model.R;

public class ModifyingGroupDataFragment_ViewBinding implements Unbinder {
  private ModifyingGroupDataFragment target;

  /**
   * Kept so unbind can remove the listeners it set.
   */
  private View rightBtnClickView;
  private View backClickView;

  @UiThread
  public ModifyingGroupDataFragment_ViewBinding(final ModifyingGroupDataFragment target,
      View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'titleName'", TextView.class);
    target.discussionName = Utils.findRequiredViewAsType(source, R.id.discussion_name, "field 'discussionName'", EditText.class);
    // One lookup serves both the field and the click handler; the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'RightBtn' and method 'onClick'");
    target.RightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'RightBtn'", TextView.class);
    rightBtnClickView = view;
    // The debouncing listener drops rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.VAnnouncement = Utils.findRequiredView(source, R.id.rl_signature, "field 'VAnnouncement'");
    target.teamAnnounceTitle = Utils.findRequiredViewAsType(source, R.id.team_announce_title1, "field 'teamAnnounceTitle'", EditText.class);
    target.suggestNumber = Utils.findRequiredViewAsType(source, R.id.tv_suggest_number, "field 'suggestNumber'", TextView.class);
    // The back button is not stored on the target; only its listener is set.
    view = Utils.findRequiredView(source, R.id.ibtn_go_back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyingGroupDataFragment target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the cleanup so that a repeat call is detected.
    this.target = null;

    target.titleName = null;
    target.discussionName = null;
    target.RightBtn = null;
    target.VAnnouncement = null;
    target.teamAnnounceTitle = null;
    target.suggestNumber = null;

    rightBtnClickView.setOnClickListener(null);
    rightBtnClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
