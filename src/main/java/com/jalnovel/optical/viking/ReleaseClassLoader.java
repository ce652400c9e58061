/*
 * A URLClassLoader that carries a name made of a fixed prefix plus a release version. Its three
 * constructors match URLClassLoader's own. toString prints the name, hash code, URLs and any
 * parent loader. getPermissions adds AllPermission for code whose source location equals one of
 * this loader's URLs.
 */
package com.jalnovel.optical.viking;

import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLStreamHandlerFactory;
import java.security.AllPermission;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.util.Arrays;

public class ReleaseClassLoader extends URLClassLoader {

	private static final String RELEASE_CLASS_LOADER_DEBUGTEXT = "ReleaseClassLoader: ";

    private final String name;

    public ReleaseClassLoader(String aReleaseVersion, URL[] aUrls) {
        super(aUrls);
        // For example, version "0400" gives the name "ReleaseClassLoader: 0400".
        name = RELEASE_CLASS_LOADER_DEBUGTEXT + aReleaseVersion;
    }

	public ReleaseClassLoader(String aReleaseVersion, URL[] aUrls, ClassLoader aParent) {
        super(aUrls, aParent);
        name = RELEASE_CLASS_LOADER_DEBUGTEXT + aReleaseVersion;
    }

	public ReleaseClassLoader(String aReleaseVersion, URL[] aUrls, ClassLoader aParent, URLStreamHandlerFactory aFactory) {
        super(aUrls, aParent, aFactory);
        name = RELEASE_CLASS_LOADER_DEBUGTEXT + aReleaseVersion;
    }

	public String toString() {
        // The capacity of 100 only sizes the buffer at first; longer text grows it.
        final StringBuilder result = new StringBuilder(100);
        result.append(name);
        result.append(" : hashcode : ");
        result.append(hashCode());
        result.append("\n");
        result.append("URLs: ");
        result.append(Arrays.asList(getURLs()));
        result.append("\n");
        if (getParent() != null) {
            result.append("parent { ");
            // The parent's own toString is used, so a parent that is also a ReleaseClassLoader
            // prints its own parent nested inside the braces.
            result.append(getParent());
            result.append("\n}\n");
        }
        return result.toString();
    }

	protected PermissionCollection getPermissions(CodeSource codesource) {
        final PermissionCollection perms = super.getPermissions(codesource);
        // grant all permissions to code loaded from one of this loader's own URLs
        final URL url = codesource.getLocation();

        boolean isOurUrl = false;
        final URL[] ourUrls = getURLs();
        for (URL aURL : ourUrls) {
            // Matching uses URL.equals on the exact location; code from any other location keeps
            // only the superclass permissions.
            if (aURL.equals(url)) {
                isOurUrl = true;
                break;
            }
        }
        if (isOurUrl) {
            final Permission p = new AllPermission();
            perms.add(p);
        }

        return perms;
    }

}
