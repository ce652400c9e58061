/*
 * Drives a dialog that adds network element nodes to a login profile, built on the shared login
 * dialog controller. Each of the three constructors serves one caller: the profile editing dialog,
 * the profile manager with an existing profile, or a profile product in the navigator. Every
 * constructor fills panelControllers with the same four panels, and the connection type picks the
 * last one. getView builds the dialog once and wires the buttons and the property listeners. The
 * Apply button runs doLogin, which runs the base login and then addNode. addNode turns the view's
 * selection into Node objects, rejects duplicates, and passes them to whichever owner was set;
 * dispose detaches everything and drops those references.
 */
package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.sm.login.CommonLoginDialogController;
import com.jalnovel.optical.sm.login.CommonLoginInformationPanelController;
import com.jalnovel.optical.sm.login.LoginDataModel;
import com.jalnovel.optical.sm.login.LoginPanelControllerI;
import com.jalnovel.optical.sm.login.dialog.McpLoginInformationPanelController;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.login.LoginFactory;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.ProductInfo;
import com.jalnovel.tnui.product.ProductLoginI;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

import net.jcip.annotations.ThreadSafe;

/**
 * Exactly one of myProfileDialogCtrl, profileMgrCtrl or profileProduct is set, depending on which
 * constructor ran, and addNode tests them in that order to choose where new nodes go.
 */
@ThreadSafe
class AddNodeDialogController extends CommonLoginDialogController implements LoginResource, PropertyChangeListener
{
    /**
     * Created lazily by getView and set back to null by dispose; null means there is no view,
     * which isViewVisible and setButtonState check before touching it.
     */
    private AddEditNodeDialog addNodeDialog;
    /**
     * Created on the first call to getApplyBtnListener and removed from the Apply button in
     * dispose.
     */
    private ActionListener applyBtnListener;
    /**
     * Set only by the profile-dialog constructor; when non-null, addNode sends the nodes to that
     * dialog's node table.
     */
    private AddProfileDialogController myProfileDialogCtrl;
    /**
     * Set only by the profile-manager constructor; when non-null, addNode edits the profile model
     * through it.
     */
    private ProfileManagerViewController profileMgrCtrl;
    /**
     * Profile as it was before the last add; after a successful Apply it is replaced by
     * newProfile, so the next duplicate check sees the nodes just added.
     */
    private LoginProfile oldProfile;
    /**
     * Built only in the profile-manager branch of addNode, from the old profile plus the added
     * nodes.
     */
    private LoginProfile newProfile;
    /**
     * Set only by the navigator constructor; the last branch of addNode and all of deleteNode
     * dereference it.
     */
    private ProfileProduct profileProduct;
    /**
     * Owner window of the dialog; getView accepts only a JDialog or a Frame here.
     */
    private Window parentView;

    /**
     * The value "Https" selects the Mcp login panel in each constructor.
     */
    private String connType = "";
    /**
     * NE type key of the profile's first node, reported by getProfileNEType; it stays null when
     * the profile has no nodes yet.
     */
    private String firstNEType;
    /**
     * Whether the Apply button may be enabled, taken from the build services'
     * "Supports_Multiple_Nodes" setting for the current login node type.
     */
    private boolean applySupported;
    /**
     * Appended to the localized dialog title in getView.
     */
    private String profileName;

    /**
     * Takes the connection type, NE type and parent window from the profile dialog, and takes the
     * name from the text currently typed in its profile name field.
     */
    AddNodeDialogController(AddProfileDialogController aProfileDialogCtrl)
    {
        myProfileDialogCtrl = aProfileDialogCtrl;
        parentView = myProfileDialogCtrl.getView();
        connType = aProfileDialogCtrl.getProfileConnType();
        firstNEType = aProfileDialogCtrl.getProfileNEType();
        profileName = myProfileDialogCtrl.getView().getProfileNamePanel().getProfileTF().getText();
        // Panels are added in this order in every constructor; the private lookup helpers below
        // find each panel by type, not by position.
        panelControllers.add(new AddNodeNEInformationPanelController(this));
        panelControllers.add(new AddEditNodeConnInfoController(this));
        panelControllers.add(new VisibleNEPanelController(this));
        if (connType.equals("Https"))
        {
            panelControllers.add(new McpLoginInformationPanelController(this));
        }
        else
        {
            panelControllers.add(new CommonLoginInformationPanelController(this));
        }
    }

