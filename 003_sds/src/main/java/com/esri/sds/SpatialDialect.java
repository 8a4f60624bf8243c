package com.esri.sds;

import com.esri.core.geometry.DatumTransformation;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.ProjectionTransformation;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.geometry.SpatialReferencePrecisionDescriptor;
import com.esri.sds.featurereader.FeatureReader;
import com.esri.sds.ftc.SDSResponse;
import com.esri.sds.util.OGCGeometryType;
import com.esri.sds.util.ResponseFormat;
import com.esri.standardsql.datatyping.DatatypeValidatorBuilder;
import com.esri.standardsql.evaluation.LiteralEvaluatorBuilder;
import com.esri.standardsql.translation.TranslatorBuilder;
import com.esri.standardsql.validation.ValidatorBuilder;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.BiMap;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A common interface that all SpatialDialect implementations should support.
 */
public interface SpatialDialect
{
  //
  // Constants
  //
	static final String ESRI_ANONYMOUS = "Esri_Anonymous";
  
	/**
	 * The value has two underscores between SHAPE and Area, although the constant name has one.
	 * Any comparison against field names uses the value, so it must match exactly.
	 */
	static final String SHAPE_Area = "SHAPE__Area";
  
	/**
	 * The value has two underscores between SHAPE and Length, although the constant name has one.
	 * Any comparison against field names uses the value, so it must match exactly.
	 */
	static final String SHAPE_Length = "SHAPE__Length";
  
	/**
	 * Shared by every implementation, because fields declared in an interface are implicitly
	 * public, static and final. Keys are a boxed Integer WKID, a WKT text, or the list of texts
	 * that names a transformation, so keys of different kinds never meet. Values are
	 * SpatialReference or ProjectionTransformation objects, so each helper below casts what it
	 * reads. softValues lets the garbage collector drop a value under memory pressure, so an entry
	 * present on one call may be gone on the next and must be rebuilt. No helper here assumes an
	 * entry stays cached. concurrencyLevel sizes the map's internal lock striping to the processor
	 * count. asMap returns a ConcurrentMap view, which allows the unsynchronized get calls below to
	 * run alongside writes from other threads.
	 */
	static final Map<Object, Object> localCache = CacheBuilder.newBuilder()
            .concurrencyLevel(Runtime.getRuntime().availableProcessors())
            .softValues().build().asMap();
    //
    // Utility functions
  //

  static SpatialReference getSpatialReference(int wkid) {
      // Fast path without locking, so a hit returns at once. The int wkid is autoboxed, so the key
      // is an Integer equal to the WKID; for example, 4326 is stored under Integer 4326.
      SpatialReference sr = (SpatialReference)localCache.get(wkid);
      // A miss means the entry was never built, or its soft value has been collected since.
      if (sr == null) {
          // Locks the map object itself, so misses in all four helpers serialize here, whatever
          // their key. The create call below also runs while this lock is held.
          synchronized (localCache) {
              // Re-read under the lock, because another thread may have built and stored the value
              // while this one waited. Without this check a second object would be created and
              // would replace the first.
              sr = (SpatialReference)localCache.get(wkid);
              if (sr == null) {
                  // If create throws, the exception propagates before put and the lock is
                  // released. No entry is left behind, so the next caller tries again.
                  sr = SpatialReference.create(wkid);
                  localCache.put(wkid, sr);
              }
          }
      }
      // The local variable holds a strong reference, so the returned object stays usable even if
      // the cache later drops its soft value.
      return sr;
  }

  /**
   * The key is the text itself, so two texts never share an entry; a null wkt throws
   * NullPointerException at the first lookup.
   */
  static SpatialReference getSpatialReference(String wkt) {
      // Fast path without locking; a hit for the same text returns the stored SpatialReference.
      SpatialReference sr = (SpatialReference)localCache.get(wkt);
      if (sr == null) {
          // Same map-wide lock as the WKID variant, so text and WKID misses wait on each other.
          synchronized (localCache) {
              // Re-checked under the lock for the same reason as in the WKID variant: another
              // thread may have stored the value meanwhile.
              sr = (SpatialReference)localCache.get(wkt);
              if (sr == null) {
                  // Built from the full text, which is also its key.
                  sr = SpatialReference.create(wkt);
                  localCache.put(wkt, sr);
              }
          }
      }
      // The returned reference stays valid after the cache drops its soft value.
      return sr;
  }

  /**
   * Looks up or builds a transformation with no explicit datum transformation. getText is called
   * on both references, so neither may be null. The key depends on the order of the arguments:
   * input text first, then output text.
   */
  static ProjectionTransformation getProjectionTransformation(SpatialReference inputSR, SpatialReference outputSR) {
      String inputText = inputSR.getText();
      String outputText = outputSR.getText();
      // Example with texts "A" and "B": the key is the list ["A", "B"].
      List<String> key = List.of(inputText, outputText);
      // Fast path without locking; the cast assumes the entry under this key was stored as a
      // ProjectionTransformation.
      ProjectionTransformation pt = (ProjectionTransformation)localCache.get(key);
      if (pt == null) {
          // Transformation creation runs under the map-wide lock, so a slow create delays every
          // other miss in these helpers.
          synchronized (localCache) {
              // Re-checked under the lock so concurrent callers with the same pair get one shared
              // instance.
              pt = (ProjectionTransformation)localCache.get(key);
              if (pt == null) {
                  // Created with a null datum transformation. The overload below handles an
                  // explicit one, and its key also includes that transformation's text.
                  pt = ProjectionTransformation.create(inputSR, outputSR, null);
                  localCache.put(key, pt);
              }
          }
      }
      // The returned reference stays valid for the caller even if the cached entry is later
      // collected.
      return pt;
  }

  /**
   * Same caching scheme as the overload above, except that the key also includes the datum
   * transformation. cgt.toString() is called, so cgt must not be null. The key reflects only the
   * string forms of the three arguments, listed in the order input, output, transformation.
   */
  static ProjectionTransformation getProjectionTransformation(SpatialReference inputSR, SpatialReference outputSR, DatumTransformation cgt) {
      String inputText = inputSR.getText();
      String outputText = outputSR.getText();
      String datumText = cgt.toString();
      // For texts "A", "B" and "C" the key is the list ["A", "B", "C"].
      List<String> key = List.of(inputText, outputText, datumText);
      ProjectionTransformation pt = (ProjectionTransformation)localCache.get(key);
      if (pt == null) {
          synchronized (localCache) {
              // Re-checked under the lock so that only one instance is built per key.
              pt = (ProjectionTransformation)localCache.get(key);
              if (pt == null) {
                  // createEx is used here so that the supplied datum transformation is applied,
                  // unlike the create call in the overload without one.
                  pt = ProjectionTransformation.createEx(inputSR, outputSR, cgt);
                  localCache.put(key, pt);
              }
          }
      }
      // The returned reference stays valid after the cache drops its soft value.
      return pt;
  }

    //
    // SDS functionality
    //

  /**
   * @return The name of the function for calculating the area
   */
  public String getShapeAreaFunctionName();

  /**
   * @return The name of the function for calculating the length
   */
  public String getShapeLengthFunctionName();

  /**
   * Returns the maximum number of point features that will be returned by a Vector Tile query on a layer/table.
   */
  public int getDefaultMaxPointTileRecordCount();

  /**
   * Returns the maximum number of polyline features that will be returned by a Vector Tile query on a layer/table.
   */
  public int getDefaultMaxPolylineTileRecordCount();

  /**
   * Returns the maximum number of polygon features that will be returned by a Vector Tile query on a layer/table.
   */
  public int getDefaultMaxPolygonTileRecordCount();

  /**
   * Returns the maximum number of records that will be returned by a Vector Tile query on a table.
   */
  public int getDefaultMaxTableTileRecordCount();

  /**
   * Returns the maximum number of point features that will be returned by a PBF query on a layer/table.
   */
  public int getDefaultMaxPointStandardRecordCount();

  /**
   * Returns the maximum number of polyline features that will be returned by a PBF query on a layer/table.
   */
  public int getDefaultMaxPolylineStandardRecordCount();

  /**
   * Returns the maximum number of polygon features that will be returned by a PBF query on a layer/table.
   */
  public int getDefaultMaxPolygonStandardRecordCount();

  /**
   * Returns the maximum number of records that will be returned by a PBF query on a table.
   */
  public int getDefaultMaxTableStandardRecordCount();

  /**
   * Simplifies the specified geometry.
   * @param geometry Geometry to simplify
   * @param outputSR Output spatial reference
   * @return Simplified geometry
   */
  public Geometry simplifyGeometry(Geometry geometry, SpatialReference outputSR);

  /**
   * Returns the database SQL parser version
   * @return SQL parser version 
   */
  String getSqlParserVersion();

  //
  // Query
  //

  /**
   * Executes a PBF, JSON or GeoJSON query.
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param isVersioned Specifies whether or not the feature attributes should be updated 
   * @param tableName Name of a table
   * @param objectIdField Name of the ObjectID field
   * @param outFields Requested output fields
   * @param whereClause The WHERE clause
   * @param groupByClause The GROUP BY clause
   * @param orderByClause The ORDER BY clause
   * @param statisticsJson Statistics JSON
   * @param fieldTypes Field types
   * @param returnGeometry Indicates if the response should return geometry
   * @param returnDistinct Indicates if the response should include distinct values only
   * @param geometryField Geometry field name
   * @param shapeField Shape field name
   * @param globalIdField Global ID field name
   * @param subtypeField Subtype field name
   * @param fieldsClause Aliased fields clause
   * @param havingClause The HAVING clause
   * @param sqlPrefix SQL prefix
   * @param geometryTypes OGC geometry types
   * @param geometry Geometry object
   * @param spatialRelation Spatial relation
   * @param filterGeometry Spatial filter
   * @param distanceUnits Distance units
   * @param rangeJson Range of values to query against
   * @param inputSR Input spatial reference
   * @param outputSR Output spatial reference
   * @param transformation Projection transformation
   * @param distance Distance
   * @param returnExtent Indicates if the response should return an extent object
   * @param resultOffset Result offset, which must be 0 if null
   * @param resultRecordCount Result record count
   * @param orderByJson Order by JSON
   * @param quantizationParameters quantizationParameters
   * @param groupByFields groupByFields
   * @param fieldsList Fields list
   * @param timeExpression timeExpression
   * @param returnIds Indicates if the response should return an array of object IDs
   * @param returnCountOnly Indicates if the response should return count only
   * @param returnExtentOnly Indicates if the response should return extent only
   * @param returnFields returnFields
   * @param maxRecordCount Maximum record count
   * @param maxPageSize Maximum pagination size
   * @param responseFormat Response format
   * @param sessionId Edit session GUID
   * @param isAttributeOnly Attribute Edits Only flag
   * @param userName User name
   * @return JSON query response object
   * @throws Exception If an error occurs
   */
  public SDSResponse executeStandardQuery(Connection conn, String schemaName, boolean isVersioned, String tableName, String objectIdField, JSONArray outFields, String whereClause, String groupByClause, String orderByClause
      , JSONObject statisticsJson, Map<String, Object> fieldTypes, boolean returnGeometry, boolean returnDistinct, String geometryField, String shapeField, String globalIdField, String subtypeField, String fieldsClause
      , String havingClause, String sqlPrefix, Set<OGCGeometryType> geometryTypes, Geometry geometry, String spatialRelation, Geometry filterGeometry, String distanceUnits, JSONObject rangeJson, SpatialReference inputSR, SpatialReference outputSR
      , ProjectionTransformation transformation, Double distance, boolean returnExtent, String resultOffset, Integer resultRecordCount, JSONObject orderByJson, String quantizationParameters, JSONArray groupByFields, JSONArray fieldsList, String timeExpression
      , boolean returnIds, boolean returnCountOnly, boolean returnExtentOnly, Set<String> returnFields, int maxRecordCount, int maxPageSize, ResponseFormat responseFormat, String sessionId, boolean isAttributeOnly, String userName) throws Exception;

