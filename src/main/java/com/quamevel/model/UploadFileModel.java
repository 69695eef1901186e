/*
 * Uploads attachment files as multipart requests and formats attachment lists for other requests.
 * The single-file uploadFile builds the parts and returns an Observable. The list overload runs it
 * for each attachment, collects what the server returns, and reports the collected list through
 * CallBack whether the run completes or fails. getAttachInfo and getAttach are helpers that only
 * read AttachBean lists.
 */
package com.quamevel.model;

import com.quamevel.bean.AttachBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.support.network.RetrofitClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * description：文件上传model
 * 例如 上传图片 语音 等
 */
public class UploadFileModel {

    private static UploadFileModel uploadFileModel;

    public static final String WF = "wf";
    public static final String CS = "cs";

    public static UploadFileModel getInstance() {
        if (uploadFileModel == null) {
            uploadFileModel = new UploadFileModel();
        }
        return uploadFileModel;
    }

    /**
     * 上传文件
     */
    public Observable<AttachBean> uploadFile(String func, String filePath, String fileType) {

        // appid and func travel as plain-text form parts beside the file part.
        RequestBody quamevel_appid = RequestBody.create(
                MediaType.parse("text/plain"),
                "YOUR_APP_ID");

        RequestBody funcRequest = RequestBody.create(
                MediaType.parse("text/plain"),
                func);

        File file = new File(filePath);

        RequestBody requestBody =
                RequestBody.create(MediaType.parse(fileType), file);

        // The file part is named "tempFile" and keeps the local file name.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("tempFile", file.getName(), requestBody);

        return RetrofitClient.getService().uploadFile(quamevel_appid, funcRequest, body)
                .compose(new DefaultTransform<>());
    }

    public interface CallBack {
        void uploadSuccess(ArrayList<AttachBean> uploadAttach);
    }

    /**
     * uploadedAttach is filled by the subscriber below and handed to the callback at the end.
     */
    public void uploadFile(String func, final ArrayList<AttachBean> attachList, final CallBack callBack) {
        final ArrayList<AttachBean> uploadedAttach = new ArrayList<>();

        Observable.just(attachList)
                .filter(new Func1<ArrayList<AttachBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<AttachBean> attachBeen) {
                        // The check reads the captured attachList, which is the same object just
                        // emitted. A null or empty list skips every upload, and the callback then
                        // gets an empty list.
                        return attachList != null && !attachList.isEmpty();
                    }
                })
                .flatMap(new Func1<ArrayList<AttachBean>, Observable<AttachBean>>() {
                    @Override
                    public Observable<AttachBean> call(ArrayList<AttachBean> attachBeen) {
                        // Splits the list into one emission per attachment.
                        return Observable.from(attachBeen);
                    }
                })
                .map(new Func1<AttachBean, AttachBean>() {
                    @Override
                    public AttachBean call(AttachBean attachBean) {
                        return attachBean;
                    }
                })
                .flatMap(new Func1<AttachBean, Observable<AttachBean>>() {
                    @Override
                    public Observable<AttachBean> call(AttachBean attachBean) {
                        return getInstance().uploadFile(func, attachBean.getFilePath(), attachBean.getFileType().equals("image") ? "image/*" : "audio/*");
                    }
                }).subscribe(new Subscriber<AttachBean>() {
            @Override
            public void onCompleted() {
                callBack.uploadSuccess(uploadedAttach);
            }

            @Override
            public void onError(Throwable e) {
                // The first failed upload ends the stream, and the callback receives only the
                // attachments that finished before it.
                callBack.uploadSuccess(uploadedAttach);

            }

            @Override
            public void onNext(AttachBean uploadedAttachBean) {
                // The type is derived again from the server's extension: ".amr" becomes "audio"
                // and any other extension becomes "image".
                uploadedAttachBean.setFileType(uploadedAttachBean.getFile_ext().equals(".amr") ? "audio" : "image");
                uploadedAttach.add(uploadedAttachBean);
            }
        });
    }

    /**
     * Null or empty lists give "". Otherwise each item becomes id||old name||new name||size, and
     * the items are joined by commas.
     */
    public String getAttachInfo(List<AttachBean> attachBeanList) {
        StringBuilder attachData = new StringBuilder();
        int dataSize;
        if (attachBeanList == null || attachBeanList.size() == 0) {
            return "";
        }

        dataSize = attachBeanList.size();

        for (int index = 0; index < dataSize; index++) {
            AttachBean tempAttach = attachBeanList.get(index);
            attachData.append(tempAttach.getId()).append("||").append(tempAttach.getOld_name()).append("||")
                    .append(tempAttach.getNew_name()).append("||").append(tempAttach.getFile_size());
            // No comma follows the last item, e.g. two items give
            // "5||a.jpg||x.jpg||100,6||b.amr||y.amr||20".
            if (index != dataSize - 1) {
                attachData.append(",");
            }
        }
        return attachData.toString();
    }


    /**
     * 获取当前选中的类型
     */
    public ArrayList<AttachBean> getAttach(ArrayList<AttachBean> photoArray, String type) {
        ArrayList<AttachBean> tempResult = new ArrayList<>();
        if (photoArray == null || photoArray.isEmpty()) {
            return tempResult;
        }

        for (int i = 0; i < photoArray.size(); i++) {
            // Keeps the items whose file type equals type, in their original order, e.g. "image"
            // picks only the image entries.
            if (photoArray.get(i).getFileType().equals(type)) {
                tempResult.add(photoArray.get(i));
            }
        }

        return tempResult;
    }


}
