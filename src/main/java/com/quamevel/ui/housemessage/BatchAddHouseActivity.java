/*
 * Collects the settings for creating many houses at once under the location passed in by
 * newIntent, and offers two actions on them. Preview taps arrive through a debounced RxView stream
 * and generate taps through onClick. Both read the same inputs, set the shared type field from
 * whichever mode layout is visible, run verify, build the request with getParamMap, and show a
 * progress dialog until the HouseModel call ends. Preview opens PreviewHouseActivity with the
 * result as JSON, while generate announces success on the bus and opens HouseResourceViewActivity.
 * Tapping the mode layouts toggles house numbers between numeric input and capital-letter input.
 */
package com.quamevel.ui.housemessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevel.R;
import com.quamevel.model.HouseModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.housemessage.housepreview.PreviewHouseActivity;
import com.quamevel.ui.housemessage.houseresourceview.HouseResourceViewActivity;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.Subscription;

public class BatchAddHouseActivity extends AbstractAppActivity {
    /**
     * Intent extra key shared by newIntent and onCreate for the location label.
     */
    private static final String HOUSE_LOCATION = "house_location";
    @Bind(R.id.start_floor_text)
    EditText startFloorText;
    @Bind(R.id.end_floor_text)
    EditText endFloorText;
    @Bind(R.id.house_digit_text)
    EditText houseDigitText;
    @Bind(R.id.start_house_text)
    EditText startHouseText;
    @Bind(R.id.interval_text)
    EditText intervalText;
    @Bind(R.id.ignore_text)
    EditText ignoreText;
    @Bind(R.id.end_house_text)
    EditText endHouseText;
    @Bind(R.id.building_area_text)
    EditText buildingAreaText;
    @Bind(R.id.preview_btn)
    Button previewBtn;
    @Bind(R.id.generate_btn)
    Button generateBtn;
    @Bind(R.id.house_number_layout)
    LinearLayout houseNumberLayout;
    @Bind(R.id.house_text_layout)
    LinearLayout houseTextLayout;
    @Bind(R.id.house_location_text)
    TextView houseLocationText;
    @Bind(R.id.house_digit_rbg)
    RadioGroup houseDigitRbg;
    /**
     * Sent as the "type" parameter. It is set to "1" while houseNumberLayout is visible and to "2"
     * otherwise, and it is recomputed just before each preview or generate request so it matches
     * the current mode.
     */
    private String type = "1";
    /**
     * Sent as "rid". onCreate reads it from the intent and falls back to -1 when the extra is
     * absent, in which case the request carries "-1".
     */
    private int rid;
    /**
     * Digit count sent as "digits". Within this class it is only set to "1" through "4", by the
     * radio listener or by the letter-mode switch, so Integer.valueOf in verify can parse it.
     */
    private String houseDigitDeafault = "1";
    private Subscription previewSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.batch_add_house_layout);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; the activity itself posts
        // "updateHouseList" after a successful generate.
        BusProvider.getInstance().register(this);
        initToolBar();
        rid = getIntent().getIntExtra("rid", -1);
        String houseLocation = getIntent().getStringExtra(HOUSE_LOCATION);
        houseLocationText.setText("当前所属的位置："+houseLocation);
        // Starts the ignore field with numeric input to match numeric mode. The mode branches in
        // onClick switch it between numeric and capital-letter text.
        ignoreText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Maps the checked radio id to a digits string; any other id leaves the previous value in
        // place.
        houseDigitRbg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_one:
                        houseDigitDeafault = "1";
                        break;
                    case R.id.rb_two:
                        houseDigitDeafault = "2";
                        break;
                    case R.id.rb_three:
                        houseDigitDeafault = "3";
                        break;
                    case R.id.rb_four:
                        houseDigitDeafault = "4";
                        break;
                }
            }
        });
        //预览
        previewSubscription = RxView.clicks(previewBtn)
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    // Runs once per burst of preview taps. debounce waits until no click has come
                    // for one second, timing on a background scheduler, and observeOn returns to
                    // the main thread before any view is read. For example, five taps within half
                    // a second produce a single call one second after the last tap.
                    @Override
                    public void call(Void aVoid) {
                        // Reads the same inputs as the generate branch of onClick. ignore is read
                        // but never validated, so it may be empty.
                        final String startFloor = startFloorText.getText().toString();
                        final String endFloor = endFloorText.getText().toString();
                        final String digit = houseDigitDeafault;
                        final String startHouse = startHouseText.getText().toString();
                        final String endHouse = endHouseText.getText().toString();
                        final String interval = intervalText.getText().toString();
                        final String ignore = ignoreText.getText().toString();
                        final String buildingArea = buildingAreaText.getText().toString();
                        if (houseNumberLayout.getVisibility() == View.VISIBLE) {
                            type = "1";
                        } else {
                            type = "2";
                        }
                        // The progress dialog only appears once verify passes; a failed check has
                        // already shown its own toast.
                        if (verify(startFloor, endFloor, digit, startHouse, endHouse, interval, buildingArea)) {
                            showProgressDialog(getString(R.string.dealing));
                            final HashMap<String, String> params = getParamMap(startFloor, endFloor, digit, startHouse, endHouse, interval, ignore,
                                    buildingArea);
                            // finallyDo dismisses the dialog whether the request completes or
                            // errors.
                            HouseModel.getInstance()
                                    .previewHouse(params)
                                    .finallyDo(new Action0() {
                                        @Override
                                        public void call() {
                                            dismissProgressDialog();
                                        }
                                    })
                                    .subscribe(new ServiceResponse<LinkedHashMap<String, ArrayList<String>>>() {
                                        @Override
                                        public void onNext(LinkedHashMap<String, ArrayList<String>> strings) {
                                            Gson gson = new Gson();
                                            startActivity(PreviewHouseActivity.newIntent(params,gson.toJson(strings)));
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * The navigation icon closes the screen with finish, while the home menu item goes through
     * onBackPressed.
     */
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unsubscribing drops any debounced click still pending, so no preview handler runs
        // against a destroyed activity. The bus registration from onCreate is then undone.
        super.onDestroy();
        if (previewSubscription != null) {
            previewSubscription.unsubscribe();
        }
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Builds the launch intent with the application context. The extras must use the keys that
     * onCreate reads, HOUSE_LOCATION and "rid".
     */
    public static Intent newIntent(String houseLocation, int rid) {
        Intent intent = new Intent(GlobalContext.getInstance(), BatchAddHouseActivity.class);
        intent.putExtra(HOUSE_LOCATION, houseLocation);
        intent.putExtra("rid", rid);
        return intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reached through the binder's click listeners for these three ids. Preview is not handled
     * here because its clicks come through RxView.
     */
    @OnClick({R.id.generate_btn, R.id.house_number_layout, R.id.house_text_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            // Takes the same inputs and validation as preview, but shows the progress dialog after
            // building params. On success it toasts the server message, posts "updateHouseList" on
            // the bus and opens the house resource view.
            case R.id.generate_btn:
                final String startFloor = startFloorText.getText().toString();
                final String endFloor = endFloorText.getText().toString();
                final String digit = houseDigitDeafault;
                final String startHouse = startHouseText.getText().toString();
                final String endHouse = endHouseText.getText().toString();
                final String interval = intervalText.getText().toString();
                final String ignore = ignoreText.getText().toString();
                final String buildingArea = buildingAreaText.getText().toString();
                if (houseNumberLayout.getVisibility() == View.VISIBLE) {
                    type = "1";
                } else {
                    type = "2";
                }
                if (verify(startFloor, endFloor, digit, startHouse, endHouse, interval, buildingArea)) {
                    final HashMap<String, String> params = getParamMap(startFloor, endFloor, digit, startHouse, endHouse, interval, ignore,
                            buildingArea);
                    showProgressDialog(getString(R.string.dealing));
                    HouseModel.getInstance()
                            .addHouse(params)
                            .finallyDo(new Action0() {
                                @Override
                                public void call() {
                                    dismissProgressDialog();
                                }
                            })
                            .subscribe(new ServiceResponse<String>() {
                                @Override
                                public void onNext(String s) {
                                    Utility.showToast(s);
                                    BusProvider.getInstance().post("updateHouseList");
                                    startActivity(HouseResourceViewActivity.newIntent());
                                }
                            });
                }
                break;
            // Switches to letter mode. Hiding this layout makes the next request send type "2".
            // Digits are forced to "1", with only the first radio visible and none clickable. The
            // house and ignore fields are cleared because their old values may not suit the new
            // input type, and the AllCaps filter uppercases typed input, so "a" becomes "A".
            case R.id.house_number_layout:
                houseNumberLayout.setVisibility(View.GONE);
                houseTextLayout.setVisibility(View.VISIBLE);
                houseDigitDeafault = "1";
                ignoreText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                ((RadioButton)houseDigitRbg.getChildAt(0)).setChecked(true);
                houseDigitRbg.getChildAt(0).setClickable(false);
                houseDigitRbg.getChildAt(1).setClickable(false);
                houseDigitRbg.getChildAt(2).setClickable(false);
                houseDigitRbg.getChildAt(3).setClickable(false);

                houseDigitRbg.getChildAt(0).setVisibility(View.VISIBLE);
                houseDigitRbg.getChildAt(1).setVisibility(View.GONE);
                houseDigitRbg.getChildAt(2).setVisibility(View.GONE);
                houseDigitRbg.getChildAt(3).setVisibility(View.GONE);
                startHouseText.setText("");
                endHouseText.setText("");
                ignoreText.setText("");
                startHouseText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                endHouseText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                startHouseText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                endHouseText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                break;
            // Switches back to numeric mode. Showing houseNumberLayout makes requests send type
            // "1". All four digit radios become visible and clickable again, the same three fields
            // are cleared, and numeric input is restored on them.
            case R.id.house_text_layout:
                houseNumberLayout.setVisibility(View.VISIBLE);
                houseTextLayout.setVisibility(View.GONE);
                ignoreText.setInputType(InputType.TYPE_CLASS_NUMBER);
                houseDigitRbg.getChildAt(0).setClickable(true);
                houseDigitRbg.getChildAt(1).setClickable(true);
                houseDigitRbg.getChildAt(2).setClickable(true);
                houseDigitRbg.getChildAt(3).setClickable(true);

                houseDigitRbg.getChildAt(0).setVisibility(View.VISIBLE);
                houseDigitRbg.getChildAt(1).setVisibility(View.VISIBLE);
                houseDigitRbg.getChildAt(2).setVisibility(View.VISIBLE);
                houseDigitRbg.getChildAt(3).setVisibility(View.VISIBLE);
                startHouseText.setText("");
                endHouseText.setText("");
                ignoreText.setText("");
                startHouseText.setInputType(InputType.TYPE_CLASS_NUMBER);
                endHouseText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    /**
     * Builds the request body shared by preview and generate. Every value is a string, so rid is
     * converted, e.g. 12 becomes "12". type is read from the field at call time, so callers set it
     * first, as both click paths do.
     */
    @NonNull
    private HashMap<String, String> getParamMap(String startFloor, String endFloor, String digit,
                                                String startHouse, String endHouse,
                                                String interval, String ignore, String buildingArea) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("rid", rid + "");
        params.put("build_area", buildingArea);
        params.put("fstart", startFloor);
        params.put("fend", endFloor);
        params.put("hstart", startHouse);

        params.put("hend", endHouse);
        params.put("digits", digit);
        params.put("interval", interval);
        params.put("ignore", ignore);
        params.put("type", type);
        return params;
    }

    /**
     * Shows the toast for the first failing rule and returns false. Every input except ignore must
     * be non-empty. Beyond that, endFloor and interval must parse as integers above zero, digit
     * must be above zero, and buildingArea must parse as a number above zero. startFloor,
     * startHouse and endHouse are only checked for emptiness, which lets letter-mode values such
     * as "A" through.
     */
    private boolean verify(String startFloor, String endFloor, String digit, String startHouse,
                           String endHouse, String interval, String buildingArea) {
        if (TextUtils.isEmpty(startFloor) || TextUtils.isEmpty(endFloor) ||
                TextUtils.isEmpty(digit) || TextUtils.isEmpty(startHouse) ||
                TextUtils.isEmpty(endHouse) || TextUtils.isEmpty(interval) ||
                TextUtils.isEmpty(buildingArea)) {
            Utility.showToast(getString(R.string.must_value_is_not_empty));
            return false;
        } else {
            if (!isPositiveInt(endFloor)) {
                Utility.showToast(getString(R.string.end_floor_must_is_positive_value));
                return false;
            }
            if (Integer.valueOf(digit) <= 0) {
                Utility.showToast(getString(R.string.digit_must_is_positive_value));
                return false;
            }
            if (!isPositiveInt(interval)) {
                Utility.showToast(getString(R.string.interval_must_is_positive_value));
                return false;
            }
            if (!isPositiveDouble(buildingArea)) {
                Utility.showToast(getString(R.string.build_area_is_positive_value));
                return false;
            }
            return true;
        }
    }

    /**
     * Any parse failure counts as not positive. "1.5", "abc" and "2147483648" (past int range) all
     * throw NumberFormatException and return false, while "0" and "-3" parse but fail the
     * comparison.
     */
    private static boolean isPositiveInt(String value) {
        try {
            return Integer.valueOf(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Accepts any parsed value above zero, e.g. "0.5" gives true and "0" gives false. Text that
     * Double.valueOf can't parse returns false.
     */
    private static boolean isPositiveDouble(String value) {
        try {
            return Double.valueOf(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
