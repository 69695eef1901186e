/*
 * Shows a list of four search categories and starts a category search for the keyword typed above
 * it. getHashMaps builds the rows as maps holding a drawable id under "image" and a string id
 * under "text", and the adapter displays them. The click listener reads the tapped row's "text" id
 * to pick the matching ResourceClassSearchActivity constant. An empty keyword only shows a toast.
 */
package com.quamevel.ui.housemessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class HouseResourceSearchActivity extends AbstractAppActivity {

    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_resource_search_layout);
        ButterKnife.bind(this);
        buildCustomActionBar(R.string.house_resource_search);
        // Final so the click listener indexes the same list the adapter shows; positions follow
        // the order built in getHashMaps.
        final ArrayList<HashMap<String, Integer>> maps = getHashMaps();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        HouseResourceSearchAdapter adapter = new HouseResourceSearchAdapter(this, maps);
        adapter.setOnItemClickListener(new HouseResourceSearchAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                String s = searchEdit.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    Utility.showToast(getString(R.string.please_input_key));
                } else {
                    // Chooses the category by the row's string resource id. For example, position
                    // 1 holds building_str and opens the BUILDING search. The keyword s is passed
                    // along unchanged.
                    int text = maps.get(position).get("text");
                    switch (text) {
                        case R.string.group_str:
                            //分组
                            startActivity(ResourceClassSearchActivity.newIntent(s, ResourceClassSearchActivity.GROUP));
                            break;
                        case R.string.building_str:
                            //楼栋
                            startActivity(ResourceClassSearchActivity.newIntent(s, ResourceClassSearchActivity.BUILDING));
                            break;
                        case R.string.unit_str:
                            //单元
                            startActivity(ResourceClassSearchActivity.newIntent(s, ResourceClassSearchActivity.UNIT));
                            break;
                        case R.string.house_str:
                            //门牌
                            startActivity(ResourceClassSearchActivity.newIntent(s, ResourceClassSearchActivity.HOUSE));
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @NonNull
    private ArrayList<HashMap<String, Integer>> getHashMaps() {
        ArrayList<HashMap<String, Integer>> maps = new ArrayList<>();
        HashMap<String, Integer> map0 = new HashMap<>();
        map0.put("image", R.drawable.ic_house_project_group);
        map0.put("text", R.string.group_str);
        maps.add(map0);
        HashMap<String, Integer> map1 = new HashMap<>();
        map1.put("image", R.drawable.ic_house_project_buding);
        map1.put("text", R.string.building_str);
        maps.add(map1);
        HashMap<String, Integer> map2 = new HashMap<>();
        map2.put("image", R.drawable.ic_house_project_unit);
        map2.put("text", R.string.unit_str);
        maps.add(map2);
        HashMap<String, Integer> map3 = new HashMap<>();
        map3.put("image", R.drawable.ic_house_project_house);
        map3.put("text", R.string.house_str);
        maps.add(map3);
        return maps;
    }

    /**
     * Uses the application context and carries no extras.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), HouseResourceSearchActivity.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home calls onBackPressed and returns true to mark the item consumed; other items go to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
