package com.esri.sds;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.ProjectionTransformation;
import com.esri.core.geometry.SpatialReference;
import com.esri.sds.util.OGCGeometryType;

import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common definition of functions that can be supplied
 * by most SDS {@link SpatialDialect}s.
 */
public interface RelationalSpatialDialect extends SpatialDialect{

  /**
   * Returns the name of function that computes most valid geometry
   * for a given spatial relationship
   * @param spatialRelationship the geometry spatial relationship
   * @return the name of most valid geometry
   */
  String getSpatialRelationName(String spatialRelationship);

  /**
   * Returns spatial intersection between two geometries
   * @param leftSide left geometry name
   * @param rightSide right geometry name
   * @param spatialRelation the geometry spatial relationship
   * @return the WHERE represents spatial intersection between two geometries
   */
  String getSpatialRelation(String leftSide, String rightSide, Map<String,Object> spatialRelation);

  /**
   * Returns geometry native function which converts from
   * geometry to database representation.
   * Example:
   * - for ARCSDE db type: ST_GEOMETRY
   * - for POSTGIS db type: ST_ASEWKB
   * @param geometryName geometry name
   * @return geometry native name to convert from geometry to database representation
   */
  String getDBRepFromGeometryFunction(String geometryName);

  /**
  * Returns geometry native function which converts from
  * geometry to database representation format supporting the LOD
  * Example:
  * - for ORACLE db type: SDO_UTIL.TO_FGDBBLOB
  * @param geometryName  : The geometry object
  * @return : The geometry native name to convert from geometry to database representation
  * format supporting the LOD if the function exist
  */
  String getDBRepFromGeometryFunctionForLOD(String geometryName);

  /**
   * Returns geometry native function which converts from
   * geometry database representation to geometry format.
   * Example:
   * - for ARCSDE db type: ST_GEOMETRY
   * - for POSTGIS db type: ST_GEOMFROMEWKB
   * @param args the columns containing geometry or geometry params
   * @return geometry native name to convert from geometry database representation to geometry
   */
  String getGeometryFromDBRepFunction(String... args);

  /**
   * Returns geometry native function which gets geometry type
   * for a given geometry.
   *
   * @param geometryName the geometry name
   * @return geometry native name to get geometry type
   */
  String getGeometryTypeFunction(String geometryName);

  /**
   * Returns geometry type string to be used in SQL queries
   * for a given geometry type.
   *
   * @param geomType the OGCGeometryType
   * @return geometry type string
   */
  String getGeometryTypeConstant(OGCGeometryType geomType);

  /**
   * Return a TRUE from java boolean type
   * to be used in SQL queries.
   *
   * @return boolean value true/1
   */
  String getTrueValue();

  /**
   * Returns SQL clause, LIMIT, to restrict the output count
   *
   * @param param the restriction count
   * @return SQL clause value, LIMIT, to restrict the output count
   */
  String getLimitClause(int param);

  /**
   * Returns SQL clause, OFFSET, to make SQL command skips over and does not return rows
   *
   * @param param the count of offset
   * @return SQL clause value, OFFSET, to make SQL command skips over
   */
  String getOffsetClause(int param);

  /**
   * Construct a SQL SELECT statement to retrieve new sequence ID
   * for databases that supports sequences.
   *
   * @param table table name
   * @return SELECT statement for new sequence ID
   */
  String formNextSequenceIdStatement(String table) throws SQLException;

  /**
   * Use prepared statement for new sequence ID
   * and assign value to provided ObjectID.
   *
   * @param preparedStatement prepared statement for database sequence retrieval
   * @param objectID OBJECTID
   * @return next sequence ID
   */
  Object getNextSequenceId(PreparedStatement preparedStatement, int objectID) throws SQLException;

  /*
   * Construct a SQL SELECT statement to execute function for
   * retrieving new ID for databases that use functions to assign unique values to IDs.
   *
   * @param functionName function  name
   * @return SELECT statement for new function ID
   */
  String formNextFunctionIdStatement(String functionName) throws SQLException;

