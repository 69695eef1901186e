/*
 * Runs one file download in the background through HttpUtility, reports progress to the listener
 * given at construction and returns the helper's Boolean result.
 */
package com.quamevel.model;

import com.quamevel.support.error.AppException;
import com.quamevel.support.file.FileDownloaderHttpHelper;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.lib.MyAsyncTask;

public class DownloadModel extends MyAsyncTask<String, Void, Boolean> {

    private FileDownloaderHttpHelper.DownloadListener downloadListener;

    public DownloadModel(FileDownloaderHttpHelper.DownloadListener listener) {
        downloadListener = listener;
    }

    @Override
    protected Boolean doInBackground(String... params) throws AppException {

        // execute must receive at least two strings: the source URL first, then the full path of
        // the file to write.
        String urlPath = params[0];
        String strSaveFileFullPath = params[1];

        return HttpUtility.getInstance().executeDownloadTask(urlPath, strSaveFileFullPath, downloadListener);
    }
}
