/*
 * Generated ButterKnife binding that finds the activity's views by id, writes them into its fields
 * and routes taps on the two tab buttons to its onClick. unbind undoes all of it.
 */
package com.cysavan.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.R;

public class EventInviteRequestsActivity_ViewBinding implements Unbinder {
  private EventInviteRequestsActivity target;

  /**
   * Kept only so unbind can remove the upcoming button's click listener. The next field does the
   * same for past.
   */
  private View view7f0a0222;

  private View view7f0a0164;

  @UiThread
  public EventInviteRequestsActivity_ViewBinding(EventInviteRequestsActivity target) {
    // With no root given, lookups start from the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventInviteRequestsActivity_ViewBinding(final EventInviteRequestsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the tree, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.upcoming, "field 'upcoming' and method 'onClick'");
    target.upcoming = Utils.castView(view, R.id.upcoming, "field 'upcoming'", Button.class);
    view7f0a0222 = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.past, "field 'past' and method 'onClick'");
    target.past = Utils.castView(view, R.id.past, "field 'past'", Button.class);
    view7f0a0164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.upcomingView = Utils.findRequiredView(source, R.id.upcoming_view, "field 'upcomingView'");
    target.pastView = Utils.findRequiredView(source, R.id.past_view, "field 'pastView'");
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventInviteRequestsActivity target = this.target;
    // A second unbind throws instead of clearing twice, and target is cleared first so that check
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upcoming = null;
    target.past = null;
    target.upcomingView = null;
    target.pastView = null;
    target.myRecyclerView = null;
    target.errorMessage = null;

    // The listeners are removed so the buttons no longer call back into the activity after
    // unbinding.
    view7f0a0222.setOnClickListener(null);
    view7f0a0222 = null;
    view7f0a0164.setOnClickListener(null);
    view7f0a0164 = null;
  }
}
