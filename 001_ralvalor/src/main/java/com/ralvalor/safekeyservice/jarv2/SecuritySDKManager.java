package com.ralvalor.safekeyservice.jarv2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.ralvalor.safekeyservice.jarv2.bean.ChallengeResult;
import com.ralvalor.safekeyservice.jarv2.bean.IVerifyPinResult;
import com.ralvalor.safekeyservice.jarv2.bean.InitResult;
import com.ralvalor.safekeyservice.jarv2.bean.ResultBean;
import com.ralvalor.scservice_domain.encrypt.FileDecOptBean;
import com.ralvalor.scservice_domain.encrypt.FileEncOptBean;
import com.ralvalor.scservice_domain.encrypt.PlainDataBean;
import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.sks.IEncDecListener;
import com.ralvalor.sks.SksCallBack;
import com.ralvalor.sks.v2.SksService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton front end to the SksService binder obtained from the provider at URL. Query methods
 * report results as a JSONObject holding ret_code; data and file methods throw SecurityException
 * carrying a code.
 */
public class SecuritySDKManager {

    // jar版本号
    private final String JAR_VER = "2";
    private static final String TAG = "SecuritySDKManager";

    private static final String TOKENFILENAME = "token.pro";
    private static ClientToken thisClientToken;
    private Context context;
    private static final String BINDER_KEY = "binder";
    private static final String BINDER_METHOD = "getBinder";
    public static final String SP_NAME = "cache";
    public static final String TAG_APPID = "appId";
    private static final String URL = "content://com.ralvalor.scservice.cp.SksProvider";

    private static final int MSG_START = 1;
    private static final int MSG_PROGRESS = 2;
    private static final int MSG_COMPLETE = 3;
    private static final int LISTENER_TYPE_ENC = 1;
    private static final int LISTENER_TYPE_DEC = 2;

    private static SecuritySDKManager manager;

    /**
     * The second null check inside the lock makes only the first caller create the instance.
     */
    public static SecuritySDKManager getInstance() {
        if (manager == null) {
            synchronized (SecuritySDKManager.class) {
                if (manager == null) {
                    manager = new SecuritySDKManager();
                }
            }
        }
        return manager;
    }

    private SecuritySDKManager() {
    }

    //binderProxy
    private SksService binderProxy = null;

