package com.quamevel.support.file;

public class FileDownloaderHttpHelper {

    /**
     * Every callback has an empty body, so subclasses override only the ones they need.
     */
    public static class DownloadListener {


        /**
         * 下载取消.
         */
        public void cancel() {
        }

        /**
         * 下载完成
         */
        public void completed() {
        }

        /**
         * 进度更新.
         *
         * @param progress 当前进度
         * @param total    总进度
         */
        public void pushProgress(int progress, int total) {

        }
    }

}
