/*
 * Fills each of DataFormActivity's view fields from the source view when constructed. It fails at
 * once with IllegalStateException if an id is missing or a view has the wrong class. Views that
 * are both fields and click targets are looked up once with findRequiredView, cast with castView,
 * and kept in private fields. unbind can then remove their listeners after nulling every activity
 * field. A binding can be unbound only once.
 */
package com.cysavan.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.R;

/**
 * Binds every view field of DataFormActivity. next, video_layout, image_layout, country and
 * birthday send their clicks to onClick(View).
 */
public class DataFormActivity_ViewBinding implements Unbinder {
  private DataFormActivity target;

  private View imageLayoutView;

  private View videoLayoutView;

  private View birthdayView;

  private View countryView;

  private View nextView;

  @UiThread
  public DataFormActivity_ViewBinding(DataFormActivity target) {
    // Searches the window's decor view, so DataFormActivity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataFormActivity_ViewBinding(final DataFormActivity target, View source) {
    this.target = target;

    View view;
    // Display-only views use findRequiredViewAsType, which looks up and casts in one call and
    // needs no stored reference.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", ImageView.class);
    // The raw view is kept in imageLayoutView because unbind must clear its listener after the
    // activity field is nulled.
    view = Utils.findRequiredView(source, R.id.image_layout, "field 'imageLayout' and method 'onClick'");
    target.imageLayout = Utils.castView(view, R.id.image_layout, "field 'imageLayout'", RelativeLayout.class);
    imageLayoutView = view;
    // All five listeners forward to the same target.onClick, which must tell the views apart by
    // id. The debouncing base class lets one click through and ignores others until the main
    // thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageVideo = Utils.findRequiredViewAsType(source, R.id.image_video, "field 'imageVideo'", ImageView.class);
    target.uploadVideo = Utils.findRequiredViewAsType(source, R.id.upload_video, "field 'uploadVideo'", ImageView.class);
    // Same pattern as the image layout: one lookup fills the field and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.video_layout, "field 'videoLayout' and method 'onClick'");
    target.videoLayout = Utils.castView(view, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    videoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    // The birthday text view is itself the click target; no separate button is bound for it.
    view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'onClick'");
    target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", TextView.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.country, "field 'country' and method 'onClick'");
    target.country = Utils.castView(view, R.id.country, "field 'country'", TextView.class);
    countryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contactNumber = Utils.findRequiredViewAsType(source, R.id.contact_number, "field 'contactNumber'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    // next is bound as a Button, so a layout giving R.id.next another class makes castView throw.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each remaining field is display-only: it is looked up, cast and assigned, with no listener
    // to clear later.
    target.howManyPeople = Utils.findRequiredViewAsType(source, R.id.how_many_people, "field 'howManyPeople'", TextView.class);
    target.howManyPeopleLayout = Utils.findRequiredViewAsType(source, R.id.how_many_people_layout, "field 'howManyPeopleLayout'", LinearLayout.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    // eventLayout is typed as the AndroidX CardView, so the layout's view must be that class or a
    // subclass.
    target.eventLayout = Utils.findRequiredViewAsType(source, R.id.event_layout, "field 'eventLayout'", CardView.class);
    target.imageEvent = Utils.findRequiredViewAsType(source, R.id.image_event, "field 'imageEvent'", ImageView.class);
    // The field and id keep the spelling streramOnline and streram_online; both must match the
    // activity and layout exactly.
    target.streramOnline = Utils.findRequiredViewAsType(source, R.id.streram_online, "field 'streramOnline'", Button.class);
    target.profilePictureTitle = Utils.findRequiredViewAsType(source, R.id.profile_picture_title, "field 'profilePictureTitle'", TextView.class);
    target.shortVideoTitle = Utils.findRequiredViewAsType(source, R.id.short_video_title, "field 'shortVideoTitle'", TextView.class);
    target.nameTitle = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'nameTitle'", TextView.class);
    target.birthdayTitle = Utils.findRequiredViewAsType(source, R.id.birthday_title, "field 'birthdayTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataFormActivity target = this.target;
    // The guard makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every listed field is null, so any activity code touching them after unbind
    // throws NullPointerException.
    target.image = null;
    target.upload = null;
    target.imageLayout = null;
    target.imageVideo = null;
    target.uploadVideo = null;
    target.videoLayout = null;
    target.name = null;
    target.birthday = null;
    target.country = null;
    target.contactNumber = null;
    target.email = null;
    target.next = null;
    target.howManyPeople = null;
    target.howManyPeopleLayout = null;
    target.eventName = null;
    target.time = null;
    target.location = null;
    target.date = null;
    target.eventLayout = null;
    target.imageEvent = null;
    target.streramOnline = null;
    target.profilePictureTitle = null;
    target.shortVideoTitle = null;
    target.nameTitle = null;
    target.birthdayTitle = null;

    // Only the five stored click views had listeners, so only they need them removed.
    imageLayoutView.setOnClickListener(null);
    imageLayoutView = null;
    videoLayoutView.setOnClickListener(null);
    videoLayoutView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    countryView.setOnClickListener(null);
    countryView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
