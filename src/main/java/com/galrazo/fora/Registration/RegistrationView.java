/*
 * Callbacks the presenter uses to drive the screen: the progress overlay, per-field error marks,
 * the registration outcome and the result of loading positions. The int error codes are 0 for
 * empty, 1 for too short and 2 for a malformed email or mobile.
 */
package com.galrazo.fora.Registration;

import com.galrazo.fora.Models.PositionFieldResponse;
import com.galrazo.fora.Models.RegistrationResponseModel;

import java.util.List;

import retrofit2.Response;

// RegistrationView
public interface RegistrationView {
    void showProgress();
    void hideProgress();

    void emailError(int errorCode);
    void passwordError(int errorCode);
    void nickNameError(int errorCode);
    void fullNameError(int errorCode);
    void birthdayError();
    void mobileError(int errorCode);
    void areaError(int errorCode);
    void genderError();

    void success(Response<RegistrationResponseModel> response);
    void Error();

    void onPositionsSuccess(Response<List<PositionFieldResponse>>positionFieldResponse);
    void onPositionsError();
    void positionError();
}
