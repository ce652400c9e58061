package com.sellara.optical.viking.performance.controller.counts;

import com.sellara.optical.viking.performance.controller.common.PMFxControllerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import javafx.scene.Node;

/**
 * Interface that describe aFxPMCountsController
 * 
 *
 */
public interface PMCountsFxControllerI extends PMFxControllerI {

  /**
   * Starts monitoring on the given shelf tree node. It is paired with stopMonitoring, which takes
   * the same node.
   */
  public void startMonitoring(Node fxShelfTree);

  public void stopMonitoring(Node fxShelfTree);

  /**
   * Returns the MemberShelf object from the tree view
   * 
   * @return MemberShelf object
   */
  public MemberShelf getSelectedShelf();

  /**
   * Sets the MemberShelf object from tree view.
   * 
   * @param selectedShelf - MemberShelf object
   */
  public void setSelectedShelf(MemberShelf selectedShelf);

}
