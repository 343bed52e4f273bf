/*
 * Login screen acting as the view for LoginPresenterImpl. It forwards typed or stored credentials
 * to the presenter, which validates them and, if they pass, has LoginInteractorImpl post them to
 * the login endpoint. The presenter calls back here to show or hide progress, mark field errors,
 * or hand over the server reply. On a successful reply, the user is stored through
 * PreferenceHandler with the typed password added, and the home screen replaces this one.
 */
package com.galrazo.fora.Login;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrazo.fora.Activities.ForgetPasswordActivity;
import com.galrazo.fora.Activities.MainPageActivity;
import com.galrazo.fora.Models.LoginResponse;
import com.galrazo.fora.Models.UserData;
import com.galrazo.fora.Registration.RegistrationActivity;
import com.galrazo.fora.Utilities.Logging;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.Utilities.ProgressHUD;
import com.galrazo.fora.fora.R;

import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements LoginView
{
    private LoginPresenter loginPresenter;
    private LinearLayout main_layout;
    private EditText email_edt,password_edt;
    private ImageView login_btn;
    private TextView sign_up_tv,forget_password_tv;
    private boolean fromSplash = false;
    ProgressHUD progressHUD;
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // True only when the launching intent sets from_splash; setControls then shows the
        // check-internet snackbar.
        fromSplash = getIntent().getBooleanExtra("from_splash", false);
        // The activity passes itself as the LoginView that the presenter reports to.
        loginPresenter = new LoginPresenterImpl(this, new LoginInteractorImpl());
        setControls();

        UserData userData = PreferenceHandler.getInstance().getUser();
        // A null mail is taken to mean no saved user. Otherwise both fields are filled and the
        // login starts at once, so navigateToHome reads the stored password back from the field.
        if (userData.getMail()!=null)
        {
            email_edt.setText(userData.getMail());
            password_edt.setText(userData.getPassword());
            loginPresenter.validateEmailPassword(userData.getMail(),userData.getPassword());
        }
    }


    @Override
    protected void onDestroy()
    {
        // Detaching the view before destruction makes the presenter drop late network callbacks
        // instead of touching a dead activity.
        loginPresenter.onDestroy();
        super.onDestroy();
    }

    private void setControls()
    {
        main_layout = findViewById(R.id.main_login_layout);
        email_edt = findViewById(R.id.edt_txt_email);
        password_edt = findViewById(R.id.edt_txt_password);
        sign_up_tv = findViewById(R.id.sign_up_txt);
        forget_password_tv = findViewById(R.id.forget_password_txt);
        login_btn = findViewById(R.id.login_btn);

        login_btn.setOnClickListener(v ->
        {
            // Both values are trimmed before validation, and navigateToHome trims the password
            // again when it saves it, so the stored password matches the one sent.
            loginPresenter.validateEmailPassword(email_edt.getText().toString().trim(),
                    password_edt.getText().toString().trim());
        });

        sign_up_tv.setOnClickListener(v ->
                loginPresenter.openRegistrationPage());

        forget_password_tv.setOnClickListener(v -> startActivity(new Intent(this, ForgetPasswordActivity.class)));

        if (fromSplash)
        {
            Logging.Snackbar(main_layout, getString(R.string.check_internet_msg));
        }

    }

    @Override
    public void showProgress()
    {
        // Kept in progressHUD so that hideProgress can dismiss it; the presenter calls
        // showProgress only after validation passes.
        progressHUD = ProgressHUD.show(this, getString(R.string.loading_txt), false, null,null);
    }

    @Override
    public void hideProgress()
    {
        // Called from the presenter's onSuccess or onError, each of which follows a showProgress
        // call, so progressHUD has been set.
        progressHUD.dismiss();
    }

    @Override
    public void passwordError(int error)
    {
        // Codes come from LoginPresenterImpl.validate: 0 means empty and 1 means shorter than 3
        // characters; any other value sets no error.
        switch (error)
        {
            case 0:
                password_edt.setError(getString(R.string.empty_field_error_msg));
                break;

            case 1:
                password_edt.setError(getString(R.string.password_length_error_msg));
                break;
        }
    }

    @Override
    public void emailError(int error)
    {
        // Code 0 means empty, 1 means shorter than 10 characters, and 2 means
        // Utilities.isValidEmail rejected it; codes 1 and 2 show the same invalid-email message.
        switch (error)
        {
            case 0:
                email_edt.setError(getString(R.string.empty_field_error_msg));
                break;

            case 1:
                email_edt.setError(getString(R.string.invalid_email_error_msg));
                break;
            case 2:
                email_edt.setError(getString(R.string.invalid_email_error_msg));
                break;
        }
    }

    @Override
    public void openRegistration()
    {
        startActivity(new Intent(this, RegistrationActivity.class));
    }

    @Override
    public void navigateToHome(Response<LoginResponse> response)
    {
        // Success needs error 0 and the message "Login Success", ignoring case; for any other
        // reply, its message is shown as a toast. body() is non-null here because
        // LoginInteractorImpl sends null bodies to onError.
        if (response.body().getError() == 0 && response.body().getMessage().equalsIgnoreCase("Login Success"))
        {
            Intent intent = new Intent(this, MainPageActivity.class);
            UserData user = response.body().getData();
            // The password is read back from the field and saved with the user data; the
            // auto-login in onCreate depends on this stored value.
            user.setPassword(password_edt.getText().toString().trim());
            PreferenceHandler.getInstance().addUser(user);
            startActivity(intent);
            // finish removes the login screen, so pressing back on the home screen does not return
            // to it.
            finish();
        }
        else
        {
            Logging.Toast(this,response.body().getMessage());
        }
    }

    @Override
    public void onError()
    {
        // Shown both for network failures and for replies without a body.
        Logging.Toast(this, "Check Your Internet Connection");
    }

    @Override
    public void forgetPassword()
    {

    }
}
