/*
 * Shows one owner's profile. onCreate reads the owner id, house id and owner type from the
 * launching intent, which newIntent builds. getData then requests the customer detail through
 * CustomerModel and fills the header views and a five-page tab pager from the returned
 * CustomerBean. A loading panel covers the request, and on error a failure panel appears that
 * retries with the same ids when tapped. Each request's subscription goes into one
 * CompositeSubscription, which onDestroy clears.
 */
package com.quamevel.ui.owner;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quamevel.R;
import com.quamevel.bean.CustomerBean;
import com.quamevel.model.ContactModel;
import com.quamevel.model.CustomerModel;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.jude.swipbackhelper.SwipeBackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class OwnerInfoActivity extends AbstractAppActivity {
    /**
     * Extra keys shared by newIntent and onCreate; both must use the same constants for the ids to
     * arrive.
     */
    private static final String OWNER_ID = "owner_id";
    private static final String HOUSE_ID = "house_id";
    private static final String OWNER_TYPE = "owner_type";
    @Bind(R.id.potriat_image)
    ImageView potriatImage;
    @Bind(R.id.owner_name_text)
    TextView ownerNameText;
    @Bind(R.id.owner_sex_text)
    TextView ownerSexText;
    @Bind(R.id.owner_phone_text)
    TextView ownerPhoneText;
    @Bind(R.id.dial_btn)
    ImageButton dialBtn;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.owner_Info_type_txt)
    TextView OwnerTypeTxt;
    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @Bind(R.id.load_fail_layout)
    RelativeLayout loadFailLayout;

    /**
     * Holds every detail request started by getData, including retries, so they can be cancelled
     * together in onDestroy.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Both are filled only by a successful response and read by onClick. Until then they are null,
     * and dialling falls through to the no-contact toast.
     */
    private String mobile;
    private List<String> contactList;

    private String ownerId;
    private String houseId;
    private String ownerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_info_layout);
        // Views must be bound before anything below touches OwnerTypeTxt, loadFailLayout or the
        // loading panel.
        ButterKnife.bind(this);

        initToolBar(getString(R.string.client_info));
        // Swipe-to-go-back is turned off for this page, leaving the toolbar arrow and the back key
        // as the ways out.
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(false);

        ownerId = getIntent().getStringExtra(OWNER_ID);
        houseId = getIntent().getStringExtra(HOUSE_ID);
        ownerType = getIntent().getStringExtra(OWNER_TYPE);
        // When no type was passed, the label keeps its layout text; otherwise a type X is shown as
        // "(X)".
        if(!TextUtils.isEmpty(ownerType)){
            OwnerTypeTxt.setText("(" + ownerType + ")");
        }

        getData(ownerId, houseId);

        // Tapping the failure panel repeats the same request. The panel stays visible until a
        // result arrives, because only onNext hides it.
        loadFailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData(ownerId, houseId);
            }
        });

    }

    private void initToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows the loading panel, builds the request parameters with the current session id, and
     * subscribes. Null ids are put into the map as they are, since HashMap accepts null values.
     */
    private void getData(final String owner_id, final String house_id) {
        loadingLayout.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("owner_id", owner_id);
        params.put("house_id", house_id);

        Subscription subscription = CustomerModel.getInstance()
                .getCustomerDetail(params)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        loadingLayout.setVisibility(View.GONE);
                    }
                })
                .unsafeSubscribe(new Subscriber<CustomerBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadFailLayout.setVisibility(View.VISIBLE);
                    }

                    // Each emitted bean rebuilds the whole screen, including a new pager adapter,
                    // so a repeated request replaces the earlier pages rather than adding to them.
                    @Override
                    public void onNext(CustomerBean info) {
                        loadFailLayout.setVisibility(View.GONE);

                        Glide.with(OwnerInfoActivity.this)
                                .load(info.getOwner().getAvatar())
                                .placeholder(getResources().getDrawable(R.drawable.contact_potrait_img))
                                .into(potriatImage);
                        ownerNameText.setText(info.getOwner().getOwner_name());
                        ownerSexText.setText(getSex(info.getOwner().getSex()));
                        // getSexBackgroundColor returns a color resource id, which getColor turns
                        // into the actual color value.
                        ownerSexText.setBackgroundColor(getResources().getColor(getSexBackgroundColor((info.getOwner().getSex()))));
                        mobile = info.getOwner().getMobile();
                        contactList = info.getOwner().getContact();
                        ownerPhoneText.setText(info.getOwner().getMobile());

                        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), info));
                        // Called after the adapter is set so the tabs are created from its page
                        // titles.
                        tabLayout.setupWithViewPager(viewPager);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Maps the numeric sex code to a label. 1 gives the male sign before the male string, 2 gives
     * the female sign before the female string, and 0 or any other value gives the not-chosen
     * string.
     */
    private String getSex(int sex) {
        switch (sex) {
            case 0:
                return getString(R.string.sex_no_choose);
            case 1:
                return "\u2642" + getString(R.string.male);
            case 2:
                return "\u2640" + getString(R.string.female);
            default:
                return getString(R.string.sex_no_choose);
        }
    }

    @OnClick(R.id.dial_btn)
    public void onClick() {
        // Order of preference: the mobile number, then the first entry of the contact list if it
        // is present and non-empty, otherwise a toast saying there is no way to contact.
        if(!TextUtils.isEmpty(mobile)){
            ContactModel.getInstance().dialPhone(OwnerInfoActivity.this,mobile);
        } else if (contactList != null && contactList.size() > 0 && !TextUtils.isEmpty(contactList.get(0))){
            ContactModel.getInstance().dialPhone(OwnerInfoActivity.this,contactList.get(0));
        } else {
            Utility.showToast(getString(R.string.no_contact_way));
        }
    }

    /**
     * Only code 2 gets light orange; 0, 1 and any other value share medium blue.
     */
    private int getSexBackgroundColor(int sex){
        switch (sex) {
            case 0:
                return R.color.mediumblue;
            case 1:
                return R.color.mediumblue;
            case 2:
                return R.color.light_orange;
            default:
                return R.color.mediumblue;
        }
    }

    /**
     * The order of pages here fixes both the tab order and the titles in getPageTitle, so adding
     * or reordering fragments needs both changed together.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter{
        private ArrayList<Fragment> fragments = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm, CustomerBean bean) {
            super(fm);
            fragments.add(OwnerHouseListFragment.newInstance(bean.getHouse()));
            fragments.add(ICListFragment.newInstance(bean.getIccard()));
            fragments.add(OwnerDetailInfoFragment.newInstance(bean.getOwner()));
            // The two fee pages get the ids from the intent rather than parts of the bean.
            fragments.add(UnpaidFeeFragment.newInstance(houseId, ownerId));
            fragments.add(FeeRecordFragment.newInstance(houseId, ownerId));
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Position 4, and anything beyond it, falls to the default title, which belongs to the
            // fee record page.
            switch (position){
                case 0:
                    return "房产";
                case 1:
                    return "IC卡号";
                case 2:
                    return "业主信息";
                case 3:
                    return "未缴费用";
                default:
                    return "缴费记录";
            }
        }
    }

    public static Intent newIntent(String owner_type, String owner_id, String house_id){
        Intent intent = new Intent(GlobalContext.getInstance(),OwnerInfoActivity.class);
        intent.putExtra(OWNER_ID,owner_id);
        intent.putExtra(HOUSE_ID,house_id);
        intent.putExtra(OWNER_TYPE,owner_type);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        BusProvider.getInstance().unregister(this);
        // Clearing unsubscribes every pending request, so its callbacks no longer touch this
        // activity's views.
        if (this.compositeSubscription != null) {
            this.compositeSubscription.clear();
        }
    }
}
