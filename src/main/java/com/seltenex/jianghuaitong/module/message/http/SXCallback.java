/*
 * Callback type for message-module requests; it adds nothing to the shared HTTP callback.
 */
package com.seltenex.jianghuaitong.module.message.http;

import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;

public interface SXCallback<T> extends IHttpPost.HttpCallback<T> {
}
