/*
 * Fetches self description files from a network element by building a NetworkElementRefresh work
 * item, handing it to the model and relaying the item's callbacks to one retrieval listener. On
 * each request, getNESelfDescription inspects the product release, the gateway connection type and
 * the shelf model to pick the shelf whose HTTP settings choose between HTTPS and HTTP, and to work
 * out DCN ports and a shelf IP address. These results are kept in fields, and any value a request
 * does not reassign carries over to later requests. Only one work item is pending at a time, and
 * callbacks from other operations are ignored. A failed HTTPS attempt is rerun over HTTP without
 * telling the listener; other outcomes notify the listener once and clear the pending state.
 */
package com.jalnovel.optical.viking.selfdescription;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.optical.cpl.CPL;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.privateIP.PrivateIPModel;
import com.jalnovel.optical.viking.securehttp.HttpData;
import com.jalnovel.optical.viking.securehttp.SecureHttpModel;
import com.jalnovel.optical.viking.tl1gateway.Subnet;
import com.jalnovel.optical.viking.tl1gateway.TL1GatewayModel;
import com.jalnovel.tnui.comms.TelnetAdapter;
import com.jalnovel.tnui.product.Gateway;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.product.ProductI;

import java.io.FileFilter;

/** An implementation of the {@link com.jalnovel.optical.viking.selfdescription.VikingSelfDescriptionManagerI} interface
 * that manages Self Descriptions stored on a network element, retrieved over HTTPS or HTTP.<br>
 * <p>
 * Using a generic work item, the network element refresh action is requested of the data "model". A new request is
 * only created when no other request is outstanding. */
class VikingSDMgrNetworkElement implements VikingSelfDescriptionManagerI, CommandListenerI {
    /**
     * The protocol handed to the work item; it switches to HTTPS only when the chosen shelf
     * reports HTTPS as on.
     */
    enum RequestType {
        HTTPS, HTTP
    }

    private Viking tl1Product;
    private SelfDescriptionProductSupport model;
    private RetrievalListenerI requestListener;
    private NetworkElementRefresh outstandingWork;
    private VikingSelfDescriptionFactory.FileData[] fileInfo;
    private String localSdFile;
    private FileFilter deleteFileFilter;
    /**
     * Set to HTTP by the constructor and not reset when a request starts, so once it is HTTPS it
     * stays so until an HTTPS attempt fails.
     */
    private RequestType requestType;
    /**
     * Taken from the product's isSubordinate result whenever a shelf model is found; it chooses
     * how the shelf, the ports and the IP address are resolved.
     */
    private boolean isRNE = false;
    /**
     * DCN ports, looked up only for a subordinate element whose IP address is known; otherwise
     * they keep their earlier values, null at first.
     */
    private String httpPort = null;
    private String httpsPort = null;
    private String localShelf = null;
    /**
     * The address passed to the work item: getColanXIP, falling back to getColanAIP, on a Network
     * connection, or on Craft Ethernet the member shelf's IP property or the gateway model's shelf
     * IP.
     */
    private String localShelfIP = null;
    private MemberShelf localShelfObj = null;

    /** Constructor.
     * @param aModel The "model" instance for this request
     * @param aProduct The tl1Product instance for this request
     * @param files The collection of file information for the self description file names
     * @param localFile The symbolic path name (WITHOUT a file name)
     * @param aDeleteFileFilter The {@link java.io.FileFilter} instance that provides the capability for finding
     *            local files to delete from the file system */
    public VikingSDMgrNetworkElement(SelfDescriptionProductSupport aModel, Viking aProduct,
            VikingSelfDescriptionFactory.FileData[] files, String localFile, FileFilter aDeleteFileFilter) {

        model = aModel;
        tl1Product = aProduct;
        fileInfo = files;
        localSdFile = localFile;
        deleteFileFilter = aDeleteFileFilter;
        // HTTP is the starting protocol; HTTPS can only be chosen later, per request.
        requestType = RequestType.HTTP;
    }

    @Override
    public void cancel() {
        if (outstandingWork != null) {
            // The listener is kept and not told; the cancelled item's cancellation callback no
            // longer matches the pending field and is ignored.
            model.cancel(outstandingWork);
            outstandingWork = null;
        }
    }

    @Override
    public void clean() {
        // After clean both the model and the product are null, so getNESelfDescription must not be
        // called on this manager again.
        if (model != null) {
            model.setData(null);
            model = null;
        }
        tl1Product = null;
    }

