// Stand-in for the card vendor's JNI library (no registry serves it): one in-memory security card, written from how
// CardsOperate calls it. Computations are real: RSA with the JDK; SM2, SM3 and SM4 with BouncyCastle.
// SM1 has no served implementation, so SM1 and SM1KEY compute SM4 in its place (SM1's kid keys are random per card).
// Rules of this card:
// - return codes: 0 ok, -6 no such file/key at the fid, -7 file exists, -9 bad parameter, -16 wrong PIN,
//   -17 PIN locked, -20 computation failed (bad key or cipher text), -21 signature does not verify.
// - PIN roles 1 (user, "111111") and 2 (admin, "12345678"), 6 tries each; a wrong PIN takes one try off, the right one
//   restores them, at 0 the role is locked. ReloadPIN's key is the admin PIN: it sets the role's PIN and unlocks it.
// - symmetric flag: bit 0x01 decrypts (else encrypts), 0x10 is CBC with a 16-byte iv (else ECB); data in 16-byte blocks.
// - fids are 2 bytes. Files (CreateFile first) hold data and certificates; keys are kept by fid without a file.
//   Where a key fid is 0000 the key goes through the call's key argument instead (generated keys handed out,
//   given public keys used).
// - sign dataType: 0 = dataIn is the data (RSA: SHA-256; SM2: SM3 over Z with the default ID); 1 = dataIn is that
//   32-byte digest. RSA signatures are PKCS#1 v1.5, SM2 signatures r||s, SM2 cipher text C1C3C2.
package com.ralvalor.multichip.jniapi;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Keeps one card's whole state in per-instance maps: PIN bytes and remaining tries by role, files
 * and keys each under the two-byte fid read big-endian, and SM1 keys made on first use per kid.
 * Public calls check their arguments, look the fid up in these maps and report the checked cases
 * as an int status rather than an exception. Keys are held only as the raw byte-array structs, and
 * each RSA or SM2 operation rebuilds JDK or BouncyCastle key objects from them on every call.
 */
