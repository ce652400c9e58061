package com.jalnovel.optical.viking.centralizedsecurityadmin.csa;

import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;

/**
 * The centralized security administration application with its TACACS+ settings: the RADIUS
 * application of the element, and the model of the TACACS+ settings of the logged-in shelf.
 */
public class CSAController extends com.jalnovel.optical.viking.centralizedsecurityadmin.CSAController {

    private final Viking ne;

    private CSAModel csaModel;

    public CSAController(Viking myNE) {
        super(myNE);
        this.ne = myNE;
    }

    public synchronized CSAModel getCSAModel() {
        if (csaModel == null) {
            csaModel = new CSAModel(ne);
            if (ne.getShelfModel() instanceof ShelfModel) {
                csaModel.setSelectedShelf(((ShelfModel) ne.getShelfModel()).getMemberShelfModel()
                        .getMemberShelf(ne.getShelfID()));
            }
        }
        return csaModel;
    }
}
