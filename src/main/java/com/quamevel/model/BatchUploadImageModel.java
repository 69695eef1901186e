/*
 * Uploads a list of image paths one after another. Each image is compressed, and every successful
 * upload is reported to the callback. At the end onComplete is called if any upload succeeded,
 * otherwise onFail. A handler drives the loop and the index is advanced on both outcomes. finish()
 * cancels the in-flight subscription and any pending loop message.
 */
package com.quamevel.model;

import android.os.Handler;
import android.os.Message;

import com.quamevel.bean.AttachBean;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.imageutility.ImageUtility;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 图片批量上传
 */

public class BatchUploadImageModel {

    private AtomicInteger index = new AtomicInteger();

    private ArrayList<String> paths;

    private Callback callBack;

    private ArrayList<AttachBean> uploadList = new ArrayList<>();

    /**
     * Compressed path of the current image. It can be held in one field because only one upload
     * runs at a time.
     */
    private String uploadPath;

    private String func;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public BatchUploadImageModel(ArrayList<String> paths, String func, Callback callBack) {
        this.paths = paths;
        this.func = func;
        this.callBack = callBack;
    }

    /**
     * Starts or continues the loop at the current index. It needs at least one path, since it
     * reads paths.get(index) directly.
     */
    public void upload() {
        final Subscription subscription = Observable.just(paths.get(index.get()))
                .flatMap(new Func1<String, Observable<AttachBean>>() {
                    @Override
                    public Observable<AttachBean> call(String path) {
                        // The image is compressed with factor 0.1 before upload.
                        uploadPath = ImageUtility.compressPic(path, 0.1);
                        return UploadFileModel.getInstance().uploadFile(func, uploadPath, "image/*");
                    }
                })
                .subscribe(new ServiceResponse<AttachBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        index.getAndIncrement();
                        handler.obtainMessage().sendToTarget();
                    }

                    @Override
                    public void onNext(AttachBean attachBean) {
                        index.getAndIncrement();
                        // The returned record is tagged with the local compressed path before it
                        // is stored and reported.
                        attachBean.setFilePath(uploadPath);
                        uploadList.add(attachBean);
                        callBack.success(attachBean);
                        handler.obtainMessage().sendToTarget();
                    }
                });
        compositeSubscription.add(subscription);
    }

    public void finish() {
        compositeSubscription.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so the model
     * must be created on a thread that has one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (index.get() < paths.size()) {
                upload();
            } else {
                if (uploadList.isEmpty()) {
                    callBack.onFail();
                } else {
                    callBack.onComplete();
                }
            }
        }
    };

    public interface Callback {

        void success(AttachBean attachBean);

        void onComplete();

        void onFail();

    }
}
