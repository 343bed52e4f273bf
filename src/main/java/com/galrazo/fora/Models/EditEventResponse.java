package com.galrazo.fora.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to edit event. Error 0 with the message "Success" means the call worked, and "data"
 * then holds the edited event.
 */
public class EditEventResponse {

    @SerializedName("data")
    @Expose
    private EventData mData;
    @SerializedName("error")
    @Expose
    private Long mError;
    @SerializedName("message")
    @Expose
    private String mMessage;

    public EventData getData() {
        return mData;
    }

    public Long getError() {
        return mError;
    }

    public String getMessage() {
        return mMessage;
    }

}
