/*
 * Hosts this JavaFX control inside a modal Swing dialog and tears it down when the window closes.
 * launchPMDialog makes the control the root of a Scene on a JFXPanel and builds the dialog through
 * CFXDialog. It then posts a Swing event that attaches the window listener and shows the dialog.
 * On closing, the scene root is cleaned up on the FX side. Once the window has closed, the
 * subclass disconnect also runs there. dispose releases the dialog on the Swing thread and clears
 * the field, so getPmCountDialog returns null afterwards.
 */
package com.sellara.optical.viking.performance.view.control.common;

import com.sellara.optical.viking.client.app.common.FXSellaraUtil;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.dialog.CFXDialog;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.ClearCountControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.HistoryDialogControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.InitializeBaselineControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.ResetBaselineCounterControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.RestartUntimedCounterControl;
import com.sellara.optical.viking.performance.view.control.profile.dialogs.EditThresholdValueDialogControl;
import com.sellara.optical.viking.performance.view.control.profile.dialogs.SetAsActiveProfileDialogControl;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public abstract class PerformanceAbstractDialogControl extends PerformanceAbstractUIControl {

	/**
	 * Created with the instance and reused by each launch; constructing a JFXPanel also starts the
	 * JavaFX runtime if it is not already running.
	 */
	private JFXPanel fxPanel = new JFXPanel();
	/**
	 * Null until launchPMDialog builds it, and null again once dispose has run.
	 */
	private JDialog pmCountDialog;

	public PerformanceAbstractDialogControl() throws IOException {

	}

	/**
	 * Width and height go to CFXDialog unchanged, and helpId may be null. Any exception during
	 * setup is only logged, so callers get no failure signal.
	 */
	public void launchPMDialog(String dialogTitle, String helpId, Integer dialogClearCountWidth, Integer dialogClearCountHeight, JFrame parentWindow) {

		try {
			// The control itself becomes the scene root, which is the node the closing handler
			// later passes to cleanUp.
			final Scene scene = new Scene(this);
			getFxPanel().setScene(scene);
			getFxPanel().addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					FXSellaraUtil.runFocusPatch(scene);
				};

			});
			getFxPanel().setVisible(true);
			// The final true argument is the modal flag. That is why showing it below has to be
			// deferred.
			pmCountDialog = CFXDialog.getSwingDialog(dialogTitle, parentWindow, getFxPanel(), true, dialogClearCountWidth, dialogClearCountHeight);
			// Centers on screen first; the WidgetUtilities.center call below then repositions it
			// relative to the parent before it is shown.
			pmCountDialog.setLocationRelativeTo(null);
			// Showing is posted to a later Swing event. When launched from the Swing thread, the
			// resize, centering and help settings below are therefore applied before the modal
			// setVisible blocks.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (pmCountDialog != null) {
						// Attached before the modal dialog is shown, as setVisible returns only
						// once the dialog is closed.
						pmCountDialog.addWindowListener(new WindowListener() {
							@Override
							public void windowOpened(WindowEvent e) {
							}

							@Override
							public void windowIconified(WindowEvent e) {
							}

							@Override
							public void windowDeiconified(WindowEvent e) {
							}

							@Override
							public void windowDeactivated(WindowEvent e) {
							}

							@Override
							public void windowClosing(WindowEvent e) {
								// Cleanup touches JavaFX nodes, so it is handed to the FX thread
								// rather than run on the Swing thread that delivers window events.
								XFXUtil.runFXTask(new Runnable() {
									public void run() {
										XFXUtil.cleanUp(getFxPanel().getScene().getRoot());
									}
								});
							}

							@Override
							public void windowClosed(WindowEvent e) {

								// Disconnect touches JavaFX nodes, so it is run on the FX side, as the
								// Close button runs it.
								XFXUtil.runFXTask(new Runnable() {
									public void run() {
										// Dispatches on the concrete subclass. A subclass missing
										// from this chain gets no disconnect when the user closes
										// the window.
										if (PerformanceAbstractDialogControl.this instanceof HistoryDialogControl) {
											((HistoryDialogControl) PerformanceAbstractDialogControl.this).disconnect();
										} else if (PerformanceAbstractDialogControl.this instanceof EditThresholdValueDialogControl) {
											((EditThresholdValueDialogControl) PerformanceAbstractDialogControl.this).disconnect();
										} else if (PerformanceAbstractDialogControl.this instanceof SetAsActiveProfileDialogControl) {
											((SetAsActiveProfileDialogControl) PerformanceAbstractDialogControl.this).disconnect();
										} else if (PerformanceAbstractDialogControl.this instanceof ClearCountControl) {
											((ClearCountControl) PerformanceAbstractDialogControl.this).disconnect();
										} else if (PerformanceAbstractDialogControl.this instanceof RestartUntimedCounterControl) {
											((RestartUntimedCounterControl) PerformanceAbstractDialogControl.this).disconnect();
										} else if (PerformanceAbstractDialogControl.this instanceof ResetBaselineCounterControl) {
											((ResetBaselineCounterControl) PerformanceAbstractDialogControl.this).disconnect();
										} else if (PerformanceAbstractDialogControl.this instanceof InitializeBaselineControl) {
											((InitializeBaselineControl) PerformanceAbstractDialogControl.this).disconnect();
										}
									}
								});
							}

							@Override
							public void windowActivated(WindowEvent e) {
							}

						});
					}
					pmCountDialog.setVisible(true);

				}

			});
			pmCountDialog.setResizable(false);
			WidgetUtilities.center(parentWindow, pmCountDialog) ;

			// A null help id skips registration, leaving the dialog without context help.
			if (helpId != null) {
				HelpSystem.setHelpIDForAll(pmCountDialog, helpId);

			}

		} catch (Exception e) {
			Context.logError(e);
		}

	}

	/**
	 * Marshals onto the Swing thread, so it can be called from FX handlers such as a subclass
	 * disconnect.
	 */
	public void dispose() {
		XFXUtil.runSwingTask(new Runnable() {
			@Override
			public void run() {
				if (pmCountDialog != null) {
					pmCountDialog.dispose();
					// Clearing the field makes a repeated dispose a no-op, for example when
					// disconnect runs from both a button and windowClosed.
					pmCountDialog = null;
				}
			}
		});
	}

	public JDialog getPmCountDialog() {
		return pmCountDialog;
	}

	public JFXPanel getFxPanel() {
		return fxPanel;
	}

}