    /**
     * Reads the connection type from the profile's "ConnectionType" property and uses the
     * application frame of the manager's myPMCtrl as the owner window.
     */
    AddNodeDialogController(ProfileManagerViewController aProfileMgrCtrl, LoginProfile lp)
    {
        profileMgrCtrl = aProfileMgrCtrl;
        parentView = Context.getFrame(aProfileMgrCtrl.myPMCtrl);
        oldProfile = lp;
        connType = oldProfile.getProperty("ConnectionType");
        if (oldProfile.getNodes().size() > 0)
        {
            // Takes the first element in the collection's iteration order as the profile's NE
            // type.
            firstNEType = ((Node) oldProfile.getNodes().toArray()[0]).getNETypeKey();
        }
        profileName = lp.getProfileName();
        panelControllers.add(new AddNodeNEInformationPanelController(this));
        panelControllers.add(new AddEditNodeConnInfoController(this));
        panelControllers.add(new VisibleNEPanelController(this));
        if (connType.equals("Https"))
        {
            panelControllers.add(new McpLoginInformationPanelController(this));
        }
        else
        {
            panelControllers.add(new CommonLoginInformationPanelController(this));
        }
    }

    /**
     * Uses the desktop source frame as the owner window, and uses the product id as the profile
     * name.
     */
    AddNodeDialogController(ProfileProduct pp)
    {
        parentView = Context.getDesktopServicesI().getSourceFrame();
        profileProduct = pp;
        connType = profileProduct.getConnectionType();
        if (profileProduct.getSubordinateKeys().size() > 0)
        {
            // The product's subordinate keys are Node objects; the type of the first key becomes
            // firstNEType.
            firstNEType = ((Node) profileProduct.getSubordinateKeys().toArray()[0]).getNETypeKey();
        }
        profileName = profileProduct.getId();
        panelControllers.add(new AddNodeNEInformationPanelController(this));
        panelControllers.add(new AddEditNodeConnInfoController(this));
        panelControllers.add(new VisibleNEPanelController(this));
        if (connType.equals("Https"))
        {
            panelControllers.add(new McpLoginInformationPanelController(this));
        }
        else
        {
            panelControllers.add(new CommonLoginInformationPanelController(this));
        }
    }

    /**
     * Builds the dialog on the first call and returns the same instance afterwards. If the owner
     * is neither a JDialog nor a Frame, it logs an error and returns null; nothing is cached, so
     * each later call repeats the check.
     */
    @Override
    public AddEditNodeDialog getView()
    {
        if (addNodeDialog == null)
        {
            // AddEditNodeDialog has one constructor for a JDialog owner and one for a Frame owner,
            // so the owner is cast to whichever type it is.
            if (getParentFrame() instanceof JDialog)
            {
                addNodeDialog = new AddEditNodeDialog((JDialog)getParentFrame(), getLoginPanels());
            }
            else if (getParentFrame() instanceof Frame)
            {
                addNodeDialog = new AddEditNodeDialog((Frame)getParentFrame(), getLoginPanels());
            }
            else
            {
                Context.logError("AddNodeDialog parentView must be either a Frame or a JDialog.");
                return null;
            }
            addNodeDialog.setTitle(bundle.getStringSafely("AddNodeDialog.Title") + getProfileName());
            // The window listener registered next handles the close request, so Swing itself must
            // not close the dialog.
            addNodeDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            addNodeDialog.addWindowListener(getWindowListener());
            addNodeDialog.getButtonsPanel().getOkBtn().addActionListener(getLoginBtnListener());
            addNodeDialog.getButtonsPanel().getCancelBtn().addActionListener(getCancelBtnListener());
            addNodeDialog.getButtonsPanel().getApplyBtn().addActionListener(getApplyBtnListener());
            if (HelpSystem.isSupported())
            {
                addNodeDialog.getButtonsPanel().getHelpBtn().addActionListener(getHelpBtnListener());
                HelpSystem.setHelpIDForAll(addNodeDialog, getHelpTag());
            }
            // These two registrations route manual-entry changes and "LoginNodeType" changes to
            // propertyChange.
            addListener(AddNodeNEInformationPanelController.MANUALENTRY, this);
            addListener("LoginNodeType", this);
            // Sets the starting panel layout: manual entry hides the NE table, and table mode
            // hides the login information panel. propertyChange swaps them later.
            if (getNEInformationPanelController().getManualEntrySelectionFromView())
            {
                addNodeDialog.setVisible(getVisibleNEPanelController().getView(), false);
            }
            else
            {
                addNodeDialog.setVisible(getLoginInformationPanelController().getView(), false);
            }
            // Cancel is made the default button, so pressing Enter cancels rather than submits.
            addNodeDialog.getRootPane().setDefaultButton(addNodeDialog.getButtonsPanel().getCancelBtn());
            WidgetUtilities.setDialogSize(addNodeDialog);
        }
        return addNodeDialog;
    }

