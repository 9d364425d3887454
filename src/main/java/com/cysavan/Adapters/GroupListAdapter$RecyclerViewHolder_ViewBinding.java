/*
 * Binds the name and join text views of a group list row into GroupListAdapter.RecyclerViewHolder;
 * unbind clears the holder reference and both fields, and throws if it is called again.
 */
package com.cysavan.Adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.R;

public class GroupListAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
  private GroupListAdapter.RecyclerViewHolder target;

  @UiThread
  public GroupListAdapter$RecyclerViewHolder_ViewBinding(GroupListAdapter.RecyclerViewHolder target,
      View source) {
    this.target = target;

    // Both ids must exist as TextViews in the row or the lookup throws, with the quoted field name
    // in the message.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.join = Utils.findRequiredViewAsType(source, R.id.join, "field 'join'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListAdapter.RecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.join = null;
  }
}
