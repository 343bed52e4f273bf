package com.galrazo.fora.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The JSON body of invite players: the players to invite, each as {"playerid": id}.
 */
public class AddPlayersToEventModel {

    @SerializedName("PlayersList")
    @Expose
    private ArrayList<PlayersList> playersList;

    public void setPlayersList(ArrayList<PlayersList> playersList) {
        this.playersList = playersList;
    }

}