    private String getProfileName()
    {
        return profileName;
    }

    /**
     * Removes each button and window listener only if it was created, then nulls it so a getter
     * would build a fresh one. Next it disposes the window and clears every owner reference before
     * the base class cleans up.
     */
    @Override
    protected void dispose()
    {
        if (addNodeDialog != null)
        {
            if (loginBtnListener != null)
            {
                addNodeDialog.getButtonsPanel().getOkBtn().removeActionListener(loginBtnListener);
            }
            loginBtnListener = null;
            if (cancelBtnListener != null)
            {
                addNodeDialog.getButtonsPanel().getCancelBtn().removeActionListener(cancelBtnListener);
            }
            cancelBtnListener = null;

            if (applyBtnListener != null)
            {
                addNodeDialog.getButtonsPanel().getApplyBtn().removeActionListener(applyBtnListener);
            }
            applyBtnListener = null;
            if (helpBtnListener != null)
            {
                addNodeDialog.getButtonsPanel().getHelpBtn().removeActionListener(helpBtnListener);
                // Help IDs were assigned only when help was supported, which is also the only case
                // in which the help listener exists.
                HelpSystem.setHelpIDForAll(addNodeDialog, null);
            }
            helpBtnListener = null;
            if (dialogWindowListener != null)
            {
                addNodeDialog.removeWindowListener(dialogWindowListener);
            }
            dialogWindowListener = null;
            removeListener(AddNodeNEInformationPanelController.MANUALENTRY, this);
            addNodeDialog.dispose();
            addNodeDialog = null;
        }
        myProfileDialogCtrl = null;
        oldProfile = null;
        newProfile = null;
        profileProduct = null;
        profileMgrCtrl = null;
        super.dispose();
    }

    /**
     * Returns true only when the nodes reached their owner. It returns false when a duplicate is
     * found, when no nodes could be built from the view, or when a navigator profile cannot be
     * found in the profile model. When the node list is not null it holds at least one node,
     * because each view case adds one node per source.
     */
    private boolean addNode()
    {
        List<Node> nodesToAdd = new Vector<Node>();
        Collection<Node> nodesFromView = getNodesFromView();
        if (nodesFromView != null)
        {
            nodesToAdd.addAll(nodesFromView);
            if (myProfileDialogCtrl != null)
            {
                // Compares against all nodes waiting in the profile dialog, not only those already
                // saved.
                if (checkForDuplicate(myProfileDialogCtrl.getAllNodesToAdd(), nodesToAdd))
                {
                    return false;
                }
                // This will take care of the GUI updates
                myProfileDialogCtrl.updateNodeTblModel(nodesToAdd);
                // For example, adding nodes of types A then B sets firstNEType to A, the type of
                // the first node in this batch.
                firstNEType = nodesToAdd.get(0).getNETypeKey();
                setButtonsOnChange();
                return true;
            }
            else if (profileMgrCtrl != null)
            {
                // Check for duplicate in the last update array
                if (checkForDuplicate(oldProfile.getNodes(), nodesToAdd))
                {
                    return false;
                }
                // The new profile keeps the old name and properties; its node list is the old one
                // with the new nodes appended. editProfileModel then puts it in place of the old
                // profile.
                Collection<Node> originalNodes = oldProfile.getNodes();
                originalNodes.addAll(nodesToAdd);
                newProfile =
                        LoginProfile.getLoginProfile(oldProfile.getProfileName(), oldProfile.getAllProperties(),
                                                     originalNodes);
                profileMgrCtrl.editProfileModel(oldProfile, newProfile);
                // Nodes go to the navigator only if this profile is currently loaded there; see
                // addNodesToNavigator.
                addNodesToNavigator(newProfile, nodesToAdd);
                return true;
            }
            else
            {
                // Check for duplicate against all products in the navigator
                if (checkForDuplicate(Context.getNavigationServicesI().getAllProducts(), nodesToAdd))
                {
                    return false;
                }
                // A new profile is in the navigator but not yet in the profile model.
                if (profileProduct.isNewProfile())
                {
                    // A null profile makes addNodesToNavigator build the property lists from the
                    // nodes alone.
                    this.addNodesToNavigator(null, nodesToAdd);
                    return true;
                }
                else
                {
                    // Looks up the saved profile by the product id; if found, the nodes are added
                    // to the navigator and then recorded in the profile.
                    oldProfile =
                            ProfileManagerController.getInstance().getViewController().getProfileModel().getProfile(profileProduct.getId());
                    if (oldProfile != null)
                    {
                        addNodesToNavigator(oldProfile, nodesToAdd);
                        ProfileUtils.addNodeToProfile(profileProduct, nodesToAdd);
                        return true;
                    }
                    Context.logError("AddNodeDialog could not add node to profile in navigator.");
                    return false;
                }
            }
        }
        // Reached when getNodesFromView returned null, which happens when manual entry is off and
        // no table row is selected.
        Context.logError("addNode(): nodesToAdd collection is null");
        return false;
    }

