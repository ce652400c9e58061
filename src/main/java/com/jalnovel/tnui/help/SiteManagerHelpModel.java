package com.jalnovel.tnui.help;

import com.jalnovel.tnui.app.Context;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;

import javax.help.HelpSet;
import javax.help.HelpSetException;

/**
 * Maps helpset names to the help jars that hold them and keeps a main helpset into which other
 * helpsets are merged or taken out.
 */
class SiteManagerHelpModel implements HelpResource
{
	private HelpSet mainHelpSet;
	private ClassLoader cl;
	private Map<String, URL> helpSetMap;
	private Set defaultHelpSetNames;
	private Map loadedHelpSets;
	/**
	 * Name of the helpset that must be found at startup; it is never added or removed as a
	 * subhelpset.
	 */
	static final String MAINHELPSET = "TnuiGeneral";

	// Constants used to find help files inside jar files on the file system for regular java
	private static final String HELPEXTENSIONFILTER = ".jar";
	private static final String HELPDIRECTORYNAME = "HELP";
	private static final String DEFAULTHELPSUBDIRNAME = "DEFAULT";
	/**
	 * Depth limit for the directory walk under HELP; findDirs with 7 visits HELP plus up to 7
	 * levels of subdirectories.
	 */
	private static final int MAX_DIR_SEARCH_DEPTH = 7;


	class FileExtensionFilter implements FilenameFilter
	{
		String ext;

		FileExtensionFilter(String e)
		{
			ext = e;
		}

		public boolean accept(File dir, String fileName)
		{
			String f = (new File(fileName)).getName();

			// This is a substring match, not an ending match, so a name like "x.jar.bak" also
			// passes.
			return (f.indexOf(ext) != -1);
		}
	}

	class DirFilter implements FileFilter
	{
		public boolean accept(File pathname)
		{
			return pathname.isDirectory() && pathname.canRead();
		}
	};

	SiteManagerHelpModel() throws HelpSetException
	{
		helpSetMap = Collections.synchronizedMap(new HashMap());
		defaultHelpSetNames = new HashSet();
		loadedHelpSets = Collections.synchronizedMap(new HashMap());
		initialize();
	}

	private void initialize() throws HelpSetException
	{
		cl = getClass().getClassLoader();

		// determine if we are running under Webstart or not
		// (this property is not required/set when running via the Java command line)
		String jarsString = System.getProperty("jnlp.sm.help.jars");
		// An empty property counts as unset and falls back to scanning the file system.
		boolean isUsingWebStart = (jarsString != null && jarsString.length() > 0);

		if(isUsingWebStart)
		{
			createHelpSetMappingsForWebStart(jarsString);
		}
		else
		{
			createHelpSetMappings();
		}

		URL helpUrl = helpSetMap.get(MAINHELPSET);
		if(helpUrl != null)
		{
			URL[] urls = {helpUrl};
			ClassLoader helpcl = new URLClassLoader(urls);
			mainHelpSet = new SiteManagerHelpSet(cl, HelpSet.findHelpSet(helpcl,
					MAINHELPSET));

			// The default helpsets are merged before the main name is added to the set; addHelpSet
			// skips the main name anyway.
			addHelpSet(defaultHelpSetNames);

			defaultHelpSetNames.add(MAINHELPSET);
		}
		else
		{
			throw new HelpSetException(
				"The help file containing the " + MAINHELPSET + " helpset could not be found");
		}
	}

