/*
 * Uploads one local file to a temporary upload endpoint and returns the server's description of it
 * as an AttachBean. The constructor keeps the file path, a func value, the file type and a
 * progress listener, and all four are handed to HttpUtility.executeUploadTask.
 */
package com.quamevel.dao.perence;

import com.quamevel.bean.AttachBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.file.FileUploaderHttpHelper;
import com.quamevel.support.http.HttpUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFileDao {

    private String path;
    private String func;
    private String fileType;
    private FileUploaderHttpHelper.ProgressListener listener;

    public UploadFileDao(String path, String func, String fileType, FileUploaderHttpHelper.ProgressListener listener) {
        this.path = path;
        this.func = func;
        this.fileType = fileType;
        this.listener = listener;
    }

    public AttachBean upload() throws AppException {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", "YOUR_APP_ID");
        map.put("func", func);
        // The file is sent under the form field name tempFile. Exceptions from the upload happen
        // outside the try, so they reach the caller unchanged.
        String json = HttpUtility.getInstance().executeUploadTask("/v1/upload/tmp_upload", map, path, "tempFile", fileType, listener);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // data is read as a string and then parsed a second time by Gson into the bean.
            String data = jsonObject.optString("data");
            return new Gson().fromJson(data, AttachBean.class);
        } catch (JSONException e) {
            throw new AppException("上传失败");
        }
    }
}
