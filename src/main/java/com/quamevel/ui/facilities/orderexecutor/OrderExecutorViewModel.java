/*
 * Holds bindable state for the execution screen. setOrderBean fills the device name, the
 * order-number label and one item view model per parameter. The radio listener maps checked ids to
 * the same result strings the presenter uses. send and addContact forward to the presenter, with
 * send passing the current remark.
 */
package com.quamevel.ui.facilities.orderexecutor;

import android.text.TextUtils;
import android.widget.RadioGroup;

import com.quamevel.R;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderParamBean;
import com.quamevel.ui.facilities.batchorder.DeviceParamItemViewModel;

import java.util.ArrayList;

public class OrderExecutorViewModel {

    /**
     * Starts empty, so send passes "" rather than null until setRemark is called.
     */
    private String remark = "";
    private String devName;
    private String devNumber;
    private ArrayList<DeviceParamItemViewModel> paramItemViewModels;
    private String result;
    private OrderExecutorContrast.Presenter mPresenter;

    /**
     * Maps the four radio ids to result strings; any other id leaves result unchanged.
     */
    public RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.normal_radio:
                    result = "正常";
                    break;
                case R.id.repairing_radio:
                    result = "维修中";
                    break;
                case R.id.stop_radio:
                    result = "正常停止";
                    break;
                case R.id.breakdown_radio:
                    result = "故障";
                    break;
            }
        }
    };

    public OrderExecutorViewModel(OrderExecutorContrast.Presenter presenter) {
        mPresenter = presenter;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevNumber() {
        return devNumber;
    }

    public void setDevNumber(String devNumber) {
        this.devNumber = devNumber;
    }

    public ArrayList<DeviceParamItemViewModel> getParamItemViewModels() {
        return paramItemViewModels;
    }

    public void setParamItemViewModels(ArrayList<DeviceParamItemViewModel> paramItemViewModels) {
        this.paramItemViewModels = paramItemViewModels;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Validation and the online or offline choice happen in the presenter's submitTask.
     */
    public void send() {
        mPresenter.submitTask(remark);
    }

    public void addContact() {
        mPresenter.addContact();
    }


    /**
     * Copies only the row id and the entered result into new beans, leaving other fields at their
     * defaults; itemViewModels must be non-null.
     */
    private ArrayList<OrderParamBean> transformEntity(ArrayList<DeviceParamItemViewModel> itemViewModels) {
        ArrayList<OrderParamBean> paramBeans = new ArrayList<>();
        for (DeviceParamItemViewModel itemViewModel : itemViewModels) {
            OrderParamBean paramBean = new OrderParamBean();
            paramBean.setRow_id(itemViewModel.getRowId());
            paramBean.setSave_value(itemViewModel.getResult());
            paramBeans.add(paramBean);
        }
        return paramBeans;
    }

    public void setOrderBean(OrderBean orderBean) {
        setDevName(orderBean.getDev_name());
        // The order id is shown after the "工单号：" label.
        setDevNumber("工单号：" + orderBean.getOid());

        ArrayList<DeviceParamItemViewModel> viewModels = transformViewModel(orderBean.getParam_value());
        setParamItemViewModels(viewModels);
    }

    /**
     * Reference text depends on which bounds are set. Min 10 only gives "10", max 50 only gives
     * "50", both give "10~50", and neither gives "". Each item starts with the parameter's default
     * value as its result. A null paramList gives an empty list.
     */
    private ArrayList<DeviceParamItemViewModel> transformViewModel(ArrayList<OrderParamBean> paramList) {
        ArrayList<DeviceParamItemViewModel> viewModels = new ArrayList<>();
        if (paramList == null) return viewModels;
        for (OrderParamBean param : paramList) {
            DeviceParamItemViewModel itemViewModel = new DeviceParamItemViewModel();
            itemViewModel.setRowId(param.getRow_id());
            itemViewModel.setName(param.getName());
            // The parameter's category becomes the item type.
            itemViewModel.setType(param.getCategory());
            if (TextUtils.isEmpty(param.getValue_max()) && !TextUtils.isEmpty(param.getValue_min())) {
                itemViewModel.setReferenceValue(param.getValue_min());
            } else if (!TextUtils.isEmpty(param.getValue_max()) && TextUtils.isEmpty(param.getValue_min())) {
                itemViewModel.setReferenceValue(param.getValue_max());
            } else if (TextUtils.isEmpty(param.getValue_max()) && TextUtils.isEmpty(param.getValue_min())) {
                itemViewModel.setReferenceValue("");
            } else if (!TextUtils.isEmpty(param.getValue_max()) && !TextUtils.isEmpty(param.getValue_min())) {
                itemViewModel.setReferenceValue(param.getValue_min() + "~" + param.getValue_max());
            }
            itemViewModel.setResult(param.getDefault_value());
            viewModels.add(itemViewModel);
        }
        return viewModels;
    }
}
