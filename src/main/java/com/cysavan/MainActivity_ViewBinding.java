/*
 * Binds MainActivity's three image buttons, champButton, teamButton and fanButton, to its fields
 * and sends their clicks to its single onClick through debouncing listeners. The constructor looks
 * up and type-checks each view, throwing IllegalStateException if one is missing or is not an
 * ImageView. unbind nulls the fields and detaches the listeners, and it throws if run a second
 * time.
 */
package com.cysavan;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    private View champButtonView;
    private View fanButtonView;
    private View teamButtonView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Searches from the decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.champ_button, "field 'champButton' and method 'onClick'");
        target.champButton = (ImageView) Utils.castView(view, R.id.champ_button, "field 'champButton'", ImageView.class);
        this.champButtonView = view;
        // The listener holds target, so unbind must remove it to release the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.team_button, "field 'teamButton' and method 'onClick'");
        target.teamButton = (ImageView) Utils.castView(view2, R.id.team_button, "field 'teamButton'", ImageView.class);
        this.teamButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.fan_button, "field 'fanButton' and method 'onClick'");
        target.fanButton = (ImageView) Utils.castView(view3, R.id.fan_button, "field 'fanButton'", ImageView.class);
        this.fanButtonView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target != null) {
            // Clearing target first makes any later unbind call throw.
            this.target = null;
            target.champButton = null;
            target.teamButton = null;
            target.fanButton = null;
            this.champButtonView.setOnClickListener(null);
            this.champButtonView = null;
            this.teamButtonView.setOnClickListener(null);
            this.teamButtonView = null;
            this.fanButtonView.setOnClickListener(null);
            this.fanButtonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
