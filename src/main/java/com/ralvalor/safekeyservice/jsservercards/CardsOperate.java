/*
 * Turns JSON request strings into calls on a smart-card crypto API and returns each outcome as a
 * JSON string. Every public method parses its request with Gson, gets a JarJniApiProxy for the
 * request's card id, makes one native proxy call and serializes a response whose ret_code holds
 * either the proxy's return value or a local error code. Proxies come from one of two places.
 * getProxy caches successful lookups per card id in proxyMap under the instance lock. The file,
 * certificate, random, activation-state and SM2 methods instead call JarMultiJniApiManager.make
 * afresh on every request. Locally produced codes are -97 when no proxy can be had and -9 when a
 * parameter check fails. On native success, fixed-size output buffers are trimmed to the length
 * the proxy reports and attached as the result.
 */
package com.ralvalor.safekeyservice.jsservercards;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;
import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.multichip.param.JniApiParam;
import com.ralvalor.safekeyservice.jsservercards.bean.DataOut;
import com.ralvalor.safekeyservice.jsservercards.bean.RSAKeys;
import com.ralvalor.safekeyservice.jsservercards.bean.request.CardIdRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.ChangePinRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.CreateFileRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.DelFileRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.GenRandomRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.GenRsaKeyPairRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.GenSM2KeyPairRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.GetActiveRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.GetFileRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.GetPinTryCountRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.RSAPriKeyCalcRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.RSAPubKeyCalcRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.RSASignRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.RSASignVerifyRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.ReadCertRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.ReadFileRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.ReadRsapubKeyRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.ReadSm2PubKeyRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.ReloadPinRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.SM1Request;
import com.ralvalor.safekeyservice.jsservercards.bean.request.SM3Request;
import com.ralvalor.safekeyservice.jsservercards.bean.request.SMKEYRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.SelectFileRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.Sm2DecryptRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.Sm2EncryptRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.Sm2SignRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.Sm2SignVerifyRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.VerifyPinRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.WriteCertRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.WriteFileRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.WriteRsapriKeyRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.WriteRsapubKeyRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.WriteSm2PriKeyRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.WriteSm2PubKeyRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.response.BaseResponse;
import com.ralvalor.safekeyservice.jsservercards.bean.response.DataOutAndIvResponse;
import com.ralvalor.safekeyservice.jsservercards.bean.response.GenRandomRes;
import com.ralvalor.safekeyservice.jsservercards.bean.response.GenSM2KeyPairResponse;
import com.ralvalor.safekeyservice.jsservercards.bean.response.GetAllResponse;
import com.ralvalor.safekeyservice.jsservercards.bean.response.GetDevInfoResponse;
import com.ralvalor.safekeyservice.jsservercards.bean.response.GetFileResData;
import com.ralvalor.safekeyservice.jsservercards.bean.response.ReadCertResponse;
import com.ralvalor.safekeyservice.jsservercards.bean.response.ReadFileResData;
import com.ralvalor.safekeyservice.jsservercards.bean.response.ReadSm2PubkeyResponse;
import com.ralvalor.safekeyservice.jsservercards.bean.response.RetCodeResponse;
import com.ralvalor.safekeyservice.jsservercards.bean.response.Sm2DecryptResponse;
import com.ralvalor.safekeyservice.jsservercards.bean.response.Sm2EncryptReponse;
import com.ralvalor.safekeyservice.jsservercards.bean.response.Sm2SignResponse;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 密码卡操作类，包含对卡的相关操作
 */
public class CardsOperate {
    /**
     * Log tag used only by smKeyPri's error log; the file and certificate methods log under the
     * literal "CardsOperate" instead.
     */
    public static final String TAG = "CardsOperateTag";
    /**
     * Declared volatile so that the unsynchronized first null check in getInstance sees either
     * null or a fully constructed instance, which is what makes the double-checked locking there
     * valid.
     */
    private static volatile CardsOperate instance;
    /**
     * The context handed to every JarMultiJniApiManager call; it is the application context
     * whenever one is available, otherwise the context given on first creation.
     */
    private Context context;
    /**
     * Cache from card id to proxy, filled only with proxies whose make call returned status 0. It
     * is read and written only inside the synchronized getProxy, which is what keeps this plain
     * HashMap consistent when several threads issue requests.
     */
    private HashMap<String, JarJniApiProxy> proxyMap = new HashMap<>();
    /**
     * Selector strings that sm1Key and sm4Key pass to smKeyPri, where they are compared with
     * equals to pick the native call.
     */
    private static final String ALG_SM1KEY = "SM1KEY";
    private static final String ALG_SM4KEY = "SM4KEY";

    private CardsOperate(Context context) {
        // getApplicationContext can return null for some contexts, in which case the caller's
        // context is kept so the field is never left null.
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
    }

