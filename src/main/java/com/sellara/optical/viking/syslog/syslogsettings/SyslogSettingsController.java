/*
 * Builds a Swing panel with a shelf selector, a table of the selected shelf's syslog settings, an
 * edit button and a refresh panel, and runs retrievals through a lazily made SyslogSettingsModel.
 * A refresh marks the controller busy, registers it as a retrieval observer and asks the model to
 * refresh. retrievalCompleted or retrievalError then fills the table or reports the failure, and
 * clears the busy state. The started flag, set by start and cleared by stop, gates all activity,
 * status and error dialog output.
 */
package com.sellara.optical.viking.syslog.syslogsettings;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.protocol.Session;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the syslog settings of the selected shelf in a table and edits them through
 * SysLogSettingsEditController.
 */
public class SyslogSettingsController implements Application, RetrievalObserver, SyslogSettingsResourceAdapter
{
    private final Session session;

    /**
     * Made on first use by getSysSettingsModel. disconnect reads this field directly, so it
     * disposes a model only if one was made.
     */
    private SyslogSettingsModel model = null;

    private SysLogSettingsEditController editController = null;

    private JPanel view = null;

    private BasicTable table = null;

    private final JButton editButton = new JButton(SYSSETTINGSRESOURCEPANEL.getStringSafely("EDIT_LABEL"));

    private final JRefreshPanel refreshPanel = new JRefreshPanel();

    private ShelfSelectorPanel shelfPanel = null;

    /**
     * True between start and stop. While it is false, the controller still retrieves and fills the
     * table but shows no activity, status or error dialog.
     */
    private boolean started = false;

    private boolean busy = false;

    public SyslogSettingsController(Session session)
    {
        this.session = session;
    }

    public Session getSession()
    {
        return session;
    }

    SyslogSettingsModel getSysSettingsModel()
    {
        if (model == null)
        {
            model = new SyslogSettingsModel(session, this);
        }
        return model;
    }

    SyslogSettingsController getSyslogController()
    {
        return this;
    }

    SysLogSettingsEditController getServerEditController()
    {
        if (editController == null)
        {
            editController = new SysLogSettingsEditController(this);
        }
        return editController;
    }

    SyslogSettings getSysSettingsTableSelection()
    {
        // The row is -1 when the view is not built yet or no row is selected; both cases give
        // null.
        int row = table == null ? -1 : table.getSelectedModelRow();
        return row < 0 ? null : (SyslogSettings) ((CachedTableModel) table.getModel()).getRow(row);
    }

    @Override
    public JPanel getView()
    {
        if (view == null)
        {
            shelfPanel = new ShelfSelectorPanel((Viking) session,
                    new SysLogSettingsEditDialog.ShelfSelectorFilter(),
                    ShelfSelectorPanel.LabelLocation.LEFT);
            shelfPanel.getShelfSelector().setSupportsAllShelves(false);
            shelfPanel.getShelfSelector().setSupportMismatchedReleases(false);
            shelfPanel.getShelfSelector().registerChanges();
            shelfPanel.getShelfSelector().addActionListener(e -> {
                MemberShelf shelf = shelfPanel.getShelfSelector().getSelectedShelf();
                // Refreshes only on a real change: a null selection, or the shelf the model
                // already has, starts no retrieval.
                if (shelf != null && !shelf.equals(getSysSettingsModel().getSelectedShelf()))
                {
                    getSysSettingsModel().setSelectedShelf(shelf);
                    refresh();
                }
            });
            // The initial shelf is stored without retrieving. start runs the first refresh when
            // the model is not populated.
            getSysSettingsModel().setSelectedShelf(shelfPanel.getShelfSelector().getSelectedShelf());
            table = new BasicTable(new SettingsTableModel());
            // The edit button follows the table selection and starts disabled, so it can only be
            // pressed with a row selected.
            table.getSelectionModel().addListSelectionListener(e -> editButton.setEnabled(
                    getSysSettingsTableSelection() != null));
            editButton.setEnabled(false);
            editButton.addActionListener(e -> getServerEditController().showSysSettingsEditDialog());
            refreshPanel.addActionListener(e -> refresh());
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
            buttons.add(editButton);
            JPanel bottom = new JPanel(new BorderLayout());
            bottom.add(buttons, BorderLayout.WEST);
            bottom.add(refreshPanel, BorderLayout.EAST);
            view = new JPanel(new BorderLayout());
            view.add(shelfPanel, BorderLayout.NORTH);
            view.add(new JScrollPane(table), BorderLayout.CENTER);
            view.add(bottom, BorderLayout.SOUTH);
        }
        return view;
    }

