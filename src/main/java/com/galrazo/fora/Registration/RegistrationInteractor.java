/*
 * Declares the two network operations of registration, fetching positions and submitting the
 * sign-up body. Each reports through its own listener, which has a success method carrying the
 * Retrofit response and an error method that takes no arguments.
 */
package com.galrazo.fora.Registration;

import com.galrazo.fora.Models.PositionFieldResponse;
import com.galrazo.fora.Models.RegistrationBody;
import com.galrazo.fora.Models.RegistrationResponseModel;

import java.util.List;

import retrofit2.Response;

// Interactor
public interface RegistrationInteractor {
    interface OnRegistrationFinishedListener{
        void onSuccess(Response<RegistrationResponseModel>response);
        void onError();
    }
    interface OnPositionsListFinishedListener{
        void onPositionsSuccess(Response<List<PositionFieldResponse>>positionFieldResponse);
        void onPositionError();
    }

    void getPositionList(OnPositionsListFinishedListener onPositionsListFinishedListener);
    void register(RegistrationBody registrationBody, OnRegistrationFinishedListener onRegistrationFinishedListener);
}
