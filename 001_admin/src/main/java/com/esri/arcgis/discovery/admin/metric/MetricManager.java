/*
 * Manages metric definitions kept in a config store, spreads the statistics configuration across
 * the site's machines, and builds metric reports from local statistics files. Every create, update
 * and delete runs under a per-name metric lock taken from the store and released in a finally
 * block. The singleton from getInstance must get initialize before any method that uses the
 * configStore field, while getStatConfig and updateStatConfig reach the store through
 * ConfigStoreFactory instead. updateStatConfig saves the configuration, then runs one
 * MetricSyncTask per machine in parallel; each task applies it locally or through an AdminClient
 * and records its own failure. getMetricReport turns a metric's time setting into a window and
 * bucket size, then merges data from usage, instance and lifecycle statistics readers into a
 * MetricReport.
 */
package com.esri.arcgis.discovery.admin.metric;

import com.esri.arcgis.discovery.admin.AdminException;
import com.esri.arcgis.discovery.admin.AdminProperties;
import com.esri.arcgis.discovery.admin.AgsadminLogCode;
import com.esri.arcgis.discovery.admin.ResourceManager;
import com.esri.arcgis.discovery.admin.SiteManager;
import com.esri.arcgis.discovery.admin.client.AdminClient;
import com.esri.arcgis.discovery.admin.machine.ServerMachine;
import com.esri.arcgis.discovery.admin.store.ConfigStore;
import com.esri.arcgis.discovery.admin.store.ConfigStoreFactory;
import com.esri.arcgis.discovery.admin.util.AdminTokenUtil;
import com.esri.arcgis.discovery.admin.util.CallableUtil;
import com.esri.arcgis.discovery.logging.Level;
import com.esri.arcgis.discovery.logging.LogCode;
import com.esri.arcgis.discovery.logging.LogConfig;
import com.esri.arcgis.discovery.logging.Logger;
import com.esri.arcgis.discovery.logging.LoggerFactory;
import com.esri.arcgis.discovery.logging.impl.LogService;
import com.esri.arcgis.discovery.logging.impl.LogServiceMXBean;
import com.esri.arcgis.discovery.statistics.Filter;
import com.esri.arcgis.discovery.statistics.ServiceStatistics;
import com.esri.arcgis.discovery.statistics.StatConfig;
import com.esri.arcgis.discovery.statistics.StatType;
import com.esri.arcgis.discovery.statistics.StatisticsReader;
import com.esri.arcgis.discovery.statistics.StatisticsStore;
import com.esri.arcgis.discovery.util.AGSIPUtil;
import com.esri.arcgis.discovery.util.Args;
import com.esri.arcgis.discovery.util.PathFinder;
import com.esri.arcgis.discovery.util.TimeSpan;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * MetricManager is the manager object that handles low-level operations on the Metric Objects.
 */
public class MetricManager implements ResourceManager {
	/**
	 * Set only by initialize; until then lock, read and write calls on it throw
	 * NullPointerException, which the metric methods wrap in AdminException.
	 */
	private ConfigStore configStore = null;
	
	/**
	 * Built once when the instance is constructed; its LogConfig is also the in-memory object that
	 * the stat-config methods read and change.
	 */
	private Logger logger = LoggerFactory.getAdminLogger(
			PathFinder.getDefaultLogHomeDir(), 
			PathFinder.getEtcDir(false),
			PathFinder.getDefaultStatsDir());

	/**
	 * The property is read as whole minutes and converted to milliseconds, e.g. a value of 5 gives
	 * 60*1000*5 = 300000 ms. A non-numeric value makes Long.parseLong throw while the instance is
	 * built, so the holder class fails to initialize.
	 */
	private long lockTimeoutMs = 60*1000*Long.parseLong(
			AdminProperties.get(decryptString(-31685, -3990)));
	private String adminUsername = AdminProperties.get(decryptString(-31695, 15633));
	private String sitePassword;

	/**
	 * Lookup table filled by the static block below and indexed by decryptString.
	 */
	private static final String[] ENCRYPTED_STRINGS;
	/**
	 * Cache parallel to the table above; an entry stays null until decryptString first computes
	 * it.
	 */
	private static final String[] DECRYPTED_STRINGS;

	static {
		// unpack the two encrypted blocks, each made of length-prefixed segments
		String[] strings = new String[28];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int segmentLength = 10;
		int position = -1;
		int key = 28;
		boolean lastBlock = false;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				chars[index] = (char) (chars[index] ^ (key ^ segmentMask(index)));
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			position += segmentLength;
			if (position < packedLength) {
				segmentLength = packed.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			segmentLength = 14;
			position = -1;
			key = 82;
			lastBlock = true;
		}
		ENCRYPTED_STRINGS = strings;
		DECRYPTED_STRINGS = new String[28];
	}
	
	/**
	 * Rejects a null store before keeping it, so a failed call leaves the previous store in place.
	 */
	@Override
	public void initialize(ConfigStore inputConfigStore, SiteManager sm)
			throws AdminException {
		Args.checkForNull(inputConfigStore);
		this.configStore = inputConfigStore;
		this.sitePassword = inputConfigStore.getSitePassword();
	}
	
	/**
	 * Holder class which makes sure the MetricManager singleton instance is constructed only when the class is loaded.
	 */
	private static class InstanceHolder {
		/**
		 * Built the first time InstanceHolder is touched, which is the first getInstance call; the
		 * JVM's class-initialization lock ensures one construction even with concurrent first
		 * callers.
		 */
		private static final MetricManager instance = new MetricManager();
	}
	
