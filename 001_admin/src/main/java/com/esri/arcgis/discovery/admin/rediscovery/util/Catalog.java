package com.esri.arcgis.discovery.admin.rediscovery.util;

import com.esri.arcgis.discovery.BinaryRequest;
import com.esri.arcgis.discovery.BinaryResponse;
import com.esri.arcgis.discovery.Request;
import com.esri.arcgis.discovery.Response;
import com.esri.arcgis.discovery.SecurityCredential;
import com.esri.arcgis.discovery.SoapRequest;
import com.esri.arcgis.discovery.SoapResponse;
import com.esri.arcgis.discovery.admin.SiteManager;
import com.esri.arcgis.discovery.admin.client.AdminClient;
import com.esri.arcgis.discovery.admin.security.Privilege;
import com.esri.arcgis.discovery.admin.services.Extension;
import com.esri.arcgis.discovery.admin.services.ServiceCfg;
import com.esri.arcgis.discovery.json.JSONObject;
import com.esri.arcgis.discovery.logging.Level;
import com.esri.arcgis.discovery.logging.Logger;
import com.esri.arcgis.discovery.logging.LoggerFactory;
import com.esri.arcgis.discovery.servicelib.EsriProductCode;
import com.esri.arcgis.discovery.servicelib.impl.EmptyResponse;
import com.esri.arcgis.discovery.servicelib.impl.SOThreadClassLoader;
import com.esri.arcgis.discovery.servicelib.impl.ShutdownRequest;
import com.esri.arcgis.discovery.util.Args;
import com.esri.arcgis.discovery.util.JSONUtil;
import com.esri.arcgis.discovery.util.PathFinder;
import com.esri.arcgis.discovery.util.TomcatUtil;
import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.server.IServiceDescription3Proxy;
import com.esri.arcgis.server.IServiceDescriptionArray;
import com.esri.arcgis.server.IServiceDescriptionArrayProxy;
import com.esri.arcgis.system.AoInitialize;
import com.esri.arcgis.system.EngineInitializer;
import com.esri.arcgis.system.IDocumentVersion;
import com.esri.arcgis.system.IMemoryBlobStream2;
import com.esri.arcgis.system.IMessage;
import com.esri.arcgis.system.IPersistStream;
import com.esri.arcgis.system.IStream;
import com.esri.arcgis.system.IStringArray;
import com.esri.arcgis.system.IXMLSerializeData;
import com.esri.arcgis.system.IXMLStream;
import com.esri.arcgis.system.MemoryBlobStream;
import com.esri.arcgis.system.StrArray;
import com.esri.arcgis.system.XMLStream;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The Catalog answers catalog requests about the services and folders of ArcGIS Server.
 * <p/>
 * At the heart of the Catalog is a queue, through which requests are sent to an internal thread and responses are
 * received from it. This Catalog class is the interface to that message queue.
 * <p/>
 * The Catalog class encapsulates the execution within a thread, in which a single Catalog instance resides. Each
 * Catalog is identified by an ID.
 * <p/>
 * In practice, a Catalog is initialized, which starts its internal thread, requests are sent to it, responses are
 * received from it, and then finally it is cleaned up.
 * <p/>
 * Internally, the catalog thread uses an AdminClient instance to get administrative information, such as services and
 * folders, from ArcGIS Server. This information is exchanged as SoapRequest and SoapResponse objects, or
 * BinaryRequest and BinaryResponse objects.
 *
 * @see BinaryRequest
 * @see SoapRequest
 * @see SoapResponse
 */
public class Catalog {

  /** The ID of this catalog. */
  protected String id = null;

  /** The catalog thread, which is responsible for handling message traffic. */
  protected CatalogThread catalogThread = null;

  /** The queue for incoming requests. */
  protected BlockingQueue<Request> inQueue = new LinkedBlockingQueue<Request>();
 
  /** The queue for outgoing responses. */
  protected BlockingQueue<Response> outQueue = new LinkedBlockingQueue<Response>();

  /** The logger this class uses. */
  protected Logger logger = null;


/**
 * Initialize this catalog instance. The id must be non-null. This method starts the internal thread
 * of this catalog. It must be called before any <code>handleRequest</code> calls.
 *
 * @param id The catalog's ID.
 * @throws Exception A wrapped Exception that may have been thrown within the internal catalog thread.
 * @see #handleRequest
 */
  public void init(String id) throws Exception {
    Args.checkForNull(id);
    this.id = id;
    logger = LoggerFactory.getServerLogger(PathFinder.getDefaultLogHomeDir(), PathFinder.getEtcDir(false), PathFinder.getDefaultStatsDir());
    CountDownLatch startupLatch = new CountDownLatch(1);
    catalogThread = new CatalogThread(this.inQueue, this.outQueue, startupLatch);
    catalogThread.setLogger(this.logger);
    catalogThread.start();
    startupLatch.await();
    synchronized (this.outQueue) {
      if (outQueue.peek() != null) {
        Response response = outQueue.poll();
        if (response != null) {
          if (response.getException() != null) {
            Throwable t = response.getException();
            logger.log(Level.SEVERE, CatalogLogCode.INTERNAL_SERVER_ERROR.params(t.getLocalizedMessage()), t);
            throw new RuntimeException(t);
          }
        }
      }
    }
  }

/**
 * Returns the ID of the catalog. This may be null if the catalog has not been fully initialized.
 *
 * @return id
 */
  public String getCatalogID() {
    return id;
  }

/**
 * Handles an incoming request, and returns the response. Catalog information is sent out and retrieved within the
 * internal catalog thread.
 *
 * @param request Incoming <code>Request</code> to be handled.
 * @return response  <code>Response</code> as the outcome of handling the given <code>Request</code>.
 * @throws Exception All exceptions are wrapped within generic Exception class.
 */
  protected Response handleRequest(Request request) throws Exception {
    logger.log(Level.FINE, CatalogLogCode.REQUEST_RECEIVED);
    if (request == null) {
      CatalogLogCode logCode = CatalogLogCode.REQUEST_CANNOT_BE_NULL;
      logger.log(Level.SEVERE, logCode);
      throw new Exception(logCode.message());
    }
    enqueueRequest(request);
    Response response = dequeueResponse();
    if (response.getException() != null) {
      throw new Exception(response.getException());
    }
    logger.log(Level.FINE, CatalogLogCode.PROCESSED_REQUEST);
    return response;
  }

/**
 * Cleans up this catalog. This should be called after all the request processing has been completed.
 */
  public void cleanup() {
    if (catalogThread == null) {
      return;
    }
    if (!catalogThread.isAlive()) {
      return;
    }
    catalogThread.stopThread();
  }

  /**
   * Puts the specified <code>Request</code> into the inQueue, even when the calling thread is interrupted, whose
   * interrupt is kept.
   *
   * @param req Incoming <code>Request</code> to be put into inQueue.
   */
  protected void enqueueRequest(Request req) {
    try {
      this.inQueue.put(req);
    }
    catch (InterruptedException e) {
      logger.log(Level.INFO, CatalogLogCode.SHUTTING_DOWN);
      this.inQueue.offer(req);
      Thread.currentThread().interrupt();
    }
  }

