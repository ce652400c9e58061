package com.jalnovel.optical.sm.desktop;

import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationDialog;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.ProductI;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JFrame;

/**
 * Manages all currently open SwingApplications
 *
 */
public interface WindowManagerI {

    /**
     * Removes the window associated with this ApplicationDialog.
     *
     * @param win
     *            ApplicationDialog The window
     */
    public void closeMe(ApplicationDialog win);

    /**
     * Gets the underlying ApplicationI instance that is in a JFrame
     *
     * @param frame
     *            JFrame The holding frame
     * @return ApplicationI The ApplicationI instance or null
     */
    public ApplicationI getApplicationI(JFrame frame);

    /**
     * @return The Frame we are powering all of the top level products and
     *         application dialogs
     */
    public Frame getFrame();

    /**
     * This method loops through all the open dialogs to match the supplied
     * application and then if found return the its parent frame.
     *
     * @param app
     *            ApplicationI The application in question
     * @return Frame The parent holder or the default frame.
     */
    public Frame getFrame(ApplicationI app);

    /**
     * Gets the ProductI request JFrame instance started in
     *
     * @param frame
     *            JFrame The frame in question
     * @return ProductI The ProductI instance or null
     */
    public ProductI getProductI(JFrame frame);

    /**
     * This method allows determination of what frame we are running in.
     *
     * @param app
     *            ApplicationI The application instance in question
     * @return boolean True if in a window otherwise false
     */
    public boolean isInWindow(ApplicationI app);

    /**
     * Starts the requested application in a separate EDT thread
     *
     * @param product
     *            ProductI The product instance that launched this
     * @param app
     *            Application The application to launch
     */
    public void openAppInSeparateWindow(ProductI product, Application app);

    /**
     * Sets the busy state and disables block/unblock actions as appropriate for
     * all frames
     *
     * @param block
     *            boolean True if all are to be marked as blocked otherwise
     *            false
     */
    public void setBlockAll(boolean block);

    /**
     * Sets the busy state for all application dialogs
     *
     * @param busy
     *            boolean True if all are to be marked as busy otherwise false
     */
    public void setBusyAll(boolean busy);

    /**
     * Sets the busy state for all app dialogs except the supplied one.
     *
     * @param app
     *            ApplicationI The application
     * @param busy
     *            boolean True if all are to be marked as busy otherwise false
     */
    public void setBusyAll(ApplicationI app, boolean busy);

    /**
     * This method requests for a frame to hide or show it's activity monitor
     *
     * @param app
     *            ApplicationI The app in question
     * @param show
     *            boolean True if you want to show the activity monitor
     */
    public void showActivity(ApplicationI app, boolean show);

    /**
     * Tell the application dialog to display a status message on its message
     * line if there is one.
     *
     * @param app
     *            ApplicationI The app in question
     * @param message
     *            String The message to set
     */
    public void showStatus(ApplicationI app, String message);

    /**
     * Launches this application within the specified dialog window
     *
     * @param product
     *            ProductI The product instance that launched this
     * @param app
     *            Application The dialog window
     */
    public void startInWindow(ProductI product, Application app);

    /**
     * Tells the frame associated with the specified instance that it can call
     * its start method.
     *
     * @param app
     *            ApplicationI The application in question
     * @param win
     *            Window The window being used
     */
    public void windowStarted(ApplicationI app, Window win);

    /**
     * This is used to let us know a top level window has started and we can
     * call its start method
     *
     * @param win
     *            Window The window being used
     */
    public void windowStarted(Window win);
    
    
    
}
