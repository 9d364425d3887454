// Stand-in for com.tsongkha.spinnerdatepicker.DatePicker (Spinner DatePicker library, not on Maven
// Central): a thin wrapper around the android.widget.DatePicker shown by DatePickerDialog.
package com.tsongkha.spinnerdatepicker;

public class DatePicker {
    private final android.widget.DatePicker picker;

    DatePicker(android.widget.DatePicker picker) {
        this.picker = picker;
    }

    public int getYear() {
        return picker.getYear();
    }

    public int getMonth() {
        return picker.getMonth();
    }

    public int getDayOfMonth() {
        return picker.getDayOfMonth();
    }
}
