/*
 * Manages an RSA signing key and a certificate, each stored as a database row, and builds signed
 * QR payloads from them. generateModulusHex creates a 768-bit RSA pair and saves it on a
 * background thread. saveSignature parses certificate JSON, checks the certificate against the
 * public key it carries, reads a validity time out of it and stores the result. sign needs both
 * stored rows: it adds a second RSA signature over the certificate data and the user id, then puts
 * version, tag, index and length headers in front. Failures show up as QRSDKException codes
 * 101–104, a null or false result, or an empty string.
 */
package com.garlavex.qrsign;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.garlavex.bean.KeyBean;
import com.garlavex.bean.SignatureBean;
import com.garlavex.bean.UserCert;
import com.garlavex.exception.QRSDKException;

import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.List;

import org.litepal.crud.DataSupport;

public class QrSigner {

    private static long readValidTime(SignatureBean user){
        return user.getValidTime();
    }

    /**
     * 生成768位RSA密钥对，返回去掉前导"00"的模数十六进制串；首字节不大于0x4B时重新生成
     */
    public synchronized static String generateModulusHex() {
        String keyN = "";
        KeyPair keyPair;
        RSAPublicKey publicKey;
        RSAPrivateKey privateKey;
        // A modulus is kept only if its first byte, after any leading 00 sign byte is dropped, is
        // above 75 (0x4B). For example, a first byte of 0x4A forces a new pair, while 0xC3 is
        // accepted.
        do{
            keyPair = RsaUtil.generateKeyPair(768);
            // When the pair is null the method returns at once and saves nothing, so this call
            // writes no key row.
            if(keyPair==null){
                return keyN;
            }
            publicKey = (RSAPublicKey) keyPair.getPublic();
            privateKey = (RSAPrivateKey) keyPair.getPrivate();
            keyN = HexCodec.toHex(publicKey.getModulus().toByteArray());
            // BigInteger.toByteArray adds a 00 sign byte when the top bit is set, which gives 194
            // hex chars. Stripping it leaves the 192-char form that is stored and that sign pads
            // again.
            if (keyN.length() == 194) {
                keyN = keyN.substring(2, keyN.length());
            }
        } while (!(Integer.parseInt(keyN.substring(0,2),16) > 75));
        // The pair is written on a separate thread. The modulus can therefore be returned before
        // findKeyN and findKeyD are able to read the new row.
        saveKeyPair(publicKey,privateKey);
        return keyN;
    }


    /**
     *  构造填充数据
     */
    @NonNull
    private static String buildPadding(int totalLength) {
        // Pads with BB bytes up to totalLength minus 72. For 96 that is 24 bytes: 1 header + 24
        // padding + 50 user id + 20 hash + 1 trailer = 96 bytes, one 768-bit block. A totalLength
        // of 72 or less gives no padding.
        int paddingLen = totalLength - 72;
        StringBuilder paddingStr = new StringBuilder();
        for (int i = 0; i < paddingLen; i++) {
            paddingStr.append("BB");
        }
        return paddingStr.toString();
    }

