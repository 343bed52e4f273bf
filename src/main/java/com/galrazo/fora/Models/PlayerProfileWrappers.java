/*
 * Wraps a reply whose data key holds one UserData profile, beside error and message keys; the
 * error field is a Long, so a missing key leaves it null rather than zero.
 */
package com.galrazo.fora.Models;

import com.google.gson.annotations.SerializedName;

public class PlayerProfileWrappers {
    
    @SerializedName("data")
    private UserData mData;
    @SerializedName("error")
    private Long mError;
    @SerializedName("message")
    private String mMessage;

    public UserData getData() {
        return mData;
    }

    public void setData(UserData data) {
        mData = data;
    }

    public Long getError() {
        return mError;
    }

    public void setError(Long error) {
        mError = error;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

}
