/*
 * Stores service definitions, product version rows, datasource mappings and a licensed server
 * configuration in a JDBC database reached through DriverManager, and keeps a caller-supplied Map
 * as a cache in front of the service rows. Callers obtain the single instance through getInstance,
 * which opens one connection with auto-commit off, so each writing method either commits or rolls
 * back itself. Service writes (store, delete, edit, update) lock on the cache map, change both the
 * database and the cache, and on any failure clear the cached services before rolling back. SQL
 * text, property names and cache keys are produced at run time by decode from two string tables
 * built in the static initializer.
 */
package com.esri.sds.core.util;

import com.esri.sds.util.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Implementation of interface <code>ServiceManager</code> using Apache Derby database.
 * 
 */
public class ApacheDerbyServiceManager implements ServiceManager {

    /**
     * The one connection used by every method; auto-commit is switched off in the constructor, so
     * nothing written becomes durable until a method calls commit.
     */
    private Connection connection = null;

    /**
     * Shared with the caller and holding several kinds of entry: each service JSON under its own
     * name, a TreeSet of known service names, and the license configuration and edition, the last
     * three under decoded keys.
     */
    private Map cache = null;
    
    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    private static ApacheDerbyServiceManager instance;

    /**
     * Package-private, so other classes normally go through getInstance. Loads the driver class
     * named by a decoded property; when that name contains a decoded marker and no connect URL
     * property is set, it first sets a system property to another system property (or "" if unset)
     * plus a decoded suffix, and then connects to a decoded default URL. Otherwise it connects to
     * the configured URL. The same Properties object also goes to the driver as connection
     * properties.
     */
    ApacheDerbyServiceManager(Properties dbProperties, Map cache)
            throws SQLException, IllegalAccessException, InstantiationException,
            ClassNotFoundException {

        String driver = dbProperties.getProperty(decode(-31716, 30825));
        String connect = dbProperties.getProperty(decode(-31735, 8650));

        if (driver.contains(decode(-31696, 26717)) && connect == null) {
            // No connect URL given: set a system property and use the default URL
            System.setProperty(decode(-31707, 15213),
                    System.getProperty(decode(-31684, -4902),"") + 
                    decode(-31737, -10024));
            // Creating an instance of the driver class lets it register with DriverManager before
            // getConnection runs.
            Class.forName(driver).newInstance();
            connection = DriverManager.getConnection(decode(-31712, -1137), dbProperties);
        } else {
            Class.forName(driver).newInstance();
            connection = DriverManager.getConnection(connect, dbProperties);
        }
        // Auto-commit is turned off so that a write touching several rows can be committed or
        // rolled back as a single unit.
        connection.setAutoCommit(false);

        this.cache = cache;
    }

    /**
     * The lock on the class object stops two threads from both seeing null and opening two
     * connections. Once the instance exists, the arguments of later calls are ignored, so a second
     * call with different properties or a different map still gets the first connection and cache.
     */
    public static ApacheDerbyServiceManager getInstance(Properties dbProperties, Map cache) throws SQLException, IllegalAccessException,
            InstantiationException, ClassNotFoundException {
        
        synchronized (ApacheDerbyServiceManager.class) {
            if (instance == null) {
                instance = new ApacheDerbyServiceManager(dbProperties, cache);
            }
        }
        return instance;
    }
    
    /**
     * Drops every cached service and then the cached name set, so the next read reloads from the
     * database. Getting the names can itself run a query and put the set into the cache when it is
     * missing; that set is removed at the end. The token is not used.
     */
    @Override
    public void clearCache(String token) throws Exception {
        TreeSet<String> serviceNames = getServiceNames();
        for (String name : serviceNames) {
            this.cache.remove(name);
        }
        this.cache.remove(decode(-31711, 9119));
    }
    
    @Override
    public void clearServiceCache(String token, String name) throws Exception {
        throw new UnsupportedOperationException(decode(-31682, 515));
    }
    
    /**
     * Returns the cached name set, or loads it with loadServiceNames, which also puts it into the
     * cache. The returned set is the cached object itself, so callers that add or remove names
     * change the cache directly.
     */
    @SuppressWarnings("unchecked")
    private TreeSet<String> getServiceNames() throws Exception {
        TreeSet<String> serviceNames = (TreeSet<String>) this.cache.get(decode(-31711, 9119));
        if (serviceNames == null) {
            serviceNames = this.loadServiceNames();
        }
        return serviceNames;
    }
    
