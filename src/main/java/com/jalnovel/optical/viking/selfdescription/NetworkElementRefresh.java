/*
 * Refreshes a network element's self-description data, taking it from the model, a downloaded zip
 * or local files. execute() checks that a version exists, then locks the model: if the model is
 * populated and every destination file exists, it completes at once with the first stored item.
 * Otherwise doOperation() takes the element's address from the socket connection and starts a
 * background thread that runs run(). Under a shared refresh lock, run() deletes the filtered local
 * files and downloads oamdata.zip over HTTP or HTTPS. It extracts each configured entry, then runs
 * a LocalRefresh whose listener passes its result on as this operation's result.
 */
package com.jalnovel.optical.viking.selfdescription;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshOperation;
import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.securehttp.SSLUtilities;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.SocketAdapter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * To perform a SelfDescription refresh from the network element
 * 
 */
public class NetworkElementRefresh extends RefreshOperation implements Runnable
{

    private static final String HTTP_URL_START = "http://";
    private static final String HTTPS_URL_START = "https://";
    private static final String HTTP_URL_FILE_SEPARATOR = "/";
    private static final String HTTP_URL_REL_DIR_SUBDIR = "xml";
    private static final String URL_PORT_SEPARATOR = ":";

    /**
     * Zip name requested from the element; getURLConnection passes it to buildURL as the last path
     * segment.
     */
    private static final String DESCRIPTION_ZIP = "oamdata.zip";
    /**
     * Each entry supplies a directory (path) to clear, a target file, and the zip entry name
     * (sourceEntry) that fills that file. One missing target file makes the whole zip download
     * again.
     */
    private VikingSelfDescriptionFactory.FileData[] dest; // destination directory
    /**
     * Passed unchanged to the LocalRefresh that run() starts once any download has finished.
     */
    private String localSdFile; // filename of objectStorage to write to

    /**
     * Limits deleteDirectoryContents to matching entries, so other files in the destination
     * directories survive a refresh.
     */
    private FileFilter deleteFileFilter;
    private SelfDescriptionProductSupport sdModel;
    private Viking tl1Product;
    /**
     * Only set while an NE-IP retrieval is in progress; the listener and cancel() clear it.
     */
    private RetrieveNeIPOperation rtrvOp = null;
    private String neIP; // Network Element IP Address that self description
                         // refresh is against
    private boolean isNeIP = false; // indicates weather the above address is
                                    // real or not(if not, set to "10.0.0.1" by
                                    // default)
    private static final String DEFAULT_PPP_ADDRESS = "10.0.0.3";

    /**
     * Holds the local refresh started by run() until its listener reports completion or failure,
     * so cancel() can reach it.
     */
    private LocalRefresh localRefresh;
    private String threadName;
    /**
     * Only a reference: cancel() clears it but does not stop the thread, so run() checks the
     * operation type between steps.
     */
    private Thread networkRefresh;
    /**
     * Defaults to plain HTTP; buildURL also treats a null value as HTTP.
     */
    private VikingSDMgrNetworkElement.RequestType request = VikingSDMgrNetworkElement.RequestType.HTTP;
    /**
     * Only when true is a port appended to the URL.
     */
    private boolean isRNEtype;
    private String httpPortVal;
    /**
     * Set as a side effect of buildURL to whichever of the HTTP or HTTPS port matches the request
     * type.
     */
    private String portNumber;
    private String httpsPortVal;

    /**
     * When non-null, buildURL uses it as the host instead of the element address.
     */
    private String localShelfIPVal;

