package com.seltenex.jianghuaitong.event;

/**
 * Posted on the EventBus when a contact's data changed, so that open screens reload it.
 */
public class UpdateEvent {
}
