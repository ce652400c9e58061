/*
 * Drives the start-up of a shelf node model through a chain of asynchronous steps. preInitialize
 * runs a RefreshShelfOperation to learn the shelf ID. handleShelfID then refreshes the member
 * shelf model, handleMemberShelfModelComplete derives the operation mode of the logged-in shelf,
 * and handleShelfMode chooses by release and launch mode whether to go straight to the
 * self-description retrieval in handleXMLDownloads or to set up the secure HTTP model first. The
 * retrieval listener builds the TL1 translator from the downloaded self-description, or from none
 * on failure, and then calls handleShelfModelPreInitializedCompleted on the Viking product. Shelf
 * state is guarded by this object's monitor, while the self-description manager, progress model
 * and warning dialogs are only touched on the Swing event thread.
 */
package com.jalnovel.optical.viking;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.SelfDescriptionProgressModel;
import com.jalnovel.common.selfdescription.SelfDescriptionUISupport;
import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.common.tl1.translator.sonet_sdh.xml.parser.TL1TranslatorParserException;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.cpl.CPL;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.equipment.ProtectionProvisioningI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.adoptedEquipments.AdoptedEquipmentsModel;
import com.jalnovel.optical.viking.infoscreen.RefreshShelfOperation;
import com.jalnovel.optical.viking.infoscreen.ShelfInfoModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.UnknownMemberShelfModelImpl;
import com.jalnovel.optical.viking.privateIP.PrivateIPModel;
import com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModel;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.securehttp.SecureHttpModel;
import com.jalnovel.optical.viking.selfdescription.RetrievalListenerI;
import com.jalnovel.optical.viking.selfdescription.VikingSelfDescriptionFactory;
import com.jalnovel.optical.viking.selfdescription.VikingSelfDescriptionManagerI;
import com.jalnovel.optical.viking.selfdescription.sdfragments.SDFragmentFactory;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadModel;
import com.jalnovel.optical.viking.server.app.topology.ost.OstOperationHandler;
import com.jalnovel.optical.viking.tl1gateway.TL1GatewayModel;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Gateway;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

/**
 * Abstract base for a Viking shelf node model; subclasses supply the equipment, inventory,
 * protection and shelf info models, the translator storage and the shelf mode storage, while this
 * class owns the start-up sequence and several lazily created sub-models.
 */
@ThreadSafe
public abstract class ShelfModel extends NetworkNodeModel {

    /**
     * Receives self-description retrieval callbacks, which may arrive on any thread; each method
     * re-posts itself to the event thread so that selfDescMgr and sdProgress are only read and
     * written there.
     */
    class XMLRetrievalListenerI implements RetrievalListenerI {


