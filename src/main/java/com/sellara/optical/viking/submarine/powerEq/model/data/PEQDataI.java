package com.sellara.optical.viking.submarine.powerEq.model.data;

/**
 * A piece of the power equalization data: a network element, an OTS, a card or a facility.
 */
public interface PEQDataI {
}
