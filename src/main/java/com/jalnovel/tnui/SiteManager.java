/*
 * Starts the client from the command line. main parses the switches into static fields, builds
 * either the single product window or the launcher, and optionally reads more switches from a back
 * port. It then either starts up normally or logs into the node the switches name. parseArguments
 * has to run before any of the public static fields is read, and values read from the back port
 * overwrite those from the command line. Errors are shown in modal dialogs, and in single mode a
 * failed or refused login ends with a call to exit on the window.
 */
package com.jalnovel.tnui;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.packaging.BuildResourceBundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import org.webswing.toolkit.api.url.WebswingUrlStateChangeListener;

/**
 * Main class. Reads the command line (the switches listed in {@link AppLauncher}, and
 * <code>-single</code>, <code>-waitForArgs</code>), starts the launcher or, with
 * <code>-single</code>, the single product window, logs into the node the arguments name, and
 * hands the launch commands that arrive on the back port to {@link AppLauncher}.
 */
public final class SiteManager implements TnuiResource
{
    /**
     * Filled by parseArguments; each stays at its default when its switch is absent.
     */
    public static boolean oneControlLaunch = false;
    public static boolean waitForArgs = false;
    public static boolean directSession = false;
    public static boolean FINGERPRINT_MODE = false;
    public static volatile boolean loggedInOnce = false;
    public static boolean slvFacilityEditsSupported = false;
    public static boolean oneControlVerifySSL = false;
    /**
     * Decided once, when the class is loaded, by whether the JavaFX Swing panel class is present.
     */
    public static boolean isJavaFXSupportedFromPlatform =
        Build.isClassLoaded("javafx.embed.swing.JFXPanel");

    /** The port this client listens on for launch commands, 0 for none. */
    public static int backPortNumber = 0;
    public static int maxISMNESessions = 10;

    public static String application, subApplication, oneControlContextAid;
    public static String timezone, offset;
    public static String alarmColorCritical, alarmColorMajor, alarmColorMinor, alarmColorWarning;
    public static String hostString, portString, productName, nodeType, Node1C, Server1C;
    public static String oneControlUserId, oneControlUserToken;
    public static WebswingUrlStateChangeListener webswingUrlChangeListener;

    private static final int PING_TIMEOUT_SECONDS = 60;
    private static boolean single, useSSH;
    private static String userid, password, productType, gatewayType;

    private SiteManager()
    {
    }

    public static void main(String[] args)
    {
        // Parsed first, because -single decides which window is built.
        parseArguments(args);
        final Tnui tnui;
        try
        {
            if (single)
            {
                Build.setLaunchMode(Build.SINGLE_LAUNCH);
                tnui = new SingleTnui();
            }
            else
            {
                tnui = new LauncherTnui();
                tnui.getFrame().setVisible(true);
            }
        }
        catch (RuntimeException e)
        {
            // Any runtime failure while building the window shows a general error and ends the
            // process with status 1. The return keeps tnui, which is unassigned on this path, from
            // being used below.
            e.printStackTrace();
            showError("SiteManager.generalError", null);
            System.exit(1);
            return;
        }

        ServerSocket backPort = openBackPort();
        if (waitForArgs && backPort != null)
        {
            // Blocks until a first connection sends its line. Its switches are parsed over the
            // command line values, but the window type has already been chosen.
            parseArguments(readFirstCommand(backPort));
        }
        // Launch commands are served only for the launcher. In single mode the port is opened but
        // not listened on further.
        if (backPort != null && tnui instanceof LauncherTnui)
        {
            listen(backPort, tnui);
        }

        // No node, no gateway type and not single means normal startup with no automatic login.
        if (productName == null && gatewayType == null && !single)
        {
            tnui.startup();
            return;
        }
        tnui.setCommandLineApplicationKey(getApplicationKey());
        List<String> missing = new ArrayList<String>();
        // Each switch has two values checked, but is listed once even when both are missing; for
        // example, no -gateway at all gives [-gateway].
        for (String[] param : new String[][] {{"-loginNode", productName}, {"-loginNode", productType},
            {"-gateway", hostString}, {"-gateway", gatewayType}})
        {
            if ((param[1] == null || param[1].isEmpty()) && !missing.contains(param[0]))
            {
                missing.add(param[0]);
            }
        }
        if (!missing.isEmpty())
        {
            // The list's text, such as [-loginNode, -gateway], is appended to the message.
            showError("SiteManager.loginError", bundle.getStringSafely(
                "SiteManager.loginError.missingParams") + missing);
        }
        else if ("null".equals(hostString) || "0.0.0.0".equals(hostString))
        {
            showError("SiteManager.loginError", bundle.getStringSafely(
                "SiteManager.loginError.ipUndefined"));
        }
        else if (single ? ((SingleTnui) tnui).loginTo(createProfile())
                        : ((LauncherTnui) tnui).loginTo(createProfile()))
        {
            // Success ends main here: the window stays open, and loggedInOnce records that a login
            // worked.
            loggedInOnce = true;
            return;
        }
        else
        {
            showError("SiteManager.connectError", null);
        }
        // Only the single window exits after a failed or refused login; the launcher stays open.
        if (single)
        {
            tnui.exit();
        }
    }

