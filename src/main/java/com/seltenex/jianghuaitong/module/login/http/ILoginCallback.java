/*
 * Callback type for login requests; it adds nothing to the shared HTTP callback.
 */
package com.seltenex.jianghuaitong.module.login.http;

import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;

public interface ILoginCallback<T> extends IHttpPost.HttpCallback<T> {
}
