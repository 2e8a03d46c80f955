/*
 * Wraps security-group operations (create a group, add or remove entities, list a group's
 * entities, find the groups of given entities, destroy a group) as calls on an SksService binder
 * proxy, and returns every outcome as a JSONObject rather than throwing. Each public method first
 * runs local argument and binder checks and returns an error JSON without touching the service if
 * one fails. Otherwise it makes a fresh error-info array, passes it into the remote call, and
 * inspects that array before the call's return value. The binder proxy and app id are fetched
 * again on every call, so the singleton itself holds no per-request state.
 */
package com.ralvalor.safekeyservice.jarv2;

import android.os.RemoteException;
import android.text.TextUtils;

import com.ralvalor.safekeyservice.jarv2.bean.ErrorBean;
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

public class SecurityGroupManager{
    /**
     * Single shared instance, created lazily by the first getInstance call and reused afterwards.
     */
    private static SecurityGroupManager manager;

    /**
     * The outer null test skips locking once the instance exists; the inner test under the class
     * lock stops two threads racing through the first call from each constructing one.
     */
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

    /**
     * Protected rather than private, so subclasses can be created; no fields are set here because
     * the binder and app id are read per call.
     */
    protected SecurityGroupManager() {
        // binder 引用在每次调用时动态获取，这里不做初始化
    }

    /**
     * Fetched on each use, so the proxy currently held by SecuritySDKManager is used; it may be
     * null, which checkParamValid and the query methods test before calling through it.
     */
    SksService getBinderProxy(){
        return SecuritySDKManager.getInstance().getBinderProxy();
    }

