package com.garlavex.qrsign;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

/**
 * Raw RSA (no padding): QrSigner frames its own blocks, which fill the whole modulus. Every result
 * is exactly as long as the modulus.
 */
public class RsaUtil {

    public static KeyPair generateKeyPair(int bits) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(new RSAKeyGenParameterSpec(bits, RSAKeyGenParameterSpec.F4));
            return generator.generateKeyPair();
        } catch (Exception e) {
            return null;
        }
    }

    public static RSAPrivateKey buildPrivateKey(String modulusHex, String privateExponentHex) {
        try {
            return (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(
                    new RSAPrivateKeySpec(new BigInteger(modulusHex, 16), new BigInteger(privateExponentHex, 16)));
        } catch (Exception e) {
            return null;
        }
    }

    public static RSAPublicKey buildPublicKey(String modulusHex, String exponentHex) {
        return buildPublicKey(new BigInteger(modulusHex, 16), new BigInteger(exponentHex, 16));
    }

    public static RSAPublicKey buildPublicKey(byte[] modulus, byte[] exponent) {
        return buildPublicKey(new BigInteger(1, modulus), new BigInteger(1, exponent));
    }

    private static RSAPublicKey buildPublicKey(BigInteger modulus, BigInteger exponent) {
        try {
            return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent));
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] encryptWithPrivateKey(byte[] data, RSAPrivateKey key) {
        return apply(data, key.getPrivateExponent(), key.getModulus());
    }

    public static byte[] decryptWithPublicKey(byte[] data, RSAPublicKey key) {
        return apply(data, key.getPublicExponent(), key.getModulus());
    }

    public static byte[] recoverWithPublicKey(byte[] data, RSAPublicKey key) {
        return decryptWithPublicKey(data, key);
    }

    private static byte[] apply(byte[] data, BigInteger exponent, BigInteger modulus) {
        BigInteger m = new BigInteger(1, data);
        if (m.compareTo(modulus) >= 0) {
            throw new IllegalArgumentException("data is not below the modulus");
        }
        byte[] raw = m.modPow(exponent, modulus).toByteArray();
        int k = (modulus.bitLength() + 7) / 8;
        if (raw.length > k) {
            return Arrays.copyOfRange(raw, raw.length - k, raw.length);
        }
        byte[] out = new byte[k];
        System.arraycopy(raw, 0, out, k - raw.length, raw.length);
        return out;
    }
}
