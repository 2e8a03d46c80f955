/*
 * Wraps each remote entity and device operation of the SksService binder in a method that returns
 * a JSONObject instead of throwing. Every public method follows the same order. It first checks
 * that SecuritySDKManager supplies a binder and validates the arguments. It then creates a fresh
 * four-slot error array with ErrorInfoUtil and passes it, with the app ID, to the binder call. The
 * array filled by the service decides the outcome before the return value is looked at. Results
 * and failures are both shaped by JsonUtil into objects with a ret_code field, and a
 * RemoteException is caught and reported as a client error with its message.
 */
package com.ralvalor.safekeyservice.jarv2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.safekeyservice.jarv2.bean.ErrorBean;
import com.ralvalor.safekeyservice.jarv2.bean.ResultBean;
import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean;
import com.ralvalor.scservice_domain.modules.v2.AddingDevReq;
import com.ralvalor.scservice_domain.modules.v2.response.SDevInfoV2;
import com.ralvalor.scservice_domain.modules.v2.response.SDevInfoV2ForShow;
import com.ralvalor.sks.v2.SksService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no binder of its own: each public method asks SecuritySDKManager for the proxy, so a
 * binder that appears or disappears between calls is seen on the next call.
 */
public class EntityManager {

    /**
     * 根据AppId初始化的Binder
     */
    private SksService binderProxy = null;

    /**
     * Lazily created single instance handed out by getInstance.
     */
    private static EntityManager manager = null;
    private Context context;
    private static final String URL = "content://com.ralvalor.scservice.cp.SksProvider";
    private static final String BINDER_KEY = "binder";
    private static final String BINDER_METHOD = "getBinder";
    public static final String SP_NAME = "cache";
    public static final String TAG_APPID = "appId";

    private static final String TOKENFILENAME = "token.pro"; //存储token的文件名

    private static final String TAG = "EntityManager";

    /**
     * 本jar包使用的sks版本
     */
    private final String JAR_VER = "2";

    /**
     * Double-checked creation: the unlocked test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static EntityManager getInstance() {
        if (null == manager) {
            synchronized (EntityManager.class) {
                if (null == manager) {
                    manager = new EntityManager();
                }
            }
        }
        return manager;
    }
    private static String appId = null;

    /**
     * @param context 上下文
     * @return jar包初始化结果，成功->1, 失败->-1
     */

    private int initBinder(Context context) {

        // Stores the application context rather than the one passed in, so the singleton does not
        // hold on to a shorter-lived context such as an Activity.
        this.context = context.getApplicationContext();
        int INIT_FAILD = -1;
        int INIT_SUCCESS = 1;
        // Success here means only that a binder can be obtained right now; nothing is sent to the
        // service.
        if (getBinderProxy() == null){
            return INIT_FAILD;
        }

        return INIT_SUCCESS;
    }

    /**
     * Protected so that callers go through getInstance while subclasses can still override
     * getAppId.
     */
    protected EntityManager() {
    }

    /**
     * Every service call sends this app ID; subclasses may answer for another app.
     */
    protected String getAppId() {
        return SecuritySDKManager.getInstance().getAppId();
    }

    /**
     * 该方法用来获取Binder
     */
    @TargetApi(18)
    private SksService getBinderProxy() {
        // Delegates to SecuritySDKManager and may return null, which every public method checks
        // before calling the service.
        return SecuritySDKManager.getInstance().getBinderProxy();
    }

