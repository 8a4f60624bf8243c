/*
 * Collects per-service request statistics, bucketed by time slice and merged from several
 * machines, plus service start and stop events, and renders them as JSON, CSV or HTML. The
 * constructor sizes one statistics array per service to the number of slices, addMachineData and
 * addMachineLifecycleData fold in each machine's data, and sort orders the lifecycle events. Each
 * renderer then walks every query's resources crossed with its metric types and, per slice, picks
 * a value from the merged statistics or from activeInWindow. activeInWindow reads events in list
 * order, so its answers depend on sort having run after the last merge. All keys, labels and
 * markup come from a 56-entry string table that decrypt decodes on first use and caches.
 */
package com.esri.arcgis.discovery.admin.metric;

import com.esri.arcgis.discovery.json.JSONArray;
import com.esri.arcgis.discovery.json.JSONObject;
import com.esri.arcgis.discovery.statistics.ServiceLifeTimeEvent;
import com.esri.arcgis.discovery.statistics.ServiceLifecycleEvents;
import com.esri.arcgis.discovery.statistics.ServiceStatistics;
import com.esri.arcgis.discovery.util.TimeSpan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.commons.text.StringEscapeUtils;

/**
 * this class takes the gathered data and formats it for the user
 */
public class MetricReport
{

	/**
	 * Maps each service given to the constructor to one slot per time slice. A slot stays null
	 * until some machine supplies data for that bin. addMachineData never adds keys, so services
	 * missing here are dropped from every output.
	 */
	HashMap<String, ServiceStatistics[]> consolidatedData = new HashMap<String, ServiceStatistics[]>();

	/**
	 * Lifecycle events keyed by name. Unlike consolidatedData, this map gains any key that
	 * addMachineLifecycleData receives, not only the names seeded by the constructor.
	 */
	HashMap<String, ServiceLifecycleEvents> lifecycleEvents;

	/**
	 * Slice i lines up with index i of every statistics array. The renderers label rows with each
	 * slice's endTime, and activeInWindow tests both ends.
	 */
	TimeSpan[] timeSlices;

	/**
	 * Supplies the report name, the metadata and the queries whose resources and metric types
	 * choose which cells appear.
	 */
	Metric metric;

	/**
	 * @return the consolidatedData
	 */
	public HashMap<String, ServiceStatistics[]> getConsolidatedData()
	{
		// Returns the live map, not a copy, so changes the caller makes alter what the renderers
		// print.
		return consolidatedData;
	}

	/**
	 * @return the timeSlices
	 */
	public TimeSpan[] getTimeSlices()
	{
		// Returns the same array the report indexes, so replacing its elements changes the row
		// labels and activity checks.
		return timeSlices;
	}

	/**
	 * @return the metric
	 */
	public Metric getMetric()
	{
		return metric;
	}

	/**
	 * constructor, create a new report
	 * 
	 * @param services
	 *            list of services to include in the report
	 * @param timeSlices
	 *            array of time windows that match up with buckets of stats
	 * @param metric
	 *            the request that is being satisfied by this report
	 */
	public MetricReport(Set<String> services, TimeSpan[] timeSlices, Metric metric)
	{
		this.lifecycleEvents = new HashMap<String, ServiceLifecycleEvents>();

		this.timeSlices = timeSlices;
		this.metric = metric;

		// Every statistics array gets exactly this length, which is what lets the renderers use
		// one index i for both data[i] and timeSlices[i]. For example, 24 slices give arrays of 24
		// nulls.
		int bins = timeSlices.length;

		// loop through all of the selected services
		for (String serviceName : services)
		{
			consolidatedData.put(serviceName, new ServiceStatistics[bins]);
		}

		// create storage for life cycle events
		for (String serviceName : services)
		{
			// Only names that pass both a fixed prefix and a fixed suffix test get empty lifecycle
			// storage up front; other names can still gain storage later from merged machine data.
			if (serviceName.startsWith(decrypt(20867, 27269)) && serviceName.endsWith(decrypt(20869, 8515)))
			{
				lifecycleEvents.put(serviceName, new ServiceLifecycleEvents());
			}
		}
	}

