/*
 * Declares the operations of the service store. Each per-service call takes a token first and
 * passes services as org.json JSONObjects looked up by name. The repository calls (create, check,
 * store the version, close) take no token, and every method may throw a checked Exception.
 */
package com.esri.sds.core.util;

import org.json.JSONObject;

/*
 * Keeps the definitions of the SDS services and the version of the repository that holds them.
 */
public interface ServiceManager {

    void clearCache(String token) throws Exception;

    void clearServiceCache(String token, String name) throws Exception;

    JSONObject getServices(String token) throws Exception;

    JSONObject getService(String token, String name) throws Exception;

    void storeService(String token, JSONObject service) throws Exception;

    void deleteService(String token, String name) throws Exception;

    void deleteServices(String token) throws Exception;

    void editService(String token, String name, JSONObject service) throws Exception;

    void createEmptyServicesRepository() throws Exception;

    boolean servicesRepositoryAvailable() throws Exception;

    boolean isCorrectServicesRepository(String version, String release, String servicePack, String build) throws Exception;

    void storeSDSVersion(String version, String release, String servicePack, String build) throws Exception;

    void close() throws Exception;
}
