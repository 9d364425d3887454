/*
 * Binds the eleven views of an event invite row into EventInviteRequestAdapter.RecyclerViewHolder.
 * These are the picture, name, date, detail button, the join accept and decline controls with
 * their layout, and the role text with the role accept and decline controls and their layout. The
 * constructor fills each field from the row view. unbind clears the holder reference first and
 * then each field, so a binding can be released only once.
 */
package com.cysavan.Adapters;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EventInviteRequestAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
  private EventInviteRequestAdapter.RecyclerViewHolder target;

  @UiThread
  public EventInviteRequestAdapter$RecyclerViewHolder_ViewBinding(
      EventInviteRequestAdapter.RecyclerViewHolder target, View source) {
    this.target = target;

    // The image is looked up as CircleImageView, so the view with that id in the layout must be
    // that widget or the lookup throws.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.view_detail = Utils.findRequiredViewAsType(source, R.id.view_detail, "field 'view_detail'", Button.class);
    target.acceptJoin = Utils.findRequiredViewAsType(source, R.id.accept_join, "field 'acceptJoin'", TextView.class);
    target.declineJoin = Utils.findRequiredViewAsType(source, R.id.decline_join, "field 'declineJoin'", TextView.class);
    target.joinLayout = Utils.findRequiredViewAsType(source, R.id.join_layout, "field 'joinLayout'", LinearLayout.class);
    target.roleText = Utils.findRequiredViewAsType(source, R.id.role_text, "field 'roleText'", TextView.class);
    target.acceptRole = Utils.findRequiredViewAsType(source, R.id.accept_role, "field 'acceptRole'", TextView.class);
    target.declineRole = Utils.findRequiredViewAsType(source, R.id.decline_role, "field 'declineRole'", TextView.class);
    target.roleLayout = Utils.findRequiredViewAsType(source, R.id.role_layout, "field 'roleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventInviteRequestAdapter.RecyclerViewHolder target = this.target;
    // A repeated unbind finds target already null and throws IllegalStateException instead of
    // clearing a holder that no longer belongs to it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.date = null;
    target.view_detail = null;
    target.acceptJoin = null;
    target.declineJoin = null;
    target.joinLayout = null;
    target.roleText = null;
    target.acceptRole = null;
    target.declineRole = null;
    target.roleLayout = null;
  }
}
