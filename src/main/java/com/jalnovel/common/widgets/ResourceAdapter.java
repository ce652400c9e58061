package com.jalnovel.common.widgets;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.PrintStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ImageIcon;

/**
 * Wraps a ResourceBundle with typed getters; missing or mistyped values are reported on standard
 * error and, depending on ignoreExceptions, either rethrown or replaced by a fallback.
 */
public class ResourceAdapter {
    /**
     * Shared by every adapter: when true, missing keys and wrong types print a stack trace and
     * fall back; when false, the original exception is rethrown.
     */
    public static boolean ignoreExceptions = true;

    private String baseName;
    private ResourceBundle bundle;
    private ClassLoader classLoader;
    private Set<String> keySet;

    /**
     * Creates an adapter without an underlying bundle.
     */
    public ResourceAdapter() {
        // Leaves bundle and classLoader null, so getObject returns an empty string, getString and
        // getStringSafely return the key, and getURL fails on the null loader.
        super();
    }

    /**
     * Constructor
     *
     * @param baseName the base name of the resource bundle
     * @param loader the class loader used to locate the bundle and its files
     * @throws MissingResourceException if the bundle does not exist
     */
    public ResourceAdapter(String baseName, ClassLoader loader) throws MissingResourceException {
        super();
        // Must be set before createBundle, which passes it to ResourceBundle.getBundle and later
        // to getResource in getURL.
        classLoader = loader;
        createBundle(baseName);
    }

    /**
     * Retrieves the key set (type {@code Set}) from the underlying bundle.
     *
     * @return key set
     */
    public Set<String> getKeySet() {
        // The key set is built once and cached; keys added to the bundle afterwards are not seen.
        // Throws NullPointerException when the adapter has no bundle.
        if (keySet == null) {
            keySet = new HashSet<String>();
            Enumeration<String> e = bundle.getKeys();
            while (e.hasMoreElements()) {
                keySet.add(e.nextElement());
            }
        }
        return keySet;
    }

    /**
     * Formats the resource found under the key with the given arguments.
     *
     * @param key the search key
     * @param arguments the arguments to insert into the pattern
     * @return the formatted string, or null if the resource is neither a pattern string nor a MessageFormat
     * @throws MissingResourceException if the key is not in the resource bundle
     */
    public String format(String key, Object[] arguments) throws MissingResourceException {
        // A missing key with ignoreExceptions true yields an empty string here, so the result is
        // an empty formatted string rather than null.
        Object object = getObject(key);
        MessageFormat format = null;
        if (object instanceof MessageFormat) {
            format = (MessageFormat)object;
        } else if (object instanceof String) {
            format = new MessageFormat((String)object);
        } else {
            // Any other stored type, such as a Color, gives null instead of an exception.
            return null;
        }
        return format.format(arguments);
    }

    /**
     * Creates the resource bundle for the default locale.
     *
     * @param baseName the base name
     * @throws MissingResourceException if the bundle does not exist
     */
    private void createBundle(String baseName) throws MissingResourceException {
        this.baseName = baseName;
        // The locale is fixed when the bundle is created; changing the default locale later does
        // not reload it.
        Locale locale = Locale.getDefault();
        this.bundle = ResourceBundle.getBundle(baseName, locale, classLoader);
    }

    /**
     * Gets the char from the underlying bundle.
     *
     * @param key the search key
     * @return char
     * @throws MissingResourceException if the bundle does not contain the match
     * @throws ClassCastException if the underlying object is an invalid type
     */
    public char getChar(String key) throws MissingResourceException, ClassCastException {
        // Unboxing throws ClassCastException when the missing-key fallback empty string comes
        // back, since it is not a Character.
        Character ch = (Character)getObject(key);
        return ch;
    }

    /**
     * Gets the character from the underlying bundle.
     *
     * @param key the search key
     * @return character
     * @throws MissingResourceException if the bundle does not contain the match
     * @throws ClassCastException if the underlying object is an invalid type
     */
    public Character getCharacter(String key) throws MissingResourceException, ClassCastException {
        return (Character)getObject(key);
    }

    /**
     * Gets the color from the underlying bundle.
     *
     * @param key the search key
     * @return color
     * @throws MissingResourceException if the bundle does not contain the match
     * @throws ClassCastException if the underlying object is an invalid type
     */
    public Color getColor(String key) throws MissingResourceException, ClassCastException {
        // Kept outside the try so the mistyped value can be reported by handle.
        Object color = null;
        try {
            color = getObject(key);
            return (Color)color;
        } catch (ClassCastException e) {
            handle(e, key, color, "java.awt.Color");
        }
        // Reached only after a wrong type with ignoreExceptions true; a missing key instead
        // returns the empty-string fallback, which then fails the cast here.
        return new Color(0, 51, 153);
    }

    /**
     * Gets the font from the underlying bundle; if there is no bundle or
     * the value has the wrong type, {@code Font("sansserrif", Font.PLAIN, 12)} is returned.
     *
     * @param key the search key
     * @return Font if found, else {@code Font("sansserrif", Font.PLAIN, 12)}
     * @throws MissingResourceException if the bundle does not contain the match
     * @throws ClassCastException if the underlying object is an invalid type
     */
    public Font getFont(String key) throws MissingResourceException, ClassCastException {
        if (bundle != null) {
            Object font = null;
            try {
                // Reads the bundle directly, so a missing key throws MissingResourceException
                // regardless of ignoreExceptions.
                font = bundle.getObject(key);
                return (Font)font;
            } catch (ClassCastException e) {
                handle(e, key, font, "java.awt.Font");
            }
        }
        // failsafe
        return new Font("sansserrif", Font.PLAIN, 12);
    }