    /**
     * @param aSession
     *            the <code>Viking</code> product that is the source of the
     *            query (required)
     * @param aModel
     *            holds the self description (required)
     * @param fileInfo
     *            file destination information
     * @param localFile
     *            filename of the local objectStorage location
     * @param aDeleteFileFilter
     *            the <code>FileFilter</code> that limits the files deleted by
     *            this operation (required)
     * 
     */
    public NetworkElementRefresh(Viking aSession,
        SelfDescriptionProductSupport aModel,
        VikingSelfDescriptionFactory.FileData[] fileInfo,
        String localFile,
        FileFilter aDeleteFileFilter) throws IllegalArgumentException
    {
        // All four constructors run the same null checks and naming steps, and fields a shorter
        // overload omits keep their defaults. fileInfo and localFile are not checked.
        super(aSession, aModel);
        tl1Product = aSession;
        sdModel = aModel;
        if (tl1Product == null || sdModel == null || aDeleteFileFilter == null)
        {
            throw new IllegalArgumentException(
                "Null parameters not accepted");
        }
        dest = fileInfo;
        localSdFile = localFile;
        deleteFileFilter = aDeleteFileFilter;
        // Builds the background thread's name, for example type "X" and release "2" give "SD
        // Network: X-2".
        StringBuffer tName = new StringBuffer("SD Network: ");
        tName.append(sdModel.getProductType());
        tName.append("-");
        tName.append(sdModel.getProductRelease());
        threadName = tName.toString();
    }

    /**
     * @param aSession
     *            the <code>Viking</code> product that is the source of the
     *            query (required)
     * @param aModel
     *            holds the self description (required)
     * @param fileInfo
     *            file destination information
     * @param localFile
     *            filename of the local objectStorage location
     * @param aDeleteFileFilter
     *            the <code>FileFilter</code> that limits the files deleted by
     *            this operation (required)
     * @param requestType
     *            <code>RequestType</code> Request Type for SD refresh
     * 
     */
    public NetworkElementRefresh(Viking aSession,
        SelfDescriptionProductSupport aModel,
        VikingSelfDescriptionFactory.FileData[] fileInfo,
        String localFile,
        FileFilter aDeleteFileFilter,
        VikingSDMgrNetworkElement.RequestType requestType) throws IllegalArgumentException
    {
        super(aSession, aModel);
        tl1Product = aSession;
        sdModel = aModel;
        if (tl1Product == null || sdModel == null || aDeleteFileFilter == null)
        {
            throw new IllegalArgumentException(
                "Null parameters not accepted");
        }
        dest = fileInfo;
        localSdFile = localFile;
        deleteFileFilter = aDeleteFileFilter;
        StringBuffer tName = new StringBuffer("SD Network: ");
        tName.append(sdModel.getProductType());
        tName.append("-");
        tName.append(sdModel.getProductRelease());
        threadName = tName.toString();
        request = requestType;
    }

    /**
     * @param aSession
     *            the <code>Viking</code> product that is the source of the
     *            query (required)
     * @param aModel
     *            holds the self description (required)
     * @param fileInfo
     *            file destination information
     * @param localFile
     *            filename of the local objectStorage location
     * @param aDeleteFileFilter
     *            the <code>FileFilter</code> that limits the files deleted by
     *            this operation (required)
     * @param requestType
     *            <code>RequestType</code> Request Type for SD refresh
     * @param neType
     *            <code>boolean</code> NE Type for SD refresh
     * @param port
     *            <code>String</code> Port for RNE NE
     * 
     */
    public NetworkElementRefresh(Viking aSession,
        SelfDescriptionProductSupport aModel,
        VikingSelfDescriptionFactory.FileData[] fileInfo,
        String localFile,
        FileFilter aDeleteFileFilter,
        VikingSDMgrNetworkElement.RequestType requestType,
        boolean neType,
        String port) throws IllegalArgumentException
    {
        super(aSession, aModel);
        tl1Product = aSession;
        sdModel = aModel;
        if (tl1Product == null || sdModel == null || aDeleteFileFilter == null)
        {
            throw new IllegalArgumentException(
                "Null parameters not accepted");
        }
        dest = fileInfo;
        localSdFile = localFile;
        deleteFileFilter = aDeleteFileFilter;
        StringBuffer tName = new StringBuffer("SD Network: ");
        tName.append(sdModel.getProductType());
        tName.append("-");
        tName.append(sdModel.getProductRelease());
        threadName = tName.toString();
        request = requestType;
        isRNEtype = neType;
        httpPortVal = port;
    }

