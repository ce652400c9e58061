package com.sellara.optical.viking.performance.controller.common;

import com.sellara.optical.viking.performance.model.common.PMModelI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;

import java.util.SortedSet;

import javafx.scene.Node;

import javax.swing.JFrame;

/**
 * A controller of the performance views: it is plugged into its model, keeps the views it
 * registers and fills their shelf, slot and port selectors.
 */
public interface PMFxControllerI {

    void plugModel(PMModelI model);

    void unplugModel();

    void registerControl(Node node);

    void deRegisterControl(Node node);

    JFrame getParentWindow();

    void setBusy(boolean busy);

    SortedSet<MemberShelf> getShelves();

    /**
     * The get methods return nothing; they fill the selector of the given node with the values for
     * the levels chosen.
     */
    void getSlots(String shelf, Node node);

    void getSubSlots(String shelf, String slot, Node node);

    void getPorts(String shelf, String slot, String subSlot, Node node);

    void getSubPorts(String shelf, String slot, String subSlot, String port, Node node);

    void disconnect();

    /**
     * Called once for each member shelf that loses or regains its session.
     */
    void shelfLOAGOA(MemberShelfSessionChanged sessionChange);
}
