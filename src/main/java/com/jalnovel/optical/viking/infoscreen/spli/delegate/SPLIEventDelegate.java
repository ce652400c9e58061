/*
 * Receives a database-change report and decides whether the SPLI controller should update from the
 * report's key parameters, do a full refresh, or ignore it. setCaller and setData must run before
 * update, because update reads both without null checks.
 */
package com.jalnovel.optical.viking.infoscreen.spli.delegate;

import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.optical.viking.infoscreen.spli.SPLIController;
import com.jalnovel.tnui.product.Product;

public class SPLIEventDelegate implements ModelEventDelegateI {

  SPLIController controller;

  private DBCHGEventReport data = null;

  private Product product = null;


  public void setCaller(Object caller) {
    this.controller = (SPLIController) caller;
  }

  public void setData(AutoEventReport data) {
    this.data = (DBCHGEventReport) data;
  }

  public void setProduct(Product product) {
    this.product = product;
    return;
  }

  public void update() {

    // ignore autonomous notifications caused by this same session
    if (this.data.isSameSession()) {
      return;
    }
    else if (this.data.getPriority().equals("AUTO_PROV") || this.data.getKey().equals("ED-SPLI")) {
      if (this.data.getKeyParams().length != 0) {
        if (!this.data.getKey().equals("ENT-SPLI")) {
          this.controller.updateOnDbChange(this.data.getKeyParams());
        }
      }
    }
    else {
      this.controller.refresh();
    }
  }
}
