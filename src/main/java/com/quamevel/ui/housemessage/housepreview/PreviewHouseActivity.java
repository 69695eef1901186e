/*
 * Previews the floors and rooms about to be created, and lets the user confirm creation from the
 * toolbar. The JSON data extra is parsed, sorted numerically by floor and turned into
 * PreviewRoomBeans for HousePreviewAdapter. A sidebar column with one label per floor is kept in
 * step with the list in both directions. Tapping a label scrolls the list, and scrolling the list
 * moves the highlight and the sidebar. Confirming sends paramMap through HouseModel.addHouse.
 * Success posts "updateHouseList" on the bus and opens HouseResourceViewActivity, and failure
 * closes the screen.
 */
package com.quamevel.ui.housemessage.housepreview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.PreviewRoomBean;
import com.quamevel.model.HouseModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.housemessage.houseresourceview.HouseResourceViewActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.functions.Action0;

public class PreviewHouseActivity extends AbstractAppActivity {

    /**
     * Extra keys written by newIntent and read back in onCreate.
     */
    private static final String PARAM = "param";
    private static final String DATA = "data";
    private RecyclerView listView;
    private LinearLayout flowLayoutFlowNum;
    private ScrollView scrollView;

    private HashMap<String, String> paramMap;
    private HousePreviewAdapter housePreviewAdapter;
    private List<PreviewRoomBean> previewRoomBeanList;
    /**
     * Set by a sidebar tap so the scroll callback caused by that tap's scrollToPosition does not
     * overwrite the tapped highlight. Reset after one onScrolled call.
     */
    private boolean isClick = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_house_layout);
        // Registration is undone in onDestroy so the bus drops this activity.
        BusProvider.getInstance().register(this);
        initToolBar();
        listView = (RecyclerView) findViewById(R.id.lv_room_preview);
        flowLayoutFlowNum = (LinearLayout) findViewById(R.id.flow_layout_flow_num);
        scrollView = (ScrollView) findViewById(R.id.sv_flow_num);

        // Expects the extra written by newIntent. The raw cast assumes a HashMap of strings.
        paramMap = (HashMap) getIntent().getSerializableExtra(PARAM);
        String data = getIntent().getStringExtra(DATA);
        Gson gson = new Gson();
        // Gson returns null for null data. orderByKey and the check below both allow for that.
        LinkedHashMap<String, ArrayList<String>> nodeLinkedHashMap = (LinkedHashMap<String, ArrayList<String>>) gson.fromJson(data, new TypeToken<LinkedHashMap<String, ArrayList<String>>>() {
        }.getType());
        orderByKey(nodeLinkedHashMap, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {

                return Integer.valueOf(lhs) - Integer.valueOf(rhs);
            }
        });
        previewRoomBeanList = new ArrayList<>();
        // Keys come out in the sorted order, so bean index, adapter position and sidebar child
        // index all refer to the same floor.
        if (nodeLinkedHashMap != null) {
            Set set = nodeLinkedHashMap.keySet();
            for (Iterator it = set.iterator(); it.hasNext(); ) {
                PreviewRoomBean previewRoomBean = new PreviewRoomBean();
                Object key = it.next();
                previewRoomBean.setFloor((String) key);

                // A null room list leaves the bean's rooms unset, which the adapter shows as a
                // floor without a room grid.
                if (nodeLinkedHashMap.get(key) != null) {
                    previewRoomBean.setRoom(nodeLinkedHashMap.get(key));
                }
                previewRoomBeanList.add(previewRoomBean);
            }
        }

        housePreviewAdapter=new HousePreviewAdapter(this,previewRoomBeanList);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(mLayoutManager);

        listView.setAdapter(housePreviewAdapter);


        if(previewRoomBeanList!=null && previewRoomBeanList.size()>0) {

            // Builds one fixed 30dp square label per floor, tagged with its list index for the
            // click handler.
            for(int i=0;i<previewRoomBeanList.size();i++){
                TextView textView = new TextView(this);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(Utility.dip2px(4),Utility.dip2px(4),Utility.dip2px(4),Utility.dip2px(4));
                textView.setHeight(Utility.dip2px(30));
                textView.setWidth(Utility.dip2px(30));
                textView.setText(previewRoomBeanList.get(i).getFloor());
                textView.setTextSize(12);
                textView.setTag(i);
                textView.setTextColor(getResources().getColor(R.color.black));
                flowLayoutFlowNum.addView(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isClick=true;
                        // Highlights only the tapped label (white text on the checked drawable)
                        // and resets every other label to grey on a transparent background.
                        for(int i=0;i<previewRoomBeanList.size();i++){
                            if(i==(Integer)v.getTag()){
                                ((TextView)flowLayoutFlowNum.getChildAt(i)).setTextColor(Color.WHITE);
                                ((TextView)flowLayoutFlowNum.getChildAt(i)).setBackgroundResource(R.drawable.ic_flow_checked);
                            }else{
                                ((TextView)flowLayoutFlowNum.getChildAt(i)).setTextColor(Color.parseColor("#B3B3B3"));
                                ((TextView)flowLayoutFlowNum.getChildAt(i)).setBackgroundColor(getResources().getColor(R.color.transparent));
                            }

                        }
                        // The tag is the list index, which matches the adapter position.
                        listView.scrollToPosition((Integer) v.getTag());
                    }
                });
            }
                // With just one floor, that label is highlighted from the start instead of waiting
                // for a tap or scroll.
                if(previewRoomBeanList.size()==1){
                    ((TextView)flowLayoutFlowNum.getChildAt(0)).setTextColor(Color.WHITE);
                    ((TextView)flowLayoutFlowNum.getChildAt(0)).setBackgroundResource(R.drawable.ic_flow_checked);
                }


            // Keeps the sidebar following the list during user scrolls.
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                        if (!isClick) {

                            // Uses the tag of the first floor label found among the RecyclerView's
                            // children as the index of the floor in view. Scrolling the ScrollView
                            // to that sidebar label's x and y brings the label to the top of the
                            // column.
                            scrollView.scrollTo(
                                    Math.round(flowLayoutFlowNum.getChildAt((Integer) recyclerView.findViewById(R.id.floor_number_text).getTag()).getX()),
                                    Math.round(flowLayoutFlowNum.getChildAt((Integer) recyclerView.findViewById(R.id.floor_number_text).getTag()).getY()));

                            // Applies the same highlight rule as a tap, for the floor found above.
                            for (int i = 0; i < previewRoomBeanList.size(); i++) {
                                if (i == (Integer) recyclerView.findViewById(R.id.floor_number_text).getTag()) {
                                    ((TextView) flowLayoutFlowNum.getChildAt(i)).setTextColor(Color.WHITE);
                                    ((TextView) flowLayoutFlowNum.getChildAt(i)).setBackgroundResource(R.drawable.ic_flow_checked);
                                } else {
                                    ((TextView) flowLayoutFlowNum.getChildAt(i)).setTextColor(Color.parseColor("#B3B3B3"));
                                    ((TextView) flowLayoutFlowNum.getChildAt(i)).setBackgroundColor(getResources().getColor(R.color.transparent));
                                }

                            }
                        }
                    // Cleared on every callback, so only the first scroll event after a tap is
                    // skipped.
                    isClick=false;
                }
            });

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    // 按key排序
    static <K, V> void orderByKey(LinkedHashMap<K, V> linkedHashMap, final Comparator<K> c) {
        // Leaves a null map as it is when the data extra was missing or parsed to nothing.
        if (linkedHashMap == null) {
            return;
        }

        List<Map.Entry<K, V>> list = new ArrayList<>(linkedHashMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<K, V>>() {
            @Override
            public int compare(Map.Entry<K, V> o1, Map.Entry<K, V> o2) {
                return c.compare(o1.getKey(), o2.getKey());
            }
        });
        linkedHashMap.clear();
        for (Map.Entry<K, V> entity : list) {
            linkedHashMap.put(entity.getKey(), entity.getValue());
        }
    }

    /**
     * Builds the launch intent from the application context, carrying the parameters to submit and
     * the JSON floor map to preview.
     */
    public static Intent newIntent(HashMap<String, String> paramMap, String data) {
        Intent intent = new Intent(GlobalContext.getInstance(), PreviewHouseActivity.class);
        intent.putExtra(PARAM, paramMap);
        intent.putExtra(DATA, data);
        return intent;
    }

    /**
     * Sets the title, wires the back arrow to finish(), and wires the toolbar's create text to
     * createRooms.
     */
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText("房间预览");
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        TextView textView = (TextView) toolbar.findViewById(R.id.tv_create);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreviewHouseActivity.this.createRooms();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreviewHouseActivity.this.finish();
            }
        });

    }

    /**
     * Sends the stored parameters once per tap, with a progress dialog shown while the request
     * runs.
     */
    public void createRooms() {
        showProgressDialog(getString(R.string.dealing));
        HouseModel
                .getInstance()
                .addHouse(paramMap)
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                })
                .subscribe(new ServiceResponse<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the base handler runs first, then the preview screen closes.
                        finish();
                    }

                    @Override
                    public void onNext(String s) {
                        Utility.showToast(s);
                        // Tells bus subscribers to refresh the house list before the resource view
                        // opens.
                        BusProvider.getInstance().post("updateHouseList");
                        startActivity(HouseResourceViewActivity.newIntent());
                    }
                });
    }
}
