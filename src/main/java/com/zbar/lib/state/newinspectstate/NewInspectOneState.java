/*
 * Opens a place-entry screen for a scanned inspection place, or a third-party screen for a scanned
 * URL, each with a slide-in-from-left, slide-out-to-right animation; the calling activity is not
 * finished.
 */
package com.zbar.lib.state.newinspectstate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;

import com.quamevel.ui.ordermangement.CoordinateThirdPartyActivity;
import com.quamevel.ui.ordermangement.CoordinatesEntryActivity;

public class NewInspectOneState extends BaseNewInspectState {

    @Override
    public void transact(String pid, String place_name, String community_name) {
        // Place id, name and community come from the JSON already validated by the base class
        // handle.
        Intent intent = CoordinatesEntryActivity.newIntent();
        intent.putExtra("place_id", pid);
        intent.putExtra("place_name", place_name);
        intent.putExtra("community_name", community_name);
        Bundle optionsCompat = ActivityOptionsCompat.makeCustomAnimation(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right).toBundle();
        ActivityCompat.startActivity((Activity) context, intent, optionsCompat);
    }


    @Override
    public void transactUrl(String data) {
        Intent intent = CoordinateThirdPartyActivity.newIntent();
        // Here qr_code is the encoded URL string produced in the base class, not the raw scan.
        intent.putExtra("qr_code", data);
        Bundle optionsCompat = ActivityOptionsCompat.makeCustomAnimation(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right).toBundle();
        ActivityCompat.startActivity((Activity) context, intent, optionsCompat);
    }

}
