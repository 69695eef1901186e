/*
 * Uploads the audio files and then the images of every offline task in an order, one file at a
 * time, and stores the attachment record returned for each file back on its task. When every task
 * is done the order is passed to the listener. A main-looper handler works as a small state
 * machine with three message codes. The three counters hold the current task, audio and image
 * positions, and they are shared between the handler and the upload callbacks. Nothing runs until
 * uploadFile is called, which reads the task list from the order.
 */
package com.quamevel.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quamevel.bean.AttachBean;
import com.quamevel.bean.OffLineOrderBean;
import com.quamevel.bean.OffLineTaskBean;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.imageutility.ImageUtility;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 上传附件
 */
public class AttachModel {

    /**
     * Message codes for the handler. TASK picks the next task, while AUDIO and IMAGE step through
     * one file list of the current task.
     */
    private static final int TASK = 0;

    private static final int IMAGE = 1;

    private static final int AUDIO = 2;

    /**
     * Position in taskBeans of the task being processed. It advances only after that task's images
     * are finished, or at once when the task has no files.
     */
    private AtomicInteger taskIndex = new AtomicInteger();

    /**
     * Next audio index within the current task. It is reset to 0 once the list is exhausted, so
     * the next task starts from its first file.
     */
    private AtomicInteger audioIndex = new AtomicInteger();

    private AtomicInteger imageIndex = new AtomicInteger();

    /**
     * Each upload posts the next message only from its callback, so at most one upload is in
     * flight at a time.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OffLineTaskBean taskBean;
            switch (msg.what) {
                case TASK:
                    // With two tasks, taskIndex reaches 2 after the second task's images, and this
                    // branch then reports the order.
                    if (taskIndex.get() < taskBeans.size()) {
                        uploadTaskAttach();
                    } else {
                        listener.onSuccess(orderBean);
                    }
                    break;
                case AUDIO:
                    taskBean = taskBeans.get(taskIndex.get());
                    if (audioIndex.get() < getAudioSize(taskBean)) {
                        uploadAudioAttach(taskBean, audioIndex.get());
                    } else {
                        // After the last audio the image phase always follows for the same task.
                        // If the task has no images, IMAGE sees a size of 0 and moves on.
                        audioIndex.set(0);
                        handler.sendEmptyMessage(IMAGE);
                    }
                    break;
                case IMAGE:
                    taskBean = taskBeans.get(taskIndex.get());
                    if (imageIndex.get() < getImageSize(taskBean)) {
                        uploadImageAttach(taskBean, imageIndex.get());
                    } else {
                        imageIndex.set(0);
                        // Trace for a task with 1 audio and 0 images: TASK, then AUDIO uploads
                        // index 0, then AUDIO sees 1 == 1 and resets, then IMAGE sees 0,
                        // increments taskIndex and posts TASK.
                        taskIndex.incrementAndGet();
                        handler.sendEmptyMessage(TASK);
                    }
                    break;
            }
        }
    };

    private ArrayList<OffLineTaskBean> taskBeans;

    private OffLineOrderBean orderBean;

    private IResponseListener<OffLineOrderBean> listener;

    /**
     * Only stores its arguments; nothing is uploaded until uploadFile is called.
     */
    public AttachModel(OffLineOrderBean orderBean, IResponseListener<OffLineOrderBean> listener) {
        this.orderBean = orderBean;
        this.listener = listener;
    }

    /**
     * Returns 0 for a null task or a null list, so a missing list behaves like an empty one.
     */
    public int getImageSize(OffLineTaskBean taskBean) {

        if (taskBean == null || taskBean.getImg() == null) {
            return 0;
        }
        return taskBean.getImg().size();
    }

    public int getAudioSize(OffLineTaskBean taskBean) {
        if (taskBean == null || taskBean.getAudio() == null) {
            return 0;
        }
        return taskBean.getAudio().size();
    }

    /**
     * Chooses the first phase for the task. A task without audio goes straight to images, and a
     * task with no files advances directly.
     */
    private void uploadTaskAttach() {
        final OffLineTaskBean taskBean = taskBeans.get(taskIndex.get());
        int audioSize = getAudioSize(taskBean);
        int imageSize = getImageSize(taskBean);
        if (audioSize != 0) {
            handler.sendEmptyMessage(AUDIO);
        } else if (imageSize != 0) {
            handler.sendEmptyMessage(IMAGE);
        } else {
            taskIndex.incrementAndGet();
            handler.sendEmptyMessage(TASK);
        }
    }

    private void uploadImageAttach(final OffLineTaskBean taskBean, int index) {
        // The image is compressed with factor 1.5, and the compressed path is the one uploaded.
        String path = ImageUtility.compressPic(taskBean.getImg().get(index), 1.5);
        UploadFileModel.getInstance().uploadFile("om", path, "image/*").subscribe(new ServiceResponse<AttachBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors also advance the index, so a failed file is skipped rather than retried
                // and the task ends with fewer attachments.
                imageIndex.incrementAndGet();
                handler.sendEmptyMessage(IMAGE);
            }

            @Override
            public void onNext(AttachBean attachBean) {
                // The list is created lazily and written back, so records accumulate in upload
                // order.
                ArrayList<AttachBean> attachBeans = taskBean.getImageAttach();
                if (attachBeans == null) {
                    attachBeans = new ArrayList<>();
                }
                attachBeans.add(attachBean);
                taskBean.setImageAttach(attachBeans);
                imageIndex.incrementAndGet();
                handler.sendEmptyMessage(IMAGE);
            }
        });
    }

    private void uploadAudioAttach(final OffLineTaskBean taskBean, int index) {
        String path = taskBean.getAudio().get(index);
        UploadFileModel.getInstance().uploadFile("om", path, "audio/*").subscribe(new ServiceResponse<AttachBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                audioIndex.incrementAndGet();
                handler.sendEmptyMessage(AUDIO);
            }

            @Override
            public void onNext(AttachBean attachBean) {
                ArrayList<AttachBean> attachBeans = taskBean.getAudioAttach();
                if (attachBeans == null) {
                    attachBeans = new ArrayList<>();
                }
                attachBeans.add(attachBean);
                taskBean.setAudioAttach(attachBeans);
                audioIndex.incrementAndGet();
                handler.sendEmptyMessage(AUDIO);
            }
        });
    }

    /**
     * Entry point. A null or empty task list reports success immediately with the order unchanged.
     */
    public void uploadFile() {
        taskBeans = orderBean.getParam();
        if (taskBeans != null && !taskBeans.isEmpty()) {
            handler.sendEmptyMessage(TASK);
        } else {
            listener.onSuccess(orderBean);
        }
    }
}
