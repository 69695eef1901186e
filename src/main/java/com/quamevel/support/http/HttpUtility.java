/*
 * Wraps one shared OkHttpClient in three blocking calls. executeNormalTask and executeUploadTask
 * build a request on the host URL from buildUrl and pass it to execute. execute turns an I/O
 * failure, a non-2xx status or a missing body into an AppException with one fixed message, and
 * otherwise returns the body text. executeDownloadTask takes a full url, streams the body to disk
 * and reports to its listener, returning false instead of throwing. The instance is created
 * eagerly with the class, so all callers share the client's connections and timeouts.
 */
package com.quamevel.support.http;

import com.quamevel.support.error.AppException;
import com.quamevel.support.file.FileDownloaderHttpHelper;
import com.quamevel.support.file.FileUploaderHttpHelper;
import com.quamevel.support.network.URLHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Blocking HTTP calls of the DAOs and download tasks; run them off the main thread. Paths are
 * resolved against URLHelper.getHost() with or without a leading slash; null parameter values are
 * left out.
 */
public class HttpUtility {

    /**
     * The single message used for every failed request and for a path that gives no valid URL, so
     * callers can't tell these cases apart by it.
     */
    private static final String NET_ERROR = "网络异常";

    private static HttpUtility httpUtility = new HttpUtility();

    /**
     * 20 s to connect and 60 s for reads and writes; a timeout surfaces as an IOException, which
     * execute turns into AppException.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private HttpUtility() {
    }

    public static HttpUtility getInstance() {
        return httpUtility;
    }

    /**
     * GET puts the parameters in the query, POST sends them as a form. Returns the response text
     * (the server's envelope) for the caller to parse.
     */
    public String executeNormalTask(HttpMethod httpMethod, String path, Map<String, String> param) throws AppException {
        Request request;
        // For POST the map goes into the form and buildUrl gets null, so no query string is added;
        // both branches drop entries with a null key or value.
        if (httpMethod == HttpMethod.Post) {
            FormBody.Builder form = new FormBody.Builder();
            if (param != null) {
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            request = new Request.Builder().url(buildUrl(path, null)).post(form.build()).build();
        } else {
            request = new Request.Builder().url(buildUrl(path, param)).get().build();
        }
        return execute(request);
    }

    /**
     * Multipart POST of the parameters and one file under fileField. The listener, if any, hears
     * the bytes sent, the end of sending and the end of the call.
     */
    public String executeUploadTask(String path, Map<String, String> param, String filePath, String fileField,
                                    String mime, final FileUploaderHttpHelper.ProgressListener listener) throws AppException {
        // A null path becomes the empty path, which isFile rejects, giving the same AppException
        // as a missing file.
        final File file = new File(filePath == null ? "" : filePath);
        if (!file.isFile()) {
            throw new AppException("文件不存在");
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        // MediaType.parse returns null for a malformed mime, and contentType then returns null.
        final MediaType mediaType = MediaType.parse(mime == null ? "application/octet-stream" : mime);
        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                // Reporting the length lets the multipart body know its total size before writing.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = Okio.source(file);
                try {
                    long total = 0;
                    long read;
                    // Reads at most 8192 bytes per step into the sink's buffer and flushes, so
                    // transferred counts bytes handed to the connection; a 20000-byte file reports
                    // 8192, 16384, then 20000.
                    while ((read = source.read(sink.buffer(), 8192)) != -1) {
                        total += read;
                        sink.flush();
                        if (listener != null) {
                            listener.transferred(total);
                        }
                    }
                } finally {
                    // Closed in finally so a failed write still releases the file.
                    source.close();
                }
                if (listener != null) {
                    // Called once the last byte is written, before the response arrives; completed
                    // comes only after execute returns.
                    listener.waitServerResponse();
                }
            }
        };
        builder.addFormDataPart(fileField, file.getName(), fileBody);
        Request request = new Request.Builder().url(buildUrl(path, null)).post(builder.build()).build();
        String result = execute(request);
        // If execute throws, completed is never called and the listener hears no end.
        if (listener != null) {
            listener.completed();
        }
        return result;
    }

    /**
     * Saves the file at the full url to savePath. Returns true once the whole body is written;
     * on any failure the partial file is removed and false is returned.
     */
    public Boolean executeDownloadTask(String url, String savePath, FileDownloaderHttpHelper.DownloadListener listener) {
        File file = new File(savePath);
        InputStream in = null;
        OutputStream out = null;
        try {
            // The url is used as given, not joined to the host; an unparsable url makes the
            // builder throw IllegalArgumentException, caught below.
            Response response = client.newCall(new Request.Builder().url(url).get().build()).execute();
            ResponseBody body = response.body();
            // On a failed status the file is left untouched and the listener hears nothing.
            if (!response.isSuccessful() || body == null) {
                response.close();
                return false;
            }
            // Creates missing parent directories so FileOutputStream can open the file; if mkdirs
            // fails, the stream's IOException reports it.
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // contentLength is -1 when the size is unknown; total is then not positive, so
            // pushProgress is never called though the download goes on.
            int total = (int) body.contentLength();
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int progress = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Checked between chunks: an interrupted thread stops, the partial file is closed
                // and deleted, the listener hears cancel, and false is returned.
                if (Thread.currentThread().isInterrupted()) {
                    out.close();
                    out = null;
                    file.delete();
                    if (listener != null) {
                        listener.cancel();
                    }
                    return false;
                }
                out.write(buffer, 0, len);
                progress += len;
                if (listener != null && total > 0) {
                    listener.pushProgress(progress, total);
                }
            }
            // Closed before completed so the file is complete when the listener runs; setting out
            // to null keeps finally from closing it again.
            out.close();
            out = null;
            if (listener != null) {
                listener.completed();
            }
            return true;
        } catch (IOException | IllegalArgumentException e) {
            file.delete();
            return false;
        } finally {
            // Closes the body stream on every path, and the file stream only on failures, since
            // the other paths already closed it and set it to null.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private HttpUrl buildUrl(String path, Map<String, String> query) throws AppException {
        String p = path == null ? "" : path;
        // Adds a slash only when the path lacks one, so "exam/list" and "/exam/list" both give
        // host + "/exam/list".
        HttpUrl url = HttpUrl.parse(URLHelper.getHost() + (p.startsWith("/") ? "" : "/") + p);
        if (url == null) {
            throw new AppException(NET_ERROR);
        }
        if (query == null) {
            return url;
        }
        HttpUrl.Builder builder = url.newBuilder();
        // addQueryParameter encodes each key and value; entries with a null key or value are
        // skipped.
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    private String execute(Request request) throws AppException {
        try {
            Response response = client.newCall(request).execute();
            try {
                ResponseBody body = response.body();
                // A non-2xx status is treated like an I/O failure, so the body of an error
                // response is never returned.
                if (!response.isSuccessful() || body == null) {
                    throw new AppException(NET_ERROR);
                }
                // Reads the whole body into memory before the finally closes the response.
                return body.string();
            } finally {
                response.close();
            }
        } catch (IOException e) {
            throw new AppException(NET_ERROR);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
