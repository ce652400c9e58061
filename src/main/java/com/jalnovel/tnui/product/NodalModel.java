package com.jalnovel.tnui.product;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Base for a node's model: an ordered list of SecureActions, a default application key, and
 * descriptive strings such as name, type, function and software version. Subclasses fill the list
 * in createActions through the addAction variants, which start each action disabled;
 * setActionsEnabled later switches them all together, and getAction or getApplicationAction find
 * one by key. cleanUpActions disables, destroys and disconnects the actions on the Swing event
 * thread, while destroy only clears the descriptive strings and leaves the list and product in
 * place.
 */
public abstract class NodalModel {

    protected Vector actions = new Vector(9);
    protected String defaultApplication = "";
    private String function;
    protected String name;
    private Product product;
    public String softwareVersion;
    public String type;

    public NodalModel() {
    }

    /**
     * Null actions are skipped; each added action starts disabled, so a node offers nothing usable
     * until setActionsEnabled or an enabled overload turns it on.
     */
    protected void addAction(SecureAction anAction) {
        if( anAction != null ) {

            anAction.setEnabled(false);
            actions.addElement(anAction);
        }
    }

    /**
     * The separator is set after the action is in the list; a null action adds nothing and sets
     * nothing.
     */
    protected void addActionWithSeparator(SecureAction anAction) {
        addAction(anAction);
        if( anAction != null ) {
            anAction.setSeparator();
        }
    }

    /**
     * The one-argument form runs first, appending the action disabled, and only then is the
     * requested state applied.
     */
    protected void addAction(SecureAction anAction, boolean enabled) {
        addAction(anAction);
        if( anAction != null ) {
            anAction.setEnabled(enabled);
        }
    }

    protected void addActionWithSeparator(SecureAction anAction, boolean enabled) {
        addActionWithSeparator(anAction);
        if( anAction != null ) {
            anAction.setEnabled(enabled);
        }
    }

    public void setActionsEnabled(boolean aSetting ) {
        SecureAction anAction;

        Iterator iterate = actions.iterator();
        while( iterate.hasNext() ) {
            anAction = (SecureAction) iterate.next();
            if( null != anAction ) {
                anAction.setEnabled(aSetting);
            }
        }
    }

    /**
     * The runnable reads the list when it runs, not when it is created; called off the event
     * thread it is only queued, so this method returns before any action is destroyed.
     */
    public void cleanUpActions() {
        Runnable cleanUpActions = new Runnable() {

            public void run() {
                for( int i = 0; i < actions.size(); i++ ) {
                    SecureAction action = (SecureAction) actions.elementAt(i);
                    action.setEnabled(false);
                    action.destroy();

                    // After the common disable and destroy, actions of these two kinds are also
                    // disconnected.
                    if( action instanceof ApplicationAction ) {
                        ApplicationAction app = (ApplicationAction) action;
                        app.disconnect();
                    }
                    if( action instanceof DialogAction ) {
                        DialogAction dialog = (DialogAction) action;
                        dialog.disconnect();
                    }
                }
            }
        };

        if( false == SwingUtilities.isEventDispatchThread() ) {
            SwingUtilities.invokeLater(cleanUpActions);
        } else {
            cleanUpActions.run();
        }
    }

    /** Subclasses must implement to build their actions list.
    */
    public abstract void createActions();

    /** For releasing all references to objects held by this model.
    */
    public void destroy() {
        function = null;
        softwareVersion = null;
        name = null;
        type = null;
    }

    /**
     * Linear scan in insertion order, so with duplicate keys the action added first is returned; a
     * null key returns null without scanning.
     */
    public SecureAction getAction(String aKey) {
        Object anAction;
        if(aKey == null) {
            return null;
        }
        for( int i=0; i < actions.size(); i++) {
            anAction = actions.elementAt(i);
            if( ( anAction instanceof SecureAction )
            && (aKey.equals(((SecureAction)anAction).key))) {
                return((SecureAction)anAction);
            }
        }
        return null;
    }

    public abstract void initialize();

    protected void setDefaultApplication(String anApplicationId) {
        defaultApplication = anApplicationId;
    }

    public String getFunction(){
        return function;
    }

    public void setFunction(String string){
        function = string;
    }

    /**
     * Only this constructor sets the product; a model made with the no-argument constructor
     * returns null from getProduct.
     */
    public NodalModel(Product aProduct) {
        product = aProduct;
    }

    public Product getProduct() {
        return product;
    }

    /**
    * This method takes action id of application
    * and retrieves ApplicatinAction
    */
    public ApplicationAction getApplicationAction(String aKey) {
        // Returns null both when no action has the key and when the matching action is not an
        // ApplicationAction.
        SecureAction action = getAction(aKey);
        if(action instanceof ApplicationAction) {
            return (ApplicationAction)action;
        }
        return null;

    }

    public void setSecurity(Object aKey) {
        
    }

}
