// Stand-in for com.tsongkha.spinnerdatepicker.DatePicker (Spinner DatePicker library, not on Maven
// Central): the picker type that OnDateSetListener receives; the app reads the date from the
// listener's arguments.
package com.tsongkha.spinnerdatepicker;

public class DatePicker {
}