  /**
   * Use prepared statement for new function ID
   * and assign value to provided ObjectID.
   *
   * @param callableStatement prepared statement for database function retrieval
   * @param objectID OBJECTID
   * @return next function ID
   */
  Object getNextFunctionId(CallableStatement callableStatement, int objectID) throws SQLException;

  /**
   * Returns the version view name of a table
   * @param conn connection
   * @param tableName table name
   */
  String getVersionViewName(Connection conn, String tableName) throws SQLException;

  /**
   * Use prepared statement to insert a non-empty byte array for
   * geometry bytes at specified index in prepared statement.
   * Returns Blob for non-empty geometry or empty blob for SDS dialects such as POSTGIS
   *
   * @param conn  Open connection
   * @param preparedStatement Prepared statement for inserting
   * @param valueIndex Position of geometry value in prepared statement
   * @param geomBytes geometry byte array
   */
  Blob setGeometry(Connection conn, PreparedStatement preparedStatement, int valueIndex, byte[] geomBytes) throws SQLException;

  /*
   * Use prepared statement to insert/update geometry column value
   * at specified index in prepared statement.
   *
   * @param conn Open connection
   * @param preparedStatement Prepared statement for inserting/updating
   * @param valueIndex column index value
   */
  void setNullGeometry(Connection conn, PreparedStatement preparedStatement, int valueIndex) throws SQLException;

  /**
   * Forms query statement given optional where clause, geometry and table structure.
   *
   * @param conn connection
   * @param tableName database table specified in the ArcGIS REST App
   * @param whereClause where clause
   * @param outputFields comma separated list of fields to be queried and returned by service
   * @param tableObj table structure
   * @param queryGeom geometry used for query
   * @param inputSpRefJson input spatial reference info
   * @param spatialRelation spatial relation to be used on query geometry
   * @param spatialRelationParams spatial relation paramaters like tolerance
   * @param returnGeometry true if geometry is to be returned, false otherwise
   * @param orderByFields Order by clause
   * @param groupbyFields Group by clause
   * @param having Having clause
   * @param outStatistics stats
   * @param objectIdField OBJECTID field name of source table
   * @param globalIdField GLOBALID field name of source table
   * @param timeField time field name of source table
   * @param geometry geometry stored in src table
   * @param sqlFilter SQL filter
   * @param distinctValues returns distinct values of fields specified in out fields option
   * @param sqlHint DBMS specific query hint
   * @param joinClause feature-versioned joinClause from version properties
   * @param orderbyClause order clause
   * @param outJsonFields array of JSON objects for out fields
   * @param version name of the version
   * @param maxRecords top records
   * @param returnIdsOnly flag to determine if only the objectIds need to be returned
   *
   * @return completed prepared statement
   * @throws SQLException
   * @throws JSONException
   */
  PreparedStatement formQueryStatement(Connection conn, String tableName, String whereClause, String outputFields, JSONArray tableObj, JSONObject queryGeom, String spatialRelation, String spatialRelationParams, Map<String, Object> inputSpRefJson, boolean returnGeometry, String orderByFields, String groupbyFields, String having, String outStatistics, String objectIdField, String globalIdField, String timeField, Set<OGCGeometryType> geometry, String sqlFilter, boolean distinctValues, String sqlHint, String joinClause, JSONArray orderbyClause, JSONArray outJsonFields, String version, int maxRecords, int returnIdsOnly) throws SQLException, JSONException;

