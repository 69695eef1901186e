/*
 * Sends the scan back to the activity that started the calling activity and then finishes it, with
 * all five extras set on both paths so the receiver can read the same keys.
 */
package com.zbar.lib.state.newinspectstate;

import android.app.Activity;
import android.content.Intent;

// Returns the scanned place or code to the calling activity
public class NewInspectThreeState extends BaseNewInspectState {


    @Override
    public void transact(String pid, String place_name, String community_name) {
        Intent intent = new Intent();
        intent.putExtra("place_id", pid);
        intent.putExtra("place_name", place_name);
        intent.putExtra("community_name", community_name);
        intent.putExtra("qr_code", "");
        // isUrl false marks a place result, and qr_code is blank.
        intent.putExtra("isUrl", false);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).finish();
    }

    @Override
    public void transactUrl(String data) {
        Intent intent = new Intent();
        intent.putExtra("place_id", "");
        intent.putExtra("place_name", "");
        intent.putExtra("community_name", "");
        intent.putExtra("qr_code", ""+data);
        // isUrl true marks a code result; the place fields are blank and qr_code holds the encoded
        // URL.
        intent.putExtra("isUrl", true);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).finish();
    }
}
