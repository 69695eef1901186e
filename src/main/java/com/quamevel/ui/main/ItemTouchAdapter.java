/*
 * Adapts a list of strings for a RecyclerView whose rows carry a drag handle, leaving the actual
 * drag to a subclass. Each row is inflated from one layout and bound to the string at its
 * position. Pressing the handle calls startDrag, and delete and move edit the backing list and
 * send the matching RecyclerView change notice, so the list and the view stay in step.
 */
package com.quamevel.ui.main;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevel.R;

import java.util.ArrayList;

public abstract class ItemTouchAdapter extends RecyclerView.Adapter<ItemTouchAdapter.ItemTouchViewHolder>{

    /**
     * Stored by reference and returned as-is by getList, so delete and move change the caller's
     * list too, and outside edits reach the view only after a notify call.
     */
    private ArrayList<String> list;

    public ItemTouchAdapter(ArrayList<String> list) {
        this.list = list;
    }

    public ArrayList<String> getList() {
        return list;
    }

    @Override
    public ItemTouchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemTouchViewHolder
                (LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_handle_right, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemTouchViewHolder holder, int position) {
        holder.textView.setText(list.get(position));

        // Set again on every bind, so the listener always holds the holder that is bound right
        // now.
        holder.actionView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Drag starts on the first touch of the handle, not after a long press; returning
                // false leaves the event unconsumed, so other touch handling still runs.
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    startDrag(holder);
                }

                return false;
            }
        });
    }

    public void delete(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * For [A,B,C,D], move(0,2) removes A to give [B,C,D], then inserts it at index 2 to give
     * [B,C,A,D]. That is the same a-to-b move that notifyItemMoved reports.
     */
    public void move(int a, int b) {
        String temp = list.remove(a);
        list.add(b, temp);
        notifyItemMoved(a, b);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Called with the touched row's holder, usually to hand it to an ItemTouchHelper.
     */
    protected abstract void startDrag(ItemTouchViewHolder viewHolder);

    public class ItemTouchViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public final ImageView actionView;
        public final LinearLayout view;

        public ItemTouchViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
            actionView = (ImageView) itemView.findViewById(R.id.drag_handle);
            view = (LinearLayout) itemView.findViewById(R.id.view);
        }

    }
}
