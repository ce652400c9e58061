/**
 * Gives this package's JAXB mappings the modem translation XML namespace and makes nested elements
 * carry that namespace too.
 */
@XmlSchema(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:equipment:modemTranslation", elementFormDefault = XmlNsForm.QUALIFIED)
package com.sellara.sm.viking.sm_optnet_data_model.equipment.modemtranslation;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
