/*
 * Loads the base.gui resources that hold the configured alarm color codes. Under Webswing they are
 * resolved through a class loader over the working directory; otherwise the class's own loader is
 * used.
 */
package com.jalnovel.tnui;

import com.jalnovel.common.widgets.ResourceAdapter;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.MissingResourceException;

import org.webswing.toolkit.api.WebswingUtil;

public class ColorCodeForAlarm
{
    /**
     * Overwritten by each getAdaper call.
     */
    public  static ResourceAdapter resourcesForAlarmColorCode;

    /**
     * Load the properties file holding the alarm color codes.
     */
    public static final ResourceAdapter getAdaper() throws MissingResourceException
    {
        // A new adapter is built on every call, and any failure is rethrown as
        // MissingResourceException, which AlarmSeverity catches to use default colors.
        try
        {
            if (WebswingUtil.isWebswing()) {
                String path =  System.getProperty("user.dir");
                File file = new File(path);
                URL url= null;
                try {
                    url = file.toURI().toURL();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // This loader searches the directory from user.dir, so a base.gui file placed
                // there is found.
                ClassLoader cl = new URLClassLoader(new URL[] {url});
                resourcesForAlarmColorCode = new ResourceAdapter("base.gui", cl);

            } else {
                resourcesForAlarmColorCode = new ResourceAdapter("base.gui", ColorCodeForAlarm.class.getClassLoader());
            }
        } catch (Exception exp) {
                throw new MissingResourceException("File is not present", "","");
        }
                return resourcesForAlarmColorCode;
    }
}
