/*
 * A stack pane that keeps the model element it was built for; the constructor only stores the
 * element and adds no children.
 */
package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CElement;

import javafx.scene.layout.StackPane;

public class CFXSLVElement extends StackPane {

    //---------------------------------- Protected Members -------------------------------------//

    protected CElement element;
    
    //------------------------------ Constructors and Initialization ---------------------------//

    public CFXSLVElement(CElement element) {
        this.element = element;
    }
}
