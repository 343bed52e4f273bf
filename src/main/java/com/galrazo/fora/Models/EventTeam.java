package com.galrazo.fora.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One team of an event with its players. Entry 0 of an event's "EventTeams" is not a real team: it
 * holds the players not yet in a team, with ID 0 and an empty colour code. It is Serializable as
 * well as Parcelable, because PlayersFragment passes the teams through the Serializable putExtra.
 */
public class EventTeam implements Parcelable, Serializable {

    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("TeamName")
    @Expose
    private String teamName;
    @SerializedName("FK_TeamColorID")
    @Expose
    private Integer fKTeamColorID;
    @SerializedName("ColorName")
    @Expose
    private String colorName;
    /**
     * A "#RRGGBB" string, or "" for entry 0, which has no colour.
     */
    @SerializedName("ColorCode")
    @Expose
    private String colorCode;
    /**
     * Gson and the parcel both fill this with an ArrayList, which the callers cast to.
     */
    @SerializedName("EventPlayers")
    @Expose
    private List<EventsPlayersModel> eventPlayers;

    public final static Parcelable.Creator<EventTeam> CREATOR = new Creator<EventTeam>() {


        @Override
        public EventTeam createFromParcel(Parcel in) {
            return new EventTeam(in);
        }

        @Override
        public EventTeam[] newArray(int size) {
            return (new EventTeam[size]);
        }

    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected EventTeam(Parcel in) {
        // nullable Integers are preceded by a presence byte
        this.iD = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());
        this.teamName = in.readString();
        this.fKTeamColorID = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());
        this.colorName = in.readString();
        this.colorCode = in.readString();
        this.eventPlayers = in.createTypedArrayList(EventsPlayersModel.CREATOR);
    }

    public EventTeam() {
    }

    /**
     * Builds an entry for a spinner, such as the placeholder (-1, "Select Team").
     */
    public EventTeam(Integer iD, String teamName) {
        this.iD = iD;
        this.teamName = teamName;
    }

    public Integer getID() {
        return iD;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public Integer getFKTeamColorID() {
        return fKTeamColorID;
    }

    public String getColorName() {
        return colorName;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public List<EventsPlayersModel> getEventPlayers() {
        return eventPlayers;
    }

    /**
     * A null player list writes -1 and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (iD == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(iD);
        }
        dest.writeString(teamName);
        if (fKTeamColorID == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(fKTeamColorID);
        }
        dest.writeString(colorName);
        dest.writeString(colorCode);
        dest.writeTypedList(eventPlayers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
