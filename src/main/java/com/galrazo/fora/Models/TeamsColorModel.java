/*
 * Holds a team color (ID, name and code) that Gson fills from JSON and that can also pass between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, ID then name then code, or reading will misalign.
 */
package com.galrazo.fora.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamsColorModel implements Parcelable
{

    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("ColorName")
    @Expose
    private String colorName;
    @SerializedName("ColorCode")
    @Expose
    private String colorCode;

    /**
     * Android looks up this static field by name to rebuild objects from a parcel; newArray only
     * allocates an empty array of the given size.
     */
    public final static Parcelable.Creator<TeamsColorModel> CREATOR = new Creator<TeamsColorModel>() {


        @Override
        public TeamsColorModel createFromParcel(Parcel in) {
            return new TeamsColorModel(in);
        }

        @Override
        public TeamsColorModel[] newArray(int size) {
            return (new TeamsColorModel[size]);
        }

    };

    protected TeamsColorModel(Parcel in) {
        // a leading byte flags whether the nullable ID follows
        this.iD = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());
        this.colorName = in.readString();
        this.colorCode = in.readString();
    }

    public TeamsColorModel() {
    }

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null ID writes only the byte 0; an ID of 4 writes byte 1 and then int 4, which the
        // constructor reads back in that order.
        if (iD == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(iD);
        }
        dest.writeString(colorName);
        dest.writeString(colorCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