	/**
	 * Returns the same object on each call; it still needs initialize before store-backed
	 * operations work.
	 */
	public static MetricManager getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * Does nothing, so the store passed to initialize stays in use.
	 */
	@Override
	public void refresh(ConfigStore inputConfigStore) throws AdminException {
	}

	/**
	 * Deletes the metrics one by one through deleteMetric, so each deletion takes its own lock and
	 * logs its own result. The first failure ends the loop and leaves the later metrics in place;
	 * an AdminException is rethrown unchanged, anything else is wrapped.
	 */
	@Override
	public void cleanup() throws AdminException {
		try {
			Metric[] metrics = this.configStore.getAllMetrics();
			for (int i = 0, len = metrics.length; i < len; i++) {
				deleteMetric(metrics[i].getMetricName());
			}
		} catch (AdminException ae) {
			logger.debug(ae.getLocalizedMessage());
			throw ae;	
		} catch (Exception e) {
			logger.debug(e.getLocalizedMessage());
			throw new AdminException(e);
		}		
	}

	/**
	 * Deletes an existing metric in the config store.
	 * 
	 * @param metricName The metric name.
	 * @throws com.esri.arcgis.discovery.admin.AdminException  If metric deleting fails.
	 */
	public void deleteMetric(String metricName) throws AdminException {
		// A null name throws here, before the try, so the finally block never tries to release a
		// lock for a null name.
		Args.checkForNull(metricName);
		try {
			// Holding the lock for this name keeps the removal from interleaving with saveMetric
			// or updateMetric working on the same name; lockTimeoutMs is passed as the wait limit.
			configStore.acquireMetricLock(metricName, lockTimeoutMs);
			configStore.removeMetric(metricName);
			this.logger.log(Level.INFO, AgsadminLogCode.METRIC_DELETE_SUCCEEDED.params(metricName));
		} catch (AdminException e) {
			this.logger.log(Level.SEVERE, AgsadminLogCode.METRIC_DELETE_FAILED.params(metricName), e);
			throw e;
		} catch (Exception e) {
			this.logger.log(Level.SEVERE, AgsadminLogCode.METRIC_DELETE_FAILED.params(metricName), e);
			throw new AdminException(AgsadminLogCode.METRIC_DELETE_FAILED.params(metricName), e);
		} finally {
			// Runs on every path through the try, including when acquireMetricLock itself threw;
			// the null check covers calls made before initialize.
			if (configStore != null && metricName != null) {
				configStore.releaseMetricLock(metricName);
			}
		}
	}

	@Override
	public ConfigStore getConfigStore() {
		return this.configStore;
	}

	/**
	 * Get all of the metrics.
	 * 
	 * @return The array of metric.
	 * @throws com.esri.arcgis.discovery.admin.AdminException  If the metric returning fails.
	 */
	public Metric[] getAllMetrics() throws AdminException {
		
		// Passes the store's array through; failures are logged and rethrown, with
		// non-AdminExceptions wrapped.
		try {
			return configStore.getAllMetrics();
		} catch (AdminException e) {
			this.logger.log(Level.SEVERE, AgsadminLogCode.FAILED_TO_RETURN_CLUSTER_CONFIGURATIONS, e);
			throw e;
		} catch (Exception e) {
			this.logger.log(Level.SEVERE, AgsadminLogCode.FAILED_TO_RETURN_CLUSTER_CONFIGURATIONS, e);
			throw new AdminException(AgsadminLogCode.FAILED_TO_RETURN_CLUSTER_CONFIGURATIONS, e);
		}
	}

	/**
	 * Add a new metric into the config store.
	 * 
	 * @param metric The input metric.
	 * @throws com.esri.arcgis.discovery.admin.AdminException  If the metric creating fails.
	 */
	public void addMetric(Metric metric) throws AdminException{
		
		// Validation is always requested, so an existing name fails instead of being overwritten.
		// Any failure, even an AdminException from saveMetric, is wrapped again with the
		// creation-failed code, so callers always see that code with the original error as cause.
		try {
			logger.log(Level.INFO, AgsadminLogCode.CREATING_METRIC.params(metric.getMetricName()));
			saveMetric(metric, true);
			logger.log(Level.INFO, AgsadminLogCode.METRIC_CREATED.params(metric.getMetricName()));
		} catch (Exception e) {
			LogCode logCode = AgsadminLogCode.METRIC_CREATION_FAILED.params(metric.getMetricName());
			this.logger.log(Level.SEVERE, logCode, e);
			throw new AdminException(logCode, e);
		}
	}

	/**
	 * The existence check and the write happen under the same lock, so two concurrent adds of one
	 * name cannot both pass the check. With validation off, putMetric runs without the check.
	 */
	private void saveMetric(Metric metric, boolean isValidationRequired) throws Exception{
		
		Args.checkForNull(metric);
		try {
			configStore.acquireMetricLock(metric.getMetricName(), lockTimeoutMs);
			 // check whether the metric already exists to avoid overriding it
            if (isValidationRequired) { 
            	if (configStore.existsMetric(metric.getMetricName())) {
        			String errorMsg = AgsadminLogCode.METRIC_ALREADY_EXISTS.params(
        					metric.getMetricName()).message();
        			this.logger.log(Level.SEVERE, AgsadminLogCode.METRIC_ALREADY_EXISTS.params(
        					metric.getMetricName()));
        			// This plain Exception is caught just below and wrapped in an AdminException
        			// that keeps its message.
        			throw new Exception(errorMsg);
            	}
            }

			configStore.putMetric(metric);
		} catch (AdminException e) {
			throw e;
		} catch (Exception e) {
			throw new AdminException(e);
		} finally {
			// Releases the lock taken above on every exit, including when the name already
			// existed.
			if (configStore != null && metric.getMetricName() != null) {
				configStore.releaseMetricLock(metric.getMetricName());
			}
		}
	}

