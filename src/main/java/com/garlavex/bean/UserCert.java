package com.garlavex.bean;

/**
 * The certificate JSON the issuer returns: versions, key certificate (265 bytes as hex) and the
 * signed user certificate (155 bytes as hex).
 */
public class UserCert {
    private int keyVersion;
    private int QRVersion;
    private String keyCer;
    private String cer;

    public int getKeyVersion() {
        return keyVersion;
    }

    public int getQRVersion() {
        return QRVersion;
    }

    public String getKeyCer() {
        return keyCer;
    }

    public String getCer() {
        return cer;
    }
}