	/**
	 * Builds an object holding the name and metadata and, when any service is registered, an array
	 * of slice end times plus a nested table. The table has one inner array per query and one cell
	 * per resource and metric-type pair, each cell holding the service, the type and one value per
	 * slice.
	 */
	public JSONObject toJSON()
	{
		JSONObject json = new JSONObject();

		json.put(decrypt(20873, 11521), metric.getMetricName());

		json.put(decrypt(20901, 24681), metric.getMetadata());

		// With no registered services, only the name and metadata are written.
		if (consolidatedData != null && consolidatedData.size() > 0)
		{

			JSONArray timewin = new JSONArray();
			if (timeSlices != null)
			{
				for (int i = 0; i < timeSlices.length; i++)
				{
					// End times go out as raw long values; the CSV path formats them as dates
					// instead.
					timewin.put(timeSlices[i].endTime());
				}

				json.put(decrypt(20886, 5463), timewin);
			}

			JSONArray tableDescription = new JSONArray();

			MetricQuery[] queryList = metric.getMetricQueries();

			for (MetricQuery thisQuery : queryList)
			{
				String[] svcs = thisQuery.resources;
				String[] spans = thisQuery.metrictypes;

				JSONArray tabledata = new JSONArray();

				for (String service : svcs)
				{
					for (String timespan : spans)
					{
						JSONObject tableCell = new JSONObject();

						// A resource absent from consolidatedData gets no cell at all, because the
						// continue below runs before tableCell is added to tabledata.
						ServiceStatistics[] data = consolidatedData.get(service);

						if (data == null)
						{
							continue;
						}

						// With a non-null type there is one entry per bin, so vals has the slice
						// count as its length. A null type still adds a cell, but its value array
						// is empty.
						JSONArray vals = new JSONArray();
						for (int i = 0; i < data.length; i++)
						{
							if (timespan != null)
							{
								// An empty bin becomes null, except for the list type. That type
								// falls through to the else branch, which never reads data[i];
								// each branch there only touches data[i] after its own type
								// comparison matches.
								if (data[i] == null && !timespan.equals(decrypt(20896, -2325)))
								{
									// For these two types on prefixed services, an empty bin
									// becomes 0 when the service was active during that slice and
									// null otherwise. A running service with no recorded traffic
									// therefore shows 0 rather than a gap.
									if ((timespan.equals(decrypt(20890, 7588)) || timespan.equals(decrypt(20872, -19054)))
											&& service.startsWith(decrypt(20867, 27269)))
									{
										Integer active = activeInWindow(service, timeSlices[i].startTime(), timeSlices[i]
												.endTime());
										if (active == null)
										{
											vals.put(JSONObject.NULL);
										}
										else
										{
											vals.put(active);
										}
									}
									else
									{
										vals.put(JSONObject.NULL);
									}
								}
								else
								{
									if (timespan.equals(decrypt(20890, 7588)))
									{
										vals.put(data[i].getTotalRequests());
									}
									else if (timespan.equals(decrypt(20899, -7571)))
									{
										vals.put(data[i].getFailedRequests());
									}
									else if (timespan.equals(decrypt(20872, -19054)))
									{
										// This cell sums both kinds of timed-out requests.
										vals.put(data[i].getUsageTimedoutRequests() + data[i].getWaitTimedoutRequests());
									}
									else if (timespan.equals(decrypt(20870, -9635)))
									{
										// With no response times recorded, null is written instead
										// of a maximum taken over nothing.
										if (data[i].getResponseTimesStatistic().getCount() == 0)
										{
											vals.put(JSONObject.NULL);
										}
										else
										{
											vals.put(data[i].getResponseTimesStatistic().getMaximum());
										}
									}
									else if (timespan.equals(decrypt(20904, 13551)))
									{
										if (data[i].getResponseTimesStatistic().getCount() == 0)
										{
											vals.put(JSONObject.NULL);
										}
										else
										{
											vals.put(data[i].getResponseTimesStatistic().average());
										}
									}
									else if (timespan.equals(decrypt(20909, -22847)))
									{
										// The cast truncates the maximum running-instance value
										// toward zero.
										vals.put((int) data[i].getRunningInstancesStatistic().getMaximum());
									}
									else if (timespan.equals(decrypt(20879, -31855)))
									{
										vals.put(data[i].getRunningInstancesStatistic().average());
									}
									else if (timespan.equals(decrypt(20896, -2325)))
									{
										// Every bin of this type gets an array built from the same
										// call. listActiveServices always checks slice 0, so each
										// entry is identical.
										JSONArray array = new JSONArray();
										String[] list = listActiveServices();
										for (String active : list)
										{
											array.put(active);
										}
										vals.put(array);
									}
									else
									{
										// For an unrecognised type, a fixed prefix string plus the
										// type name is written, so the bin still has an entry.
										vals.put(decrypt(20889, 24660) + timespan);
									}
								}
							}
						}
						tableCell.put(decrypt(20880, -26854), service);
						tableCell.put(decrypt(20887, 31549), timespan);
						tableCell.put(decrypt(20906, -9885), vals);
						tabledata.put(tableCell);
					}
				}
				// Each query contributes one inner array, so table positions match the order of
				// getMetricQueries.
				tableDescription.put(tabledata);
			}

			json.put(decrypt(20875, -1930), tableDescription);
		}

		return json;
	}

