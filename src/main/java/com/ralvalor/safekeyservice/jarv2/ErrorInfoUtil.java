/*
 * Manages the four-slot String array that carries a service call's outcome: slot 0 holds the
 * status, slot 1 the code and slot 3 the message, while slot 2 is not read here.
 * getInitErrorInfoBean creates the array before a call and isExeSuccess reads it afterwards.
 * getErrorJSONObject turns a failed array into a ret_code/err_msg JSON object, and
 * getSecurityException wraps that JSON text in an exception.
 */
package com.ralvalor.safekeyservice.jarv2;

import android.text.TextUtils;

import com.ralvalor.safekeyservice.jarv2.bean.ErrorBean;

import org.json.JSONObject;

public class ErrorInfoUtil {
    private static final String OK_CODE = "0";
    private static final String ERROR_CODE = "-1";
    /**
     * Fixed array length; isExeSuccess treats an array of any other length as a failure.
     */
    private static final int ERRORINFO_LEN = 4;

    /**
     * * 这个数组bean用于存放插件执行成功与否和错误码、错误消息的
     * * error_Infos[0] 0：插件执行成功  -1：插件执行失败
     * * error_Infos[1] 错误码
     * * error_Infos[3] 错误消息
     */
    public static String[] getInitErrorInfoBean() {
        String[] error_Infos = new String[ERRORINFO_LEN];
        error_Infos[0] = OK_CODE;
        return error_Infos;
    }

    public static boolean isExeSuccess(String[] errorInfoBean) {
        // Also false for a null array, an array of the wrong length or an empty status, so a
        // service that clears slot 0 counts as a failure.
        return isErrorInfoBeanValid(errorInfoBean) && OK_CODE.equals(errorInfoBean[0]);
    }

    private static boolean isErrorInfoBeanValid(String[] errorInfoBean) {
        return errorInfoBean != null && errorInfoBean.length == ERRORINFO_LEN && !TextUtils.isEmpty(errorInfoBean[0]);
    }

    public static JSONObject getErrorJSONObject(String[] errorInfoBean) {
        // The array must be non-null with at least four slots. If it has neither code nor message,
        // a generic 50001 is returned; a message without a code is returned under 50001.
        if(TextUtils.isEmpty(errorInfoBean[1]) && TextUtils.isEmpty(errorInfoBean[3])) {
            return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, "\u4e1a\u52a1\u6267\u884c\u51fa\u9519");
        }
        return JsonUtil.error2Json_2(TextUtils.isEmpty(errorInfoBean[1]) ? "50001" : errorInfoBean[1], errorInfoBean[3]);
    }

    /**
     * The exception message is the JSON text, so catchers can parse ret_code and err_msg back out
     * of it.
     */
    public static SecurityException getSecurityException(String[] errorInfoBean) {
        JSONObject result = getErrorJSONObject(errorInfoBean);
        return new SecurityException(result.toString());
    }

    public static SecurityException getSecurityException(String errorCode, String errorMsg) {
        // Slot 0 is left null, which getErrorJSONObject never reads.
        String[] errorInfoBean = new String[ERRORINFO_LEN];
        errorInfoBean[1] = errorCode;
        errorInfoBean[3] = errorMsg;
        return getSecurityException(errorInfoBean);
    }
    public static JSONObject getParmEmptyErrorBean() {
        return JsonUtil.error2Json(ErrorBean.EC_INVALID_PARAM, "\u53c2\u6570\u975e\u6cd5");
    }
}