  /**
   * Executes a PBF, JSON or GeoJSON query on top filter view.
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param isVersioned Specifies whether or not the feature attributes should be updated 
   * @param tableName Name of a table
   * @param objectIdField Name of the ObjectID field
   * @param outFields Requested output fields
   * @param whereClause The WHERE clause
   * @param groupByClause The GROUP BY clause
   * @param orderByClause The ORDER BY clause
   * @param statisticsJson Statistics JSON
   * @param fieldTypes Field types
   * @param returnGeometry Indicates if the response should return geometry
   * @param returnDistinct Indicates if the response should include distinct values only
   * @param geometryField Geometry field name
   * @param shapeField Shape field name
   * @param globalIdField Global ID field name
   * @param subtypeField Subtype field name
   * @param fieldsClause Aliased fields clause
   * @param havingClause The HAVING clause
   * @param sqlPrefix SQL prefix
   * @param geometryTypes OGC geometry types
   * @param geometry Geometry object
   * @param spatialRelation Spatial relation
   * @param filterGeometry Spatial filter
   * @param distanceUnits Distance units
   * @param rangeJson Range of values to query against
   * @param topFilterJson Top filter
   * @param inputSR Input spatial reference
   * @param outputSR Output spatial reference
   * @param transformation Projection transformation
   * @param distance Distance
   * @param returnExtent Indicates if the response should return an extent object
   * @param resultOffset Result offset, which must be 0 if null
   * @param resultRecordCount Result record count
   * @param orderByJson Order by JSON
   * @param quantizationParameters quantizationParameters
   * @param groupByFields groupByFields
   * @param fieldsList Fields list
   * @param timeExpression timeExpression
   * @param returnIds Indicates if the response should return an array of object IDs
   * @param returnCountOnly Indicates if the response should return count only
   * @param returnExtentOnly Indicates if the response should return extent only
   * @param returnFields returnFields
   * @param maxRecordCount Maximum record count
   * @param maxPageSize Maximum pagination size
   * @param responseFormat Response format
   * @param sessionId Edit session GUID
   * @param isAttributeOnly Attribute Edits Only flag
   * @param userName User name
   * @return JSON query response object
   * @throws Exception If an error occurs
   */
  public SDSResponse executeStandardQueryOnTopFilterView(Connection conn, String schemaName, boolean isVersioned, String tableName, String objectIdField, JSONArray outFields, String whereClause, String groupByClause, String orderByClause 
      , JSONObject statisticsJson, Map<String, Object> fieldTypes, boolean returnGeometry, boolean returnDistinct, String geometryField, String shapeField, String globalIdField, String subtypeField, String fieldsClause, String havingClause, String sqlPrefix
      , Set<OGCGeometryType> geometryTypes, Geometry geometry, String spatialRelation, Geometry filterGeometry, String distanceUnits, JSONObject rangeJson, JSONObject topFilterJson, SpatialReference inputSR, SpatialReference outputSR, ProjectionTransformation transformation, Double distance
      , boolean returnExtent, String resultOffset, Integer resultRecordCount, JSONObject orderByJson, String quantizationParameters, JSONArray groupByFields, JSONArray fieldsList, String timeExpression, boolean returnIds, boolean returnCountOnly, boolean returnExtentOnly, Set<String> returnFields
      , int maxRecordCount, int maxPageSize, ResponseFormat responseFormat, String sessionId, boolean isAttributeOnly, String userName) throws Exception;

  /**
   * Executes a query attachments.
   * @param conn Connection
   * @param schemaName Database schema name
   * @param tableName Table name
   * @param objectIdField OID field name
   * @param globalIdField Global ID field name
   * @param objectIdsClause Object IDs
   * @param globalIdsClause Global IDs
   * @param attachmentWhereClause Attachment WHERE clause
   * @param attachmentFields Attachment fields
   * @param maxRecordCount Maximum record count
   * @param sessionId Session GUID
   * @param userName User name
   * @param contentType Content type
   * @param orderByFields Order by fields
   * @param keywords Keywords
   * @param fileNameField File name field
   * @param sizeField Size field
   * @param returnUrl Return URL
   * @param resultOffset Result offset
   * @param resultRecordCount Result record count
   * @param quantizationParameters Quantization parameters
   * @param returnUrlsOnly Return URLs only (no attachment records)
   * @param returnMetadata Return metadata
   * @return A JSON array containing attachment information
   * @throws Exception If an error occurs
   */
  public JSONArray executeQueryAttachments(Connection conn, String schemaName, String tableName, String objectIdField, String globalIdField, String objectIdsClause, String globalIdsClause, String attachmentWhereClause, String attachmentFields, int maxRecordCount
      , String sessionId, String userName, String contentType, String orderByFields, String keywords, String fileNameField, String sizeField, String returnUrl, Integer resultOffset, Integer resultRecordCount, String quantizationParameters, boolean returnUrlsOnly, boolean returnMetadata) throws Exception;

  /**
   * Performs the specified SQL query with returnCountOnly or returnExtentOnly set to true against the table, and returns the result.
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param tableName Name of a table
   * @param objectIdField Name of the ObjectID field
   * @param isVersioned Specifies whether or not the feature attributes should be updated 
   * @param returnCountOnly Count only
   * @param returnExtentOnly Extent only
   * @param whereClause WHERE clause
   * @param outFields Output fields
   * @param groupByClause GROUP BY clause
   * @param fieldTypes Field types
   * @param orderByClause ORDER BY clause
   * @param geometryField Geometry field name
   * @param shapeField Shape field name
   * @param globalIdField Global ID field name
   * @param subtypeField Subtype field name
   * @param fieldsClause Aliased fields clause
   * @param havingClause HAVING clause
   * @param geometryTypes Geometry types
   * @param geometry Geometry object
   * @param spatialRelation Spatial relation
   * @param filterGeometry Spatial filter
   * @param distanceUnits Distance units
   * @param inputSR Input spatial reference
   * @param outputSR Output spatial reference
   * @param transformation Projection transformation
   * @param sqlPrefix SQL prefix
   * @param statisticsJson Statistics JSON
   * @param responseFormat Response format
   * @return The result of the query
   * @throws Exception If an error occurs
   */
  public SDSResponse executeCountOrExtentOnlyQuery(Connection conn, String schemaName, String tableName, String objectIdField, boolean isVersioned, boolean returnCountOnly, boolean returnExtentOnly, String whereClause, JSONArray outFields, String groupByClause, Map<String, Object> fieldTypes, String orderByClause, String geometryField, String shapeField, String globalIdField, String subtypeField
      , String fieldsClause, String havingClause, Set<OGCGeometryType> geometryTypes, Geometry geometry, String spatialRelation, Geometry filterGeometry, String distanceUnits, SpatialReference inputSR, SpatialReference outputSR, ProjectionTransformation transformation, String sqlPrefix, JSONObject statisticsJson, ResponseFormat responseFormat) throws Exception;

  /**
   * Performs the specified SQL query with returnCountOnly or returnExtentOnly set to true on top filter view, and returns the result.
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param tableName Name of a table
   * @param objectIdField Name of the ObjectID field
   * @param isVersioned Specifies whether or not the feature attributes should be updated 
   * @param returnCountOnly Count only
   * @param returnExtentOnly Extent only
   * @param whereClause WHERE clause
   * @param outFields Output fields
   * @param groupByClause GROUP BY clause
   * @param fieldTypes Field types
   * @param orderByClause ORDER BY clause
   * @param geometryField Geometry field name
   * @param shapeField Shape field name
   * @param globalIdField Global ID field name
   * @param subtypeField Subtype field name
   * @param fieldsClause Aliased fields clause
   * @param havingClause HAVING clause
   * @param geometryTypes Geometry types
   * @param geometry Geometry object
   * @param spatialRelation Spatial relation
   * @param filterGeometry Spatial filter
   * @param distanceUnits Distance units
   * @param rangeJson Range of values to query against
   * @param inputSR Input spatial reference
   * @param outputSR Output spatial reference
   * @param transformation Projection transformation
   * @param sqlPrefix SQL prefix
   * @param topFilterJson Top filter
   * @param responseFormat Response format
   * @return The result of the query
   * @throws Exception If an error occurs
   */
  public SDSResponse executeCountOrExtentOnlyQueryOnTopFilterView(Connection conn, String schemaName, String tableName, String objectIdField, boolean isVersioned, boolean returnCountOnly, boolean returnExtentOnly, String whereClause, JSONArray outFields, String groupByClause, Map<String, Object> fieldTypes, String orderByClause
      , String geometryField, String shapeField, String globalIdField, String subtypeField, String fieldsClause, String havingClause, Set<OGCGeometryType> geometryTypes, Geometry geometry, String spatialRelation, Geometry filterGeometry, String distanceUnits, JSONObject rangeJson, SpatialReference inputSR, SpatialReference outputSR, ProjectionTransformation transformation, String sqlPrefix, JSONObject topFilterJson, ResponseFormat responseFormat) throws Exception;

  /**
   * Performs the specified SQL query with returnIdsOnly set to true on table/layer and returns the result.
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param tableName The name of the table/layer on which the query will be performed
   * @param geometryField Geometry field name
   * @param shapeField Shape field name
   * @param maxRecordCount Maximum record count
   * @param orderByClause ORDER BY clause
   * @param outputSR Output spatial reference
   * @param whereClause WHERE clause
   * @param havingClause HAVING clause
   * @param statisticsJson Statistics JSON
   * @param fieldTypes Field types
   * @param geometryTypes Geometry types
   * @param geometry Geometry object
   * @param spatialRelation Spatial relation
   * @param filterGeometry Spatial filter
   * @param distanceUnits Distance units
   * @param fieldsClause Aliased fields clause
   * @param subtypeField Subtype field name
   * @param globalIdField Global ID field name
   * @param groupByClause GROUP BY clause
   * @param returnCountOnly Count only
   * @param resultOffset Result offset, which must be 0 if null
   * @param resultRecordCount Result record count
   * @param objectIdField OID field name
   * @param responseFormat Response format
   * @throws Exception If an error occurs
   * @return Query response containing the object IDs
   */
  public SDSResponse executeIDsOnlyQuery(Connection conn, String schemaName, String tableName, String objectIdField, String globalIdField, String subtypeField, Map<String, Object> fieldTypes, String whereClause, String groupByClause, String orderByClause
      , String geometryField, String shapeField, JSONObject statisticsJson, String fieldsClause, String havingClause, Set<OGCGeometryType> geometryTypes, Geometry geometry, String spatialRelation, Geometry filterGeometry, String distanceUnits
      , int maxRecordCount, SpatialReference outputSR, boolean returnCountOnly, String resultOffset, String resultRecordCount, ResponseFormat responseFormat) throws Exception;

