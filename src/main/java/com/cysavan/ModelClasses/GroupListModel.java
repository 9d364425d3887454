/*
 * Carries one group, with its invite flag and its member users, between screens as a Parcelable.
 * The Parcel constructor and writeToParcel handle the fields in the same order, and the members
 * travel as a typed list through UserModel.CREATOR.
 */
package com.cysavan.ModelClasses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A user's group; is_invited is "1" when it is already invited to the event asked about.
 */
public class GroupListModel implements Parcelable {
    String id;
    String name;
    /**
     * Kept as text, so any check must compare strings, not parse a number. It is null on a model
     * that was never filled.
     */
    String is_invited;
    ArrayList<UserModel> members;

    public GroupListModel() {

    }

    /**
     * Reads the fields in the same order as writeToParcel.
     */
    protected GroupListModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        is_invited = in.readString();
        // The member list is read last, matching writeToParcel. A list that was null when written
        // comes back as null.
        members = in.createTypedArrayList(UserModel.CREATOR);
    }

    public static final Creator<GroupListModel> CREATOR = new Creator<GroupListModel>() {
        @Override
        public GroupListModel createFromParcel(Parcel in) {
            return new GroupListModel(in);
        }

        @Override
        public GroupListModel[] newArray(int size) {
            return new GroupListModel[size];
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

    public String getIs_invited() {
        return is_invited;
    }

    public void setIs_invited(String is_invited) {
        this.is_invited = is_invited;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<UserModel> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<UserModel> members) {
        this.members = members;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(is_invited);
        // The list is written after the three strings, the same order the constructor reads them.
        parcel.writeTypedList(members);
    }
}