    /**
     * 发码方签名
     * @param userId  长度50字节
     * @param signatureTag 长度1字节
     */
    public static String sign(String userId,String signatureTag) {
        int userIdLen = HexCodec.fromHex(userId).length;
        int tagLen = HexCodec.fromHex(signatureTag).length;
        // Only exactly 50 user-id bytes and 1 tag byte pass. Anything else throws code 103 before
        // storage is read.
        if ((userIdLen==50)&&(tagLen==1)) {
        } else {
            throw new QRSDKException("103", "the length of param's byte is error");
        }

        String keyN = findKeyN();
        String keyD = findKeyD();
        if(TextUtils.isEmpty(keyN)||TextUtils.isEmpty(keyD)){
            throw new QRSDKException("101", "The publicKey cannot be null, need to call generateKey method first");
        }
        // Puts back the 00 prefix that was dropped when the pair was saved, for both modulus and
        // exponent.
        if(192==keyN.length()){
            keyN = "00"+keyN;
        }
        if(192==keyD.length()){
            keyD = "00"+keyD;
        }
        RSAPrivateKey priKey = RsaUtil.buildPrivateKey(keyN,keyD);
        // Public exponent 65537, written as 4 hex bytes.
        String keyE = "00010001";
        RSAPublicKey pubKey = RsaUtil.buildPublicKey(keyN, keyE);
        SignatureBean userCert = findSignature();
        if(userCert == null){
            throw new QRSDKException("102","UserCert cannot be null, need to call writeUserCert method first ");
        }
        String sig1Final = userCert.getSignatureFianlEncoded();
        // The stored certificate signature must be 155 bytes, the same length parseUserCert
        // enforces; otherwise code 104 is thrown.
        if((155!=HexCodec.fromHex(sig1Final).length)){
            throw new QRSDKException("104","查询的发码方签名数据长度有误,正确长度为155字节");
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            // SHA-1 covers the 155 certificate bytes followed by the 50 user-id bytes, 205 bytes
            // in all, and gives a 20-byte hash.
            byte[] msg2Sign = HexCodec.fromHex(sig1Final+userId);
            byte[] hash = null;
            if (digest != null) {
                hash = digest.digest(msg2Sign);
            } else {
                hash = new byte[0];
            }
            String signMsgHash = HexCodec.toHex(hash);
            if (signMsgHash != null) {
                signMsgHash = signMsgHash.toUpperCase();
            }
            String sig1Plain = userId + signMsgHash;
            int sigMsgLen = 96;
            // The block is 4B, the padding, the user id, the hash and BC. It is encrypted with the
            // private key to form the second signature.
            byte[] plainToUse = HexCodec.fromHex("4B" + buildPadding(sigMsgLen) + sig1Plain + "BC");
            String sig2Encoded = HexCodec.toHex(RsaUtil.encryptWithPrivateKey(plainToUse, priKey));
            HexCodec.toHex(RsaUtil.decryptWithPublicKey(HexCodec.fromHex(sig2Encoded),pubKey));
            String realSignature = sig1Final + sig2Encoded;
            // The signature's byte length is written as hex and left-padded to 4 digits. If the
            // RSA output is 96 bytes, 155 + 96 = 251 gives "fb", then "00fb", which is uppercased
            // at the end.
            String signLen = Integer.toHexString(HexCodec.fromHex(realSignature).length);
            StringBuilder tmp = new StringBuilder(signLen);
            for (int i = 0, len = 4 - signLen.length(); i < len; i++) {
                tmp.insert(0, "0");
            }
            String realLength = tmp.toString();
            StringBuilder qrBuilder = new StringBuilder();
            // Header order is QR version byte, tag byte, key index byte, key version byte, 2-byte
            // length, then the signature.
            qrBuilder.append(userCert.getQRVersion())
                    .append(signatureTag)
                    .append(userCert.getKeyIndex())
                    .append(userCert.getKeyVersion())
                    .append(realLength)
                    .append(realSignature);
            return qrBuilder.toString().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Replaces the stored key rows with one row keyed 01. It holds the modulus and private
     * exponent as hex, with the sign byte stripped only when the string is 194 chars long.
     */
    private static void saveKeyPair(RSAPublicKey publicKey, RSAPrivateKey privateKey){
        new Thread(new Runnable(){
            @Override
            public void run() {
                DataSupport.deleteAll(KeyBean.class);
                KeyBean keyBean = new KeyBean();
                keyBean.setPk("01");
                String keyN = HexCodec.toHex(publicKey.getModulus().toByteArray());
                if (keyN.length() == 194) {
                    keyN = keyN.substring(2, keyN.length());
                }
                String keyD = HexCodec.toHex(privateKey.getPrivateExponent().toByteArray());
                if(keyD.length() == 194){
                    keyD = keyD.substring(2,keyD.length());
                }
                keyBean.setKeyN(keyN);
                keyBean.setKeyD(keyD);
                keyBean.save();
            }
        }).start();
    }

    /**
     * Old rows are deleted only after parsing succeeds, so bad JSON leaves the previous
     * certificate in place. Returns the save result, or false when parsing fails.
     */
    public synchronized static boolean saveSignature(String certjson) {
        boolean isverifyok = false;
        SignatureBean userCert = parseUserCert(certjson);
        if (userCert != null) {
            DataSupport.deleteAll(SignatureBean.class);
            isverifyok = userCert.save();
        }
        return isverifyok;
    }

    /**
     * 前137字节为数据，其后128字节为签名；签名解密后末尾20字节须等于数据的SHA1
     */
    private static boolean verifySignature(byte[] encoded, RSAPublicKey pk) {
        boolean retSucc = false;
        // Layout is bytes 0–136 of signed data and bytes 137–264 of signature; parseUserCert only
        // calls this with exactly 265 bytes.
        byte[] msgData = subBytes(encoded, 0, 137);
        byte[] pkEncoded = subBytes(encoded, 137, 128);
        try {
            byte[] decyed = RsaUtil.decryptWithPublicKey(pkEncoded, pk);
            // Only the last 20 bytes of the recovered block are compared. A block shorter than 20
            // bytes makes subBytes throw, which ends as false.
            byte[] sha1Hash = subBytes(decyed, decyed.length - 20, 20);
            byte[] msgHash = MessageDigest.getInstance("SHA1").digest(msgData);

            if (Arrays.equals(sha1Hash, msgHash)) {
                retSucc = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return retSucc;
    }

    /**
     * Copies count bytes starting at begin. Bounds outside src throw from System.arraycopy, and a
     * negative count throws from the allocation.
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

    /**
     * Returns -1 when no certificate row exists; otherwise it returns the stored long narrowed to
     * int.
     */
    public static int getValidTime(){
        int validTime = -1;
        List<SignatureBean> users = DataSupport.findAll(SignatureBean.class);
        if(users==null||users.size()<=0){
        }else {
            validTime  = (int)readValidTime(users.get(0));
        }
        return validTime;
    }

    private static SignatureBean parseUserCert(String certJson) {
        UserCert cert = JsonHelper.fromJson(certJson,UserCert.class);
        if (null == cert) {
            return null;
        }
        SignatureBean user = new SignatureBean();
        user.setPk("01");
        int keyVersion = cert.getKeyVersion();
        int qrVersion = cert.getQRVersion();
        // %02X gives uppercase hex of at least two digits, so 5 becomes "05". The checks below
        // accept only values that decode to one byte.
        String keyVersionTmp = String.format("%1$02X", keyVersion);
        String qrVersionTmp = String.format("%1$02X", qrVersion);
        if (1 != HexCodec.fromHex(keyVersionTmp).length) {
            return null;
        } else {
            if (1 != HexCodec.fromHex(qrVersionTmp).length) {
                return null;
            }
            user.setKeyVersion(keyVersionTmp);
            user.setQRVersion(qrVersionTmp);
        }
        String keyCer = cert.getKeyCer();
       byte[] encoded = HexCodec.fromHex(keyCer);
        // keyCer must be 265 bytes: 137 signed bytes plus a 128-byte signature.
        if (265 != encoded.length) {
            return null;
        }
        user.setKeyCer(keyCer);

        // Bytes 9–136 hold the 128-byte modulus, which gets a 00 byte in front.
        String keyN = "00" + HexCodec.toHex(subBytes(encoded, 9, 128));
        String keyE = "00010001";
        RSAPublicKey pk = RsaUtil.buildPublicKey(HexCodec.fromHex(keyN), HexCodec.fromHex(keyE));

        // The certificate is checked against the modulus it carries itself.
        if (!verifySignature(encoded, pk)) {
            return null;
        }
        // Byte 8 of the certificate becomes the stored key index.
        user.setKeyIndex(HexCodec.toHex(subBytes(encoded, 8, 1)));
        String sig1Final = cert.getCer();
        byte[] sig1Raw = HexCodec.fromHex(sig1Final);
        if (155 != sig1Raw.length) {
            return null;
        }
        user.setSignatureFianlEncoded(sig1Final);
        // Only the first 128 of the 155 bytes are recovered. The whole 155-byte string is still
        // stored for sign to hash and prepend.
        byte[] sigs1Encyed = subBytes(sig1Raw, 0, 128);
        HexCodec.toHex(sigs1Encyed);
        try {
            byte[] decyed = RsaUtil.recoverWithPublicKey(sigs1Encyed, pk);

            String sig1PlainResult = HexCodec.toHex(decyed);
            // The recovered block must be 128 bytes; any other length rejects the certificate.
            if (128 == decyed.length) {
                user.setSignature1Plain(sig1PlainResult);
            } else {
                return null;
            }
            // Bytes 29–32 are read as one unsigned big-endian number; for example 00 00 0E 10
            // gives 3600.
            String validTimeStr = HexCodec.toHex(subBytes(decyed, 29, 4));
            long validTime = Long.parseLong(validTimeStr, 16);
            user.setValidTime(validTime);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return user;
    }

    /**
     * Each lookup reads only the first row and returns null or an empty string when the table is
     * empty. The save paths clear the table before inserting.
     */
    private static SignatureBean findSignature() {
        List<SignatureBean> users = DataSupport.findAll(SignatureBean.class);
        if(users==null||users.size()<=0){
        }else {
            return users.get(0);
        }
        return null;
    }

    private static String findKeyN() {
        List<KeyBean> keys = DataSupport.findAll(KeyBean.class);
        if(keys==null||keys.size()<=0){
        }else {
            return keys.get(0).getKeyN();
        }
        return "";
    }

    private static String findKeyD() {
        List<KeyBean> keys = DataSupport.findAll(KeyBean.class);
        if(keys==null||keys.size()<=0){
        }else {
            return keys.get(0).getKeyD();
        }
        return "";
    }

}