    /**
     * Only the first call that finds no instance uses its context, and only that call rejects a
     * null one. Every later call returns the existing instance and ignores the argument, so
     * getInstance(a) followed by getInstance(null) returns the instance built from a without
     * throwing.
     */
    public static CardsOperate getInstance(Context context) {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from creating two instances.
            synchronized (CardsOperate.class) {
                if (instance == null) {
                    if (context == null) {
                        throw new NullPointerException("Context is null.");
                    }
                    instance = new CardsOperate(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取所有卡
     */
    public String getAll(String content) {
        // Asks the manager to enumerate every card; first is the status and second the list of
        // per-card parameters. The content argument is not read.
        Pair<Integer, List<JniApiParam>> getAllResult = JarMultiJniApiManager
                .getInstance().getAll(context);

        GetAllResponse response = new GetAllResponse();
        Gson gson = new Gson();
        response.setRetCode(getAllResult.first);
        // The card list is attached only for status 0; any other status yields a response carrying
        // just retCode and no content.
        if (getAllResult.first == 0) {
            for (JniApiParam jniApiParam : getAllResult.second) {
                // TextUtils.isEmpty is true for both null and "", so each card whose other is
                // missing ends up with a single space. Gson leaves out null fields by default, so
                // this keeps the other key present in every serialized card entry.
                if (TextUtils.isEmpty(jniApiParam.other)) {
                    jniApiParam.other = " ";
                }
            }
            response.setContent(getAllResult.second);
        }

        return gson.toJson(response);
    }

    /**
     * 查询硬件设备信息
     */
    public String getDevInfo(String content) {
        Gson gson = new Gson();
        CardIdRequest cardIdRequest = gson.fromJson(content, CardIdRequest.class);
        // Cached lookup; a null proxy means the manager could not make one for this card id,
        // reported below as -97.
        JarJniApiProxy proxy = getProxy(cardIdRequest.cardId);

        GetDevInfoResponse response = null;
        if (proxy == null) {
            response = new GetDevInfoResponse();
            response.ret_code = -97;
        } else {
            XDJA_DEVINFO devinfo = new XDJA_DEVINFO();
            int res = proxy.GetDevInfo(devinfo);
            // The response is built from the native return code and the device info object
            // whatever that code is, so on failure devinfo holds whatever the native call left in
            // it.
            response = new GetDevInfoResponse(res, devinfo);
        }

        return gson.toJson(response);
    }

    /**
     * 修改PIN码
     */
    public String changePin(String content) {
        Gson gson = new Gson();
        ChangePinRequest changePinRequest = gson.fromJson(content, ChangePinRequest.class);
        JarJniApiProxy proxy = getProxy(changePinRequest.cardId);

        RetCodeResponse response = new RetCodeResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            // Both PINs become bytes in the platform default charset, UTF-8 on Android, and their
            // byte lengths, not character counts, are what the card receives.
            byte[] oldPin = changePinRequest.oldPin.getBytes();
            byte[] newPin = changePinRequest.newPin.getBytes();

            // 新PIN长度须在6到16之间
            int len = newPin.length;
            // Only the new PIN is checked, and the bounds are inclusive byte counts. For example,
            // "12345" is 5 bytes and is rejected with -9 without touching the card, "123456" is 6
            // bytes and goes through, and two CJK characters (3 UTF-8 bytes each) also make 6
            // bytes and pass.
            if (len >= 6 && len <= 16) {
                int result = proxy.ChangePIN(changePinRequest.pinRole, oldPin, oldPin.length, newPin, len);
                response.ret_code = result;
            } else {
                // -9 is this class's local parameter-error code, returned without any native call.
                response.ret_code = -9;
            }
        }

        return gson.toJson(response);
    }

    /**
     * 验证PIN码
     */
    public String verifyPin(String content) {
        Gson gson = new Gson();
        VerifyPinRequest verifyPinRequest = gson.fromJson(content, VerifyPinRequest.class);
        JarJniApiProxy proxy = getProxy(verifyPinRequest.cardId);

        RetCodeResponse response = new RetCodeResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            // No length check here; a null pin in the request makes getBytes throw
            // NullPointerException, which propagates to the caller instead of producing a JSON
            // error.
            byte[] pin = verifyPinRequest.pin.getBytes();
            int result = proxy.VerifyPIN(verifyPinRequest.pinRole, pin, pin.length);
            response.ret_code = result;
        }

        return gson.toJson(response);
    }

    /**
     * 查询指定身份PIN码的剩余尝试次数
     */
    public String getPinTryCount(String content) {
        Gson gson = new Gson();
        GetPinTryCountRequest getPinTryCountRequest = gson.fromJson(content, GetPinTryCountRequest.class);
        JarJniApiProxy proxy = getProxy(getPinTryCountRequest.cardId);

        RetCodeResponse response = new RetCodeResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            // The proxy's return value goes straight into ret_code and no result object is set, so
            // callers read the answer to this query from ret_code itself.
            int result = proxy.GetPinTryCount(getPinTryCountRequest.pinRole);
            response.ret_code = result;
        }
        return gson.toJson(response);
    }

    /**
     * 重新加载指定身份PIN码
     */
    public String reloadPin(String content) {
        Gson gson = new Gson();
        ReloadPinRequest reloadPinRequest = gson.fromJson(content, ReloadPinRequest.class);
        JarJniApiProxy proxy = getProxy(reloadPinRequest.cardId);

        RetCodeResponse response = new RetCodeResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            // The key and new PIN are converted with the default charset like in changePin, but
            // unlike changePin neither length is range-checked before ReloadPIN.
            byte[] key = reloadPinRequest.key.getBytes();
            byte[] newPin = reloadPinRequest.newPin.getBytes();

            int result = proxy.ReloadPIN(reloadPinRequest.pinRole, key, key.length, newPin, newPin.length);
            response.ret_code = result;
        }
        return gson.toJson(response);
    }

    /**
     * 对输入进行SM1运算
     */
    public String sm1(String content) {
        Gson gson = new Gson();
        SM1Request sm1Request = gson.fromJson(content, SM1Request.class);
        JarJniApiProxy proxy = getProxy(sm1Request.cardId);

        DataOutAndIvResponse response = new DataOutAndIvResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else if (sm1Request.dataIn == null) {
            response.ret_code = -9;
        } else if (checkFlagAndIv(sm1Request.flag, sm1Request.iv) != 0) {
            response.ret_code = -9;
        }else {
            // For flags 0 and 1 any supplied iv is discarded, so the native call receives null and
            // the response later carries a null iv. Flags other than 0, 1, 0x10 and 0x11 pass the
            // iv through unchanged.
            if (sm1Request.flag == 0 || sm1Request.flag ==1) {
                sm1Request.iv = null;
            }
            // The output buffer is exactly as long as the input, e.g. 48 input bytes give a
            // 48-byte dataOut, so the native call gets no extra room beyond the input length.
            byte[] dataOut = new byte[sm1Request.dataIn.length];
            int result = proxy.SM1(sm1Request.dataIn, sm1Request.dataIn.length, sm1Request.flag, dataOut, sm1Request.kid, sm1Request.iv);
            response.ret_code = result;

            if (result == 0) {
                // dataOut and the iv are attached only on native success. For flags 0x10 and 0x11
                // the iv returned is the same array object that was passed to the native call.
                response.setResult(dataOut, sm1Request.iv);
            }
        }

        return gson.toJson(response);
    }

