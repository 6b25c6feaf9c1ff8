/*
 * Wires the five row views of a new-friend list item into NewFriendListAdapter.ViewHolder and
 * clears them again. ButterKnife.bind in the holder's constructor reaches this constructor, and
 * unbind undoes the wiring once.
 */
package com.android.lexin.model.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lexin.model.R;
import com.android.lexin.model.view.SelectableRoundedImageView;

public class NewFriendListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewFriendListAdapter.ViewHolder target;

  @UiThread
  public NewFriendListAdapter$ViewHolder_ViewBinding(NewFriendListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type, so
    // a layout change shows up when the row is inflated.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.new_header, "field 'mImageView'", SelectableRoundedImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.ship_name, "field 'mName'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.ship_state, "field 'mState'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.ship_message, "field 'mMessage'", TextView.class);
    target.ignore = Utils.findRequiredViewAsType(source, R.id.ship_ignore, "field 'ignore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mName = null;
    target.mState = null;
    target.mMessage = null;
    target.ignore = null;
  }
}
