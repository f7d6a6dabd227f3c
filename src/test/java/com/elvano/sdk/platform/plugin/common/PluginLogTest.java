/*
 * Checks PluginLog's two static switches: with allowDebug off, d and v are dropped but i is kept;
 * with allowLog off, i, w and e are all dropped.
 */
package com.elvano.sdk.platform.plugin.common;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginLogTest {

    @After
    public void restoreSwitches() {
        // The switches are static and shared across tests in the JVM, so both are set back to true
        // after each test.
        PluginLog.allowLog = true;
        PluginLog.allowDebug = true;
    }

    @Test
    public void debugSwitchSilencesOnlyDebugAndVerbose() {
        PluginLog.allowDebug = false;
        PluginLog.d("t", "d");
        PluginLog.v("t", "v");
        PluginLog.i("t", "i");
        assertEquals(asList("i"), logged());
    }

    @Test
    public void logSwitchSilencesInfoWarningAndError() {
        PluginLog.allowLog = false;
        PluginLog.i("t", "i");
        PluginLog.w("t", "w");
        PluginLog.e("t", "e");
        assertEquals(asList(), logged());
    }

    private List<String> logged() {
        // PluginLog writes under its tag prefixed with "plugin: ", so a call with tag t is read
        // back from "plugin: t".
        return ShadowLog.getLogsForTag("plugin: t").stream().map(log -> log.msg).collect(toList());
    }
}
