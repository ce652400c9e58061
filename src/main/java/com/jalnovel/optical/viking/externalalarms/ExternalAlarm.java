/*
 * Holds one external alarm contact: its contact number, type, severity, description, AID, site
 * name and the shelf parsed from the AID. An alarm can be built empty for a contact, filled from a
 * TL1 line by parse, or given its values directly. Raw severity and type values are turned into
 * display strings through resource keys, and the raw value is kept whenever a lookup throws. The
 * static choice methods return sorted display strings for every type or severity key in the
 * bundle, while the contact choices come from the controller's model. clearAlarm returns an alarm
 * to the empty type that isEmpty detects.
 */
package com.jalnovel.optical.viking.externalalarms;

import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * This is basically a "model" object for an external alarm
 */
public class ExternalAlarm implements ExternalAlarmsResource
{

    /**
     * Type and severity are formatted from empty strings, which look up the bare prefix keys, so
     * isEmpty reports true; this constructor leaves the controller null, yet parse and
     * getContactChoices both use it.
     */
    public ExternalAlarm(String aContact, String alarmAid)
    {
        super();
        contact = aContact;
        alarmType = formatAlarmType("");
        severity = formatSeverity("");
        alarmText = "";
        aid = alarmAid;
        shelf = parseShelf(aid);
    }

    /**
     * The controller is stored before parse runs, because parse writes the site name to it when
     * the contact is 1.
     */
    public ExternalAlarm(TL1Line aLine, ExternalAlarmController controller)
    {
        super();
        myController = controller;
        parse(aLine);
    }

    /**
     * External alarm constructor
     * 
     * @param aContact
     *            the contact number
     * @param aType
     *            the alarm type
     * @param aSeverity
     *            the alarm severity
     * @param alarmText
     *            the alarm description
     * @param siteName
     *            the site name of the source shelf
     * @param alarmAid
     *            the original AID for the alarm
     * @param controller
     *            reference to the controller
     */
    public ExternalAlarm(String aContact, String aType, String aSeverity,
        String alarmText, String siteName, String alarmAid,
        ExternalAlarmController controller)
    {
        // The type, severity and text are stored exactly as given, without the resource formatting
        // that parse applies.
        super();
        this.siteName = siteName;
        this.alarmType = aType;
        this.severity = aSeverity;
        this.alarmText = alarmText;
        aid = alarmAid;
        setContact(aContact);
        shelf = parseShelf(aid);
        myController = controller;
    }

    public boolean equals(ExternalAlarm obj)
    {
        // Alarms are compared by key, which is the contact string, so two alarms on the same
        // contact match whatever their type.
        return this.getKey().equals(obj.getKey());
    }

    private String formatAlarmText(String desc)
    {
        String descString = desc;
        // The undefined text replaces an empty description only when the alarm is also empty; if
        // the lookup throws, the empty string is kept.
        if (isEmpty() && desc.equals(""))
        {
            try
            {
                descString = resource.getString("ExternalAlarms.UNDEFINED");
            }
            catch (RuntimeException ex)
            {
            }
        }
        return descString;
    }

    private String formatAlarmType(String type)
    {
        String alarmTypeString;
        try
        {
            // The key is the prefix plus the upper-cased type, so "abc" looks up
            // "ExternalAlarmType.ABC" and "" looks up the bare prefix that isEmpty compares
            // against.
            alarmTypeString =
                resource.getString("ExternalAlarmType." + type.toUpperCase());

        }
        catch (RuntimeException e)
        {
            alarmTypeString = type;
        }

        return alarmTypeString;
    }

    private String formatSeverity(String severity)
    {
        String severityString;
        try
        {
            // The key is the severity prefix plus the upper-cased severity; if the lookup fails,
            // the raw severity is kept.
            severityString =
                resource.getString("ExternalAlarmsSeverity."
                    + severity.toUpperCase());
        }
        catch (RuntimeException e)
        {
            severityString = severity;
        }
        return severityString;

    }

    public String getAlarmText()
    {
        return alarmText;
    }

    public String getAlarmType()
    {
        return alarmType;
    }

