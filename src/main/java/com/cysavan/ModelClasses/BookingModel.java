/*
 * Holds one booking, with the booker's contact and media fields, the event's details and its
 * members, and moves it between screens as a Parcelable. The Parcel constructor and writeToParcel
 * must handle the fields in the same order. CREATOR rebuilds an instance from a Parcel. The member
 * list travels as a typed list through MemberModel.CREATOR.
 */
package com.cysavan.ModelClasses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A booking of an event as the owner's event detail lists it. member_list holds the one champ
 * or fan, or the team's players.
 */
public class BookingModel implements Parcelable {
    String booking_type;
    String name;
    String country;
    String phone;
    String email;
    String profile;
    String video;
    String video_thumb;
    String event_name;
    String event_location;
    String event_price;
    String event_picture;
    String event_date;
    String online_stream_link;
    /**
     * May be null. writeTypedList writes a null list as a -1 count, and createTypedArrayList turns
     * that back into null, so a null list stays null after the round trip.
     */
    ArrayList<MemberModel> member_list;

    /**
     * Leaves every field null until the setters fill it.
     */
    public BookingModel() {

    }

    /**
     * Reads the fields in the same order as writeToParcel.
     */
    protected BookingModel(Parcel in) {
        // readString returns null where writeString wrote null, so any unset field stays null on
        // the receiving screen.
        booking_type = in.readString();
        name = in.readString();
        country = in.readString();
        phone = in.readString();
        email = in.readString();
        profile = in.readString();
        video = in.readString();
        video_thumb = in.readString();
        event_name = in.readString();
        event_location = in.readString();
        event_price = in.readString();
        event_picture = in.readString();
        event_date = in.readString();
        online_stream_link = in.readString();
        // Read last because writeToParcel writes it last. MemberModel.CREATOR rebuilds each
        // element.
        member_list = in.createTypedArrayList(MemberModel.CREATOR);
    }

    /**
     * Android finds this public static field by its name, CREATOR, when it unparcels the object.
     * createFromParcel simply calls the protected constructor.
     */
    public static final Creator<BookingModel> CREATOR = new Creator<BookingModel>() {
        @Override
        public BookingModel createFromParcel(Parcel in) {
            return new BookingModel(in);
        }

        @Override
        public BookingModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new BookingModel[size];
        }
    };

    public String getBooking_type() {
        return booking_type;
    }

    public void setBooking_type(String booking_type) {
        this.booking_type = booking_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public void setVideo_thumb(String video_thumb) {
        this.video_thumb = video_thumb;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getEvent_location() {
        return event_location;
    }

    public void setEvent_location(String event_location) {
        this.event_location = event_location;
    }

    public String getEvent_price() {
        return event_price;
    }

    public void setEvent_price(String event_price) {
        this.event_price = event_price;
    }

    public String getEvent_picture() {
        return event_picture;
    }

    public void setEvent_picture(String event_picture) {
        this.event_picture = event_picture;
    }

    public String getEvent_date() {
        return event_date;
    }

    public void setEvent_date(String event_date) {
        this.event_date = event_date;
    }

    public String getOnline_stream_link() {
        return online_stream_link;
    }

    public void setOnline_stream_link(String online_stream_link) {
        this.online_stream_link = online_stream_link;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this model.
     */
    public ArrayList<MemberModel> getMember_list() {
        return member_list;
    }

    /**
     * Stores the caller's list reference as given; it is not copied.
     */
    public void setMember_list(ArrayList<MemberModel> member_list) {
        this.member_list = member_list;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Every write must sit at the same position as its read in the Parcel constructor. A new
        // field has to be added at the same place in both, or every later field is read into the
        // wrong slot.
        parcel.writeString(booking_type);
        parcel.writeString(name);
        parcel.writeString(country);
        parcel.writeString(phone);
        parcel.writeString(email);
        parcel.writeString(profile);
        parcel.writeString(video);
        parcel.writeString(video_thumb);
        parcel.writeString(event_name);
        parcel.writeString(event_location);
        parcel.writeString(event_price);
        parcel.writeString(event_picture);
        parcel.writeString(event_date);
        parcel.writeString(online_stream_link);
        // The typed list goes last, after the fourteen strings.
        parcel.writeTypedList(member_list);
    }
}