  /**
   * Forms query statement on the top of the filter view given where clause, geometry and table structure.
   *
   * @param conn connection
   * @param tableName database table specified in the ArcGIS REST App
   * @param whereClause where clause
   * @param outputFields comma separated list of fields to be queried and returned by service
   * @param tableObj table structure
   * @param queryGeom geometry used for query
   * @param inputSpRefJson input spatial reference info
   * @param spatialRelation spatial relation to be used on query geometry
   * @param spatialRelationParams spatial relation paramaters like tolerance
   * @param returnGeometry true if geometry is to be returned, false otherwise
   * @param orderByFields Order by clause
   * @param groupbyFields Group by clause
   * @param having Having clause
   * @param outStatistics stats
   * @param objectIdField OBJECTID field name of source table
   * @param globalIdField GLOBALID field name of source table
   * @param timeField time field name of source table
   * @param geometry geometry stored in src table
   * @param sqlHint DBMS specific query hint
   * @param joinClause feature-versioned joinClause from version properties
   * @param topFilter a filter configuration json object 
   * @param getRecords starting offset of the request records
   * @param maxRecords the maximum number of records to be returned starting from the offset
   * @return completed prepared statement
   * @throws SQLException
   * @throws JSONException
   */
  PreparedStatement formQueryStatementOnTopFilterView(Connection conn, String tableName, String whereClause, String outputFields, JSONArray tableObj, JSONObject queryGeom, String spatialRelation, String spatialRelationParams, Map<String, Object> inputSpRefJson, boolean returnGeometry, String orderByFields, String groupbyFields, String having, String outStatistics, String objectIdField, String globalIdField, String timeField, Set<OGCGeometryType> geometry, JSONObject topFilter, String sqlHint, String joinClause, int getRecords, int maxRecords) throws SQLException, JSONException;

  /**
   * Forms query statement given optional where clause, geometry and table structure.
   *
   * @param conn connection
   * @param tableName database table specified in the ArcGIS REST App
   * @param whereClause where clause
   * @param objectIdField OBJECTID field name of source table
   * @param tableObj table structure
   * @param spatialRelation spatial relation to be used on query geometry
   * @param spatialRelationParams spatial relation paramaters like tolerance
   * @param distinctValues returns distinct values of fields specified in out fields option
   *
   */
  PreparedStatement formObjectIdQueryStatement(Connection conn, String tableName, String whereClause, String objectIdField, JSONArray tableObj, String spatialRelation, String spatialRelationParams, boolean distinctValues) throws SQLException, JSONException;

  /**
   * Forms count ornly query statement given optional where clause, geometry and table structure.
   *
   * @param conn connection
   * @param tableName database table specified in the ArcGIS REST App
   * @param whereClause where clause
   * @param outputFields comma separated list of fields to be queried and returned by service
   * @param returnGeometry true if geometry is to be returned, false otherwise
   * @param tableObj table structure
   * @param queryGeom geometry stored in src table
   * @param orderByFields Order by clause
   * @param groupbyFields Group by clause
   * @param having Having clause
   * @param outStatistics stats
   * @param objectIdField OBJECTID field name of source table
   * @param globalIdField GLOBALID field name of source table
   * @param timeField time field name of source table
   * @return completed prepared statement
   * @throws SQLException
   */
  PreparedStatement formCountOrExtentOnlyQueryStatement(Connection conn, String tableName, String whereClause, String outputFields, boolean returnCountOnly, boolean extentQuery, boolean returnGeometry, String spatialRelation, JSONArray tableObj, String queryGeom, Map<String, Object> inputSpRefJson, String orderByFields, String groupbyFields, String having, String outStatistics, String objectIdField, String globalIdField, String timeField, Set<OGCGeometryType> geometry, String sqlFilter) throws SQLException;

  /**
   * Forms count ornly query statement on the top of filter view given optional where clause, geometry and table structure.
   *
   * @param conn connection
   * @param tableName database table specified in the ArcGIS REST App
   * @param whereClause where clause
   * @param outputFields comma separated list of fields to be queried and returned by service
   * @param returnGeometry true if geometry is to be returned, false otherwise
   * @param tableObj table structure
   * @param queryGeom geometry stored in src table
   * @param orderByFields Order by clause
   * @param groupbyFields Group by clause
   * @param having Having clause
   * @param outStatistics stats
   * @param objectIdField OBJECTID field name of source table
   * @param globalIdField GLOBALID field name of source table
   * @param timeField time field name of source table
   * @param geometry geometry stored in src table
   * @param sqlHint DBMS specific query hint
   * @return completed prepared statement
   * @throws SQLException
   */
  PreparedStatement formCountOrExtentOnlyQueryStatementOnTopFilterView(Connection conn, String tableName, String whereClause, String outputFields, boolean returnCountOnly, boolean extentOnly, boolean returnGeometry, String spatialRelation, JSONArray tableObj, String queryGeom, Map<String, Object> inputSpRefJson, String orderByFields, String groupbyFields, String having, String outStatistics, String objectIdField, String globalIdField, String timeField, Set<OGCGeometryType> geometry, JSONObject topFilter, String sqlHint) throws SQLException;

