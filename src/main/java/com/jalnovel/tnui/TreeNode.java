/*
 * Keeps a Swing tree node in step with one product: its child nodes mirror the product's
 * subordinate list, and a label shows that product's alarm counts in colour. Product events
 * (children, login and display changes) and alarm count updates come into the node, are run on the
 * Swing event thread, rebuild children or recolour the label, and then tell the navigation area to
 * refresh. The alarm model, the severity table and the listening flag are shared state, switched
 * on and off as the login state changes. Teardown runs deregister, then logout, then destroy, and
 * each step recurses into children before handling the node itself.
 */
package com.jalnovel.tnui;

import com.jalnovel.common.components.AlarmSummaryFormatter;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmCountsListener;
import com.jalnovel.tnui.app.alarms.AlarmCountsModel;
import com.jalnovel.tnui.app.alarms.CountInfo;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.ProductListener;
import com.jalnovel.tnui.util.SortedList;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node class for the application tree.
 */
public final class TreeNode extends DefaultMutableTreeNode
implements ProductListener, AlarmCountsListener, AlarmConstants {
	/**
	 * Told about every child, display and login change; destroy sets it to null, after which login
	 * events unsubscribe the node and product changes are ignored.
	 */
	NavigationArea navigationArea;

	/**
	 * Also the node's user object through the constructor, so the node's toString is the product's
	 * text; findNodeFor compares this reference by identity.
	 */
	ProductI product;

    /** Alarm data */
    private JLabel alarmLabel;

    /**
     * May be null when the product supplies no alarm model, so every use checks it first.
     */
    private AlarmCountsModel alarmModel;

    /**
     * Indexed in parallel with the counts and highlight arrays of a CountInfo, so those arrays
     * must not be longer than this one; it is null until an alarm model is found.
     */
    private AlarmSeverity[] severities;
    
    /** Alarm display constants */
    private static Border loggedOutBorder;
    /**
     * Static and shared by all nodes; it is rebuilt and overwritten on every call of
     * getLoggedInBorder.
     */
    private static Border loggedInBorder;
    /**
     * Together with ALARM_WIDTH this gives the alarm label a preferred size of 40 by 20 pixels.
     */
    public static final int HEIGHT = 20;
    public static final int ALARM_WIDTH = 40;
    
    /** Flag used to determine whether or not we are still listening for alarms. */
    private boolean listeningForAlarms = false;
    
    /**
     * setCounts clears this first and setAlarmToolTipText fills it in, so it stays empty while no
     * valid counts are shown.
     */
    private String alarmToolTipText = "";

    /**
     * Constructs a tree node.
     * @param product the product shown by this tree node
     */
    TreeNode(ProductI product, NavigationArea area) {
        super(product);
        this.product = product;
        this.navigationArea = area;
        // Registers for product events before alarm counts are loaded, so the node is subscribed
        // while its label is first being filled.
        product.addProductListener(this);
        this.alarmModel = product.getAlarmCountsModel();
        if (alarmModel!=null) {
            // Subscribes to count updates only when the product asks for it; severities and the
            // first counts are loaded even when it doesn't.
            if (product.listenForAlarms()) {
                alarmModel.addCountsListener(product.getId(), this);
                listeningForAlarms=true;
            }
            severities = AlarmSeverity.getSeverities(alarmModel.getSeverities());
            // With the product logged out, or with no counts, setCounts just clears the label.
            setCounts(alarmModel.getCounts(product.getId()));
        }
        // Builds the first children at once; off the event thread childrenChanged defers this with
        // invokeLater.
        if (!product.getSubordinateList().isEmpty()) {
        	childrenChanged();        
        }
    }
    
    
    /**
     * Called when product children have changend in the product.
     */
    public void childrenChanged() {          
        // Reposts itself to the event thread because it changes the tree's children, and returns
        // so the work is done only once.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    childrenChanged();
                }
            });
            return;
        }
       List subordinates = this.product.getSubordinateList();
       TreeNode[] formerChildren = this.getChildren();
        
       // When each top-level subordinate already has a node (found by identity), only nested
       // Subnet children are checked; otherwise this node's whole child list is rebuilt.
       if(!isChildrenChanged(subordinates, formerChildren)){            
           for(int i = 0; i< subordinates.size(); i++){               
               for(int k = 0; k< formerChildren.length; k++){                   
                       // Pairs a subordinate with an existing node by display text, since the
                       // node's text is its product's text; only products of family "Subnet" get
                       // their own children compared, and the cast assumes each subordinate is a
                       // Product.
                       if(subordinates.get(i).toString().equals(formerChildren[k].toString())
                               && ((Product)subordinates.get(i)).getFamily().equals("Subnet"))
                       {                                      
                           List subordinates1 = ((Product)subordinates.get(i)).getSubordinateList();
                           TreeNode[] formerChildren1 = formerChildren[k].getChildren();
                           if(!subordinates1.isEmpty()){
                               if(isChildrenChanged(subordinates1, formerChildren1))
                               {
                                       // Old grandchild nodes are cleared and put back in
                                       // reachability order; the formerChildren1 snapshot taken
                                       // before this still holds them, so they can be reused.
                                       formerChildren[k].removeAllChildren();                                       
                               
                                       Vector oProductVec1 = new Vector(subordinates1); 
                                       ArrayList<Product> oSortedList = getSortedProducts(oProductVec1);
                                       int nCnt = 0;
                                       for(Enumeration oEnum = Collections.enumeration(oSortedList);oEnum.hasMoreElements();)
        				{       				    
                                               ProductI subordinate = (ProductI)oEnum.nextElement();
        				    // Reusing an existing node keeps its listeners and alarm state; only
        				    // products not seen before get a new node, which subscribes itself.
        				    TreeNode child = findNodeFor(subordinate, formerChildren1);   
        				    if ( child == null)
        				        child = new TreeNode(subordinate, this.navigationArea);       				    
                                            formerChildren[k].insert(child, nCnt);
        				    nCnt++;       				    
        				    if ( this.navigationArea != null ){
                                       // A notification is sent for each inserted grandchild: the
                                       // child itself when old and new lists both hold exactly one
                                       // entry, otherwise the Subnet node.
                                       if(subordinates1.size() ==1 && formerChildren1.length ==1){
        				           	this.navigationArea.nodeChildrenChanged(child);
           				             }
                                       else{
                                           this.navigationArea.nodeChildrenChanged(formerChildren[k]);
                                            }
        				    }
                                       }

                               }
                           }
                           else{
                               // A Subnet with no subordinates left loses all its child nodes, and
                               // the area is told so it can redraw that branch.
                               formerChildren[k].removeAllChildren();
                                if(this.navigationArea != null){
                                    this.navigationArea.nodeChildrenChanged(formerChildren[k]);
                               }
                            }               
                       
                       }
               
               }
                   
            
           }
       
       }        
       else {
           if(isChildrenChanged(subordinates, formerChildren)){ 
                        
                // formerChildren still holds the removed nodes, so findNodeFor below can reinsert
                // the same objects instead of new ones.
                this.removeAllChildren();
                
                Vector oProductVec = new Vector(subordinates);
                int nCnt = 0;                
                // Children of a Subnet are ordered by reachability value; the children of any
                // other product use SortedList order.
                if(this.product.getFamily().equals("Subnet")){
                     ArrayList<Product> oSortedList1 = getSortedProducts(oProductVec);
                     for(Enumeration oEnum = Collections.enumeration(oSortedList1);oEnum.hasMoreElements();)
     				{       				    
                                ProductI subordinate = (ProductI)oEnum.nextElement();
     				   TreeNode child = findNodeFor(subordinate, formerChildren);   
     				   if ( child == null)
     				        child = new TreeNode(subordinate,this.navigationArea);       				    
                             this.insert(child, nCnt);
     				   nCnt++;       				    
              
                     }

                }
                else{                    
                    SortedList oSortedList = new SortedList(oProductVec);
                    for(Enumeration oEnum = oSortedList.getList();oEnum.hasMoreElements();)
                    {       				    
                        ProductI subordinate = (ProductI)oEnum.nextElement();
                        TreeNode child = findNodeFor(subordinate, formerChildren);   
                        if ( child == null)
                            child = new TreeNode(subordinate,this.navigationArea);       				    
                        // This holder class always goes to index 0; others go at the running
                        // count, which equals the child count so far. Sorted X, holder, Y gives X
                        // at 0, holder at 0, Y at 2: holder, X, Y.
                        if(subordinate.getClass().getName().equals("com.jalnovel.optical.viking.memberShelf.MemberShelfHolder"))
                                this.insert(child, 0);
                        else
                                this.insert(child, nCnt);

                        nCnt++;
                    }
                }
                if ( this.navigationArea != null )
                {
                    // A single notification covers the whole rebuild of this node's children.
                    this.navigationArea.nodeChildrenChanged(this);
                }                    
           }
       }
        

  
    }
    
    public void clearHighlighting() {
    	// Keeps the label's current text and resets only its colours.
    	displayAlarmInformation(CLEAR_FOREGROUND, CLEAR_BACKGROUND, getAlarmLabel().getText());
    }
    
    /**
     * Private supporting method for unsubscribing this node and all children
     * from product events from product
     */
    private void deregister() {
        // Children are deregistered first, depth first, so the whole subtree stops getting product
        // events.
        for (Enumeration oEnum = this.children();
             oEnum.hasMoreElements(); ) {
            TreeNode oChild = (TreeNode)oEnum.nextElement();
            oChild.deregister();
        }
        this.product.removeProductListener(this);
        // Removes the counts listener only if one was added, and resets the flag so a second call
        // does not remove it again.
        if (alarmModel!=null && listeningForAlarms) {
            alarmModel.removeCountsListener(product.getId(), this);
            listeningForAlarms = false;
        }        
    }

    /**
     * Private supporting method for destroying this node and all his children
     */
    private void destroy() {
        // Children are destroyed before this node's own links are cleared; removeAllChildren comes
        // last because the enumeration above walks the live child list.
        for (Enumeration oEnum = this.children();
             oEnum.hasMoreElements(); ) {
            TreeNode oChild = (TreeNode)oEnum.nextElement();
            oChild.destroy();
        }
        this.navigationArea = null;
        this.alarmModel = null;
        this.severities = null;
        this.removeAllChildren();
    }

    /**
     * Disconnects this node and all children from product events from product
     * and destroys all children tree nodes.
     * The parent is responsible to free this node as well.
     */
    void disconnect(boolean bSetDestroy, boolean bCancActUser)
    {
        // Listeners are removed before logout is requested, and nodes are only torn down after
        // both steps.
        this.deregister();
        this.logout(bSetDestroy, bCancActUser);
        this.destroy();
    }

    /**
     * Flattens the trees in pre-order: each node is added, then all its descendants. A with
     * children B and C gives A, B, C, with each child's own subtree inserted right after it.
     */
    static final void fetchAllNodes(List aList, TreeNode[] nodes) {
        for (int nIter = 0; nIter < nodes.length; nIter++) {
            TreeNode oNode = nodes[nIter];
            aList.add(oNode);
            fetchAllNodes(aList, oNode.getChildren());
        }
    }

    /**
     * Matches by reference (==), not equals, searching only the given array; returns null when no
     * node holds this exact product.
     */
    static TreeNode findNodeFor(ProductI product, TreeNode[] nodes) {
        for (int i=0; i<nodes.length; i++)
            if (nodes[i].product == product) return nodes[i];

        return null;
    }
    
    /**
     * Collects every product among the given nodes, not their descendants, whose text equals
     * strTid; the list is empty when none match.
     */
    static final List findProductFor(String strTid, TreeNode[] nodes) {
        List returnList = new ArrayList();
        ProductI oProduct = null;
        for ( int i=0; oProduct==null && i < nodes.length; i++ ) {
            if ( nodes[i].product.toString().equals(strTid))
                returnList.add(nodes[i].product);
        }
        return returnList;
    }

   protected JLabel getAlarmLabel() {
        // Created once on first use; it must be opaque or the background colour from the
        // severities would not show.
        if (alarmLabel == null) {
            alarmLabel = new JLabel("", JLabel.CENTER);
            Dimension size = new Dimension(ALARM_WIDTH, HEIGHT);
            alarmLabel.setPreferredSize(size);
            alarmLabel.setForeground(CLEAR_FOREGROUND);
            alarmLabel.setBackground(CLEAR_BACKGROUND);
            alarmLabel.setOpaque(true);
        }
        return alarmLabel;
    }
    protected Border getBorder(boolean hasFocus) {
        // The border style follows the product's current login state and is rebuilt on each call.
        if (this.product.isLoggedIn())
            return getLoggedInBorder(hasFocus);
        return getLoggedOutBorder(hasFocus);
    }


    private TreeNode[] getChildren() {
        // children stays null until a first child is inserted, so an empty array is returned in
        // that case.
        if ( this.children == null )
            return new TreeNode[0];

        TreeNode[] treeNodes = new TreeNode[this.children.size()];
        for (int i = 0; i < treeNodes.length; i++) {
            // The cast relies on every child of this node being a TreeNode.
            treeNodes[i] = (TreeNode)children.elementAt(i);
        }
        return treeNodes;
    }

    private static Border getLoggedInBorder(boolean focus) {
        // A 1-pixel white bottom line sits outside a black frame, and a 1-pixel inner line goes
        // inside it, yellow when focused and white otherwise.
        Border bottom = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.white);
        Border black = BorderFactory.createLineBorder(Color.black, 1);
        Border outline = BorderFactory.createCompoundBorder(bottom, black);
        Border insets = BorderFactory.createLineBorder(Color.white, 1);
        if (focus)
            insets = BorderFactory.createLineBorder(Color.yellow, 1);
        loggedInBorder = BorderFactory.createCompoundBorder(outline, insets);
        return loggedInBorder;
    }

    private static Border getLoggedOutBorder(boolean focus){
        Border bottom = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.white);
        // Same layout as the logged-in border, but the frame is white instead of black, so the
        // black outline shows only for logged-in products.
        Border white = BorderFactory.createLineBorder(Color.white, 1);
        Border outline = BorderFactory.createCompoundBorder(bottom, white);
        Border insets = BorderFactory.createLineBorder(Color.white, 1);
        if (focus)
            insets = BorderFactory.createLineBorder(Color.yellow, 1);
        loggedOutBorder = BorderFactory.createCompoundBorder(outline, insets);
        return loggedOutBorder;
    }

    public void loginStateChanged(final String message) {
        // Reposts itself through Utilities.showLater when called off the event thread, then
        // returns.
        if ( !SwingUtilities.isEventDispatchThread() ) {
            Utilities.showLater(new Runnable() {
                public void run() {
                    loginStateChanged(message);
                }
            });
            return;
        }
        // A destroyed node has no area to update, so it just stops listening to the product.
        if (this.navigationArea == null) {
            this.product.removeProductListener(this);
            return;
        }
        if ( !this.product.isLoggedIn() ) {
            // On logout it stops count updates, and setCounts clears the label because the product
            // is no longer logged in.
            if(listeningForAlarms) {
                if (alarmModel!=null) {
                    alarmModel.removeCountsListener(product.getId(), this);
                    setCounts(alarmModel.getCounts(product.getId()));
                }
                listeningForAlarms=false;
            }
	        // The area learns of the login change before it is told which node logged out.
	        this.navigationArea.fireLoginChange();
            this.navigationArea.nodeLoggedOut(this, message);
        }
        else if ( this.product.isLoggedIn() ) {
            // On login the alarm model and severities are fetched again before subscribing, so a
            // model the product supplies only after login is picked up.
            if(!listeningForAlarms) {
                this.alarmModel = product.getAlarmCountsModel();
                if (alarmModel != null) {
                    this.severities = AlarmSeverity.getSeverities(this.alarmModel.getSeverities());
                    alarmModel.addCountsListener(product.getId(), this);
                }
                listeningForAlarms=true;
            }
            if (alarmModel!=null)
                setCounts(alarmModel.getCounts(product.getId()));
	        this.navigationArea.fireLoginChange();
        }
    }

    /**
     * Logout child nodes and self from product.
     * @param bCancActUser if true logout from product, else nothing is done
     */
    private void logout(boolean bSetDestroy, boolean bCancActUser)
    {
        // Children are logged out before this node, so a subtree logs out from the bottom up.
        for (Enumeration oEnum = this.children();
             oEnum.hasMoreElements(); ) {
            TreeNode oChild = (TreeNode)oEnum.nextElement();
            oChild.logout(bSetDestroy, bCancActUser);
        }
        // The catch is per node, so a failure here is only printed and the parent and sibling
        // nodes still log out.
        try {
	        if ( bCancActUser &&
        	     this.product.isLoggedIn() ) {
    	        Context.getProductServicesI().startLogout(product);
	        }                    
        }
        catch(Exception e) {
            System.err.println("TreeNode - logout : "+this.product);
            e.printStackTrace();
        }
    }


    public ProductI product() {
        return this.product;
    }

    /**
     * product specific product changed event
     */
    public void productChanged() {
        // Ignored once the node is destroyed, because navigationArea is then null.
        if (this.navigationArea != null) {
	        this.navigationArea.nodeDisplayChanged(this);
        }
    }
    
    public void setCounts(CountInfo info) {
        // The tooltip is reset on every update, so stale text doesn't outlive a clear.
        alarmToolTipText = "";
        // The label is cleared when the product is logged out, when no info came, or when it has
        // no counts array.
        if(!this.product.isLoggedIn() || info == null || info.getCounts() == null){
            displayAlarmInformation(CLEAR_FOREGROUND, CLEAR_BACKGROUND, "");            
        }
        else {
            updateAlarmCountHighlight(info);           
        }
    }      
    
    public String getAlarmToolTipText() {
        return alarmToolTipText;
    }
    
    private void setAlarmToolTipText(CountInfo info) {
        
        String text = "";
        
        // Inaccurate counts show only INACCURATE_TEXT; otherwise counts of -1 or less are skipped
        // and zero shows as a dash. Counts 2, 0, -1 give "2" plus label 0, then "-" plus label 1,
        // each followed by ", ".
        if (!info.getAccurate()) {
            text = INACCURATE_TEXT;
        }
        else {           
            int[] counts = info.getCounts();
            for (int i=0; i<counts.length; i++) {
                if (counts[i] > -1) {
                    if (counts[i] == 0) {
                        text = text + "-" + 
                               severities[i].label + ", ";                        
                    }
                    else {
                        text = text + counts[i] + 
                            severities[i].label + ", ";                        
                    }
                }                
            }
        }
        // The performance alert flag is added as "*A" when set and "-A" when not.
        if (info.getPerformanceAlert()) {
                text = text + "*A";               
            } else {
               text = text + "-A"; 
            }
        
        alarmToolTipText =  text;
        // What is kept as the tooltip is the formatter's summary of the info and the alarm model.
        this.alarmToolTipText = AlarmSummaryFormatter.getFormattedAlarmSummary(info,alarmModel);
        
    }
    
    private void updateAlarmCountHighlight(CountInfo info) {
        Color foregroundToSet = CLEAR_FOREGROUND;
        Color backgroundToSet =CLEAR_BACKGROUND;        
        // The first set highlight flag wins, so the lowest-indexed severity decides the colours:
        // flags false, true, true use severities[1].
        if (info.getAccurate()) {
            boolean[] highlight = info.getHighlight();  
            boolean highlightSet = false;
            int highLightLength = highlight.length;
            // highlight ordering is in the same order as the severities... 
            for (int i=0; i < highLightLength; i++) {
                if (highlight[i]) {                    
                    highlightSet = true;
                    foregroundToSet = severities[i].foreground;
                    backgroundToSet = severities[i].background;                                               
                    break;
                }
            }    
            // If the highlight wasn't set, default to clear
            if (!highlightSet) {
                foregroundToSet = CLEAR_FOREGROUND;
                backgroundToSet = CLEAR_BACKGROUND;
                // With no severity highlighted, the "Alert" severity's colours are used only when
                // the info asks for alert highlighting.
                if(info.getAlertHighlight())
                {
                    foregroundToSet = AlarmSeverity.getSeverity("Alert").foreground;
                    backgroundToSet = AlarmSeverity.getSeverity("Alert").background;
                }
            }
        } else {
            // Counts that are not accurate use colours from the resource bundle instead of any
            // severity.
            foregroundToSet = TnuiResource.bundle.getColor("Inaccurate.foreground color");
            backgroundToSet = TnuiResource.bundle.getColor("Inaccurate.background color");
        }
        displayAlarmInformation(foregroundToSet, backgroundToSet, updateAlarmCountText(info));
    }
 
    private void displayAlarmInformation(final Color foreground, 
                                         final Color background, 
                                         final String text) { 
        // Always posted to the event thread, even when called on it, so the label changes later
        // than this call returns.
        SwingUtilities.invokeLater(new Runnable() {
        public void run() {
            getAlarmLabel().setForeground(foreground);
            getAlarmLabel().setBackground(background);
            getAlarmLabel().setText(text);
            // The alarm count list is repainted only while the node still has an area that offers
            // one.
            if(navigationArea != null && navigationArea.getalarmCountList() != null)
            navigationArea.getalarmCountList().repaint();
        } });
    }
    
    private String updateAlarmCountText(CountInfo info) {
        String text = null;
        boolean otherAlarms = false;
        // Also refreshes the tooltip, so the label text and the tooltip come from the same info.
        setAlarmToolTipText(info);
        
        if (info.getAccurate()) {
            int[] counts = info.getCounts();
            int i;
            // First pass looking for the first severity with alarms
            for (i=0; i<counts.length; i++) {
                if (counts[i] > 0) {
                    text = counts[i] + severities[i].label;
                    break;
                }
            }
            // Next pass looking for alarms of any following severity
            for (i=i+1; i < counts.length; i++) {
                if (counts[i] > 0) {
                    otherAlarms = true;
                    break;
                }
            }
        } else {
            text = INACCURATE_TEXT;
        }

        // With no positive count it shows ALERT_TEXT under a performance alert, otherwise
        // NO_ALARMS_TEXT; inaccurate text never gets the other-alarms suffix.
        if (text == null) {
            if (info.getPerformanceAlert()) {
                text = ALERT_TEXT;
            } else {
                text = NO_ALARMS_TEXT;
            }
        } else {
            if (otherAlarms) {
                text += OTHER_ALARMS_TEXT;
            }
        }
        
        return text;
    }
    
    private static boolean isChildrenChanged(List subordinateList,TreeNode[] formerChildren){
        
        // Returns false only when the sizes match and each ProductI entry has a node holding that
        // same object; two empty lists count as changed.
        boolean doChange_ = true;
        // The loop reads this copy rather than the list passed in.
        List subordinates = new ArrayList(subordinateList);        
        
                if(subordinates.size() == formerChildren.length){     
                       
                        for(int i=0; i< subordinates.size(); i++){ 
                        if(subordinates.get(i) instanceof ProductI ){
                                if(findNodeFor((ProductI)subordinates.get(i), formerChildren) == null){
                                        doChange_ = true;
                                        break;
                                }                                
                                else{
                                        doChange_ = false;
                                }
                                
                        }                        
                        }
                }
       return  doChange_;   
    }
    
    /**
      *This method will return the Custom tooltip for the product.
      *If the product is not an instance of TreeNodeCustomToolTipI, this method will return null
      * @return String the formatted custom tooltip
      */    
    public String getCustomToolTip() {
        if (this.product instanceof TreeNodeCustomToolTipI)
        {
            return ((TreeNodeCustomToolTipI) this.product).getTreeNodeCustomToolTip();
        }
        else
        {
            return null;
        }
    }
    /**
    *This method will return the Sorted Product list.
    *The sorting is based on the reach ability values configured for the products.
    * @param productList product list without sorting
    * @return ArrayList<Product> sorted product list
    */
   private ArrayList<Product> getSortedProducts(Vector productList){
       HashMap<Product,Integer> prodDat = new HashMap<Product,Integer>();    
       ArrayList<Product> oSortedList = new ArrayList<Product>();
       Integer repeatedVal = null;
       Product myProduct = null;
       ArrayList<Product> noCostList = new ArrayList<Product>();
       SortedList arrangedNoCostList = null;
       for (Iterator prods = productList.iterator(); prods.hasNext();) {
           myProduct = ( Product)     prods.next();
           // Only a non-empty reachability value is parsed; Integer.valueOf throws on text that is
           // not a number. Products without a value are put at the end.
           if(myProduct.getReachabilityVal() !=null && !myProduct.getReachabilityVal().equals(""))
           prodDat.put(myProduct,Integer.valueOf(myProduct.getReachabilityVal()));
           else
               noCostList.add(myProduct);
       }
       ArrayList<Integer> listKeys = new ArrayList<Integer>(prodDat.values());
       Collections.sort(listKeys);
       SortedList arrangedList = null;
       Iterator itProd =null;
       Map.Entry me= null;
       // Values are taken in ascending order. For A=5, B=2, C=5 and D empty, the keys are 2, 5, 5
       // and the result is B, then A and C in SortedList order, then D.
       for(Iterator it = listKeys.iterator(); it.hasNext();){
           Integer val = (Integer) it.next();
           
           // A value already handled as a group is skipped, so tied products are not added twice.
           if(val.equals(repeatedVal)){
               continue;
           }
           else{
           ArrayList<Product> repeatedList = new ArrayList<Product>();
            // Every product with this value is gathered; HashMap order is undefined, which is why
            // groups of more than one go through SortedList.
            for( itProd = prodDat.entrySet().iterator();itProd.hasNext();){ 
              me = (Map.Entry) itProd.next();
               if(me.getValue().equals(val)){
                  repeatedList.add((Product) me.getKey());
               }
                               
           }
            if(repeatedList.size() >1){
            arrangedList = new SortedList(repeatedList); 
            repeatedVal = val;
            }else{
                oSortedList.add(repeatedList.get(0));
            }
           }  
           if(arrangedList!=null){
            Enumeration oe = arrangedList.getList();
       
            while (oe.hasMoreElements()) {
                oSortedList.add(( Product)     oe.nextElement());
            
            }            
            // Cleared after draining, so the group is not added again when the next value has only
            // one product.
            arrangedList = null;
           }

       }       
       // Products without a reachability value follow all valued ones, in SortedList order.
       arrangedNoCostList = new SortedList(noCostList);
       
       for(Enumeration oEnumNoCostList = arrangedNoCostList.getList();oEnumNoCostList.hasMoreElements();)
        {                                            
           oSortedList.add(( Product)     oEnumNoCostList.nextElement());
        }
              
       return oSortedList;
       
   
   }

}
