/*
 * Binds the event-form widgets of an AddEventActivity to its fields and sends clicks on twelve of
 * them to the activity's single onClick. The two-argument constructor looks up each required view
 * under the source view, checks its widget type, and stores it in the target. For each clickable
 * view it also keeps the view here and attaches a debouncing listener. unbind reverses all of
 * this: it nulls every target field, detaches the listeners and drops the kept views, and it may
 * run only once per binding.
 */
package com.cysavan.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.R;

public class AddEventActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    private AddEventActivity target;
    /**
     * These View fields are kept only so unbind can remove each click listener. Views bound
     * without a click handler, such as eventName or description, are not kept here.
     */
    private View addView;
    private View allowEventToOccurView;
    private View amountView;
    private View currencyContributionView;
    private View currencyEventBudgetView;
    private View eventEndDateTimeView;
    private View eventStartDateTimeView;
    private View hostCountyView;
    private View imageView;
    private View locationView;
    private View payOptionView;
    private View uploadView;

    @UiThread
    public AddEventActivity_ViewBinding(AddEventActivity target) {
        // Uses the window's decor view as the search root, so every id must already be in the
        // activity's inflated layout; call this after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddEventActivity_ViewBinding(final AddEventActivity target, View source) {
        this.target = target;
        // findRequiredView throws IllegalStateException naming this description when the id is
        // absent. A layout missing any of these ids therefore fails at bind time rather than later
        // with a null field.
        View view = Utils.findRequiredView(source, R.id.currency_contribution, "field 'currencyContribution' and method 'onClick'");
        // castView checks the found view against TextView and throws IllegalStateException on a
        // mismatch. The listener is attached only after the field is set.
        target.currencyContribution = (TextView) Utils.castView(view, R.id.currency_contribution, "field 'currencyContribution'", TextView.class);
        this.currencyContributionView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Every
        // clickable view shares the activity's one onClick, which must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.currency_event_budget, "field 'currencyEventBudget' and method 'onClick'");
        target.currencyEventBudget = (TextView) Utils.castView(view2, R.id.currency_event_budget, "field 'currencyEventBudget'", TextView.class);
        this.currencyEventBudgetView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
        target.image = (ImageView) Utils.castView(view3, R.id.image, "field 'image'", ImageView.class);
        this.imageView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.upload, "field 'upload' and method 'onClick'");
        target.upload = (ImageView) Utils.castView(view4, R.id.upload, "field 'upload'", ImageView.class);
        this.uploadView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Fields with no click handler use findRequiredViewAsType, which combines the lookup and
        // the type check and keeps no View reference in this binding.
        target.eventName = (EditText) Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", EditText.class);
        View view5 = Utils.findRequiredView(source, R.id.amount, "field 'amount' and method 'onClick'");
        // amount is an EditText, but it still gets a click listener like the TextView pickers
        // around it.
        target.amount = (EditText) Utils.castView(view5, R.id.amount, "field 'amount'", EditText.class);
        this.amountView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.videoLink = (EditText) Utils.findRequiredViewAsType(source, R.id.video_link, "field 'videoLink'", EditText.class);
        View view6 = Utils.findRequiredView(source, R.id.event_start_date_time, "field 'eventStartDateTime' and method 'onClick'");
        target.eventStartDateTime = (TextView) Utils.castView(view6, R.id.event_start_date_time, "field 'eventStartDateTime'", TextView.class);
        this.eventStartDateTimeView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.event_end_date_time, "field 'eventEndDateTime' and method 'onClick'");
        target.eventEndDateTime = (TextView) Utils.castView(view7, R.id.event_end_date_time, "field 'eventEndDateTime'", TextView.class);
        this.eventEndDateTimeView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.location, "field 'location' and method 'onClick'");
        target.location = (TextView) Utils.castView(view8, R.id.location, "field 'location'", TextView.class);
        this.locationView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.description = (EditText) Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
        // The two CheckBoxes get no listener from this binding; only their fields are set.
        target.attendLiveAction = (CheckBox) Utils.findRequiredViewAsType(source, R.id.attend_live_action, "field 'attendLiveAction'", CheckBox.class);
        target.onlineEvent = (CheckBox) Utils.findRequiredViewAsType(source, R.id.online_event, "field 'onlineEvent'", CheckBox.class);
        target.streamLink = (EditText) Utils.findRequiredViewAsType(source, R.id.stream_link, "field 'streamLink'", EditText.class);
        View view9 = Utils.findRequiredView(source, R.id.allow_event_to_occur, "field 'allowEventToOccur' and method 'onClick'");
        target.allowEventToOccur = (TextView) Utils.castView(view9, R.id.allow_event_to_occur, "field 'allowEventToOccur'", TextView.class);
        this.allowEventToOccurView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.pay_option, "field 'payOption' and method 'onClick'");
        target.payOption = (TextView) Utils.castView(view10, R.id.pay_option, "field 'payOption'", TextView.class);
        this.payOptionView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.host_county, "field 'hostCounty' and method 'onClick'");
        target.hostCounty = (TextView) Utils.castView(view11, R.id.host_county, "field 'hostCounty'", TextView.class);
        this.hostCountyView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.eventBudget = (EditText) Utils.findRequiredViewAsType(source, R.id.event_budget, "field 'eventBudget'", EditText.class);
        // The Add button field is looked up under R.id.change, so the layout id and the field name
        // differ; the description string names the field in error messages.
        View view12 = Utils.findRequiredView(source, R.id.change, "field 'Add' and method 'onClick'");
        target.Add = (Button) Utils.castView(view12, R.id.change, "field 'Add'", Button.class);
        this.addView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The last three lookups have no listeners, so unbind only has to null their fields.
        target.headingPaymentDetail = (TextView) Utils.findRequiredViewAsType(source, R.id.heading_payment_detail, "field 'headingPaymentDetail'", TextView.class);
        target.paymentDetail = (EditText) Utils.findRequiredViewAsType(source, R.id.payment_detail, "field 'paymentDetail'", EditText.class);
        target.headingStreamLink = (TextView) Utils.findRequiredViewAsType(source, R.id.heading_stream_link, "field 'headingStreamLink'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local, then nulls the field before anything else, so a second call
        // takes the throw path even if a later step fails.
        AddEventActivity target = this.target;
        if (target != null) {
            this.target = null;
            // Nulls every widget field set in the constructor, so the activity holds no views
            // after unbinding.
            target.currencyContribution = null;
            target.currencyEventBudget = null;
            target.image = null;
            target.upload = null;
            target.eventName = null;
            target.amount = null;
            target.videoLink = null;
            target.eventStartDateTime = null;
            target.eventEndDateTime = null;
            target.location = null;
            target.description = null;
            target.attendLiveAction = null;
            target.onlineEvent = null;
            target.streamLink = null;
            target.allowEventToOccur = null;
            target.payOption = null;
            target.hostCounty = null;
            target.eventBudget = null;
            target.Add = null;
            target.headingPaymentDetail = null;
            target.paymentDetail = null;
            target.headingStreamLink = null;
            // Each anonymous listener holds the final target. Detaching them stops the views from
            // calling onClick on the activity after it has been unbound.
            this.currencyContributionView.setOnClickListener(null);
            this.currencyContributionView = null;
            this.currencyEventBudgetView.setOnClickListener(null);
            this.currencyEventBudgetView = null;
            this.imageView.setOnClickListener(null);
            this.imageView = null;
            this.uploadView.setOnClickListener(null);
            this.uploadView = null;
            this.amountView.setOnClickListener(null);
            this.amountView = null;
            this.eventStartDateTimeView.setOnClickListener(null);
            this.eventStartDateTimeView = null;
            this.eventEndDateTimeView.setOnClickListener(null);
            this.eventEndDateTimeView = null;
            this.locationView.setOnClickListener(null);
            this.locationView = null;
            this.allowEventToOccurView.setOnClickListener(null);
            this.allowEventToOccurView = null;
            this.payOptionView.setOnClickListener(null);
            this.payOptionView = null;
            this.hostCountyView.setOnClickListener(null);
            this.hostCountyView = null;
            this.addView.setOnClickListener(null);
            this.addView = null;
            return;
        }
        // Reached only when target is already null, which means unbind has already run.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
