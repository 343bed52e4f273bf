/*
 * Collects an email address for a password reset and checks it when the reset button is pressed.
 */
package com.galrazo.fora.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galrazo.fora.Utilities.Utilities;
import com.galrazo.fora.fora.R;

public class ForgetPasswordActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView tv_register;
    private EditText edt_email;
    private Button btn_reset;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Forgot Your Password");
        toolbar.setNavigationIcon(R.drawable.back_actionbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        setControls();
    }

    /**
     * Looks up the views and binds the reset button to validation.
     */
    private  void setControls(){
        tv_register = findViewById(R.id.tv_register);
        edt_email = findViewById(R.id.edt_txt_email);
        btn_reset = findViewById(R.id.btn_rest_password);
        btn_reset.setOnClickListener(view -> validat());
    }
    private boolean validat(){
        boolean valid = true;
        email=edt_email.getText().toString().trim();
        if (email.isEmpty()){
            edt_email.setError(getString(R.string.empty_field_error_msg));
            valid=false;
        }else if (email.length()<10){
            edt_email.setError(getString(R.string.invalid_email_error_msg));
            valid=false;
        }else if(Utilities.isValidEmail(email)){
            valid = true;
        }else{
            edt_email.setError(getString(R.string.invalid_email_error_msg));
            valid=false;
        }

        return valid;
    }
}
