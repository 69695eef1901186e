// Stand-in for the BGA base adapter library (cn.bingoogolapple.baseadapter): one row's views, for
// BGAAdapterViewAdapter.fillData.
package cn.bingoogolapple.baseadapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Caches each child view it looks up by id. Clicks on registered children go to the listener with
 * the position getView set last.
 */
public class BGAViewHolderHelper {

    private final SparseArray<View> views = new SparseArray<>();
    private final ViewGroup parent;
    private final View convertView;
    private BGAOnItemChildClickListener onItemChildClickListener;
    int position;

    BGAViewHolderHelper(ViewGroup parent, View convertView) {
        this.parent = parent;
        this.convertView = convertView;
    }

    void setOnItemChildClickListener(BGAOnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BGAViewHolderHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /** Clicks on this child view of the row go to the adapter's BGAOnItemChildClickListener. */
    public void setItemChildClickListener(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChildClickListener != null) {
                    onItemChildClickListener.onItemChildClick(parent, v, position);
                }
            }
        });
    }
}