  /**
   * Performs query.
   *
   * @param conn connection
   * @param tableName database table
   * @param queryStatement prepared statement
   * @param queryGeom geometry used for query
   * @param filterGeometry geometry used for filtering
   * @param inputSpRefJson input spatial reference info
   * @param requestSpatialReference spatial reference of the request
   * @return result set
   */
  ResultSet performQuery(Connection conn, String tableName, PreparedStatement queryStatement, Geometry queryGeom, Geometry filterGeometry, Map<String, Object> inputSpRefJson, SpatialReference requestSpatialReference) throws SQLException;

  /**
   * Forms related table query statement.
   *
   * @param conn connection
   * @param tableName database table specified in the ArcGISRequest
   * @param destTableName database destination table specified in the ArcGISRequest
   * @param destTableObj destination table structure
   * @param relationParameters input relation parameters
   * @param outputFields comma separated list of fields to be queried and returned by service
   * @param originTableObjectIds object IDs from originating table to use for determining related entries in destination table
   * @param joinClause feature-versioned joinClause from version properties
   * @param orderByFields the sort order for the dataset which are in comma separated form
   * @param groupbyFields the group order for the buckets
   * @param objectIdField the objectid field for table
   * @param returnOidFNameOnly Boolean value defining whether only objectId and field name should be returned
   * @return completed prepared statement
   */
  PreparedStatement formRelatedQueryStatement(Connection conn, String tableName, String destTableName, JSONArray destTableObj, JSONObject relationParameters, String outputFields, String originTableObjectIds, String joinClause, String orderByFields, String groupbyFields, String objectIdField, boolean returnOidFNameOnly) throws SQLException;

  /**
   * Performs related table query statement.
   *
   * @param conn connection
   * @param tableName database table
   * @param query prepared statement
   * @param fieldIndex index of the parameter to set
   * @param value value of the parameter
   * @return result set
   */
  ResultSet performRelatedQuery(Connection conn, String tableName, PreparedStatement query, int fieldIndex, Object value) throws Exception;

  /**
   * Creates prepared statement to query the relation table
   * @param conn the DB conn.
   * @param relationTable the relation table.
   * @param attRelDetails the att relation details.
   * @param outFields the out fields.
   * @param whereClause the where clause.
   * @param joinClause the join clause.
   * @param orderByFields the order by fields.
   * @param groupbyFields the groupby fields.
   * @param objectId the groupby objectId field.
   * @param globalId the groupby globalId field.
   * @param editFields the groupby time field.
   * @param includeJunk boolean to indicate if system junk columns should be returned or not.
   * @return the completed prepared statement.
   * @throws java.sql.SQLException
   */
  PreparedStatement formAttributedRelatedQueryStatement(Connection conn, String relationTable, String originTable, JSONArray originTableObj, JSONObject attRelDetails, String outFields, String whereClause, String joinClause, String orderByFields, String groupbyFields, String objectId, String globalId, String editFields, boolean includeJunk, String sqlHint) throws SQLException, JSONException;

  /**
   * Forms query top features statement.
   *
   * @param conn connection
   * @param tableName database table specified in the ArcGISRequest
   * @param whereClause Sdoe where clause
   * @param outputFields comma separated list of fields to be queried and returned by service
   * @param tableObj table structure
   * @param queryGeom geometry used for query
   * @param spatialRelation spatial relation to be used on query geometry
   * @param spatialRelationParams spatial relation paramaters like tolerance
   * @param inputSpRefJson input spatial reference info
   * @param returnGeometry true if geometry is to be returned, false otherwise
   * @param orderByFields the sort order for the dataset which are in comma separated form
   * @param groupbyFields the group order for the buckets
   * @param having Having clause
   * @param outStatistics the user-defined statistical definitions
   * @param objectIdField the objectid field for table
   * @param globalIdField the globalid field for table
   * @param editFields the time/date vairable for table
   * @param geometry geometry stored in src table
   * @param orderbyClause order clause
   * @param sqlHint DBMS specific query hint
   * @param getRecords starting offset of the request records
   * @param maxRecords the maximum number of records to be returned starting from the offset
   * @return completed prepared statement
   */
  PreparedStatement formQueryTopFeaturesStatement(Connection conn, String tableName, String whereClause, String outputFields, JSONArray tableObj, JSONObject queryGeom, String spatialRelation, String spatialRelationParams, Map<String, Object> inputSpRefJson, boolean returnGeometry, String orderByFields, String groupbyFields, String having, String outStatistics, String objectIdField, String globalIdField, String editFields, Set<OGCGeometryType> geometry, JSONObject orderbyClause, String sqlHint, int getRecords, int maxRecords) throws SQLException, JSONException;

