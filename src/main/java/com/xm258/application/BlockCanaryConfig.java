/*
 * Configures BlockCanary, which the application installs. Main-thread stalls of 1000 ms or more
 * count as blocks, and logs go under the /blockcanary/ path. Block notifications appear only in
 * test builds, and block files matching the org.chromium whitelist are deleted.
 */
package com.xm258.application;

import android.content.Context;

import com.github.moduth.blockcanary.BlockCanaryContext;
import com.github.moduth.blockcanary.internal.BlockInfo;
import com.xm258.utils.AppConfig;

import java.util.LinkedList;
import java.util.List;

public class BlockCanaryConfig extends BlockCanaryContext {

    @Override
    public String provideQualifier() {
        return "unknown";
    }

    @Override
    public String provideUid() {
        return "uid";
    }

    @Override
    public String provideNetworkType() {
        return "unknown";
    }

    @Override
    public int provideBlockThreshold() {
        // In milliseconds; provideDumpInterval reuses this value.
        return 1000;
    }

    @Override
    public void onBlock(Context context, BlockInfo blockInfo) {

    }

    @Override
    public int provideDumpInterval() {
        // Always equal to provideBlockThreshold(), so changing provideBlockThreshold() changes both values (currently 1000).
        return provideBlockThreshold();
    }

    @Override
    public String providePath() {
        return "/blockcanary/";
    }

    @Override
    public boolean displayNotification() {
        // Uses the same test flag that keeps crash reporting off in ShaoziApplication.
        return AppConfig.CacheDirUtils.isTest;
    }

    @Override
    public List<String> concernPackages() {
        // Returning null here and false from filterNonConcernStack means stacks are not filtered
        // by package.
        return null;
    }

    @Override
    public boolean filterNonConcernStack() {
        return false;
    }

    @Override
    public List<String> provideWhiteList() {
        List<String> whiteList = new LinkedList<>();
        whiteList.add("org.chromium");
        return whiteList;
    }

    @Override
    public boolean deleteFilesInWhiteList() {
        return true;
    }
}
