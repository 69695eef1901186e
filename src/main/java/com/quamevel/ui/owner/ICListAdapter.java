/*
 * Shows a list of IC cards, one row per card, using the shared recycler array adapter.
 * `OnCreateViewHolder` inflates the row layout into a holder whose text fields are bound by id.
 * `OnBindViewHolder` fills those fields from the card at that position: plate number, category,
 * parking space and card number with their labels, and the start and end times joined into one
 * range.
 */
package com.quamevel.ui.owner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.IccardBean;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;

public class ICListAdapter extends RecyclerArrayAdapter<IccardBean> {
    private LayoutInflater inflater;

    public ICListAdapter(Context context, ArrayList<IccardBean> list) {
        super(context, list);
        // Kept so each new row is inflated with the adapter's context rather than asking the
        // parent each time.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // `false` leaves attaching the row to `parent` to the RecyclerView.
        return new ICViewHolder(inflater.inflate(R.layout.ic_list_item_layout, parent, false));
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because `OnCreateViewHolder` only ever creates `ICViewHolder`.
        ICViewHolder viewHolder = (ICViewHolder) holder;
        IccardBean icCardBean = getItem(position);
        viewHolder.carNumberText.setText(icCardBean.getPlate_number());
        viewHolder.icTypeText.setText(icCardBean.getCategory_name());
        viewHolder.carPlaceText.setText("车位：" + icCardBean.getParking());
        viewHolder.icNumberText.setText("IC卡号：" + icCardBean.getCard_number());
        // Joined as start + " 至 " + end. A null time shows as the text "null", because of string
        // concatenation.
        viewHolder.icTimeText.setText(icCardBean.getSignup_time() + " 至 " + icCardBean.getEnd_time());
    }

    class ICViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ic_number_text)
        TextView icNumberText;
        @Bind(R.id.ic_type_text)
        TextView icTypeText;
        @Bind(R.id.car_number_text)
        TextView carNumberText;
        @Bind(R.id.car_place_text)
        TextView carPlaceText;
        @Bind(R.id.ic_time_text)
        TextView icTimeText;

        ICViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means the fields are ready before any `OnBindViewHolder`
            // call.
            ButterKnife.bind(this, itemView);
        }
    }
}
