/*
 * Sets up a command builder model for the CPL shelf type by choosing a commandset.xml and loading
 * TL1 messages from it. init() resolves the command set URI, first from the release class loader
 * and otherwise by scanning release jars, then reads the messages, keeps those with a modifier and
 * builds the group, verb and search tables through inherited methods. setupCommandSet picks one
 * jar's file by comparing its release with relType, and when relType is null it chooses no file.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.Release;
import com.jalnovel.tnui.tl1cmdbldr.tl1messages.TL1Message;

import java.io.File;
import java.io.FileFilter;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class CPLCmdBldrModel extends OMECmdBldrModel
{
   private static String CPL_SHELF_CODE = "P";

   public CPLCmdBldrModel()
   {
      shelfCode = CPL_SHELF_CODE;
   }

   @Override
   public void init()
   {
      // Only the CPL setup runs; initializeOME is overridden to do nothing.
      initializeCPL();
   }

   // nothing to be done for CPL
   @Override
   protected void initializeOME()
   {
   }

   /***************************************************************************
    * Method : initializeCPL
    ***************************************************************************
    */
   private void initializeCPL()
   {
      // The release class loader's own commandset.xml takes priority; the jar scan is used only
      // when there is no loader or no such resource. A URISyntaxException is printed and leaves
      // commandset as it was.
      if (releaseClassLoader != null)
      {
         URL url = releaseClassLoader.getResource("commandset.xml");
         if (url != null)
         {
            try
            {
               commandset = url.toURI();
            }
            catch (URISyntaxException e)
            {
               e.printStackTrace();
            }
         }
         else
         {
            setupCommandSet();
         }
      }
      else
         setupCommandSet();

      // initialize command set
      ArrayList<TL1Message> cplMessageSet_local = new ArrayList<TL1Message>();
      // Messages are read only when none are loaded yet; messages with neither modifier are
      // dropped before convertTL1Message builds messageSet.
      if (tl1MessageSet == null || tl1MessageSet.isEmpty())
      {
         tl1MessageSet = readTL1Message();
         // keep only messages that have a modifier
         if (tl1MessageSet != null)
         {
            for (int i = 0; i < tl1MessageSet.size(); ++i)
            {
               TL1Message curMess = tl1MessageSet.get(i);
               if (curMess.getMod1() != null || curMess.getMod2() != null)
               {
                  cplMessageSet_local.add(curMess);
               }
            }
            tl1MessageSet = cplMessageSet_local;
            messageSet = convertTL1Message("CPL");
         }

      }

      // These tables are rebuilt on every call, even when the message set was already loaded.
      initCmdConfigIDsTableOME();
      initGroupsOME();
      initVerbsTable();
      initSearchStrings();

      cplMessageSet_local.clear();

   }

   /***************************************************************************
    * Method : getCPLJarCommandSetFiles
    * Find command set files in the jars ending in cpldefaultDescription.jar
    * in the release directory of the install path.
    ***************************************************************************
    */
   protected static List<URI> getCPLJarCommandSetFiles()
   {
      String OME_INSTALL_PATH = Build.getInstallDirectory(Build.getProductKey("com.jalnovel.optical.viking.Viking"));
      String OME_RELEASE_INSTALL_PATH = OME_INSTALL_PATH + File.separator + "release";

      File releaseDir = new File(OME_RELEASE_INSTALL_PATH); // get releases
      List<URI> commandSetUris = new ArrayList<URI>();

      File[] jarFiles = releaseDir.listFiles(new FileFilter() {

         @Override
         public boolean accept(File pathname)
         {
            if (pathname.getName().endsWith("cpldefaultDescription.jar"))
            {
               return true;
            }
            return false;
         }
      });

      // listFiles gives null when the release directory is missing or cannot be read, and that
      // yields an empty list.
      if (jarFiles == null) return commandSetUris;

      URLClassLoader rcl;
      try
      {
         URL[] urls = new URL[jarFiles.length];
         for (int i = 0; i < jarFiles.length; i++)
         {
            urls[i] = jarFiles[i].toURI().toURL();
         }
         rcl = new URLClassLoader(urls);
         // One loader covers all matching jars, so findResources returns a commandset.xml URL from
         // each jar that has one. On any exception the URIs gathered so far are returned.
         Enumeration<URL> res = rcl.findResources("commandset.xml");
         while (res.hasMoreElements())
         {
            commandSetUris.add(res.nextElement().toURI());
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();

      }
      return commandSetUris;
   }

   @Override
   protected void setupCommandSet()
   {
      int versIndex = -1;
      long prevVersion = -1L;
      List<URI> commandSetFileList = new ArrayList<URI>();
      List<URI> jarURIs = getCPLJarCommandSetFiles();

      commandSetFileList.addAll(jarURIs);
      Iterator<URI> files = commandSetFileList.iterator();

      // x tracks the position of the current URI in commandSetFileList so that versIndex can be
      // passed to get(); every path through the loop advances it.
      int x = 0;
      if (relType != null)
      {
         String majorVersion = relType.getMajorVersion();
         // Version strings become a number: major "05" with minor "10" gives 5.1, minor "00" gives
         // 5.0, and minor "05" is kept whole, giving 5.05.
         if (majorVersion.startsWith("0")) majorVersion = majorVersion.substring(1);
         String minorVersion = relType.getSubVersion();
         if ((!minorVersion.startsWith("0")) || minorVersion.equals("00")) minorVersion = minorVersion.substring(0, 1);
         String currentRelease = majorVersion + "." + minorVersion;
         float curRelease = Float.parseFloat(currentRelease);
         while (files.hasNext())
         {
            URI xmlFileURI = files.next();
            String release = getRelease(xmlFileURI);
            // A file whose release cannot be read is skipped, keeping the index in step.
            if (release.isEmpty())
            {
               x++;
               continue;
            }
            // A release text that is not a number makes parseFloat throw NumberFormatException out
            // of setupCommandSet.
            float cmdRelease = Float.parseFloat(release);
            long version = getVersion(xmlFileURI);

            // Before release 5, the file with the highest positive getVersion among releases under
            // 5 is taken, and the first one wins a tie. From release 5 on, the last file whose
            // release equals curRelease exactly is taken.
            if (curRelease < 5)
            {
               if ((version > 0L) && (version > prevVersion) && cmdRelease < 5)
               {
                  prevVersion = version;
                  versIndex = x;
               }
               x++;
            }
            else
            {
               if (cmdRelease == curRelease)
               {
                  versIndex = x;
               }
               x++;
            }
         }
      }

      // When nothing matches, including when relType is null, only the warning is issued and
      // commandset is left unchanged.
      if (versIndex == -1)
      {
         TL1CmdBldrController.issueXMLFileWarning();
      }
      else
      {
         commandset = commandSetFileList.get(versIndex);
      }

   }

   @Override
   protected String getReleaseCode(Release oRelease, String shelfCode)
   {

      // A null release, or a null or empty shelf code, gives an empty code; otherwise the code is
      // built on a "CPL" prefix.
      if (oRelease == null || shelfCode == null || "".equals(shelfCode))
      {
         return "";
      }

      return constructReleaseCode(oRelease, new StringBuffer("CPL"));

   }

}