    /**
     * 使用临时密钥对输入进行SM1运算
     */
    public String sm1Key(String content) {
        // Same validation and flow as sm1, but with the caller-supplied temporary key (tmpKey)
        // instead of a key index on the card.
        return smKeyPri(content, ALG_SM1KEY);
    }

    /**
     * 使用临时密钥对输入进行SM4运算
     */
    public String sm4Key(String content){
        // Shares smKeyPri with sm1Key; only the selector differs, which routes the call to SM4KEY.
        return smKeyPri(content, ALG_SM4KEY);
    }

    /**
     * 对输入进行SM3运算
     */
    public String sm3(String content) {
        Gson gson = new Gson();
        SM3Request sm3Request = gson.fromJson(content, SM3Request.class);
        JarJniApiProxy proxy = getProxy(sm3Request.cardId);

        DataOutAndIvResponse response = new DataOutAndIvResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else if (sm3Request.dataIn == null) {
            // Only null input is rejected; an empty dataIn is passed on with length 0.
            response.ret_code = -9;
        } else {
            // The SM3 digest is 256 bits, so a 32-byte buffer holds the whole hash whatever the
            // input length.
            byte[] dataOut = new byte[32];
            int result = proxy.SM3(sm3Request.dataIn, sm3Request.dataIn.length, dataOut);
            response.ret_code = result;

            if (result == 0) {
                // A hash uses no iv, so the result carries null in that slot.
                response.setResult(dataOut, null);
            }
        }

        return gson.toJson(response);
    }

    /**
     * Shared body of sm1Key and sm4Key. The checks run in order: proxy available (else -97), then
     * dataIn and tmpKey both non-null (else -9), then the iv rule of checkFlagAndIv (else -9).
     * Only after all three pass is the native call made.
     */
    private String smKeyPri(String content, String alg) {
        Gson gson = new Gson();
        SMKEYRequest smkeyRequest = gson.fromJson(content, SMKEYRequest.class);
        JarJniApiProxy proxy = getProxy(smkeyRequest.cardId);

        DataOutAndIvResponse response = new DataOutAndIvResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else if (smkeyRequest.dataIn == null || smkeyRequest.tmpKey == null) {
            response.ret_code = -9;
        } else if (checkFlagAndIv(smkeyRequest.flag, smkeyRequest.iv) != 0) {
            response.ret_code = -9;
        } else {
            // As in sm1, flags 0 and 1 drop the iv so the native call and the response both see
            // null.
            if (smkeyRequest.flag == 0 || smkeyRequest.flag == 1) {
                smkeyRequest.iv = null;
            }

            byte[] dataOut = new byte[smkeyRequest.dataIn.length];
            // result starts at -9, so an alg that matches neither selector is logged and reported
            // as a parameter error without any native call.
            int result = -9;
            if (alg.equals(ALG_SM1KEY)) {
                result = proxy.SM1KEY(smkeyRequest.tmpKey, smkeyRequest.dataIn, smkeyRequest.dataIn.length, smkeyRequest.flag, dataOut, smkeyRequest.iv);
            } else if (alg.equals(ALG_SM4KEY)) {
                result = proxy.SM4KEY(smkeyRequest.tmpKey, smkeyRequest.dataIn, smkeyRequest.dataIn.length, smkeyRequest.flag, dataOut, smkeyRequest.iv);
            } else {
                Log.e(TAG, "smKeyPri alg error! [" + alg + "]");
            }

            response.ret_code = result;

            if (result == 0) {
                // Output and iv are attached only when the chosen native call returns 0.
                response.setResult(dataOut, smkeyRequest.iv);
            }
        }

        return gson.toJson(response);
    }

    /**
     * 检查 iv 的合法性
     * flag为0x10/0x11时，iv 不能为null
     * @return 0 成功，-1 iv错误
     */
    private int checkFlagAndIv(int flag, byte[] iv) {
        // Only these two flag values demand an iv, and only its presence is checked, not its
        // length. Every other flag, including unknown ones, returns 0 even when iv is null; e.g.
        // flag 0x10 with null iv gives -1, while flag 0x01 with null iv gives 0.
        if ((flag == 0x10) || (flag == 0x11)) {
            if (iv == null) {
                return -1;
            }
        }

        return 0;
    }

    /**
     * 获取卡激活状态
     */
    public String getActivateState(String content) {
        Gson gson = new Gson();
        GetActiveRequestData requestData = gson.fromJson(content, GetActiveRequestData.class);
        // Uses make directly instead of the cached getProxy, so each call asks the manager for a
        // proxy again. Only a null proxy is mapped to -97; make's status is not consulted.
        Pair<Integer, JarJniApiProxy> make = JarMultiJniApiManager.getInstance().make(context, requestData.getCardId());
        BaseResponse response = new BaseResponse();
        if (make.second == null) {
            response.ret_code = -97;
        } else {
            // The native return value is reported unchanged as ret_code, and no result object is
            // set.
            response.ret_code = make.second.GetActivateState();
        }
        return gson.toJson(response);
    }

    /**
     * 生成随机数
     */
    public String genRandom(String content){
        Gson gson = new Gson();
        GenRandomRequestData requestData = gson.fromJson(content, GenRandomRequestData.class);
        Pair<Integer, JarJniApiProxy> make = JarMultiJniApiManager.getInstance().make(context, requestData.getCardId());
        BaseResponse response = new BaseResponse();
        if (make.second == null) {
            response.ret_code = -97;
        } else if (requestData.getLen() < 0) {
            response.ret_code = -9;
        } else {
            byte[] random = new byte[requestData.getLen()];
            int ret_code = make.second.GenRandom(requestData.getLen(), random);
            // The random bytes are attached only on success; on failure the response carries just
            // the native error code.
            if (ret_code == 0) {
                GenRandomRes genRandomRes = new GenRandomRes();
                genRandomRes.setRandom(random);
                response.result = genRandomRes;
            }
            response.ret_code = ret_code;
        }
        return gson.toJson(response);
    }

