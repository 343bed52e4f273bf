/*
 * Pairs an ID with a match type string, read by Gson from the ID and match_Type keys; the second
 * key is spelled match_Type, so a reply that uses any other spelling leaves matchType null.
 */
package com.galrazo.fora.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchType {

    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("match_Type")
    @Expose
    private String matchType;

    public MatchType(Integer iD, String matchType) {
        this.iD = iD;
        this.matchType = matchType;
    }

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

}
