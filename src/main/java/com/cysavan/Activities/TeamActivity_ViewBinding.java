/*
 * Binds TeamActivity's view fields to the views found under a root view, and routes clicks on five
 * of them to the activity's onClick. The constructor must run after the layout is set, so every
 * required id exists. unbind reverses the wiring and may be called only once.
 */
package com.cysavan.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.R;

public class TeamActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a second unbind is detected.
   */
  private TeamActivity target;

  /**
   * This field and the four below keep the five views that get click listeners, so unbind can
   * detach those listeners later.
   */
  private View view7f0a0102;

  private View view7f0a009f;

  private View view7f0a0145;

  private View view7f0a010d;

  private View view7f0a022e;

  @UiThread
  public TeamActivity_ViewBinding(TeamActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamActivity_ViewBinding(final TeamActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class fails here with an error naming the quoted field,
    // not later with a null field.
    target.imageEvent = Utils.findRequiredViewAsType(source, R.id.image_event, "field 'imageEvent'", ImageView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.eventLayout = Utils.findRequiredViewAsType(source, R.id.event_layout, "field 'eventLayout'", CardView.class);
    target.streramOnline = Utils.findRequiredViewAsType(source, R.id.streram_online, "field 'streramOnline'", Button.class);
    // Views that also take a click are looked up as a plain View first, because the same object is
    // needed both as the typed field and as the listener holder.
    view = Utils.findRequiredView(source, R.id.how_many_people, "field 'howManyPeople' and method 'onClick'");
    target.howManyPeople = Utils.castView(view, R.id.how_many_people, "field 'howManyPeople'", TextView.class);
    view7f0a0102 = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share this one handler, so TeamActivity.onClick has to branch
        // on the view's id.
        target.onClick(p0);
      }
    });
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.country, "field 'country' and method 'onClick'");
    target.country = Utils.castView(view, R.id.country, "field 'country'", TextView.class);
    view7f0a009f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contactNumber = Utils.findRequiredViewAsType(source, R.id.contact_number, "field 'contactNumber'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    view7f0a0145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_layout, "field 'imageLayout' and method 'onClick'");
    target.imageLayout = Utils.castView(view, R.id.image_layout, "field 'imageLayout'", RelativeLayout.class);
    view7f0a010d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageVideo = Utils.findRequiredViewAsType(source, R.id.image_video, "field 'imageVideo'", ImageView.class);
    target.uploadVideo = Utils.findRequiredViewAsType(source, R.id.upload_video, "field 'uploadVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.video_layout, "field 'videoLayout' and method 'onClick'");
    target.videoLayout = Utils.castView(view, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    view7f0a022e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.profilePictureTitle = Utils.findRequiredViewAsType(source, R.id.profile_picture_title, "field 'profilePictureTitle'", TextView.class);
    target.shortVideoTitle = Utils.findRequiredViewAsType(source, R.id.short_video_title, "field 'shortVideoTitle'", TextView.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamActivity target = this.target;
    // A second unbind, or one after a failed construction cleared nothing, throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so any later unbind sees null and
    // stops at the check above.
    this.target = null;

    target.imageEvent = null;
    target.eventName = null;
    target.location = null;
    target.date = null;
    target.time = null;
    target.eventLayout = null;
    target.streramOnline = null;
    target.howManyPeople = null;
    target.myRecyclerView = null;
    target.country = null;
    target.contactNumber = null;
    target.email = null;
    target.next = null;
    target.image = null;
    target.upload = null;
    target.imageLayout = null;
    target.imageVideo = null;
    target.uploadVideo = null;
    target.videoLayout = null;
    target.profilePictureTitle = null;
    target.shortVideoTitle = null;
    target.teamName = null;

    // Removing the listeners breaks the link from each view back to the activity held by its
    // anonymous listener.
    view7f0a0102.setOnClickListener(null);
    view7f0a0102 = null;
    view7f0a009f.setOnClickListener(null);
    view7f0a009f = null;
    view7f0a0145.setOnClickListener(null);
    view7f0a0145 = null;
    view7f0a010d.setOnClickListener(null);
    view7f0a010d = null;
    view7f0a022e.setOnClickListener(null);
    view7f0a022e = null;
  }
}
