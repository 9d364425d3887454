// Stand-in for com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder (Spinner DatePicker
// library, not on Maven Central): builds an android.app.DatePickerDialog with spinners (Holo dialog
// theme), the default date and the min/max bounds. The spinner theme is accepted but not applied.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;

import java.text.DateFormat;
import java.util.Calendar;

public class SpinnerDatePickerDialogBuilder {
    private Context context;
    private DatePickerDialog.OnDateSetListener callback;
    private boolean showTitle = true;
    private Calendar defaultDate = Calendar.getInstance();
    private Calendar minDate;
    private Calendar maxDate;

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The theme id is dropped here, whereas the library styles its number-picker spinners with it.
     */
    public SpinnerDatePickerDialogBuilder spinnerTheme(int spinnerTheme) {
        return this;
    }

    public SpinnerDatePickerDialogBuilder showTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    /**
     * The flag is ignored, so the day spinner always shows. The library's builder hides that
     * column when the flag is false.
     */
    public SpinnerDatePickerDialogBuilder showDaySpinner(boolean showDaySpinner) {
        return this;
    }

    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthOfYear, int dayOfMonth) {
        defaultDate = day(year, monthOfYear, dayOfMonth);
        return this;
    }

    public SpinnerDatePickerDialogBuilder minDate(int year, int monthOfYear, int dayOfMonth) {
        minDate = day(year, monthOfYear, dayOfMonth);
        return this;
    }

    public SpinnerDatePickerDialogBuilder maxDate(int year, int monthOfYear, int dayOfMonth) {
        maxDate = day(year, monthOfYear, dayOfMonth);
        maxDate.add(Calendar.DAY_OF_MONTH, 1);
        maxDate.add(Calendar.MILLISECOND, -1);
        return this;
    }

    public DatePickerDialog build() {
        android.app.DatePickerDialog.OnDateSetListener listener = new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                if (callback != null) {
                    callback.onDateSet(new DatePicker(), year, month, dayOfMonth);
                }
            }
        };
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context,
                AlertDialog.THEME_HOLO_LIGHT, listener, defaultDate.get(Calendar.YEAR),
                defaultDate.get(Calendar.MONTH), defaultDate.get(Calendar.DAY_OF_MONTH)) {
            @Override
            public void onDateChanged(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                super.onDateChanged(view, year, month, dayOfMonth);
                updateTitle(this, year, month, dayOfMonth);
            }
        };
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }
        android.widget.DatePicker picker = dialog.getDatePicker();
        updateTitle(dialog, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return new DatePickerDialog(dialog);
    }

    private void updateTitle(android.app.DatePickerDialog dialog, int year, int month, int dayOfMonth) {
        dialog.setTitle(showTitle
                ? DateFormat.getDateInstance(DateFormat.LONG).format(day(year, month, dayOfMonth).getTime())
                : null);
    }

    private static Calendar day(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, monthOfYear, dayOfMonth);
        return calendar;
    }
}
