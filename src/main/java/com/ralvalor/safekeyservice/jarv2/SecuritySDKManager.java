/*
 * Singleton client that asks a content provider, through ContentResolver.call, for a binder and
 * exposes the remote service's operations as JSON results or SecurityExceptions. A Context must
 * first reach initBinder, which is called from getChallenge, init, getStatus, clearCacheData or
 * the Context overload of judgeIsEncryptData, so that getBinderProxy can resolve the provider. The
 * proxy is then cached until the remote process dies. Each remote call gets a fresh errorInfo
 * array from ErrorInfoUtil, which the service fills in, and isExeSuccess is checked before the
 * returned value is used. File encryption and decryption hand duplicated ParcelFileDescriptors to
 * the service and wrap the caller's listener in a FileListener, which merges output files, closes
 * descriptors and deletes output on failure.
 */
package com.ralvalor.safekeyservice.jarv2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.safekeyservice.jarv2.bean.ChallengeResult;
import com.ralvalor.safekeyservice.jarv2.bean.ErrorBean;
import com.ralvalor.safekeyservice.jarv2.bean.IVerifyPinResult;
import com.ralvalor.safekeyservice.jarv2.bean.InitResult;
import com.ralvalor.safekeyservice.jarv2.bean.ResultBean;
import com.ralvalor.scservice.backuprestore.sdk.BackupRestoreSdkService;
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
import java.io.RandomAccessFile;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Jar管理类，负责调用aidl接口完成业务
 */
public class SecuritySDKManager {

	/**
	 * Created lazily by getInstance and shared by every caller, so context and the cached proxies
	 * are process-wide state.
	 */
	private static SecuritySDKManager manager;

	/**
	 * Protected so that instances come from getInstance or from a subclass.
	 */
	protected SecuritySDKManager() {
	}

	/**
	 * The first check avoids taking the lock once the instance exists. The second check, inside
	 * the lock, keeps two racing threads from each creating an instance.
	 */
	public static SecuritySDKManager getInstance() {
		if (manager == null) {
			synchronized (SecuritySDKManager.class) {
				if (manager == null)
					manager = new SecuritySDKManager();
			}
		}
		return manager;
	}

	public static final String SP_NAME = "cache";
	public final static String TAG_APPID = "appId";
	private final static String TAG = "SecuritySDKManager";
	/**
	 * Key under which the provider's returned Bundle carries the IBinder.
	 */
	private final static String BINDER_KEY = "binder";
	/**
	 * Method name passed to ContentResolver.call. The provider answers it with a Bundle holding a
	 * binder chosen by the arg string.
	 */
	private final static String BINDER_METHOD = "getBinder";
	/**
	 * Application context stored by initBinder. getBinderProxy, getBackupBinderProxy, the version
	 * check and readClientToken all read it.
	 */
	protected Context context;
	/**
	 * Cached remote interface. It is reset to null by the death recipient registered in
	 * getBinderProxy, so the next lookup fetches a new binder.
	 */
	private SksService binderProxy = null;
	private BackupRestoreSdkService binderProxy_back = null;
	/**
	 * Arg string sent with getBinder to select the main service binder.
	 */
	private final String JAR_VER = "2";
	/**
	 * Arg string sent with getBinder to select the backup/restore binder instead.
	 */
	private final String CKMS_SDK_BACKUP_RESTORE = "ckms_backup";

	private final static String URL = SecuritySDKConfigUtils.CKMS_APK_PROVIDER_URI;

	/**
	 * 获取Binder
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public SksService getBinderProxy() {
		// Fast path without locking once a proxy is cached.
		if (binderProxy != null) {
			return binderProxy;
		}
		// Locks on the class object, the same monitor getInstance uses, so only one thread queries
		// the provider at a time.
		synchronized (SecuritySDKManager.class) {
			if (binderProxy == null) {
				// context is set by initBinder (or by a subclass). Until one of the methods that take a Context
				// has run, this returns null and callers report 50005.
				if (context == null) {
					return null;
				}
				ContentResolver resolver = context.getContentResolver();
				Uri contentUri = Uri.parse(URL);
				// A null Bundle, or a Bundle without a binder, leaves binderProxy null, so the
				// next caller simply tries the provider again.
				Bundle bundle = resolver.call(contentUri, BINDER_METHOD, JAR_VER, null);
				if (bundle == null) {
					return null;
				}
				IBinder mBinder = bundle.getBinder(BINDER_KEY);
				if (mBinder == null) {
					return null;
				}
				// asInterface wraps the raw binder in the SksService proxy used by every remote
				// call in this class.
				binderProxy = SksService.Stub.asInterface(mBinder);
				try {
					// The death recipient clears the cached proxy when the service process dies.
					// Without it, later calls would keep using a dead binder instead of fetching a
					// new one.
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
	 * 获取备份恢复的Binder
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public BackupRestoreSdkService getBackupBinderProxy() {
		// Same lookup as getBinderProxy, but it uses the backup/restore arg, caches the result in
		// binderProxy_back, and registers its own death recipient.
		if (binderProxy_back != null) {
			return binderProxy_back;
		}
		synchronized (SecuritySDKManager.class) {
			if (binderProxy_back == null) {
				if (context == null) {
					return null;
				}
				ContentResolver resolver = context.getContentResolver();
				Uri contentUri = Uri.parse(URL);
				Bundle bundle = resolver.call(contentUri, BINDER_METHOD, CKMS_SDK_BACKUP_RESTORE, null);
				if (bundle == null) {
					return null;
				}
				IBinder mBinder = bundle.getBinder(BINDER_KEY);
				if (mBinder == null) {
					return null;
				}
				binderProxy_back = BackupRestoreSdkService.Stub.asInterface(mBinder);
				try {
					binderProxy_back.asBinder().linkToDeath(new IBinder.DeathRecipient() {

						@Override
						public void binderDied() {
							binderProxy_back = null;
						}
					}, 1);
				} catch (RemoteException e) {
					Log.e(TAG, e.getMessage());
					return null;
				}
			}

		}
		return binderProxy_back;
	}

	private static String appId;

	/**
	 * 初始化Binder
	 */
	private int initBinder(Context context) {
		// Keeps only the application context, so the singleton does not hold on to an Activity
		// passed in by a caller.
		this.context = context.getApplicationContext();
		Utils.setContext(context);
		// Returns -1 or 1, and callers treat any value of zero or less as failure. Because
		// getBinderProxy caches the proxy, a second call after success returns 1 without querying
		// the provider.
		final int INIT_FAILD = -1;
		final int INIT_SUCCESS = 1;
		if (getBinderProxy() == null)
			return INIT_FAILD;
		return INIT_SUCCESS;
	}

