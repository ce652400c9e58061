package com.jalnovel.tnui.comms.sftpserver;

import java.io.File;
import java.io.FilenameFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Class loader for the SSH-FTP plugin jars found in the plugin's install
 * directory and its "lib" sub-directory. Classes are looked up in these jars
 * first, falling back to the usual delegation.
 */
class SSHFTPServerClassLoader
  extends URLClassLoader
{
  private static URL[] getURLs(String installDir)
    throws SecurityException, NullPointerException
  {
    ArrayList<URL> urlList = new ArrayList<URL>(4);
    ArrayList<File> jarList = new ArrayList<File>(4);
    FilenameFilter jarFilter = new FilenameFilter() {
      @Override
      public boolean accept(File dir, String name)
      {
        // Case-sensitive, so files ending in ".JAR" are skipped.
        return name.endsWith(".jar");
      }
    };
    // Find the SSH-FTP library jars in the plugin
    File serverDir = new File(installDir);
    if (serverDir.isDirectory()) {
      // listFiles returns null on an I/O error, and Arrays.asList would then throw
      // NullPointerException, which is declared on this method.
      jarList.addAll(Arrays.asList(serverDir.listFiles(jarFilter)));
    }
    // Find the SSH-FTP library jars in folder "lib" below the plugin
    File serverLibDir =
      new File(serverDir.getPath() + File.separator + "lib");
    if (serverLibDir.isDirectory()) {
      jarList.addAll(Arrays.asList(serverLibDir.listFiles(jarFilter)));
    }
    // create URLs for all valid, readable jars
    for (int i = 0; i < jarList.size(); i++) {
      try {
        // Unreadable jars are left out and logged instead of failing the whole loader.
        if (jarList.get(i).canRead()) {
          urlList.add(jarList.get(i).toURL());
        }
        else {
          System.err.println("ClassLoader could not read "
            + jarList.get(i).getAbsolutePath());
        }
      }
      catch (SecurityException e) {
        /* ignore and continue */
        System.err.println("ClassLoader could not access "
          + jarList.get(i).getAbsolutePath());
        e.printStackTrace();
      }
      catch (MalformedURLException e) {
        /* ignore and continue */
        System.err.println("ClassLoader could not create URL for "
          + jarList.get(i).getAbsolutePath());
        e.printStackTrace();
      }
    }

    // May be empty, in which case every class comes from the parent.
    return urlList.toArray(new URL[urlList.size()]);
  }

  SSHFTPServerClassLoader(String installDir)
    throws SecurityException, NullPointerException
  {
    super(getURLs(installDir));

  }

  SSHFTPServerClassLoader(String installDir, URLClassLoader parent)
    throws SecurityException, NullPointerException
  {
    super(getURLs(installDir), parent);
  }

  @Override
  public synchronized Class<?> loadClass(String name)
    throws ClassNotFoundException
  {
    // Plugin jars are searched before the parent (child-first), so the plugin's own library
    // versions take precedence over the application's.
    Class<?> c = this.findLoadedClass(name);
    if (c == null) {
      try {
        // Request class from the classpath of the plugin's URL class loader
        c = this.findClass(name);
      }
      catch (ClassNotFoundException e) {
        // Fallback to parent delegation
        c = loadClass(name, true);
      }
      catch (NoClassDefFoundError e) {
        // A class found in a plugin jar whose dependency cannot be linked also falls back to the
        // parent.
        c = loadClass(name, true);
      }
    }
    // Resolves even classes already loaded; resolving an already-linked class has no further
    // effect.
    resolveClass(c);
    return c;
  }
}
