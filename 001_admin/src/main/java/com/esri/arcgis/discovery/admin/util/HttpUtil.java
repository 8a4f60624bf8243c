/*
 * Sends HTTP GET and POST requests with Apache HttpClient and turns the replies into JSON objects,
 * in-memory streams or download records. Each request method builds its own client through
 * getNewHttpClient, sets basic credentials for any scope when both username and password are
 * given, sets a connection parameter and headers, executes, and shuts the client's connection
 * manager down in a finally block. The map-based POST helpers flatten their maps into name-value
 * pairs and delegate to postToURL. String constants come from lookupString, which decodes entries
 * of a table built once in the static initializer and caches each decoded entry.
 * assertResponseSuccess checks a parsed reply and throws when the reply reports a failure.
 */
package com.esri.arcgis.discovery.admin.util;

import com.esri.arcgis.discovery.admin.AgsadminLogCode;
import com.esri.arcgis.discovery.admin.system.AsyncJobsManager;
import com.esri.arcgis.discovery.json.JSONArray;
import com.esri.arcgis.discovery.json.JSONObject;
import com.esri.arcgis.discovery.util.Args;
import com.esri.arcgis.discovery.util.StreamUtil;
import com.esri.arcgis.discovery.util.URLUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;

public class HttpUtil {
    
	/**
	 * Passed as the value of a looked-up request parameter on every request this class builds.
	 */
	public final static int CONNECTION_TIMEOUT = 5000;
	
	// Keys used while building the string table
	private static final int[] TABLE_KEYS = {29, 30, 53, 102, 1, 100, 57};
	
	// Keys used while resolving an entry of the string table, selected by its first character
	private static final int[] LOOKUP_KEYS = {
	    212, 201, 185, 11, 7, 21, 234, 38, 208, 99,
	    61, 101, 159, 89, 205, 145, 217, 24, 108, 167,
	    94, 12, 72, 48, 219, 96, 242, 106, 151, 140,
	    69, 189, 125, 173, 66, 57, 195, 134, 115, 149,
	    142, 124, 102, 209, 5, 177, 6, 62, 104, 122,
	    237, 179, 206, 161, 44, 28, 65, 10, 23, 138,
	    250, 207, 49, 160, 19, 252, 114, 164, 83, 198,
	    247, 132, 56, 33, 64, 8, 158, 20, 47, 109,
	    34, 4, 215, 15, 143, 197, 60, 254, 30, 77,
	    229, 228, 73, 3, 90, 223, 243, 22, 222, 192,
	    74, 169, 147, 227, 246, 76, 218, 183, 42, 58,
	    86, 251, 180, 35, 255, 9, 59, 37, 50, 174,
	    203, 235, 171, 121, 204, 146, 153, 97, 110, 105,
	    55, 232, 31, 240, 187, 225, 14, 220, 233, 63,
	    190, 118, 214, 79, 139, 26, 92, 210, 221, 68,
	    211, 87, 141, 78, 85, 46, 144, 131, 16, 82,
	    75, 0, 200, 248, 32, 40, 117, 112, 67, 107,
	    244, 224, 103, 162, 157, 88, 181, 111, 13, 226,
	    163, 236, 170, 193, 150, 199, 165, 148, 166, 176,
	    168, 25, 51, 178, 41, 239, 136, 18, 53, 123,
	    129, 249, 100, 238, 253, 137, 245, 186, 133, 98,
	    81, 17, 202, 116, 135, 213, 156, 184, 128, 54,
	    45, 27, 231, 175, 84, 191, 43, 2, 91, 1,
	    126, 127, 71, 120, 196, 230, 216, 95, 80, 152,
	    194, 182, 70, 241, 52, 39, 119, 29, 154, 172,
	    93, 188, 130, 113, 36, 155
	};
	
	/**
	 * ENCODED_STRINGS holds the 41 table entries in build order, and lookupString indexes both
	 * arrays with the same index; a DECODED_STRINGS slot stays null until that entry is first
	 * looked up.
	 */
	private static final String[] ENCODED_STRINGS;
	private static final String[] DECODED_STRINGS;
	
	static {
	    // The table is read from two blocks in turn, each with its own initial part length and
	    // seed; inside a block every part is preceded by one character that gives the length of
	    // the part after it.
	    String[] strings = new String[41];
	    int count = 0;
	    String data = "";
	    int dataLength = "".length();
	    char partLength = '\u001d';
	    // Starting at -1 lets the increment at the top of the loop land on the first part's first
	    // character; after a part ends, position points at the next length character, and the next
	    // increment steps past it.
	    int position = -1;
	    int seed = 115;
	    boolean lastBlock = false;
	    while (true) {
	        position++;
	        char[] chars = data.substring(position, position + partLength).toCharArray();
	        int i = 0;
	        do {
	            // The key cycles through the seven TABLE_KEYS by character index and is combined
	            // with the current block's seed, so equal characters at different positions or in
	            // different blocks decode differently.
	            chars[i] = (char) (chars[i] ^ (seed ^ TABLE_KEYS[i % 7]));
	            i++;
	        } while (i < chars.length);
	        // Interning makes equal entries share one String instance.
	        strings[count++] = new String(chars).intern();
	        position += partLength;
	        if (position < dataLength) {
	            // the next part's length is stored in front of it
	            partLength = data.charAt(position);
	            continue;
	        }
	        // The flag stops the loop after the second block is exhausted, so exactly two blocks
	        // are read.
	        if (lastBlock) {
	            break;
	        }
	        // Position, length and seed are reset so the second block is read with the same
	        // increment-then-read steps as the first.
	        lastBlock = true;
	        data = "";
	        dataLength = "".length();
	        partLength = '\b';
	        position = -1;
	        seed = 20;
	    }
	    ENCODED_STRINGS = strings;
	    DECODED_STRINGS = new String[41];
	}
	