	/**
	 * Produces a header line naming each type and resource pair, followed by one line per slice.
	 * Each line starts with that slice's end time formatted by the table's date pattern.
	 */
	public String toCSV()
	{
		// A fresh formatter per call means concurrent calls never share one SimpleDateFormat, a
		// class that is not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat(decrypt(20883, 11085));

		StringBuffer csv = new StringBuffer("");

		if (consolidatedData != null && consolidatedData.size() > 0)
		{

			// The header starts with a fixed label; the loop below adds one column title per pair,
			// built as type, separator, resource.
			csv.append(decrypt(20905, -13899));

			MetricQuery[] queryList = metric.getMetricQueries();
			for (int q = 0; q < queryList.length; q++)
			{
				MetricQuery thisQuery = queryList[q];

				String[] svcs = thisQuery.resources;
				String[] spans = thisQuery.metrictypes;

				for (int s = 0; s < svcs.length; s++)
				{
					for (int y = 0; y < spans.length; y++)
					{
						csv.append(spans[y] + decrypt(20895, 25510) + svcs[s]);
					}
				}
			}

			if (timeSlices != null)
			{
				for (int i = 0; i < timeSlices.length; i++)
				{
					// Each slice's line begins with a separator from the table, followed by the
					// formatted end time.
					csv.append(decrypt(20916, -8876));
					Date date = new Date(timeSlices[i].endTime());
					csv.append(format.format(date));
					for (MetricQuery thisQuery : queryList)
					{
						String[] svcs = thisQuery.resources;
						String[] spans = thisQuery.metrictypes;

						for (int s = 0; s < svcs.length; s++)
						{
							for (int y = 0; y < spans.length; y++)
							{
								csv.append("");
								// An unregistered resource contributes nothing to the line.
								ServiceStatistics[] data = consolidatedData.get(svcs[s]);
								if (data == null)
								{
									continue;
								}
								// Unlike the JSON path, an empty bin writes nothing. The only
								// exception is the activity value for prefixed services below,
								// which is written only when the service was active.
								if (data[i] == null && !spans[y].equals(decrypt(20896, -2325)))
								{
									if ((spans[y].equals(decrypt(20890, 7588)) || spans[y].equals(decrypt(20872, -19054)))
											&& svcs[s].startsWith(decrypt(20867, 27269)))
									{
										Integer active = activeInWindow(svcs[s], timeSlices[i].startTime(), timeSlices[i]
												.endTime());
										if (active != null)
										{
											csv.append(active);
										}
									}
									else
									{
										continue;
									}
								}
								else
								{
									if (spans[y].equals(decrypt(20890, 7588)))
									{
										csv.append(data[i].getTotalRequests());
									}
									else if (spans[y].equals(decrypt(20899, -7571)))
									{
										csv.append(data[i].getFailedRequests());
									}
									else if (spans[y].equals(decrypt(20872, -19054)))
									{
										csv.append(data[i].getUsageTimedoutRequests() + data[i].getWaitTimedoutRequests());
									}
									else if (spans[y].equals(decrypt(20870, -9635)))
									{
										// A bin with no response times writes nothing rather than
										// a maximum taken over nothing.
										if (data[i].getResponseTimesStatistic().getCount() == 0)
										{
											continue;
										}
										csv.append(data[i].getResponseTimesStatistic().getMaximum());
									}
									else if (spans[y].equals(decrypt(20904, 13551)))
									{
										if (data[i].getResponseTimesStatistic().getCount() == 0)
										{
											continue;
										}
										csv.append(data[i].getResponseTimesStatistic().average());
									}
									else if (spans[y].equals(decrypt(20909, -22847)))
									{
										csv.append((int) data[i].getRunningInstancesStatistic().getMaximum());
									}
									else if (spans[y].equals(decrypt(20879, -31855)))
									{
										csv.append(data[i].getRunningInstancesStatistic().average());
									}
									else if (spans[y].equals(decrypt(20896, -2325)))
									{
										// Names from slice 0's activity check are appended one
										// after another.
										String[] list = listActiveServices();
										for (String active : list)
										{
											csv.append(active + "");
										}
									}
									else
									{
										csv.append(decrypt(20889, 24660) + spans[y]);
									}
								}
							}
						}
					}
				}
				// Appended once, after all slice lines, and only when timeSlices is non-null.
				csv.append(decrypt(20907, 7563));
			}
		}

		return csv.toString();
	}

