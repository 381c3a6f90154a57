/*
 * Static helpers for a push client. One packs device and message checks into a short flag value,
 * one packs three booleans into bits, and two convert Thrift objects to and from bytes with the
 * binary protocol. The methods share no state and need no call order.
 */
package com.xiaomi.xmpush.thrift;

import android.content.Context;

import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;

public class PushThriftUtils {
    /**
     * Starts from the value of a.c(context, message.f).a(), then adds 4 when g.b(context) holds, 8
     * when g.a(context) holds and 16 when an.a(context, message) holds; for example, a base of 1
     * with only the first two checks true gives 13.
     */
    public static short buildConnectionFlags(Context context, af message) {
        int flags = 0;
        int flags2 = flags + com.xiaomi.channel.commonutils.android.a.c(context, message.f).a();
        if (com.xiaomi.channel.commonutils.c.g.b(context)) {
            flags2 += 4;
        }
        if (com.xiaomi.channel.commonutils.c.g.a(context)) {
            flags2 += 8;
        }
        if (com.xiaomi.push.service.an.a(context, message)) {
            return (short) (flags2 + 16);
        }
        return (short) flags2;
    }

    /**
     * Message adds 4, notify adds 2 and activity adds 1, so all three true gives 7 and notify
     * alone gives 2.
     */
    public static short packFlags(boolean isMessage, boolean isNotify, boolean isActivity) {
        int flags = 0;
        if (isMessage) {
            flags = 0 + 4;
        }
        if (isNotify) {
            flags += 2;
        }
        if (isActivity) {
            flags += 1;
        }
        return (short) flags;
    }

    public static <T extends TBase<T, ?>> void deserializeThrift(T thriftBase, byte[] data) throws TException {
        // Null input fails with a TException instead of being parsed; the factory reads strictly
        // and gets data.length as its read length.
        if (data == null) {
            throw new TException("the message byte is empty.");
        }
        new TDeserializer(new org.apache.thrift.protocol.TBinaryProtocol.Factory(true, true, data.length)).deserialize(thriftBase, data);
    }

    public static <T extends TBase<T, ?>> byte[] serializeThrift(T thriftBase) {
        byte[] data = null;
        // Returns null for null input and also when serialization throws, after the exception goes
        // to c.a, so callers must check the result for null.
        if (thriftBase != null) {
            try {
                data = new TSerializer(new org.apache.thrift.protocol.TBinaryProtocol.Factory()).serialize(thriftBase);
            } catch (TException e) {
                com.xiaomi.channel.commonutils.b.c.a("convertThriftObjectToBytes catch TException.", e);
            }
        }
        return data;
    }
}