    /**
     * Deletes the nodes for the products currently selected in the navigator. Because
     * profileProduct is dereferenced, this works only with the navigator constructor. For a saved
     * profile the user must confirm; if they decline, nothing changes, yet the method still
     * returns true.
     */
    public boolean deleteNode(ProfileProduct p, Product prd)
    {
        List<Product> productsToDelete = new Vector<Product>();
        List<Node> nodesToDelete = new Vector<Node>();
        Collection<Product> nodesFromView = getNodesFromNavigation();
        if (nodesFromView != null)
        {
            productsToDelete.addAll(nodesFromView);
            if (productsToDelete != null)
            {
                for (Product product : productsToDelete)
                {
                    Node node = null;
                    // A product that yields no node adds null here, and deleteNodeToNavigator
                    // skips null nodes.
                    node = ProfileUtils.getNodeFromProduct(product);
                    nodesToDelete.add(node);
                }
            }
            if (profileProduct.isNewProfile())
            {
                // A new profile exists only in the navigator, so removing the nodes there is all
                // that is needed.
                this.deleteNodesToNavigator(null, nodesToDelete);
                return true;
            }
            else
            {
                oldProfile =
                        ProfileManagerController.getInstance().getViewController().getProfileModel().getProfile(profileProduct.getId());
                if (oldProfile != null)
                {
                    if (ProfileUtils.confirmProfileDelete(profileProduct.getId()))
                    {
                        Collection updatedNodeList = oldProfile.getNodes();
                        if (updatedNodeList != null)
                        {
                            for (Node nodeToDelete : nodesToDelete)
                            {
                                // Uses the collection's remove, so a node is matched through Node
                                // equality.
                                updatedNodeList.remove(nodeToDelete);
                            }
                        }
                        // Passes the reduced node list and the removed nodes to the profile
                        // manager's view controller to finish the delete.
                        ProfileManagerController.getInstance().getViewController().completeNodeDelete (oldProfile, updatedNodeList, nodesToDelete);
                    }
                    return true;
                }
                Context.logError("AddNodeDialog could not delete node to profile in navigator.");
                return false;
            }
        }
        Context.logError("addNode(): nodesToAdd collection is null");
        return false;
    }

