/*
 * Response envelope whose result field carries one user, returned by login and by account search.
 */
package com.seltenex.jianghuaitong.module.login.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class IUserEntity extends BaseEntity {
    private IUserInfo result;

    public IUserInfo getResult() {
        return result;
    }
}
