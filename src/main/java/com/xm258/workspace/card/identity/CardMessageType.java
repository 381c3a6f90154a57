package com.xm258.workspace.card.identity;

/**
 * The kinds of message that the user sends in a card chat, as TypeUtils numbers them.
 */
public class CardMessageType {
    public static final int TEXT = TypeUtils.TYPE_TEXT;

    private CardMessageType() {
    }
}
