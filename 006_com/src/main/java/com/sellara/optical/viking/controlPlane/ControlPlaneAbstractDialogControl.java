/*
 * Hosts this JavaFX node, the subclass instance itself, as the root of a scene inside a Swing
 * window. launchFxDialog shows it in a dialog built by CFXDialog.showSwingDialog, and
 * launchFxNonModalWindow shows it in a standalone JFrame. One JFXPanel, created in the
 * constructor, is reused across launches, and each launch replaces its scene. The jDialog and
 * frame fields hold the current windows so dispose and disposeDialog can release them. dispose
 * passes its work to XFXUtil.runSwingTask and clears only the dialog, while disposeDialog runs on
 * the calling thread and also hides and releases the frame. Any exception during a launch is
 * logged and not rethrown.
 */
package com.sellara.optical.viking.controlPlane;

import com.sellara.optical.viking.client.app.common.FXSellaraUtil;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.dialog.CFXDialog;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

public abstract class ControlPlaneAbstractDialogControl extends ControlPlaneAbstarctUIControl {
	private JFXPanel fxPanel;
	private JDialog jDialog;
	private JFrame frame = null;

	public ControlPlaneAbstractDialogControl() throws IOException {
		// Constructing a JFXPanel starts the JavaFX runtime, so the scenes built later have a
		// toolkit to run on.
		fxPanel = new JFXPanel();
	}

	public void launchFxDialog(final String dialogTitle, final String helpId,
			final Integer dialogClearCountWidth, final Integer dialogClearCountHeight,
			final JFrame parentWindow) {

		try {
			// The subclass must be a JavaFX Parent to be a scene root, and a node can be the root
			// of only one scene, so each launch moves it to the new scene.
			final Scene scene = new Scene(this);
			fxPanel.setScene(scene);

			// Every focus loss on the panel hands the scene to FXSellaraUtil.runFocusPatch; a new
			// listener is added on every launch, so repeated launches stack listeners.
			fxPanel.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					FXSellaraUtil.runFocusPatch(scene);
				}
			});

			fxPanel.setVisible(true);

			jDialog = CFXDialog.showSwingDialog(dialogTitle, parentWindow, fxPanel, true,
					dialogClearCountWidth.intValue(), dialogClearCountHeight.intValue());
			jDialog.setResizable(false);

			WidgetUtilities.center(parentWindow, jDialog);

			// With a null helpId, no help registration is done for the dialog.
			if (helpId != null)
				HelpSystem.setHelpIDForAll(jDialog, helpId);

		} catch (final Exception e) {
			Context.logError(e);
		}

	}

	public JDialog getjDialog() {
		return jDialog;
	}

	public void dispose() {
		XFXUtil.runSwingTask(new Runnable() {
			@Override
			public void run() {
				// The null check makes repeated calls harmless once the dialog has been released.
				if (jDialog != null) {
					jDialog.dispose();
					jDialog = null;
				}
			}
		});
	}

	public void disposeDialog() {

		// frame is set only by launchFxNonModalWindow, so after launchFxDialog this block is
		// skipped.
		if (frame != null) {
			HelpSystem.setHelpIDForAll(frame, null);
			if (frame.isVisible()) {
				frame.setVisible(false);
			}
			frame.dispose();
			frame = null;
		}

		if (jDialog != null) {
			jDialog.dispose();
			jDialog = null;

		}
	}

	public void launchFxNonModalWindow(final String dialogTitle, final String helpId,
			final Integer dialogClearCountWidth, final Integer dialogClearCountHeight,
			final JFrame parentWindow) {

		try {
			final Scene scene = new Scene(this);
			fxPanel.setScene(scene);
			fxPanel.setMinimumSize(
					new Dimension(dialogClearCountWidth.intValue(), dialogClearCountHeight.intValue()));

			frame = new JFrame();

			frame.setMinimumSize(
					new Dimension(dialogClearCountWidth.intValue(), dialogClearCountHeight.intValue()));

			// The JBusyDialog is never made visible here; its content pane, which holds fxPanel,
			// becomes the frame's content. jDialog is still stored so that disposeDialog releases
			// it.
			jDialog = new JBusyDialog(parentWindow, dialogTitle);
			jDialog.setMinimumSize(
					new Dimension(dialogClearCountWidth.intValue(), dialogClearCountHeight.intValue()));
			jDialog.add(fxPanel);
			frame.setContentPane(jDialog.getContentPane());

			final ResourceAdapter bundle = new ResourceAdapter("com.jalnovel.tnui.TnuiResources",
					ControlPlaneAbstractDialogControl.class.getClassLoader());
			final ImageIcon icon = bundle.getIcon("MainWindow.window icon");
			// When the icon resource is missing, the frame keeps its default icon.
			if (icon != null)
				frame.setIconImage(icon.getImage());
			frame.setTitle(dialogTitle);
			frame.pack();
			// Passing null centres the frame on the screen rather than on parentWindow.
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
			ControlPlaneHelper.setHelpIdForAllComponentsUnderRootComponent(frame, helpId, jDialog);

		} catch (final Exception e) {
			Context.logError(e);
		}

	}

	public JFrame getFrame() {
		return frame;
	}
}
