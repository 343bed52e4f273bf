package com.galrazo.fora.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to create event. Error 0 with the message "Success" means the call worked, and
 * "eventData" then holds the new event.
 */
public class CreateEventResponse {

    @SerializedName("eventData")
    @Expose
    private EventData mEventdata;
    @SerializedName("error")
    @Expose
    private Long mError;
    @SerializedName("message")
    @Expose
    private String mMessage;

    public EventData getEventdata() {
        return mEventdata;
    }

    public Long getError() {
        return mError;
    }

    public String getMessage() {
        return mMessage;
    }

}
