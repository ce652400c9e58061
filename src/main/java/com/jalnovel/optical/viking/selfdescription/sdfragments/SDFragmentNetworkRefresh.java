/*
 * Downloads a network element's Self-Description zip over HTTP or HTTPS, pulls one equipment's XML
 * fragment out of a nested zip into the fragment directory, then hands that file to a local
 * refresh that loads it into the fragment factory. execute checks the session version and calls
 * doOperation, which resolves the element's address from the gateway's socket adapter only when a
 * download is needed and then starts a thread that runs run. run holds the factory's network
 * refresh lock and checks for cancellation between steps. The neIP, DESCRIPTION_ZIP, portNumber
 * and localRefresh fields are written on one thread and read on the other. Results of the local
 * refresh reach this operation's listeners through the listener built in getLocalRefreshListener.
 */
package com.jalnovel.optical.viking.selfdescription.sdfragments;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshOperation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.adoptedEquipments.AdoptedEqpt;
import com.jalnovel.optical.viking.securehttp.SSLUtilities;
import com.jalnovel.optical.viking.securehttp.SecureHttpModel.RequestType;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.SocketAdapter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class SDFragmentNetworkRefresh extends RefreshOperation implements
        Runnable {

    private AdoptedEqpt eqpt;
    private SDFragmentFactory fragmentFactory;
    private Viking tl1Product;
    /**
     * Set by doOperation from the socket adapter when a download is needed; buildURL uses it as
     * the URL host, so it stays null if that branch was skipped.
     */
    private String neIP;
    private Thread fragmentNetworkRefresh;

    private String threadName;
    private SDFragmentLocalRefresh localRefresh;
    
    private static final String HTTP_URL_START = "http://"; //$NON-NLS-1$
    private static final String HTTPS_URL_START = "https://"; //$NON-NLS-1$
    private static final String URL_PORT_SEPARATOR = ":"; //$NON-NLS-1$
    
    protected static final String ZIP_FILE_EXTENSION = ".zip";
    /**
     * Set in run to the equipment PEC plus ".zip" just before downloading, and used only in log
     * messages.
     */
    private String DESCRIPTION_ZIP = null;
    
    /**
     * Name of an entry inside the downloaded archive that is itself a zip; extract reads the
     * fragment from this inner archive, not the outer one.
     */
    private static final String CONTENT_DIR = "selfdesc.zip"; //$NON-NLS-1$
    /**
     * With ".xml" appended, this is the entry name read from the inner zip.
     */
    private static final String CONTENT_FILE = "selfdesc"; //$NON-NLS-1$    
    
    /**
     * Chooses the scheme and which port field buildURL uses; a null value is treated as HTTP.
     */
    private RequestType request = RequestType.HTTP;
    private boolean isRNEtype;
    /**
     * The single-port constructor sets only httpPortVal, so an HTTPS request built from it has a
     * null port and gets no port in the URL.
     */
    private String httpPortVal;
    private String httpsPortVal;
    /**
     * Rewritten on every buildURL call from httpPortVal or httpsPortVal.
     */
    private String portNumber;

    /**
     * The constructor for the this class
     * 
     * @param _eqpt
     *            the equipment whose Self-Description is refreshed
     * @param aSession
     *            Viking The Session the eqpt will be added to
     * @param _fragmentFactory
     *            SDFragmentFactory The model to be updated upon completion
     * @param neType
     *            indicates type of network element (XNE/RNE)
     */
    public SDFragmentNetworkRefresh(AdoptedEqpt _eqpt, Viking aSession,
            SDFragmentFactory _fragmentFactory, RequestType _requestType, boolean neType, String port) {

        // The name is stored in threadName; for product type "ABC" and release "2" it reads "SD
        // Network: ABC-2".
        super(aSession, _fragmentFactory);
        this.eqpt = _eqpt;
        this.fragmentFactory = _fragmentFactory;
        this.request = _requestType;
        this.isRNEtype = neType;
        this.httpPortVal = port;

        tl1Product = aSession;
        StringBuffer tName = new StringBuffer();
        tName.append("SD Network: ");
        tName.append(fragmentFactory.getProductType());
        tName.append("-");
        tName.append(fragmentFactory.getProductRelease());

        threadName = tName.toString();

    }
    
    /**
     * Same as the other constructor, but keeps separate HTTP and HTTPS ports so buildURL can pick
     * one by request type.
     */
    public SDFragmentNetworkRefresh(AdoptedEqpt _eqpt, Viking aSession,
            SDFragmentFactory _fragmentFactory, RequestType _requestType, boolean neType, String httpPort, String httpsPort) {

        super(aSession, _fragmentFactory);
        this.eqpt = _eqpt;
        this.fragmentFactory = _fragmentFactory;
        this.request = _requestType;
        this.isRNEtype = neType;
        this.httpPortVal = httpPort;
        this.httpsPortVal = httpsPort;

        tl1Product = aSession;
        StringBuffer tName = new StringBuffer();
        tName.append("SD Network: ");
        tName.append(fragmentFactory.getProductType());
        tName.append("-");
        tName.append(fragmentFactory.getProductRelease());

        threadName = tName.toString();

    }

    public AdoptedEqpt getAdoptedEqpt() {
        return eqpt;
    }

    public void setRequestType (RequestType _requestType){
        this.request = _requestType;
    }
    
    public RequestType getRequestType (){
        return this.request;
    }
    
    /**
     * Builds the destination for the extracted fragment from the sanitized release, the PEC
     * identifier and the PEC, e.g. release "R4.1", identifier "ID1", PEC "P1" gives
     * "R4_1_ID1_P1.xml" under SDFRAGMENTS_PATH, read from the entry "selfdesc.xml". run calls it
     * both to check the result and to feed the local refresh.
     */
    private FragmentFileData getFileData() {
        String releasePefixString = convertToDirectory(eqpt.getRelease()) + "_";

        String FILE_NAME = releasePefixString + eqpt.getPecIdentifier() + "_"
        + eqpt.getPec() + ".xml"; 


        return new FragmentFileData(SDFragmentFactory.SDFRAGMENTS_PATH, FILE_NAME, CONTENT_FILE + ".xml");
    }

    /**
     * Returns false when the factory is missing (after logging) or when any listed fragment has
     * this equipment's PEC identifier; an empty or null list always means a download is needed.
     */
    private boolean isZipDownloadNeeded() {
        if (fragmentFactory == null) {
            Context.logError("Fragment model should be initialized before zip download could start");
            return false;
        }

        Vector<FragmentFileData> fileData = fragmentFactory.getListOfFiles();
        if (fileData == null || fileData.size() == 0) {
            return true;
        }

        for (FragmentFileData fragment : fileData) {
            if (eqpt.getPecIdentifier().equals(fragment.identifier)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Replaces each character that is not a letter, digit or underscore with an underscore, so
     * "R4.1-b" becomes "R4_1_b".
     */
    private static String convertToDirectory(String productType) {
        return productType.replaceAll("[^a-zA-Z_0-9]", "_");
    }

    private URL buildURL(String host, String location) {
        StringBuilder urlString = new StringBuilder();
        
        if (request != null && request.equals(RequestType.HTTPS)) {
            urlString.append(HTTPS_URL_START);
            
            portNumber = httpsPortVal;
        } else {
            urlString.append(HTTP_URL_START);
            
            portNumber = httpPortVal;
        }
        urlString.append(host);
        
        // Add port number in case of RNE
        if (isRNEtype && portNumber != null) {
            urlString.append(URL_PORT_SEPARATOR);
            
            urlString.append(portNumber);

        }
        urlString.append(location);

        try {
            return new URL(urlString.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        
        return null;
    }

    /**
     * A cancelled operation returns without firing anything; otherwise the started event is fired
     * before the version check, so a failure always follows a start.
     */
    public void execute() {
        if ("cancel".equals(getOperationType())) {
            return;
        }
        setOperationType("execute");

        fireOperationStarted(this);

        if (tl1Product.getVersion() == null) {
            // cannot determine the Self-Description source without a version
            fireOperationFailed(new OperationError(
                    "SDFragmentNetworkRefresh execute failed - no version", ""),
                    null); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        
            // Returns as soon as the worker thread is started; completion or failure is reported
            // later from that thread.
            doOperation();
        
        
    }

    /**
     * The archive is unpacked in two stages: the CONTENT_DIR entry is copied byte by byte to a
     * temporary file because ZipFile needs a file, then filenameToExtract is read from that inner
     * zip. Each missing entry or file-system problem is logged and the method returns without
     * writing, so the caller sees it only by the target file being absent.
     */
    private void extract(ZipFile zip, String filenameToExtract, File fileToWrite) throws ZipException, IOException{
        if (filenameToExtract == null || filenameToExtract.length() == 0
                || fileToWrite == null) {
            return;
        }       
        BufferedOutputStream out = null;   
        
        ZipEntry zFile = zip.getEntry(CONTENT_DIR);
        File tmpZip = null;

        if (zFile == null) {
            Context.logError(CONTENT_DIR
                    + " does not exists inside the"+DESCRIPTION_ZIP);
            return;
        }
        

        String ZIP_TEMPFILE = "temp_" + eqpt.getRelease() + "_" 
            + eqpt.getPec() + CONTENT_FILE;
        
        InputStream inFile = new BufferedInputStream(zip.getInputStream(zFile));

        tmpZip = File.createTempFile (ZIP_TEMPFILE, ".zip", null);
        FileOutputStream outFile = new FileOutputStream(tmpZip);
        int inbyte;
        while ((inbyte = inFile.read()) != -1) {
            outFile.write(inbyte);
        }
        outFile.close();
        inFile.close();
        ZipFile aZip = new ZipFile(tmpZip);

        ZipEntry zEntry = aZip.getEntry(filenameToExtract);        

        if (zEntry == null) {
            Context.logError(filenameToExtract
                    + " does not exists inside"+CONTENT_DIR +"for"+DESCRIPTION_ZIP);
            return;
        }

        if (!fileToWrite.getParentFile().exists()
                && !fileToWrite.getParentFile().mkdirs()) {
            Context
                    .logError(filenameToExtract
                            + ": Could not create one or more parent directories for "
                            + fileToWrite.getAbsolutePath());
            return;
        }
        
        // Deleting first makes the file be recreated, so its old content is fully replaced rather
        // than partly overwritten.
        if (fileToWrite.exists())  {
            fileToWrite.delete();
        }
        
        if (!fileToWrite.exists() && !fileToWrite.createNewFile()) {
            Context.logError(filenameToExtract
                    + ": Could not create the file itself "
                    + fileToWrite.getAbsolutePath());
            return;
        }
        if (!fileToWrite.canWrite()) {
            Context.logError(filenameToExtract + ": Cannot write to file "
                    + fileToWrite.getAbsolutePath());
            return;
        }

        InputStream in = new BufferedInputStream(aZip.getInputStream(zEntry));
        out = new BufferedOutputStream(new FileOutputStream(fileToWrite));
        int inbyte1;
        while ((inbyte1 = in.read()) != -1) {
            out.write(inbyte1);
        }
        in.close();
        out.flush();
        out.close();
        // Success is also reported through logError.
        Context.logError("extracted file" + fileToWrite);
    }

    /**
     * Returns null when no URL could be built or opening threw before a connection existed; run
     * then stops without firing a failure.
     */
    private URLConnection getURLConnection() {
        URL url = buildURL(neIP, eqpt.getLocation());
        if (url == null) {
            return null;
        }
        
        URLConnection connection = null;
        try {
        connection = url.openConnection();
        // needed for HTTPS support only.
        SSLUtilities.trustAllHostnames(connection);
        SSLUtilities.trustAllHttpsCertificates(connection);
        } catch (IOException e) {
           
        }
        return connection;
    }
    
    public void run() {
        // The lock is taken from the factory, so refreshes sharing one factory run one at a time
        // and a later one sees fragments added by an earlier one.
        synchronized (fragmentFactory.getFragmentNetworkRefreshLock()) {
            if ("cancel".equals(getOperationType())) {
                return;
            }
            // Runs the check again on this thread, so a fragment loaded by a refresh that held the
            // lock earlier skips the download.
            if (isZipDownloadNeeded()) {
                if ("cancel".equals(getOperationType())) {
                    return;
                }

                URLConnection connection = getURLConnection();
                
                if (connection == null) {
                    return;
                }
                
                DESCRIPTION_ZIP = eqpt.getPec()+ ZIP_FILE_EXTENSION;
                
                retrieveOAMDescription(connection);
            }

            // need to check if we got the file we needed.
            FragmentFileData downloadedFile = getFileData();
            if (downloadedFile != null && !downloadedFile.file.exists()) {
                fireOperationFailed(new OperationError(
                        "SDFragmentNetworkRefresh operation execute failed", ""),
                        null);
                return;
            }

            if ("cancel".equals(getOperationType())) {
                return;
            }

            // The local refresh runs synchronously on this thread while the lock is held. Its
            // listener is added before its started event is fired, so that event is relayed to
            // this operation's listeners too.
            localRefresh = new SDFragmentLocalRefresh(tl1Product,
                    fragmentFactory, eqpt, getFileData());
            localRefresh.add(getLocalRefreshListener());
            localRefresh.setOperationType("execute");
            localRefresh.fireOperationStarted(localRefresh);
            localRefresh.run();
        }
    }

    protected void doOperation() {
        // The gateway and adapter are checked only when a download is needed, since the address is
        // used only to build the URL; in both cases the work moves to a new thread.
        if (isZipDownloadNeeded()) {
            if (tl1Product.getGatewayI() == null) {
                fireOperationFailed(new OperationError(
                        "SDFragmentNetworkRefresh execute failed - no gateway",
                        ""), null); //$NON-NLS-1$ //$NON-NLS-2$
                return;
            }
            CommAdapter adapter = tl1Product.getGatewayI().getCommAdapter();
            // Only a SocketAdapter can supply the address, so any other adapter type fails the
            // operation.
            if (adapter == null || !(adapter instanceof SocketAdapter)) {
                fireOperationFailed(new OperationError(
                        "SDFragmentNetworkRefresh execute failed - no network connection",
                        ""), null);
                return;
            }
            neIP = ((SocketAdapter) adapter).getAddress();

            startNetworkRefresh();
        } else {
            startNetworkRefresh();
        }
    }

    private void startNetworkRefresh() {
        // Each call starts a new thread running run; overlapping calls are serialized by the
        // factory lock in run.
        fragmentNetworkRefresh = new Thread(this, "");
        fragmentNetworkRefresh.start();
    }

    /**
     * Does nothing on a null connection. The response body is copied byte by byte into a temporary
     * zip, and then the equipment's fragment is extracted to the path from getFileData.
     */
    protected void retrieveOAMDescription(URLConnection connection) {
        if (connection == null) {
            return;
        }
        // Download the zip file to a temporary file using the connection object
    
         File tmpZip = null;
        

        String ZIP_TEMPFILE = "temp_" + eqpt.getRelease() + "_"
                + eqpt.getPec();
        try {
            connection.setDoOutput(true);
            
            InputStream in = new BufferedInputStream(connection.getInputStream());
            tmpZip = File.createTempFile(ZIP_TEMPFILE, ".zip", null);
            FileOutputStream out = new FileOutputStream(tmpZip);
            
            int inbyte;
            while ((inbyte = in.read()) != -1) {
                out.write(inbyte);
            }
            out.close();
            in.close();
            
        } catch (FileNotFoundException fnfe) {
            Context.logError(DESCRIPTION_ZIP
                    + " not found on NE :" + tl1Product.getId() +"\n"+fnfe.getLocalizedMessage());
            return;
        }  catch (IOException e) {
            StringBuffer errorText = new StringBuffer();
            errorText.append("Error trying to download zip:\n");  //$NON-NLS-1$
            errorText.append(connection.toString()); 
            errorText.append("\n"); //$NON-NLS-1$
            errorText.append(e.toString());
            errorText.append("\n");  //$NON-NLS-1$
            Context.logError(errorText.toString());
            return;
        }
        
        ZipFile aZip = null;
        FragmentFileData dest = getFileData();
        
        // Extraction errors are caught in the inner block so that aZip.close still runs; the outer
        // block catches errors from opening or closing the temporary zip.
        try {
            aZip = new ZipFile(tmpZip);
        try { 
            extract(aZip, dest.sourceEntry, dest.file);
        } catch (ZipException ze1) {
            Context.logError("Error trying to extract " //$NON-NLS-1$
                    + "zip entry(" + dest.sourceEntry + ") to file (" //$NON-NLS-1$ //$NON-NLS-2$
                    + dest.pathname + " " + dest.filename, ze1);  //$NON-NLS-1$
        } catch (IOException ie1) {
            Context.logError("Error trying to extract " //$NON-NLS-1$
                    + "zip entry(" + dest.sourceEntry + ") to file (" //$NON-NLS-1$ //$NON-NLS-2$
                    + dest.pathname + " " + dest.filename, ie1);  //$NON-NLS-1$
        }
            aZip.close();
        } catch (ZipException ze) {
            Context.logError("Error trying to create or close zip", ze);
        } catch (IOException ie) {
            Context.logError("Error trying to create or close zip", ie);
        }
    }

    /**
     * Each callback removes the listener on cancel, completion or failure, and relays completion
     * or failure only when it comes from the current localRefresh. Progress and started events are
     * relayed from any operation.
     */
    protected CommandListenerI getLocalRefreshListener() {
        return new CommandListenerI() {
            public void operationCancelled(Operation operation, Object obj) {
                operation.remove(this);

            }

            public void operationCompleted(Operation operation, Object obj) {
                operation.remove(this);
                if (operation != localRefresh) {
                    return;
                }

                fireOperationCompleted(obj);
            }

            public void operationFailed(Operation operation,
                    OperationError operationError, Object obj) {
                operation.remove(this);
                if (operation != localRefresh) {
                    return;
                }

                fireOperationFailed(operationError, obj);
            }

            public void operationProgress(Operation operation,
                    String progressText, Object obj) {
                fireOperationProgress(progressText, obj);

            }

            public void operationStarted(Operation operation, Object obj) {
                fireOperationStarted(obj);

            }
        };
    }

 
}
