package com.sellara.sm.viking.sm_optnet_data_model.roles;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The directions of an OTS a role serves: the first, the second, or both.
 */
@XmlType(name = "directionality")
@XmlEnum
public enum Directionality {

    /**
     * Documents use the XML text, not the constant name; renaming a constant keeps files readable,
     * changing the text does not.
     */
    @XmlEnumValue("dir_1")
    DIR_1,
    @XmlEnumValue("dir_2")
    DIR_2,
    @XmlEnumValue("both_dir")
    BOTH_DIR
}