	/**
	 * Get an existing metric by name.
	 * 
	 * @param metricName The metric name.
	 * @return metric The return metric.
	 * @throws com.esri.arcgis.discovery.admin.AdminException If the metric returning fails.
	 */
	public Metric getMetric(String metricName)  throws AdminException {
		
		// Returns the store's result as is; unlike getExistingMetric it does not turn a null
		// result into an error.
		Args.checkForNull(metricName);
		try {
			return configStore.getMetric(metricName);
		} catch (AdminException e) {
			this.logger.log(Level.SEVERE, AgsadminLogCode.FAILED_TO_RETURN_METRIC_CONFIGURATION.params(metricName), e);
			throw e;
		} catch (Exception e) {
			this.logger.log(Level.SEVERE, AgsadminLogCode.FAILED_TO_RETURN_METRIC_CONFIGURATION.params(metricName), e);
			throw new AdminException(AgsadminLogCode.FAILED_TO_RETURN_METRIC_CONFIGURATION.params(metricName), e);
		}
	}

	/**
	 * Checks whether an existing Metric exists
	 * 
	 * @param metricName The Metric name.
	 * @return metric The current metric.
	 * @throws com.esri.arcgis.discovery.admin.AdminException  If the metric checking fails.
	 */
	private Metric getExistingMetric(String metricName) throws AdminException {
		
		// Used by updateMetric to insist that the metric being replaced is stored; a null result
		// becomes an AdminException carrying only the does-not-exist message.
		Metric metric = configStore.getMetric(metricName);
		if (metric == null) {
			throw new AdminException(AgsadminLogCode.METRIC_DOES_NOT_EXIST.params(metricName).message());
		}
		return metric;
	}

	/**
	 * Updates an existing metric in the config store.
	 * 
	 * @param oldMetric The old metric.
	 * @param newMetric The new metric.
	 * @throws com.esri.arcgis.discovery.admin.AdminException  If  metric editing fails
	 */
	public void updateMetric(Metric oldMetric, Metric newMetric) throws AdminException{
			
		//attributes that can be updated
		String metricName = newMetric.getMetricName();
		// The old name is read before the fields are copied, so it still holds the stored key when
		// a rename follows.
		try {
			String oldMetricName = oldMetric.getMetricName();
			// Runs before any field is copied, so an unknown old name fails with oldMetric left
			// unchanged.
			getExistingMetric(oldMetricName);
			// Name, time settings, aggregation interval, metadata, queries and JSON are copied
			// onto the old object, which is then written as the updated metric.
			oldMetric.setName(metricName);
			oldMetric.setSince(newMetric.getSince());
			oldMetric.setDateRange(newMetric.getDateFrom(), newMetric.getDateTo());
			oldMetric.setAggregationInterval(newMetric.getAggregationInterval());
			oldMetric.setMetadata(newMetric.getMetadata());
			oldMetric.setMetricQueries(newMetric.getMetricQueries());
			oldMetric.setJson(newMetric.getJson());
			
			// The lock is keyed by the new name and taken only after the lookup and copying.
			configStore.acquireMetricLock(metricName, this.lockTimeoutMs);
			configStore.putMetric(oldMetric);
			// a renamed metric leaves no entry under its old name
			if (!metricName.equals(oldMetricName)) {
				// deleteMetric takes and releases the old-name lock itself while the new-name lock
				// is still held. If it fails, the entry under the new name has already been
				// written, and the failure is logged both there and here as an edit failure.
				deleteMetric(oldMetricName);
			}
			logger.log(Level.INFO, AgsadminLogCode.METRIC_EDIT_SUCCEEDED.params(metricName));
		} catch (AdminException e) {
			this.logger.log(Level.SEVERE, AgsadminLogCode.METRIC_EDIT_FAILED.params(metricName), e);
			throw e;
		} catch (Exception e) {
			this.logger.log(Level.SEVERE, AgsadminLogCode.METRIC_EDIT_FAILED.params(metricName), e);
			throw new AdminException(AgsadminLogCode.METRIC_EDIT_FAILED.params(metricName), e);
		} finally {
			// Releases the new-name lock; this also runs when the lookup failed before the lock
			// was acquired.
			if (configStore != null && metricName != null) {
				configStore.releaseMetricLock(metricName);
			}
		}
	}

	/**
	 * Get metric configuration instance of this machine.
	 * 
	 * @return StatConfig.
	 */
	public StatConfig getStatConfig() {
		//get log configuration from the local logger
		StatConfig statConfig = this.logger.getConfig().getStatConfig();
		// The local logger's value is kept as the fallback; it survives only if reading the store
		// throws, and that error is logged at debug level only.
		try {
			//query log configuration from config store 
			ConfigStore configStore = ConfigStoreFactory.getConfigStore();
			// Reads through ConfigStoreFactory rather than the configStore field, and this local
			// variable shadows that field.
			statConfig = configStore.getLogConfig().getStatConfig();
			// A store that holds no statistics settings gives the default configuration built from
			// the default statistics directory.
			if (statConfig == null) {
				//return the default configuration
				statConfig = StatConfig.defaultStatConfig(PathFinder.getDefaultStatsDir());
			}
		} catch (Exception ex) {
			this.logger.debug(decryptString(-31688, 22874) + ex.getLocalizedMessage());
		}
		return statConfig;
	}

