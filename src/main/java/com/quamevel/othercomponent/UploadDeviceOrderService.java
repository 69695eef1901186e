package com.quamevel.othercomponent;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.quamevel.model.AutoUploadOrderModel;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class UploadDeviceOrderService extends IntentService {

    public UploadDeviceOrderService() {
        super("UploadDeviceOrderService");
    }


    /**
     * Starts the service with an empty intent, whose contents onHandleIntent ignores. Repeated
     * starts queue and run one at a time.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UploadDeviceOrderService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the worker thread, so a blocking upload does not stall the UI.
        AutoUploadOrderModel.create().autoUploadOrder();
    }
}
