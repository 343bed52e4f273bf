/*
 * Holds a single playerid read by Gson from the lowercase playerid key; it stays null when that
 * key is absent.
 */
package com.galrazo.fora.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Player {

    @SerializedName("playerid")
    @Expose
    private Integer playerid;

    public Integer getPlayerid() {
        return playerid;
    }

    public void setPlayerid(Integer playerid) {
        this.playerid = playerid;
    }

}
