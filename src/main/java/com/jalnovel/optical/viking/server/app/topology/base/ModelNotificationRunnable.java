package com.jalnovel.optical.viking.server.app.topology.base;

/**
 * This class is used on the asynchronous notification of a topology model's
 * listeners.
 */
class ModelNotificationRunnable implements Runnable {

    /**
     * May be null; run then does nothing.
     */
    private final TopologyModelListener listener;
    private final DataSource source;
    private final Configuration configuration;
    private final NotificationType type;



    /**
     * Constructs a new {@link ModelNotificationRunnable} object.
     *  
     * @param listener The listener to be notified.
     * 
     * @param source The source name of the topology that changed. If the
     * notification type is not about a model change, then specify
     * <code>null</code>.
     * 
     * @param notificationType The {@link TopologyModelListener} method to
     * invoke or the construction "type" of this object. 
     */
    ModelNotificationRunnable(TopologyModelListener listener, 
                              DataSource source,
                              NotificationType notificationType) {
        this.listener = listener;
        this.source = source;
        // This constructor leaves configuration null, so it is meant for MODEL_CHANGED; a
        // configuration type sent through it delivers null.
        this.configuration = null;
        this.type = notificationType;
    }

    
    /**
     * Constructs a new {@link ModelNotificationRunnable} object.
     *  
     * @param listener The listener to be notified.
     * 
     * @param configuration The {@link Configuration} object that was changed.
     * If the notification type is not about a configuration change, then
     * specify <code>null</code>.
     * 
     * @param notificationType The {@link TopologyModelListener} method to
     * invoke or the construction "type" of this object. 
     */
    ModelNotificationRunnable(TopologyModelListener listener, 
                              Configuration configuration,
                              NotificationType notificationType) {
        this.listener = listener;
        // This constructor leaves source null, so a MODEL_CHANGED built through it calls
        // modelChanged(null).
        this.source = null;
        this.configuration = configuration;
        this.type = notificationType;
    }
    
    
    /**
     * Notifies the target listener of a change on the {@link TopologyModel}
     * to which that listener is registered.
     * 
     * <p>The notified method is determined by the <code>type</code> field in 
     * this object.</p>
     */
    public void run() {
        if (listener == null) {
            return;
        }
        
        // Throws NullPointerException if type is null, because switching on an enum dereferences
        // it.
        switch(type) {
            case CONFIGURATION_ADDED:
                listener.configurationAdded(configuration);
                break;
            case CONFIGURATION_MODIFIED:
                listener.configurationModified(configuration);
                break;
            case CONFIGURATION_REMOVED:
                listener.configurationRemoved(configuration);
                break;
            case MODEL_CHANGED:
                listener.modelChanged(source);
                break;
            // Types not handled above are ignored without notice.
            default:    // should never get here
                break;
        }
    }
}