    /**
     * 打开文件
     */
    public String selectFile(String content) {
        // Logs the raw request at verbose level before parsing; the other file methods do the
        // same.
        Log.v("CardsOperate", "selectFile args: " + content);
        Gson gson = new Gson();
        SelectFileRequestData requestData = gson.fromJson(content, SelectFileRequestData.class);
        Pair<Integer, JarJniApiProxy> make = JarMultiJniApiManager.getInstance().make(context, requestData.getCardId());
        BaseResponse response = new BaseResponse();
        if (make.second == null) {
            response.ret_code = -97;
        } else {
            // The native SelectFile return value is the whole response; no result object is set.
            response.ret_code = make.second.SelectFile(requestData.getFid());
        }
        return gson.toJson(response);
    }

    /**
     * 删除文件
     */
    public String deleteFile(String content) {
        Log.v("CardsOperate", "deleteFile args: " + content);
        Gson gson = new Gson();
        DelFileRequestData requestData = gson.fromJson(content, DelFileRequestData.class);
        Pair<Integer, JarJniApiProxy> make = JarMultiJniApiManager.getInstance().make(context, requestData.getCardId());
        BaseResponse response = new BaseResponse();
        if (make.second == null) {
            response.ret_code = -97;
        } else {
            response.ret_code = make.second.DeleteFile(requestData.getFid());
        }
        return gson.toJson(response);
    }

    /**
     * 创建文件
     */
    public String createFile(String content) {
        Log.v("CardsOperate", "createFile args: " + content);
        Gson gson = new Gson();
        CreateFileRequestData requestData = gson.fromJson(content, CreateFileRequestData.class);
        Pair<Integer, JarJniApiProxy> make = JarMultiJniApiManager.getInstance().make(context, requestData.getCardId());
        BaseResponse response = new BaseResponse();
        if (make.second == null) {
            response.ret_code = -97;
        } else {
            // The request's XDJA_FILE description is passed through unchanged; no field is checked
            // here.
            response.ret_code = make.second.CreateFile(requestData.getXdjaFile());
        }
        return gson.toJson(response);
    }

    /**
     * 取文件信息
     */
    public String getFileInfo(String content) {
        Log.v("CardsOperate", "getFileInfo args: " + content);
        Gson gson = new Gson();
        GetFileRequestData requestData = gson.fromJson(content, GetFileRequestData.class);
        Pair<Integer, JarJniApiProxy> make = JarMultiJniApiManager.getInstance().make(context, requestData.getCardId());
        BaseResponse response = new BaseResponse();
        if (make.second == null) {
            response.ret_code = -97;
        } else {
            XDJA_FILE xdja_file = new XDJA_FILE();
            // GetFileInfo fills xdja_file in place; it is attached only when the call returns 0.
            response.ret_code = make.second.GetFileInfo(requestData.getFid(), xdja_file);

            if (response.ret_code == 0) {
                GetFileResData getFileResData = new GetFileResData();
                getFileResData.setFile(xdja_file);
                response.result = getFileResData;
            }
        }
        return gson.toJson(response);
    }

    /**
     * 读取文件内容
     */
    public String readFile(String content) {
        Log.v("CardsOperate", "readFile  args: " + content);
        Gson gson = new Gson();
        ReadFileRequestData requestData = gson.fromJson(content, ReadFileRequestData.class);
        Pair<Integer, JarJniApiProxy> make = JarMultiJniApiManager.getInstance().make(context, requestData.getCardId());
        BaseResponse response = new BaseResponse();
        if (make.second == null) {
            response.ret_code = -97;
        } else if (requestData.getReadLen() < 0) {
            response.ret_code = -9;
        } else {
            byte[] data = new byte[requestData.getReadLen()];

            // The native call fills data in place with readLen bytes starting at readPos in the
            // file identified by fid.
            response.ret_code = make.second.ReadFile(requestData.getFid(),
                    requestData.getReadPos(), requestData.getReadLen(),
                    data);

            if (response.ret_code == 0) {
                ReadFileResData readFileResData = new ReadFileResData();
                readFileResData.setData(data);
                response.result = readFileResData;
            }
        }
        return gson.toJson(response);
    }

    /**
     * 写入文件内容
     */
    public String writeFile(String content) {
        Log.v("CardsOperate", "writeFile  args: " + content);
        Gson gson = new Gson();
        WriteFileRequestData requestData = gson.fromJson(content, WriteFileRequestData.class);
        Pair<Integer, JarJniApiProxy> make = JarMultiJniApiManager.getInstance().make(context, requestData.getCardId());
        BaseResponse response = new BaseResponse();
        if (make.second == null) {
            response.ret_code = -97;
        } else {

            // writeLen is passed as given and is not compared with the length of dataIn.
            response.ret_code = make.second.WriteFile(requestData.getFid(),
                    requestData.getWritePos(),
                    requestData.getWriteLen(),
                    requestData.getDataIn());
        }
        Log.v("CardsOperate", "writeFile  ret: " + response.ret_code);
        return gson.toJson(response);
    }

    /**
     * 读取证书内容
     */
    public String readCert(String content) {
        Log.v("CardsOperate", "readCert  args: " + content);
        Gson gson = new Gson();
        ReadCertRequestData requestData = gson.fromJson(content, ReadCertRequestData.class);
        Pair<Integer, JarJniApiProxy> make = JarMultiJniApiManager.getInstance().make(context, requestData.getCardId());
        BaseResponse response = new BaseResponse();
        if (make.second == null) {
            response.ret_code = -97;
        } else {
            // Fixed 2048-byte certificate buffer. The native call reports the actual length in
            // lenCert[0]; the second slot is never read.
            byte[] certBuf = new byte[2048];
            int[] lenCert = new int[2];

            response.ret_code = make.second.ReadCert(requestData.getFid(), certBuf, lenCert);

            if (response.ret_code == 0) {
                // Copies just the reported bytes, e.g. lenCert[0] = 1200 yields a 1200-byte
                // certificate, so the unused tail of the buffer is not serialized.
                byte[] encode = new byte[lenCert[0]];
                System.arraycopy(certBuf, 0, encode, 0, lenCert[0]);
                ReadCertResponse readCertResponse = new ReadCertResponse();
                readCertResponse.setCertBuf(encode);
                response.result = readCertResponse;
            }
        }
        Log.v("CardsOperate", "readCert  ret: " + response.ret_code);
        return gson.toJson(response);
    }

