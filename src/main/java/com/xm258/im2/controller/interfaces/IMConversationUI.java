/*
 * Empty interface that declares no methods, so implementing it adds no obligations.
 */
package com.xm258.im2.controller.interfaces;

public interface IMConversationUI {
}
