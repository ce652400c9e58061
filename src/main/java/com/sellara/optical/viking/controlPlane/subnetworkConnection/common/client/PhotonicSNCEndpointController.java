/*
 * Drives the dialogs that pick the local or remote end point of a photonic subnetwork connection.
 * launchPhotonicSNCEndPointSelector builds the matching selector and records it as the current
 * one. It then either shows the selector on its own or, when an AddServiceDialog is set, wraps it
 * in a frame whose OK, Cancel and close actions hand results back to that dialog and re-enable its
 * two end point buttons. The selectors call back into the package-level getters for their combo
 * box contents: one node type, one end point type, the photonic equipment of the shelf and the
 * facilities of a chosen equipment. The endPoint field set at launch decides which handler the
 * shared OK listener calls.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.client;

import com.sellara.optical.viking.controlPlane.serviceprovisioning.client.AddServiceDialog;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Controller for selecting the end points of a Photonic SNC.
 */
public class PhotonicSNCEndpointController {

    /**
     * The only end point type offered by getEndPointTypes.
     */
    private static final String END_POINT_PHOTONIC = "Photonic";
    private EquipmentModel equipmentModel;
    private SNCModel sncModel;
    /**
     * Whichever selector was launched last; help display casts it to a Dialog.
     */
    private SNCEndPointSelectorI currentEndPointSelector;
    private PhotonicSNCLocalEndPointSelector localEndPointSelector;
    private PhotonicSNCRemoteEndPointSelector remoteEndPointSelector;
    private JFrame frame;
    private JFrame localEndPointDialogFrame;
    private AddServiceDialog serviceDialog;
    /**
     * Each listener is created once and reused, so every launched selector gets the same two
     * instances.
     */
    private ActionListener okButtonListener;
    private ActionListener cancelButtonListener;
    /**
     * Set on each launch and read when OK is pressed, so the OK listener acts for the most recent
     * launch.
     */
    private ENDPOINT endPoint;

    public enum ENDPOINT {
        LOCAL, REMOTE;
    };

    public void setServiceDialog(final AddServiceDialog serviceDialog) {
        this.serviceDialog = serviceDialog;
    }

    public AddServiceDialog getServiceDialog() {
        return serviceDialog;
    }

    /**
     * Constructor for PhotonicSNCEndpointController
     */
    public PhotonicSNCEndpointController(EquipmentModel equipmentModel, SNCModel sncModel) {
        this.equipmentModel = equipmentModel;
        this.sncModel = sncModel;
    }

    /**
     * Launch the Dialog to get end point details for local end point or remote
     * end point
     * 
     * @param endPoint
     */
    public void launchPhotonicSNCEndPointSelector(final ENDPOINT endPoint) {

        // Assigned before the null check, so a null argument clears the recorded end point before
        // the exception is thrown.
        this.endPoint = endPoint;
        JBusyDialog dialog = null;
        if (endPoint == null) {
            throw new IllegalArgumentException("Endpoint cannot be null ");
        }
        // Each branch stores the new selector both in its own field and as the current selector; a
        // new selector is created on every launch.
        if (ENDPOINT.LOCAL.equals(endPoint)) {
            dialog = localEndPointSelector = new PhotonicSNCLocalEndPointSelector(Context.getFrame(), this);
            currentEndPointSelector = localEndPointSelector;
        } else if (ENDPOINT.REMOTE.equals(endPoint)) {
            dialog = remoteEndPointSelector = new PhotonicSNCRemoteEndPointSelector(Context.getFrame(), this);
            currentEndPointSelector = remoteEndPointSelector;
        }

        // With only LOCAL and REMOTE defined, a non-null end point always yields a dialog, so this
        // guards against an enum value that neither branch handles.
        if (dialog == null) {
            throw new IllegalArgumentException("Dialog could not be initialized");
        }

        // The dialog is packed first, then pinned to 300 by 290 by setting equal maximum, minimum
        // and preferred sizes, and then centered on the application frame.
        dialog.pack();
        dialog.setMaximumSize(new Dimension(300, 290));
        dialog.setMinimumSize(new Dimension(300, 290));
        dialog.setPreferredSize(new Dimension(300, 290));
        WidgetUtilities.center(Context.getFrame(), dialog);
        // With a service dialog, the selector is shown inside the frame returned by its controller
        // and wired to report back; without one, it is shown as a plain dialog and no OK or Cancel
        // listeners are added here.
        if (getServiceDialog() != null) {
            final JFrame frame = getServiceDialog().getController().setDialogInFrame(dialog, dialog.getTitle());

            if (ENDPOINT.LOCAL.equals(endPoint)) {
                localEndPointSelector.setLocalEndPointDialogFrame(frame);
                localEndPointSelector.getOkButton().addActionListener(getOkButtonActionListener());
                localEndPointSelector.getCancelButton().addActionListener(getCancelButtonActionListener());
            } else if (ENDPOINT.REMOTE.equals(endPoint)) {
                remoteEndPointSelector.setRemoteEndPointDialogFrame(frame);
                remoteEndPointSelector.getOkButton().addActionListener(getOkButtonActionListener());
                remoteEndPointSelector.getCancelButton().addActionListener(getCancelButtonActionListener());
            }

            frame.setVisible(true);
            // Closing the window through its frame decoration re-enables both end point buttons,
            // matching what OK and Cancel do.
            frame.addWindowListener(new WindowAdapter() {

                @Override
                public void windowClosing(final WindowEvent e) {

                    // on closing the dialog re-enable the end point buttons
                    getServiceDialog().getLocalEndPointButton().setEnabled(true);
                    getServiceDialog().getRemoteEndPointButton().setEnabled(true);

                }
            });
        } else {
            dialog.setVisible(true);
        }
    }

