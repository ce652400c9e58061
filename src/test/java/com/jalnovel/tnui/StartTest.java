/*
 * Checks the start-up pieces that need no window. The first test feeds SiteManager's private
 * parseArguments a full command line through reflection. It then reads each switch back, from
 * public static fields or, through field(), from private static ones. Build is checked for turning
 * product and gateway keys into class names. ApplicationPreferences is checked for writing values
 * into an XML file under a fresh temporary directory, one directory per test, so the two
 * preferences tests never share a file.
 */
package com.jalnovel.tnui;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.ApplicationPreferences;
import com.jalnovel.common.preferences.XMLPreferences;
import com.jalnovel.tnui.packaging.Build;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.prefs.Preferences;
import org.junit.jupiter.api.Test;

/** The start logic that runs without a window. */
class StartTest {

    /**
     * Reads a private static field of SiteManager by name; get(null) works only because the field
     * is static, and setAccessible is needed because it is private.
     */
    private static Object field(String name) throws Exception {
        Field f = SiteManager.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    @Test
    void siteManagerReadsItsSwitches() throws Exception {
        Method parse = SiteManager.class.getDeclaredMethod("parseArguments", String[].class);
        parse.setAccessible(true);
        // The cast to Object makes invoke take the split array as the single String[] argument
        // rather than spreading its elements as separate varargs.
        parse.invoke(null, (Object) ("-loginNode NE1 product.Viking -gateway localhost 10201 gateway.Viking"
            + " -login ADMIN SECRET -application alarms:history -nodeMac 00:1b:2c -backport 5123"
            + " -timeZone UTC -colorAlarmMajor #ff8000 -single").split(" "));
        assertEquals("NE1", SiteManager.productName);
        assertEquals("product.Viking", field("productType"));
        assertEquals("localhost", SiteManager.hostString);
        assertEquals("10201", SiteManager.portString);
        assertEquals("gateway.Viking", field("gatewayType"));
        assertEquals("ADMIN", field("userid"));
        assertEquals("SECRET", field("password"));
        // The -application value alarms:history is split at its colon into application and
        // subApplication.
        assertEquals("alarms", SiteManager.application);
        assertEquals("history", SiteManager.subApplication);
        // The -nodeMac value keeps its hex digits but loses its colons, so 00:1b:2c is expected as
        // 001b2c.
        assertEquals("001b2c", SiteManager.Node1C);
        assertEquals(5123, SiteManager.backPortNumber);
        assertEquals("UTC", SiteManager.timezone);
        assertEquals("#ff8000", SiteManager.alarmColorMajor);
        // -single takes no value; its presence alone must set the field to TRUE.
        assertEquals(Boolean.TRUE, field("single"));
    }

    @Test
    void packagingSupportNamesProductsAndGateways() throws Exception {
        ne.StandIn.context();
        assertEquals("com.jalnovel.optical.viking.Viking", Build.getProductClassName("product.Viking"));
        assertEquals("com.jalnovel.optical.viking.VikingGateway", Build.getGatewayReflection().get("gateway.Viking"));
        assertTrue(Arrays.asList(Build.getAllGatewayKeys("product.Viking")).contains("gateway.Viking"));
        // A product key with no gateways gives an empty array, not null.
        assertEquals(0, Build.getAllGatewayKeys("product.None").length);
    }

    @Test
    void preferencesAreKeptInTheirFile() throws Exception {
        // userRoot must come from XMLPreferences, or the file checks below would be testing some
        // other store.
        assertTrue(Preferences.userRoot() instanceof XMLPreferences);
        Path dir = Files.createTempDirectory("prefs");
        // The base path needs its trailing slash; the file then lands in
        // PREFERENCES/SM/preferences.xml under it, as the last assertion reads.
        ApplicationPreferences prefs = new ApplicationPreferences(dir + "/");
        prefs.setUserNode(SiteManager.class);
        prefs.putProperty(new AppPrefData("NodalManager"), "DefaultApplication", "alarms");
        assertEquals("alarms", prefs.getProperty(new AppPrefData("NodalManager"), "DefaultApplication"));
        // A key that was never put reads back as an empty string, not null.
        assertEquals("", prefs.getProperty(new AppPrefData("NodalManager"), "Missing"));
        assertTrue(Files.readString(dir.resolve("PREFERENCES/SM/preferences.xml")).contains("DefaultApplication"));
    }

    @Test
    void aValueChangedOnlyInLetterCaseIsKept() throws Exception {
        Path dir = Files.createTempDirectory("prefs");
        ApplicationPreferences prefs = new ApplicationPreferences(dir + "/");
        prefs.setUserNode(SiteManager.class);
        prefs.putProperty(new AppPrefData("Edit"), "Default Directory", "/home/ops/Data");
        // Only the letter case differs from the first put, so the second value must replace the
        // first rather than be judged equal and dropped.
        prefs.putProperty(new AppPrefData("Edit"), "Default Directory", "/home/ops/data");
        assertEquals("/home/ops/data", prefs.getProperty(new AppPrefData("Edit"), "Default Directory"));
        assertTrue(Files.readString(dir.resolve("PREFERENCES/SM/preferences.xml")).contains("/home/ops/data"));
    }
}
