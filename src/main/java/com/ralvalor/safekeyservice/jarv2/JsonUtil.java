/*
 * Builds the SDK's JSON replies: errors as {"ret_code":code,"err_msg":"message"}, and results as
 * {"ret_code":0} or a Gson-serialized ResultBean. Each reply is first produced as text, by Gson or
 * by string building, and then parsed into an org.json JSONObject. A parse failure is logged and
 * gives null instead of throwing.
 */
package com.ralvalor.safekeyservice.jarv2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvalor.safekeyservice.jarv2.bean.ErrorBean;
import com.ralvalor.safekeyservice.jarv2.bean.ResultBean;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static final String TAG = "JsonUtil";
    /**
     * A single Gson instance shared by both bean conversions.
     */
    static Gson gson = new Gson();

    /**
     * 将错误bean转化成json格式
     */
    public static JSONObject error2Json(@Nullable ErrorBean errorBean) {
        if (errorBean == null) {
            return null;
        }

        String errorJSON = gson.toJson(errorBean);
        if (errorJSON == null) {
            return null;
        }

        JSONObject json = null;
        try {
            json = new JSONObject(errorJSON);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return json;
    }

    /**
     * 将错误信息转化成json格式
     */
    public static JSONObject error2Json(long errorCode, String errorMsg) {
        // For example, code 1001 with message x gives {"ret_code":1001,"err_msg":"x"}.
        return error2Json_2(String.valueOf(errorCode), errorMsg);
    }

    /**
     * 将错误信息转化成json格式
     */
    public static JSONObject error2Json_2(String errorCode, String errorMsg) {
        // A null message is sent as an empty string.
        if (errorMsg == null) {
            errorMsg = "";
        }
        StringBuffer errorSB = getResponeStringBuffer(errorCode, errorMsg);
        JSONObject json = null;
        try {
            json = new JSONObject(errorSB.toString());
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return json;
    }

    @NonNull
    public static StringBuffer getResponeStringBuffer(String errorCode, String errorMsg) {
        StringBuffer errorSB = new StringBuffer();
        errorSB.append("{\"ret_code\":");
        // The code is written without quotes, so it must be numeric text. Otherwise the parse in
        // error2Json_2 fails, which is logged and returns null.
        errorSB.append(errorCode);
        errorSB.append(",\"err_msg\":");
        // 转义消息内容，避免引号等字符破坏json结构
        errorSB.append(JSONObject.quote(errorMsg) + "}");
        return errorSB;
    }

    /**
     * 将结果bean转化成json格式
     */
    public static <T> JSONObject result2Json(ResultBean<T> resultBean) {
        if (resultBean == null) {
            return null;
        }

        String resultJSON = gson.toJson(resultBean);
        if (resultJSON == null) {
            return null;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(resultJSON);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return json;
    }

    public static JSONObject getResultJsonObjectWithoutData(boolean result) {
        // true gives {"ret_code":0}; false gives EC_CLIENT_ERROR with a fixed message.
        if (result) {
            return OKJsonObjectWithoutData();
        }
        return error2Json(ErrorBean.EC_CLIENT_ERROR, "\u63a5\u53e3\u6267\u884c\u5931\u8d25");
    }

    public static JSONObject OKJsonObjectWithoutData() {
        JSONObject json;
        try {
            json = new JSONObject("{\"ret_code\":0}");
        } catch (JSONException e) {
            // Only reachable if the fixed literal above fails to parse.
            return error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
        }
        return json;
    }
}