  /**
   * Forms insert statement.
   *
   * @param conn connection
   * @param tableName table name to insert data into
   * @param objectIdField OBJECTID field name
   * @param globalIdField GLOBALID field name
   * @param timeField time field name
   * @param editVersion edit version used for inserts and updates
   * @param sqlHint DBMS specific query hint
   * @param tableObj table structure
   * @param request ArcGIS Server rest request, must not be null
   * @param initialization initialization information
   * @param result result information
   * @return completed prepared statement
   */
  PreparedStatement formInsertStatement(Connection conn, String tableName, String objectIdField, String globalIdField, String timeField, String editVersion, String sqlHint, JSONObject tableObj, Map<String, Object> request, JSONObject initialization, JSONObject result) throws Exception;

  /**
   * Performs insert
   *
   * @param conn connection
   * @param tableName table name
   * @param statement insert statement
   * @param objectIDField OBJECTID field name
   * @param inputSpRefJSON input spatial reference info
   * @param globalIdField GLOBALID field name
   * @param timeField time field name
   * @param postPayloadJson posted payload
   * @param isRollBackFlag true if transaction should be rolled back on failure
   * @param returnGeometry true if geometry is to be returned
   * @param scaleFactor scale factor
   * @param geodatabaseVersion true if version is used
   * @param attachmentInfoJson attachment information
   * @param geometryType geometry types stored in table
   * @param inputSpatialReference input spatial reference
   * @param outputSpatialReference output spatial reference
   * @param projectionTransformation projection transformation
   * @param version name of the version
   * @param customizedHeader customized header information
   * @param currentTimeDate current time
   * @return insert result
   */
  JSONObject performInsert(Connection conn, String tableName, PreparedStatement statement, String objectIDField, Map<String, Object> inputSpRefJSON, String globalIdField, String timeField, JSONObject postPayloadJson, boolean isRollBackFlag, boolean returnGeometry, double scaleFactor, boolean geodatabaseVersion, JSONObject attachmentInfoJson, Set<OGCGeometryType> geometryType, SpatialReference inputSpatialReference, SpatialReference outputSpatialReference, ProjectionTransformation projectionTransformation, String version, JSONObject customizedHeader, Timestamp currentTimeDate) throws Exception;

  /**
   * Forms update statement
   *
   * @param conn connection
   * @param tableName table name to update
   * @param objectIdField OBJECTID field name
   * @param globalIdField GLOBALID field name
   * @param timeField time field name
   * @param editVersion edit version used for updates
   * @param tableObj table structure
   * @param request ArcGIS Server rest request, must not be null
   * @param initialization initialization information
   * @param result result information
   * @return completed prepared statement
   */
  PreparedStatement formUpdateStatement(Connection conn, String tableName, String objectIdField, String globalIdField, String timeField, String editVersion, JSONObject tableObj, Map<String, Object> request, JSONObject initialization, JSONObject result) throws Exception;

