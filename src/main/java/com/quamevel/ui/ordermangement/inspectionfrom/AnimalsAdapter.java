/*
 * Keeps an in-memory list of InspeParticPlaceBean items behind a RecyclerView adapter; subclasses
 * create and bind the views. Each mutator changes the list and then calls notifyDataSetChanged, so
 * the whole list is redrawn after any change. Stable ids are switched on, and each id comes from
 * the item's hashCode.
 */
package com.quamevel.ui.ordermangement.inspectionfrom;

import android.support.v7.widget.RecyclerView;

import com.quamevel.bean.InspeParticPlaceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public abstract class AnimalsAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private ArrayList<InspeParticPlaceBean> items = new ArrayList<>();

    public AnimalsAdapter() {
        setHasStableIds(true);
    }

    public void add(final InspeParticPlaceBean item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void add(final int position, final InspeParticPlaceBean item) {
        items.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents rather than appending, because the list is cleared first. A null
     * collection is ignored and leaves the current items in place.
     */
    public void addAll(final Collection<? extends InspeParticPlaceBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void addAll(final InspeParticPlaceBean... items) {
        addAll(Arrays.asList(items));
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void remove(final InspeParticPlaceBean item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public InspeParticPlaceBean getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The id is the item's hashCode widened to long, so it stays the same only while that
        // hashCode does.
        return getItem(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
} // End of class AnimalsAdapter