	/**
	 * 获取质询因子
	 * @param context 上下文
	 */
	public JSONObject getChallenge(Context context) {
		// Checks the context, makes sure a binder exists, then defers to getWrapChallenge. A
		// RemoteException from the service becomes EC_CLIENT_ERROR carrying the exception message.
		if (context == null) {
			return JsonUtil.error2Json(ErrorBean.EC_CONTEXT_NULL, "Context上下文为空");
		}
		// Reads the field directly, so initBinder, and with it the context update, runs only while
		// no proxy is cached.
		if (binderProxy == null) {
			int initResult = initBinder(context);
			if (initResult <= 0) {
				return JsonUtil.error2Json(ErrorBean.EC_INIT_BINDER_FAILD, "Binder初始化失败");
			}
		}
		try {
			return getWrapChallenge();
		} catch (RemoteException e) {
			return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
		}
	}

	/**
	 * Minimum versionCode of the package named by pkgName, applied only when the client token's
	 * suit is nonzero.
	 */
	private final int targetVersion = 36172354;

	private final String pkgName = "com.ralvalor.safekeyservice";

	/**
	 * 校验芯片管家版本
	 * @param clientToken 客户端Token
	 * @throws PackageManager.NameNotFoundException
     */
	private boolean isSocVersionIllegalWhenNewToken(ClientToken clientToken) throws PackageManager.NameNotFoundException {
		// Worked cases: suit 0 gives false whatever version is installed. A nonzero suit with an
		// installed versionCode below targetVersion gives true, which callers report as 50013.
		int suit = clientToken.getToken_data().getSuit();
		PackageManager packageManager = context.getPackageManager();
		// getPackageInfo throws NameNotFoundException when the package is not installed. Callers
		// turn that into 50012.
		PackageInfo packageInfo = packageManager.getPackageInfo(pkgName,
				0);
		int curVerCode = packageInfo.versionCode;
		// suit == 0 时不校验
		// targetVersion 为要求的最低芯片管家版本号
		return suit != 0 && curVerCode < targetVersion;
	}

	/**
	 * 重新封装质询因子结果集
	 * @throws RemoteException
	 */
	private JSONObject getWrapChallenge() throws RemoteException {
		// Reads the stored client token, rejects an old or missing service package, then asks the
		// service for the challenge. On success the string is wrapped as ChallengeResult in a
		// ResultBean with ret_code 0. Relies on the caller having already set binderProxy.
		ClientToken clientToken = readClientToken();

		if (clientToken != null) {
			// 根据suit判断是否需要校验芯片管家版本
			try {
				boolean illegal = isSocVersionIllegalWhenNewToken(clientToken);
				if (illegal) {// 芯片管家版本过低
					return JsonUtil.error2Json(50013L,"芯片管家版本过低，请升级后再使用");
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return JsonUtil.error2Json(50012L,"芯片管家客户端不存在");
			}
			String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
			String value = binderProxy.getChallenge(clientToken, errorInfo);
			// The service reports failure through errorInfo rather than by exception, so value is
			// only used after this check passes.
			if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
				return ErrorInfoUtil.getErrorJSONObject(errorInfo);
			} else {
				ChallengeResult challengeResult = new ChallengeResult();
				challengeResult.setChallenge(value);
				ResultBean<ChallengeResult> res = new ResultBean<ChallengeResult>();
				res.setRet_code(0L);
				res.setResult(challengeResult);
				return JsonUtil.result2Json(res);
			}
		} else {
			return JsonUtil.error2Json(ErrorBean.EC_GET_TOKEN_FAILD, "读取客户端Token信息失败");
		}
	}


	/**
	 * Only a null callBack makes this method throw; it throws a SecurityException with message
	 * "10008". Every other outcome reaches callBack: local failures right away, service results
	 * later through sksCallBack.
	 */
	public void init(final Context context, String signatureOfChallenge, final InitCallBack callBack) {
		if (callBack == null) {
			// 主动抛出异常
			throw new SecurityException("10008");
		}

		// isInitParameterValid has already reported its failure through callBack, so this return
		// adds nothing further.
		if (!isInitParameterValid(context, signatureOfChallenge, callBack)) return;

		final String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();

		// Adapter handed to the service. It converts the AccessToken, or the error array, into the
		// JSON shape that callBack expects.
		SksCallBack sksCallBack = new SksCallBack.Stub() {

			@Override
			public void onInitComplete(AccessToken accessToken) throws RemoteException {
				InitResult initResult = new InitResult();
				// The token's validity period is exposed to the caller as valid_hours.
				initResult.setValid_hours(accessToken.getValidity_period());
				ResultBean<InitResult> res = new ResultBean<InitResult>();
				res.setRet_code(0L);
				res.setResult(initResult);
				callBack.onInitComplete(JsonUtil.result2Json(res));
			}

			@Override
			public void onInitError(String[] error) throws RemoteException {
				callBack.onInitComplete(ErrorInfoUtil.getErrorJSONObject(error));
			}
		};

		try {
			ClientToken clientToken = readClientToken();
			// 根据suit判断是否需要校验芯片管家版本
			try {
				// A null token skips the version check here and is reported below as a token-read
				// failure.
				boolean illegal = clientToken != null && isSocVersionIllegalWhenNewToken(clientToken);
				if (illegal) {// 芯片管家版本过低
					callBack.onInitComplete(JsonUtil.error2Json(50013L,"芯片管家版本过低，请升级后再使用"));
					return;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				callBack.onInitComplete(JsonUtil.error2Json(50012L,"芯片管家客户端不存在"));
				return;
			}
			if (clientToken != null) {
				// The result arrives later through sksCallBack. This method returns as soon as the
				// remote call does.
				binderProxy.initSdk(clientToken, signatureOfChallenge, sksCallBack, errorInfo);
			} else {
				callBack.onInitComplete(JsonUtil.error2Json(ErrorBean.EC_GET_TOKEN_FAILD, "读取客户端Token信息失败"));
			}
		} catch (RemoteException remoteException) {
			callBack.onInitComplete(JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, remoteException.getMessage()));
		}
	}

