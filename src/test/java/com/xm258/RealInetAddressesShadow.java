package com.xm258;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric (robolectric.properties names this shadow), InetAddresses.isNumericAddress resolves
 * the name it is given, so "localhost" counts as an address; as on a device, only an address literal
 * does. The OSS SDK reaches an endpoint given as an address without a Host header, and one given by name
 * (the object store stand-in's) as a domain of its own.
 */
@Implements(InetAddresses.class)
public class RealInetAddressesShadow {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.contains(":");
    }
}