  /**
   * Performs the specified SQL query with returnIdsOnly set to true on top filter view, and returns the result.
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param tableName The name of the table/layer on which the query will be performed
   * @param geometryField Geometry field name
   * @param shapeField Shape field name
   * @param maxRecordCount Maximum record count
   * @param orderByClause ORDER BY clause
   * @param outputSR Output spatial reference
   * @param whereClause WHERE clause
   * @param havingClause HAVING clause
   * @param statisticsJson Statistics JSON
   * @param fieldTypes Field types
   * @param geometryTypes Geometry types
   * @param geometry Geometry object
   * @param spatialRelation Spatial relation
   * @param filterGeometry Spatial filter
   * @param distanceUnits Distance units
   * @param fieldsClause Aliased fields clause
   * @param subtypeField Subtype field name
   * @param globalIdField Global ID field name
   * @param groupByClause GROUP BY clause
   * @param returnCountOnly Count only
   * @param resultOffset Result offset, which must be 0 if null
   * @param resultRecordCount Result record count
   * @param objectIdField OID field name
   * @param topFilterJson Top filter
   * @param responseFormat Response format
   * @throws Exception If an error occurs
   * @return Query response containing the object IDs
   */
  public SDSResponse executeIDsOnlyQueryOnTopFilterView(Connection conn, String schemaName, String tableName, String objectIdField, String globalIdField, String subtypeField, Map<String, Object> fieldTypes, String whereClause, String groupByClause, String orderByClause
      , String geometryField, String shapeField, JSONObject statisticsJson, String fieldsClause, String havingClause, Set<OGCGeometryType> geometryTypes, Geometry geometry, String spatialRelation, Geometry filterGeometry, String distanceUnits, JSONObject topFilterJson, int maxRecordCount
      , SpatialReference outputSR, boolean returnCountOnly, String resultOffset, String resultRecordCount, ResponseFormat responseFormat) throws Exception;

  /**
   * Queries the database and returns geometry features.
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param fieldTypes Field types
   * @param isVersioned Specifies whether or not the feature attributes should be updated 
   * @param tableName Table name
   * @param objectIdField Object ID field name
   * @param globalIdField Global ID field name
   * @param shapeField Shape field name
   * @param geometryField Geometry field name
   * @param whereClause WHERE clause
   * @param orderByClause ORDER BY clause
   * @param lodLevels lodLevels
   * @param sqlPrefix SQL prefix
   * @param geometryTypes Geometry types
   * @param geometry Geometry object
   * @param spatialRelation Spatial relation
   * @param filterGeometry Spatial filter
   * @param distanceUnits Distance units
   * @param lodJson Level of detail JSON
   * @param inputSR Input spatial reference
   * @param outputSR Output spatial reference
   * @param sessionId Session GUID
   * @param userName User name
   * @param quantizationParameters quantizationParameters
   * @param outFields List of fields
   * @param fieldsList Fields list
   * @param maxRecordCount Maximum record count
   * @param maxPageSize Pagination size
   * @param resultRecordCount Result record count
   * @param resultOffset Result offset
   * @param lodSR LOD spatial reference
   * @param groupByFields Group by fields
   * @param returnLod Returns the lodcheck field
   * @param statisticsJson Statistics JSON
   * @param timeExpression Time expression in the format of "beginTimeDate","endTimeDate"
   * @param responseFormat Response format
   * @return Feature collection
   * @throws java.sql.SQLException If a database error occurs
   * @throws java.io.IOException If an I/O error occurs
   */
  public SDSResponse executeLODQuery(Connection conn, String schemaName, Map<String, Object> fieldTypes, boolean isVersioned, String tableName, String objectIdField, String globalIdField, String shapeField, String geometryField, String whereClause, String orderByClause, String lodLevels
      , String sqlPrefix, Set<OGCGeometryType> geometryTypes, Geometry geometry, String spatialRelation, Geometry filterGeometry, String distanceUnits, JSONObject lodJson, SpatialReference inputSR, SpatialReference outputSR, String sessionId, String userName, String quantizationParameters, JSONArray outFields, JSONArray fieldsList
      , int maxRecordCount, int maxPageSize, Integer resultRecordCount, String resultOffset, SpatialReference lodSR, JSONArray groupByFields, Boolean returnLod, JSONObject statisticsJson, String timeExpression, ResponseFormat responseFormat) throws Exception;

  /**
   * Queries the database and returns feature information.
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param isVersioned Specifies whether or not the feature attributes should be updated 
   * @param tableName Table name
   * @param objectIdField Object ID field name
   * @param globalIdField Global ID field name
   * @param outFields List of fields
   * @param whereClause WHERE clause
   * @param geometryField Geometry field name
   * @param shapeField Shape field name
   * @param rangeJson rangeJson
   * @param fieldTypes Table field types
   * @param subtypeField Subtype field name
   * @param fieldsClause Fields clause
   * @param inputSR Input spatial reference
   * @param outputSR Output spatial reference
   * @param transformation Projection transformation
   * @param statisticsJson Statistics JSON
   * @param returnGeometry Indicates ff the response should return geometry
   * @param returnFields returnFields
   * @param sqlPrefix SQL query prefix
   * @param geometry geometry
   * @param spatialRelation spatialRelation
   * @param distanceUnits distanceUnits
   * @param timeExpression timeExpression
   * @return JSON response object
   * @throws java.sql.SQLException If a database error occurs
   * @throws java.io.IOException If an I/O error occurs
   */
  public JSONObject executeDescribeFeature(Connection conn, String schemaName, boolean isVersioned, String tableName, String objectIdField, String globalIdField, JSONArray outFields, String whereClause, String geometryField, String shapeField, JSONObject rangeJson
      , Map<String, Object> fieldTypes, String subtypeField, String fieldsClause, SpatialReference inputSR, SpatialReference outputSR, ProjectionTransformation transformation, JSONObject statisticsJson, boolean returnGeometry, Set<String> returnFields, String sqlPrefix, Geometry geometry, String spatialRelation, String distanceUnits, String timeExpression) throws Exception;

  /**
   * Creates the query result in PBF (Protocol Buffer Format)
   * @param tableName The name of the table/layer on which the query was performed
   * @param rs Result of the query
   * @param pt Projection transformation
   * @param outFields List of fields
   * @param objectIdField Object ID field name
   * @param globalIdField Global ID field name
   * @param statisticsJson Statistics JSON
   * @param returnGeometry Indicates if the response should return geometry
   * @param returnIDs returnIDs
   * @param distance Distance flag
   * @param resultRecordCount Result record count
   * @param orderByJson Order by JSON
   * @param returnExtent Indicates if the response should return an extent object
   * @param returnCountOnly Indicates if the response should return count only
   * @param returnDistinct Indicates if the response should include distinct values only
   * @param returnFields returnFields
   * @param rangeJson Range of values to query against
   * @param maxAllowableOffset maxAllowableOffset
   * @param geometryField Geometry field name
   * @param outputSR Output spatial reference
   * @param isAttributeOnly Attribute Edits Only flag
   * @param inputSR Input spatial reference
   * @return Byte array
   * @throws java.sql.SQLException If a database error occurs
   * @throws org.json.JSONException If a JSON error occurs
   * @throws java.io.IOException If an I/O error occurs
   */
  public byte[] createPBFQueryResult(String tableName, ResultSet rs, ProjectionTransformation pt, JSONArray outFields, String objectIdField, String globalIdField, JSONObject statisticsJson, boolean returnGeometry, boolean returnIDs, Double distance, Integer resultRecordCount
      , JSONObject orderByJson, boolean returnExtent, boolean returnCountOnly, boolean returnDistinct, Set<String> returnFields, JSONObject rangeJson, Integer maxAllowableOffset, String geometryField, SpatialReference outputSR, boolean isAttributeOnly, SpatialReference inputSR)
      throws SQLException, org.json.JSONException, IOException;

  /**
   * Creates the query result as JSON-encoded bytes. The parameters mirror createPBFQueryResult
   * with two differences. maxAllowableOffset is a primitive int here, so a caller cannot pass null
   * and must supply a number. responseFormat comes just before inputSR and selects the output
   * encoding. Throws SQLException on database errors, JSONException on JSON errors and IOException
   * on I/O errors.
   */
  public byte[] createJSONQueryResult(String tableName, ResultSet rs, ProjectionTransformation pt, JSONArray outFields, String objectIdField, String globalIdField, JSONObject statisticsJson, boolean returnGeometry, boolean returnIDs, Double distance, Integer resultRecordCount
      , JSONObject orderByJson, boolean returnExtent, boolean returnCountOnly, boolean returnDistinct, Set<String> returnFields, JSONObject rangeJson, int maxAllowableOffset, String geometryField, SpatialReference outputSR, boolean isAttributeOnly, ResponseFormat responseFormat, SpatialReference inputSR)
      throws SQLException, org.json.JSONException, IOException;

  /**
   * Queries the database and returns top features.
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param isVersioned Specifies whether or not the feature attributes should be updated 
   * @param tableName Table name
   * @param objectIdField Object ID field name
   * @param outFields List of fields
   * @param whereClause WHERE clause
   * @param groupByClause GROUP BY clause
   * @param orderByClause ORDER BY clause
   * @param statisticsJson Statistics JSON
   * @param fieldTypes Field types
   * @param returnGeometry Indicates if the response should return geometry
   * @param returnDistinct Indicates if the response should include distinct values only
   * @param geometryField Geometry field name
   * @param shapeField Shape field name
   * @param globalIdField Global ID field name
   * @param subtypeField Subtype field name
   * @param fieldsClause Aliased fields clause
   * @param havingClause HAVING clause
   * @param geometryTypes OGC geometry types
   * @param geometry Geometry object
   * @param spatialRelation Spatial relation
   * @param filterGeometry Spatial filter
   * @param distanceUnits Distance units
   * @param rangeJson Range of values to query against
   * @param inputSR Input spatial reference
   * @param outputSR Output spatial reference
   * @param distance Distance
   * @param resultRecordCount Result record count
   * @param orderByJson Order by JSON
   * @param quantizationParameters quantizationParameters
   * @param returnIds Indicates if the response should return an array of object IDs
   * @param returnCountOnly Indicates if the response should return count only
   * @param returnExtentOnly Indicates if the response should return extent only
   * @param returnFields returnFields
   * @param maxRecordCount Maximum record count
   * @param maxPageSize Maximum pagination size
   * @param responseFormat Response format
   * @param sessionId Edit session GUID
   * @param topFilterJson Top filter
   * @param isAttributeOnly Attribute only edit flag
   * @return JSON query response
   * @throws Exception If an error occurs
   */
  public SDSResponse executeTopFeaturesQuery(Connection conn, String schemaName, boolean isVersioned, String tableName, String objectIdField, JSONArray outFields, String whereClause, String groupByClause, String orderByClause, JSONObject statisticsJson
      , Map<String, Object> fieldTypes, boolean returnGeometry, boolean returnDistinct, String geometryField, String shapeField, String globalIdField, String subtypeField, String fieldsClause, String havingClause, Set<OGCGeometryType> geometryTypes, Geometry geometry, String spatialRelation
      , Geometry filterGeometry, String distanceUnits, JSONObject rangeJson, SpatialReference inputSR, SpatialReference outputSR, Double distance, Integer resultRecordCount, JSONObject orderByJson, String quantizationParameters, boolean returnIds, boolean returnCountOnly, boolean returnExtentOnly
      , Set<String> returnFields, int maxRecordCount, int maxPageSize, ResponseFormat responseFormat, String sessionId, JSONObject topFilterJson, boolean isAttributeOnly) throws Exception;

