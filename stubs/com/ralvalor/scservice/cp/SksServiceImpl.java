/*
 * Stand-in for the key service app (the process behind SksProvider): an in-memory SksService and
 * BackupRestoreSdkService. Per appId it keeps the issued challenge, the access token of initSdk,
 * the entities with their devices, the security groups with their AES keys and the adding-device
 * and sync-power requests. Data and files are really encrypted with the group's key (JDK AES: type
 * -28770 AES/GCM, type -28754 AES/CTR; files -28770) as [type:2][groupId length:2][groupId]
 * [iv:16][ciphertext]. Errors go back as the SDK reads them: errorCode[0] "-1", [1] code, [3] text.
 * - The current device is this phone's Settings.Secure.ANDROID_ID (a random id while it is unset).
 * - initSdk takes as the challenge's signature what the app's server gives; here that is
 *   signChallenge(appId, challenge), an HMAC-SHA256 keyed with the appId.
 * - A device added forcibly has no security power (no key access, 40007) until a device of the
 *   entity syncs it (getSyncPowerRequest on the new device, syncSecPower on the other one).
 */
package com.ralvalor.scservice.cp;

import static com.ralvalor.safekeyservice.jarv2.SecurityConstants.*;
import static com.ralvalor.safekeyservice.jarv2.bean.ErrorBean.*;
import static java.nio.charset.StandardCharsets.UTF_8;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralvalor.scservice.backuprestore.sdk.BackupRestoreSdkService;
import com.ralvalor.scservice.backuprestore.sdk.IProgressCallBack;
import com.ralvalor.scservice.backuprestore.sdk.IResultCallBack;
import com.ralvalor.scservice_domain.encrypt.FileDecOptBean;
import com.ralvalor.scservice_domain.encrypt.FileEncOptBean;
import com.ralvalor.scservice_domain.encrypt.PlainDataBean;
import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtGroupEntityInfo;
import com.ralvalor.scservice_domain.modules.v2.response.SDevInfoV2;
import com.ralvalor.sks.IEncDecListener;
import com.ralvalor.sks.SksCallBack;
import com.ralvalor.sks.v2.SksService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SksServiceImpl extends SksService.Stub {

    private static final long HOUR = 3600_000L, REQUEST_TTL = 600_000L, VALID_HOURS = 24;
    private final Context context;
    private final String localDevice = "dev-" + UUID.randomUUID().toString().substring(0, 8);
    private final Map<String, App> apps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    final BackupRestoreSdkService.Stub backup = new Backup();

    static class App {
        String challenge;
        long challengeTime;
        AccessToken token;
        final Map<String, Map<String, SDevInfoV2>> entities = new LinkedHashMap<>(); // entity -> device id -> device
        final Map<String, Group> groups = new LinkedHashMap<>();
        final Map<String, String[]> requests = new HashMap<>(); // id -> {kind, entity, device, time}
        final List<String> schedules = new ArrayList<>();
    }

    static class Group {
        SecretKey key;
        final Map<String, ExtGroupEntityInfo> members = new LinkedHashMap<>();
    }

    static class Header {
        int type, size;
        String groupId;
        byte[] iv = new byte[16];
    }

    SksServiceImpl(Context context) {
        this.context = context;
    }

    /** The challenge's signature initSdk accepts (made by the app's server in the real system). */
    public static String signChallenge(String appId, String challenge) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(appId.getBytes(UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(challenge.getBytes(UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T fail(String[] e, int code, String msg) {
        e[0] = "-1";
        e[1] = String.valueOf(code);
        e[3] = msg;
        return null;
    }

    private String device() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? localDevice : id;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private static String appId(ClientToken t) {
        return t == null || t.getToken_data() == null || TextUtils.isEmpty(t.getToken_data().getAppId())
                ? null : t.getToken_data().getAppId();
    }

    /** The app's state while its access token is valid; 10009 otherwise. */
    private App app(String appId, String[] e) {
        App a = apps.get(appId);
        if (a == null || a.token == null || System.currentTimeMillis()
                > a.token.getCreate_time() + a.token.getValidity_period() * HOUR) {
            return fail(e, EC_SDK_ACCESS_AUTHORITY_OVERDUE, EM_SDK_ACCESS_AUTHORITY_OVERDUE);
        }
        return a;
    }

    private static Map<String, SDevInfoV2> entity(App a, String entity, String[] e) {
        Map<String, SDevInfoV2> devices = a.entities.get(entity);
        return devices != null ? devices : fail(e, EC_INVALID_PARAM, "Entity不存在：" + entity);
    }

    /** The devices of an entity this device belongs to (20005 when it does not). */
    private Map<String, SDevInfoV2> mine(String appId, String entity, String[] e) {
        App a = app(appId, e);
        Map<String, SDevInfoV2> devices = a == null ? null : entity(a, entity, e);
        if (devices != null && !devices.containsKey(device())) {
            return fail(e, EC_DEVICE_NOT_BIND_SID, EM_DEVICE_NOT_BIND_SID);
        }
        return devices;
    }

    /** A group that entity (of this device) is in; forKey also needs this device's security power. */
    private synchronized Group group(String appId, String entity, String groupId, boolean forKey, int missing, String[] e) {
        Map<String, SDevInfoV2> devices = mine(appId, entity, e);
        if (devices == null) {
            return null;
        }
        if (forKey && devices.get(device()).getEnd() == null) {
            return fail(e, EC_ENC_DEC_CANNOT_ACCESS, EM_ENC_DEC_CANNOT_ACCESS);
        }
        Group g = apps.get(appId).groups.get(groupId);
        if (g == null) {
            return fail(e, missing, missing == EC_GROUP_ID_NOT_VALID ? EM_GROUP_ID_NOT_VALID : EM_ENC_DEC_CANNOT_ACCESS);
        }
        return g.members.containsKey(entity) ? g : fail(e, EC_CUR_SID_NOT_IN_SGROUP, EM_CUR_SID_NOT_IN_SGROUP);
    }

    private SDevInfoV2 newDevice(String id, String addType, String confirmDevice, boolean power) {
        SDevInfoV2 d = new SDevInfoV2();
        d.setCid(id);
        d.setSn(id);
        d.setAddTime(time(System.currentTimeMillis()));
        d.setAddType(addType);
        d.setConfirmDevice(confirmDevice);
        if (power) {
            d.setStart(time(System.currentTimeMillis()));
            d.setEnd(time(System.currentTimeMillis() + 365 * 24 * HOUR));
        }
        return d;
    }

    private String newRequest(App a, String kind, String entity) {
        String id = UUID.randomUUID().toString();
        a.requests.put(id, new String[]{kind, entity, device(), String.valueOf(System.currentTimeMillis())});
        return id;
    }

    /** A pending request of that kind (20007 when unknown, used or older than ten minutes). */
    private static String[] request(App a, String kind, String id, String[] e) {
        String[] r = a.requests.get(id);
        if (r == null || !r[0].equals(kind) || System.currentTimeMillis() - Long.parseLong(r[3]) > REQUEST_TTL) {
            return fail(e, EC_ADD_DEVICE_IS_OVERDUE, EM_ADD_DEVICE_IS_OVERDUE);
        }
        return r;
    }

    private void addMember(Group g, String entity, String by) {
        if (!g.members.containsKey(entity)) {
            ExtGroupEntityInfo info = new ExtGroupEntityInfo();
            info.setEntity_id(entity);
            info.setAdd_time(time(System.currentTimeMillis()));
            info.setAdd_dev_id(device());
            info.setAddpid(by);
            g.members.put(entity, info);
        }
    }

    private boolean addMembers(App a, Group g, String by, List<String> entities, String[] e) {
        for (String entity : entities) {
            if (entity(a, entity, e) == null) {
                return false;
            }
        }
        for (String entity : entities) {
            addMember(g, entity, by);
        }
        return true;
    }

    // ------------------------------------------------ app ------------------------------------------------

    @Override
    public synchronized String getChallenge(ClientToken clientToken, String[] e) {
        String appId = appId(clientToken);
        if (appId == null) {
            return fail(e, EC_TOKEN_INVALID, EM_TOKEN_INVALID);
        }
        App a = apps.computeIfAbsent(appId, k -> new App());
        byte[] challenge = new byte[16];
        random.nextBytes(challenge);
        a.challenge = String.format("%032x", new BigInteger(1, challenge));
        a.challengeTime = System.currentTimeMillis();
        return a.challenge;
    }

    @Override
    public synchronized void initSdk(ClientToken clientToken, String signature, SksCallBack callBack, String[] errorCode)
            throws RemoteException {
        String[] e = new String[4];
        String appId = appId(clientToken);
        App a = appId == null ? null : apps.get(appId);
        if (appId == null) {
            fail(e, EC_TOKEN_INVALID, EM_TOKEN_INVALID);
        } else if (a == null || a.challenge == null || System.currentTimeMillis() - a.challengeTime > REQUEST_TTL) {
            fail(e, EC_CHALLENGE_OVERDUE, EM_CHALLENGE_OVERDUE);
        } else if (!signChallenge(appId, a.challenge).equals(signature)) {
            fail(e, EC_CHALLEGE_SIGN_ERROR, EM_CHALLEGE_SIGN_ERROR);
        } else {
            a.challenge = null;
            AccessToken token = new AccessToken();
            token.setAccessToken_id(UUID.randomUUID().toString());
            token.setApp_id(appId);
            token.setChip_id(device());
            token.setCreate_time(System.currentTimeMillis());
            token.setValidity_period(VALID_HOURS);
            a.token = token;
            callBack.onInitComplete(token);
            return;
        }
        callBack.onInitError(e);
    }

    @Override
    public synchronized int refresh(String appId, String[] e) {
        App a = app(appId, e);
        if (a == null) {
            return 0;
        }
        a.token.setCreate_time(System.currentTimeMillis());
        return 1;
    }

    @Override
    public synchronized int release(String appId, String[] e) {
        App a = app(appId, e);
        if (a == null) {
            return 0;
        }
        a.token = null;
        return 1;
    }

    @Override
    public synchronized Map getStatus(String appId, int status, String[] e) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            return fail(e, EC_INTERIOR_ERROR, EM_INTERIOR_ERROR);
        }
        HashMap<String, String> map = new HashMap<>();
        if ((status & FLAG_VERSION) != 0) {
            map.put("version", version);
        }
        if ((status & FLAG_NEW_VERSION) != 0) {
            map.put("new_version", version); // the newest the stand-in knows is itself
        }
        if ((status & FLAG_IS_OK) != 0) {
            map.put("is_ok", app(appId, new String[4]) != null ? "1" : "0");
        }
        if ((status & FLAG_IS_SAFE_CHIP_EXIST) != 0) {
            map.put("is_safe_chip_exist", "1");
        }
        return map;
    }

    @Override
    public synchronized String handleScheduleItemSync(String appId, String schedule, String[] e) {
        App a = app(appId, e);
        if (a == null) {
            return null;
        }
        try {
            new JSONObject(schedule);
        } catch (JSONException ex) {
            return String.valueOf(EC_DATA_FORM_ERROR);
        }
        a.schedules.add(schedule);
        return "0";
    }

    @Override
    public synchronized String clearLocalCacheData(String appId, String[] e) {
        App a = apps.get(appId);
        if (a != null) {
            a.challenge = null;
            a.token = null;
            a.schedules.clear();
        }
        return "0";
    }

    // ------------------------------------------------ entities and devices ------------------------------------------------

    @Override
    public synchronized Map create(String appId, String entity, String signature, String[] e) {
        App a = app(appId, e);
        if (a == null) {
            return null;
        }
        if (a.entities.containsKey(entity)) {
            return fail(e, EC_INVALID_PARAM, "Entity已存在：" + entity);
        }
        Map<String, SDevInfoV2> devices = new LinkedHashMap<>();
        devices.put(device(), newDevice(device(), String.valueOf(DEV_ADD_TYPE_NORMAL), null, true));
        a.entities.put(entity, devices);
        HashMap<String, String> result = new HashMap<>();
        result.put("entity", entity);
        result.put("device_id", device());
        return result;
    }

    @Override
    public synchronized Map getEntitiesForDev(String appId, List<String> deviceIds, String[] e) {
        App a = app(appId, e);
        if (a == null) {
            return null;
        }
        HashMap<String, List<String>> result = new HashMap<>();
        for (String id : deviceIds) {
            List<String> entities = new ArrayList<>();
            for (Map.Entry<String, Map<String, SDevInfoV2>> en : a.entities.entrySet()) {
                if (en.getValue().containsKey(id)) {
                    entities.add(en.getKey());
                }
            }
            result.put(id, entities);
        }
        return result;
    }

    @Override
    public synchronized boolean addDeviceForcibly(String appId, String entity, String signature, String[] e) {
        App a = app(appId, e);
        Map<String, SDevInfoV2> devices = a == null ? null : entity(a, entity, e);
        if (devices == null) {
            return false;
        }
        if (devices.containsKey(device())) {
            return fail(e, EC_DEVICE_BINDED_SID, EM_DEVICE_BINDED_SID) != null;
        }
        devices.put(device(), newDevice(device(), String.valueOf(DEV_ADD_TYPE_FORCIBLE), null, false));
        return true;
    }

    @Override
    public synchronized String getAddingDeviceRequest(String appId, String entity, String[] e) {
        App a = app(appId, e);
        Map<String, SDevInfoV2> devices = a == null ? null : entity(a, entity, e);
        if (devices == null) {
            return null;
        }
        return devices.containsKey(device()) ? fail(e, EC_DEVICE_BINDED_SID, EM_DEVICE_BINDED_SID) : newRequest(a, "add", entity);
    }

    @Override
    public synchronized AddingDevReqForShowBean checkAddingDeviceReq(String appId, String requestId, String[] e) {
        App a = app(appId, e);
        String[] r = a == null ? null : request(a, "add", requestId, e);
        if (r == null || mine(appId, r[1], e) == null) {
            return null;
        }
        Map<String, String> content = new LinkedHashMap<>();
        content.put("add_dev_id", r[2]);
        content.put("dest_entity", r[1]);
        content.put("req_time", time(Long.parseLong(r[3])));
        AddingDevReqForShowBean bean = new AddingDevReqForShowBean();
        bean.setAddDevReqId(requestId);
        bean.setAppID(appId);
        bean.setDestSID(r[1]);
        bean.setAddDevId(r[2]);
        bean.setAdding_dev_req(new JSONObject(content).toString());
        return bean;
    }

    @Override
    public synchronized boolean addDevice(String appId, String entity, String requestId, String signature, String[] e) {
        App a = app(appId, e);
        String[] r = a == null ? null : request(a, "add", requestId, e);
        Map<String, SDevInfoV2> devices = r == null ? null : mine(appId, entity, e);
        if (devices == null) {
            return false;
        }
        if (!entity.equals(r[1])) {
            return fail(e, EC_INVALID_PARAM, "请求不属于该Entity") != null;
        }
        a.requests.remove(requestId);
        devices.put(r[2], newDevice(r[2], String.valueOf(DEV_ADD_TYPE_NORMAL), device(), true));
        return true;
    }

    @Override
    public synchronized boolean removeDevice(String appId, String entity, String deviceId, String signature, String[] e) {
        Map<String, SDevInfoV2> devices = mine(appId, entity, e);
        if (devices == null) {
            return false;
        }
        if (!devices.containsKey(deviceId)) {
            return fail(e, EC_INVALID_SID, EM_INVALID_SID) != null;
        }
        if (devices.size() == 1) {
            return fail(e, EC_CANNOT_DEL_DEVICE, EM_CANNOT_DEL_DEVICE) != null;
        }
        devices.remove(deviceId);
        return true;
    }

    @Override
    public synchronized String getDeviceID(String appId, String[] e) {
        return app(appId, e) == null ? null : device();
    }

    @Override
    public synchronized boolean isCurrentDevAdded2Entity(String appId, String entity, String[] e) {
        App a = app(appId, e);
        Map<String, SDevInfoV2> devices = a == null ? null : a.entities.get(entity);
        return devices != null && devices.containsKey(device());
    }

    @Override
    public synchronized Map getDevices(String appId, List<String> entities, String[] e) {
        App a = app(appId, e);
        if (a == null) {
            return null;
        }
        HashMap<String, List<SDevInfoV2>> result = new HashMap<>();
        for (String entity : entities) {
            if (a.entities.containsKey(entity)) {
                result.put(entity, new ArrayList<>(a.entities.get(entity).values()));
            }
        }
        return result;
    }

    @Override
    public synchronized void destroy(String appId, String entity, String signature, String[] e) {
        Map<String, SDevInfoV2> devices = mine(appId, entity, e);
        if (devices != null && devices.size() > 1) {
            fail(e, EC_CANNOT_LOGOUT, EM_CANNOT_LOGOUT);
        } else if (devices != null) {
            App a = apps.get(appId);
            a.entities.remove(entity);
            for (Group g : a.groups.values()) {
                g.members.remove(entity);
            }
        }
    }

    @Override
    public synchronized String getSyncPowerRequest(String appId, String entity, String[] e) {
        return mine(appId, entity, e) == null ? null : newRequest(apps.get(appId), "sync", entity);
    }

    @Override
    public synchronized String syncSecPower(String appId, String entity, String requestId, String signature, String[] e) {
        Map<String, SDevInfoV2> devices = mine(appId, entity, e);
        String[] r = devices == null ? null : request(apps.get(appId), "sync", requestId, e);
        if (r == null) {
            return null;
        }
        if (devices.get(device()).getEnd() == null) {
            return fail(e, EC_ENC_DEC_CANNOT_ACCESS, EM_ENC_DEC_CANNOT_ACCESS);
        }
        if (!entity.equals(r[1]) || !devices.containsKey(r[2])) {
            return fail(e, EC_INVALID_PARAM, "请求不属于该Entity");
        }
        apps.get(appId).requests.remove(requestId);
        SDevInfoV2 d = devices.get(r[2]);
        d.setStart(time(System.currentTimeMillis()));
        d.setEnd(time(System.currentTimeMillis() + 365 * 24 * HOUR));
        return "0";
    }

    // ------------------------------------------------ security groups ------------------------------------------------

    @Override
    public synchronized String createSGroup(String appId, String entity, String groupId, List<String> entities,
                                            String signature, String[] e) {
        if (mine(appId, entity, e) == null) {
            return null;
        }
        App a = apps.get(appId);
        if (groupId.startsWith("#")) {
            return fail(e, EC_GROUP_ID_NOT_VALID_SHARP, EM_GROUP_ID_NOT_VALID_SHARP);
        }
        if (a.groups.containsKey(groupId)) {
            return fail(e, EC_GROUP_ID_IS_EXISTED, EM_GROUP_ID_IS_EXISTED);
        }
        Group g = new Group();
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            g.key = generator.generateKey();
        } catch (GeneralSecurityException ex) {
            return fail(e, EC_INTERIOR_ERROR, EM_INTERIOR_ERROR);
        }
        if (!addMembers(a, g, entity, Collections.singletonList(entity), e) || !addMembers(a, g, entity, entities, e)) {
            return null;
        }
        a.groups.put(groupId, g);
        return groupId;
    }

    @Override
    public synchronized void addEntities(String appId, String entity, List<String> entities, String groupId,
                                         String signature, String[] e) {
        Group g = group(appId, entity, groupId, false, EC_GROUP_ID_NOT_VALID, e);
        if (g != null) {
            addMembers(apps.get(appId), g, entity, entities, e);
        }
    }

    @Override
    public synchronized void removeEntities(String appId, String entity, List<String> entities, String groupId,
                                            String signature, String[] e) {
        Group g = group(appId, entity, groupId, false, EC_GROUP_ID_NOT_VALID, e);
        if (g != null && !g.members.keySet().containsAll(entities)) {
            fail(e, EC_INVALID_PARAM, "Entity不在SGroup中");
        } else if (g != null) {
            g.members.keySet().removeAll(entities);
        }
    }

    @Override
    public synchronized List<ExtGroupEntityInfo> getEntitiesForSGroup(String appId, String groupId, String[] e) {
        App a = app(appId, e);
        Group g = a == null ? null : a.groups.get(groupId);
        if (a != null && g == null) {
            return fail(e, EC_GROUP_ID_NOT_VALID, EM_GROUP_ID_NOT_VALID);
        }
        return g == null ? null : new ArrayList<>(g.members.values());
    }

    @Override
    public synchronized Map getSGroups(String appId, List<String> entities, String[] e) {
        App a = app(appId, e);
        if (a == null) {
            return null;
        }
        HashMap<String, List<String>> result = new HashMap<>();
        for (String entity : entities) {
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, Group> g : a.groups.entrySet()) {
                if (g.getValue().members.containsKey(entity)) {
                    ids.add(g.getKey());
                }
            }
            result.put(entity, ids);
        }
        return result;
    }

    @Override
    public synchronized void destroy1(String appId, String entity, String groupId, String signature, String[] e) {
        if (group(appId, entity, groupId, false, EC_GROUP_ID_NOT_VALID, e) != null) {
            apps.get(appId).groups.remove(groupId);
        }
    }

    // ------------------------------------------------ encryption ------------------------------------------------

    private byte[] header(int type, String groupId, byte[] iv) {
        byte[] id = groupId.getBytes(UTF_8);
        random.nextBytes(iv);
        return ByteBuffer.allocate(4 + id.length + iv.length).putShort((short) type).putShort((short) id.length)
                .put(id).put(iv).array();
    }

    /** The header read from in, or null when the bytes are no ciphertext of this service. */
    private static Header readHeader(DataInputStream in) throws IOException {
        Header h = new Header();
        h.type = in.readShort();
        int length = in.readShort();
        if ((h.type != ENCRYPT_TYPE_STANDARD && h.type != ENCRYPT_TYPE_LIGHT) || length <= 0) {
            return null;
        }
        byte[] id = new byte[length];
        in.readFully(id);
        in.readFully(h.iv);
        h.groupId = new String(id, UTF_8);
        h.size = 4 + length + h.iv.length;
        return h;
    }

    private static Cipher cipher(int mode, int type, SecretKey key, byte[] iv) throws GeneralSecurityException {
        boolean standard = type == ENCRYPT_TYPE_STANDARD;
        Cipher c = Cipher.getInstance(standard ? "AES/GCM/NoPadding" : "AES/CTR/NoPadding");
        c.init(mode, key, standard ? new GCMParameterSpec(128, iv) : new IvParameterSpec(iv));
        return c;
    }

    @Override
    public byte[] encryptData(String appId, String entity, String groupId, int type, byte[] plainData, String[] e) {
        if (type != ENCRYPT_TYPE_STANDARD && type != ENCRYPT_TYPE_LIGHT) {
            return fail(e, EC_TYPE_IS_NOT_INVALID, EM_TYPE_IS_NOT_INVALID);
        }
        Group g = group(appId, entity, groupId, true, EC_GROUP_ID_NOT_VALID, e);
        if (g == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            byte[] header = header(type, groupId, iv);
            byte[] body = cipher(Cipher.ENCRYPT_MODE, type, g.key, iv).doFinal(plainData);
            return ByteBuffer.allocate(header.length + body.length).put(header).put(body).array();
        } catch (GeneralSecurityException ex) {
            return fail(e, EC_INTERIOR_ERROR, EM_INTERIOR_ERROR);
        }
    }

    @Override
    public PlainDataBean decryptData(String appId, String entity, byte[] data, String[] e) {
        try {
            Header h = readHeader(new DataInputStream(new ByteArrayInputStream(data)));
            if (h == null) {
                return fail(e, EC_DATA_FORM_ERROR, EM_DATA_FORM_ERROR);
            }
            Group g = group(appId, entity, h.groupId, true, EC_ENC_DEC_CANNOT_ACCESS, e);
            if (g == null) {
                return null;
            }
            PlainDataBean bean = new PlainDataBean();
            bean.setsGroupID(h.groupId);
            bean.setPlainData(cipher(Cipher.DECRYPT_MODE, h.type, g.key, h.iv).doFinal(data, h.size, data.length - h.size));
            return bean;
        } catch (IOException | GeneralSecurityException ex) {
            return fail(e, EC_DATA_FORM_ERROR, EM_DATA_FORM_ERROR);
        }
    }

    @Override
    public int judgeIsEncryptData(String appId, byte[] content, String[] e) {
        try {
            Header h = content == null ? null : readHeader(new DataInputStream(new ByteArrayInputStream(content)));
            return h == null || content.length <= h.size ? 0 : h.type;
        } catch (IOException ex) {
            return 0;
        }
    }

    @Override
    public void encryptFile(String appId, String entity, String groupId, FileEncOptBean f, IEncDecListener l, String[] e) {
        encryptFile(appId, entity, groupId, f, l, e, false);
    }

    @Override
    public void encryptFileAsync(String appId, String entity, String groupId, FileEncOptBean f, IEncDecListener l, String[] e) {
        encryptFile(appId, entity, groupId, f, l, e, true);
    }

    @Override
    public void decryptFile(String appId, String entity, FileDecOptBean f, IEncDecListener l, String[] e) {
        decryptFile(appId, entity, f, l, e, false);
    }

    @Override
    public void decryptFileAsync(String appId, String entity, FileDecOptBean f, IEncDecListener l, String[] e) {
        decryptFile(appId, entity, f, l, e, true);
    }

    private void encryptFile(String appId, String entity, String groupId, FileEncOptBean f, IEncDecListener l,
                             String[] e, boolean async) {
        Group g = group(appId, entity, groupId, true, EC_GROUP_ID_NOT_VALID, e);
        if (g != null) {
            run(async, l, e, err -> {
                byte[] iv = new byte[16];
                byte[] header = header(ENCRYPT_TYPE_STANDARD, groupId, iv);
                new FileOutputStream(f.getFosHeader().getFileDescriptor()).write(header);
                OutputStream data = new FileOutputStream(f.getFosData().getFileDescriptor());
                data.write(new byte[header.length]); // room for the header, which the SDK writes over it
                pump(new FileInputStream(f.getFis().getFileDescriptor()), f.getFis().getStatSize(),
                        cipher(Cipher.ENCRYPT_MODE, ENCRYPT_TYPE_STANDARD, g.key, iv), data, l);
            });
        }
    }

    private void decryptFile(String appId, String entity, FileDecOptBean f, IEncDecListener l, String[] e, boolean async) {
        if (mine(appId, entity, e) != null) {
            run(async, l, e, err -> {
                DataInputStream in = new DataInputStream(new FileInputStream(f.getFis().getFileDescriptor()));
                Header h = readHeader(in);
                Group g = h == null ? fail(err, EC_DATA_FORM_ERROR, EM_DATA_FORM_ERROR)
                        : group(appId, entity, h.groupId, true, EC_ENC_DEC_CANNOT_ACCESS, err);
                if (g != null) {
                    pump(in, f.getFis().getStatSize() - h.size, cipher(Cipher.DECRYPT_MODE, h.type, g.key, h.iv),
                            new FileOutputStream(f.getFos().getFileDescriptor()), l);
                }
            });
        }
    }

    private static void pump(InputStream in, long total, Cipher c, OutputStream out, IEncDecListener l) throws Exception {
        l.onOperStart();
        byte[] buf = new byte[8192];
        long done = 0;
        for (int n; (n = in.read(buf)) > 0; ) {
            byte[] o = c.update(buf, 0, n);
            if (o != null) {
                out.write(o);
            }
            l.onOperProgress(done += n, total);
        }
        out.write(c.doFinal());
    }

    interface FileJob {
        void run(String[] err) throws Exception;
    }

    /**
     * Runs a file job in the call (errors in errorCode; the SDK then tells the listener) or, async,
     * on its own thread (errors only to the listener). Success ends with onOperComplete(0).
     */
    private static void run(boolean async, IEncDecListener l, String[] e, FileJob job) {
        Runnable r = () -> {
            String[] err = async ? new String[]{"0", null, null, null} : e;
            try {
                job.run(err);
            } catch (GeneralSecurityException | EOFException ex) {
                fail(err, EC_DATA_FORM_ERROR, EM_DATA_FORM_ERROR);
            } catch (Exception ex) {
                fail(err, EC_INTERIOR_ERROR, EM_INTERIOR_ERROR);
            }
            try {
                if ("0".equals(err[0]) || async) {
                    l.onOperComplete("0".equals(err[0]) ? 0 : Integer.parseInt(err[1]));
                }
            } catch (RemoteException ignored) {
                // the caller is gone
            }
        };
        if (async) {
            new Thread(r).start();
        } else {
            r.run();
        }
    }

    @Override
    public byte[] encryptData4SID(String appId, int type, byte[] plainData, String[] e) {
        return fail(e, EC_INTERIOR_ERROR, EM_INTERIOR_ERROR); // not used by the SDK
    }

    @Override
    public void encryptFile4SID(String appId, FileEncOptBean f, IEncDecListener l, String[] e) {
        fail(e, EC_INTERIOR_ERROR, EM_INTERIOR_ERROR); // not used by the SDK
    }

    // ------------------------------------------------ backup and recovery ------------------------------------------------

    class Backup extends BackupRestoreSdkService.Stub {

        /** Answers with the app's group keys and members, as Base64 JSON that names the card. */
        @Override
        public void backupKey(String appId, String cardId, String cardSn, IResultCallBack callBack) throws RemoteException {
            String[] e = new String[4];
            String data = null;
            synchronized (SksServiceImpl.this) {
                App a = app(appId, e);
                try {
                    JSONObject groups = new JSONObject();
                    for (Map.Entry<String, Group> g : a == null ? new HashMap<String, Group>().entrySet() : a.groups.entrySet()) {
                        groups.put(g.getKey(), new JSONObject().put("members", new JSONArray(g.getValue().members.keySet()))
                                .put("key", Base64.getEncoder().encodeToString(g.getValue().key.getEncoded())));
                    }
                    JSONObject backup = new JSONObject().put("app_id", appId).put("card_id", cardId).put("card_sn", cardSn);
                    data = Base64.getEncoder().encodeToString(backup.put("groups", groups).toString().getBytes(UTF_8));
                } catch (JSONException ex) {
                    fail(e, EC_INTERIOR_ERROR, EM_INTERIOR_ERROR);
                }
            }
            callBack.onResult(e[1] == null ? 0 : Integer.parseInt(e[1]), e[1] == null ? data : e[3]);
        }

        /** Puts the backed-up groups (keys and members) back; the result text is their number. */
        @Override
        public void recoveryKeyToCurrentChip(String appId, String backupData, IProgressCallBack callBack) throws RemoteException {
            String[] e = new String[4];
            int restored = 0;
            synchronized (SksServiceImpl.this) {
                App a = app(appId, e);
                try {
                    JSONObject b = a == null ? null : new JSONObject(new String(Base64.getDecoder().decode(backupData), UTF_8));
                    JSONObject groups = b == null ? null : b.getJSONObject("groups");
                    if (b != null && !appId.equals(b.getString("app_id"))) {
                        fail(e, EC_INVALID_PARAM, "备份数据不属于当前应用");
                    } else if (groups != null) {
                        for (Iterator<String> it = groups.keys(); it.hasNext(); ) {
                            String id = it.next();
                            Group g = new Group();
                            g.key = new SecretKeySpec(Base64.getDecoder().decode(groups.getJSONObject(id).getString("key")), "AES");
                            JSONArray members = groups.getJSONObject(id).getJSONArray("members");
                            for (int i = 0; i < members.length(); i++) {
                                addMember(g, members.getString(i), members.getString(0)); // the first member made the group
                            }
                            a.groups.put(id, g);
                            callBack.onProgress(++restored * 100 / groups.length());
                        }
                    }
                } catch (JSONException | IllegalArgumentException ex) {
                    fail(e, EC_DATA_FORM_ERROR, EM_DATA_FORM_ERROR);
                }
            }
            callBack.onResult(e[1] == null ? 0 : Integer.parseInt(e[1]), e[1] == null ? String.valueOf(restored) : e[3]);
        }
    }
}
