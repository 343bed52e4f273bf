package com.galrazo.fora.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list of events (home, all events, history), and the reply to invite players. Error 0 with the
 * message "Success" means the call worked. Lists fill "data", which Gson makes an ArrayList that
 * the callers cast to. Invite players fills "eventData" with the event instead.
 */
public class HomeEventResponse {

    @SerializedName("data")
    @Expose
    private List<EventData> mData;
    @SerializedName("eventData")
    @Expose
    private EventData mEventData;
    @SerializedName("error")
    @Expose
    private Long mError;
    @SerializedName("message")
    @Expose
    private String mMessage;

    public List<EventData> getData() {
        return mData;
    }

    public EventData getEventData() {
        return mEventData;
    }

    public Long getError() {
        return mError;
    }

    public String getMessage() {
        return mMessage;
    }

}
