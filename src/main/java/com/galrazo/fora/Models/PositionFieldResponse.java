/*
 * Pairs an ID with a position name, read by Gson from the ID and Position keys; the two-argument
 * constructor builds the same pair in code without any parsing.
 */
package com.galrazo.fora.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PositionFieldResponse {

    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("Position")
    @Expose
    private String position;

    public PositionFieldResponse(Integer iD, String position) {
        this.iD = iD;
        this.position = position;
    }

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

}
