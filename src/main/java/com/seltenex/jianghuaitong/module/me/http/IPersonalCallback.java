/*
 * Callback type for personal-center requests; it adds nothing to the shared HTTP callback.
 */
package com.seltenex.jianghuaitong.module.me.http;

import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;

public interface IPersonalCallback<T> extends IHttpPost.HttpCallback<T> {
}
