/*
 * Turns a scanned code into a visitor registration screen. The handler checks the zj_1_16
 * permission, then requests temporary user info keyed by the code. The result arrives in the
 * subscriber, so the method returns before any screen opens. A bean opens the registration screen
 * with the code and bean; an error or a null bean opens the failure screen.
 */
package com.zbar.lib.state.registrationstate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quamevel.bean.RegistrationBean;
import com.quamevel.model.VisitorModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.customerservice.RegistrationActivity;
import com.quamevel.ui.customerservice.VisitorsFailMessageActivity;
import com.zbar.lib.state.IJumpState;

import java.util.ArrayList;

import org.json.JSONException;

import rx.functions.Action0;

public class RegistrationOneState implements IJumpState {

    @Override
    public void handle(final Context context, final String newcode) throws JSONException {
        //检查权限
        ArrayList<String> accessList = Utility.getLimit(SettingUtility.getAccess());
        // Without zj_1_16, no request is sent and the exception propagates to the caller.
        if (!accessList.contains("zj_1_16")) {
            throw new JSONException("您没有该功能的权限");
        }
        // Subscribing starts the lookup. Only the response callbacks below change the UI.
        VisitorModel.getInstance().getTempUserinfo(newcode)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new ServiceResponse<RegistrationBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // The base response handling runs first, and then the failure screen is
                        // shown.
                        super.onError(e);

                        Intent intent = new Intent(new Intent(context, VisitorsFailMessageActivity.class));
                        context.startActivity(intent);
                    }

                    @Override
                    public void onNext(RegistrationBean bean) {

                        // A null bean is handled the same way as a failed request.
                        if (bean == null){

                            Intent intent = new Intent(new Intent(context, VisitorsFailMessageActivity.class));
                            context.startActivity(intent);
                        }else {
                            Intent intent = new Intent(context, RegistrationActivity.class);

                            Bundle bundle = new Bundle();

                            // The registration screen receives the original code under "erCode"
                            // and the looked-up bean. The bean must be Serializable to go into the
                            // bundle.
                            bundle.putString("erCode", newcode);
                            bundle.putSerializable("RegistrationBean", bean);

                            intent.putExtras(bundle);

                            context.startActivity(intent);
                        }
                    }
                });
    }
}
