package com.sellara.optical.viking.client.app.common;

import java.util.List;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;

/**
 * Helpers of the JavaFX views: the text filter of a table, and the focus of a scene shown inside
 * a Swing window.
 */
public final class FXSellaraUtil {

    /** Key of the filter state a table keeps in its properties. */
    private static final String FILTER_STATE = FXSellaraUtil.class.getName() + ".filter";

    /**
     * Decides whether a row of a table shows for the text typed in the filter field.
     *
     * @param <T> the type of the rows
     */
    public interface StringFilter<T> {

        /**
         * @param filter the text typed, never null
         * @param data the row
         * @return true when the row shows
         */
        boolean accept(String filter, T data);
    }

    /** The rows of a filtered table and the filter applied to them. */
    private static final class FilterState<T> {
        private final ObservableList<T> source;
        private final FilteredList<T> filtered;
        private final StringFilter<T> filter;
        private final Label status;

        private FilterState(ObservableList<T> source, StringFilter<T> filter, Label status) {
            this.source = source;
            // Starts with every row shown; apply sets the real predicate.
            this.filtered = new FilteredList<T>(source, row -> true);
            this.filter = filter;
            this.status = status;
        }

        private void apply(String text) {
            // A null text counts as empty, so accept is never given null, as StringFilter
            // promises.
            final String typed = text == null ? "" : text;
            // An empty text shows every row without calling the filter at all.
            Predicate<T> predicate = typed.isEmpty() ? row -> true : row -> filter.accept(typed, row);
            filtered.setPredicate(predicate);
            if (status != null) {
                // Rows shown over all rows, e.g. "3 / 10"; with no text typed the label is blank.
                status.setText(typed.isEmpty() ? "" : filtered.size() + " / " + source.size());
            }
        }
    }

    private FXSellaraUtil() {
    }

    /**
     * Makes the table show the rows the filter accepts for the text of the field, again whenever
     * the text changes. The table stays sortable by its columns.
     *
     * @param table the table
     * @param data the rows; the table shows a filtered view of this list
     * @param filterField the field the user types the filter in
     * @param filter decides which rows show
     * @param status shows how many rows show of how many, may be null
     */
    public static <T> void setTableViewFilter(TableView<T> table, ObservableList<T> data, TextField filterField,
            StringFilter<T> filter, Label status) {
        // A null data list is replaced by an empty one, so updateTableView still has a source to
        // fill.
        final FilterState<T> state = new FilterState<T>(data == null ? FXCollections.<T>observableArrayList() : data,
                filter, status);
        // The sorted list wraps the filtered one and follows the table's column sort, so filtering
        // and sorting both apply.
        SortedList<T> sorted = new SortedList<T>(state.filtered);
        sorted.comparatorProperty().bind(table.comparatorProperty());
        table.setItems(sorted);
        // Kept on the table so updateTableView finds the same source and filter later.
        table.getProperties().put(FILTER_STATE, state);
        if (filterField != null) {
            filterField.textProperty().addListener((observable, oldText, newText) -> state.apply(newText));
            // Applies the text already in the field now, not only on its next change.
            state.apply(filterField.getText());
        }
    }

    /**
     * Replaces the rows of a table. A table filtered with
     * {@link #setTableViewFilter(TableView, ObservableList, TextField, StringFilter, Label)} keeps its
     * filter, applied with the text given.
     *
     * @param table the table
     * @param filterText the text of the filter field
     * @param data the new rows
     */
    @SuppressWarnings("unchecked")
    public static <T> void updateTableView(TableView<T> table, String filterText, List<T> data) {
        Object stored = table.getProperties().get(FILTER_STATE);
        if (stored instanceof FilterState) {
            FilterState<T> state = (FilterState<T>) stored;
            // Changing the wrapped source keeps the table's items, sort binding and filter in
            // place.
            state.source.setAll(data);
            state.apply(filterText);
        } else {
            // A table never given a filter here just gets a new list; filterText is not used then.
            table.setItems(FXCollections.observableArrayList(data));
        }
    }

    /**
     * A scene shown in a Swing window does not always take the keyboard focus when it is clicked;
     * this makes a click give the focus to the node clicked, or to the scene's root.
     *
     * @param scene the scene
     */
    public static void runFocusPatch(final Scene scene) {
        if (scene == null) {
            return;
        }
        scene.addEventFilter(MouseEvent.MOUSE_PRESSED, event -> {
            // Steps in only when nothing in the scene has the focus.
            if (scene.getFocusOwner() == null) {
                Object target = event.getTarget();
                final Node node = target instanceof Node ? (Node) target : scene.getRoot();
                // Asked later on the FX thread, after this press has been handled.
                Platform.runLater(node::requestFocus);
            }
        });
    }
}
