/*
 * Builds a Swing settings form that shows SSH and Telnet connection parameters side by side and
 * turns the user's edits back into TL1 strings. Callers load values through the setters and the
 * *Handler methods, which tick boxes, pick radio buttons and fill the two lists and two sets
 * behind the multi-choice fields. Item listeners on the check boxes keep those collections in step
 * with later clicks. The get* methods read the widgets or collections and join multi-choice values
 * with "&", and each is*Changed method compares that result with a previously loaded string. Every
 * widget is built lazily by its getter on first use, and initialize() triggers those builds from
 * the constructor, so the shelf-type limit and warning text must be stored before it runs.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ssh;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.common.tl1param.PARAM_FTP_SERVER;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * clientBundle, which supplies every localized text in this panel, is not declared here or in
 * JPanel, so it is reached through DCNClientResource.
 */
public final class SSHParameterSettingPanel extends JPanel implements DCNClientResource
{
   /**
    * Lazily built sub-panels; each stays null until its getter first runs, and initialize() runs
    * all of those getters once.
    */
   private JPanel                             idleTimeoutPanel                      = null;
   private JPanel                             ciperPanel                            = null;
   private JPanel                             hmacPanel                             = null;
   private JPanel                             sshKeyExchangeEditPanel               = null;
   private JPanel                             sshClientEditPanel                    = null;
   private JPanel                             sshServerEditPanel                    = null;
   private JPanel                             sshLogLevelEditPanel                  = null;
   private JPanel                             titlePanel                            = null;
   private JPanel                             maxmimumNumberOfSessionWarningPanel   = null;
   /**
    * Headings for the SSH and Telnet columns, placed above the two value columns by getTitlePanel.
    */
   private JLabel                             sshTitleLabel, telnetTitleLabel;
   /**
    * Upper bound handed to both maximum-session documents. The 18 is only a field default: the
    * constructor replaces it before initialize() builds the session fields that read it.
    */
   private int                                maxSessionAsPerShelfType              = 18;
   /**
    * Text of the warning label at the top of the form. The bundle lookup runs during construction
    * and is then overwritten by the constructor argument.
    */
   private String                             warningMessageAsPerShelfType          = clientBundle.getStringSafely("Label.SSHTelnet.WarningText");

   /**
    * Stores the shelf-type limit and warning text, creates the ordered cipher and HMAC lists and
    * the two unordered sets, then builds the layout. The two assignments must come before
    * initialize(), because the session fields read maxSessionAsPerShelfType and the warning label
    * reads warningMessageAsPerShelfType while they are being built.
    */
   public SSHParameterSettingPanel(int maxSessionAsPerShelfType, String warningMessageAsPerShelfType)
   {
      this.maxSessionAsPerShelfType = maxSessionAsPerShelfType;
      this.warningMessageAsPerShelfType = warningMessageAsPerShelfType;
      this.ciperlist = new ArrayList<String>();
      this.hmaclist = new ArrayList<String>();
      this.hostKeyAlgorithmSet = new HashSet<String>(2);
      this.keyExchangeMethodSet = new HashSet<String>(2);
      initialize();
   }

   /**
    * Receives every Throwable caught by the constructor's layout code and the lazy getters, and
    * does nothing with it. A getter whose build throws therefore returns whatever its field holds
    * at that point, which may be null or a partly configured widget.
    */
   private void handleException(Throwable exception)
   {
   }

   private JLabel             idleTimeoutLabel             = null;

   /**
    * Package-private SSH idle-timeout field. It is null until getIdleTimeoutNumericTextField first
    * runs.
    */
   JMarginTextField           idleTimeoutNumericTextField  = null;

   private LongFilterDocument idleTimeOutDoc               = null;

   JMarginTextField           telnetIdleTimeoutNumericTextField  = null;

   private LongFilterDocument telnetIdleTimeOutDoc               = null;
   
   /**
    * Value last passed to setMaxSSHSessions, kept apart from the field's live text so both can be
    * read back.
    */
   private String             maximumSSHSessions;

   private JLabel             maximumSessionsLabel         = null;

   JMarginTextField           maximumSSHSessionsNumericTextField  = null;
   
   /**
    * Value last passed to setMaxTelnetSessions; the live text is read separately through
    * getMaximumTelnetSessionsValue.
    */
   private String             maximumTelnetSessions;

   private LongFilterDocument maximumSessionDoc            = null;
   
   JMarginTextField           maximumTelnetSessionsNumericTextField  = null;
   private LongFilterDocument maximumTelnetSessionDoc      = null;

   private JPanel             maximumSessionsPanel         = null;

   /**
    * Makes the SSH Enabled and Disabled radios mutually exclusive. The Telnet pair gets its own
    * group, so the two columns are selected independently.
    */
   private ButtonGroup        serverButtonGroupForSSH               = null;
   
   private ButtonGroup        serverButtonGroupForTelnet               = null;

   private JRadioButton       serverDisableRadioButton     = null;

   private JRadioButton       serverEnableRadioButton      = null;
   
   private JRadioButton       telnetServerDisableRadioButton     = null;

   private JRadioButton       telnetServerEnableRadioButton      = null;

   private JPanel             serverPanel                  = null;

   private JLabel             serverLabel                  = null;                  
                    