    /**
     * Maps the node types of the command line to product keys (support keys "cl.product.").
     */
    public static Map getProductMappingTable()
    {
        return getMappingTable(Build.COMMANDLINE_PRODUCT);
    }

    /**
     * Maps the gateway types of the command line to gateway keys (support keys "cl.gateway.").
     */
    public static Map getGatewayMappingTable()
    {
        return getMappingTable(Build.COMMANDLINE_GATEWAY);
    }

    /**
     * The application key for the application named on the command line; support keys "cl.app."
     * map command line names to keys.
     */
    public static String getApplicationKey()
    {
        Object key = getMappingTable(Build.COMMANDLINE_APPLICATIION).get(application);
        // A name with no mapping is used as the key itself; the result is null when no
        // -application was given.
        return key != null ? (String) key : application;
    }

    /**
     * The application the user chose to open in place of the shelf level view, or null.
     */
    public static String readDefaultSMApplication()
    {
        if (Context.getPreferencesServices() == null)
        {
            return null;
        }
        return Context.getPreferencesServices().getProperty(new AppPrefData("NodalManager"),
            "DefaultApplication");
    }

    private static Map getMappingTable(String prefix)
    {
        Map<String, String> table = new HashMap<String, String>();
        BuildResourceBundle support = Build.getPackagingSupport();
        // Every packaging key starting with the prefix maps, with the prefix cut off, to its
        // string; with prefix p, key p+x becomes entry x.
        for (Enumeration keys = support.getKeys(); keys.hasMoreElements();)
        {
            String key = (String) keys.nextElement();
            if (key.startsWith(prefix))
            {
                table.put(key.substring(prefix.length()), support.getString(key));
            }
        }
        return table;
    }

