package com.garlavex.bean;

import org.litepal.crud.DataSupport;

/**
 * The issuer's certificate as QrSigner keeps it after checking it.
 */
public class SignatureBean extends DataSupport {
    private String pk;
    private String keyVersion;
    private String QRVersion;
    private String keyCer;
    private String keyIndex;
    private String signatureFianlEncoded;
    private String signature1Plain;
    private long validTime;

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getKeyVersion() {
        return keyVersion;
    }

    public void setKeyVersion(String keyVersion) {
        this.keyVersion = keyVersion;
    }

    public String getQRVersion() {
        return QRVersion;
    }

    public void setQRVersion(String QRVersion) {
        this.QRVersion = QRVersion;
    }

    public void setKeyCer(String keyCer) {
        this.keyCer = keyCer;
    }

    public String getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(String keyIndex) {
        this.keyIndex = keyIndex;
    }

    public String getSignatureFianlEncoded() {
        return signatureFianlEncoded;
    }

    public void setSignatureFianlEncoded(String signatureFianlEncoded) {
        this.signatureFianlEncoded = signatureFianlEncoded;
    }

    public void setSignature1Plain(String signature1Plain) {
        this.signature1Plain = signature1Plain;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }
}
