/*
 * Uploads the user's favourites. Each start intent launches a SaveFavTask on MyAsyncTask's thread
 * pool, which reads the stored favourite list from settings, turns it into a JSON array string
 * with getFavStr and sends it through SaveFavorsDao. onHandleIntent returns as soon as the task is
 * queued, so the work runs outside the IntentService's own worker thread.
 */
package com.quamevel.othercomponent;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;

import com.quamevel.dao.main.SaveFavorsDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class SaveFavService extends IntentService {
    private Map<SaveFavTask,Boolean> tasksResult = new HashMap<>();
    private Handler handler = new Handler();

    public SaveFavService() {
        super("SaveFavService");
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        SaveFavTask task = new SaveFavTask();
        task.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
        tasksResult.put(task,false);
    }

    private class SaveFavTask extends MyAsyncTask<String,Void,String> {
        AppException e;

        @Override
        protected String doInBackground(String... strings) {
            ArrayList<String> list = (ArrayList<String>) Utility.getLimit(SettingUtility.getFavors());
            String favorStr = getFavStr(list);
            try {
                SaveFavorsDao sDao = new SaveFavorsDao(favorStr);
                String result = sDao.save();
                return result;
            } catch (AppException ex) {
                // The exception is kept in the field e and the task is cancelled; onCancelled
                // reads e to show its message as a toast, while onPostExecute does nothing with a
                // result.
                e = ex;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

        }

        @Override
        protected void onCancelled() {
            if (e != null){
                Utility.showToast(e.getMessage());
            }
        }
    }

    //根据收藏权限 获取 保存的字符串
    private String getFavStr(ArrayList<String> favorsAccessList) {
        // Example: a list ["a", "b"] yields the text ["a","b"], and a null or empty list yields
        // "[]".
        JSONArray array = new JSONArray();
        if (favorsAccessList == null || favorsAccessList.size() == 0) return array.toString();
        for (int i = 0; i < favorsAccessList.size(); i++) {
            array.put(favorsAccessList.get(i));
        }
        return array.toString();
    }
}
