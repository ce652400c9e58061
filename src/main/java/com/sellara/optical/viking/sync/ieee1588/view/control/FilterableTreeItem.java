/*
 * Keeps a tree item's displayed children as a filtered view of a separate backing list, exposed by
 * getInternalChildren. A FilteredList over that list follows the predicate property, and a
 * listener copies each of its changes into getChildren, which the tree shows. During filtering the
 * predicate is pushed into each FilterableTreeItem child, so setting it on the root refilters the
 * whole subtree.
 */
package com.sellara.optical.viking.sync.ieee1588.view.control;

import java.util.function.Predicate;

import javafx.beans.binding.Bindings;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.scene.control.TreeItem;

public class FilterableTreeItem<Type> extends TreeItem<Type> {

    private final ObservableList<TreeItem<Type>> sourceList;
    private final FilteredList<TreeItem<Type>> filteredList;
    
    /**
     * Null means no filtering: every child passes.
     */
    ObjectProperty<TreeItemPredicate<Type>> predicate
            = new SimpleObjectProperty<>();

    public FilterableTreeItem(Type value) {
        super(value);
        sourceList = FXCollections.observableArrayList();
        filteredList = new FilteredList<>(sourceList);
        // Depends on predicate, so each new value makes the FilteredList re-test every child.
        filteredList.predicateProperty()
                .bind(Bindings.createObjectBinding(() -> {
                    Predicate<TreeItem<Type>> p = child -> {

                        // Set the predicate of child items to force filtering
                        if (child instanceof FilterableTreeItem) {
                            FilterableTreeItem<Type> filterableChild = (FilterableTreeItem<Type>) child;
                            // Done before the isEmpty test below, since it refilters the child
                            // first; a branch whose leaves all fail then has no shown children and
                            // is hidden too.
                            filterableChild.predicateProperty().set(predicate.get());
                        }
                        // Items with children are always shown; leaf items
                        // are shown when they match the predicate.
                        return predicate.get() == null || !child.getChildren().isEmpty() || predicate.get().test(this, child.getValue());  
                                
                    };
                    return p;
        }, predicate));
        filteredList.addListener((ListChangeListener.Change<? extends TreeItem<Type>> c) -> {
            while (c.next()) {
                if (c.wasPermutated()) {
                    this.getChildren().setAll(filteredList);
                    continue;
                }
                // Since getChildren mirrors the filtered list, the change's range applies
                // directly: from 2, one removed, two added removes index 2 and inserts both there.
                this.getChildren().remove(c.getFrom(), c.getFrom() + c.getRemovedSize());
                this.getChildren().addAll(c.getFrom(), c.getAddedSubList());
            }
        });
    }

    public ObservableList<TreeItem<Type>> getInternalChildren() {
        return sourceList;
    }
    
    public final TreeItemPredicate<Type> getPredicate() {
        return predicate.get();
    }

    public final void setPredicate(TreeItemPredicate<Type> predicate) {
        this.predicate.set(predicate);
    }

    public ObjectProperty<TreeItemPredicate<Type>> predicateProperty() {
        return predicate;
    }

    @FunctionalInterface
    public interface TreeItemPredicate<Type> {

        boolean test(TreeItem<Type> parent, Type value);

        /**
         * Adapts a value-only predicate, ignoring the parent.
         */
        static <Type> TreeItemPredicate<Type> create(Predicate<Type> predicate) {
            return (parent, value) -> predicate.test(value);
        }
    }
}
