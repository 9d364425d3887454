/*
 * Carries an id and a name between screens as a Parcelable. It has no public constructor, getters
 * or setters, so its two fields can be read only by code in this package.
 */
package com.cysavan.ModelClasses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contributor or joined member inside EventModel's two lists.
 */
public class Member222Model implements Parcelable {
    String id;
    String name;

    /**
     * Reads the fields in the same order as writeToParcel.
     */
    protected Member222Model(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    /**
     * Outside this package, createFromParcel is the only way to obtain an instance.
     */
    public static final Creator<Member222Model> CREATOR = new Creator<Member222Model>() {
        @Override
        public Member222Model createFromParcel(Parcel in) {
            return new Member222Model(in);
        }

        @Override
        public Member222Model[] newArray(int size) {
            return new Member222Model[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        // The name is written after the id, the order the Parcel constructor reads them back.
        parcel.writeString(name);
    }
}
