package com.jalnovel.common.preferences.view;

import com.jalnovel.common.components.Reflection;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * A small class that acts to link views with string information about viewing
 * orders and the like.  In addition this is the wrapper that handles invalid
 * implementation of PreferenceViewIs and will return sane values for their
 * methods, so the PrefViewControl doesn't have to.
 */
class ViewLink implements Comparable
{

    final String viewFQN;
    final String linkAgainstViewFQN;

    // Inner classes which act as "dummy" preference views
    // ie for when they haven't initialized or they break
    // preference view specification
    class InvalidPrefViewIWrapper implements PreferenceViewI
    {
        private PreferenceViewI badView;
        private JPanel panel;
        private String title;

        /**
         * Shown in place of a view whose panel is null or could not be obtained.
         */
        class BadPrefPanel extends JPanel
        {
            BadPrefPanel(String source)
            {
                setLayout(new FlowLayout());
                add(new JLabel("Panel not implemented by " +
                        "registered class:" +
                        source));
            }
        }

        /**
         * aView may be null. The calls on it then throw NullPointerException, which the catches
         * turn into the name and a placeholder panel.
         */
        InvalidPrefViewIWrapper(PreferenceViewI aView, String name)
        {
            badView = aView;
            try
            {
                title = badView.getViewTitle();
                if (title == null)
                {
                    title = name;
                }
            }
            catch (RuntimeException re)
            {
                title = name;
            }
            try
            {
                panel = badView.getView();
                if (panel == null)
                {
                    // title can still be null here when both the view's title and the name are
                    // null.
                    String panelTitle = (title != null) ? title : "Unknown";
                    panel = new BadPrefPanel(panelTitle);
                }
            }
            catch (RuntimeException re)
            {
                String panelTitle = (title != null) ? title : "Unknown";
                panel = new BadPrefPanel(panelTitle);
            }
        }

        public JPanel getView()
        {
            return panel;
        }

        public String getViewTitle()
        {
            if (title != null)
            {
                return title;
            }
            else
            {
                return toString();
            }
        }

        public PreferenceResult savePreferences()
        {
            return new PreferenceResult("Preferences support not implemented " +
                    "by registered class:" + title);
        }

        public void updateViewWithDefaults() {}


        public void updateView(){}
        public void addChangeListener(ChangeListener listener)
        {
        }

        public void cleanUp()
        {
        }

        public String getViewAppliedText()
        {
            return "";
        }

        public boolean isChanged()
        {
            return false;
        }

        public boolean isReadOnly()
        {
            // Reporting read-only keeps the controller from treating this placeholder as editable.
            return true;
        }


        public boolean isDefault()
        {
            return false;
        }

        public void removeChangeListener(ChangeListener listener)
        {
        }

        public ActionListener getHelpListener()
        {
            return null;
        }
    }

    /**
     * Placeholder view used for the root, when no view FQN is given.
     */
    class RootPrefIWrapper implements PreferenceViewI
    {

        public String getViewTitle()
        {
            // Appending toString gives each root instance a distinct title.
            return "Root" + toString();
        }

        public JPanel getView()
        {
            return null;
        }

        public void updateView(){}

        public void updateViewWithDefaults() {}


        public PreferenceResult savePreferences()
        {
            return null;
        }

        public void addChangeListener(ChangeListener listener)
        {
        }

        public void cleanUp()
        {
        }

        public String getViewAppliedText()
        {
            return "";
        }

        public boolean isChanged()
        {
            return false;
        }

        public boolean isReadOnly()
        {
            return true;
        }


        public boolean isDefault()
        {
            return true;
        }

        public void removeChangeListener(ChangeListener listener)
        {
        }

        public ActionListener getHelpListener()
        {
            return null;
        }
    }

    /**
     * Delegates to the passed view, catching and logging any runtime
     * exceptions it throws and returning safe values instead.
     */
    class StandardPrefViewIWrapper implements PreferenceViewI
    {
        private PreferenceViewI realView;

        StandardPrefViewIWrapper(PreferenceViewI aView)
        {
            realView = aView;
        }

        public JPanel getView()
        {
            return realView.getView();
        }

        public String getViewTitle()
        {
            return realView.getViewTitle();
        }

        public PreferenceResult savePreferences()
        {
            PreferenceResult result = null;
            try
            {
                result = realView.savePreferences();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
                // A failed save still produces a result object, so the caller reports it instead
                // of treating it as nothing changed.
                result = new PreferenceResult(
                        "Preferences may " +
                        "not have been saved.");
            }
            return result;
        }

