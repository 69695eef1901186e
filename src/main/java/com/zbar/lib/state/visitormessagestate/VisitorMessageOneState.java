/*
 * Opens a visitor message screen from a scanned code that holds JSON. The handler reads the rid
 * field and fetches the visitor message for it. In the subscriber, a bean gets the rid set on it
 * and is passed to the message screen; an error or a null bean opens the failure screen. A
 * separate helper AES-decodes a string with a fixed key.
 */
package com.zbar.lib.state.visitormessagestate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quamevel.bean.VisitorMessageBean;
import com.quamevel.model.VisitorModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.customerservice.VisitorsFailMessageActivity;
import com.quamevel.ui.customerservice.VisitorsMessageActivity;
import com.zbar.lib.state.IJumpState;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action0;

public class VisitorMessageOneState implements IJumpState {

    /**
     * Any exception from the decoder is swallowed. Callers get an empty string instead of an
     * error, so a failed decode looks the same as an empty result.
     */
    public String getDecodeResult(String content) {

        String des = "";
        try {
            des = Utility.AES_Decode(content, "YOUR_AES_KEY");

        } catch (Exception e) {
            // decoding failed, return empty string
        }
        return des;
    }


    @Override
    public void handle(final Context context, final String newcode) throws JSONException {

        // A code that is not a JSON object throws JSONException here, before any request is made.
        JSONObject in = new JSONObject(newcode);

        // optString returns an empty string when rid is absent, and the request still goes out
        // with that value.
        final String rId = in.optString("rid");

        VisitorModel.getInstance().getVisitorMessage(rId)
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
                .subscribe(new ServiceResponse<VisitorMessageBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // The base response handling runs before the failure screen is opened.
                        super.onError(e);

                        Intent intent = new Intent(new Intent(context, VisitorsFailMessageActivity.class));
                        context.startActivity(intent);
                    }

                    @Override
                    public void onNext(VisitorMessageBean bean) {

                        if (bean == null) {

                            Intent intent = new Intent(new Intent(context, VisitorsFailMessageActivity.class));
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, VisitorsMessageActivity.class);

                            Bundle bundle = new Bundle();

                            // The rid is copied onto the bean because the message screen receives
                            // only the bean in its bundle.
                            bean.setRid(rId);

                            bundle.putSerializable("VisitorMessageBean", bean);

                            intent.putExtras(bundle);

                            context.startActivity(intent);
                        }

                    }
                });
    }
}