	private void createHelpSetMappings() throws HelpSetException
	{
		// Top level help directory
		String tophelppath = System.getProperty("user.dir");
		tophelppath = tophelppath + System.getProperty("file.separator") + HELPDIRECTORYNAME +
			System.getProperty("file.separator");

		// On Mac OS X the help directory is located relative to java.home:
		if (System.getProperty("os.name").toLowerCase().contains("mac"))
		{
			// Climbs five parent levels from java.home; if the path is shorter than that,
			// getParent returns null and this throws NullPointerException.
			tophelppath = Paths.get(System.getProperty("java.home")).getParent().getParent().getParent().getParent().getParent().toString();
			tophelppath = Paths.get(tophelppath, "java").toString();
			tophelppath = Paths.get(tophelppath, "app").toString();
			tophelppath += System.getProperty("file.separator") + HELPDIRECTORYNAME + System.getProperty("file.separator");
		}

		// test if the top level help directory exists
		File helpPath = new File(tophelppath);
		if(!(helpPath.exists()) || !(helpPath.canRead()) ||
			!(helpPath.isDirectory()))
		{
			throw new HelpSetException("The top level help directory does not exist/is not readable: " +
				tophelppath);
		}

		// find all the subdirectories of the top level help directory
		// does not go more than MAX_DIR_SEARCH_DEPTH deep
		Set dirs = this.findDirs(helpPath, MAX_DIR_SEARCH_DEPTH, new DirFilter());

		FilenameFilter helpFilter = new FileExtensionFilter(HELPEXTENSIONFILTER);
		Iterator dirIterate = dirs.iterator();
		// for each subdir, look for jar helpfiles
		while(dirIterate.hasNext())
		{
			File searchDir = (File)dirIterate.next();
			// Only jars sitting directly in a directory named DEFAULT give default helpsets;
			// deeper subdirectories are scanned on their own.
			storeHelpSetMappings(searchDir.getAbsolutePath() + File.separator,
				DEFAULTHELPSUBDIRNAME.equals(searchDir.getName()), helpFilter);
		}
	}

	// Returns all the Sub Directories of a Directory
	// Only looks at subdirLevelsToGo deep
	// Filters the list of sub dirs found
	Set findDirs(File dir, int subdirLevelsToGo, FileFilter filter)
	{
		Set dirsFound;
		if((dir == null) || (subdirLevelsToGo < 0))
		{
			return Collections.EMPTY_SET;
		}
		dirsFound = new HashSet();
		dirsFound.add(dir);
		File[] subDirs = dir.listFiles(filter);
		if(subDirs == null)
		{
			return dirsFound;
		}

		int levelsToGo = subdirLevelsToGo - 1;
		for(int i = 0; i < subDirs.length; i++)
		{
			dirsFound.add(subDirs[i]);
			// The subdirectories at the last allowed level are added but not descended into, so
			// depth 0 gives only dir and depth 1 gives dir and its children.
			if(subdirLevelsToGo > 1)
			{
				dirsFound.addAll(findDirs(subDirs[i], levelsToGo, filter));
			}
		}

		return dirsFound;
	}

	private void storeHelpSetMappings(String helppath, boolean isDefaultHelpSet,
		FilenameFilter filter)
	{
		File helpDirectory = new File(helppath);

		if(!helpDirectory.exists())
		{
			return;
		}

		String[] helpFiles = helpDirectory.list(filter);

		if(helpFiles == null)
		{
			return;
		}

		// Iterate through helpfiles and create mapping between helpsets and helpfiles
		for(int count = 0;count < helpFiles.length;count++)
		{
			File helpfile = new File(helppath + helpFiles[count]);
			JarFile jarhelpfile;
			URL helpUrl = null;

			try
			{
            // File.toURL is deprecated because it does not escape characters that are illegal in
            // URLs.
            helpUrl = helpfile.toURL();
			}
			catch(MalformedURLException e)
			{
				System.err.println("SiteManagerHelpModel: Error constructing URL");
				e.printStackTrace();
				continue;
			}

			try
			{
				jarhelpfile = new JarFile(helpfile);
				Enumeration e = jarhelpfile.entries();

				while(e.hasMoreElements())
				{
					String s = e.nextElement().toString();
					if(s.endsWith(".hs"))
					{
						// found a helpset in this jar file
						int end_release_index = s.toString().indexOf('.', 0);
						String helpSetName = s.toString().substring(0, end_release_index);

						// The first jar that maps a name wins; a later jar with the same name is
						// only reported, and the winner depends on directory listing order.
						if(!helpSetMap.containsKey(helpSetName))
						{
							helpSetMap.put(helpSetName, helpUrl);

							if(isDefaultHelpSet)
							{
								defaultHelpSetNames.add(helpSetName);
							}
						}
						else
						{
							StringBuffer err = new StringBuffer();
							err.append("HELP ERROR: duplicate helpsets (");
							err.append(helpSetName);
							err.append(") found in:");
							err.append("\n - first found in  - ");
							err.append(helpSetMap.get(helpSetName));
							err.append("\n - latest found in - ");
							err.append(helpfile);
							err.append("\n");
							System.err.println(err.toString());
						}
					}
				}
			}
			catch(IOException ex)
			{
				System.err.println("Error reading file: " + helpFiles[count]);
				ex.printStackTrace();
			}
		}
	}