    /**
     * 写入证书内容
     */
    public String writeCert(String content) {
        Log.v("CardsOperate", "writeCert  args: " + content);
        Gson gson = new Gson();
        WriteCertRequestData requestData = gson.fromJson(content, WriteCertRequestData.class);
        Pair<Integer, JarJniApiProxy> make = JarMultiJniApiManager.getInstance().make(context, requestData.getCardId());
        BaseResponse response = new BaseResponse();
        if (make.second == null) {
            response.ret_code = -97;
        } else {
            // The length argument is taken from the certificate buffer itself, so a null certBuf
            // throws NullPointerException here.
            response.ret_code = make.second.WriteCert(requestData.getFid(), requestData.getCertBuf(), requestData.getCertBuf().length);
        }
        Log.v("CardsOperate", "writeFile  ret: " + response.ret_code);
        return gson.toJson(response);
    }

    /**
     * 读取SM2公钥
     */
    public String readSm2PubKey(String content) {
        Gson gson = new Gson();
        ReadSm2PubKeyRequest sm2PubKeyRequest = gson.fromJson(content, ReadSm2PubKeyRequest.class);
        Pair<Integer, JarJniApiProxy> pair = JarMultiJniApiManager.getInstance().make(context, sm2PubKeyRequest.getCardId());
        BaseResponse response = new BaseResponse();
        // Unlike the methods that test for a null proxy, this checks make's status and passes any
        // non-zero status through as ret_code instead of -97.
        if (pair.first == 0) {
            JarJniApiProxy proxy = pair.second;
            XDJA_SM2_PUBKEY xdja_sm2_pubkey = new XDJA_SM2_PUBKEY();
            int res = proxy.ReadSm2PubKey(sm2PubKeyRequest.getPubFid(),xdja_sm2_pubkey);
            // The key read into xdja_sm2_pubkey is returned only on success; on failure ret_code
            // carries the native code and result is null.
            if (res == 0) {
                ReadSm2PubkeyResponse readSm2PubkeyResponse = new ReadSm2PubkeyResponse();
                readSm2PubkeyResponse.setPubKey(xdja_sm2_pubkey);
                response.ret_code = 0;
                response.result = readSm2PubkeyResponse;
            } else {
                response.ret_code = res;
                response.result = null;
            }
        } else {
            response.ret_code = pair.first;
            response.result = null;
        }
        return gson.toJson(response);
    }

    /**
     * 写入SM2公钥
     */
    public String writeSm2PubKey(String content) {
        Gson gson = new Gson();
        WriteSm2PubKeyRequest request = gson.fromJson(content, WriteSm2PubKeyRequest.class);
        Pair<Integer, JarJniApiProxy> pair = JarMultiJniApiManager.getInstance().make(context, request.getCardId());
        BaseResponse baseResponse = new BaseResponse();
        // Same status pass-through as readSm2PubKey; the public key object comes straight from the
        // parsed request.
        if (pair.first == 0) {
            byte[] fid = request.getPubFid();
            XDJA_SM2_PUBKEY pubkey = request.getPubKey();
            JarJniApiProxy proxy = pair.second;
            int res = proxy.WriteSm2PubKey(fid, pubkey);
            baseResponse.ret_code = res;
        } else {
            baseResponse.ret_code = pair.first;
        }
        // A write returns no payload, so result is cleared whichever branch ran.
        baseResponse.result = null;
        return gson.toJson(baseResponse);
    }

    /**
     * 写入SM2私钥
     */
    public String writeSm2PriKey(String content) {
        Gson gson = new Gson();
        WriteSm2PriKeyRequest writeSm2PriKeyRequest = gson.fromJson(content,
                WriteSm2PriKeyRequest.class);
        Pair<Integer, JarJniApiProxy> result = JarMultiJniApiManager.getInstance().make(context, writeSm2PriKeyRequest.getCardId());
        BaseResponse baseResponse = new BaseResponse();
        // Same pattern as writeSm2PubKey: make's non-zero status is returned as is, and otherwise
        // the native return value is returned.
        if (result.first == 0) {
            JarJniApiProxy proxy = result.second;
            byte[] priFid = writeSm2PriKeyRequest.getPriFid();
            XDJA_SM2_PRIKEY xdja_sm2_prikey = writeSm2PriKeyRequest.getPriKey();
            int res = proxy.WriteSm2PriKey(priFid, xdja_sm2_prikey);
            baseResponse.ret_code = res;
        } else {
            baseResponse.ret_code = result.first;
        }
        baseResponse.result = null;
        return gson.toJson(baseResponse);
    }

