/*
 * Wraps one IMUserlogoNicknameInfo in result, which replaceIMUser reads.
 */
package com.hyphenate.easeui.utils.DB;

public class IIMUserlogoNicknameEntity extends BaseEntity{
    public IMUserlogoNicknameInfo result;
}