    /**
     * Builds nodes in one of three ways. Manual entry makes one node from the login fields. One
     * selected table row gives that row's connection data plus the login fields. Several rows give
     * one node per row, each with the same login fields. Every node is marked
     * SiteManagerView=true. With no selection and no manual entry the result is null; for example,
     * three selected rows produce three nodes.
     */
    private Collection<Node> getNodesFromView()
    {
        Collection<Node> nodes;
        List<ProductInfo> validProductInfos = getVisibleNEPanelController().getCurrentRtgTableSelection();

        // Manual entry wins even when table rows are also selected.
        if (getNEInformationPanelController().getManualEntrySelectionFromView())
        {
            // don't overwrite data with table data if manual entry is selected.
            nodes = new Vector<Node>(1);
            PropertyList nodeProperties = new PropertyList();
            nodeProperties.setProperty("SiteManagerView", Boolean.toString(true));
            currentLoginData.copyInto(nodeProperties);
            nodes.add(new Node(nodeProperties));
        }
        else if (validProductInfos != null && validProductInfos.size() == 1)
        {
            // Only one product was selected, so we use the data from the
            // login area.
            nodes = new Vector<Node>(1);
            PropertyList nodeProperties = new PropertyList();
            // Indicates that the node was created via the Site Manager
            nodeProperties.setProperty("SiteManagerView", Boolean.toString(true));
            // Gets the connection data
            this.getPropertyListFromProductInfo(validProductInfos.get(0)).copyInto(nodeProperties);
            // Copies over login information
            currentLoginData.copyInto(nodeProperties);
            nodes.add(new Node(nodeProperties));
        }
        else if (validProductInfos != null && validProductInfos.size() > 1)
        {
            // multiple products selected so we use the data from the product
            // information.
            nodes = new Vector<Node>();
            Iterator<ProductInfo> infos = validProductInfos.iterator();
            while (infos.hasNext())
            {
                PropertyList tempData = this.getPropertyListFromProductInfo(infos.next());
                // getPropertyListFromProductInfo always returns a new list, so this test never
                // skips a row.
                if (tempData != null)
                {
                    // Sets the login information and creates a node
                    currentLoginData.copyInto(tempData);
                    // Indicates that the node was created via the Site Manager
                    tempData.setProperty("SiteManagerView", Boolean.toString(true));
                    nodes.add(new Node(tempData));
                }
            }
        }
        else
        {
            nodes = null;
        }
        return nodes;
    }

    /*
     * This will retrieve the selected nodes from the navigator.
     */
    private Collection<Product> getNodesFromNavigation()
    {
        return Context.getNavigationServicesI().getSelectedProducts();
    }

    /**
     * The login panel supplies the LoginNE value, and the connection panel's properties for the
     * same row are merged in when it returns any.
     */
    private PropertyList getPropertyListFromProductInfo(ProductInfo info)
    {
        PropertyList properties = new PropertyList();
        properties.setProperty("LoginNE", this.getLoginInformationPanelController().getLoginNEFromProductInfo(info));
        PropertyList connProperties = this.getAddEditNodeConnInfoController().getPropertyListFromProductInfo(info);
        if (connProperties != null)
        {
            connProperties.copyInto(properties);
        }
        return properties;
    }

    /**
     * Scans the panels while holding the lock on panelControllers and returns the first one of the
     * requested type, or null. The three lookups that follow work the same way.
     */
    private VisibleNEPanelController getVisibleNEPanelController()
    {
        synchronized (panelControllers)
        {
            Iterator<LoginPanelControllerI> pControllers = panelControllers.iterator();
            LoginPanelControllerI panelC = null;
            while (pControllers.hasNext())
            {
                panelC = pControllers.next();
                if (panelC instanceof VisibleNEPanelController)
                {
                    return (VisibleNEPanelController)panelC;
                }
            }
            return null;
        }
    }

    private AddEditNodeConnInfoController getAddEditNodeConnInfoController()
    {
        synchronized (panelControllers)
        {
            Iterator<LoginPanelControllerI> pControllers = panelControllers.iterator();
            LoginPanelControllerI panelC = null;
            while (pControllers.hasNext())
            {
                panelC = pControllers.next();
                if (panelC instanceof AddEditNodeConnInfoController)
                {
                    return (AddEditNodeConnInfoController)panelC;
                }
            }
            return null;
        }
    }

    /**
     * Matches by instanceof, so the Mcp panel added for "Https" is returned only if it is a
     * CommonLoginInformationPanelController; otherwise the result is null.
     */
    private CommonLoginInformationPanelController getLoginInformationPanelController()
    {
        synchronized (panelControllers)
        {
            Iterator<LoginPanelControllerI> pControllers = panelControllers.iterator();
            LoginPanelControllerI panelC = null;
            while (pControllers.hasNext())
            {
                panelC = pControllers.next();
                if (panelC instanceof CommonLoginInformationPanelController)
                {
                    return (CommonLoginInformationPanelController)panelC;
                }
            }
            return null;
        }
    }