    /**
     * Gets a {@code MessageFormat} object for the underlying string.
     *
     * @param key the search key
     * @return MessageFormat
     * @throws MissingResourceException if the bundle does not contain the match
     */
    public MessageFormat getFormat(String key) throws MissingResourceException {
        // Throws IllegalArgumentException if the stored string is not a valid MessageFormat
        // pattern.
        return new MessageFormat(getString(key));
    }

    /**
     * Gets the image icon for the file named in the underlying bundle.
     *
     * @param key the search key
     * @return the icon
     * @throws MissingResourceException if the bundle does not contain the match
     */
    public ImageIcon getIcon(String key) {
        // Throws NullPointerException when getURL finds no file, because it returns null.
        return new ImageIcon(getURL(key));
    }

    /**
     * Gets the image for the file named in the underlying bundle.
     *
     * @param key the search key
     * @return the image
     * @throws MissingResourceException if the bundle does not contain the match
     */
    public Image getImage(String key) {
        return Toolkit.getDefaultToolkit().getImage(getURL(key));
    }

    /**
     * Gets a resource object from the underlying bundle. If there is no bundle, or the
     * key is missing and ignoreExceptions is true, an empty string is returned.
     *
     * @param key the search key
     * @return Object if found, otherwise an empty string
     * @throws MissingResourceException if the bundle does not contain the match and ignoreExceptions is false
     */
    public Object getObject(String key) throws MissingResourceException {
        // With no bundle, the empty string is returned without any report.
        if (bundle != null) {
            try {
                return bundle.getObject(key);
            } catch (MissingResourceException e) {
                // Returns normally only when ignoreExceptions is true; otherwise the exception
                // propagates from here.
                handle(e, key);
            }
        }
        // failsafe
        return "";
    }

    /**
     * Gets a resource string from the underlying bundle.
     *
     * @param key the search key
     * @return string if found, or the search key if there is no bundle
     * @throws MissingResourceException if the bundle does not contain the match
     */
    public String getString(String key) throws MissingResourceException {
        if (bundle != null) {
            // Unlike getObject this does not consult ignoreExceptions: a missing key always
            // throws, and a non-String value throws ClassCastException.
            return (String)bundle.getObject(key);
        }
        return key;
    }

    /**
     * Gets a resource string from the underlying bundle; if the key is missing the
     * search key is returned.
     *
     * @param key the search key
     * @return string if found, otherwise the original search key
     */
    public String getStringSafely(String key) {
        if (bundle == null) {
            return key;
        }

        // Checking the cached key set first avoids the cost of raising an exception for
        // known-missing keys.
        if (!getKeySet().contains(key)) {
            return key;
        }

        try {
            // The catch still guards against a key that is in the set but whose lookup fails.
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    /**
     * Gets a URL (Universal Resource Locator) for the file referenced by the bundle.
     *
     * @param key the search key
     * @return URL if found, otherwise null
     * @throws MissingResourceException if the bundle does not contain the match
     */
    public URL getURL(String key) {
        String fileName = getString(key);
        // The file name from the bundle is resolved against the class path through the adapter's
        // loader, not the caller's.
        URL url = classLoader.getResource(fileName);
        if (url == null) {
            handleMissingFile(key, fileName);
        }
        return url;
    }

    /** @return the classLoader */
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    /**
     * Handles a class cast exception.
     *
     * @param e the class cast exception
     * @param key the search key
     * @param object the improperly typed object
     * @param type the desired type
     * @throws ClassCastException the original class cast exception
     */
    private void handle(ClassCastException e, String key, Object object, String type) throws ClassCastException {
        PrintStream err  = System.err;
        err.println("-----Wrong resource type-----");
        err.println("Correct the search key or change the value in the resource bundle.");
        // The adapter may have no bundle, for example when getColor falls back to an empty string.
        err.println("Bundle: "+(bundle == null ? null : bundle.getClass().getName()));
        err.println("Key: "+key);
        if (object == null) {
            err.println("Object: "+null);
        } else {
            err.println("Object type: "+object.getClass());
        }
        err.println("Expected type: "+type);
        if (ignoreExceptions) {
            e.printStackTrace(err);
        } else {
            throw e;
        }
    }

    /**
     * Handles a missing resource bundle.
     *
     * @param e the missing resource exception
     * @throws MissingResourceException the original exception if ignoreExceptions is false
     */
    private void handle(MissingResourceException e) throws MissingResourceException {
        PrintStream err  = System.err;
        err.println("-----Missing resource bundle-----");
        err.println("Ensure that the bundle exists in a directory, .jar or .zip in the class path.");
        err.println("Base Name: "+baseName);
        if (ignoreExceptions) {
            e.printStackTrace(err);
        } else {
            throw e;
        }
    }

    /**
     * Handles a missing search key or property.
     *
     * @param e the missing resource exception
     * @param key the search key
     * @throws MissingResourceException the original exception if ignoreExceptions is false
     */
    private void handle(MissingResourceException e, String key) throws MissingResourceException {
        PrintStream err  = System.err;
        err.println("-----Missing resource key-----");
        err.println("Correct the search key or add it to the specified bundle.");
        err.println("Bundle: "+bundle.getClass().getName());
        err.println("Key: "+key);
        if (ignoreExceptions) {
            e.printStackTrace(err);
        } else {
            throw e;
        }
    }

    /**
     * Reports a file name that could not be found on the class path.
     *
     * @param key the search key
     * @param fileName the not found file
     */
    private void handleMissingFile(String key, String fileName) {
        PrintStream err  = System.err;
        err.println("-----Missing file-----");
        err.println("Ensure that the file exists in a directory, .jar or .zip in the class path.");
        err.println("Bundle: "+bundle.getClass().getName());
        err.println("Key: "+key);
        err.println("File Name: "+fileName);
    }
}
