/*
 * Callback contract for uploads: reports a transferred count, completion, and the wait for the
 * server's reply.
 */
package com.quamevel.support.file;

public class FileUploaderHttpHelper {
    public interface ProgressListener {
        void transferred(long num);

        void completed();

        /**
         * 当发送文件完成时调用，用以通知等待服务端响应
         */
        void waitServerResponse();
    }

}