    /**
     * @param currentEntity 当前被操作的实体
     * @param groupID 指定的安全组ID
     * @param entities 创建安全组时要添加的实体ID列表
     * @param operSignature 对当前操作进行的签名
     * @return JSON结果
     */
    public JSONObject createSGroup(String currentEntity,String groupID,List<String> entities, String operSignature) {
        // A null result means every check passed; any non-null value is the error JSON to hand
        // straight back.
        JSONObject checkResult = checkCreateSGroupParamValid(currentEntity,groupID,entities,operSignature);
        if (checkResult != null) {
            return checkResult;
        } else {
            try {
                // The service writes its status into this array, and it is checked before the
                // returned string, so a service-reported error takes precedence over whatever
                // result came back.
                String[] errorInfos = ErrorInfoUtil.getInitErrorInfoBean();
                String result = getBinderProxy().createSGroup(getAppId(), currentEntity, groupID, entities, operSignature,errorInfos);
                if(!ErrorInfoUtil.isExeSuccess(errorInfos)){
                    return ErrorInfoUtil.getErrorJSONObject(errorInfos);
                }
                // An empty result counts as failure even when the error array reports success.
                if (TextUtils.isEmpty(result)) {
                    return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR,"接口执行失败");
                }
                try {
                    // The returned string's contents are not used; on success the response just
                    // echoes the requested ID, e.g. groupID "g1" gives
                    // {"ret_code":0,"result":{"id":"g1"}}.
                    JSONObject ret = new JSONObject().put("ret_code", 0)
                            .put("result", new JSONObject().put("id", groupID));
                    return ret;
                } catch (JSONException e) {
                    return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR,e.getMessage());
                }
            } catch (RemoteException e) {
                return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR,e.getMessage());
            }
        }
    }

    /**
     * Checks run in order and the first failure wins: entity, signature, binder, empty group ID,
     * group ID characters, then the entity list. An empty groupID therefore yields
     * EC_GROUP_ID_NOT_VALID, never EC_GROUP_ID_INVALID.
     */
    private JSONObject checkCreateSGroupParamValid(String currentEntity,String groupID,List<String> entities, String operSignature) {
        JSONObject checkResult = checkParamValid(currentEntity,operSignature);
        if (checkResult != null) {
            return checkResult;
        } else {
            if (TextUtils.isEmpty(groupID)) {
                return JsonUtil.error2Json(ErrorBean.EC_GROUP_ID_NOT_VALID,"设置的groupID非法(为空或包含特殊字符)");
            }
            if (!Utils.isGroupIDValid(groupID)) {
                return JsonUtil.error2Json(ErrorBean.EC_GROUP_ID_INVALID,"GroupID不合法，不能包括特殊字符：/,\\\\");
            }
            if (entities == null || entities.size() <= 0) {
                return JsonUtil.error2Json(ErrorBean.EC_CREATE_GROUP_SID_NULL,"创建SGroup时，entity不能为空");
            } else {
                // One null or empty ID rejects the whole request, e.g. ["a", ""] fails on the
                // second element; duplicate IDs are not checked.
                for (String sid : entities) {
                    if (sid == null || "".equals(sid)) {
                        return JsonUtil.error2Json(ErrorBean.EC_CREATE_GROUP_SID_NULL,"创建SGroup时，entity不能为空");
                    }
                }
            }
        }
        return null;
    }

    /**
     * @param currentEntity  当前的被操作实体
     * @param entities4Add   要添加到SGroup中的实体ID列表
     * @param sGroupID       SGroup的ID
     * @param operSignature  对当前操作进行的签名
     * @return JSONObject
     */
    public JSONObject addEntities(String currentEntity,List<String> entities4Add , String sGroupID, String operSignature) {
        JSONObject checkResult = checkAddRemoveEntitiesParamValid(currentEntity,entities4Add,sGroupID,operSignature);
        if(checkResult != null){
            return checkResult;
        }
        try {
            String[] errorInfos = ErrorInfoUtil.getInitErrorInfoBean();
            // The call's return value is not read; success is judged only by the error-info array.
            getBinderProxy().addEntities(getAppId(), currentEntity,entities4Add,sGroupID, operSignature,errorInfos);
            if(!ErrorInfoUtil.isExeSuccess(errorInfos)){
                return ErrorInfoUtil.getErrorJSONObject(errorInfos);
            }
            return JsonUtil.OKJsonObjectWithoutData();
        } catch (RemoteException e) {
            return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR,e.getMessage());
        }
    }

    /**
     * Shared by addEntities and removeEntities. Every failure after the common checks uses the
     * same EC_INVALID_PARAM code, and unlike creation the group ID gets only an emptiness check,
     * not a character check.
     */
    private JSONObject checkAddRemoveEntitiesParamValid(String currentEntity, List<String> entities4Add, String sGroupID, String operSignature) {
        JSONObject checkResult = checkParamValid(currentEntity,operSignature);
        if(checkResult != null){
            return checkResult;
        }else{
            if (entities4Add==null || entities4Add.size() <= 0) {
                return JsonUtil.error2Json(ErrorBean.EC_INVALID_PARAM,"参数非法");
            } else {
                for (String sid : entities4Add) {
                    if (sid == null || "".equals(sid)) {
                        return JsonUtil.error2Json(ErrorBean.EC_INVALID_PARAM,"参数非法");
                    }
                }
            }
            if(TextUtils.isEmpty(sGroupID)){
                return JsonUtil.error2Json(ErrorBean.EC_INVALID_PARAM,"参数非法");
            }
            return null;
        }
    }

    /**
     * @param currentEntity     当前的被操作实体
     * @param entities4Remove   要从SGroup中删除的实体ID列表
     * @param sGroupID          SGroup的ID
     * @param operSignature     对当前操作进行的签名
     * @return JSONObject
     */
    public JSONObject removeEntities(String currentEntity,List<String> entities4Remove , String sGroupID, String operSignature) {
        JSONObject checkResult = checkAddRemoveEntitiesParamValid(currentEntity,entities4Remove,sGroupID,operSignature);
        if (checkResult != null) {
            return checkResult;
        } else {
            try {
                String[] errorInfos = ErrorInfoUtil.getInitErrorInfoBean();
                // As with adding, only the error-info array decides the outcome.
                getBinderProxy().removeEntities(getAppId(),currentEntity,entities4Remove,sGroupID, operSignature,errorInfos);
                if(!ErrorInfoUtil.isExeSuccess(errorInfos)){
                    return ErrorInfoUtil.getErrorJSONObject(errorInfos);
                }
                return JsonUtil.OKJsonObjectWithoutData();
            } catch (RemoteException e) {
                return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR,e.getMessage());
            }
        }
    }

    /**
     * 获取指定安全组内的应用实例列表
     * @param sGroupID 安全组ID
     * @return JSON结果
     */
    public JSONObject getEntities(String sGroupID) {
        // Listing needs no entity or signature, so only the binder and the group ID are checked.
        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL,"Binder为空");
        }
        if (TextUtils.isEmpty(sGroupID)) {
            return JsonUtil.error2Json(ErrorBean.EC_GROUP_ID_NOT_VALID,"设置的groupID非法(为空或包含特殊字符)");
        }
        try {
            String[] errorInfos = ErrorInfoUtil.getInitErrorInfoBean();
            List<ExtGroupEntityInfo> entityInfoList = getBinderProxy().getEntitiesForSGroup(getAppId(),sGroupID,errorInfos);
            if(!ErrorInfoUtil.isExeSuccess(errorInfos)){
                return ErrorInfoUtil.getErrorJSONObject(errorInfos);
            }
            // The service's list goes through unchanged apart from the empty-result check in the
            // helper.
            return getEntityQueryResultJsonObject(entityInfoList);
        } catch (RemoteException e) {
            return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR,e.getMessage());
        }
    }

    /**
     * An empty list is reported as a client error, not as a successful empty result, so a group
     * with no entities cannot be told apart from a failed call by ret_code.
     */
    private JSONObject getEntityQueryResultJsonObject(List<ExtGroupEntityInfo> entityInfoList) {
        if(entityInfoList == null || entityInfoList.size() <= 0){
            return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR,"接口执行失败");
        }
        ResultBean<List<ExtGroupEntityInfo>> resultBean = new ResultBean<>();
        resultBean.setRet_code(0L);
        resultBean.setResult(entityInfoList);
        return JsonUtil.result2Json(resultBean);
    }

    /**
     *
     * @param entityInfoList    实体信息列表
     * @return                  转换后的实体列表
     */
    private List<EntityInfoForshow> convert2EntityInfoForShowList(List<EntityInfo> entityInfoList) {
        List<EntityInfoForshow> entityInfoForshowList = new ArrayList<>();
        for (EntityInfo entityInfo : entityInfoList) {
            List<EntityInfoForshow> entityInfoForshows =  EntityInfoForshow.convert(entityInfo);
            if (entityInfoForshows != null && entityInfoForshows.size() > 0){
                entityInfoForshowList.addAll(entityInfoForshows);
            }
        }
        return entityInfoForshowList;
    }

    /**
     * 通过应用实例ID查询所在的安全组列表
     * @param entities  实例ID列表
     * @return 包含安全组ID列表的JSON结果，出错时为错误JSON
     */

    public JSONObject getSGroups(List<String> entities) {
        // The binder is checked before the argument list here, so a missing binder is reported
        // even when the list is also empty.
        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL,"Binder为空");
        }
        // A null or empty list returns the generic empty-parameter error; individual null or empty
        // IDs inside the list are not checked here, unlike in creation.
        if(entities!=null && entities.size() >0){
            try {
                String[] errorInfos = ErrorInfoUtil.getInitErrorInfoBean();
                Map map = getBinderProxy().getSGroups(getAppId(), entities,errorInfos);
                if(!ErrorInfoUtil.isExeSuccess(errorInfos)){
                    return ErrorInfoUtil.getErrorJSONObject(errorInfos);
                }
                if (map == null) {
                    return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR,"接口执行失败");
                }
                // The raw Map is cast to map each entity ID to its list of group IDs, and that map
                // becomes the result field with ret_code 0.
                HashMap<String,List<String>> sGroupsByEntity = (HashMap<String, List<String>>) map;
                ResultBean<HashMap<String,List<String>>> resultBean = new ResultBean<HashMap<String,List<String>>>();
                resultBean.setRet_code(0L);
                resultBean.setResult(sGroupsByEntity);
                return JsonUtil.result2Json(resultBean);

            } catch (RemoteException e) {
                return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR,e.getMessage());
            }
        }else{
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }
    }

    /**
     * @param currentEntity 当前执行操作的应用实例ID
     * @param sGroupID 安全组ID
     * @param operSignature 对当前操作进行的签名
     * @return JSON结果
     */
    public JSONObject destroy(String currentEntity, String sGroupID, String operSignature) {
        // The binder is checked before the arguments, the reverse of checkParamValid's order.
        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL,"Binder为空");
        }
        // Any empty argument yields the single generic empty-parameter error rather than the
        // entity- or signature-specific codes used by the other write operations.
        if(TextUtils.isEmpty(currentEntity) || TextUtils.isEmpty(sGroupID) || TextUtils.isEmpty(operSignature)){
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }
        try {
            String[] errorInfos = ErrorInfoUtil.getInitErrorInfoBean();
            // Success is judged only by the error-info array; nothing is read from the call's
            // return.
            getBinderProxy().destroy1(getAppId(), currentEntity, sGroupID, operSignature,errorInfos);
            if(!ErrorInfoUtil.isExeSuccess(errorInfos)){
                return ErrorInfoUtil.getErrorJSONObject(errorInfos);
            }
            return JsonUtil.OKJsonObjectWithoutData();
        } catch (RemoteException e) {
            return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR,e.getMessage());
        }
    }

    /**
     * 参数校验方法
     * @param currentEntity
     * @param operSignature
     * @return 参数非法时返回错误JSON，否则返回null
     */
    private JSONObject checkParamValid(String currentEntity, String operSignature) {
        // 1. 身份标识为空，属于非法身份
        if (TextUtils.isEmpty(currentEntity)) {
            return JsonUtil.error2Json(ErrorBean.EC_ENTITY_NULL_ERROR,"传入的Entity为空");
        }

        // 2. 业务操作签名串为空，属于非法请求
        if (TextUtils.isEmpty(operSignature)) {
            return JsonUtil.error2Json(ErrorBean.EC_OPER_SIGN_NOT_VALID,"业务操作签名字段不能为空");
        }

        // 3.绑定服务异常，也直接返回结果
        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL,"Binder为空");
        }

        // Callers test only null versus non-null, so returning anything else here would block the
        // remote call.
        return null;
    }

    /**
     * Read from AppIdTokenUtils on every call and passed as the first argument to each service
     * method.
     */
    protected String getAppId(){
        return AppIdTokenUtils.getInstance().getAppId();
    }
}
