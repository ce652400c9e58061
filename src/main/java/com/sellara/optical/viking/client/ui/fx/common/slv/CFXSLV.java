/*
 * Base view that holds a network-element container, an options object and a layout pane. The
 * constructors only store the container and the options. The pane stays null until a subclass
 * creates it, and cleanUp does nothing here.
 */
package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.common.CFXCleanable;

import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;

public class CFXSLV extends BorderPane implements CFXCleanable {

    //---------------------------------- Operation ---------------------------------------------//
    
    @Override 
    public void cleanUp() {
    }
    
    //---------------------------------- Protected Members -------------------------------------//

    protected CFXSLVOptions options;
    protected CNEContainer neContainer;
    /**
     * Subclasses assign this, so getPane returns null when called on a bare CFXSLV.
     */
    protected Pane pane;
    
    //------------------------------ Constructors and Initialization ---------------------------//

    public CFXSLV(CNEContainer neContainer) {
        // Leaves options null. The single-argument form is for callers that have no shared
        // options.
        this(neContainer, null);
    }
        
    public CFXSLV(CNEContainer neContainer, CFXSLVOptions options) {
        this.neContainer = neContainer;
        this.options = options;
    }

    //--------------------------------------- Accessors --------------------------------------//

    public CFXSLVOptions getOptions() {
        return options;
    }
    public Pane getPane() {
        return pane;
    }

}