	/**
	 * Wraps the escaped metric name in table markup. When services are registered, it adds a
	 * header row of type and resource titles and one row per slice, labelled with the raw endTime
	 * long. The closing string at the end is always appended, even with no data.
	 */
	public String toHTML()
	{
		// The metric name, types, resource names and unknown-type text pass through escapeHtml4;
		// numeric values are appended as they are.
		StringBuffer text = new StringBuffer(decrypt(20919, -16256) + StringEscapeUtils.escapeHtml4(metric.getMetricName()) + decrypt(20874, 19930));

		if (consolidatedData != null && consolidatedData.size() > 0)
		{

			text.append(decrypt(20885, 26399));

			text.append(decrypt(20894, -30926));
			text.append(decrypt(20876, 23599));

			MetricQuery[] queryList = metric.getMetricQueries();
			for (int q = 0; q < queryList.length; q++)
			{
				MetricQuery thisQuery = queryList[q];

				String[] svcs = thisQuery.resources;
				String[] spans = thisQuery.metrictypes;

				for (int s = 0; s < svcs.length; s++)
				{
					for (int y = 0; y < spans.length; y++)
					{
						text.append(decrypt(20898, 26936) + StringEscapeUtils.escapeHtml4(spans[y]) + decrypt(20908, -32570)
								+ StringEscapeUtils.escapeHtml4(svcs[s]) + decrypt(20884, -30551));
					}
				}
			}
			text.append(decrypt(20910, 6381));

			if (timeSlices != null)
			{
				for (int i = 0; i < timeSlices.length; i++)
				{
					text.append(decrypt(20913, -9894) + timeSlices[i].endTime() + decrypt(20877, 969));
					for (MetricQuery thisQuery : queryList)
					{
						String[] svcs = thisQuery.resources;
						String[] spans = thisQuery.metrictypes;

						for (String service : svcs)
						{
							for (String timespan : spans)
							{
								ServiceStatistics[] data = consolidatedData.get(service);
								// A null type or an unregistered resource is skipped before the
								// cell's opening string, so no cell is written for it.
								if (data == null || timespan == null)
								{
									continue;
								}
								// Every path below reaches the closing string appended after the
								// if/else, so opening and closing strings stay paired.
								text.append(decrypt(20900, -58));
								if (data[i] == null && !timespan.equals(decrypt(20915, -15933)))
								{
									if ((timespan.equals(decrypt(20893, -641)) || timespan.equals(decrypt(20912, -15752)))
											&& service.startsWith(decrypt(20864, 11364)))
									{
										Integer active = activeInWindow(service, timeSlices[i].startTime(), timeSlices[i]
												.endTime());
										if (active == null)
										{
											// An inactive service gets a fixed placeholder string
											// instead of a number.
											text.append(decrypt(20918, -28750));
										}
										else
										{
											text.append(active);
										}
									}
									else
									{
										text.append(decrypt(20897, 2095));
									}
								}
								else
								{
									if (timespan.equals(decrypt(20890, 7588)))
									{
										text.append(data[i].getTotalRequests());
									}
									else if (timespan.equals(decrypt(20888, 24326)))
									{
										text.append(data[i].getFailedRequests());
									}
									else if (timespan.equals(decrypt(20872, -19054)))
									{
										text.append(data[i].getUsageTimedoutRequests()
												+ data[i].getWaitTimedoutRequests());
									}
									else if (timespan.equals(decrypt(20902, -12862)))
									{
										// With no response times, a fixed string is written in
										// place of the maximum.
										if (data[i].getResponseTimesStatistic().getCount() != 0)
										{
											text.append(data[i].getResponseTimesStatistic().getMaximum());
										}
										else
										{
											text.append(decrypt(20882, -23337));
										}
									}
									else if (timespan.equals(decrypt(20892, -21177)))
									{
										if (data[i].getResponseTimesStatistic().getCount() != 0)
										{
											text.append(data[i].getResponseTimesStatistic().average());
										}
										else
										{
											text.append(decrypt(20914, -9142));
										}
									}
									else if (timespan.equals(decrypt(20871, 3042)))
									{
										text.append((int) data[i].getRunningInstancesStatistic().getMaximum());
									}
									else if (timespan.equals(decrypt(20911, -32706)))
									{
										text.append(data[i].getRunningInstancesStatistic().average());
									}
									else if (timespan.equals(decrypt(20896, -2325)))
									{
										// The list of active names is wrapped in an opening and a
										// closing string, and each name in its own pair of
										// strings.
										text.append(decrypt(20868, 9009));
										String[] list = listActiveServices();
										for (String active : list)
										{
											text.append(decrypt(20866, -21002) + active + decrypt(20865, -22212));
										}
										text.append(decrypt(20891, 8631));
									}
									else
									{
										text.append(decrypt(20903, -18714) + StringEscapeUtils.escapeHtml4(timespan));
									}
								}
								text.append(decrypt(20877, 969));
							}
						}
					}
				}
				// Appended once after all slice rows, inside the timeSlices check.
				text.append(decrypt(20881, 8479));
			}
		}
		// Appended whether or not any services were registered.
		text.append(decrypt(20878, 25069));
		return text.toString();
	}

	/**
	 * add machine data to a report
	 * 
	 * @param toFold
	 *            data from the machine to add
	 */
	public void addMachineData(HashMap<String, ServiceStatistics[]> toFold)
	{
		// Merges one machine's arrays bin by bin into the report, and only for services registered
		// at construction. For example, mine [null, A] and her [B, C] become [new
		// ServiceStatistics(B), A after include(C)]. The loop runs over her.length, so a longer
		// incoming array would index past the end of mine.
		for (String service : toFold.keySet())
		{
			ServiceStatistics[] mine = consolidatedData.get(service);
			if (mine != null)
			{
				ServiceStatistics[] her = toFold.get(service);
				for (int i = 0; i < her.length; i++)
				{
					// A null incoming bin leaves the report's slot untouched.
					if (her[i] == null)
					{
						continue;
					}

					if (mine[i] == null)
					{
						// The first contribution to a bin is wrapped in a new ServiceStatistics;
						// later contributions are folded in with include.
						mine[i] = new ServiceStatistics(her[i]);
					}
					else
					{
						mine[i].include(her[i]);
					}
				}
			}
		}
	}