    /**
     * Bundle.getBinder needs API level 18.
     */
    @TargetApi(18)
    public SksService getBinderProxy() {
        // Unlocked fast path; the death recipient below clears the field, so after the service
        // process dies the next call asks the provider for a fresh binder.
        if (binderProxy != null) {
            return binderProxy;
        }

        synchronized (SecuritySDKManager.class) {
            if (binderProxy == null) {
                // context is only set by initBinder, so refresh, release and the data and file
                // methods get null here until an init path has run.
                if (context == null) {
                    return null;
                }
                ContentResolver contentResolver = context.getContentResolver();
                // Sends the jar version "2" as the call argument; a null bundle or a bundle
                // without the "binder" entry yields null.
                Bundle bundle = contentResolver.call(Uri.parse(URL), BINDER_METHOD,
                        JAR_VER,null);
                if (bundle == null) {
                    return null;
                }
                IBinder iBinder = bundle.getBinder(BINDER_KEY);

                if (iBinder == null) {
                    return null;
                }

                binderProxy = SksService.Stub.asInterface(iBinder);

                try {
                    // When the remote binder dies, clearing the field forces getBinderProxy to
                    // fetch a new proxy on its next call.
                    binderProxy.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            binderProxy = null;
                        }
                    }, 1);
                } catch (RemoteException e) {
                    Log.e(TAG, e.getMessage());
                    return null;
                }

            }
        }

        return binderProxy;
    }

    /**
     * Keeps the application context, not the caller's, so the singleton does not hold an Activity.
     * Returns -1 or 1, and callers test for a value <= 0.
     */
    private int initBinder(Context context) {
        this.context = context.getApplicationContext();
        int INIT_FAILD = -1;
        int INIT_SUCCESS = 1;
        if (this.getBinderProxy() == null) {
            return INIT_FAILD;
        }
        return INIT_SUCCESS;
    }

    //======================================================= 对外提供的接口方法   ↓↓  =======================================================

    /**
     * 获取挑战值
     *
     * @param pContext 传入的上下文
     * @return 包含挑战值的结果
     */
    public JSONObject getChallenge(@NonNull Context pContext) {
        if (pContext == null) {
            return JsonUtil.error2Json(50002L, "Context上下文为空");
        }
        if (binderProxy == null) {
            int initResult = initBinder(pContext);
            if (initResult <= 0) {
                return JsonUtil.error2Json(50003L, "Binder初始化失败");
            }
        }
        try {
            return getWrapChallenge();
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001L, e.getMessage());
        }

    }

    /**
     * Precondition: binderProxy is non-null. The service fills errorInfo as an out parameter, and
     * it is checked before the returned challenge is used.
     */
    private JSONObject getWrapChallenge() throws RemoteException {
        ClientToken clientToken = readClientToken();
        if (clientToken != null) {
            String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
            String challenge = binderProxy.getChallenge(clientToken, errorInfo);
            if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfo);
            }
            ChallengeResult challengeResult = new ChallengeResult();
            challengeResult.setChallenge(challenge);
            ResultBean<ChallengeResult> resultBean = new ResultBean<>();
            resultBean.setRet_code(0L);
            resultBean.setResult(challengeResult);

            return JsonUtil.result2Json(resultBean);
        } else {
            return JsonUtil.error2Json(50004L, "读取客户端Token信息失败");
        }
    }

    /**
     * 接入App的初始化
     *
     * @param context            上下文
     * @param challenge          接入token等Sdk所需数据库表数据的加密密文
     * @param initInfoObservable 接口操作结果监听
     */
    public void init(@NonNull Context context, @NonNull String challenge, @NonNull final InitCallBack initInfoObservable) {

        // A null callback has nowhere to receive errors, so this case throws instead of reporting
        // through it.
        if (initInfoObservable == null) {
            throw new SecurityException("10008");
        }
        // isInitParameterValid reports its own failures through the callback; only the false
        // result needs handling here.
        if (!isInitParameterValid(context, challenge, initInfoObservable)) return;

        final String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();

        // Both success and error from the service reach the caller through onInitComplete; success
        // carries valid_hours taken from the access token's validity period.
        SksCallBack.Stub callBack = new SksCallBack.Stub() {
            @Override
            public void onInitComplete(AccessToken accessToken) throws RemoteException {
                InitResult initResult = new InitResult();
                initResult.setValid_hours(accessToken.getValidity_period());
                ResultBean<InitResult> resultBean = new ResultBean<>();
                resultBean.setRet_code(0L);
                resultBean.setResult(initResult);
                initInfoObservable.onInitComplete(JsonUtil.result2Json(resultBean));
            }

            @Override
            public void onInitError(String[] errorInfo) throws RemoteException {
                initInfoObservable.onInitComplete(ErrorInfoUtil.getErrorJSONObject(errorInfo));
            }
        };

        // 调用init接口
        try {
            ClientToken ct = readClientToken();
            if (ct != null) {
                // The outcome arrives asynchronously through callBack rather than as a return
                // value.
                binderProxy.initSdk(ct, challenge, callBack, errorInfo);
            } else {
                initInfoObservable.onInitComplete(JsonUtil.error2Json(50004L, "读取客户端Token信息失败"));
            }
        } catch (RemoteException e) {
            initInfoObservable.onInitComplete(JsonUtil.error2Json(50001L, e.getMessage()));
        }
    }

    /**
     * Checks in order: context and challenge, then binder, then network; the first failure is
     * reported via the callback and stops init.
     */
    private boolean isInitParameterValid(@NonNull Context context, @NonNull String challenge, @NonNull InitCallBack initInfoObservable) {
        if (context == null || TextUtils.isEmpty(challenge)) {
            handleInitParameterError(challenge, initInfoObservable);
            return false;
        }
        if (binderProxy == null) {
            int initResult = initBinder(context);
            if (initResult <= 0) {
                initInfoObservable.onInitComplete(JsonUtil.error2Json(50003L, "Binder初始化失败"));
                return false;
            }
        }
        if (!Utils.isNetworkConnected(context)) {
            initInfoObservable.onInitComplete(JsonUtil.error2Json(10010L, "网络异常"));
            return false;
        }
        return true;
    }

    /**
     * A non-empty challenge means the null argument was the context, giving 50002; an empty
     * challenge gives 10008.
     */
    private void handleInitParameterError(@NonNull String challenge, @NonNull InitCallBack initInfoObservable) {
        if (!TextUtils.isEmpty(challenge) && initInfoObservable != null) {
            initInfoObservable.onInitComplete(JsonUtil.error2Json(50002L, "Context上下文为空"));
        } else {
            initInfoObservable.onInitComplete(JsonUtil.error2Json(10008L, "参数非法"));
        }
    }


    /**
     * The PIN screen replies through the Messenger; the handler runs on the main looper, with
     * msg.what as the role and msg.obj as the result string. ret_code 0 here only means the
     * activity was started.
     */
    public JSONObject startVerifyPinActivity(@NonNull Context context,
                                             @NonNull final IVerifyPinResult verifyPinResult) {

        if (context == null) {
            return JsonUtil.error2Json(50002L, "Context上下文为空");
        }

        if (verifyPinResult == null) {
            return JsonUtil.error2Json(10008L, "参数非法");
        }

        Handler handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int role = msg.what;
                String result = (String) msg.obj;
                verifyPinResult.onResult(role, result);
            }
        };
        Messenger mMessenger = new Messenger(handler);
        Bundle bundle = new Bundle();
        bundle.putBinder("bundle", mMessenger.getBinder());
        // 校验安全PIN的场景角色
        bundle.putInt("role", 17);

        Intent intent = new Intent();
        intent.setClassName("com.ralvalor.safekeyservice",
                "com.ralvalor.scservice.presenter.activity.VerifySafePinPresenter");
        intent.setPackage("com.ralvalor.safekeyservice");
        intent.putExtras(bundle);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws
        // at runtime.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);


        return JsonUtil.error2Json(0L, "");
    }

    /**
     * Unlike getChallenge, this does not call initBinder, so it depends on a context stored by an
     * earlier call.
     */
    public JSONObject refresh() {
        if (this.getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder为空");
        }
        try {
            String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
            int result = binderProxy.refresh(getInstance().getAppId(), errorInfo);

            return getIntResultJsonObject(errorInfo, result);
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001L, e.getMessage());
        }
    }

    /**
     * A service-reported error wins; otherwise any positive result maps to ret_code 0 and zero or
     * below to 50001.
     */
    private JSONObject getIntResultJsonObject(String[] errorInfo, int result) {
        if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
            return ErrorInfoUtil.getErrorJSONObject(errorInfo);
        }
        if (result > 0) {
            try {
                return new JSONObject("{\"ret_code\":0}");
            } catch (JSONException e) {
                return JsonUtil.error2Json(50001L, e.getMessage());
            }
        }
        return JsonUtil.error2Json(50001L, "接口执行失败");
    }

    public JSONObject release() {
        if (this.getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder为空");
        }
        try {
            String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
            int result = binderProxy.release(getInstance().getAppId(), errorInfo);

            return getIntResultJsonObject(errorInfo, result);

        } catch (RemoteException e) {
            Log.e(TAG, e.getMessage());
            return JsonUtil.error2Json(50001L, e.getMessage());
        }
    }


    public JSONObject getStatus(@NonNull Context context, int statusType) {

        if (context == null) {
            return JsonUtil.error2Json(50002L, "Context上下文为空");
        }

        if (this.getBinderProxy() == null) {
            int initResult = initBinder(context);
            if (initResult <= 0) {
                return JsonUtil.error2Json(50003L, "Binder初始化失败");
            }
        }

        try {
            String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
            Map<String, String> resultMap = binderProxy.getStatus(getInstance().getAppId(), statusType, errorInfo);
            if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfo);
            }
            if (resultMap == null) {
                return JsonUtil.error2Json(50001L, "get_status_error");
            }
            ResultBean<Map<String, String>> resultBean = new ResultBean<>();
            resultBean.setResult(resultMap);
            resultBean.setRet_code(0L);
            return JsonUtil.result2Json(resultBean);
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001L, e.getMessage());
        }

    }


    /**
     * The service returns a code as text: "0" maps to ret_code 0, and other text is placed as-is,
     * e.g. "20015" gives {"ret_code":20015}. Text that fails to parse goes to the JSONException
     * branch as 50001.
     */
    public JSONObject handleScheduleItemSync(String scheduleItem) {
        if (this.getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder为空");
        }
        if (TextUtils.isEmpty(scheduleItem)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }
        try {
            JSONObject jsonObject = null;
            String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
            String result = this.getBinderProxy().handleScheduleItemSync(
                    getInstance().getAppId(), scheduleItem, errorInfo);
            if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfo);
            }
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("0")) {
                    return jsonObject = new JSONObject("{\"ret_code\":0}");
                }
                return jsonObject = new JSONObject("{\"ret_code\":" + result + "}");
            } else {
                return JsonUtil.error2Json(50001L, "接口执行失败");
            }
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001L, e.getMessage());
        } catch (JSONException e) {
            return JsonUtil.error2Json(50001L, e.getMessage());
        }
    }

    /**
     * @param currentEntity 当前加密密钥所属实体
     * @param plainData     待加密数据
     * @param sGroupID      加密组id
     * @param encType       加密算法
     * @return 加密后的数据
     */
    public byte[] encryptData(String currentEntity, String sGroupID, int encType, byte[] plainData)
            throws SecurityException {

        // The check also fetches the binder and throws 50005 when none is available, so
        // binderProxy is non-null below.
        checkEncryDataParam(currentEntity, sGroupID, encType, plainData);

        byte[] result = null;

        try {
            String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
            result = binderProxy.encryptData(
                    getAppId(), currentEntity, sGroupID, encType, plainData, errorInfo);
            if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
                throw ErrorInfoUtil.getSecurityException(errorInfo);
            }

            return result;
        } catch (RemoteException e) {
            e.printStackTrace();

            throw ErrorInfoUtil.getSecurityException(
                    String.valueOf(50001), e.getMessage());
        }
    }

    /**
     * Checks in order: entity 20015, group id 20012, empty data 40004, algorithm type 40003,
     * binder 50005; the first failure throws.
     */
    private void checkEncryDataParam(String currentEntity, String sGroupID, int encType, byte[] plainData) {
        if (TextUtils.isEmpty(currentEntity)) {
            throw ErrorInfoUtil.getSecurityException(
                    String.valueOf(20015), "传入的Entity为空");
        }
        if (TextUtils.isEmpty(sGroupID)) {
            throw ErrorInfoUtil.getSecurityException(
                    String.valueOf(20012), "设置的groupID非法(为空或包含特殊字符)");
        }
        // A zero-length array is rejected here, while decryptData only rejects null.
        if (plainData == null || plainData.length <= 0) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40004), "数据内容不能为空");
        }
        if (!judgeTypeIsValid(encType))

        {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40003), "加密类型值不合法");
        }

        if (this.getBinderProxy() == null) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50005), "Binder为空");
        }
    }

    /**
     * 解密接口
     *
     * @param currentEntity 当前解密秘钥所属实体
     * @param cipherData    待解密数据
     * @return 解密后得到的PlainDataBean
     */
    public PlainDataBean decryptData(String currentEntity, byte[] cipherData) throws SecurityException {

        PlainDataBean result = null;

        checkDecDataParamValid(currentEntity, cipherData);

        try {
            String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
            result = binderProxy.decryptData(getAppId(), currentEntity, cipherData, errorInfo);
            if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
                throw ErrorInfoUtil.getSecurityException(errorInfo);
            }

            return result;
        } catch (RemoteException e) {
            e.printStackTrace();

            throw ErrorInfoUtil.getSecurityException(
                    String.valueOf(50001), e.getMessage());
        }
    }

    /**
     * Only null cipher data is rejected; an empty array is passed to the service.
     */
    private void checkDecDataParamValid(String currentEntity, byte[] cipherData) {
        if (TextUtils.isEmpty(currentEntity)) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(20015), "传入的Entity为空");
        }
        if (cipherData == null) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40004), "数据内容不能为空");
        }
        if (this.getBinderProxy() == null) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50005), "Binder为空");
        }
    }

    /**
     * 加密文件以及底层都由服务实现(服务底层文件IO)
     *
     * @param currentEntity    当前加密逻辑所属实体（resNo）
     * @param sGroupID          加密组id
     * @param sourceFilePath    待加密文件路径（绝对路径）
     * @param encryptFilePath   加密后文件路径 （绝对路径）
     * @param encryptInfoInfoob 加密操作监听器
     */

    public void encryptFile(String currentEntity, String sGroupID, String sourceFilePath,
                            String encryptFilePath, @NonNull IEncDecListener encryptInfoInfoob) throws SecurityException {

        checkEncryptFileParamValid(currentEntity, sGroupID, sourceFilePath, encryptFilePath, encryptInfoInfoob);

        String headerFilePath = encryptFilePath + "_header";
        String dataFilePath = encryptFilePath;
        FileListener fileListener = null;
        try {
            //源文件
            File fi = new File(sourceFilePath);
            //头文件（初次加密写入文件）
            File headerF = new File(headerFilePath);
            //密文文件
            File dataF = new File(dataFilePath);
            //删除原来文件（如果有）
            if (headerF.exists()) {
                headerF.delete();
            }
            if (dataF.exists()) {
                dataF.delete();
            }
            //创建加密相关文件
            createDecFiles(headerF, dataF);

            // dup gives the service its own descriptor, so closing the stream right away leaves
            // the passed descriptor open; FileListener.onOperComplete closes the duplicates when
            // the operation ends.
            FileInputStream fis = new FileInputStream(fi);
            ParcelFileDescriptor pfd_fis = ParcelFileDescriptor.dup(fis.getFD());
            fis.close();

            // Opening a FileOutputStream truncates the file just created, and the descriptor
            // starts at offset 0.
            FileOutputStream fosH = new FileOutputStream(headerF);
            ParcelFileDescriptor pfd_hosH = ParcelFileDescriptor.dup(fosH.getFD());
            fosH.close();

            FileOutputStream fosD = new FileOutputStream(dataF);
            ParcelFileDescriptor pfd_fosD = ParcelFileDescriptor.dup(fosD.getFD());
            fosD.close();

            // 封装文件描述符及路径的监听器
            fileListener = new FileListener(encryptInfoInfoob, pfd_fis, pfd_hosH,
                    pfd_fosD, headerFilePath, dataFilePath, LISTENER_TYPE_ENC);

            FileEncOptBean fileEncOptBean = new FileEncOptBean();
            fileEncOptBean.setFis(pfd_fis);
            fileEncOptBean.setFosHeader(pfd_hosH);
            fileEncOptBean.setFosData(pfd_fosD);
            String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
            binderProxy.encryptFile(getAppId(),
                    currentEntity, sGroupID, fileEncOptBean, fileListener, errorInfo);

            handleEncDecFileErrorInfo(errorInfo, fileListener);

        } catch (SecurityException s) {

            throw s;
        } catch (Exception e) {
            e.printStackTrace();
            if (fileListener != null) {

                try {
                    // The listener closes the descriptors and deletes the output file on this
                    // nonzero result before the caller's listener is told.
                    fileListener.onOperComplete(50001);
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                }
            }

            throw ErrorInfoUtil.getSecurityException(
                    String.valueOf(50001), e.getMessage());
        }
    }

    /**
     * createNewFile returns false if the file already exists; the files were deleted just before,
     * so false means deletion or creation failed. Both cases throw 40012, and that throw is not
     * caught by the IOException handler.
     */
    private void createDecFiles(File headerF, File dataF) {

        boolean creatHF = false;
        boolean creatDF = false;
        try {
            creatHF = headerF.createNewFile();
            creatDF = dataF.createNewFile();
            if (!creatHF || !creatDF) {
                throw ErrorInfoUtil.getSecurityException(
                        String.valueOf(40012), "密文文件创建失败");

            }
        } catch (IOException e) {
            e.printStackTrace();

            throw ErrorInfoUtil.getSecurityException(String.valueOf(40012),
                    "密文文件创建失败");
        }
    }

    /**
     * 对传入的文件进行参数检查
     *
     * @param currentEntity
     * @param sGroupID
     * @param sourceFilePath
     * @param encryptFilePath
     * @param encryptInfoInfoob
     */
    private void checkEncryptFileParamValid(String currentEntity, String sGroupID,
                                            String sourceFilePath, String encryptFilePath, IEncDecListener encryptInfoInfoob) {

        if (TextUtils.isEmpty(currentEntity)) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(20015), "传入的Entity为空");
        }

        if (TextUtils.isEmpty(sGroupID)) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(20012), "设置的groupID非法(为空或包含特殊字符)");
        }

        if (TextUtils.isEmpty(sourceFilePath) || TextUtils.isEmpty(encryptFilePath)) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40010), "文件路径不合法");
        }

        // The source must exist (40011) and be non-empty (40016).
        File sourceF = new File(sourceFilePath);
        if (!sourceF.exists()) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40011), "待加密文件不存在");
        }

        if (sourceF.length() <= 0) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40016), "待加密文件长度不合法");
        }

        // Identical paths are refused because encryptFile deletes the target path before writing,
        // which would remove the source.
        if (sourceFilePath.equals(encryptFilePath)) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40010), "文件路径不合法");
        }

        if (encryptInfoInfoob == null) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(10008), "参数非法");
        }


        // The listener is told 50003 before the exception reports 50005.
        if (this.getBinderProxy() == null) {
            try {
                encryptInfoInfoob.onOperComplete(50003);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            throw ErrorInfoUtil.getSecurityException(String.valueOf(50005), "Binder为空");
        }


    }


    /**
     * 解密文件接口方法
     */
    public void decryptFile(String currentEntity, String encryptFilePath, String decryptFilePath,
                            @NonNull IEncDecListener decInfoInfoob) throws SecurityException {

        checkDecFileParamValid(currentEntity, encryptFilePath, decryptFilePath, decInfoInfoob);

        FileListener fileListener = null;

        try {
            //加密后（待解密前）文件
            File fi = new File(encryptFilePath);
            //解密后生成的文件
            File fo = new File(decryptFilePath);
            //如果之前有该文件，则删除
            if (fo.exists()) {
                fo.delete();
            }
            //创建新文件
            createDecFile(fo);

            FileInputStream fis = new FileInputStream(fi);
            ParcelFileDescriptor pfd_fis = ParcelFileDescriptor.dup(fis.getFD());
            fis.close();

            FileOutputStream fos = new FileOutputStream(fo);
            ParcelFileDescriptor pfd_fos = ParcelFileDescriptor.dup(fos.getFD());
            fos.close();

            fileListener = new FileListener(decInfoInfoob, pfd_fis, pfd_fos, decryptFilePath, LISTENER_TYPE_DEC);


            // The SecurityException thrown here is caught and rethrown by the first catch below,
            // so the listener sees only 50003, never an extra 50001.
            if (this.getBinderProxy() == null) {
                try {
                    fileListener.onOperComplete(50003);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                throw new SecurityException(
                        JsonUtil.getResponeStringBuffer(String.valueOf(50005), "Binder为空").toString());
            }
            FileDecOptBean decOptInfo = new FileDecOptBean();
            decOptInfo.setFis(pfd_fis);
            decOptInfo.setFos(pfd_fos);
            String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
            binderProxy.decryptFile(getAppId(), currentEntity, decOptInfo, fileListener, errorInfo);

            handleEncDecFileErrorInfo(errorInfo, fileListener);

        } catch (SecurityException s) {

            throw s;
        } catch (Exception e) {
            e.printStackTrace();
            if (fileListener != null) {

                try {
                    fileListener.onOperComplete(50001);
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                }
            }

            throw ErrorInfoUtil.getSecurityException(
                    String.valueOf(50001), e.getMessage());
        }
    }

    /**
     * errorInfo[1] carries the service's code, e.g. "40013" gives onOperComplete(40013); a missing
     * or non-integer entry falls back to 40006. The listener is told before the exception is
     * thrown.
     */
    private void handleEncDecFileErrorInfo(String[] errorInfo, FileListener listener) {

        if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
            int errorCode = 40006;
            try {
                errorCode = Integer.valueOf(errorInfo[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                try {
                    listener.onOperComplete(errorCode);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            throw ErrorInfoUtil.getSecurityException(errorInfo);
        }
    }

    /**
     * 判断传入的byte数组是否为加密格式的密文
     *
     * @param dataNeedPreScan 待判断数组
     * @return 服务返回的判断结果
     */
    public int judgeIsEncryptData(byte[] dataNeedPreScan) throws SecurityException {
        // Returns the service's value unchanged. A service error is thrown from errorInfo, and a
        // RemoteException becomes code 50001 through getNormalSecurityException.
        String[] strResponoBuilders = ErrorInfoUtil.getInitErrorInfoBean();
        int result = -1;
        try {

            result = this.getBinderProxy().judgeIsEncryptData(appId, dataNeedPreScan, strResponoBuilders);
            if (!ErrorInfoUtil.isExeSuccess(strResponoBuilders)) {

                throw ErrorInfoUtil.getSecurityException(strResponoBuilders);
            }

        } catch (RemoteException r) {
            r.printStackTrace();
            throw getNormalSecurityException(r);
        }

        return result;
    }


    /**
     * 创建解密后的文件
     *
     * @param fo
     */
    private void createDecFile(File fo) {
        try {
            boolean creatDF = fo.createNewFile();
            if (!creatDF) {

                throw ErrorInfoUtil.getSecurityException(
                        String.valueOf(40014), "解密后的文件创建失败");
            }
        } catch (IOException e) {
            e.printStackTrace();

            throw ErrorInfoUtil.getSecurityException(
                    String.valueOf(40014), "解密后的文件创建失败");
        }
    }

    /**
     * Checks in order: entity 20015, paths 40010, source existence 40013, identical paths 40010,
     * listener 10008, binder 50005.
     */
    private void checkDecFileParamValid(String currentEntity, String encryptFilePath, String decryptFilePath, IEncDecListener decInfoObservable) {

        if (TextUtils.isEmpty(currentEntity)) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(20015), "传入的Entity为空");
        }

        if (TextUtils.isEmpty(encryptFilePath) || TextUtils.isEmpty(decryptFilePath)) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40010), "文件路径不合法");
        }

        File sourceF = new File(encryptFilePath);
        if (!sourceF.exists()) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40013), "待解密文件不存在");
        }

        if (decryptFilePath.equals(encryptFilePath)) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40010), "文件路径不合法");
        }

        if (decInfoObservable == null) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(10008), "参数非法");
        }

        if (this.getBinderProxy() == null) {
            try {
                decInfoObservable.onOperComplete(50003);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            throw ErrorInfoUtil.getSecurityException(String.valueOf(50005), "Binder为空");
        }
    }

    /**
     * Maps MSG_START, MSG_PROGRESS and MSG_COMPLETE to listener calls; progress arrives as
     * "value-max" text, e.g. "30-100" becomes onOperProgress(30, 100). Any exception in dispatch
     * is only printed.
     */
    class EncDecHandler extends Handler {

        IEncDecListener encryptInfoInfoob;

        public EncDecHandler(IEncDecListener encryptInfoInfoob) {

            this.encryptInfoInfoob = encryptInfoInfoob;

            Looper.myLooper();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (encryptInfoInfoob == null) {
                return;
            }
            try {
                switch (msg.what) {
                    case MSG_START:
                        encryptInfoInfoob.onOperStart();
                        break;
                    case MSG_PROGRESS:
                        String[] progressRatio = msg.obj.toString().split("-");
                        long value = Long.valueOf(progressRatio[0]);
                        long max = Long.valueOf(progressRatio[1]);
                        encryptInfoInfoob.onOperProgress(value, max);

                        break;
                    case MSG_COMPLETE:
                        encryptInfoInfoob.onOperComplete(msg.arg1);
                        break;
                    default:

                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Listener handed to the service. It owns the duplicated descriptors and file paths of one
     * operation, and cleans them up before forwarding to the caller's listener.
     */
    class FileListener extends IEncDecListener.Stub {

        private IEncDecListener observable;
        private ParcelFileDescriptor sourceFile;

        private ParcelFileDescriptor headerFd;

        private ParcelFileDescriptor dataFd;

        private String headerFilePath;

        private ParcelFileDescriptor decEncFd;

        private ParcelFileDescriptor decDecFd;

        private String dataFilePath;

        private int type;


        public FileListener(IEncDecListener observable, String headerFilePath, String datafilePath, int type) {
            this.observable = observable;
            this.headerFilePath = headerFilePath;
            this.dataFilePath = datafilePath;
            this.type = type;
        }

        public FileListener(IEncDecListener observable, ParcelFileDescriptor sourceFile, ParcelFileDescriptor headerFd,
                            ParcelFileDescriptor dataFd, String headerFilePath, String dataFilePath, int type) {
            this.observable = observable;
            this.sourceFile = sourceFile;
            this.headerFd = headerFd;
            this.dataFd = dataFd;
            this.headerFilePath = headerFilePath;
            this.dataFilePath = dataFilePath;
            this.type = type;
        }

        public FileListener(IEncDecListener observable, String dataFilePath, int type) {
            this.observable = observable;
            this.dataFilePath = dataFilePath;
            this.type = type;
        }

        /**
         * @param decEncFd 待解密文件
         * @param decDecFd 解密后文件
         * @param outPath  解密文件路径
         * @param type     监听类型 LISTENER_TYPE_ENC：加密监听器 LISTENER_TYPE_DEC:解密监听器
         */
        public FileListener(IEncDecListener observable, ParcelFileDescriptor decEncFd, ParcelFileDescriptor decDecFd,
                            String outPath, int type) {
            this.observable = observable;
            this.decEncFd = decEncFd;
            this.decDecFd = decDecFd;
            this.dataFilePath = outPath;
            this.type = type;
        }

        @Override
        public void onOperStart() throws RemoteException {
            if (observable != null) {
                observable.onOperStart();
            }
        }

        /**
         * Progress goes straight to the caller's listener on the calling thread.
         */
        @Override
        public void onOperProgress(long value, long max) throws RemoteException {
            String progress = value + "-" + max;
            Message msg = Message.obtain();
            msg.what = MSG_PROGRESS;
            msg.obj = progress;

            if (observable != null) {
                observable.onOperProgress(value, max);
            }
        }

        /**
         * Steps run in order: merge the header into the data file, delete the header, close
         * descriptors, delete the output on a nonzero result, then notify the caller, who sees the
         * files in their final state.
         */
        @Override
        public void onOperComplete(int result) throws RemoteException {
            if (type == LISTENER_TYPE_ENC) {
                //合并文件
                fileCombin(headerFilePath, dataFilePath);
                File file = new File(headerFilePath);
                file.delete();
            }
            //关闭文件流
            if (sourceFile != null) {
                // A non-null sourceFile marks the encryption constructor and a non-null decEncFd
                // the decryption one; closeParcelFileDescriptor tolerates the null partners.
                closeParcelFileDescriptor(sourceFile);
                closeParcelFileDescriptor(headerFd);
                closeParcelFileDescriptor(dataFd);
            }
            if (decEncFd != null) {
                closeParcelFileDescriptor(decEncFd);
                closeParcelFileDescriptor(decDecFd);
            }
            //出现错误，删除文件
            if (result != 0) {
                File file = new File(dataFilePath);
                file.delete();
            }
            if (observable != null) {
                observable.onOperComplete(result);
            }
        }
    }

    //==============================================工具相关=================================================

    /**
     * 关闭文件流
     *
     * @param pfd 文件描述符
     * @return 关闭结果
     */
    private int closeParcelFileDescriptor(ParcelFileDescriptor pfd) {
        int result = 0;
        if (pfd != null) {
            try {
                pfd.close();
            } catch (Exception e) {
                e.printStackTrace();
                result = -1;
            }
        }
        return result;
    }

    /**
     * 判断传入的类型参数是否合法
     *
     * @param type 密钥业务算法类型
     */
    private boolean judgeTypeIsValid(int type) {
        // Only these two algorithm type values are accepted.
        if (type != -28754 && type != -28770) {
            return false;
        }
        return true;
    }

    /**
     * Builds a code 50001 exception whose message adds the cause's message after a fixed prefix.
     */
    @NonNull
    private SecurityException getNormalSecurityException(Exception e) {
        String exMsg = "接口执行失败：" + e.getMessage();
        return new SecurityException(
                JsonUtil.getResponeStringBuffer(String.valueOf(50001), exMsg).toString());
    }

    /**
     * The appId is cached in a static field. An empty result from a missing token is not cached,
     * so the next call reads the token again.
     */
    public String getAppId() {
        //优先从内存中获取
        if (!TextUtils.isEmpty(appId))
            return appId;
        //从客户端token中获取
        ClientToken clientToken = readClientToken();
        if (clientToken == null || clientToken.getToken_data() == null) return "";
        appId = clientToken.getToken_data().getAppId();
        return appId;
    }

    private static String appId;

    /**
     * The token is parsed with Gson from the asset token.pro and cached statically; it is re-read
     * only while the cached one is invalid. Needs context set by initBinder, and IO or JSON errors
     * give null.
     */
    private ClientToken readClientToken() {

        ClientToken clientToken = null;
        try {
            if (isClientTokenInfoInvalid(thisClientToken)) {
                InputStream is = context.getAssets().open(TOKENFILENAME);
                InputStreamReader reader = new InputStreamReader(is);
                Gson gson = new Gson();
                thisClientToken = gson.fromJson(reader, ClientToken.class);
            }
            if (isClientTokenInfoInvalid(thisClientToken)) {
                return null;
            }
            Log.d(TAG, "已读取到客户端Token信息");
            clientToken = thisClientToken;
        } catch (IOException e) {
            Log.d(TAG, e.getMessage());
            return null;
        } catch (JsonIOException e) {
            Log.d(TAG, e.getMessage());
            return null;
        } catch (JsonSyntaxException e) {
            Log.d(TAG, e.getMessage());
            return null;
        }

        return clientToken;
    }

    /**
     * Invalid when the token, its token data or its appId is missing or empty.
     */
    private boolean isClientTokenInfoInvalid(ClientToken ct) {
        if (ct == null || ct.getToken_data() == null || TextUtils.isEmpty(ct.getToken_data().getAppId())) {
            return true;
        }
        return false;
    }

    //合并文件操作
    private int fileCombin(String headerFilePath, String dataFilePath) {
        int result = 0;
        try {
            //头文件流
            FileInputStream hfis = new FileInputStream(headerFilePath);
            RandomAccessFile dataRandom = new RandomAccessFile(dataFilePath, "rw");
            //将指针转到最开始的位置
            dataRandom.seek(0);

            //申请一个字节数组，长度和文件大小一样
            byte[] b = new byte[hfis.available()];
            //读取到字节数组中去
            hfis.read(b);
            //插入到最开始的位置
            dataRandom.write(b);

            hfis.close();
            dataRandom.close();
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    /**
     * Receives every init outcome, success or error, as a JSONObject with ret_code.
     */
    public interface InitCallBack {
        public void onInitComplete(JSONObject result);
    }


}
