/*
 * Marshals thirty-five remote calls between a client and a service over Android binder, each
 * ending in a String[] that the service can fill. A caller turns a binder into an SksService
 * through Stub.asInterface, which hands back the service object itself when it lives in the same
 * process and otherwise wraps the binder in a Proxy. Each Proxy method writes the interface token,
 * its arguments and the errorCode array into a parcel, makes a blocking transact under a fixed
 * numeric code, then reads the exception header, any result and the refilled array. On the service
 * side Stub.onTransact selects a case by that code, reads the same fields in the same order, calls
 * the abstract method and writes the reply back in the order the Proxy expects. The two sides
 * share no state at run time: they agree only on DESCRIPTOR, the numeric codes and the field order
 * of each call.
 */
package com.ralvalor.sks.v2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.ralvalor.scservice_domain.encrypt.FileDecOptBean;
import com.ralvalor.scservice_domain.encrypt.FileEncOptBean;
import com.ralvalor.scservice_domain.encrypt.PlainDataBean;
import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtGroupEntityInfo;
import com.ralvalor.sks.IEncDecListener;
import com.ralvalor.sks.SksCallBack;

import java.util.List;
import java.util.Map;

/**
 * Binder interface to the service. Every method ends with a String[] errorCode that works as an
 * in/out parameter: its contents go to the service, and whatever the service leaves in it is
 * copied back into the same array after the call. Callers therefore read error codes there.
 * Transport failures surface as RemoteException.
 */
public interface SksService extends IInterface {

    /**
     * A null clientToken is allowed on the wire: it is sent as a 0 marker and arrives as null.
     */
    String getChallenge(ClientToken clientToken, String[] errorCode) throws RemoteException;

    /**
     * The ClientToken uses the same 1 or 0 presence marker as in getChallenge. The callback
     * travels as a binder, so the service can keep it and call it after initSdk has returned.
     * Those later calls arrive in the caller's process.
     */
    void initSdk(ClientToken clientToken, String signature, SksCallBack callBack, String[] errorCode)
            throws RemoteException;

    /**
     * The int result is written and read as a plain int, so it has no null case. Apart from a
     * thrown RemoteException, errorCode is the only other channel back to the caller.
     */
    int refresh(String appId, String[] errorCode) throws RemoteException;

    /**
     * Has the same wire shape as refresh: appId and errorCode go out, and an int and errorCode
     * come back. It uses its own code, 4, so the service tells the two calls apart by code alone.
     */
    int release(String appId, String[] errorCode) throws RemoteException;

    /**
     * The int is passed through unchanged. The result comes back as a HashMap.
     */
    Map getStatus(String appId, int status, String[] errorCode) throws RemoteException;

    /**
     * Both strings go as plain writeString fields. Either may be null and then arrives as null.
     * The String result is nullable in the same way.
     */
    String handleScheduleItemSync(String appId,String scheduleRes, String[] errorCode) throws RemoteException;

//-------------------------------------------- 实体相关 ----------------------------------------------------------//

    Map create(String appId, String entity, String operSignature, String[] errorCode) throws RemoteException;

    /**
     * A null deviceIds list travels as a count of -1 and reaches the service as null, not as an
     * empty list. An empty list arrives empty. A null map from the service reaches the caller as
     * null.
     */
    Map getEntitiesForDev(String appId, List<String> deviceIds, String[] errorCode) throws RemoteException;

//-------------------------------------------- 添加设备相关 ----------------------------------------------------------//

    boolean addDeviceForcibly(String appId, String entity, String operSignature, String[] errorCode) throws RemoteException;

    /**
     * The returned String may be null. It goes through writeString and readString and needs no
     * separate presence marker.
     */
    String getAddingDeviceRequest(String appId, String entity, String[] errorCode) throws RemoteException;

    /**
     * The result may be null, which is carried by a presence marker in the reply.
     */
    AddingDevReqForShowBean checkAddingDeviceReq(String appId, String addingDevReqId, String[] errorCode) throws RemoteException;

    /**
     * The four strings are written in declaration order. addingDevReqId sits third, between entity
     * and operSignature, and the Stub reads it from that slot. Swapping two strings on one side
     * would compile, but it would hand the service the wrong values.
     */
    boolean addDevice(String appId, String entity, String addingDevReqId,
                      String operSignature, String[] errorCode) throws RemoteException;

    /**
     * Same layout as addDevice, with dstDevId in the third slot. The boolean result comes back as
     * int 1 or 0.
     */
    boolean removeDevice(String appId, String entity, String dstDevId,
                         String operSignature, String[] errorCode) throws RemoteException;

    /**
     * Sends only appId besides errorCode. The result is a nullable String.
     */
    String getDeviceID(String appId, String[] errorCode) throws RemoteException;

    /**
     * The result travels as an int, and on the client any nonzero value reads as true.
     */
    boolean isCurrentDevAdded2Entity(String appId, String entity, String[] errorCode) throws RemoteException;

    /**
     * A list goes in and a HashMap comes out. A null entities list reaches the service as null,
     * and a null map from the service reaches the caller as null.
     */
    Map getDevices(String appId, List<String> entities, String[] errorCode) throws RemoteException;

    /**
     * Returns nothing, yet the call still blocks until the service replies, because the reply
     * carries errorCode back.
     */
    void destroy(String appId, String entity, String operSignature, String[] errorCode) throws RemoteException;

//------------------------------------------------------私密组相关-------------------------------------------------------/
    String createSGroup(String appId, String entity, String sGroupName, List<String> pintAuthedEntities, String operSignature, String[] errorCode) throws RemoteException;

    /**
     * The list is written before sGroupId. The Proxy calls its parameter entityArr and the Stub
     * calls its local groupId, but only position links them on the wire.
     */
    void addEntities(String appId, String entity, List<String> toBeAddedEntities, String sGroupId, String operSignature, String[] errorCode) throws RemoteException;

    /**
     * Same field order as addEntities under its own code, 20. A null list arrives at the service
     * as null.
     */
    void removeEntities(String appId, String entity, List<String> toBeRemovedEntities, String sGroupId, String operSignature, String[] errorCode) throws RemoteException;

    /**
     * The result may be null if the service returns no list.
     */
    List<ExtGroupEntityInfo> getEntitiesForSGroup(String appId, String sGroupId, String[] errorCode) throws RemoteException;

    /**
     * Same wire shape as getDevices (appId, a string list and errorCode in, a map and errorCode
     * out) under code 22.
     */
    Map getSGroups(String appId, List<String> entities, String[] errorCode) throws RemoteException;

