/*
 * Sits between the screen and the network layer: validate checks every form value and reports each
 * bad field to the view. Only when all values pass does it show progress and send a
 * RegistrationBody through the interactor. The presenter is itself the registration listener, so
 * the interactor's answer comes back here, hides the progress and is passed to the view, while
 * positions are relayed through an anonymous listener. It holds no state beyond the two
 * collaborators given to the constructor.
 */
package com.galrazo.fora.Registration;

import com.galrazo.fora.Models.PositionFieldResponse;
import com.galrazo.fora.Models.RegistrationBody;
import com.galrazo.fora.Models.RegistrationResponseModel;
import com.galrazo.fora.Utilities.Utilities;

import java.util.List;

import retrofit2.Response;

// Presenter Impl
public class RegistrationPresenterImpl implements RegistrationPresenter,RegistrationInteractor.OnRegistrationFinishedListener {
    private RegistrationView registrationView;
    private RegistrationInteractor registrationInteractor;

    public RegistrationPresenterImpl(RegistrationView registrationView,RegistrationInteractor registrationInteractor) {
        this.registrationView = registrationView;
        this.registrationInteractor=registrationInteractor;
    }
    @Override
    public void validate(String email, String full_name, String password, String birth_date, String mobile, String area, String gender, int position_id,String nickName) {
        if (validat(email,full_name,password,birth_date,mobile,area,gender,position_id,nickName)){
            registrationView.showProgress();
            RegistrationBody _body=new RegistrationBody();
            _body.setEmail(email);
            _body.setFullname(full_name);
            _body.setPassword(password);
            _body.setBrithdate(birth_date);
            _body.setMobile(mobile);
            _body.setArea(area);
            _body.setGender(gender);
            _body.setNameOnJersey(nickName);
            _body.setFKFieldPositionID(position_id);
            // Passing this routes the answer to onSuccess or onError below, and both hide the
            // progress shown above.
            registrationInteractor.register(_body,this);
        }
    }

    @Override
    public void getPositionsList() {
        registrationInteractor.getPositionList(new RegistrationInteractor.OnPositionsListFinishedListener() {
            @Override
            public void onPositionsSuccess(Response<List<PositionFieldResponse>> positionFieldResponse) {
                registrationView.onPositionsSuccess(positionFieldResponse);
            }

            @Override
            public void onPositionError() {
                registrationView.onPositionsError();
            }
        });
    }

    /**
     * Runs every check without returning early, so all bad fields get their marks from one press.
     * Each failure adds to errorCount, and the method returns true only when none failed. The
     * codes sent to the view are 0 for empty, 1 for too short and 2 for malformed.
     */
    private boolean validat(String email,String full_name,String password,String birth_date,String mobile,String area,String gender,int position_id,String nickName){
        int errorCount=0;
        if (email.isEmpty()){
            errorCount++;
            registrationView.emailError(0);
        }else if (email.length()<10){
            errorCount++;
            registrationView.emailError(1);
        }else if (!Utilities.isValidEmail(email)){
            errorCount++;
            registrationView.emailError(2);
        }

        if (password.isEmpty()){
            errorCount++;
            registrationView.passwordError(0);
        }else if (password.length()<3){
            errorCount++;
            registrationView.passwordError(1);
        }

        if (full_name.isEmpty()){
            errorCount++;
            registrationView.fullNameError(0);
        }else if (full_name.length()<2){
            errorCount++;
            registrationView.fullNameError(1);
        }

        if (birth_date.isEmpty()){
            errorCount++;
            registrationView.birthdayError();
        }

        if (mobile.isEmpty()) {
            errorCount++;
            registrationView.mobileError(0);
        }else if (mobile.length()<11){
            errorCount++;
            registrationView.mobileError(1);
        }else{
            try {
                Long.parseLong(mobile);
            }catch (Exception e){
                errorCount++;
                registrationView.mobileError(2);
            }
        }

        if (area.isEmpty()) {
            errorCount++;
            registrationView.areaError(0);
        }else if (area.length()<2){
            errorCount++;
            registrationView.areaError(1);
        }

        if (gender.isEmpty()){
            errorCount++;
            registrationView.genderError();
        }
        // -1 is the value the activity keeps in position_id until a position is selected.
        if (position_id==-1){
            errorCount++;
            registrationView.positionError();
        }
        if (nickName.isEmpty()){
            errorCount++;
            registrationView.nickNameError(0);
        }else if (nickName.length()<2) {
            errorCount++;
            registrationView.nickNameError(1);
        }

        return errorCount == 0;
    }

    @Override
    public void onSuccess(Response<RegistrationResponseModel> response) {
        registrationView.hideProgress();
        registrationView.success(response);
    }

    @Override
    public void onError() {
        registrationView.hideProgress();
        registrationView.Error();
    }
}