    /**
     * Builds one JSON object keyed by service name. Each value comes from getService, so every
     * service that is not cached costs one query. With no services the result is an empty object.
     */
    @Override
    public JSONObject getServices(String token) throws Exception {
        TreeSet<String> serviceNames = this.getServiceNames();
        JSONObject services = new JSONObject();
        for (String name : serviceNames) {
            services.put(name, this.getService(token, name));
        }
        return services;
    }
    
    /**
     * Returns the cached JSON for the name, or loads it from the database. If no row has that name
     * the result is null and nothing is cached.
     */
    @Override
    public JSONObject getService(String token, String name) throws Exception {
        JSONObject service = (JSONObject) this.cache.get(name);
        if (service == null) {
            service = this.loadService(name);
        }
        return service;
    }

    /**
     * Reads a decoded column as a byte stream and parses its whole text as a JSON object; a column
     * that is not valid JSON raises JSONException.
     */
    private JSONObject readService(ResultSet result) throws JSONException, SQLException, IOException {
        InputStream inputStream = result.getBinaryStream(decode(-31687, 4761));
        return new JSONObject(Util.readStringFromInputStream(inputStream));
    }

    /**
     * Runs a decoded query with the service name as its only parameter and uses only the first
     * row, since the loop breaks after one pass. That row is cached under the service name, and
     * the name is added to the name set, which is then stored under a decoded key.
     */
    @SuppressWarnings("unchecked")
    private JSONObject loadService(String serviceName) throws Exception {
        JSONObject service = null;

        PreparedStatement statement = null;
        try {
            // The statement is closed in finally whether or not the query succeeds; the result set
            // is closed only on the normal path.
            String query = decode(-31717, 23676);
            statement = connection.prepareStatement(query);
            statement.setString(1, serviceName);
            ResultSet result = statement.executeQuery();
            while (result.next()) {
                service = this.readService(result);

                this.cache.put(serviceName, service);

                TreeSet<String> serviceNames = this.getServiceNames();
                serviceNames.add(serviceName);
                this.cache.put(decode(-31723, -16998), serviceNames);

                break;
            }
            result.close();
        } finally {
            if (statement != null) {
                statement.close();
            }
        }

        return service;
    }

