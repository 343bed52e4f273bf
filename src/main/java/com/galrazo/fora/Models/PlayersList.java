/*
 * Holds one playerid, which Gson maps from the same playerid key that Player uses.
 */
package com.galrazo.fora.Models;

import com.google.gson.annotations.SerializedName;

public class PlayersList {

    @SerializedName("playerid")
    private Integer mPlayerid;

    public Integer getPlayerid() {
        return mPlayerid;
    }

    public void setPlayerid(Integer playerid) {
        mPlayerid = playerid;
    }

}