    /**
     * Add the nodes to the product tree. In the event the profile is
     * being modified, and does not exist in the product tree, do not add those
     * Nodes to the product tree.
     * 
     * @param aLoginProfile
     * @param nodes
     */
    private void addNodesToNavigator(LoginProfile aLoginProfile, Collection nodes)
    {
        // With a profile, nodes are added only when that profile is loaded in the navigator. With
        // a null profile they are added only when profileProduct is a new profile, so the null
        // case needs the navigator constructor.
        if (aLoginProfile != null)
        {
            if (ProfileUtils.isProfileLoadedInNavigator(aLoginProfile.getProfileName()))
            {
                Iterator i = nodes.iterator();
                while (i.hasNext())
                {
                    Node node = (Node) i.next();
                    // Each node's property list combines the profile's settings with the node's
                    // own, and is used to create the navigator product.
                    PropertyList aPropertyList = ProfileUtils.createPropertyList(aLoginProfile, node);
                    addProductIToNavigator(aPropertyList, node);
                }
            }
        }
        else
        {
            if (aLoginProfile == null && profileProduct.isNewProfile())
            {
                Iterator i = nodes.iterator();
                while (i.hasNext())
                {
                    Node node = (Node) i.next();
                    PropertyList aPropertyList = ProfileUtils.createPropertyList(null, node);
                    addProductIToNavigator(aPropertyList, node);
                }
            }
        }
    }

    /**
     * Remove the nodes from the product tree. In the event the profile is
     * being modified, and does not exist in the product tree, nothing is
     * removed.
     *
     * @param aLoginProfile
     * @param nodes
     */
    private void deleteNodesToNavigator(LoginProfile aLoginProfile, Collection nodes)
    {
        // Follows the same rules as addNodesToNavigator: a profile must be loaded in the
        // navigator, and a null profile is accepted only for a new profile product.
        if (aLoginProfile != null)
        {
            if (ProfileUtils.isProfileLoadedInNavigator(aLoginProfile.getProfileName()))
            {
                Iterator i = nodes.iterator();
                while (i.hasNext())
                {
                    Node node = (Node) i.next();
                    deleteNodeToNavigator(node);
                }
            }
        }
        else
        {
            if (aLoginProfile == null && profileProduct.isNewProfile())
            {
                Iterator i = nodes.iterator();
                while (i.hasNext())
                {
                    Node node = (Node) i.next();
                    deleteNodeToNavigator(node);
                }
            }
        }
    }

    /**
     * Returns an existing gateway for these properties only if product services say it can be
     * reused and the user answers Yes in a warning dialog whose default is No. Otherwise,
     * including on a runtime exception, it returns null, and createProduct then opens a new
     * connection.
     */
    private GatewayI reusableGateway(PropertyList aPropertyList)
    {
        try
        {
            GatewayI aGateway = Context.getProductServicesI().containsGatewayI(aPropertyList);
            if (aGateway == null || !Context.getProductServicesI().isGatewayReusable(aGateway))
            {
                return null;
            }
            WarningDialog oTermConnDlg =
                    new WarningDialog(Context.getFrame(), bundle.getStringSafely("ReuseConnDialog.title"),
                                      bundle.getStringSafely("ReuseConnDialog.message"), OptionDialog.YES_NO,
                                      Options.no, OptionDialog.WARNING);
            oTermConnDlg.show();
            oTermConnDlg.dispose();
            // Any answer other than Yes, closing the dialog included, means the existing gateway
            // is not reused.
            if (oTermConnDlg.getSelectedOption() != Options.yes)
            {
                return null;
            }
            return aGateway;
        }
        catch (RuntimeException rte)
        {
            rte.printStackTrace();
            return null;
        }
    }

    /**
     * Creates the product on the reused gateway when there is one, otherwise on its own. A runtime
     * exception makes it return null, and addProductIToNavigator then adds nothing.
     */
    private ProductI createProduct(PropertyList aPropertyList)
    {
        try
        {
            GatewayI aGateway = reusableGateway(aPropertyList);
            if (aGateway != null)
            {
                return LoginFactory.createProduct(aPropertyList, aGateway);
            }
            return LoginFactory.createProduct(aPropertyList);
        }
        catch (RuntimeException rte)
        {
            rte.printStackTrace();
        }
        return null;
    }

    private void addProductIToNavigator(PropertyList aPropertyList, Node aNode)
    {
        ProductI newProduct = createProduct(aPropertyList);
        if (newProduct != null)
        {
            // The new product is attached under the ProfileProduct returned by
            // getProfileProduct(), not under the profileProduct field.
            ProfileProduct.getProfileProduct().addSubordinate(aNode, newProduct);
        }
    }

