package com.jalnovel.common.helpviewer;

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

/**
 * Defines platform-independent access to Java resources.
 */
@SuppressWarnings("unchecked")
class ResourceAdapter {
    /** Are exceptions ignored? */
    public static boolean ignoreExceptions = true;

    /** Resource base name */
    private String baseName;

    /** Resource bundle */
    private ResourceBundle bundle;

    /** Class loader */
    private ClassLoader classLoader;

    /**
     * Creates an adapter for the specified resource bundle.
     * 
     * @param baseName
     *            Base name of a resource bundle on the class path.
     * @exception MissingResourceException
     *                No such resource bundle found.
     */
    public ResourceAdapter(String baseName, ClassLoader loader) throws MissingResourceException {
        // The loader must be set before createBundle, because the bundle lookup uses it.
        this.classLoader = loader;
        createBundle(baseName);
    }

    /**
     * Formats a resource string. If the value for the "key" is a MessageFormat, the resulting string is formatted with the parameters
     * provided.
     * 
     * @param key
     *            Key of an object containing the resource.
     * @param arguments
     *            Relevant objects to pass to the format.
     * @return Formatted string.
     * @exception MissingResourceException
     *                Missing resource or key.
     */
    public String format(String key, Object[] arguments) throws MissingResourceException {
        MessageFormat format;
        // When exceptions are ignored, a missing key gives "", which formats to "". A value that
        // is neither a MessageFormat nor a String returns null.
        Object object = getObject(key);
        if (object instanceof MessageFormat)
            format = (MessageFormat) object;
        else if (object instanceof String)
            format = new MessageFormat((String) object);
        else
            return null;

        return format.format(arguments);
    }

    /**
     * Creates a resource bundle with the specified base name. Store the base name and the actual bundle so we can handle exceptions
     * appropriately.
     * 
     * @param baseName
     *            Base name of a resource bundle on the class path.
     */
    private void createBundle(String baseName) throws MissingResourceException {
        this.baseName = baseName;
        Locale locale = Locale.getDefault();

        try {
            // If the bundle is missing and exceptions are ignored, bundle stays null. Every getter
            // except getStringSafely then fails with NullPointerException.
            bundle = ResourceBundle.getBundle(baseName, locale, classLoader);
        } catch (MissingResourceException exception) {
            handle(exception);
        }
    }

    /**
     * Returns a character resource, if it is assignable from the expected type.
     * 
     * @param key
     *            Key of an object containing the resource.
     * @return Char resource.
     * @exception MissingResourceException
     *                Missing resource or key.
     */
    public char getChar(String key) throws MissingResourceException, ClassCastException {
        // A missing key gives "" when exceptions are ignored, and the cast then throws
        // ClassCastException.
        Character ch = (Character) getObject(key);
        return ch.charValue();
    }

    /**
     * Returns a character resource, if it is assignable from the expected type.
     * 
     * @param key
     *            Key of an object containing the resource.
     * @return Character resource.
     * @exception MissingResourceException
     *                Missing resource or key.
     */
    public Character getCharacter(String key) throws MissingResourceException, ClassCastException {
        return (Character) getObject(key);
    }

    /**
     * Returns a Color resource, if it is assignable from the expected type.
     * 
     * @param key
     *            Key of an object containing the resource.
     * @return Color resource.
     * @exception MissingResourceException
     *                Missing resource or key.
     */
    public Color getColor(String key) throws MissingResourceException, ClassCastException {
        Object color = null;

        try {
            // A missing key gives "", which fails the cast and falls back to the default color. If
            // exceptions are not ignored, handle rethrows instead.
            color = getObject(key);
            return (Color) color;
        } catch (ClassCastException exception) {
            // Request the appropriate object to be put into the file.
            handle(exception, key, color, "java.awt.Color");
            // Return default color
            return new Color(0, 51, 153);
        }
    }

    /**
     * Returns a Font resource, if it is assignable from the expected type.
     * 
     * @param key
     *            Key of an object containing the resource.
     * @return Font resource.
     * @exception MissingResourceException
     *                Missing resource or key.
     */
    public Font getFont(String key) throws MissingResourceException, ClassCastException {
        Object font = null;

        try {
            // This reads the bundle directly, so a missing key throws MissingResourceException
            // without being handled.
            font = bundle.getObject(key);
            return (Font) font;
        } catch (ClassCastException exception) {
            // Request the appropriate object to be put into the file.
            handle(exception, key, font, "java.awt.Font");
            // Return default font
            return new Font("sansserrif", Font.PLAIN, 12);
        }
    }

    /**
     * Returns a string resource as a MessageFormat, if it is assignable from the expected type.
     * 
     * @param key
     *            Key of an object containing the resource.
     * @return MessageFormat resource.
     * @exception MissingResourceException
     *                Missing resource or key.
     */
    public MessageFormat getFormat(String key) throws MissingResourceException {
        // A missing key or a non-String value is thrown straight to the caller.
        return new MessageFormat(getString(key));
    }

    /**
     * Returns an ImageIcon loaded from the specified URL.
     * 
     * @param key
     *            Key for the URL to read.
     * @return ImageIcon.
     */
    public ImageIcon getIcon(String key) {
        return new ImageIcon(getURL(key));
    }

