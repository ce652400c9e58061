package com.sellara.optical.viking.submarine.powerEq.model.common;

import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataI;
import com.jalnovel.common.model.CommonModelChanged;

import java.util.ArrayList;

/** The power equalization data an update added, modified and deleted. */
public class PEQChangedType extends CommonModelChanged {

    /**
     * The argument order is added, modified, deleted; listeners read the modified list through
     * getModifiedObjs.
     */
    public PEQChangedType(ArrayList<PEQDataI> added, ArrayList<PEQDataI> modified, ArrayList<PEQDataI> deleted) {
        super(added, modified, deleted);
    }
}
