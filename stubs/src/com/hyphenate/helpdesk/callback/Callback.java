// Stand-in for the Hyphenate help-desk SDK's Callback, written for this project (a chat service that is not
// rebuilt here): the result of an asynchronous call such as ChatClient.login.
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