    /**
     * @param aSession
     *            the <code>Viking</code> product that is the source of the
     *            query (required)
     * @param aModel
     *            holds the self description (required)
     * @param fileInfo
     *            file destination information
     * @param localFile
     *            filename of the local objectStorage location
     * @param aDeleteFileFilter
     *            the <code>FileFilter</code> that limits the files deleted by
     *            this operation (required)
     * @param requestType
     *            <code>RequestType</code> Request Type for SD refresh
     * @param neType
     *            <code>boolean</code> NE Type for SD refresh
     * @param port
     *            <code>String</code> Port for RNE NE
     * 
     * @param httpsPort
     *            <code>String</code> HTTPS port
     * @param localShelfIP
     *            <code>String</code> local shelf IP, used as host when set
     */
    public NetworkElementRefresh(Viking aSession,
        SelfDescriptionProductSupport aModel,
        VikingSelfDescriptionFactory.FileData[] fileInfo,
        String localFile,
        FileFilter aDeleteFileFilter,
        VikingSDMgrNetworkElement.RequestType requestType,
        boolean neType,
        String port,
        String httpsPort,
        String localShelfIP) throws IllegalArgumentException
    {
        super(aSession, aModel);
        tl1Product = aSession;
        sdModel = aModel;
        if (tl1Product == null || sdModel == null || aDeleteFileFilter == null)
        {
            throw new IllegalArgumentException(
                "Null parameters not accepted");
        }
        dest = fileInfo;
        localSdFile = localFile;
        deleteFileFilter = aDeleteFileFilter;
        StringBuffer tName = new StringBuffer("SD Network: ");
        tName.append(sdModel.getProductType());
        tName.append("-");
        tName.append(sdModel.getProductRelease());
        threadName = tName.toString();
        request = requestType;
        isRNEtype = neType;
        httpPortVal = port;
        httpsPortVal = httpsPort;
        localShelfIPVal = localShelfIP;
    }

