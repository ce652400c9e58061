/*
 * Renders Swing list cells for VEP, routing-list and non-viable-list data, showing each object's
 * AID together with its label when the label is not empty and the AID alone otherwise, and any
 * other value through its toString. One instance is shared through
 * getDisplayableIdListCellRenderer, and getListCellRendererComponent reconfigures and returns that
 * same component for every cell it draws.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util;

import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class SNCDisplayableIdListCellRenderer extends DefaultListCellRenderer {

  /**
   * Private so that the shared instance from getDisplayableIdListCellRenderer is the only way to
   * get a renderer.
   */
  private SNCDisplayableIdListCellRenderer() {
  }

  @Override
  public synchronized Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
      boolean cellHasFocus) {

    // The base call applies selection colours and focus border and sets a default text, which the
    // branches below then replace along with the tooltip.
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

    if (value != null) {
      if (value instanceof VEPData) {
        // Only an empty label falls back to the bare AID; a VEP with AID A and label L reads "A:L"
        // in both the cell and its tooltip.
        if (!"".equals(((VEPData) value).getVepLabel())) {
          setText(((VEPData) value).getAid() + ":" + ((VEPData) value).getVepLabel());
          setToolTipText(((VEPData) value).getAid() + ":" + ((VEPData) value).getVepLabel());
        } else {
          setText(((VEPData) value).getAid());
          setToolTipText(((VEPData) value).getAid());
        }
      } else if (value instanceof RoutingListsData) {
        if (!"".equals(((RoutingListsData) value).getLabel())) {
          // Routing and non-viable lists use the format "A (L)" instead, and their tooltip carries
          // only the label.
          setText(((RoutingListsData) value).getAid() + " (" + ((RoutingListsData) value).getLabel() + ")");
          setToolTipText(((RoutingListsData) value).getLabel());
        } else {
          setText(((RoutingListsData) value).getAid());
          setToolTipText(((RoutingListsData) value).getAid());
        }
      } else if (value instanceof NVListsData) {
        NVListsData nvlData = (NVListsData) value;
        if (!"".equals(nvlData.getLabel())) {
          setText(nvlData.getAid() + " (" + ((NVListsData) value).getLabel() + ")");
          setToolTipText(nvlData.getLabel());
        } else {
          setText(nvlData.getAid());
          setToolTipText(nvlData.getAid());
        }
      } else {
        setText(value.toString());
        setToolTipText(value.toString());
      }

    }
    return this;
  }

  private static SNCDisplayableIdListCellRenderer listCellRenderer;;

  /**
   * Returns the shared renderer instance, creating it on first use.
   *
   * @return the shared renderer
   */
  public static SNCDisplayableIdListCellRenderer getDisplayableIdListCellRenderer() {
    if (listCellRenderer == null) {
      listCellRenderer = new SNCDisplayableIdListCellRenderer();
    }
    return listCellRenderer;
  }
}