	/**
	 * getDownloadFileResponseFromURL fills all four fields, with instream reading over the same
	 * bytes that data holds, so both describe one response body.
	 */
	public static class DownloadFileResponse {

		int fileLength;
		String filename;
		InputStream instream;
		byte[] data;
		
		public DownloadFileResponse() {
		}
		/**
		 * Leaves data null; only the setter fills it.
		 */
		public DownloadFileResponse(int fileLength, String filename, InputStream instream) {
			this.fileLength = fileLength;
			this.filename = filename;
			this.instream = instream;
		}
		
		
		/**
		 * @return the data
		 */
		public byte[] getData() {
			return data;
		}
		
		/**
		 * @param data the data to set
		 */
		public void setData(byte[] data) {
			this.data = data;
		}
		
		/**
		 * @return the fileLength
		 */
		public int getFileLength() {
			return fileLength;
		}
		
		/**
		 * @param fileLength the fileLength to set
		 */
		public void setFileLength(int fileLength) {
			this.fileLength = fileLength;
		}
		
		/**
		 * @return the filename
		 */
		public String getFilename() {
			return filename;
		}
		
		/**
		 * @param filename the filename to set
		 */
		public void setFilename(String filename) {
			this.filename = filename;
		}
		
		/**
		 * @return the instream
		 */
		public InputStream getInstream() {
			return instream;
		}
		
		/**
		 * @param instream the instream to set
		 */
		public void setInstream(InputStream instream) {
			this.instream = instream;
		}
		
	}
	
