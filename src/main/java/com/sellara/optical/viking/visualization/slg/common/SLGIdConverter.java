package com.sellara.optical.viking.visualization.slg.common;

import com.sellara.optical.viking.visualization.slg.context.services.SLGIdFactory;

/**
 * Holds an id of the host together with the factory that turns it into a graphic id, so either
 * form can be asked for. A graphic id given in place of the host id is kept as the graphic id.
 */
public class SLGIdConverter {

    private final SLGIdFactory factory;
    private Object hostId;
    private SLGId slgId;

    /**
     * @param id the host id, or an {@link SLGId}
     * @param factory turns one form into the other; may be null when both are never needed
     */
    public SLGIdConverter(Object id, SLGIdFactory factory) {
        this.factory = factory;
        // A graphic id given here is stored as the graphic id. The host id can then come only from
        // the factory.
        if (id instanceof SLGId) {
            slgId = (SLGId) id;
        } else {
            hostId = id;
        }
    }

    /**
     * @param hostId the host id
     * @param slgId the graphic id of the same item
     * @param factory the factory, for the record; may be null
     */
    public SLGIdConverter(Object hostId, SLGId slgId, SLGIdFactory factory) {
        this.factory = factory;
        this.hostId = hostId;
        this.slgId = slgId;
    }

    /** @return the host id, looked up through the factory the first time when only the graphic id is known */
    public synchronized Object getHostId() {
        // Only a non-null answer is kept. A null lookup is tried again on the next call.
        // Synchronized so that two threads do not interleave the check and the store.
        if (hostId == null && slgId != null && factory != null) {
            hostId = factory.getHostId(slgId);
        }
        return hostId;
    }

    /** @return the graphic id, looked up through the factory the first time when only the host id is known */
    public synchronized SLGId getSLGId() {
        // As in getHostId: a null answer from the factory is not cached.
        if (slgId == null && hostId != null && factory != null) {
            slgId = factory.getSLGId(hostId);
        }
        return slgId;
    }

    public SLGIdFactory getFactory() {
        return factory;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SLGIdConverter)) {
            return false;
        }
        SLGIdConverter other = (SLGIdConverter) obj;
        // Host ids decide whenever either side has one. One side with a host id and the other
        // without means unequal. Graphic ids are compared only when neither side has a host id.
        // Both getters may call the factory.
        Object host = getHostId();
        Object otherHost = other.getHostId();
        if (host != null || otherHost != null) {
            return host != null && host.equals(otherHost);
        }
        SLGId id = getSLGId();
        return id == null ? other.getSLGId() == null : id.equals(other.getSLGId());
    }

    @Override
    public int hashCode() {
        Object host = getHostId();
        // Follows the same order as equals: the host id's hash when there is one, else the graphic
        // id's, else 0.
        if (host != null) {
            return host.hashCode();
        }
        SLGId id = getSLGId();
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        Object host = getHostId();
        return host != null ? host.toString() : String.valueOf(getSLGId());
    }
}
