package com.jalnovel.common.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

/**
 * <p>
 * This base class supports network operation synchronization, filters and
 * listeners.
 * </p>
 * <p>
 * You can enforce a specific order for network operations to execute by
 * cascading the FilterKeyType and ModelFilterI objects (Which should contain
 * the operations that need to be executed)
 * </p>
 * 
 */
@ThreadSafe
public abstract class CommonFilterModel<DataType, ChangeType, FilterKeyType, SessionType, ModelType>
		extends
		CommonModel<DataType, SessionType, ChangeType, ModelType> implements
		CommonFilterModelI<DataType, ChangeType, FilterKeyType, ModelType> {

	/**
	 * Filters applied to this model, grouped by key.
	 */
	@GuardedBy("itself")
	private Map<FilterKeyType, HashSet<ModelFilterI<DataType>>> filterList = Collections
			.synchronizedMap(new HashMap<FilterKeyType, HashSet<ModelFilterI<DataType>>>());

	/**
	 * How many operations can run at the same time.
	 */
	@GuardedBy("this")
	protected int numberOfConcurrentOperations = RefreshMultipleOperation.DEFAULT_CONCURRENT_OPERATIONS;

	/**
	 * Allows retrieve operations to be queued.
	 * 
	 */
	private class FilterRefresh extends RefreshMultipleOperation {

		/**
		 * The filter echoed back to listeners, so they can tell which refresh finished.
		 */
		private ModelFilterI retrieveFilter;

		/**
		 * 
		 * @param aSession
		 * @param filter
		 * @param commands
		 */
		public FilterRefresh(Object aSession, ModelFilterI filter,
				ArrayList commands) {
			super(aSession);
			this.retrieveFilter = filter;
			setOperations(commands);
		}

		/**
		 * Notify our model listeners that the data has been updated.
		 */
		protected void allOperationsCompleted() {
			// No failures: a full refresh. Some success: still a refresh, but the error object
			// carries the filter. No success at all: an error, and the refresh time is cleared.
			if (this.failedOperations == null) {
				if (getCompletionTime() != null) {
					CommonFilterModel.this.setRefreshTime(getCompletionTime());
				}
				CommonFilterModel.this.fireModelRefreshed(this.retrieveFilter);
			} else if (this.atLeastOneOperationComplete == true) {
				if (getCompletionTime() != null) {
					CommonFilterModel.this.setRefreshTime(getCompletionTime());
				}

				this.failedOperations.setUserData(this.retrieveFilter);
				CommonFilterModel.this.fireModelRefreshed(this.failedOperations);
			} else {
				// we didn't complete ANY operations and therefore we make the
				// refresh time null
				CommonFilterModel.this.setRefreshTime(null);
				this.failedOperations.setUserData(this.retrieveFilter);
				CommonFilterModel.this.fireModelError(this.failedOperations);
			}
			cleanUp();
		}
	}

	/**
	 * Kept private so that every model is created with a session.
	 */
	private CommonFilterModel() {
		super();
	}

	/**
	 * Creates a filter model.
	 * 
	 * @param aSession
	 */
	public CommonFilterModel(SessionType aSession) {
		super(aSession);
	}

	/**
	 * Applies filter to the given key.
	 * 
	 * @param key
	 * @param filter
	 */
	public void applyFilter(FilterKeyType key, ModelFilterI<DataType> filter) {
		applyFilter(key, filter, false);
	}

	/**
	 * Applies filter to the given key. When forced, a network refresh is
	 * issued regardless of whether the filter already exists.
	 * 
	 * @param key
	 * @param filter
	 */
	public void applyFilter(FilterKeyType key, ModelFilterI<DataType> filter,
			boolean forced) {
		if (key == null || filter == null) {
			return;
		}

		boolean containsFilter = false;
		synchronized (this.filterList) {
			HashSet<ModelFilterI<DataType>> keyFilters = this.filterList
					.get(key);
			if (keyFilters == null) {
				keyFilters = new HashSet<ModelFilterI<DataType>>();
				this.filterList.put(key, keyFilters);
			}

			// Checked before adding, or the new filter would always match itself and no retrieve
			// would run.
			containsFilter = containsFilter(filter);

			keyFilters.add(filter);
		}
		// Network work runs outside the filterList lock, so listeners fired from the refresh never
		// wait on it.
		if (forced || containsFilter == false) {
			FilterRefresh refresh = new FilterRefresh(this.session, filter,
					getRetrieveOperations(filter));
			int numConcurrentOperations;

			// Read under this lock to pair with the @GuardedBy("this") field.
			synchronized (this) {
				numConcurrentOperations = this.numberOfConcurrentOperations;
			}

			refresh.setParallelOperations(numConcurrentOperations);

			refresh.execute();
		} else {
			fireModelRefreshed(filter);
		}
	}

	/**
	 * Executes a network retrieve to refresh the model. To increase efficiency
	 * you can specify whether the filter (or a super filter) was already applied
	 * to the model.
	 * 
	 * @param key
	 * @param filter
	 * @param forced
	 * @param containsFilter
	 */
	public void applyFilter(FilterKeyType key, ModelFilterI<DataType> filter,
			boolean forced, boolean containsFilter) {
		// Here the caller states whether the data is present; no superset check is done.
		if (key == null || filter == null) {
			return;
		}

		synchronized (this.filterList) {
			HashSet<ModelFilterI<DataType>> keyFilters = this.filterList
					.get(key);
			if (keyFilters == null) {
				keyFilters = new HashSet<ModelFilterI<DataType>>();
				this.filterList.put(key, keyFilters);
			}
			keyFilters.add(filter);
		}
		if (forced || containsFilter == false) {
			FilterRefresh refresh = new FilterRefresh(this.session, filter,
					getRetrieveOperations(filter));
			int numConcurrentOperations;

			synchronized (this) {
				numConcurrentOperations = this.numberOfConcurrentOperations;
			}

			refresh.setParallelOperations(numConcurrentOperations);

			refresh.execute();
		} else {
			fireModelRefreshed(filter);
		}
	}

	/**
	 * Adds an extra filter to the given key. This however does not re-request
	 * the model to be updated.
	 * 
	 * @param key
	 * @param filter
	 */
	public void addFilter(FilterKeyType key, ModelFilterI<DataType> filter) {
		// Unlike applyFilter, a null key or filter is stored as given.
		synchronized (this.filterList) {
			HashSet<ModelFilterI<DataType>> keyFilters = this.filterList
					.get(key);
			if (keyFilters == null) {
				keyFilters = new HashSet<ModelFilterI<DataType>>();
				this.filterList.put(key, keyFilters);
			}

			keyFilters.add(filter);
		}
	}

	/**
	 * Checks if the model has retrieved information from the network using the
	 * given filter or information from a super filter of the given filter.
	 * 
	 * @param filter
	 * @return
	 */
	public boolean containsFilter(ModelFilterI<DataType> filter) {
		synchronized (this.filterList) {
			for (Iterator<HashSet<ModelFilterI<DataType>>> i = this.filterList
					.values().iterator(); i.hasNext();) {
				for (Iterator<ModelFilterI<DataType>> j = i.next().iterator(); j
						.hasNext();) {
					ModelFilterI<DataType> existingFilter = j.next();

					// Matches filters under any key, so a filter held by another key keeps the
					// data present.
					if (existingFilter.superSet(filter)) {
						return true;
					}
				}
			}
			return false;
		}
	}

	/**
	 * Removes the filter associated with the key. If the specified filter is null
	 * then we remove all instances of the key in our filter list.
	 * 
	 * When we remove the data we check if we have another super filter available
	 * before removing the data.
	 * 
	 * @param key
	 * @param filter
	 */
	public void dispose(FilterKeyType key, ModelFilterI<DataType> filter) {
		synchronized (this.filterList) {
			HashSet<ModelFilterI<DataType>> keyFilters = this.filterList
					.get(key);
			if (keyFilters == null) {
				return;
			}

			if (filter != null) {
				// Removed first, so the check below sees only the filters that remain.
				keyFilters.remove(filter);

				if (containsFilter(filter) == false) {
					removeData(filter);
				}
			} else {
				// The key's entry goes before the loop, so each filter is checked against the
				// other keys only.
				this.filterList.remove(key);
				for (Iterator<ModelFilterI<DataType>> i = keyFilters.iterator(); i
						.hasNext();) {
					filter = i.next();

					if (containsFilter(filter) == false) {
						removeData(filter);
					}
				}
			}
		}
	}

	/**
	 * Callback for when the data is to be removed from the model.
	 * 
	 * @param filter
	 */
	protected void removeData(ModelFilterI<DataType> filter) {
	}

	// --------------------------------------------------------------------------
	// METHODS THAT CONCRETE MODELS MUST IMPLEMENT
	// --------------------------------------------------------------------------

	/**
	 * Returns a list of filtered network objects.
	 * 
	 * @return
	 */
	public abstract Collection<DataType> getData(ModelFilterI<DataType> filter);

	/**
	 * Returns the network session for this model.
	 * 
	 * @return
	 */
	public synchronized SessionType getSession() {
		return this.session;
	}

	/**
	 * Override in concrete class to return a list of operations for retrieving
	 * information from the network.
	 * 
	 * @return
	 */
	public abstract ArrayList getRetrieveOperations(ModelFilterI filter);

	/**
	 * Returns true if the model currently has the given object in one of its
	 * filters.
	 * 
	 * @param obj
	 * @return
	 */
	public boolean isIncluded(DataType obj) {
		synchronized (this.filterList) {
			for (Iterator<HashSet<ModelFilterI<DataType>>> i = this.filterList
					.values().iterator(); i.hasNext();) {
				for (Iterator<ModelFilterI<DataType>> j = i.next().iterator(); j
						.hasNext();) {
					ModelFilterI<DataType> existingFilter = j.next();

					if (existingFilter.isIncluded(obj) == true) {
						return true;
					}
				}
			}
			return false;
		}
	}

	/**
	 * Cleans up the resources that are being used by this model. Call this
	 * instead of finalize. If you override this function make sure to call
	 * super.dispose() first.
	 */
	public void dispose() {
		// The parent runs first, so listeners get modelDisposed while the filters are still
		// present.
		super.dispose();
		this.filterList.clear();
	}

}
