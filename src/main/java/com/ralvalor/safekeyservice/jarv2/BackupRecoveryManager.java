/*
 * Forwards key backup and recovery requests to the backup service binder held by
 * SecuritySDKManager, tagging each request with the appId from AppIdTokenUtils. Each public
 * operation checks the binder first and its arguments second, and reports failure by throwing the
 * exception built by ErrorInfoUtil with an ErrorBean code. Backup wraps the caller's
 * IResultListener in an IResultCallBack stub, while recovery passes the caller's IProgressCallBack
 * straight through. The Tmp variants run the same checks but return a JSON error object, or null
 * when the checks pass.
 */
package com.ralvalor.safekeyservice.jarv2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.safekeyservice.jarv2.bean.ErrorBean;
import com.ralvalor.safekeyservice.jarv2.bean.ResultBean;
import com.ralvalor.safekeyservice.jarv2.callback.IResultListener;
import com.ralvalor.scservice.backuprestore.sdk.BackupRestoreSdkService;
import com.ralvalor.scservice.backuprestore.sdk.IProgressCallBack;
import com.ralvalor.scservice.backuprestore.sdk.IResultCallBack;
import com.ralvalor.sks.v2.SksService;

import org.json.JSONObject;

public class BackupRecoveryManager {

    private static BackupRecoveryManager manager = null;

    private SksService binderProxy = null;

    private static final String TAG = "SecurityBackupRecovery";

    private final String JAR_VER = "2";

    private Context context;

    private static String appId;

    private static final String BINDER_KEY = "binder";

    private static final String BINDER_METHOD = "getBinder";

    private static final String URL = SecuritySDKConfigUtils.CKMS_APK_PROVIDER_URI;

    protected BackupRecoveryManager() {
        //用于创建实例
    }


    /**
     * 单例获取对象
     */
    public static BackupRecoveryManager getInstance() {
        if (manager == null) {
            synchronized (SecuritySDKManager.class) {
                if (manager == null) {
                    manager = new BackupRecoveryManager();
                }
            }
        }
        return manager;
    }

    /**
     * <p>  获取服务的代理对象 </p>
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private BackupRestoreSdkService getBinderProxy() {
        // Asked from SecuritySDKManager on every call rather than cached here; callers report a
        // null result as EC_BINDER_NULL.
        return SecuritySDKManager.getInstance().getBackupBinderProxy();
    }

    /*
     * 使用当前芯片备份密钥，临时调用方案
     * @param backupCardId 备份卡ID
     * @param backupCardSn 备份卡SN
     * @return 密钥备份结果
     */
    private JSONObject backupCurrentKeyByChipTmp(String backupCardId, String backupCardSn) {

        // The binder is checked before the arguments, so a missing binder is reported even when
        // the arguments are also empty.
        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL, "Binder为空");
        }

        if (TextUtils.isEmpty(backupCardId) || TextUtils.isEmpty(backupCardSn)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }
        // Null means every check passed.
        return null;
    }

    public void backupCurrentKeyByChip(String backupCardId, String backupCardSn, final IResultListener<String> callback) {

        if (getBinderProxy() == null) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_BINDER_NULL), "Binder为空");
        }

        // The listener is required because the result reaches the caller only through it.
        if (TextUtils.isEmpty(backupCardId) || TextUtils.isEmpty(backupCardSn) || callback == null) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_INVALID_PARAM), "参数非法");
        }

        // Converts the service's (ret, msg) pair into a ResultBean; for example ret 5 with msg "x"
        // gives ret_code 5 and result "x".
        IResultCallBack.Stub resultCallBack = new IResultCallBack.Stub() {
            @Override
            public void onResult(int ret, String msg) throws RemoteException {
                ResultBean<String> bean = new ResultBean<>();
                bean.setRet_code(ret);
                bean.setResult(msg);
                callback.onResult(bean);
            }
        };

        try {
            // backupKey returns no value here; its outcome arrives only through resultCallBack.
            getBinderProxy().backupKey(getAppId(), backupCardId, backupCardSn, resultCallBack);
            Log.e(TAG, "backupkey ret: ");
        } catch (RemoteException e) {
            e.printStackTrace();
            throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_CLIENT_ERROR), "接口执行失败");
        }
    }

    private JSONObject recoveryKeyToCurrentChipTmp(String backupDataStr) {

        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL, "Binder为空");
        }

        if (TextUtils.isEmpty(backupDataStr)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        return null;
    }

    public void recoveryKeyToCurrentChip(String backupDataStr, IProgressCallBack callback) throws SecurityException {

        if (getBinderProxy() == null) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_BINDER_NULL), "Binder为空");
        }

        // A null callback is rejected because it is passed unchanged to the service and carries
        // all progress and results.
        if (TextUtils.isEmpty(backupDataStr) || callback == null) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_INVALID_PARAM), "参数非法");
        }

        try {
            getBinderProxy().recoveryKeyToCurrentChip(getAppId(), backupDataStr, callback);
            Log.e(TAG, "recoveryKeyToCurrentChip_ ret: ");
        } catch (RemoteException e) {
            e.printStackTrace();
            throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_CLIENT_ERROR), "接口执行失败");
        }

    }

    //获取当前提供身份认证的应用的appId
    protected String getAppId() {
        // Returns "" when no valid token can be read, and that value is sent to the service
        // unchanged.
        return AppIdTokenUtils.getInstance().getAppId();
    }


}