    /**
     * Reads column 1 of every row of a decoded query into a sorted set, so names come back in
     * natural String order and duplicates collapse into one. An empty table gives an empty set,
     * which is still cached.
     */
    @SuppressWarnings("unchecked")
    private TreeSet<String> loadServiceNames() throws Exception {
        TreeSet<String> serviceNames = new TreeSet<String>();

        PreparedStatement statement = null;
        try {
            String query = decode(-31736, -18430);
            statement = connection.prepareStatement(query);

            ResultSet result = statement.executeQuery();
            while (result.next()) {
                serviceNames.add(result.getString(1));
            }

            this.cache.put(decode(-31711, 9119), serviceNames);
            result.close();
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
        return serviceNames;
    }

    /**
     * Inserts a service: the name comes from a nested config object inside the service JSON, and
     * the whole JSON text is stored as bytes in the platform default charset. A missing config
     * object or name raises JSONException before any row is written. The cache is updated before
     * the caller commits, which is why the callers clear the cache when a later step fails.
     */
    @SuppressWarnings("unchecked")
    private void saveService(JSONObject service) throws Exception {

        String insertService = decode(-31710, -3729);
        JSONObject serviceConfig = service.getJSONObject(decode(-31708, 760));

        PreparedStatement statement = connection.prepareStatement(insertService);
        try {
            statement.setString(1, serviceConfig.getString(decode(-31731, 5446)));
            byte[] bytes = service.toString().getBytes();
            // The explicit length tells the driver how many bytes to read from the stream.
            statement.setBinaryStream(2, new ByteArrayInputStream(bytes), bytes.length);
            statement.executeUpdate();
        } finally {
            statement.close();
        }

        this.cache.put(serviceConfig.getString(decode(-31686, 25270)), service);

        TreeSet<String> serviceNames = this.getServiceNames();
        serviceNames.add(serviceConfig.getString(decode(-31686, 25270)));

        this.cache.put(decode(-31711, 9119), serviceNames);
    }

    /**
     * Holding the cache lock means no other write method runs between the insert and the commit.
     * If the insert or the commit fails, the cached services are cleared before rollback, so the
     * cache does not keep an entry that was never committed; the original exception is then
     * rethrown.
     */
    @Override
    public void storeService(String token, JSONObject service) throws Exception {

        synchronized (this.cache) {
            try {
                saveService(service);
                connection.commit();
            } catch (Exception ex) {
                clearCache(token);
                connection.rollback();
                throw ex;
            }
        }
    }
    
    public void cacheService(String token, JSONObject service) throws Exception {
    }

    /**
     * Deletes the row for the name, then removes the name from the name set and the service from
     * the cache. When the set ends up empty its cache entry is removed instead of storing an empty
     * set, so the next getServiceNames queries the table again. The caller is responsible for
     * commit or rollback.
     */
    @SuppressWarnings("unchecked")
    private void removeService(String name) throws Exception {

        PreparedStatement statement = null;
        
        try {
            // Delete service
            String deleteService = decode(-31732, 27808);
            statement = connection.prepareStatement(deleteService);
            statement.setString(1, name);
            statement.executeUpdate();

            // Update service names
            TreeSet<String> serviceNames = this.getServiceNames();
            serviceNames.remove(name);
            if (serviceNames.isEmpty()) {
                this.cache.remove(decode(-31711, 9119));
            } else {
                this.cache.put(decode(-31711, 9119), serviceNames);
            }

            // Evict service from the cache
            this.cache.remove(name);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * Same transaction pattern as storeService: a failure clears the cached services, rolls back
     * and rethrows.
     */
    @Override
    public void deleteService(String token, String name) throws Exception {

        synchronized (this.cache) {
            try {
                removeService(name);
                connection.commit();
            } catch (Exception ex) {
                clearCache(token);
                connection.rollback();
                throw ex;
            }
        }
    }

    /**
     * Reuses a single prepared delete, rebinding parameter 1 for each known name, so exactly one
     * statement runs per name in the name set (loaded from the database if it is not cached).
     * Cache entries are removed as it goes, and all deletes are committed together; on failure the
     * cache is cleared and every delete is rolled back.
     */
    @Override
    public void deleteServices(String token) throws Exception {

        synchronized (this.cache) {
            PreparedStatement statement = null;
            try {
                // Delete all services
                String deleteService = decode(-31693, -9452);
                statement = connection.prepareStatement(deleteService);

                TreeSet<String> serviceNames = this.getServiceNames();
                for (String name : serviceNames) {
                    this.cache.remove(name);
                    statement.setString(1, name);
                    statement.executeUpdate();
                }
                this.cache.remove(decode(-31711, 9119));

                connection.commit();
            } catch (Exception ex) {
                clearCache(token);
                connection.rollback();
                throw ex;
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }
        }
    }

    /**
     * Removes the row under the old name and inserts the new JSON in a single transaction, so the
     * service's new name can differ from the old one. If the insert fails, the removal is rolled
     * back too, and the cached services are cleared.
     */
    @Override
    public void editService(String token, String name, JSONObject service) throws Exception {

        synchronized (this.cache) {
            try {
                this.removeService(name);
                this.saveService(service);
                connection.commit();
            } catch (Exception ex) {
                clearCache(token);
                connection.rollback();
                throw ex;
            }
        }
    }

    /**
     * Rewrites the stored JSON of an existing service: the JSON bytes are parameter 1 and the name
     * from the nested config object is parameter 2. Only the cached service entry is replaced; the
     * name set is left as it is. The statement is closed in the inner finally before the cache is
     * touched.
     */
    @SuppressWarnings("unchecked")
    public void updateService(String token, JSONObject service) throws Exception {

        synchronized (this.cache) {
            try {
                // Update service 
                String updateService = decode(-31713, 18066);
                PreparedStatement statement = connection.prepareStatement(updateService);
                JSONObject serviceConfig;
                try {
                    byte[] bytes = service.toString().getBytes();
                    statement.setBinaryStream(1, new ByteArrayInputStream(bytes), bytes.length);

                    serviceConfig = service.getJSONObject(decode(-31705, -24182));
                    statement.setString(2, serviceConfig.getString(decode(-31686, 25270)));

                    statement.executeUpdate();
                } finally {
                    statement.close();
                }

                this.cache.put(serviceConfig.getString(decode(-31686, 25270)), service);

                connection.commit();
            } catch (Exception ex) {
                clearCache(token);
                connection.rollback();
                throw ex;
            }
        }
    }

    /**
     * Queues ten decoded statements and runs them together, committing only when all succeed; on
     * any failure it rolls back and rethrows. The cache is not touched.
     */
    @Override
    public void createEmptyServicesRepository() throws Exception {

        Statement statement = null;
        try {
            // Create the empty repository
            statement = connection.createStatement();
            statement.addBatch(decode(-31744, 19189));
            statement.addBatch(decode(-31683, 26101));
            statement.addBatch(decode(-31729, 13118));
            statement.addBatch(decode(-31742, -17757));
            statement.addBatch(decode(-31739, -469));
            statement.addBatch(decode(-31689, 8475));
            statement.addBatch(decode(-31738, 29251));
            statement.addBatch(decode(-31726, 10320));
            statement.addBatch(decode(-31719, -19932));
            statement.addBatch(decode(-31734, 28100));

            statement.executeBatch();
            connection.commit();
        } catch (Exception ex) {
            connection.rollback();
            throw ex;
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * Asks the database metadata for tables matching a decoded schema pattern, a decoded table
     * pattern and one decoded table type, with no catalog filter; the result is true when at least
     * one table matches.
     */
    @Override
    public boolean servicesRepositoryAvailable() throws Exception {
        
        boolean available = false;
        
        ResultSet result = null;
        try {
            DatabaseMetaData metadata = connection.getMetaData();
            String types[] = { decode(-31728, 17730) };
            result = metadata.getTables(null, decode(-31740, 13105), decode(-31692, 15253), types);
            available = result.next();
            result.close();
        } finally {
            if (result != null) {
                result.close();
            }
        }

        return available;
    }

    /**
     * First checks through metadata that a decoded table exists; if it does not, the result is
     * false and no query runs. Otherwise it builds a query whose optional clauses are appended
     * only for a non-null servicePack or build, and returns true when any row matches.
     */
    @Override
    public boolean isCorrectServicesRepository(
            String version, String release, String servicePack, String build) throws Exception {

        boolean versionOk = false;

        ResultSet result = null;
        PreparedStatement statement = null;
        try {
            DatabaseMetaData metadata = connection.getMetaData();
            String types[] = {decode(-31733, -17129)};
            result = metadata.getTables(null, decode(-31722, -24802), decode(-31681, 15411), types);
            if (result.next()) {
                StringBuffer queryBuffer = new StringBuffer(decode(-31685, -28728));
                if (servicePack != null) {
                    queryBuffer.append(decode(-31695, 13049));
                }
                if (build != null) {
                    queryBuffer.append(decode(-31720, -14613));
                }
                statement = connection.prepareStatement(queryBuffer.toString());
                statement.setString(1, version);
                statement.setString(2, release);
                if (servicePack != null) {
                    statement.setString(3, servicePack);
                }
                if (build != null) {
                    // Parameters are numbered in the order the clauses were appended. For example,
                    // with servicePack null and build "5", version and release take 1 and 2 and
                    // build takes 3; with both present, servicePack is 3 and build is 4.
                    statement.setString(servicePack == null ? 3 : 4, build);
                }
                ResultSet rs = statement.executeQuery();
                versionOk = rs.next();
                rs.close();
            }
            result.close();
        } finally {
            if (result != null) {
                result.close();
            }
            if (statement != null) {
                statement.close();
            }
        }

        return versionOk;
    }

    /**
     * Inserts one row of four values and commits it; a null servicePack or build is written as SQL
     * NULL of type VARCHAR instead of being left unbound.
     */
    @Override
    public void storeSDSVersion(String version, String release, String servicePack, String build) throws Exception {

        PreparedStatement statement = null;
        try {
            String insertStatement = decode(-31724, -14626);

            statement = connection.prepareStatement(insertStatement);

            statement.setString(1, version);
            statement.setString(2, release);
            if (servicePack == null) {
                statement.setNull(3, Types.VARCHAR);                
            } else {
                statement.setString(3, servicePack);
            }
            if (build == null) {
                statement.setNull(4, Types.VARCHAR);
            } else {
                statement.setString(4, build);
            }
            statement.executeUpdate();

            connection.commit();
        } catch (Exception ex) {
            connection.rollback();
            throw ex;
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * Inserts the four values exactly as given and commits. The delete and lookup methods below
     * upper-case their server, service and user arguments before binding them, while this insert
     * does not.
     */
    public void createDatasourceMapping(
            String server, String service, String user, String datasource) throws Exception {

        PreparedStatement statement = null;
        try {
            String insertStatement = decode(-31721, 8388);

            statement = connection.prepareStatement(insertStatement);

            statement.setString(1, server);
            statement.setString(2, service);
            statement.setString(3, user);
            statement.setString(4, datasource);
            statement.executeUpdate();

            connection.commit();
        } catch (Exception ex) {
            connection.rollback();
            throw ex;
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * Upper-cases the three arguments, deletes the matching rows and returns how many were
     * deleted. A null argument throws NullPointerException inside the try, so rollback runs before
     * the exception leaves. Because failures rethrow, the initial -1 is never returned.
     */
    public int deleteDatasourceMapping(String server, String service, String user) throws Exception {

        int rowsDeleted = -1;
        PreparedStatement statement = null;
        try {
            String deleteStatement = decode(-31741, -13451);

            statement = connection.prepareStatement(deleteStatement);

            statement.setString(1, server.toUpperCase());
            statement.setString(2, service.toUpperCase());
            statement.setString(3, user.toUpperCase());

            rowsDeleted = statement.executeUpdate();

            connection.commit();
        } catch (Exception ex) {
            connection.rollback();
            throw ex;
        } finally {
            if (statement != null) {
                statement.close();
            }
        }

        return rowsDeleted;
    }

    /**
     * Upper-cases the three arguments and returns column 1 of the first matching row, or null when
     * there is none; a null argument throws NullPointerException. Nothing is committed, since
     * nothing is written.
     */
    public String getDatasource(String server, String service, String user) throws Exception {

        PreparedStatement statement = null;

        String datasource = null;
        try {
            String statementSql = decode(-31718, 22380);
            statement = connection.prepareStatement(statementSql);
            statement.setString(1, server.toUpperCase());
            statement.setString(2, service.toUpperCase());
            statement.setString(3, user.toUpperCase());
            ResultSet result = statement.executeQuery();
            while (result.next()) {
                datasource = result.getString(1);
                break;
            }
            result.close();
        } finally {
            if (statement != null) {
                statement.close();
            }
        }

        return datasource;
    }

    /**
     * Turns each row into a JSON object whose four columns go under four decoded keys, in the
     * order the query returns them; with no rows the array is empty.
     */
    public JSONArray getDatasourceMappings() throws Exception {
        JSONArray mappings = new JSONArray();
        PreparedStatement statement = null;
        try {
            String statementSql = decode(-31714, -9475);
            statement = connection.prepareStatement(statementSql);
            ResultSet result = statement.executeQuery();
            while (result.next()) {
                JSONObject mapping = new JSONObject();
                mapping.put(decode(-31725, -15262), result.getString(1));
                mapping.put(decode(-31688, -18447), result.getString(2));
                mapping.put(decode(-31694, -27274), result.getString(3));
                mapping.put(decode(-31706, 1012), result.getString(4));
                mappings.put(mapping);
            }
            result.close();
        } finally {
            if (statement != null) {
                statement.close();
            }
        }

        return mappings;
    }

    /**
     * Inserts the configuration text as bytes, builds a LicensedServer from it, and caches both
     * the text and its edition under decoded keys before committing. If the insert, the
     * constructor or the commit fails, it rolls back first and then clears the cached services;
     * clearCache ignores its token, so null is passed.
     */
    @SuppressWarnings("unchecked")
    public LicensedServer storeLicensedServer(String serverConfig) throws Exception {

        LicensedServer licensedServer = null;

        PreparedStatement statement = null;
        try {
            String insertStatement = decode(-31715, 28061);
            statement = connection.prepareStatement(insertStatement);

            byte[] bytes = serverConfig.getBytes();
            statement.setBinaryStream(1, new ByteArrayInputStream(bytes), bytes.length);

            statement.executeUpdate();
            licensedServer = new LicensedServer(serverConfig, 101);

            // Store the server configuration and edition into cache
            cache.put(decode(-31691, -6240), serverConfig);
            cache.put(decode(-31709, -15461), licensedServer.getServerLicensedEdition());

            connection.commit();
        } catch (Exception ex) {
            connection.rollback();
            clearCache(null);
            throw ex;
        } finally {
            if (statement != null) {
                statement.close();
            }
        }

        return licensedServer;
    }

    /**
     * Uses the configuration text cached under a decoded key when it is present, building a new
     * LicensedServer from it on each call. Otherwise it reads column 1 of the first row of a
     * decoded query, and caches the text and the edition only when that column is not null. With
     * no rows, or a null column, the result is null.
     */
    public LicensedServer getLicensedServer() throws Exception {

        LicensedServer licensedServer = null;

        PreparedStatement statement = null;
        try {
            // Try to get the server configuration from the cache
            String serverConfig = (String) cache.get(decode(-31743, 9313));

            if (serverConfig == null) {
                // Try to load the server license from the datastore

                String selectStatement = decode(-31690, 9131);
                statement = connection.prepareStatement(selectStatement);
                ResultSet result = statement.executeQuery();
                while (result.next()) {
                    InputStream inputStream = result.getBinaryStream(1);
                    if (inputStream != null) {
                        serverConfig = Util.readStringFromInputStream(inputStream);
                        licensedServer = new LicensedServer(serverConfig, 101);

                        // Store the server configuration and edition into cache
                        cache.put(decode(-31691, -6240), serverConfig);
                        cache.put(decode(-31727, -5984), licensedServer.getServerLicensedEdition());
                    }
                    break;
                }
                result.close();
                statement.close();
            } else {
                // Provide server configuration from cache
                licensedServer = new LicensedServer(serverConfig, 101);
            }

        } finally {
            if (statement != null) {
                statement.close();
            }
        }

        return licensedServer;
    }

    /**
     * Returns the edition cached under a decoded key, or derives it from getLicensedServer, which
     * may query the database and fill the cache.
     */
    public LicensedServer.EsriServerLicenseEdition getEsriServerLicenseEdition() throws Exception {

        LicensedServer.EsriServerLicenseEdition licenseEdition = (LicensedServer.EsriServerLicenseEdition)
                cache.get(decode(-31709, -15461));
        if (licenseEdition == null) {
            LicensedServer licensedServer = this.getLicensedServer();
            licenseEdition = licensedServer.getServerLicensedEdition();
        }

        return licenseEdition;
    }

    /**
     * Turns auto-commit back on and closes the connection, then requests a connection for a
     * decoded URL and discards the result.
     */
    @Override
    public void close() throws Exception {
        if (connection != null) {
            connection.setAutoCommit(true);
            connection.close();
        }
        DriverManager.getConnection(decode(-31730, 14531));
    }

	/**
	 * Both arrays are indexed by the value decode computes from its first argument. encoded holds
	 * the raw strings read from the tables in the static initializer; decoded holds each string
	 * the first time it is decoded, so later calls with the same index return the stored result.
	 */
	private static String []encoded;
	private static String []decoded;
	static {
		// Fills the 56-slot table from two encoded blocks. In each block the first chunk has a
		// fixed length (10 in the first block, 17 in the second); every later chunk is preceded by
		// one character whose code gives that chunk's length. Each chunk's characters are XORed
		// with one of seven values, picked by position modulo 7, and the result is interned and
		// stored in the next slot.
		String[] t = new String[56];
		String input = "";
		int inputLen = input.length();
		int chunkLen = 10;
		int ei = 0;
		int pos = -1;
		boolean second = false;

		// Length-prefixed chunks, each XORed with a 7-value key
		while (true) {
			// pos starts at -1 and is incremented here, so the first chunk begins at offset 0.
			// After a chunk, pos points at the length character, and this increment moves past it
			// to the first character of the next chunk.
			pos++;
			char[] chunk = input.substring(pos, pos + chunkLen).toCharArray();
			for (int j = 0; j < chunk.length; j++) {
				int k;
				switch (j % 7) {
				case 0: k = 65; break;
				case 1: k = 64; break;
				case 2: k = 84; break;
				case 3: k = 34; break;
				case 4: k = 73; break;
				case 5: k = 3; break;
				default: k = 41; break;
				}
				chunk[j] = (char) (chunk[j] ^ k);
			}
			t[ei++] = new String(chunk).intern();
			pos += chunkLen;
			// While characters remain in the current block, the character at pos is read as the
			// length of the next chunk. When the block is used up, processing switches to the
			// second block once, and ends after that block.
			if (pos < inputLen) {
				chunkLen = input.charAt(pos);
				continue;
			}
			if (second)
				break;
			// Continue with the second encoded block
			second = true;
			input = "";
			inputLen = input.length();
			chunkLen = 17;
			pos = -1;
		}
		encoded = t;
		decoded = new String[56];
	}
	
	/**
	 * Maps i to a table index and decodes that entry on first use. The key is found by looking up
	 * the low byte of the entry's first character in a fixed table, then subtracted from the low
	 * and high bytes of xorInt to give two starting values: one for even positions and one for odd
	 * positions. Example: xorInt 9119 is 0x239F, so its bytes are 159 and 35; with a key of 200,
	 * ec1 = 159 - 200 + 256 = 215.
	 */
	private static String decode(int i, int xorInt) {
		// XORing with 0xffff8413 and keeping the low 16 bits turns the negative argument into a
		// small index. For example, -31716 is 0xFFFF841C as an int; XOR gives 0xF, so the index is
		// 15, and -31744 gives 0x13, which is 19.
		int index = (i ^ 0xffff8413) & 0xffff;
		if (decoded[index] == null) {
			char[] toDecode = encoded[index].toCharArray(); 
			int key;
			switch (toDecode[0] & 255) {
			case 0: key = 175; break;
			case 1: key = 124; break;
			case 2: key = 111; break;
			case 3: key = 116; break;
			case 4: key = 5; break;
			case 5: key = 93; break;
			case 6: key = 232; break;
			case 7: key = 35; break;
			case 8: key = 195; break;
			case 9: key = 85; break;
			case 10: key = 141; break;
			case 11: key = 203; break;
			case 12: key = 187; break;
			case 13: key = 238; break;
			case 14: key = 211; break;
			case 15: key = 42; break;
			case 16: key = 96; break;
			case 17: key = 32; break;
			case 18: key = 155; break;
			case 19: key = 44; break;
			case 20: key = 121; break;
			case 21: key = 176; break;
			case 22: key = 65; break;
			case 23: key = 83; break;
			case 24: key = 237; break;
			case 25: key = 131; break;
			case 26: key = 186; break;
			case 27: key = 107; break;
			case 28: key = 114; break;
			case 29: key = 189; break;
			case 30: key = 140; break;
			case 31: key = 82; break;
			case 32: key = 250; break;
			case 33: key = 0; break;
			case 34: key = 88; break;
			case 35: key = 153; break;
			case 36: key = 180; break;
			case 37: key = 28; break;
			case 38: key = 118; break;
			case 39: key = 159; break;
			case 40: key = 137; break;
			case 41: key = 147; break;
			case 42: key = 26; break;
			case 43: key = 90; break;
			case 44: key = 149; break;
			case 45: key = 221; break;
			case 46: key = 242; break;
			case 47: key = 67; break;
			case 48: key = 136; break;
			case 49: key = 33; break;
			case 50: key = 51; break;
			case 51: key = 41; break;
			case 52: key = 226; break;
			case 53: key = 181; break;
			case 54: key = 70; break;
			case 55: key = 163; break;
			case 56: key = 94; break;
			case 57: key = 47; break;
			case 58: key = 34; break;
			case 59: key = 158; break;
			case 60: key = 144; break;
			case 61: key = 119; break;
			case 62: key = 198; break;
			case 63: key = 55; break;
			case 64: key = 24; break;
			case 65: key = 104; break;
			case 66: key = 103; break;
			case 67: key = 43; break;
			case 68: key = 143; break;
			case 69: key = 252; break;
			case 70: key = 75; break;
			case 71: key = 46; break;
			case 72: key = 197; break;
			case 73: key = 249; break;
			case 74: key = 54; break;
			case 75: key = 100; break;
			case 76: key = 225; break;
			case 77: key = 48; break;
			case 78: key = 97; break;
			case 79: key = 234; break;
			case 80: key = 207; break;
			case 81: key = 157; break;
			case 82: key = 209; break;
			case 83: key = 86; break;
			case 84: key = 59; break;
			case 85: key = 60; break;
			case 86: key = 3; break;
			case 87: key = 80; break;
			case 88: key = 151; break;
			case 89: key = 248; break;
			case 90: key = 177; break;
			case 91: key = 77; break;
			case 92: key = 139; break;
			case 93: key = 30; break;
			case 94: key = 161; break;
			case 95: key = 168; break;
			case 96: key = 219; break;
			case 97: key = 167; break;
			case 98: key = 84; break;
			case 99: key = 183; break;
			case 100: key = 245; break;
			case 101: key = 185; break;
			case 102: key = 200; break;
			case 103: key = 38; break;
			case 104: key = 182; break;
			case 105: key = 247; break;
			case 106: key = 27; break;
			case 107: key = 6; break;
			case 108: key = 31; break;
			case 109: key = 134; break;
			case 110: key = 188; break;
			case 111: key = 16; break;
			case 112: key = 233; break;
			case 113: key = 202; break;
			case 114: key = 133; break;
			case 115: key = 240; break;
			case 116: key = 166; break;
			case 117: key = 220; break;
			case 118: key = 172; break;
			case 119: key = 255; break;
			case 120: key = 105; break;
			case 121: key = 129; break;
			case 122: key = 222; break;
			case 123: key = 162; break;
			case 124: key = 165; break;
			case 125: key = 56; break;
			case 126: key = 164; break;
			case 127: key = 236; break;
			case 128: key = 215; break;
			case 129: key = 130; break;
			case 130: key = 205; break;
			case 131: key = 61; break;
			case 132: key = 17; break;
			case 133: key = 87; break;
			case 134: key = 194; break;
			case 135: key = 112; break;
			case 136: key = 9; break;
			case 137: key = 13; break;
			case 138: key = 36; break;
			case 139: key = 120; break;
			case 140: key = 241; break;
			case 141: key = 218; break;
			case 142: key = 173; break;
			case 143: key = 178; break;
			case 144: key = 196; break;
			case 145: key = 184; break;
			case 146: key = 101; break;
			case 147: key = 235; break;
			case 148: key = 174; break;
			case 149: key = 231; break;
			case 150: key = 179; break;
			case 151: key = 229; break;
			case 152: key = 25; break;
			case 153: key = 78; break;
			case 154: key = 253; break;
			case 155: key = 146; break;
			case 156: key = 132; break;
			case 157: key = 191; break;
			case 158: key = 251; break;
			case 159: key = 204; break;
			case 160: key = 110; break;
			case 161: key = 74; break;
			case 162: key = 138; break;
			case 163: key = 10; break;
			case 164: key = 152; break;
			case 165: key = 4; break;
			case 166: key = 49; break;
			case 167: key = 7; break;
			case 168: key = 99; break;
			case 169: key = 154; break;
			case 170: key = 192; break;
			case 171: key = 170; break;
			case 172: key = 64; break;
			case 173: key = 76; break;
			case 174: key = 108; break;
			case 175: key = 12; break;
			case 176: key = 40; break;
			case 177: key = 1; break;
			case 178: key = 227; break;
			case 179: key = 63; break;
			case 180: key = 169; break;
			case 181: key = 148; break;
			case 182: key = 81; break;
			case 183: key = 68; break;
			case 184: key = 199; break;
			case 185: key = 212; break;
			case 186: key = 243; break;
			case 187: key = 239; break;
			case 188: key = 95; break;
			case 189: key = 122; break;
			case 190: key = 71; break;
			case 191: key = 92; break;
			case 192: key = 125; break;
			case 193: key = 160; break;
			case 194: key = 113; break;
			case 195: key = 45; break;
			case 196: key = 210; break;
			case 197: key = 15; break;
			case 198: key = 53; break;
			case 199: key = 20; break;
			case 200: key = 135; break;
			case 201: key = 58; break;
			case 202: key = 14; break;
			case 203: key = 228; break;
			case 204: key = 23; break;
			case 205: key = 213; break;
			case 206: key = 19; break;
			case 207: key = 216; break;
			case 208: key = 106; break;
			case 209: key = 156; break;
			case 210: key = 214; break;
			case 211: key = 208; break;
			case 212: key = 21; break;
			case 213: key = 142; break;
			case 214: key = 79; break;
			case 215: key = 91; break;
			case 216: key = 18; break;
			case 217: key = 11; break;
			case 218: key = 145; break;
			case 219: key = 102; break;
			case 220: key = 8; break;
			case 221: key = 22; break;
			case 222: key = 115; break;
			case 223: key = 217; break;
			case 224: key = 57; break;
			case 225: key = 128; break;
			case 226: key = 127; break;
			case 227: key = 123; break;
			case 228: key = 2; break;
			case 229: key = 206; break;
			case 230: key = 190; break;
			case 231: key = 246; break;
			case 232: key = 150; break;
			case 233: key = 37; break;
			case 234: key = 29; break;
			case 235: key = 193; break;
			case 236: key = 89; break;
			case 237: key = 224; break;
			case 238: key = 72; break;
			case 239: key = 73; break;
			case 240: key = 201; break;
			case 241: key = 244; break;
			case 242: key = 50; break;
			case 243: key = 171; break;
			case 244: key = 109; break;
			case 245: key = 62; break;
			case 246: key = 117; break;
			case 247: key = 223; break;
			case 248: key = 98; break;
			case 249: key = 230; break;
			case 250: key = 254; break;
			case 251: key = 126; break;
			case 252: key = 39; break;
			case 253: key = 66; break;
			case 254: key = 52; break;
			default: key = 69; break;
			}
			// Each subtraction wraps into the range 0 to 255 by adding 256 when the result is
			// negative.
			int ec1 = (xorInt & 255) - key;
			if (ec1 < 0) ec1 += 256;
			int ec2 = ((xorInt & 65535) >>> 8) - key;
			if (ec2 < 0) ec2 += 256;
			// Even and odd positions use separate running values. After each character is XORed,
			// its value is rotated right by 3 within 8 bits and XORed with the decoded character,
			// so every output depends on the characters before it at the same parity. Example: 215
			// (11010111) rotates to 250 (11111010).
			for (int j = 0; j < toDecode.length; j++)
				if (j % 2 == 0) {
					toDecode[j] = (char) (toDecode[j] ^ ec1);
					ec1 = (((ec1 >>> 3) | (ec1 << 5)) ^ (int) toDecode[j]) & 255;
				} else {
					toDecode[j] = (char) (toDecode[j] ^ ec2);
					ec2 = (((ec2 >>> 3) | (ec2 << 5)) ^ (int) toDecode[j]) & 255;
				}
			// The result is interned and stored, so each index is decoded at most once unless two
			// threads reach this line together, in which case both compute the same string.
			decoded[index] = new String(toDecode).intern();
		}
		return decoded[index];
	}
}