public class JarJniApiProxy {
    private static final int OK = 0, NO_FILE = -6, FILE_EXISTS = -7, PARAM = -9, PIN_WRONG = -16, PIN_LOCKED = -17,
            CALC_FAIL = -20, VERIFY_FAIL = -21;
    private static final int ADMIN = 2, MAX_TRY = 6;
    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(SM2);
    private static final byte[] SM2_ID = "1234567812345678".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] SHA256_INFO = Hex.decode("3031300d060960864801650304020105000420");

    private final SecureRandom random = new SecureRandom();
    private final String cardId;
    private final Map<Integer, byte[]> pins = new HashMap<>();
    private final Map<Integer, Integer> tries = new HashMap<>();
    private final Map<Integer, Ef> files = new HashMap<>();
    private final Map<Integer, Object> keys = new HashMap<>();
    private final Map<Byte, byte[]> sm1Keys = new HashMap<>();

    private static class Ef {
        XDJA_FILE info = new XDJA_FILE();
        byte[] data;
        int certLen;
    }

    JarJniApiProxy(String cardId) {
        this.cardId = cardId;
        pins.put(1, "111111".getBytes(StandardCharsets.US_ASCII));
        pins.put(ADMIN, "12345678".getBytes(StandardCharsets.US_ASCII));
        tries.put(1, MAX_TRY);
        tries.put(ADMIN, MAX_TRY);
    }

    public synchronized int GetDevInfo(XDJA_DEVINFO info) {
        info.cardid = Arrays.copyOf(cardId.getBytes(StandardCharsets.US_ASCII), 32);
        info.cosver = Arrays.copyOf("STAND-IN COS 1.0".getBytes(StandardCharsets.US_ASCII), 32);
        info.cardtype = 1;
        info.reserve = 0;
        return OK;
    }

    /** 0: activated (the in-memory card always is) */
    public int GetActivateState() {
        return OK;
    }

    // ---- PIN ----

    public synchronized int VerifyPIN(int role, byte[] pin, int len) {
        Integer left = tries.get(role);
        if (left == null || pin == null || len < 0 || len > pin.length) return PARAM;
        if (left == 0) return PIN_LOCKED;
        if (!Arrays.equals(pins.get(role), Arrays.copyOf(pin, len))) {
            tries.put(role, left - 1);
            return PIN_WRONG;
        }
        tries.put(role, MAX_TRY);
        return OK;
    }

    public synchronized int GetPinTryCount(int role) {
        Integer left = tries.get(role);
        return left == null ? PARAM : left;
    }

    public synchronized int ChangePIN(int role, byte[] oldPin, int oldLen, byte[] newPin, int newLen) {
        if (newPin == null || newLen < 0 || newLen > newPin.length) return PARAM;
        int ret = VerifyPIN(role, oldPin, oldLen);
        if (ret == OK) pins.put(role, Arrays.copyOf(newPin, newLen));
        return ret;
    }

    public synchronized int ReloadPIN(int role, byte[] key, int keyLen, byte[] newPin, int newLen) {
        if (!tries.containsKey(role) || newPin == null || newLen < 0 || newLen > newPin.length) return PARAM;
        int ret = VerifyPIN(ADMIN, key, keyLen);
        if (ret == OK) {
            pins.put(role, Arrays.copyOf(newPin, newLen));
            tries.put(role, MAX_TRY);
        }
        return ret;
    }

    // ---- symmetric, hash, random ----

    public synchronized int SM1(byte[] dataIn, int len, int flag, byte[] dataOut, byte kid, byte[] iv) {
        byte[] key = sm1Keys.computeIfAbsent(kid, k -> randomBytes(16));
        return sm4(key, dataIn, len, flag, dataOut, iv);
    }

    public int SM1KEY(byte[] tmpKey, byte[] dataIn, int len, int flag, byte[] dataOut, byte[] iv) {
        return sm4(tmpKey, dataIn, len, flag, dataOut, iv);
    }

    public int SM4KEY(byte[] tmpKey, byte[] dataIn, int len, int flag, byte[] dataOut, byte[] iv) {
        return sm4(tmpKey, dataIn, len, flag, dataOut, iv);
    }

    private static int sm4(byte[] key, byte[] in, int len, int flag, byte[] out, byte[] iv) {
        boolean cbc = (flag & 0x10) != 0;
        if (key == null || key.length != 16 || in == null || len < 0 || len > in.length || len % 16 != 0
                || out == null || out.length < len || (flag & ~0x11) != 0 || cbc && (iv == null || iv.length != 16)) {
            return PARAM;
        }
        BlockCipher c = cbc ? CBCBlockCipher.newInstance(new SM4Engine()) : new SM4Engine();
        CipherParameters p = new KeyParameter(key);
        c.init((flag & 0x01) == 0, cbc ? new ParametersWithIV(p, iv) : p);
        for (int i = 0; i < len; i += 16) {
            c.processBlock(in, i, out, i);
        }
        return OK;
    }

    public int SM3(byte[] dataIn, int len, byte[] dataOut) {
        if (dataIn == null || len < 0 || len > dataIn.length || dataOut == null || dataOut.length < 32) return PARAM;
        SM3Digest d = new SM3Digest();
        d.update(dataIn, 0, len);
        d.doFinal(dataOut, 0);
        return OK;
    }

    public int GenRandom(int len, byte[] out) {
        if (out == null || len < 0 || len > out.length) return PARAM;
        System.arraycopy(randomBytes(len), 0, out, 0, len);
        return OK;
    }

    // ---- files and certificates ----

    public synchronized int CreateFile(XDJA_FILE file) {
        int f = file == null ? -1 : fid(file.id);
        if (f <= 0 || file.room <= 0) return PARAM;
        if (files.containsKey(f)) return FILE_EXISTS;
        Ef ef = new Ef();
        copy(file, ef.info);
        ef.data = new byte[file.room];
        files.put(f, ef);
        return OK;
    }

    public synchronized int SelectFile(byte[] fid) {
        return files.containsKey(fid(fid)) ? OK : NO_FILE;
    }

    public synchronized int GetFileInfo(byte[] fid, XDJA_FILE out) {
        Ef ef = files.get(fid(fid));
        if (ef == null) return NO_FILE;
        copy(ef.info, out);
        return OK;
    }

    public synchronized int DeleteFile(byte[] fid) {
        int f = fid(fid);
        return files.remove(f) != null | keys.remove(f) != null ? OK : NO_FILE;
    }

    public synchronized int ReadFile(byte[] fid, int pos, int len, byte[] out) {
        Ef ef = files.get(fid(fid));
        if (ef == null) return NO_FILE;
        if (out == null || pos < 0 || len < 0 || len > out.length || pos + len > ef.data.length) return PARAM;
        System.arraycopy(ef.data, pos, out, 0, len);
        return OK;
    }

    public synchronized int WriteFile(byte[] fid, int pos, int len, byte[] data) {
        Ef ef = files.get(fid(fid));
        if (ef == null) return NO_FILE;
        if (data == null || pos < 0 || len < 0 || len > data.length || pos + len > ef.data.length) return PARAM;
        System.arraycopy(data, 0, ef.data, pos, len);
        return OK;
    }

    public synchronized int WriteCert(byte[] fid, byte[] cert, int len) {
        Ef ef = files.get(fid(fid));
        if (ef == null) return NO_FILE;
        if (cert == null || len <= 0 || len > cert.length || len > ef.data.length) return PARAM;
        System.arraycopy(cert, 0, ef.data, 0, len);
        ef.certLen = len;
        return OK;
    }

    public synchronized int ReadCert(byte[] fid, byte[] certBuf, int[] certLen) {
        Ef ef = files.get(fid(fid));
        if (ef == null || ef.certLen == 0) return NO_FILE;
        if (certBuf == null || certBuf.length < ef.certLen) return PARAM;
        System.arraycopy(ef.data, 0, certBuf, 0, ef.certLen);
        certLen[0] = ef.certLen;
        return OK;
    }

    // ---- RSA ----

    public synchronized int GenRSAKeyPair(int bits, byte[] fidPub, byte[] fidPri, XDJA_RSA_PUBKEY pubKey,
                                          XDJA_RSA_PRIKEY priKey) {
        if (bits != 1024 && bits != 2048 || fid(fidPub) < 0 || fid(fidPri) < 0) return PARAM;
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(bits, random);
            KeyPair kp = g.generateKeyPair();
            RSAPrivateKey k = (RSAPrivateKey) kp.getPrivate();
            byte[] m = BigIntegers.asUnsignedByteArray(bits / 8, k.getModulus());
            byte[] e = BigIntegers.asUnsignedByteArray(((RSAPublicKey) kp.getPublic()).getPublicExponent());
            XDJA_RSA_PUBKEY pub = fid(fidPub) == 0 ? pubKey : new XDJA_RSA_PUBKEY();
            pub.bits = bits;
            pub.m = m;
            pub.e = e;
            XDJA_RSA_PRIKEY pri = fid(fidPri) == 0 ? priKey : new XDJA_RSA_PRIKEY();
            pri.bits = bits;
            pri.m = m.clone();
            pri.e = e.clone();
            pri.d = BigIntegers.asUnsignedByteArray(bits / 8, k.getPrivateExponent());
            if (pub != pubKey) keys.put(fid(fidPub), pub);
            if (pri != priKey) keys.put(fid(fidPri), pri);
            return OK;
        } catch (Exception ex) {
            return CALC_FAIL;
        }
    }

    public synchronized int ReadRsaPubKey(byte[] fid, XDJA_RSA_PUBKEY out) {
        Object k = keys.get(fid(fid));
        if (!(k instanceof XDJA_RSA_PUBKEY)) return NO_FILE;
        XDJA_RSA_PUBKEY pub = (XDJA_RSA_PUBKEY) k;
        out.bits = pub.bits;
        out.m = pub.m.clone();
        out.e = pub.e.clone();
        return OK;
    }

    public synchronized int WriteRsaPubKey(byte[] fid, XDJA_RSA_PUBKEY key) {
        try {
            rsaPub(key);
        } catch (Exception ex) {
            return PARAM;
        }
        return putKey(fid, key);
    }

    public synchronized int WriteRsaPriKey(byte[] fid, XDJA_RSA_PRIKEY key) {
        try {
            rsaPri(key);
        } catch (Exception ex) {
            return PARAM;
        }
        return putKey(fid, key);
    }

    public synchronized int RSAPubKeyCalc(byte[] fid, XDJA_RSA_PUBKEY pubKey, byte[] dataIn, int len, byte[] dataOut,
                                          int[] outLen) {
        Object k = key(fid, pubKey);
        if (!(k instanceof XDJA_RSA_PUBKEY)) return NO_FILE;
        try {
            return rawRsa(Cipher.ENCRYPT_MODE, rsaPub((XDJA_RSA_PUBKEY) k), dataIn, len, dataOut, outLen);
        } catch (Exception ex) {
            return CALC_FAIL;
        }
    }

    public synchronized int RSAPriKeyCalc(byte[] fid, byte[] dataIn, int len, byte[] dataOut, int[] outLen) {
        Object k = keys.get(fid(fid));
        if (!(k instanceof XDJA_RSA_PRIKEY)) return NO_FILE;
        try {
            return rawRsa(Cipher.DECRYPT_MODE, rsaPri((XDJA_RSA_PRIKEY) k), dataIn, len, dataOut, outLen);
        } catch (Exception ex) {
            return CALC_FAIL;
        }
    }

    private static int rawRsa(int mode, Key key, byte[] in, int len, byte[] out, int[] outLen) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/NoPadding");
        c.init(mode, key);
        return out(c.doFinal(in, 0, len), out, outLen);
    }

    public synchronized int RSASign(int bits, byte[] fid, int dataType, byte[] dataIn, int len, byte[] dataOut,
                                    int[] outLen) {
        Object k = keys.get(fid(fid));
        if (!(k instanceof XDJA_RSA_PRIKEY)) return NO_FILE;
        try {
            RSAPrivateKey pri = rsaPri((XDJA_RSA_PRIKEY) k);
            byte[] h = sha256(dataType, dataIn, len);
            if (h == null || pri.getModulus().bitLength() != bits) return PARAM;
            Signature s = Signature.getInstance("NONEwithRSA");
            s.initSign(pri);
            s.update(SHA256_INFO);
            s.update(h);
            return out(s.sign(), dataOut, outLen);
        } catch (Exception ex) {
            return CALC_FAIL;
        }
    }

    public synchronized int RSASignVerify(int bits, byte[] fid, XDJA_RSA_PUBKEY pubKey, int dataType, byte[] dataIn,
                                          int len, byte[] signature) {
        Object k = key(fid, pubKey);
        if (!(k instanceof XDJA_RSA_PUBKEY)) return NO_FILE;
        try {
            RSAPublicKey pub = rsaPub((XDJA_RSA_PUBKEY) k);
            byte[] h = sha256(dataType, dataIn, len);
            if (h == null || signature == null || pub.getModulus().bitLength() != bits) return PARAM;
            Signature s = Signature.getInstance("NONEwithRSA");
            s.initVerify(pub);
            s.update(SHA256_INFO);
            s.update(h);
            return s.verify(signature) ? OK : VERIFY_FAIL;
        } catch (Exception ex) {
            return VERIFY_FAIL;
        }
    }

    private static byte[] sha256(int dataType, byte[] in, int len) throws Exception {
        if (in == null || len < 0 || len > in.length) return null;
        byte[] data = Arrays.copyOf(in, len);
        if (dataType == 0) return MessageDigest.getInstance("SHA-256").digest(data);
        return dataType == 1 && len == 32 ? data : null;
    }

    private static RSAPublicKey rsaPub(XDJA_RSA_PUBKEY k) throws Exception {
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(new BigInteger(1, k.m), new BigInteger(1, k.e)));
    }

    private static RSAPrivateKey rsaPri(XDJA_RSA_PRIKEY k) throws Exception {
        return (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(
                new RSAPrivateKeySpec(new BigInteger(1, k.m), new BigInteger(1, k.d)));
    }

    // ---- SM2 ----

    public synchronized int GenSM2KeyPair(byte[] fidPub, byte[] fidPri, XDJA_SM2_PUBKEY pubKey, XDJA_SM2_PRIKEY priKey) {
        if (fid(fidPub) < 0 || fid(fidPri) < 0) return PARAM;
        BigInteger d = BigIntegers.createRandomInRange(BigInteger.ONE, SM2.getN().subtract(BigInteger.TWO), random);
        ECPoint q = SM2.getG().multiply(d).normalize();
        XDJA_SM2_PUBKEY pub = fid(fidPub) == 0 ? pubKey : new XDJA_SM2_PUBKEY();
        pub.x = q.getAffineXCoord().getEncoded();
        pub.y = q.getAffineYCoord().getEncoded();
        XDJA_SM2_PRIKEY pri = fid(fidPri) == 0 ? priKey : new XDJA_SM2_PRIKEY();
        pri.d = BigIntegers.asUnsignedByteArray(32, d);
        if (pub != pubKey) keys.put(fid(fidPub), pub);
        if (pri != priKey) keys.put(fid(fidPri), pri);
        return OK;
    }

    public synchronized int ReadSm2PubKey(byte[] fid, XDJA_SM2_PUBKEY out) {
        Object k = keys.get(fid(fid));
        if (!(k instanceof XDJA_SM2_PUBKEY)) return NO_FILE;
        out.x = ((XDJA_SM2_PUBKEY) k).x.clone();
        out.y = ((XDJA_SM2_PUBKEY) k).y.clone();
        return OK;
    }

    public synchronized int WriteSm2PubKey(byte[] fid, XDJA_SM2_PUBKEY key) {
        try {
            sm2Point(key);
        } catch (Exception ex) {
            return PARAM;
        }
        return putKey(fid, key);
    }

    public synchronized int WriteSm2PriKey(byte[] fid, XDJA_SM2_PRIKEY key) {
        BigInteger d = key == null || key.d == null || key.d.length != 32 ? BigInteger.ZERO : new BigInteger(1, key.d);
        if (d.signum() == 0 || d.compareTo(SM2.getN().subtract(BigInteger.ONE)) >= 0) return PARAM;
        return putKey(fid, key);
    }

    public synchronized int SM2Encrypt(byte[] fid, XDJA_SM2_PUBKEY pubKey, byte[] dataIn, int len, byte[] cipher,
                                       int[] outLen) {
        Object k = key(fid, pubKey);
        if (!(k instanceof XDJA_SM2_PUBKEY)) return NO_FILE;
        try {
            SM2Engine e = new SM2Engine(SM2Engine.Mode.C1C3C2);
            e.init(true, new ParametersWithRandom(new ECPublicKeyParameters(sm2Point((XDJA_SM2_PUBKEY) k), DOMAIN), random));
            return out(e.processBlock(dataIn, 0, len), cipher, outLen);
        } catch (Exception ex) {
            return CALC_FAIL;
        }
    }

    public synchronized int SM2Decrypt(byte[] fid, byte[] dataIn, int len, byte[] dataOut, int[] outLen) {
        Object k = keys.get(fid(fid));
        if (!(k instanceof XDJA_SM2_PRIKEY)) return NO_FILE;
        try {
            SM2Engine e = new SM2Engine(SM2Engine.Mode.C1C3C2);
            e.init(false, new ECPrivateKeyParameters(new BigInteger(1, ((XDJA_SM2_PRIKEY) k).d), DOMAIN));
            return out(e.processBlock(dataIn, 0, len), dataOut, outLen);
        } catch (Exception ex) {
            return CALC_FAIL;
        }
    }

    public synchronized int SM2Sign(byte[] pubFid, byte[] priFid, int dataType, byte[] dataIn, int len, byte[] sign,
                                    int[] signLen) {
        Object pri = keys.get(fid(priFid));
        Object pub = dataType == 0 ? keys.get(fid(pubFid)) : null;
        if (!(pri instanceof XDJA_SM2_PRIKEY) || dataType == 0 && !(pub instanceof XDJA_SM2_PUBKEY)) return NO_FILE;
        BigInteger e = sm2E(dataType, pub == null ? null : sm2Point((XDJA_SM2_PUBKEY) pub), dataIn, len);
        if (e == null) return PARAM;
        BigInteger n = SM2.getN(), d = new BigInteger(1, ((XDJA_SM2_PRIKEY) pri).d), k, r, s;
        do {
            k = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), random);
            r = e.add(SM2.getG().multiply(k).normalize().getAffineXCoord().toBigInteger()).mod(n);
            s = d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);
        } while (r.signum() == 0 || r.add(k).equals(n) || s.signum() == 0);
        byte[] rs = Arrays.copyOf(BigIntegers.asUnsignedByteArray(32, r), 64);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, s), 0, rs, 32, 32);
        return out(rs, sign, signLen);
    }

    public synchronized int SM2SignVerify(byte[] fid, int dataType, XDJA_SM2_PUBKEY pubKey, byte[] dataIn, int len,
                                          byte[] signature) {
        Object k = key(fid, pubKey);
        if (!(k instanceof XDJA_SM2_PUBKEY)) return NO_FILE;
        try {
            ECPoint q = sm2Point((XDJA_SM2_PUBKEY) k);
            BigInteger e = sm2E(dataType, q, dataIn, len);
            if (e == null || signature == null || signature.length != 64) return PARAM;
            BigInteger n = SM2.getN(), r = new BigInteger(1, Arrays.copyOf(signature, 32)),
                    s = new BigInteger(1, Arrays.copyOfRange(signature, 32, 64)), t = r.add(s).mod(n);
            if (r.signum() == 0 || s.signum() == 0 || r.compareTo(n) >= 0 || s.compareTo(n) >= 0 || t.signum() == 0) {
                return VERIFY_FAIL;
            }
            ECPoint p = SM2.getG().multiply(s).add(q.multiply(t)).normalize();
            return e.add(p.getAffineXCoord().toBigInteger()).mod(n).equals(r) ? OK : VERIFY_FAIL;
        } catch (RuntimeException ex) {
            return PARAM;
        }
    }

    /** e = SM3(Z || M), Z = SM3(ENTL || ID || a || b || xG || yG || xA || yA), for dataType 0; dataIn itself for 1 */
    private static BigInteger sm2E(int dataType, ECPoint q, byte[] in, int len) {
        if (in == null || len < 0 || len > in.length) return null;
        if (dataType == 1) return len == 32 ? new BigInteger(1, Arrays.copyOf(in, 32)) : null;
        if (dataType != 0) return null;
        SM3Digest sm3 = new SM3Digest();
        sm3.update((byte) (SM2_ID.length * 8 >> 8));
        sm3.update((byte) (SM2_ID.length * 8));
        sm3.update(SM2_ID, 0, SM2_ID.length);
        ECPoint g = SM2.getG().normalize();
        for (byte[] b : new byte[][]{SM2.getCurve().getA().getEncoded(), SM2.getCurve().getB().getEncoded(),
                g.getAffineXCoord().getEncoded(), g.getAffineYCoord().getEncoded(),
                q.getAffineXCoord().getEncoded(), q.getAffineYCoord().getEncoded()}) {
            sm3.update(b, 0, b.length);
        }
        byte[] h = new byte[32];
        sm3.doFinal(h, 0);
        sm3.update(h, 0, 32);
        sm3.update(in, 0, len);
        sm3.doFinal(h, 0);
        return new BigInteger(1, h);
    }

    private static ECPoint sm2Point(XDJA_SM2_PUBKEY k) {
        return SM2.getCurve().validatePoint(new BigInteger(1, k.x), new BigInteger(1, k.y)).normalize();
    }

    // ---- helpers ----

    private static int fid(byte[] fid) {
        return fid == null || fid.length != 2 ? -1 : (fid[0] & 0xff) << 8 | fid[1] & 0xff;
    }

    /** a fid of 0000 (or none) names the key given in the call, any other fid a key kept on the card */
    private Object key(byte[] fid, Object given) {
        return fid == null || fid(fid) == 0 ? given : keys.get(fid(fid));
    }

    private int putKey(byte[] fid, Object key) {
        if (fid(fid) <= 0) return PARAM;
        keys.put(fid(fid), key);
        return OK;
    }

    private static int out(byte[] result, byte[] out, int[] outLen) {
        if (out == null || out.length < result.length) return PARAM;
        System.arraycopy(result, 0, out, 0, result.length);
        outLen[0] = result.length;
        return OK;
    }

    private static void copy(XDJA_FILE from, XDJA_FILE to) {
        to.id = from.id.clone();
        to.type = from.type;
        to.room = from.room;
        to.read_Acl = from.read_Acl;
        to.write_Acl = from.write_Acl;
        to.use_Acl = from.use_Acl;
    }

    private byte[] randomBytes(int len) {
        byte[] b = new byte[len];
        random.nextBytes(b);
        return b;
    }
}
