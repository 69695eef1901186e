/*
 * Shows a step's candidate people as a checkable list and tracks, per uid, who is chosen and who
 * is the sponsor. Both states live in two SparseBooleanArray maps that the row click handlers and
 * the getters share. The constructor seeds both maps from the mode and the first list, then
 * reports through UpdateChangeListner whether everyone is chosen. setData can swap in a subset to
 * show, while the getters read the list given at construction, so choices made in any subset are
 * kept. Clicks keep at most one sponsor.
 */
package com.quamevel.ui.workflow;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.AccountBean;

import java.util.ArrayList;
import java.util.List;

public class StepPersonAdapter extends BaseAdapter
{
    public static final int NOT_SPONSOR = 1;

    public static final int HAVE_SPONSOR = 2;

    public static final int SINGLE_PERSON = 3;

    private Context context;

    /**
     * Chosen state per uid; a uid absent from the map reads as false.
     */
    private SparseBooleanArray isSelectMap;

    /**
     * Sponsor state per uid, filled at start only in HAVE_SPONSOR mode; absent keys read as false.
     */
    private SparseBooleanArray isSponsorMap;

    private List<AccountBean> userInfoList;

    /**
     * The step's whole list. userInfoList may be a search subset, but the chosen people are read
     * from this one.
     */
    private List<AccountBean> allList;

    private UpdateChangeListner updateChangeListner;

    /**
     * One of NOT_SPONSOR, HAVE_SPONSOR or SINGLE_PERSON, fixed for the adapter's life; it sets the
     * start state, the sponsor box visibility and how a click on the select box behaves.
     */
    private int operatorType;

    /**
     * The listener must be non-null, since initData calls it when the list has people.
     */
    public StepPersonAdapter(Context context, List<AccountBean> userInfoList, int operatorType, UpdateChangeListner updateChangeListner)
    {
        this.context = context;
        this.userInfoList = userInfoList;
        this.allList = userInfoList;
        this.operatorType = operatorType;
        this.updateChangeListner = updateChangeListner;
        initData();
    }

    /**
     * Only the shown rows change; allList and both maps keep their entries, so a search subset
     * shows the marks made earlier. The listener is called here even when the new list is empty.
     */
    public void setData(List<AccountBean> userInfoList)
    {
        this.userInfoList = userInfoList;
        updateCheckAllState();
        notifyDataSetChanged();
    }

    /**
     * With three people in HAVE_SPONSOR mode, all three are chosen and only the first is sponsor.
     * In SINGLE_PERSON mode only the first is chosen and no sponsor entries are made. A null or
     * empty list leaves both maps empty and does not call the listener.
     */
    private void initData()
    {
        isSelectMap = new SparseBooleanArray();
        isSponsorMap = new SparseBooleanArray();

        if (null != userInfoList && !userInfoList.isEmpty())
        {
            for (int i = 0; i < userInfoList.size(); i++)
            {

                if (operatorType == HAVE_SPONSOR || operatorType == NOT_SPONSOR)
                {
                    isSelectMap.put(userInfoList.get(i).getUid(), true);
                }
                else
                {
                    if (i == 0)
                    {
                        isSelectMap.put(userInfoList.get(i).getUid(), true);
                    }
                    else
                    {
                        isSelectMap.put(userInfoList.get(i).getUid(), false);
                    }
                }

                if (operatorType == HAVE_SPONSOR)
                {
                    if (i == 0)
                    {
                        isSponsorMap.put(userInfoList.get(i).getUid(), true);
                    }
                    else
                    {
                        isSponsorMap.put(userInfoList.get(i).getUid(), false);
                    }

                }
            }
            updateCheckAllState();
        }
    }

    /**
     * Looks for a false value across the whole select map, not just the shown rows, so hidden
     * unchosen people keep the check-all state off. An empty map reports true.
     */
    public void updateCheckAllState()
    {
        if (isSelectMap.indexOfValue(false) == -1)
        {
            updateChangeListner.changeState(true);
        }
        else
        {
            updateChangeListner.changeState(false);
        }
    }

