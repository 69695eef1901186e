package com.quamevel.support.network.convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.quamevel.model.service.ServiceException;
import com.quamevel.support.network.ApiResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the envelope {"ret","msg","data"} with fastjson, the same way model.service.WrapperConverter
 * does for the Retrofit 1 client: ret != 0 reaches onError as ServiceException(ret, msg), which
 * ServiceResponse handles; string data is returned as it is for String results; without data,
 * msg is read as the result; unreadable text is -2 "网络异常", a failed read -1. An ApiResult
 * result gets the whole envelope for ret 0, and also for a non-zero ret whose data is an object
 * the caller must read (ret 101 with data {key} at PersonalInfoEditActivity); other refusals
 * reach onError like every other call (ModifyPasswordActivity.onServiceError,
 * DeviceOrderRemindService.onError rely on it). Beans are filled field by field, so getter-only
 * beans (written for Gson) work too.
 */
public class FastJsonConverterFactory extends Converter.Factory {

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    private FastJsonConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResponseConverter(type);
    }

    private static final class ResponseConverter implements Converter<ResponseBody, Object> {

        private final Type type;

        ResponseConverter(Type type) {
            this.type = type;
        }

        @Override
        public Object convert(ResponseBody value) throws IOException {
            String json;
            try {
                json = value.string();
            } catch (IOException e) {
                throw new ServiceException(-1, "解析数据错误");
            } finally {
                value.close();
            }
            try {
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject == null || jsonObject.getInteger("ret") == null) {
                    throw new ServiceException(-2, "网络异常");
                }
                int ret = jsonObject.getIntValue("ret");
                if (type == ApiResult.class && (ret == 0 || hasDataObject(jsonObject))) {
                    return jsonObject.toJavaObject(ApiResult.class);
                }
                if (ret != 0) {
                    String msg = jsonObject.getString("msg");
                    throw new ServiceException(ret, msg == null ? "" : msg);
                }
                String text = jsonObject.containsKey("data") ? jsonObject.getString("data") : jsonObject.getString("msg");
                if (text == null) {
                    throw new ServiceException(-2, "网络异常");
                }
                if (type == String.class || type == Object.class || type == CharSequence.class) {
                    return text;
                }
                return JSON.parseObject(text, type, Feature.SupportNonPublicField);
            } catch (ServiceException e) {
                throw e;
            } catch (RuntimeException e) {
                throw new ServiceException(-2, "网络异常");
            }
        }

        /**
         * A refusal that carries an answer object, such as ret 101 "bind the new company" with
         * data {key}, which the ApiResult caller reads.
         */
        private static boolean hasDataObject(JSONObject jsonObject) {
            JSONObject data = jsonObject.get("data") instanceof JSONObject ? jsonObject.getJSONObject("data") : null;
            return data != null && !data.isEmpty();
        }
    }
}
