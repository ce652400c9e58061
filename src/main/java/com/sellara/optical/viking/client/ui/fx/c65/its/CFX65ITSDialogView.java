/*
 * Builds a modal Swing dialog whose content is a JavaFX scene hosted in a JFXPanel, where the user
 * picks one facility before an Integrated Test Set frame opens. The constructor only stores its
 * inputs and creates empty controls. launchITSApplication lays the controls out, wires both
 * buttons, sizes the dialog from the main frame and shows it. On OK the chosen facility is wrapped
 * in a one-element list and passed to a new CFX65ITSView on the Swing event thread, and that view
 * is recorded in the caller's frames map before it is launched.
 */
package com.sellara.optical.viking.client.ui.fx.c65.its;

import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.FacITSController;

import java.awt.Dialog;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * This is the SWING  Dialog creation and displays the facilities for selection of the Integrated Test Set Application .
 *
 */
public class CFX65ITSDialogView extends JDialog{

    List<FacilityI> newListOfApplicableFacilities = null;
    FacITSController facITS = null;
    Viking viking = null;
    VBox vBOX = null;
    HBox hBOX1  = null;
    HBox hBOX2  = null;
    Label label   = null;
    Button bCancel  = null;
    Button bOK = null;
    FlowPane root  = null;
    Scene scene = null;
    JFXPanel fxPanel = null;
    ComboBox comboBOX = null;
    HashMap<String, Object> itsFramesMap = null;
    /**
     *
     * CFX65ITSDialogView Constructor
     *
     */
    public CFX65ITSDialogView(final List<FacilityI> newListOfApplicableFacilities,FacITSController facITS,Viking viking,HashMap<String, Object> itsFramesMap){
         // The owner is the window that contains the main application frame; the cast throws
         // ClassCastException if that window is not a JFrame.
         super(((JFrame) SwingUtilities.getWindowAncestor(CFX65Application
                 .getMainFrame())));
         super.setTitle(CFX65ITSConstants.INTEGRATED_TEST_SET);
         this.newListOfApplicableFacilities = newListOfApplicableFacilities;
         this.facITS = facITS;
         this.viking = viking;
         vBOX  = new VBox();
         hBOX1 = new HBox();
         hBOX2 = new HBox();
         label = new Label();
         bCancel= new Button(CFX65ITSConstants.CANCEL_BUTTON);
         bOK = new Button(CFX65ITSConstants.OK_BUTTON);
         root  = new FlowPane();
         scene = new Scene(root);
         fxPanel = new JFXPanel();
         // The combo box items are the given facilities, shown through their toString.
         comboBOX = new ComboBox(FXCollections.observableArrayList(newListOfApplicableFacilities));
         // The map is shared with the caller, and each ITS view launched from this dialog is added
         // to it.
         this.itsFramesMap = itsFramesMap;
    }

    /**
     * Shows the facility selection dialog; on OK the Integrated Test Set (ITS) application
     * is launched in a new Frame for the selected facility.
     *
     */
    public void launchITSApplication(){
            // The facility list must not be empty: the default selection below reads element 0 and
            // would throw IndexOutOfBoundsException before the dialog is shown.
            label.setText(CFX65ITSConstants.SELECT_FACILITY);//select facility for ITS tests.
            label.setFont(new Font(CFX65ITSConstants.FONT, 16));

            /** sets the default facility to be set on the combo box */
            comboBOX.setValue(this.newListOfApplicableFacilities.get(0));
            label.setPadding(new Insets(8, 5, 5, 5));
            comboBOX.setPadding(new Insets(5, 5, 5, 5));
            // hBOX1 holds the label and combo box, hBOX2 holds OK then Cancel, and both rows are
            // stacked in vBOX inside the FlowPane root.
            hBOX1.getChildren().add(label);
            HBox.setMargin(label,new Insets(5,5,5,5));
            hBOX1.getChildren().add(comboBOX);
            HBox.setMargin(comboBOX,new Insets(5,5,5,5));

            /** button preferred size */
            bCancel.setPrefSize(80, 30);
            bOK.setPrefSize(80, 30);

            // With mnemonic parsing off, an underscore in the button text is shown as is rather
            // than taken as an accelerator marker.
            bCancel.setMnemonicParsing(false);
            bOK.setMnemonicParsing(false);

            hBOX2.getChildren().add(bOK);
            hBOX2.getChildren().add(bCancel);
            HBox.setMargin(bCancel,new Insets(5,5,5,5));
            HBox.setMargin(bOK,new Insets(5,5,5,5));
            vBOX.getChildren().add(hBOX1);
            VBox.setMargin(hBOX1,new Insets(10,10,10,10));
            // The 60 pixel left padding shifts the button row to the right of the label column.
            hBOX2.setPadding(new Insets(5,5,5,60));
            vBOX.getChildren().add(hBOX2);
            root.getChildren().add(vBOX);
            // Cancel launches nothing and leaves the frames map unchanged.
            bCancel.setOnAction(new EventHandler<ActionEvent>() {
                 public void handle(ActionEvent e) {
                     CFX65ITSDialogView.this.setVisible(false);
                     CFX65ITSDialogView.this.dispose();
                 }
            });
            // This handler runs on the JavaFX application thread, so the Swing frame is created
            // through invokeLater rather than here.
            bOK.setOnAction(new EventHandler<ActionEvent>() {
                 public void handle(ActionEvent e) {
                     /** to avoid double launch of ITS */
                     CFX65ITSDialogView.this.bOK.setDisable(true);

                     /** create a new list holding the selected facility for the ITS view */
                     final List<FacilityI> newList = new ArrayList<FacilityI>();
                     // Because a default value was set, a facility is selected even if the user
                     // never opens the list.
                     newList.add((FacilityI)comboBOX.getSelectionModel().getSelectedItem());
                     /** Hide ITS dialog */
                     CFX65ITSDialogView.this.setVisible(false);

                     /***** start launch - on the Swing event thread ******/
                     SwingUtilities.invokeLater(new Runnable() {
                         public void run() {
                             // Keys count up from the map's current size: an empty map gives key
                             // "1", a map holding two views gives "3".
                             CFX65ITSView cfx65ITSView = new CFX65ITSView(newList,facITS,viking);
                             /** create a frame Context for each view */
                             itsFramesMap.put(String.valueOf(itsFramesMap.size() + 1),cfx65ITSView);
                             /** launch the ITS frame */
                             cfx65ITSView.launchITSApplication();
                         }
                     });
                     /***** end launch  ******/

                     /** Dispose ITS dialog */
                     CFX65ITSDialogView.this.dispose();
                 }
            });
        this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        // The dialog is one fifth of the main frame's width and one sixth of its height, e.g. a
        // 1500×900 frame gives 300×150.
        this.setPreferredSize(new Dimension(CFX65Application.getMainFrame().getWidth()/5,CFX65Application.getMainFrame().getHeight()/6));
        this.setModal(true);
        this.pack();
        this.setLocationRelativeTo((JFrame) SwingUtilities.getWindowAncestor(CFX65Application.getMainFrame()));
        // setScene must run on the JavaFX thread, so it is posted there, and the panel may briefly
        // be empty after it is added below.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {

                fxPanel.setScene(scene);
            }
        });
        this.add(fxPanel);
        this.setResizable(false);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Because the dialog is modal, this call blocks the caller until the dialog is hidden or
        // disposed.
        this.setVisible(true);
    }
}
