package com.galrazo.fora.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One player of an event, as listed in a team's "EventPlayers". Status is the player's status for
 * the event ("Creator", "Invited", "accepted", "Waiting", "Declined"...), and statusColor a
 * "#RRGGBB" string for Color.parseColor. It is Serializable as well, because the teams that hold
 * it travel through the Serializable putExtra.
 */
public class EventsPlayersModel implements Parcelable, Serializable {

    /**
     * The same lowercase "playerid" key as Player and PlayersList.
     */
    @SerializedName("playerid")
    @Expose
    private Integer playerid;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Area")
    @Expose
    private String area;
    @SerializedName("Position")
    @Expose
    private String position;
    @SerializedName("UserImage")
    @Expose
    private String userImage;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("StatusColor")
    @Expose
    private String statusColor;

    public final static Parcelable.Creator<EventsPlayersModel> CREATOR = new Creator<EventsPlayersModel>() {


        @Override
        public EventsPlayersModel createFromParcel(Parcel in) {
            return new EventsPlayersModel(in);
        }

        @Override
        public EventsPlayersModel[] newArray(int size) {
            return (new EventsPlayersModel[size]);
        }

    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected EventsPlayersModel(Parcel in) {
        // a leading byte flags whether the nullable playerid follows
        this.playerid = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());
        this.name = in.readString();
        this.area = in.readString();
        this.position = in.readString();
        this.userImage = in.readString();
        this.status = in.readString();
        this.statusColor = in.readString();
    }

    public EventsPlayersModel() {
    }

    public Integer getPlayerid() {
        return playerid;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public String getPosition() {
        return position;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusColor() {
        return statusColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (playerid == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(playerid);
        }
        dest.writeString(name);
        dest.writeString(area);
        dest.writeString(position);
        dest.writeString(userImage);
        dest.writeString(status);
        dest.writeString(statusColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