    /**
     * Differs from destroy only by an extra sGroupId field between entity and operSignature, and
     * by its code, 23.
     */
    void destroy1(String appId, String entity, String sGroupId, String operSignature, String[] errorCode) throws RemoteException;

//--------------------------------------------------------加解密------------------------------------------------------------------/

    byte[] encryptData(String appId, String entity, String groupId, int encryptType, byte[] plainData, String[] errorCode) throws RemoteException;

    /**
     * Carries only appId, encryptType and the data, with no entity or groupId field. A null
     * plainData reaches the service as null, and a null byte[] result comes back as null.
     */
    byte[] encryptData4SID(String appId, int encryptType, byte[] plainData, String[] errorCode) throws RemoteException;

    /**
     * The result may be null, which is carried by a presence marker in the reply.
     */
    PlainDataBean decryptData(String appId, String entity, byte[] encryData, String[] errorCode) throws RemoteException;

    /**
     * The listener is passed as a binder, so it may receive calls from the service while this call
     * runs and after it returns.
     */
    void encryptFile(String appId, String entity, String groupId, FileEncOptBean fileEncOptBean, IEncDecListener encDecListener, String[] errorCode) throws RemoteException;

    /**
     * Like encryptFile without the entity and groupId fields. The options bean still uses the 1 or
     * 0 presence marker, and the listener still travels as a binder.
     */
    void encryptFile4SID(String appId, FileEncOptBean fileEncOptBean, IEncDecListener encDecListener, String[] errorCode) throws RemoteException;

    /**
     * Takes a FileDecOptBean where encryptFile takes a FileEncOptBean, and sends no groupId. A
     * null bean is sent as a lone 0 and arrives as null.
     */
    void decryptFile(String appId, String entity, FileDecOptBean fileDecOptBean, IEncDecListener encDecListener, String[] errorCode) throws RemoteException;

    /**
     * The content goes as a length-prefixed byte array, and a null array arrives as null. The int
     * result has no null case.
     */
    int judgeIsEncryptData(String appId, byte[] content, String[] errorCode) throws RemoteException;
//---------------------------------------------授权---------------------------------------------------------------------------------

    String getSyncPowerRequest(String appId, String entity, String[] errorCode) throws RemoteException;

    /**
     * Sends four strings in a fixed order: appId, entity, syncPowerReq, operSignature. Each may be
     * null independently.
     */
    String syncSecPower(String appId, String entity, String syncPowerReq, String operSignature, String[] errorCode) throws RemoteException;

    /**
     * The service answers "0" once the local cache is cleared.
     */
    String clearLocalCacheData(String appId, String[] errorCode) throws RemoteException;

    /**
     * Takes the same arguments and uses the same wire layout as encryptFile. Only the code, 34,
     * differs. The Proxy still waits for a reply, so any difference in when the work finishes lies
     * in the implementation.
     */
    void encryptFileAsync(String appId, String entity, String groupId, FileEncOptBean fileEncOptBean, IEncDecListener encDecListener, String[] errorCode) throws RemoteException;

    /**
     * Takes the same arguments and uses the same wire layout as decryptFile, under code 35. As
     * with the other file calls, the client blocks until the service's reply carries errorCode
     * back.
     */
    void decryptFileAsync(String appId, String entity, FileDecOptBean fileDecOptBean, IEncDecListener encDecListener, String[] errorCode) throws RemoteException;


    /**
     * Service-side base class. Implementations extend it and supply the abstract methods.
     * onTransact unpacks each incoming call, dispatches it to them and packs the reply.
     */
    abstract class Stub extends Binder implements SksService {
        /**
         * Serves as the interface token written at the head of every call and as the key for
         * attachInterface and queryLocalInterface. Proxy and Stub must hold the identical string,
         * or enforceInterface rejects every call with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.ralvalor.sks.v2.SksService";
        /**
         * These codes are the wire contract between Proxy and Stub, which may sit in separately
         * built apps. Numbering starts at 1, the value of IBinder.FIRST_CALL_TRANSACTION.
         * Renumbering or reusing a code sends existing callers to a different method.
         */
        static final int TRANSACTION_getChallenge = 1;
        /**
         * Each constant is used in exactly two places: a case label in onTransact and the transact
         * call in the matching Proxy method. Giving two constants the same value would not
         * compile, because they would become duplicate case labels.
         */
        static final int TRANSACTION_initSdk = 2;
        static final int TRANSACTION_refresh = 3;
        static final int TRANSACTION_release = 4;
        static final int TRANSACTION_getStatus = 5;
        static final int TRANSACTION_handleScheduleItemSync = 6;

        /**
         * Values continue without gaps from the previous group. A code that matches no case
         * reaches super.onTransact instead of any method here.
         */
        static final int TRANSACTION_create = 7;
        static final int TRANSACTION_getEntitiesForDev = 8;

        /**
         * The assigned value decides which case handles the call. Whitespace and the order of
         * declaration here do not matter.
         */
        static final int TRANSACTION_addDeviceForcibly=9;
        static final int TRANSACTION_getAddingDeviceRequest = 10;
        static final int TRANSACTION_checkAddingDeviceReq = 11;
        static final int TRANSACTION_addDevice = 12;
        static final int TRANSACTION_removeDevice = 13;

        /**
         * Codes keep counting across the blank lines and section markers, so each group's first
         * value follows the last value of the group before it.
         */
        static final int TRANSACTION_getDeviceID = 14;

        static final int TRANSACTION_isCurrentDevAdded2Entity = 15;
        static final int TRANSACTION_getDevices = 16;

        /**
         * destroy and destroy1 are separate codes, 17 and 23, with different argument lists.
         * Swapping their values would make the Stub misread every field after entity.
         */
        static final int TRANSACTION_destroy = 17;

        //-------------------------------------------私密组相关------------------------------------------------//

        static final int TRANSACTION_createSGroup=18;
        /**
         * The group codes 18 to 23 are declared in the same order as the interface methods they
         * serve.
         */
        static final int TRANSACTION_addEntities=19;

        static final int TRANSACTION_removeEntities=20;
        static final int TRANSACTION_getEntitiesForSGroup=21;
        static final int TRANSACTION_getSGroups = 22;
        static final int TRANSACTION_destroy1=23;

//--------------------------------------------------------加解密------------------------------------------------------------------------//

