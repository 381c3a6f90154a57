package com.xm258.workspace.card.identity;

/**
 * The kinds of message of a card chat (DBCardMessage.type), each shown by its own delegate.
 */
public class TypeUtils {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_PRODUCT = 4;

    private TypeUtils() {
    }
}
