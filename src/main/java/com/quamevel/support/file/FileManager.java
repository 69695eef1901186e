/*
 * Static helpers that build app paths on external storage, create files and folders there, map
 * file name extensions to MIME-type strings, and copy files. Most path methods first check that
 * external storage is mounted and return "" or null when it is not, so callers must handle those
 * values. Temp and signature files go under the app's external files dir in
 * quamevel_temp/<account>, while upload photos and images go under quamevel_attach at the SD card
 * root. Most creation goes through createNewFileInSDCard or createNewFolderInSDCard, which return
 * an existing path unchanged.
 */
package com.quamevel.support.file;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileManager {
    /**
     * Wildcard MIME types; getFileType returns these same strings for images, audio and unknown
     * extensions.
     */
    public static final String IMAGE = "image/*";
    public static final String AUDIO = "audio/*";
    public static final String FILE = "*/*";
    private static final String LOG = "log";
    private static final String TXT2PIC = "txt2pic";

    /**
     * @return sd卡根目录
     */
    public static String getSdCardPath() {
        // Returns "" rather than null when storage is unmounted or the directory is null, so
        // concatenated paths become root-based.
        if (FileManager.isExternalStorageMounted()) {
            File externalStoragePath = Environment.getExternalStorageDirectory();
            return externalStoragePath != null ? externalStoragePath.getAbsolutePath() : "";
        }
        return "";
    }


    /**
     * @return 获取程序的缓存目录
     */
    public static String getCachePath() {
        if (FileManager.isExternalStorageMounted()) {
            // getExternalFilesDir(null) is the app-specific files root on external storage; it can
            // be null, which is mapped to "".
            File externalCacheDir = GlobalContext.getInstance().getExternalFilesDir(null);
            return externalCacheDir != null ? externalCacheDir.getAbsolutePath() : "";
        }
        return "";
    }

    /**
     * @return SDCard是否存在.
     */
    public static boolean sdCardIsExist() {
        // Same check as isExternalStorageMounted; only MEDIA_MOUNTED counts, so a read-only mount
        // gives false.
        final String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * @return 文档存放目录
     */
    public static String getDocumentStorageDir() {
        // With no storage mounted, getCachePath is "", so the result is the root-based path
        // "/quamevel/oa/documents".
        String dir = getCachePath() + File.separator + "quamevel"
                + File.separator + "oa" + File.separator + "documents";
        File file = new File(dir);
        // The mkdirs result is not checked; the path is returned whether or not the folders exist.
        if (!file.exists()) {
            file.mkdirs();
        }

        return dir;
    }

    /**
     * @return 外部存储是否可用（挂载）
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * @return 返回拍摄照片保存的sd卡文件地址
     */
    public static String getUploadPicTempFile() {
        // Unmounted storage gives "" rather than a path.
        if (!isExternalStorageMounted()) {
            return "";
        }
        // The name is unique per millisecond, as in "<millis>_upload.jpg". The quamevel_attach
        // folder is not created here.
        return getSdCardPath() + File.separator + "quamevel_attach" + File.separator
                + System.currentTimeMillis() + "_upload.jpg";
    }

    /**
     * 在SDCard上按给定路径创建文件
     */
    public static File createNewFileInSDCard(String fileName) {
        // Returns null for unmounted storage or an empty name, so callers must check for null.
        if (!isExternalStorageMounted()) {
            return null;
        }

        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        File file = new File(fileName);
        // An existing file is returned as is, without truncating it.
        if (file.exists()) {
            return file;
        }

        // Parent folders are made first because createNewFile does not create them.
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            // createNewFile returns false if the file already exists by now, which gives null
            // here; an IOException is logged and also gives null.
            boolean succ = file.createNewFile();
            return succ ? file : null;
        } catch (IOException e) {
            AppLogger.d(e.getMessage());
            return null;
        }
    }
    /**
     * 在SDCard上按给定路径创建文件夹
     */
    public static File createNewFolderInSDCard(String fileName) {
        if (!isExternalStorageMounted()) {
            return null;
        }

        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        File file = new File(fileName);
        if (file.exists()) {
            return file;
        }

        // mkdirs returns false when it cannot create the folder, and that gives null.
        return file.mkdirs() ? file : null;
    }

    /**
     * 创建临时存放的文件路径
     *
     * @param quamevelUri fookii下载附件的Uri
     */
    public static File getTempFile(String quamevelUri) {
        // No mount check here; createNewFileInSDCard does it and returns null when unmounted.
        Uri uri = Uri.parse(quamevelUri);
        String path = uri.getEncodedPath();
        // getEncodedPath keeps percent-escapes and starts with "/". File collapses the doubled
        // separator, so a URI path "/a/b.pdf" becomes ".../quamevel_temp/<account>/a/b.pdf".
        return createNewFileInSDCard(getCachePath() + File.separator + "quamevel_temp" + File.separator + SettingUtility.getAccount() + File.separator + path);
    }

    public static File createManualSignFile() {
        // Gives names like "signature_<millis>.jpg", placed in the same per-account temp folder
        // that getTempFile uses.
        String fileName = String.format("signature_%d.jpg", System.currentTimeMillis());
        return createNewFileInSDCard(getCachePath() + File.separator + "quamevel_temp" + File.separator + SettingUtility.getAccount() + File.separator + fileName);
    }

    //获取一个保存签字的文件夹
    public static File createManualSignDir() {
        // File drops the trailing separator, so this is the per-account temp root itself.
        return createNewFolderInSDCard(getCachePath() + File.separator + "quamevel_temp" + File.separator + SettingUtility.getAccount() + File.separator);
    }

    public static File createManualImageFile() {
        String fileName = String.format("signature_%d.jpg", System.currentTimeMillis());
        String folder = getSdCardPath() + File.separator + "quamevel_attach" + File.separator;
        File folder1 = new File(folder);
        File file = folder1.getAbsoluteFile();
        // The mkdirs result is ignored, and unlike createNewFolderInSDCard there is no mount
        // check, so when unmounted the folder is "/quamevel_attach".
        if (!file.exists()) {
            file.mkdirs();
        }
        return folder1;
    }

    public static File createManualImageDir() {
        // Same folder as createManualImageFile and the parent of getUploadPicTempFile; null if
        // unmounted or creation fails.
        return createNewFolderInSDCard(getSdCardPath() + File.separator + "quamevel_attach" + File.separator);
    }


    /**
     * 根据文件枚选择对应的intent选择文件类型
     *
     * @param fileName 且有类型后缀的文件名称
     */
    public static String getFileType(String fileName) {
        /* 取得扩展名 */
        if (fileName != null && fileName.contains(".")) {
            // The extension is the text after the last dot, compared case-insensitively:
            // "report.PDF" gives "application/pdf", while "a.tar.gz" gives "gz", which matches
            // nothing.
            String end = fileName.substring(fileName.lastIndexOf(".") + 1);
            // Returned for any extension not matched below, including "" for a name ending in ".".
            String type = "*/*";
            if (end.equalsIgnoreCase("pdf")) {
                type = "application/pdf";
            } else if (end.equalsIgnoreCase("jpg") || end.equalsIgnoreCase("gif")
                    || end.equalsIgnoreCase("png")) {
                type = "image/*";
            } else if (end.equalsIgnoreCase("js")) {
                type = "text/html";
            } else if (end.equalsIgnoreCase("txt")) {
                type = "text/plain";
            } else if (end.equalsIgnoreCase("rar")) {
                type = "application/x-zip-compressed";
            } else if (end.equalsIgnoreCase("zip")) {
                type = "application/x-zip-compressed";
            }else if(end.equalsIgnoreCase("7z")) {
                type = "application/x-zip-compressed";
            } else if (end.equalsIgnoreCase("xls")||end.equalsIgnoreCase("xlsx")) {
                type = "application/vnd.ms-excel";
            } else if (end.equalsIgnoreCase("doc")||end.equalsIgnoreCase("docx")) {
                type = "application/msword";
            } else if (end.equalsIgnoreCase("ppt")||end.equalsIgnoreCase("pptx")) {
                type = "application/vnd.ms-powerpoint";
            } else if (end.equalsIgnoreCase("chm")) {
                type = "application/x-chm";
            } else if (end.equalsIgnoreCase("3gp") || end.equalsIgnoreCase("amr")
                    || end.equalsIgnoreCase("aac")||end.equalsIgnoreCase("mp3")
                    || end.equalsIgnoreCase("mp4")) {
                type = "audio/*";
            } else if (end.equalsIgnoreCase("wmv") || end.equalsIgnoreCase("rm")
                    || end.equalsIgnoreCase("rmvb") || end.equalsIgnoreCase("video")
                    || end.equalsIgnoreCase("avi") || end.equalsIgnoreCase("bat")) {
                type = "video/*";
            } else if (end.equalsIgnoreCase("css") || end.equalsIgnoreCase("php")
                    || end.equalsIgnoreCase("asp") || end.equalsIgnoreCase("c")
                    || end.equalsIgnoreCase("log")) {
                type = "text/plain";
            } else if (end.equalsIgnoreCase("exe")) {
                type = "application/octet-stream";
            } else if (end.equalsIgnoreCase("html") || end.equalsIgnoreCase("htm")) {
                type = "text/html";
            }
            return type;
        }

        return null;

    }


    /**
     * 是否是音频文件
     *
     * @param fileUri 文件
     * @return true: 为音频文件
     */
    public static boolean isAduio(String fileUri) {
        if (fileUri == null || fileUri.isEmpty()) {
            return false;
        }

        // Plain case-sensitive suffix checks with no dot, so "clip.mp3" is true but "clip.MP3" is
        // false.
        return fileUri.endsWith("3gp") || fileUri.endsWith("amr")
                || fileUri.endsWith("aac") || fileUri.endsWith("mp3")
                || fileUri.endsWith("mp4");
    }

    //把文件从src拷贝到dst
    public static int copySdcardFile(File src, File dst) {
        InputStream in = null;
        OutputStream out = null;
        // Returns 0 on success and -1 on any exception, such as a missing source or an unwritable
        // destination.
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            // Copies in 1 KB chunks until read returns -1 at end of file.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            // The streams are closed again in finally; a second close on these file streams does
            // nothing.
            in.close();
            out.close();
        } catch (Exception e) {
            // The finally block still runs before this value is returned, so open streams get
            // closed.
            return -1;
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
        return 0;
    }
}