        static final int TRANSACTION_encryptData=24;
        /**
         * Codes 24 to 30 serve the data and file calls. Each of them sends appId first, as every
         * call does.
         */
        static final int TRANSACTION_encryptData4SID =25;
        static final int TRANSACTION_decryptData=26;
        static final int TRANSACTION_encryptFile=27;
        static final int TRANSACTION_encryptFile4SID=28;
        static final int TRANSACTION_decryptFile=29;
        /**
         * judgeIsEncryptData's code, 30, closes this group. The next group starts at 31.
         */
        static final int TRANSACTION_judgeIsEncryptData=30;

//--------------------------------------------------------授权------------------------------------------------------------------------//

        static final int TRANSACTION_getSyncPowerRequest=31;
        /**
         * The last group runs from 31 to 35. The two calls with Async in their names take the
         * final codes.
         */
        static final int TRANSACTION_syncSecPower=32;
        static final int TRANSACTION_clearLocalCacheData=33;
        static final int TRANSACTION_encryptFileAsync=34;
        /**
         * The highest code in use is 35. A new method needs the next unused value, here 36, added
         * on both sides together.
         */
        static final int TRANSACTION_decryptFileAsync=35;

        /**
         * Each subclass instance attaches itself once here, so one service object can answer
         * queryLocalInterface for its own process.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. In the service's own process, queryLocalInterface yields
         * the Stub itself, so calls go straight to the implementation with no parceling, and
         * errorCode is written directly into the caller's array. In any other process, every call
         * goes through a Proxy.
         */
        public static SksService asInterface(IBinder obj) {
            // A null binder gives a null interface, so callers must check the result before using
            // it.
            if ((obj == null)) {
                return null;
            }
            // For a binder that belongs to another process, queryLocalInterface yields null and
            // the code falls through to the Proxy.
            IInterface iin = obj
                    .queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps a local object registered under the same descriptor from
            // being cast if it does not implement this interface.
            if (((iin != null) && (iin instanceof SksService))) {
                return ((SksService) iin);
            }
            // Creates a new Proxy on every call. It holds only the binder, so two Proxies for the
            // same binder reach the same service.
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder.
            return this;
        }

