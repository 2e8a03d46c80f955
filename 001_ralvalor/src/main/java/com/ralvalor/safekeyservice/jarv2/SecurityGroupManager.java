package com.ralvalor.safekeyservice.jarv2;

import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ralvalor.safekeyservice.jarv2.bean.ResultBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtGroupEntityInfo;
import com.ralvalor.scservice_domain.modules.v2.response.EntityInfo;
import com.ralvalor.scservice_domain.modules.v2.response.EntityInfoForshow;
import com.ralvalor.sks.v2.SksService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton entry point for security-group calls over the SKS binder. Each call validates its
 * arguments locally, passes them on with the app ID from SecuritySDKManager, and reports failures
 * as JSON results instead of throwing.
 */
public class SecurityGroupManager {
    private static SecurityGroupManager manager;

    public static SecurityGroupManager getInstance() {
        if (manager == null) {
            synchronized (SecurityGroupManager.class) {
                if (manager == null) {
                    manager = new SecurityGroupManager();
                }
            }
        }
        return manager;
    }

    private SecurityGroupManager() {

    }

    /**
     * Fetched on every call rather than cached, so it always reflects the proxy SecuritySDKManager
     * holds at that moment.
     */
    SksService getBinderProxy() {
        return SecuritySDKManager.getInstance().getBinderProxy();
    }

