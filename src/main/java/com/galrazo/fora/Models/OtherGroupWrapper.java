/*
 * Wraps a reply whose data key holds a list of GroupsData, beside error and message keys; none of
 * the three fields carries an Expose annotation, so a Gson set to require Expose would skip them.
 */
package com.galrazo.fora.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OtherGroupWrapper {

    @SerializedName("data")
    private List<GroupsData> mData;
    @SerializedName("error")
    private Long mError;
    @SerializedName("message")
    private String mMessage;

    public List<GroupsData> getData() {
        return mData;
    }

    public void setData(List<GroupsData> data) {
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
