/*
 * Shows the Integrated Test Set view for a list of facilities in its own Swing frame. The
 * constructor only stores the list, controller and product. launchITSApplication sizes the frame
 * from the main frame, embeds the view the controller returns, titles it with the product id and
 * the first facility's AID, and shows it. Closing the window clears the stored references.
 */
package com.sellara.optical.viking.client.ui.fx.c65.its;

import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.FacITSController;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * This is the SWING  frame creation and displays the  Integrated Test Set Application which occurs on the JFrame .
 *
 */
public class CFX65ITSView extends JFrame{

    List<FacilityI> newListOfApplicableFacilities = null;
    FacITSController facITS = null;
    Viking viking = null;

    /**
     *
     * CFX65ITSView Constructor
     *
     */
    public CFX65ITSView(List<FacilityI> newListOfApplicableFacilities,FacITSController facITS,Viking viking){
        this.newListOfApplicableFacilities = newListOfApplicableFacilities;
        this.facITS = facITS;
        this.viking = viking;
    }

    /**
     * Launch the Integrated Test Set (ITS) application in a new Frame .
     *
     */
    public void launchITSApplication(){
        // The frame is 60% of the main frame's width and 90% of its height, e.g. 1500×1000 gives
        // 900×900.
        this.setSize(CFX65Application.getMainFrame().getWidth()*6/10, CFX65Application.getMainFrame().getHeight()*9/10);
        this.add(facITS.startAndGetViewToSLV(newListOfApplicableFacilities));
        // The list must not be empty, since the title reads element 0.
        this.setTitle(viking.getId() + " - " +
                      CFX65ITSConstants.INTEGRATED_TEST_SET + " - "
                      + newListOfApplicableFacilities.get(0).getAID());
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.setVisible(true);

        /** release the references when this frame is closed */
        this.addWindowListener(new WindowAdapter(){
            @Override
            public void windowClosing(WindowEvent e){
                // DISPOSE_ON_CLOSE still disposes the frame after this handler runs.
                newListOfApplicableFacilities = null;
                facITS = null;
                viking = null;
            }
        });

        this.setLocationRelativeTo((JFrame) SwingUtilities.getWindowAncestor(CFX65Application.getMainFrame()));
        this.toFront();
    }
}
