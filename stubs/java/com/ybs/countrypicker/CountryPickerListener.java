// Stand-in for com.ybs.countrypicker.CountryPickerListener (CountryPicker library, not on Maven Central).
package com.ybs.countrypicker;

public interface CountryPickerListener {
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