  /**
   * Performs update
   *
   * @param conn connection
   * @param statement update statement
   * @param tableName table name
   * @param postPayloadJson posted payload
   * @param isRollBackFlag true if transaction should be rolled back on failure
   * @param returnGeometry true if geometry is to be returned
   * @param scaleFactor scale factor
   * @param geodatabaseVersion true if version is used
   * @param returnUpdatedEditResults true if updated edit results are to be returned
   * @param attachmentInfoJson attachment information
   * @param inputSpRefJSON input spatial reference info
   * @param objectIDField OBJECTID field name
   * @param globalIdField GLOBALID field name
   * @param geometryType geometry types stored in table
   * @param inputSpatialReference input spatial reference
   * @param outputSpatialReference output spatial reference
   * @param projectionTransformation projection transformation
   * @param isAttachment attachment indicator
   * @param contextForDelete true if responding to a delete
   * @param currentTimeDate current time
   * @param customizedHeader customized header information
   * @param editTime edit time
   * @return update result
   */
  JSONObject performUpdate(Connection conn, PreparedStatement statement, String tableName, JSONObject postPayloadJson, boolean isRollBackFlag, boolean returnGeometry, double scaleFactor, boolean geodatabaseVersion, boolean returnUpdatedEditResults, JSONObject attachmentInfoJson, Map<String, Object> inputSpRefJSON, String objectIDField, String globalIdField, Set<OGCGeometryType> geometryType, SpatialReference inputSpatialReference, SpatialReference outputSpatialReference, ProjectionTransformation projectionTransformation, Integer isAttachment, boolean contextForDelete, String currentTimeDate, JSONObject customizedHeader, Timestamp editTime) throws Exception;

  /**
   * Forms delete statement given ids
   *
   * @param conn connection
   * @param tableName table name to delete data from
   * @param objectIdField field name with ids
   * @param ids a set of all IDs from request that need to be deleted, mut not be null
   * @param editVersion edit version used for deletion
   * @return completed prepared statement
   */
  PreparedStatement formDeleteStatementByIds(Connection conn, String tableName, String objectIdField, String ids, String editVersion) throws Exception;

  /**
   * Performs delete using query statement used select ids
   *
   * @param conn connection
   * @param fieldIndex index of the parameter to set
   * @param tableName table name
   * @param objectIdField OBJECTID field name
   * @param globalIdField GLOBALID field name
   * @param timeField time field name
   * @param processedQuery delete statement
   * @param editStatement cascading statements
   * @param processedAttQueries attachment statement
   * @param isRollbackFlag true if transaction should be rolledback, false otherwise
   * @param currentTimeDate current time
   * @return delete result
   * @throws Exception
   */
  JSONObject performDelete(Object conn, int fieldIndex, String tableName, String objectIdField, String globalIdField, String timeField, PreparedStatement processedQuery, List<PreparedStatement> editStatement, PreparedStatement processedAttQueries, boolean isRollbackFlag, String currentTimeDate) throws Exception;

  /**
   * Forms the statements for cascading edits
   *
   * @param conn connection
   * @param relations relations information
   * @param fieldIndex index of the parameter to set
   * @param queryTypeStatements list receiving the formed statements
   * @throws Exception
   */
  void formCascadingStatements(Connection conn, JSONObject relations, int fieldIndex, List<PreparedStatement> queryTypeStatements) throws Exception;

  /**
   * Forms insert attachment statement
   *
   * @param conn
   * @param tableName table name to insert data into
   * @param objectIdFieldList field name of source table
   * @param globalIds
   * @return completed prepared statement
   */
  PreparedStatement formAddAttachmentStatement(Connection conn, String tableName, String objectIdFieldList, String globalIds, boolean isDbEnterprise) throws Exception;

  /**
   * Performs insert attachment statement
   *
   * @param conn
   * @param stmt
   * @param globalIds
   * @param table
   * @param attachmentObject
   * @param objectIdFieldList
   * @param attachmentData
   * @param contentType
   * @param isGuidUsed
   * @param attachmentName
   * @param isDbEnterprise
   * @return String statement if not executed from this function
   */
  String performAddAttachment(Connection conn, PreparedStatement stmt, int globalIds, String table, String attachmentObject, String objectIdFieldList, byte[] attachmentData, String contentType, String isGuidUsed, String attachmentName, boolean isDbEnterprise) throws Exception;

  /**
   * Forms update attachment statement
   *
   * @param conn
   * @param tableName table name to update
   * @param objectIdField field name of source table
   * @return completed prepared statement
   */
  PreparedStatement formUpdateAttachmentStatement(Connection conn, String tableName, String objectIdField, boolean isDbEnterprise) throws Exception;

