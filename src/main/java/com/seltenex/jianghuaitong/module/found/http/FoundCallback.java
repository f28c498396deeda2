/*
 * Callback type for found-module requests; it adds nothing to the shared HTTP callback.
 */
package com.seltenex.jianghuaitong.module.found.http;

import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;

public interface FoundCallback<T> extends IHttpPost.HttpCallback<T> {
}
