/*
 * Looks up each required view by id in the source view when constructed, and stores the two
 * clickable ones so unbind can detach their listeners. unbind nulls the activity's fields and may
 * run only once per binding.
 */
package com.cysavan.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.R;

/**
 * Binds the four views of AddGroupActivity. add_member and create send their clicks to
 * onClick(View).
 */
public class AddGroupActivity_ViewBinding implements Unbinder {
  private AddGroupActivity target;

  private View addMemberView;

  private View createView;

  @UiThread
  public AddGroupActivity_ViewBinding(AddGroupActivity target) {
    // Searches the whole window decor, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupActivity_ViewBinding(final AddGroupActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_member, "field 'addMember' and method 'onClick'");
    target.addMember = Utils.castView(view, R.id.add_member, "field 'addMember'", Button.class);
    addMemberView = view;
    // ButterKnife's debouncing listener lets one click through and ignores further clicks until
    // the main thread re-enables them, which blocks double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create, "field 'create' and method 'onClick'");
    target.create = Utils.castView(view, R.id.create, "field 'create'", Button.class);
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType throws IllegalStateException, quoting the field description, when the
    // id is absent or the view has another class.
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title___, "field 'title'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addMember = null;
    target.create = null;
    target.myRecyclerView = null;
    target.title = null;

    // Removing the listeners drops the views' references to the activity, which the click
    // callbacks captured.
    addMemberView.setOnClickListener(null);
    addMemberView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}