  /**
   * Executes a related records query.
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param tableName Name of a table
   * @param relatedTableName Related table name
   * @param relationshipID Relationship ID
   * @param primaryDisplayField Name of the primaryDisplayField field
   * @param relationshipObjectIdField Name of the relationshipObjectIdField field
   * @param relationshipJson JSON representing the N-to-N relationship
   * @param nToNQueryWhereClause N_To_N WHERE clause
   * @param nToNQueryOrderByClause N_To_N ORDER BY clause
   * @param relatedTableOutFields Related table out fields
   * @param outputSR Output spatial reference
   * @param includeGdsAlias Indicates if the GDS-prefixed fields should be aliased
   * @param distance Distance
   * @param resultRecordCount Result record count
   * @param returnGeometry Indicates if the response should return geometry
   * @param returnIDs returnIDs
   * @param returnCountOnly Indicates if the response should return count only
   * @param returnFields returnFields
   * @param responseFormat Response format
   * @return Feature collection
   * @throws Exception If an error occurs
   */
  public SDSResponse executeRelatedQuery(Connection conn, String schemaName, String tableName, String relatedTableName, int relationshipID, String primaryDisplayField, String relationshipObjectIdField, JSONObject relationshipJson, String nToNQueryWhereClause, String nToNQueryOrderByClause 
      , JSONArray relatedTableOutFields, SpatialReference outputSR, boolean includeGdsAlias, Double distance, Integer resultRecordCount, boolean returnGeometry, boolean returnIDs, boolean returnCountOnly, Set<String> returnFields, ResponseFormat responseFormat) throws Exception;

  /**
   * Executes an attributed related records query.
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param tableName Name of a table
   * @param relatedTableName Related table name
   * @param relationshipID Relationship ID
   * @param primaryDisplayField Name of the primaryDisplayField field
   * @param relationshipObjectIdField Name of the relationshipObjectIdField field
   * @param relationshipGlobalIdField Name of the relationshipGlobalIdField field
   * @param primaryDisplayFieldName primaryDisplayFieldName
   * @param nToNQueryWhereClause N_To_N WHERE clause
   * @param relationshipJson JSON representing the N-to-N relationship
   * @param sessionId Edit session GUID
   * @param userName User name
   * @param relatedTableOutFields Related table out fields
   * @param outputSR Output spatial reference
   * @param includeGdsAlias Indicates if the GDS-prefixed fields should be aliased
   * @param distance Distance
   * @param resultRecordCount Result record count
   * @param returnGeometry Indicates if the response should return geometry
   * @param returnIDs returnIDs
   * @param returnCountOnly Indicates if the response should return count only
   * @param returnFields returnFields
   * @param responseFormat Response format
   * @return Feature collection
   * @throws Exception If an error occurs
   */
  public SDSResponse executeAttributedRelatedQuery(Connection conn, String schemaName, String tableName, String relatedTableName, int relationshipID, String primaryDisplayField, String relationshipObjectIdField, String relationshipGlobalIdField, String primaryDisplayFieldName, String nToNQueryWhereClause, JSONObject relationshipJson 
      , String sessionId, String userName, JSONArray relatedTableOutFields, SpatialReference outputSR, boolean includeGdsAlias, Double distance, Integer resultRecordCount, boolean returnGeometry, boolean returnIDs, boolean returnCountOnly, Set<String> returnFields, ResponseFormat responseFormat) throws Exception;

  /**
   * Creates the output of a related records query.
   * @param tableName The name of the table/layer on which the query was performed
   * @param outputSR Output spatial reference
   * @param relationshipJson Relationship JSON representing the N-to-N relationship
   * @param returnGeometry Indicates if the response should return geometry
   * @param returnIDs returnIDs
   * @param relatedTableOutFields Related table out fields
   * @param statisticsJson Statistics JSON
   * @param originClassKeyArray Origin class key array
   * @return JSON response object
   */
  public JSONObject createRelatedQueryOutput(String tableName, SpatialReference outputSR, JSONObject relationshipJson, boolean returnGeometry, boolean returnIDs, JSONArray relatedTableOutFields, JSONObject statisticsJson, JSONArray originClassKeyArray);

  /**
   * Returns the next row id.
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param tableName Name of the table
   * @param objectIdField Name of the ObjectID field
   * @return Next row ID
   * @throws SQLException If a database error occurs
   */
  public int getNextRowId(Connection conn, String schemaName, String tableName, String objectIdField) throws SQLException;

  /**
   * Executes a No Rollback Insert operation.
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param tableName Name of a table
   * @param isVersioned Specifies whether or not the feature attributes should be updated 
   * @param objectIdField Name of the ObjectID field
   * @param globalIdField Name of the globalID field
   * @param geometryField geometry Field
   * @param shapeField Shape field name
   * @param features Features to be inserted
   * @param returnGeometry Indicates if the response should return geometry
   * @param useGlobalIds Flag for using global IDs
   * @param returnIds Indicates if the response should return an array of object IDs
   * @param tolerance Tolerance
   * @param fieldTypes Table field types
   * @param fieldValues Table field values
   * @param geometryTypes OGC geometry types
   * @param spatialReferenceJson Spatial reference JSON
   * @param sessionId Edit session GUID
   * @param rollbackJson Rollback JSON
   * @param userName User name
   * @param returnDistinct returnDistinct
   * @param returnCountOnly Indicates if the response should return count only
   * @param returnFields returnFields
   * @param returnExtent Indicates if the response should return extent 
   * @param isAttributeOnly Attribute Edits Only flag
   * @return Insert response object
   * @throws Exception If an error occurs
   */
  public JSONArray executeInsertNoRollback(Connection conn, String schemaName, String tableName, boolean isVersioned, String objectIdField, String globalIdField, String geometryField, String shapeField, JSONArray features, boolean useGlobalIds, boolean returnIds
      , double tolerance, boolean returnGeometry, Map<String, Object> fieldTypes, Map<String, Object> fieldValues, Set<OGCGeometryType> geometryTypes, JSONObject spatialReferenceJson, String sessionId, JSONObject rollbackJson, boolean isAttributeOnly, boolean returnExtent, Set<String> returnFields, boolean returnCountOnly, String userName, boolean returnDistinct) throws Exception;

  /**
   * Executes a Rollback Insert operation.
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param tableName Name of a table
   * @param geometryField Geometry field name
   * @param shapeField Shape field name
   * @param objectIdField Name of the ObjectID field
   * @param globalIdField Name of the globalID field
   * @param returnGeometry Indicates if the response should return geometry
   * @param features Features to be inserted
   * @param useGlobalIds Flag for using global IDs
   * @param returnIds Indicates if the response should return an array of object IDs
   * @param tolerance Tolerance
   * @param fieldTypes Field types
   * @param fieldValues Field values
   * @param geometryTypes OGC geometry types
   * @param returnCountOnly Indicates if the response should return count only
   * @param sessionId Edit session GUID
   * @return Insert response object
   * @throws Exception If an error occurs
   */
  public JSONArray executeInsertWithRollback(Connection conn, String schemaName, String tableName, String objectIdField, String globalIdField, String geometryField, String shapeField, JSONArray features, boolean useGlobalIds, boolean returnIds, double tolerance, boolean returnGeometry
      , Map<String, Object> fieldTypes, Map<String, Object> fieldValues, Set<OGCGeometryType> geometryTypes, JSONObject spatialReferenceJson, String sessionId, JSONObject rollbackJson, boolean isAttributeOnly, boolean returnExtent, Set<String> returnFields, boolean returnCountOnly) throws Exception;

  /**
   * Executes a No Rollback Update operation.
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param tableName Name of a table
   * @param isVersioned Specifies whether or not the feature attributes should be updated 
   * @param objectIdField Name of the ObjectID field
   * @param globalIdField Name of the globalID field
   * @param geometryField Geometry field name
   * @param shapeField Shape field name
   * @param subtypeField Subtype field name
   * @param subtypeValue Subtype code
   * @param features Features to be updated
   * @param useGlobalIds Flag for using global IDs
   * @param returnIds Indicates if the response should return an array of object IDs
   * @param tolerance Tolerance
   * @param returnGeometry Indicates if the response should return geometry
   * @param returnExtent Indicates if the response should return extent 
   * @param fieldTypes Field types
   * @param fieldValues Field values
   * @param geometryTypes OGC geometry types
   * @param spatialReferenceJson Spatial reference JSON
   * @param isAttributeOnly Attribute Edits Only flag
   * @param sessionId Edit session GUID
   * @param rollbackJson Rollback JSON
   * @param returnCountOnly Indicates if the response should return count only
   * @param returnDistinct Indicates if the response should return distinct values only
   * @param returnFields returnFields
   * @param returnIdsOnly Return only IDs
   * @param returnFeatures Return an array of features or as a result of geometry object
   * @param returnSummary Return update/identical count or as a result of geometry object
   * @param userName User name
   * @param returnNothing Return nothing flag
   * @return Update response array
   * @throws Exception If an error occurs
   */
  public JSONArray executeUpdateNoRollback(Connection conn, String schemaName, String tableName, boolean isVersioned, String objectIdField, String globalIdField, String geometryField, String shapeField, String subtypeField, Integer subtypeValue, JSONArray features, boolean useGlobalIds
      , boolean returnIds, double tolerance, boolean returnGeometry, boolean returnExtent, Map<String, Object> fieldTypes, Map<String, Object> fieldValues, Set<OGCGeometryType> geometryTypes, JSONObject spatialReferenceJson, boolean isAttributeOnly, String sessionId, JSONObject rollbackJson, boolean returnCountOnly, boolean returnDistinct, Set<String> returnFields, boolean returnIdsOnly, boolean returnFeatures, boolean returnSummary, String userName, boolean returnNothing) throws Exception;

  /**
   * Executes a Rollback Update operation.
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param tableName Name of a table
   * @param objectIdField Name of the ObjectID field
   * @param globalIdField Name of the globalID field
   * @param geometryField Geometry field name
   * @param shapeField Shape field name
   * @param subtypeField Subtype field name
   * @param subtypeValue Subtype code
   * @param features Features to be updated
   * @param useGlobalIds Flag for using global IDs
   * @param returnIds Indicates if the response should return an array of object IDs
   * @param tolerance Tolerance
   * @param returnGeometry Indicates if the response should return geometry
   * @param returnExtent Indicates if the response should return extent 
   * @param fieldTypes Field types
   * @param fieldValues Field values
   * @param geometryTypes OGC geometry types
   * @param isAttributeOnly Attribute Edits Only flag
   * @param sessionId Edit session GUID
   * @param returnCountOnly Indicates if the response should return count only
   * @param returnDistinct Indicates if the response should return distinct values only
   * @param returnFields returnFields
   * @param returnIdsOnly Return only IDs
   * @param userName User name
   * @param returnFeatures Return features or not
   * @param returnSummary Return summary or not
   * @return Update response array
   * @throws Exception If an error occurs
   */
  public JSONArray executeUpdateWithRollback(Connection conn, String schemaName, String tableName, String objectIdField, String globalIdField, String geometryField, String shapeField, String subtypeField, Integer subtypeValue, JSONArray features, boolean useGlobalIds, boolean returnIds
      , double tolerance, boolean returnGeometry, boolean returnExtent, Map<String, Object> fieldTypes, Map<String, Object> fieldValues, Set<OGCGeometryType> geometryTypes, JSONObject spatialReferenceJson, boolean isAttributeOnly, String sessionId, JSONObject rollbackJson, boolean returnCountOnly, boolean returnDistinct, Set<String> returnFields, boolean returnIdsOnly, String userName, boolean returnFeatures, boolean returnSummary) throws Exception;