    private void refresh()
    {
        // Without a selected shelf, nothing happens, not even the busy state.
        if (getSysSettingsModel().getSelectedShelf() == null)
        {
            return;
        }
        setBusy(true);
        setStatus(SYSSETTINGSRESOURCEPANEL.getStringSafely("RETRIEVING_SYSLOG_SETTINGS"));
        // The controller registers before the model is asked to refresh, so a completion reported
        // during that call is not missed.
        getSysSettingsModel().add((RetrievalObserver) this);
        getSysSettingsModel().refresh();
    }

    /**
     * Replaces all rows with a new Vector built from the model's list, so the table keeps no
     * reference to that list. It then shows the model's refresh time and clears busy. It uses
     * table, so the view must exist; this holds for refreshes started from start or from the
     * view's own listeners.
     */
    @Override
    public void retrievalCompleted(SharedModel sharedModel)
    {
        ((CachedTableModel) table.getModel()).setRowData(new Vector<>(getSysSettingsModel().getSysSettingsList()));
        refreshPanel.setDate(sharedModel.getRefreshTime());
        setStatus(SYSSETTINGSRESOURCEPANEL.getStringSafely("RETRIEVING_SYSLOG_SETTINGS_DONE"));
        setBusy(false);
    }

    @Override
    public void retrievalError(SharedModel sharedModel, ModelError error)
    {
        // When not started, the status and dialog are both suppressed, and only busy is cleared.
        setBusy(false);
        setStatus(SYSSETTINGSRESOURCEPANEL.getStringSafely("ERROR_RTRV_SYSLOG_SETTINGS_FAILED"));
        if (started)
        {
            new WarningDialog(Context.getFrame(this), getTitle(), error.userErrorText, Options.OK, OptionDialog.ERROR).show();
        }
    }

    @Override
    public void retrievalProgress(SharedModel sharedModel, String progressText)
    {
    }

    void setBusy(boolean flag)
    {
        // Repeated values are ignored, so showActivity is called once per change. A change made
        // while stopped updates busy without showing anything.
        if (busy != flag)
        {
            busy = flag;
            if (started)
            {
                Context.showActivity(this, flag);
            }
        }
    }

    void setStatus(String status)
    {
        if (started)
        {
            Context.showStatus(this, status);
        }
    }

    boolean isStarted()
    {
        return started;
    }

    @Override
    public void start()
    {
        // started is set first so the refresh below shows activity and status. getView runs before
        // it so the table exists for retrievalCompleted.
        started = true;
        getView();
        if (!getSysSettingsModel().isPopulated())
        {
            refresh();
        }
    }

    @Override
    public void stop()
    {
        started = false;
    }

    @Override
    public void disconnect()
    {
        // Stops first so later callbacks show no activity, status or dialog. The edit controller
        // is also set to null, so a later getServerEditController makes a fresh one.
        stop();
        if (editController != null)
        {
            editController.dispose();
            editController = null;
        }
        if (shelfPanel != null)
        {
            shelfPanel.getShelfSelector().dispose();
        }
        if (model != null)
        {
            model.dispose();
        }
    }

    @Override
    public String getTitle()
    {
        return SYSSETTINGSRESOURCEPANEL.getStringSafely("SYSLOG_SETTINGS_TITLE");
    }

    /**
     * The column order here must match the switch in getValue; each column is added with width
     * 110.
     */
    private class SettingsTableModel extends CachedTableModel
    {
        private static final long serialVersionUID = 1L;

        SettingsTableModel()
        {
            addColumn(SYSSETTINGSRESOURCEPANEL.getStringSafely("EDIT_SYS_TYPE_LABEL"), 110);
            addColumn(SYSSETTINGSRESOURCEPANEL.getStringSafely("EDIT_PROTOCOL_LABEL"), 110);
            addColumn(SYSSETTINGSRESOURCEPANEL.getStringSafely("EDIT_SEVERITY_LABEL"), 110);
            addColumn(SYSSETTINGSRESOURCEPANEL.getStringSafely("EDIT_FACILITY_LABEL"), 110);
            addColumn(SYSSETTINGSRESOURCEPANEL.getStringSafely("EDIT_HOST_IP_FORMAT_LABEL"), 110);
            addColumn(SYSSETTINGSRESOURCEPANEL.getStringSafely("EDIT_INIT_DELAY_TABLE_LABEL"), 110);
        }

        @Override
        public Object getValue(int row, int column)
        {
            SyslogSettings settings = (SyslogSettings) getRow(row);
            switch (column)
            {
                case 0:
                    return settings.getSyslogType();
                case 1:
                    return settings.getProtocol();
                case 2:
                    return settings.getSeverity();
                case 3:
                    return settings.getFacility();
                case 4:
                    return settings.getHostIpFmt();
                // Column 5, and any index past it, shows the init delay.
                default:
                    return settings.getInitDelay();
            }
        }
    }
}
