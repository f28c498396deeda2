package com.garlavex.bean;

import org.litepal.crud.DataSupport;

/**
 * The device's RSA key: modulus and private exponent as hex.
 */
public class KeyBean extends DataSupport {
    private String pk;
    private String keyN;
    private String keyD;

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getKeyN() {
        return keyN;
    }

    public void setKeyN(String keyN) {
        this.keyN = keyN;
    }

    public String getKeyD() {
        return keyD;
    }

    public void setKeyD(String keyD) {
        this.keyD = keyD;
    }
}
