package com.sellara.sm.viking.sm_optnet_data_model.equipment.ledinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** One LED of a port; a port lists as many as it has. */
@XmlAccessorType(XmlAccessType.FIELD)
public class LED {
}