    /**
     * 生成SM2密钥对
     */
    public String genSM2KeyPair(String content) {
        Gson gson = new Gson();
        GenSM2KeyPairRequest requestData
                = gson.fromJson(content, GenSM2KeyPairRequest.class);
        Pair<Integer, JarJniApiProxy> result
                = JarMultiJniApiManager.getInstance().make(context, requestData.getCardId());
        GenSM2KeyPairResponse genSM2KeyPairResponse = null;
        if (result.first == 0) {
            JarJniApiProxy proxy = result.second;
            byte[] fidPub = requestData.getPubFid();
            byte[] fidPri = requestData.getPriFid();
            XDJA_SM2_PUBKEY pubKey = new XDJA_SM2_PUBKEY();
            XDJA_SM2_PRIKEY priKey = new XDJA_SM2_PRIKEY();
            // GenSM2KeyPair fills pubKey and priKey in place; fidPub and fidPri tell the card
            // which file ids to use for the pair.
            int res = proxy.GenSM2KeyPair(fidPub, fidPri, pubKey, priKey);
            // Two-byte all-zero file id compared against the request's fids to decide which
            // generated keys are returned to the caller.
            byte[] emptyFid = new byte[]{0x00, 0x00};
            if (res == 0) {
                // The public key is returned only when fidPub is 00 00, and the private key only
                // when both fids are 00 00. For example, fidPub 00 00 with fidPri 00 01 returns
                // the public key with a null private key, while fidPub 00 01 returns neither.
                if (!Arrays.equals(fidPub, emptyFid)) {
                    pubKey = null;
                }
                if (!(Arrays.equals(fidPub, emptyFid) && Arrays.equals(fidPri, emptyFid))) {
                    priKey = null;
                }
                genSM2KeyPairResponse = new GenSM2KeyPairResponse(res, pubKey, priKey);
            } else {
                // result无数据
                genSM2KeyPairResponse = new GenSM2KeyPairResponse();
                genSM2KeyPairResponse.ret_code = res;
                genSM2KeyPairResponse.result = null;
            }
        } else {
            genSM2KeyPairResponse = new GenSM2KeyPairResponse();
            genSM2KeyPairResponse.ret_code = result.first;
            genSM2KeyPairResponse.result = null;
        }
        return gson.toJson(genSM2KeyPairResponse);
    }

    /**
     * 使用SM2公钥对数据进行加密
     */
    public String sm2Encrypt(String content) {
        Gson gson = new Gson();
        Sm2EncryptRequest sm2EncryptRequest = gson.fromJson(content, Sm2EncryptRequest.class);
        Pair<Integer, JarJniApiProxy> result
                = JarMultiJniApiManager.getInstance().make(context, sm2EncryptRequest.getCardId());
        Sm2EncryptReponse sm2EncryptReponse = null;
        if (result.first == 0) {
            JarJniApiProxy proxy = result.second;
            byte[] pubFid = sm2EncryptRequest.getPubFid();
            XDJA_SM2_PUBKEY pubKey = sm2EncryptRequest.getPubKey();
            byte[] dataIn = sm2EncryptRequest.getDataIn();
            // 256-byte ciphertext buffer; the native call writes the real length into
            // cipherOutlen[0]. A null dataIn throws NullPointerException at dataIn.length.
            byte[] cipher = new byte[256];
            int[] cipherOutlen = new int[1];

            int res = proxy.SM2Encrypt(pubFid, pubKey, dataIn, dataIn.length, cipher, cipherOutlen);
            if (res == 0) {
                // Trims to the reported length, e.g. cipherOutlen[0] = 113 yields a 113-byte
                // ciphertext array in the response.
                cipher = Arrays.copyOfRange(cipher, 0, cipherOutlen[0]);
                sm2EncryptReponse = new Sm2EncryptReponse(res, cipher);
            } else {
                sm2EncryptReponse = new Sm2EncryptReponse(res, null);
            }
        } else {
            sm2EncryptReponse = new Sm2EncryptReponse(result.first, null);
        }

        return gson.toJson(sm2EncryptReponse);
    }

    /**
     * 使用SM2私钥对数据进行解密
     */
    public String sm2Decrypt(String content) {
        Gson gson = new Gson();
        Sm2DecryptRequest sm2DecryptRequest = gson.fromJson(content, Sm2DecryptRequest.class);
        Pair<Integer, JarJniApiProxy> result =
                JarMultiJniApiManager.getInstance().make(context, sm2DecryptRequest.getCardId());
        Sm2DecryptResponse sm2DecryptResponse = null;

        if (result.first == 0) {
            JarJniApiProxy proxy = result.second;
            byte[] dataIn = sm2DecryptRequest.getDataIn();
            byte[] priFid = sm2DecryptRequest.getPriFid();
            // 256-byte plaintext buffer whose used length the native call reports in outLen[0];
            // only that slot is read.
            byte[] dataOut = new byte[256];
            int[] outLen = new int[2];
            int res = proxy.SM2Decrypt(priFid, dataIn, dataIn.length, dataOut, outLen);
            if (res == 0) {
                // Only the first outLen[0] bytes are returned, so the response never carries the
                // unused tail of the buffer.
                dataOut = Arrays.copyOfRange(dataOut, 0, outLen[0]);
                sm2DecryptResponse = new Sm2DecryptResponse(res, dataOut);
            } else {
                sm2DecryptResponse = new Sm2DecryptResponse(res, null);
            }
        } else {
            sm2DecryptResponse = new Sm2DecryptResponse(result.first, null);
        }

        return gson.toJson(sm2DecryptResponse);
    }

    /**
     * SM2签名
     */
    public String sm2Sign(String content) {
        Gson gson = new Gson();
        Sm2SignRequest sm2SignRequest = gson.fromJson(content, Sm2SignRequest.class);
        Pair<Integer, JarJniApiProxy> result =
                JarMultiJniApiManager.getInstance().make(context, sm2SignRequest.getCardId());

        Sm2SignResponse sm2SignResponse = null;
        if (result.first == 0) {
            JarJniApiProxy proxy = result.second;
            byte[] pubfid = sm2SignRequest.getPubFid();
            byte[] prifid = sm2SignRequest.getPriFid();
            int dataType = sm2SignRequest.getDataType();
            byte[] dataIn = sm2SignRequest.getDataIn();
            // 256-byte signature buffer; signOutlen[0] receives the signature length, and the
            // signature is trimmed to it on success.
            byte[] sign = new byte[256];
            int[] signOutlen = new int[2];
            int res = proxy.SM2Sign(pubfid, prifid, dataType, dataIn, dataIn.length, sign, signOutlen);

            if (res == 0) {
                sign = Arrays.copyOfRange(sign, 0, signOutlen[0]);
                sm2SignResponse = new Sm2SignResponse(res, sign);
            } else {
                sm2SignResponse = new Sm2SignResponse(res, null);
            }
        } else {
            sm2SignResponse = new Sm2SignResponse(result.first, null);
        }
        return gson.toJson(sm2SignResponse);
    }

