/*
 * Attaches ChooseInviteTypeActivity's users, group and done buttons to views by id. Taps on each
 * button go to the activity's shared onClick along with the tapped view, so the activity can
 * switch on its id. Each view is also kept in a field so unbind can remove its listener.
 */
package com.cysavan.Activities;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.R;

public class ChooseInviteTypeActivity_ViewBinding implements Unbinder {
  private ChooseInviteTypeActivity target;

  private View iconUsersView;

  private View iconGroupView;

  private View doneView;

  @UiThread
  public ChooseInviteTypeActivity_ViewBinding(ChooseInviteTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseInviteTypeActivity_ViewBinding(final ChooseInviteTypeActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and appears in the error if the view is
    // missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.icon_users, "field 'iconUsers' and method 'onClick'");
    target.iconUsers = Utils.castView(view, R.id.icon_users, "field 'iconUsers'", Button.class);
    iconUsersView = view;
    // Passes the tapped view on so onClick can switch on its id. A repeat tap that arrives before
    // the first is handled is dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_group, "field 'iconGroup' and method 'onClick'");
    target.iconGroup = Utils.castView(view, R.id.icon_group, "field 'iconGroup'", Button.class);
    iconGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'onClick'");
    target.done = Utils.castView(view, R.id.done, "field 'done'", Button.class);
    doneView = view;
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
    // A local copy is taken before the field is nulled, so the activity's fields can still be
    // cleared afterwards. A second call finds null and throws.
    ChooseInviteTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconUsers = null;
    target.iconGroup = null;
    target.done = null;

    // Removing all three listeners ends the views' references to the activity after unbind.
    iconUsersView.setOnClickListener(null);
    iconUsersView = null;
    iconGroupView.setOnClickListener(null);
    iconGroupView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
