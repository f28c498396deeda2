/*
 * Tests QrSigner against keys and certificates made by the test itself. A key pair is generated
 * through QrSigner and awaited in the LitePal store. An issuer certificate JSON is built from a
 * fresh 1024-bit RSA key, and the signed QR string is split apart and checked with a raw RSA
 * public-key operation using the stored modulus. The second test walks the error codes in order:
 * no key, no usable certificate, then bad input lengths.
 */
package com.garlavex.qrsign;

import com.garlavex.bean.KeyBean;
import com.garlavex.exception.QRSDKException;
import com.seltenex.jianghuaitong.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class QrSignerTest {
    private static final int VALID_TIME = 0x0135288F;
    private static final String USER_ID = repeat("5A", 50);

    @Test
    public void signBuildsTheQrFromTheKeptKeyAndTheIssuersCertificate() throws Exception {
        String modulus = generateAndWaitForTheKey();
        String json = certificate(false);
        // The cer value starts 7 characters after the start of "cer":" and ends 2 before the end,
        // which cuts off the closing quote and brace.
        String cer = json.substring(json.indexOf("\"cer\":\"") + 7, json.length() - 2);
        assertTrue(QrSigner.saveSignature(json));
        assertEquals(VALID_TIME, QrSigner.getValidTime());

        String qr = QrSigner.sign(USER_ID, "01");
        // 514 hex characters are the 322 fixed ones checked below plus 192 for a 96-byte block,
        // the size of the modulus.
        assertEquals(514, qr.length());
        assertEquals("02" + "01" + "07" + "01" + "00FB" + cer, qr.substring(0, 322));
        byte[] block = raw(HexCodec.fromHex(qr.substring(322)), BigInteger.valueOf(65537), new BigInteger(modulus, 16), 96);
        byte[] hash = MessageDigest.getInstance("SHA1").digest(HexCodec.fromHex(cer + USER_ID));
        // The expected block is 96 bytes: 1 leading byte, 24 repeated bytes, the 50-byte user id,
        // the 20-byte SHA-1 hash of cer and user id, and 1 trailing byte.
        assertEquals("4B" + repeat("BB", 24) + USER_ID + HexCodec.toHex(hash) + "BC", HexCodec.toHex(block));
    }

    @Test
    public void signRefusesWithoutKeyOrCertificateOrWithWrongLengths() throws Exception {
        assertCode("101", USER_ID, "01");
        assertEquals(-1, QrSigner.getValidTime());
        generateAndWaitForTheKey();
        assertCode("102", USER_ID, "01");
        assertFalse(QrSigner.saveSignature(certificate(true)));
        // Each refused save (a key certificate changed after signing, a key version of 300, broken
        // JSON) must leave the signer still answering 102.
        assertFalse(QrSigner.saveSignature(certificate(false).replace("\"keyVersion\":1", "\"keyVersion\":300")));
        assertFalse(QrSigner.saveSignature("{"));
        assertCode("102", USER_ID, "01");
        // Each 103 case has a bad length: a 49-byte user id, a two-byte tag, or a tag of odd hex
        // length.
        assertCode("103", USER_ID.substring(2), "01");
        assertCode("103", USER_ID, "0101");
        assertCode("103", USER_ID, "A");
    }

    private static String generateAndWaitForTheKey() throws InterruptedException {
        String modulus = QrSigner.generateModulusHex();
        assertEquals(192, modulus.length());
        // 192 hex characters make a 96-byte modulus. A leading byte above 0x4B keeps the signed
        // block, which starts with 0x4B, below the modulus, as the raw RSA check in the first test
        // needs.
        assertTrue(Integer.parseInt(modulus.substring(0, 2), 16) > 0x4B);
        // The key row may appear later, so the test runs the main looper and polls for up to 10
        // seconds until a KeyBean row exists.
        Backend.waitFor(() -> !DataSupport.findAll(KeyBean.class).isEmpty());
        assertEquals(modulus, DataSupport.findAll(KeyBean.class).get(0).getKeyN());
        return modulus;
    }

    /** An issuer certificate JSON from a fresh 1024-bit key: the key certificate is signed with that key. */
    private static String certificate(boolean tampered) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        BigInteger n = ((RSAPublicKey) pair.getPublic()).getModulus();
        // The key certificate data is 137 bytes: eight zero bytes, the value 7 at offset 8, then
        // the 128-byte modulus at offsets 9 to 136.
        byte[] data = new byte[137];
        data[8] = 7;
        System.arraycopy(i2osp(n, 128), 0, data, 9, 128);
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data);
        byte[] signature = signer.sign();
        // The change is made after signing, so the signature no longer matches the data and
        // saveSignature must refuse it.
        if (tampered) data[0] = 1;

        byte[] plain = new byte[128];
        plain[0] = 0x6A;
        // The valid time sits in bytes 29 to 32 of the plain block, which is then raised to the
        // private exponent before being hex-encoded as cer.
        System.arraycopy(i2osp(BigInteger.valueOf(VALID_TIME), 4), 0, plain, 29, 4);
        byte[] block = raw(plain, ((RSAPrivateKey) pair.getPrivate()).getPrivateExponent(), n, 128);
        return "{\"keyVersion\":1,\"QRVersion\":2,\"keyCer\":\"" + HexCodec.toHex(data) + HexCodec.toHex(signature)
                + "\",\"cer\":\"" + HexCodec.toHex(block) + repeat("C3", 27) + "\"}";
    }

    private static void assertCode(String code, String userId, String tag) {
        try {
            QrSigner.sign(userId, tag);
            fail("no exception");
        } catch (QRSDKException e) {
            assertEquals(code, e.getCode());
        }
    }

    /**
     * Unpadded RSA: the bytes are read as an unsigned big-endian number.
     */
    private static byte[] raw(byte[] data, BigInteger exponent, BigInteger n, int length) {
        return i2osp(new BigInteger(1, data).modPow(exponent, n), length);
    }

    /**
     * toByteArray may add a leading zero sign byte or return fewer bytes than needed. Keeping the
     * rightmost bytes and zero-filling on the left yields exactly length bytes; for a 1024-bit
     * modulus, 129 bytes come back and the first is skipped.
     */
    private static byte[] i2osp(BigInteger value, int length) {
        byte[] bytes = value.toByteArray();
        byte[] out = new byte[length];
        int copy = Math.min(bytes.length, length);
        System.arraycopy(bytes, bytes.length - copy, out, length - copy, copy);
        return out;
    }

    private static String repeat(String s, int times) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < times; i++) b.append(s);
        return b.toString();
    }
}