  /**
   * Takes the next Response object from the outQueue and returns it. An interrupted caller still waits for it, so
   * that it is not left for the next request, and keeps its interrupt.
   *
   * @return response The response from catalog thread.
   */
  protected Response dequeueResponse() {
    try {
      return this.outQueue.take();
    }
    catch (InterruptedException e) {
      logger.log(Level.INFO, CatalogLogCode.SHUTTING_DOWN);
    }
    Response response = dequeueResponse();
    Thread.currentThread().interrupt();
    return response;
  }

  /**
   * This private inner thread is used to talk to an ArcGIS Server, and to collect information about one catalog.
   * This can be connected only to Catalog object. It is never available from any other classes.
   */
  private class CatalogThread
      extends Thread {

  /** Decoded eagerly when the class is loaded; not read elsewhere. */
  private static final String PRELOADED_TEXT_40;
  private static final String PRELOADED_TEXT_16;
  private static final String PRELOADED_TEXT_22;
  private static final String PRELOADED_TEXT_4;

  /** A queue that's used to get requests. */
  protected BlockingQueue<Request> inQueue = new LinkedBlockingQueue<Request>();

  /** A queue that's used to send responses. */
  protected BlockingQueue<Response> outQueue = new LinkedBlockingQueue<Response>();

  /** If the stop request is received, this catalog thread will stop after the current request is processed. */
  private volatile boolean stopRequested = false;

  /** The logger this inner class uses. */
  private Logger logger = LoggerFactory.getServerLogger(PathFinder.getDefaultLogHomeDir(), PathFinder.getEtcDir(false), PathFinder.getDefaultStatsDir());

  /** The countdown latch used when the inner catalog thread is started. */
  private CountDownLatch startLatch = null;

  /** The admin client used by this catalog. */
  private AdminClient adminClient = null;

  /** Encoded string table, filled by the static initializer. */
  private static final String[] encodedStrings;

  /** Cache of the strings already decoded by decode0. */
  private static final String[] decodedStrings;
  
/**
 * Creates the inner catalog thread as a daemon thread.
 *
 * @param inQueue All the received <code>Request</code> objects are put in it.
 * @param outQueue Passes the final <code>Response</code> objec to catalog.
 * @param startLatch The countdown latch used when the inner catalog thread is started.
 */
    public CatalogThread(BlockingQueue<Request> inQueue, BlockingQueue<Response> outQueue, CountDownLatch startLatch) {
      this.inQueue = inQueue;
      this.outQueue = outQueue;
      this.startLatch = startLatch;
      setName(decode0(-4498, -11488));
      setDaemon(true);
    }

/**
 * Runs the catalog thread: initializes the engine and the license, then processes requests until a shutdown request
 * arrives or the thread is stopped.
 */
    @Override
    public void run() {
      try {
        adminClient = new AdminClient();
        File f = new File(PathFinder.getArcGISLibDir(false) + File.separator + decode0(-4490, -25111));
        URL url = f.toURI().toURL();
        setContextClassLoader(new SOThreadClassLoader(new URL[]{url}, getContextClassLoader()));
        logger.log(Level.FINE, CatalogLogCode.INIT_ENGINE);
        EngineInitializer.initializeServer(EsriProductCode.SERVER.toInt());
        logger.log(Level.FINE, CatalogLogCode.INIT_LICENSE);
        new AoInitialize().initialize(30);
      } catch (Throwable t) {
        logger.log(Level.SEVERE, CatalogLogCode.CATALOG_STARTUP_FAILED, t);
        Response response = new EmptyResponse();
        response.setException(t);
        this.sendResponse(response);
        return;
      } finally {
        startLatch.countDown();
      }

      while (!stopRequested) {

        try {
        Request request = takeRequest();
        if ( request == null || request instanceof ShutdownRequest ) {
          logger.log(Level.FINE, CatalogLogCode.SHUTTING_DOWN);
          return;
        }
        Response response = dispatchRequest(request);
        sendResponse(response);
      } catch (AutomationException ae) {
        String msg = ae.getMessage().replaceAll(decode0(-4491, 12763), decode0(-4501, 141) + Long.toHexString(ae.getCode()) + "");
        logger.log(Level.SEVERE, CatalogLogCode.ERROR_PROCESSING_CATALOG_REQUEST.params(msg));
        Response response = new EmptyResponse();
        response.setException(ae);
        this.sendResponse(response);
      }
      catch (IOException ioe) {
        logger.log(Level.SEVERE, CatalogLogCode.ERROR_PROCESSING_CATALOG_REQUEST.params(ioe.getLocalizedMessage()), ioe);
        Response response = new EmptyResponse();
        response.setException(ioe);
        this.sendResponse(response);
      }
      catch (UnsupportedOperationException uoe) {
        logger.log(Level.SEVERE, CatalogLogCode.ERROR_PROCESSING_CATALOG_REQUEST.params(uoe.getLocalizedMessage()), uoe);
        Response response = new EmptyResponse();
        response.setException(uoe);
        this.sendResponse(response);
      }
      catch (RuntimeException re) {
        logger.log(Level.SEVERE, CatalogLogCode.ERROR_PROCESSING_CATALOG_REQUEST.params(re.getLocalizedMessage()), re);
        Response response = new EmptyResponse();
        response.setException(re);
        this.sendResponse(response);
      }
      catch (Exception e) {
        logger.log(Level.SEVERE, CatalogLogCode.ERROR_PROCESSING_CATALOG_REQUEST.params(e.getLocalizedMessage()), e);
        Response response = new EmptyResponse();
        response.setException(e);
        this.sendResponse(response);
      }
        }
    } // end of the run method
    
    
    /**
     * If the given request is a SoapRequest, a SoapResponse will be returned,
     *    else if the given request is a BinaryRequest, a BinaryResponse will be returned.
     * Each request is composed of a set of parameters along with a message type.
     * Here, parameters are used to initialize an IMessage object, which is routed to the matching handler.
     *
     * @param request Incoming <code>Request</code> to be dispatched.
     * @return The response for the given request.
     * @throws IOException If the request type is unknown, or an I/O exception occurred.
     * @throws Exception All the exceptions.
     */
    private Response dispatchRequest(Request request)
        throws AutomationException, IOException,Exception {
      if (request instanceof BinaryRequest) {
        return handleBinaryRequest( (BinaryRequest) request);
      } else if (request instanceof SoapRequest) {
        return handleSoapRequest( (SoapRequest) request);
      } else {
        throw new IOException(CatalogLogCode.UNKNOWN_REQUEST_TYPE.message());
      }
    }

    /**
     * Takes a SoapRequest and returns a SoapResponse. The work flow is as follows:
     * 1. Retrieve the attached SOAP message from the SoapRequest.
     * 2. Load the SOAP message into an IXMLStream object.
     * 3. Read IXMLStream into an IMessage object, which describes the request.
     * 4. Next, the IMessage is passed along with request parameters to the routeMessage method.
     * 5. routeMessage will return a response as an IMessage object, which is written to IXMLStream.
     * 6. The contents of IXMLStream are converted to a String and returned as part of a SoapResponse object.
     *
     * @param request The incoming <code>SoapRequest</code> to be handled
     * @return The resulting <code>SoapResponse</code> object returned from routeMessage method.
     * @throws  AutomationException If there is a COM exception that is occurred for which an  ErrorHandler has been set up.
     * @throws  IOException  Signals that an I/O exception that occurred.
     * @throws  Exception All the exceptions.
     *
     * @see #routeMessage
     */
    private Response handleSoapRequest(SoapRequest request)
        throws AutomationException, IOException, Exception {
      String soap = request.getSoapRequest();
      logger.debug(decode0(-4520, 25934));

      IXMLStream xmlStream = new XMLStream();
      xmlStream.loadFromString(soap);

      IMessage inputMessage = new com.esri.arcgis.system.Message();
      inputMessage.readXML((IStream) xmlStream);
       
      Map environment = new HashMap<String, String>();
      String envJSONString = (String)request.getAllEnvProperties().get(decode0(-4515, 4191));    
      if (envJSONString != null) {
        JSONObject envJSON = new JSONObject(envJSONString);    
        environment = JSONUtil.toMap(envJSON);
     }
      
    //routeMessage is called to perform  SoapRequest 
      IMessage outputMessage = routeMessage(inputMessage, request.getRequestURL(), request.getFolderName(), request.getSecurityCredential(),environment);
      
      
      logger.debug(decode0(-4507, 8091));
      xmlStream = new XMLStream();
      outputMessage.writeXML((IStream) xmlStream);
      String xml = xmlStream.saveToString();
      return new SoapResponse(xml);
    }

    /**
     * Takes a BinaryRequest and returns a BinaryResponse. The overall work flow is as follows:
     * 
     * 1. Retrieve the attached binary data from request.
     * 2. Load the binary data into a MemoryBlobStream object.
     * 3. The message is loaded from that stream through the IPersistStream interface.
     * 4. The message is then passed along with request parameters to the routeMessage method.
     * 5. The routeMessage method will return a response as an IMessage object.
     * 6. The IMessage object is then saved to a new MemoryBlobStream object.
     * 7. Finally, the memory of that stream is returned as part of a BinaryResponse object.
     *
     * @param request The incoming BinaryRequest to be handled.
     * @return The resulting BinaryResponse object created from the routeMessage result
     * @throws  AutomationException If there is a COM exception that is occurred for which an  ErrorHandler has been set up.
     * @throws  IOException  Signals that an I/O exception that occurred.
     * @throws  Exception All the exceptions.
     *
     * @see #routeMessage
     */

    private Response handleBinaryRequest(BinaryRequest request)
        throws AutomationException, IOException, Exception {
      logger.debug(decode0(-4482, -3508));
      
      MemoryBlobStream inputStream = new MemoryBlobStream();
      int length = request.getBinaryRequest().length;
      ((IMemoryBlobStream2) inputStream).importFromMemory(request.getBinaryRequest(), length); 
      
      com.esri.arcgis.system.Message inputMessage = new com.esri.arcgis.system.Message();
      ((IPersistStream) inputMessage).load(inputStream);
      
      Map environment = new HashMap<String, String>();
      String envJSONString = (String)request.getAllEnvProperties().get(decode0(-4494, 7715));   
      if (envJSONString != null) {
        JSONObject envJSON = new JSONObject(envJSONString);        
        environment = JSONUtil.toMap(envJSON);      
      }
      
      //routeMessage is called to perform BinaryRequest 
      IMessage respMessage = routeMessage(inputMessage, request.getRequestURL(), request.getFolderName(), request.getSecurityCredential(),environment);
     
      MemoryBlobStream outStream = new MemoryBlobStream();
      IDocumentVersion docVersion = (IDocumentVersion) outStream;
      
      logger.debug(decode0(-4489, 9238)); 
      docVersion.setDocumentVersion(11);
      ((IPersistStream) respMessage).save(outStream, -1); 
      
      int[] size = new int[1];
      byte[] bytes = null;
      
      IMemoryBlobStream2  outBlob = (IMemoryBlobStream2) outStream;
      outBlob.getMemory(bytes, size);    
      bytes = new byte[size[0]];
      outBlob.getMemory(bytes, size);
      
      return new BinaryResponse(bytes);
    }
    

    /**
     * The Method to route the queries
     * 
     * @param inputMessage The IMessage object which consists the queries for getting various information fro server
     * @param requestURL   The URL that was requested
     * @param folderName   The folder in the url
     * @param credential   The credential of the caller which contains username and also to decide which roles have access to this service.
     * @param environment  The environment properties of the request
     * @return The IMessage object after executing the queries
     * @throws AutomationException If there is a COM exception which is handle by Error Handler.
     * @throws IOException    If the message type is unknown, or an I/O exception occurred.
     * @throws Exception      All the exceptions thrown at run time.
     */
    private IMessage routeMessage(IMessage inputMessage, String requestURL, String folderName, SecurityCredential credential, Map<String, String> environment)
        throws AutomationException, IOException, Exception {

      if (inputMessage == null) {
        throw new NullPointerException(CatalogLogCode.INPUT_MESSAGE_MUST_NOT_BE_NULL.message());
      }

      String msgType = inputMessage.getName();
      if (msgType.equalsIgnoreCase(decode0(-4506, 27661))) {
        return serviceDescriptionsInFolderMessage(inputMessage, requestURL, folderName, credential, environment);
      }
      if (msgType.equalsIgnoreCase(decode0(-4483, 66))) {
        return serviceDescriptionsMessage(inputMessage, requestURL, folderName, credential,environment);
      }
      if (msgType.equalsIgnoreCase(decode0(-4487, -19653))) {
        return folderNamesMessage(inputMessage, folderName, credential);
      }
      if (msgType.equalsIgnoreCase(decode0(-4504, 19463))) {
        return messageVersionMessage(inputMessage);
      }
      if (msgType.equalsIgnoreCase(decode0(-4503, -745))) {
        return messageFormatMessage(inputMessage);
      }
      if (msgType.equalsIgnoreCase(decode0(-4484, -10745))) {
        return tokenServiceUrlMessage(inputMessage, requestURL);
      }
      if (msgType.equalsIgnoreCase(decode0(-4486, 204))) {
        return tokenRequiredMessage(inputMessage);
      }
      throw new IOException(CatalogLogCode.UNKNOWN_REQUEST_TYPE.message());
    }
    
/**
 * 
 * @param inputMessage The IMessage object which consists the queries for getting various information fro server
 * @return The IMessage object which tells whether a token is required by the server
 * @throws Exception All the exceptions thrown at run time.
 */
    private IMessage tokenRequiredMessage(IMessage inputMessage)
        throws Exception {
    	logger.debug(decode0(-4519, 17237));
      IMessage outputMessage = new com.esri.arcgis.system.Message();
      if (inputMessage.getNamespaceURI() != null) {
        outputMessage.setNamespaceURI(inputMessage.getNamespaceURI());
      }
      boolean tokenRequired = adminClient.isTokenRequired();
      outputMessage.setName(decode0(-4539, -18373));
      IXMLSerializeData parameters = outputMessage.getParameters();
      parameters.addBoolean(decode0(-4513, 20290), tokenRequired);
      return outputMessage;
    }
    
/**
 * 
 * @param inputMessage inputMessage The IMessage object which consists the queries for getting various information fro server
 * @param requestURL   The URL that was requested
 * @return The IMessage which consists the token Service url of the required server
 * @throws Exception All the exceptions thrown at run time.
 */
    private IMessage tokenServiceUrlMessage(IMessage inputMessage,
                                            String requestURL)
        throws Exception {
    	logger.debug(decode0(-4512, 23148));
      IMessage outputMessage = new com.esri.arcgis.system.Message();
      if (inputMessage.getNamespaceURI() != null) {
        outputMessage.setNamespaceURI(inputMessage.getNamespaceURI());
      }
      String url = requestURL.replace(decode0(-4540, 23709), "");
      String tokenServiceURL = adminClient.getTokenServiceURL();
      if ( (tokenServiceURL != null) && !tokenServiceURL.equals("")) {
        url += tokenServiceURL;
        // If SSL is enabled, convert the url to an https url.
        if(TomcatUtil.isSSLEnabled(PathFinder.getWebServerHomeDir(false))>0)
        	url = TomcatUtil.convertToHttpsURL(url);
      }
      else {
        url = "";
      }
      outputMessage.setName(decode0(-4488, 18288));
      IXMLSerializeData parameters = outputMessage.getParameters();
      parameters.addString(decode0(-4524, 31767), url);
      return outputMessage;
    }

    /**
     *
     * @param inputMessage inputMessage The IMessage object which consists the queries for getting various information fro server
     * @return The IMessage which consists the type of message format
     * @throws Exception All the exceptions thrown at run time.
     */
    private IMessage messageFormatMessage(IMessage inputMessage)
        throws Exception {
    	logger.debug(decode0(-4481, -3532));
      IMessage outputMessage = new com.esri.arcgis.system.Message();
      if (inputMessage.getNamespaceURI() != null) {
        outputMessage.setNamespaceURI(inputMessage.getNamespaceURI());
      }
      String messageFormat = adminClient.getMessageFormat();
      if (messageFormat == null) {
        return outputMessage;
      }
      outputMessage.setName(decode0(-4525, -6744));
      IXMLSerializeData parameters = outputMessage.getParameters();
      parameters.addString(decode0(-4497, -24285), messageFormat);
      return outputMessage;
    }

    /**
     *
     * @param inputMessage inputMessage The IMessage object which consists the queries for getting various information fro server
     * @return The IMessage which consists the messageVersion which we are having
     * @throws Exception All the exceptions thrown at run time.
     */
    private IMessage messageVersionMessage(IMessage inputMessage)
        throws Exception {
    	logger.debug(decode0(-4493, 5183));
      IMessage outputMessage = new com.esri.arcgis.system.Message();
      if (inputMessage.getNamespaceURI() != null) {
        outputMessage.setNamespaceURI(inputMessage.getNamespaceURI());
      }
      String messageVersion = adminClient.getMessageVersion();
      if (messageVersion == null) {
        return outputMessage;
      }
      outputMessage.setName(decode0(-4485, -22779));
      IXMLSerializeData parameters = outputMessage.getParameters();
      parameters.addString(decode0(-4511, 10457), messageVersion);
      return outputMessage;
    }

    /**
     * A message is created to obtain folder names. Folder names are only listed when no folder name is given.
     *
     * @param inputMessage The incoming <code>IMessage</code> object, from which parameters are read, and response data is
     * written.
     * @param folderName 	The name of the folder in Arcgis server url
     * @param credential	The credential of the caller which contains username and also to decide which roles have
     *        access to this service.
     * @return The <code>Imessage</code> object containing the list of folder names.
     * @throws Exception All the exceptions thrown at run time.
     */
    private IMessage folderNamesMessage(IMessage inputMessage, String folderName, SecurityCredential credential)
        throws Exception {
    	logger.debug(decode0(-4499, -22937));
      IMessage outputMessage = new com.esri.arcgis.system.Message();
      if (inputMessage.getNamespaceURI() != null) {
        outputMessage.setNamespaceURI(inputMessage.getNamespaceURI());
      }
      String[] folderNames = new String[0];
      if (isBlank(folderName)) {
        if (credential != null) {
          folderNames = SiteManager.getInstance().getSecurityManager().isFederatedServer()? adminClient.getFolderNames(): adminClient.getFolderNames(credential.getUsername(), splitToList(credential.getRoles()));
        } else {
          folderNames = adminClient.getFolderNames(null, null);
        }
      }
      IStringArray folderNamesStrArry = new StrArray();
      if (folderNames != null) {
        for (String s : folderNames) {
          if (!isBlank(s)) {
            folderNamesStrArry.add(s);
          }
        }
      }
      outputMessage.setName(decode0(-4509, 2379));
      IXMLSerializeData parameters = outputMessage.getParameters();
      parameters.addObject(decode0(-4522, -20189), folderNamesStrArry);
      return outputMessage;
    }

    /**
     * Given an <code>IMessage</code> object, return a new <code>Imessgae</code> that contains the requested service
     * descriptions.
     *
     * @param inputMessage An <code>IMessage</code> object, from which parameters are read, and response data is written.
     * @param requestURL The URL that was requested.
     * @param folderName The name of the folder for which to or to list all the service descriptions in it.
     * @param credential The given credential, or null.
     * @return An <code>IMessage</code> object, containing the service descriptions for the requested folders.
     * @throws Exception All the exceptions thrown at run time.
     */
    private IMessage serviceDescriptionsMessage(IMessage inputMessage, String requestURL, String folderName, SecurityCredential credential,
                                                Map<String, String> environment)
        throws Exception {
    	logger.debug(decode0(-4537, 28267));
      IServiceDescriptionArray serviceDescriptions = new IServiceDescriptionArrayProxy(decode0(-4517, -5440), decode0(-4527, -10473), null);
      IXMLSerializeData parameters = inputMessage.getParameters();
      String serviceName = null;
      int foundAt;
      if ( (foundAt = parameters.find(decode0(-4544, -12978))) >= 0) {
        serviceName = parameters.getString(foundAt);
      }
      boolean hasServiceName = (serviceName != null);
      if (!isBlank(folderName)) {
        // Get description of a service with a folder name.
        // if the folder name is specified, then get that service.
        if ( (hasServiceName) && (!folderName.equalsIgnoreCase(serviceName))) {
          // The service name does not match the folder name: no descriptions are added.
        }
        else if (credential != null) {
          // look up service cfgs with a security credential.
          ServiceCfg[] serviceCfgs = SiteManager.getInstance().getSecurityManager().isFederatedServer()? adminClient.getServiceCfgsInFederatedMode(folderName, Privilege.ACCESS, environment):
	    		  	adminClient.getServiceCfgs(folderName, credential.getUsername(), splitToList(credential.getRoles()));
          
          serviceDescriptions = appendServices(null, serviceCfgs, requestURL, serviceDescriptions);
        }
        else {
          // look up service cfgs without a credential.
          serviceDescriptions = appendServices(null, adminClient.getServiceCfgs(folderName, null, null), requestURL, serviceDescriptions);
        }
      }
      // This is the case of no folder name.
      else {
        if (!hasServiceName) {
          // get description for all services.
          if (credential != null) {
        ServiceCfg[] serviceCfgs = SiteManager.getInstance().getSecurityManager().isFederatedServer()? adminClient.getServiceCfgsInFederatedMode("", Privilege.ACCESS, environment):
	    		  	adminClient.getServiceCfgs("", credential.getUsername(), splitToList(credential.getRoles()));
                  
            serviceDescriptions = appendServices(null, serviceCfgs, requestURL, serviceDescriptions);
          }
          else {
            serviceDescriptions = appendServices(null, adminClient.getServiceCfgs("", null, null), requestURL, serviceDescriptions);
          }
          // get the folder names the caller may see.
          String username = credential != null ? credential.getUsername() : null;
          List<String> roles = credential != null ? splitToList(credential.getRoles()) : null;
          String[] folderNames = adminClient.getFolderNames(username, roles);
          // get the services the caller may see in each folder.
          for (String s : folderNames) {
            ServiceCfg[] cfgs = credential != null && SiteManager.getInstance().getSecurityManager().isFederatedServer()
                ? adminClient.getServiceCfgsInFederatedMode(s, Privilege.ACCESS, environment)
                : adminClient.getServiceCfgs(s, username, roles);
            appendServices(s, cfgs, requestURL, serviceDescriptions);
          }
        }
        else {
          // Getting service description of a single service
        	
        	if ( credential != null) {
           ServiceCfg[] serviceCfgs = SiteManager.getInstance().getSecurityManager().isFederatedServer()? adminClient.getServiceCfgsInFederatedMode(serviceName, Privilege.ACCESS, environment):
	    		  	adminClient.getServiceCfgs(serviceName, credential.getUsername(), splitToList(credential.getRoles()));
                     
        		serviceDescriptions = appendServices(serviceName, serviceCfgs, requestURL, null);
        		
        	} else {
        		serviceDescriptions = appendServices(serviceName, adminClient.getServiceCfgs(serviceName, null, null), requestURL, null);
          }
      }
      }
      IMessage outputMessage = new com.esri.arcgis.system.Message();
      if (inputMessage.getNamespaceURI() != null) {
        outputMessage.setNamespaceURI(inputMessage.getNamespaceURI());
      }
      outputMessage.setName(decode0(-4495, 24877));
      parameters = outputMessage.getParameters();
      parameters.addObject(decode0(-4502, -30141), serviceDescriptions);
      return outputMessage;
    }

    /**
     * Returns an <code>IMessage</code> object, containing the service descriptions for  the services in the
     * specified folder.
     *
     * @param inputMessage The incoming <code>IMessage</code> object, from which parameters are read, and the responsedata is
     * written.
     * @param requestURL The URL that was requested.
     * @param folderName The name of the folder for which to or to list all the service descriptions in it.
     * @param credential The given credential, or null.
     * @return IMessage object, containing the service descriptions for the requested services.
     * @throws Exception All thrown exceptions.
     */
    private IMessage serviceDescriptionsInFolderMessage(IMessage inputMessage, String requestURL, String folderName,
                                                        SecurityCredential credential, Map<String, String> environment)
        throws Exception {
    	logger.debug(decode0(-4528, 16680));
      IServiceDescriptionArrayProxy serviceDescriptionsArray = new IServiceDescriptionArrayProxy(decode0(-4517, -5440), decode0(-4527, -10473), null);
      IMessage outputMessage = new com.esri.arcgis.system.Message();
      if (inputMessage.getNamespaceURI() != null) {
        outputMessage.setNamespaceURI(inputMessage.getNamespaceURI());
      }
      IServiceDescriptionArray serviceDescriptions = null;
      if (isBlank(folderName)) {
          //no folder specified. troll through all folders and return all service defs
        if (credential != null) {
          ServiceCfg[] serviceCfgs = SiteManager.getInstance().getSecurityManager().isFederatedServer()? adminClient.getServiceCfgsInFederatedMode("", Privilege.ACCESS, environment):
		  adminClient.getServiceCfgs("", credential.getUsername(), splitToList(credential.getRoles()));
          
          serviceDescriptions = appendServices(null, serviceCfgs, requestURL, serviceDescriptionsArray);
          }
          else {
          serviceDescriptions = appendServices(null, adminClient.getServiceCfgs("", null, null), requestURL, serviceDescriptionsArray);
        }
        if (credential != null) {
          List<String> roles = splitToList(credential.getRoles());
          String[] folderNames = adminClient.getFolderNames(credential.getUsername(), roles);
          for (String s : folderNames) {
            ServiceCfg[] cfgs = SiteManager.getInstance().getSecurityManager().isFederatedServer()? adminClient.getServiceCfgsInFederatedMode(s, Privilege.ACCESS, environment):
          	    adminClient.getServiceCfgs(s, credential.getUsername(), roles);
 
            appendServices(s, cfgs, requestURL, serviceDescriptions);
          }
        }
        else {
          String[] folderNames = adminClient.getFolderNames(null, null);
          for (String s : folderNames) {
            ServiceCfg[] cfgs = adminClient.getServiceCfgs(s, null, null);
            appendServices(s, cfgs, requestURL, serviceDescriptions);
          }
        }
        outputMessage.setName(decode0(-4521, -14527));
        IXMLSerializeData parameters = outputMessage.getParameters();
        parameters.addObject(decode0(-4514, -21857), serviceDescriptions);
        return outputMessage;
      }
      // If we got here then folderName has a value.
      if (credential != null) {
    	  
    	  ServiceCfg[] serviceCfgs = SiteManager.getInstance().getSecurityManager().isFederatedServer()? adminClient.getServiceCfgsInFederatedMode(folderName, Privilege.ACCESS, environment):
          	    adminClient.getServiceCfgs(folderName, credential.getUsername(), splitToList(credential.getRoles()));
          
        serviceDescriptions = appendServices(null, serviceCfgs, requestURL, null);
        
      }
      else {
        serviceDescriptions = appendServices(null, adminClient.getServiceCfgs(folderName, null, null), requestURL, null);
      }
      outputMessage.setName(decode0(-4521, -14527));
      IXMLSerializeData parameters = outputMessage.getParameters();
      parameters.addObject(decode0(-4514, -21857), serviceDescriptions);
      return outputMessage;
    }

    /**
     * Given an array of <code>ServiceCfg</code> objects, and a folder name, and return service descriptors for them.
     *
     * @param folderName If the folder name is not blank, it is put in front of the service name and in the URL.
     * @param cfgs The array of <code>ServiceCfg</code> objects for which to retrieve the descriptors.
     * @param requestURL a requestURL of the architecture supplied by client.
     * @param array An existing array of <code>IServiceDescription</code> objects, or null if one needs to be created.
     * @return The <code>IServiceDescriptionArray</code> object containing the descriptors.
     * @throws Exception All thrown exceptions.
     */

    private IServiceDescriptionArray appendServices(String folderName, ServiceCfg[] cfgs, String requestURL, IServiceDescriptionArray array)
        throws Exception {
      if (array == null) {
        array = new IServiceDescriptionArrayProxy(decode0(-4538, -9932), decode0(-4505, -17548), null);
      }
      if (cfgs == null) {
        return array;
      }
      for (ServiceCfg cfg : cfgs) {
        //Service Description should be returned only for started services that are not deprecated
        if ( ( (cfg.getConfiguredState() != com.esri.arcgis.discovery.admin.State.STARTED) || cfg.isDeprecated())) {
          continue;
        }
        IServiceDescription3Proxy desc = new IServiceDescription3Proxy(decode0(-4492, 25402), decode0(-4526, 1559), null);
        if (cfg.getName() != null) {
          String cfgName = cfg.getName();
          if (!isBlank(folderName)) {
            cfgName = folderName + "" + cfgName;
          }
          desc.setName(cfgName);
        }
        if (cfg.getType() != null) {
          desc.setType(cfg.getType().toString());
        }

        if (cfg.getDescription() != null) {
          desc.setDescription(cfg.getDescription());
        }
        if (cfg.getCapabilities() != null) {
          desc.setCapabilities(cfg.getCapabilities());
        }
        String url = requestURL + "";
        if (!isBlank(folderName)) {
          url += folderName + "";
        }
        url += cfg.getName() + "" + cfg.getType();
        desc.setURL(url);
        array.add(desc);
        //append descriptions for extensions
        Map<String,Extension> extns = cfg.getAllExtensions();
        Set<String> names = extns.keySet();
        for( String name : names) {
          Extension extn = extns.get(name);
          //Service Description should be returned only for enabled extensions
          if (!extn.isEnabled()) {
            continue;
          }
          IServiceDescription3Proxy extnDesc = new IServiceDescription3Proxy(decode0(-4523, 13450), decode0(-4518, 12504), null);
          if (cfg.getName() != null) {
            String cfgName = cfg.getName();
            if (!isBlank(folderName)) {
              cfgName = folderName + "" +cfgName;
            }
            extnDesc.setName(cfgName);
          }
          extnDesc.setType(name);
          extnDesc.setParentType(cfg.getType());
          if(cfg.getDescription() != null) {
            extnDesc.setDescription(cfg.getDescription());
          }
          if(extn.getCapabilities() != null) {
            extnDesc.setCapabilities(extn.getCapabilities());
          }
          extnDesc.setURL(url+""+name);
          array.add(extnDesc);

        }
      }
      return array;
    }

    /**
     * Stops this thread eventually.
     */
    public void stopThread() {
      this.stopRequested = true;
      // wakes the thread if it waits for the next request
      this.inQueue.offer(new ShutdownRequest());
      logger.debug(decode0(-4500, 16799));
    }

    /**
     * Identifies the <code>Logger</code> class that's associated to this implementation.
     *
     * @param logger The given <code>Logger</code> this is to be associated with this inner thread.
     */
    public void setLogger(Logger logger) {
      this.logger = logger;
    }

    /**
     * Checks if a given string is blank or empty.
     *
     * @param str The given <code>string</code> to evaluate.
     * @return true - The given string is blank or empty. false - The given string has some value.
     */
    private boolean isBlank(String str) {
      if (str == null || str.equals("")) {
        return true;
      }
      if (str.equals("")) {
        return true;
      }
      return false;
    }

    /**
     * Sends a <code>Response</code> via the internal outgoing queue.
     *
     * @param response The given <code>Response</code> to be sent to the main <code>Catalog</code> thread.
     */
    private void sendResponse(Response response) {
      try {
        this.outQueue.put(response);
      }
      catch (InterruptedException e) {
        logger.log(Level.INFO, CatalogLogCode.SHUTTING_DOWN);
      }
    }

    /**
     * Retrieves the next <code>Request</code> object, expected via the internal queue.
     *
     * @return The next <code>Request</code>, or null if interrupted.
     */
    private Request takeRequest() {
      try {
        return this.inQueue.take();
      }
      catch (InterruptedException e) {
        logger.log(Level.INFO, CatalogLogCode.SHUTTING_DOWN);
      }
      return null;
    }

    /**
     * Given a delimited string, return the list of its trimmed, non-empty elements, such as the roles of a
     * credential.
     *
     * @param str The string containing the elements.
     * @return The list of individual string elements.
     */
    @SuppressWarnings("unchecked")
    private List<String> splitToList(String str) {
      List list = new ArrayList();
      if (str == null) {
        return list;
      }
      for (String s : str.split("")) {
        if (!s.equals("")) {
          list.add(s.trim());
        }
      }
      return list;
    }
    
    /**
     * Returns the string of the given table slot, decoding and caching it on first use.
     */
    private static String decode0(int index, int seed) {
      int slot = (index ^ 0xffffee74) & 0xffff;
      if (decodedStrings[slot] == null) {
        char[] chars = encodedStrings[slot].toCharArray();
        int keyOffset;
        switch (chars[0] & 0xff) {
          case 0:
            keyOffset = 30;  break;
          case 1:
            keyOffset = 199;  break;
          case 2:
            keyOffset = 92;  break;
          case 3:
            keyOffset = 33;  break;
          case 4:
            keyOffset = 251;  break;
          case 5:
            keyOffset = 16;  break;
          case 6:
            keyOffset = 238;  break;
          case 7:
            keyOffset = 219;  break;
          case 8:
            keyOffset = 196;  break;
          case 9:
            keyOffset = 38;  break;
          case 10:
            keyOffset = 35;  break;
          case 11:
            keyOffset = 0;  break;
          case 12:
            keyOffset = 109;  break;
          case 13:
            keyOffset = 29;  break;
          case 14:
            keyOffset = 114;  break;
          case 15:
            keyOffset = 166;  break;
          case 16:
            keyOffset = 191;  break;
          case 17:
            keyOffset = 214;  break;
          case 18:
            keyOffset = 136;  break;
          case 19:
            keyOffset = 111;  break;
          case 20:
            keyOffset = 245;  break;
          case 21:
            keyOffset = 159;  break;
          case 22:
            keyOffset = 162;  break;
          case 23:
            keyOffset = 140;  break;
          case 24:
            keyOffset = 127;  break;
          case 25:
            keyOffset = 235;  break;
          case 26:
            keyOffset = 104;  break;
          case 27:
            keyOffset = 3;  break;
          case 28:
            keyOffset = 14;  break;
          case 29:
            keyOffset = 11;  break;
          case 30:
            keyOffset = 168;  break;
          case 31:
            keyOffset = 47;  break;
          case 32:
            keyOffset = 97;  break;
          case 33:
            keyOffset = 94;  break;
          case 34:
            keyOffset = 4;  break;
          case 35:
            keyOffset = 49;  break;
          case 36:
            keyOffset = 121;  break;
          case 37:
            keyOffset = 17;  break;
          case 38:
            keyOffset = 227;  break;
          case 39:
            keyOffset = 151;  break;
          case 40:
            keyOffset = 36;  break;
          case 41:
            keyOffset = 32;  break;
          case 42:
            keyOffset = 228;  break;
          case 43:
            keyOffset = 212;  break;
          case 44:
            keyOffset = 188;  break;
          case 45:
            keyOffset = 252;  break;
          case 46:
            keyOffset = 57;  break;
          case 47:
            keyOffset = 253;  break;
          case 48:
            keyOffset = 108;  break;
          case 49:
            keyOffset = 150;  break;
          case 50:
            keyOffset = 34;  break;
          case 51:
            keyOffset = 129;  break;
          case 52:
            keyOffset = 226;  break;
          case 53:
            keyOffset = 18;  break;
          case 54:
            keyOffset = 77;  break;
          case 55:
            keyOffset = 41;  break;
          case 56:
            keyOffset = 100;  break;
          case 57:
            keyOffset = 126;  break;
          case 58:
            keyOffset = 84;  break;
          case 59:
            keyOffset = 68;  break;
          case 60:
            keyOffset = 37;  break;
          case 61:
            keyOffset = 244;  break;
          case 62:
            keyOffset = 195;  break;
          case 63:
            keyOffset = 12;  break;
          case 64:
            keyOffset = 132;  break;
          case 65:
            keyOffset = 86;  break;
          case 66:
            keyOffset = 175;  break;
          case 67:
            keyOffset = 101;  break;
          case 68:
            keyOffset = 182;  break;
          case 69:
            keyOffset = 145;  break;
          case 70:
            keyOffset = 218;  break;
          case 71:
            keyOffset = 26;  break;
          case 72:
            keyOffset = 185;  break;
          case 73:
            keyOffset = 45;  break;
          case 74:
            keyOffset = 98;  break;
          case 75:
            keyOffset = 63;  break;
          case 76:
            keyOffset = 7;  break;
          case 77:
            keyOffset = 186;  break;
          case 78:
            keyOffset = 50;  break;
          case 79:
            keyOffset = 137;  break;
          case 80:
            keyOffset = 236;  break;
          case 81:
            keyOffset = 72;  break;
          case 82:
            keyOffset = 206;  break;
          case 83:
            keyOffset = 187;  break;
          case 84:
            keyOffset = 193;  break;
          case 85:
            keyOffset = 55;  break;
          case 86:
            keyOffset = 42;  break;
          case 87:
            keyOffset = 103;  break;
          case 88:
            keyOffset = 74;  break;
          case 89:
            keyOffset = 5;  break;
          case 90:
            keyOffset = 83;  break;
          case 91:
            keyOffset = 27;  break;
          case 92:
            keyOffset = 25;  break;
          case 93:
            keyOffset = 147;  break;
          case 94:
            keyOffset = 249;  break;
          case 95:
            keyOffset = 155;  break;
          case 96:
            keyOffset = 69;  break;
          case 97:
            keyOffset = 241;  break;
          case 98:
            keyOffset = 71;  break;
          case 99:
            keyOffset = 78;  break;
          case 100:
            keyOffset = 210;  break;
          case 101:
            keyOffset = 124;  break;
          case 102:
            keyOffset = 115;  break;
          case 103:
            keyOffset = 200;  break;
          case 104:
            keyOffset = 223;  break;
          case 105:
            keyOffset = 79;  break;
          case 106:
            keyOffset = 46;  break;
          case 107:
            keyOffset = 102;  break;
          case 108:
            keyOffset = 61;  break;
          case 109:
            keyOffset = 39;  break;
          case 110:
            keyOffset = 197;  break;
          case 111:
            keyOffset = 217;  break;
          case 112:
            keyOffset = 229;  break;
          case 113:
            keyOffset = 232;  break;
          case 114:
            keyOffset = 180;  break;
          case 115:
            keyOffset = 194;  break;
          case 116:
            keyOffset = 144;  break;
          case 117:
            keyOffset = 134;  break;
          case 118:
            keyOffset = 177;  break;
          case 119:
            keyOffset = 80;  break;
          case 120:
            keyOffset = 87;  break;
          case 121:
            keyOffset = 152;  break;
          case 122:
            keyOffset = 231;  break;
          case 123:
            keyOffset = 246;  break;
          case 124:
            keyOffset = 239;  break;
          case 125:
            keyOffset = 8;  break;
          case 126:
            keyOffset = 220;  break;
          case 127:
            keyOffset = 53;  break;
          case 128:
            keyOffset = 160;  break;
          case 129:
            keyOffset = 66;  break;
          case 130:
            keyOffset = 240;  break;
          case 131:
            keyOffset = 250;  break;
          case 132:
            keyOffset = 169;  break;
          case 133:
            keyOffset = 201;  break;
          case 134:
            keyOffset = 99;  break;
          case 135:
            keyOffset = 110;  break;
          case 136:
            keyOffset = 247;  break;
          case 137:
            keyOffset = 142;  break;
          case 138:
            keyOffset = 190;  break;
          case 139:
            keyOffset = 149;  break;
          case 140:
            keyOffset = 125;  break;
          case 141:
            keyOffset = 135;  break;
          case 142:
            keyOffset = 13;  break;
          case 143:
            keyOffset = 73;  break;
          case 144:
            keyOffset = 148;  break;
          case 145:
            keyOffset = 211;  break;
          case 146:
            keyOffset = 128;  break;
          case 147:
            keyOffset = 43;  break;
          case 148:
            keyOffset = 91;  break;
          case 149:
            keyOffset = 75;  break;
          case 150:
            keyOffset = 19;  break;
          case 151:
            keyOffset = 130;  break;
          case 152:
            keyOffset = 139;  break;
          case 153:
            keyOffset = 141;  break;
          case 154:
            keyOffset = 10;  break;
          case 155:
            keyOffset = 113;  break;
          case 156:
            keyOffset = 154;  break;
          case 157:
            keyOffset = 254;  break;
          case 158:
            keyOffset = 233;  break;
          case 159:
            keyOffset = 120;  break;
          case 160:
            keyOffset = 225;  break;
          case 161:
            keyOffset = 184;  break;
          case 162:
            keyOffset = 118;  break;
          case 163:
            keyOffset = 60;  break;
          case 164:
            keyOffset = 89;  break;
          case 165:
            keyOffset = 95;  break;
          case 166:
            keyOffset = 179;  break;
          case 167:
            keyOffset = 161;  break;
          case 168:
            keyOffset = 22;  break;
          case 169:
            keyOffset = 209;  break;
          case 170:
            keyOffset = 106;  break;
          case 171:
            keyOffset = 105;  break;
          case 172:
            keyOffset = 158;  break;
          case 173:
            keyOffset = 67;  break;
          case 174:
            keyOffset = 167;  break;
          case 175:
            keyOffset = 28;  break;
          case 176:
            keyOffset = 21;  break;
          case 177:
            keyOffset = 174;  break;
          case 178:
            keyOffset = 82;  break;
          case 179:
            keyOffset = 153;  break;
          case 180:
            keyOffset = 156;  break;
          case 181:
            keyOffset = 62;  break;
          case 182:
            keyOffset = 96;  break;
          case 183:
            keyOffset = 24;  break;
          case 184:
            keyOffset = 81;  break;
          case 185:
            keyOffset = 9;  break;
          case 186:
            keyOffset = 207;  break;
          case 187:
            keyOffset = 40;  break;
          case 188:
            keyOffset = 176;  break;
          case 189:
            keyOffset = 203;  break;
          case 190:
            keyOffset = 52;  break;
          case 191:
            keyOffset = 122;  break;
          case 192:
            keyOffset = 204;  break;
          case 193:
            keyOffset = 54;  break;
          case 194:
            keyOffset = 183;  break;
          case 195:
            keyOffset = 173;  break;
          case 196:
            keyOffset = 230;  break;
          case 197:
            keyOffset = 15;  break;
          case 198:
            keyOffset = 90;  break;
          case 199:
            keyOffset = 170;  break;
          case 200:
            keyOffset = 146;  break;
          case 201:
            keyOffset = 20;  break;
          case 202:
            keyOffset = 85;  break;
          case 203:
            keyOffset = 248;  break;
          case 204:
            keyOffset = 112;  break;
          case 205:
            keyOffset = 181;  break;
          case 206:
            keyOffset = 58;  break;
          case 207:
            keyOffset = 138;  break;
          case 208:
            keyOffset = 88;  break;
          case 209:
            keyOffset = 116;  break;
          case 210:
            keyOffset = 56;  break;
          case 211:
            keyOffset = 221;  break;
          case 212:
            keyOffset = 64;  break;
          case 213:
            keyOffset = 76;  break;
          case 214:
            keyOffset = 131;  break;
          case 215:
            keyOffset = 119;  break;
          case 216:
            keyOffset = 215;  break;
          case 217:
            keyOffset = 143;  break;
          case 218:
            keyOffset = 107;  break;
          case 219:
            keyOffset = 59;  break;
          case 220:
            keyOffset = 48;  break;
          case 221:
            keyOffset = 205;  break;
          case 222:
            keyOffset = 172;  break;
          case 223:
            keyOffset = 255;  break;
          case 224:
            keyOffset = 224;  break;
          case 225:
            keyOffset = 2;  break;
          case 226:
            keyOffset = 70;  break;
          case 227:
            keyOffset = 123;  break;
          case 228:
            keyOffset = 243;  break;
          case 229:
            keyOffset = 23;  break;
          case 230:
            keyOffset = 133;  break;
          case 231:
            keyOffset = 208;  break;
          case 232:
            keyOffset = 234;  break;
          case 233:
            keyOffset = 51;  break;
          case 234:
            keyOffset = 213;  break;
          case 235:
            keyOffset = 178;  break;
          case 236:
            keyOffset = 222;  break;
          case 237:
            keyOffset = 44;  break;
          case 238:
            keyOffset = 93;  break;
          case 239:
            keyOffset = 165;  break;
          case 240:
            keyOffset = 157;  break;
          case 241:
            keyOffset = 202;  break;
          case 242:
            keyOffset = 237;  break;
          case 243:
            keyOffset = 242;  break;
          case 244:
            keyOffset = 31;  break;
          case 245:
            keyOffset = 192;  break;
          case 246:
            keyOffset = 163;  break;
          case 247:
            keyOffset = 65;  break;
          case 248:
            keyOffset = 216;  break;
          case 249:
            keyOffset = 164;  break;
          case 250:
            keyOffset = 6;  break;
          case 251:
            keyOffset = 189;  break;
          case 252:
            keyOffset = 117;  break;
          case 253:
            keyOffset = 198;  break;
          case 254:
            keyOffset = 1;  break;
          default:
            keyOffset = 171;
        }

        int evenKey = (seed & 0xff) - keyOffset;
        if (evenKey < 0)
          evenKey += 256;
        int oddKey = ((seed & 0xffff) >>> 8) - keyOffset;
        if (oddKey < 0)
          oddKey += 256;

        for (int i = 0; i < chars.length; i++) {
          if (i % 2 == 0) {
            chars[i] = (char) (chars[i] ^ evenKey);
            evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
          } else {
            chars[i] = (char) (chars[i] ^ oddKey);
            oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
          }
        }
        decodedStrings[slot] = new String(chars).intern();
      }
      return decodedStrings[slot];
    }

    // Builds the encoded string table from two packed data parts, then decodes some entries eagerly.
    static {
      String[] table = new String[53];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      int chunkLength = '$';
      int pos = -1;
      int key = 90;
      boolean secondPart = false;

      while (true) {
        pos++;
        char[] result = data.substring(pos, pos + chunkLength).toCharArray();
        int i = 0;
        do {
          int xorKey;
          switch (i % 7) {
            case 0:
              xorKey = 6;
              break;
            case 1:
              xorKey = 38;
              break;
            case 2:
              xorKey = 70;
              break;
            case 3:
              xorKey = 64;
              break;
            case 4:
              xorKey = 48;
              break;
            case 5:
              xorKey = 57;
              break;
            default:
              xorKey = 104;
              break;
          }
          result[i] = (char) (result[i] ^ (key ^ xorKey));
          i++;
        } while (i < result.length);
        table[count++] = new String(result).intern();

        if ((pos += chunkLength) < dataLength) {
          chunkLength = data.charAt(pos);
          continue;
        }
        if (secondPart) {
          break;
        }
        data = "";
        dataLength = data.length();
        chunkLength = '+';
        pos = -1;
        key = 113;
        secondPart = true;
      }

      encodedStrings = table;
      decodedStrings = new String[53];
      PRELOADED_TEXT_22 = decode0(-4510, -9206);
      PRELOADED_TEXT_4 = decode0(-4496, 22751);
      PRELOADED_TEXT_16 = decode0(-4508, 7332);
      PRELOADED_TEXT_40 = decode0(-4516, 19535);
    }
    
  }
}