   /**
    * Adds the sections in one column, from top to bottom: warning, column titles, server radios,
    * maximum sessions, idle timeout, then the SSH-only cipher, HMAC, key-exchange, client, server
    * and log-level panels. Row 1 is left empty, and an empty GridBagLayout row has no height, so
    * the titles sit directly under the warning. Anything thrown here skips the remaining adds and
    * goes to handleException.
    */
   private void initialize()
   {
      try
      {
         setName("SSHParameterSettingPanel");
         setLayout(new GridBagLayout());

         GridBagConstraints constraintsMaxmimumNumberOfSessionWarningPanel = new GridBagConstraints(); 
         constraintsMaxmimumNumberOfSessionWarningPanel.gridx = 0; 
         constraintsMaxmimumNumberOfSessionWarningPanel.gridy = 0;
         // No fill, a NORTHWEST anchor and a weightx of 1 keep each of the upper sections pinned
         // to the left edge while the spare width stays unused.
         constraintsMaxmimumNumberOfSessionWarningPanel.fill = GridBagConstraints.NONE;
         constraintsMaxmimumNumberOfSessionWarningPanel.anchor = GridBagConstraints.NORTHWEST;
         constraintsMaxmimumNumberOfSessionWarningPanel.insets = new java.awt.Insets(0, 0, 0, 0);
         constraintsMaxmimumNumberOfSessionWarningPanel.weightx = 1.0;
         add(getMaxmimumNumberOfSessionWarningPanel(), constraintsMaxmimumNumberOfSessionWarningPanel); 
         
         GridBagConstraints constraintsTitlePanel = new GridBagConstraints(); 
         constraintsTitlePanel.gridx = 0; 
         constraintsTitlePanel.gridy = 2;
         constraintsTitlePanel.fill = GridBagConstraints.NONE;
         constraintsTitlePanel.anchor = GridBagConstraints.NORTHWEST;
         constraintsTitlePanel.insets = new java.awt.Insets(0, 0, 0, 0);
         constraintsTitlePanel.weightx = 1.0;
         add(getTitlePanel(), constraintsTitlePanel); 

         GridBagConstraints constraintsServerPanel = new GridBagConstraints(); 
         constraintsServerPanel.gridx = 0; 
         constraintsServerPanel.gridy = 3;
         constraintsServerPanel.fill = GridBagConstraints.NONE;
         constraintsServerPanel.anchor = GridBagConstraints.NORTHWEST;
         constraintsServerPanel.insets = new java.awt.Insets(0, 0, 0, 0);
         constraintsServerPanel.weightx = 1.0;
         add(getServerPanel(), constraintsServerPanel);
         
         GridBagConstraints constraintsMaximumSessionsPanel = new GridBagConstraints(); 
         constraintsMaximumSessionsPanel.gridx = 0; 
         constraintsMaximumSessionsPanel.gridy = 4;
         constraintsMaximumSessionsPanel.fill = GridBagConstraints.NONE;
         constraintsMaximumSessionsPanel.anchor = GridBagConstraints.NORTHWEST;
         constraintsMaximumSessionsPanel.weightx = 1.0;
         add(getMaximumSessionsPanel(), constraintsMaximumSessionsPanel); 

         GridBagConstraints constraintsIdleTimeoutPanel = new GridBagConstraints(); 
         constraintsIdleTimeoutPanel.gridx = 0; 
         constraintsIdleTimeoutPanel.gridy = 5;
         constraintsIdleTimeoutPanel.fill = GridBagConstraints.NONE;
         constraintsIdleTimeoutPanel.anchor = GridBagConstraints.NORTHWEST;
         constraintsIdleTimeoutPanel.weightx = 1.0;
         // The idle-timeout row and every row below it have weighty 1, so extra vertical space is
         // shared among them rather than given to the rows above.
         constraintsIdleTimeoutPanel.weighty = 1.0;
         add(getIdleTimeoutPanel(), constraintsIdleTimeoutPanel); 

         // These SSH-only panels keep GridBagConstraints' default CENTER anchor and no fill, so
         // they are centred horizontally in the column instead of pinned left like the rows above.
         GridBagConstraints constraintsSSHCiperPanel = new GridBagConstraints(); 
         constraintsSSHCiperPanel.gridx = 0; 
         constraintsSSHCiperPanel.gridy = 6;
         constraintsSSHCiperPanel.weightx = 1.0;
         constraintsSSHCiperPanel.weighty = 1.0;
         add(getCiperPanel(), constraintsSSHCiperPanel);

         GridBagConstraints constraintsSSHHmacPanel = new GridBagConstraints();
         constraintsSSHHmacPanel.gridx = 0; 
         constraintsSSHHmacPanel.gridy = 7;
         constraintsSSHHmacPanel.weightx = 1.0;
         constraintsSSHHmacPanel.weighty = 1.0;
         add(getHmacPanel(), constraintsSSHHmacPanel);
         
         GridBagConstraints constraintsSSHKeyExchangePanel = new GridBagConstraints(); 
         constraintsSSHKeyExchangePanel.gridx = 0; 
         constraintsSSHKeyExchangePanel.gridy = 8;
         constraintsSSHKeyExchangePanel.weightx = 1.0;
         constraintsSSHKeyExchangePanel.weighty = 1.0;
         add(getSSHKeyExchangeEditPanel(), constraintsSSHKeyExchangePanel);
         
         GridBagConstraints constraintsSSHClientPanel = new GridBagConstraints(); 
         constraintsSSHClientPanel.gridx = 0; 
         constraintsSSHClientPanel.gridy = 9;
         constraintsSSHClientPanel.weightx = 1.0;
         constraintsSSHClientPanel.weighty = 1.0;
         add(getSSHClientEditPanel(), constraintsSSHClientPanel);
         
         GridBagConstraints constraintsSSHServerPanel = new GridBagConstraints(); 
         constraintsSSHServerPanel.gridx = 0; 
         constraintsSSHServerPanel.gridy = 10;
         constraintsSSHServerPanel.weightx = 1.0;
         constraintsSSHServerPanel.weighty = 1.0;
         add(getSSHServerEditPanel(), constraintsSSHServerPanel);
         
         GridBagConstraints constraintsLogLevelPanel = new GridBagConstraints(); 
         constraintsLogLevelPanel.gridx = 0; 
         constraintsLogLevelPanel.gridy = 11;
         constraintsLogLevelPanel.weightx = 1.0;
         constraintsLogLevelPanel.weighty = 1.0;
         add(getSSHLogLevelEditPanel(), constraintsLogLevelPanel);
      }

      catch (Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   }

   /**
    * Builds the cipher panel once and attaches one shared listener to every box in its group, so
    * ciperlist follows the user's ticks in the order they happen. The cast to SSHCiperPanel is
    * sound because only this getter assigns ciperPanel.
    */
   public JPanel getCiperPanel()
    {
        if (ciperPanel == null) {
            try {
                ciperPanel = new SSHCiperPanel();
                ItemListener itemListener = new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent e)
                    {
                        // A tick appends the protocol name for that box, matched
                        // case-insensitively on the box's component name. The stored name drops
                        // the CheckBox suffix, and _3DESCBCCheckBox maps to 3DESCBC. The contains
                        // guard keeps each name at most once, which matters because
                        // ciperCheckboxHandler fills the list before it ticks the boxes. A box
                        // with any other name is ignored.
                        if (e.getStateChange() == ItemEvent.SELECTED) {
                            JCheckBox check = (JCheckBox) e.getSource();
                            String name = check.getName();
                            if (name.equalsIgnoreCase("AES128CTRCheckBox")) {
                                if (!ciperlist.contains("AES128CTR")) {
                                    ciperlist.add("AES128CTR");
                                }
                            } else if (name.equalsIgnoreCase("AES128CBCCheckBox")) {
                                if (!ciperlist.contains("AES128CBC")) {
                                    ciperlist.add("AES128CBC");
                                }
                            } else if (name.equalsIgnoreCase("RIJNDAEL128CBCCheckBox")) {
                                if (!ciperlist.contains("RIJNDAEL128CBC")) {
                                    ciperlist.add("RIJNDAEL128CBC");
                                }
                            } else if (name.equalsIgnoreCase("AES256CTRCheckBox")) {
                                if (!ciperlist.contains("AES256CTR")) {
                                    ciperlist.add("AES256CTR");
                                }
                            } else if (name.equalsIgnoreCase("AES256CBCCheckBox")) {
                                if (!ciperlist.contains("AES256CBC")) {
                                    ciperlist.add("AES256CBC");
                                }
                            } else if (name.equalsIgnoreCase("RIJNDAEL256CBCCheckBox")) {
                                if (!ciperlist.contains("RIJNDAEL256CBC")) {
                                    ciperlist.add("RIJNDAEL256CBC");
                                }
                            } else if (name.equalsIgnoreCase("AES192CTRCheckBox")) {
                                if (!ciperlist.contains("AES192CTR")) {
                                    ciperlist.add("AES192CTR");
                                }
                            } else if (name.equalsIgnoreCase("AES192CBCCheckBox")) {
                                if (!ciperlist.contains("AES192CBC")) {
                                    ciperlist.add("AES192CBC");
                                }
                            } else if (name.equalsIgnoreCase("RIJNDAEL192CBCCheckBox")) {
                                if (!ciperlist.contains("RIJNDAEL192CBC")) {
                                    ciperlist.add("RIJNDAEL192CBC");
                                }
                            } else if (name.equalsIgnoreCase("_3DESCBCCheckBox")) {
                                if (!ciperlist.contains("3DESCBC")) {
                                    ciperlist.add("3DESCBC");
                                }
                            }
                        } else if (e.getStateChange() == ItemEvent.DESELECTED) {
                            JCheckBox check = (JCheckBox) e.getSource();
                            String name = check.getName();
                            if (name.equalsIgnoreCase("AES128CTRCheckBox")) {
                                if (ciperlist.contains("AES128CTR")) {
                                    ciperlist.remove("AES128CTR");
                                }
                            } else if (name.equalsIgnoreCase("AES128CBCCheckBox")) {
                                if (ciperlist.contains("AES128CBC")) {
                                    ciperlist.remove("AES128CBC");
                                }
                            } else if (name.equalsIgnoreCase("RIJNDAEL128CBCCheckBox")) {
                                if (ciperlist.contains("RIJNDAEL128CBC")) {
                                    ciperlist.remove("RIJNDAEL128CBC");
                                }
                            } else if (name.equalsIgnoreCase("AES256CTRCheckBox")) {
                                if (ciperlist.contains("AES256CTR")) {
                                    ciperlist.remove("AES256CTR");
                                }
                            } else if (name.equalsIgnoreCase("AES256CBCCheckBox")) {
                                if (ciperlist.contains("AES256CBC")) {
                                    ciperlist.remove("AES256CBC");
                                }
                            } else if (name.equalsIgnoreCase("RIJNDAEL256CBCCheckBox")) {
                                if (ciperlist.contains("RIJNDAEL256CBC")) {
                                    ciperlist.remove("RIJNDAEL256CBC");
                                }
                            } else if (name.equalsIgnoreCase("AES192CTRCheckBox")) {
                                if (ciperlist.contains("AES192CTR")) {
                                    ciperlist.remove("AES192CTR");
                                }
                            } else if (name.equalsIgnoreCase("AES192CBCCheckBox")) {
                                if (ciperlist.contains("AES192CBC")) {
                                    ciperlist.remove("AES192CBC");
                                }
                            } else if (name.equalsIgnoreCase("RIJNDAEL192CBCCheckBox")) {
                                if (ciperlist.contains("RIJNDAEL192CBC")) {
                                    ciperlist.remove("RIJNDAEL192CBC");
                                }
                            } else if (name.equalsIgnoreCase("_3DESCBCCheckBox")) {
                                if (ciperlist.contains("3DESCBC")) {
                                    ciperlist.remove("3DESCBC");
                                }
                            }
                        }
                    }
                };
                // The listener is attached only on the lazy branch, so each box carries it exactly
                // once however often getCiperPanel is called.
                for (JCheckBox box : ((SSHCiperPanel) ciperPanel).getCheckBoxGroup()) {
                    box.addItemListener(itemListener);
                }
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ciperPanel;
    }


   /**
    * Builds the HMAC panel once and wires one listener to all its boxes, so hmaclist keeps names
    * in tick order without duplicates, in the same way as ciperlist.
    */
   public JPanel getHmacPanel()
   {
      if (hmacPanel == null)
      {
         try
         {
            hmacPanel = new SSHHmacPanel();
            ItemListener itemListener = new ItemListener() {
                @Override
               public void itemStateChanged(ItemEvent e)
               {
                  // Component names map to TL1-style names: SHA1CheckBox gives SHA1,
                  // SHA196CheckBox gives SHA1_96, SHA256CheckBox gives SHA2_256, MD5CheckBox gives
                  // MD5 and MD596CheckBox gives MD5_96. The check makes a repeated tick add
                  // nothing.
                  if(e.getStateChange()==ItemEvent.SELECTED)
                  {
                     JCheckBox check = (JCheckBox)e.getSource();
                     String name = check.getName();
                     if(name.equalsIgnoreCase("SHA1CheckBox"))
                     {
                        if(!hmaclist.contains("SHA1"))
                           hmaclist.add("SHA1");
                     }
                     else if (name.equalsIgnoreCase("SHA196CheckBox"))
                     {
                        if (!hmaclist.contains("SHA1_96"))
                        {
                           hmaclist.add("SHA1_96");
                        }
                     }
                     else if (name.equalsIgnoreCase("SHA256CheckBox"))
                     {
                        if (!hmaclist.contains("SHA2_256"))
                        {
                           hmaclist.add("SHA2_256");
                        }
                     }
                     else if (name.equalsIgnoreCase("MD5CheckBox"))
                     {
                        if (!hmaclist.contains("MD5"))
                        {
                           hmaclist.add("MD5");
                        }
                     }
                     else if (name.equalsIgnoreCase("MD596CheckBox"))
                     {
                        if (!hmaclist.contains("MD5_96"))
                        {
                           hmaclist.add("MD5_96");
                        }
                     }
                  }
                  else if (e.getStateChange() == ItemEvent.DESELECTED)
                  {
                     JCheckBox check = (JCheckBox) e.getSource();
                     String name = check.getName();
                     if (name.equalsIgnoreCase("SHA1CheckBox"))
                     {
                        if (hmaclist.contains("SHA1"))
                           hmaclist.remove("SHA1");
                     }
                     else if (name.equalsIgnoreCase("SHA196CheckBox"))
                     {
                        if (hmaclist.contains("SHA1_96"))
                        {
                           hmaclist.remove("SHA1_96");
                        }
                     }
                     else if (name.equalsIgnoreCase("SHA256CheckBox"))
                     {
                        if (hmaclist.contains("SHA2_256"))
                        {
                           hmaclist.remove("SHA2_256");
                        }
                     }
                     else if (name.equalsIgnoreCase("MD5CheckBox"))
                     {
                        if (hmaclist.contains("MD5"))
                        {
                           hmaclist.remove("MD5");
                        }
                     }
                     else if (name.equalsIgnoreCase("MD596CheckBox"))
                     {
                        if (hmaclist.contains("MD5_96"))
                        {
                           hmaclist.remove("MD5_96");
                        }
                     }
                  }
               }
            };
            // As with the cipher panel, the listener is added only while building, so no box fires
            // it twice for one change.
            for(JCheckBox box : ((SSHHmacPanel)hmacPanel).getCheckBoxGroup())
               box.addItemListener(itemListener);
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return hmacPanel;
   }
   
   /**
    * Builds the key-exchange panel once with two listeners, one for host-key-algorithm boxes and
    * one for key-exchange-method boxes. Unlike the cipher and HMAC listeners, these store each
    * box's action command, which Swing falls back to the button text for when none is set. They
    * store it in HashSets, so the order of ticks is not kept and duplicates collapse.
    */
   public JPanel getSSHKeyExchangeEditPanel()
   {
      if (sshKeyExchangeEditPanel == null)
      {
         try
         {
            sshKeyExchangeEditPanel = new SSHKeyExchangeEditPanel();
            
            ItemListener hostKeyAlgorithmCheckBoxListener = new ItemListener()
            {
               @Override
               public void itemStateChanged(ItemEvent e)
               {
                  // The cast holds because this listener is only registered on the JCheckBoxes of
                  // the host-key group.
                  JCheckBox checkBox = (JCheckBox) e.getSource();
                  if (e.getStateChange() == ItemEvent.SELECTED)
                  {
                     hostKeyAlgorithmSet.add(checkBox.getActionCommand());
                  }
                  else if (e.getStateChange() == ItemEvent.DESELECTED)
                  {
                     hostKeyAlgorithmSet.remove(checkBox.getActionCommand());
                  }

               }
            };
            // The cast holds because only this getter assigns sshKeyExchangeEditPanel.
            addCheckBoxListeners(((SSHKeyExchangeEditPanel) sshKeyExchangeEditPanel).getHostKeyAlgorithmCheckBoxGroup(),
                  hostKeyAlgorithmCheckBoxListener);

            ItemListener keyExchangeMethodCheckBoxListener = new ItemListener()
            {
               @Override
               public void itemStateChanged(ItemEvent e)
               {
                  // Same pattern as the host-key listener, but it feeds keyExchangeMethodSet,
                  // which getKeyExchangeMethod joins and isKeyExchangeMethodChanged compares.
                  JCheckBox checkBox = (JCheckBox) e.getSource();
                  if (e.getStateChange() == ItemEvent.SELECTED)
                  {
                     keyExchangeMethodSet.add(checkBox.getActionCommand());
                  }
                  else if (e.getStateChange() == ItemEvent.DESELECTED)
                  {
                     keyExchangeMethodSet.remove(checkBox.getActionCommand());
                  }

               }
            };
            addCheckBoxListeners(
                  ((SSHKeyExchangeEditPanel) sshKeyExchangeEditPanel).getKeyExchangeMethodCheckBoxGroup(),
                  keyExchangeMethodCheckBoxListener);
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return sshKeyExchangeEditPanel;
   }
   
   /**
    * Builds the client panel once. No listeners are attached: getHostKeyValidation reads its radio
    * buttons on demand, and sshClientParamterHandler sets them.
    */
   public JPanel getSSHClientEditPanel()
   {
      if (sshClientEditPanel == null)
      {
         try
         {
            sshClientEditPanel = new SSHClientEditPanel();
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return sshClientEditPanel;
   }
   
   /**
    * Builds the server panel once. Its combo box is read by getServerAuth and set by
    * sshServerParameterHandler, with no listener in between.
    */
   public JPanel getSSHServerEditPanel()
   {
      if (sshServerEditPanel == null)
      {
         try
         {
            sshServerEditPanel = new SSHServerEditPanel();
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return sshServerEditPanel;
   }
   
   /**
    * Builds the log-level panel once. Its combo box is read on demand by getSSHLogLevel and set by
    * sshLogLevelParameterHandler.
    */
   public JPanel getSSHLogLevelEditPanel()
   {
      if (sshLogLevelEditPanel == null)
      {
         try
         {
            sshLogLevelEditPanel = new SSHLogLevelEditPanel();
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return sshLogLevelEditPanel;
   }
   
   /**
    * Adds the same listener to each box in the group. Swing keeps duplicate registrations and
    * fires them all, so each group must be passed here only once, as the lazy branch of
    * getSSHKeyExchangeEditPanel does.
    */
   private void addCheckBoxListeners(List<JCheckBox> checkBoxGroup, ItemListener itemListener)
   {
      for (Component component : checkBoxGroup)
      {
         JCheckBox checkBox = (JCheckBox) component;
         checkBox.addItemListener(itemListener);
      }
   }

   /**
    * Builds the row label for the idle-timeout row. The literal text is overwritten by the bundle
    * string at the end. Its preferred and maximum width of 215 match the other row labels, so the
    * value columns line up across rows.
    */
   private JLabel getIdleTimeoutLabel()
   {
      if (idleTimeoutLabel == null)
      {
         try
         {
            idleTimeoutLabel = new JLabel();
            idleTimeoutLabel.setName("IdleTimeoutLabel");
            idleTimeoutLabel.setText("Idle timeout:");
            idleTimeoutLabel.setMaximumSize(new java.awt.Dimension(215, 20));
            idleTimeoutLabel.setForeground(java.awt.Color.black);
            idleTimeoutLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
            idleTimeoutLabel.setPreferredSize(new java.awt.Dimension(215, 20));
            idleTimeoutLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            idleTimeoutLabel.setText(clientBundle.getStringSafely("Label.SSH.IdleTimeout"));
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return idleTimeoutLabel;
   }

   /**
    * Creates the SSH idle-timeout field with its own LongFilterDocument, bounded 0 to 99. The
    * bounds are set before the document is installed on the field.
    */
   JMarginTextField getIdleTimeoutNumericTextField()
   {
      if (idleTimeoutNumericTextField == null)
      {
         try
         {
            idleTimeoutNumericTextField = new JMarginTextField();
            idleTimeOutDoc = new LongFilterDocument();
            idleTimeoutNumericTextField.setName("IdleTimeoutNumericTextField");
            idleTimeoutNumericTextField.setPreferredSize(new java.awt.Dimension(80, 21));
            idleTimeOutDoc.setMinValue(0);
            idleTimeOutDoc.setMaxValue(99);
            idleTimeoutNumericTextField.setDocument(idleTimeOutDoc);
            idleTimeoutNumericTextField.setToolTipText(clientBundle.getStringSafely("Tooltip.InfiniteTimeout"));

         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return idleTimeoutNumericTextField;
   }
   
   /**
    * Same bounds as the SSH field, 0 to 99, but with a separate document instance, because a Swing
    * document backs one field's text and sharing it would mirror typing between the two fields.
    */
   JMarginTextField getIdleTelnetTimeoutNumericTextField()
   {
      if (telnetIdleTimeoutNumericTextField == null)
      {
         try
         {
            telnetIdleTimeoutNumericTextField = new JMarginTextField();
            telnetIdleTimeOutDoc = new LongFilterDocument();
            telnetIdleTimeoutNumericTextField.setName("TelnetIdleTimeoutNumericTextField");
            telnetIdleTimeoutNumericTextField.setPreferredSize(new java.awt.Dimension(80, 21));
            telnetIdleTimeOutDoc.setMinValue(0);
            telnetIdleTimeOutDoc.setMaxValue(99);
            telnetIdleTimeoutNumericTextField.setDocument(telnetIdleTimeOutDoc);
            telnetIdleTimeoutNumericTextField.setToolTipText(clientBundle.getStringSafely("Tooltip.InfiniteTimeout"));

         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return telnetIdleTimeoutNumericTextField;
   }

   /**
    * Lays out one row: the label in column 0, the SSH field in column 1 and the Telnet field in
    * column 2, matching the column headings in the title panel.
    */
   private JPanel getIdleTimeoutPanel()
   {
      if (idleTimeoutPanel == null)
      {
         try
         {
            idleTimeoutPanel = new JPanel();
            idleTimeoutPanel.setName("IdleTimeoutPanel");
            idleTimeoutPanel.setLayout(new GridBagLayout());

            GridBagConstraints constraintsIdleTimeoutLabel = new GridBagConstraints();
            constraintsIdleTimeoutLabel.gridx = 0;
            constraintsIdleTimeoutLabel.gridy = 0;
            constraintsIdleTimeoutLabel.fill = GridBagConstraints.NONE;
            constraintsIdleTimeoutLabel.anchor = GridBagConstraints.NORTHEAST;
            constraintsIdleTimeoutLabel.insets = new java.awt.Insets(0, 4, 4, 0);
            // The nested getIdleTimeoutPanel() call returns the field assigned a few lines up,
            // since it is no longer null, so there is no repeated build.
            getIdleTimeoutPanel().add(getIdleTimeoutLabel(), constraintsIdleTimeoutLabel);

            GridBagConstraints constraintsIdleTimeoutNumericTextField = new GridBagConstraints();
            constraintsIdleTimeoutNumericTextField.gridx = 1;
            constraintsIdleTimeoutNumericTextField.gridy = 0;
            constraintsIdleTimeoutNumericTextField.fill = GridBagConstraints.NONE;
            constraintsIdleTimeoutNumericTextField.anchor = GridBagConstraints.NORTHWEST;
            constraintsIdleTimeoutNumericTextField.weightx = 1.0;
            constraintsIdleTimeoutNumericTextField.weighty = 1.0;
            constraintsIdleTimeoutNumericTextField.insets = new java.awt.Insets(0, 4, 4, 4);
            getIdleTimeoutPanel().add(getIdleTimeoutNumericTextField(), constraintsIdleTimeoutNumericTextField);

            GridBagConstraints constraintsTelnetIdleTimeoutNumericTextField = new GridBagConstraints();
            constraintsTelnetIdleTimeoutNumericTextField.gridx = 2;
            constraintsTelnetIdleTimeoutNumericTextField.gridy = 0;
            constraintsTelnetIdleTimeoutNumericTextField.fill = GridBagConstraints.NONE;
            constraintsTelnetIdleTimeoutNumericTextField.anchor = GridBagConstraints.NORTHWEST;
            constraintsTelnetIdleTimeoutNumericTextField.weightx = 1.0;
            constraintsTelnetIdleTimeoutNumericTextField.weighty = 1.0;
            constraintsTelnetIdleTimeoutNumericTextField.insets = new java.awt.Insets(0, 4, 4, 4);
            getIdleTimeoutPanel().add(getIdleTelnetTimeoutNumericTextField(), constraintsTelnetIdleTimeoutNumericTextField);
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return idleTimeoutPanel;
   }

   /**
    * Row label for the maximum-sessions row, using the same 215-pixel width as the other row
    * labels. The final setText replaces the literal with the bundle text; it uses getString rather
    * than getStringSafely.
    */
   private JLabel getMaximumSessionsLabel()
   {
      if (maximumSessionsLabel == null)
      {
         try
         {
            maximumSessionsLabel = new JLabel();
            maximumSessionsLabel.setName("MaximumSessionsLabel");
            maximumSessionsLabel.setText("Maximum number of SSH sessions:");
            maximumSessionsLabel.setMaximumSize(new java.awt.Dimension(215, 20));
            maximumSessionsLabel.setForeground(java.awt.Color.black);
            maximumSessionsLabel.setHorizontalTextPosition(SwingConstants.RIGHT);            
            maximumSessionsLabel.setPreferredSize(new java.awt.Dimension(215, 20));
            maximumSessionsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            maximumSessionsLabel.setText(clientBundle.getString("Label.MaxSessions"));
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return maximumSessionsLabel;
   }

   /**
    * Creates the SSH maximum-session field with bounds from 1 to maxSessionAsPerShelfType. For
    * example, a panel constructed with a limit of 8 gives a document with bounds 1 and 8. The
    * limit is read once, here, so changing the field later has no effect on an existing document.
    */
   JMarginTextField getMaximumSSHSessionsNumericTextField()
   {
      if (maximumSSHSessionsNumericTextField == null)
      {
         try
         {
            maximumSSHSessionsNumericTextField = new JMarginTextField();
            maximumSessionDoc = new LongFilterDocument();
            maximumSSHSessionsNumericTextField.setName("MaximumSessionsNumericTextField");
            maximumSSHSessionsNumericTextField.setPreferredSize(new java.awt.Dimension(80, 21));
            maximumSessionDoc.setMinValue(1);
            maximumSessionDoc.setMaxValue(maxSessionAsPerShelfType);
            maximumSSHSessionsNumericTextField.setDocument(maximumSessionDoc);
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return maximumSSHSessionsNumericTextField;
   }
   
   /**
    * Telnet counterpart of the SSH session field: it has the same bounds, 1 to
    * maxSessionAsPerShelfType, and its own document.
    */
   public JMarginTextField getMaximumTelnetSessionsNumericTextField()
   {
      if (maximumTelnetSessionsNumericTextField == null)
      {
         try
         {
            maximumTelnetSessionsNumericTextField = new JMarginTextField();
            maximumTelnetSessionDoc = new LongFilterDocument();
            maximumTelnetSessionsNumericTextField.setName("MaximumTelnetSessionsNumericTextField");
            maximumTelnetSessionsNumericTextField.setPreferredSize(new java.awt.Dimension(80, 21));
            maximumTelnetSessionDoc.setMinValue(1);
            maximumTelnetSessionDoc.setMaxValue(maxSessionAsPerShelfType);
            maximumTelnetSessionsNumericTextField.setDocument(maximumTelnetSessionDoc);
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return maximumTelnetSessionsNumericTextField;
   }

   /**
    * Lays out the maximum-sessions row with the label in column 0, SSH in column 1 and Telnet in
    * column 2, in the same grid as the idle-timeout row.
    */
   private JPanel getMaximumSessionsPanel()
   {
      if (maximumSessionsPanel == null)
      {
         try
         {
            maximumSessionsPanel = new JPanel();
            maximumSessionsPanel.setName("MaximumSessionsPanel");
            maximumSessionsPanel.setLayout(new GridBagLayout());

            GridBagConstraints constraintsMaximumSessionsLabel = new GridBagConstraints();
            constraintsMaximumSessionsLabel.gridx = 0;
            constraintsMaximumSessionsLabel.gridy = 0;
            constraintsMaximumSessionsLabel.fill = GridBagConstraints.NONE;
            constraintsMaximumSessionsLabel.anchor = GridBagConstraints.NORTHEAST;
            constraintsMaximumSessionsLabel.insets = new java.awt.Insets(0, 4, 4, 0);
            // The nested getter call returns the panel already assigned above, so the build runs
            // only once.
            getMaximumSessionsPanel().add(getMaximumSessionsLabel(), constraintsMaximumSessionsLabel);

            GridBagConstraints constraintsMaximumSSHSessionsNumericTextField = new GridBagConstraints();
            constraintsMaximumSSHSessionsNumericTextField.gridx = 1;
            constraintsMaximumSSHSessionsNumericTextField.gridy = 0;
            constraintsMaximumSSHSessionsNumericTextField.fill = GridBagConstraints.NONE;
            constraintsMaximumSSHSessionsNumericTextField.anchor = GridBagConstraints.NORTHWEST;
            constraintsMaximumSSHSessionsNumericTextField.weightx = 1.0;
            constraintsMaximumSSHSessionsNumericTextField.weighty = 1.0;
            constraintsMaximumSSHSessionsNumericTextField.insets = new java.awt.Insets(0, 4, 4, 4);
            getMaximumSessionsPanel().add(getMaximumSSHSessionsNumericTextField(),
                  constraintsMaximumSSHSessionsNumericTextField);
            
            GridBagConstraints constraintsMaximumTelnetSessionsNumericTextField = new GridBagConstraints();
            constraintsMaximumTelnetSessionsNumericTextField.gridx = 2;
            constraintsMaximumTelnetSessionsNumericTextField.gridy = 0;
            constraintsMaximumTelnetSessionsNumericTextField.fill = GridBagConstraints.NONE;
            constraintsMaximumTelnetSessionsNumericTextField.anchor = GridBagConstraints.NORTHWEST;
            constraintsMaximumTelnetSessionsNumericTextField.weightx = 1.0;
            constraintsMaximumTelnetSessionsNumericTextField.weighty = 1.0;
            constraintsMaximumTelnetSessionsNumericTextField.insets = new java.awt.Insets(0, 4, 4, 4);
            getMaximumSessionsPanel().add(getMaximumTelnetSessionsNumericTextField(),
                  constraintsMaximumTelnetSessionsNumericTextField);
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return maximumSessionsPanel;
   }

   /**
    * Returns the live text of the SSH idle field as the user has edited it, not the value passed
    * to setSSHIdleTimeout.
    */
   public String getSSHIdleValue()
   {
      return getIdleTimeoutNumericTextField().getText();
   }
   
   /**
    * Returns the value last passed to setMaxSSHSessions, or null if it was never called.
    * getMaximumSSHSessionsValue gives the live text.
    */
   public String getSSHMaximumSessions()
   {
      return maximumSSHSessions;
   }
   
   /**
    * Returns the current text of the SSH maximum-sessions field, which can differ from
    * getSSHMaximumSessions after the user edits it.
    */
   public String getMaximumSSHSessionsValue()
   {
      return getMaximumSSHSessionsNumericTextField().getText();
   }
   
   
   /**
    * Returns the live text of the Telnet idle field; getTelnetIdleTimeout returns the loaded value
    * instead.
    */
   public String getTelnetIdleValue()
   {
      return getIdleTelnetTimeoutNumericTextField().getText();
   }
   
   public String getMaximumTelnetSessions()
   {
      return maximumTelnetSessions;
   }
   
   public String getMaximumTelnetSessionsValue()
   {
      return getMaximumTelnetSessionsNumericTextField().getText();
   }

   /**
    * Returns the value last loaded through setSSHIdleTimeout, or null if it was never called,
    * regardless of later typing.
    */
   public String getSSHIdleTimeout()
   {
      return sshIdleTimeout;
   }
   
   public String getTelnetIdleTimeout()
   {
      return telnetIdleTimeout;
   }

   private String sshIdleTimeout;
   private String telnetIdleTimeout;
   /**
    * Keeps the raw argument as the loaded value and writes it to the field. setText goes through
    * the field's LongFilterDocument, so what the field shows depends on that document, while
    * telnetIdleTimeout keeps the argument exactly.
    */
   public void setTelnetIdleTimeout(String value)
   {
      this.telnetIdleTimeout = value;
      getIdleTelnetTimeoutNumericTextField().setText(value);
   }
   
   /**
    * Stores the loaded Telnet session limit and shows it in the field. As with the idle setters,
    * the stored string and the displayed text can differ once the document or the user acts on the
    * text.
    */
   public void setMaxTelnetSessions(String value)
   {
      this.maximumTelnetSessions = value;
      getMaximumTelnetSessionsNumericTextField().setText(value);
   }
   /**
    * Stores the loaded SSH idle timeout and writes it into the field through its document.
    */
   public void setSSHIdleTimeout(String value)
   {
      this.sshIdleTimeout = value;
      getIdleTimeoutNumericTextField().setText(value);
   }
   
   /**
    * Stores the loaded SSH session limit and writes it into the field.
    */
   public void setMaxSSHSessions(String value)
   {
      this.maximumSSHSessions = value;
      getMaximumSSHSessionsNumericTextField().setText(value);
   }

   private String server;
   private String telnetServer;
   
   /**
    * A null value is ignored, so both the stored server and the current radio selection stay
    * unchanged. Only a value equal to the ENABLED TL1 string selects Enabled; any other non-null
    * string selects Disabled.
    */
   public void setSSHServer(String value)
   {
       if(value == null)
    	   return;
      this.server = value;
      if (PARAM_FTP_SERVER.ENABLED.getTL1Value().equals(server))
      {
         this.getSSHServerEnableRadioButton().setSelected(true);
      }
      else
      {
         this.getSSHServerDisableRadioButton().setSelected(true);
      }
   }

   /**
    * Unlike setSSHServer, null is stored. Only a value equal to the DISABLED TL1 string selects
    * Disabled; anything else, null included, selects Enabled. The Disabled radio is then greyed
    * out exactly when the value is null, and getTelnetServerValue returns null in that case.
    */
   public void setTelnetServer(String value)
   {
      this.telnetServer = value;
      if (PARAM_FTP_SERVER.DISABLED.getTL1Value().equals(telnetServer))
      {
         this.getTelnetServerDisableRadioButton().setSelected(true);
      }
      else
      {
         this.getTelnetServerEnableRadioButton().setSelected(true);
      }
      this.getTelnetServerDisableRadioButton().setEnabled(telnetServer != null);
   }

   
   /**
    * Cipher names in tick order, kept by the cipher listener and replaced by ciperCheckboxHandler;
    * getCiper joins them in this order.
    */
   private ArrayList<String>  ciperlist;
   private ArrayList<String> hmaclist;
   /**
    * Unordered sets fed by the key-exchange listeners and by sshKeyExchangeParameterHandler. Their
    * initial capacity of 2 is only a sizing hint.
    */
   private Set<String> hostKeyAlgorithmSet;
   private Set<String> keyExchangeMethodSet;
   /**
    * Scratch results that getCiper and getHmac rebuild from empty on every call.
    */
   private String ciper;
   private String hmac;
   /**
    * Joins ciperlist with "&" between entries, keeping list order. For example, ["AES128CTR",
    * "3DESCBC"] gives "AES128CTR&3DESCBC", and a one-entry list gives that entry with no
    * separator.
    */
   public String getCiper()
   {
      ciper="";
      for (int index = 0; index < ciperlist.size(); index++)
      {
         ciper += ciperlist.get(index);
         if (index != (ciperlist.size() - 1))
         {
            ciper += "&";
         }
      }
      return ciper;
   }
   
   /**
    * First compares the number of entries with the number of "&"-separated tokens in oldCiper,
    * then checks that each current name occurs somewhere in that string. For example, the list
    * [3DESCBC, AES128CTR] against "AES128CTR&3DESCBC" has 2 entries against 2 tokens and both
    * names are found, so the result is false and order does not matter. oldCiper must not be null.
    */
   public boolean isCiperChanged(String oldCiper)
   {
      boolean isCiperChanged = false;
      if(ciperlist.size()!= oldCiper.split("&").length)
         return true;
      
      for (int index = 0; index < (ciperlist.size()); index++)
      {
         if(oldCiper.indexOf(ciperlist.get(index))==-1)
            return true;
      }
      return isCiperChanged;
   }   
   /**
    * Joins hmaclist with "&" in tick order. For example, [SHA1, MD5_96] gives "SHA1&MD5_96".
    */
   public String getHmac()
   {
      hmac="";
      for (int index = 0; index < hmaclist.size(); index++)
      {
         hmac += hmaclist.get(index);
         if (index != (hmaclist.size() - 1))
         {
            hmac += "&";
         }
      }
      return hmac;
   }

   /**
    * Counts tokens first, then requires each current name to be one of the old tokens. For
    * example, [SHA1_96, MD5] against "MD5&SHA1_96" gives 2 against 2 with both present, so the
    * result is false; [SHA1_96] against "SHA1" matches on count but not on content, so the result
    * is true. oldHmac must not be null.
    */
   public boolean isHmacChanged(String oldHmac)
   {
      boolean isHmacChanged = false;
      List<String> oldHmacList = Arrays.asList(oldHmac.split("&"));
      if(hmaclist.size()!= oldHmacList.size())
         return true;
      
      // compare whole entries, since e.g. "SHA1" is a substring of "SHA1_96"
      for (int index = 0; index < (hmaclist.size()); index++)
      {
         if(!oldHmacList.contains(hmaclist.get(index)))
            return true;
      }
      return isHmacChanged;
   }
   
   /**
    * The N radio is checked before Y. If neither is selected the result is an empty string, and
    * isKeyReExchangeChanged then reports a change against any non-empty old value.
    */
   public String getKeyReExchange()
   {
      SSHKeyExchangeEditPanel sshKeyExchangeEditPanel = (SSHKeyExchangeEditPanel) getSSHKeyExchangeEditPanel();
      String keyReExchange = "";
      if(sshKeyExchangeEditPanel.getKeyReExchangeRadioN().isSelected())
         keyReExchange = SSHDataConstants.KeyReExchangeData.N.getTl1Value();
      else if(sshKeyExchangeEditPanel.getKeyReExchangeRadioY().isSelected())
         keyReExchange = SSHDataConstants.KeyReExchangeData.Y.getTl1Value();
      return keyReExchange;
   }
   
   public boolean isKeyReExchangeChanged(String oldKeyReExchange)
   {
      return !(getKeyReExchange().equals(oldKeyReExchange));
   }
   
   /**
    * Reads the combo's display text and maps it to a TL1 value through SSHDataConstants. The combo
    * must have a selection, because toString is called on the selected item.
    */
   public String getServerAuth()
   {
      SSHServerEditPanel sshServerEditPanel = (SSHServerEditPanel) getSSHServerEditPanel();

      String serverAuthDisplayValue = sshServerEditPanel.getServerAuthCombo().getSelectedItem().toString();
      return SSHDataConstants.ServerAuthData.getTl1Value(serverAuthDisplayValue);
   }
   
   public boolean isServerAuthChanged(String oldServerAuth)
   {
      return !(getServerAuth().equals(oldServerAuth));
   }

   /**
    * Maps the selected log-level display text to its TL1 value. As with getServerAuth, an empty
    * selection would fail at the toString call.
    */
   public String getSSHLogLevel()
   {
      SSHLogLevelEditPanel sshLogLevelEditPanel = (SSHLogLevelEditPanel) getSSHLogLevelEditPanel();

      String sshLogLevelDisplayValue = sshLogLevelEditPanel.getLogLevelCombo().getSelectedItem().toString();
      return SSHDataConstants.SSHLogLevelData.getTl1Value(sshLogLevelDisplayValue);
   }

   public boolean isSSHLogLevelChanged(String oldSSHLogLevel)
   {
      return !(getSSHLogLevel().equals(oldSSHLogLevel));
   }
   
   /**
    * Copies the set to a list so it can be indexed, then joins the entries with "&". The order
    * follows HashSet iteration rather than tick order, so two runs with the same ticks are not
    * bound to the same order, but isHostKeyAlgorithmChanged does not depend on order.
    */
   public String getHostKeyAlgorithm()
   {
      String hostKeyAlgorithm = "";
      List<String> hostKeyAlgorithmList = new ArrayList<String>(hostKeyAlgorithmSet);
      for (int index = 0; index < hostKeyAlgorithmList.size(); index++)
      {
         hostKeyAlgorithm += hostKeyAlgorithmList.get(index);
         if (index != (hostKeyAlgorithmList.size() - 1))
         {
            hostKeyAlgorithm += "&";
         }
      }
      return hostKeyAlgorithm;
   }

   /**
    * Compares the set size with the old token count, then checks that each current entry occurs
    * somewhere in the old string. For example, a set of two entries against an old string holding
    * the same two joined in the other order passes both checks and returns false.
    */
   public boolean isHostKeyAlgorithmChanged(String oldHostKeyAlgorithm)
   {
      if (hostKeyAlgorithmSet.size() != oldHostKeyAlgorithm.split("&").length)
         return true;

      for (String hostKeyAlgorithmData : hostKeyAlgorithmSet)
      {
         if (oldHostKeyAlgorithm.indexOf(hostKeyAlgorithmData) == -1)
            return true;
      }
      return false;
   }

   /**
    * Reads the client panel's radio buttons, checking N before Y. An empty string comes back when
    * neither is selected.
    */
   public String getHostKeyValidation()
   {
      SSHClientEditPanel sshClientEditPanel = (SSHClientEditPanel) getSSHClientEditPanel();
      String hostKeyValidation = "";
      if(sshClientEditPanel.getHostKeyValidationRadioN().isSelected())
         hostKeyValidation = SSHDataConstants.HostKeyValidationData.N.getTl1Value();
      else if(sshClientEditPanel.getHostKeyValidationRadioY().isSelected())
         hostKeyValidation = SSHDataConstants.HostKeyValidationData.Y.getTl1Value();
      return hostKeyValidation;
   }

   public boolean isHostKeyValidationChanged(String oldHostKeyValidation)
   {
      return !(getHostKeyValidation().equals(oldHostKeyValidation));
   }

   /**
    * Joins the key-exchange methods with "&" in the set's iteration order, in the same way as
    * getHostKeyAlgorithm.
    */
   public String getKeyExchangeMethod()
   {
      String keyExchangeMethod = "";
      List<String> keyExchangeMethodList = new ArrayList<String>(keyExchangeMethodSet);      
      for (int index = 0; index < keyExchangeMethodList.size(); index++)
      {
         keyExchangeMethod += keyExchangeMethodList.get(index);
         if (index != (keyExchangeMethodList.size() - 1))
         {
            keyExchangeMethod += "&";
         }
      }
      return keyExchangeMethod;
   }

   /**
    * Splits the old value, compares counts, then sorts both lists and compares them element by
    * element, so the result ignores order but needs exact token matches. For example, a set {B, A}
    * against "A&B" sorts to [A, B] on both sides and returns false. Sorting the Arrays.asList view
    * is allowed because it supports set, though not add or remove.
    */
   public boolean isKeyExchangeMethodChanged(String oldKeyExchangeMethod)
   {
      List<String> oldKeyExchangeMethodList = Arrays.asList(oldKeyExchangeMethod.split("&"));
      if (keyExchangeMethodSet.size() != oldKeyExchangeMethodList.size())
         return true;
      
      List<String> keyExchangeMethodList = new ArrayList<String>(keyExchangeMethodSet);      
      
      Collections.sort(keyExchangeMethodList);
      Collections.sort(oldKeyExchangeMethodList);
      
      if (oldKeyExchangeMethodList.equals(keyExchangeMethodList)) 
         return false;
      else
         return true;
   }
   
   /**
    * Returns the value last accepted by setSSHServer, or null if none was; getSSHServerValue reads
    * the radios instead.
    */
   public String getSSHServer()
   {
      return server;
   }
   
   /**
    * Returns the value last passed to setTelnetServer, which may be null.
    */
   public String getTelnetServer()
   {
      return telnetServer;
   }
   
   /**
    * Returns null whenever the loaded Telnet server value was null, whatever the radios show.
    * Otherwise the Disabled radio decides: selected gives the DISABLED TL1 value, anything else
    * gives ENABLED.
    */
   public String getTelnetServerValue()
   {
      if (this.telnetServer == null)
         return null;
      if (this.getTelnetServerDisableRadioButton().isSelected())
      {
         return PARAM_FTP_SERVER.DISABLED.getTL1Value();
      }
      else
      {
         return PARAM_FTP_SERVER.ENABLED.getTL1Value();
      }
   }
   
   /**
    * Returns ENABLED only when the Enabled radio is selected; any other state, including neither
    * radio selected, gives DISABLED.
    */
   public String getSSHServerValue()
   {
      if (this.getSSHServerEnableRadioButton().isSelected())
      {
         return PARAM_FTP_SERVER.ENABLED.getTL1Value();
      }
      else
      {
         return PARAM_FTP_SERVER.DISABLED.getTL1Value();
      }
   }

   /**
    * Puts both SSH radios into one group, so selecting either one clears the other. It is called
    * from getServerPanel after the radios have been placed.
    */
   private ButtonGroup getServerButtonGroupForSSH()
   {
      if (serverButtonGroupForSSH == null)
      {
         try
         {
            serverButtonGroupForSSH = new ButtonGroup();
            serverButtonGroupForSSH.add(getSSHServerEnableRadioButton());
            serverButtonGroupForSSH.add(getSSHServerDisableRadioButton());
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return serverButtonGroupForSSH;
   }
   
   /**
    * Groups the Telnet pair separately from the SSH pair, so each column keeps its own selection.
    */
   private ButtonGroup getServerButtonGroupForTelnet()
   {
      if (serverButtonGroupForTelnet == null)
      {
         try
         {
            serverButtonGroupForTelnet = new ButtonGroup();
            serverButtonGroupForTelnet.add(getTelnetServerEnableRadioButton());
            serverButtonGroupForTelnet.add(getTelnetServerDisableRadioButton());
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return serverButtonGroupForTelnet;
   }

   /**
    * The literal text is overwritten by the bundle text before the preferred size is read, so the
    * width fits the localized text; only the height is pinned to 16, matching the server label.
    */
   JRadioButton getSSHServerDisableRadioButton()
   {
      if (serverDisableRadioButton == null)
      {
         try
         {
            serverDisableRadioButton = new JRadioButton();
            serverDisableRadioButton.setName("ServerDisableRadioButton");
            serverDisableRadioButton.setText("Disabled");
            serverDisableRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
            serverDisableRadioButton.setText(clientBundle.getStringSafely("Server.Disabled"));
            Dimension size = serverDisableRadioButton.getPreferredSize();
            size.height = 16;
            serverDisableRadioButton.setPreferredSize(size);
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return serverDisableRadioButton;
   }

   /**
    * Starts selected, so the SSH column shows Enabled until setSSHServer loads a value. The
    * preferred width is taken after the localized text is set, and the height is forced to 16.
    */
   public JRadioButton getSSHServerEnableRadioButton()
   {
      if (serverEnableRadioButton == null)
      {
         try
         {
            serverEnableRadioButton = new JRadioButton();
            serverEnableRadioButton.setName("ServerEnableRadioButton");
            serverEnableRadioButton.setText("Enabled");
            serverEnableRadioButton.setSelected(true);
            serverEnableRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
            serverEnableRadioButton.setText(clientBundle.getStringSafely("Server.Enabled"));
            Dimension size = serverEnableRadioButton.getPreferredSize();
            size.height = 16;
            serverEnableRadioButton.setPreferredSize(size);
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return serverEnableRadioButton;
   }
   
   /**
    * Built like the SSH Disabled radio: the localized text is set first, then the height is pinned
    * to 16 while the computed width is kept.
    */
   JRadioButton getTelnetServerDisableRadioButton()
   {
      if (telnetServerDisableRadioButton == null)
      {
         try
         {
            telnetServerDisableRadioButton = new JRadioButton();
            telnetServerDisableRadioButton.setName("TelnetServerDisableRadioButton");
            telnetServerDisableRadioButton.setText("Disabled");
            telnetServerDisableRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
            telnetServerDisableRadioButton.setText(clientBundle.getStringSafely("Server.Disabled"));
            Dimension size = telnetServerDisableRadioButton.getPreferredSize();
            size.height = 16;
            telnetServerDisableRadioButton.setPreferredSize(size);
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return telnetServerDisableRadioButton;
   }

   /**
    * Starts selected like its SSH counterpart, so the Telnet column defaults to Enabled until
    * setTelnetServer runs.
    */
   public JRadioButton getTelnetServerEnableRadioButton()
   {
      if (telnetServerEnableRadioButton == null)
      {
         try
         {
            telnetServerEnableRadioButton = new JRadioButton();
            telnetServerEnableRadioButton.setName("TelnetServerEnableRadioButton");
            telnetServerEnableRadioButton.setText("Enabled");
            telnetServerEnableRadioButton.setSelected(true);
            telnetServerEnableRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
            telnetServerEnableRadioButton.setText(clientBundle.getStringSafely("Server.Enabled"));
            Dimension size = telnetServerEnableRadioButton.getPreferredSize();
            size.height = 16;
            telnetServerEnableRadioButton.setPreferredSize(size);
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return telnetServerEnableRadioButton;
   }

   /**
    * Holds only the warning label, in column 1 with an EAST anchor and a 6-pixel right inset.
    */
   private JPanel getMaxmimumNumberOfSessionWarningPanel()
   {
      if (maxmimumNumberOfSessionWarningPanel == null)
      {
         try
         {
            maxmimumNumberOfSessionWarningPanel = new JPanel();
            maxmimumNumberOfSessionWarningPanel.setName("MaxmimumNumberOfSessionWarningPanel");
            maxmimumNumberOfSessionWarningPanel.setLayout(new GridBagLayout());

            GridBagConstraints maxmimumNumberOfSessionWarningLabel = new GridBagConstraints();
            maxmimumNumberOfSessionWarningLabel.gridx = 1;
            maxmimumNumberOfSessionWarningLabel.gridy = 0;
            maxmimumNumberOfSessionWarningLabel.fill = GridBagConstraints.NONE;
            maxmimumNumberOfSessionWarningLabel.anchor = GridBagConstraints.EAST;
            maxmimumNumberOfSessionWarningLabel.insets = new java.awt.Insets(0, 0, 0, 6);
            maxmimumNumberOfSessionWarningPanel.add(getMaxmimumNumberOfSessionWarningLabel(), maxmimumNumberOfSessionWarningLabel);

           
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return maxmimumNumberOfSessionWarningPanel;
   }

   /**
    * Label showing warningMessageAsPerShelfType, as set by the constructor.
    */
   private JLabel             maxmimumNumberOfSessionWarningLabel = null;
   
   /**
    * Creates the warning label with the shelf-type text and right alignment.
    */
   private JLabel getMaxmimumNumberOfSessionWarningLabel()
   {
      if (sshTitleLabel == null)
      {
         try
         {
            maxmimumNumberOfSessionWarningLabel = new JLabel();
            maxmimumNumberOfSessionWarningLabel.setName("MaxmimumNumberOfSessionWarningLabel");
            maxmimumNumberOfSessionWarningLabel.setText(warningMessageAsPerShelfType);
            maxmimumNumberOfSessionWarningLabel.setHorizontalAlignment(SwingConstants.RIGHT);
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return maxmimumNumberOfSessionWarningLabel;
   }

   /**
    * Places the SSH heading in column 1 with a 225-pixel left inset, which clears the 215-pixel
    * row labels below, and the Telnet heading in column 2 with a 58-pixel inset. The local
    * constraint variables share names with the label fields and hide them inside this method; the
    * labels themselves come from their getters.
    */
   private JPanel getTitlePanel()
   {
      if (titlePanel == null)
      {
         try
         {
            titlePanel = new JPanel();
            titlePanel.setName("TitlePanel");
            titlePanel.setLayout(new GridBagLayout());

            GridBagConstraints sshTitleLabel = new GridBagConstraints();
            sshTitleLabel.gridx = 1;
            sshTitleLabel.gridy = 0;
            sshTitleLabel.fill = GridBagConstraints.NONE;
            sshTitleLabel.anchor = GridBagConstraints.EAST;
            sshTitleLabel.insets = new java.awt.Insets(6, 225, 0, 6);
            titlePanel.add(getSSHTitleLabel(), sshTitleLabel);

            GridBagConstraints telnetTitleLabel = new GridBagConstraints();
            telnetTitleLabel.gridx = 2;
            telnetTitleLabel.gridy = 0;
            telnetTitleLabel.fill = GridBagConstraints.NONE;
            telnetTitleLabel.anchor = GridBagConstraints.WEST;
            telnetTitleLabel.insets = new java.awt.Insets(6, 58, 0, 6);
            titlePanel.add(getTelnetTitleLabel(), telnetTitleLabel);            
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return titlePanel;
   }

   /**
    * Right-aligned SSH column heading with localized text.
    */
   private JLabel getSSHTitleLabel()
   {
      if (sshTitleLabel == null)
      {
         try
         {
            sshTitleLabel = new JLabel();
            sshTitleLabel.setName("SSHTitleLabel");
            sshTitleLabel.setText(clientBundle.getStringSafely("Label.SSH.Title"));
            sshTitleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return sshTitleLabel;
   }
   
   /**
    * Right-aligned Telnet column heading with localized text.
    */
   private JLabel getTelnetTitleLabel()
   {
      if (telnetTitleLabel == null)
      {
         try
         {
        	telnetTitleLabel = new JLabel();
            telnetTitleLabel.setName("TelnetTitleLabel");
            telnetTitleLabel.setText(clientBundle.getStringSafely("Label.Telnet.Title"));
            telnetTitleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return telnetTitleLabel;
   }

   /**
    * Lays out the server row: the label in column 0, the SSH Enabled and Disabled radios stacked
    * in column 1, and the Telnet pair stacked in column 2 with a 12-pixel left inset. The button
    * groups are created only after all four radios exist.
    */
   private JPanel getServerPanel()
   {
      if (serverPanel == null)
      {
         try
         {
            serverPanel = new JPanel();
            serverPanel.setName("ServerPanel");
            serverPanel.setLayout(new GridBagLayout());

            GridBagConstraints constraintsServerLabel = new GridBagConstraints();
            constraintsServerLabel.gridx = 0;
            constraintsServerLabel.gridy = 0;
            constraintsServerLabel.fill = GridBagConstraints.NONE;
            constraintsServerLabel.anchor = GridBagConstraints.NORTHEAST;
            constraintsServerLabel.insets = new java.awt.Insets(0, 4, 0, 0);
            serverPanel.add(getServerLabel(), constraintsServerLabel);

            GridBagConstraints constraintsServerEnableRadioButton = new GridBagConstraints();
            constraintsServerEnableRadioButton.gridx = 1;
            constraintsServerEnableRadioButton.gridy = 0;
            constraintsServerEnableRadioButton.fill = GridBagConstraints.NONE;
            constraintsServerEnableRadioButton.anchor = GridBagConstraints.NORTHWEST;
            constraintsServerEnableRadioButton.insets = new java.awt.Insets(0, 0, 0, 0);
            serverPanel.add(getSSHServerEnableRadioButton(), constraintsServerEnableRadioButton);

            GridBagConstraints constraintsServerDisableRadioButton = new GridBagConstraints();
            constraintsServerDisableRadioButton.gridx = 1;
            constraintsServerDisableRadioButton.gridy = 1;
            constraintsServerDisableRadioButton.fill = GridBagConstraints.NONE;
            constraintsServerDisableRadioButton.anchor = GridBagConstraints.NORTHWEST;
            constraintsServerDisableRadioButton.weightx = 1.0;
            constraintsServerDisableRadioButton.weighty = 1.0;
            constraintsServerDisableRadioButton.insets = new java.awt.Insets(2, 0, 4, 0);
            serverPanel.add(getSSHServerDisableRadioButton(), constraintsServerDisableRadioButton);
            
            GridBagConstraints constraintsTelnetServerEnableRadioButton = new GridBagConstraints();
            constraintsTelnetServerEnableRadioButton.gridx = 2;
            constraintsTelnetServerEnableRadioButton.gridy = 0;
            constraintsTelnetServerEnableRadioButton.fill = GridBagConstraints.NONE;
            constraintsTelnetServerEnableRadioButton.anchor = GridBagConstraints.NORTHWEST;
            constraintsTelnetServerEnableRadioButton.insets = new java.awt.Insets(0, 12, 0, 0);
            serverPanel.add(getTelnetServerEnableRadioButton(), constraintsTelnetServerEnableRadioButton);

            GridBagConstraints constraintsTelnetServerDisableRadioButton = new GridBagConstraints();
            constraintsTelnetServerDisableRadioButton.gridx = 2;
            constraintsTelnetServerDisableRadioButton.gridy = 1;
            constraintsTelnetServerDisableRadioButton.fill = GridBagConstraints.NONE;
            constraintsTelnetServerDisableRadioButton.anchor = GridBagConstraints.NORTHWEST;
            constraintsTelnetServerDisableRadioButton.weightx = 1.0;
            constraintsTelnetServerDisableRadioButton.weighty = 1.0;
            constraintsTelnetServerDisableRadioButton.insets = new java.awt.Insets(2, 12, 4, 0);
            serverPanel.add(getTelnetServerDisableRadioButton(), constraintsTelnetServerDisableRadioButton);

            // These calls are made for their side effect: the lazily built groups tie each
            // Enabled/Disabled pair together, and the returned groups are not needed here.
            getServerButtonGroupForSSH();
            getServerButtonGroupForTelnet();
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return serverPanel;
   }

   /**
    * Row label for the server radios. Its height is 16, matching the radios' pinned height, and
    * its width of 215 matches the other row labels.
    */
   private JLabel getServerLabel()
   {
      if (serverLabel == null)
      {
         try
         {
            serverLabel = new JLabel();
            serverLabel.setName("Server");
            serverLabel.setText("Server:");
            serverLabel.setMaximumSize(new java.awt.Dimension(215, 16));
            serverLabel.setForeground(java.awt.Color.black);
            serverLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
            serverLabel.setPreferredSize(new java.awt.Dimension(215, 16));
            serverLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            serverLabel.setText(clientBundle.getStringSafely("Label.SSH.Server"));
         }

         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      }

      return serverLabel;
   }

   /**
    * Replaces ciperlist with the tokens exactly as given, including unknown or empty ones.
    * Example: "" gives a list holding one empty token. All boxes are unticked first, then
    * matching ones are ticked.
    * Ticking fires the listener, whose contains check stops duplicates. A null argument throws.
    */
   public void ciperCheckboxHandler(String ciper)
   {
      // Unticking all boxes fires the untick listener, which removes names from ciperlist; the
      // list is then cleared anyway, which also drops names that have no box. A string made only
      // of separators, such as "&", splits into an empty array, which leaves the list empty.
      String[] ciperarray = ciper.split("&");
      for (JCheckBox box : ((SSHCiperPanel) getCiperPanel()).getCheckBoxGroup())
         box.setSelected(false);
      ciperlist.clear();
      if (ciperarray.length > 0)
      {
         for (int index = 0; index < ciperarray.length; index++)
         {
            ciperlist.add(ciperarray[index]);
         }
      }

      // Walks the token array rather than the list. Each tick fires the listener, which finds the
      // name already in the list and adds nothing; tokens without a box stay in the list with no
      // box ticked.
      for (String cipervalue : ciperarray)
      {
         if (cipervalue.equalsIgnoreCase("AES128CTR"))
            ((SSHCiperPanel)getCiperPanel()).getAES128CTRCheckBox().setSelected(true);
         else if (cipervalue.equalsIgnoreCase("AES128CBC"))
            ((SSHCiperPanel)getCiperPanel()).getAES128CBCCheckBox().setSelected(true);
         else if (cipervalue.equalsIgnoreCase("RIJNDAEL128CBC"))
            ((SSHCiperPanel)getCiperPanel()).getRIJNDAEL128CBCCheckBox().setSelected(true);
         else if (cipervalue.equalsIgnoreCase("AES256CTR"))
            ((SSHCiperPanel)getCiperPanel()).getAES256CTRCheckBox().setSelected(true);
         else if (cipervalue.equalsIgnoreCase("AES256CBC"))
            ((SSHCiperPanel)getCiperPanel()).getAES256CBCCheckBox().setSelected(true);
         else if (cipervalue.equalsIgnoreCase("RIJNDAEL256CBC"))
            ((SSHCiperPanel)getCiperPanel()).getRIJNDAEL256CBCCheckBox().setSelected(true);
         else if (cipervalue.equalsIgnoreCase("AES192CTR"))
            ((SSHCiperPanel)getCiperPanel()).getAES192CTRCheckBox().setSelected(true);
         else if (cipervalue.equalsIgnoreCase("AES192CBC"))
            ((SSHCiperPanel)getCiperPanel()).getAES192CBCCheckBox().setSelected(true);
         else if (cipervalue.equalsIgnoreCase("RIJNDAEL192CBC"))
            ((SSHCiperPanel)getCiperPanel()).getRIJNDAEL192CBCCheckBox().setSelected(true);
         else if (cipervalue.equalsIgnoreCase("3DESCBC"))
            ((SSHCiperPanel)getCiperPanel()).get3DESCBCCheckBox().setSelected(true);
      }
   }   

   /**
    * Same rules as the cipher handler: the list is replaced verbatim, all boxes are unticked,
    * and matching boxes are ticked.
    */
   public void hmacCheckboxHandler(String hmac)
   {
      // Follows the same steps as the cipher handler: untick every box, clear hmaclist, then copy
      // the tokens in order. For example, "SHA1&MD5" leaves [SHA1, MD5] before any box is ticked.
      String[] hmacarray = hmac.split("&");
      for (JCheckBox box : ((SSHHmacPanel) getHmacPanel()).getCheckBoxGroup())
         box.setSelected(false);
      hmaclist.clear();
      if (hmacarray.length > 0)
      {
         for (int index = 0; index < hmacarray.length; index++)
         {
            hmaclist.add(hmacarray[index]);
         }
      }

      // Unlike the cipher handler, this loop walks hmaclist itself. Each tick fires the HMAC
      // listener while the loop is running, and that listener adds nothing when the exact name is
      // already in the list.
      for (String hmacvalue : hmaclist)
      {
         if (hmacvalue.equalsIgnoreCase("SHA1"))
         {
            ((SSHHmacPanel) getHmacPanel()).getSHA1CheckBox().setSelected(true);
         }
         else if (hmacvalue.equalsIgnoreCase("SHA1_96"))
         {
            ((SSHHmacPanel) getHmacPanel()).getSHA196CheckBox().setSelected(true);
         }
         else if (hmacvalue.equalsIgnoreCase("SHA2_256"))
         {
            ((SSHHmacPanel) getHmacPanel()).getSHA256CheckBox().setSelected(true);
         }
         else if (hmacvalue.equalsIgnoreCase("MD5"))
         {
            ((SSHHmacPanel) getHmacPanel()).getMD5CheckBox().setSelected(true);
         }
         else if (hmacvalue.equalsIgnoreCase("MD5_96"))
         {
            ((SSHHmacPanel) getHmacPanel()).getMD596CheckBox().setSelected(true);
         }
      }
   }
   
   /**
    * Unticks both check-box groups of the key-exchange panel. Each untick fires its listener and
    * removes that box's action command from the matching set.
    */
   private void deselectSSHKeyExchangeCheckBoxes()
   {
      SSHKeyExchangeEditPanel sshKeyExchangeEditPanel = (SSHKeyExchangeEditPanel) this.getSSHKeyExchangeEditPanel();
      deselectCheckBox(sshKeyExchangeEditPanel.getHostKeyAlgorithmCheckBoxGroup());
      deselectCheckBox(sshKeyExchangeEditPanel.getKeyExchangeMethodCheckBoxGroup());
   }

   /**
    * Unticks each box in the group, casting each entry to JCheckBox; boxes already unticked fire
    * no event.
    */
   private void deselectCheckBox(List<JCheckBox> checkBoxGroup)
   {
      for (Component checkBoxComponent : checkBoxGroup)
      {
         JCheckBox checkBox = (JCheckBox) checkBoxComponent;
         checkBox.setSelected(false);
      }
   } 
   
   /**
    * Replaces both key-exchange sets and the re-exchange radio from TL1 strings. A null
    * keyExchangeMethod or hostKeyAlgorithm leaves its set empty with every box unticked, but
    * keyReExchange must not be null. Tokens are matched exactly, and unlike the cipher handler,
    * unknown tokens are dropped rather than kept.
    */
   public void sshKeyExchangeParameterHandler(String keyExchangeMethod, String keyReExchange, String hostKeyAlgorithm)
   {
      //1. deselect all checkboxes
      deselectSSHKeyExchangeCheckBoxes();
            
      //2. iteratively select checkboxes based on the parameters
      SSHKeyExchangeEditPanel sshKeyExchangeEditPanel = (SSHKeyExchangeEditPanel)getSSHKeyExchangeEditPanel();
      
      //2.1 set proper value for keyExchangeMethodSet and update checkbox correspondingly
      keyExchangeMethodSet.clear();
      // Each recognized token ticks its box, and the tick fires the listener, which adds the box's
      // action command; the token is then added as well. Because the target is a set, a repeated
      // token collapses to one entry.
      if(keyExchangeMethod!=null)
      {
         String[] keyExchangeMethodDataArray = keyExchangeMethod.split("&");
         for(String keyExchangeMethodData : keyExchangeMethodDataArray)
         {
            // DHGROUP1, DHGROUP14, ECDHNISTP256 and ECDHNISTP384 are the only methods this branch
            // recognizes; any other token is skipped.
            if (keyExchangeMethodData.equals(SSHDataConstants.KeyExchangeMethodData.DHGROUP1.getTl1Value()))
            {
               sshKeyExchangeEditPanel.getKeyExchangeMethodCheckBoxDHGROUP1().setSelected(true);
               keyExchangeMethodSet.add(keyExchangeMethodData);
            }
            else if (keyExchangeMethodData.equals(SSHDataConstants.KeyExchangeMethodData.DHGROUP14.getTl1Value()))
            {
               sshKeyExchangeEditPanel.getKeyExchangeMethodCheckBoxDHGROUP14().setSelected(true);
               keyExchangeMethodSet.add(keyExchangeMethodData);
            }
            else if (keyExchangeMethodData.equals(SSHDataConstants.KeyExchangeMethodData.ECDHNISTP256.getTl1Value()))
            {
               sshKeyExchangeEditPanel.getKeyExchangeMethodCheckBoxECDHNISTP256().setSelected(true);
               keyExchangeMethodSet.add(keyExchangeMethodData);
            }
            else if (keyExchangeMethodData.equals(SSHDataConstants.KeyExchangeMethodData.ECDHNISTP384.getTl1Value()))
            {
               sshKeyExchangeEditPanel.getKeyExchangeMethodCheckBoxECDHNISTP384().setSelected(true);
               keyExchangeMethodSet.add(keyExchangeMethodData);
            }
         }
      }
      
      //2.2 set proper value for RadioButton
      if (keyReExchange.equals(SSHDataConstants.KeyReExchangeData.Y.getTl1Value()))
         sshKeyExchangeEditPanel.getKeyReExchangeRadioY().setSelected(true);
      else if (keyReExchange.equals(SSHDataConstants.KeyReExchangeData.N.getTl1Value()))
         sshKeyExchangeEditPanel.getKeyReExchangeRadioN().setSelected(true);
      
      //2.3 set proper value for hostKeyAlgorithmSet and update checkbox correspondingly
      hostKeyAlgorithmSet.clear();
      // Host-key tokens follow the same rule as the methods above, with DSA and RSA as the only
      // values recognized.
      if(hostKeyAlgorithm!=null)
      {
         String[] hostKeyAlgorithmDataArray = hostKeyAlgorithm.split("&");
         for(String hostKeyAlgorithmData : hostKeyAlgorithmDataArray)
         {
            if (hostKeyAlgorithmData.equals(SSHDataConstants.HostKeyAlgorithmData.DSA.getTl1Value()))
            {
               sshKeyExchangeEditPanel.getHostKeyAlgorithmCheckBoxDSA().setSelected(true);
               hostKeyAlgorithmSet.add(hostKeyAlgorithmData);
            }
            else if (hostKeyAlgorithmData.equals(SSHDataConstants.HostKeyAlgorithmData.RSA.getTl1Value()))
            {
               sshKeyExchangeEditPanel.getHostKeyAlgorithmCheckBoxRSA().setSelected(true);
               hostKeyAlgorithmSet.add(hostKeyAlgorithmData);
            }
         }
      }   
   }   
   
   /**
    * Selects Y or N for host-key validation by exact TL1 match. Any other value leaves the radios
    * as they were, and a null argument fails at the equals call.
    */
   public void sshClientParamterHandler(String hostKeyValidation)
   {
      SSHClientEditPanel sshClientEditPanel = (SSHClientEditPanel)getSSHClientEditPanel();
      if (hostKeyValidation.equals(SSHDataConstants.HostKeyValidationData.Y.getTl1Value()))
         sshClientEditPanel.getHostKeyValidationRadioY().setSelected(true);
      else if (hostKeyValidation.equals(SSHDataConstants.HostKeyValidationData.N.getTl1Value()))
         sshClientEditPanel.getHostKeyValidationRadioN().setSelected(true);
   }
   
   /**
    * Converts the TL1 value to its display text through SSHDataConstants and selects it. For a
    * non-editable JComboBox, an item that is not in the list leaves the current selection
    * unchanged.
    */
   public void sshServerParameterHandler(String serverAuth)
   {
      SSHServerEditPanel sshServerEditPanel = (SSHServerEditPanel) getSSHServerEditPanel();
      String serverAuthDisplayValue = SSHDataConstants.ServerAuthData.getDisplayValue(serverAuth);
      sshServerEditPanel.getServerAuthCombo().setSelectedItem(serverAuthDisplayValue);
   }
   
   /**
    * Converts the TL1 log level to its display text and selects it in the combo box. Whatever
    * getDisplayValue returns for an unknown level is passed to setSelectedItem as is.
    */
   public void sshLogLevelParameterHandler(String logLevel)
   {
      SSHLogLevelEditPanel sshLogLevelEditPanel = (SSHLogLevelEditPanel) getSSHLogLevelEditPanel();
      String logLevelDisplayValue = SSHDataConstants.SSHLogLevelData.getDisplayValue(logLevel);
      sshLogLevelEditPanel.getLogLevelCombo().setSelectedItem(logLevelDisplayValue);
   }
}