	/**
	 * add machine data to a report
	 * 
	 * @param lifecycledata
	 *            data from the machine to add
	 */
	public void addMachineLifecycleData(HashMap<String, ServiceLifecycleEvents> lifecycledata)
	{
		// Unlike addMachineData, this accepts every key, creating storage for names the
		// constructor did not seed. Events are merged in call order, so sort must run after the
		// last call.
		for (String key : lifecycledata.keySet())
		{
			ServiceLifecycleEvents her = lifecycledata.get(key);
			ServiceLifecycleEvents mine = lifecycleEvents.get(key);

			if (mine == null)
			{
				lifecycleEvents.put(key, new ServiceLifecycleEvents());
			}

			lifecycleEvents.get(key).merge(her);
		}
	}

	/**
	 * process the life cycle data
	 */
	public void sort()
	{
		// Sorts each entry's events. activeInWindow walks events in list order, so it must run
		// after all merges and before any renderer.
		for (String key : lifecycleEvents.keySet())
		{
			ServiceLifecycleEvents thisguy = lifecycleEvents.get(key);

			if (thisguy != null)
			{
				thisguy.sort();
			}
		}

	}

	/**
	 * list the life cycle entries with a matching name suffix that are active
	 * in the first time slice
	 * 
	 * @return the names of the matching entries
	 */
	private String[] listActiveServices()
	{
		// Keeps the lifecycle names that end with a fixed suffix and are active in the first
		// slice. An empty timeSlices array makes timeSlices[0] throw.
		List<String> machines = new ArrayList<String>();

		for (String name : lifecycleEvents.keySet())
		{
			if (name.endsWith(decrypt(20917, -28655)))
			{
				Integer status = activeInWindow(name, timeSlices[0].startTime(), timeSlices[0].endTime());
				if (status != null)
				{
					machines.add(name);
				}
			}
		}

		// The order follows the HashMap key set, which is unspecified.
		return machines.toArray(new String[] {});
	}

	/**
	 * check the life cycle data of a service against a time window
	 * 
	 * @param service
	 *            the service to evaluate
	 * @param startTime
	 *            the start time for the sample
	 * @param endTime
	 *            the end time for the sample
	 * @return 0 if the service is active in the window, otherwise null
	 */
	private Integer activeInWindow(String service, long startTime, long endTime)
	{
		// Walks the events in list order. A start event (type 1) before endTime sets active, and a
		// stop event (type 2) at or before startTime clears it. Any other event stamped exactly at
		// endTime returns 0 at once. For example, events (1,100),(2,150): window [200,300] gives
		// null because 150 <= 200. Window [120,140] gives 0, since the stop at 150 is after the
		// window start and does not clear. A name without events returns null.
		ServiceLifecycleEvents events = lifecycleEvents.get(service);

		if (events != null)
		{
			List<ServiceLifeTimeEvent> elist = events.getServiceLifetimeEvents();

			ServiceLifeTimeEvent[] space = elist.toArray(new ServiceLifeTimeEvent[elist.size()]);

			boolean active = false;

			for (int i = 0; i < space.length; i++)
			{
				if (space[i].event == 1 && space[i].timestamp < endTime)
				{
					active = true;
				}
				else if (space[i].event == 2 && space[i].timestamp <= startTime)
				{
					active = false;
				}
				else if (space[i].timestamp == endTime)
				{
					return 0;
				}
			}
			if (active)
			{
				return 0;
			}
		}
		return null;
	}

	/**
	 * Holds the 56 encoded entries produced by the static block; decrypt reads them by index.
	 */
	private static final String[] encryptedStrings;

	/**
	 * Cache parallel to encryptedStrings; a slot stays null until decrypt first decodes it.
	 */
	private static final String[] decryptedStrings;

