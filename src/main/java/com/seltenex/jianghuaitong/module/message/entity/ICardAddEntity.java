package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * Reply to a work-circle post.
 */
public class ICardAddEntity extends BaseEntity {
}
