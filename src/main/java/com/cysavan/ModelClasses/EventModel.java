/*
 * Holds one event's details as they pass between Android components: every single value is kept as
 * a String, and two lists hold Member222Model entries, each with a plain getter and setter. The
 * Parcelable part packs the model into a Parcel in writeToParcel and rebuilds it through CREATOR,
 * which calls the Parcel constructor. Those two methods must handle the same fields in the same
 * order, because a Parcel carries values by position, not by name. The model does no parsing or
 * checking, so flags, prices, dates and coordinates stay as the text they were set with.
 */
package com.cysavan.ModelClasses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EventModel implements Parcelable {
    /**
     * Every field is package-private and starts as null, and any field may still be null when the
     * model is parcelled.
     */
    String name;
    String location;
    String latitude;
    String longitutde;
    String tag_id;
    /**
     * currency and budget_currency are declared here but go into the Parcel after event_status, so
     * the order of declarations says nothing about the order in the Parcel.
     */
    String currency;
    String budget_currency;
    String picture;
    String price;
    String event_date;
    String event_time;
    String total_tickets;
    String date;
    String description;
    String is_booked;
    String id;
    String online_event;
    String event_occur;
    String user_id;
    String video_link;
    String online_stream_link;
    String attend_live_action;
    String budget_price;
    String event_status;
    String end_date;
    String end_time;
    String host_country;
    String payment_type;
    String payment_details;
    String contributors;
    String Contributions_raised;
    String accept_status;
    String accept_status_role;
    /**
     * These two lists are the only state that is not a String. They go into the Parcel as typed
     * lists between is_join and end_date and come back through Member222Model.CREATOR, so
     * Member222Model has to be Parcelable with a matching CREATOR.
     */
    ArrayList<Member222Model> contributors_list;
    ArrayList<Member222Model> joinmembers_list;
    String is_join;
    String role;
    /**
     * event_id is kept apart from id; both travel in the Parcel, and nothing here ties one to the
     * other.
     */
    String event_id;
    String invite_id;

    /**
     * Leaves all fields null, so each getter returns null until its setter has been called.
     */
    public EventModel(){

    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. If one method gains, loses or
     * moves a field and the other does not, every later read lands on the wrong field. For
     * example, reading end_date before is_join would give end_date the is_join text, and the list
     * reads after it would start at the wrong position. A String written as null reads back as
     * null.
     */
    protected EventModel(Parcel in) {
        name = in.readString();
        location = in.readString();
        latitude = in.readString();
        longitutde = in.readString();
        tag_id = in.readString();
        picture = in.readString();
        price = in.readString();
        event_date = in.readString();
        event_time = in.readString();
        total_tickets = in.readString();
        date = in.readString();
        description = in.readString();
        is_booked = in.readString();
        id = in.readString();
        online_event = in.readString();
        event_occur = in.readString();
        user_id = in.readString();
        video_link = in.readString();
        online_stream_link = in.readString();
        attend_live_action = in.readString();
        budget_price = in.readString();
        event_status = in.readString();
        currency = in.readString();
        budget_currency = in.readString();
        event_id = in.readString();
        is_join = in.readString();
        // When a null list was written, createTypedArrayList returns null. An unset list therefore
        // stays null after the round trip instead of turning into an empty list.
        contributors_list = in.createTypedArrayList(Member222Model.CREATOR);
        joinmembers_list = in.createTypedArrayList(Member222Model.CREATOR);
        end_date = in.readString();
        end_time = in.readString();
        host_country = in.readString();
        payment_type = in.readString();
        payment_details = in.readString();
        contributors = in.readString();
        Contributions_raised = in.readString();
        accept_status = in.readString();
        role = in.readString();
        accept_status_role = in.readString();
        invite_id = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild models from a Parcel, for instance when one is passed
     * as an Intent extra or inside a Bundle. newArray only allocates an array of the requested
     * size filled with nulls.
     */
    public static final Creator<EventModel> CREATOR = new Creator<EventModel>() {
        @Override
        public EventModel createFromParcel(Parcel in) {
            return new EventModel(in);
        }

        @Override
        public EventModel[] newArray(int size) {
            return new EventModel[size];
        }
    };

    public String getName() {
        return name;
    }
    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list are
     * seen by this model and by anything else holding that list.
     */
    public ArrayList<Member222Model> getContributors_list() {
        return contributors_list;
    }

    /**
     * Keeps the given list by reference; null is accepted and comes back as null after parcelling.
     */
    public void setContributors_list(ArrayList<Member222Model> contributors_list) {
        this.contributors_list = contributors_list;
    }

    public ArrayList<Member222Model> getJoinmembers_list() {
        return joinmembers_list;
    }

    public void setJoinmembers_list(ArrayList<Member222Model> joinmembers_list) {
        this.joinmembers_list = joinmembers_list;
    }

    public String getEvent_status() {
        return event_status;
    }

    public void setEvent_status(String event_status) {
        this.event_status = event_status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitutde() {
        return longitutde;
    }

    public void setLongitutde(String longitutde) {
        this.longitutde = longitutde;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }
    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getBudget_currency() {
        return budget_currency;
    }

    public void setBudget_currency(String budget_currency) {
        this.budget_currency = budget_currency;
    }

    public String getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEvent_date() {
        return event_date;
    }

    public void setEvent_date(String event_date) {
        this.event_date = event_date;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    public String getTotal_tickets() {
        return total_tickets;
    }

    public void setTotal_tickets(String total_tickets) {
        this.total_tickets = total_tickets;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIs_booked() {
        return is_booked;
    }

    public void setIs_booked(String is_booked) {
        this.is_booked = is_booked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOnline_event() {
        return online_event;
    }

    public void setOnline_event(String online_event) {
        this.online_event = online_event;
    }

    public String getIs_join() {
        return is_join;
    }

    public void setIs_join(String is_join) {
        this.is_join = is_join;
    }

    public String getEvent_occur() {
        return event_occur;
    }

    public void setEvent_occur(String event_occur) {
        this.event_occur = event_occur;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    public String getOnline_stream_link() {
        return online_stream_link;
    }

    public void setOnline_stream_link(String online_stream_link) {
        this.online_stream_link = online_stream_link;
    }

    public String getAttend_live_action() {
        return attend_live_action;
    }

    public void setAttend_live_action(String attend_live_action) {
        this.attend_live_action = attend_live_action;
    }

    public String getBudget_price() {
        return budget_price;
    }

    public void setBudget_price(String budget_price) {
        this.budget_price = budget_price;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getHost_country() {
        return host_country;
    }

    public void setHost_country(String host_country) {
        this.host_country = host_country;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getPayment_details() {
        return payment_details;
    }

    public void setPayment_details(String payment_details) {
        this.payment_details = payment_details;
    }

    /**
     * contributors is a String held apart from contributors_list; nothing here keeps it in step
     * with the size of that list.
     */
    public String getContributors() {
        return contributors;
    }

    public void setContributors(String contributors) {
        this.contributors = contributors;
    }

    public String getContributions_raised() {
        return Contributions_raised;
    }

    /**
     * The field name starts with a capital letter and the parameter's does not, so the assignment
     * needs no this. and nothing is shadowed.
     */
    public void setContributions_raised(String contributions_raised) {
        Contributions_raised = contributions_raised;
    }

    public String getAccept_status() {
        return accept_status;
    }

    public void setAccept_status(String accept_status) {
        this.accept_status = accept_status;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAccept_status_role() {
        return accept_status_role;
    }

    public void setAccept_status_role(String accept_status_role) {
        this.accept_status_role = accept_status_role;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(location);
        parcel.writeString(latitude);
        parcel.writeString(longitutde);
        parcel.writeString(tag_id);
        parcel.writeString(picture);
        parcel.writeString(price);
        parcel.writeString(event_date);
        parcel.writeString(event_time);
        parcel.writeString(total_tickets);
        parcel.writeString(date);
        parcel.writeString(description);
        parcel.writeString(is_booked);
        parcel.writeString(id);
        parcel.writeString(online_event);
        parcel.writeString(event_occur);
        parcel.writeString(user_id);
        parcel.writeString(video_link);
        parcel.writeString(online_stream_link);
        parcel.writeString(attend_live_action);
        parcel.writeString(budget_price);
        parcel.writeString(event_status);
        parcel.writeString(currency);
        parcel.writeString(budget_currency);
        parcel.writeString(event_id);
        parcel.writeString(is_join);
        // writeTypedList records a null list as absent, which the constructor turns back into
        // null. Because the lists sit between strings, any new field must take the same slot in
        // both methods.
        parcel.writeTypedList(contributors_list);
        parcel.writeTypedList(joinmembers_list);
        parcel.writeString(end_date);
        parcel.writeString(end_time);
        parcel.writeString(host_country);
        parcel.writeString(payment_type);
        parcel.writeString(payment_details);
        parcel.writeString(contributors);
        parcel.writeString(Contributions_raised);
        parcel.writeString(accept_status);
        parcel.writeString(role);
        parcel.writeString(accept_status_role);
        // invite_id is the last value, so a field appended after it must also be read last in the
        // Parcel constructor.
        parcel.writeString(invite_id);
    }
}