    private URL buildURL(String host, String versionDir, String fileName)
    {
        StringBuilder urlString = new StringBuilder();
        if (request != null
            && request.equals(VikingSDMgrNetworkElement.RequestType.HTTPS)) {
            urlString.append(HTTPS_URL_START);
            // The port is chosen here together with the scheme, so an HTTPS request never uses the
            // HTTP port value.
            portNumber = httpsPortVal;
        } else {
            urlString.append(HTTP_URL_START);
            portNumber = httpPortVal;
        }
        if (localShelfIPVal != null) {
            urlString.append(localShelfIPVal);
        } else {
            urlString.append(host);
        }
        // A null port leaves the URL without a port even for an RNE element, so the scheme's
        // default port applies.
        if (isRNEtype && portNumber != null) {
            urlString.append(URL_PORT_SEPARATOR);
            urlString.append(portNumber);
        }
        urlString.append(HTTP_URL_FILE_SEPARATOR);
        urlString.append(versionDir);
        urlString.append(HTTP_URL_FILE_SEPARATOR);
        urlString.append(HTTP_URL_REL_DIR_SUBDIR);
        urlString.append(HTTP_URL_FILE_SEPARATOR);
        urlString.append(fileName);

        // A malformed result is reported only as a printed stack trace and a null return;
        // getURLConnection then returns null and no download takes place.
        try
        {
            return new URL(urlString.toString());
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stop any processing related to this object
     * 
     */
    public void cancel()
    {
        // Cancels any child operations still in progress, so late listener callbacks find no
        // operation to clear.
        super.cancel();
        if (rtrvOp != null)
        {
            rtrvOp.cancel();
            rtrvOp = null;
        }
        if (networkRefresh != null)
        {
            networkRefresh = null;
        }
        if (localRefresh != null)
        {
            localRefresh.cancel();
            localRefresh = null;
        }
        // Cancelled is reported even when nothing was running.
        fireOperationCancelled(null);
    }

    /**
     * Non-recursive: only direct children accepted by the filter are removed. Failed deletions are
     * ignored, and listFiles returns null if the directory cannot be read.
     */
    private void deleteDirectoryContents(File dir)
    {
        if (dir != null && dir.exists() && dir.isDirectory())
        {
            File[] contents = dir.listFiles(deleteFileFilter);
            if (contents != null)
            {
                for (int i = 0; i < contents.length; ++i)
                {
                    contents[i].delete();
                }
            }
        }
    }

    /**
     * Clears every destination directory before a download, so old files cannot mix with newly
     * extracted ones.
     */
    private void deleteLocalOAMDescription()
    {
        for (int i = 0; i < dest.length; i++)
        {
            deleteDirectoryContents(dest[i].path);
        }
    }

    /**
     * Override to provide the do method of the actual operation
     * 
     */
    protected void doOperation()
    {
        // When all destination files already exist, the address lookup is skipped; run() checks
        // again and goes straight to the local refresh without a network request.
        if (isZipDownloadNeeded())
        {
            if (tl1Product.getGatewayI() == null)
            {
                fireOperationFailed(new OperationError(
                    "NetworkElementRefresh execute failed - no gateway",
                    ""),
                    null);
                return;
            }

            // use the address of the socket connection to the NE
            CommAdapter adapter = tl1Product.getGatewayI().getCommAdapter();
            // The download needs a host, and only a socket connection supplies one here; any other
            // adapter type fails the operation.
            if (adapter == null || !(adapter instanceof SocketAdapter))
            {
                fireOperationFailed(
                    new OperationError(
                        "NetworkElementRefresh execute failed - no network connection",
                        ""),
                    null);
                return;
            }
            neIP = ((SocketAdapter) adapter).getAddress();
            // Records that neIP came from a real connection and is not a default.
            isNeIP = true;
            startNetworkRefresh();
        }
        else
        {
            startNetworkRefresh();
        }
    }

    /**
     * Start this operation.
     * 
     */
    public void execute()
    {

        // An operation already marked cancelled never starts.
        if ("cancel".equals(getOperationType()))
        {
            return;
        }
        setOperationType("execute");
        fireOperationStarted(this);
        // The version forms the URL's directory segment, so a missing version fails the operation
        // before any work is done.
        if (tl1Product.getVersion() == null)
        {
            fireOperationFailed(new OperationError(
                "NetworkElementRefresh execute failed - no version",
                ""),
                null);
            return;
        }
        // Holding the model lock keeps the populated check and the use of the data together, so
        // another thread cannot change the model between them.
        synchronized (sdModel)
        {
            /*
             * check again, this time with lock
             */
            if (sdModel.isPopulated()
                && !isZipDownloadNeeded())
            {
                /*
                 * if populated, get one item from the model and "use" that
                 */
                Collection data = sdModel.getData();
                Object neData = null;
                // With null or empty data, neData stays null, so the model's data is set to null
                // and completion is reported with a null result.
                if (data != null && data.iterator().hasNext())
                {
                    neData = data.iterator().next();
                }
                sdModel.setData((NESelfDescription) neData);
                fireOperationCompleted(neData);
            }
            else
            {
                doOperation();
            }
        }
    }

    /**
     * Null or empty entry names and a null target are ignored without logging. Every other failure
     * is either logged followed by a return, or thrown as ZipException or IOException to
     * retrieveOAMDescription.
     */
    private void extract(ZipFile zip, String filenameToExtract,
        File fileToWrite) throws ZipException, IOException
    {
        if (filenameToExtract == null
            || filenameToExtract.length() == 0
            || fileToWrite == null)
        {
            return;
        }
        BufferedOutputStream out = null;
        /*
         * make sure we can write the file
         */
        if (!fileToWrite.getParentFile().exists() && !fileToWrite.mkdirs())
        {
            Context.logError(filenameToExtract
                + ": "
                + "Could not create one or more parent directories"
                + " for "
                + fileToWrite.getAbsolutePath());
            return;
        }

        /*
         * assuming write permission exists, if file already exists - delete it
         */
        if (fileToWrite.exists())
        {
            fileToWrite.delete();
        }

        if (!fileToWrite.exists() && !fileToWrite.createNewFile())
        {
            Context.logError(filenameToExtract
                + ": "
                + "Could not create the file itself"
                + " "
                + fileToWrite.getAbsolutePath());
            return;
        }
        if (!fileToWrite.canWrite())
        {
            Context.logError(filenameToExtract
                + ": "
                + "Cannot write to file"
                + " "
                + fileToWrite.getAbsolutePath());
            return;
        }

        /*
         * now write the file from the zip entry
         */
        out = new BufferedOutputStream(new FileOutputStream(fileToWrite));

        // get the ZIP entry
        ZipEntry zEntry;
        // If the configured entry is missing, a per-product default is tried. Product type "A-B 1"
        // maps each character outside letters, digits and underscore to "_", giving
        // "A_B_1/defaultDescription.xml".
        zEntry = zip.getEntry(filenameToExtract);
        if (zEntry == null)
        {
            StringBuffer path = new StringBuffer(sdModel.getProductType().replaceAll("[^a-zA-Z_0-9]",
                "_"));
            path.append('/');
            path.append("defaultDescription.xml");
            zEntry = zip.getEntry(path.toString());
            if (zEntry == null)
            {
                Context.logError(filenameToExtract
                    + ": "
                    + "File not found in zip"
                    + " "
                    + fileToWrite.getAbsolutePath());
                return;
            }
        }
        InputStream in = new BufferedInputStream(zip.getInputStream(zEntry));
        int inbyte;
        // Copies one byte at a time; the buffered streams on both sides keep this from becoming
        // one system call per byte.
        while ((inbyte = in.read()) != -1)
        {
            out.write(inbyte);
        }
        in.close();
        out.flush();
        out.close();
    }

    /**
     * Provide a local refresh operation listener that will be added to the
     * local refresh operation.
     * 
     * 
     * @return the listener
     */
    protected CommandListenerI getLocalRefreshListener()
    {
        // Bridges the local refresh's events to this operation's listeners. Every end event first
        // removes the listener from the child operation, so one listener is never called twice.
        return new CommandListenerI()
        {
            public void operationCancelled(Operation operation, Object obj)
            {
                // A cancelled local refresh is not forwarded; cancel() here has already reported
                // cancellation.
                operation.remove(this);
            }

            public void operationCompleted(Operation operation, Object obj)
            {
                operation.remove(this);
                // Clears the field only if it still points at this child, so a newer refresh
                // started later is not dropped.
                if (operation == localRefresh)
                    localRefresh = null;
                NetworkElementRefresh.this.fireOperationCompleted(obj);
            }

            public void operationFailed(Operation operation,
                OperationError opError, Object obj)
            {
                operation.remove(this);
                if (operation == localRefresh)
                    localRefresh = null;
                NetworkElementRefresh.this.fireOperationFailed(opError, obj);
            }

            // Progress is passed on unchanged, so the local refresh's share adds to the amounts
            // reported by run().
            public void operationProgress(Operation operation, String progressText, Object obj)
            {
                NetworkElementRefresh.this.fireOperationProgress(progressText, obj);
            }

            public void operationStarted(Operation operation, Object obj)
            {
            }
        };
    }

    /**
     * Provide a RetrieveNeIPOperation listener to handle completion from NE-IP
     * operation.
     * 
     * 
     * @return the listener
     */
    protected CommandListenerI getNeIPListener()
    {
        // Handles an asynchronous NE-IP lookup: on success it stores the address and starts the
        // background thread; on failure it fails the whole refresh with a fixed message.
        return new CommandListenerI()
        {
            public void operationCancelled(Operation operation, Object obj)
            {
                operation.remove(this);
            }

            public void operationCompleted(Operation operation, Object obj)
            {
                operation.remove(this);
                if (operation == rtrvOp)
                    rtrvOp = null;
                // A result of the wrong type is handled by this listener's own failure method,
                // which clears the address and reports the standard NE-IP failure.
                if (obj == null || !(obj instanceof RetrieveNeIPModel))
                {
                    operationFailed(operation, null, obj);
                    return;
                }
                // Reports 5, the share that run() subtracts as already counted when it computes
                // its first progress amount.
                NetworkElementRefresh.this.fireOperationProgress("NE-IP retrieved",
                    new Integer(5));
                NetworkElementRefresh.this.neIP = ((RetrieveNeIPModel) obj).getNeIP();
                // Keeps the lookup's own flag, which may mark the address as not real.
                NetworkElementRefresh.this.isNeIP = ((RetrieveNeIPModel) obj).isNeIP();
                startNetworkRefresh();
            }

            public void operationFailed(Operation operation,
                OperationError opError, Object obj)
            {
                operation.remove(this);
                if (operation == rtrvOp)
                    rtrvOp = null;
                neIP = null;
                NetworkElementRefresh.this.fireOperationFailed(new OperationError(
                    "NetworkElementRefresh execute failed - NE-IP cannot be retrieved.",
                    ""),
                    null);
            }

            public void operationProgress(Operation operation, String progressText, Object obj)
            {
            }

            public void operationStarted(Operation operation, Object obj)
            {
                // Reports 1 as soon as the lookup begins.
                NetworkElementRefresh.this.fireOperationProgress("NE-IP retrieval started",
                    new Integer(1));
            }
        };
    }

    private URLConnection getURLConnection()
    {
        // Uses the element address and product version, which execute() has already checked for
        // null.
        URL url = buildURL(neIP, tl1Product.getVersion(), DESCRIPTION_ZIP);
        if (url == null)
        {
            return null;
        }
        URLConnection connection = null;
        try
        {
            connection = url.openConnection();
            // Both calls are made before the connection is returned, so they take effect before
            // any data is read.
            SSLUtilities.trustAllHostnames(connection);
            SSLUtilities.trustAllHttpsCertificates(connection);
            return connection;
        }
        catch (IOException e)
        {
        }
        // An IOException is swallowed; the result is then whatever was assigned, null if opening
        // failed, and retrieveOAMDescription treats null as nothing to do.
        return connection;
    }

    /**
     * Stops at the first missing file. Example: if the second of three files is missing, the check
     * stops there and returns true. An empty array returns false.
     */
    private boolean isZipDownloadNeeded()
    {
        boolean download = false;
        // as soon as one file of the bunch is found missing,
        // all need to be retrieved
        for (int i = 0; i < dest.length && !download; i++)
        {
            download = !dest[i].file.exists();
        }
        return download;
    }

    /**
     * Starts an asynchronous lookup whose result is delivered to aListener; rtrvOp holds it so
     * cancel() can reach it until the listener clears it.
     */
    private void retrieveNeIp(CommandListenerI aListener)
    {
        rtrvOp = new RetrieveNeIPOperation(tl1Product,
            new RetrieveNeIPModel(), aListener);
        rtrvOp.execute();
    }

    /**
     * Does not throw: every download or unzip failure is logged and the method returns, so run()
     * goes on to the local refresh with whatever files exist.
     */
    protected void retrieveOAMDescription(URLConnection connection)
    {
        if (connection == null)
        {
            return;
        }
        File tmpZip = null;
        ZipFile aZip;
        try
        {
            connection.setDoInput(true);
            connection.setDoOutput(true);

            // Reading the response code forces the request to be sent before the stream is opened.
            // HttpURLConnection then raises FileNotFoundException for a 404, which is logged as a
            // missing zip.
            if (connection instanceof HttpURLConnection)
            {
                ((HttpURLConnection) connection).getResponseCode();
                ((HttpURLConnection) connection).getResponseMessage();
            }
            InputStream in = new BufferedInputStream(
                connection.getInputStream());

            // A null directory puts the temporary file in the system default temporary location.
            tmpZip = File.createTempFile("temp_oamdata", ".zip", null);
            FileOutputStream out = new FileOutputStream(tmpZip);
            int inbyte;
            while ((inbyte = in.read()) != -1)
            {
                out.write(inbyte);
            }
            out.close();
            in.close();
        }
        catch (FileNotFoundException fnfe)
        {
            Context.logError("oamdata.zip not found on NE :"
                + tl1Product.getId()
                + "\n"
                + fnfe.getLocalizedMessage());
            return;
        }
        catch (IOException e)
        {
            StringBuffer errorText = new StringBuffer("Error trying to download zip:\n");
            errorText.append(connection.toString());
            errorText.append("\n");
            errorText.append(e.toString());
            errorText.append("\n");
            Context.logError(errorText.toString());
            return;
        }
        // Extraction runs only after the whole download has been copied into the temporary file.
        try
        {
            aZip = new ZipFile(tmpZip);
            for (int i = 0; i < dest.length; i++)
            {
                // Each entry is caught separately, so one bad entry is logged and the remaining
                // targets are still extracted.
                try
                {
                    extract(aZip, dest[i].sourceEntry, dest[i].file);
                }
                catch (ZipException ze1)
                {
                    Context.logError("Error trying to extract zip entry("
                        + dest[i].sourceEntry
                        + ") to file ("
                        + dest[i].pathname + " " + dest[i].filename,
                        ze1);
                }
                catch (IOException ie1)
                {
                    Context.logError("Error trying to extract zip entry("
                        + dest[i].sourceEntry
                        + ") to file ("
                        + dest[i].pathname + " " + dest[i].filename,
                        ie1);
                }
            }
            aZip.close();
        }
        catch (ZipException ze)
        {
            // Reached when the temporary file cannot be opened as a zip or cannot be closed; the
            // extraction loop catches its own errors.
            Context.logError("Error trying to create or close zip", ze);
        }
        catch (IOException ie)
        {
            Context.logError("Error trying to create or close zip", ie);
        }
    }

    /**
     * Here is where the actual work is done.
     * 
     */
    public void run()
    {
        // Progress is reported as amounts added each step: 20, 25 and 25 on top of 5 with a
        // download, or 70 without one, reaching 75 before the local refresh.
        int percentDone = 5;// 5% is the weight for gettingNeIP

        // A lock shared through the model makes concurrent refreshes of the same model run one
        // after another. The later one then sees the files the earlier one extracted and skips the
        // download.
        synchronized (sdModel.getNetworkRefreshLock())
        {
            if ("cancel".equals(getOperationType()))
                return;
            // Checked again under the lock because a refresh that ran first may have created the
            // missing files in the meantime.
            if (isZipDownloadNeeded())
            {
                if ("cancel".equals(getOperationType()))
                    return;
                deleteLocalOAMDescription();
                fireOperationProgress(null,
                    new Integer(25 - percentDone));
                percentDone = 25;
                if ("cancel".equals(getOperationType()))
                    return;
                URLConnection connection = getURLConnection();
                if (connection == null && !isNeIP)
                {}
                retrieveOAMDescription(connection);
                fireOperationProgress(null,
                    new Integer(50 - percentDone));
                percentDone = 50;
            }
            fireOperationProgress(null, new Integer(75 - percentDone));
            if ("cancel".equals(getOperationType()))
                return;
            // The local refresh runs on this same thread while the lock is still held, so no other
            // network refresh can change the files while they are read.
            localRefresh = new LocalRefresh(tl1Product, sdModel,
                localSdFile);
            localRefresh.add(getLocalRefreshListener());
            localRefresh.setOperationType("execute");
            // Started events are fired by hand because run() is called directly and execute() is
            // skipped.
            localRefresh.fireOperationStarted(localRefresh);
            localRefresh.run();
        }
    }

    /**
     * Each call creates a new thread named threadName.
     */
    private void startNetworkRefresh()
    {
        networkRefresh = new Thread(this, threadName);
        networkRefresh.start();
    }
}