    private ActionListener getCancelButtonActionListener() {
        // Cancel only re-enables the service dialog's end point buttons; it records no result.
        if (cancelButtonListener == null) {
            cancelButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent ae) {
                    getServiceDialog().getLocalEndPointButton().setEnabled(true);
                    getServiceDialog().getRemoteEndPointButton().setEnabled(true);
                }
            };
        }

        return cancelButtonListener;
    }

    private ActionListener getOkButtonActionListener() {
        if (okButtonListener == null) {
            okButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent ae) {
                    // Which handler runs depends on the endPoint field at click time; both buttons
                    // are re-enabled afterward in either case.
                    if (ENDPOINT.LOCAL.equals(endPoint)) {
                        getServiceDialog().localEndPointOkbuttonHandler();
                    } else if (ENDPOINT.REMOTE.equals(endPoint)) {
                        getServiceDialog().remoteEndPointOkbuttonHandler();
                    }
                    getServiceDialog().getLocalEndPointButton().setEnabled(true);
                    getServiceDialog().getRemoteEndPointButton().setEnabled(true);
                }

            };
        }
        return okButtonListener;
    }

    /**
     * Returns null until the first launch.
     */
    public SNCEndPointSelectorI getSNCEndPointSelector() {
        return currentEndPointSelector;
    }

    public PhotonicSNCLocalEndPointSelector getLocalEndPointSelector() {
        return localEndPointSelector;
    }

    public PhotonicSNCRemoteEndPointSelector getRemoteEndPointSelector() {
        return remoteEndPointSelector;
    }

    /**
     * This implementation provides node type list combo box.It provides only
     * "6500" in the list
     * 
     * @return returns the node type elements list
     */
    List<String> getNodeTypes() {
        // A fresh list is built on every call, so callers may change it freely.
        final List<String> nodeTypes = new ArrayList<String>();
        nodeTypes.add("6500");
        return nodeTypes;
    }

    /**
     * This implementation supports 'Photonic' end point as combo box element
     * 
     * @return returns the end point type elements list
     */
    List<String> getEndPointTypes() {
        final List<String> endPointTypes = new ArrayList<String>();
        endPointTypes.add(END_POINT_PHOTONIC);
        return endPointTypes;
    }

    /**
     * This implementation returns the photonic equipment of the shelf
     * 
     * @return to return supported Equipments
     */
    List<EquipmentI> getSupportedEquipments() {
        // The helper's result is copied into a new list, so the caller gets its own modifiable
        // list.
        return new ArrayList<EquipmentI>(SNCHelper.getPhotonicsEquipmentList(equipmentModel));
    }

    /**
     * This implementation returns the available facilities of the given
     * equipment
     * 
     * 
     * @param equipment
     *            EquipmentI element
     * @return to return the supported facilities
     */
    public List<String> getSupportedFacilities(final EquipmentI equipment) {
        // As with getSupportedEquipments, the helper's result is copied into a new ArrayList.
        return new ArrayList<String>(SNCHelper.getAvaliableISFacilities(sncModel, equipment, equipmentModel, true));
    }

    /**
     * This method shows the Help related to the Endpoint by getting help Id
     * from the corresponding Endpoint dialog
     * 
     * @param local
     *            ENDPOINT
     */
    void showHelpForDialog(final ENDPOINT local) {
        // Any value other than LOCAL shows the remote help ID, and a null argument throws
        // NullPointerException on the equals call; the current selector must be a Dialog for the
        // cast to succeed.
        if (local.equals(ENDPOINT.LOCAL)) {
            HelpSystem.showHelpFor(ServiceProvisioningConstants.bundle.getStringSafely("local.endPoint.helpId"), (Dialog) getSNCEndPointSelector());
        } else {
            HelpSystem.showHelpFor(ServiceProvisioningConstants.bundle.getStringSafely("remote.endPoint.helpId"), (Dialog) getSNCEndPointSelector());
        }
    }

    /**
     * Getter method for SncModel
     * 
     * @return the sncmodel
     */
    public SNCModel getSncModel() {
        return sncModel;
    }

    /**
     * Setter method for SncModel
     * 
     * @param sncModel
     */
    public void setSncModel(final SNCModel sncModel) {
        // Replacing the model affects later getSupportedFacilities calls, since that method reads
        // this field each time.
        this.sncModel = sncModel;
    }
}