	/**
	 * Update metric configuration in the config store.
	 * 
	 * @param statConfig The metric configuration.
	 * @throws com.esri.arcgis.discovery.admin.AdminException  If metric configuration updating fails.
	 */
	public void updateStatConfig(StatConfig statConfig) throws AdminException{
		
		// Replaced by the result list from CallableUtil when tasks run; stays empty otherwise.
		List<Future<MetricSyncTask>> updateStatsTaskResults = new ArrayList<Future<MetricSyncTask>>();
		// The target machines are fetched before the configuration is saved, so this call happens
		// even when the save below fails.
		ServerMachine[] sms = (SiteManager.getInstance().getServerMachineManager()
				.getNonSuspendedMachinesForChangeNotificationAndMarkSuspendedMachinesSyncTrue(decryptString(-31710, 17197)));
		
		final List<MetricSyncTask> tasks = new ArrayList<MetricSyncTask>();
		//Update the log configuration and save it to the config store 
		try {
			// The new settings go into the logger's in-memory LogConfig before the whole LogConfig
			// is written to the store. If the write fails, the local object already holds the new
			// settings, and no machine is contacted.
			ConfigStore cStore = ConfigStoreFactory.getConfigStore();
			LogConfig logConfig = logger.getConfig();
			logConfig.setStatConfig(statConfig);
			cStore.putLogConfig(logConfig);
		} catch (Exception ex) {
			AgsadminLogCode errMsg = AgsadminLogCode.LOGSETTING_SAVE_FAIL;
			logger.log(Level.WARNING, errMsg, ex);
			throw new AdminException(errMsg, ex);
		}
		
		// Starts with a fixed fallback; if resolving the fully qualified local host name throws,
		// the fallback is kept without logging. This name is how the local machine is recognized,
		// case-insensitively, in the tasks and results.
		String localHost = decryptString(-31700, 14678);
		try {
			localHost = AGSIPUtil.getFQLocalHost();
		} catch (Exception e) {
		}
		// One task per target machine, including this one when it is in the list.
		for (ServerMachine sm : sms) {
			tasks.add(new MetricSyncTask(sm, statConfig, localHost));
		}
		if (tasks.size() > 0) {
			try {
				// All tasks run together with a 120 second limit; an interruption is only logged,
				// and the method returns normally.
				updateStatsTaskResults = CallableUtil.execute(tasks, 120, TimeUnit.SECONDS);
	
				Iterator<Future<MetricSyncTask>> iter = updateStatsTaskResults.iterator();
				while (iter.hasNext()) {
					// Each result has its own try, so a Future.get that throws skips only that
					// machine, with no log entry and no sync flag.
					try {
						Future<MetricSyncTask> task = iter.next();
						// call returns the task itself, so the Future's value carries the machine
						// name and any exception the task caught.
						MetricSyncTask mst = task.get();
						if (mst.getException() != null) {
							// A local failure is only logged without its stack trace. A remote
							// failure is logged with the exception and the machine is flagged for
							// synchronization, with the log message plus the exception text as the
							// reason.
							if (mst.machineName.equalsIgnoreCase(localHost)) {
								this.logger.log(Level.WARNING, AgsadminLogCode.FAILED_TO_UPDATE_LOG_SETTINGS.params(
										mst.machineName));
							} else {
								this.logger.log(Level.WARNING, AgsadminLogCode.FAILED_TO_UPDATE_LOG_SETTINGS.params(
										mst.machineName), mst.getException());

								SiteManager.getInstance().getServerMachineManager().setSynchronizeFlag(true,
										mst.machineName, AgsadminLogCode.FAILED_TO_UPDATE_LOG_SETTINGS.params(
												mst.machineName).message() + mst.getException());
							}
						}
					} catch (Exception ex) {
					}
				}
			} catch (InterruptedException e) {
				this.logger.log(Level.WARNING, AgsadminLogCode.LOG_CONFIG_UDPATE_INTERRUPTED, e);
			}
		}	
	}

	/**
	 * Apply the metric configuration to the log service of this machine.
	 * 
	 * @param statConfig The metric configuration.
	 * @throws com.esri.arcgis.discovery.admin.AdminException  If metric configuration updating fails.
	 */
	public void updateStatConfigLocal(StatConfig statConfig) throws AdminException{
		
		// Changes the logger's in-memory config first, then hands the whole LogConfig to the local
		// log service MXBean found through the etc directory.
		LogConfig config = logger.getConfig();
		config.setStatConfig(statConfig);
		//apply the configuration to the local log service
		LogServiceMXBean logsvc = LogService.getLogServiceMXBean(PathFinder.getEtcDir(false));
		// With no MXBean the failure is only logged at SEVERE and nothing is thrown, so a
		// MetricSyncTask calling this records no exception.
		if (logsvc != null) {
			logsvc.configure(config);
		} else {
			//log service is not accessible
			logger.log(Level.SEVERE, AgsadminLogCode.LOG_SERVICE_INACCESSIBLE);
		}
	}
	
