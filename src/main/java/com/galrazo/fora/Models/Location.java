/*
 * Carries a picked place (name, address, place id and the two coordinates as strings) through Gson
 * and, between screens, through a Parcel. The constructor reads the five strings back in exactly
 * the order writeToParcel writes them. writeString and readString keep null as null, so no
 * presence bytes are needed here. toString returns the address, so code that puts a Location into
 * text shows only the address.
 */
package com.galrazo.fora.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A place picked in the place picker. Lat and longt are numeric strings, such as "25.2", because
 * the event screens parse them with Double.parseDouble.
 */
public class Location implements Parcelable {

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("PlaceID")
    @Expose
    private String placeId;
    /**
     * Both coordinates are strings, and Double.parseDouble throws a NullPointerException on null
     * and a NumberFormatException on non-numeric text such as "", so a caller that parses them
     * needs a value to have been set.
     */
    @SerializedName("Lat")
    @Expose
    private String lat;
    @SerializedName("Longt")
    @Expose
    private String longt;

    public final static Parcelable.Creator<Location> CREATOR = new Creator<Location>() {


        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return (new Location[size]);
        }

    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Location(Parcel in) {
        this.name = in.readString();
        this.address = in.readString();
        this.placeId = in.readString();
        this.lat = in.readString();
        this.longt = in.readString();
    }

    public Location() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * placeId has a setter but no getter; it leaves the object only through Gson and the parcel.
     */
    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLongt() {
        return longt;
    }

    public void setLongt(String longt) {
        this.longt = longt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(placeId);
        dest.writeString(lat);
        dest.writeString(longt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The address: the reminder text names the event's place through this.
     */
    @Override
    public String toString() {
        // Returns null when no address was set, and string concatenation then shows the word
        // "null".
        return address;
    }

}
