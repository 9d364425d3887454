/*
 * Assigns ChangePasswordActivity's four view fields by looking each id up in a source view and
 * casting it to the declared type, and sets them back to null on unbind.
 */
package com.cysavan.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // With no source given, the activity window's decor view is searched, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the field if the id is absent or the
    // view has a different type.
    target.currentPassword = Utils.findRequiredViewAsType(source, R.id.current_password, "field 'currentPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
    target.confirmNewPassword = Utils.findRequiredViewAsType(source, R.id.confirm_new_password, "field 'confirmNewPassword'", EditText.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentPassword = null;
    target.newPassword = null;
    target.confirmNewPassword = null;
    target.change = null;
  }
}