	// the encrypted string table is stored as length-prefixed chunks, each xor-masked
	static
	{
		String[] strings = new String[56];
		int count = 0;
		String blob = "";
		int blobLength = blob.length();
		char chunkLength = 26;
		// pos starts at -1 so the pos++ at the loop top lands on 0 for the first chunk, whose
		// length is given by chunkLength rather than read from blob.
		int pos = -1;
		int mask = 95;
		boolean lastBlob = false;

		while (true)
		{
			pos++;
			char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do
			{
				int step;
				// The per-character mask is mask XOR a step chosen by position modulo 7, so the
				// step pattern repeats every seven characters within a chunk.
				switch (j % 7)
				{
					case 0:
						step = 122;
						break;
					case 1:
						step = 77;
						break;
					case 2:
						step = 16;
						break;
					case 3:
						step = 23;
						break;
					case 4:
						step = 64;
						break;
					case 5:
						step = 26;
						break;
					default:
						step = 49;
						break;
				}
				chars[j] = (char) (chars[j] ^ (mask ^ step));
				j++;
			}
			while (j < chars.length);
			strings[count++] = new String(chars).intern();

			// After a chunk, pos points at the character holding the next chunk's length. The
			// pos++ at the loop top then steps past it to the chunk's first character.
			pos += chunkLength;
			if (pos < blobLength)
			{
				chunkLength = blob.charAt(pos);
				continue;
			}
			// When the current blob is used up, the loop switches once to a second blob with its
			// own first-chunk length and mask. It stops when that blob is also used up.
			if (lastBlob)
			{
				break;
			}
			blob = "";
			blobLength = blob.length();
			chunkLength = 8;
			pos = -1;
			mask = 72;
			lastBlob = true;
		}

		encryptedStrings = strings;
		decryptedStrings = new String[56];
	}

