package com.jalnovel.optical.viking.mib;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshOperation;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.cpl.CPL;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.securehttp.HttpData;
import com.jalnovel.optical.viking.securehttp.SSLUtilities;
import com.jalnovel.optical.viking.securehttp.SecureHttpModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.SocketAdapter;
import com.jalnovel.tnui.packaging.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class MIBNetworkRefresh extends RefreshOperation implements Runnable
{
	private String HTTP_URL_START = "http://";
	private String HTTPS_URL_START = "https://";
	private String HTTP_URL_FILE_SEPARATOR = "/";
	private String HTTP_URL_REL_DIR_SUBDIR = "xml";
	// prefix of the temporary file the downloaded zip is stored in
	private String ZIP_TEMPFILE = "temp_mibdata";
	// names of the zip files downloaded from the NE
	private static final String MIB_ZIP = "mibfiles.zip";
	private static final String SAOSMIB_ZIP = "saosmibs.zip";
	private String MIB_VERSION_FILE = "MibVersion.txt";
	private String ZIP_FILE_EXTENSION = ".zip";
	// local directories holding the MIB files per product
	private static String OME_MIB_PATH = null;
	private static String CPL_MIB_PATH = null;
	static 
	{
		String userConfigDir = WidgetUtilities.getUserConfigurationPath();
		if (!userConfigDir.endsWith(File.separator))
			userConfigDir += File.separator;
		
		OME_MIB_PATH = userConfigDir +
				Build.getProductRelativeXMLDirectory(Viking.class.getName()) +  
				File.separator + "mib_files" + File.separator;
		CPL_MIB_PATH = userConfigDir +
				Build.getProductRelativeXMLDirectory(CPL.class.getName()) + 
				File.separator + "mib_files" + File.separator;
	}
	private ArrayList mibFiles = new ArrayList();
	private Viking tl1Product;
	private String neIP;
	private String threadName;
	private Thread networkRefresh;
	private boolean isCPL = false;

	/**
	 * @param product
	 * @throws IllegalArgumentException
	 */
	public MIBNetworkRefresh(Viking product) throws IllegalArgumentException
	{
		super(product, null);
		tl1Product = product;
		// tl1Product null check.
		// Product version will be checked when execute is called. 
		if (tl1Product == null)
			throw new IllegalArgumentException(
					"Null parameters not accepted");
		if (tl1Product instanceof CPL)
			isCPL = true;
		threadName="Mib Network: ";
	}

	/**
	 * @param host
	 * @param versionDir
	 * @param fileName
	 * @return
	 */
	private URL buildURL(String host, String versionDir, String fileName)
	{
		// check if the NE supports secure HTTP
		ShelfModel shelfModel = (ShelfModel)tl1Product.getShelfModel();
		SecureHttpModel httpModel = null;
		String protocol = HTTP_URL_START;
		boolean releaseSupported = false;
		if ((isCPL) && (tl1Product.getRelease() > 4))
			releaseSupported = true;
		else
			if ((tl1Product.getRelease() >= 6)||((tl1Product.getRelease()==5)&&(tl1Product.getSubRelease()>=20)))
				releaseSupported = true;
		if ((shelfModel != null)&&(releaseSupported))
		{
			httpModel = shelfModel.getSecureHttpModel();
			if (httpModel != null)
			{
				HttpData httpData = httpModel.getHttpData("SHELF-" + tl1Product.getShelfID());
				if ((httpData != null)&&(httpData.getHttps().equalsIgnoreCase
						(SecureHttpModel.ServerStates.ON.toString())))
					protocol = HTTPS_URL_START; 
			}
		}
		StringBuilder urlString = new StringBuilder(protocol);
		urlString.append(host);
		urlString.append(HTTP_URL_FILE_SEPARATOR);
		urlString.append(versionDir);
		urlString.append(HTTP_URL_FILE_SEPARATOR);
		urlString.append(HTTP_URL_REL_DIR_SUBDIR);
		urlString.append(HTTP_URL_FILE_SEPARATOR);
		urlString.append(fileName);
		try
		{
			return new URL(urlString.toString());
		}
		catch (MalformedURLException e)
		{
			// incorrect URL or something else - applications error
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * This method cancels mib refresh
	 */
	public void cancel()
	{
		super.cancel();
		if (networkRefresh != null)
		{
			networkRefresh = null;
		}
		fireOperationCancelled(null);
	}
	/**
	 * This method deletes all the files located within a directory, 
	 * if the parameter is indeed a diretcory
	 * @param dir 
	 */
    private void deleteDirectoryContents(File dir)
	{
		if (dir != null && dir.exists() && (dir.isDirectory()))
		{
			File[] contents = dir.listFiles(new FileFilter()
			{
				public boolean accept(File dir)
				{
					return dir.isFile();
				}
			});
			if (contents != null)
			{
				for (int i = 0; i < contents.length; i++)
				{
					contents[i].delete();
				}
			}
		}
	}
	/**
	 * This method is to delete the existing local MIB files
	 */
	private void deleteLocalMibFiles()
	{
		if (isCPL)
			deleteDirectoryContents(new File(CPL_MIB_PATH));
		else
			deleteDirectoryContents(new File(OME_MIB_PATH));
		
	}
	/**
	 * This method handle the real MIB files download during explorer
	 * launch
	 */
	protected void doOperation()
	{
		// first check connection
		CommAdapter adapter = tl1Product.getGatewayI().getCommAdapter();
		if ((adapter != null) && (adapter instanceof SocketAdapter))
		{
			SocketAdapter socketAdapter = (SocketAdapter) adapter;
			neIP = socketAdapter.getAddress();
			startNetworkRefresh();
		}
		else
		{
			fireOperationFailed(
					new OperationError(
							"MIBNetworkRefresh execute failed - no network connection"
									, ""), null);
		}
	}
	/**
	 * This method will start refreshing MIB. If there are local MIB files
	 * they are reported, otherwise the existing files are deleted and new
	 * ones are downloaded from the NE.
	 */
	public void execute()
	{
		if ("cancel".equals(getOperationType()))
			return;
		setOperationType("execute");
		fireOperationStarted(this);
		// Check NE version availability
		if (tl1Product.getVersion() == null)
		{
			fireOperationFailed(new OperationError(
					"MIBNetworkRefresh execute failed - no version", ""),
					null);
			return;
		}
		// if the mib file is absent or has zero files in the mib directory
		// then we need to do network refresh
		if (isZipDownloadNeeded())
		{
			doOperation();
		}
		else
		{
			File mibDirectory = null;
			if (isCPL)
				mibDirectory  = new File(CPL_MIB_PATH);
			else
				mibDirectory = new File(OME_MIB_PATH);
			File[] mibs = mibDirectory.listFiles(new FileFilter()
			{
				public boolean accept(File f)
				{
					return (!f.getName().endsWith(".txt"));
				}
			});
			for (int i = 0; i < mibs.length; i++)
			{
				mibFiles.add(mibs[i].getAbsolutePath());
			}
			fireOperationCompleted(mibFiles);
		}
	}
	/**
	 * @param zip
	 * @param fileToExtract
	 * @throws ZipException
	 * @throws IOException
	 */
	private void extract(ZipFile zip, ZipEntry fileToExtract)
			throws ZipException, IOException
	{
			File fileToWrite = null;
			String mibPath = null;
			if (isCPL)
				mibPath = CPL_MIB_PATH;
			else
				mibPath = OME_MIB_PATH;
			fileToWrite = new File(mibPath + fileToExtract.getName());
			String mibDirCanonical = new File(mibPath).getCanonicalPath();
			if (!mibDirCanonical.endsWith(File.separator))
				mibDirCanonical += File.separator;
			if (!fileToWrite.getCanonicalPath().startsWith(mibDirCanonical))
			{
				Context.logError(fileToExtract
						+ ": Entry is outside of the MIB directory "
						+ mibDirCanonical);
				return;
			}
			int inbyte;
			BufferedOutputStream out = null;
			if (!fileToWrite.getParentFile().exists())
			{
				if (!fileToWrite.mkdirs())
				{
					Context.logError(fileToExtract
							+ ": Could not create one or more parent directories for "
							+ fileToWrite.getAbsolutePath());
					return;
				}
			}
			if (fileToWrite.exists())
			{
				fileToWrite.delete();
			}
			if (!fileToWrite.exists())
			{
				if (!fileToWrite.createNewFile())
				{
					Context.logError(fileToExtract
							+ ": Could not create the file itself "
							+ fileToWrite.getAbsolutePath());
					return;
				}
			}
			if (!fileToWrite.canWrite())
			{
				Context.logError(fileToExtract
						+ ": Cannot write to file "
						+ fileToWrite.getAbsolutePath());
				return;
			}
			out = new BufferedOutputStream(new FileOutputStream(
					fileToWrite));
			InputStream in = new BufferedInputStream(zip
					.getInputStream(fileToExtract));
			while ((inbyte = in.read()) != -1)
			{
				out.write(inbyte);
			}
			in.close();
			out.flush();
			out.close();
			if (!fileToWrite.getName().equals(MIB_VERSION_FILE))
				mibFiles.add(fileToWrite.getAbsolutePath());
	}
	/**
	 * @param fileName
	 * @return
	 */
	private URLConnection getURLConnection(String fileName)
	{
		URL url = buildURL(neIP, tl1Product.getVersion(), fileName);
		if (url == null)
			return null;
		URLConnection connection = null;
		try
		{
			connection = url.openConnection();
			// accept any hostname.
			SSLUtilities.trustAllHostnames(connection);
			// accept any certificates.
			SSLUtilities.trustAllHttpsCertificates(connection);
		}
		catch (IOException e)
		{
			// connection stays null
		}
		return connection;
	}
	/**
	 * @return true if the local MIB directory is missing or empty
	 */
	private boolean isZipDownloadNeeded()
	{
		boolean download = false;
		File mibFile = null;
		if (isCPL)
			mibFile = new File(CPL_MIB_PATH);
		else
			mibFile = new File(OME_MIB_PATH);
		if (!mibFile.exists())
			return true;
		File[] files = mibFile.listFiles();
		if ((files == null) || (files.length == 0))
			return true;
		return download;
	}

	/**
	 * @param connection
	 * @param fileName
	 */
	protected void retrieveMibFiles(URLConnection connection, String fileName)
	{
		int inbyte;
		InputStream in;
		if (connection == null)
			return;
		File tmpZip = null;
		FileOutputStream out;
		ZipFile aZip;
		try
		{
			connection.setDoOutput(true);
			in = new BufferedInputStream(connection.getInputStream());
			tmpZip = File.createTempFile(ZIP_TEMPFILE, ZIP_FILE_EXTENSION,
					null);
			out = new FileOutputStream(tmpZip);
			while ((inbyte = in.read()) != -1)
			{
				out.write(inbyte);
			}
			out.close();
			in.close();
			out = null;
			in = null;
		}
		catch (FileNotFoundException fnfe)
		{
			Context.logError(fileName + " not found on NE :"
					+ tl1Product.getId() + "\n" + fnfe.getLocalizedMessage());
			fireOperationFailed(new OperationError(fileName
					+ " not found on NE :" + tl1Product.getId() + "\n"
					+ fnfe.getLocalizedMessage(), ""), null);
			return;
		}
		catch (IOException e)
		{
			StringBuffer errorText = new StringBuffer(
					"Error trying to download zip:\n");
			errorText.append(connection.toString());
			errorText.append("\n");
			errorText.append(e.toString());
			errorText.append("\n");
			Context.logError(errorText.toString());
			fireOperationFailed(new OperationError(e.getLocalizedMessage(), ""),
					null);
			return;
		}
		Enumeration files;
		ZipEntry zFile;
		try
		{
			aZip = new ZipFile(tmpZip);
			files = aZip.entries();
			while (files.hasMoreElements())
			{
				zFile = (ZipEntry) files.nextElement();
				if (!zFile.isDirectory())
				{
					extract(aZip, zFile);
				}
			}
			aZip.close();
		}
		catch (ZipException ze)
		{
			Context.logError("Error trying to create or close zip", ze);
		}
		catch (IOException ie)
		{
			Context.logError("Error trying to create or close zip", ie);
		}
		fireOperationCompleted(mibFiles);
	}

	/**
	 * Downloads and extracts the MIB zip files if no local MIB files exist.
	 */
	public void run()
	{
		if ("cancel".equals(getOperationType()))
		{
			return;
		}
		// check if we need to do a network refresh
		if (isZipDownloadNeeded())
		{
			// did the operation get cancelled?
			if ("cancel".equals(getOperationType()))
			{
				return;
			}
			// First delete the existing MIB files
			deleteLocalMibFiles();

			// did the operation get cancelled?
			if ("cancel".equals(getOperationType()))
			{
				return;
			}
			URLConnection connection = null;
			// first download the MIB zip
			connection = getURLConnection(MIB_ZIP);
			if (connection == null)
			{
				// notify operation failed
				fireOperationFailed(new OperationError(
						"MIBNetworkRefresh execute failed - No connection", ""),
						null);
				return;
			}
			retrieveMibFiles(connection, MIB_ZIP);
			// next download the SAOS MIB zip
			URLConnection newconnection = null;
			newconnection = getURLConnection(SAOSMIB_ZIP);
			if (newconnection == null)
			{
				// notify operation failed
				fireOperationFailed(new OperationError(
						"MIBNetworkRefresh execute failed - No connection", ""),
						null);
				return;
			}
			retrieveMibFiles(newconnection, SAOSMIB_ZIP);
		}

	}

	/**
	 * Start MIB network refresh thread.
	 */
	private void startNetworkRefresh()
	{
		networkRefresh = new Thread(this, threadName);
		networkRefresh.start();
	}
}
