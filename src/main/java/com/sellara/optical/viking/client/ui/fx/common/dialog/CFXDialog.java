/*
 * Gives the client one place to show message boxes and to host JavaFX content in Swing windows.
 * The JavaFX helpers all lead to showDialog, which builds an Alert of the requested kind and
 * blocks in showAndWait until the user closes it. The Swing helpers use JOptionPane, or a JDialog
 * that wraps a JFXPanel, and queue the showing on the Swing event thread, so callers return at
 * once. createTestMenu adds one item for each JavaFX dialog kind so they can be tried out.
 */
package com.sellara.optical.viking.client.ui.fx.common.dialog;

import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.stage.Stage;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class CFXDialog {

  /**
   * A null owner is accepted, as the test menu shows, and the alert then has no owner window.
   */
  public static void showErrorDialog(final Stage owner, final String message,
      final String masthead, final String title) {
    showDialog(Alert.AlertType.ERROR, owner, message, masthead, title);
  }

  public static void showErrorDialog(final Stage owner, final String message,
      final String masthead, final String title, final Exception exception) {
    showDialog(Alert.AlertType.ERROR, owner, message + "\n" + exception, masthead, title);
  }

  public static void showWarningDialog(final Stage owner, final String message,
      final String masthead, final String title) {
    showDialog(Alert.AlertType.WARNING, owner, message, masthead, title);
  }

  public static void showInformationDialog(final Stage owner, final String message,
      final String masthead, final String title) {
    showDialog(Alert.AlertType.INFORMATION, owner, message, masthead, title);
  }

  /**
   * Every public JavaFX helper ends here. They differ only in the alert type and, for errors with
   * an exception, in the composed message.
   */
  private static void showDialog(final Alert.AlertType type, final Stage owner, final String message,
      final String masthead, final String title) {
    final Alert alert = new Alert(type, message);
    alert.initOwner(owner);
    // The masthead becomes the header text above the message, and the title goes to the window
    // bar.
    alert.setHeaderText(masthead);
    alert.setTitle(title);
    // showAndWait holds the caller until the alert closes, and JavaFX allows it only on the
    // application thread, so callers on other threads must go through Platform.runLater.
    alert.showAndWait();
  }

  /**
   * Builds a submenu of four items, each opening a sample dialog with fixed text and no owner.
   */
  public static Menu createTestMenu(final Node node) {
    Menu menu = new Menu("Testing Dialogs");

    MenuItem menuItem;
    menu.getItems().add(menuItem = new MenuItem("Show Error Dialog"));
    menuItem.setOnAction(new EventHandler<ActionEvent> () {
      @Override
      public void handle(ActionEvent e) {
        showErrorDialog(null, "Test Message", "Test Master Head", "Test Title");
      }
    });

    // menuItem is reassigned for each entry, so each handler is attached right after its own item
    // is added.
    menu.getItems().add(menuItem=new MenuItem("Show Error Dialog with Exception"));
    menuItem.setOnAction(new EventHandler<ActionEvent> () {
      @Override
      public void handle(ActionEvent e) {
        showErrorDialog(null, "Test Message", "Test Master Head", "Test Title", new Exception("I am an exception"));
      }
    });

    menu.getItems().add(menuItem=new MenuItem("Show Warning Dialog"));
    menuItem.setOnAction(new EventHandler<ActionEvent> () {
      @Override
      public void handle(ActionEvent e) {
        showWarningDialog(null, "Test Message", "Test Master Head", "Test Title");
      }
    });

    menu.getItems().add(menuItem=new MenuItem("Show Information Dialog"));
    menuItem.setOnAction(new EventHandler<ActionEvent> () {
      @Override
      public void handle(ActionEvent e) {
        showInformationDialog(null, "Test Message", "Test Master Head", "Test Title");
      }
    });

    return menu;
  }

  /**
   * The three Swing wrappers differ only in the JOptionPane message type, which picks the icon
   * shown.
   */
  public static void showSwingMessageDialogInformation(final JFrame frame, final String message, final String title) {
    showSwingMessageDialog(frame, message, title, JOptionPane.INFORMATION_MESSAGE);
  }

  public static void showSwingMessageDialogWarning(final JFrame frame, final String message, final String title) {
    showSwingMessageDialog(frame, message, title, JOptionPane.WARNING_MESSAGE);
  }

  public static void showSwingMessageDialogError(final JFrame frame, final String message, final String title) {
    showSwingMessageDialog(frame, message, title, JOptionPane.ERROR_MESSAGE);
  }

  /** Shows the Swing message on the Swing event thread, so any thread may call it. */
  private static void showSwingMessageDialog(final JFrame frame, final String message, final String title,
      final int messageType) {
    SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(frame, message, title, messageType));
  }

  /**
   * Builds the dialog but does not show it. Width and height are used only when both are positive;
   * otherwise pack sizes the dialog to the panel's preferred size, so 400 by 0 falls back to pack.
   */
  public static JDialog getSwingDialog(final String title, final JFrame frame, final JFXPanel panel, final boolean modal, final int width, final int height) {
    JDialog dialogSwing = new JDialog(frame, title);
    // Closing the dialog disposes it instead of only hiding it.
    dialogSwing.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    // While visible, a modal dialog blocks input to the application's other windows.
    dialogSwing.setModal(modal);
    dialogSwing.setLocationRelativeTo(frame);
    dialogSwing.add(panel);
    if ((width > 0) && (height > 0)) {
      dialogSwing.setSize(width, height);
    } else {
      dialogSwing.pack();
    }
    return dialogSwing;
  }

  /**
   * Passes -1 for both sizes, which makes getSwingDialog use pack.
   */
  public static JDialog showSwingDialog(final String title, final JFrame frame, final JFXPanel panel, final boolean modal) {
    return showSwingDialog(title, frame, panel, modal, -1, -1);
  }

  public static JDialog showSwingDialog(final String title, final JFrame frame, final JFXPanel panel, final boolean modal, final int width, final int height) {
    final JDialog dialogSwing = getSwingDialog(title, frame, panel, modal, width, height);
    // Only setVisible is deferred to the Swing event thread, so the caller gets the dialog back at
    // once. A modal dialog then blocks that queued task, not the caller.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        dialogSwing.setVisible(true);
      }
    });
    return dialogSwing;
  }
}