    @Override
    public void getNESelfDescription(RetrievalListenerI aListener) {
        if (outstandingWork == null) {
            requestListener = aListener;
            if (tl1Product != null) {
                // Discovery runs only for release 6 and above, release 5 with sub-release 20 or
                // more, or a CPL product at release 4 or later. For example, a non-CPL release 5
                // with sub-release 10 skips it and goes straight to a request with whatever
                // protocol, ports and IP are already stored.
                if (tl1Product.getRelease() >= 6 || (tl1Product.getRelease() == 5 && tl1Product.getSubRelease() >= 20)
                        || (tl1Product instanceof CPL && tl1Product.getRelease() >= 4)) {
                    
                    // This local variable shadows the model field; the work item built below still
                    // receives the field.
                    NetworkNodeModel model = tl1Product.getShelfModel();
                    SecureHttpModel httpModel = null;
                    PrivateIPModel privateIPModel = null;
                    TL1GatewayModel subnetModel = null;
                    MemberShelfModel msm = null;
                    Gateway myGateway = (Gateway) tl1Product.getGatewayI();
                    // Empty by default, so with no gateway the connection-type comparisons below
                    // simply fail.
                    String connType = "";
                    String shelf = null;
                    if (myGateway != null) {
                        connType = myGateway.getConnectionType();
                    }
                    if (model != null && model instanceof ShelfModel) {
                        // The private IP model, which drives the port and IP lookups below, is
                        // fetched only for Network and Craft Ethernet connections.
                        if (connType != null && (connType.equalsIgnoreCase("Network") || connType.equalsIgnoreCase("Craft Ethernet"))) {
                            privateIPModel = ((ShelfModel) model).getPrivateIPModel();
                        }
                        httpModel = ((ShelfModel) model).getSecureHttpModel();
                        subnetModel = ((ShelfModel) model).getTL1GatewayModel();
                        msm = ((ShelfModel) model).getMemberShelfModel();
                        if (subnetModel != null) {
                            localShelf = subnetModel.getLocalShelf();
                        }
                        isRNE = tl1Product.isSubordinate();
                    }
                    /* determine the shelf whose HTTP settings decide between HTTPS and HTTP */
                    if (!isRNE && null != localShelf) {
                        // A non-subordinate element uses the gateway's local shelf when it is
                        // known, otherwise its own shelf, named SHELF- plus its shelf ID; for
                        // example, ID 3 gives SHELF-3.
                        shelf = localShelf;
                    } else if (!isRNE && null == localShelf) {
                        shelf = "SHELF-" + tl1Product.getShelfID();
                    } else if (isRNE) {
                        if (connType != null && connType.equalsIgnoreCase("Network")) {
                            // Over a Network connection a subordinate element uses its parent's
                            // ID, or the parent's own parent's ID when the direct parent is a
                            // Subnet.
                            ProductI parentProduct = Viking.getParentProduct(tl1Product);
                            if (parentProduct instanceof Viking) {
                                shelf = parentProduct.getId();
                            } else if (parentProduct instanceof Subnet) {
                                shelf = Viking.getParentProduct(parentProduct).getId();
                            }
                        } else if (connType != null && connType.equalsIgnoreCase("Craft Ethernet")) {
                            shelf = "SHELF-" + tl1Product.getShelfID();
                        } else if (myGateway != null && myGateway.getCommAdapter() instanceof TelnetAdapter) {
                            ProductI parentProduct = Viking.getParentProduct(tl1Product);
                            if (parentProduct instanceof Viking) {
                                shelf = parentProduct.getId();
                            } else if (parentProduct instanceof Subnet) {
                                shelf = Viking.getParentProduct(parentProduct).getId();
                             }
                        }
                    }
                    if (httpModel != null) {
                        HttpData http = httpModel.getHttpData(shelf);
                        // HTTPS is chosen only when the shelf's HTTPS state equals ON, ignoring
                        // case; a missing entry leaves the protocol as it was.
                        if (http != null && SecureHttpModel.ServerStates.ON.toString().equalsIgnoreCase(http.getHttps())) {
                            requestType = RequestType.HTTPS;
                        }
                    }
                    /* resolve the ports and the IP address used to reach the shelf */
                    if (null != privateIPModel) {
                        String ipAddrVal = privateIPModel.getRNEIPAdd(tl1Product.getId());
                        isRNE = tl1Product.isSubordinate();
                        // Ports are looked up only for a subordinate element whose address
                        // getRNEIPAdd returns; a null address leaves the stored ports unchanged.
                        if (null != ipAddrVal && isRNE) {
                            httpPort = privateIPModel.getDcnPort(ipAddrVal);
                            httpsPort = privateIPModel.getDcnPortHttps(ipAddrVal);
                        }
                        if (!isRNE && null != localShelf && null != subnetModel) {
                            if ("Network".equalsIgnoreCase(connType)) {
                                localShelfIP = subnetModel.getColanXIP();
                                if (null == localShelfIP) {
                                    localShelfIP = subnetModel.getColanAIP();
                                }
                            }
                        }
                        if (!isRNE && null != localShelf && null != msm) {
                            if ("Craft Ethernet".equalsIgnoreCase(connType)) {
                                // The local shelf name must have a six-character prefix followed
                                // by the shelf number, so SHELF-2 gives member shelf 2; a name
                                // shorter than six characters throws, and a non-numeric remainder
                                // throws NumberFormatException.
                                String shelfVal = localShelf.substring(6);
                                int i = Integer.parseInt(shelfVal.trim());
                                localShelfObj = msm.getMemberShelf(i);
                                localShelfIP = localShelfObj.getPropertyString("IP");
    
                            }
                        }
                        if (isRNE && null != subnetModel) {
                            if ("Network".equalsIgnoreCase(connType)) {
                                localShelfIP = subnetModel.getColanXIP();
                                if (null == localShelfIP) {
                                    localShelfIP = subnetModel.getColanAIP();
                                }
                            }
                        }
                        if (isRNE && null != subnetModel) {
                            if ("Craft Ethernet".equalsIgnoreCase(connType)) {
                                // A subordinate element on Craft Ethernet takes its address from
                                // the shelf IP reported by the gateway model.
                                localShelfIP = subnetModel.getShelfIP();
                            }
                        }
                    }

                }
            }
            // Reached even when discovery is skipped or the product is null; the stored protocol,
            // ports and IP are then passed as they are.
            outstandingWork = new NetworkElementRefresh(tl1Product, model, fileInfo, localSdFile, deleteFileFilter,
                    requestType, isRNE, httpPort, httpsPort, localShelfIP);
            outstandingWork.add(this);
            model.execute(outstandingWork);
        }
    }

