/*
 * Collects search criteria (area, person, start time and end time) and returns them to the calling
 * activity as string extras. onCreate sets the layout, then binds the four views through
 * ButterKnife, then attaches click listeners to the two time fields. Tapping a time field opens a
 * CustomDateFragment that is handed that field. The sure menu item copies the current text under
 * the keys area, person, startTime and endTime, sets RESULT_OK and finishes. onDestroy unbinds the
 * views.
 */
package com.quamevel.ui.environmentmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.CustomDateFragment;

/**
 * TaskSearchActivity(巡视动态查询页面)
 */
public class TaskSearchActivity extends AbstractAppActivity implements View.OnClickListener {

    @Bind(R.id.area_text)
    EditText areaText;
    @Bind(R.id.person_text)
    EditText personText;
    @Bind(R.id.start_time_text)
    TextView startTimeText;
    @Bind(R.id.end_time_text)
    TextView endTimeText;

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), TaskSearchActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind runs, because binding looks the four ids
        // up in this content view.
        setContentView(R.layout.task_search_layout);
        buildCustomActionBar(R.string.search);
        ButterKnife.bind(this);
        // Only the two time fields get click listeners; area and person are typed directly into
        // their EditTexts.
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.task_search_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sure:
                // An untouched field yields an empty string rather than null, so the result intent
                // always carries all four keys.
                String area = areaText.getText().toString();
                String person = personText.getText().toString();
                String startTime = startTimeText.getText().toString();
                String endTime = endTimeText.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("area",area);
                intent.putExtra("person",person);
                intent.putExtra("startTime",startTime);
                intent.putExtra("endTime",endTime);
                setResult(RESULT_OK,intent);
                finish();
                return true;
            // The home (up) item behaves like the back key, which finishes without setResult, so
            // the caller receives no search extras.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.start_time_text:
                // Both time fields follow the same path, differing only in which TextView is
                // passed to the new date fragment.
                CustomDateFragment startFmg = CustomDateFragment.newInstance();
                startFmg.setTextView((TextView) view);
                startFmg.show(getSupportFragmentManager(),"");
                break;
            case R.id.end_time_text:
                CustomDateFragment endFmg = CustomDateFragment.newInstance();
                endFmg.setTextView((TextView) view);
                endFmg.show(getSupportFragmentManager(),"");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before super.onDestroy, so the fields no longer refer to views once
        // the activity is gone.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
