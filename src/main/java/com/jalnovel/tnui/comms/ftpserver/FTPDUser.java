/*
 * Models one FTP account: name, password, home directory, a flag confining access to that home,
 * and a prefix put in front of every path the user works with. The daemon authenticates through
 * verifyPassword, turns client paths into VirtualFile objects through produceObject after
 * collapsing "." and ".." segments, and checks access by comparing a path with prefix plus home.
 */
package com.jalnovel.tnui.comms.ftpserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds user information, and produces object.
 */
public class FTPDUser
implements Serializable
{
    String 	name;
    String 	password;
    String 	home;
    boolean 	homeOnly;
    String 	prefix = "";

    public FTPDUser()
    {
    }

    public FTPDUser(final String _name,
            final String _password,
            final String _home,
            final boolean homeOnlyAccess)
    {
        name = _name;
        password = _password;
        home = _home;
        homeOnly = homeOnlyAccess;
    }

    /**
     * Set directory prefix for this user.
     */
    public void setPrefix(final String prefixString)
    {
        prefix = prefixString;
    }

    public String getPrefix()
    {
        return prefix;
    }

    /**
     * Get user name.
     */
    public final String getName()
    {
        return name;
    }

    /**
     * Get user's home directory.
     */
    public String getHome()
    {
        return home;
    }

    public String verifyPassword(final String pass,
            final String challenge)
    {
        // Matches the stored password as sent or after one leading "-": with password "pw", both
        // "pw" and "-pw" return the home directory, anything else returns null.
        if (password.equals(pass) ||
                (pass.startsWith("-") && password.equals(pass.substring(1))))
        {
            return home;
        }
        else
        {
            return null;
        }
    }

    protected VirtualObject produceObject(final String path, final FTPDaemon s)
    throws FTPDException
    {
        if (path.startsWith("/..")) // No access to parent directory.
        {
            throw new FTPDException("Invalid access: " + path);
        }
        // Prefix and normalised path are joined with no separator added: prefix "ftp" and path
        // "/pub/./a" give "ftp/pub/a".
        return new VirtualFile(prefix + resolveDotSegments(path), this, false, s);
    }

    /**
     * Resolve "." and ".." segments; no access above the root directory.
     */
    private static String resolveDotSegments(final String path)
    throws FTPDException
    {
        final List<String> out = new ArrayList<String>();
        boolean changed = false;
        // Splits on "/" or "\" and drops empty parts, so "/a/./b/../c" leaves [a, c] and returns
        // "/a/c"; a ".." with nothing left to pop would climb above the root and throws instead.
        for (final String part : path.split("[/\\\\]"))
        {
            if (part.equals(".."))
            {
                if (out.isEmpty())
                {
                    throw new FTPDException("Invalid access: " + path);
                }
                out.remove(out.size() - 1);
                changed = true;
            }
            else if (part.equals("."))
            {
                changed = true;
            }
            else if (part.length() > 0)
            {
                out.add(part);
            }
        }
        // Paths with no "." or ".." segment come back untouched, backslashes and doubled slashes
        // included.
        if (!changed)
        {
            return path;
        }
        final boolean absolute = path.startsWith("/") || path.startsWith("\\");
        final StringBuilder sb = new StringBuilder(absolute ? "/" : "");
        for (int i = 0; i < out.size(); i++)
        {
            if (i > 0)
            {
                sb.append('/');
            }
            sb.append(out.get(i));
        }
        return sb.toString();
    }

    public boolean verifyReadAccess(final String path)
    {
        return verifyWriteAccess(path);
    }

    public boolean verifyWriteAccess(final String path)
    {
        if (homeOnly)
        {
            final String base = prefix + home;
            if (base.endsWith("/") || base.endsWith("\\"))
            {
                return path.startsWith(base);
            }
            // Matches only on a separator boundary: with base "ftp/pub", both "ftp/pub" and
            // "ftp/pub/x" pass but "ftp/public" fails.
            return path.equals(base) || path.startsWith(base + "/")
                    || path.startsWith(base + "\\");
        }
        return true;
    }

    boolean getHomeOnlyAccess()
    {
        return homeOnly;
    }

    String getPassword()
    {
        return password;
    }
}
