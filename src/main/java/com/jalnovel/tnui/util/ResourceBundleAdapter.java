/*
 * Loads a locale-specific resource bundle once and offers typed lookups of strings, message
 * formats, characters, colors, fonts and class-path files from it. Failed lookups go to the handle
 * methods, which print a report to standard error. They then check the shared static
 * ignoreExceptions flag: either they print the stack trace and let the caller return a fallback
 * value, or they rethrow. getString, getStringSafely and getFont query the bundle directly, so a
 * missing key there is not reported through these handlers. getURL, getIcon and getImage treat a
 * key's string value as a resource name located through this class's class loader.
 */
package com.jalnovel.tnui.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import com.jalnovel.tnui.packaging.EmptyBundle;

public class ResourceBundleAdapter
{
    /**
     * Shared by every instance: when true, handlers log and callers fall back to a default; when
     * false, handlers rethrow the caught exception.
     */
    public static boolean ignoreExceptions = true;
    private String baseName;
    private ResourceBundle bundle;

    /**
     * The constructor only loads the bundle; with ignoreExceptions false, a missing bundle throws
     * from here.
     */
    public ResourceBundleAdapter(String baseName) throws java.util.MissingResourceException
    {
        getBundle(baseName);
    }

    public String format(String key, Object[] objects) throws java.util.MissingResourceException
    {
        MessageFormat format = null;
        // With exceptions ignored, a missing key comes back from getObject as a String
        // placeholder, so it is formatted instead of ending in null.
        Object resource = getObject(key);

        if (resource instanceof MessageFormat) {
            format = (MessageFormat) resource;
        } // end of if ()
        else
            if (resource instanceof String) {
                format = new MessageFormat((String) resource);
            } // end of if ()
            else {
                // Any other stored type, such as a Color, yields null rather than an exception.
                return null;
            } // end of else


        return format.format(objects);
    }

    /**
     * If the bundle is missing and exceptions are ignored, an empty bundle is used, so every later
     * lookup reports a missing key.
     */
    private void getBundle(String baseName) throws java.util.MissingResourceException
    {
        // baseName must be stored before the lookup because the missing-bundle handler prints it.
        this.baseName = baseName;
        Locale locale = Locale.getDefault();

        try {
            bundle = ResourceBundle.getBundle(baseName, locale);
        } // end of try
        catch (java.util.MissingResourceException e) {
            handle(e);
            bundle = new EmptyBundle();
        } // end of catch
    }

    public char getChar(String key) throws java.util.MissingResourceException, java.lang.ClassCastException
    {
        // Wrong types are not caught here and propagate as ClassCastException; this includes the
        // String placeholder returned for an ignored missing key.
        Character character = (Character) getObject(key);

        return character.charValue();
    }

    public Character getCharacter(String key) throws java.util.MissingResourceException, java.lang.ClassCastException
    {
        return ((Character) getObject(key));
    }

    public Color getColor(String key) throws java.util.MissingResourceException, java.lang.ClassCastException
    {
        Object color = null;

        try {
            color = getObject(key);

            return ((Color) color);
        } // end of try
        catch (java.lang.ClassCastException e) {
            // With exceptions ignored, a missing key also ends here: getObject returns a String,
            // the cast fails, and the fixed RGB color below is returned.
            handle(e, key, color, "java.awt.Color");
        } // end of catch

        return new Color(0, 51, 153);
    }

    public Font getFont(String key) throws java.util.MissingResourceException, java.lang.ClassCastException
    {
        Object theFont = null;

        try {
            // Reads the bundle directly, so a missing key throws MissingResourceException whatever
            // ignoreExceptions holds; only a wrong type falls back to the default font.
            theFont = bundle.getObject(key);

            return ((Font) theFont);
        } // end of try
        catch (java.lang.ClassCastException e) {
            handle(e, key, theFont, "java.awt.Font");
        } // end of catch

        return new Font("sansserrif", Font.PLAIN, 12);
    }