    @Override
    public void operationCancelled(Operation operation, Object obj) {
        if (operation != outstandingWork) {
            return;
        }
        if (requestListener != null) {
            requestListener.retrievalCancelled();
            requestListener = null;
        }
        if (outstandingWork != null) {
            outstandingWork = null;
        }
    }

    @Override
    public void operationCompleted(Operation operation, Object obj) {
        if (operation != outstandingWork) {
            return;
        }
        if (requestListener != null) {
            requestListener.retrievalCompleted((NESelfDescription) obj);
            requestListener = null;
        }
        if (outstandingWork != null) {
            outstandingWork = null;
        }
    }

    @Override
    public void operationFailed(Operation operation, OperationError operationError, Object obj) {
        if (operation != outstandingWork) {
            return;
        }
        /* if the request method is HTTPS and if the request failed then proceed the retrieval with HTTP. */
        if (requestType.equals(RequestType.HTTPS)) {
            // The retry replaces the pending item, so later callbacks from the failed HTTPS item
            // are ignored, and the listener is kept for the HTTP attempt; the protocol stays HTTP
            // afterwards.
            requestType = RequestType.HTTP;
            outstandingWork = new NetworkElementRefresh(tl1Product, model, fileInfo, localSdFile, deleteFileFilter,
                    requestType, isRNE, httpPort, httpsPort, localShelfIP);
            outstandingWork.add(this);
            model.execute(outstandingWork);
            return;
        }
        
        // Only a failure over HTTP reaches the listener, carrying the error's user text.
        if (requestListener != null) {
            requestListener.retrievalFailed(operationError.userErrorText);
            requestListener = null;
        }
        if (outstandingWork != null) {
            outstandingWork = null;
        }
    }

    @Override
    public void operationProgress(Operation operation, String progressText, Object obj) {
        // This identity check drops progress from any operation other than the pending one, such
        // as an HTTPS item that has already been replaced.
        if (operation != outstandingWork) {
            return;
        }
        if (requestListener != null) {
            // Progress is passed on only when the extra object is an Integer; other progress
            // reports are dropped.
            if (obj instanceof Integer) {
                requestListener.retrievalProgress(progressText, (Integer) obj);
            }
        }
    }

    @Override
    public void operationStarted(Operation operation, Object obj) {
        if (operation != outstandingWork) {
            return;
        }
        if (requestListener != null) {
            requestListener.retrievalStarted();
        }
    }
}