    /**
     * 用于创建Entity。
     *
     * @param entity           用于服务端标识惟一用户的字符串
     * @param operSignature    签名结果
     * @return 执行结果
     */
    public JSONObject create(String entity, String operSignature) {
        //非空判断
        if (TextUtils.isEmpty(entity)) {
            // The checks run in this order so that an empty entity, disallowed characters and an
            // over-long entity each get their own error code, all before the binder is looked at.
            return JsonUtil.error2Json(ErrorBean.EN_CREATE_ENTITY_IS_NULL, "\u521b\u5efaentity\u65f6,entity\u4e0d\u80fd\u4e3a\u7a7a");
        }

        if (!TextUtils.isEmpty(entity) && !Utils.isEntityValid(entity)) {
            return JsonUtil.error2Json(ErrorBean.EC_ENTITY_INVALID,
                    "Entity\u4e0d\u5408\u6cd5\uff0c\u4e0d\u80fd\u5305\u62ec\u7279\u6b8a\u5b57\u7b26\uff1a/,\\\\");
        }

        // The limit is 128 characters: an entity of 128 characters passes and one of 129 is
        // rejected.
        if (!TextUtils.isEmpty(entity) && entity.length() > 128) {
            return JsonUtil.error2Json(ErrorBean.EN_CREATE_ENTITY_LENGTH_IS_TO_LONG,
                    "\u521b\u5efaentity\u65f6,\u8f93\u5165entity\u957f\u5ea6\u8d85\u8fc7\u9650\u5236");
        }

        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL, "Binder\u4e3a\u7a7a");
        }
        // The entity was already checked above, so only an empty signature can fail here, and it
        // gets the generic invalid-parameter error.
        if (TextUtils.isEmpty(entity) || TextUtils.isEmpty(operSignature)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            // Slot 0 starts as success; the binder call can fill the slots to report a failure.
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();
            //调用接口
            Map<String, String> result = getBinderProxy().create(
                    getAppId(),
                    entity,
                    operSignature, errorInfoBean);

            // The error array is checked before the result, so an error reported by the service
            // wins even when a map was also returned.
            if (!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }

            // Only whether the map is non-null matters; its contents are not passed back to the
            // caller.
            if (result != null) {
                return new JSONObject("{\"ret_code\":0}");
            } else {
                return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, "\u63a5\u53e3\u6267\u884c\u5931\u8d25");
            }
        } catch (RemoteException e) {
            Log.i("securty-sdk", "creat entity exc: " + e.getMessage());
            return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
        } catch (JSONException e1) {
            // Can only come from parsing the fixed success text above.
            return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e1.getMessage());
        }
    }

    /**
     * Sends the device IDs to getEntitiesForDev and returns the map it gives back as the result
     * field of a ResultBean serialized by Gson.
     */
    public JSONObject getEntities(List<String> deviceIDs) {
        // Unlike create, this method checks the binder before the arguments, so with no binder
        // even a null list reports the binder error.
        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL, "Binder\u4e3a\u7a7a");
        }

        if (deviceIDs == null || deviceIDs.size() == 0) {
            return JsonUtil.error2Json(ErrorBean.EC_INVALID_PARAM, "\u53c2\u6570\u975e\u6cd5");
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();

            Map<String, List<String>> result = getBinderProxy().getEntitiesForDev(
                    getAppId(), deviceIDs, errorInfoBean);


            if (!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }

            if (result != null) {
                ResultBean<HashMap<String, List<String>>> resultBean = new ResultBean<HashMap<String, List<String>>>();
                resultBean.setRet_code(ResultBean.RET_CODE_OK);
                // The cast relies on the map that comes back from the binder being a HashMap.
                resultBean.setResult((HashMap<String, List<String>>) result);

                return JsonUtil.result2Json(resultBean);
            } else {
                return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, "\u63a5\u53e3\u6267\u884c\u5931\u8d25");
            }
        } catch (RemoteException e) {
            return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
        }
    }

    /**
     * Calls the service's forced add path, which takes no adding-request id. A false return
     * becomes a client error through getResultJsonObjectWithoutData.
     */
    public JSONObject addDeviceForcibly(String entity,
                                        String operSignature) {

        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL, "Binder\u4e3a\u7a7a");
        }

        if (TextUtils.isEmpty(entity) || TextUtils.isEmpty(operSignature)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();
            boolean result = getBinderProxy().addDeviceForcibly(
                    getAppId(),
                    entity, operSignature, errorInfoBean);

            if (!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }

            return JsonUtil.getResultJsonObjectWithoutData(result);
        } catch (RemoteException e) {
            return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
        }
    }

    /**
     * 生成增加设备的请求，返回请求id
     */
    public JSONObject getAddingDeviceRequest(String entity) {

        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL, "Binder\u4e3a\u7a7a");
        }

        if (TextUtils.isEmpty(entity)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();
            String result = getBinderProxy().getAddingDeviceRequest(
                    getAppId(),
                    entity, errorInfoBean);

            if (!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }
            // A null or empty request id is treated as a failure even when the error array reports
            // success.
            if (TextUtils.isEmpty(result)) {
                return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, "\u63a5\u53e3\u6267\u884c\u5931\u8d25");
            } else {
                try {
                    StringBuffer sb = new StringBuffer();
                    // Builds the reply by concatenation. For example, an id of abc gives
                    // {"ret_code":0, "result":{"adding_dev_req_id":"abc"}}.
                    sb.append("{\"ret_code\":0, \"result\":{\"adding_dev_req_id\":\"");
                    sb.append(result);
                    sb.append("\"}}");
                    return new JSONObject(sb.toString());
                } catch (JSONException e) {
                    return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
                }

            }
        } catch (RemoteException e) {
            return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
        }
    }

    /**
     * 校验增加设备的请求，返回请求信息
     */
    public JSONObject checkAddingDeviceReq(String addingDevReqId) {

        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL, "Binder\u4e3a\u7a7a");
        }

        // A null or empty request id is rejected before any service call.
        if (TextUtils.isEmpty(addingDevReqId)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();

            AddingDevReqForShowBean result = getBinderProxy().checkAddingDeviceReq(
                    getAppId(),
                    addingDevReqId, errorInfoBean);


            if (!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }

            if (result != null) {
                // The service's display bean is converted to AddingDevReq before Gson serializes
                // it as the result field.
                AddingDevReq addingDevReq = AddingDevReq.convert(result);
                ResultBean<AddingDevReq> resultBean = new ResultBean<AddingDevReq>();
                resultBean.setRet_code(ResultBean.RET_CODE_OK);
                resultBean.setResult(addingDevReq);

                return JsonUtil.result2Json(resultBean);
            } else {
                // A null bean with a success status in the error array is still reported as a
                // client error.
                return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, "\u63a5\u53e3\u6267\u884c\u5931\u8d25");
            }
        } catch (RemoteException e) {
            return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
        }
    }

    /**
     * 安全芯片增加设备到Entity
     *
     * @param addingDevReqId 增加设备请求id
     * @param operSignature  签名结果
     */
    public JSONObject addDevice(String currentEntity, String addingDevReqId,
                                String operSignature) {

        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL, "Binder\u4e3a\u7a7a");
        }

        // All three arguments must be non-empty. Which one is missing is not reported, since each
        // case returns the same invalid-parameter error.
        if (TextUtils.isEmpty(addingDevReqId)
                || TextUtils.isEmpty(currentEntity)
                || TextUtils.isEmpty(operSignature)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();
            boolean result = getBinderProxy().addDevice(
                    getAppId(),
                    currentEntity, addingDevReqId, operSignature, errorInfoBean);

            if (!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }

            // true becomes {"ret_code":0}; false becomes a client error with a fixed message.
            return JsonUtil.getResultJsonObjectWithoutData(result);
        } catch (RemoteException e) {
            return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
        }
    }

    /**
     * 安全芯片删除Entity下的设备
     *
     * @param deviceID      需要删除的设备id
     * @param operSignature 签名结果
     */
    public JSONObject removeDevice(String currentEntity, String deviceID,
                                   String operSignature) {

        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL, "Binder\u4e3a\u7a7a");
        }

        // Same three-argument rule as addDevice, with the device ID in place of the request id.
        if (TextUtils.isEmpty(deviceID)
                || TextUtils.isEmpty(currentEntity)
                || TextUtils.isEmpty(operSignature)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();
            boolean result = getBinderProxy().removeDevice(
                    getAppId(),
                    currentEntity, deviceID, operSignature, errorInfoBean);


            if (!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }
            // The boolean result is mapped in the same way as in addDevice.
            return JsonUtil.getResultJsonObjectWithoutData(result);
        } catch (RemoteException e) {
            return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
        }
    }

    /**
     * 获取当前设备在服务端的惟一id。
     */
    public JSONObject getDeviceID() {
        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL, "Binder\u4e3a\u7a7a");
        }
        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();
            // Takes no argument besides the app ID and the error array, so only a missing binder
            // or a service error can fail before the result check.
            String result = getBinderProxy().getDeviceID(
                    getAppId(), errorInfoBean);

            if (!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }
            if (TextUtils.isEmpty(result)) {
                return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, "\u63a5\u53e3\u6267\u884c\u5931\u8d25");
            } else {
                try {
                    StringBuffer sb = new StringBuffer();
                    // Same concatenation as getAddingDeviceRequest, but under the key device_id.
                    sb.append("{\"ret_code\":0, \"result\":{\"device_id\":\"");
                    sb.append(result);
                    sb.append("\"}}");
                    return new JSONObject(sb.toString());
                } catch (JSONException e) {
                    return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
                }

            }
        } catch (RemoteException e) {
            return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
        }
    }

    /**
     * 用于判断当前设备已经已经保存了Entity的私钥。
     *
     * @param entity 用于服务端标识惟一用户的字符串
     * @return 返回是否成功。ret_code -1表示未绑定
     */
    public JSONObject isCurrentDevAdded2Entity(String entity) {
        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL, "Binder\u4e3a\u7a7a");
        }

        if (TextUtils.isEmpty(entity)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();
            boolean result = getBinderProxy().isCurrentDevAdded2Entity(
                    getAppId(),
                    entity, errorInfoBean);

            if (!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }

            // A false answer is not an error from the service, but it is still returned with
            // ret_code -1 and a fixed message rather than an ErrorBean code.
            if (result) {
                return new JSONObject("{\"ret_code\":0}");
            } else {
                return new JSONObject("{\"ret_code\":-1,\"err_msg\":\"\u672a\u7ed1\u5b9a\u5f53\u524d\u8bbe\u5907\"}");
            }
        } catch (RemoteException e) {
            return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
        } catch (JSONException e) {
            return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
        }

    }

    /**
     * 返回Entity下面所有设备信息。
     *
     * @param entities 用于服务端标识惟一用户的字符串
     * @return 返回设备集合信息
     */
    public JSONObject getDevices(List<String> entities) {

        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL, "Binder\u4e3a\u7a7a");
        }

        // A null or empty list is rejected before the service is called.
        if (entities == null || entities.size() <= 0) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();

            Map<String, List<SDevInfoV2>> idMap = getBinderProxy().getDevices(
                    getAppId(),
                    entities, errorInfoBean);

            if (!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }

            // An empty map is reported as EC_QUERY_DEV_LIST_NULL rather than as a success with no
            // entries.
            if (idMap != null && idMap.size() > 0) {
                // Like getEntities, the cast relies on the binder returning a HashMap.
                HashMap<String, List<SDevInfoV2ForShow>> map = convertDevInfoForShow((HashMap<String, List<SDevInfoV2>>) idMap);
                ResultBean<HashMap<String, List<SDevInfoV2ForShow>>> resultBean = new ResultBean<HashMap<String, List<SDevInfoV2ForShow>>>();
                resultBean.setRet_code(ResultBean.RET_CODE_OK);
                resultBean.setResult(map);
                return JsonUtil.result2Json(resultBean);
            } else {
                return JsonUtil.error2Json(ErrorBean.EC_QUERY_DEV_LIST_NULL, "\u672a\u627e\u5230\u4efb\u4f55\u8bbe\u5907\u4fe1\u606f");
            }
        } catch (RemoteException e) {
            return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
        }
    }

    /**
     * Copies every key one to one and converts each entity's device list with
     * SDevInfoV2ForShow.convertList. The new map is sized to the source map, so it does not grow
     * while it is filled.
     */
    private HashMap<String, List<SDevInfoV2ForShow>> convertDevInfoForShow(HashMap<String, List<SDevInfoV2>> idMap) {

        HashMap<String, List<SDevInfoV2ForShow>> map = new HashMap<String, List<SDevInfoV2ForShow>>(idMap.size());

        for (String key : idMap.keySet()) {
            List<SDevInfoV2> list = idMap.get(key);
            List<SDevInfoV2ForShow> listForShow = SDevInfoV2ForShow.convertList(list);
            map.put(key, listForShow);
        }

        return map;
    }

    /**
     * 用于销毁一个Entity。
     *
     * @param currentEntity 要销毁的entity
     * @param operSignature 签名结果
     * @return 调用是否成功
     */
    public JSONObject destroy(String currentEntity, String operSignature) {

        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL, "Binder\u4e3a\u7a7a");
        }

        if (TextUtils.isEmpty(currentEntity) || TextUtils.isEmpty(operSignature)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();
            // Returns nothing usable, so success rests on the error array alone.
            getBinderProxy().destroy(
                    getAppId(),
                    currentEntity, operSignature, errorInfoBean);

            if (!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }
            // Reached only when the service left slot 0 at success.
            return JsonUtil.OKJsonObjectWithoutData();
        } catch (RemoteException e) {
            return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
        }
    }

    /**
     * 安全芯片的entity同步安全权限前，生成一个请求同步id
     *
     * @param entity 源entity
     * @return 返回请求同步的唯一id
     */
    public JSONObject getSyncPowerRequest(String entity) {

        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL, "Binder\u4e3a\u7a7a");
        }

        if (TextUtils.isEmpty(entity)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();
            String result = getBinderProxy().getSyncPowerRequest(
                    getAppId(),
                    entity, errorInfoBean);

            if (!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }
            if (TextUtils.isEmpty(result)) {
                return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, "\u63a5\u53e3\u6267\u884c\u5931\u8d25");
            } else {
                try {
                    StringBuffer sb = new StringBuffer();
                    // Same reply shape as the other id-returning methods, under the key
                    // syncing_power_req_id.
                    sb.append("{\"ret_code\":0, \"result\":{\"syncing_power_req_id\":\"");
                    sb.append(result);
                    sb.append("\"}}");
                    return new JSONObject(sb.toString());
                } catch (JSONException e) {
                    return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
                }

            }
        } catch (RemoteException e) {
            return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
        }
    }

    /**
     * 安全芯片同步entity的安全权限
     *
     * @param currentEntity  源entity
     * @param syncPowerReqId 请求同步id
     * @return 调用是否成功
     */
    public JSONObject syncSecPower(String currentEntity, String syncPowerReqId,
                                   String operSignature) {

        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL, "Binder\u4e3a\u7a7a");
        }

        if (TextUtils.isEmpty(syncPowerReqId) || TextUtils.isEmpty(currentEntity)
                || TextUtils.isEmpty(operSignature)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();
            String result = getBinderProxy().syncSecPower(
                    getAppId(),
                    currentEntity, syncPowerReqId, operSignature, errorInfoBean);


            if (!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }
            // The service reports success as the string "0", and any other value, including null,
            // becomes a client error. Calling equals on the literal keeps a null result from
            // throwing.
            if ("0".equals(result)) {
                return JsonUtil.OKJsonObjectWithoutData();
            } else {
                return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, "\u63a5\u53e3\u6267\u884c\u5931\u8d25");
            }
        } catch (RemoteException e) {
            return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
        }
    }
}