	/**
	 * Checks run in order: arguments, binder, then network. Each failure sends exactly one error
	 * to callBack and returns false, so init stops without calling the service.
	 */
	private boolean isInitParameterValid(final Context context, String signatureOfChallenge, final InitCallBack callBack) {
		if (context == null || TextUtils.isEmpty(signatureOfChallenge)) {
			handleInitParameterError(signatureOfChallenge, callBack);
			return false;
		}
		if (binderProxy == null) {
			int initResult = initBinder(context);
			if (initResult <= 0) {
				callBack.onInitComplete(JsonUtil.error2Json(ErrorBean.EC_INIT_BINDER_FAILD,"Binder初始化失败"));
				return false;
			}
		}

		if (!Utils.isNetworkConnected(context)) {
			callBack.onInitComplete(JsonUtil.error2Json(ErrorBean.EC_NET_EXCEPTION,"网络异常"));
			return false;
		}
		return true;
	}

	/**
	 * Worked cases: with a null context and signature "abc", the caller gets EC_CONTEXT_NULL. With
	 * an empty or null signature, the caller gets EC_INVALID_PARAM whatever the context.
	 */
	private void handleInitParameterError(String signatureOfChallenge, final InitCallBack callBack) {
		if (!TextUtils.isEmpty(signatureOfChallenge)&& callBack != null) {
			callBack.onInitComplete(JsonUtil.error2Json(ErrorBean.EC_CONTEXT_NULL, "Context上下文为空"));
		}else {
			callBack.onInitComplete(JsonUtil.error2Json(ErrorBean.EC_INVALID_PARAM, "参数非法"));
		}
	}

