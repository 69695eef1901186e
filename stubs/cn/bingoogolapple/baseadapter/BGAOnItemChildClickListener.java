// Stand-in for the BGA base adapter library (cn.bingoogolapple.baseadapter): called when a child
// view of a row, registered through BGAViewHolderHelper.setItemChildClickListener, is clicked.
package cn.bingoogolapple.baseadapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnItemChildClickListener {
    void onItemChildClick(ViewGroup parent, View childView, int position);
}