        public void updateViewWithDefaults()
        {
            try
            {
                realView.updateViewWithDefaults();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }
        public void updateView()
        {
            try
            {
                realView.updateView();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }


        public void addChangeListener(ChangeListener listener)
        {
            try
            {
                realView.addChangeListener(listener);
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }

        public void cleanUp()
        {
            try
            {
                realView.cleanUp();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }

        public String getViewAppliedText()
        {
            try
            {
                return realView.getViewAppliedText();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
                return "";
            }
        }

        public boolean isChanged()
        {
            try
            {
                return realView.isChanged();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
                return false;
            }
        }

        public boolean isReadOnly()
        {
            try
            {
                return realView.isReadOnly();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
                // On failure the view is treated as read-only rather than editable.
                return true;
            }
        }


        public boolean isDefault()
        {
            try
            {
                return realView.isDefault();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
                return false;
            }
        }

        public void removeChangeListener(ChangeListener listener)
        {
            try
            {
                realView.removeChangeListener(listener);
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }

        public ActionListener getHelpListener()
        {
            try
            {
                return realView.getHelpListener();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
                return null;
            }
        }
    }

    private PreferenceViewI view;
    private boolean lastCheck = false;

    ViewLink(String aViewFQN, String aLinkAgainstViewFQN)
    {
        viewFQN = aViewFQN;
        linkAgainstViewFQN = aLinkAgainstViewFQN;
        if (viewFQN == null)
        {
            view = new RootPrefIWrapper();
        }
        else
        {
            view = (PreferenceViewI)(Reflection.construct(viewFQN));
        }
        // A view that cannot be constructed is replaced so that this link always holds a non-null
        // view.
        if (view == null)
        {
            view = new InvalidPrefViewIWrapper(view,viewFQN);
        }
        // Only the title is checked here; the panel is checked
        // separately in getView.

        try
        {
            // The title is used in compareTo and toString, so a null or failing title is replaced
            // here, where it can be contained.
            if (view.getViewTitle() == null)
            {
                view = new InvalidPrefViewIWrapper(view, viewFQN);
            }
        }
        catch (RuntimeException re)
        {
            re.printStackTrace();
            view = new InvalidPrefViewIWrapper(view, viewFQN);
        }
    }

    /**
     * Two links are equal only when both the view FQN and the link FQN match, with null matching
     * only null.
     */
    public boolean equals(Object o)
    {
        if (o instanceof ViewLink)
        {
            String oLinkAgainst = ((ViewLink) o).linkAgainstViewFQN;
            String oView = ((ViewLink) o).viewFQN;
            // trad way of handling nulls
            // they're the same object ref or same state
            boolean linkAgainstResult = (linkAgainstViewFQN == null) ?
                (linkAgainstViewFQN == oLinkAgainst) :
                (linkAgainstViewFQN.equals(oLinkAgainst));
            boolean viewResult = (viewFQN == null) ?
                (viewFQN == oView) : (viewFQN.equals(oView));
            return (linkAgainstResult && viewResult);
        }
        return false;
    }

    /**
     * Uses only viewFQN, which stays consistent with equals because equal links always share
     * viewFQN.
     */
    public int hashCode()
    {
        // do not use linkAgainst, one link chain could have the same string
        // as another tree of nodes.
        if (viewFQN != null)
        {
            return viewFQN.hashCode();
        }
        return super.hashCode();
    }

    /**
     * Orders links by view title. Different views with the same title compare as 0 while still
     * being unequal.
     */
    public int compareTo(Object o)
    {
        if ((o == null) || !(o instanceof ViewLink))
        {
            return 1;
        }

        // were the same object, trivially we are the same
        if (o == this)
        {
            return 0;
        }

        // compare titles, not view types
        return view.getViewTitle().compareTo(((ViewLink)o).view.getViewTitle());
    }

    /**
     * Get the view that is linked to the current pref view.  The panel
     * is checked only on the first call; afterwards the same wrapped view
     * is returned.
     * <p>
     * If the view returned a null panel, this class will handle the problem
     * and return an <code>InvalidPrefViewIWrapper</code> with the string
     * passed to this linker class as an argument.
     * <p>
     * Likewise if this method receives a runtime exception when trying to
     * obtain the panel it will return the wrapper class rather than
     * the stored view being referenced.
     */
    public PreferenceViewI getView()
    {
        // The panel check and wrapping happen only once. Later calls return the same wrapper.
        if (!lastCheck)
        {
            lastCheck = true;
            JPanel panel = null;
            try
            {
                panel = view.getView();
                if (panel == null)
                {
                    view = new InvalidPrefViewIWrapper(view,viewFQN);
                }
                else
                {
                    view = new StandardPrefViewIWrapper(view);
                }
            }
            catch (RuntimeException re)
            {
                re.printStackTrace();
                view = new InvalidPrefViewIWrapper(view,viewFQN);
            }
        }

        return view;
    }

    public String toString()
    {
        return view.getViewTitle();
    }
}
