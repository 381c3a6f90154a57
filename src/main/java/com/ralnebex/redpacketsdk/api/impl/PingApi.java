/*
 * BaseApi subclass with an Object listener type and no members of its own.
 */
package com.ralnebex.redpacketsdk.api.impl;

import com.ralnebex.redpacketsdk.api.BaseApi;

public class PingApi extends BaseApi<Object> {
}