  /**
   * Executes a rollback delete operation without returning results
   * @param conn Database connection
   * @param rollbackJson Rollback JSON
   * @param affectedRecordCount Number of features affected by the deletion
   * @param schemaName Database schema name
   * @param tableName Name of a table
   * @param isVersioned Specifies whether or not the feature attributes should be updated 
   * @param objectIdField Name of the ObjectID field
   * @param subtypeCode Subtype code
   * @param subtypeField Subtype field name
   * @param globalIdField Name of the globalID field
   * @param geom Input geometry
   * @param filterGeom Spatial filter
   * @param fieldTypes Table field types
   * @param precisionDescriptor Spatial reference precision descriptor of geometry field 
   * @param whereClause Where clause
   * @param sessionId Edit session GUID
   * @param userName User name
   * @return List of rollback features
   * @throws Exception If an error occurs
   */
  public JSONObject executeDeleteWithRollbackNoDeleteResults(Connection conn, JSONObject rollbackJson, int affectedRecordCount, String schemaName, String tableName, boolean isVersioned, String objectIdField, Integer subtypeCode, String subtypeField, String globalIdField, Geometry geom, Geometry filterGeom, Map<String, Object> fieldTypes, SpatialReferencePrecisionDescriptor precisionDescriptor, String whereClause, String sessionId, String userName, String sqlPrefix
      , boolean returnIds, boolean returnCountOnly, boolean returnExtentOnly, String geometryField, String shapeField) throws Exception;

  /**
   * Executes a rollback delete operation.
   * @param conn Database connection
   * @param rollbackJson Rollback JSON
   * @param affectedRecordCount Number of features affected by the deletion
   * @param schemaName Database schema name
   * @param tableName Name of a table
   * @param isVersioned Specifies whether or not the feature attributes should be updated 
   * @param objectIdField Name of the ObjectID field
   * @param subtypeCode Subtype code
   * @param subtypeField Subtype field name
   * @param globalIdField Name of the globalID field
   * @param geom Input geometry
   * @param filterGeom Spatial filter
   * @param fieldTypes Table field types
   * @param sessionId Edit session GUID
   * @param userName User name
   * @param whereClause Where clause
   * @param returnCountOnly Indicates if the response should return count only
   * @param returnIds Indicates if the response should return an array of object IDs
   * @param returnExtentOnly Indicates if the response should return extent only
   * @return List of rollback features
   * @throws Exception If an error occurs
   */
  public JSONArray executeDeleteWithRollback(Connection conn, JSONObject rollbackJson, int affectedRecordCount, String schemaName, String tableName, boolean isVersioned, String objectIdField, Integer subtypeCode, String subtypeField, String globalIdField, Geometry geom, Geometry filterGeom, Map<String, Object> fieldTypes, String whereClause, String sessionId, String userName, String sqlPrefix
      , boolean returnIds, boolean returnCountOnly, boolean returnExtentOnly, String geometryField, String shapeField) throws Exception;

  /**
   * Executes a No Rollback Delete operation without returning results.
   * @param conn Database connection
   * @param rollbackJson Rollback JSON
   * @param affectedRecordCount Number of features affected by the deletion
   * @param isVersioned Specifies whether or not the feature attributes should be updated 
   * @param schemaName Database schema name
   * @param tableName Name of a table
   * @param returnIds Indicates if the response should return an array of object IDs
   * @param objectIdField Name of the ObjectID field
   * @param subtypeCode Subtype code
   * @param subtypeField Subtype field name
   * @param globalIdField Name of the globalID field
   * @param geom Input geometry
   * @param filterGeom Spatial filter
   * @param fieldTypes Table field types
   * @param precisionDescriptor Spatial reference precision descriptor of geometry field
   * @param whereClause WHERE clause
   * @param sessionId Edit session GUID
   * @param userName User name
   * @param sqlPrefix SQL prefix
   * @param returnCountOnly Indicates if the response should return count only
   * @param returnExtentOnly Returns extent of delete features if returning only delete IDs
   * @param returnIdsOnly Return only IDs
   * @param geometryField Geometry field name
   * @param shapeField Shape field name
   * @return List of rollback features 
   * @throws Exception If an error occurs
   */
  public JSONObject executeDeleteNoRollbackNoDeleteResults(Connection conn, JSONObject rollbackJson, int affectedRecordCount, boolean isVersioned, String schemaName, String tableName, boolean returnIds, String objectIdField, Integer subtypeCode, String subtypeField, String globalIdField, Geometry geom, Geometry filterGeom, Map<String, Object> fieldTypes, SpatialReferencePrecisionDescriptor precisionDescriptor, String whereClause, String sessionId, String userName, String sqlPrefix
      , boolean returnCountOnly, boolean returnExtentOnly, boolean returnIdsOnly, String geometryField, String shapeField) throws Exception;

  /**
   * Executes a No Rollback Delete operation.
   * @param conn Database connection
   * @param rollbackJson Rollback JSON
   * @param affectedRecordCount Number of features affected by the deletion
   * @param isVersioned Specifies whether or not the feature attributes should be updated 
   * @param schemaName Database schema name
   * @param tableName Name of a table
   * @param returnIds Indicates if the response should return an array of object IDs
   * @param objectIdField Name of the ObjectID field
   * @param subtypeCode Subtype code
   * @param subtypeField Subtype field name
   * @param globalIdField Name of the globalID field
   * @param geom Input geometry
   * @param filterGeom Spatial filter
   * @param fieldTypes Table field types
   * @param sessionId Edit session GUID
   * @param userName User name
   * @param whereClause WHERE clause
   * @param returnCountOnly Indicates if the response should return count only
   * @param returnExtentOnly Returns extent of delete features if returning only delete IDs
   * @param returnIdsOnly Return only IDs
   * @return List of rollback features 
   * @throws Exception If an error occurs
   */
  public JSONArray executeDeleteNoRollback(Connection conn, JSONObject rollbackJson, int affectedRecordCount, boolean isVersioned, String schemaName, String tableName, boolean returnIds, String objectIdField, Integer subtypeCode, String subtypeField, String globalIdField, Geometry geom, Geometry filterGeom, Map<String, Object> fieldTypes, String whereClause, String sessionId, String userName, String sqlPrefix
      , boolean returnCountOnly, boolean returnExtentOnly, boolean returnIdsOnly, String geometryField, String shapeField) throws Exception;

  /**
   * Queries the feature attachment rows by using the passed parameters and constraints.
   * @param conn Connection
   * @param schemaName Database schema name
   * @param tableName Table name
   * @param objectIdField OID field name
   * @param globalIdField Global ID field name
   * @param objectIdsClause Object IDs
   * @param globalIdsClause Global IDs
   * @param attachmentWhereClause Attachment WHERE clause
   * @param maxRecordCount Maximum record count
   * @param sessionId Session GUID
   * @param userName User name
   * @param returnMetadata Return metadata
   * @param returnUrls Return URLs
   * @return A JSON object containing attachment information
   * @throws Exception If an error occurs
   */
  public JSONObject executeListAttachments(Connection conn, String schemaName, String tableName, String objectIdField, String globalIdField, String objectIdsClause, String globalIdsClause, String attachmentWhereClause, int maxRecordCount, String sessionId, String userName, boolean returnMetadata, boolean returnUrls
      ) throws Exception;

  /**
   * Fetches the attachment data associated with an object.
   * @param conn Connection
   * @param schemaName Database schema name
   * @param tableName Table name
   * @param attachmentId Attachment ID
   * @return JSON object containing the one or more attachment record
   * @throws Exception If an error occurs
   */
  public JSONObject executeFetchAttachment(Connection conn, String schemaName, String tableName, int attachmentId) throws Exception;

  /**
   * Executes an Insert Attachments operation rolling back the updates if the specified feature does not exist.
   * @param conn Connection
   * @param schemaName Database schema name
   * @param tableName Table name
   * @param objectIdField OID field name
   * @param globalIdField Global ID field name
   * @param attachments List of attachments to add
   * @param rollbackJson Rollback JSON
   * @param statisticsJson Table statistics
   * @param sessionId Session GUID
   * @param userName User name
   * @param fileNameField File name field
   * @param contentType Content type
   * @param sizeField Size field
   * @param keywordsField Keywords field
   * @param returnMetadata Return metadata
   * @param returnUrl Return URL
   * @param returnUrls Return URLs
   * @return List of add results
   * @throws Exception If an error occurs
   */
  public JSONArray executeInsertAttachmentsWithRollback(Connection conn, String schemaName, String tableName, String objectIdField, String globalIdField, JSONArray attachments, JSONObject rollbackJson, JSONObject statisticsJson, String sessionId, String userName, String fileNameField, String contentType, String sizeField, String keywordsField, boolean returnUrls, String returnUrl, boolean returnMetadata) throws Exception;

  /**
   * Executes an Insert Attachments operation without checking that the specified feature exists.
   * @param conn Connection
   * @param schemaName Database schema name
   * @param tableName Table name
   * @param objectIdField OID field name
   * @param globalIdField Global ID field name
   * @param attachments List of attachments to add
   * @param rollbackJson Rollback JSON
   * @param statisticsJson Table statistics
   * @param sessionId Session GUID
   * @param userName User name
   * @param fileNameField File name field
   * @param contentType Content type
   * @param sizeField Size field
   * @param keywordsField Keywords field
   * @param returnMetadata Return metadata
   * @param returnUrl Return URL
   * @param returnUrls Return URLs
   * @return List of attachments
   * @throws Exception If an error occurs
   */
  public JSONArray executeInsertAttachmentsNoRollback(Connection conn, String schemaName, String tableName, String objectIdField, String globalIdField, JSONArray attachments, JSONObject rollbackJson, JSONObject statisticsJson, String sessionId, String userName, String fileNameField, String contentType, String sizeField, String keywordsField, boolean returnUrls, String returnUrl, boolean returnMetadata
      ) throws Exception;

  /**
   * Executes an Update Attachments operation rolling back the updates if the specified feature does not exist.
   * @param conn Connection
   * @param schemaName Database schema name
   * @param tableName Table name
   * @param objectIdField OID field name
   * @param globalIdField Global ID field name
   * @param attachments List of attachments to update
   * @param rollbackJson Rollback JSON
   * @param statisticsJson Table statistics
   * @param sessionId Session GUID
   * @param userName User name
   * @param fileNameField File name field
   * @param contentType Content type
   * @param sizeField Size field
   * @param keywordsField Keywords field
   * @param returnUrls Return URLs
   * @param returnUrl Return URL
   * @param returnIdsOnly Return attachment IDs only or an object
   * @return List of update results
   * @throws Exception If an error occurs
   */
  public JSONArray executeUpdateAttachmentsWithRollback(Connection conn, String schemaName, String tableName, String objectIdField, String globalIdField, JSONArray attachments, JSONObject rollbackJson, JSONObject statisticsJson, String sessionId, String userName, String fileNameField, String contentType, String sizeField, String keywordsField, boolean returnUrls, String returnUrl, boolean returnIdsOnly) throws Exception;

  /**
   * Executes an Update Attachments operation without checking that the specified feature exists.
   * @param conn Connection
   * @param schemaName Database schema name
   * @param tableName Table name
   * @param objectIdField OID field name
   * @param globalIdField Global ID field name
   * @param attachments List of attachments to update
   * @param rollbackJson Rollback JSON
   * @param statisticsJson Table statistics
   * @param sessionId Session GUID
   * @param userName User name
   * @param fileNameField File name field
   * @param contentType Content type
   * @param sizeField Size field
   * @param keywordsField Keywords field
   * @param returnUrls Return URLs
   * @param returnUrl Return URL
   * @param returnIdsOnly Return attachment IDs only or an object
   * @return List of update results
   * @throws Exception If an error occurs
   */
  public JSONArray executeUpdateAttachmentsNoRollback(Connection conn, String schemaName, String tableName, String objectIdField, String globalIdField, JSONArray attachments, JSONObject rollbackJson, JSONObject statisticsJson, String sessionId, String userName, String fileNameField, String contentType, String sizeField, String keywordsField, boolean returnUrls, String returnUrl, boolean returnIdsOnly) throws Exception;

