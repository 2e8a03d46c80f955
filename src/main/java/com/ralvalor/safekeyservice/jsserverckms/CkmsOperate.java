/*
 * Exposes the CKMS key service as string-in, string-out methods. Each method parses a JSON request
 * text with Gson into a request bean. Most methods then look up a per-appId SDK, entity or group
 * manager through CkmsObjManager and return that manager's JSONObject result as text. When that
 * lookup fails, the method returns the shared manager-null error built by getManagerNullErrorBean.
 * verifyPIN and init wait on a CountDownLatch, so they block the calling thread until their SDK
 * callback fires. One process-wide instance holds the context passed to every SDK and manager
 * call.
 */
package com.ralvalor.safekeyservice.jsserverckms;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvalor.safekeyservice.jarv2.SecurityConstants;
import com.ralvalor.safekeyservice.jarv2.SecuritySDKManager;
import com.ralvalor.safekeyservice.jarv2.bean.IVerifyPinResult;
import com.ralvalor.safekeyservice.jarv2.js.JsCkmsEntityManager;
import com.ralvalor.safekeyservice.jarv2.js.JsCkmsGroupManager;
import com.ralvalor.safekeyservice.jarv2.js.JsCkmsSdkManager;
import com.ralvalor.safekeyservice.jsserverckms.bean.ErrorBean_JS_CKMS;
import com.ralvalor.safekeyservice.jsserverckms.bean.GetChallengeRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.InitRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.AddDeviceForciblyRequest;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.AddDeviceRequest;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.AddEntitiesRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.BaseRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.CheckAddingDeviceReqBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.CreateEntityRequest;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.CreateGroupRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.DecryptDataRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.DestroyEntityRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.DestroyGroupRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.EncryptDataRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.GetAddingDeviceRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.GetDeviceIDRequest;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.GetDevicesRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.GetEntitiesRequest;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.GetEntityRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.GetGroupRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.GetStatusRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.GetSyncPowerRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.IsDevInEntityRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.JudgeIsEncryptDataRequest;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.RefreshRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.RemoveDeviceRequest;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.RemoveEntitiesRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.SyncSecPowerRequest;
import com.ralvalor.safekeyservice.jsserverckms.bean.response.BaseResponse;
import com.ralvalor.safekeyservice.jsserverckms.bean.response.ByteDataResponse;
import com.ralvalor.safekeyservice.jsserverckms.bean.response.ErrorResponse;
import com.ralvalor.scservice_domain.encrypt.PlainDataBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Methods share only the context field. Each call builds its own Gson, so concurrent calls do not
 * share parser state.
 */
public class CkmsOperate {
    public static final String TAG = "CardsOperateTag";

    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread reading a
     * non-null reference also sees the fully constructed object.
     */
    private static volatile CkmsOperate instance;
    private JsCkmsEntityManager manager;
    private Context context;

    /**
     * Keeps the application context so the singleton does not pin a short-lived component. If
     * getApplicationContext returns null, it falls back to the context it was given.
     */
    private CkmsOperate(Context context) {
        this.context = context.getApplicationContext();
        if(this.context == null){
            this.context = context;
        }
    }

    /**
     * Returns the lazily created singleton. Only the first successful call uses its context
     * argument; later calls ignore it, even when it is null.
     */
    public static CkmsOperate getInstance(Context context){
        // Fast path without locking once the instance exists. The second check inside the
        // synchronized block stops two racing first callers from each creating an instance.
        if (instance == null) {
            synchronized (CkmsOperate.class){
                if(instance == null){
                    // A null context is rejected only while the instance is being created, because
                    // the constructor dereferences it.
                    if(context == null)
                        throw new NullPointerException("Context is null.");
                    instance = new CkmsOperate(context);
                }
            }
        }
        return instance;

    }

