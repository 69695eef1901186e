/*
 * Decodes every Service reply from a JSON envelope. The body is read as text, and a non-zero "ret"
 * is thrown as ServiceException with the "msg" text. Otherwise a string "data" is returned
 * unchanged, and any other "data", or "msg" when "data" is absent, is parsed by Gson into the
 * requested type. Malformed envelopes become code -2 and unreadable bodies code -1.
 */
package com.quamevel.model.service;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.converter.Converter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class WrapperConverter implements Converter {

    private final static String CHARSET_DEFAULT = "utf-8";
    private static final int BUFFER_SIZE = 1024;

    private Gson gson;

    public WrapperConverter() {
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ServiceException {
        String json = getString(body);

        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-numeric "ret" throws JSONException, so the reply is reported as
            // (-2, "网络异常").
            int ret = jsonObject.getInt("ret");
            String msg = "";
            // Any non-zero value is an error: {"ret":1001,"msg":"x"} throws ServiceException(1001,
            // "x"), and without "msg" the message is empty.
            if (ret != 0) {

                if (jsonObject.has("msg")) {
                    msg = jsonObject.getString("msg");
                }
                throw new ServiceException(ret, msg);
            }

            if (jsonObject.has("data")) {
                // A JSON string is returned without Gson, whatever type was requested.
                if (jsonObject.opt("data") instanceof String) {
                    return jsonObject.getString("data");
                } else {
                    // For arrays and objects, getString yields the raw JSON text. Gson parse
                    // errors are not JSONException, so they escape the catch below.
                    return getGson().fromJson(jsonObject.getString("data"), type);
                }
            } else {
                // If "msg" is also absent, getString throws and the reply becomes (-2, "网络异常").
                return getGson().fromJson(jsonObject.getString("msg"), type);
            }
        } catch (JSONException e) {
            throw new ServiceException(-2, "网络异常");
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        try {
            return new JsonTypedOutPut(this.getGson().toJson(object).getBytes(CHARSET_DEFAULT), CHARSET_DEFAULT);
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Keeps the encoded bytes, so length() reports the exact body size, for example 7 for {"a":1}.
     */
    private static class JsonTypedOutPut implements TypedOutput {
        private final byte[] jsonBytes;
        private final String mimeType;

        public JsonTypedOutPut(byte[] jsonBytes, String encode) {
            this.jsonBytes = jsonBytes;
            this.mimeType = "application/json; charset=" + encode;
        }

        @Override
        public String fileName() {
            return null;
        }

        @Override
        public String mimeType() {
            return mimeType;
        }

        @Override
        public long length() {
            return jsonBytes.length;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            out.write(jsonBytes);
        }
    }

    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Reads the contents of HTTP response body as a string in its declared charset, utf-8 by default,
     * and closes the reader afterwards.
     */
    private String getString(TypedInput body) throws ServiceException {
        String charset = CHARSET_DEFAULT;
        if (body.mimeType() != null) {
            // For example, "application/json; charset=gbk" selects gbk.
            charset = MimeUtil.parseCharset(body.mimeType(), CHARSET_DEFAULT);
        }

        InputStreamReader reader = null;
        try {
            // An unsupported charset throws UnsupportedEncodingException, which is an IOException,
            // so it also ends as code -1.
            reader = new InputStreamReader(body.in(), charset);
            StringBuilder stringBuilder = new StringBuilder();
            char[] buffer = new char[BUFFER_SIZE];
            while (true) {
                // Reads up to 1024 chars per pass until -1 marks the end; a 2500-char body takes
                // three reads.
                int read = reader.read(buffer, 0, buffer.length);
                if (read < 0) {
                    break;
                }
                stringBuilder.append(buffer, 0, read);
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            throw new ServiceException(-1, "解析数据错误");
        } finally {
            // Close failures are ignored so they cannot replace the result or an exception already
            // thrown.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