    private void deleteNodeToNavigator(Node node)
    {
        if (node != null)
        {
            // Removal also goes through the ProfileProduct returned by getProfileProduct().
            ProfileProduct.getProfileProduct().removeSubordinate(node);
        }
    }

    @Override
    protected Window getParentFrame()
    {
        return parentView;
    }

    @Override
    protected String getHelpTag()
    {
        // Help ID that getView assigns to the whole dialog when help is supported.
        return "sm.base.r1.addnode.dialog";
    }

    @Override
    protected String getProfileConnType()
    {
        return this.connType;
    }

    @Override
    protected String getProfileNEType()
    {
        return this.firstNEType;
    }

    /**
     * Runs doLogin and treats a runtime exception as failure. On success it moves newProfile into
     * oldProfile and clears the login data while locked on this controller, the same lock held by
     * propertyChange and applyComplete. The busy state is cleared only while the view is still
     * showing.
     */
    protected ActionListener getApplyBtnListener()
    {
        if (applyBtnListener == null)
        {
            applyBtnListener = new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent e)
                {
                    boolean success = false;
                    try
                    {

                        success = doLogin();
                    }
                    catch (RuntimeException e1)
                    {
                        e1.printStackTrace();
                    }
                    finally
                    {
                        if (success)
                        {
                            // if the action is successful we need to carry
                            // over the changes from old profile to the new
                            // one so that subsequent applies work.
                            oldProfile = newProfile;
                            synchronized (AddNodeDialogController.this)
                            {
                                currentLoginData = null;
                            }
                        }
                        if (isViewVisible())
                        {
                            getView().setBusy(false);
                        }
                    }
                }
            };
        }
        return applyBtnListener;
    }

    /**
     * Shows the busy state, runs the base login, and calls addNode only if that login succeeded,
     * because && short-circuits. For example, a failed base login returns false and adds no nodes.
     */
    @Override
    protected boolean doLogin()
    {
        getView().setBusy(true);
        boolean success = super.doLogin();
        success = success && this.addNode();
        getView().setBusy(false);
        return success;
    }

    private AddNodeNEInformationPanelController getNEInformationPanelController()
    {
        synchronized (panelControllers)
        {
            Iterator<LoginPanelControllerI> pControllers = panelControllers.iterator();
            LoginPanelControllerI panelC = null;
            while (pControllers.hasNext())
            {
                panelC = pControllers.next();
                if (panelC instanceof AddNodeNEInformationPanelController)
                {
                    return (AddNodeNEInformationPanelController)panelC;
                }
            }
            return null;
        }
    }

    /**
     * Clears the pending login data under the controller lock and turns off the busy state.
     */
    protected void applyComplete()
    {
        synchronized (this)
        {
            currentLoginData = null;
        }
        getView().setBusy(false);
    }

    /**
     * OK follows state directly; Apply needs state and applySupported together. For example, state
     * true with applySupported false enables OK and disables Apply. Nothing happens before the
     * dialog exists.
     */
    @Override
    protected void setButtonState(boolean state)
    {
        try
        {
            if (addNodeDialog != null)
            {
                addNodeDialog.getButtonsPanel().getOkBtn().setEnabled(state);
                addNodeDialog.getButtonsPanel().getApplyBtn().setEnabled(state && applySupported);
            }
        }
        catch (RuntimeException e)
        {
            Context.logError("AddNodeDialogController could not set Button State", e);
        }
    }

    /**
     * A manual-entry change swaps the visible panels, and a "LoginNodeType" change recomputes
     * applySupported. The new applySupported value shows on the Apply button only at the next
     * setButtonState call.
     */
    @Override
    public synchronized void propertyChange(PropertyChangeEvent dataChange)
    {
        if (AddNodeNEInformationPanelController.MANUALENTRY.equals(dataChange.getPropertyName()))
        {
            // A null value, or any text that Boolean.parseBoolean does not read as true, counts as
            // manual entry off.
            if (dataChange.getNewValue() != null && Boolean.parseBoolean(dataChange.getNewValue().toString()))
            {
                addNodeDialog.setVisible(getVisibleNEPanelController().getView(), false);
                addNodeDialog.setVisible(getLoginInformationPanelController().getView(), true);
            }
            else
            {

                addNodeDialog.setVisible(getVisibleNEPanelController().getView(), true);
                addNodeDialog.setVisible(getLoginInformationPanelController().getView(), false);
            }
        }
        else if ("LoginNodeType".equals(dataChange.getPropertyName()))
        {
            applySupported =
                    Context.getBuildServicesI().isSupported(dataChange.getNewValue().toString(),
                                                            "Supports_Multiple_Nodes");
        }
    }

    /**
     * Marks every login data set from this dialog with SiteManagerView=true.
     */
    @Override
    protected PropertyList getCurrentLoginData()
    {
        PropertyList data = super.getCurrentLoginData();
        data.setProperty("SiteManagerView", Boolean.toString(true));
        return data;
    }

    @Override
    protected boolean isViewVisible()
    {
        return (addNodeDialog != null && addNodeDialog.isVisible());
    }

    /**
     * First looks up saved login data for this connection type with SiteManagerView set. If none
     * is found, it repeats the lookup by connection type alone and adds the flag to the result.
     * Any data found fills the fields, and its "LoginNodeType" decides applySupported before the
     * buttons are refreshed.
     */
    @Override
    public void updateHistoricalData()
    {
        super.updateHistoricalData();
        PropertyList initialLoginData = new PropertyList();
        initialLoginData.setProperty("ConnectionType", getProfileConnType());
        initialLoginData.setProperty("SiteManagerView", Boolean.toString(true));
        initialLoginData = LoginDataModel.getInstance().getHistoricalData(initialLoginData);
        if (initialLoginData == null)
        {
            initialLoginData = new PropertyList();
            initialLoginData.setProperty("ConnectionType", getProfileConnType());
            initialLoginData = LoginDataModel.getInstance().getHistoricalData(initialLoginData);
            if (initialLoginData != null)
            {
                initialLoginData.setProperty("SiteManagerView", Boolean.toString(true));
            }
        }
        if (initialLoginData != null)
        {
            this.setLoginData(initialLoginData);
            String neType = initialLoginData.getStringProperty("LoginNodeType");
            if (neType != null)
            {
                this.applySupported =
                        Context.getBuildServicesI().isSupported(neType, "Supports_Multiple_Nodes");
            }
        }
        this.setButtonsOnChangeAlways();
    }

    /**
     * For each existing entry it takes the IP, id or NE name, port and "ne" values and lets
     * ProfileUtils test them against the new nodes, with addNodeDialog as the parent window; it
     * stops at the first duplicate. Values carry over between iterations. An entry of neither
     * type, or a product without a gateway connector, is tested with the previous entry's values,
     * and isSubordinate is updated only from products.
     */
    private boolean checkForDuplicate(Collection currentList, Collection addNodeList)
    {
        boolean foundDuplicate = false;
        // An empty or null list on either side returns false without running any check.
        if (currentList != null && !currentList.isEmpty())
        {
            if (addNodeList != null && !addNodeList.isEmpty())
            {
                String existingHostName = "";
                String existingTID = "";
                String existingPortName = "";
                String existingMcpNeName = "";
                boolean isSubordinate = false;
                Iterator i = currentList.iterator();
                while (i.hasNext())
                {
                    Object element = i.next();
                    if (element instanceof ProductLoginI)
                    {
                        ProductLoginI product = (ProductLoginI)element;
                        if (product.getGatewayConnectorI() != null)
                        {
                            existingHostName =
                                    product.getGatewayConnectorI().getConnectionData().getStringProperty("IP");
                            existingTID = product.getId();
                            existingPortName =
                                    product.getGatewayConnectorI().getConnectionData().getStringProperty("Port");

                            // Casting to Product assumes each ProductLoginI in the list is also a
                            // Product.
                            isSubordinate = ((Product)product).isSubordinate();
                            existingMcpNeName =
                                    product.getGatewayConnectorI().getConnectionData().getStringProperty("ne");
                        }
                    }
                    else if (element instanceof Node)
                    {
                        Node netNode = (Node)element;
                        existingHostName = netNode.getProperty("IP");
                        existingTID = netNode.getNEName();
                        existingPortName = netNode.getProperty("Port");
                        existingMcpNeName = netNode.getProperty("ne");
                    }
                    foundDuplicate =
                            ProfileUtils.checkForDuplicateHostNameAndPort(addNodeDialog, addNodeList, existingHostName,
                                                                          existingTID, existingPortName,
                                                                          existingMcpNeName, isSubordinate);
                    if (foundDuplicate)
                    {
                        break;
                    }
                }
            }
        }
        return foundDuplicate;
    }
}