    /**
     * 数据加密
     */
    public String encryptData(String arg){
        // Encrypts the request's bytes with the SDK manager for appId and returns a BaseResponse
        // with ret_code 0 whose result holds the ciphertext.
        Gson gson = new Gson();
        EncryptDataRequestBean encryptDataRequestBean = gson.fromJson(arg, EncryptDataRequestBean.class);
        // If arg is null or empty, fromJson returns null and this field access throws
        // NullPointerException. The same holds for every method below that reads a parsed bean.
        String appId = encryptDataRequestBean.appId;
        JsCkmsSdkManager manager = CkmsObjManager.getInstance(context).getJsCkmsSdkManager(appId);
        if(manager==null){
            Log.w("CKMS_JS","encryptData manager null ");
            return getManagerNullErrorBean(gson);
        }
        try {
            // 类型 1、2 映射为底层加密类型，其余原样传递
            int encType = (int)encryptDataRequestBean.nType;
            // Worked values: nType 1 becomes ENCRYPT_TYPE_STANDARD, nType 2 becomes
            // ENCRYPT_TYPE_LIGHT, and nType 7 is passed through as 7. judgeIsEncryptData applies
            // the reverse mapping, so callers see 1 and 2 in both directions.
            if(encryptDataRequestBean.nType == 1){
                encType = SecurityConstants.ENCRYPT_TYPE_STANDARD;
            }else if(encryptDataRequestBean.nType == 2){
                encType = SecurityConstants.ENCRYPT_TYPE_LIGHT;
            }
            byte[] encryptData =  manager.encryptData(encryptDataRequestBean.entity,encryptDataRequestBean.sGroupID,encType,encryptDataRequestBean.dataInBytes);
            // Gson writes the byte array as a JSON array of numbers, so the caller receives
            // ciphertext bytes as numeric elements inside result.data.
            ByteDataResponse byteDataResponse = new ByteDataResponse();
            byteDataResponse.data = encryptData;
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.ret_code = 0;
            baseResponse.result = byteDataResponse;
            return gson.toJson(baseResponse);
        } catch (SecurityException e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    /**
     * 数据解密
     */

    public String decryptData(String arg){
        Gson gson = new Gson();
        // Mirrors encryptData. The cipher data and entity go to the appId's SDK manager, and the
        // returned PlainDataBean becomes the result of a ret_code 0 BaseResponse.
        DecryptDataRequestBean decryptDataRequestBean = gson.fromJson(arg, DecryptDataRequestBean.class);
        String appId = decryptDataRequestBean.appId;
        JsCkmsSdkManager manager = CkmsObjManager.getInstance(context).getJsCkmsSdkManager(appId);
        if(manager==null){
            Log.w("CKMS_JS","decryptData manager null ");
            return getManagerNullErrorBean(gson);
        }
        try {
            new ByteDataResponse();
            // Unlike encryption, no type is passed here. The manager is given only the entity and
            // the cipher data.
            PlainDataBean plainDataBean= manager.decryptData(decryptDataRequestBean.entity,decryptDataRequestBean.cipherData);
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.ret_code = 0;
            baseResponse.result = plainDataBean;
            return gson.toJson(baseResponse);
        } catch (SecurityException e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    /**
     * 是否加密数据
     */

    public String judgeIsEncryptData(String arg){
        // No manager lookup is done here. Detection goes straight to the global
        // SecuritySDKManager, so no appId is needed in the request.
        Log.w("CKMS_JS","judgeIsEncryptData args: "+arg);
        Gson gson = new Gson();
        JudgeIsEncryptDataRequest judgeIsEncryptDataRequest = gson.fromJson(arg, JudgeIsEncryptDataRequest.class);
        try {
            int res = SecuritySDKManager.getInstance().judgeIsEncryptData(context,judgeIsEncryptDataRequest.dataInBytes);
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.ret_code = 0;
            // Translates the SDK's encryption type back to the caller's numbering. For example,
            // ENCRYPT_TYPE_LIGHT reports 2, and any other value such as a not-encrypted code is
            // returned unchanged.
            if(res == SecurityConstants.ENCRYPT_TYPE_STANDARD){
                baseResponse.result = 1;
            }else if(res == SecurityConstants.ENCRYPT_TYPE_LIGHT){
                baseResponse.result = 2;
            }else{
                baseResponse.result = res;
            }
            return gson.toJson(baseResponse);
        } catch (SecurityException e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    /**
     * 校验PIN码，阻塞等待校验结果
     */

    public String verifyPIN(String arg){
        // The arg is not read. A one-element array carries the result out of the anonymous
        // callback, because captured locals must be effectively final. It starts at -1, which is
        // what the caller sees if the wait is interrupted before onResult runs.
        final int[] resCode = {-1};
        final CountDownLatch latch = new CountDownLatch(1);
        SecuritySDKManager.getInstance().startVerifyPinActivity(context,new IVerifyPinResult() {
            @Override
            public void onResult(int result, String mess) {
                resCode[0] = result;
                // Counting down after storing the result ensures that the waiting thread reads the
                // value written by the callback.
                latch.countDown();
            }
        } );
        try {
            // Blocks until the PIN activity reports back. On interruption, the interrupt is only
            // printed and the method continues with whatever resCode holds.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ErrorResponse errorResponse = new ErrorResponse();
        // Only the result code is returned. The callback's message text is discarded.
        errorResponse.ret_code = resCode[0];
        return  new Gson().toJson(errorResponse);
    }

    /**
     * 获取挑战数
     */
    public String getChallenge(String arg) {
        Log.w("CKMS_JS","getChallenge args: "+arg);
        JSONObject resJsonObject = SecuritySDKManager.getInstance().getStatus(context,12);
        Gson gson = new Gson();
        GetChallengeRequestBean getChallengeRequestBean = gson.fromJson(arg, GetChallengeRequestBean.class);
        // The token field is converted back to JSON text, and that text is the lookup key. A
        // string token therefore keeps its surrounding quotes, for example abc becomes "abc".
        String token = gson.toJson(getChallengeRequestBean.token);
        // Unlike the appId-based methods, this lookup goes by token, and its result is used
        // without a null check.
        JsCkmsSdkManager manager = CkmsObjManager.getInstance(context).getJsCkmsSdkManagerByToken(token);
        resJsonObject = manager.getChallenge(context);
        return resJsonObject.toString();
    }


    /**
     * 初始化
     */
    public String init(String arg){
        Log.w("CKMS_JS","init args: "+arg);
        Gson gson = new Gson();
        InitRequestBean initRequestBean = gson.fromJson(arg, InitRequestBean.class);
        // init resolves the SDK manager by appId and then waits for its asynchronous
        // initialisation to finish.
        String appId = initRequestBean.appId;
        JsCkmsSdkManager manager = CkmsObjManager.getInstance(context).getJsCkmsSdkManager(appId);
        if(manager==null){
            Log.w("CKMS_JS","init manager null ");
            return getManagerNullErrorBean(gson);
        }
        // Preloads the result with the "no response" error. If the wait is interrupted before the
        // callback runs, the caller receives that error instead of an empty value.
        final ErrorResponse errorResponse = new ErrorResponse();
        errorResponse.ret_code = ErrorBean_JS_CKMS.EC_Init_Fail_NoResponse;
        errorResponse.err_msg = ErrorBean_JS_CKMS.EM_Init_Fail_NoResponse;
        final String[] initRes = {gson.toJson(errorResponse)};
        final CountDownLatch latch = new CountDownLatch(1);
        // The callback replaces the preset result with the SDK's JSON, then releases the latch.
        // The order matters so the waiting thread sees the new value.
        manager.init(context, initRequestBean.signatureOfChallenge, new SecuritySDKManager.InitCallBack() {
            @Override
            public void onInitComplete(JSONObject resJson) {
                initRes[0] = resJson.toString();
                latch.countDown();
            }
        });
        try {
            // Waits without a timeout. If the SDK never calls onInitComplete, this call never
            // returns.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return initRes[0];
    }

    /**
     * 获取当前sdk状态
     */
    public String getStatus(String arg){
        Log.w("CKMS_JS","getStatus args: "+arg);
        Gson gson = new Gson();
        GetStatusRequestBean getStatusRequestBean = gson.fromJson(arg, GetStatusRequestBean.class);
        // The caller-supplied flag is forwarded unchanged to the global SecuritySDKManager. No
        // per-app manager is involved.
        JSONObject resJsonObject = SecuritySDKManager.getInstance().getStatus(context,getStatusRequestBean.flag);
        return  resJsonObject.toString();
    }


    /**
     * 刷新数据
     */
    public String refresh(String arg){
        Log.w("CKMS_JS","refresh args: "+arg);
        Gson gson = new Gson();
        RefreshRequestBean refreshRequestBean = gson.fromJson(arg, RefreshRequestBean.class);
        // Refresh and release act on the appId's SDK manager and return its JSON result as text.
        JsCkmsSdkManager manager = CkmsObjManager.getInstance(context).getJsCkmsSdkManager(refreshRequestBean.appId);
        if(manager==null){
            Log.w("CKMS_JS","refresh manager null ");
            return getManagerNullErrorBean(gson);
        }
        JSONObject resJsonObject = manager.refresh();
        return  resJsonObject.toString();
    }

    /**
     * Builds the JSON error returned by every method whose manager lookup yields null, using the
     * shared manager-null code and message.
     */
    private String getManagerNullErrorBean(Gson gson) {
        ErrorResponse errorResponse = new ErrorResponse();
        errorResponse.ret_code = ErrorBean_JS_CKMS.EC_Oper_Manager_NUll;
        errorResponse.err_msg = ErrorBean_JS_CKMS.EM_Oper_Manager_NUll;
        return  gson.toJson(errorResponse);
    }


    /**
     * 释放数据
     */
    public String release(String arg){
        Log.w("CKMS_JS","release args: "+arg);
        Gson gson = new Gson();
        // Only appId is needed, so the common BaseRequestBean is parsed rather than a dedicated
        // request type.
        BaseRequestBean baseRequestBean = gson.fromJson(arg, BaseRequestBean.class);
        JsCkmsSdkManager manager = CkmsObjManager.getInstance(context).getJsCkmsSdkManager(baseRequestBean.appId);
        if(manager==null){
            Log.w("CKMS_JS","release manager null ");
            return getManagerNullErrorBean(gson);
        }
        JSONObject resJsonObject = manager.release();
        return  resJsonObject.toString();
    }

    /**
     * 判断当前设备是否已添加到实体
     */
    public String isCurrentDevAdd2entity(String args){
        Gson gson = new Gson();
        IsDevInEntityRequestBean isDevInEntityRequestBean = gson.fromJson(args, IsDevInEntityRequestBean.class);
        // Entity-level queries use the entity manager for the appId rather than the SDK manager.
        JsCkmsEntityManager manager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(isDevInEntityRequestBean.appId);
        if(manager==null){
            Log.w("CKMS_JS","isCurrentDevAdd2entity manager null ");
            return getManagerNullErrorBean(gson);
        }
        // Asks whether this device belongs to the named entity. The manager's JSONObject answer is
        // returned verbatim.
        JSONObject currentDevAdded2Entity = manager.isCurrentDevAdded2Entity(isDevInEntityRequestBean.entity);
        return  currentDevAdded2Entity.toString();
    }

    /**
     * 获取实体的设备列表
     */
    public String getDevices(String args){
        Gson gson = new Gson();
        GetDevicesRequestBean getDevicesRequestBean = gson.fromJson(args, GetDevicesRequestBean.class);
        JsCkmsEntityManager manager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(getDevicesRequestBean.appId);
        if(manager==null){
            Log.w("CKMS_JS","isCurrentDevAdd2entity manager null ");
            return getManagerNullErrorBean(gson);
        }
        // Arrays.asList throws NullPointerException when the request has no entities array. The
        // same applies to createGroup, addEntities, removeEntities and getGroups.
        List<String> entityList = Arrays.asList(getDevicesRequestBean.entities);
        // The fixed-size list view is copied into a separate ArrayList before it is handed to the
        // manager.
        ArrayList<String> entities = new ArrayList<>(entityList);
        JSONObject getDevicesRes = manager.getDevices(entities);
        return  getDevicesRes.toString();
    }

    /**
     * 删除实体
     */

    public String destroy(String args){
        Gson gson = new Gson();
        DestroyEntityRequestBean destroyEntityRequestBean = gson.fromJson(args, DestroyEntityRequestBean.class);
        JsCkmsEntityManager manager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(destroyEntityRequestBean.appId);
        if(manager==null){
            Log.w("CKMS_JS","destroyEntity manager null ");
            return getManagerNullErrorBean(gson);
        }
        // Destroying an entity needs the entity name plus the operation signature from the
        // request.
        JSONObject destroyRes = manager.destroy(destroyEntityRequestBean.entity,destroyEntityRequestBean.operSignature);
        return  destroyRes.toString();
    }

    /**
     * 申请建组
     */
    public String createGroup(String args) {
        Gson gson = new Gson();
        CreateGroupRequestBean createGroupRequestBean = gson.fromJson(args, CreateGroupRequestBean.class);
        // Group operations use the group manager for the appId.
        JsCkmsGroupManager manager = CkmsObjManager.getInstance(context).getJsCkmsGroupManager(createGroupRequestBean.appId);
        if(manager==null){
            Log.w("CKMS_JS","createGroup manager null ");
            return getManagerNullErrorBean(gson);
        }
        List<String> entityList = Arrays.asList(createGroupRequestBean.entities);
        ArrayList<String> entities = new ArrayList<>(entityList);
        // Creates the group sGroupID on behalf of currentEntity with the given member entities.
        // The order of arguments differs from the request's field order.
        JSONObject createGroupRes = manager.createSGroup(createGroupRequestBean.currentEntity,createGroupRequestBean.sGroupID,entities, createGroupRequestBean.operSignature);
        return  createGroupRes.toString();
    }

    /**
     * 添加用户
     */
    public String addEntities(String args) {
        Gson gson = new Gson();
        AddEntitiesRequestBean addEntitiesRequestBean = gson.fromJson(args, AddEntitiesRequestBean.class);
        JsCkmsGroupManager manager = CkmsObjManager.getInstance(context).getJsCkmsGroupManager(addEntitiesRequestBean.appId);
        if(manager==null){
            Log.w("CKMS_JS","addEntities manager null ");
            return getManagerNullErrorBean(gson);
        }
        List<String> entityList = Arrays.asList(addEntitiesRequestBean.entities4Add);
        ArrayList<String> entities = new ArrayList<>(entityList);
        // Note the argument order: the entity list comes before sGroupID here. createGroup passes
        // sGroupID before its list.
        JSONObject addEntityRes = manager.addEntities(addEntitiesRequestBean.currentEntity,entities, addEntitiesRequestBean.sGroupID,addEntitiesRequestBean.operSignature);
        return  addEntityRes.toString();
    }


    /**
     * 移除用户
     */

    public String removeEntities(String args) {
        Gson gson = new Gson();
        RemoveEntitiesRequestBean removeEntitiesRequestBean = gson.fromJson(args, RemoveEntitiesRequestBean.class);
        JsCkmsGroupManager manager = CkmsObjManager.getInstance(context).getJsCkmsGroupManager(removeEntitiesRequestBean.appId);
        if(manager==null){
            Log.w("CKMS_JS","removeEntities manager null ");
            return getManagerNullErrorBean(gson);
        }
        List<String> entityList = Arrays.asList(removeEntitiesRequestBean.entities4Remove);
        ArrayList<String> entities = new ArrayList<>(entityList);
        // Same argument order as addEntities, with the list of entities to remove in place of the
        // list to add.
        JSONObject removeEntityRes = manager.removeEntities(removeEntitiesRequestBean.currentEntity,entities, removeEntitiesRequestBean.sGroupID,removeEntitiesRequestBean.operSignature);
        return  removeEntityRes.toString();
    }

    /**
     * 获取群组用户
     */

    public String getEntitiesInGroup(String args) {
        Gson gson = new Gson();
        GetEntityRequestBean getEntityRequestBean = gson.fromJson(args, GetEntityRequestBean.class);
        JsCkmsGroupManager manager = CkmsObjManager.getInstance(context).getJsCkmsGroupManager(getEntityRequestBean.appId);
        if(manager==null){
            Log.w("CKMS_JS","getEntities manager null ");
            return getManagerNullErrorBean(gson);
        }
        // Lists the members of one group, selected only by sGroupID.
        JSONObject getEntitiesRes = manager.getEntities(getEntityRequestBean.sGroupID);
        return  getEntitiesRes.toString();
    }



    /**
     * 获取用户所有群组
     */

    public String getGroups(String args) {
        Gson gson = new Gson();
        GetGroupRequestBean getGroupRequestBean = gson.fromJson(args, GetGroupRequestBean.class);
        JsCkmsGroupManager manager = CkmsObjManager.getInstance(context).getJsCkmsGroupManager(getGroupRequestBean.appId);
        if(manager==null){
            Log.w("CKMS_JS","getGroups manager null ");
            return getManagerNullErrorBean(gson);
        }
        List<String> entityList = Arrays.asList(getGroupRequestBean.entities);
        ArrayList<String> entities = new ArrayList<>(entityList);
        // Returns the groups for each requested entity, using the copied entity list.
        JSONObject getGroupsRes = manager.getSGroups(entities);
        return  getGroupsRes.toString();
    }


    /**
     * 解散群组
     */

    public String destroyGroup(String args){
        Gson gson = new Gson();
        DestroyGroupRequestBean destroyGroupRequestBean = gson.fromJson(args, DestroyGroupRequestBean.class);
        JsCkmsGroupManager manager = CkmsObjManager.getInstance(context).getJsCkmsGroupManager(destroyGroupRequestBean.appId);
        if(manager==null){
            Log.w("CKMS_JS","destroyGroup manager null ");
            return getManagerNullErrorBean(gson);
        }
        // Dissolves group sGroupID. The call goes through the group manager's destroy, not the
        // entity manager's destroy used by destroy().
        JSONObject destroyGroupRes = manager.destroy(destroyGroupRequestBean.currentEntity,destroyGroupRequestBean.sGroupID,destroyGroupRequestBean.operSignature);
        return  destroyGroupRes.toString();
    }


    /**
     * From here on, the entity methods call the manager after a successful lookup and return its
     * JSON result as text.
     */
    public String create(String arg) {
        Gson gson = new Gson();
        CreateEntityRequest createEntityRequest = gson.fromJson(arg, CreateEntityRequest.class);
        JsCkmsEntityManager manager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(createEntityRequest.appId);
        if(manager==null){
            Log.w("CKMS_JS","create manager null ");
            return getManagerNullErrorBean(gson);
        }
        // Creates the entity with the supplied operation signature.
        JSONObject jsonObject = manager.create(createEntityRequest.entity, createEntityRequest.operSignature);
        return jsonObject.toString();
    }

    public String getEntities(String arg) {
        Gson gson = new Gson();
        GetEntitiesRequest getEntitiesRequest = gson.fromJson(arg, GetEntitiesRequest.class);
        JsCkmsEntityManager manager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(getEntitiesRequest.appId);
        if(manager==null){
            Log.w("CKMS_JS","getEntities manager null ");
            return getManagerNullErrorBean(gson);
        }
        // cardIDs are passed as they came from the request, with no list copy.
        return manager.getEntities(getEntitiesRequest.cardIDs).toString();
    }

    public String addDeviceForcibly(String arg) {
        Gson gson = new Gson();
        AddDeviceForciblyRequest addDeviceForciblyRequest = gson.fromJson(arg, AddDeviceForciblyRequest.class);
        JsCkmsEntityManager manager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(addDeviceForciblyRequest.appId);
        if(manager==null){
            Log.w("CKMS_JS","addDeviceForcibly manager null ");
            return getManagerNullErrorBean(gson);
        }
        // Adds the current device to the entity using only the operation signature. No
        // adding-device request id is required, unlike addDevice.
        return manager.addDeviceForcibly(addDeviceForciblyRequest.entity, addDeviceForciblyRequest.operSignature).toString();
    }

    public String getAddingDeviceRequest(String arg) {
        Gson gson = new Gson();
        GetAddingDeviceRequestBean getAddingDeviceRequestBean = gson.fromJson(arg, GetAddingDeviceRequestBean.class);
        JsCkmsEntityManager manager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(getAddingDeviceRequestBean.appId);
        if(manager==null){
            Log.w("CKMS_JS","getAddingDeviceRequest manager null ");
            return getManagerNullErrorBean(gson);
        }
        // Fetches the pending adding-device request for the entity. Its id is what
        // checkAddingDeviceReq and addDevice take as addingDevReqId.
        return manager.getAddingDeviceRequest(getAddingDeviceRequestBean.entity).toString();
    }

    public String checkAddingDeviceReq(String arg) {
        Gson gson = new Gson();
        CheckAddingDeviceReqBean checkAddingDeviceReqBean = gson.fromJson(arg, CheckAddingDeviceReqBean.class);
        JsCkmsEntityManager manager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(checkAddingDeviceReqBean.appId);
        if(manager==null){
            Log.w("CKMS_JS","checkAddingDeviceReq manager null ");
            return getManagerNullErrorBean(gson);
        }
        // Checks a pending adding-device request by id alone; no entity or signature is sent.
        return manager.checkAddingDeviceReq(checkAddingDeviceReqBean.addingDevReqId).toString();
    }


    public String addDevice(String arg) {
        Gson gson = new Gson();
        AddDeviceRequest addDeviceRequest = gson.fromJson(arg, AddDeviceRequest.class);
        JsCkmsEntityManager manager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(addDeviceRequest.appId);
        if(manager==null){
            Log.w("CKMS_JS","addDevice manager null ");
            return getManagerNullErrorBean(gson);
        }
        // Completes an add: entity, the pending request id and the operation signature are
        // forwarded together.
        return manager.addDevice(addDeviceRequest.entity,addDeviceRequest.addingDevReqId,addDeviceRequest.operSignature).toString();
    }

    public String removeDevice(String arg) {
        Gson gson = new Gson();
        RemoveDeviceRequest removeDeviceRequest = gson.fromJson(arg, RemoveDeviceRequest.class);
        JsCkmsEntityManager manager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(removeDeviceRequest.appId);
        if(manager==null){
            Log.w("CKMS_JS","removeDevice manager null ");
            return getManagerNullErrorBean(gson);
        }
        // Removes the device identified by deviceID from the entity, authorised by the operation
        // signature.
        return manager.removeDevice(removeDeviceRequest.entity, removeDeviceRequest.deviceID, removeDeviceRequest.operSignature).toString();
    }

    public String getSyncPowerRequest(String arg) {
        Gson gson = new Gson();
        GetSyncPowerRequestBean getSyncPowerRequestBean = gson.fromJson(arg, GetSyncPowerRequestBean.class);
        JsCkmsEntityManager manager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(getSyncPowerRequestBean.appId);
        if(manager==null){
            Log.w("CKMS_JS","getSyncPowerRequest manager null ");
            return getManagerNullErrorBean(gson);
        }
        // Fetches the entity's sync-power request. Its id is the syncPowerReqId that syncSecPower
        // expects.
        return manager.getSyncPowerRequest(getSyncPowerRequestBean.entity).toString();
    }

    public String syncSecPower(String arg) {
        Gson gson = new Gson();
        SyncSecPowerRequest syncSecPowerRequest = gson.fromJson(arg, SyncSecPowerRequest.class);
        JsCkmsEntityManager manager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(syncSecPowerRequest.appId);
        if(manager==null){
            Log.w("CKMS_JS","syncSecPower manager null ");
            return getManagerNullErrorBean(gson);
        }
        // Applies the sync-power request identified by syncPowerReqId to the entity, with the
        // operation signature.
        return manager.syncSecPower(syncSecPowerRequest.entity, syncSecPowerRequest.syncPowerReqId,syncSecPowerRequest.operSignature).toString();
    }

    public String getDeviceID(String arg) {
        Gson gson = new Gson();
        GetDeviceIDRequest getDeviceIDRequest = gson.fromJson(arg, GetDeviceIDRequest.class);
        JsCkmsEntityManager manager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(getDeviceIDRequest.appId);
        if(manager==null){
            Log.w("CKMS_JS","getDeviceID manager null ");
            return getManagerNullErrorBean(gson);
        }
        // Only appId is read from the request, to find the manager. The device id itself takes no
        // arguments.
        return manager.getDeviceID().toString();
    }
}
