/*
 * Handles drag events on the tile grid. On start it records the dragged entry and its index, and
 * as the pointer moves it shifts the list so the entry follows. When dragging ends it unhides the
 * tile and saves the order. The list it edits is the one DragAdapter draws, so each change ends
 * with notifyDataSetChanged.
 */
package com.quamevel.ui.main;

import android.view.DragEvent;
import android.view.View;
import android.widget.GridView;

import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.MainMenuUtility;
import com.quamevel.support.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DragManager implements View.OnDragListener {

    /**
     * The entry being dragged, captured at drag start and written into each new slot.
     */
    private HashMap<String, Object> map;
    private final GridView mDragGridView;
    /**
     * The list index the dragged entry currently occupies.
     */
    private int curPos;
    private DragAdapter mDragAdapter;


    public DragManager(DragAdapter mDragAdapter, GridView mDragGridView) {
        this.mDragAdapter = mDragAdapter;
        this.mDragGridView = mDragGridView;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        final int action = event.getAction();
        int position = 0;
        // The local state is read as the boxed start index; without one, position stays 0.
        if (event.getLocalState() != null) {
            //当前开始移动位置
            position = (int) event.getLocalState();
        }
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                // 记录落点位置
                curPos = position;
                // 从原始数据列表从找到在拖动的那项
                map = mDragAdapter.getList().get(position);
                mDragAdapter.setHidePosition(position);
                mDragAdapter.notifyDataSetChanged();

                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                return false;
            case DragEvent.ACTION_DRAG_LOCATION:
                int pos = mDragGridView.pointToPosition((int) event.getX(), (int) event.getY());
                // pointToPosition gives -1 when the point lies outside every cell; nothing moves
                // then, or while the pointer stays over the same cell.
                if (pos == -1 || curPos == pos)
                    break;

                // 插入一个新的到原列表
                sortList(curPos, pos);
                // Example: with list [a,b,c,d] and b dragged from 1 to 3, sortList shifts c and d
                // up to give [a,c,d,d], and this set writes b to get [a,c,d,b].
                mDragAdapter.getList().set(pos, map);
                // 更新当前位置
                curPos = pos;
                mDragAdapter.setHidePosition(pos);
                mDragAdapter.notifyDataSetChanged();
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Every drag end, dropped or not, clears the hidden tile and saves the order, so
                // the stored order follows the grid after each drag.
                mDragAdapter.setHidePosition(-1);
                mDragAdapter.notifyDataSetChanged();
                // 保存数据
                saveCommonData();
                break;
            case DragEvent.ACTION_DROP:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            default:
                return false;
        }
        return true;
    }

    // save to preference
    private void saveCommonData() {
        if (mDragAdapter.getList() != null && !mDragAdapter.getList().isEmpty()) {
            ArrayList<String> list = new ArrayList<>();
            HashMap<String, String> menuMap = MainMenuUtility.getFavMap();
            for (HashMap<String, Object> map : mDragAdapter.getList()) {
                // Labels are mapped to codes through getFavMap; a label without a code is left out
                // of the saved list.
                if (menuMap.containsKey(map.get("item_text"))) {
                    list.add(menuMap.get(map.get("item_text")));
                }
            }
            SettingUtility.setFavors(Utility.saveLimitToString(list));
            BusProvider.getInstance().post(UpdateDataEvent.UPDATE_TYPE_COMMON);
        }
    }

    // 下移和上移数据
    private void sortList(int from, int to) {
        // Shifts the entries between from and to one step toward from, leaving the slot at to for
        // the caller to fill.
        if (to >= from) {
            for (int j = from; j < to; j++) {
                mDragAdapter.getList().set(j, mDragAdapter.getList().get(j + 1));
            }

        } else {
            for (int j = from; j > to; j--) {
                mDragAdapter.getList().set(j, mDragAdapter.getList().get(j - 1));
            }
        }
    }
}
