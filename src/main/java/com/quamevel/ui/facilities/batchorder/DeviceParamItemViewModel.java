/*
 * Holds one device parameter prepared for display and editing. transformEntity copies a parameter
 * bean into it, building reference range text from the bean's min and max and preferring its saved
 * value over its default. The remaining members are plain accessors.
 */
package com.quamevel.ui.facilities.batchorder;

import android.text.TextUtils;

import com.quamevel.bean.OrderParamBean;
import com.quamevel.support.debug.AppLogger;

public class DeviceParamItemViewModel {

    /**
     * Row id of the source parameter, copied by transformEntity.
     */
    private String rowId;

    public String getSave_value() {
        return save_value;
    }

    public void setSave_value(String save_value) {
        this.save_value = save_value;
    }

    public String getValue_max() {
        return value_max;
    }

    public void setValue_max(String value_max) {
        this.value_max = value_max;
    }

    public String getValue_min() {
        return value_min;
    }

    public void setValue_min(String value_min) {
        this.value_min = value_min;
    }

    public String getDefault_value() {
        return default_value;
    }

    public void setDefault_value(String default_value) {
        this.default_value = default_value;
    }

    /**
     * 参数名
     */
    private String name;
    /**
     * 参数类型
     */
    private String type;
    /**
     * 参考值范围
     */
    private String referenceValue;
    /**
     * 测量后的结果是正常、故障
     */
    private String result;
    /**
     * 参数是否越界
     */
    private boolean isOverFlow;
    /**
     * 指示参数是没有值（移动端进行填写）或是有值（移动端进行编辑）
     */
    private String editType;
    /**
     * transformEntity sets this to the source's saved value when that is non-empty, and to its
     * default otherwise.
     */
    private String default_value;

    private String value_min;
    private String value_max;
    /**
     * 输入框输入的值
     */
    private String save_value;

    /**
     * Untyped value copied unchanged from the source bean.
     */
    private Object value;

    public String getEditType() {
        return editType;
    }

    public void setEditType(String editType) {
        this.editType = editType;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReferenceValue() {
        return referenceValue;
    }

    public void setReferenceValue(String referenceValue) {
        this.referenceValue = referenceValue;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isOverFlow() {
        return isOverFlow;
    }

    public void setOverFlow(boolean overFlow) {
        isOverFlow = overFlow;
    }

    /**
     * Reference text is the min alone when only min is set, the max alone when only max is set,
     * "min~max" when both are set (min "10" and max "20" give "10~20"), and empty when neither is
     * set. The bean's result type becomes editType, and the raw value is logged at error level.
     */
    public void transformEntity(OrderParamBean valueBean) {
        setName(valueBean.getName());
        setType(valueBean.getCategory());
        if (TextUtils.isEmpty(valueBean.getValue_max()) && !TextUtils.isEmpty(valueBean.getValue_min())) {
            setReferenceValue(valueBean.getValue_min());
        } else if (!TextUtils.isEmpty(valueBean.getValue_max()) && TextUtils.isEmpty(valueBean.getValue_min())) {
            setReferenceValue(valueBean.getValue_max());
        } else if (TextUtils.isEmpty(valueBean.getValue_max()) && TextUtils.isEmpty(valueBean.getValue_min())) {
            setReferenceValue("");
        } else if (!TextUtils.isEmpty(valueBean.getValue_max()) && !TextUtils.isEmpty(valueBean.getValue_min())) {
            setReferenceValue(valueBean.getValue_min() + "~" + valueBean.getValue_max());
        }
        setEditType(valueBean.getResult_type());
        if (!TextUtils.isEmpty(valueBean.getSave_value())) {
            setDefault_value(valueBean.getSave_value());
        } else {
            setDefault_value(valueBean.getDefault_value());
        }
        setRowId(valueBean.getRow_id());
        setValue_min(valueBean.getValue_min());
        setValue_max(valueBean.getValue_max());
        setValue(valueBean.getValue());
        AppLogger.e("有吧有吧----->" + valueBean.getValue());
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getRowId() {
        return rowId;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
