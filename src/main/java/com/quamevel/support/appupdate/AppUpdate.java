/*
 * Checks the server for a newer app version on a background task and offers to download it.
 * checkVersion starts a CheckVersionTask, which queries VersionCheckDao with the installed version
 * name. A non-null AppBean leads to a dialog: its positive button starts DownloadAppService with
 * the bean's URL, and its negative button hands the bean to IAppUpdateAction. When isMainUI is
 * false the check shows a progress fragment and toasts any failure; when it is true the check runs
 * silently.
 */
package com.quamevel.support.appupdate;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.quamevel.R;
import com.quamevel.bean.AppBean;
import com.quamevel.dao.perence.VersionCheckDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.common.ProgressFragment;

/**
 * 应用更新
 */
public class AppUpdate {

    private Context context;
    private IAppUpdateAction iAppUpdateAction;

    /**
     * When true the check is silent: no progress fragment and no error toast, only the dialog if a
     * bean arrives.
     */
    private boolean isMainUI;

    public AppUpdate(Context context, IAppUpdateAction iAppUpdateAction, boolean isMainUI) {
        this.context = context;
        this.iAppUpdateAction = iAppUpdateAction;
        this.isMainUI = isMainUI;
    }

    /**
     * 检查版本
     */
    public void checkVersion() {
        new CheckVersionTask().execute();
    }

    private class CheckVersionTask extends MyAsyncTask<String, String, AppBean> {

        ProgressFragment progressFragment;
        AppException e;

        @Override
        protected void onPreExecute() {
            if (!isMainUI) {
                progressFragment = ProgressFragment.newInstance();
                // The cast requires context to be an AppCompatActivity whenever isMainUI is false.
                progressFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
            }
        }

        @Override
        protected AppBean doInBackground(String... params) {
            try {
                VersionCheckDao versionCheckDao = new VersionCheckDao(Utility.getVersonName(context));
                return versionCheckDao.check();
            } catch (AppException e) {
                // The exception is kept and the task cancelled so that onCancelled, not
                // onPostExecute, handles the failure and can show its message.
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            if (progressFragment != null) progressFragment.dismiss();
            if (e != null && !isMainUI)
                Utility.showToast(e.getMessage());
        }

        @Override
        protected void onPostExecute(AppBean appBean) {
            // progressFragment stays null in main-UI mode, so the null check covers both modes; a
            // null bean shows nothing.
            if (progressFragment != null) progressFragment.dismiss();
            if (appBean != null) {
                showUpdateDialog(appBean);
            }
        }
    }

    /**
     * 显示更新对话框
     *
     * @param appBean
     */
    private void showUpdateDialog(final AppBean appBean) {
        new AlertDialog.Builder(context).setTitle("自动更新").setIcon(R.mipmap.ic_launcher)
                .setMessage(appBean.getContent()).setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utility.showToast("正在通知栏下载");
                //下载应用
                context.startService(DownloadAppService.newIntent(appBean.getUrl()));
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining leaves the follow-up to the caller, which receives the offered bean.
                iAppUpdateAction.clickNegativeButton(appBean);
            }
        }).show();
    }
}