	/**
	 * 启动验证pin码页面
	 * @param context 上下文
	 * @param verifyPinResult 回调
	 */
	public JSONObject startVerifyPinActivity(Context context, final IVerifyPinResult verifyPinResult) {
		// Needs no binder. It starts the PIN activity and returns ret_code 0 at once, which only
		// means the activity was started. The PIN outcome arrives later through verifyPinResult.
		if (context == null) {
			return JsonUtil.error2Json(ErrorBean.EC_CONTEXT_NULL, "Context上下文为空");
		}
		if (verifyPinResult == null) {
			return JsonUtil.error2Json(ErrorBean.EC_INVALID_PARAM, "参数非法");
		}

		// The Handler is bound to the main looper, so onResult always runs on the main thread,
		// whatever thread the messages come from.
		Handler mHandler = new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int what = msg.what;
				// msg.obj is cast to String. A message carrying any other object type would throw
				// ClassCastException here.
				String result = (String) msg.obj;
				verifyPinResult.onResult(what, result);
			}
		};
		// The Messenger's binder travels in the Intent extras under "bundle". Messages sent
		// through it land in mHandler with their what and obj passed on to onResult.
		Messenger mMessenger = new Messenger(mHandler);
		Bundle bundle = new Bundle();
		bundle.putBinder("bundle", mMessenger.getBinder());
		bundle.putInt("role", 17);
		Intent intent = new Intent();
		intent.setClassName("com.ralvalor.safekeyservice",
				"com.ralvalor.scservice.presenter.activity.VerifySafePinPresenter");
		intent.setPackage("com.ralvalor.safekeyservice");
		intent.putExtras(bundle);
		if(!(context instanceof Activity)){//如果从非Activity 的Context 跳转必须带此flag 否则崩
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return JsonUtil.error2Json(0L, "");
	}

	/**
	 * 刷新服务
	 */
	public JSONObject refresh() {
		// Takes no Context, so it only works once the context has been stored by an earlier
		// Context-taking call. Otherwise the lookup fails and EC_BINDER_NULL is returned.
		if (getBinderProxy() == null) {
			return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL, "Binder为空");
		}

		try {
			String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
			int refresh = binderProxy.refresh(getAppId(), errorInfo);
			return getIntResultJsonObject(errorInfo, refresh);
		} catch (RemoteException remoteException) {
			return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, remoteException.getMessage());
		}
	}

	/**
	 * Maps an int-returning remote call to JSON. Worked cases: errorInfo marks success and
	 * resultCode 1 gives {"ret_code":0}. Success with resultCode 0 or -1 gives EC_CLIENT_ERROR. A
	 * failed errorInfo wins over any resultCode.
	 */
	private JSONObject getIntResultJsonObject(String[] errorInfo,
	                                          int resultCode) {
		if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
			return ErrorInfoUtil.getErrorJSONObject(errorInfo);
		} else {
			if (resultCode > 0) {
				try {
					// Parsing a constant literal. The catch exists because JSONObject's
					// constructor declares the checked JSONException.
					return new JSONObject("{\"ret_code\":0}");
				} catch (JSONException jsone) {
					return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, jsone.getMessage());
				}
			} else {
				return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, "接口执行失败");
			}
		}
	}

	/**
	 * 注销
	 */
	public JSONObject release() {
		// Same flow as refresh, but calls release and also logs the RemoteException.
		if (getBinderProxy() == null) {
			return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL, "Binder为空");
		}
		try {
			String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
			int release = binderProxy.release(getAppId(), errorInfo);
			return getIntResultJsonObject(errorInfo, release);
		} catch (RemoteException remoteException) {
			Log.e(TAG, remoteException.getMessage());
			return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, remoteException.getMessage());
		}
	}

	/**
	 * 获取当前状态
	 */
	public JSONObject getStatus(Context context, int status) {
		if (context == null) {
			return JsonUtil.error2Json(ErrorBean.EC_CONTEXT_NULL, "Context上下文为空");
		}

		// Tries the cached or stored-context lookup first and falls back to initBinder with the
		// given context only when that yields nothing.
		if (getBinderProxy() == null) {
			int initResult = initBinder(context);
			if (initResult <= 0) {
				return JsonUtil.error2Json(ErrorBean.EC_INIT_BINDER_FAILD, "Binder初始化失败");
			}
		}

		try {
			String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
			Map<String, String> res = binderProxy.getStatus(getAppId(), status, errorInfo);
			if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
				return ErrorInfoUtil.getErrorJSONObject(errorInfo);
			} else {
				// A successful errorInfo with a null map is still treated as an error,
				// get_status_error.
				if (res == null) {
					return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, "get_status_error");
				} else {
					ResultBean<Map<String, String>> resultBean = new ResultBean<Map<String, String>>();
					resultBean.setResult(res);
					resultBean.setRet_code(0L);
					return JsonUtil.result2Json(resultBean);
				}
			}
		} catch (RemoteException e) {
			return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
		}
	}

	/**
	 * 清除缓存中的数据
	 */
	public JSONObject clearCacheData(Context context) {
		if (context == null) {
			return JsonUtil.error2Json(ErrorBean.EC_CONTEXT_NULL, "Context上下文为空");
		}
		if (getBinderProxy() == null) {
			// Only the string "0" from the service counts as success (see below). A null or any
			// other string gives clear_cache_error.
			int initResult = initBinder(context.getApplicationContext());
			if (initResult <= 0) {
				return JsonUtil.error2Json(ErrorBean.EC_INIT_BINDER_FAILD, "Binder初始化失败");
			}
		}
		try {
			String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
			String res = binderProxy.clearLocalCacheData(getAppId(), errorInfo);
			if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
				return ErrorInfoUtil.getErrorJSONObject(errorInfo);
			} else {
				if (res != null && res.equals("0")) {
					return JsonUtil.OKJsonObjectWithoutData();
				} else {
					return JsonUtil
							.error2Json(ErrorBean.EC_CLIENT_ERROR, "clear_cache_error");
				}
			}
		} catch (RemoteException e) {
			return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR, e.getMessage());
		}
	}

	public JSONObject handleScheduleItemSync(String schedule) {
		// The binder is checked before the argument, so an empty schedule with no binder reports
		// EC_BINDER_NULL, not the empty-parameter error.
		if (getBinderProxy() == null) {
			return JsonUtil.error2Json(ErrorBean.EC_BINDER_NULL, "Binder为空");
		}

		if (TextUtils.isEmpty(schedule)) {
			return ErrorInfoUtil.getParmEmptyErrorBean();
		}
		try {
			String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
			String result = getBinderProxy().handleScheduleItemSync(getAppId(),
					schedule, errorInfo);
			if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
				return ErrorInfoUtil.getErrorJSONObject(errorInfo);
			} else {
				if (!TextUtils.isEmpty(result)) {
					if (result.equals("0")) {
						return new JSONObject("{\"ret_code\":0}");
					} else {
						// The service's result string is spliced into the JSON text unquoted. For
						// example, "3" yields {"ret_code":3}. A string that cannot be parsed there
						// raises JSONException, which is reported as EC_CLIENT_ERROR.
						return new JSONObject("{\"ret_code\":" + result + "}");
					}
				} else {
					return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR,"接口执行失败");
				}
			}
		}catch (RemoteException te) {
			return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR,te.getMessage());
		}catch (JSONException je) {
			return JsonUtil.error2Json(ErrorBean.EC_CLIENT_ERROR,je.getMessage());
		}
	}

	/**
	 * 数据加密
	 *
	 * @throws SecurityException
	 */
	public byte[] encryptData(String entity, String groupId, int encryptyType, byte[] plainData)
			throws SecurityException {
		// All argument checks throw SecurityException before any remote call. The last check also
		// ensures binderProxy is set for the call below. Service failures come back through
		// errorInfo and are rethrown as SecurityException.
		this.checkEncryDataParam(entity, groupId, encryptyType, plainData);
		try {
			String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
			byte[] res = binderProxy.encryptData(getAppId(), entity, groupId, encryptyType, plainData, errorInfo);
			if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
				throw ErrorInfoUtil.getSecurityException(errorInfo);
			}
			return res;
		} catch (RemoteException rmee) {
			rmee.printStackTrace();
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_CLIENT_ERROR),rmee.getMessage());
		}
	}

	/**
	 * 加密数据前检查参数
	 */
	private void checkEncryDataParam(String entity, String groupId, int encryptyType, byte[] plainData) {
		// Order decides which code is reported. For example, an empty plainData together with an
		// unsupported type yields EC_DATA_NULL, because the data check runs first.
		if (TextUtils.isEmpty(entity)) {
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_ENTITY_NULL_ERROR),"传入的Entity为空");
		}
		if (TextUtils.isEmpty(groupId)) {
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_GROUP_ID_NOT_VALID), "设置的groupID非法(为空或包含特殊字符)");
		}
		if (plainData == null || plainData.length <= 0) {
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_DATA_NULL), "数据内容不能为空");
		}
		if (!judgeTypeIsValid(encryptyType)) {
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_TYPE_IS_NOT_INVALID), "加密类型值不合法");
		}
		if (getBinderProxy() == null) {
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_BINDER_NULL), "Binder为空");
		}
	}

	/**
	 * 数据解密
	 *
	 * @throws SecurityException
	 */
	public PlainDataBean decryptData(String entity, byte[] encryptedData) throws SecurityException {
		// Unlike encryption, only a null array is rejected here. An empty array passes the checks
		// and is sent to the service.
		this.checkDecDataParamValid(entity, encryptedData);

		try {
			String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
			PlainDataBean plainDataBean = binderProxy.decryptData(getAppId(), entity, encryptedData, errorInfo);
			if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
				throw ErrorInfoUtil.getSecurityException(errorInfo);
			}
			return plainDataBean;
		} catch (RemoteException rmee) {
			rmee.printStackTrace();
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_CLIENT_ERROR),rmee.getMessage());
		}
	}

	/**
	 * 数据解密前检查参数
	 */
	private void checkDecDataParamValid(String entity, byte[] encryptedData) {
		if (TextUtils.isEmpty(entity)) {
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_ENTITY_NULL_ERROR),"传入的Entity为空");
		}

		if (encryptedData == null) {
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_DATA_NULL),"数据内容不能为空");
		}

		if (getBinderProxy() == null) {
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_BINDER_NULL), "Binder为空");
		}
	}

	/**
	 * 加密文件
	 *
	 * @throws SecurityException
	 */
	@Deprecated
	public void encryptFile(String entity, String groupId, String sourceFilePath,
	                        String encryptFilePath, IEncDecListener encryptCallback)
			throws SecurityException {

		this.checkEncryptFileParamValid(entity, groupId, sourceFilePath,
				encryptFilePath, encryptCallback);
		// The ciphertext is produced as two files: the path with "_header" appended and the path
		// itself. For example, "/x/a.enc" gives "/x/a.enc_header" and "/x/a.enc". FileListener
		// later folds the first into the second.
		String headerPath = encryptFilePath + "_header";
		String dataPath = encryptFilePath;
		FileListener encFileListener = null;
		try {

			File sourceFile = new File(sourceFilePath);
			File headerFile = new File(headerPath);
			File dataFile = new File(dataPath);
			// Existing outputs are removed so that createNewFile in createDecFiles can succeed. If
			// a delete fails, createNewFile returns false and EC_ENC_FILE_CREAT_FAIL is thrown.
			if (headerFile.exists()) {
				headerFile.delete();
			}
			if (dataFile.exists()) {
				dataFile.delete();
			}
			// 创建加密后的文件
			this.createDecFiles(headerFile, dataFile);

			FileInputStream sourceFis = new FileInputStream(sourceFile);
			// ParcelFileDescriptor.dup makes an independent descriptor, so closing the stream
			// right after does not close what is sent to the service. The duplicates are closed by
			// FileListener.onOperComplete.
			ParcelFileDescriptor sourceFd = ParcelFileDescriptor.dup(sourceFis
					.getFD());
			sourceFis.close();
			FileOutputStream headerFos = new FileOutputStream(headerFile);
			ParcelFileDescriptor headerFd = ParcelFileDescriptor.dup(headerFos
					.getFD());
			headerFos.close();
			FileOutputStream dataFos = new FileOutputStream(dataFile);
			ParcelFileDescriptor dataFd = ParcelFileDescriptor.dup(dataFos
					.getFD());
			dataFos.close();

			// The listener owns the three descriptors and both paths. The service drives it, and
			// so does the error handling below.
			encFileListener = new FileListener(encryptCallback, sourceFd,
					headerFd, dataFd, headerPath, dataPath, LISTENER_TYPE_ENC);
			FileEncOptBean bean = new FileEncOptBean();
			bean.setFis(sourceFd);
			bean.setFosHeader(headerFd);
			bean.setFosData(dataFd);
			String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
			// This method's errors are raised here through errorInfo. handleEncDecFileErrorInfo
			// notifies the listener and then throws.
			binderProxy.encryptFile(getAppId(), entity, groupId, bean,
					encFileListener, errorInfo);

			// 判断错误信息
			this.handleEncDecFileErrorInfo(errorInfo, encFileListener);

		} catch (SecurityException securityExcption) {

			throw securityExcption;

		} catch (Exception e) {
			e.printStackTrace();
			if (encFileListener != null) {
				try {
					encFileListener.onOperComplete(ErrorBean.EC_CLIENT_ERROR);
				} catch (RemoteException e1) {
					e1.printStackTrace();
				}
			}
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_CLIENT_ERROR),e.getMessage());
		}
	}


	/**
	 * 加密文件  异步方式
	 *
	 * @throws SecurityException
	 */
	public void encryptFileAsync(String entity, String groupId, String sourceFilePath,
	                             String encryptFilePath, IEncDecListener encryptCallback)
			throws SecurityException {

		this.checkEncryptFileParamValid(entity, groupId, sourceFilePath,
				encryptFilePath, encryptCallback);
		String headerPath = encryptFilePath + "_header";
		String dataPath = encryptFilePath;
		FileListener encFileListener = null;
		try {

			File sourceFile = new File(sourceFilePath);
			File headerFile = new File(headerPath);
			File dataFile = new File(dataPath);
			if (headerFile.exists()) {
				headerFile.delete();
			}
			if (dataFile.exists()) {
				dataFile.delete();
			}
			// 创建加密后的文件
			this.createDecFiles(headerFile, dataFile);

			FileInputStream sourceFis = new FileInputStream(sourceFile);
			ParcelFileDescriptor sourceFd = ParcelFileDescriptor.dup(sourceFis
					.getFD());
			sourceFis.close();
			FileOutputStream headerFos = new FileOutputStream(headerFile);
			ParcelFileDescriptor headerFd = ParcelFileDescriptor.dup(headerFos
					.getFD());
			headerFos.close();
			FileOutputStream dataFos = new FileOutputStream(dataFile);
			ParcelFileDescriptor dataFd = ParcelFileDescriptor.dup(dataFos
					.getFD());
			dataFos.close();

			encFileListener = new FileListener(encryptCallback, sourceFd,
					headerFd, dataFd, headerPath, dataPath, LISTENER_TYPE_ENC);
			FileEncOptBean bean = new FileEncOptBean();
			bean.setFis(sourceFd);
			bean.setFosHeader(headerFd);
			bean.setFosData(dataFd);
			String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
			// Same preparation and error handling as encryptFile. Only the remote method differs.
			binderProxy.encryptFileAsync(getAppId(), entity, groupId, bean,
					encFileListener, errorInfo);

			// 判断错误信息
			this.handleEncDecFileErrorInfo(errorInfo, encFileListener);

		} catch (SecurityException securityExcption) {

			throw securityExcption;

		} catch (Exception e) {
			e.printStackTrace();
			if (encFileListener != null) {
				try {
					encFileListener.onOperComplete(ErrorBean.EC_CLIENT_ERROR);
				} catch (RemoteException e1) {
					e1.printStackTrace();
				}
			}
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_CLIENT_ERROR),e.getMessage());
		}
	}


	/**
	 * 创建加密后的头文件和数据文件
	 */
	private void createDecFiles(File headerFile, File dataFile) {
		// createNewFile returns false when the file already exists, so both files must be newly
		// created for this to pass.
		try {
			boolean creatHeaderFile = headerFile.createNewFile();
			boolean createFileRes = dataFile.createNewFile();
			if (!creatHeaderFile || !createFileRes) {
				throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_ENC_FILE_CREAT_FAIL), "密文文件创建失败");
			}
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_ENC_FILE_CREAT_FAIL), "密文文件创建失败");
		}
	}

	/**
	 * 加密文件前检查参数
	 */
	private void checkEncryptFileParamValid(String entity,
	                                        String groupId,
	                                        String sourceFilePath,
	                                        String encryptFilePath,
	                                        IEncDecListener encryptCallback) {
		// Checks run in this order, and the first failure decides the code. Paths are compared as
		// strings, so "/a" and "/a" are rejected while two different spellings of one file are
		// not.
		if (TextUtils.isEmpty(entity)) {
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_ENTITY_NULL_ERROR), "传入的Entity为空");
		}
		if (TextUtils.isEmpty(groupId)) {
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_GROUP_ID_NOT_VALID), "设置的groupID非法(为空或包含特殊字符)");
		}
		if (TextUtils.isEmpty(sourceFilePath) || TextUtils.isEmpty(encryptFilePath)) {

			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_FILE_PATH_INVALID), "文件路径不合法");
		}

		File sourceFile = new File(sourceFilePath);
		if (!sourceFile.exists()) {

			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_FILE_NOT_EXIST), "待加密文件不存在");
		}
		// A missing source is caught above. An existing but empty source fails here with
		// EC_FILE_LENGTH_NULL.
		if (sourceFile.length() <= 0) {

			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_FILE_LENGTH_NULL), "待加密文件长度不合法");
		}
		if (sourceFilePath.equals(encryptFilePath)) {

			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_FILE_PATH_INVALID), "文件路径不合法");
		}
		if (encryptCallback == null) {

			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_INVALID_PARAM), "参数非法");
		}
		// On a missing binder the callback receives EC_INIT_BINDER_FAILD, while the thrown
		// exception carries EC_BINDER_NULL.
		if (getBinderProxy() == null) {
			try {
				encryptCallback.onOperComplete(ErrorBean.EC_INIT_BINDER_FAILD);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_BINDER_NULL), "Binder为空");

		}
	}

	/**
	 * 解密文件
	 *
	 * @throws SecurityException
	 */
	@Deprecated
	public void decryptFile(String entity, String encryptFilePath,
	                        String decryptFilePath, IEncDecListener listener)
			throws SecurityException {

		// Decryption writes a single output file. The listener is built with the two-descriptor
		// constructor and LISTENER_TYPE_DEC, so no header merge happens on completion.
		this.checkDecFileParamValid(entity, encryptFilePath, decryptFilePath,
				listener);

		FileListener decListener = null;

		try {

			File encFile = new File(encryptFilePath);
			File decFile = new File(decryptFilePath);
			if (decFile.exists()) {// 文件已存在先删除
				decFile.delete();
			}
			// 创建解密后的文件
			this.createDecFile(decFile);

			FileInputStream encFileFis = new FileInputStream(encFile);
			ParcelFileDescriptor encFileFd = ParcelFileDescriptor
					.dup(encFileFis.getFD());
			encFileFis.close();
			FileOutputStream decFileFos = new FileOutputStream(decFile);
			ParcelFileDescriptor decFileFd = ParcelFileDescriptor
					.dup(decFileFos.getFD());
			decFileFos.close();

			decListener = new FileListener(listener, encFileFd, decFileFd,
					decryptFilePath, LISTENER_TYPE_DEC);

			// The binder is checked again after the descriptors and output file exist. Completing
			// the listener here closes them and deletes the empty output before the exception is
			// thrown.
			if (getBinderProxy() == null) {
				try {
					decListener.onOperComplete(ErrorBean.EC_INIT_BINDER_FAILD);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				// Thrown inside the try block, this exception passes through the SecurityException
				// catch unchanged.
				throw new SecurityException(JsonUtil.getResponeStringBuffer(
						String.valueOf(ErrorBean.EC_BINDER_NULL), "Binder为空").toString());
			}

			FileDecOptBean fileDecOptBean = new FileDecOptBean();
			fileDecOptBean.setFis(encFileFd);
			fileDecOptBean.setFos(decFileFd);
			String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
			binderProxy.decryptFile(getAppId(), entity, fileDecOptBean,
					decListener, errorInfo);

			// 判断异常信息
			this.handleEncDecFileErrorInfo(errorInfo, decListener);

		} catch (SecurityException securityExcption) {

			throw securityExcption;
		} catch (Exception e) {

			e.printStackTrace();
			if (decListener != null) {
				try {
					decListener.onOperComplete(ErrorBean.EC_CLIENT_ERROR);
				} catch (RemoteException remoteExcption) {
					remoteExcption.printStackTrace();
				}
			}
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_CLIENT_ERROR),e.getMessage());
		}
	}

	/**
	 * 解密文件  异步方式
	 *
	 * @throws SecurityException
     */
	public void decryptFileAsync(String entity, String encryptFilePath,
			String decryptFilePath, IEncDecListener listener)
					throws SecurityException {

		this.checkDecFileParamValid(entity, encryptFilePath, decryptFilePath,
				listener);

		FileListener decListener = null;

		try {

			File encFile = new File(encryptFilePath);
			File decFile = new File(decryptFilePath);
			if (decFile.exists()) {// 文件已存在先删除
				decFile.delete();
			}
			// 创建解密后的文件
			this.createDecFile(decFile);

			FileInputStream encFileFis = new FileInputStream(encFile);
			ParcelFileDescriptor encFileFd = ParcelFileDescriptor
					.dup(encFileFis.getFD());
			encFileFis.close();
			FileOutputStream decFileFos = new FileOutputStream(decFile);
			ParcelFileDescriptor decFileFd = ParcelFileDescriptor
					.dup(decFileFos.getFD());
			decFileFos.close();

			decListener = new FileListener(listener, encFileFd, decFileFd,
					decryptFilePath, LISTENER_TYPE_DEC);

			if (getBinderProxy() == null) {
				try {
					decListener.onOperComplete(ErrorBean.EC_INIT_BINDER_FAILD);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				throw new SecurityException(JsonUtil.getResponeStringBuffer(
						String.valueOf(ErrorBean.EC_BINDER_NULL), "Binder为空").toString());
			}
			FileDecOptBean fileDecOptBean = new FileDecOptBean();
			fileDecOptBean.setFis(encFileFd);
			fileDecOptBean.setFos(decFileFd);
			String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
			// Same flow as decryptFile, but calls the service's async variant.
			binderProxy.decryptFileAsync(getAppId(), entity, fileDecOptBean,
					decListener, errorInfo);

			// 判断异常信息
			this.handleEncDecFileErrorInfo(errorInfo, decListener);

		} catch (SecurityException securityExcption) {

			throw securityExcption;
		} catch (Exception e) {

			e.printStackTrace();
			if (decListener != null) {
				try {
					decListener.onOperComplete(ErrorBean.EC_CLIENT_ERROR);
				} catch (RemoteException remoteExcption) {
					remoteExcption.printStackTrace();
				}
			}
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_CLIENT_ERROR),e.getMessage());
		}
	}

	/**
	 * 判断加解密底层返回的异常信息，并处理
	 */
	private void handleEncDecFileErrorInfo(String[] errorInfo, FileListener listener) {
		// The code at errorInfo[1] is parsed for the listener. For example, "40012" gives
		// onOperComplete(40012), while a non-numeric or missing entry falls back to
		// EC_INTERIOR_ERROR. The SecurityException is built from the whole array afterwards.
		if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {

			int errorCode = ErrorBean.EC_INTERIOR_ERROR;
			try {
				errorCode = Integer.valueOf(errorInfo[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 回调通知
			if (listener != null) {
				try {
					listener.onOperComplete(errorCode);
				} catch (RemoteException remoteExcption) {
					remoteExcption.printStackTrace();
				}
			}
			throw ErrorInfoUtil.getSecurityException(errorInfo);
		}
	}

	/**
	 * Needs a binder from earlier initialisation and throws EC_BINDER_NULL without one. The
	 * service's int is returned only when errorInfo reports success.
	 */
	@Deprecated
	public int judgeIsEncryptData(byte[] cipherData) throws SecurityException{
		String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
		int ret = -1;
		try {
			if (getBinderProxy() == null) {
				throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_BINDER_NULL), "Binder为空");
			}
			ret = getBinderProxy().judgeIsEncryptData(getAppId(), cipherData, errorInfo);
			if(!ErrorInfoUtil.isExeSuccess(errorInfo)){
				throw ErrorInfoUtil.getSecurityException(errorInfo);
			}
			return ret;
		}catch (RemoteException remoteException){
			remoteException.printStackTrace();
			throw getNormalSecurityException(remoteException);
		}
	}

	/**
	 * Differs from the overload above on binder failure: it returns EC_INIT_BINDER_FAILD as the
	 * int result instead of throwing, so callers must tell that value apart from the service's
	 * answers.
	 */
	public int judgeIsEncryptData(Context context,byte[] cipherData) throws SecurityException{
		String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
		int ret = -1;
		try {
			if (context == null) {
				throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_CONTEXT_NULL), "Context上下文为空");
			}
			if (getBinderProxy() == null) {
				int initResult = initBinder(context);
				if (initResult <= 0) {
					return ErrorBean.EC_INIT_BINDER_FAILD;
				}
			}
			ret = getBinderProxy().judgeIsEncryptData(getAppId(), cipherData, errorInfo);
			if(!ErrorInfoUtil.isExeSuccess(errorInfo)){
				throw ErrorInfoUtil.getSecurityException(errorInfo);
			}
			return ret;
		}catch (RemoteException remoteException){
			remoteException.printStackTrace();
			throw getNormalSecurityException(remoteException);
		}
	}

	// 创建解密后的文件
	private void createDecFile(File decFile) {
		try {
			// A false result means the file already existed. Both outcomes are reported as
			// EC_FILE_DEC_CREATE_FAIL.
			boolean createFileRes = decFile.createNewFile();
			if (!createFileRes) {
				throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_FILE_DEC_CREATE_FAIL), "解密后的文件创建失败");
			}
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_FILE_DEC_CREATE_FAIL), "解密后的文件创建失败");
		}
	}

	/**
	 * Mirrors the encryption checks, except there is no length check on the encrypted file and the
	 * not-found code is EC_FILE4DEC_NOT_EXIST.
	 */
	private void checkDecFileParamValid(String entity, String encryptFilePath,
										String decryptFilePath, IEncDecListener encryptCallback) {
		if (TextUtils.isEmpty(entity)) {
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_ENTITY_NULL_ERROR), "传入的Entity为空");
		}
		if (TextUtils.isEmpty(encryptFilePath)
				|| TextUtils.isEmpty(decryptFilePath)) {
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_FILE_PATH_INVALID), "文件路径不合法");
		}
		File sourceFile = new File(encryptFilePath);
		if (!sourceFile.exists()) {
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_FILE4DEC_NOT_EXIST), "待解密文件不存在");
		}
		if (decryptFilePath.equals(encryptFilePath)) {
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_FILE_PATH_INVALID), "文件路径不合法");
		}
		if (encryptCallback == null) {
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_INVALID_PARAM), "参数非法");
		}
		if (getBinderProxy() == null) {
			try {
				encryptCallback.onOperComplete(ErrorBean.EC_INIT_BINDER_FAILD);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			throw ErrorInfoUtil.getSecurityException(String.valueOf(ErrorBean.EC_BINDER_NULL), "Binder为空");
		}
	}

	/**
	 * Uses the context stored by initBinder, so getChallenge and init call it only after that has
	 * run.
	 */
	public ClientToken readClientToken() {
		return AppIdTokenUtils.getInstance().readClientToken(context);
	}

	/**
	 * Translates messages into listener calls. MSG_START gives onOperStart, MSG_COMPLETE passes
	 * arg1 as the result code, and MSG_PROGRESS expects obj as "current-total", for example
	 * "512-2048" gives onOperProgress(512, 2048).
	 */
	class EncDecHandler extends Handler {

		IEncDecListener listener;

		public EncDecHandler(IEncDecListener listener) {
			this.listener = listener;
			Looper.myLooper();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (listener == null) {
				return;
			}
			long current;
			long total;
			// Exceptions from parsing or from the listener are caught and printed, so they do not
			// escape handleMessage.
			try {
				switch (msg.what) {
					case MSG_START:
						// 开始操作回调
						listener.onOperStart();
						break;
					case MSG_PROGRESS:
						// 进度回调
						String[] str = msg.obj.toString().split("-");
						current = Long.valueOf(str[0]);
						total = Long.valueOf(str[1]);
						listener.onOperProgress(current, total);
						break;
					case MSG_COMPLETE:
						// 完成回调
						listener.onOperComplete(msg.arg1);
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Remote listener handed to the service. On completion it does this side's cleanup before
	 * forwarding to the caller's listener. sourceFd, headerFd and dataFd belong to encryption;
	 * decEncFd and decDecFd belong to decryption.
	 */
	class FileListener extends IEncDecListener.Stub {

		private IEncDecListener listener;
		private ParcelFileDescriptor sourceFd;
		private ParcelFileDescriptor headerFd;
		private ParcelFileDescriptor dataFd;
		private String headerPath;
		private String dataPath;
		private int type;
		private ParcelFileDescriptor decEncFd;
		private ParcelFileDescriptor decDecFd;

		/**
		 * Constructor without descriptors: completion then merges and deletes files but closes
		 * nothing.
		 */
		public FileListener(IEncDecListener listener, String headerPath,
		                    String dataPath, int type) {
			this.listener = listener;
			this.headerPath = headerPath;
			this.dataPath = dataPath;
			this.type = type;
		}

		public FileListener(IEncDecListener listener,
		                    ParcelFileDescriptor sourceFd,
		                    ParcelFileDescriptor headerFd,
		                    ParcelFileDescriptor dataFd,
		                    String headerPath,
		                    String dataPath,
		                    int type) {
			this.listener = listener;
			this.sourceFd = sourceFd;
			this.headerFd = headerFd;
			this.dataFd = dataFd;
			this.headerPath = headerPath;
			this.dataPath = dataPath;
			this.type = type;
		}

		/**
		 * Constructor without descriptors or header path. Only the DEC type is safe to pair with
		 * it, since ENC completion reads headerPath.
		 */
		public FileListener(IEncDecListener listener, String dataPath, int type) {
			this.listener = listener;
			this.dataPath = dataPath;
			this.type = type;
		}

		public FileListener(IEncDecListener listener,
		                    ParcelFileDescriptor decEncFd,
		                    ParcelFileDescriptor decDecFd,
		                    String dataPath,
		                    int type) {
			this.listener = listener;
			this.decEncFd = decEncFd;
			this.decDecFd = decDecFd;
			this.dataPath = dataPath;
			this.type = type;
		}

		@Override
		public void onOperStart() throws RemoteException {
			if (listener != null) {
				listener.onOperStart();
			}
		}

		@Override
		public void onOperProgress(long current, long total)
				throws RemoteException {
			Message msg = Message.obtain();
			msg.what = MSG_PROGRESS;
			msg.obj = current + "-" + total;

			// Progress is forwarded directly to the caller's listener on the thread that delivered
			// it.
			if (listener != null) {
				listener.onOperProgress(current, total);
			}
		}

		@Override
		public void onOperComplete(int resCode) throws RemoteException {
			// Only encryption listeners (type 1) merge files: the header file's bytes are written
			// over the start of the data file, and then the header file is deleted. A failed merge
			// fails the operation with 40012.
			if (type == LISTENER_TYPE_ENC) {
				if (fileCombin(headerPath, dataPath) != 0 && resCode == 0) {
					resCode = ErrorBean.EC_ENC_FILE_CREAT_FAIL;
				}
				File file = new File(headerPath);
				file.delete();
			}
			// 关闭底层读写SK文件流指针
			if (sourceFd != null) {

				// Only the encryption constructor sets sourceFd, headerFd and dataFd together,
				// so one null check covers all three.
				closeParcelFileDescriptor(sourceFd);
				closeParcelFileDescriptor(headerFd);
				closeParcelFileDescriptor(dataFd);

			}
			// 关闭加解密文件流指针
			if (decEncFd != null) {
				closeParcelFileDescriptor(decEncFd);
				closeParcelFileDescriptor(decDecFd);
			}

			// Any nonzero code, including one substituted by a failed merge, deletes dataPath: the
			// merged ciphertext for encryption, the plaintext output for decryption.
			if (resCode != 0) {// 操作失败，删除生成的文件
				File file = new File(dataPath);
				file.delete();
			}
			if (listener != null) {
				// The caller sees the possibly rewritten resCode, not always the service's
				// original value.
				listener.onOperComplete(resCode);
			}
		}
	}

	/**
	 * 关闭文件流指针
	 */
	private int closeParcelFileDescriptor(
			ParcelFileDescriptor parcelFileDescriptor) {
		// Returns 0 for null or a successful close and -1 when close throws. The exception is
		// printed rather than propagated, so one failed close does not stop the others.
		int res = 0;
		if (parcelFileDescriptor != null) {
			try {
				parcelFileDescriptor.close();
			} catch (Exception ioException) {
				ioException.printStackTrace();
				res = -1;
			}
		}
		return res;
	}

	// 将头文件内容写入数据文件开头
	private int fileCombin(String srcPath, String decPath) {
		int ret = 0;
		try (FileInputStream fis = new FileInputStream(srcPath);
			 RandomAccessFile randomFile = new RandomAccessFile(decPath, "rw")) {
			randomFile.seek(0);
			int len = fis.available();
			byte[] header = new byte[len];
			fis.read(header);
			randomFile.write(header);
		} catch (Exception e) {
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}

	/**
	 * Receives every outcome of init, success or error, as one JSON object carrying ret_code.
	 */
	public interface InitCallBack {
		public void onInitComplete(JSONObject res);
	}

	/**
	 * Message codes read by EncDecHandler.handleMessage.
	 */
	private final static int MSG_START = 1;
	private final static int MSG_PROGRESS = 2;
	private final static int MSG_COMPLETE = 3;
	/**
	 * FileListener type values: ENC merges the header into the data file on completion, DEC does
	 * not.
	 */
	private final static int LISTENER_TYPE_ENC = 1;
	private final static int LISTENER_TYPE_DEC = 2;

	// 仅支持两种加密类型
	private boolean judgeTypeIsValid(int type) {
		if (type == SecurityConstants.ENCRYPT_TYPE_LIGHT
				|| type == SecurityConstants.ENCRYPT_TYPE_STANDARD) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Wraps an exception's message in the EC_CLIENT_ERROR response text built by JsonUtil,
	 * prefixed with the interface-failure text.
	 */
	private SecurityException getNormalSecurityException(Exception exception){
		return new SecurityException(JsonUtil.getResponeStringBuffer(
				String.valueOf(ErrorBean.EC_CLIENT_ERROR), "接口执行失败："+exception.getMessage()).toString());
	}

	/**
	 * Supplies the app id sent with most remote calls; getChallenge and init send the client token
	 * instead.
	 */
	protected String getAppId() {

		return AppIdTokenUtils.getInstance().getAppId();
	}

}
