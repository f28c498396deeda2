package com.garlavex.exception;

/**
 * Codes: 101 no key, 102 no certificate, 103 wrong parameter length, 104 wrong certificate length.
 */
public class QRSDKException extends RuntimeException {
    private final String code;

    public QRSDKException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