	/**
	 * Builds a multipart POST in which each entry of fileNameToPostMap becomes a file part named
	 * by its key and read from the path in its value, and each entry of paramsMap becomes a string
	 * part.
	 */
	@SuppressWarnings("resource")
    public static JSONObject postFilesToURL(
			String requestURL, 
			Map<String, String> fileNameToPostMap, 
			Map<String, String> paramsMap, 
			String username, String password) 
	throws Exception {
	    
		DefaultHttpClient httpclient = null;
		try {
			
			// Replacing null lets the default entry below always be added.
			if(paramsMap == null) {
				paramsMap = new HashMap<String, String>();
			}
			
			// The caller's map is modified in place, and a value the caller already put under this
			// key is kept rather than replaced.
			if(!paramsMap.containsKey("")) {
				paramsMap.put("", lookupString(-21670, 2706));
			}
			
			// A new client is built per call and shut down in finally, so no connection is reused
			// across calls.
			httpclient = getNewHttpClient(requestURL);
			// Credentials are set only when both values are non-null; with only one of them the
			// request is sent without credentials.
			if(username != null && password != null) {
			    httpclient.getCredentialsProvider().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(username, password));
			}
			
			HttpPost httppost = new HttpPost(requestURL);
			
			httppost.getParams().setParameter(lookupString(-21662, 16214), CONNECTION_TIMEOUT);
			
			//prepare files for post
			MultipartEntity mpEntity = new MultipartEntity();
	        if(fileNameToPostMap != null) {
		        for(String inputFieldName : fileNameToPostMap.keySet()) {
		        	String fileName = fileNameToPostMap.get(inputFieldName);
		        	// FileBody reads the file when the request body is written during execute, not
		        	// here.
		        	FileBody fileBody = new FileBody(new File(fileName));
		        	mpEntity.addPart(inputFieldName, fileBody);
	        	}
	        }
	 
	        //prepare input fields for post
	        if(paramsMap != null) {
		        for(String k : paramsMap.keySet()) {
		        	StringBody value = new StringBody(paramsMap.get(k));
		        	mpEntity.addPart(k, value);        
		        }
	        }
	 
	        //pass request parameters to the POST.
	        httppost.setEntity(mpEntity);
	        
			// Both headers carry AdminTokenUtil.ADMIN_REFERER; this method always sets them and
			// takes no caller headers.
			httppost.setHeader(lookupString(-21685, 1392), AdminTokenUtil.ADMIN_REFERER);
			httppost.setHeader(lookupString(-21675, 125), AdminTokenUtil.ADMIN_REFERER);
			
			// BasicResponseHandler returns the body as a string and throws HttpResponseException,
			// an IOException, for a status of 300 or above, so error statuses reach the catch
			// block below.
			ResponseHandler<String> responseHandler = new BasicResponseHandler();

			// Execute HTTP Post Request
			String postResponse = httpclient.execute(httppost, responseHandler);
						
			// The handler returns null when the response has no entity.
			if(postResponse == null) {
				throw new Exception(AgsadminLogCode.REMOTE_ADMIN_UNRESPONSIVE.message());
			}
			
			// The body must parse as a JSON object; a parse failure is not caught here and reaches
			// the caller unchanged.
			return new JSONObject(postResponse);
			
		} catch(IOException ioe) {
			// Only IOExceptions are rewrapped; the new message names the URL without its query
			// parameters and ends with the original message.
			throw handleConnectionIOException(requestURL, ioe);
		} finally {
            if(httpclient != null) {
                // Runs on success and on failure, closing the connections this call's client
                // opened.
                httpclient.getConnectionManager().shutdown();
            }
        }
	}
	
	/**
	 * Same flow as postFilesToURL, but every part comes from an open InputStream whose field name
	 * also serves as the part's file name; the streams are not closed here, so the caller keeps
	 * ownership of them.
	 */
	@SuppressWarnings("resource")
	public static JSONObject postInputStreamToURL(
			String requestURL, 
			Map<String, InputStream> inputStreamMap, 
			Map<String, String> paramsMap, 
			Map<String, String> headerMap, 
			String username, String password) 
	throws Exception {
	    
	    DefaultHttpClient httpclient = null;
		try {
			
			if(paramsMap == null) {
				paramsMap = new HashMap<String, String>();
			}
			
			if(!paramsMap.containsKey("")) {
				paramsMap.put("", lookupString(-21684, -2940));
			}
			
			httpclient = getNewHttpClient(requestURL);
            if(username != null && password != null) {
                httpclient.getCredentialsProvider().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(username, password));
            }
            
			HttpPost httppost = new HttpPost(requestURL);
			
			httppost.getParams().setParameter(lookupString(-21662, 16214), CONNECTION_TIMEOUT);
			
			//prepare files for post
			MultipartEntity mpEntity = new MultipartEntity();
	        if(inputStreamMap != null) {
		        for(String inputFieldName : inputStreamMap.keySet()) {
		        	InputStream is = inputStreamMap.get(inputFieldName);
		        	// InputStreamBody has no known length, so the body is streamed from the
		        	// caller's stream as it is read.
		        	InputStreamBody fileBody = new InputStreamBody(is, inputFieldName);
		        	mpEntity.addPart(inputFieldName, fileBody);
	        	}
	        }
	 
	        //prepare input fields for post
	        if(paramsMap != null) {
		        for(String k : paramsMap.keySet()) {
		        	StringBody value = new StringBody(paramsMap.get(k));
		        	mpEntity.addPart(k, value);        
		        }
	        }
	 
	        //prepare input fields for post
	        List <NameValuePair> nvps = new ArrayList <NameValuePair>();
	        if(paramsMap != null) {
		        for(String k : paramsMap.keySet()) {
		        	nvps.add(new BasicNameValuePair(k, paramsMap.get(k)));        
		        }
	        }
	        
	        //pass request parameters to the POST.
	        httppost.setEntity(mpEntity);
	        
			// With no header map the two default headers are set; with a header map only the
			// caller's headers are sent and the defaults are not added, unlike postToURL, which
			// adds the defaults unless the caller supplied either name.
			if(headerMap == null) {
				httppost.setHeader(lookupString(-21687, -2798), AdminTokenUtil.ADMIN_REFERER);
				httppost.setHeader(lookupString(-21651, -1212), AdminTokenUtil.ADMIN_REFERER);
			} else {
				for(String k : headerMap.keySet()) {
					httppost.setHeader(k, headerMap.get(k));
				}
			}
			
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			
			// Execute HTTP Post Request
			String postResponse = httpclient.execute(httppost, responseHandler);
						
			if(postResponse == null) {
				throw new Exception(AgsadminLogCode.REMOTE_ADMIN_UNRESPONSIVE.message());
			}
			
			return new JSONObject(postResponse);
			
		} catch(IOException ioe) {
			throw handleConnectionIOException(requestURL, ioe);
		} finally {
            if(httpclient != null) {
                httpclient.getConnectionManager().shutdown();
            }
        }
	}
	
	/**
	 * Passing a null header map means the two default headers are always sent.
	 */
	public static JSONObject postInputStreamToURL(
	        String requestURL, 
            Map<String, InputStream> inputStreamMap, 
            Map<String, String> paramsMap, 
            String username, String password
            ) throws Exception {
	    return postInputStreamToURL(requestURL, inputStreamMap, paramsMap, null, username, password);
	}
	
	/**
	 * Sends the properties as a URL-encoded form; the caller's map gains the default entry and,
	 * for an asynchronous job, the job id, so it is modified in place.
	 */
	public static JSONObject postPropsToURL(
	        String requestURL, 
            Map<String, String> paramsMap, 
            String username, String password
            ) throws Exception {
	    
	    if(paramsMap == null){
	        paramsMap = new HashMap<String, String>();
	    }
	    try{
    	    if(!paramsMap.containsKey("")) {
    	        paramsMap.put("", lookupString(-21670, 2706));
    	    }
	    }catch(Exception e){
	        throw passThroughException(e);
	    }
	    
	    try{
    	    // When AsyncJobsManager reports the current job as asynchronous, the id it returns is
    	    // added under a looked-up name, replacing any value already there.
    	    if(AsyncJobsManager.isJobAsync()) {
    	        // Set async job id.
    	        paramsMap.put(lookupString(-21666, -2944), AsyncJobsManager.getAsyncJobId()); 
    	    }
	    }catch(Exception e){
	        throw passThroughException(e);
	    }
        
	    //prepare input fields for post
        List <NameValuePair> nvps = new ArrayList <NameValuePair>();
        if(paramsMap != null) {
            for(String k : paramsMap.keySet()) {
                nvps.add(new BasicNameValuePair(k, paramsMap.get(k)));        
            }
        }
        
        // The null header map makes postToURL add the two default headers.
        return postToURL(requestURL, nvps, null, username, password);
	}
	
	/**
	 * Sends a URL-encoded form in which a key is repeated once per value, e.g. {a=[1, 2]} produces
	 * a=1 and a=2; a null list is skipped and an empty list contributes nothing.
	 */
	public static JSONObject postMultValPropsToURL(
	        String requestURL, 
            Map<String, List<String>> paramsMap,
            String username, String password
            ) throws Exception {
	    
	    List <NameValuePair> nvps = new ArrayList <NameValuePair>();
        if(paramsMap != null) {
            for(String k : paramsMap.keySet()) {
                List<String> vals = paramsMap.get(k);
                if(vals != null) {
                    for(String v : vals) {
                        nvps.add(new BasicNameValuePair(k, v));
                    }
                }
            }
        }
        
        // Appended after the caller's pairs and unconditionally, so a caller pair with the same
        // name is sent alongside it rather than replaced.
        nvps.add(new BasicNameValuePair("", lookupString(-21670, 2706)));
        
        return postToURL(requestURL, nvps, null, username, password);
	}
	
	
	/**
	 * The common POST path for the form helpers: the pairs are encoded with a looked-up charset
	 * name, the caller's headers are applied, and the reply body is parsed as JSON.
	 */
	public static JSONObject postToURL(
	        String requestURL, 
	        List <NameValuePair> nvps, 
	        Map<String, String> headersMap,
            String username, String password
            ) throws Exception {
	    
	    DefaultHttpClient httpclient = null;
		try {
			
		    httpclient = getNewHttpClient(requestURL);
            if(username != null && password != null) {
                httpclient.getCredentialsProvider().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(username, password));
            }
            
			HttpPost httppost = new HttpPost(requestURL);
			httppost.getParams().setParameter(lookupString(-21662, 16214), CONNECTION_TIMEOUT);
			httppost.setEntity(new UrlEncodedFormEntity(nvps, lookupString(-21676, -24996)));

			// Caller headers are set first so that the check below can decide whether the defaults
			// are needed.
			if(headersMap != null) {
				for(String k : headersMap.keySet()) {
				    httppost.setHeader(k, headersMap.get(k));
				}
			}
			
			// The defaults are added only when the caller supplied neither header name; if the
			// caller supplied just one of them, the other is not added either.
			if(headersMap == null || !(headersMap.containsKey(lookupString(-21685, 1392)) || headersMap.containsKey(lookupString(-21675, 125)))) {
	            httppost.setHeader(lookupString(-21685, 1392), AdminTokenUtil.ADMIN_REFERER);
	            httppost.setHeader(lookupString(-21675, 125), AdminTokenUtil.ADMIN_REFERER);
	        }
			
			ResponseHandler<String> responseHandler = new BasicResponseHandler();

			// Execute HTTP Post Request
			String postResponse = httpclient.execute(httppost, responseHandler);

			if(postResponse == null) {
				throw new Exception(AgsadminLogCode.REMOTE_ADMIN_UNRESPONSIVE.message());
			}

			return new JSONObject(postResponse);

		} catch(IOException ioe) {
			throw handleConnectionIOException(requestURL, ioe);
		} finally {
            if(httpclient != null) {
                httpclient.getConnectionManager().shutdown();
            }
        }
	}
	
	/**
	 * GET without credentials whose pairs are appended by URIBuilder to any query the URL already
	 * has; the reply body is parsed as a JSON object whatever the response status.
	 */
	public static JSONObject getFromURL(String requestURL, List <NameValuePair> nvps, Map<String, String> headersMap) 
	throws Exception {

	    DefaultHttpClient httpclient = null;
		InputStream responseInputStream = null;
		try {
		    
		    // Make the AGS call
		    httpclient = getNewHttpClient(requestURL);

		    HttpGet httpget = new HttpGet(new URIBuilder(requestURL).addParameters(nvps).build());
			httpget.getParams().setParameter(lookupString(-21694, 27263), CONNECTION_TIMEOUT);

			if(headersMap != null) {
				for(String k : headersMap.keySet()) {
				    httpget.setHeader(k, headersMap.get(k));
				}
			}
			
			// Execute HTTP GET Request
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity resEntity = response.getEntity();

			InputStream instream = resEntity.getContent();

			responseInputStream = instream;
			byte[] agsResponseBytes = StreamUtil.readBytesFromStream(instream);
			// new String(byte[]) decodes with the platform default charset.
			return new JSONObject(new String(agsResponseBytes));

		} catch(IOException ioe) {
			// Unlike the other methods, the original message is dropped and only the host of the
			// URL is reported.
			String agsHost = getHost(requestURL);
			throw new IOException(AgsadminLogCode.AGS_CONNECTION_ERROR.params(agsHost).message());
		} finally {
			// The empty catch also covers a failure before any stream was obtained, when
			// responseInputStream is still null.
			try {responseInputStream.close();} catch(Exception e) {}
			try {if(httpclient != null) { 
                        httpclient.getConnectionManager().shutdown();
                    } 
                } catch(Exception e) {throw passThroughException(e);}
		}
	}

	/**
	 * Delegates with a null header map, so the two default headers are set on the GET.
	 */
	public static InputStream getFromURL(String requestURL, Map<String, String> paramsMap, String username, String password) 
	throws Exception {
	    return getFromURL(requestURL, paramsMap, username, password, null);
	}
	
	/**
	 * Same as the credentialed postPropsToURL, except that caller headers are forwarded and the
	 * form is posted without credentials.
	 */
	public static JSONObject postPropsToURL(
	        String requestURL, 
	        Map<String, String> propsMap, 
	        Map<String, String> headersMap)
	throws Exception {
	    
	    if(propsMap == null){
	        propsMap = new HashMap<String, String>();
	    }
	    try{
    	    if(!propsMap.containsKey("")) {
    	        propsMap.put("", lookupString(-21670, 2706));
    	    }
	    }catch(Exception e){
	        throw passThroughException(e);
	    }
	    
	    try{
    	    if(AsyncJobsManager.isJobAsync()) {
    	        // Set async job id.
    	        propsMap.put(lookupString(-21695, 9092), AsyncJobsManager.getAsyncJobId()); 
    	    }
	    }catch(Exception e){
	        throw passThroughException(e);
	    }
        
	    //prepare input fields for post
        List <NameValuePair> nvps = new ArrayList <NameValuePair>();
        if(propsMap != null) {
            for(String k : propsMap.keySet()) {
                nvps.add(new BasicNameValuePair(k, propsMap.get(k)));        
            }
        }
        
        // Null credentials mean postToURL sets no credentials provider entry.
        return postToURL(requestURL, nvps, headersMap, null, null);
    }
	
	/**
	 * Builds the query string by hand from the map, appends it to requestURL, sends a GET and
	 * returns the whole body as an in-memory stream; the caller's map gains the default entry.
	 */
	public static InputStream getFromURL(String requestURL, Map<String, String> paramsMap, String username, String password, Map<String, String> headersMap) 
	throws Exception {
	    
	    DefaultHttpClient httpclient = null;
		InputStream responseInputStream = null;
		try {
			
			if(paramsMap == null) {
				paramsMap = new HashMap<String, String>();
			}
			
			try{
    			if(!paramsMap.containsKey("")) {
    				paramsMap.put("", lookupString(-21670, 2706));
    			}
			}catch(Exception e){
			    throw passThroughException(e);
			}
			
			// Prepare Query string 
			String queryString = "";
			if(paramsMap != null) {
				for(String k : paramsMap.keySet()) {
					// Key and value are each URL-encoded with a looked-up charset name, and the
					// pairs follow the iteration order of the map passed in.
					queryString +=  URLEncoder.encode(k, lookupString(-21655, 23892)) 
					+ ""  
					+ URLEncoder.encode(paramsMap.get(k), lookupString(-21655, 23892)) + "";        
				}
			}
			
			// requestURL now includes the query, so a later IOException message is built from it,
			// with its query stripped again by handleConnectionIOException.
			requestURL += "" + queryString; 
			
			// Make the AGS call
			httpclient = getNewHttpClient(requestURL);
            if(username != null && password != null) {
                httpclient.getCredentialsProvider().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(username, password));
            }
           
            
			HttpGet httpget = new HttpGet(requestURL);

			httpget.getParams().setParameter(lookupString(-21662, 16214), CONNECTION_TIMEOUT);
			
			if(headersMap != null) {
				for(String k : headersMap.keySet()) {
				    httpget.setHeader(k, headersMap.get(k));
				}
			}
			
			if(headersMap == null || !(headersMap.containsKey(lookupString(-21685, 1392)) || headersMap.containsKey(lookupString(-21675, 125)))) {
	            httpget.setHeader(lookupString(-21685, 1392), AdminTokenUtil.ADMIN_REFERER);
	            httpget.setHeader(lookupString(-21675, 125), AdminTokenUtil.ADMIN_REFERER);
	        }
			
			// Execute HTTP GET Request
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity resEntity = response.getEntity();

			// The response stream is read to the end and closed in finally, so the returned
			// ByteArrayInputStream no longer depends on the connection; the status is not checked.
			InputStream instream = resEntity.getContent();

			responseInputStream = instream;
			byte[] agsResponseBytes = StreamUtil.readBytesFromStream(instream);

    		return new ByteArrayInputStream(agsResponseBytes);
    		
		} catch(IOException ioe) {
			throw handleConnectionIOException(requestURL, ioe);
		} finally {
			try {responseInputStream.close();} catch(Exception e) {}
			try {if(httpclient != null) { 
                        httpclient.getConnectionManager().shutdown();
                    } 
                } catch(Exception e) {throw passThroughException(e);}
		}
	}
	
    /**
     * Like the stream-returning getFromURL, but no default entry is added to the parameters, and
     * the file name is taken from a response header.
     */
    public static DownloadFileResponse getDownloadFileResponseFromURL(String requestURL, Map<String, String> paramsMap, String username, String password) 
    throws Exception {
        InputStream responseInputStream = null;
        DefaultHttpClient httpclient = null;
        try {
            
            if(paramsMap == null) {
                paramsMap = new HashMap<String, String>();
            }
            
            // Prepare Query string 
            String queryString = "";
            if(paramsMap != null) {
                for(String k : paramsMap.keySet()) {
                    queryString +=  URLEncoder.encode(k, lookupString(-21655, 23892)) 
                            + ""  
                            + URLEncoder.encode(paramsMap.get(k), lookupString(-21655, 23892)) + "";        
                }
            }
            
            requestURL += "" + queryString; 
            
            // Make the AGS call
            httpclient = getNewHttpClient(requestURL);
            if(username != null && password != null) {
                httpclient.getCredentialsProvider().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(username, password));
            }
           
            HttpGet httpget = new HttpGet(requestURL);
            httpget.getParams().setParameter(lookupString(-21662, 16214), CONNECTION_TIMEOUT);
            httpget.setHeader(lookupString(-21685, 1392), AdminTokenUtil.ADMIN_REFERER);
            httpget.setHeader(lookupString(-21675, 125), AdminTokenUtil.ADMIN_REFERER);

            // Execute HTTP GET Request
            HttpResponse response = httpclient.execute(httpget);

            DownloadFileResponse dfResponse = new DownloadFileResponse();
            HttpEntity resEntity = response.getEntity();

            String filename = "";
            // Header names are matched case-insensitively, and the loop stops at the first
            // matching header even when its value yields no name.
            for(Header h : response.getAllHeaders()) {
                if(h.getName().equalsIgnoreCase(lookupString(-21673, 10766))) {
                    String val = h.getValue();
                    if(val != null) {
                        int fileIndex = val.indexOf(lookupString(-21682, -8763));
                        if(fileIndex > 0) {
                            // Takes the text from ten characters past the marker up to the last
                            // character, which is dropped; e.g. a marker at index 21 in a
                            // 45-character value gives the characters at indexes 31 to 43; a
                            // marker at index 0 is not accepted because the test requires an index
                            // above 0.
                            filename = val.substring(fileIndex+10, val.length()-1);
                        }
                    }
                    break;
                }
            }
            dfResponse.setFilename(filename);
            
            InputStream instream = resEntity.getContent();
            responseInputStream = instream;

            // The whole body is held in memory, so fileLength is the byte count of what was
            // received, not a declared length.
            byte[] agsResponseBytes = IOUtils.toByteArray(instream);
            dfResponse.setFileLength(agsResponseBytes.length);
            dfResponse.setInstream(new ByteArrayInputStream(agsResponseBytes));
            dfResponse.setData(agsResponseBytes);
            return dfResponse;
            
        } catch(IOException ioe) {
            throw handleConnectionIOException(requestURL, ioe);
        } finally {
            try {responseInputStream.close();} catch(Exception e) {}
            try {if(httpclient != null) { 
                        httpclient.getConnectionManager().shutdown();
                    } 
                } catch(Exception e) {throw passThroughException(e);}
        }
    }

	/**
	 * Returns rather than throws, so callers write throw handleConnectionIOException(...) and the
	 * compiler sees the method end there.
	 */
	protected static IOException handleConnectionIOException(String requestURL, IOException ioe) {
		return new IOException(AgsadminLogCode.AGS_COMPONENT_CONNECTION_ERROR.params(URLUtil.getUrlWithoutQueryParameters(requestURL)).message() + lookupString(-21683, -17139) + ioe.getMessage());
	}
	
	/**
	 * Runs three checks in order: a status-style field compared case-insensitively to a looked-up
	 * value, a boolean field, and a nested error object; the first two throw a plain Exception,
	 * the third an HttpException with a status code, so an error object is examined only if
	 * neither earlier check threw.
	 */
	@SuppressWarnings("unchecked")
    public static void assertResponseSuccess(JSONObject jsonRespObj, String agsURL) throws Exception {
	    
	    if(jsonRespObj.has(lookupString(-21679, 9655))) {
	        if(jsonRespObj.getString(lookupString(-21665, -8838)).equalsIgnoreCase(lookupString(-21654, 4221))) {
	            StringBuilder errorDetails = new StringBuilder();
	            errorDetails.append(lookupString(-21652, -24022));

	            // When the details array is present, its elements replace the default text and are
	            // appended with no separator, e.g. ["a","b"] becomes "ab".
	            JSONArray details = jsonRespObj.optJSONArray(lookupString(-21690, -7751));
	            if(details != null) {
	                errorDetails = new StringBuilder();
	                for(int i=0;i<details.length();i++) {
	                    errorDetails.append(details.get(i));
	                }
	            }

	            throw new Exception(AgsadminLogCode.AGS_HOST_RETURNED_ERROR.params(agsURL, errorDetails).message());
	        }

	    } else if(jsonRespObj.has(lookupString(-21696, 10355))) {
	        // Only a false value fails; true passes on to the error-object check.
	        if(!jsonRespObj.getBoolean(lookupString(-21653, 21960))) {
	            StringBuilder errorDetails = new StringBuilder();
	            errorDetails.append(lookupString(-21672, -9527));
	            
	            JSONArray error = jsonRespObj.optJSONArray(lookupString(-21689, -32218));
	            if(error != null) {
	                errorDetails = new StringBuilder();
	                for(int i=0;i<error.length();i++) {
	                    errorDetails.append(error.get(i));
	                }
	            }
	            
	            throw new Exception(AgsadminLogCode.AGS_HOST_RETURNED_ERROR.params(agsURL, errorDetails).message());
	        }
	        
	    }
	    
	    if(jsonRespObj.has(lookupString(-21680, -11395))) {
	        JSONObject errObj = jsonRespObj.getJSONObject(lookupString(-21680, -11395));

	        // optInt gives 0 when the code is missing or not a number, so the HttpException then
	        // carries 0.
	        int status_code = errObj.optInt(lookupString(-21656, -18788));
	        // A missing message falls back to a looked-up default text.
	        String errorMsg = errObj.optString(lookupString(-21691, 20791), null);
	        if(errorMsg == null) {
	            errorMsg = lookupString(-21686, -9226);
	        }
	        throw new HttpException(AgsadminLogCode.AGS_HOST_RETURNED_ERROR.params(agsURL, errorMsg).message(), status_code);
	    }
	}
	
	/**
	 * Returns false for null or for any exception during the check, including a malformed URL; a
	 * server that answers with an error status still counts as alive, because only the absence of
	 * an exception is tested.
	 */
	public static boolean isURLAlive(String urlStr) {
        try{
            if(urlStr==null){
                return false;
            }
        }catch(Exception e){
            throw sneakyThrow(passThroughException(e));
        }

        boolean isAlive = true;
        HttpGet httpget = null;
        DefaultHttpClient httpclient = null;
        try{
            URL url = new URL(urlStr);
            // URLs whose lowercased protocol matches a looked-up name are checked with a plain
            // URLConnection instead of HttpClient.
            if(url.getProtocol().toLowerCase().equals(lookupString(-21678, -23489))){
                url.openConnection().connect();
            }else{
                httpget = new HttpGet(urlStr);
                // Make the AGS call
                httpclient = HttpUtil.getNewHttpClient(urlStr);

                // Execute HTTP GET Request, ignoring the response data
                httpclient.execute(httpget).getEntity();
            }
        }catch(Exception e){
            // Aborting releases the connection of a request that failed partway through.
            try{if(httpget != null) {httpget.abort();}} catch(Exception ex) {throw sneakyThrow(passThroughException(ex));}
            isAlive = false;
        }finally{
            // sneakyThrow lets a checked exception leave this method although it declares none.
            try{if(httpclient != null) { httpclient.getConnectionManager().shutdown(); } } catch(Exception e) {throw sneakyThrow(passThroughException(e));}
        }

        return isAlive;
	}

	/**
	 * Returns null for a null URL and also when the URL cannot be parsed, so callers cannot tell
	 * the two cases apart.
	 */
	public static String getHost(String agsURL) {
		try{
			if(agsURL == null) {
				return null;
			}
		}catch(Exception e){
			 throw sneakyThrow(passThroughException(e));
		}

		try{
			URL url = new URL(agsURL);
			return url.getHost();
		}catch(Exception e){ }
		return null;
	}

	/**
	 * Returns the URL unchanged when it already starts with the looked-up prefix; otherwise
	 * String.replace rewrites every occurrence of both looked-up substrings, wherever they appear
	 * in the URL.
	 */
	public static String getHttpsAdminUrl(String agsAdminUrl) {
		if(agsAdminUrl == null) {
			return null;
		}

		if(agsAdminUrl.startsWith(lookupString(-21693, -13502))) {
			return agsAdminUrl;
		}

		return agsAdminUrl.replace(lookupString(-21668, 14953), lookupString(-21649, 29648)).replace(lookupString(-21650, -27310), lookupString(-21688, -19622));
	}

	/**
	 * The counterpart of getHttpsAdminUrl, built the same way with its own prefix check and
	 * replacement pairs.
	 */
	public static String getHttpAdminUrl(String agsAdminUrl) {
		if(agsAdminUrl == null) {
			return null;
		}

		if(agsAdminUrl.startsWith(lookupString(-21669, -23327))) {
			return agsAdminUrl;
		}

		return agsAdminUrl.replace(lookupString(-21649, 29648), lookupString(-21669, -23327)).replace(lookupString(-21671, -10114), lookupString(-21692, -9509));
	}

    /**
     * Swaps between the two forms only when both the prefix and the second substring are present;
     * the first branch repeats getHttpAdminUrl's replacements, the second reverses them, and any
     * other URL is returned unchanged.
     */
    public static String getAdminUrlComplement(String agsAdminUrl) {
        if(agsAdminUrl == null) {
            return null;
        }

        if(agsAdminUrl.startsWith(lookupString(-21649, 29648)) && agsAdminUrl.contains(lookupString(-21671, -10114))) {
            return agsAdminUrl.replace(lookupString(-21649, 29648), lookupString(-21669, -23327)).replace(lookupString(-21671, -10114), lookupString(-21692, -9509));

        } else if(agsAdminUrl.startsWith(lookupString(-21669, -23327)) && agsAdminUrl.contains(lookupString(-21692, -9509))) {
            return agsAdminUrl.replace(lookupString(-21669, -23327), lookupString(-21649, 29648)).replace(lookupString(-21692, -9509), lookupString(-21671, -10114));
        }

        return agsAdminUrl;
    }
    
    private static TrustManager trustManagers[] = null;
    /**
     * Returns a plain client when the protocol matches the looked-up name; otherwise it builds an
     * SSL client whose single registered scheme uses this URL's port, so that client is set up
     * only for the scheme and port of the URL it was built for.
     */
    public static DefaultHttpClient getNewHttpClient(String url) throws Exception {
        
        Args.checkForNull(url);
        
        // A malformed URL throws MalformedURLException here, before any client exists.
        URL uri = new URL(url);
        try {
            if(uri.getProtocol().equalsIgnoreCase(lookupString(-21681, 20491))) {
                return new DefaultHttpClient();
            }
            
        } catch(Exception e) {
            throw passThroughException(e);
        }
        
        final SSLContext sc = SSLContext.getInstance(lookupString(-21667, 16070));
        // Default trust managers validate certificate chains
        sc.init(null, null, new java.security.SecureRandom());
        // The browser-compatible verifier accepts wildcard certificate names that match any
        // subdomain level.
        final SSLSocketFactory factory = new SSLSocketFactory(sc, SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        
        int port = uri.getPort();
        
        // -1 means the URL gives no port, so the protocol's default port is registered instead; an
        // explicit port, e.g. 6443, is registered as it stands.
        if(port == -1) {
            port = uri.getDefaultPort();
        }

        final Scheme sch = new Scheme(lookupString(-21677, 19468), port, factory);
        
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(sch);
        
        // The thread-safe connection manager lets one client run requests from several threads.
        ThreadSafeClientConnManager tscm = new ThreadSafeClientConnManager(registry);
        
        return new DefaultHttpClient(tscm);
    }
    
    /**
     * Copies every request parameter into a new map; getParameter returns only the first value of
     * a multi-valued parameter.
     */
    public static Map<String, String> getParameterMapFromRequest(HttpServletRequest req) {
        
        Enumeration<String> paramNames = req.getParameterNames();
        Map<String, String> pMap = new HashMap<String, String>();
        
        while(paramNames.hasMoreElements()) {
            
            String paramName = paramNames.nextElement();
            pMap.put(paramName, req.getParameter(paramName));
        }
        
        // Put after the loop, so it overwrites any request parameter with the same name.
        pMap.put("", lookupString(-21674, 16373));

        return pMap;
    }
    
    /**
     * Returns its argument unchanged, so callers can write throw passThroughException(e) and
     * rethrow without wrapping.
     */
    private static Exception passThroughException(Exception e) {
        return e;
    }
    
    /**
     * Decodes one table entry on first use and caches it, so later calls with the same id return
     * the cached instance whatever key they pass.
     */
    private static String lookupString(int id, int key) {
        int index = (id ^ 0xffffab4a) & 0xffff;
        if (DECODED_STRINGS[index] == null) {
            char[] chars = ENCODED_STRINGS[index].toCharArray();
            // LOOKUP_KEYS has 256 entries, so the low byte of the first character always picks a
            // valid shift.
            int shift = LOOKUP_KEYS[chars[0] & 0xff];
            // The low and high bytes of key each have the shift subtracted, and 256 is added back
            // when the result is negative, e.g. a low byte of 10 with a shift of 30 gives -20 and
            // then 236.
            int evenKey = (key & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((key & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys, and after each character its key
            // is rotated right by three bits within eight bits and mixed with the decoded
            // character, so every character depends on those decoded before it at positions of the
            // same parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            DECODED_STRINGS[index] = new String(chars).intern();
        }
        return DECODED_STRINGS[index];
    }
    
    // Rethrows the given throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so no ClassCastException is raised; the declared
        // return type exists only so call sites can be written as throw sneakyThrow(...), and the
        // method never returns normally.
        throw (T) thrown;
    }
}
