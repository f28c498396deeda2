/*
 * Callback type for contact requests; it adds nothing to the shared HTTP callback.
 */
package com.seltenex.jianghuaitong.module.contact.http;

import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;

public interface ContactCallback<T> extends IHttpPost.HttpCallback<T> {
}