  /**
   * Executes an Delete Attachments operation rolling back the updates if the specified feature does not exist.
   * @param conn Connection
   * @param schemaName Database schema name
   * @param tableName Table name
   * @param objectIdField OID field name
   * @param globalIdField Global ID field name
   * @param attachments List of attachments to delete
   * @param rollbackJson Rollback JSON
   * @param statisticsJson Table statistics
   * @param sessionId Session GUID
   * @param userName User name
   * @param fileNameField File name field
   * @param contentType Content type
   * @param sizeField Size field
   * @param keywordsField Keywords field
   * @param returnUrls Return URLs
   * @param returnUrl Return URL
   * @param returnIdsOnly Return attachment IDs only or an object
   * @return List of deleted results
   * @throws Exception If an error occurs
   */
  public JSONArray executeDeleteAttachmentsWithRollback(Connection conn, String schemaName, String tableName, String objectIdField, String globalIdField, JSONArray attachments, JSONObject rollbackJson, JSONObject statisticsJson, String sessionId, String userName, String fileNameField, String contentType, String sizeField, String keywordsField, boolean returnUrls, String returnUrl, boolean returnIdsOnly
      ) throws Exception;

  /**
   * Executes an Delete Attachments operation without checking that the specified feature exists.
   * @param conn Connection
   * @param schemaName Database schema name
   * @param tableName Table name
   * @param objectIdField OID field name
   * @param globalIdField Global ID field name
   * @param attachments List of attachments to delete
   * @param rollbackJson Rollback JSON
   * @param statisticsJson Table statistics
   * @param sessionId Session GUID
   * @param userName User name
   * @param fileNameField File name field
   * @param contentType Content type
   * @param sizeField Size field
   * @param keywordsField Keywords field
   * @param returnUrls Return URLs
   * @param returnUrl Return URL
   * @return List of deleted results
   * @throws Exception If an error occurs
   */
  public JSONArray executeDeleteAttachmentsNoRollback(Connection conn, String schemaName, String tableName, String objectIdField, String globalIdField, JSONArray attachments, JSONObject rollbackJson, JSONObject statisticsJson, String sessionId, String userName, String fileNameField, String contentType, String sizeField, String keywordsField, boolean returnUrls, String returnUrl
      ) throws Exception;

  /**
   * Adds an attachment
   * @param conn Database connection
   * @param schemaName Schema name
   * @param tableName Feature layer name
   * @param objectIdField OID field name
   * @param globalIdField Global ID field name
   * @param attachmentName Attachment name
   * @param contentType Content type
   * @param attachmentKeywords Keywords
   * @param featureOrObjectId Feature's object ID
   * @param sessionId Session GUID
   * @param userName User name
   * @param returnUrl URL to fetch the file as a BLOB
   * @param base64Bytes Byte data
   * @param rollbackList Rollback information
   * @param returnUrls Return URLs
   * @param sizeField Content size field
   * @param fileNameField File name field
   * @param keywordsField Keywords field
   * @param returnMetadata Return metadata
   * @param returnIdsOnly Return attachment IDs only or an object containing metadata
   * @return JSON object containing the results
   * @throws Exception If an error occurs
   */
  public JSONObject addAttachment(Connection conn, String schemaName, String tableName, String objectIdField, String globalIdField, String attachmentName, String contentType, String attachmentKeywords, int featureOrObjectId, String sessionId, String userName, String returnUrl, byte[] base64Bytes, JSONArray rollbackList, boolean returnUrls, String sizeField, String fileNameField
      , String keywordsField, boolean returnMetadata, boolean returnIdsOnly) throws Exception;

  /**
   * Updates an attachment
   * @param conn Database connection
   * @param schemaName Schema name
   * @param tableName Feature layer name
   * @param objectIdField OID field name
   * @param globalIdField Global ID field name
   * @param attachmentName Attachment name
   * @param contentType Content type
   * @param featureOrObjectId Feature's object ID
   * @param sessionId Session GUID
   * @param userName User name
   * @param returnUrl URL to fetch the file as a BLOB
   * @param base64Bytes Byte data
   * @param rollbackList Rollback information
   * @param returnUrls Return URLs
   * @param sizeField Content size field
   * @param fileNameField File name field
   * @param returnIdsOnly Return attachment IDs only or an object containing metadata
   * @return JSON object containing the results
   * @throws Exception If an error occurs
   */
  public JSONObject updateAttachment(Connection conn, String schemaName, String tableName, String objectIdField, String globalIdField, String attachmentName, String contentType, int featureOrObjectId, String sessionId, String userName, String returnUrl, byte[] base64Bytes, JSONArray rollbackList, boolean returnUrls, String sizeField, String fileNameField
      , boolean returnIdsOnly) throws Exception;

  /**
   * Deletes an attachment
   * @param conn Database connection
   * @param schemaName Schema name
   * @param tableName Feature layer name
   * @param objectIdField OID field name
   * @param globalIdField Global ID field name
   * @param fileNameField File name field
   * @param sessionId Session GUID
   * @param attachmentIDs Attachment IDs
   * @param returnUrls Return URLs
   * @param returnIdsOnly Return attachment IDs only or an object
   * @param userName User name
   * @param returnUrl Return URL
   * @return JSON array containing the results
   * @throws Exception If an error occurs
   */
  public JSONArray deleteAttachments(Connection conn, String schemaName, String tableName, String objectIdField, String globalIdField, String fileNameField, String sessionId, Integer[] attachmentIDs, boolean returnUrls, boolean returnIdsOnly, String userName, String returnUrl
      ) throws Exception;

  /**
   * Creates a temporal filter expression.
   * @param tableName Table name
   * @param timeJson Time info JSON
   * @return Temporal filter expression
   * @throws Exception If an error occurs
   */
  public String generateTimeExpression(String tableName, JSONObject timeJson) throws Exception;

  /**
   * Validates SQL expressions
   * @param sql SQL clause to validate
   * @param fieldsJson Fields info
   * @param statisticsJson Statistics info
   */
  public void validateSqlExpression(String sql, JSONObject fieldsJson, JSONObject statisticsJson);

  /**
   * Validates a HAVING clause
   * @param havingClause The HAVING clause
   * @param fieldsJson Fields info 
   * @param statisticsJson Statistics info
   */
  public void validateHavingClause(String havingClause, JSONObject fieldsJson, JSONObject statisticsJson);

  /**
   * Validates a WHERE clause
   * @param whereClause The WHERE clause
   * @param fieldsJson Fields info
   * @param statisticsJson Statistics info
   */
  public void validateWhereClause(String whereClause, JSONObject fieldsJson, JSONObject statisticsJson);

  /**
   * Validates the given HAVING expression the database understands
   * @param havingClause The HAVING clause to validate
   * @param fieldsJson Data source JSON for all fields of table/layer
   * @param statisticsJson Statistics JSON of table/layer
   * @param isVersioned Specifies whether or not the feature attributes should be updated 
   * @return translated HAVING clause
   */
  public String getValidTranslatedHavingClause(String havingClause, JSONObject fieldsJson, JSONObject statisticsJson, boolean isVersioned);

  /**
   * Validates the given WHERE expression the database understands
   * @param whereClause The WHERE clause to validate
   * @param fieldsJson Data source JSON for all fields of table/layer
   * @param statisticsJson Statistics JSON of table/layer
   * @param isVersioned Specifies whether or not the feature attributes should be updated 
   * @return translated WHERE clause
   */
  public String getValidTranslatedWhereClause(String whereClause, JSONObject fieldsJson, JSONObject statisticsJson, boolean isVersioned);

  /**
   * Validates the given attachment WHERE expression the database understands
   * @param attachmentWhereClause The WHERE clause to validate
   * @param fieldsJson Attachment table/layer fields info JSON
   * @param statisticsJson Statistics JSON of attachment table/layer
   * @return translated WHERE clause
   */
  public String getValidTranslatedAttachmentWhereClause(String attachmentWhereClause, JSONObject fieldsJson, JSONObject statisticsJson);

  /**
   * Validates the given expression the database understands
   * @param expression The SQL expression to validate
   * @param fieldsJson Data source JSON for all fields of table/layer
   * @param statisticsJson Statistics JSON of table/layer
   * @param isVersioned Specifies whether or not the feature attributes should be updated 
   * @return translated SQL statement
   */
  public String getValidTranslatedExpression(String expression, JSONObject fieldsJson, JSONObject statisticsJson, boolean isVersioned);

  /**
   * Discovers the time extent of the layer.
   * @param stConn Database connection
   * @param schemaName Database schema name
   * @param tableName Table/layer name
   * @param startField Time extent start field
   * @param endField Time extent end field
   * @param timeZone Time zone
   * @throws java.lang.Exception If an error occurs
   * @return min and max time values in JSON array
   */
  public JSONArray discoverTimeExtent(Connection stConn, String schemaName, String tableName, String startField, String endField, String timeZone) throws Exception;

  /**
   * Discovers the spatial extent of the table.
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param tableName Input table name
   * @param shapeField Shape field
   * @param rangeJson Range Values JSON
   * @return Extent JSON
   */
  public JSONObject discoverSpatialExtent(Connection conn, String schemaName, String tableName, String shapeField, JSONObject rangeJson) throws Exception;

  /**
   * Returns a new unique table name based on the base table name
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param baseTableName Base table name
   * @param sessionId Edit session GUID
   * @param tablePrefix Table prefix
   * @param tableSuffix Table suffix
   * @return New unique table name
   */
  public String generateNewTableName(Connection conn, String schemaName, String baseTableName, String tablePrefix, String tableSuffix, String sessionId) throws Exception;

  /**
   * Creates a relationship class
   * @param schemaName Database schema name
   * @param origin Origin name
   * @param destination Destination name
   * @param relationshipName Relationship name
   * @param isComposite Relationship type (composite or simple)
   * @param nToNRelationship Name of the N_To_N table
   * @param originKeyField Origin key field
   * @param isAttributed Indicates whether the nToNRelationship is attributed
   * @param forwardLabel Forward path label
   * @param relationshipJson Relationship JSON to be added to
   * @return JSON object containing the results
   * @throws Exception If an error occurs
   */
  public JSONObject createRelationshipClass(String schemaName, String origin, String destination, String relationshipName, boolean isComposite, String nToNRelationship, String originKeyField
      , boolean isAttributed, String forwardLabel, JSONObject relationshipJson) throws Exception;

  /**
   * Enable/Disable synchronization
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param tableName Feature layer name
   * @param globalIdField Global ID field name
   * @param objectIdField OID field name
   * @param sessionId Session GUID
   * @param userName User name
   * @param replicaName Replica name
   * @param syncMode Synchronization mode
   * @param enable Enable/Disable flag
   * @param rollbackList Rollback information
   * @return JSON object containing the results
   * @throws Exception If an error occurs
   */
  public JSONObject enableDisableSync(Connection conn, String schemaName, String tableName, String globalIdField, String objectIdField, String sessionId, boolean enable, String userName, String replicaName, String syncMode
      , JSONArray rollbackList) throws Exception;