	// Returns the main help set for the model
	HelpSet getMainHelpSet()
	{
		return mainHelpSet;
	}

	private void addHelpSet(String helpSetToAdd) throws HelpSetException
	{
		// check for bad input
		if(helpSetToAdd == null || helpSetToAdd.length() == 0)
		{
			// Bad input prints a stack trace for diagnosis instead of throwing.
			Thread.currentThread().dumpStack();
			return;
		}

		// no need to add the main helpset - this is used in every search
		if(helpSetToAdd.equals(MAINHELPSET))
		{
			return;
		}

		if(!loadedHelpSets.containsKey(helpSetToAdd))
		{
			HelpSet tempHelpSet = null;

			URL helpUrl = helpSetMap.get(helpSetToAdd);

			if(helpUrl != null)
			{
				URL[] urls = {helpUrl};
				ClassLoader helpcl = new URLClassLoader(urls);
				tempHelpSet = new SiteManagerHelpSet(cl, HelpSet.findHelpSet(helpcl, helpSetToAdd));
				// The helpset is merged into the main one before it is recorded, so a failure in
				// findHelpSet leaves both unchanged.
				mainHelpSet.add(tempHelpSet);
				loadedHelpSets.put(helpSetToAdd, tempHelpSet);
			}
			else
			{
				// the requested helpset is not in the mapping table
				throw new HelpSetException("SiteManagerHelpModel: " +
					helpSetToAdd + " not found in help mapping table");
			}
		}
	}

	private void addHelpSet(Set helpSetsToAdd) throws HelpSetException
	{
		if(helpSetsToAdd.isEmpty())
		{
			return;
		}

		Iterator helpSetsToAddIterator = helpSetsToAdd.iterator();
		while(helpSetsToAddIterator.hasNext())
		{
			addHelpSet((String) helpSetsToAddIterator.next());
		}
	}

	private void removeHelpSet(String helpSetToRemove)
	{
		// check for bad input
		if(helpSetToRemove == null || helpSetToRemove.length() == 0)
		{
			Thread.currentThread().dumpStack();
			return;
		}

		// no need to remove the main helpset - this is used in every search
		if(helpSetToRemove.equals(MAINHELPSET))
		{
			return;
		}

		if(loadedHelpSets.containsKey(helpSetToRemove))
		{
			HelpSet tempHelpSet = (HelpSet)loadedHelpSets.remove(helpSetToRemove);

			// The removed helpset is detached from the main one so later searches no longer cover
			// it.
			mainHelpSet.remove(tempHelpSet);

			// don't add additional logging here if you can't find the helpset
			// to remove or you'll fill the logs up with messages of no value
		}
	}

	private void removeHelpSet(Set helpSetsToRemove)
	{
		if(helpSetsToRemove == null)
		{
			return;
		}

		if(helpSetsToRemove.isEmpty())
		{
			return;
		}

		Iterator helpSetNames = helpSetsToRemove.iterator();
		while(helpSetNames.hasNext())
		{
			String name = (String)helpSetNames.next();
			removeHelpSet(name);
		}

	}