    /**
     * SM2验签
     */
    public String sm2SignVerify(String content) {
        Gson gson = new Gson();
        Sm2SignVerifyRequest sm2SignVerifyRequest =
                gson.fromJson(content, Sm2SignVerifyRequest.class);
        Pair<Integer, JarJniApiProxy> result =
                JarMultiJniApiManager.getInstance().make(context, sm2SignVerifyRequest.getCardId());
        BaseResponse baseResponse = new BaseResponse();
        if (result.first == 0) {
            JarJniApiProxy proxy = result.second;
            byte[] pubFid = sm2SignVerifyRequest.getPubFid();
            int dataType = sm2SignVerifyRequest.getDataType();
            XDJA_SM2_PUBKEY pubKey = sm2SignVerifyRequest.getPubKey();
            byte[] dataIn = sm2SignVerifyRequest.getDataIn();
            byte[] sign = sm2SignVerifyRequest.getSignatureData();
            // Verification outcome is reported only through ret_code; the response carries no
            // result object.
            int res = proxy.SM2SignVerify(pubFid, dataType, pubKey, dataIn, dataIn.length, sign);
            baseResponse.ret_code = res;
        } else {
            baseResponse.ret_code = result.first;
        }
        return gson.toJson(baseResponse);
    }

    /**
     * 生成RSA密钥对
     */
    public String genRsaKeyPair(String content) {
        Gson gson = new Gson();
        GenRsaKeyPairRequest genRsaKeyPairRequest = gson.fromJson(content, GenRsaKeyPairRequest.class);
        JarJniApiProxy proxy = getProxy(genRsaKeyPairRequest.getCardId());
        BaseResponse baseResponse = new BaseResponse();
        if (proxy == null) {
            baseResponse.ret_code = -97;
        } else {
            // The requested key size in bits is passed as the first argument of GenRSAKeyPair.
            int modulus = genRsaKeyPairRequest.getBits();
            byte[] fidPub = genRsaKeyPairRequest.getPubFid();
            byte[] fidPri = genRsaKeyPairRequest.getPriFid();
            XDJA_RSA_PUBKEY pubKey = new XDJA_RSA_PUBKEY();
            XDJA_RSA_PRIKEY priKey = new XDJA_RSA_PRIKEY();
            baseResponse.ret_code = proxy.GenRSAKeyPair(modulus, fidPub, fidPri, pubKey, priKey);
            if (baseResponse.ret_code == 0) {
                boolean isFillPub = false;
                boolean isFillPri = false;

                // Same all-zero fid rule as genSM2KeyPair, written with flags. A result object is
                // set only when the public fid is 00 00, and the private key is added to it only
                // when the private fid is also 00 00.
                if (Arrays.equals(fidPub, new byte[]{0x00, 0x00})) {
                    isFillPub = true;
                }

                if (Arrays.equals(fidPri, new byte[]{0x00, 0x00})) {
                    isFillPri = true;
                }

                // When the public fid is not 00 00, result stays unset even on success, so the
                // caller sees only ret_code 0.
                if (isFillPub) {
                    RSAKeys rsaKeys = new RSAKeys();
                    rsaKeys.setPubKey(pubKey);
                    if (isFillPri) {
                        rsaKeys.setPriKey(priKey);
                    }
                    baseResponse.result = rsaKeys;
                }
            }
        }

        return gson.toJson(baseResponse);
    }

    /**
     * 读取RSA公钥
     */
    public String readRsapubKey(String content) {
        Gson gson = new Gson();
        ReadRsapubKeyRequest readRsapubKeyRequest = gson.fromJson(content, ReadRsapubKeyRequest.class);
        JarJniApiProxy proxy = getProxy(readRsapubKeyRequest.getCardId());

        BaseResponse baseResponse = new BaseResponse();
        if (proxy == null) {
            baseResponse.ret_code = -97;
        } else {
            XDJA_RSA_PUBKEY pubKey = new XDJA_RSA_PUBKEY();
            baseResponse.ret_code = proxy.ReadRsaPubKey(readRsapubKeyRequest.getPubFid(), pubKey);
            if (baseResponse.ret_code == 0) {
                // The key is wrapped in a map, so the serialized result has the form
                // {"pubKey":{...}} rather than the bare key object.
                HashMap<String, XDJA_RSA_PUBKEY> pairHashMap = new HashMap<>();
                pairHashMap.put("pubKey", pubKey);
                baseResponse.result = pairHashMap;
            }
        }

        return gson.toJson(baseResponse);
    }

    /**
     * 写入RSA公钥
     */
    public String writeRsapubKey(String content) {
        Gson gson = new Gson();
        WriteRsapubKeyRequest writeRsapubKeyRequest = gson.fromJson(content, WriteRsapubKeyRequest.class);
        JarJniApiProxy proxy = getProxy(writeRsapubKeyRequest.getCardId());

        BaseResponse baseResponse = new BaseResponse();
        if (proxy == null) {
            baseResponse.ret_code = -97;
        } else {
            // Passes the request's fid and key straight through; the native return value is the
            // whole response.
            baseResponse.ret_code = proxy.WriteRsaPubKey(
                    writeRsapubKeyRequest.getPubFid(),
                    writeRsapubKeyRequest.getPubKey()
            );
        }

        return gson.toJson(baseResponse);
    }

    /**
     * 写入RSA私钥
     */
    public String writeRsapriKey(String content) {
        Gson gson = new Gson();
        WriteRsapriKeyRequest writeRsapriKeyRequest = gson.fromJson(content, WriteRsapriKeyRequest.class);
        JarJniApiProxy proxy = getProxy(writeRsapriKeyRequest.getCardId());

        BaseResponse baseResponse = new BaseResponse();
        if (proxy == null) {
            baseResponse.ret_code = -97;
        } else {
            // Same pass-through as writeRsapubKey, for the private key.
            baseResponse.ret_code = proxy.WriteRsaPriKey(
                    writeRsapriKeyRequest.getPriFid(),
                    writeRsapriKeyRequest.getPriKey()
            );
        }

        return gson.toJson(baseResponse);
    }