    /**
     * Returns an image loaded from the specified URL.
     * 
     * @param key
     *            Key for the URL to read.
     * @return Image.
     */
    public Image getImage(String key) {
        return Toolkit.getDefaultToolkit().getImage(getURL(key));
    }

    /**
     * Returns an object resource.
     * 
     * @param key
     *            Key of an object containing the resource.
     * @return Object resource.
     * @exception MissingResourceException
     *                Missing resource or key.
     */
    public Object getObject(String key) throws MissingResourceException {
        try {
            return bundle.getObject(key);
        } catch (MissingResourceException exception) {
            handle(exception, key);
            // The empty string is returned only when exceptions are ignored; otherwise handle
            // throws.
            return "";
        }
    }

    /**
     * Returns a string resource, if it is assignable from the expected type.
     * 
     * @param key
     *            Key of an object containing the resource.
     * @return String resource.
     * @exception MissingResourceException
     *                Missing resource or key.
     */
    public String getString(String key) throws MissingResourceException {
        // There is no handling here: a missing key throws MissingResourceException and a
        // non-String value throws ClassCastException.
        return (String) bundle.getObject(key);
    }

    /**
     * Returns a string resource, if it is assignable from the expected type. If a MissingResource occurs, the key is returned instead of
     * throwing an exception.
     * 
     * @param key
     *            Key of an object containing the resource.
     * @return String resource.
     */
    public String getStringSafely(String key) {
        // With no bundle loaded, the key itself serves as the text.
        if (bundle == null) {
            return key;
        }
        String value = "";
        try {
            // A value that is not a String still throws ClassCastException.
            value = (String) bundle.getObject(key);
        } catch (MissingResourceException e) {
            value = key;
        }
        return value;
    }

    /**
     * Returns a url resource, if it is assignable from the expected type.
     * 
     * @param key
     *            Key of an object containing the resource.
     * @return URL resource.
     */
    public URL getURL(String key) {
        String fileName = getString(key);
        // The file name is resolved through the class loader. If it is not found, null is returned
        // after the report, and getIcon and getImage pass that null on.
        URL url = classLoader.getResource(fileName);
        if (url == null)
            handleMissingFile(key, fileName);

        return url;
    }

    /**
     * Handles a wrong resource type exception.
     * 
     * @param exception
     *            ClassCastException.
     * @param key
     *            Key of an object containing the resource.
     * @param object
     *            Object found.
     * @param type
     *            Data type expected.
     * @exception ClassCastException
     *                If exceptions are not ignored.
     */
    private void handle(ClassCastException exception, String key, Object object, String type) throws ClassCastException {

        System.err.println("-----Wrong resource type-----");
        System.err.println("Correct the search key or change the value in the resource bundle.");
        // This assumes the bundle was loaded; a null bundle throws here.
        System.err.println("Bundle: " + bundle.getClass().getName());
        System.err.println("Key: " + key);
        if (object == null)
            System.err.println("Object: null");
        else
            System.err.println("Object type: " + object.getClass());
        System.err.println("Expected type: " + type);

        // ignoreExceptions is one public static flag shared by every adapter. Setting it to false
        // makes all three handlers rethrow.
        if (ignoreExceptions)
            exception.printStackTrace(System.err);
        else
            throw exception;
    }

    /**
     * Handles a missing resource bundle exception.
     * 
     * @param exception
     *            MissingResourceException.
     * @exception MissingResourceException
     *                If exceptions are not ignored.
     */
    private void handle(MissingResourceException exception) throws MissingResourceException {

        System.err.println("-----Missing resource bundle-----");
        System.err.println("Ensure that the bundle exists in a directory, .jar or .zip in the class path.");
        System.err.println("Base Name: " + baseName);

        if (ignoreExceptions)
            exception.printStackTrace(System.err);
        else
            throw exception;
    }

    /**
     * Handles a missing resource key exception.
     * 
     * @param exception
     *            MissingResourceException.
     * @param key
     *            Key of an object containing the resource.
     * @exception MissingResourceException
     *                If exceptions are not ignored.
     */
    private void handle(MissingResourceException exception, String key) throws MissingResourceException {

        System.err.println("-----Missing resource key-----");
        System.err.println("Correct the search key or add it to the specified bundle.");
        System.err.println("Bundle: " + bundle.getClass().getName());
        System.err.println("Key: " + key);

        if (ignoreExceptions)
            exception.printStackTrace(System.err);
        else
            throw exception;
    }

    /**
     * Handles a missing resource file exception. We do not want to throw an exception.
     * 
     * @param key
     *            Key of an object containing a file name.
     * @param fileName
     *            File name obtained from the bundle.
     */
    private void handleMissingFile(String key, String fileName) {

        System.err.println("-----Missing file-----");
        System.err.println("Ensure that the file exists in a directory, .jar or .zip in the class path.");
        System.err.println("Bundle: " + bundle.getClass().getName());
        System.err.println("Key: " + key);
        System.err.println("File Name: " + fileName);
    }

} // End non-public class ResourceAdapter
