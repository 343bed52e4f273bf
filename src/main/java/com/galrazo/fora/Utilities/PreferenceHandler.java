/*
 * Persists the signed-in user's profile as separate keys in a private shared-preferences file
 * named "Fora", and rebuilds it on demand. A lazily created singleton holds the preferences,
 * opened from the application context. addUser writes every field in one editor and commits
 * synchronously, getUser reads them back with defaults, and clearUserData removes the same keys.
 * All three methods use one key set, so a field added to one must be added to the others.
 */
package com.galrazo.fora.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.galrazo.fora.Models.UserData;

public class PreferenceHandler {

    /**
     * These strings are the on-disk key names; renaming one leaves values saved under the old name
     * unreachable.
     */
    private final String User_ID_KEY = "IDUser";
    private final String User_Name_Key = "Name";
    private final String User_Name_OnJersey_Key = "NameOnJersey";
    private final String User_FK_FieldPositionID_Key = "FK_FieldPositionID";
    private final String User_Position_Key = "Position";
    private final String User_Gender_Key = "Gender";
    private final String User_Email_KEY = "UserEmail";
    private final String User_Mobile_KEY = "Mobile";
    private final String User_Area_KEY = "Area";
    private final String User_brithdate_KEY = "brithdate";
    private final String User_Age_KEY = "Age";
    private final String User_AttandanceCount_KEY = "AttandanceCount";
    private final String User_NoShowCount_KEY = "NoShowCount";
    private final String User_PASSWORD_KEY = "PASSWORD";
    private final String User_Image_KEY = "USERIMAGE";
    private final String PREFERENCE_KEY = "Fora";

    private SharedPreferences sharedPreferences;
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static PreferenceHandler instance;

    /**
     * MyApplication must already provide a context before the first call. Its application context
     * is used, so the static instance holds no Activity.
     */
    public static PreferenceHandler getInstance() {
        if (instance == null)
            instance = new PreferenceHandler(MyApplication.getContext().getApplicationContext());
        return instance;
    }

    private PreferenceHandler(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Puts all fields in one batch. commit writes them synchronously and returns whether the write
     * succeeded.
     */
    public boolean addUser(UserData data) {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(User_ID_KEY, data.getId());
        editor.putString(User_Name_Key, data.getName());
        editor.putString(User_Name_OnJersey_Key, data.getNameOnJersey());
        editor.putInt(User_FK_FieldPositionID_Key, data.getFKFieldPositionID());
        editor.putString(User_Position_Key, data.getPosition());
        editor.putString(User_Gender_Key, data.getGender());
        editor.putString(User_Email_KEY, data.getMail());
        editor.putString(User_Mobile_KEY, data.getMobile());
        editor.putString(User_Area_KEY, data.getArea());
        editor.putString(User_brithdate_KEY, data.getBrithdate());
        editor.putInt(User_Age_KEY, data.getAge());
        editor.putInt(User_AttandanceCount_KEY, data.getAttandanceCount());
        editor.putInt(User_NoShowCount_KEY, data.getNoShowCount());
        // An empty password leaves the stored one in place, so a profile update without a password
        // keeps the saved value. A null password throws at this check.
        if (!data.getPassword().isEmpty())
            editor.putString(User_PASSWORD_KEY, data.getPassword());
        editor.putString(User_Image_KEY, data.getUserImage());

        return editor.commit();
    }

    /**
     * Missing keys come back as 0 for ints and null for strings. After clearUserData this returns
     * a UserData with id 0 and null fields, not null. The arguments must follow the order of
     * UserData's constructor.
     */
    public UserData getUser() {

        int user_id = sharedPreferences.getInt(User_ID_KEY, 0);
        String name = sharedPreferences.getString(User_Name_Key, null);
        String name_on_jersey = sharedPreferences.getString(User_Name_OnJersey_Key, null);
        int fk_field_position_id = sharedPreferences.getInt(User_FK_FieldPositionID_Key, 0);
        String position = sharedPreferences.getString(User_Position_Key, null);
        String gender = sharedPreferences.getString(User_Gender_Key, null);
        String email = sharedPreferences.getString(User_Email_KEY, null);
        String mobile = sharedPreferences.getString(User_Mobile_KEY, null);
        String area = sharedPreferences.getString(User_Area_KEY, null);
        String brithdate = sharedPreferences.getString(User_brithdate_KEY, null);
        int age = sharedPreferences.getInt(User_Age_KEY, 0);
        int attandance_coumt = sharedPreferences.getInt(User_AttandanceCount_KEY, 0);
        int noShow_coumt = sharedPreferences.getInt(User_NoShowCount_KEY, 0);
        String password = sharedPreferences.getString(User_PASSWORD_KEY, null);
        String user_image = sharedPreferences.getString(User_Image_KEY, null);

        return new UserData(user_id, name, name_on_jersey, fk_field_position_id,
                position, gender, email, mobile, area, brithdate, age, attandance_coumt,
                noShow_coumt, password, user_image);
    }

    /**
     * Removes exactly the keys addUser writes, password included, and leaves any other entries in
     * the file alone.
     */
    public boolean clearUserData() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(User_ID_KEY);
        editor.remove(User_Name_Key);
        editor.remove(User_Name_OnJersey_Key);
        editor.remove(User_FK_FieldPositionID_Key);
        editor.remove(User_Position_Key);
        editor.remove(User_Gender_Key);
        editor.remove(User_Email_KEY);
        editor.remove(User_Mobile_KEY);
        editor.remove(User_Area_KEY);
        editor.remove(User_brithdate_KEY);
        editor.remove(User_Age_KEY);
        editor.remove(User_AttandanceCount_KEY);
        editor.remove(User_NoShowCount_KEY);
        editor.remove(User_PASSWORD_KEY);
        editor.remove(User_Image_KEY);

        return editor.commit();
    }
}