        /**
         * Runs on a binder thread of the service process. Several calls can be inside this method
         * at once, so the implementation methods must cope with concurrent use. Returning true
         * tells the framework the code was handled and the reply is ready.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Every case reads its arguments in exactly the order and types that the matching
            // Proxy method writes them, and writes its reply in the order the Proxy reads it back.
            // Parcels are positional, so parameter names play no part. Reordering one side alone
            // shifts every later field.
            switch (code) {
                // Answers the framework's descriptor query. It is handled before any
                // enforceInterface call because this transaction carries no interface token.
                case INTERFACE_TRANSACTION: {
                    // The reply holds just the descriptor string, with no exception header in
                    // front of it.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Request: token, presence marker, optional ClientToken, errorCode. Reply:
                // exception header, String, errorCode. For example, a null token is sent as a
                // single 0, so the next field read is errorCode.
                case TRANSACTION_getChallenge: {
                    // Throws SecurityException if the token written by the Proxy's
                    // writeInterfaceToken differs from DESCRIPTOR. A parcel meant for another
                    // interface is rejected before any field is read.
                    data.enforceInterface(DESCRIPTOR);
                    ClientToken _arg0;
                    // A leading int marks presence: 0 means null, and any other value means a
                    // ClientToken follows. This mirrors the 1 or 0 the Proxy writes.
                    if ((0 != data.readInt())) {
                        // CREATOR must read back exactly the fields ClientToken.writeToParcel
                        // wrote on the Proxy side. If it reads more or fewer, the errorCode read
                        // below starts at the wrong offset.
                        _arg0 = ClientToken.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    // errorCode arrives as a fresh array holding the caller's values. The
                    // implementation fills it, and it is written back after the result.
                    String[] _arg1 = data.createStringArray();

                    // The implementation can change the elements of _arg1 but not its length. The
                    // Proxy depends on that, because it reads the array back into an array of the
                    // original size.
                    String _result = this.getChallenge(_arg0, _arg1);
                    // writeNoException must come before the result, because the Proxy calls
                    // readException first. Anything the implementation throws skips this line and
                    // the result writes.
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                // Request: token, ClientToken marker and bean, signature, callback binder,
                // errorCode. Reply: exception header, errorCode.
                case TRANSACTION_initSdk: {
                    data.enforceInterface(DESCRIPTOR);
                    ClientToken _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = ClientToken.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    // signature comes straight after the bean, so it is read correctly only if
                    // ClientToken.CREATOR consumed exactly the bean's fields.
                    String _arg1 = data.readString();
                    // A null binder gives a null callback. A binder from another process becomes a
                    // proxy whose calls run back in the caller's process.
                    SksCallBack _arg2 = SksCallBack.Stub
                            .asInterface(data.readStrongBinder());
                    String[] _arg3 = data.createStringArray();

                    // The implementation may keep _arg2. Once the caller's process is gone, calls
                    // on a remote callback throw RemoteException instead of running.
                    this.initSdk(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    // Only errorCode follows the header, which matches the Proxy reading no result
                    // for this void method.
                    reply.writeStringArray(_arg3);
                    return true;
                }
                // Request: token, appId, errorCode. Reply: exception header, int, errorCode.
                case TRANSACTION_refresh: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String[] _arg1 = data.createStringArray();

                    int _result = this.refresh(_arg0, _arg1);
                    reply.writeNoException();
                    // The int is written before the array, matching the Proxy's readInt before
                    // readStringArray.
                    reply.writeInt(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                // Same request and reply layout as refresh, handled under code 4.
                case TRANSACTION_release: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String[] _arg1 = data.createStringArray();

                    int _result = this.release(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                // Request: token, appId, status, errorCode. Reply: exception header, map,
                // errorCode.
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // status is read between appId and errorCode, in the slot where the Proxy
                    // wrote writeInt(status).
                    int _arg1 = data.readInt();
                    String[] _arg2 = data.createStringArray();

                    Map _result = this.getStatus(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // writeMap sends each key and value through writeValue, so the map may only
                    // hold types Parcel can write. The Proxy rebuilds it as a HashMap.
                    reply.writeMap(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Request: token, two strings, errorCode. The interface names the second string
                // scheduleRes and the Proxy names it remoteScheduleItem, but both sit in the same
                // slot.
                case TRANSACTION_handleScheduleItemSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String[] _arg2 = data.createStringArray();

                    String _result = this.handleScheduleItemSync(_arg0, _arg1,_arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Request: token, appId, entity, operSignature, errorCode. Reply: exception
                // header, map, errorCode.
                case TRANSACTION_create: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String[] _arg3 = data.createStringArray();

                    // A null map from the implementation is fine: writeMap writes a count of -1,
                    // and the Proxy's readHashMap returns null for it.
                    Map _result = this.create(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeMap(_result);
                    reply.writeStringArray(_arg3);
                    return true;
                }
                // Request: token, appId, string list, errorCode. Reply: exception header, map,
                // errorCode.
                case TRANSACTION_getEntitiesForDev: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // createStringArrayList returns null when the caller sent a null list, so the
                    // implementation can receive null here.
                    List<String> _arg1 = data.createStringArrayList();
                    String[] _arg2 = data.createStringArray();

                    Map _result = this.getEntitiesForDev(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeMap(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Request: token, three strings, errorCode. Reply: exception header, boolean as
                // int, errorCode. The Proxy names its array arrRspCode, which changes nothing on
                // the wire.
                case TRANSACTION_addDeviceForcibly: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String[] _arg3 = data.createStringArray();

                    boolean _result = this.addDeviceForcibly(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    // Booleans travel as int 1 or 0. The Proxy treats any nonzero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    reply.writeStringArray(_arg3);
                    return true;
                }
                // Request: token, appId, entity, errorCode. Reply: exception header, nullable
                // String, errorCode.
                case TRANSACTION_getAddingDeviceRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String[] _arg2 = data.createStringArray();

                    String _result = this.getAddingDeviceRequest(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Request: token, appId, addingDevReqId, errorCode. Reply: exception header,
                // marker and optional bean, errorCode.
                case TRANSACTION_checkAddingDeviceReq: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String[] _arg2 = data.createStringArray();

                    AddingDevReqForShowBean _result = this.checkAddingDeviceReq(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // Same presence marker as on input: 0 tells the Proxy the result is null and
                    // no bean follows.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells the bean it is being written as a
                        // return value rather than as an argument.
                        _result.writeToParcel(reply,
                                Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    // errorCode is written after the marker in both branches, so the Proxy finds
                    // it in the same relative place whether or not a bean was written.
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Request: token, four strings, errorCode. addingDevReqId is the third string.
                case TRANSACTION_addDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    String[] _arg4 = data.createStringArray();

                    boolean _result = this.addDevice(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    reply.writeStringArray(_arg4);
                    return true;
                }
                // Request: token, four strings, errorCode. dstDevId is the third string. The reply
                // matches addDevice.
                case TRANSACTION_removeDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    String[] _arg4 = data.createStringArray();

                    boolean _result = this.removeDevice(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    reply.writeStringArray(_arg4);
                    return true;
                }
                // Request: token, appId, errorCode. Reply: exception header, nullable String,
                // errorCode.
                case TRANSACTION_getDeviceID: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String[] _arg1 = data.createStringArray();

                    String _result = this.getDeviceID(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                // Request: token, appId, entity, errorCode. The result is a boolean encoded as 1
                // or 0.
                case TRANSACTION_isCurrentDevAdded2Entity: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String[] _arg2 = data.createStringArray();

                    boolean _result = this.isCurrentDevAdded2Entity(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Same layout as getEntitiesForDev under code 16. Both calls take a string list
                // and return a map.
                case TRANSACTION_getDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    List<String> _arg1 = data.createStringArrayList();
                    String[] _arg2 = data.createStringArray();

                    Map _result = this.getDevices(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeMap(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Request: token, appId, entity, operSignature, errorCode. Reply: exception
                // header, errorCode.
                case TRANSACTION_destroy: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String[] _arg3 = data.createStringArray();

                    this.destroy(_arg0, _arg1, _arg2, _arg3);
                    // Even with no result, writeNoException is required, because the Proxy reads
                    // the exception header before errorCode.
                    reply.writeNoException();
                    reply.writeStringArray(_arg3);
                    return true;
                }
                // This case uses named locals instead of _argN, which changes nothing on the wire.
                // Request: appId, entity, sGroupName, string list, operSignature, errorCode.
                case TRANSACTION_createSGroup:{
                    data.enforceInterface(DESCRIPTOR);
                    String appId=data.readString();
                    String entity=data.readString();
                    String sGroupName=data.readString();
                    List<String> pintAuthedEntities=data.createStringArrayList();
                    String operSignature=data.readString();
                    String[] rspCodeArr=data.createStringArray();

                    // The implementation receives the list as a new ArrayList built from the
                    // parcel. Changes it makes stay in the service process.
                    String result=this.createSGroup(appId,entity,sGroupName,pintAuthedEntities,operSignature,rspCodeArr);
                    reply.writeNoException();
                    reply.writeString(result);
                    reply.writeStringArray(rspCodeArr);
                    return true;
                }
                // Request: token, appId, entity, string list, group id, operSignature, errorCode.
                // Reply: exception header, errorCode.
                case TRANSACTION_addEntities:{
                    data.enforceInterface(DESCRIPTOR);
                    String appId=data.readString();
                    String entity=data.readString();
                    List<String> toBeAddedEntities=data.createStringArrayList();
                    // The group id is read after the list, which matches the Proxy writing groupId
                    // after entityArr.
                    String groupId=data.readString();
                    String operSignature=data.readString();
                    String[] rspCodeArr=data.createStringArray();

                    this.addEntities(appId,entity,toBeAddedEntities,groupId,operSignature,rspCodeArr);
                    reply.writeNoException();
                    reply.writeStringArray(rspCodeArr);
                    return true;
                }
                // Same field order as addEntities, dispatched to removeEntities under code 20.
                case TRANSACTION_removeEntities:{
                    data.enforceInterface(DESCRIPTOR);
                    String appId=data.readString();
                    String entity=data.readString();
                    List<String> toBeRemovedEntities=data.createStringArrayList();
                    String groupId=data.readString();
                    String operSignature=data.readString();
                    String[] rspCodeArr=data.createStringArray();

                    this.removeEntities(appId,entity,toBeRemovedEntities,groupId,operSignature,rspCodeArr);
                    reply.writeNoException();
                    reply.writeStringArray(rspCodeArr);
                    return true;
                }
                // Request: token, appId, sGroupId, errorCode. Reply: exception header, typed list,
                // errorCode.
                case TRANSACTION_getEntitiesForSGroup:{
                    data.enforceInterface(DESCRIPTOR);
                    String appId=data.readString();
                    String sGroupId=data.readString();
                    String[] rspCodeArr=data.createStringArray();
                    // The implementation may return null or an empty list. The Proxy gets null or
                    // an empty list back accordingly.
                    List<ExtGroupEntityInfo> result=this.getEntitiesForSGroup(appId,sGroupId,rspCodeArr);
                    reply.writeNoException();
                    // writeTypedList writes -1 for a null list, which the Proxy's
                    // createTypedArrayList turns back into null. Elements carry no class name, so
                    // the reader has to supply ExtGroupEntityInfo.CREATOR.
                    reply.writeTypedList(result);
                    reply.writeStringArray(rspCodeArr);
                    return true;
                }
                // Same layout as getDevices, dispatched under code 22.
                case TRANSACTION_getSGroups: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    List<String> _arg1 = data.createStringArrayList();
                    String[] _arg2 = data.createStringArray();

                    Map _result = this.getSGroups(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeMap(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Request: token, appId, entity, sGroupId, operSignature, errorCode. Reply:
                // exception header, errorCode.
                case TRANSACTION_destroy1:{
                    data.enforceInterface(DESCRIPTOR);
                    String appId=data.readString();
                    String entity=data.readString();
                    String sGroupId=data.readString();
                    String operSignature=data.readString();
                    String[] rspCodeArr=data.createStringArray();

                    this.destroy1(appId,entity,sGroupId,operSignature,rspCodeArr);
                    reply.writeNoException();
                    reply.writeStringArray(rspCodeArr);
                    return true;
                }
                // Request: token, appId, entity, groupId, encryptType, byte array, errorCode.
                // Reply: exception header, byte array, errorCode.
                case TRANSACTION_encryptData:{
                    data.enforceInterface(DESCRIPTOR);
                    String appId=data.readString();
                    String entity=data.readString();
                    String groupId=data.readString();
                    // encryptType travels as a plain int and is passed to the implementation
                    // unchanged.
                    int encryptType=data.readInt();
                    // createByteArray returns null when the caller sent a null array.
                    byte[] plainData=data.createByteArray();
                    String[] rspCodeArr=data.createStringArray();

                    byte[] result=this.encryptData(appId,entity,groupId, encryptType,plainData,rspCodeArr);
                    reply.writeNoException();
                    // writeByteArray writes the length and then the bytes. A null result goes as
                    // -1 and reaches the Proxy as null.
                    reply.writeByteArray(result);
                    reply.writeStringArray(rspCodeArr);
                    return true;
                }
                // Request: token, appId, encryptType, byte array, errorCode. There is no entity or
                // groupId slot.
                case TRANSACTION_encryptData4SID:{
                    data.enforceInterface(DESCRIPTOR);
                    String appId=data.readString();
                    int encryptType=data.readInt();
                    byte[] plainData=data.createByteArray();
                    String[] rspCodeArr=data.createStringArray();

                    byte[] result=this.encryptData4SID(appId, encryptType,plainData,rspCodeArr);
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    reply.writeStringArray(rspCodeArr);
                    return true;
                }
                // Request: token, appId, entity, byte array, errorCode. Reply: exception header,
                // marker and optional PlainDataBean, errorCode.
                case TRANSACTION_decryptData:{
                    data.enforceInterface(DESCRIPTOR);
                    String appId=data.readString();
                    String entity=data.readString();
                    byte[] encryData=data.createByteArray();
                    String[] rspCodeArr=data.createStringArray();

                    PlainDataBean result=this.decryptData(appId,entity,encryData,rspCodeArr);
                    reply.writeNoException();
                    if ((result != null)) {
                        reply.writeInt(1);
                        // The bean is written right after marker 1, so PlainDataBean.CREATOR on
                        // the Proxy side must consume exactly these fields before errorCode is
                        // read.
                        result.writeToParcel(reply,
                                Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    reply.writeStringArray(rspCodeArr);
                    return true;
                }
                // Request: token, appId, entity, groupId, bean marker and optional FileEncOptBean,
                // listener binder, errorCode. Reply: exception header, errorCode.
                case TRANSACTION_encryptFile:{
                    data.enforceInterface(DESCRIPTOR);
                    String appId=data.readString();
                    String entity=data.readString();
                    String groupId=data.readString();
                    FileEncOptBean fileEncOptBean;
                    if ((0 != data.readInt())) {
                        // A marker of 0 means no bean follows, and the next read is the listener
                        // binder.
                        fileEncOptBean = FileEncOptBean.CREATOR.createFromParcel(data);
                    } else {
                        fileEncOptBean = null;
                    }
                    // The listener travels as a binder, and a null binder yields a null listener.
                    // Calls on a non-null listener run in the caller's process.
                    IEncDecListener encDecListener=IEncDecListener.Stub.asInterface(data.readStrongBinder());
                    String[] rspCodeArr=data.createStringArray();

                    // Whatever the implementation does with the listener, the reply goes out when
                    // this method returns. The Proxy unblocks only then.
                    this.encryptFile(appId,entity,groupId, fileEncOptBean,encDecListener,rspCodeArr);
                    reply.writeNoException();
                    reply.writeStringArray(rspCodeArr);
                    return true;
                }
                // Request: token, appId, bean marker and optional FileEncOptBean, listener binder,
                // errorCode.
                case TRANSACTION_encryptFile4SID:{
                    data.enforceInterface(DESCRIPTOR);
                    String appId=data.readString();
                    FileEncOptBean fileEncOptBean;
                    if ((0 != data.readInt())) {
                        fileEncOptBean = FileEncOptBean.CREATOR.createFromParcel(data);
                    } else {
                        fileEncOptBean = null;
                    }
                    IEncDecListener encDecListener=IEncDecListener.Stub.asInterface(data.readStrongBinder());
                    String[] rspCodeArr=data.createStringArray();

                    this.encryptFile4SID(appId, fileEncOptBean,encDecListener,rspCodeArr);
                    reply.writeNoException();
                    reply.writeStringArray(rspCodeArr);
                    return true;
                }
                // Request: token, appId, entity, bean marker and optional FileDecOptBean, listener
                // binder, errorCode.
                case TRANSACTION_decryptFile:{
                    data.enforceInterface(DESCRIPTOR);
                    String appId=data.readString();
                    String entity=data.readString();
                    FileDecOptBean fileDecOptBean;
                    // FileDecOptBean.CREATOR must consume exactly what the Proxy's writeToParcel
                    // wrote, or the binder read below lands inside the bean.
                    if ((0 != data.readInt())) {
                        fileDecOptBean = FileDecOptBean.CREATOR.createFromParcel(data);
                    } else {
                        fileDecOptBean = null;
                    }
                    IEncDecListener encDecListener=IEncDecListener.Stub.asInterface(data.readStrongBinder());
                    String[] rspCodeArr=data.createStringArray();

                    this.decryptFile(appId,entity,fileDecOptBean,encDecListener,rspCodeArr);
                    reply.writeNoException();
                    reply.writeStringArray(rspCodeArr);
                    return true;
                }
                // Request: token, appId, byte array, errorCode. Reply: exception header, int,
                // errorCode.
                case TRANSACTION_judgeIsEncryptData:{
                    data.enforceInterface(DESCRIPTOR);
                    String appId=data.readString();
                    byte[] content=data.createByteArray();
                    String[] rspCodeArr=data.createStringArray();
                    int result=this.judgeIsEncryptData(appId,content,rspCodeArr);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeStringArray(rspCodeArr);
                    return true;
                }
                // Request: token, appId, entity, errorCode. Reply: exception header, nullable
                // String, errorCode.
                case TRANSACTION_getSyncPowerRequest:{
                    data.enforceInterface(DESCRIPTOR);
                    String appId=data.readString();
                    String entity=data.readString();
                    String[] rspCodeArr=data.createStringArray();
                    String result=this.getSyncPowerRequest(appId,entity,rspCodeArr);
                    reply.writeNoException();
                    reply.writeString(result);
                    reply.writeStringArray(rspCodeArr);
                    return true;
                }
                // Request: token, appId, entity, syncPowerReq, operSignature, errorCode. Reply:
                // exception header, String, errorCode.
                case TRANSACTION_syncSecPower:{
                    data.enforceInterface(DESCRIPTOR);
                    String appId=data.readString();
                    String entity=data.readString();
                    String syncPowerReq=data.readString();
                    String operSignature=data.readString();
                    String[] rspCodeArr=data.createStringArray();
                    String result=this.syncSecPower(appId, entity,syncPowerReq,operSignature,rspCodeArr);
                    reply.writeNoException();
                    reply.writeString(result);
                    reply.writeStringArray(rspCodeArr);
                    return true;
                }
                // Request: token, appId, errorCode. The String is written as returned. Any fixed
                // answer such as "0" comes from the implementation, not from this case.
                case TRANSACTION_clearLocalCacheData:{
                    data.enforceInterface(DESCRIPTOR);
                    String appId=data.readString();
                    String[] rspCodeArr=data.createStringArray();
                    String result=this.clearLocalCacheData(appId,rspCodeArr);
                    reply.writeNoException();
                    reply.writeString(result);
                    reply.writeStringArray(rspCodeArr);
                    return true;
                }
                // Reads exactly the fields that the encryptFile case reads. The only difference
                // here is which abstract method is called.
                case TRANSACTION_encryptFileAsync:{
                    data.enforceInterface(DESCRIPTOR);
                    String appId=data.readString();
                    String entity=data.readString();
                    String groupId=data.readString();
                    FileEncOptBean fileEncOptBean;
                    if ((0 != data.readInt())) {
                        fileEncOptBean = FileEncOptBean.CREATOR.createFromParcel(data);
                    } else {
                        fileEncOptBean = null;
                    }
                    IEncDecListener encDecListener=IEncDecListener.Stub.asInterface(data.readStrongBinder());
                    String[] rspCodeArr=data.createStringArray();

                    this.encryptFileAsync(appId,entity,groupId, fileEncOptBean,encDecListener,rspCodeArr);
                    reply.writeNoException();
                    reply.writeStringArray(rspCodeArr);
                    return true;
                }
                // Reads exactly the fields that the decryptFile case reads and calls
                // decryptFileAsync.
                case TRANSACTION_decryptFileAsync:{
                    data.enforceInterface(DESCRIPTOR);
                    String appId=data.readString();
                    String entity=data.readString();
                    FileDecOptBean fileDecOptBean;
                    if ((0 != data.readInt())) {
                        fileDecOptBean = FileDecOptBean.CREATOR.createFromParcel(data);
                    } else {
                        fileDecOptBean = null;
                    }
                    IEncDecListener encDecListener=IEncDecListener.Stub.asInterface(data.readStrongBinder());
                    String[] rspCodeArr=data.createStringArray();

                    this.decryptFileAsync(appId,entity,fileDecOptBean,encDecListener,rspCodeArr);
                    reply.writeNoException();
                    reply.writeStringArray(rspCodeArr);
                    return true;
                }
            }
            // Codes not handled above fall through to Binder.onTransact, which covers framework
            // codes and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side of the interface. Each method writes the interface token and its arguments
         * in the order the Stub's matching case reads them, makes a blocking transact and unpacks
         * the reply in the order the Stub wrote it.
         */
        private static class Proxy implements SksService {
            /**
             * The service's binder, set once in the constructor and used for every transact. If
             * the service process dies, each later call throws RemoteException.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this object, so passing it on in another call
                // still refers to the same service.
                return mRemote;
            }

            /**
             * The same token that every call writes first.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Writes the token, a 1 or 0 marker with an optional ClientToken, and errorCode. Reads
             * the exception header, a String and errorCode.
             */
            @Override
            public String getChallenge(ClientToken clientToken, String[] errorCode)
                    throws RemoteException {
                // Both parcels come from a shared pool. The finally block returns them even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    // Must be written first, because the Stub's enforceInterface reads it before
                    // any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((clientToken != null)) {
                        _data.writeInt(1);
                        // Flags 0 mark this as an argument write, unlike the return-value flag the
                        // Stub uses for results.
                        clientToken.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Writes the array length and then each element. For example, an array of
                    // length 1 holding null goes out as count 1 and one null string. If the
                    // service sets element 0, count 1 comes back and element 0 of the caller's
                    // array is replaced.
                    _data.writeStringArray(errorCode);
                    // Flags 0 make this a two-way call that blocks until the service replies. It
                    // throws RemoteException if the service process is gone.
                    mRemote.transact(Stub.TRANSACTION_getChallenge, _data, _reply, 0);
                    // Rethrows an exception reported by the service. It must be read before the
                    // result because the Stub writes the exception header first.
                    _reply.readException();
                    _result = _reply.readString();
                    // The reply carries errorCode back, and readStringArray refills the caller's
                    // own array in place. This is how the service's error codes reach the caller.
                    // The array length travels both ways and must come back unchanged, or the read
                    // throws instead of filling the array.
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes the token, marker and ClientToken, signature, callback binder and errorCode.
             * Reads the header and errorCode only.
             */
            @Override
            public void initSdk(ClientToken clientToken, String signature,
                                SksCallBack callBack, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((clientToken != null)) {
                        _data.writeInt(1);
                        clientToken.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeString(signature);
                    // A null callback is sent as a null binder, which the Stub turns back into
                    // null.
                    _data.writeStrongBinder((((callBack != null)) ? (callBack
                            .asBinder()) : (null)));
                    // errorCode is written last, after the binder, because the Stub reads it after
                    // readStrongBinder.
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_initSdk, _data, _reply, 0);
                    _reply.readException();

                    // There is no return value, but the reply still carries errorCode back.
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * errorCode is refilled only after a successful reply. If transact or readException
             * throws, the array keeps whatever the caller put in it.
             */
            @Override
            public int refresh(String appId, String[] errorCode)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_refresh, _data, _reply, 0);
                    _reply.readException();
                    // Read before the array because the Stub wrote the int first.
                    _result = _reply.readInt();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same steps as refresh, sent under TRANSACTION_release.
             */
            @Override
            public int release(String appId, String[] errorCode)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_release, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes appId, then status as an int, then errorCode, in the order the Stub's
             * getStatus case reads them.
             */
            @Override
            public Map getStatus(String appId, int status,
                                 String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeInt(status);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                    // readHashMap needs a class loader to rebuild any Parcelable values inside the
                    // map. This one is the loader of the Proxy's class.
                    ClassLoader cl = (this.getClass().getClassLoader());
                    // The map arrives as a new HashMap. Changes to it stay local.
                    _result = _reply.readHashMap(cl);
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The second parameter is written as a plain string in the slot the Stub reads as its
             * second string.
             */
            @Override
            public String handleScheduleItemSync(String appId, String remoteScheduleItem, String[] errorCode)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(remoteScheduleItem);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_handleScheduleItemSync, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes three strings and errorCode. It rebuilds the result map with the same class
             * loader approach as getStatus.
             */
            @Override
            public Map create(String appId, String entity, String operSignature, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entity);
                    _data.writeString(operSignature);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_create, _data, _reply, 0);
                    _reply.readException();
                    // Parcelable values inside the map are rebuilt with this loader, so their
                    // classes must be visible to it.
                    ClassLoader cl = (this.getClass()
                            .getClassLoader());
                    _result = _reply.readHashMap(cl);
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The list is written with writeStringList as a count followed by each string. A null
             * list becomes a count of -1.
             */
            @Override
            public Map getEntitiesForDev(String appId, List<String> deviceIds, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeStringList(deviceIds);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_getEntitiesForDev, _data, _reply, 0);
                    _reply.readException();
                    ClassLoader cl = (this.getClass().getClassLoader());
                    _result = _reply.readHashMap(cl);
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The array parameter is named arrRspCode here. It is the same errorCode slot and is
             * refilled in place like the others.
             */
            @Override
            public boolean addDeviceForcibly(String appId,String entity, String operSignature, String[] arrRspCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entity);
                    _data.writeString(operSignature);
                    _data.writeStringArray(arrRspCode);
                    mRemote.transact(Stub.TRANSACTION_addDeviceForcibly, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int reads as true.
                    _result = (0 != _reply.readInt());
                    _reply.readStringArray(arrRspCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes appId, entity and errorCode. Reads a nullable String and then errorCode.
             */
            @Override
            public String getAddingDeviceRequest(String appId, String entity, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entity);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_getAddingDeviceRequest, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The marker must be read before the bean and before errorCode, in the order the Stub
             * wrote them.
             */
            @Override
            public AddingDevReqForShowBean checkAddingDeviceReq(String appId, String addingDevReqId, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                AddingDevReqForShowBean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(addingDevReqId);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_checkAddingDeviceReq, _data, _reply, 0);
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        // createFromParcel has to consume exactly the Stub's writeToParcel output,
                        // or readStringArray below starts at the wrong position.
                        _result = AddingDevReqForShowBean.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes the four strings in declaration order, so addingDevReqId goes third, where
             * the Stub reads it.
             */
            @Override
            public boolean addDevice(String appId, String entity, String addingDevReqId, String operSignature, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entity);
                    _data.writeString(addingDevReqId);
                    _data.writeString(operSignature);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_addDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same write order as addDevice, with dstDevId as the third string.
             */
            @Override
            public boolean removeDevice(String appId, String entity, String dstDevId,String operSignature, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entity);
                    _data.writeString(dstDevId);
                    _data.writeString(operSignature);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_removeDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes only appId and errorCode. Reads a nullable String.
             */
            @Override
            public String getDeviceID(String appId, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_getDeviceID, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Reads the result as an int and turns any nonzero value into true.
             */
            @Override
            public boolean isCurrentDevAdded2Entity(String appId, String entity, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entity);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_isCurrentDevAdded2Entity, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same steps as getEntitiesForDev under TRANSACTION_getDevices.
             */
            @Override
            public Map getDevices(String appId, List<String> entities, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeStringList(entities);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_getDevices, _data, _reply, 0);
                    _reply.readException();
                    ClassLoader cl = (this.getClass().getClassLoader());
                    _result = _reply.readHashMap(cl);
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes appId, entity, operSignature and errorCode. Reads only the header and
             * errorCode.
             */
            @Override
            public void destroy(String appId, String entity, String operSignature, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entity);
                    _data.writeString(operSignature);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_destroy, _data, _reply, 0);
                    _reply.readException();
                    // There is no return value, but the reply still carries errorCode back.
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes appId, entity, sGroupName, the list, operSignature and errorCode. The list's
             * position must match the Stub's createStringArrayList call.
             */
            @Override
            public String createSGroup(String appId, String entity, String sGroupName, List<String> pintAuthedEntities, String operSignature, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entity);
                    _data.writeString(sGroupName);
                    _data.writeStringList(pintAuthedEntities);
                    _data.writeString(operSignature);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_createSGroup, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes the list before groupId, because the Stub reads the list third and the group
             * id fourth.
             */
            @Override
            public void addEntities(String appId, String entity, List<String> entityArr, String groupId, String operSignature, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entity);
                    _data.writeStringList(entityArr);
                    _data.writeString(groupId);
                    _data.writeString(operSignature);
                    _data.writeStringArray(errorCode);

                    mRemote.transact(Stub.TRANSACTION_addEntities, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same write order as addEntities under TRANSACTION_removeEntities.
             */
            @Override
            public void removeEntities(String appId, String entity, List<String> entityArr, String groupId, String operSignature, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entity);
                    _data.writeStringList(entityArr);
                    _data.writeString(groupId);
                    _data.writeString(operSignature);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_removeEntities, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes appId, groupId and errorCode. Reads a typed list built with
             * ExtGroupEntityInfo.CREATOR.
             */
            @Override
            public List<ExtGroupEntityInfo> getEntitiesForSGroup(String appId, String groupId, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<ExtGroupEntityInfo> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(groupId);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_getEntitiesForSGroup, _data, _reply, 0);
                    _reply.readException();
                    // Yields null if the service returned a null list.
                    _result = _reply.createTypedArrayList(ExtGroupEntityInfo.CREATOR);
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same steps as getDevices under TRANSACTION_getSGroups, returning a new HashMap or
             * null.
             */
            @Override
            public Map getSGroups(String appId, List<String> entities, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeStringList(entities);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_getSGroups, _data, _reply, 0);
                    _reply.readException();
                    ClassLoader cl = (this.getClass().getClassLoader());
                    _result = _reply.readHashMap(cl);
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes sGroupId between entity and operSignature. This is the one slot that
             * separates this call from destroy on the wire.
             */
            @Override
            public void destroy1(String appId, String entity, String sGroupId, String operSignature, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entity);
                    _data.writeString(sGroupId);
                    _data.writeString(operSignature);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_destroy1, _data, _reply, 0);
                    _reply.readException();
                    // There is no return value, but the reply still carries errorCode back.
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes appId, entity, groupId, encryptType, the data and errorCode. Reads a nullable
             * byte array.
             */
            @Override
            public byte[] encryptData(String appId,String entity,String groupId,int encryptType,byte[] plainData, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entity);
                    _data.writeString(groupId);
                    _data.writeInt(encryptType);
                    // A null array is sent as length -1 and reaches the service as null.
                    _data.writeByteArray(plainData);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_encryptData, _data, _reply, 0);
                    _reply.readException();
                    // createByteArray returns null when the service returned null.
                    _result = _reply.createByteArray();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes appId, encryptType, the data and errorCode, and reads a nullable byte array.
             * A null plainData goes as length -1.
             */
            @Override
            public byte[] encryptData4SID(String appId,int encryptType,byte[] plainData,String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeInt(encryptType);
                    _data.writeByteArray(plainData);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_encryptData4SID, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes appId, entity, the encrypted bytes and errorCode. Reads the marker, an
             * optional PlainDataBean and errorCode.
             */
            @Override
            public PlainDataBean decryptData(String appId, String entity, byte[] encryData, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                PlainDataBean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entity);
                    _data.writeByteArray(encryData);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_decryptData, _data, _reply, 0);
                    _reply.readException();
                    // 0 means the service returned null. Otherwise a PlainDataBean follows.
                    if ((0 != _reply.readInt())) {
                        _result = PlainDataBean.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes appId, entity, groupId, the bean marker and bean, the listener binder and
             * errorCode. Reads the header and errorCode.
             */
            @Override
            public void encryptFile(String appId,String entity,String groupId,FileEncOptBean fileEncInfo,IEncDecListener encDecListener,String[] errorCode) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entity);
                    _data.writeString(groupId);

                    if ((fileEncInfo != null)) {
                        _data.writeInt(1);
                        // Flags 0 mark this as an argument write.
                        fileEncInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // A null listener is sent as a null binder. Otherwise the service gets a proxy
                    // that calls back into this process.
                    _data.writeStrongBinder((((encDecListener != null)) ? (encDecListener.asBinder()) : (null)));
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_encryptFile, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes appId, the bean marker and bean, the listener binder and errorCode. There are
             * no entity or groupId fields.
             */
            @Override
            public void encryptFile4SID(String appId,FileEncOptBean fileEncInfo,IEncDecListener encDecListener,String[] errorCode) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);

                    if ((fileEncInfo != null)) {
                        _data.writeInt(1);
                        fileEncInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeStrongBinder((((encDecListener != null)) ? (encDecListener.asBinder()) : (null)));
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_encryptFile4SID, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes appId, entity, the FileDecOptBean marker and bean, the listener binder and
             * errorCode.
             */
            @Override
            public void decryptFile(String appId,String entity,FileDecOptBean fileDecInfo,IEncDecListener encDecListener,String[] errorCode) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entity);

                    if ((fileDecInfo != null)) {
                        _data.writeInt(1);
                        fileDecInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeStrongBinder((((encDecListener != null)) ? (encDecListener.asBinder()) : (null)));
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_decryptFile, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes appId, the content bytes and errorCode. Reads an int result that has no null
             * case.
             */
            @Override
            public int judgeIsEncryptData(String appId,byte[] content,String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeByteArray(content);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_judgeIsEncryptData, _data, _reply, 0);
                    _reply.readException();
                    _result =_reply.readInt();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes appId, entity and errorCode. Reads a nullable String.
             */
            @Override
            public String getSyncPowerRequest(String appId, String entity, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entity);
                    _data.writeStringArray(errorCode);

                    mRemote.transact(Stub.TRANSACTION_getSyncPowerRequest, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes the four strings in the order appId, entity, syncPowerReq, operSignature,
             * matching the Stub's reads.
             */
            @Override
            public String syncSecPower(String appId,String entity,String syncPowerReq,String operSignature,String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entity);
                    _data.writeString(syncPowerReq);
                    _data.writeString(operSignature);
                    _data.writeStringArray(errorCode);

                    mRemote.transact(Stub.TRANSACTION_syncSecPower, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes appId and errorCode. Reads the String result as the service wrote it.
             */
            @Override
            public String clearLocalCacheData(String appId, String[] errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeStringArray(errorCode);

                    mRemote.transact(Stub.TRANSACTION_clearLocalCacheData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes exactly what encryptFile writes. Only the code passed to transact differs.
             */
            @Override
            public void encryptFileAsync(String appId,String entity,String groupId,FileEncOptBean fileEncInfo,IEncDecListener encDecListener,String[] errorCode) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entity);
                    _data.writeString(groupId);

                    if ((fileEncInfo != null)) {
                        _data.writeInt(1);
                        fileEncInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeStrongBinder((((encDecListener != null)) ? (encDecListener.asBinder()) : (null)));
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_encryptFileAsync, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes exactly what decryptFile writes, under TRANSACTION_decryptFileAsync. It
             * blocks like every other Proxy call.
             */
            @Override
            public void decryptFileAsync(String appId,String entity,FileDecOptBean fileDecInfo,IEncDecListener encDecListener,String[] errorCode) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entity);

                    if ((fileDecInfo != null)) {
                        _data.writeInt(1);
                        fileDecInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeStrongBinder((((encDecListener != null)) ? (encDecListener.asBinder()) : (null)));
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_decryptFileAsync, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }



}
