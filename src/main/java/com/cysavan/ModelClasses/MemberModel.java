/*
 * Holds one person's name and birthday text and passes it between screens as a Parcelable.
 * BookingModel writes and reads lists of these, and rebuilds them through this CREATOR.
 */
package com.cysavan.ModelClasses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One person of a booking: name and birthday text as typed in the form.
 */
public class MemberModel implements Parcelable {
    String name;
    /**
     * Plain text with no date parsing, so whatever format was typed is kept as it is.
     */
    String birthday;

    /**
     * The only public constructor needs both values. Either may be null, and a null is carried
     * through the Parcel as null.
     */
    public MemberModel(String name, String birthday) {
        this.name = name;
        this.birthday = birthday;
    }

    /**
     * Reads the fields in the same order as writeToParcel.
     */
    protected MemberModel(Parcel in) {
        name = in.readString();
        birthday = in.readString();
    }

    public static final Creator<MemberModel> CREATOR = new Creator<MemberModel>() {
        @Override
        public MemberModel createFromParcel(Parcel in) {
            return new MemberModel(in);
        }

        @Override
        public MemberModel[] newArray(int size) {
            return new MemberModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The name is written before the birthday, the order the Parcel constructor reads them.
        parcel.writeString(name);
        parcel.writeString(birthday);
    }
}