  /**
   * Enables or disables creator/editor tracking
   * @param schemaName Database schema name
   * @param tableName Table name
   * @param creatorColumnName Creator column name
   * @param createdDateColumnName Creation date column name
   * @param editorColumnName Editor column name
   * @param lastEditDateColumnName Edit date column name
   * @param enable Enable/disable flag
   * @param sessionId Edit session GUID
   * @param userName User name
   * @param timeZone Time zone
   * @param rollbackList Rollback information
   * @return A JSON array containing update information
   * @throws Exception If an error occurs
   */
  public JSONArray enableDisableEditorTracking(String schemaName, String tableName, String creatorColumnName, String createdDateColumnName, String editorColumnName, String lastEditDateColumnName, boolean enable, String sessionId, String userName, String timeZone, JSONArray rollbackList) throws Exception;

  /**
   * Create a table or feature layer
   * @param conn Database connection
   * @param tableJson Feature layer JSON
   * @param schemaName Database schema name
   * @param spatialReferenceJson Spatial reference of the table/feature layer
   * @param tableName Table name to be created
   * @param geometryType Geometry type of the feature layer
   * @param metadataJson Metadata JSON
   * @param fieldsList Fields list
   * @param fieldsJsonOut Fields JSON
   * @param isTable Table flag
   * @param withZM Z and M values flag
   * @param tableDefinitionJson Table definition JSON
   * @param rollbackList Rollback information
   * @return JSON object containing fields JSON and metadata JSON of the layer/table
   * @throws Exception If an error occurs
   */
  public JSONObject createTable(Connection conn, JSONObject tableJson, String schemaName, JSONObject spatialReferenceJson, String tableName, String geometryType, JSONObject metadataJson, JSONArray fieldsList, JSONArray fieldsJsonOut, boolean isTable, boolean withZM, JSONObject tableDefinitionJson, JSONArray rollbackList) throws Exception;

  /**
   * Delete a table or feature layer
   * @param conn Database connection
   * @param tableJson Table JSON
   * @param schemaName Database schema name
   * @param tableName Table name to delete
   * @param sessionId Session GUID
   * @param tableDefinitionJson Table definition JSON
   * @param fieldsJsonOut Fields JSON
   * @param rollbackList Rollback information
   * @param isTable Table flag
   * @param isView View flag
   * @param featureTableCache Feature table cache
   * @return JSON response object
   * @throws Exception If an error occurs
   */
  public JSONObject deleteTable(Connection conn, JSONObject tableJson, String schemaName, String tableName, String sessionId, JSONObject tableDefinitionJson, JSONArray fieldsJsonOut, JSONArray rollbackList, boolean isTable, boolean isView, JSONObject featureTableCache) throws Exception;

  /**
   * Generates a map service definition for a table or feature layer
   * @param conn Database connection
   * @param serviceInfoJson Service definition JSON (that contains layers to be published)
   * @return Map service definition JSON
   * @throws java.lang.Exception If an error occurs
   */
  public JSONObject generateMapServiceDefinition(Connection conn, JSONObject serviceInfoJson) throws Exception;

  /**
   * Adds columns to a table or feature layer
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param tableJson Feature layer JSON
   * @param tableName Table name
   * @param fieldsJsonOut Fields JSON
   * @param rollbackList Rollback information
   * @return JSON object containing update information of the table
   * @throws Exception If an error occurs
   */
  public JSONObject addFields(Connection conn, String schemaName, JSONObject tableJson, String tableName, JSONArray fieldsJsonOut, JSONArray rollbackList) throws Exception;

  /**
   * Delete column from a table or feature layer
   * @param conn Database connection
   * @param tableJson Table JSON
   * @param tableName Table name
   * @param fieldsJsonOut Fields JSON 
   * @param columnsToDelete Columns to delete 
   * @return JSON object containing update information of the table
   * @throws Exception If an error occurs
   */
  public JSONObject deleteFields(Connection conn, JSONObject tableJson, String tableName, JSONArray fieldsJsonOut, JSONArray columnsToDelete) throws Exception;

   /**
   * Adds or delete a unique/non unique index on a table or feature layer
   * @param schemaName Database schema name
   * @param tableName Table name
   * @param index Index
   * @param indexFields Index fields
   * @param sessionId Session GUID
   * @param adding Adding index
   * @param userName User name
   * @param timeLocal Time local
   * @param indexName Index name
   * @param description Index description
   * @param indexesList Index list
   * @return JSON object containing update information of the table
   * @throws Exception If an error occurs
   */
  public JSONObject addDeleteIndexes(String schemaName, String tableName, String index, String indexFields, String sessionId, boolean adding, String userName, String timeLocal, String indexName, String description, JSONArray indexesList) throws Exception;

  /**
   * Enable attachments on a table or feature layer
   * @param schemaName Database schema name
   * @param tableName Feature layer name
   * @param geometryType Geometry type
   * @param backwardPathlabel Backward path label
   * @param forwardPathlabel Forward path label
   * @param enable Enable flag
   * @param sessionId Session GUID
   * @param userName User name
   * @param timeLocal Time local
   * @return JSON object containing update information
   * @throws Exception If an error occurs
   */
  public JSONObject enableAttachments(String schemaName, String tableName, String geometryType, String backwardPathlabel, String forwardPathlabel, boolean enable, String sessionId, String userName, String timeLocal) throws Exception;

  /**
   * Disable attachments on a table or feature layer
   * @param schemaName Database schema name
   * @param tableName Feature layer name
   * @param fileName File name
   * @param objectIdField OID field name
   * @param contentType Content type
   * @param isTable Table flag
   * @param sessionId Session GUID
   * @param userName User name
   * @param timeLocal Time local
   * @throws Exception If an error occurs
   */
  public void disableAttachments(String schemaName, String tableName, String fileName, String objectIdField, String contentType, boolean isTable, String sessionId, String userName, String timeLocal) throws Exception;

  /**
   * Deletes a relationship class
   * @param schemaName Database schema name
   * @param origin Origin name
   * @param destination Destination name
   * @param relationshipName Relationship name
   * @param originKeyField Origin key field
   * @param isComposite Relationship type (composite or simple)
   * @param sessionId Session GUID
   * @param userName User name
   * @param backwardLabel Backward label
   * @param relationshipJson Relationship JSON
   * @return JSON object containing results
   * @throws Exception If an error occurs
   */
  public JSONObject deleteRelationshipClass(String schemaName, String origin, String destination, String relationshipName, String originKeyField, boolean isComposite, String sessionId, String userName, String backwardLabel, JSONObject relationshipJson) throws Exception;

  /**
   * Updates a domain
   * @param schemaName Database schema name
   * @param tableName Table name
   * @param fieldName Field name
   * @param domainName Domain name
   * @param sessionId Session GUID
   * @param isTable Table flag
   * @param userName User name
   * @param timeLocal Time local
   * @param domainsArray Domains array
   * @param rollbackList Rollback information
   * @throws Exception If an error occurs
   */
  public void updateDomains(String schemaName, String tableName, String fieldName, String domainName, String sessionId, boolean isTable, String userName, String timeLocal, JSONArray domainsArray, JSONArray rollbackList) throws Exception;

  /**
   * Deletes a domain
   * @param schemaName Database schema name
   * @param tableName Table name
   * @param fieldName Field name
   * @param domainName Domain name
   * @param sessionId Session GUID
   * @param isTable Table flag
   * @param userName User name
   * @param timeLocal Time local
   * @param domainsArray Domains array
   * @param rollbackList Rollback information
   * @throws Exception If an error occurs
   */
  public void deleteDomains(String schemaName, String tableName, String fieldName, String domainName, String sessionId, boolean isTable, String userName, String timeLocal, JSONArray domainsArray, JSONArray rollbackList) throws Exception;

  /**
   * Adds a domain
   * @param schemaName Database schema name
   * @param tableName Table name
   * @param fieldName Field name
   * @param domainName Domain name
   * @param sessionId Session GUID
   * @param isTable Table flag
   * @param userName User name
   * @param timeLocal Time local
   * @param domainsArray Domains array
   * @param rollbackList Rollback information
   * @return JSON object containing update information
   * @throws Exception If an error occurs
   */
  public JSONObject addDomains(String schemaName, String tableName, String fieldName, String domainName, String sessionId, boolean isTable, String userName, String timeLocal, JSONArray domainsArray, JSONArray rollbackList) throws Exception;

  /**
   * Rebuilds spatial index
   * @param schemaName Database schema name
   * @param tableName Table name
   * @param shapeField Shape field
   * @param index Index
   * @param sessionId Session GUID
   * @param isTable Table flag
   * @param userName User name
   * @param timeLocal Time local
   * @param extent Extent
   * @throws Exception If an error occurs
   */
  public void rebuildSpatialIndex(String schemaName, String tableName, String shapeField, String index, String sessionId, boolean isTable, String userName, String timeLocal, String extent) throws Exception;

  /**
   * Returns the metadata of the table or view 
   * @param conn Database connection
   * @param tableName Table name
   * @return JSON object containing metadata
   */
  public JSONObject getTableMetadata(Connection conn, String tableName);

  /**
   * Returns maximum number of results in a page
   * @param conn Database connection
   * @param tableName Table name
   * @return Maximum number of results in pagination
   */
  public int getMaxResultWindow(Connection conn, String tableName);

  /**
   * Sets the maximum number of results in a page
   * @param conn Database connection
   * @param tableName Name of the table
   * @param maxResultWindow Maximum results window size
   */
  public void setMaxResultWindow(Connection conn, String tableName, int maxResultWindow);

  /**
   * Returns the table indexes
   * @param conn Connection
   * @param schemaName Database schema name
   * @param tableName Name of the table
   * @return JSON array containing indexes
   * @throws Exception If an error occurs
   */
  public JSONArray getTableIndexes(Connection conn, String schemaName, String tableName) throws Exception;

  /**
   * Truncates a table
   * @param conn Database connection
   * @param schemaName Database schema name
   * @param tableName Table name to be truncated
   * @param sessionId Session GUID
   * @param throwError Throws an error or not
   */
  public void truncate(Connection conn, String schemaName, String tableName, String sessionId, Boolean throwError) throws Exception;

  /**
   * Create a replica job
   * @param conn Database connection
   * @param replicaInfoJson Replica information JSON
   * @param fieldTypes Fields types map
   * @param schemaName Database schema name
   * @param tableName Table name
   * @param replicaName Replica name
   * @param sessionId Session GUID
   * @param userName User name
   * @param direction Sync direction
   * @param type Replica type
   * @param extent Sync extent
   * @param returnIds Return IDs
   * @param returnExtent Return extent
   * @param attachmentsSynchronizationSupported Attachments synchronization flag
   * @param incrementalParentReplicaId Parent replica ID
   * @param syncModel Sync Model
   * @param initialSyncModel Initial sync model
   * @param outSR Output spatial reference
   * @param timeZoneExt Time zone extent
   * @param format Replica format
   * @return JSON object containing results
   * @throws Exception If an error occurs
   */
  public JSONObject createReplica(Connection conn, JSONObject replicaInfoJson, Map<String, Object> fieldTypes, String schemaName, String tableName, String replicaName, String sessionId, String userName, String direction, String type
      , String extent, Boolean returnIds, Boolean returnExtent, Boolean attachmentsSynchronizationSupported, String incrementalParentReplicaId, String syncModel, String initialSyncModel, String outSR, String timeZoneExt, String format) throws Exception;

