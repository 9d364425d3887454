/*
 * Carries a user's id and name between screens as a Parcelable. GroupListModel rebuilds its member
 * lists through this CREATOR. The no-argument constructor leaves both fields null until the
 * setters fill them.
 */
package com.cysavan.ModelClasses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user as the users and groups lists return it.
 */
public class UserModel implements Parcelable {
    String id;
    String name;

    public UserModel() {

    }

    /**
     * Reads the fields in the same order as writeToParcel.
     */
    protected UserModel(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    /**
     * Android looks up this public static field by its name when it rebuilds a UserModel from a
     * Parcel.
     */
    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The id is written before the name, the order the Parcel constructor reads them.
        parcel.writeString(id);
        parcel.writeString(name);
    }
}
