/*
 * Two callbacks; onDelete is given the name as a string.
 */
package com.hyphenate.easeui.ui;

/**
 * @成员及删除@名称的回调
 * */
public interface AtToListener {
    void onAtTo();
    void onDelete(String name);
}