	/**
	 * Makes the loaded non-default helpsets match newHelpSets exactly; default helpsets stay
	 * loaded whatever is passed.
	 */
	void setHelpSets(Set newHelpSets) throws HelpSetException
	{
		// Holds the map's lock over the whole diff so no other thread can change loadedHelpSets
		// between reading and updating.
		synchronized(loadedHelpSets)
		{
			HashSet setsToRemove = new HashSet();
			HashSet setsToAdd = new HashSet();

			Iterator newHelpSetIterator = newHelpSets.iterator();
			while(newHelpSetIterator.hasNext())
			{
				Object helpSetName = newHelpSetIterator.next();

				if(!defaultHelpSetNames.contains(helpSetName))
				{
					if(!loadedHelpSets.containsKey(helpSetName))
						setsToAdd.add(helpSetName);
				}
			}

			Iterator loadedIterator = loadedHelpSets.keySet().iterator();
			while(loadedIterator.hasNext())
			{
				Object helpSetName = loadedIterator.next();

				if(!defaultHelpSetNames.contains(helpSetName))
				{
					if(!newHelpSets.contains(helpSetName))
						setsToRemove.add(helpSetName);
				}
			}

			// Removal runs first; if an add then throws, the removals have already taken effect
			// and the later adds are skipped.
			removeHelpSet(setsToRemove);
			addHelpSet(setsToAdd);
		}
	}


	/*
	 * all the code below is copied or slightly modified from the code
	 * above in order to handle the Webstart environment
	 */

	/*
	 * Alternate private method used for Webstart only.
	 */
	private void createHelpSetMappingsForWebStart(String jarsString) throws HelpSetException
	{
		// the helpset locations (jar files) are separated by whitespace
		String[] jarUrls = jarsString.split("\\s+");
		// For a non-empty string, split never returns an empty array, but a leading space gives an
		// empty first entry that fails as a URL.
		if(jarUrls.length == 0)
		{
			return;
		}

		// Iterate through helpfiles and create mapping between helpsets and helpfiles
		for(String aUrl : jarUrls)
		{
			URL helpJarUrl = null;

			try
			{
				// A "jar:" URL ending in "!/" points at the root of the jar, so the URLClassLoader
				// can find the .hs file inside it.
				helpJarUrl = new URL("jar", "", aUrl+"!/");
			}
			catch(MalformedURLException e)
			{
				Context.logError("SiteManagerHelpModel: Error constructing URL "+aUrl);
				e.printStackTrace();
				continue;
			}

			try
			{
				JarURLConnection jc = (JarURLConnection)helpJarUrl.openConnection();
				JarFile jarhelpfile = jc.getJarFile();
				Enumeration e = jarhelpfile.entries();

				while(e.hasMoreElements())
				{
					String s = e.nextElement().toString();
					if(s.endsWith(".hs"))
					{
						// found a helpset in this jar file
						int end_release_index = s.toString().indexOf('.', 0);
						String helpSetName = s.toString().substring(0, end_release_index);

						if(!helpSetMap.containsKey(helpSetName))
						{
							helpSetMap.put(helpSetName, helpJarUrl);

							// treat all helpsets found in the default help jars as "default" help sets
							if(aUrl.indexOf(DEFAULTHELPSUBDIRNAME) != -1)
							{
								defaultHelpSetNames.add(helpSetName);
							}
						}
						else
						{
							StringBuffer err = new StringBuffer();
							err.append("HELP ERROR: duplicate helpsets (");
							err.append(helpSetName);
							err.append(") found in:");
							err.append("\n - first found in  - ");
							err.append(helpSetMap.get(helpSetName));
							err.append("\n - latest found in - ");
							err.append(helpJarUrl);
							err.append("\n");
							System.err.println(err.toString());
						}
					}
				}
			}
			catch(IOException ex)
			{
				System.err.println("Error reading file: " + helpJarUrl);
				ex.printStackTrace();
			}
		}
	}

}