  /**
   * Synchronize a replica
   * @param conn Database connection
   * @param replicaInfoJson Replica information JSON
   * @param fieldTypes Fields types map
   * @param schemaName Database schema name
   * @param tableName Table name
   * @param replicaId Replica ID
   * @param userName User name
   * @param returnIdsOnly Return edit IDs
   * @param returnEditsResult Return edits
   * @param direction Sync direction
   * @param returnFeatures Return features
   * @param attachmentsSynchronizationSupported Attachments synchronization flag
   * @param timeZoneExt Time zone extent
   * @param format Synchronization format 
   * @param version Version
   * @param sessionId Session GUID
   * @param sqlPrefix SQL prefix
   * @param rollback Rollback flag
   * @return JSON object containing results
   * @throws Exception If an error occurs
   */
  public JSONObject synchronizeReplica(Connection conn, JSONObject replicaInfoJson, Map<String, Object> fieldTypes, String schemaName, String tableName, String replicaId, String userName, Boolean returnIdsOnly, Boolean returnEditsResult, String direction, Boolean returnFeatures, Boolean attachmentsSynchronizationSupported, String timeZoneExt, String format, String version, String sessionId, String sqlPrefix, Boolean rollback) throws Exception;

  /**
   * Describes a replica
   * @param conn Database connection
   * @param replicaInfoJson Replica information JSON
   * @param fieldTypes Fields types map
   * @param replicaId Replica ID
   * @return JSON object containing results
   * @throws Exception If an error occurs
   */
  public JSONObject describeReplica(Connection conn, JSONObject replicaInfoJson, Map<String, Object> fieldTypes, String replicaId) throws Exception;

  /**
   * Returns job status
   * @param conn Database connection
   * @param replicaInfoJson Replica information JSON
   * @param jobId Job ID
   * @param fieldTypes Fields types map
   * @param sessionId Session GUID
   * @return JSON object containing results
   * @throws Exception If an error occurs
   */
  public JSONObject jobStatus(Connection conn, String replicaInfoJson, String jobId, Map<String, Object> fieldTypes, String sessionId) throws Exception;

  /**
   * Returns a replica
   * @param conn Database connection
   * @param replicaInfoJson Replica information JSON
   * @param jobId Job ID
   * @param returnIds Return ID flag
   * @param schemaName Database schema name
   * @param tableName Table name 
   * @param sessionId Session GUID
   * @param userName User name
   * @param timeZoneExt Time zone extent
   * @param format Response format
   * @param syncModel Sync model
   * @param incrementalParentReplicaId Parent replica ID
   * @param geoType Geometry type
   * @return JSON object containing results
   * @throws Exception If an error occurs
   */
  public JSONObject getReplica(Connection conn, JSONObject replicaInfoJson, String jobId, boolean returnIds, String schemaName, String tableName, String sessionId, String userName, String timeZoneExt, String format, String syncModel
      , String incrementalParentReplicaId, String geoType) throws Exception;

  /**
   * Returns a replica snapshot
   * @param conn Database connection
   * @param replicaInfoJson Replica information JSON
   * @param id Snapshot ID
   * @param returnIds Return ID flag
   * @param schemaName Schema name
   * @param tableName Table name 
   * @param userName User name
   * @param timeZoneExt Time zone extent
   * @param format Sync format
   * @param syncModel Sync model
   * @param incrementalParentReplicaId Parent replica ID
   * @param returnEditsResult Return edits
   * @param sessionId Session GUID
   * @param replicaName Replica name
   * @param replicaId Replica ID
   * @param rollback Rollback flag
   * @return JSON object containing results
   * @throws Exception If an error occurs
   */
  public JSONObject getReplicaSnapshot(Connection conn, JSONObject replicaInfoJson, String id, boolean returnIds, String schemaName, String tableName, String userName, String timeZoneExt, String format, String syncModel
      , String incrementalParentReplicaId, String returnEditsResult, String sessionId, String replicaName, String replicaId, boolean rollback) throws Exception;

  /**
   * Unregisters a replica
   * @param conn Database connection
   * @param replicaInfoJson Replica information JSON
   * @param fieldTypes Fields types map 
   * @param replicaId Replica ID
   * @return JSON object containing results
   * @throws Exception If an error occurs
   */
  public JSONObject unregisterReplica(Connection conn, JSONObject replicaInfoJson, Map<String, Object> fieldTypes, String replicaId) throws Exception;

  /**
   * Returns replicas
   * @param conn Database connection
   * @param replicaInfoJson Replica information JSON
   * @param fieldTypes Fields types map
   * @return JSON array containing results
   * @throws Exception If an error occurs
   */
  public JSONArray listReplicas(Connection conn, JSONObject replicaInfoJson, Map<String, Object> fieldTypes) throws Exception;

  /**
   * Executes an Calculate operation 
   * @param conn Database connection
   * @param calculateJson Calculate features JSON object
   * @param affectedRecordCount Number of features calculated
   * @param outFields Out fields
   * @param schemaName Database schema name
   * @param tableName Name of a table
   * @param objectIdField Name of the ObjectID field
   * @param statisticsJson Table statistics JSON
   * @param sessionId Edit session GUID
   * @param isVersioned Specifies whether or not the feature attributes should be updated 
   * @param returnCountOnly Indicates if the response should return count only
   * @param returnFields returnFields
   * @param returnDistinct Indicates if the response should return distinct values only
   * @param userName User name
   * @param returnNothing Flag to not perform rollback
   * @return Number of calculated records
   * @throws Exception If an error occurs
   */
  public int executeCalculate(Connection conn, JSONObject calculateJson, int affectedRecordCount, JSONArray outFields, String schemaName, String tableName, String objectIdField, JSONObject statisticsJson
      , String sessionId, boolean isVersioned, boolean returnCountOnly, Set<String> returnFields, boolean returnDistinct, String userName, boolean returnNothing) throws Exception;

  /**
   * Appends the features read from a feature reader to a table.
   * @param conn Database connection
   * @param rollbackJson Rollback JSON
   * @param affectedRecordCount Number of features affected
   * @param schemaName Database schema name
   * @param tableName Name of a table
   * @param featureReader Source of the features
   * @param fieldMapping Field mapping
   * @param isVersioned Specifies whether or not the feature attributes should be updated
   * @param returnIds Indicates if the response should return an array of object IDs
   * @param returnFeatures Return features or not
   * @param returnExtent Indicates if the response should return extent
   * @param returnNothing Return nothing flag
   * @return JSON response object
   * @throws Exception If an error occurs
   */
  public JSONObject append(Connection conn, JSONObject rollbackJson, int affectedRecordCount, String schemaName, String tableName, FeatureReader featureReader, BiMap<String, String> fieldMapping, boolean isVersioned, boolean returnIds
      , boolean returnFeatures, boolean returnExtent, boolean returnNothing) throws Exception;

  /**
   * @return Whether or not the implementation supports statistics
   */
  public boolean supportsStatistics();

  /**
   * @return Whether or not the implementation supports advanced queries
   */
  public boolean supportsAdvancedQueries();

  /**
   * @return Whether or not the implementation supports LOD
   */
  public boolean supportsLod(boolean isVersioned);

  /**
   * @return Whether it is possible to return geometry centroid.
   */
  public boolean supportsReturningGeometryCentroid(String sourceType);

  /**
   * @return Whether or not the implementation supports HAVING clause
   */
  public boolean supportsHavingClause();

  /**
   * @return Whether or not the implementation supports offset on aggregated queries
   */
  public boolean supportsPaginationOnAggregatedQueries();

  /**
   * @return Whether or not the implementation supports top features queries
   */
  public boolean supportsTopFeaturesQuery();

  /**
   * @return Whether or not the implementation supports rollbackOnFailure parameter
   */
  public boolean supportsRollbackOnFailureParameter();

  /**
   * @return Whether or not the implementation only supports fields exist on feature service with order by
   */
  public boolean supportsOnlyFSFieldsWithOrderBy();

  /**
   * @return True: if the geodatabase supports attachments
   */
  public boolean supportsAttachments();

  /**
   * @return True: if attachments are supported by layer's geodatabase
   */
  public boolean supportsQueryAttachments();
  
  /**
   * @return True: if attachments as a returnUrl is supported by layer's geodatabase
   */
  public boolean supportsQueryAttachmentsWithReturnUrl();

  /**
   * Returns whether a database supports the functionality of virtual geometry fields
   * @return Supports virtual geometry fields
   */
  public boolean supportsVirtualGeometryFields();

  /**
   * This property indicates whether the geodatabase has support for percentile functions. 
   * @return supports percentile
   */
  public boolean supportsPercentileStatistics();
  /**
   * This property indicates whether the geodatabase has support for exceeds_limit function. 
   * @return supports exceeds limit
   */
  public boolean supportsExceedsLimitStatistics();
  /**
   * This property indicates whether the geodatabase has support for enable/disable lod info. 
   * @return supports ENABLE_DISABLE_LOD_INFO
   */
  public boolean supportsEnableDisableLodInfo();
  /**
   * This property indicates if the database supports Append.
   * @return true/false if append is supported
   */
  public boolean supportsAppend();
  /**
   * This property indicates whether or not a database supports Feature TileCache. 
   * @return supports functionality
   */
  public boolean supportsFeatureTileCache();

    //
    // Dialect-specific methods
    //

  /**
   * Updates table metadata.
   * @param conn Database connection
   * @param tableName Table name
   * @param metadataJson Metadata JSON
   * @throws Exception If an error occurs
   */
  public void updateTableMetadata(Connection conn, String tableName, JSONObject metadataJson) throws Exception;

  /**
   * Returns the last edit date for the specified table/layer.
   * @param conn Database connection
   * @param tableName Table name
   * @return Last edit date
   * @throws Exception If an error occurs
   */
  public Long getLastEditDate(Connection conn, String tableName) throws Exception;

  /**
   * Updates the last edit date for the specified table/layer.
   * @param conn Database connection
   * @param tableName Table name
   * @param mapExtent Edit extent
   * @throws Exception If an error occurs
   */
  public void updateLastEditDate(Connection conn, String tableName, Envelope mapExtent) throws Exception;

  /**
   * Enables last edit tracking on supported databases.
   * @param conn Connection
   * @throws Exception If an error occurs
   */
  public void enableLastEditTime(Connection conn) throws Exception;

  /**
   * Returns ValidatorBuilder object that is used to validate SQL text. Each DBMS can
   * implement their own validator.
   * @return ValidatorBuilder object
   */
  public ValidatorBuilder getStandardSqlValidatorBuilder();

  /**
   * Returns DatatypeValidatorBuilder that is used to validate SQL datatype.
   * @return DatatypeValidatorBuilder object
   */
  public DatatypeValidatorBuilder getStandardSqlDatatypeValidatorBuilder();

  /**
   * Returns TranslatorBuilder object that is able to marshall SQL strings into
   * <T> format
   * @return TranslatorBuilder object
   */
  public TranslatorBuilder<? extends Object> getStandardSqlTranslatorBuilder();

  /**
   * Returns LiteralEvaluatorBuilder that is used to transform SQL literals to
   * RDBMS specific format.
   * @return LiteralEvaluatorBuilder object
   */
  public LiteralEvaluatorBuilder getStandardSqlLiteralEvaluatorBuilder();

  /**
   * Returns the name of the function this dialect uses for the given statistics type.
   */
  public String getStatisticsFunctionName(String statisticsType);

  /**
   * Returns a JSON description of the function for the given statistics type. rdbmsType is passed
   * through to the implementation as an int.
   */
  public JSONObject getStatisticsFunctionType(String statisticsType, int rdbmsType);
}