	/**
	 * Returns null when the site is not configured; MetricSyncTask calls the client directly, so
	 * that case shows up there as a caught NullPointerException. Each call builds a new admin
	 * token from the factory's config store.
	 */
	private AdminClient createAdminClient(String fqdn) throws Exception{
		AdminClient adminClient = null;
		final SiteManager siteManager = SiteManager.getInstance();
		if (siteManager.isSiteConfigured()) {
			final ServerMachine sm = siteManager.getServerMachineManager().getServerMachine(fqdn);
			adminClient = new AdminClient(sm.getAdminURL(), 
					AdminTokenUtil.generateAdminToken(ConfigStoreFactory.getConfigStore()));
		}
		return adminClient;
	}

	/**
	 * The path starts as the default statistics directory and is replaced by the directory from
	 * getStatConfig when that is non-null.
	 */
	private StatisticsStore createStatisticsStore(){
		String statFilePath = StatConfig.defaultStatConfig(PathFinder.getDefaultStatsDir()).getStatisticsDir();
		StatConfig statConfig = getStatConfig();
		if (statConfig != null) {
			statFilePath = statConfig.getStatisticsDir();
		}
		StatisticsStore store;
		try {
			// The store file is a fixed file name inside the chosen directory.
			store = new StatisticsStore(statFilePath + File.separator + decryptString(-31683, 20501));		
			store.setLogger(logger);
		} catch (Exception ex) {
			// On failure the same message is logged at debug level and thrown as a
			// RuntimeException that carries only that message.
			final String errMsg = decryptString(-31681, 29966);
			this.logger.debug(errMsg);
			throw new RuntimeException(errMsg);
		}
		return store;
	}
	
