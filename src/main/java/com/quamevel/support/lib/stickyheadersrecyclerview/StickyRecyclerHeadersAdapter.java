/*
 * Declares what an adapter must supply for sticky headers: a header id for each position, creation
 * and binding of header view holders, and an item count.
 */
package com.quamevel.support.lib.stickyheadersrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder>
{
    public abstract long getHeaderId(int position);

    public abstract VH onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
