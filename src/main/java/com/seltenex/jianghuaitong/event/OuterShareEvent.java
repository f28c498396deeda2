package com.seltenex.jianghuaitong.event;

/**
 * Posted on EventBus once a shared outer link has been sent to a friend or a group.
 */
public class OuterShareEvent {
}