	// decrypts an entry of the string table on first use and caches it
	private static String decrypt(int id, int key)
	{
		// The id is XORed with 0x5187 to give the table slot. For example, 20867 ^ 20871 = 4, so
		// decrypt(20867, ...) reads slot 4. An id mapping outside 0..55 throws
		// ArrayIndexOutOfBoundsException.
		int index = (id ^ 0x5187) & 0xffff;
		if (decryptedStrings[index] == null)
		{
			char[] chars = encryptedStrings[index].toCharArray();
			int seed;
			// The seed comes from the low byte of the entry's first character through a fixed
			// 256-way mapping; default covers byte 255.
			switch (chars[0] & 0xff)
			{
				case 0:
					seed = 240;
					break;
				case 1:
					seed = 53;
					break;
				case 2:
					seed = 42;
					break;
				case 3:
					seed = 93;
					break;
				case 4:
					seed = 176;
					break;
				case 5:
					seed = 130;
					break;
				case 6:
					seed = 88;
					break;
				case 7:
					seed = 89;
					break;
				case 8:
					seed = 83;
					break;
				case 9:
					seed = 12;
					break;
				case 10:
					seed = 2;
					break;
				case 11:
					seed = 24;
					break;
				case 12:
					seed = 223;
					break;
				case 13:
					seed = 13;
					break;
				case 14:
					seed = 133;
					break;
				case 15:
					seed = 195;
					break;
				case 16:
					seed = 23;
					break;
				case 17:
					seed = 51;
					break;
				case 18:
					seed = 229;
					break;
				case 19:
					seed = 100;
					break;
				case 20:
					seed = 65;
					break;
				case 21:
					seed = 86;
					break;
				case 22:
					seed = 169;
					break;
				case 23:
					seed = 11;
					break;
				case 24:
					seed = 165;
					break;
				case 25:
					seed = 121;
					break;
				case 26:
					seed = 37;
					break;
				case 27:
					seed = 177;
					break;
				case 28:
					seed = 15;
					break;
				case 29:
					seed = 204;
					break;
				case 30:
					seed = 4;
					break;
				case 31:
					seed = 134;
					break;
				case 32:
					seed = 35;
					break;
				case 33:
					seed = 157;
					break;
				case 34:
					seed = 243;
					break;
				case 35:
					seed = 97;
					break;
				case 36:
					seed = 163;
					break;
				case 37:
					seed = 207;
					break;
				case 38:
					seed = 166;
					break;
				case 39:
					seed = 198;
					break;
				case 40:
					seed = 206;
					break;
				case 41:
					seed = 48;
					break;
				case 42:
					seed = 47;
					break;
				case 43:
					seed = 228;
					break;
				case 44:
					seed = 216;
					break;
				case 45:
					seed = 189;
					break;
				case 46:
					seed = 221;
					break;
				case 47:
					seed = 200;
					break;
				case 48:
					seed = 244;
					break;
				case 49:
					seed = 95;
					break;
				case 50:
					seed = 3;
					break;
				case 51:
					seed = 225;
					break;
				case 52:
					seed = 239;
					break;
				case 53:
					seed = 180;
					break;
				case 54:
					seed = 125;
					break;
				case 55:
					seed = 249;
					break;
				case 56:
					seed = 46;
					break;
				case 57:
					seed = 232;
					break;
				case 58:
					seed = 212;
					break;
				case 59:
					seed = 132;
					break;
				case 60:
					seed = 115;
					break;
				case 61:
					seed = 184;
					break;
				case 62:
					seed = 254;
					break;
				case 63:
					seed = 105;
					break;
				case 64:
					seed = 7;
					break;
				case 65:
					seed = 199;
					break;
				case 66:
					seed = 171;
					break;
				case 67:
					seed = 219;
					break;
				case 68:
					seed = 158;
					break;
				case 69:
					seed = 101;
					break;
				case 70:
					seed = 181;
					break;
				case 71:
					seed = 31;
					break;
				case 72:
					seed = 145;
					break;
				case 73:
					seed = 196;
					break;
				case 74:
					seed = 96;
					break;
				case 75:
					seed = 150;
					break;
				case 76:
					seed = 72;
					break;
				case 77:
					seed = 252;
					break;
				case 78:
					seed = 112;
					break;
				case 79:
					seed = 99;
					break;
				case 80:
					seed = 247;
					break;
				case 81:
					seed = 14;
					break;
				case 82:
					seed = 224;
					break;
				case 83:
					seed = 236;
					break;
				case 84:
					seed = 54;
					break;
				case 85:
					seed = 141;
					break;
				case 86:
					seed = 128;
					break;
				case 87:
					seed = 168;
					break;
				case 88:
					seed = 73;
					break;
				case 89:
					seed = 148;
					break;
				case 90:
					seed = 109;
					break;
				case 91:
					seed = 69;
					break;
				case 92:
					seed = 178;
					break;
				case 93:
					seed = 98;
					break;
				case 94:
					seed = 17;
					break;
				case 95:
					seed = 18;
					break;
				case 96:
					seed = 211;
					break;
				case 97:
					seed = 6;
					break;
				case 98:
					seed = 68;
					break;
				case 99:
					seed = 117;
					break;
				case 100:
					seed = 167;
					break;
				case 101:
					seed = 149;
					break;
				case 102:
					seed = 138;
					break;
				case 103:
					seed = 27;
					break;
				case 104:
					seed = 106;
					break;
				case 105:
					seed = 147;
					break;
				case 106:
					seed = 5;
					break;
				case 107:
					seed = 175;
					break;
				case 108:
					seed = 220;
					break;
				case 109:
					seed = 215;
					break;
				case 110:
					seed = 230;
					break;
				case 111:
					seed = 214;
					break;
				case 112:
					seed = 238;
					break;
				case 113:
					seed = 22;
					break;
				case 114:
					seed = 111;
					break;
				case 115:
					seed = 76;
					break;
				case 116:
					seed = 33;
					break;
				case 117:
					seed = 114;
					break;
				case 118:
					seed = 64;
					break;
				case 119:
					seed = 77;
					break;
				case 120:
					seed = 222;
					break;
				case 121:
					seed = 90;
					break;
				case 122:
					seed = 38;
					break;
				case 123:
					seed = 245;
					break;
				case 124:
					seed = 250;
					break;
				case 125:
					seed = 52;
					break;
				case 126:
					seed = 92;
					break;
				case 127:
					seed = 81;
					break;
				case 128:
					seed = 142;
					break;
				case 129:
					seed = 85;
					break;
				case 130:
					seed = 66;
					break;
				case 131:
					seed = 49;
					break;
				case 132:
					seed = 140;
					break;
				case 133:
					seed = 57;
					break;
				case 134:
					seed = 61;
					break;
				case 135:
					seed = 116;
					break;
				case 136:
					seed = 107;
					break;
				case 137:
					seed = 9;
					break;
				case 138:
					seed = 151;
					break;
				case 139:
					seed = 120;
					break;
				case 140:
					seed = 39;
					break;
				case 141:
					seed = 192;
					break;
				case 142:
					seed = 16;
					break;
				case 143:
					seed = 110;
					break;
				case 144:
					seed = 234;
					break;
				case 145:
					seed = 255;
					break;
				case 146:
					seed = 218;
					break;
				case 147:
					seed = 94;
					break;
				case 148:
					seed = 226;
					break;
				case 149:
					seed = 227;
					break;
				case 150:
					seed = 160;
					break;
				case 151:
					seed = 154;
					break;
				case 152:
					seed = 32;
					break;
				case 153:
					seed = 188;
					break;
				case 154:
					seed = 143;
					break;
				case 155:
					seed = 144;
					break;
				case 156:
					seed = 146;
					break;
				case 157:
					seed = 135;
					break;
				case 158:
					seed = 174;
					break;
				case 159:
					seed = 79;
					break;
				case 160:
					seed = 71;
					break;
				case 161:
					seed = 217;
					break;
				case 162:
					seed = 129;
					break;
				case 163:
					seed = 127;
					break;
				case 164:
					seed = 58;
					break;
				case 165:
					seed = 159;
					break;
				case 166:
					seed = 253;
					break;
				case 167:
					seed = 0;
					break;
				case 168:
					seed = 156;
					break;
				case 169:
					seed = 28;
					break;
				case 170:
					seed = 231;
					break;
				case 171:
					seed = 87;
					break;
				case 172:
					seed = 241;
					break;
				case 173:
					seed = 136;
					break;
				case 174:
					seed = 118;
					break;
				case 175:
					seed = 26;
					break;
				case 176:
					seed = 29;
					break;
				case 177:
					seed = 34;
					break;
				case 178:
					seed = 21;
					break;
				case 179:
					seed = 91;
					break;
				case 180:
					seed = 8;
					break;
				case 181:
					seed = 10;
					break;
				case 182:
					seed = 84;
					break;
				case 183:
					seed = 108;
					break;
				case 184:
					seed = 50;
					break;
				case 185:
					seed = 185;
					break;
				case 186:
					seed = 191;
					break;
				case 187:
					seed = 80;
					break;
				case 188:
					seed = 70;
					break;
				case 189:
					seed = 20;
					break;
				case 190:
					seed = 233;
					break;
				case 191:
					seed = 102;
					break;
				case 192:
					seed = 63;
					break;
				case 193:
					seed = 25;
					break;
				case 194:
					seed = 183;
					break;
				case 195:
					seed = 1;
					break;
				case 196:
					seed = 40;
					break;
				case 197:
					seed = 162;
					break;
				case 198:
					seed = 45;
					break;
				case 199:
					seed = 137;
					break;
				case 200:
					seed = 55;
					break;
				case 201:
					seed = 235;
					break;
				case 202:
					seed = 59;
					break;
				case 203:
					seed = 208;
					break;
				case 204:
					seed = 186;
					break;
				case 205:
					seed = 123;
					break;
				case 206:
					seed = 62;
					break;
				case 207:
					seed = 74;
					break;
				case 208:
					seed = 202;
					break;
				case 209:
					seed = 237;
					break;
				case 210:
					seed = 126;
					break;
				case 211:
					seed = 197;
					break;
				case 212:
					seed = 187;
					break;
				case 213:
					seed = 161;
					break;
				case 214:
					seed = 113;
					break;
				case 215:
					seed = 103;
					break;
				case 216:
					seed = 164;
					break;
				case 217:
					seed = 170;
					break;
				case 218:
					seed = 82;
					break;
				case 219:
					seed = 153;
					break;
				case 220:
					seed = 251;
					break;
				case 221:
					seed = 78;
					break;
				case 222:
					seed = 203;
					break;
				case 223:
					seed = 246;
					break;
				case 224:
					seed = 205;
					break;
				case 225:
					seed = 119;
					break;
				case 226:
					seed = 213;
					break;
				case 227:
					seed = 210;
					break;
				case 228:
					seed = 139;
					break;
				case 229:
					seed = 60;
					break;
				case 230:
					seed = 172;
					break;
				case 231:
					seed = 43;
					break;
				case 232:
					seed = 75;
					break;
				case 233:
					seed = 122;
					break;
				case 234:
					seed = 19;
					break;
				case 235:
					seed = 131;
					break;
				case 236:
					seed = 124;
					break;
				case 237:
					seed = 67;
					break;
				case 238:
					seed = 248;
					break;
				case 239:
					seed = 201;
					break;
				case 240:
					seed = 152;
					break;
				case 241:
					seed = 30;
					break;
				case 242:
					seed = 56;
					break;
				case 243:
					seed = 242;
					break;
				case 244:
					seed = 193;
					break;
				case 245:
					seed = 104;
					break;
				case 246:
					seed = 179;
					break;
				case 247:
					seed = 41;
					break;
				case 248:
					seed = 190;
					break;
				case 249:
					seed = 36;
					break;
				case 250:
					seed = 182;
					break;
				case 251:
					seed = 173;
					break;
				case 252:
					seed = 209;
					break;
				case 253:
					seed = 155;
					break;
				case 254:
					seed = 44;
					break;
				default:
					seed = 194;
					break;
			}

			// Each key byte minus the seed is wrapped into 0..255. For example, key 0x1234 with
			// seed 0x40 gives lowKey 0x34-0x40 = -12 -> 244 and highKey 0x12-0x40 = -46 -> 210.
			int lowKey = (key & 0xff) - seed;
			if (lowKey < 0)
			{
				lowKey += 256;
			}
			int highKey = ((key & 0xffff) >>> 8) - seed;
			if (highKey < 0)
			{
				highKey += 256;
			}

			// Even positions are XORed with lowKey and odd positions with highKey. After each
			// character, its key is rotated right by 3 within 8 bits and XORed with the character
			// just produced, so each result depends on every earlier character of the same parity.
			for (int i = 0; i < chars.length; i++)
			{
				if (i % 2 == 0)
				{
					chars[i] = (char) (chars[i] ^ lowKey);
					lowKey = ((lowKey >>> 3 | lowKey << 5) ^ chars[i]) & 0xff;
				}
				else
				{
					chars[i] = (char) (chars[i] ^ highKey);
					highKey = ((highKey >>> 3 | highKey << 5) ^ chars[i]) & 0xff;
				}
			}
			// The cache is unsynchronized, so two threads may both decode a slot; each stores an
			// equal interned string.
			decryptedStrings[index] = new String(chars).intern();
		}
		return decryptedStrings[index];
	}

}
