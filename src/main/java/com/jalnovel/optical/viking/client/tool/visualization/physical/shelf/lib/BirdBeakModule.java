package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.Orientation;
import com.sellara.optical.viking.visualization.zui.engine.VisualItem;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.PhysicalShelfViewContext;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.graphics.BirdBeakGraphics;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * BirdBeakModule: This object controls the populating of zui with a Bird Beak.
 * 
 *******************************************************************************/
public class BirdBeakModule extends PhysicalShelfModule {

    /**
     * Listeners are notified in the order they were added; nothing prevents the same listener from
     * being added twice, in which case it is called twice per click.
     */
    private final List<BirdBeakListener> listenerList = new ArrayList<BirdBeakListener>();

    /**
     * Passed unchanged to the bird beak graphic each time graphics are built; it is fixed at
     * construction and cannot be changed later.
     */
    private final Orientation orienation;

    /**
     * BirdBeakModule: This object controls the populating of zui with a Bird
     * Beak.
     * 
     * @param context_
     * @param viewType_
     * @param idComponents_
     * @param theOrientation
     */
    public BirdBeakModule(final PhysicalShelfViewContext context_,
            final ViewType viewType_, final String[] idComponents_,
            final Orientation theOrientation) {
        super(context_, viewType_, idComponents_);
        this.orienation = theOrientation;
    }


    /**
     * Adds a bird beak listener, which will be added to {@link #listenerList};
     * 
     * @param listener
     */
    public final void addBirdBeakListener(final BirdBeakListener listener) {
        // A null listener is stored as given and would fail only when a click is dispatched.
        listenerList.add(listener);
    }

    /**
     * Iterates over all {@link BirdBeakListener} present in the
     * {@link #listenerList} variable and calls it.
     * 
     * @Assumption : {@link #listenerList} can be empty.
     */
    public void birdBeakClicked() {
        // Iterates the live list, so a listener that adds another listener from inside its
        // callback would cause a ConcurrentModificationException.
        for (BirdBeakListener listener : listenerList) {
            listener.birdBeakClicked();
        }
    }

    @Override
    public List<VisualItem> getExternalGraphicItems() {
        // Must run before the graphic is built so showGraphics reflects the current visibility
        // list and passive flag.
        setGraphicsCreation();
        Coordinate parentCoordinate = getCoordinate();
        ArrayList<VisualItem> visualObjects;
        visualObjects = new ArrayList<VisualItem>(1);
        // The graphic is anchored at this module's own coordinate, so setCoordinate must have been
        // called first or getCoordinate may return nothing usable.
        visualObjects.add(new BirdBeakGraphics(this, parentCoordinate.getX(),
                parentCoordinate.getY(), orienation));
        return visualObjects;
    }
}
