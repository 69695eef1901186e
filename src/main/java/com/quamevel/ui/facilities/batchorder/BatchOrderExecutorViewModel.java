/*
 * Backs the order-execution screen. setOrderBean copies an OrderBean's device name, prefixed order
 * id, remark and parameter list into display fields. Each OrderParamBean becomes a
 * DeviceParamItemViewModel whose reference value is built from its min and max bounds. A
 * radio-group listener records the chosen device status as a label string. addContact and send
 * hand off to the presenter given to the constructor, and send passes only the current remark.
 * That presenter must be non-null, because both delegating methods call it without a check.
 */
package com.quamevel.ui.facilities.batchorder;

import android.text.TextUtils;
import android.widget.RadioGroup;

import com.quamevel.R;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderParamBean;

import java.util.ArrayList;
import java.util.Iterator;

public class BatchOrderExecutorViewModel {
    private String devName;
    private String devNumber;
    private String remark;
    /**
     * Rebuilt by setOrderBean and null until it has run.
     */
    private ArrayList<DeviceParamItemViewModel> paramItemViewModels;

    private BatchOrderExecutorPresenter mPresenter;

    // RadioGroup Listener
    private String result;
    /**
     * Maps each of the four status radio ids to its label in result. Any other checked id,
     * including -1 when the group is cleared, leaves the previous label in place.
     */
    public RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.normal_radio:
                    result = "正常";
                    break;
                case R.id.breakdown_radio:
                    result = "故障";
                    break;
                case R.id.repairing_radio:
                    result = "维修中";
                    break;
                case R.id.stop_radio:
                    result = "正常停止";
                    break;
            }
        }
    };

    public BatchOrderExecutorViewModel(BatchOrderExecutorPresenter presenter){
        this.mPresenter = presenter;
    }

    public void addContact(){
        mPresenter.addContact();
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
     * Only the remark goes to the presenter; neither the parameter list nor the selected status is
     * passed here.
     */
    public void send(){
        mPresenter.submitTask(remark);
    }


    /*--------------------------输入输出转换-------------------*/

    private ArrayList<OrderParamBean> transformEntity(ArrayList<DeviceParamItemViewModel> list) {
        // Copies each item's row id and entered result into a new OrderParamBean, the reverse of
        // transformViewModel. The input list must be non-null, and item order is kept.
        ArrayList<OrderParamBean> orderParams = new ArrayList<>();
        for (Iterator<DeviceParamItemViewModel> iterator = list.iterator(); iterator.hasNext(); ) {
            DeviceParamItemViewModel viewModel = iterator.next();
            OrderParamBean param = new OrderParamBean();
            param.setRow_id(viewModel.getRowId());
            param.setSave_value(viewModel.getResult());
            orderParams.add(param);
        }

        return orderParams;
    }

    /**
     * The order must not be null; a null param list shows no params. This replaces all displayed
     * fields. The order id gets a label prefix, so oid 42 shows as "工单号：42".
     */
    public void setOrderBean(OrderBean orderBean){
        setDevName(orderBean.getDev_name());
        setDevNumber("工单号：" + orderBean.getOid());
        setRemark(orderBean.getRemark());
        setParamItemViewModels(transformViewModel(orderBean.getParam_value()));
    }

    /**
     * A null input yields an empty list rather than null, so getParamItemViewModels returns a
     * non-null list once setOrderBean has run.
     */
    private ArrayList<DeviceParamItemViewModel> transformViewModel(ArrayList<OrderParamBean> paramBeans){
        ArrayList<DeviceParamItemViewModel> itemViewModels = new ArrayList<>();
        if (paramBeans == null) return itemViewModels;
        for (Iterator<OrderParamBean> iterator = paramBeans.iterator(); iterator.hasNext(); ) {
            OrderParamBean orderParamBean = iterator.next();
            DeviceParamItemViewModel viewModel = new DeviceParamItemViewModel();

            viewModel.setRowId(orderParamBean.getRow_id());
            viewModel.setName(orderParamBean.getName());
            viewModel.setType(orderParamBean.getCategory());

            // TextUtils.isEmpty treats both null and "" as empty, so the four branches cover every
            // combination and a reference value is always set. Min "10" with max "20" gives
            // "10~20", only max "20" gives "20", and neither gives "".
            if (TextUtils.isEmpty(orderParamBean.getValue_max()) && !TextUtils.isEmpty(orderParamBean.getValue_min())){
                viewModel.setReferenceValue(orderParamBean.getValue_min());
            } else if (!TextUtils.isEmpty(orderParamBean.getValue_max()) && TextUtils.isEmpty(orderParamBean.getValue_min())){
                viewModel.setReferenceValue(orderParamBean.getValue_max());
            } else if (TextUtils.isEmpty(orderParamBean.getValue_max()) && TextUtils.isEmpty(orderParamBean.getValue_min())){
                viewModel.setReferenceValue("");
            } else if (!TextUtils.isEmpty(orderParamBean.getValue_max()) && !TextUtils.isEmpty(orderParamBean.getValue_min())){
                viewModel.setReferenceValue(orderParamBean.getValue_min() + "~" + orderParamBean.getValue_max());
            }

            // The entry starts prefilled with the parameter's default value, which transformEntity
            // reads back as the value to save.
            viewModel.setResult(orderParamBean.getDefault_value());
            itemViewModels.add(viewModel);
        }
        return itemViewModels;
    }
}