    /**
     * 使用RSA私钥对数据进行运算
     */
    public String rsaPriKeyCalc(String content) {
        Gson gson = new Gson();
        RSAPriKeyCalcRequestData requestData = gson.fromJson(content, RSAPriKeyCalcRequestData.class);
        JarJniApiProxy proxy = getProxy(requestData.getCardId());

        BaseResponse baseResponse = new BaseResponse();
        if (proxy == null) {
            baseResponse.ret_code = -97;
        } else {
            byte[] prifid = requestData.getPriFid();
            byte[] dataIn = requestData.getDataIn();
            // 256-byte output buffer; tempOutLen starts at {0, 0} and only index 0, written by the
            // native call, decides how many bytes are copied out.
            byte[] tempDataOut = new byte[256];
            int[] tempOutLen = new int[]{0, 0};

            baseResponse.ret_code = proxy.RSAPriKeyCalc(prifid, dataIn, dataIn.length, tempDataOut, tempOutLen);
            if (baseResponse.ret_code == 0) {
                DataOut dataOut = new DataOut();
                // Copies exactly the reported output length; a reported length of 0 gives an empty
                // array.
                dataOut.dataOut = Arrays.copyOfRange(tempDataOut, 0, tempOutLen[0]);
                baseResponse.result = dataOut;
            }
        }

        return gson.toJson(baseResponse);
    }

    /**
     * 使用RSA公钥对数据进行运算
     */
    public String rsaPubKeyCalc(String content) {
        Gson gson = new Gson();
        RSAPubKeyCalcRequestData requestData = gson.fromJson(content, RSAPubKeyCalcRequestData.class);
        JarJniApiProxy proxy = getProxy(requestData.getCardId());

        BaseResponse baseResponse = new BaseResponse();
        if (proxy == null) {
            baseResponse.ret_code = -97;
        } else {
            byte[] dataIn = requestData.getDataIn();
            byte[] pubfid = requestData.getPubFid();
            XDJA_RSA_PUBKEY rsa_pubkey = requestData.getPubKey();
            // Same 256-byte buffer and out-length convention as rsaPriKeyCalc. The call receives
            // both pubfid and the pubKey object from the request.
            byte[] dataout = new byte[256];
            int[] outlen = new int[]{0, 0};
            int res = proxy.RSAPubKeyCalc(pubfid, rsa_pubkey, dataIn, dataIn.length, dataout, outlen);
            baseResponse.ret_code = res;

            if (res == 0) {
                DataOut dataOut = new DataOut();
                dataOut.dataOut = Arrays.copyOfRange(dataout, 0, outlen[0]);
                baseResponse.result = dataOut;
            }
        }

        return gson.toJson(baseResponse);
    }

    /**
     * 使用RSA私钥进行签名
     */
    public String rsaSign(String content) {
        Gson gson = new Gson();
        RSASignRequest rsaSignRequest = gson.fromJson(content, RSASignRequest.class);
        JarJniApiProxy proxy = getProxy(rsaSignRequest.getCardId());

        BaseResponse baseResponse = new BaseResponse();
        if (proxy == null) {
            baseResponse.ret_code = -97;
        } else {
            // Signature buffer and length slot follow the same convention; only outlen[0] is read
            // after a successful RSASign.
            byte[] dataout = new byte[256];
            int[] outlen = new int[] {0, 0};
            // The key size in bits, private key fid and data type all come from the request, and
            // getDataIn is evaluated twice, once for the data and once for its length.
            baseResponse.ret_code = proxy.RSASign(rsaSignRequest.getBits(),
                    rsaSignRequest.getPriFid(),
                    rsaSignRequest.getDataType(),
                    rsaSignRequest.getDataIn(),
                    rsaSignRequest.getDataIn().length,
                    dataout,
                    outlen
                    );
            if (baseResponse.ret_code == 0) {
                DataOut dataOut = new DataOut();
                dataOut.dataOut = Arrays.copyOfRange(dataout, 0, outlen[0]);
                baseResponse.result = dataOut;
            }
        }

        return gson.toJson(baseResponse);
    }

    /**
     * 使用RSA公钥进行验签
     */
    public String rsaSignVerify(String content) {
        Gson gson = new Gson();
        RSASignVerifyRequest rsaSignVerifyRequest = gson.fromJson(content, RSASignVerifyRequest.class);
        JarJniApiProxy proxy = getProxy(rsaSignVerifyRequest.getCardId());

        BaseResponse baseResponse = new BaseResponse();
        if (proxy == null) {
            baseResponse.ret_code = -97;
        } else {
            // The verification result is reported only as ret_code; no result object is set.
            baseResponse.ret_code = proxy.RSASignVerify(rsaSignVerifyRequest.getBits(),
                    rsaSignVerifyRequest.getPubFid(),
                    rsaSignVerifyRequest.getPubKey(),
                    rsaSignVerifyRequest.getDataType(),
                    rsaSignVerifyRequest.getDataIn(),
                    rsaSignVerifyRequest.getDataIn().length,
                    rsaSignVerifyRequest.getSignatureData()
                    );
        }

        return gson.toJson(baseResponse);
    }

    /**
     * 按卡号获取代理，创建成功后缓存
     */
    private synchronized JarJniApiProxy getProxy(String cardId) {
        // Runs under the instance lock, so lookup, make and insert are one step and two threads
        // asking for the same new card id cannot both create a proxy. A hit returns the stored
        // proxy. A miss calls make and stores the proxy only when its status is 0. A failed make
        // returns null and is not cached, so the next request for that card id tries again.
        // Nothing in this class removes entries, so a cached proxy is reused for the life of the
        // singleton.
        if (proxyMap.containsKey(cardId)) {
            return proxyMap.get(cardId);
        } else {
            Pair<Integer, JarJniApiProxy> result = JarMultiJniApiManager.getInstance().make(context, cardId);
            if (result.first == 0) {
                proxyMap.put(cardId, result.second);
                return result.second;
            } else {
                return null;
            }
        }
    }
}
