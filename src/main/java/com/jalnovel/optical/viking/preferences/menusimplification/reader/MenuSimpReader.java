/*
 * Reads a bundled XML resource once, during construction, into category and menu-entry tables that
 * subclasses can use. A streaming pass visits the elements in document order. Each Group with both
 * GroupName and GroupCategory attributes appends its category to the list for that group name and
 * becomes the current category. Each GroupProperty that follows becomes an XmlDataHelper filed
 * under that current category. getAllCategoryList flattens the categories into a cached list.
 */
package com.jalnovel.optical.viking.preferences.menusimplification.reader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class MenuSimpReader {

	/**
	 * Group name to its categories in document order, duplicates kept.
	 */
	protected HashMap<String, ArrayList<String>> menuCategory = new HashMap<String, ArrayList<String>>();

	/**
	 * Category to its menu entries; entries that come before any qualifying Group are filed under
	 * the empty string.
	 */
	protected HashMap<String, ArrayList<XmlDataHelper>> dataHolder = new HashMap<String, ArrayList<XmlDataHelper>>();

	protected ArrayList<String> tabNames = new ArrayList<String>();

	public MenuSimpReader() {

		parseXML();
	}

	private void parseXML() {

		XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
		// External entity support is turned off before the reader is created.
		xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);

		try {

			XMLEventReader xmlEventReader = xmlInputFactory
					.createXMLEventReader(getXmlPath());

			String currentGrpCatName = "";
			while (xmlEventReader.hasNext()) {

				XmlDataHelper dataHelper = null;

				XMLEvent xmlEvent = xmlEventReader.nextEvent();

				if (xmlEvent.isStartElement()) {

					StartElement startElement = xmlEvent.asStartElement();

					String grpName = startElement.getName().getLocalPart();

					if (grpName.equalsIgnoreCase("Group")) {

						Attribute currentGrpCat = startElement
								.getAttributeByName(new QName("GroupCategory"));

						Attribute grpAttr = startElement
								.getAttributeByName(new QName("GroupName"));

						if (grpAttr != null && currentGrpCat != null) {

							String grp = grpAttr.getValue();

							currentGrpCatName = currentGrpCat.getValue();
							ArrayList<String> catList = menuCategory.get(grp);
							if (catList == null) {

								menuCategory.put(grp, new ArrayList<String>(
										Arrays.asList(currentGrpCatName)));
							} else {

								menuCategory.get(grp).add(currentGrpCatName);
							}
						}
					} else if (grpName.equalsIgnoreCase("GroupProperty")) {

						dataHelper = new XmlDataHelper();

						Attribute grpAttr = startElement
								.getAttributeByName(new QName("MenuName"));

						dataHelper.setMenuName(grpAttr.getValue());

						grpAttr = startElement
								.getAttributeByName(new QName("TopLevelMenu"));

						dataHelper.setTopLevelMenu(grpAttr.getValue());

						grpAttr = startElement
								.getAttributeByName(new QName("MenuPath"));

						dataHelper.setMenuPath(grpAttr.getValue());

						ArrayList<XmlDataHelper> data = dataHolder
								.get(currentGrpCatName);

						if (data == null) {

							dataHolder.put(currentGrpCatName,
									new ArrayList<XmlDataHelper>(Arrays
											.asList(dataHelper)));
						} else {

							dataHolder.get(currentGrpCatName).add(dataHelper);
						}
					}
				}
			}

		} catch (XMLStreamException e) {

			// A stream error stops parsing; entries read up to that point stay in the tables.
			e.printStackTrace();
		}
	}

	/**
	 * Loaded from the classpath, so the file must be packaged with the classes.
	 */
	private InputStream getXmlPath() {

		String path = "/viking/preferences/menuSimpData/MenuSimpPref.xml";
		return getClass().getResourceAsStream(path);
	}

	/**
	 * Filled on the first call that finds categories and returned as the same list afterwards; its
	 * order follows HashMap iteration over group names, and a category listed under two groups
	 * appears twice.
	 */
	protected List<String> getAllCategoryList() {

		if (!tabNames.isEmpty())
			return tabNames;

		Set<String> keySet = menuCategory.keySet();

		for (String key : keySet) {

			tabNames.addAll(menuCategory.get(key));
		}

		return tabNames;
	}

}
