package com.esri.sds;

import com.esri.common.renderer.QueryResultProvider;
import com.esri.core.geometry.Geometry;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Provides SpatialDialect for SDS library.
 */
public interface SpatialDialectProvider {

  /**
   * Returns the instance of the {@link SpatialDialect}
   */
  SpatialDialect getDialect();

  /**
   * Returns an QueryResultProvider to be used to return query results.
   * @param conn the connection
   * @param table the table name
   * @param tableInfo the table information
   * @param fields the return fields
   * @param geometryDescriptor the GeometryDescriptor
   * @param privateId private Id of feature service is there is any.
   * @param oidRange the object ids range
   * @param recType the record Type id
   * @param sqlFilter the custom SQL filter
   * @param catalogName the catalog name
   * @param queryGeom the query geometry
   * @param queryParams the query parameters
   * @return the QueryResultProvider.
   */
  QueryResultProvider getQueryResultProvider(Connection conn, String table, JSONObject tableInfo, String fields, String geometryDescriptor, String privateId, String oidRange, String recType, String sqlFilter, String catalogName, Geometry queryGeom, Map<String, Object> queryParams) throws Exception;

  /**
   * Returns service supported database/SDS dialect
   */
  String getSupportedDialect();

  /**
   * Returns service supported spatial data types
   */
  Set<String> getSupportedSpatialDataTypes();

  /**
   * Returns service supported stand alone database product names
   */
  String getSupportedDatabaseProductName();

  /**
   * Returns service supported database versions
   */
  String[] getSupportedDatabaseProductVersions();

  /*
   * Return Filtered Table names together with their geom column type
   */
  LinkedHashSet<String> getFilteredTableNames(Connection conn, String schema) throws SQLException;

  /*
   * Delete a table from database
   */
  void deleteTable(Connection conn, String table, String schema, String schema1) throws SQLException;


  /**
   * Returns true if spatial reference precisions descriptor is supported,
   * otherwise false. This must have 'X' and 'Y' attributes with
   * integer values of the precisions respectively.
   *
   * @return true if supported, otherwise false.
   */
  default boolean supportsSpRefPrecionsDescriptor() {
    // Because this is a default method, providers that do not override it still compile and report
    // no support. A provider opts in by overriding it to return true.
    return false;
  }
}
