// Stand-in for the BGA base adapter library (cn.bingoogolapple.baseadapter): a list adapter for
// AdapterViews; rows are inflated from one layout and filled by the subclass's fillData.
package cn.bingoogolapple.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates the row layout for each new view and keeps its BGAViewHolderHelper in the view's tag.
 * Each getView call hands the helper the current child-click listener and position before fillData
 * runs. setData keeps a copy of the list it is given.
 */
public abstract class BGAAdapterViewAdapter<M> extends BaseAdapter {

    protected final Context mContext;
    protected final int mItemLayoutId;
    protected List<M> mData = new ArrayList<>();
    protected BGAOnItemChildClickListener mOnItemChildClickListener;

    public BGAAdapterViewAdapter(Context context, int itemLayoutId) {
        this.mContext = context;
        this.mItemLayoutId = itemLayoutId;
    }

    protected abstract void fillData(BGAViewHolderHelper helper, int position, M model);

    /** Called once per new row: register child views with helper.setItemChildClickListener here. */
    protected void setItemChildListener(BGAViewHolderHelper helper) {
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public M getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BGAViewHolderHelper helper;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            helper = new BGAViewHolderHelper(parent, convertView);
            helper.setOnItemChildClickListener(mOnItemChildClickListener);
            convertView.setTag(helper);
            setItemChildListener(helper);
        } else {
            helper = (BGAViewHolderHelper) convertView.getTag();
            helper.setOnItemChildClickListener(mOnItemChildClickListener);
        }
        helper.position = position;
        fillData(helper, position, getItem(position));
        return convertView;
    }

    public void setOnItemChildClickListener(BGAOnItemChildClickListener listener) {
        this.mOnItemChildClickListener = listener;
        notifyDataSetChanged();
    }

    /** Replaces the rows; null empties the list. */
    public void setData(List<M> data) {
        mData = data == null ? new ArrayList<M>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /** Appends rows; null adds none. */
    public void addMoreData(List<M> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }
}