    /**
     * 创建一个安全域
     *
     * @param currentEntity
     * @param groupID
     * @param entities
     * @param operSignature
     * @return
     */
    public JSONObject createSGroup(String currentEntity, String groupID, List<String> entities, String operSignature) {
        JSONObject errorBean = checkCreateSGroupParamValid(currentEntity, groupID, entities, operSignature);
        if (errorBean != null) {
            return errorBean;
        }

        try {
            // The service fills errorInfos during the call. Its status is checked before the
            // return value, so a reported error wins even when a result came back.
            String[] errorInfos = ErrorInfoUtil.getInitErrorInfoBean();
            String result = getBinderProxy().createSGroup(SecuritySDKManager.getInstance().getAppId(), currentEntity, groupID, entities,
                    operSignature, errorInfos);
            if (!ErrorInfoUtil.isExeSuccess(errorInfos)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfos);
            }

            // A call that reports success but returns an empty string is still treated as a
            // failure.
            if (TextUtils.isEmpty(result)) {
                return JsonUtil.error2Json(50001L, "\u63a5\u53e3\u6267\u884c\u5931\u8d25");
            } else {
                // The reply is built here rather than taken from the service's string. It always
                // holds ret_code 0 and only the requested group ID, e.g. groupID "g1" gives
                // {"ret_code":0,"result":{"id":"g1"}}.
                try {
                    //这个json有点特殊
                    JSONObject resultObject = new JSONObject();
                    resultObject.put("id", groupID);
                    JSONObject json = new JSONObject();
                    json.put("ret_code", 0);
                    json.put("result", resultObject);
                    return json;
                } catch (JSONException e) {
                    return JsonUtil.error2Json(50001L, e.getMessage());
                }
            }
        } catch (RemoteException e) {
            // Remote failures map to 50001 and carry the exception message.
            return JsonUtil.error2Json(50001L, e.getMessage());
        }
    }

    @Nullable
    private JSONObject checkCreateSGroupParamValid(String currentEntity, String groupID, List<String> entities, String operSignature) {
        // Entity and signature are checked before the group ID, so when several values are bad the
        // caller sees the entity error first.
        JSONObject checkResult = checkParamValid(currentEntity, operSignature);
        if (checkResult != null) {
            return checkResult;
        }
        // The empty case is tested on its own so it gets 20012 rather than the format error 20022.
        if (TextUtils.isEmpty(groupID)) {
            return JsonUtil.error2Json(20012L,
                    "\u8bbe\u7f6e\u7684groupID\u975e\u6cd5(\u4e3a\u7a7a\u6216\u5305\u542b\u7279\u6b8a\u5b57\u7b26)");
        }
        if (!Utils.isGroupIDValid(groupID)) {
            return JsonUtil.error2Json(20022L,
                    "GroupID\u4e0d\u5408\u6cd5\uff0c\u4e0d\u80fd\u5305\u62ec\u7279\u6b8a\u5b57\u7b26\uff1a/,\\\\");
        }
        // Every entry must be non-null and non-empty. One blank entry rejects the whole list, and
        // duplicates are passed on unchanged.
        if (entities == null || entities.size() <= 0) {
            return JsonUtil.error2Json(50007L, "\u521b\u5efaSGroup\u65f6\uff0centity\u4e0d\u80fd\u4e3a\u7a7a");
        } else {
            for (String sid : entities) {

                if (sid == null || "".equals(sid)) {
                    return JsonUtil.error2Json(50007L, "\u521b\u5efaSGroup\u65f6\uff0centity\u4e0d\u80fd\u4e3a\u7a7a");
                }
            }
        }
        return null;
    }

    /**
     * 添加实体入指定域
     *
     * @param currentEntity
     * @param entities4Add
     * @param sGroupID
     * @param operSignature
     * @return
     */
    public JSONObject addEntities(String currentEntity, List<String> entities4Add, String sGroupID, String operSignature) {
        JSONObject checkResult = checkAddRemoveEntitiesParamValid(currentEntity, entities4Add, sGroupID, operSignature);
        if (checkResult != null) {
            return checkResult;
        }

        try {
            String[] errorInfos = ErrorInfoUtil.getInitErrorInfoBean();
            getBinderProxy().addEntities(SecuritySDKManager.getInstance().getAppId(), currentEntity, entities4Add, sGroupID,
                    operSignature, errorInfos);

            if (!ErrorInfoUtil.isExeSuccess(errorInfos)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfos);
            }
            return JsonUtil.OKJsonObjectWithoutData();
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001L, e.getMessage());
        }
    }

    @Nullable
    private JSONObject checkAddRemoveEntitiesParamValid(String currentEntity, List<String> entities4Add, String sGroupID, String operSignature) {
        JSONObject checkResult = checkParamValid(currentEntity, operSignature);
        if (checkResult != null) {
            return checkResult;
        }
        // Shared by add and remove. An empty list, a blank entry or an empty group ID all give the
        // same code 10008, and the list is checked before the group ID.
        if (entities4Add == null || entities4Add.size() <= 0) {
            return JsonUtil.error2Json(10008L, "\u53c2\u6570\u975e\u6cd5");
        } else {
            for (String sid : entities4Add) {
                if (sid == null || "".equals(sid)) {
                    return JsonUtil.error2Json(10008L, "\u53c2\u6570\u975e\u6cd5");
                }
            }
        }
        if (TextUtils.isEmpty(sGroupID)) {
            return JsonUtil.error2Json(10008L, "\u53c2\u6570\u975e\u6cd5");
        }
        return null;
    }

    /**
     * 在安全域中移除实体
     *
     * @param currentEntity
     * @param entities4Remove
     * @param sGroupID
     * @param operSignature
     * @return
     */
    public JSONObject removeEntities(String currentEntity, List<String> entities4Remove, String sGroupID, String operSignature) {
        JSONObject checkResult = checkAddRemoveEntitiesParamValid(currentEntity, entities4Remove, sGroupID, operSignature);
        if (checkResult != null) {
            return checkResult;
        }

        try {
            String[] errorInfos = ErrorInfoUtil.getInitErrorInfoBean();
            getBinderProxy().removeEntities(SecuritySDKManager.getInstance().getAppId(), currentEntity, entities4Remove, sGroupID,
                    operSignature, errorInfos);

            if (!ErrorInfoUtil.isExeSuccess(errorInfos)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfos);
            }
            return JsonUtil.OKJsonObjectWithoutData();
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001L, e.getMessage());
        }
    }

    /**
     * 获得指定安全域中的实体列表
     *
     * @param sGroupID
     * @return
     */
    public JSONObject getEntities(String sGroupID) {
        // Here the binder is checked before the argument, unlike create, add and remove, where
        // argument errors come first.
        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }

        if (TextUtils.isEmpty(sGroupID)) {
            return JsonUtil.error2Json(20012L,
                    "\u8bbe\u7f6e\u7684groupID\u975e\u6cd5(\u4e3a\u7a7a\u6216\u5305\u542b\u7279\u6b8a\u5b57\u7b26)");
        }
        try {
            String[] errorInfos = ErrorInfoUtil.getInitErrorInfoBean();
            List<ExtGroupEntityInfo> entityInfoList = getBinderProxy().getEntitiesForSGroup(SecuritySDKManager.getInstance().getAppId(), sGroupID, errorInfos);

            if (!ErrorInfoUtil.isExeSuccess(errorInfos)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfos);
            }
            return getEntityQueryResultJsonObject(entityInfoList);
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001L, e.getMessage());
        }
    }

    private JSONObject getEntityQueryResultJsonObject(List<ExtGroupEntityInfo> entityInfoList) {
        // A null or empty entity list is returned as error 50001, never as an empty success.
        if (entityInfoList != null && entityInfoList.size() > 0) {
            ResultBean<List<ExtGroupEntityInfo>> resultBean = new ResultBean<>();
            resultBean.setRet_code(0L);
            resultBean.setResult(entityInfoList);

            return JsonUtil.result2Json(resultBean);
        } else {
            return JsonUtil.error2Json(50001L, "\u63a5\u53e3\u6267\u884c\u5931\u8d25");
        }
    }

    /**
     * Expands each EntityInfo into zero or more display entries; a conversion that yields null or
     * an empty list adds nothing. A null input list throws NullPointerException.
     */
    private List<EntityInfoForshow> convert2EntityInfoForShowList(List<EntityInfo> entityInfoList) {
        List<EntityInfoForshow> entityInfoForshowList = new ArrayList<>();
        for (EntityInfo entityInfo : entityInfoList) {
            List<EntityInfoForshow> entityInfoForshows = EntityInfoForshow.convert(entityInfo);
            if (entityInfoForshows != null && entityInfoForshows.size() > 0) {
                entityInfoForshowList.addAll(entityInfoForshows);
            }
        }
        return entityInfoForshowList;
    }

    /**
     * 获得entity列表所在的安全域列表
     *
     * @param entities
     * @return
     */
    public JSONObject getSGroups(List<String> entities) {
        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }

        // Only the list itself is checked; its entries are passed on as given.
        if (entities == null || entities.size() <= 0) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            String[] errorInfos = ErrorInfoUtil.getInitErrorInfoBean();
            Map result = getBinderProxy().getSGroups(SecuritySDKManager.getInstance().getAppId(), entities, errorInfos);

            if (!ErrorInfoUtil.isExeSuccess(errorInfos)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfos);
            }
            // A null map after a successful call is treated as a failure.
            if (result != null) {

                HashMap<String, List<String>> result1 = (HashMap<String, List<String>>) result;
                ResultBean<HashMap<String, List<String>>> resultBean = new ResultBean<>();
                resultBean.setRet_code(0L);

                resultBean.setResult(result1);
                return JsonUtil.result2Json(resultBean);
            } else {
                return JsonUtil.error2Json(50001L, "\u63a5\u53e3\u6267\u884c\u5931\u8d25");
            }
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001L, e.getMessage());
        }
    }

    /**
     * 销毁安全域
     *
     * @param currentEntity
     * @param sGroupID
     * @param operSignature
     * @return
     */
    public JSONObject destroy(String currentEntity, String sGroupID, String operSignature) {
        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }
        // All three values are required. Any empty one gives the generic empty-parameter error
        // rather than the specific codes from checkParamValid.
        if (TextUtils.isEmpty(currentEntity) || TextUtils.isEmpty(sGroupID) || TextUtils.isEmpty(operSignature)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }
        try {
            String[] errorInfos = ErrorInfoUtil.getInitErrorInfoBean();
            getBinderProxy().destroy1(SecuritySDKManager.getInstance().getAppId(), currentEntity, sGroupID, operSignature, errorInfos);

            if (!ErrorInfoUtil.isExeSuccess(errorInfos)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfos);
            }
            return JsonUtil.OKJsonObjectWithoutData();
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001L, e.getMessage());
        }
    }

    /**
     * Returns null when both values are present and the binder exists. Otherwise it returns the
     * first failing check, and the binder is checked last.
     */
    @Nullable
    private JSONObject checkParamValid(String currentEntity, String operSignature) {
        if (TextUtils.isEmpty(currentEntity)) {
            return JsonUtil.error2Json(20015L, "\u4f20\u5165\u7684Entity\u4e3a\u7a7a");
        }
        if (TextUtils.isEmpty(operSignature)) {
            return JsonUtil.error2Json(20016L,
                    "\u4e1a\u52a1\u64cd\u4f5c\u7b7e\u540d\u5b57\u6bb5\u4e0d\u80fd\u4e3a\u7a7a");
        }
        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }
        return null;
    }
}
