package com.sellara.optical.viking.client.ui.fx.common;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.image.Image;
import javafx.scene.image.WritableImage;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;

import javax.swing.SwingUtilities;

/**
 * Helpers of the JavaFX views: running work on the FX or Swing thread, the common background,
 * data kept with a node, and clean-up of a node tree.
 */
public class CFXUtil {

    protected CFXUtil() {
    }

    /**
     * Runs the task on the JavaFX application thread, at once when already on it.
     */
    public static void runFXTask(Runnable task) {
        // On the FX thread the task runs before this returns; from any other thread it runs later,
        // after the caller goes on.
        if (Platform.isFxApplicationThread()) {
            task.run();
        } else {
            Platform.runLater(task);
        }
    }

    /**
     * Runs the task on the Swing event thread, at once when already on it.
     */
    public static void runSwingTask(Runnable task) {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
        } else {
            SwingUtilities.invokeLater(task);
        }
    }

    public static void setSellaraBackground(Node node) {
        node.setStyle("-fx-background-color: linear-gradient(to bottom, #f4f4f4, #dcdcdc);");
    }

    public static void setUserDataInMap(Node node, String key, Object value) {
        // This is the node's shared properties map, so keys here can clash with other entries in
        // it.
        node.getProperties().put(key, value);
    }

    public static Object getUserDataFromMap(Node node, String key) {
        return node.getProperties().get(key);
    }

    public static void clearUserDataInMap(Node node) {
        // This removes every property of the node, including those not set through
        // setUserDataInMap.
        node.getProperties().clear();
    }

    /**
     * @return the nearest ancestor of the node of the class, or null
     */
    public static <T> T getParent(Node node, Class<T> klass) {
        // The search starts at the parent, so the node itself is never returned.
        for (Parent parent = node.getParent(); parent != null; parent = parent.getParent()) {
            if (klass.isInstance(parent)) {
                return klass.cast(parent);
            }
        }
        return null;
    }

    /**
     * Cleans up every cleanable node of the tree, the root included.
     */
    public static void cleanUp(Parent root) {
        // The children are copied so that a cleanUp that changes the tree does not break the loop.
        // Children are cleaned before their parent.
        for (Node child : new ArrayList<Node>(root.getChildrenUnmodifiable())) {
            if (child instanceof Parent) {
                cleanUp((Parent) child);
            }
        }
        if (root instanceof CFXCleanable) {
            ((CFXCleanable) root).cleanUp();
        }
    }

    public static WritableImage getNodeImage(Node node) {
        // JavaFX requires a snapshot to be taken on the FX application thread.
        return node.snapshot(null, null);
    }

    public static void saveImageToClipboard(Image image) {
        ClipboardContent content = new ClipboardContent();
        content.putImage(image);
        Clipboard.getSystemClipboard().setContent(content);
    }

    /**
     * Drops leading, trailing and repeated separators of a menu.
     */
    public static void removeDuplicateMenuItemSeparators(ObservableList<MenuItem> items) {
        List<MenuItem> kept = new ArrayList<MenuItem>();
        for (MenuItem item : items) {
            boolean separator = item instanceof SeparatorMenuItem;
            // A separator is kept only after a non-separator, which drops leading and repeated
            // ones: [sep, A, sep, sep, B, sep] gives [A, sep, B, sep] before the trailing one is
            // removed.
            if (!separator || (!kept.isEmpty() && !(kept.get(kept.size() - 1) instanceof SeparatorMenuItem))) {
                kept.add(item);
            }
        }
        if (!kept.isEmpty() && kept.get(kept.size() - 1) instanceof SeparatorMenuItem) {
            kept.remove(kept.size() - 1);
        }
        // The whole list is replaced in one change, so listeners see a single update.
        items.setAll(kept);
    }
}