  /**
   * Performs update attachment statement
   *
   * @param conn Connection
   * @param statement Prepared statement that ultimately will be executed
   * @param intStat Prepared statement used to determine object id if needed
   * @param globalIds integer for which objectId to edit
   * @param table Request table
   * @param attachmentObject Storing attachment information for later comparison
   * @param attachmentData Attachment data
   * @param contentType Type of content addAttachment is interacting with
   * @param attachmentName Name of attachmentId
   * @param isDbEnterprise true if database is enterprise
   * @return String statement if not executed from this function
   */
  String performUpdateAttachment(Connection conn, PreparedStatement statement, PreparedStatement intStat, int globalIds, String table, String attachmentObject, byte[] attachmentData, String contentType, String attachmentName, boolean isDbEnterprise) throws Exception;

  /**
   * Forms statement to get attachment global id
   *
   * @param conn
   * @param tableName table name
   * @param objectIdField field name of source table
   * @return completed prepared statement
   */
  PreparedStatement formGetAttachmentGlobalId(Connection conn, String tableName, String objectIdField) throws Exception;

  /**
   * Forms prepared statement to delete attachment given attachment id
   *
   * @param conn
   * @return completed prepared statement
   */
  PreparedStatement formDeleteAttachmentByAttachmentIdStatement(Connection conn, String tableName, String attachmentIdFieldName) throws Exception;

  /**
   * Forms prepared statement to delete attachment given id
   *
   * @param conn
   * @param queryTable table name to delete data from
   * @return completed prepared statement
   */
  PreparedStatement formDeleteAttachmentByIdStatement(Connection conn, String queryTable, String tableObject, String objectIdFieldList, String globalIds, String returnGeometry, String attachmentObject) throws Exception;

  /**
   * Performs delete attachment
   *
   * @param globalId id of the attachment
   * @param table table name
   * @param attachmentObject Attachment object to delete
   * @param objectIdFieldList field name of source table
   * @param conn delete statement
   * @return JSONObject holding delete status
   */
  JSONObject performDeleteAttachment(int globalId, String table, String attachmentObject, String objectIdFieldList, PreparedStatement conn) throws Exception;

  /**
   * Forms list attachments statement
   *
   * @param conn
   * @param tableName table name to list attachments of
   * @param objectIdFieldList field name of source table
   * @return completed prepared statement
   */
  PreparedStatement formListAttachmentsStatement(Connection conn, String tableName, String objectIdFieldList, String globalIds, String limitCount, String minimumAttachmentId, String orderByFields, String groupByFields, String sqlHint, boolean useGeodatabase) throws Exception;

  /**
   * Performs list attachments statement
   *
   * @param conn list attachments statement
   * @param globalId index of the parameter to set
   * @param attachmentArray value of the parameter
   * @return result set
   * @throws Exception
   */
  ResultSet performListAttachments(PreparedStatement conn, int globalId, Object attachmentArray) throws Exception;

  /**
   * Forms and outputs prepared statement to get attachment information
   *
   * @param conn
   * @param queryTable table name
   * @param attachmentObject attachment information
   * @return PreparedStatement
   */
  PreparedStatement formGetAttachmentStatement(Connection conn, String queryTable, String attachmentObject) throws Exception;

  /**
   * Performs get attachment statement;
   *
   * @param sql get attachment statement
   * @param key attachment key
   * @return attachment information
   * @throws Exception
   */
  JSONObject performGetAttachment(PreparedStatement sql, int key) throws Exception;

  /*
   * Get the total of sizes of all related tables with a given name
   *
   * @param conn
   */
  PreparedStatement formGetTotalRelationSize(Connection conn) throws SQLException;

  /**
   * Runs a statement built by formGetTotalRelationSize. That method takes only the connection, so
   * the table name is supplied here through destQueryTable, and one prepared statement can be
   * reused for several tables. The total is a long because summed table sizes can be larger than
   * an int can hold.
   */
  long performGetTotalRelationSize(PreparedStatement tableStatistics, String destQueryTable) throws SQLException;