        /**
         * On cancel the manager is cleaned and the progress model is unregistered, with no
         * translator built and no completion reported to the product.
         */
        public void retrievalCancelled() {
            if (SwingUtilities.isEventDispatchThread()) {
                if (selfDescMgr != null) {
                    selfDescMgr.clean();
                    selfDescMgr = null;
                }
                if (sdProgress != null) {
                    SelfDescriptionUISupport.removeProgressModel(ShelfModel.this.sdProgress);
                    sdProgress = null;
                }
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        retrievalCancelled();
                    }
                });
            }
        }


        /**
         * Ends a successful retrieval: the manager is released, the progress bar is driven to its
         * maximum, a translator is built from the downloaded data, and the product is then
         * notified.
         */
        public void retrievalCompleted(final NESelfDescription neData) {
            if (SwingUtilities.isEventDispatchThread()) {

                if (selfDescMgr != null) {
                    selfDescMgr.clean();
                    selfDescMgr = null;
                }
                if (sdProgress != null) {
                    ShelfModel.this.sdProgress.setProgress(ShelfModel.this.sdProgress.getMaximum());
                }
                // The translator is installed before the self-description data is stored, so both
                // are in place before the product is notified below.
                ShelfModel.this.setTranslator(createTranslator(neData));
                setNESelfDescriptionData(neData);

                // myProduct is read under the monitor because destroy sets it to null; the
                // callback on the product is made after the lock is released.
                Viking viking = null;
                synchronized (ShelfModel.this) {
                    if (myProduct instanceof Viking) {
                        viking = (Viking) myProduct;
                    }
                }

                if (viking != null) {
                    viking.handleShelfModelPreInitializedCompleted();
                }

            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        retrievalCompleted(neData);
                    }
                });
            }
        }


        /**
         * A failed retrieval still completes start-up, with a translator built without
         * self-description data, so the product is notified exactly as on success; the progress
         * model is marked failed rather than removed.
         */
        public void retrievalFailed(final String userErrorText) {
            if (SwingUtilities.isEventDispatchThread()) {
                if (selfDescMgr != null) {
                    selfDescMgr.clean();
                    selfDescMgr = null;
                }
                if (sdProgress != null) {
                    sdProgress.setFailed();
                }
                // Passing null selects the translator constructor that takes only release,
                // sub-release and product.
                ShelfModel.this.setTranslator(createTranslator(null));
                Viking viking = null;
                synchronized (ShelfModel.this) {
                    if (myProduct instanceof Viking) {
                        viking = (Viking) myProduct;
                    }
                }

                if (viking != null) {
                    viking.handleShelfModelPreInitializedCompleted();
                }
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        retrievalFailed(userErrorText);
                    }
                });
            }
        }


        /**
         * Forwards the percentage to the progress model; the text is not shown, and nothing
         * happens if retrievalStarted has not created a model.
         */
        public void retrievalProgress(final String progressText, final int percentComplete) {
            if (SwingUtilities.isEventDispatchThread()) {
                if (sdProgress != null) {
                    sdProgress.setProgress(percentComplete);
                }
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        retrievalProgress(progressText, percentComplete);
                    }
                });
            }
        }


        /**
         * Creates and registers the progress model shown for this product, labelled with the
         * product ID and tied to its login progress dialog.
         */
        public void retrievalStarted() {
            if (SwingUtilities.isEventDispatchThread()) {
                String tid;
                JDialog loginProgress;

                synchronized (ShelfModel.this) {
                    // After destroy has run myProduct is null, so a late start callback is
                    // ignored.
                    if (myProduct == null) {
                        return;
                    }

                    tid = myProduct.getId();
                    loginProgress = ((Viking) myProduct).getLoginProgressDialog();


                }

                // The progress model is created only while a manager exists and only once; on the
                // no-manager path of handleXMLDownloads selfDescMgr is null, so no progress is
                // shown there.
                if (sdProgress == null && selfDescMgr != null) {
                    sdProgress = new SelfDescriptionProgressModel(tid, loginProgress);
                    SelfDescriptionUISupport.addProgressModel(sdProgress);
                }
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        retrievalStarted();
                    }
                });
            }
        }
    }

    // INNER CLASSES
    protected class MemberShelfModelListener implements ModelListenerI<MemberShelfModelChanged, MemberShelfModel> {

        /**
         * Listener that initMemberShelfModel attaches while the member shelf model is not yet
         * populated; its refresh and error callbacks resume the start-up chain.
         */
        public MemberShelfModelListener() {
        }


        /**
         * Model changes only redraw the product's tree node, and only once pre-initialization has
         * begun.
         */
        public void modelChanged(final MemberShelfModel aModel, MemberShelfModelChanged obj) {

            if (preInitialized) {
                ((Viking) myProduct).refreshTreeNode();
            }

        }


        public void modelDisposed(MemberShelfModel aModel, Object obj) {
            // nothing to do
        }


        /**
         * Removes itself first so the start-up chain is resumed only once per refresh; a later
         * refresh needs a new listener from initMemberShelfModel.
         */
        public void modelRefreshed(final MemberShelfModel aModel, Object obj) {
            aModel.removeModelListener(this);
            // continue with the pre-initialization
            handleMemberShelfModelComplete(null); // no error
            if (preInitialized) {
                ((Viking) myProduct).refreshTreeNode();
            }
        }


        /**
         * The error object is handed on so that handleMemberShelfModelComplete logs it and falls
         * back to the mode found for null.
         */
        public void modelError(final MemberShelfModel aModel, Object obj) {
            aModel.removeModelListener(this);
            handleMemberShelfModelComplete(obj); // send the error!
            if (preInitialized) {
                ((Viking) myProduct).refreshTreeNode();
            }
        }
    }

    // INSTANCE DATA
    @GuardedBy("this")
    protected boolean preInitialized = false;

    /**
     * Progress model of the running self-description retrieval; only touched on the event thread
     * and null when no retrieval is shown.
     */
    private SelfDescriptionProgressModel sdProgress;

    /**
     * Self-description manager of the running retrieval; set in handleXMLDownloads and cleared by
     * whichever listener callback ends the retrieval, or cancelled by destroy.
     */
    private VikingSelfDescriptionManagerI selfDescMgr;
    /**
     * Set through setFragmentData; not read in this class.
     */
    @GuardedBy("this")
    public SDFragmentFactory fragmentFactory = null;

    /**
     * Non-null only from creation until its show call returns, so the null checks before creating
     * it skip a second shelf ID warning meanwhile; destroy hides it if still set.
     */
    private WarningDialog shelfIDWarning = null;
    /**
     * Pending shelf info refresh; the listener acts on a result only while this is still set, so
     * clearing it in destroy makes late results be ignored.
     */
    @GuardedBy("this")
    private RefreshShelfOperation shelfOp;

    /**
     * Single listener shared by every shelf operation, created on first use by getShelfOpListener.
     */
    @GuardedBy("this")
    private CommandListenerI shelfOpListener;

    /**
     * Not assigned in this class; destroy only destroys it if present.
     */
    @GuardedBy("this")
    private RetrieveShelfMode retrieveShelfMode;

    /**
     * Works like shelfIDWarning for the translator parse warning.
     */
    private WarningDialog translatorWarning = null;
    /**
     * Member shelf model created lazily by getMemberShelfModel and disposed by destroy.
     */
    @GuardedBy("this")
    private MemberShelfModel defaultMemberShelfModel;
    @GuardedBy("this")
    private LoadModel loadModel;

    @GuardedBy("this")
    private SecureHttpModel secureHttpModel;

    @GuardedBy("this")
    private PrivateIPModel privateIPModel;
    /**
     * Gateway model, also used by the SOC retriever; assigned at the end of handleShelfID.
     */
    @GuardedBy("this")
    private TL1GatewayModel subnetModel;

    /**
     * Created on first call to getSocRetreverModel with the shared gateway model.
     */
    @GuardedBy("this")
    private SocRetriever socRetriever;

    @GuardedBy("this")
    private AdoptedEquipmentsModel adoptedEquipmentsModel;
    /**
     * One reconfiguration model per tool name, created by the three-argument
     * getNetworkReconfigModel and disposed by destroy.
     */
    @GuardedBy("this")
    private HashMap<String, NetworkReconfigModel> networkReconfigModel;

    // CONSTRUCTOR
    public ShelfModel(final Product aProduct) {
        super(aProduct);
    }


    /**
     * Builds and initializes the translator for the product's release and sub-release; a parse
     * failure is logged and shown as a warning but the translator is still returned, so callers
     * always receive a non-null object.
     */
    protected synchronized VikingSonetSdhTranslator createTranslator(final NESelfDescription neData) {
        // Initialize translator
        VikingSonetSdhTranslator translator = null;
        final Viking product = (Viking) myProduct;
        if (neData != null) {
            translator = new VikingSonetSdhTranslator(product.getRelease(), product.getSubRelease(), neData, product);
        } else {
            translator = new VikingSonetSdhTranslator(product.getRelease(), product.getSubRelease(), product);
        }
        try {
            // Parsing happens here, so the warning comes from this call rather than from the
            // constructor.
            translator.initialize();
        } catch (final TL1TranslatorParserException e) {
            Context.logError("Problem parsing translator: " + e.getCause().getMessage());
            // show warning to user because something bad happened with the Translator parser

            showTranslatorWarning();
        }
        return translator;
    }


    /**
     * Tears down in an order that makes pending callbacks harmless: flags and pending operations
     * are cleared first, UI state is removed on the event thread, and sub-models are disposed
     * before the product reference is dropped.
     */
    @Override
    protected synchronized void destroy() {
        // Clearing the flag first makes later member shelf callbacks skip
        // handleMemberShelfModelComplete's work and the tree refresh.
        preInitialized = false;

        // if there's any pending operation, then cancel it
        final RefreshShelfOperation op = shelfOp;
        // The field is cleared before cancel so that the shelf operation listener, which checks
        // shelfOp, ignores any result still delivered.
        shelfOp = null;
        if (op != null) {
            op.cancel();

        }

        // if there's any pending retrieve shelf mode, cancel it
        final RetrieveShelfMode rSMop = retrieveShelfMode;
        retrieveShelfMode = null;
        if (rSMop != null) {
            rSMop.destroy();
        }

        // if there's a warning dialog, clean it up

        final Runnable tearDownWarningDialogs = new Runnable() {
            @Override
			public void run() {
                if (shelfIDWarning != null) {
                    shelfIDWarning.setVisible(false);
                }
                if (translatorWarning != null) {
                    translatorWarning.setVisible(false);
                }

                // clean out the self-description manager and progress
                // dialog

                if (selfDescMgr != null) {
                    selfDescMgr.cancel();
                    selfDescMgr = null;
                }
                if (sdProgress != null) {
                    SelfDescriptionUISupport.removeProgressModel(ShelfModel.this.sdProgress);
                    sdProgress = null;
                }
            }
        };
        // The dialogs, manager and progress model belong to the event thread; from another thread
        // the teardown is queued and runs after this method has returned.
        if (SwingUtilities.isEventDispatchThread()) {
            tearDownWarningDialogs.run();
        } else {
            SwingUtilities.invokeLater(tearDownWarningDialogs);
        }

        // Load and member shelf models are disposed and nulled; the secure HTTP, private IP,
        // gateway, SOC and adopted equipment models are left as they are.
        if (loadModel != null) {
            loadModel.dispose();
            loadModel = null;
        }

        if (defaultMemberShelfModel != null) {
            defaultMemberShelfModel.dispose();
            defaultMemberShelfModel = null;
        }

        if (networkReconfigModel != null) {
            for (Map.Entry<String, NetworkReconfigModel> model : networkReconfigModel.entrySet()) {
                model.getValue().dispose();
            }
            networkReconfigModel.clear();
            networkReconfigModel = null;
        }

        // Cleared last because the disposals above and queued callbacks check myProduct; the
        // callbacks that test it return early once it is null.
        myProduct = null;
        super.destroy();
    }


    public abstract ShelfOperationMode getDisplayMode();


    public abstract EquipmentModelI getEquipmentModel();


    public abstract InventoryModelI getInventoryModel();


    /**
     * No OST topology handler exists at this level; callers get null.
     */
    public OstOperationHandler getOstTopologyNeModel() {
        return null;
    }


    /**
     * @return Returns the loadModel.
     */
    public synchronized LoadModel getLoadModel() {
        // Created on first request for the current product and reused until destroy disposes it.
        if (loadModel == null) {
            loadModel = new LoadModel((Viking) myProduct);
        }
        return loadModel;
    }
    
    public synchronized MemberShelfModel getMemberShelfModel() {
        // The default member shelf model is the unknown-type implementation; it is created once
        // and shared by the start-up chain and callers.
        if(defaultMemberShelfModel == null) {
            defaultMemberShelfModel = new UnknownMemberShelfModelImpl((Viking) myProduct);
        }
        return defaultMemberShelfModel;
    }

    public abstract NESelfDescription getNESelfDescriptionData();


    @Override
	public abstract ProtectionProvisioningI getProtectionProvisioningModel();


    public abstract ShelfOperationMode getShelfMode();


    public abstract ShelfInfoModel getShelfModel();

    /**
     * Lazily builds the one listener for shelf info operations; each callback first detaches the
     * listener from the operation, then works under the monitor.
     */
    private synchronized CommandListenerI getShelfOpListener() {
        if (shelfOpListener == null) {
            shelfOpListener = new CommandListenerI() {
                public void operationCancelled(Operation operation, Object obj) {
                    // A cancel only clears the pending operation; the start-up chain stops here
                    // and handleShelfID is not called.
                    operation.remove(this);
                    synchronized (ShelfModel.this) {
                        shelfOp = null;
                    }
                }


                public void operationCompleted(Operation operation, Object obj) {
                    operation.remove(this);
                    synchronized (ShelfModel.this) {
                        // A null shelfOp means destroy, or a newer state, has already discarded
                        // this operation, so its result is dropped.
                        if (shelfOp != null) { // if there's still an op, then handle shelf id
                            shelfOp = null;
                            if (obj instanceof ShelfInfoModel) {
                                ShelfInfoModel shelfInfoModel = (ShelfInfoModel) obj;

                                Viking viking = (Viking) myProduct;
                                // Records whether the shelf is consolidated and whether this is a
                                // member-shelf login; member login is always false in a
                                // one-control launch.
                                viking.setProductProperty("TIDc", shelfInfoModel.isConsolidatedShelf());
                                viking.setProductProperty("isMemberLogin", !SiteManager.oneControlLaunch && Boolean.valueOf(shelfInfoModel.isMemberShelf()));
                                
                                handleShelfID(shelfInfoModel.getShelfNumber());
                            }
                        }
                    }
                }


                public void operationFailed(Operation operation, OperationError operationError, Object obj) {
                    operation.remove(this);
                    synchronized (ShelfModel.this) {
                        if (shelfOp != null) {
                            shelfOp = null;
                            // For an error logged as SARB the operation's own user text is shown
                            // in an extra warning, in addition to the generic unknown-ID warning
                            // raised by handleShelfID below.
                            if (operationError.errorLogText.equalsIgnoreCase("SARB")) {

                                final String dialogTitle = VikingResourceAdapter.resources
                                        .getStringSafely("ShelfIDWarning.title");
                                final String title = dialogTitle;
                                final String message = operationError.userErrorText;
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        // Skipped while an earlier shelf ID warning's show call
                                        // has not yet returned.
                                        if (shelfIDWarning == null) {
                                            shelfIDWarning = new WarningDialog(Context.getFrame(), title, message, Options.OK,
                                                    OptionDialog.WARNING);
                                            shelfIDWarning.show();
                                            shelfIDWarning = null;
                                        }
                                    }
                                });
                            }

                            // Any failure continues start-up with the unknown shelf ID, so the
                            // member shelf and mode steps still run.
                            handleShelfID(Integer.MAX_VALUE);
                        }
                    }
                }


                public void operationProgress(Operation operation, String progressText, Object obj) {
                }


                public void operationStarted(Operation operation, Object obj) {
                }
            };
        }
        return shelfOpListener;

    }


    public abstract SonetSdhTranslatorI getTranslator();


    public abstract ArrayList<String> getURLProtocols();


    /**
     * Stores the shelf ID on the product, warns when it is unknown, then continues with the member
     * shelf model; Integer.MAX_VALUE is the unknown marker that isPreInitializedSuccessful also
     * checks.
     */
    private synchronized void handleShelfID(final int shelfId) {
        final Viking viking = (Viking) myProduct;
        if (viking != null){
            viking.setProductProperty("ShelfId", shelfId);

        }

        // show an error to the NE Browser if the shelf ID is not known

        if (shelfId == Integer.MAX_VALUE) {

            // The title gets the product's context only while the product still exists.
            final String dialogTitle = VikingResourceAdapter.resources.getStringSafely("ShelfIDWarning.title");
            final String title = viking != null ? viking.getDialogTitleWithContext(dialogTitle) : dialogTitle;
            final String message = VikingResourceAdapter.resources.getStringSafely("ShelfIDWarning.content");

            // must launch in the EDT to show the dialog
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // The dialog is built on the event thread; the null check skips it while
                    // another shelf ID warning's show call is still in progress.
                    if (shelfIDWarning == null) {
                        shelfIDWarning = new WarningDialog(Context.getFrame(), title, message, Options.OK,
                                OptionDialog.WARNING);
                        shelfIDWarning.show();
                        shelfIDWarning = null;
                    }
                }
            });
        }
        // when the ID is known (or in the case that the ID is not known) continue
        // with the member shelf model


        initMemberShelfModel();
        // Ensures the gateway model exists once the shelf ID step is done.
        subnetModel = getTL1GatewayModel();
    }


    /**
     * Starts the self-description retrieval on the event thread, creating the manager for the
     * product type; when no manager can be made it drives the listener through start and failure
     * so that start-up still completes.
     */
    public void handleXMLDownloads() {
        if (SwingUtilities.isEventDispatchThread()) {

            Viking viking = null;
            CPL cpl = null;
            synchronized (this) {
                // CPL is tested before Viking because a CPL is also a Viking and needs the
                // CPL-specific manager.
                if (myProduct instanceof CPL) {
                    cpl = (CPL) myProduct;
                    viking = cpl;
                    selfDescMgr = VikingSelfDescriptionFactory.createManager(cpl);
                } else if (myProduct instanceof Viking) {
                    viking = (Viking) myProduct;
                    selfDescMgr = VikingSelfDescriptionFactory.createManager(viking);
                } else {
                    return;
                }
            }
            final RetrievalListenerI sdListener = new XMLRetrievalListenerI();

            // kick off the retrieval of the self-description
            if (selfDescMgr != null) {
                // The listener callbacks may arrive on any thread and will later clean and null
                // selfDescMgr.
                selfDescMgr.getNESelfDescription(sdListener);
            } else {

                // no manager: report the retrieval as failed

                Context.logError("Could not create selfDescMgr for:" + viking.getShelfType() + " " + viking.getRelease() + "."
                        + viking.getSubRelease());

                // Because selfDescMgr is null here, the start call creates no progress model, and
                // the failure call builds a data-less translator and notifies the product.
                sdListener.retrievalStarted();
                sdListener.retrievalFailed(viking.getId());
            }
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    handleXMLDownloads();
                }
            });
        }
    }

    /**
     * Set true only in handleShelfMode, for a supported release reached through a network
     * connection; never reset in this class.
     */
    public boolean privateIPModelSupported = false;

    /**
     * Stores the mode as both shelf and display mode, then chooses the next step by release. For
     * example, a Viking at release 5.10 goes straight to handleXMLDownloads, while 5.20 or any 6.x
     * release takes the secure HTTP path.
     */
    protected synchronized void handleShelfMode(final ShelfOperationMode shelfMode) {
        if (myProduct == null) {
            return;
        }

        // it is possible to have multiple connections, if they both drive this then
        // they will drive it to the same mode

        setShelfMode(shelfMode, shelfMode);


        // With no gateway the connection type stays empty, so private IP support is not enabled.
        final Gateway myGateway = (Gateway) myProduct.getGatewayI();
        boolean releaseSupported = false;
        String connType = "";
        if (myGateway != null) {
            connType = myGateway.getConnectionType();
        }
        
        // CPL needs release 4 or later; other Viking shelves need release 6 or later, or release 5
        // with sub-release 20 or more.
        if (myProduct instanceof CPL) {
            if (((CPL) myProduct).getRelease() >= 4) {
                releaseSupported = true;
            }
        } else if ((((Viking) myProduct).getRelease() >= 6) || (((Viking) myProduct).getRelease() == 5 && ((Viking) myProduct).getSubRelease() >= 20)) {
            releaseSupported = true;
        }
        // In a one-control launch every Viking, CPL included, skips the secure HTTP and private IP
        // setup and retrieves the self-description at once.
        if (SiteManager.oneControlLaunch && myProduct instanceof Viking) {
            handleXMLDownloads(); // skip the secure http settings when in one control view
            return;
        }

        // On a supported release the self-description download is not started here;
        // handlePrivateIPCommands is the method in this class that later calls handleXMLDownloads
        // for this path.
        if (releaseSupported) {
            // private IP needs a network connection
            if(connType != null && connType.equalsIgnoreCase("Network")){
                privateIPModelSupported = true;
            }
            secureHttpModel = getSecureHttpModel();
        } else {
            handleXMLDownloads();
        }
    }

    /**
     * For a shelf that is neither subordinate nor CPL, the SOC retriever sends its commands and
     * registers for autonomous events; in every case the self-description retrieval follows.
     */
    public synchronized void handlePrivateIPCommands() {
        final boolean subordinate = ((Viking) myProduct).isSubordinate();
        // send the following commands only for a non-subordinate, non-CPL shelf
        if ((!subordinate && !(myProduct instanceof CPL))) {
            // send the socRetrieverCommands 
            final SocRetriever socRtrvr = getSocRetreverModel();
            socRtrvr.send();
            socRtrvr.registerForAutoEvents();
        }
        // then we are ready to retrieve the new self-descriptions
        handleXMLDownloads();
    }

    public void initialize() {
    }

    /**
     * True only when self-description data exists, the shelf mode is known, and a Viking product
     * has a known shelf ID.
     */
    public boolean isPreInitializedSuccessful() {
        return getNESelfDescriptionData() != null &&
                getShelfMode() != ShelfOperationMode.UNKNOWN &&
                myProduct instanceof Viking && ((Viking) myProduct).getShelfID() != Integer.MAX_VALUE;
    }

    /**
     * Runs the start-up chain at most once per model; a non-Viking product returns without setting
     * the flag, so a later call tries again.
     */
    public synchronized void preInitialize() {
        if (preInitialized) {
            return;
        }
        if (!(myProduct instanceof Viking)) {
            return;
        }
        
        preInitialized = true;
        
        // refresh the shelf ID
        preInitializeShelfInfoModel();

    }

    /**
     * Without a shelf info model the chain continues at once with the unknown shelf ID; otherwise
     * the shelf info refresh runs asynchronously and its listener calls handleShelfID.
     */
    protected synchronized void preInitializeShelfInfoModel() {
        final ShelfInfoModel sModel = getShelfModel();
        if (sModel == null) {
            // there won't be an operation if the model does not exist
            handleShelfID(Integer.MAX_VALUE);
        } else {
            // The operation is stored before execute so that the listener's shelfOp check accepts
            // its result.
            shelfOp = new RefreshShelfOperation(myProduct, sModel, VikingResourceAdapter.resources
                    .getStringSafely("InfoScr.Shelf.RtrvOp"), //$NON-NLS-1$
                    1,
                    false);
            // The listener is added before execute so that no callback is missed.
            shelfOp.add(getShelfOpListener());
            shelfOp.execute();
        }

    }


    protected abstract void setNESelfDescriptionData(NESelfDescription neData);

    /**
     * Stores the fragment factory under the monitor.
     */
    public synchronized void setFragmentData(SDFragmentFactory _fragmentFactory) {
        this.fragmentFactory = _fragmentFactory;
    }

    public abstract void setShelfMode(ShelfOperationMode shelfMode, ShelfOperationMode displayMode);


    protected abstract void setTranslator(VikingSonetSdhTranslator translator);

    /**
     * Builds the translator warning text, falling back to a plain prefixed text if the format
     * resource is missing or does not accept the product text, then shows it on the event thread.
     */
    private void showTranslatorWarning() {
        String messageString = "";
        String dialogTitle = VikingResourceAdapter.resources
                .getStringSafely("TranslatorWarning.title");

        if (myProduct != null) {
            dialogTitle = ((Viking) myProduct).getDialogTitleWithContext(dialogTitle);
            messageString = myProduct.toString();
        }

        // The format receives one argument, the product's string form, or an empty string when the
        // product is gone.
        try {
            final MessageFormat format = VikingResourceAdapter.resources
                    .getFormat("TranslatorWarning.format");
            messageString = format.format(new Object[] { messageString });

        } catch (final MissingResourceException e) {
            e.printStackTrace();
            messageString = "TranslatorWarning : " + messageString;
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
            messageString = "TranslatorWarning : " + messageString;
        }

        final String title = dialogTitle; // With Context
        final String message = messageString;

        final Runnable showTranslatorWarning = new Runnable() {

            public void run() {
                // Skipped while an earlier translator warning's show call has not yet returned.
                if (translatorWarning == null) {
                    translatorWarning = new WarningDialog(Context.getFrame(), title, message, Options.OK,
                            OptionDialog.WARNING);
                    translatorWarning.show();
                    translatorWarning = null;
                }

            }
        };

        if (SwingUtilities.isEventDispatchThread()) {
            showTranslatorWarning.run();
        } else {
            SwingUtilities.invokeLater(showTranslatorWarning);
        }
    }

    /**
     * An unpopulated model is refreshed with a listener that resumes the chain when the refresh
     * finishes; a populated one continues at once.
     */
    protected void initMemberShelfModel() {
        final MemberShelfModel memberModel = getMemberShelfModel();
        if (!memberModel.isPopulated()) {
            memberModel.addModelListener(new MemberShelfModelListener());
            memberModel.refresh(false);
        } else {
            handleMemberShelfModelComplete(null);
        }
    }

    /**
     * Finds the logged-in shelf by the stored shelf ID and passes its mode to handleShelfMode;
     * does nothing once preInitialized has been cleared.
     */
    protected void handleMemberShelfModelComplete(Object error) {
        synchronized (ShelfModel.this) {
            if (preInitialized) {
                // With the unknown shelf ID this lookup is expected to miss, which leads to the
                // fallback mode below.
                final MemberShelf loggedInShelf = getMemberShelfModel().getMemberShelf(
                        ((Viking) myProduct).getShelfID());
                // On a refresh error or a missing shelf the error is logged and the mode found for
                // null is applied, so start-up still reaches handleShelfMode.
                if (error != null || loggedInShelf == null) {
                    String errorString = "Could not find logged in Shelf in Member Shelf Model.";
                    if (error != null) {
                        errorString = error.toString();
                    }

                    Context.logError("Shelf Model: Unable to populate Member Shelf Model: " + errorString);
                    handleShelfMode(ShelfOperationMode.findMode(null));

                } else {

                    // for a CPL shelf without an NEMODE fall back to the OSCMODE

                    if (loggedInShelf.isCPLShelf()) {
                        // A CPL shelf with an empty NEMODE takes its mode from OSCMODE instead.
                        final String bmode = loggedInShelf.getPropertyString("NEMODE");
                        if (bmode.equals("")) {
                            handleShelfMode(ShelfOperationMode.findMode(getMode(loggedInShelf)));
                        } else {
                            handleShelfMode(ShelfOperationMode.findMode(bmode));
                        }
                    } else {
                        handleShelfMode(ShelfOperationMode.findMode(loggedInShelf
                                .getPropertyString("NEMODE")));
                    }
                }
            }
        }
    }

    /**
     * Returns the shelf's OSCMODE property string, empty when that property is empty.
     */
    private String getMode(MemberShelf loggedInShelf) {
        final String bmode = loggedInShelf.getPropertyString("OSCMODE");
        if (bmode.equals("")) {
            return "";
        }
        return bmode;
    }


    /**
     * Created on first request for the current product and kept in the field until replaced.
     */
    public SecureHttpModel getSecureHttpModel() {
        if (secureHttpModel == null) {
            secureHttpModel = new SecureHttpModel((Viking) myProduct);
        }
        return secureHttpModel;
    }

    /**
     * A new private IP model starts its retrieval once, at creation; later calls return the same
     * instance without retrieving again.
     */
    public PrivateIPModel getPrivateIPModel() {
        if (privateIPModel == null) {
            privateIPModel = new PrivateIPModel((Viking) myProduct);
            privateIPModel.retrieve();
        }
        return privateIPModel;
    }

    /**
     * Creates the gateway model once; handleShelfID and the SOC retriever both use this instance.
     */
    public synchronized TL1GatewayModel getTL1GatewayModel() {
        if (this.subnetModel == null) {
            subnetModel = new TL1GatewayModel((Viking) myProduct);
        }
        return subnetModel;
    }

    /**
     * The SOC retriever is built with the shared gateway model, creating that model if needed.
     */
    public SocRetriever getSocRetreverModel() {
        if (socRetriever == null) {
            socRetriever = new SocRetriever((Viking) myProduct, getTL1GatewayModel());
        }
        return socRetriever;
    }

    public AdoptedEquipmentsModel getAdoptedEquipmentsModel() {
        if (adoptedEquipmentsModel == null) {
            adoptedEquipmentsModel = new AdoptedEquipmentsModel((Viking) myProduct);
        }
        return adoptedEquipmentsModel;
    }

    public synchronized NetworkReconfigModelI getNetworkReconfigModel() {
        return null;
    }


    public synchronized NetworkReconfigModelI getNetworkReconfigModel(String tool) {

        return null;

    }

    
    /**
     * Keeps one model per tool name; a later call with the same tool returns the existing model
     * and ignores the new session and storage.
     */
    public final synchronized NetworkReconfigModelI getNetworkReconfigModel(Session session, String tool, ReconfigNetworkStorageI storage) {
        if (networkReconfigModel == null) {
            networkReconfigModel = new HashMap<String, NetworkReconfigModel>();
        }

        if (!networkReconfigModel.containsKey(tool)) {
            networkReconfigModel.put(tool, new NetworkReconfigModel(session, tool, storage));
        }

        return networkReconfigModel.get(tool);
    }

    public void initEquipmentModel() {
    }
}
