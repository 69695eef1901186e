/*
 * Keeps finished inspection orders on the device while offline and uploads them later. Orders are
 * held as one Gson JSON array under a single cache key. Every change reads the whole list through
 * getCache, edits it, and writes the whole list back through the list overload of saveCache.
 * saveOfflineData converts an order's tasks into upload beans and JSON, then hands the order id,
 * inspection time and task JSON to SaveOfflineTask, which calls OfflineSaveDao on a background
 * thread and reports the outcome to an IResponseListener.
 */
package com.quamevel.model;

import android.text.TextUtils;

import com.quamevel.bean.BaseBean;
import com.quamevel.bean.OffLineOrderBean;
import com.quamevel.bean.OffLineTaskBean;
import com.quamevel.bean.OfflineOrderTaskBean;
import com.quamevel.dao.ordermangement.OfflineSaveDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class InspectionTempOrderModel {

    private static InspectionTempOrderModel inspectionTempOrderModel;
    public static InspectionTempOrderModel getInstance() {
        if (inspectionTempOrderModel == null) {
            inspectionTempOrderModel = new InspectionTempOrderModel();
        }
        return inspectionTempOrderModel;
    }

    /**
     * A null or empty list gives "", the same value clearCache writes, so jsonToConvertList reads
     * either case back as an empty list.
     */
    public String convertListToJson(List<OffLineOrderBean> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(dataList);
    }

    /**
     * The anonymous TypeToken keeps the generic element type at runtime, so Gson builds
     * OffLineOrderBean elements and not untyped maps.
     */
    public ArrayList<OffLineOrderBean> jsonToConvertList(String cacheData) {
        if (TextUtils.isEmpty(cacheData)) {
            return new ArrayList<OffLineOrderBean>();
        }
        return new Gson().fromJson(cacheData, new TypeToken<ArrayList<OffLineOrderBean>>(){}.getType());
    }

    /**
     * Replace-or-append: removeItem first drops and persists any stored entry with the same order
     * id, and getCache then re-reads the trimmed list. For example, if the store holds ids 3, 5
     * and 7, saving a new bean with id 5 leaves 3, 7, 5. A null bean changes nothing.
     */
    public void saveCache(OffLineOrderBean tempBean) {
        if (tempBean == null) return;

        removeItem(tempBean);

        ArrayList<OffLineOrderBean> cache = getCache();
        // Guards against Gson returning null when the stored text holds no array.
        if (cache == null) {
            cache = new ArrayList<>();
        }
        cache.add(tempBean);
        String json = convertListToJson(cache);
        Utility.saveCacheData("/v2/inspect/offline_save", json);
    }

    public ArrayList<OffLineOrderBean> getCache() {
        String cacheData = Utility.getCacheData("/v2/inspect/offline_save");
        ArrayList<OffLineOrderBean> jsonToConvertList = jsonToConvertList(cacheData);
        return jsonToConvertList;
    }

    /**
     * Only the first entry with a matching order id is removed, and the store is rewritten
     * straight away. Returns false for a null argument or when nothing matches.
     */
    public boolean removeItem(OffLineOrderBean tempBean) {
        ArrayList<OffLineOrderBean> cache = getCache();
        if (cache != null && tempBean != null) {
            for (int i = 0; i < cache.size(); i++) {
                OffLineOrderBean bean = cache.get(i);
                if (bean.getOrderId() == tempBean.getOrderId()) {
                    cache.remove(i);
                    saveCache(cache);
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public boolean removeItem(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return false;
        }
        // Integer.parseInt throws NumberFormatException for text such as "A12". Null and ""
        // already returned false above.
        int oid = Integer.parseInt(orderId);
        ArrayList<OffLineOrderBean> cache = getCache();
        if (cache != null) {
            for (int i = 0; i < cache.size(); i++) {
                OffLineOrderBean bean = cache.get(i);
                if (bean.getOrderId() == oid) {
                    cache.remove(i);
                    saveCache(cache);
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Overwrites the whole stored list. An empty list is stored as "".
     */
    public void saveCache(List<OffLineOrderBean> tempBeans) {
        String json = convertListToJson(tempBeans);
        Utility.saveCacheData("/v2/inspect/offline_save", json);
    }

    public void clearCache() {
        Utility.saveCacheData("/v2/inspect/offline_save", "");
    }

    /**
     * Maps an offline task into the upload form. Image and audio attachments pass through
     * Utility.getAttachList, and the exception remark becomes the remark. Null in gives null out.
     */
    public OfflineOrderTaskBean convertTaskBean(OffLineTaskBean tempTask) {
        if (tempTask == null) {
            return null;
        }

        OfflineOrderTaskBean bean = new OfflineOrderTaskBean();
        bean.setTask_id(tempTask.getTask_id());
        bean.setStatus(tempTask.getStatus());
        bean.setImg(Utility.getAttachList(tempTask.getImageAttach()));
        bean.setAudio(Utility.getAttachList(tempTask.getAudioAttach()));
        bean.setRemark(tempTask.getExceptionRemark());

        return bean;
    }

    /**
     * Never returns null. A null element in tempTasks becomes a null element here, because
     * convertTaskBean returns null for it.
     */
    public ArrayList<OfflineOrderTaskBean> convertTaskBeans(ArrayList<OffLineTaskBean> tempTasks) {
        ArrayList<OfflineOrderTaskBean> offlineTasks = new ArrayList<>();
        if (tempTasks == null || tempTasks.isEmpty()) {
            return offlineTasks;
        }

        for (OffLineTaskBean offLineTaskBean : tempTasks) {
            offlineTasks.add(convertTaskBean(offLineTaskBean));
        }
        return offlineTasks;
    }

    public String convertTaskBeanToJson(ArrayList<OfflineOrderTaskBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(datas);
    }

    public void saveOfflineData(OffLineOrderBean orderBean, IResponseListener<String> listener) {
        // The three strings are read by position in doInBackground and go into OfflineSaveDao in
        // this order: order id as text, inspection time, task JSON. A task list that is null or
        // empty is sent as "". orderBean must not be null.
        new SaveOfflineTask(listener).execute(
                orderBean.getOrderId() + "",
                orderBean.getInspection_time(),
                convertTaskBeanToJson(convertTaskBeans(orderBean.getParam()))
        );
    }

    private class SaveOfflineTask extends MyAsyncTask<String, Void, BaseBean> {

        private IResponseListener<String> iResponseListener;
        /**
         * Set only when the DAO throws, and read by onCancelled to pick the error message.
         */
        private AppException e;

        public SaveOfflineTask(IResponseListener<String> listener) {
            this.iResponseListener = listener;
        }

        @Override
        protected BaseBean doInBackground(String... params) {
            try {
                // Index order must match the execute call in saveOfflineData.
                OfflineSaveDao dao = new OfflineSaveDao(params[0], params[1], params[2]);
                return dao.save();
            } catch (AppException e) {
                // The exception is stored before cancelling so that onCancelled can report its
                // message.
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            if (e != null) {
                iResponseListener.onError(e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(BaseBean result) {
            if (result != null) {
                // A ret of 0 is success and any other ret is an error. Both pass on the server's
                // message. A null result triggers no callback.
                if (result.getRet() == 0) {
                    iResponseListener.onSuccess(result.getMsg());
                } else {
                    iResponseListener.onError(result.getMsg());
                }
            }
        }
    }
}
