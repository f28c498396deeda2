package com.seltenex.jianghuaitong.module.contact.entity;

/**
 * A group's member logos and names (comma-separated), the same shape as the EaseUI bean.
 */
public class GroupMemberInfo extends com.hyphenate.easeui.bean.GroupMemberInfo {
}
