/*
 * Lets the signed-in user edit their profile: it loads the list of playing positions from the
 * server, then fills the form from the UserData passed in the launching intent and wires up the
 * controls. On submit the form is validated. If a new picture was taken or picked, it is uploaded
 * first and the profile update is sent only after that upload succeeds; otherwise the update is
 * sent directly. A successful update replaces the user saved in PreferenceHandler and closes the
 * screen. The picture comes from the camera or the gallery through PicImageDialoge, and permission
 * results are routed back into the same selection method.
 */
package com.galrazo.fora.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.galrazo.fora.Adapters.PositionsSpinnerAdapter;
import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Models.LoginResponse;
import com.galrazo.fora.Models.PositionFieldResponse;
import com.galrazo.fora.Models.UserData;
import com.galrazo.fora.PopUpFragments.PicImageDialoge;
import com.galrazo.fora.Utilities.Logging;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.Utilities.ProgressHUD;
import com.galrazo.fora.Utilities.Utilities;
import com.galrazo.fora.Utilities.Utils;
import com.galrazo.fora.fora.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditUserProfileActivity extends AppCompatActivity implements PicImageDialoge.IPicModeSelectListener {

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to tell a camera
     * capture from a gallery pick.
     */
    public static final int FROM_CAMERA = 0;
    public static final int FROM_GALLERY = 1;

    Toolbar toolbar;
    EditText edt_name, edt_mobile, edt_area, edt_name_on_jeresy;
    private RadioButton male_rb, female_rb;
    String name;
    String nameOnJersey;
    String gender;
    /**
     * ID of the chosen position; -1 means none. It is also the ID of the placeholder entry at
     * index 0 of the spinner, so validation rejects that entry.
     */
    int positionId = -1;
    String mobile, area;
    Spinner position_spinner;
    Button btn_submit;
    PositionsSpinnerAdapter spinnerAdapter;
    UserData userData;
    ProgressHUD progressHUD;
    CircleImageView user_image;
    ImageButton choose_img_btn;
    /**
     * Picture chosen in this session. It stays null unless onActivityResult received one, and a
     * non-null value makes submit upload it before the profile update.
     */
    private Bitmap photo;

    /**
     * Backing list for the spinner: the server's positions with a placeholder inserted at index 0,
     * so spinner index i maps directly to get(i).
     */
    private ArrayList<PositionFieldResponse> positionFieldResponses =
            new ArrayList<>();

    /**
     * Dialog for choosing camera or gallery; it reports the choice back through onPicModeSelected.
     */
    private PicImageDialoge picImageDialoge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_profile);
        userData = getIntent().getParcelableExtra("userData");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Edit Profile");
        toolbar.setNavigationIcon(R.drawable.back_actionbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        edt_name = findViewById(R.id.name_txt);
        edt_name_on_jeresy = findViewById(R.id.nick_name_txt);
        edt_mobile = findViewById(R.id.mobile_txt);
        edt_area = findViewById(R.id.address_txt);
        male_rb = findViewById(R.id.male_rb);
        female_rb = findViewById(R.id.female_rb);
        position_spinner = findViewById(R.id.spinner);
        btn_submit = findViewById(R.id.btn_submit);
        user_image = findViewById(R.id.user_img);
        choose_img_btn = findViewById(R.id.camera_btn);
        // The listener reads picImageDialoge only when clicked, so creating the dialog on the
        // following lines, after this assignment, still works.
        choose_img_btn.setOnClickListener(view -> {
            picImageDialoge.show(getFragmentManager(), "");
        });
        picImageDialoge = new PicImageDialoge();
        picImageDialoge.setiPicModeSelectListener(this);
        // The form is filled only after the positions arrive, because setControls needs the
        // spinner adapter and list built in that callback.
        getPositionList();
    }

    /**
     * Populates the form from userData and attaches the listeners. It is called only from the
     * positions callback, so the submit button does nothing until positions have loaded.
     */
    private void setControls() {
        // Any gender other than Male, compared case-insensitively, is shown and kept as Female.
        if(userData.getGender().equalsIgnoreCase("Male")){
            male_rb.setChecked(true);
            gender = userData.getGender();
        }else {
            female_rb.setChecked(true);
            gender = "Female";
        }
        male_rb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                gender = "Male";
            }
        });
        female_rb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                gender = "Female";
            }
        });
        edt_name.setText(userData.getName());
        edt_name_on_jeresy.setText(userData.getNameOnJersey());
        edt_mobile.setText(userData.getMobile());
        edt_area.setText(userData.getArea());
        position_spinner.setAdapter(spinnerAdapter);
        // getPositionIndex searches the list that already includes the placeholder, so the
        // returned index lines up with the adapter's rows.
        position_spinner.setSelection(getPositionIndex());
        position_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // Index 0 is the placeholder with ID -1, so choosing it resets positionId to the
                // unselected value.
                positionId = positionFieldResponses.get(i).getID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Utils.loadImageWithProgress(user_image,userData.getUserImage());
        // The progress HUD shown here is dismissed in whichever callback ends the chain: the
        // failing image upload or the profile update.
        btn_submit.setOnClickListener(view -> {
            if(validat()) {
                progressHUD = ProgressHUD.show(this, getString(R.string.loading_txt), false
                        , null, null);
                if(photo !=null){
                    updateUserImage();
                }else {
                    editUserData();
                }
            }
        });
    }
    /**
     * Reads and trims every field into the instance fields that editUserData sends. It then runs
     * every check without stopping early, so each faulty field shows its own error; count holds
     * how many failed, and the form is valid only when it is zero.
     */
    private boolean validat() {
        boolean valid=false;
        int count = 0;
        name = edt_name.getText().toString().trim();
        nameOnJersey = edt_name_on_jeresy.getText().toString().trim();
        mobile = edt_mobile.getText().toString().trim();
        area = edt_area.getText().toString().trim();

        if (name.isEmpty()){
            edt_name.setError("Error");
            count++;
        }else if(name.length() < 2){
            edt_name.setError("");
            count++;
        }if (mobile.isEmpty()) {
            edt_mobile.setError(getString(R.string.empty_field_error_msg));
            count++;
        } else if (mobile.length() < 11) {
            edt_mobile.setError(getString(R.string.invalid_mobile_error_msg));
            count++;
        } else {
            // the mobile number must consist of digits only
            try {
                // Long.parseLong throws for text that is not a parseable long, including values
                // too large for a long, and the catch turns that into a field error; the parsed
                // value is only logged.
                Logging.log(String.valueOf(Long.parseLong(mobile)));
            } catch (Exception e) {
                edt_mobile.setError(getString(R.string.invalid_mobile_error_msg));
                count++;
            }
        }
        if (area.isEmpty()) {
            edt_area.setError(getString(R.string.empty_field_error_msg));
            count++;
        } else if (area.length() < 2) {
            edt_area.setError(getString(R.string.filed_length));
            count++;
        }
        if (gender.isEmpty()){
            female_rb.setError(getString(R.string.empty_field_error_msg));
            male_rb.setError(getString(R.string.empty_field_error_msg));
            count++;
        }
        // positionId stays -1 until the spinner reports a real position.
        if (positionId == -1){
            Utilities.setSpinnerError(position_spinner,"Please select Position");
            count++;
        }
        if (nameOnJersey.isEmpty()){
            edt_name_on_jeresy.setError(getString(R.string.empty_field_error_msg));
            count++;
        }else if(nameOnJersey.length() < 2){
            edt_name_on_jeresy.setError(getString(R.string.filed_length));
            count++;
        }
        if (count==0){
            valid=true;
        }
        return valid;
    }

    /**
     * Sends the edited name, gender, mobile, position, jersey name and area, together with the id,
     * mail, password and birthdate of the user stored in PreferenceHandler. Fields the form
     * doesn't edit are therefore sent as stored.
     */
    private void editUserData() {
        APIInterfaces.EditUserProfile editUserProfile = MyApplication
                .retrofitbuilder()
                .create(APIInterfaces.EditUserProfile.class);
        Call<LoginResponse> call = editUserProfile.EditProfile(PreferenceHandler.getInstance().getUser().getId()
                ,name,gender,PreferenceHandler.getInstance().getUser().getMail()
                ,mobile,positionId,nameOnJersey
                ,PreferenceHandler.getInstance().getUser().getPassword(),PreferenceHandler.getInstance().getUser().getBrithdate(),area);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                // Dismissed first so the HUD closes on every response, whether it succeeds or not.
                progressHUD.dismiss();
                if(response.body() != null){
                    // Success needs both an error code of 0 and the message Success; any other
                    // body shows the server's message.
                    if(response.body().getError()==0 && response.body().getMessage().equalsIgnoreCase("Success")){
                        // The stored password is copied into the returned user before saving, so
                        // the saved user keeps the password it had.
                        response.body().getData().setPassword(PreferenceHandler.getInstance().getUser().getPassword());
                        PreferenceHandler.getInstance().addUser(response.body().getData());
                        userData = response.body().getData();
                        finish();
                    } else {
                        Toast.makeText(EditUserProfileActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(EditUserProfileActivity.this, "Try Again Later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                // On a network failure only the HUD is closed; the form stays filled so the user
                // can submit again.
                progressHUD.dismiss();
            }
        });
    }

    /**
     * Shrinks the picture to 256x256, encodes it as PNG and posts it as the multipart part image,
     * with file name image.png, for the stored user's id. Only a successful HTTP response
     * continues to editUserData, which then dismisses the HUD.
     */
    private void updateUserImage(){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap resized = Utilities.getResizedBitmap(photo,256,256);
        // PNG is lossless, so Bitmap.compress ignores the quality argument of 0.
        resized.compress(Bitmap.CompressFormat.PNG,0,stream);
        byte[] imageByte = stream.toByteArray();
        APIInterfaces.UpdateUserImage serviceCaller = MyApplication.retrofitbuilder()
                .create(APIInterfaces.UpdateUserImage.class);
        MultipartBody.Part imagePart = MultipartBody.Part.
                createFormData("image","image.png",
                        RequestBody.create(
                                MediaType.parse("image/png"),
                                imageByte));
        Call<String> call = serviceCaller.uploadUserImage(PreferenceHandler.getInstance()
                .getUser().getId(),imagePart);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    editUserData();
                } else {
                    progressHUD.dismiss();
                    Toast.makeText(EditUserProfileActivity.this, "Try Again Later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressHUD.dismiss();
                Logging.log(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches the positions, builds the spinner list and adapter, then calls setControls. On a
     * null body or a failure only a toast is shown and the form stays empty.
     */
    public void getPositionList() {
        progressHUD = ProgressHUD.show(this, getString(R.string.loading_txt), false
                , null, null);
        APIInterfaces.PositionFileds positionFields = MyApplication
                .retrofitbuilder()
                .create(APIInterfaces.PositionFileds.class);
        Call<List<PositionFieldResponse>> call = positionFields.getPositionsList();
        call.enqueue(new Callback<List<PositionFieldResponse>>() {
            @Override
            public void onResponse(Call<List<PositionFieldResponse>> call, Response<List<PositionFieldResponse>> response) {
                progressHUD.dismiss();
                if (response.body() == null) {
                    Logging.Toast(EditUserProfileActivity.this, "Check your Internet");
                    return;
                }
                // Server entries go in first and the placeholder is inserted at index 0
                // afterwards, shifting them down by one.
                positionFieldResponses.addAll(response.body());
                positionFieldResponses.add(0, new PositionFieldResponse(-1, "position"));
                spinnerAdapter = new PositionsSpinnerAdapter
                        (EditUserProfileActivity.this, R.layout.spinner_header_item, positionFieldResponses);
                setControls();
            }

            @Override
            public void onFailure(Call<List<PositionFieldResponse>> call, Throwable t) {
                progressHUD.dismiss();
                Logging.Toast(EditUserProfileActivity.this, "Check your Internet");
            }
        });

    }

    /**
     * Returns the index of the first entry whose name equals the user's position ignoring case, or
     * -1 when none matches.
     */
    private int getPositionIndex(){
        String position = userData.getPosition();
        for(int i = 0 ;i<positionFieldResponses.size();i++){
            if(positionFieldResponses.get(i).getPosition().equalsIgnoreCase(position)){
                return i;
            }
        }
        return -1;
    }


    /**
     * Called by PicImageDialoge with the chosen mode and again from onRequestPermissionsResult.
     * Camera is matched ignoring case, and any other mode opens the gallery.
     */
    @Override
    public void onPicModeSelected(String mode) {
        if (mode.equalsIgnoreCase("camera")) {
            // When the permission check returns -1 nothing is launched here; a later granted
            // permission result calls this method again.
            if (Utilities.checkDevicePermission(this, Manifest.permission.CAMERA) == -1){
                return;
            }
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity is null when no app can take the picture, in which case nothing
            // happens.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(takePictureIntent, FROM_CAMERA);
            }
        } else {
            if (Utilities.checkDevicePermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == -1){
                return;
            }

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(intent, FROM_GALLERY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and null intents leave the current photo unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null)
                return;
            Uri pictureUri;
            switch (requestCode) {
                case FROM_CAMERA:
                    Bundle extras = data.getExtras();
                    // Without an output URI, ACTION_IMAGE_CAPTURE returns a small thumbnail Bitmap
                    // in the data extra.
                    photo = (Bitmap) extras.get("data");
                    user_image.setImageBitmap(photo);
                    break;
                case FROM_GALLERY:
                    pictureUri = data.getData();
                    try {
                        photo = (getBitmapFromUri(pictureUri));
                        user_image.setImageBitmap(photo);
                    } catch (IOException e) {
                        // If decoding fails, the previous photo and shown image stay as they were.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Opens the content URI read-only, decodes the whole image at full size from its file
     * descriptor and closes the descriptor. BitmapFactory returns null when the data cannot be
     * decoded.
     */
    private Bitmap getBitmapFromUri(Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor =
                getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        return image;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and first result are examined. A grant re-runs the picture
        // flow for that permission, and the Gallery mode string reaches the gallery branch because
        // it isn't camera.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissions[0].equalsIgnoreCase(Manifest.permission.CAMERA)) {
                onPicModeSelected("camera");
            } else if (permissions[0].equalsIgnoreCase(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                onPicModeSelected("Gallery");
            }
        } else {
            Logging.Toast(this, getString(R.string.permission_denied_msg));
        }
    }
}
