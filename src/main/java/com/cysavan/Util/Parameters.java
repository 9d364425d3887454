/*
 * Defines the string keys used as parameter names, grouped by blank lines into account and profile
 * keys, event keys, group and message keys, payment keys, and contribution, invite and friend
 * keys. Each constant holds the exact key text, so code that refers to the constant shares a
 * single spelling. The constant name does not always match its text. Read the value, not the name,
 * when matching a field.
 */
package com.cysavan.Util;

/**
 * A class that includes parameter keys
 */
public class Parameters {

    /**
     * The key text is "receiver_id", not "user_id", so this constant names the receiving user's
     * field.
     */
    public static final String USER_ID = "receiver_id";
    /**
     * AUTH_KEY and AUTHORIZATION_KEY hold different texts and are separate keys. Swapping one for
     * the other changes which field is named.
     */
    public static final String AUTH_KEY = "auth_key";
    public static final String DEVICE_TYPE = "device_type";
    public static final String DEVICE_TOKEN = "device_token";

    public static final String PROFILE = "profile";
    public static final String COUNTRY = "country";
    public static final String AUTHORIZATION_KEY = "authorization_key";
    public static final String BANK_DETAILS = "bank_details";
    public static final String NAME = "name";
    public static final String EMAIL = "email";
    public static final String ROLE = "role";
    public static final String PHONE = "phone";
    public static final String BUDGET_PRICE = "budget_price";
    public static final String BUDGET_CURRENCY = "budget_currency";
    public static final String STATUS = "status";
    public static final String VIDEO = "video";
    public static final String OTP = "otp";
    /**
     * Keys are matched by their exact characters, spelling included. Editing a value changes which
     * field is sent or read, even if the constant name stays the same.
     */
    public static final String SOCIAL_TYPE = "soical_type";
    public static final String SOCIAL_ID = "social_id";
    public static final String NEW_PASSWORD = "new_password";
    public static final String OLD_PASSWORD = "old_password";
    public static final String PASSWORD = "password";
    public static final String PICTURE = "picture";
    public static final String ATTACHMENT = "attachment";
    public static final String DESCRIPTION_PICTURE = "description_picture";

    /**
     * Event keys start here. They cover pricing, location, dates and times, media links and online
     * streaming.
     */
    public static final String EVENT_ID = "event_id";
    public static final String PRICE = "price";
    public static final String CURRENCY = "currency";
    public static final String CHILD_PRICE = "child_price";
    public static final String ADULT_PRICE = "adult_price";
    public static final String COMMENT = "comment";
    public static final String RATING = "rating";
    public static final String EVENT_STATUS = "event_status";
    public static final String LOCATION = "location";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String DESCRIPTION = "description";
    public static final String EVENT_DATE = "event_date";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String BOOKING_TYPE = "booking_type";
    public static final String EVENT_OCCUR = "event_occur";
    public static final String END_DATE = "end_date";
    public static final String VIDEO_LINK = "video_link";
    public static final String VIDEO_THUMB = "video_thumb";
    public static final String ONLINE_EVENT = "online_event";
    public static final String ONLINE_STREAM_LINK = "online_stream_link";
    public static final String ATTEND_LIVE_ACTION = "attend_live_action";
    public static final String AMOUNT = "amount";

    /**
     * The value is camelCase "usersIds", unlike the snake_case keys around it.
     */
    public static final String USERSIDS = "usersIds";
    public static final String GROUP_ID = "group_id";
    public static final String MESSAGE = "message";
    public static final String MESSAGE_TYPE = "message_type";

    public static final String IS_PAID = "is_paid";
    public static final String CARD_NO = "card_no";
    public static final String CARD_TYPE = "card_type";
    public static final String CVV = "cvv";
    /**
     * The month and year keys use the text "expire_", not "expiry_", whatever their constant names
     * say.
     */
    public static final String EXPIRY_MONTH = "expire_month";
    public static final String EXPIRY_YEAR = "expire_year";
    public static final String PAYMENT_TYPE = "payment_type";
    public static final String PAYMENT_DETAILS = "payment_details";
    /**
     * PAYMENTTYPE and PAYMENTDETAILS are camelCase counterparts of PAYMENT_TYPE and
     * PAYMENT_DETAILS. Pick the spelling the receiving format uses, because the two pairs are not
     * interchangeable.
     */
    public static final String PAYMENTTYPE = "paymentType";
    public static final String PAYMENTDETAILS = "paymentDetails";

    /**
     * Contribution, membership and social keys follow. They include identifiers for payment
     * requests, members, invites, posts and friends.
     */
    public static final String ACCEPT_STATUS = "accept_status";
    public static final String CONTRIBUTORS = "contributors";
    public static final String MEMBERS = "members";
    public static final String HOST_COUNTRY = "host_country";
    public static final String CONTRIBUTIONS_RAISED = "contributions_raised";
    public static final String PAYMENT_REQUESTS_ID = "payment_requests_id";
    public static final String PAYMENT_REFERENCE_NUMBER = "payment_reference_number";
    public static final String MEMBER_ID = "member_id";
    public static final String INVITE_ID = "invite_id";
    public static final String POST_ID = "post_id";
    public static final String FRIEND_ID = "friend_id";
}
