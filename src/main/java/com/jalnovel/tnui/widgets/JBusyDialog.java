/*
 * Every constructor installs a GlassActivityPanel as the glass pane, and setBusy shows or hides it
 * over the dialog's content.
 */
package com.jalnovel.tnui.widgets;

import java.awt.Frame;

import javax.swing.JDialog;

import org.webswing.toolkit.api.WebswingUtil;

public class JBusyDialog extends JDialog {
  private GlassActivityPanel glass;

  public JBusyDialog() {
    init();
  }

  public JBusyDialog(Frame owner) {
    super(owner);
    init();
  }

  public JBusyDialog(Frame owner, boolean modal) {
    super(owner, modal);
    init();
  }

  public JBusyDialog(Frame owner, String title) {
    super(owner, title);
    init();
  }

  public JBusyDialog(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    init();
  }

  private void init() {
    glass = new GlassActivityPanel(this);
    setGlassPane(glass);
  }
  
	public void setBusy(boolean isBusy) {
		// After dispose the panel is null, so later calls do nothing.
		if (glass != null) {
			glass.setVisible(isBusy);
		}
	  }
	
	public void dispose() {
		glass = null;
		// The root pane is cleared before disposing only when not running under Webswing.
		if (!WebswingUtil.isWebswing()) {
			setRootPane(null);
		}
		super.dispose();
	}
}
