// Stand-in for the Hyphenate chat SDK's HyphenateException, written for this project (the SDK is a chat
// service that is not rebuilt here): the checked error that the chat stand-in's calls throw.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(int errorCode, String description) {
        super(description);
    }
}
