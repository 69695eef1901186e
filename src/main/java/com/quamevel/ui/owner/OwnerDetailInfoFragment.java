/*
 * Shows one owner's personal details in a fragment. The owner arrives as a serialized argument, is
 * read back in onCreate and is rendered when the view is built. onCreateView binds the layout
 * fields and fills four fixed text lines, then builds one row per contact number and one row per
 * family relation at runtime. A section is hidden when its list is null or empty. The fragment
 * expects to be created through newInstance, because onCreate reads the argument bundle that
 * method sets, and onDestroyView unbinds the fields.
 */
package com.quamevel.ui.owner;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.OwnerBean;
import com.quamevel.model.ContactModel;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.utils.Utility;

import java.util.List;

/**
 * Owner Detail Info View
 */
public class OwnerDetailInfoFragment extends Fragment {
    /**
     * Bundle key shared by newInstance, which stores the owner, and onCreate, which reads it back.
     */
    private static final String PARAM_OWNER = "owner";

    @Bind(R.id.native_place_text)
    TextView nativePlaceText;
    @Bind(R.id.nation_text)
    TextView nationText;
    @Bind(R.id.contact_way_layout)
    LinearLayout contactWayLayout;
    @Bind(R.id.family_member_layout)
    LinearLayout familyMemberLayout;
    @Bind(R.id.remark_text)
    TextView remarkText;
    @Bind(R.id.identify_text)
    TextView identifyText;
    @Bind(R.id.family_member_relative_layout)
    RelativeLayout familyMemberRelativeLayout;
    @Bind(R.id.contact_way_relative_layout)
    RelativeLayout contactWayRelativeLayout;
    /**
     * Set once in onCreate and read by onCreateView and both row builders, so it must be non-null
     * by the time onCreateView runs.
     */
    private OwnerBean ownerBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments only holds the owner when the fragment came from newInstance. A fragment
        // built any other way has no bundle to read here.
        ownerBean = (OwnerBean) getArguments().getSerializable(PARAM_OWNER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.owner_detail_info_layout, container, false);
        // Binding must come before the setText calls below, which would otherwise touch null
        // fields.
        ButterKnife.bind(this, view);
        nativePlaceText.setText("籍贯：" + ownerBean.getJiguan());
        nationText.setText("民族：" + ownerBean.getNation());
        remarkText.setText("备注：" + ownerBean.getDesc());
        identifyText.setText("身份证：" +ownerBean.getZj_number());
        // Each view recreation inflates fresh containers, so rows are added to new layouts and do
        // not pile up from an earlier view.
        addContactWayLayout();
        addMemberLayout();
        return view;
    }

    private void addMemberLayout() {
        List<OwnerBean.RelationBean> relation = ownerBean.getRelation();
        // A missing or empty relation list hides the whole family-member section rather than
        // leaving an empty header.
        if (relation == null || relation.isEmpty()) {
            familyMemberRelativeLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < relation.size(); i++) {
                OwnerBean.RelationBean rb = relation.get(i);

                // Each relation becomes one horizontal row showing the name, then the relationship
                // in parentheses, then the mobile number, side by side.
                LinearLayout linearLayout = new LinearLayout(getActivity());
                linearLayout.setPadding(0,10,0,10);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                TextView textView = new TextView(getActivity());
                textView.setTextColor(Color.BLACK);
                textView.setText(rb.getName());
                linearLayout.addView(textView);

                TextView textView2 = new TextView(getActivity());
                textView2.setTextColor(Color.BLACK);
                textView2.setText("(" + rb.getRelationship() + ")");
                linearLayout.addView(textView2);

                TextView mobText = new TextView(getActivity());
                mobText.setTextColor(Color.BLACK);
                mobText.setText(rb.getMobile());
                linearLayout.addView(mobText);

                familyMemberLayout.addView(linearLayout);
            }
        }
    }

    private void addContactWayLayout() {
        final List<String> contactNumList = ownerBean.getContact();

        // Same rule as for relations: with no numbers, the contact section is hidden.
        if (contactNumList == null || contactNumList.isEmpty()) {
            contactWayRelativeLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < contactNumList.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(getActivity());
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                //联系电话
                TextView contactTel = new TextView(getActivity());
                contactTel.setTextColor(Color.BLACK);
                contactTel.setText(contactNumList.get(i));
                // Weight 1.0 lets the number stretch across the row and pushes the dial icon to
                // its end.
                linearLayout.addView(contactTel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

                //拨打电话
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utility.dip2px(50), Utility.dip2px(50));
                ImageView phoneImgView = new ImageView(getActivity());
                // The row index is stored as the tag so that onClick can recover which number was
                // tapped. The Integer tag unboxes back to int there.
                phoneImgView.setTag(i);
                phoneImgView.setPadding(15, 0, 15, 0);
                phoneImgView.setLayoutParams(params);
                phoneImgView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                phoneImgView.setImageResource(R.drawable.customer_dial_btn_image);
                phoneImgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        AppLogger.e(contactNumList.get(position));
                        // The number at the tapped index is first written to the error log and
                        // then passed to ContactModel to dial.
                        ContactModel.getInstance().dialPhone(getActivity(), contactNumList.get(position));

                    }
                });

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 0, 10, 0);

                linearLayout.addView(phoneImgView, params);

                contactWayLayout.addView(linearLayout);
            }
        }
    }

    /**
     * Puts the owner in the argument bundle so it survives the system recreating the fragment.
     * OwnerBean has to be Serializable for putSerializable.
     */
    public static Fragment newInstance(OwnerBean ownerBean) {
        OwnerDetailInfoFragment fragment = new OwnerDetailInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_OWNER, ownerBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view is torn down, since the fragment object itself
        // may outlive its view.
        ButterKnife.unbind(this);
    }
}