    private static void parseArguments(String[] args)
    {
        // The index advances one token at a time, so the values after a switch are also tested as
        // switches and fall through to default unless they match one.
        for (int i = 0; i < args.length; i++)
        {
            String next = i + 1 < args.length ? args[i + 1] : null;
            switch (args[i])
            {
                case "-single": single = true; break;
                case "-waitForArgs": waitForArgs = true; break;
                case "-useSSH": useSSH = true; break;
                case "-verifySSL":
                    // True only when os.name contains Windows; on other systems this switch sets
                    // it to false.
                    oneControlVerifySSL = System.getProperty("os.name").indexOf("Windows") != -1;
                    break;
                case "-loginNode":
                    // A switch with several values needs all of them present, or the switch is
                    // ignored. A repeated switch overwrites the earlier values.
                    if (i + 2 < args.length)
                    {
                        productName = next;
                        productType = args[i + 2];
                    }
                    break;
                case "-login":
                    if (i + 2 < args.length)
                    {
                        userid = next;
                        password = args[i + 2];
                    }
                    break;
                case "-gateway":
                    if (i + 3 < args.length)
                    {
                        hostString = next;
                        portString = args[i + 2];
                        gatewayType = args[i + 3];
                    }
                    break;
                case "-application":
                    if (next != null)
                    {
                        // Split on colons; for example, app:sub gives application app and
                        // sub-application sub, and parts after a second colon are dropped.
                        String[] app = next.split(":");
                        application = app[0];
                        subApplication = app.length > 1 ? app[1] : null;
                    }
                    break;
                case "-oneControlName":
                    Server1C = next;
                    // The launch flag is set whenever a value follows, even an empty one.
                    oneControlLaunch = next != null;
                    break;
                // Colons are removed, so 00:1A:2B becomes 001A2B.
                case "-nodeMac": Node1C = next == null ? null : next.replace(":", ""); break;
                case "-nodeType": nodeType = next; break;
                case "-userID": oneControlUserId = next; break;
                case "-userToken": oneControlUserToken = next; break;
                case "-contextAid": oneControlContextAid = next; break;
                case "-colorAlarmCritical": alarmColorCritical = next; break;
                case "-colorAlarmMajor": alarmColorMajor = next; break;
                case "-colorAlarmMinor": alarmColorMinor = next; break;
                case "-colorAlarmWarning": alarmColorWarning = next; break;
                case "-timeZone": timezone = next; break;
                case "-offset": offset = next; break;
                case "-backport":
                    if (next != null)
                    {
                        // A value that is not a number throws NumberFormatException out of main.
                        backPortNumber = Integer.parseInt(next);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private static PropertyList createProfile()
    {
        PropertyList profile = new PropertyList();
        // The -login values win; without them, the user ID and token given for the launch are
        // used.
        profile.setProperty("TL1Username", userid != null ? userid : oneControlUserId);
        profile.setProperty("TL1Passwd", password != null ? password : oneControlUserToken);
        profile.setProperty("LoginNE", productName);
        // Gateway and node types are mapped through the support tables, and an unmapped type is
        // passed on as given.
        Object gateway = getGatewayMappingTable().get(gatewayType);
        profile.setProperty("GatewayNodeType", gateway != null ? (String) gateway : gatewayType);
        Object product = getProductMappingTable().get(productType);
        profile.setProperty("LoginNodeType", product != null ? (String) product : productType);
        profile.setProperty("ISMLoginNodeType", nodeType);
        profile.setProperty("ConnectionType", "Network");
        // Stored as the text true or false.
        profile.setProperty("UseSSH", Boolean.toString(useSSH));
        profile.setProperty("IP", hostString);
        profile.setProperty("Port", portString);
        profile.setProperty("-nodeMac", Node1C);
        profile.setProperty(Server1C, Server1C);
        profile.setProperty("SiteManagerView", Boolean.TRUE.toString());
        return profile;
    }

    private static ServerSocket openBackPort()
    {
        // 0, the default, means no back port.
        if (backPortNumber == 0)
        {
            return null;
        }
        try
        {
            return new ServerSocket(backPortNumber);
        }
        catch (IOException e)
        {
            // A port that cannot be bound is reported and treated as none, so -waitForArgs does
            // not wait and no launch commands are served.
            System.err.println("Could not listen on port " + backPortNumber + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Blocks until the first command arrives on the back port and returns its arguments.
     */
    private static String[] readFirstCommand(ServerSocket backPort)
    {
        try (Socket socket = backPort.accept();
             BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream())))
        {
            String line = in.readLine();
            // Only the first line counts, split on runs of whitespace; for example, "-loginNode
            // n1  t1" gives three arguments, and a connection closed without a line gives none.
            // The connection is closed afterwards, while the server socket stays open.
            return line == null ? new String[0] : line.trim().split("\\s+");
        }
        catch (IOException e)
        {
            System.err.println("No arguments read from port " + backPortNumber + ": " + e.getMessage());
            return new String[0];
        }
    }

    private static void listen(final ServerSocket backPort, final Tnui tnui)
    {
        // One ping listener and its timer are shared by every launcher this port starts.
        final HttpPingListener pingListener = new HttpPingListener(PING_TIMEOUT_SECONDS);
        pingListener.startTimerThread();
        Thread listener = new Thread("Back Port Listener")
        {
            public void run()
            {
                while (!backPort.isClosed())
                {
                    try
                    {
                        // Each connection gets its own AppLauncher, started at once so the loop
                        // can accept the next one.
                        new AppLauncher(backPort.accept(), pingListener, tnui).start();
                    }
                    catch (IOException e)
                    {
                        // accept fails once the socket is closed, which ends the loop and the
                        // thread.
                        System.err.println("Back port closed: " + e.getMessage());
                        return;
                    }
                }
            }
        };
        // A daemon thread, so an idle listener does not keep the process alive.
        listener.setDaemon(true);
        listener.start();
    }

    private static void showError(String key, String message)
    {
        // A given message replaces the bundle's key.message text, while the title always comes
        // from key.title. The dialog is modal and has no parent window.
        JOptionPane.showMessageDialog(null,
            message != null ? message : bundle.getStringSafely(key + ".message"),
            bundle.getStringSafely(key + ".title"), JOptionPane.ERROR_MESSAGE);
    }
}
