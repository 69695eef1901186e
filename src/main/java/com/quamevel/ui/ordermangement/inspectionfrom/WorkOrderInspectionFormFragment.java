/*
 * Hosts a tab bar that swaps a child container between the statistics fragment (tab 0) and the
 * particulars fragment (any other tab). Every swap is a replace on the child fragment manager,
 * tagged with the fragment's class name. Before creating a new fragment, the getters look up an
 * existing one under that tag and reuse it if the manager still holds it. The keyboard is hidden
 * before each tab swap.
 */
package com.quamevel.ui.ordermangement.inspectionfrom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevel.R;
import com.quamevel.support.utils.Utility;

public class WorkOrderInspectionFormFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workorder_inspection_form, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs each time the view is created, so the statistics fragment is put into the container
        // again even if another tab was showing before.
        super.onViewCreated(view, savedInstanceState);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The class-name tag is what getStatisticFragment searches for, so the tag and the lookup
        // must stay the same string.
        ft.replace(R.id.content, getStatisticFragment(), WorkOrderInspectionStatisticFragment.class.getName());
        ft.commit();
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // Only position 0 maps to statistics; every other tab position opens the
                // particulars fragment.
                if (tab.getPosition() == 0) {
                    Utility.hideKeyboard(getActivity());
                    ft.replace(R.id.content, getStatisticFragment(), WorkOrderInspectionStatisticFragment.class.getName());
                } else {
                    Utility.hideKeyboard(getActivity());
                    ft.replace(R.id.content, getParticularFragment(), WorkOrderInspectionParticularFragment.class.getName());
                }
                ft.commit();
            }

            // Unselecting and reselecting a tab do nothing, so tapping the current tab again
            // leaves its fragment as it is.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Reuses the fragment registered under the particulars tag if the child manager still has it;
     * otherwise a new one is made.
     */
    private Fragment getParticularFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(WorkOrderInspectionParticularFragment.class.getName());
        return fragment == null ? WorkOrderInspectionParticularFragment.newInstance() : fragment;
    }

    private Fragment getStatisticFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(WorkOrderInspectionStatisticFragment.class.getName());
        return fragment == null ? WorkOrderInspectionStatisticFragment.newInstance() : fragment;
    }

    public static Fragment newInstance() {
        return new WorkOrderInspectionFormFragment();
    }
}