	/**
	 * This method returns the metric report according to the input metric object and report filter
	 * 
	 * @param metric The metric object.
	 * @param reportFilter The report filter used to filter the machine name.
	 * @return MetricReport The report.
	 * @throws AdminException If report gathering gets exception
	 */
	public MetricReport getMetricReport(Metric metric, Filter reportFilter) 
			throws Exception{
		try {
			// Both arguments are checked by name; a failure goes to the outer catch like any other
			// error.
			Args.checkForNull(decryptString(-31693, -6392), metric);
			Args.checkForNull(decryptString(-31711, -18680), reportFilter);
			TimeSpan wholeSpan = null;
			TimeSpan[] timeSpans = null;
			//sampling interval in minutes
			int interval = getStatConfig().getSamplingInterval();
			//exact time in millisecond to request values
			long now = (long) Math.floor(System.currentTimeMillis() / (interval * 60000)) * (interval * 60000);
			int intervalHint = 60;
			
			String since = metric.getSince();
			// Each preset keyword picks a window ending at now and a default bucket: 1 hour with 5
			// minutes, 1 day with 30, 7 days with 240, 30 days with 1440 and 365 days with 10080.
			// A null since throws NullPointerException here.
			if (since.equals(decryptString(-31684, 8211))) {
				wholeSpan = new TimeSpan(now - 3600 * 1000, now);
				intervalHint = 5;
			} else if (since.equals(decryptString(-31687, 31304))) {
				wholeSpan = new TimeSpan(now - 24 * 3600 * 1000, now);
				intervalHint = 30;
			} else if (since.equals(decryptString(-31699, 9717))) {
				wholeSpan = new TimeSpan(now - 7 * 24 * 3600 * 1000, now);
				intervalHint = 4 * 60;
			} else if (since.equals(decryptString(-31701, -30481))) {
				// The 30L makes the product long: 30*24*3600*1000 = 2,592,000,000 exceeds the int
				// maximum of 2,147,483,647, while the 7-day value 604,800,000 still fits in an
				// int.
				wholeSpan = new TimeSpan(now - 30L * 24 * 3600 * 1000, now);
				intervalHint = 24 * 60;
			} else if (since.equals(decryptString(-31696, 19755))) {
				wholeSpan = new TimeSpan(now - 365L * 24 * 3600 * 1000, now);
				intervalHint = 7 * 24 * 60;
			} else if (since.equals(decryptString(-31707, 17985))) {
				// A custom window comes from the metric's own dates, and its length picks the
				// bucket with the same steps as the presets. Example: 3 days is 259,200,000 ms,
				// which is at least 86,400,000 but under 604,800,000, so buckets are 240 minutes.
				// The 60 set first is always overwritten.
				wholeSpan = new TimeSpan(metric.getDateFrom(), metric.getDateTo());
				intervalHint = 60;
				if (wholeSpan.size() < 60 * 60 * 1000) {
					intervalHint = 5;
				} else if (wholeSpan.size() < 24 * 60 * 60 * 1000) {
					intervalHint = 30;
				} else if (wholeSpan.size() < 7 * 24 * 60 * 60 * 1000) {
					intervalHint = 4 * 60;
				} else if (wholeSpan.size() < 30L * 24 * 60 * 60 * 1000) {
					intervalHint = 24 * 60;
				} else {
					intervalHint = 7 * 24 * 60;
				}
			} else {
				// An unknown keyword throws an AdminException naming the metric, which the outer
				// catch wraps again.
				throw new AdminException(decryptString(-31697, -12114) + metric.getMetricName() + decryptString(-31694, -18647));
			}
			
			//if aggregation interval is set in metric, use it to calculator time spans
			if (metric.getAggregationInterval() != -1) {
				intervalHint = metric.getAggregationInterval();
			}
			
			//if intervalHint < current sampling interval, then use the sampling interval
			if (intervalHint < interval) {
				intervalHint = interval;
			}
			
			// Cuts the window into consecutive spans of intervalHint minutes.
			timeSpans = wholeSpan.splitByMinutes(intervalHint);
	
			Set<String> metricPaths = new HashSet<String>();
			Set<String> metricTypes = new HashSet<String>();
	
			MetricQuery[] queries = metric.getMetricQueries();
			// Collects the union of resources and metric types over all queries; duplicates
			// collapse in the sets.
			for (MetricQuery query : queries) {
				String[] resources = query.resources;
				String[] types = query.metrictypes;
				metricPaths.addAll(Arrays.asList(resources));
				metricTypes.addAll(Arrays.asList(types));
			}
			// This single metric type replaces the bucket list with one span covering the whole
			// window.
			if (metricTypes.contains(decryptString(-31703, -27725))) {
				//only one interval is used for this metric type
				timeSpans = new TimeSpan[] { wholeSpan };
			}
			MetricReport report = new MetricReport(metricPaths, timeSpans, metric);
			// One statistics store is opened per report and shared by every reader group below.
			StatisticsStore store = createStatisticsStore(); 
			
			//usage stat
			if (hasUsageStatPrefix(metricTypes)) {			
				// Usage readers are used when any requested type has the usage prefix checked by
				// hasUsageStatPrefix.
				List<StatisticsReader> readers = store.getReaders(StatType.USAGE_STAT);
				for (StatisticsReader reader : readers) {
					// Skips reader files whose time span has no overlap with the window.
					if (!reader.getTimeSpan().overlaps(wholeSpan)) {
						//skip store files not contains time spans of the target metric
						continue;
					}
					// An empty machine list in the filter admits every machine; a non-empty list
					// admits only the machines it names.
					if (!reportFilter.getMachineNames().isEmpty() && !reportFilter.getMachineNames().contains(reader.getMachineName())) {
						//skip the machine which is not in the list
						continue;
					}
					HashMap<String, ServiceStatistics[]> vals = reader.getData(metricPaths, timeSpans);
					if (vals == null) {
						//continue if no data
						continue;
					}
					report.addMachineData(vals);
				}
			}
			
			//handle instance metrics
			if (metricTypes.contains(decryptString(-31709, 26050)) || metricTypes.contains(decryptString(-31708, -15954))) {
				// Instance readers get the same overlap and machine filters as usage readers.
				List<StatisticsReader> readers = store.getReaders(StatType.INSTANCE_STAT);
				for (StatisticsReader reader : readers) {
					if (!reader.getTimeSpan().overlaps(wholeSpan)) {
						//skip store files not contains time spans of the target metric
						continue;
					}
					if (!reportFilter.getMachineNames().isEmpty() && !reportFilter.getMachineNames().contains(reader.getMachineName())) {
						//skip the machine which is not in the list
						continue;
					}
					HashMap<String, ServiceStatistics[]> vals = reader.getData(metricPaths, timeSpans);
					if (vals == null) {
						//continue if no data
						continue;
					}
					report.addMachineData(vals);
				}
			}
			
			//lifecycle statistics
			if (metricTypes.contains(decryptString(-31706, -26414)) || metricTypes.contains(decryptString(-31686, 18995))) {
				Set<String> lifecyclePaths = new HashSet<String>();
				for (String path : metricPaths) {
					// Only paths with this prefix are sent to lifecycle readers.
					if (path.startsWith(decryptString(-31704, 10578))) {
						lifecyclePaths.add(path);
					}
				}
				
				//has paths to be collected
				if (lifecyclePaths.size() != 0) {
					// Lifecycle readers are not filtered by time span or machine name, unlike
					// usage and instance readers.
					List<StatisticsReader> readers = store.getReaders(StatType.LIFECYCLE_STAT);
					for (StatisticsReader reader : readers) {
						HashMap vals = reader.getLifecycleData(lifecyclePaths);
						if (vals == null) {
							//continue if no data
							continue;
						}
						report.addMachineLifecycleData(vals);
					}
				}
				
				// Sorts the report even when no lifecycle path matched.
				report.sort();
			}
			
			//lifecycle statistics of a single metric type
			if (metricTypes.contains(decryptString(-31682, 27788))) {
				// This type must be the only one requested; any other type alongside it fails, and
				// the outer catch wraps the error.
				if (metricTypes.size() > 1) {
					//this metric type can't be combined with other types
					throw new AdminException(decryptString(-31712, 29320));
				}
				Set<String> lifecyclePaths = new HashSet<String>();
				for (String path : metricPaths) {
					if (path.startsWith(decryptString(-31702, -333)) && path.endsWith("")) {
						lifecyclePaths.add(path);
					}
				}
				
				//has paths to be collected
				if (lifecyclePaths.size() != 0) {
					List<StatisticsReader> readers = store.getReaders(StatType.LIFECYCLE_STAT);
					for (StatisticsReader reader : readers) {
						HashMap vals = reader.getLifecycleData(lifecyclePaths);
						if (vals == null) {
							//continue if no data
							continue;
						}
						report.addMachineLifecycleData(vals);
					}
				}
				
				report.sort();
			}
			
			return report;
		} catch (Exception ex) {
			// The full stack trace is rendered to text and added to the new exception's message,
			// so every failure, including AdminExceptions thrown above, reaches the caller wrapped
			// once more.
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));
			this.logger.log(Level.WARNING, AgsadminLogCode.METRIC_GATHERING_FAILED.params(ex.getMessage()), ex);
			throw new AdminException(decryptString(-31698, 25928) + sw.toString(), ex);
		}
	}

	/**
	 * Returns true at the first type with the prefix; an empty set gives false.
	 */
	private boolean hasUsageStatPrefix(Set<String> types) {
		for (String type : types) {
			if (type.startsWith(decryptString(-31705, -22246))) {
				return true;
			}
		}		
		return false;
	}

	/**
	 * Looks up a table entry by id, computing and caching it on first use; later calls with the
	 * same id return the cached string whatever keyBits they pass. The index is the low 16 bits of
	 * id XOR a constant and must fall inside the 28-entry tables, otherwise the array access
	 * throws.
	 */
	private static String decryptString(int id, int keyBits) {
		int index = (id ^ 0xffff842b) & 0xffff;
		if (DECRYPTED_STRINGS[index] == null) {
			char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
			// The seed comes from the low byte of the entry's first char, through keySeed.
			int seed = keySeed(chars[0] & 0xff);
			// Even positions start from the low byte of keyBits and odd positions from its second
			// byte, each minus the seed; adding 256 keeps a negative result within 0 to 255.
			int evenKey = (keyBits & 0xff) - seed;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((keyBits & 0xffff) >>> 8) - seed;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenKey);
					// Rotates the 8-bit key right by three bits, then mixes in the char just
					// produced, so each later key depends on the output so far.
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			// Caching is not synchronized, so concurrent first calls for one id may both compute
			// the entry.
			DECRYPTED_STRINGS[index] = new String(chars).intern();
		}
		return DECRYPTED_STRINGS[index];
	}

	/**
	 * Returns one of seven values picked by index mod 7; the static block above uses it for the
	 * table entries.
	 */
	private static int segmentMask(int index) {
		switch (index % 7) {
		case 0: return 40;
		case 1: return 52;
		case 2: return 15;
		case 3: return 58;
		case 4: return 4;
		case 5: return 98;
		default: return 42;
		}
	}

	/**
	 * Same mod-7 pattern as segmentMask with its own values; used only to build MESSAGE_PREFIX.
	 */
	private static int messageMask(int index) {
		switch (index % 7) {
		case 0: return 79;
		case 1: return 53;
		case 2: return 51;
		case 3: return 66;
		case 4: return 13;
		case 5: return 84;
		default: return 53;
		}
	}

	/**
	 * Maps an input of 0 to 254 to a fixed value and anything else to the default; decryptString
	 * masks its input to 0 to 255, so only 255 reaches the default.
	 */
	private static int keySeed(int value) {
		switch (value) {
		case 0: return 225;
		case 1: return 132;
		case 2: return 14;
		case 3: return 194;
		case 4: return 209;
		case 5: return 42;
		case 6: return 171;
		case 7: return 143;
		case 8: return 140;
		case 9: return 22;
		case 10: return 235;
		case 11: return 113;
		case 12: return 89;
		case 13: return 63;
		case 14: return 67;
		case 15: return 165;
		case 16: return 150;
		case 17: return 223;
		case 18: return 87;
		case 19: return 36;
		case 20: return 0;
		case 21: return 247;
		case 22: return 243;
		case 23: return 177;
		case 24: return 81;
		case 25: return 103;
		case 26: return 12;
		case 27: return 4;
		case 28: return 99;
		case 29: return 90;
		case 30: return 156;
		case 31: return 206;
		case 32: return 189;
		case 33: return 79;
		case 34: return 129;
		case 35: return 37;
		case 36: return 68;
		case 37: return 190;
		case 38: return 139;
		case 39: return 29;
		case 40: return 15;
		case 41: return 17;
		case 42: return 86;
		case 43: return 251;
		case 44: return 158;
		case 45: return 195;
		case 46: return 48;
		case 47: return 50;
		case 48: return 232;
		case 49: return 94;
		case 50: return 201;
		case 51: return 13;
		case 52: return 208;
		case 53: return 157;
		case 54: return 137;
		case 55: return 252;
		case 56: return 154;
		case 57: return 220;
		case 58: return 200;
		case 59: return 25;
		case 60: return 33;
		case 61: return 104;
		case 62: return 19;
		case 63: return 127;
		case 64: return 125;
		case 65: return 231;
		case 66: return 117;
		case 67: return 186;
		case 68: return 237;
		case 69: return 78;
		case 70: return 242;
		case 71: return 174;
		case 72: return 62;
		case 73: return 111;
		case 74: return 56;
		case 75: return 233;
		case 76: return 9;
		case 77: return 205;
		case 78: return 221;
		case 79: return 148;
		case 80: return 97;
		case 81: return 217;
		case 82: return 27;
		case 83: return 250;
		case 84: return 119;
		case 85: return 229;
		case 86: return 95;
		case 87: return 73;
		case 88: return 93;
		case 89: return 30;
		case 90: return 32;
		case 91: return 197;
		case 92: return 196;
		case 93: return 107;
		case 94: return 161;
		case 95: return 246;
		case 96: return 34;
		case 97: return 199;
		case 98: return 6;
		case 99: return 109;
		case 100: return 198;
		case 101: return 253;
		case 102: return 135;
		case 103: return 77;
		case 104: return 80;
		case 105: return 122;
		case 106: return 224;
		case 107: return 211;
		case 108: return 40;
		case 109: return 51;
		case 110: return 47;
		case 111: return 181;
		case 112: return 159;
		case 113: return 155;
		case 114: return 214;
		case 115: return 74;
		case 116: return 82;
		case 117: return 249;
		case 118: return 142;
		case 119: return 64;
		case 120: return 121;
		case 121: return 58;
		case 122: return 57;
		case 123: return 52;
		case 124: return 236;
		case 125: return 126;
		case 126: return 38;
		case 127: return 123;
		case 128: return 219;
		case 129: return 59;
		case 130: return 183;
		case 131: return 245;
		case 132: return 187;
		case 133: return 105;
		case 134: return 45;
		case 135: return 76;
		case 136: return 35;
		case 137: return 227;
		case 138: return 91;
		case 139: return 8;
		case 140: return 178;
		case 141: return 202;
		case 142: return 5;
		case 143: return 85;
		case 144: return 222;
		case 145: return 96;
		case 146: return 179;
		case 147: return 172;
		case 148: return 173;
		case 149: return 238;
		case 150: return 110;
		case 151: return 254;
		case 152: return 101;
		case 153: return 215;
		case 154: return 26;
		case 155: return 133;
		case 156: return 185;
		case 157: return 168;
		case 158: return 244;
		case 159: return 100;
		case 160: return 204;
		case 161: return 248;
		case 162: return 65;
		case 163: return 188;
		case 164: return 43;
		case 165: return 92;
		case 166: return 162;
		case 167: return 75;
		case 168: return 130;
		case 169: return 218;
		case 170: return 131;
		case 171: return 170;
		case 172: return 55;
		case 173: return 175;
		case 174: return 192;
		case 175: return 106;
		case 176: return 28;
		case 177: return 46;
		case 178: return 151;
		case 179: return 203;
		case 180: return 138;
		case 181: return 210;
		case 182: return 255;
		case 183: return 213;
		case 184: return 83;
		case 185: return 180;
		case 186: return 53;
		case 187: return 184;
		case 188: return 228;
		case 189: return 18;
		case 190: return 230;
		case 191: return 144;
		case 192: return 98;
		case 193: return 164;
		case 194: return 124;
		case 195: return 44;
		case 196: return 70;
		case 197: return 116;
		case 198: return 49;
		case 199: return 54;
		case 200: return 239;
		case 201: return 66;
		case 202: return 153;
		case 203: return 108;
		case 204: return 182;
		case 205: return 2;
		case 206: return 166;
		case 207: return 11;
		case 208: return 207;
		case 209: return 71;
		case 210: return 20;
		case 211: return 24;
		case 212: return 167;
		case 213: return 128;
		case 214: return 145;
		case 215: return 41;
		case 216: return 118;
		case 217: return 234;
		case 218: return 240;
		case 219: return 10;
		case 220: return 160;
		case 221: return 84;
		case 222: return 163;
		case 223: return 146;
		case 224: return 61;
		case 225: return 72;
		case 226: return 102;
		case 227: return 191;
		case 228: return 216;
		case 229: return 112;
		case 230: return 115;
		case 231: return 226;
		case 232: return 39;
		case 233: return 120;
		case 234: return 31;
		case 235: return 3;
		case 236: return 241;
		case 237: return 141;
		case 238: return 136;
		case 239: return 21;
		case 240: return 149;
		case 241: return 176;
		case 242: return 169;
		case 243: return 7;
		case 244: return 1;
		case 245: return 147;
		case 246: return 193;
		case 247: return 16;
		case 248: return 134;
		case 249: return 88;
		case 250: return 23;
		case 251: return 69;
		case 252: return 114;
		case 253: return 212;
		case 254: return 152;
		default: return 60;
		}
	}

	/**
	 * An inner, non-static class, so each task uses the enclosing manager's logger,
	 * updateStatConfigLocal and createAdminClient. call never throws; it returns the task itself
	 * so the caller can read the machine name and any captured failure.
	 */
	private class MetricSyncTask implements Callable<MetricSyncTask> {
		/**
		 * Read directly by updateStatConfig, which the enclosing class may do with private
		 * members.
		 */
		private String machineName;
		private StatConfig statConfig;
		/**
		 * Stays null on success; set only by call's catch.
		 */
		private Exception exception = null;
		private String localHostName;
		/**
		 * Written in front of the machine name in the debug line logged before contacting a remote
		 * machine.
		 */
		private static final String MESSAGE_PREFIX;

		static {
			char[] chars = "".toCharArray();
			int index = 0;
			do {
				chars[index] = (char) (chars[index] ^ (28 ^ messageMask(index)));
				index++;
			} while (index < chars.length);
			MESSAGE_PREFIX = new String(chars).intern();
		}
		
		public Exception getException() {
			return exception;
		}
	
		MetricSyncTask(ServerMachine sm, StatConfig statConfig, String localhost) {
			// Keeps only the machine name; the ServerMachine is looked up again by name inside
			// createAdminClient.
			this.machineName = sm.getMachineName();
			this.statConfig = statConfig;
			this.localHostName = localhost;
		}
		
		@Override
		public MetricSyncTask call()  {
			try {
				// A case-insensitive match with the local host name applies the settings
				// in-process; every other machine is updated through its admin URL.
				if (machineName.equalsIgnoreCase(localHostName)) {
					updateStatConfigLocal(statConfig);
				} else {
					logger.debug(MESSAGE_PREFIX + machineName);
					// A null client, when the site is not configured, makes the next line throw
					// NullPointerException, which is caught and stored like any other failure.
					AdminClient adminClient = createAdminClient(machineName);
					adminClient.updateStatsLocal(statConfig);
				}
			} catch (Exception ex) {
				// Stored instead of rethrown, so one failing machine does not disturb the other
				// tasks.
				exception = ex;
			}
			return this;
		}
	}
}
