// Stand-in for com.tsongkha.spinnerdatepicker.DatePickerDialog (Spinner DatePicker library, not on
// Maven Central): wraps android.app.DatePickerDialog in spinner mode.
package com.tsongkha.spinnerdatepicker;

public class DatePickerDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final android.app.DatePickerDialog dialog;

    DatePickerDialog(android.app.DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }
}