    public MessageFormat getFormat(String key) throws java.util.MissingResourceException
    {
        return new MessageFormat(getString(key));
    }

    public ImageIcon getIcon(String key)
    {
        URL url = getURL(key);

        // A missing file gives an empty icon rather than null.
        if (url != null) {
            return new ImageIcon(getURL(key));
        } // end of if ()

        return new ImageIcon();
    }

    public Image getImage(String key)
    {
        return (Toolkit.getDefaultToolkit()).getImage(getURL(key));
    }

    public Object getObject(String key) throws java.util.MissingResourceException
    {
        try {
            return bundle.getObject(key);
        } // end of try
        catch (java.util.MissingResourceException e) {
            handle(e, key);
        } // end of catch

        return "";
    }

    public String getString(String key) throws java.util.MissingResourceException
    {
        // A null key returns the text "null" instead of querying the bundle.
        if (key == null) {
            return "null";
        } // end of if ()

        // A missing key throws regardless of ignoreExceptions, and a non-String value throws
        // ClassCastException.
        return ((String) bundle.getObject(key));
    }

    public String getStringSafely(String key)
    {
        if (key == null) {
            return "null";
        } // end of if ()

        String result = "";

        try {
            result = ((String) bundle.getObject(key));
        } // end of try
        catch (java.util.MissingResourceException missing) {
            // Falls back to the key itself, so a missing entry shows up as its key text.
            result = key;
        } // end of catch

        return result;
    }

    public URL getURL(String key)
    {
        String fileName = getString(key);
        // The bundle value must be a class-path-relative resource name, since it is resolved
        // through this class's class loader.
        URL url = getClass().getClassLoader().getResource(fileName);

        if (url == null) {
            // Only logs; the null URL is still returned to the caller.
            handleMissingFile(key, fileName);
        } // end of if ()

        return url;
    }

    private void handle(java.lang.ClassCastException e, String key, Object theClass, String expectedType) throws java.lang.ClassCastException
    {
        System.err.println("-----Wrong resource type-----");
        System.err.println("Correct the search key or change the value in the resource bundle.");
        System.err.println("Bundle: " + bundle.getClass().getName());
        System.err.println("Key: " + key);

        if (theClass == null) {
            System.err.println("Object: null");
        } // end of if ()
        else {
            System.err.println("Object type: " + theClass.getClass());
        } // end of else

        System.err.println("Expected type: " + expectedType);

        // Rethrowing here ends the caller before it reaches its fallback return.
        if (ignoreExceptions) {
            e.printStackTrace(System.err);
        } // end of if ()
        else {
            throw e;
        } // end of else
    }

    private void handle(java.util.MissingResourceException e) throws java.util.MissingResourceException
    {
        System.err.println("-----Missing resource bundle-----");
        System.err.println("Ensure that the bundle exists in a directory, .jar or .zip " + "in the class path.");
        System.err.println("Base Name: " + baseName);

        if (ignoreExceptions) {
            e.printStackTrace(System.err);
        } // end of if ()
        else {
            throw e;
        } // end of else
    }

    private void handle(java.util.MissingResourceException e, String key) throws java.util.MissingResourceException
    {
        System.err.println("-----Missing resource key-----");
        System.err.println("Correct the search key or add it to the specified bundle.");
        System.err.println("Bundle: " + bundle.getClass().getName());
        System.err.println("Key: " + key);

        if (ignoreExceptions) {
            e.printStackTrace(System.err);
        } // end of if ()
        else {
            throw e;
        } // end of else
    }

    private void handleMissingFile(String key, String fileName)
    {
        System.err.println("-----Missing file-----");
        System.err.println("Ensure that the file exists in a directory, .jar or " + ".zip in the class path.");
        System.err.println("Bundle: " + bundle.getClass().getName());
        System.err.println("Key: " + key);
        System.err.println("File Name: " + fileName);
    }
}
