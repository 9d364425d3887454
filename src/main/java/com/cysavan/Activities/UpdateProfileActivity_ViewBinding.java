/*
 * Wires UpdateProfileActivity's picture, name, email, phone and update views to its fields, and
 * routes clicks on the picture and the update button to one handler. The binding can start from
 * the activity's decor view or from any given root view. findRequiredView fails at bind time if an
 * id is absent from that root. unbind reverses all of it, and works only once.
 */
package com.cysavan.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the five views of UpdateProfileActivity. image and update send their clicks to
 * onViewClicked(View).
 */
public class UpdateProfileActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here marks the binding as already released.
   */
  private UpdateProfileActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View imageView;

  private View updateView;

  @UiThread
  public UpdateProfileActivity_ViewBinding(UpdateProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateProfileActivity_ViewBinding(final UpdateProfileActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onViewClicked'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", CircleImageView.class);
    imageView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.emailAddress = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'emailAddress'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'onViewClicked'");
    target.update = Utils.castView(view, R.id.update, "field 'update'", Button.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateProfileActivity target = this.target;
    // A second unbind throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds the views once unbound.
    target.image = null;
    target.name = null;
    target.emailAddress = null;
    target.phone = null;
    target.update = null;

    // Listeners are removed so the views stop calling into the activity.
    imageView.setOnClickListener(null);
    imageView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