    /**
     * Touches only the shown rows. Clearing also drops their sponsor marks, so no sponsor stays
     * unchosen; choosing all leaves sponsor marks as they were. The listener is not called here.
     */
    public void selectAllPerson(boolean isSelected)
    {
        if (null != userInfoList && !userInfoList.isEmpty())
        {
            for (int i = 0; i < userInfoList.size(); i++)
            {
                isSelectMap.put(userInfoList.get(i).getUid(), isSelected);
            }
        }
        if (!isSelected && null != userInfoList)
        {
            for (int i = 0; i < userInfoList.size(); i++)
            {
                isSponsorMap.put(userInfoList.get(i).getUid(), isSelected);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Uids are returned as decimal strings, in list order, from the whole list.
     */
    public ArrayList<String> getSelectPersonList()
    {
        ArrayList<String> selectPersonList = new ArrayList<>();
        for (int i = 0; i < allList.size(); i++)
        {
            AccountBean tempBean = allList.get(i);
            // A uid missing from the map reads as false and is skipped.
            if (isSelectMap.get(tempBean.getUid()))
            {
                selectPersonList.add(tempBean.getUid() + "");
            }
        }

        return selectPersonList;
    }

    /**
     * Builds a fresh array with one entry for every person in the full list, true only for the
     * sponsor, so callers cannot change the adapter's own map through it.
     */
    public SparseBooleanArray getIsSponsorMap()
    {
        SparseBooleanArray sponsorArray = new SparseBooleanArray();
        for (int i = 0; i < allList.size(); i++)
        {
            AccountBean tempBean = allList.get(i);
            if (isSponsorMap.get(tempBean.getUid()))
            {
                sponsorArray.put(tempBean.getUid(), true);
            }
            else
            {
                sponsorArray.put(tempBean.getUid(), false);
            }
        }

        return sponsorArray;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list shows no rows.
        if (null == userInfoList || userInfoList.isEmpty())
            return 0;
        else
            return userInfoList.size();
    }

    @Override
    public Object getItem(int i)
    {
        return userInfoList.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder = null;
        View view = convertView;
        // Sponsor box visibility is set only when a row is inflated; recycled rows keep it, which
        // holds because operatorType never changes.
        if (convertView == null)
        {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.step_person_item_layout, null);

            holder.pressSelector = (LinearLayout) view.findViewById(R.id.oa_draft_send_list_layout);
            holder.name = (TextView) view.findViewById(R.id.oa_draft_send_person_name);
            holder.select = (CheckBox) view.findViewById(R.id.oa_draft_send_person_selected);
            holder.sponsorCheckBox = (CheckBox) view.findViewById(R.id.oa_draft_send_person_pic);

            if (operatorType == SINGLE_PERSON || operatorType == NOT_SPONSOR)
            {
                holder.sponsorCheckBox.setVisibility(View.GONE);
            }
            else if (operatorType == HAVE_SPONSOR)
            {
                holder.sponsorCheckBox.setVisibility(View.VISIBLE);
            }

            view.setTag(holder);
        }
        else
        {
            holder = (Holder) view.getTag();
        }

        final AccountBean info = userInfoList.get(position);

        holder.name.setText(info.getName());
        final int uid = info.getUid();
        // Listeners are set anew on each bind so a recycled row acts on the uid it now shows.
        holder.select.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 单选
                if (operatorType == SINGLE_PERSON)
                {
                    // Clicking any row, even the one already chosen, leaves exactly that uid
                    // chosen, so in this mode a choice cannot be cleared by clicking.
                    if (isSelectMap.indexOfValue(true) != -1)
                    {
                        for (int i = 0; i < isSelectMap.size(); i++)
                        {
                            isSelectMap.put(isSelectMap.keyAt(i), false);
                        }
                    }
                    isSelectMap.put(uid, true);
                }
                else
                {
                    // Un-choosing a sponsor drops the sponsor mark first, so no sponsor is left
                    // unchosen.
                    if (isSelectMap.get(uid) && isSponsorMap.get(uid))
                    {
                        isSponsorMap.put(uid, false);
                    }
                    // A chosen uid becomes unchosen and an unchosen one becomes chosen.
                    isSelectMap.put(uid, !isSelectMap.get(uid));
                }
                updateCheckAllState();
                notifyDataSetChanged();

            }
        });
        holder.sponsorCheckBox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isSponsorMap.indexOfValue(true) != -1)// 数据中有“true”，将其置为"false"
                {
                    for (int i = 0; i < isSponsorMap.size(); i++)
                    {
                        isSponsorMap.put(isSponsorMap.keyAt(i), false);
                    }
                }
                // Making someone sponsor also chooses them, after every other sponsor mark was
                // cleared.
                isSponsorMap.put(uid, true);
                isSelectMap.put(uid, true);
                updateCheckAllState();
                notifyDataSetChanged();

            }
        });

        // Checked states come from the maps on each bind; the notifyDataSetChanged calls in the
        // handlers rebind rows so the boxes match the maps.
        holder.select.setChecked(isSelectMap.get(uid));
        holder.sponsorCheckBox.setChecked(isSponsorMap.get(uid));

        return view;
    }

    /**
     * Caches a row's views in its tag so findViewById runs only when the row is inflated.
     */
    private class Holder
    {
        LinearLayout pressSelector;

        TextView name;

        CheckBox select;

        CheckBox sponsorCheckBox;
    }

    /**
     * Told true when no uid in the select map is false, and false otherwise.
     */
    interface UpdateChangeListner
    {
        void changeState(boolean isAllChecked);
    }
}
