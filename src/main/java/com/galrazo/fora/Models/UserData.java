/*
 * Holds a player's profile as Gson reads it from JSON and lets it pass between Android components
 * as a Parcelable. Gson fills the annotated fields by their keys, and the full constructor and the
 * setters build or change a profile in code. writeToParcel and the Parcel constructor visit all
 * fifteen fields in one fixed order, with a presence byte before each boxed Integer, so any added
 * or reordered field must change both methods at the same position.
 */
package com.galrazo.fora.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserData implements Parcelable {

    /**
     * Bound to lowercase id, unlike the ID keys of the other models, so a reply that sends ID
     * would leave this field null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("Name")
    @Expose
    private String name;

    @SerializedName("NameOnJersey")
    @Expose
    private String nameOnJersey;

    @SerializedName("FK_FieldPositionID")
    @Expose
    private Integer fKFieldPositionID;

    @SerializedName("Position")
    @Expose
    private String position;

    @SerializedName("Gender")
    @Expose
    private String gender;

    @SerializedName("Mail")
    @Expose
    private String mail;

    @SerializedName("Mobile")
    @Expose
    private String mobile;

    @SerializedName("Area")
    @Expose
    private String area;

    /**
     * The key is spelled brithdate and must match the reply exactly; the value is kept as raw
     * text, and nothing here parses it as a date.
     */
    @SerializedName("brithdate")
    @Expose
    private String brithdate;

    @SerializedName("Age")
    @Expose
    private Integer age;

    @SerializedName("AttandanceCount")
    @Expose
    private Integer attandanceCount;

    @SerializedName("NoShowCount")
    @Expose
    private Integer noShowCount;

    @SerializedName("UserImage")
    @Expose
    private String userImage;

    /**
     * Has no SerializedName or Expose annotation, so Gson matches it by the field name password,
     * and a Gson set to require Expose skips it; it is still written to and read from the parcel.
     */
    private String password;

    public String getUserImage()
    {
        return userImage;
    }

    public void setUserImage(String userImage)
    {
        this.userImage = userImage;
    }

    /**
     * The parameter order differs from the field order: password comes before userImage here, so
     * callers passing arguments by position must follow this order.
     */
    public UserData(Integer id, String name, String nameOnJersey, Integer fKFieldPositionID, String position, String gender, String mail, String mobile, String area, String brithdate, Integer age, Integer attandanceCount, Integer noShowCount, String password, String userImage) {
        this.id = id;
        this.name = name;
        this.nameOnJersey = nameOnJersey;
        this.fKFieldPositionID = fKFieldPositionID;
        this.position = position;
        this.gender = gender;
        this.mail = mail;
        this.mobile = mobile;
        this.area = area;
        this.brithdate = brithdate;
        this.age = age;
        this.attandanceCount = attandanceCount;
        this.noShowCount = noShowCount;
        this.userImage = userImage;
        this.password = password;
    }

    /**
     * Android finds this static field by name to rebuild a UserData from a parcel;
     * createFromParcel hands the work to the protected Parcel constructor.
     */
    public final static Creator<UserData> CREATOR = new Creator<UserData>() {


        @Override
        public UserData createFromParcel(Parcel in) {
            return new UserData(in);
        }

        @Override
        public UserData[] newArray(int size) {
            return (new UserData[size]);
        }

    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; any mismatch shifts every
     * later read.
     */
    protected UserData(Parcel in) {
        // nullable Integers are preceded by a presence byte
        this.id = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());
        this.name = in.readString();
        this.nameOnJersey = in.readString();
        this.fKFieldPositionID = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());
        this.position = in.readString();
        this.gender = in.readString();
        this.mail = in.readString();
        this.mobile = in.readString();
        this.area = in.readString();
        this.brithdate = in.readString();
        // Three boxed counts in a row, each read as a presence byte and then, if that byte is
        // nonzero, an int; for example, age 30 and a null attandanceCount give byte 1, int 30,
        // then byte 0.
        this.age = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());
        this.attandanceCount = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());
        this.noShowCount = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());
        this.userImage = in.readString();
        this.password = in.readString();
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Left empty so that Gson and callers can create a profile and fill it through the setters;
     * every field starts out null.
     */
    public UserData()
    {

    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameOnJersey() {
        return nameOnJersey;
    }

    public void setNameOnJersey(String nameOnJersey) {
        this.nameOnJersey = nameOnJersey;
    }

    public Integer getFKFieldPositionID() {
        return fKFieldPositionID;
    }

    public void setFKFieldPositionID(Integer fKFieldPositionID) {
        this.fKFieldPositionID = fKFieldPositionID;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBrithdate() {
        return brithdate;
    }

    public void setBrithdate(String brithdate) {
        this.brithdate = brithdate;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getAttandanceCount() {
        return attandanceCount;
    }

    public void setAttandanceCount(Integer attandanceCount) {
        this.attandanceCount = attandanceCount;
    }

    public Integer getNoShowCount() {
        return noShowCount;
    }

    public void setNoShowCount(Integer noShowCount) {
        this.noShowCount = noShowCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte of 0 marks a null id and is written alone; otherwise byte 1 is followed
        // by the int, since writeInt cannot take null.
        if (id == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(id);
        }
        dest.writeString(name);
        dest.writeString(nameOnJersey);
        // The position ID uses the same presence-byte pattern; position itself is a String, which
        // writeString handles when null without a flag.
        if (fKFieldPositionID == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(fKFieldPositionID);
        }
        dest.writeString(position);
        dest.writeString(gender);
        dest.writeString(mail);
        dest.writeString(mobile);
        dest.writeString(area);
        dest.writeString(brithdate);
        if (age == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(age);
        }
        if (attandanceCount == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(attandanceCount);
        }
        // noShowCount is the last Integer; only the two Strings follow it, so the reader's final
        // two readString calls must stay in the order userImage, then password.
        if (noShowCount == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(noShowCount);
        }
        dest.writeString(userImage);
        dest.writeString(password);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