  /**
   * Forms the statement that will determine what expressions will be used
   *
   * @return completed prepared statement
   * @throws Exception
   */
  PreparedStatement formCalculateStatement(Connection conn, JSONObject tableStatistics, int queryResultRs, String queryResultJSONArray, JSONArray objectExpressionsList, String comma, String updateCriteria, String updateArrayObject, String objectIdFieldList, JSONObject globalIdField, String expressionList, String editsWhereClause, boolean useGeodatabase) throws Exception;

  /**
   * Executes the prepared field calculator statement for the database given th eprovided inputs
   *
   * @param conn
   * @param stmtRegularEdits
   * @param objectExpressions
   * @param tableName
   * @throws Exception
   */
  int performCalculate(Connection conn, PreparedStatement stmtRegularEdits, JSONObject objectExpressions, JSONArray tableName, boolean trueForServiceElseFalse, boolean isAppendView, Set<String> appendColumnSet) throws Exception;

  /**
   * Forms query statement given query params as json object
   *
   * @param conn connection
   * @param lodTableName database table specified in the ArcGIS REST App
   * @param lodWhereClause where clause
   * @param outputFields comma separated list of fields to be queried and
   * returned by service
   * @param lodTableObj table structure
   * @param queryGeom geometry stored in src table
   * @param lodSpatialRelation spatial relation to be used on query geometry
   * @param inputSpRefJson input spatial refernces
   * @param query geometry used for lodExtent option
   * @param returnGeometry true if geometry is to be returned, false otherwise
   * @param orderByFields Order by clause
   * @param groupbyFields the group order for the buckets
   * @param having Having clause
   * @param outStatistics the user-defined statistical definitions
   * @param objectIdField the objectid field for table
   * @param globalIdField the globalid field for table
   * @param timeField the time/date vairable for table
   * @param geometry geometry stored in src table
   * @param sqlHint DBMS specific query hint
   * @param joinClause feature-versioned joinClause from version properties
   * @param orderbyClause order clause
   * @param returnOffset starting offset of the request records
   * @param lodMaxRecords the number of maximum records to be returned
   * @param lodClientHeight client height (used only for lod queries)
   * @param version name of the version
   * @param lodLevel tiled pyramid level number correspondent to the Web Mercator pyramid level for the query
   * @param lodMapExtent the maximum extent based on the span between level 18 extent and the extent top left of the server
   * @param lodClientExtentFactor multiplying factor to manage a small area slightly larger than the extent
   * @return completed prepared statement
   */
  PreparedStatement formLODQueryStatement(Connection conn, String lodTableName, String lodWhereClause, String outputFields, JSONArray lodTableObj, JSONObject queryGeom, String lodSpatialRelation, Map<String, Object> inputSpRefJson, String query, boolean returnGeometry, String orderByFields, String groupbyFields, String having, String outStatistics, String objectIdField, String globalIdField, String timeField, Set<OGCGeometryType> geometry, String sqlHint, String joinClause, JSONArray orderbyClause, int returnOffset, int lodMaxRecords, Integer lodClientHeight, String version, String lodLevel, String lodMapExtent, int lodClientExtentFactor) throws SQLException, JSONException;

  /*
   * Returns size of all records within the table and also estimates the raw resource
   * size in the table by summing the storage size of the record fields
   */
  public long executeGetServiceSize(Connection conn, String tableName, List<String> fields) throws Exception;


  /**
   * Returns the name of the function that counts the points of a geometry
   *
   * @return function name
   */
  String getNumPointsFunctionName();

  /**
   * Returns the name of the native function that gives the smallest X coordinate of a geometry.
   * Like getNumPointsFunctionName, it returns only a name, which the caller places into SQL text,
   * so each dialect must return its own database's spelling.
   */
  String getMinXFunctionName();

  /**
   * Returns the name of the native function for the smallest Y coordinate of a geometry. It
   * follows the same rule as getMinXFunctionName: the result is a function name, not a value.
   */
  String getMinYFunctionName();

  /**
   * Returns the name of the native function for the largest X coordinate of a geometry. It is
   * paired with getMinXFunctionName to give the X range of a geometry.
   */
  String getMaxXFunctionName();

  /**
   * Returns the name of the native function for the largest Y coordinate of a geometry. It is
   * paired with getMinYFunctionName to give the Y range of a geometry.
   */
  String getMaxYFunctionName();

}
