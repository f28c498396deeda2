/*
 * Response envelope whose result field carries one user's card, as returned by the user-detail
 * request.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class UserDetailEntity extends BaseEntity {
    private UserDetailInfo result;

    public UserDetailInfo getResult() {
        return result;
    }
}
