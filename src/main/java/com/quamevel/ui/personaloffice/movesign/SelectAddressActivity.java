/*
 * Hosts MoveSignFragment in its content container and passes it the "time" extra from the
 * launching intent.
 */
package com.quamevel.ui.personaloffice.movesign;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;

public class SelectAddressActivity extends AppCompatActivity {

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), SelectAddressActivity.class);
    }
    /**
     * flag goes under "time", the key onCreate reads; the no-argument factory leaves that extra
     * out, so the fragment receives a null time.
     */
    public static Intent newIntent(String flag){
        Intent intent=new Intent(GlobalContext.getInstance(), SelectAddressActivity.class);
        intent.putExtra("time",flag);
        return  intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_address);
        String time=getIntent().getStringExtra("time");
        MoveSignFragment signAddressFragment= MoveSignFragment.newInstance(time);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, signAddressFragment).commit();
    }

}
