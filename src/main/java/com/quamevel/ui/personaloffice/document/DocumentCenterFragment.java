/*
 * Browses a remote document disk one folder at a time, 20 entries per page. Tapping a folder
 * raises the depth counter stepNum, records that folder's pid and name under the new depth, and
 * reloads. Back lowers the depth and reloads the parent. Tapping a file opens a local copy in the
 * document storage directory when its size matches. Otherwise any stale copy is deleted and
 * DownloadCenterActivity is started. The host activity must implement ChangeTitleListener.
 */
package com.quamevel.ui.personaloffice.document;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.quamevel.R;
import com.quamevel.bean.DiskBean;
import com.quamevel.model.DocumentModel;
import com.quamevel.support.file.FileManager;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;
import com.quamevel.ui.common.DownloadCenterActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DocumentCenterFragment extends BeamListFragment<DiskBean> {
    /**
     * Folder id sent as "pid". An empty string means the top level.
     */
    private String pid = "";
    private ChangeTitleListener changeTitleListener;
    /**
     * Current folder depth, where 0 is the top level.
     */
    private int stepNum;
    /**
     * pid per depth. Depth 0 is never stored, so map.get(0) returns null, and getParamMap turns
     * that into the top-level "".
     */
    private HashMap<Integer, String> map = new HashMap<>();
    /**
     * Folder name per depth, used to restore the title on going back.
     */
    private HashMap<Integer, String> titleMap = new HashMap<>();
    /**
     * Sent as "k". Nothing in this fragment sets it to anything but "".
     */
    private String k = "";

    public interface ChangeTitleListener {
        void changeTitle(String departName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The first page is requested as soon as the fragment is created.
        onRefresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement ChangeTitleListener.
        changeTitleListener = (ChangeTitleListener) activity;
    }

    public static Fragment newInstance() {
        return new DocumentCenterFragment();
    }

    @Override
    protected ListConfig getConfig() {
        // Enables both pull-to-refresh and paging through onLoadMore.
        return super.getConfig().setRefreshAble(true).setLoadmoreAble(true).setNoMoreAble(false);
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        return new DocumentAdapter(getActivity());
    }

    @Override
    protected void listViewItemClick(int position) {
        DiskBean diskBean = (DiskBean) getAdapter().getItem(position);
        String type = diskBean.getExt();
        String fileName = diskBean.getFile_name();
        String downUrl = diskBean.getUrl();
        int fileSize = diskBean.getSize();
        if (type != null && type.equals("folder")) {
            changeTitleListener.changeTitle(fileName);
            // From the top, tapping folder "Reports" leaves stepNum 1, map {1: its pid} and
            // titleMap {1: "Reports"}.
            stepNum++;
            pid = diskBean.getPid();
            map.put(stepNum, pid);
            titleMap.put(stepNum, fileName);
            onRefresh();
        } else {
            if (FileManager.sdCardIsExist()) {
                // The local path is built from the server-supplied file name.
                String path = FileManager.getDocumentStorageDir() + File.separator + fileName;
                File file = new File(path);
                // Silently ignores names whose canonical path falls outside the storage directory,
                // such as names with ".." segments.
                if (!isInsideDirectory(new File(String.valueOf(FileManager.getDocumentStorageDir())), file)) {
                    return;
                }
                String mimeType = FileManager.getFileType(path);
                // A local copy counts as complete only if its length equals the listed size in
                // bytes.
                if (file.exists() && file.length() == fileSize) {
                    Utility.openFile(getActivity(), file, mimeType);
                } else {
                    if (file.exists()) {
                        // A partial or outdated copy is removed before downloading again.
                        file.delete();
                    }
                    startActivity(DownloadCenterActivity.newIntent(fileName, downUrl, fileSize));
                }
            } else {
                Utility.showToast(getString(R.string.please_check_sdcard));
            }
        }
    }

    private static boolean isInsideDirectory(File dir, File file) {
        try {
            // Appending the separator stops a sibling such as "docs2" from matching a base of
            // "docs".
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // If either path can't be resolved, the file is treated as outside the directory.
            return false;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Location 0 restarts the listing from the first entry of the current folder.
        DocumentModel.getInstance().getDisks(getParamMap(0)).
                unsafeSubscribe(getRefreshSubscriber());
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The offset is the number of entries already shown. With 20 loaded, location 20 asks for
        // the next 20.
        DocumentModel.getInstance().getDisks(getParamMap(getAdapter().getCount
                ())).unsafeSubscribe(getMoreSubscriber());
    }

    @NonNull
    private Map<String, String> getParamMap(int location) {
        if (null == pid) {
            pid = "";
        }

        if (null == k) {
            k = "";
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("appid", "YOUR_APP_ID");
        paramMap.put("session_id", SettingUtility.getSessionId());
        paramMap.put("pid", pid);
        paramMap.put("k", k);
        paramMap.put("location", location + "");
        // Page size for both refresh and load-more.
        paramMap.put("count", "20");
        return paramMap;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void onBackPressed() {
        if (stepNum > 0) {
            // Going back from depth 2 loads map.get(1). Going back from depth 1 gets null, which
            // becomes "" for the top level.
            pid = map.get(stepNum - 1);
            // The request reads pid, which is already set, so decrementing afterwards does not
            // change it.
            onRefresh();
            stepNum--;
            // The title is reset on reaching the top. Intermediate levels show the folder name
            // stored for that depth.
            if (stepNum == 0) {
                changeTitleListener.changeTitle("文档中心");
            } else {
                changeTitleListener.changeTitle(titleMap.get(stepNum));
            }
        } else {
            // At the top level, back closes the document center.
            getActivity().finish();
        }
    }
}