    public final static Enumeration<String> getAlarmTypeChoices()
    {
        final List<String> type = new ArrayList<String>();
        Enumeration<String> e = resourcebundle.getKeys();
        while (e.hasMoreElements())
        {
            final StringBuilder sb =
                new StringBuilder(e.nextElement().toString());
            // The bare prefix key stands for the empty type, so it is left out of the choices.
            if (sb.toString().startsWith("ExternalAlarmType.")
                && !sb.toString().equals("ExternalAlarmType."))
            {
                type.add(resource.getStringSafely(sb.toString()));
            }
        }
        Collections.sort(type);
        return Collections.enumeration(type);
    }

    public String getContact()
    {
        return contact;
    }

    public final String[] getContactChoices()
    {

        // There is one entry for each contact the model reports for the selected source, numbered
        // from 1; four contacts give "1" to "4".
        String[] contactChoices =
            new String[myController.getModel()
                .getNoOfExtAlarmsForSelectedSource()];
        for (int i = 1; i <= myController.getModel()
            .getNoOfExtAlarmsForSelectedSource(); i++)
        {
            contactChoices[i - 1] = Integer.toString(i);
        }

        return contactChoices;

    }

    public Object getKey()
    {
        return getContact();
    }

    public String getSeverity()
    {
        return severity;
    }

    public final static Enumeration<String> getSeverityChoices()
    {
        final List<String> type = new ArrayList<String>();
        Enumeration<String> e = resourcebundle.getKeys();
        while (e.hasMoreElements())
        {
            final StringBuilder sb =
                new StringBuilder(e.nextElement().toString());
            if (sb.toString()
                .startsWith("ExternalAlarmsSeverity.")
                && !sb.toString().equals("ExternalAlarmsSeverity."))
            {
                type.add(resource.getStringSafely(sb.toString()));
            }

        }
        Collections.sort(type);
        return Collections.enumeration(type);
    }

    public boolean isEmpty()
    {
        boolean isEmpty = true;
        try
        {
            // An alarm is empty when its type equals the display string of the bare type key,
            // which is what formatAlarmType("") yields; a failed lookup also counts as empty.
            isEmpty =
                getAlarmType().equals(
                    resource.getString("ExternalAlarmType."));
        }
        catch (Exception e)
        {
            isEmpty = true;
        }
        return isEmpty;
    }

    public void parse(TL1Line aLine)
    {
        aid = aLine.getAID();
        Id alarmAid = new VikingId(aid, false, true);
        // The slot of the AID's Viking id becomes the contact number.
        setContact(alarmAid.getSlot() + "");
        // If the contact is for 1, store the site name
        if (alarmAid.getSlot() == 1)
        {
            myController.setSiteName(aLine.getCompoundItemsUsingDelimiter(0, 0,
                '-'));
        }
        // Block 1 holds severity, type and text as its items 0, 1 and 2.
        severity = formatSeverity(aLine.getItem(1, 0));
        alarmType = formatAlarmType(aLine.getItem(1, 1));
        // This must come after the type is set, because formatAlarmText checks isEmpty against the
        // new type.
        alarmText = formatAlarmText(aLine.getItem(1, 2));
        shelf = parseShelf(aid);
    }

    private Integer parseShelf(String aid)
    {
        // An AID that fails to parse leaves the shelf at Integer.MAX_VALUE.
        Integer srcShelf = Integer.MAX_VALUE;
        try
        {
            VikingId id = new VikingId(aid, false, true);
            srcShelf = id.getShelfId();
        }
        catch (RuntimeException ex)
        {
        }
        return srcShelf;
    }

    private void setContact(String aNumber)
    {
        try
        {
            contact = new String(aNumber);
        }
        catch (NumberFormatException e)
        {
            contact = new String("-1");
        }
    }

    public String getAid()
    {
        return aid;
    }

    public String getSiteName()
    {
        return siteName;
    }

    int getShelf()
    {
        return shelf;
    }

    void clearAlarm()
    {
        // The text is formatted before the type is reset, so isEmpty sees the previous type; the
        // undefined text appears only if the alarm was already empty.
        alarmText = formatAlarmText("");
        alarmType = formatAlarmType("");
        severity = formatSeverity("");
    }

    /** The external alarm's contact */
    private String contact;
    /** The type of alarm */
    private String alarmType = "";
    /** The alarm's severity */
    private String severity = "";
    /** The alarm's description text */
    private String alarmText = "";
    /** The alarm's AID */
    private String aid = "";
    /** The shelf value parsed from the AID */
    private int shelf = Integer.MAX_VALUE;
    /** The external alarm controller */
    private ExternalAlarmController myController;
    /** The site name of the source shelf */
    private String siteName = "";
}
