/*
 * Connects ChooseActivity's two radio buttons, its Book button and its label to views by id, and
 * routes Book taps to the activity's onClick. unbind later clears these fields and the listener.
 */
package com.cysavan.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.R;

public class ChooseActivity_ViewBinding implements Unbinder {
  private ChooseActivity target;

  /**
   * Kept so unbind can remove the click listener it set on the Book view.
   */
  private View bookView;

  @UiThread
  public ChooseActivity_ViewBinding(ChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseActivity_ViewBinding(final ChooseActivity target, View source) {
    this.target = target;

    View view;
    target.radioFree = Utils.findRequiredViewAsType(source, R.id.radio_free, "field 'radioFree'", RadioButton.class);
    target.radioPaid = Utils.findRequiredViewAsType(source, R.id.radio_paid, "field 'radioPaid'", RadioButton.class);
    // The view is found once and used both for the field and for the listener.
    view = Utils.findRequiredView(source, R.id.book, "field 'book' and method 'onClick'");
    target.book = Utils.castView(view, R.id.book, "field 'book'", Button.class);
    bookView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a fast double tap doesn't call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.attendLiveActionText = Utils.findRequiredViewAsType(source, R.id.attend_live_action_text, "field 'attendLiveActionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioFree = null;
    target.radioPaid = null;
    target.book = null;
    target.attendLiveActionText = null;

    // Removing the listener drops its reference to the activity, so the Book view no longer calls
    // into it after unbind.
    bookView.setOnClickListener(null);
    bookView = null;
  }
}
