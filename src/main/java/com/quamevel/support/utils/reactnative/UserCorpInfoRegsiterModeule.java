/*
 * Sends a post and department choice from JS back to the screen that launched the current
 * activity, then closes that activity. getSelectData packs the choice into a nested "bundle" extra
 * and sets result code 100, which the caller's onActivityResult has to check.
 */
package com.quamevel.support.utils.reactnative;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class UserCorpInfoRegsiterModeule extends ReactContextBaseJavaModule {

    public UserCorpInfoRegsiterModeule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getSelectData(String post,
                              ReadableMap postDic,
                              ReadableMap deptDic,
                              String isPostListEdit) {
        Intent intent=new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("post",post);
        // The IDs arrive as ints and are stored as strings, so id 7 becomes "7". postDic and
        // deptDic must each carry both "id" and "name".
        bundle.putString("postId",String.valueOf(postDic.getInt("id")));
        bundle.putString("postName",postDic.getString("name"));
        bundle.putString("deptId",String.valueOf(deptDic.getInt("id")));
        bundle.putString("deptName",deptDic.getString("name"));
        bundle.putString("type",isPostListEdit);
        intent.putExtra("bundle", bundle);
        // setResult must run before finish, or the caller receives no data.
        getCurrentActivity().setResult(100, intent);
        getCurrentActivity().finish();
    }
    @Override
    public String getName() {
        return "UserCorpInfoRegsiterVC";
    }
}
