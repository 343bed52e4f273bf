/*
 * Implements both operations with Retrofit: each builds a service from
 * MyApplication.retrofitbuilder(), creates the call and enqueues it, so the method returns before
 * any result arrives and the listener is called later. onResponse forwards the whole Response for
 * any HTTP answer and leaves status and body checks to the caller. onFailure handles failed calls
 * such as network errors and reaches the error method without the cause.
 */
package com.galrazo.fora.Registration;

import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Models.PositionFieldResponse;
import com.galrazo.fora.Models.RegistrationBody;
import com.galrazo.fora.Models.RegistrationResponseModel;
import com.galrazo.fora.Utilities.MyApplication;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Interactor Impl
public class RegistrationInteractorImpl implements RegistrationInteractor {

    @Override
    public void getPositionList(OnPositionsListFinishedListener onPositionsListFinishedListener) {
        // A new service proxy is created on every call rather than kept between calls.
        APIInterfaces.PositionFileds positionFields=MyApplication.retrofitbuilder().create(APIInterfaces.PositionFileds.class);
        Call<List<PositionFieldResponse>> call=positionFields.getPositionsList();
        call.enqueue(new Callback<List<PositionFieldResponse>>() {
            @Override
            public void onResponse(Call<List<PositionFieldResponse>> call, Response<List<PositionFieldResponse>> response) {
                onPositionsListFinishedListener.onPositionsSuccess(response);
            }

            @Override
            public void onFailure(Call<List<PositionFieldResponse>> call, Throwable t) {
                onPositionsListFinishedListener.onPositionError();
            }
        });
    }

    @Override
    public void register(RegistrationBody registrationBody, OnRegistrationFinishedListener onRegistrationFinishedListener) {
        APIInterfaces.registration registration=MyApplication.retrofitbuilder().create(APIInterfaces.registration.class);
        Call<RegistrationResponseModel> call=registration.registerUser(registrationBody);
        // Follows the same pattern as getPositionList: there is no retry, and the Throwable in
        // onFailure is dropped.
        call.enqueue(new Callback<RegistrationResponseModel>() {
            @Override
            public void onResponse(Call<RegistrationResponseModel> call, Response<RegistrationResponseModel> response) {
                onRegistrationFinishedListener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<RegistrationResponseModel> call, Throwable t) {
                onRegistrationFinishedListener.onError();
            }
        });
    }
}
