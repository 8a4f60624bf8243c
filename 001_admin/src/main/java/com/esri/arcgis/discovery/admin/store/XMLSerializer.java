package com.esri.arcgis.discovery.admin.store;

import com.esri.arcgis.discovery.admin.AgsadminLogCode;
import com.esri.arcgis.discovery.admin.State;
import com.esri.arcgis.discovery.admin.cluster.Cluster;
import com.esri.arcgis.discovery.admin.cluster.ClusterInfo;
import com.esri.arcgis.discovery.admin.cluster.ClusterProtocol;
import com.esri.arcgis.discovery.admin.cluster.ClusterProtocolType;
import com.esri.arcgis.discovery.admin.machine.HardwareConfiguration;
import com.esri.arcgis.discovery.admin.machine.ServerMachine;
import com.esri.arcgis.discovery.admin.services.Extension;
import com.esri.arcgis.discovery.admin.services.Folder;
import com.esri.arcgis.discovery.admin.services.IsolationLevel;
import com.esri.arcgis.discovery.admin.services.LoadBalancingPolicy;
import com.esri.arcgis.discovery.admin.services.Service;
import com.esri.arcgis.discovery.admin.system.ServerDirectory;
import com.esri.arcgis.discovery.admin.system.ServerDirectoryCleanupMode;
import com.esri.arcgis.discovery.admin.system.ServerDirectoryType;
import com.esri.arcgis.discovery.admin.uploads.Item;
import com.esri.arcgis.discovery.util.Args;
import com.esri.arcgis.discovery.util.XMLUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility class containing methods to marshal and unmarshal objects to XML
 * (Document/Element)
 */
public class XMLSerializer {

  // decoded at class load; not referenced by the serializer methods
  private static final String SPARE_TEXT;

  private static final String EXTRA_TEXT;

  // Common tag names
  public static final String ELEM_MACHINES = "Machines";

  public static final String ELEM_MACHINE = "Machine";

  public static final String ELEM_MACHINE_NAME = "MachineName";

  public static final String ELEM_ADMIN_URL = "AdminURL";

  public static final String ELEM_CONFIGURED_STATE = "ConfiguredState";

  // Cluster Tags
  public static String ELEM_CLUSTERS;

  public static String ELEM_CLUSTER;

  public static String ELEM_CLUSTER_NAME;

  public static String ELEM_MACHINE_NAMES;

  public static String ELEM_CLUSTER_PROTOCOL;

  public static final String ELEM_CLUSTER_PROT_TYPE = "Type";

  public static final String ELEM_UDP_MCAST_PORT = "MulticastPort";

  public static final String ELEM_UDP_MCAST_ADDRESS = "MulticastAddress";

  public static final String ELEM_TCP_CLUSTER_PORT = "TCPClusterPort";

  // Services tags
  public static final String ELEM_SERVICES = "Services";

  public static final String ELEM_SERVICE = "Service";

  public static final String ELEM_PROPERTIES = "Properties";

  public static final String ELEM_SERVICE_NAME = "ServiceName";

  public static final String ELEM_PRIVATE = "Private";

  public static final String ELEM_SERVICE_TYPE = "Type";

  public static final String ELEM_CAPABILITIES = "Capabilities";

  public static final String ELEM_LOAD_BALANCING = "LoadBalancing";

  public static final String ELEM_MIN_INSTANCES_PER_NODE = "MinInstancesPerNode";

  public static final String ELEM_MAX_INSTANCES_PER_NODE = "MaxInstancesPerNode";

  public static final String ELEM_MAX_INSTANCES_PER_CTXT = "instancesPerContainer";

  public static final String ELEM_MAX_WAIT_TIME = "MaxWaitTime";

  public static final String ELEM_MAX_IDLE_TIME = "MaxIdleTime";

  public static final String ELEM_MAX_USAGE_TIME = "MaxUsageTime";

  public static final String ELEM_MAX_UPLOAD_FILE_SIZE = "MaxUploadFileSize";

  public static final String ELEM_RECYCLE_INTERVAL = "RecycleInterval";

  public static final String ELEM_DESCRIPTION = "Description";

  public static final String ELEM_EXTENSIONS = "Extensions";

  // Folder tags
  public static final String ELEM_FOLDERS = "Folders";

  public static final String ELEM_FOLDER = "Folder";

  public static final String ELEM_FOLDER_NAME = "FolderName";

  public static final String ELEM_FOLDER_DESCRIPTION = "Description";

  public static final String ELEM_FOLDER_WEB_ENCRYPTED = "WebEncrypted";

  public static final String ELEM_FOLDER_ISDEFAULT = "IsDefault";

  public static final String ELEM_SERVICE_ISDEFAULT = "IsDefault";

  public static final String ELEM_ISOLATION_LEVEL = "IsolationLevel";

  public static final String ELEM_MANAGES = "Manages";

  public static final String ELEM_START_AUTO = "StartAutomatically";

  public static final String ELEM_DATASETS = "DataSets";

  public static final String ELEM_FRAMEWORK_PROPS = "FrameworkProperties";

  public static final String ELEM_DATASET = "DataSet";

  public static final String ELEM_DATASET_NAME = "DataSetName";

  public static final String ELEM_THUMBNAIL = "Thumbnail";

  public static final String ELEM_PROVIDER = "Provider";

  // 'ItemInfo' tags
  public static final String ELEM_ITEMINFO = "ItemInfo";

  public static final String ELEM_ITEMINFO_DESCRIPTION = "Description";

  public static final String ELEM_ITEMINFO_SUMMARY = "Summary";

  public static final String ELEM_ITEMINFO_TAGS = "Tags";

  public static final String ELEM_ITEMINFO_TAG = "Tag";

  public static final String ELEM_ITEMINFO_ACCESS = "AccessInformation";

  // Extensions tags
  public static final String ELEM_EXTENSION = "Extension";

  public static final String ELEM_TYPE_NAME = "TypeName";

  public static final String ELEM_ENABLED = "Enabled";

  // Server Directories
  public static final String ELEM_SERVER_DIRS = "Directories";

  public static final String ELEM_SERVER_DIR = "Directory";

  public static final String ELEM_SERVER_DIR_NAME = "Name";

  public static final String ELEM_PHYSICAL_PATH = "PhysicalPath";

  public static final String ELEM_VIRTUAL_PATH = "VirtualPath";

  public static final String ELEM_DIR_TYPE = "DirectoryType";

  public static final String ELEM_CLEANUP_MODE = "CleanupMode";

  public static final String ELEM_MAX_FILE_AGE = "MaxFileAge";

  // Package items tags
  public static final String ELEM_ITEMS = "Items";

  public static final String ELEM_ITEM = "Item";

  public static final String ELEM_ITEM_ID = "ItemID";

  public static final String ELEM_PATH_ON_SERVER = "PathOnServer";

  public static final String ELEM_ITEM_DATE = "Date";

  public static final String ELEM_ITEM_NAME = "ItemName";

  public static final String ELEM_ITEM_DESC = "Description";

  public static final String ELEM_COMMITTED = "Committed";

  // Server Events tags
  public static final String ELEM_EVENTS = "Events";

  public static final String ELEM_EVENT = "Event";

  public static final String ELEM_PUBLISHED_DATE = "PublishedDate";

  public static final String ELEM_TITLE = "Title";

  public static final String ELEM_AUTHOR = "Author";

  public static final String ELEM_LINK = "Link";

  private static final String EMPTY_STRING = "";

  private static final String UNDERSCORE = "_";

  private static final String NO_SUFFIX = "";

  private static final int MIN_CPU_INSTANCES = 4;

  private static final int MAX_CPU_INSTANCES = 32;

  private static final String RESERVED_TEXT;

  private static final String LEFTOVER_TEXT;

  private static final String[] ENCODED_TABLE;

  private static final String[] DECODED_CACHE;

  public XMLSerializer() {}

  /* SUPPORT TO CLUSTERS */
  /**
   * Converts given Element into a <code>Cluster</code> Object. This does not
   * recreate the entire Cluster object state. Ex. Health Status, Service
   * instances etc.
   *
   * @param clusterElem
   *          - an Element representing a Cluster
   * @return a <code>Cluster</code> Instance created from the Element
   * @throws Exception
   */
  public static Cluster xmlToCluster(final Element clusterElem)
      throws Exception {
    Args.checkForNull(clusterElem);
    final String clusterName = XMLUtil.getTextContentOfChildElement(
        clusterElem, ELEM_CLUSTER_NAME, false);
    final Cluster clus = new Cluster(new ClusterInfo(clusterName));
    // add machines list to cluster obj
    final NodeList machinesNodeList = clusterElem
        .getElementsByTagName(decodeString(20767, -17878));

    if ((machinesNodeList != null) && (machinesNodeList.getLength() > 0)) {
      final Element machinesElem = (Element) machinesNodeList.item(0);
      final NodeList machinesList = machinesElem
          .getElementsByTagName(decodeString(20852, -23670));
      for (int i = 0; i < machinesList.getLength(); i++) {
        // add each machine name to the cluster
        final String machineName = machinesList.item(i).getTextContent();
        clus.addMachine(machineName);
      }
    }
    // add protocol to cluster obj
    final Object protocol = XMLUtil.runXPathQuery(
        decodeString(20759, -19031) + ELEM_CLUSTER_PROTOCOL, clusterElem, XPathConstants.NODE);
    if ((protocol != null) && (protocol instanceof Node)) {
      final ClusterProtocol cp = xmlToClusterProtocol((Element) protocol);
      clus.getClusterInfo().setProtocol(cp);
    }
    return clus;
  }

  /**
   * Converts given ClusterProtocol into an XML <code>Element<code> Object.
   *
   * @param clusterProtocol
   *          - <code>ClusterProtocol</code>
   * @param doc
   *          - a <code>Document</code> which serves as a context node
   * @return - an XML <code>Element<code> representation for given ClusterProtocol,
   *         or null for a protocol type other than UDP multicast or TCP
   * @throws Exception
   */
  public static Element toXML(final ClusterProtocol clusterProtocol,
      final Document doc) throws Exception {
    final Element clusPrtElem = XMLUtil.createElement(doc,
        ELEM_CLUSTER_PROTOCOL, null);
    final Element prtTypeElem = XMLUtil.createElement(doc,
        decodeString(20801, 6177), clusterProtocol.getType().toString());
    clusPrtElem.appendChild(prtTypeElem);

    if (clusterProtocol.getType() == ClusterProtocolType.UDP_MULTICAST) {
      final Element udpAddrElem = XMLUtil.createElement(doc,
          decodeString(20742, -11670), clusterProtocol.getUDPMcastAddress());
      clusPrtElem.appendChild(udpAddrElem);

      final Element udpPortElem = XMLUtil.createElement(doc,
          decodeString(20766, 12421), String.valueOf(clusterProtocol
              .getUDPMcastPort()));
      clusPrtElem.appendChild(udpPortElem);
      return clusPrtElem;
    }
    else if (clusterProtocol.getType() == ClusterProtocolType.TCP) {
      final Element tcpClusterPortElem = XMLUtil.createElement(doc,
          decodeString(20856, 17657), String.valueOf(clusterProtocol
              .getTCPClusterPort()));
      clusPrtElem.appendChild(tcpClusterPortElem);
      return clusPrtElem;
    }

    return null;
  }

  /**
   * Converts given Cluster Object into an XML <code>Element<code> Object.
   * @param cluster
   *          - <code>Cluster</code>
   * @return - an XML <code>Element<code>
   * @throws Exception
   */
  public static Element toXML(final Cluster cluster, final Document doc)
      throws Exception {
    Args.checkForNull(cluster);
    Args.checkForNull(doc);

    final Element clusElem = XMLUtil.createElement(doc, ELEM_CLUSTER, null);
    final Element cnElem = XMLUtil.createElement(doc, ELEM_CLUSTER_NAME,
        cluster.getClusterInfo().getClusterName());
    clusElem.appendChild(cnElem);

    final Element machsElem = XMLUtil.createElement(doc, decodeString(20795, 17577), null);
    final String[] machines = cluster.getMachines();
    for (final String machine: machines) {
      final Element machElem = XMLUtil.createElement(doc, decodeString(20852, -23670),
          machine);
      machsElem.appendChild(machElem);
    }
    clusElem.appendChild(machsElem);

    // add cluster protocol info to the configuration xml
    final ClusterProtocol protocol = cluster.getClusterInfo().getProtocol();
    final Element clusterProtocolElem = toXML(protocol, doc);
    clusElem.appendChild(clusterProtocolElem);

    return clusElem;
  }

  /* SUPPORT TO CLUSTER PROTOCOL */
  /**
   * Converts given XML Element into a <code>ClusterProtocol</code> Object
   *
   * @param clusterProtocolElem
   *          - ClusterProtocol represented as XML Element
   * @return a <code>ClusterProtocol</code> Instance created from the Element,
   *         or null for a protocol type other than UDP multicast or TCP
   * @throws Exception
   */
  public static ClusterProtocol xmlToClusterProtocol(
      final Element clusterProtocolElem) throws Exception {
    // fetch cluster protocol type
    final ClusterProtocolType type = ClusterProtocolType.valueOf(XMLUtil
        .getTextContentOfChildElement(clusterProtocolElem,
            decodeString(20760, 24858), false));
    final ClusterProtocol cp = new ClusterProtocol(type);
    // add info based on type (MUDP, TCP etc.)
    if (type == ClusterProtocolType.UDP_MULTICAST) {
      final String mcastAddr = XMLUtil.getTextContentOfChildElement(
          clusterProtocolElem, decodeString(20817, 8695), false);
      cp.setUDPMcastAddress(mcastAddr);

      final int mcastPort = Integer.parseInt(XMLUtil
          .getTextContentOfChildElement(clusterProtocolElem,
              decodeString(20855, -12506), false));
      cp.setUDPMcastPort(mcastPort);
      return cp;
    }
    else if (type == ClusterProtocolType.TCP) {
      final int tcpClusPort = Integer.parseInt(XMLUtil
          .getTextContentOfChildElement(clusterProtocolElem,
              decodeString(20772, 12033), false));
      cp.setTCPClusterPort(tcpClusPort);
      return cp;
    }
    return null;
  }

  /* SUPPORT TO MACHINES */
  /**
   * Converts given Element into a <code>ServerMachine</code> Object.
   *
   * @param machineElem
   *          - an <code>Element</code> representing a ServerMachine
   * @return a <code>ServerMachine</code> Instance created from the Element
   * @throws Exception
   */
  public static ServerMachine xmlToServerMachine(final Element machineElem)
      throws Exception {
    Args.checkForNull(machineElem);

    final String mname = XMLUtil.getTextContentOfChildElement(machineElem,
        decodeString(20852, -23670), false);
    final ServerMachine machine = new ServerMachine(mname);
    // set admin url
    machine.setAdminURL(XMLUtil.getTextContentOfChildElement(machineElem,
        decodeString(20820, -19932), false));
    // set configured state
    machine.setConfiguredState(com.esri.arcgis.discovery.admin.State
        .valueOf(XMLUtil.getTextContentOfChildElement(machineElem,
            decodeString(20849, -15986), false)));
    return machine;
  }

  /**
   * Converts given ServerMachine Object into an XML <code>Element<code> Object.
   *
   * @param machine
   *          - <code>ServerMachine</code>
   * @return - an XML <code>Element<code> representation for given ServerMachine
   * @throws Exception
   */
  public static Element toXML(final ServerMachine machine, final Document doc)
      throws Exception {

    Args.checkForNull(machine);

    final Element machElem = XMLUtil.createElement(doc, decodeString(20846, 29369), null);

    final Element mnElem = XMLUtil.createElement(doc, decodeString(20810, -13186),
        machine.getMachineName());
    machElem.appendChild(mnElem);

    if (machine.getAdminURL() != null) {
      final Element adurlElem = XMLUtil.createElement(doc, decodeString(20758, -4146),
          machine.getAdminURL());
      machElem.appendChild(adurlElem);
    }
    else {
      throw new Exception(
          AgsadminLogCode.NULL_ADMSVCURL_ERROR.message());
    }

    final Element stConfElem = XMLUtil.createElement(doc,
        decodeString(20849, -15986), machine.getConfiguredState().toString());
    machElem.appendChild(stConfElem);

    return machElem;
  }

  /*
   * SUPPORT TO FOLDERS
   */
  /**
   * Converts given folder into an XML <code>Element</code> Object.
   *
   * @param folder
   * @param doc
   * @return as XML <code> Element </code>
   * @throws Exception
   */
  public static Element toXML(final Folder folder, final Document doc)
      throws Exception {
    // create parent folder element
    final Element fnElem = XMLUtil.createElement(doc, decodeString(20790, 12422), null);
      // child name
      final Element folderElem = XMLUtil.createElement(doc, decodeString(20743, -5766),
          folder.getName());
      fnElem.appendChild(folderElem);
      // child description
      final Element folderDescElem = XMLUtil.createElement(doc,
          decodeString(20782, 11587), folder.getDescription());
      fnElem.appendChild(folderDescElem);
      // child web encryption flag
      final Element folderWebEncryptElem = XMLUtil.createElement(doc,
          decodeString(20738, 24256),
          String.valueOf(folder.isWebEncrypted()));
      fnElem.appendChild(folderWebEncryptElem);
      // child default flag
      final Element folderIsDefaultElem = XMLUtil.createElement(doc,
          decodeString(20818, -27093), String.valueOf(folder.isDefault()));
      fnElem.appendChild(folderIsDefaultElem);
    return fnElem;
  }

  /**
   * Returns a Folder object from given XML Element
   *
   * @param folderElem
   *          -data node containing folder's metadata
   * @return the Folder
   * @throws Exception
   */
  public static Folder xmlToFolder(final Element folderElem) throws Exception {
    final String fname = XMLUtil.getTextContentOfChildElement(folderElem,
        decodeString(20796, -16287), false);
    final Folder f = new Folder(fname);
    final String descr = XMLUtil.getTextContentOfChildElement(folderElem,
        decodeString(20782, 11587), false);
    f.setDescription(descr);
    final String webEncrypt = XMLUtil.getTextContentOfChildElement(folderElem,
        decodeString(20808, -29979), false);
    f.setWebEncrypted(Boolean.parseBoolean(webEncrypt));
    // fetch default flag
    final String makeDefaultStr = XMLUtil.getTextContentOfChildElement(
        folderElem, decodeString(20818, -27093), false);
    if (makeDefaultStr != null) {
      f.setIsDefault(Boolean.parseBoolean(makeDefaultStr));
    }
    return f;
  }

  /*
   * SUPPORT TO SERVICES
   */
  /**
   * Converts given service into an XML <code>Element</code> Object, including
   * its properties, extensions and datasets.
   *
   * @param service
   * @param doc
   * @return as <code> Element </code>
   * @throws Exception
   */

  public static Element toXML(final Service service, final Document doc)
      throws Exception {
    Args.checkForNull(service);
    Args.checkForNull(doc);

    // create parent service element
    final Element fnElem = XMLUtil.createElement(doc, decodeString(20789, 121), null);

    // add service name
    final Element sna = XMLUtil.createElement(doc, decodeString(20736, 23192),
        service.getName());
    fnElem.appendChild(sna);

    // add description
    final Element snDescr = XMLUtil.createElement(doc, decodeString(20782, 11587),
        service.getDescription());
    fnElem.appendChild(snDescr);

    // add service type
    final Element snType = XMLUtil.createElement(doc, decodeString(20760, 24858),
        service.getType());
    fnElem.appendChild(snType);

    // add provider (optional)
    if (service.getProvider() != null) {
      final Element snProvider = XMLUtil.createElement(doc, decodeString(20741, -28240),
          service.getProvider());
      fnElem.appendChild(snProvider);
    }

    // add configured state
    final State confState = service.getConfiguredState();
    final String confStateStr = (confState != null) ? confState.toString()
        : null;
    final Element snConfState = XMLUtil.createElement(doc,
        decodeString(20849, -15986), confStateStr);
    fnElem.appendChild(snConfState);

    // add capabilities
    final Element snCaps = XMLUtil.createElement(doc, decodeString(20770, -14669),
        service.getCapabilities());
    fnElem.appendChild(snCaps);

    // add cluster name
    final Element clusName = XMLUtil.createElement(doc, ELEM_CLUSTER_NAME,
        service.getClusterName());
    fnElem.appendChild(clusName);

    // add min instances
    final Element minInst = XMLUtil.createElement(doc,
        decodeString(20816, 21545),
        String.valueOf(service.getMinInstancesPerNode()));
    fnElem.appendChild(minInst);

    // add max instances
    final Element maxInst = XMLUtil.createElement(doc,
        decodeString(20746, -3497),
        String.valueOf(service.getMaxInstancesPerNode()));
    fnElem.appendChild(maxInst);

    // add max instances per container
    final Element maxPerCtxt = XMLUtil.createElement(doc,
        decodeString(20776, 23570),
        String.valueOf(service.getMaxInstancesPerCtxt()));
    fnElem.appendChild(maxPerCtxt);

    // add wait, idle and usage times
    final Element wtElem = XMLUtil.createElement(doc, decodeString(20854, 10560),
        String.valueOf(service.getMaxWaitTime()));
    fnElem.appendChild(wtElem);

    final Element idleElem = XMLUtil.createElement(doc, decodeString(20752, -11077),
        String.valueOf(service.getMaxIdleTime()));
    fnElem.appendChild(idleElem);

    final Element usageElem = XMLUtil.createElement(doc, decodeString(20838, 31358),
        String.valueOf(service.getMaxUsageTime()));
    fnElem.appendChild(usageElem);

    // add max upload file size
    final Element maxUploadSizeElem = XMLUtil.createElement(doc,
        decodeString(20787, 25659),
        String.valueOf(service.getMaxUploadFileSize()));
    fnElem.appendChild(maxUploadSizeElem);

    // add recycle interval
    final Element recycleIntEl = XMLUtil.createElement(doc,
        decodeString(20768, -23369), String.valueOf(service.getRecycleInterval()));
    fnElem.appendChild(recycleIntEl);

    // add load balancing param
    final Element snLodBalance = XMLUtil.createElement(doc,
        decodeString(20800, -5865),
        service.getLoadBalancingPolicy().toString());
    fnElem.appendChild(snLodBalance);

    // add isolation level
    final Element snIsoLevel = XMLUtil.createElement(doc, decodeString(20839, -6691),
        service.getIsolationLevel().toString());
    fnElem.appendChild(snIsoLevel);

    // add properties parent tag
    final Element propsTag = XMLUtil.createElement(doc, decodeString(20859, 9657), null);
    fnElem.appendChild(propsTag);

    // fetch all properties of service; add as child nodes
    final Map propsMap = service.getServiceProperties();
    for (final String key : (Set<String>) propsMap.keySet()) {
      final StringBuilder keyName = new StringBuilder(key);
      keyName.setCharAt(0, Character.toUpperCase(keyName.charAt(0)));
      final String value = (String) propsMap.get(key);
      final Element propElem = XMLUtil.createElement(doc, keyName.toString(),
          value);
      propsTag.appendChild(propElem);
    }

    // add extensions parent tag
    final Element etension = XMLUtil.createElement(doc, decodeString(20777, 21621), null);
    fnElem.appendChild(etension);
    final Map extMap = service.getAllExtensions();
    for (final String key : (Set<String>) extMap.keySet()) {
      final Element extensionElem = toXML((Extension) extMap.get(key), doc);
      etension.appendChild(extensionElem);
    }

    // add datasets parent tag
    final Element dsetsTag = XMLUtil.createElement(doc, decodeString(20785, 24596), null);
    fnElem.appendChild(dsetsTag);

    final String[] dsets = service.getAllDataSets();
    for (final String ds : dsets) {
      final Element dsetElem = XMLUtil.createElement(doc, decodeString(20794, -8461), ds);
      dsetsTag.appendChild(dsetElem);
    }

    return fnElem;
  }

  /**
   * Returns a <code> Service</code> object based on the given XML Element,
   * including its properties, extensions, datasets, framework properties and
   * item info.
   *
   * @param serviceElem
   *          - an XML Element which contains Service metadata
   * @return the Service
   * @throws Exception
   */
  public static Service xmlToService(final Element serviceElem)
      throws Exception {

    Args.checkForNull(serviceElem);
    // fetch service type
    final String stype = XMLUtil.getTextContentOfChildElement(serviceElem,
        decodeString(20760, 24858), false);
    final Service serv = new Service(stype);

    // fetch service Name
    final String sname = XMLUtil.getTextContentOfChildElement(serviceElem,
        decodeString(20750, 7004), false);
    serv.setName(sname);

    // fetch description
    final String descr = XMLUtil.getTextContentOfChildElement(serviceElem,
        decodeString(20782, 11587), false);
    serv.setDescription(descr);

    // fetch provider value
    final String provider = XMLUtil.getTextContentOfChildElement(serviceElem,
        decodeString(20840, -14193), false);
    if (provider != null){
      serv.setProvider(provider);
    }

    // fetch private attribute
    final String isPrivateVal = XMLUtil.getTextContentOfChildElement(serviceElem,
        decodeString(20809, -10832), false);
    if (isPrivateVal != null){
      if (isPrivateVal.equalsIgnoreCase(decodeString(20771, -4429)))
          serv.setPrivate(true);
      else
        serv.setPrivate(false);
    }

    // fetch configured state
    final String cstate = XMLUtil.getTextContentOfChildElement(serviceElem,
        decodeString(20778, 859), false);

    serv.setConfiguredState(State.valueOf(cstate));
    // fetch default attribute
    final String isDefaultVal = XMLUtil.getTextContentOfChildElement(serviceElem, decodeString(20749, 18927),
        false);
    if ( isDefaultVal != null ){
      serv.setIsDefault(Boolean.parseBoolean(isDefaultVal));
    }
    // fetch capabilities string
    final String capbs = XMLUtil.getTextContentOfChildElement(serviceElem,
        decodeString(20770, -14669), false);
    serv.setCapabilities(capbs);
    // fetch cluster Name
    final String clusName = XMLUtil.getTextContentOfChildElement(serviceElem,
        ELEM_CLUSTER_NAME, false);
    if (clusName != null){
      serv.setClusterName(clusName);
    }

    // fetch min instances
    final String minInstancesStr = XMLUtil
        .getTextContentOfChildElement(serviceElem, decodeString(20769, -31099),
            false);
    int minInsInt = computeInstancesBasedOnString(minInstancesStr);
    serv.setMinInstancesPerNode(minInsInt);
    // fetch max instances
    final String maxInstancesStr = XMLUtil
        .getTextContentOfChildElement(serviceElem, decodeString(20812, -30056),
            false);
    int maxInsInt = computeInstancesBasedOnString(maxInstancesStr);
    serv.setMaxInstancesPerNode(maxInsInt);

    // fetch instancesPerContainer
    final String instancesPerContainerStr = XMLUtil
        .getTextContentOfChildElement(serviceElem, decodeString(20756, -23876),
            false);
    if (instancesPerContainerStr != null){
      serv.setMaxInstancesPerCtxt(Integer.parseInt(instancesPerContainerStr));
    }

    // fetch max wait time and idle time
    final String maxWaitTimeStr = XMLUtil.getTextContentOfChildElement(
        serviceElem, decodeString(20781, 5601), false);
    if (maxWaitTimeStr != null){
      serv.setMaxWaitTime(Long.parseLong(maxWaitTimeStr));
    }

    final String maxIdleTimeStr = XMLUtil.getTextContentOfChildElement(
        serviceElem, decodeString(20835, -1965), false);
    if (maxIdleTimeStr != null){
      serv.setMaxIdleTime(Long.parseLong(maxIdleTimeStr));
    }

    final String maxUsageTimeStr = XMLUtil.getTextContentOfChildElement(
        serviceElem, decodeString(20837, 6894), false);
    if (maxUsageTimeStr != null){
      serv.setMaxUsageTime(Long.parseLong(maxUsageTimeStr));
    }

    final String maxUploadFSizeStr = XMLUtil.getTextContentOfChildElement(
        serviceElem, decodeString(20851, 10593), false);
    if (maxUploadFSizeStr != null){
      serv.setMaxUploadFileSize(Long.parseLong(maxUploadFSizeStr));
    }

    // fetch recycle interval
    final String recycleInterval = XMLUtil.getTextContentOfChildElement(
        serviceElem, decodeString(20847, 12024), false);
    if (recycleInterval != null){
      serv.setRecycleInterval(Integer.parseInt(recycleInterval));
    }

    // fetch load balancing policy
    final String loadBalancePolicyStr = XMLUtil.getTextContentOfChildElement(
        serviceElem, decodeString(20784, -32657), false);
    if (loadBalancePolicyStr != null) {
      serv.setLoadBalancingPolicy(LoadBalancingPolicy
          .valueOf(loadBalancePolicyStr));
    }

    // fetch isolation level value
    final String isoLevelStr = XMLUtil.getTextContentOfChildElement(serviceElem,
        decodeString(20863, -22876), false);
    if (isoLevelStr != null) {
      serv.setIsolationLevel(IsolationLevel.valueOf(isoLevelStr));
    }

    // fetch comma separated list of managed services
    final String managesStr = XMLUtil.getTextContentOfChildElement(serviceElem,
        decodeString(20773, 28710), false);
    if(managesStr!= null){
      String[] names = managesStr.split(",");
      for(String name:names){
        serv.addManagedService(name);
      }
    }
    // fetch all custom (configurable) properties of the service
    final Object propNodes = XMLUtil.runXPathQuery(decodeString(20815, -12201),
        serviceElem, XPathConstants.NODESET);
    if ((propNodes instanceof NodeList)) { // ignore if no property nodes
      final NodeList pnl = (NodeList) propNodes;
      for (int i = 0; i < pnl.getLength(); i++) {
        final StringBuilder paName = new StringBuilder(pnl.item(i).getNodeName());
        paName.setCharAt(0, Character.toLowerCase(paName.charAt(0)));
        final String paValue = pnl.item(i).getTextContent();
        serv.setServiceProperty(paName.toString(), paValue);
      }
    }

    // fetch all service extensions
    final Object exnNodes = XMLUtil.runXPathQuery(decodeString(20842, 31491),
        serviceElem, XPathConstants.NODESET);
    if ((exnNodes instanceof NodeList)) { // ignore if no ext nodes
      final NodeList exnl = (NodeList) exnNodes;
        for (int i = 0; i < exnl.getLength(); i++) {
          final Node exne = exnl.item(i);
          if (exne.getNodeType() != Node.ELEMENT_NODE) {
            continue;
          }
          final Extension ex = xmlToServiceExtension((Element) exne, stype);
          serv.addExtension(ex.getType(), ex);
      }
    }

    // fetch datasets
    final Object dsetNodes = XMLUtil.runXPathQuery(decodeString(20832, 1140),
        serviceElem, XPathConstants.NODESET);
    if ((dsetNodes instanceof NodeList)) { // ignore if no dataset nodes
      final NodeList dstNl = (NodeList) dsetNodes;
        for (int i = 0; i < dstNl.getLength(); i++) {
          final Node dne = dstNl.item(i);
          if (dne.getNodeType() != Node.ELEMENT_NODE) {
            continue;
          }
          serv.addDataSet(dne.getTextContent());
      }
    }
    // fetch framework properties
    final Object fpropNodes = XMLUtil.runXPathQuery(decodeString(20848, 17132),
        serviceElem, XPathConstants.NODESET);
    if ((fpropNodes instanceof NodeList)) { // ignore if no framework property nodes
      final NodeList fpnl = (NodeList) fpropNodes;
        for (int i = 0; i < fpnl.getLength(); i++) {
          final Node fpe = fpnl.item(i);
          if (fpe.getNodeType() != Node.ELEMENT_NODE) {
            continue;
          }
          serv.setFrameworkProperty(fpe.getNodeName(), fpe.getTextContent());
      }
    }

    // fetch item info
    final String itemInfoXPath = decodeString(20843, -30729);
    final Object infoObj = XMLUtil.runXPathQuery(itemInfoXPath, serviceElem,
        XPathConstants.NODE);
    final String itemInfoDescr = XMLUtil.getTextContentOfChildElement(
        (Node) infoObj, decodeString(20782, 11587), false);
    serv.setItemInfoDescription(itemInfoDescr);

    final String itemInfoSumm = XMLUtil.getTextContentOfChildElement(
        (Node) infoObj, decodeString(20754, 18205), false);
    serv.setItemInfoSummary(itemInfoSumm);

    final String itemInfoAccessVal = XMLUtil.getTextContentOfChildElement(
        (Node) infoObj, decodeString(20853, -2625), false);
    serv.setItemInfoAccessInformation(itemInfoAccessVal);

    final String thumbNailFile = XMLUtil.getTextContentOfChildElement(
        (Node) infoObj, decodeString(20845, 12120), false);
    serv.setItemInfoThumbnailFile(thumbNailFile);

    // fetch item info tags
    final String itemTagsXPath = decodeString(20755, 19820);
    final Element itemTagsParentElem = (Element) XMLUtil.runXPathQuery(
        itemTagsXPath, serviceElem, XPathConstants.NODE);
    final String[] tags = XMLUtil.getTextContentOfChildElements(
        itemTagsParentElem, decodeString(20799, -24560));
    serv.setItemInfoTags(tags);

    return serv;
  }

  /**
   * Converts given extension to its corresponding XML Element object.
   *
   * @param ext
   *          - object representing a Server Extension
   * @param doc
   *          - context document object
   * @return - instance of Element representing the extension object
   * @throws Exception
   */
  public static Element toXML(final Extension ext, final Document doc)
      throws Exception {

    Args.checkForNull(ext);
    Args.checkForNull(doc);

    // create parent
    final Element extElem = XMLUtil.createElement(doc, decodeString(20744, -13677), null);

    // add extension type
    final Element stnElem = XMLUtil
        .createElement(doc, decodeString(20774, -14912), ext.getType());
    extElem.appendChild(stnElem);

    // add enabled value (true/false)
    final Element senElem = XMLUtil.createElement(doc, decodeString(20797, 31223),
        String.valueOf(ext.isEnabled()));
    extElem.appendChild(senElem);

    // add capabilities
    final Element scapElem = XMLUtil.createElement(doc, decodeString(20798, -8040), ext
        .getCapabilities());
    extElem.appendChild(scapElem);

    // add properties start tag
    final Element propsTagElem = XMLUtil.createElement(doc, decodeString(20804, -9793),
        null);
    extElem.appendChild(propsTagElem);

    final Map propsMap = ext.getExtensionProperties();
    for (final String key : (Set<String>) propsMap.keySet()) {
      final StringBuilder keyName = new StringBuilder(key);
      keyName.setCharAt(0, Character.toUpperCase(keyName.charAt(0)));
      final String value = (String) propsMap.get(key);
      final Element propElem = XMLUtil.createElement(doc, keyName.toString(),
          value);
      propsTagElem.appendChild(propElem);
    }
    return extElem;
  }

  /**
   * Converts given XML Element to an extension.
   *
   * @param extElem
   *          - extension represented as XML Element type
   * @param serviceType
   *          - the service type of the parent service
   * @return an <code>Extension</code> object
   * @throws Exception
   */
  public static Extension xmlToServiceExtension(final Element extElem,
      final String serviceType) throws Exception {
    Args.checkForNull(extElem);
    final String sname = XMLUtil.getTextContentOfChildElement(extElem,
        decodeString(20748, 5826), false);

    final Extension ext = new Extension(serviceType, sname);

    // fetch capabilities
    final String caps = XMLUtil.getTextContentOfChildElement(extElem,
        decodeString(20770, -14669), false);
    ext.setCapabilities(caps);

    // fetch enabled value
    final String enabledVal = XMLUtil.getTextContentOfChildElement(extElem,
        decodeString(20791, 17451), false);
    ext.setEnabled(Boolean.valueOf(enabledVal));

    // fetch all extension Properties
    final Object propNodes = XMLUtil.runXPathQuery(decodeString(20779, -28604),
        extElem, XPathConstants.NODESET);
    if ((propNodes instanceof NodeList)) { // ignore if no property nodes
      final NodeList pnl = (NodeList) propNodes;
        for (int i = 0; i < pnl.getLength(); i++){
          final Node pn = pnl.item(i);
          if (pn.getNodeType() != Node.ELEMENT_NODE) {
            continue;
          }
          final StringBuilder paName = new StringBuilder(pnl.item(i).getNodeName());
          paName.setCharAt(0, Character.toLowerCase(paName.charAt(0)));
          final String paValue = pnl.item(i).getTextContent();
          ext.setExtensionProperty(paName.toString(), paValue);
        }
    }
    return ext;
  }

  /**
   * Converts given server Directory object into an XML Element
   *
   * @param dir
   *          - ServerDirectory object with all metadata info set
   * @return - <code>Element</code> representation of given object
   * @throws Exception
   */
  public static Element toXML(final ServerDirectory dir, final Document doc)
      throws Exception {
    Args.checkForNull(dir);
    Args.checkForNull(doc);

    final Element dirElem = XMLUtil.createElement(doc, decodeString(20841, 24908), null);

    final Element dirNameElem = XMLUtil.createElement(doc, decodeString(20780, -24760), dir.getName().trim());
    dirElem.appendChild(dirNameElem);

    final Element phyDirPathElem = XMLUtil.createElement(doc, decodeString(20747, -7936), dir.getDirectoryPath().trim());
    dirElem.appendChild(phyDirPathElem);

    final Element dirTypeElem = XMLUtil.createElement(doc, decodeString(20793, 29412), dir.getDirectoryType().toString());
    dirElem.appendChild(dirTypeElem);

    final Element dirCleanElem = XMLUtil.createElement(doc, decodeString(20806, -24369), dir.getCleanupMode().toString());
    dirElem.appendChild(dirCleanElem);

    final Element dirFileAge = XMLUtil.createElement(doc, decodeString(20862, -6272), String.valueOf(dir.getMaxFileAge()));
    dirElem.appendChild(dirFileAge);

    if (dir.getVirtualPath() != null) {
      final Element dirVirtElem = XMLUtil.createElement(doc, decodeString(20762, -6682), dir.getVirtualPath().trim());
      dirElem.appendChild(dirVirtElem);
    }
    if (dir.getDescription() != null) {
      final Element descElem = XMLUtil.createElement(doc, decodeString(20740, -19865), dir.getDescription());
      dirElem.appendChild(descElem);

    }
    return dirElem;
  }

  /**
   * Returns a <code>ServerDirectory</code> object built from the given XML element.
   *
   * @param dirElem
   *          - the directory represented as an XML element
   * @return - the <code>ServerDirectory</code> object
   * @throws Exception
   */
  public static ServerDirectory xmlToServerDirectory(final Element dirElem)
      throws Exception {
    Args.checkForNull(dirElem);

    final String name = XMLUtil.getTextContentOfChildElement(dirElem,
        decodeString(20850, 28194), false);

    final String physicalPath = XMLUtil.getTextContentOfChildElement(dirElem,
        decodeString(20783, -29353), false);

    final String directoryType = XMLUtil.getTextContentOfChildElement(dirElem,
        decodeString(20739, -18670), false);

    final String virtualPath = XMLUtil.getTextContentOfChildElement(dirElem,
        decodeString(20788, -11498), false);

    final String description = XMLUtil.getTextContentOfChildElement(dirElem,
        decodeString(20782, 11587), false);

    final String cleanupMode = XMLUtil.getTextContentOfChildElement(dirElem,
        decodeString(20834, 11197), false);

    final String maxFileAge = XMLUtil.getTextContentOfChildElement(dirElem,
        decodeString(20745, -21708), false);

    // required params: physical path and dir type
    if ((physicalPath == null) || (directoryType == null)) {
      throw new Exception(
            AgsadminLogCode.MISSING_XML_ELEMS.params(
                decodeString(20783, -29353), decodeString(20739, -18670))
        .message());
    }

    final ServerDirectory dir = new ServerDirectory(name, physicalPath, ServerDirectoryType
        .valueOf(directoryType));
    // optional parameters
    if (description != null)
      dir.setDescription(description);
    if (virtualPath != null)
      dir.setVirtualPath(virtualPath);
    if (cleanupMode != null)
      dir.setCleanupMode(ServerDirectoryCleanupMode.valueOf(cleanupMode));
    if (maxFileAge != null)
      dir.setMaxFileAge(Long.parseLong(maxFileAge));

    return dir;
    }

  /**
   * Returns an instance of Item from the XML element
   * @param pkgItemElem
   * @return instance of Item
   * @throws Exception
   */
  public static Item xmlToPackageItem(final Element pkgItemElem)
      throws Exception {
    Args.checkForNull(pkgItemElem);

    final String itemID = XMLUtil.getTextContentOfChildElement(pkgItemElem,
        decodeString(20786, -14550), false);
    final String itemName = XMLUtil.getTextContentOfChildElement(pkgItemElem,
        decodeString(20761, 5781), false);
    final String itemDesc = XMLUtil.getTextContentOfChildElement(pkgItemElem,
        decodeString(20782, 11587), false);
    final String itemDate = XMLUtil.getTextContentOfChildElement(pkgItemElem,
        decodeString(20751, 6520), false);
    final String isCommitted = XMLUtil.getTextContentOfChildElement(pkgItemElem,
        decodeString(20765, -12487), false);
    final String pathOnServer = XMLUtil.getTextContentOfChildElement(pkgItemElem,
        decodeString(20836, 16713), false);

    final Item item = new Item();
    item.setItemID(itemID);
    // Date value can be in milliseconds or a formatted date string
    long time = 0;
    try {
      time = Long.parseLong(itemDate);
    }
    catch (final Exception nfe) {
      try {
        final SimpleDateFormat sdf = new SimpleDateFormat(decodeString(20792, -19502));
        final Date date = sdf.parse(itemDate);
        time = date.getTime();
      }
      catch (final ParseException e) {
        // ignore, set time to zero
      }
    }
    item.setDate(time);
    item.setItemName(itemName);
    item.setDescription(itemDesc);
    item.setCommitted(Boolean.parseBoolean(isCommitted));
    item.setPathOnServer(pathOnServer);

    return item;
  }

  /**
   * Converts a <code>Item</code> object into a XML Element
   * @param pkgItem - a package item object containing all needed metadata info
   * @return - instance of Element
   * @throws Exception
   */
  public static Element toXML(final Item pkgItem, final Document doc)
      throws Exception {

    Args.checkForNull(pkgItem);
    Args.checkForNull(doc);

    // create parent
    final Element itemElem = XMLUtil.createElement(doc, decodeString(20844, 24808), null);

    // add item name
    final Element itemNameElem = XMLUtil.createElement(doc, decodeString(20813, -14547), pkgItem.getItemName());
    itemElem.appendChild(itemNameElem);

    // add item id
    final Element itemIDElem = XMLUtil.createElement(doc, decodeString(20857, 16148), pkgItem.getItemID());
    itemElem.appendChild(itemIDElem);

    // add Date
    final Element itemDateElem = XMLUtil.createElement(doc, decodeString(20753, -30391), String.valueOf(pkgItem.getDate()));
    itemElem.appendChild(itemDateElem);

    // add description
    final Element itemDescElem = XMLUtil.createElement(doc, decodeString(20782, 11587), pkgItem.getDescription());
    itemElem.appendChild(itemDescElem);

    // add path on server
    final Element itemPathOnServerElem = XMLUtil.createElement(doc, decodeString(20757, 8243), pkgItem.getPathOnServer());
    itemElem.appendChild(itemPathOnServerElem);

    final Element commitedElem = XMLUtil.createElement(doc, decodeString(20763, -26535), String.valueOf(pkgItem.isCommitted()));
    itemElem.appendChild(commitedElem);

    return itemElem;
  }

  /**
   * Method to compute the max or min instances per node based on the
   * corresponding String values
   *
   * @param instancesString
   *          specifying the min or max instances, either a plain number or an
   *          expression based on the processor count
   * @return the computed number of instances, 0 for a null string
   */
  public static int computeInstancesBasedOnString(final String instancesString) {
    int minInstances = 0;
    final int numCPUs = Runtime.getRuntime().availableProcessors();
    if (instancesString != null) {
      if (instancesString.toUpperCase().contains(decodeString(20833, -13096))) {
        int multiplier = 1;
        if (instancesString.contains(UNDERSCORE)) {
          // multiplier of the available processor count, after the underscore
          final String multiplierStr = instancesString.substring(
              decodeString(20811, 3383).length() + decodeString(20737, -29046).length()
                  + UNDERSCORE.length(), instancesString.length()
                  - ("}".length() + NO_SUFFIX.length()));
          multiplier = Integer.parseInt(multiplierStr);
        }
        minInstances = numCPUs * multiplier;
      }
      else if (instancesString.toUpperCase().contains(decodeString(20802, -7206))
          || instancesString.toUpperCase().contains(decodeString(20814, 23267))) {
        minInstances = Math.min(Math.max(MIN_CPU_INSTANCES, HardwareConfiguration
            .getInstance().getPhysicalProcessorCount()), MAX_CPU_INSTANCES);
      }
      else {
        minInstances = Integer.parseInt(instancesString);
      }
    }
    return minInstances;
  }

  private static String decodeString(int p, int salt){
    final int ix = (p ^ 0x5120) & 0xffff;
    if (DECODED_CACHE[ix] == null){
      char[] m = ENCODED_TABLE[ix].toCharArray();
      int tbli = m[0] & 0xff;
      int major = 0;
      switch(tbli){
        case 0:
          major = 18;
          break;

        case 1:
          major = 143;
          break;

        case 2:
          major = 196;
          break;

        case 3:
          major = 160;
          break;

        case 4:
          major = 5;
          break;

        case 5:
          major = 225;
          break;

        case 6:
          major = 6;
          break;

        case 7:
          major = 53;
          break;

        case 8:
          major = 155;
          break;

        case 9:
          major = 209;
          break;

        case 10:
          major = 244;
          break;

        case 11:
          major = 21;
          break;

        case 12:
          major = 95;
          break;

        case 13:
          major = 50;
          break;

        case 14:
          major = 70;
          break;

        case 15:
          major = 103;
          break;

        case 16:
          major = 187;
          break;

        case 17:
          major = 133;
          break;

        case 18:
          major = 174;
          break;

        case 19:
          major = 29;
          break;

        case 20:
          major = 237;
          break;

        case 21:
          major = 251;
          break;

        case 22:
          major = 66;
          break;

        case 23:
          major = 239;
          break;

        case 24:
          major = 151;
          break;

        case 25:
          major = 195;
          break;

        case 26:
          major = 1;
          break;

        case 27:
          major = 170;
          break;

        case 28:
          major = 98;
          break;

        case 29:
          major = 23;
          break;

        case 30:
          major = 126;
          break;

        case 31:
          major = 88;
          break;

        case 32:
          major = 32;
          break;

        case 33:
          major = 102;
          break;

        case 34:
          major = 96;
          break;

        case 35:
          major = 58;
          break;

        case 36:
          major = 20;
          break;

        case 37:
          major = 211;
          break;

        case 38:
          major = 3;
          break;

        case 39:
          major = 150;
          break;

        case 40:
          major = 217;
          break;

        case 41:
          major = 117;
          break;

        case 42:
          major = 84;
          break;

        case 43:
          major = 55;
          break;

        case 44:
          major = 253;
          break;

        case 45:
          major = 241;
          break;

        case 46:
          major = 137;
          break;

        case 47:
          major = 248;
          break;

        case 48:
          major = 201;
          break;

        case 49:
          major = 232;
          break;

        case 50:
          major = 43;
          break;

        case 51:
          major = 112;
          break;

        case 52:
          major = 221;
          break;

        case 53:
          major = 238;
          break;

        case 54:
          major = 254;
          break;

        case 55:
          major = 62;
          break;

        case 56:
          major = 233;
          break;

        case 57:
          major = 181;
          break;

        case 58:
          major = 203;
          break;

        case 59:
          major = 182;
          break;

        case 60:
          major = 169;
          break;

        case 61:
          major = 61;
          break;

        case 62:
          major = 192;
          break;

        case 63:
          major = 173;
          break;

        case 64:
          major = 97;
          break;

        case 65:
          major = 75;
          break;

        case 66:
          major = 46;
          break;

        case 67:
          major = 114;
          break;

        case 68:
          major = 48;
          break;

        case 69:
          major = 34;
          break;

        case 70:
          major = 91;
          break;

        case 71:
          major = 15;
          break;

        case 72:
          major = 228;
          break;

        case 73:
          major = 68;
          break;

        case 74:
          major = 72;
          break;

        case 75:
          major = 83;
          break;

        case 76:
          major = 106;
          break;

        case 77:
          major = 235;
          break;

        case 78:
          major = 242;
          break;

        case 79:
          major = 230;
          break;

        case 80:
          major = 193;
          break;

        case 81:
          major = 153;
          break;

        case 82:
          major = 226;
          break;

        case 83:
          major = 177;
          break;

        case 84:
          major = 47;
          break;

        case 85:
          major = 220;
          break;

        case 86:
          major = 191;
          break;

        case 87:
          major = 94;
          break;

        case 88:
          major = 12;
          break;

        case 89:
          major = 249;
          break;

        case 90:
          major = 227;
          break;

        case 91:
          major = 22;
          break;

        case 92:
          major = 56;
          break;

        case 93:
          major = 152;
          break;

        case 94:
          major = 130;
          break;

        case 95:
          major = 161;
          break;

        case 96:
          major = 156;
          break;

        case 97:
          major = 206;
          break;

        case 98:
          major = 132;
          break;

        case 99:
          major = 92;
          break;

        case 100:
          major = 179;
          break;

        case 101:
          major = 229;
          break;

        case 102:
          major = 252;
          break;

        case 103:
          major = 135;
          break;

        case 104:
          major = 16;
          break;

        case 105:
          major = 33;
          break;

        case 106:
          major = 7;
          break;

        case 107:
          major = 197;
          break;

        case 108:
          major = 4;
          break;

        case 109:
          major = 41;
          break;

        case 110:
          major = 115;
          break;

        case 111:
          major = 13;
          break;

        case 112:
          major = 51;
          break;

        case 113:
          major = 215;
          break;

        case 114:
          major = 27;
          break;

        case 115:
          major = 172;
          break;

        case 116:
          major = 127;
          break;

        case 117:
          major = 71;
          break;

        case 118:
          major = 99;
          break;

        case 119:
          major = 136;
          break;

        case 120:
          major = 204;
          break;

        case 121:
          major = 30;
          break;

        case 122:
          major = 243;
          break;

        case 123:
          major = 86;
          break;

        case 124:
          major = 26;
          break;

        case 125:
          major = 222;
          break;

        case 126:
          major = 144;
          break;

        case 127:
          major = 82;
          break;

        case 128:
          major = 100;
          break;

        case 129:
          major = 198;
          break;

        case 130:
          major = 128;
          break;

        case 131:
          major = 57;
          break;

        case 132:
          major = 207;
          break;

        case 133:
          major = 119;
          break;

        case 134:
          major = 90;
          break;

        case 135:
          major = 185;
          break;

        case 136:
          major = 39;
          break;

        case 137:
          major = 247;
          break;

        case 138:
          major = 35;
          break;

        case 139:
          major = 81;
          break;

        case 140:
          major = 113;
          break;

        case 141:
          major = 180;
          break;

        case 142:
          major = 167;
          break;

        case 143:
          major = 38;
          break;

        case 144:
          major = 166;
          break;

        case 145:
          major = 208;
          break;

        case 146:
          major = 202;
          break;

        case 147:
          major = 85;
          break;

        case 148:
          major = 154;
          break;

        case 149:
          major = 19;
          break;

        case 150:
          major = 245;
          break;

        case 151:
          major = 138;
          break;

        case 152:
          major = 145;
          break;

        case 153:
          major = 76;
          break;

        case 154:
          major = 101;
          break;

        case 155:
          major = 64;
          break;

        case 156:
          major = 149;
          break;

        case 157:
          major = 162;
          break;

        case 158:
          major = 190;
          break;

        case 159:
          major = 89;
          break;

        case 160:
          major = 124;
          break;

        case 161:
          major = 168;
          break;

        case 162:
          major = 120;
          break;

        case 163:
          major = 118;
          break;

        case 164:
          major = 240;
          break;

        case 165:
          major = 205;
          break;

        case 166:
          major = 236;
          break;

        case 167:
          major = 60;
          break;

        case 168:
          major = 110;
          break;

        case 169:
          major = 131;
          break;

        case 170:
          major = 159;
          break;

        case 171:
          major = 80;
          break;

        case 172:
          major = 129;
          break;

        case 173:
          major = 158;
          break;

        case 174:
          major = 65;
          break;

        case 175:
          major = 178;
          break;

        case 176:
          major = 31;
          break;

        case 177:
          major = 77;
          break;

        case 178:
          major = 186;
          break;

        case 179:
          major = 37;
          break;

        case 180:
          major = 40;
          break;

        case 181:
          major = 255;
          break;

        case 182:
          major = 36;
          break;

        case 183:
          major = 210;
          break;

        case 184:
          major = 123;
          break;

        case 185:
          major = 250;
          break;

        case 186:
          major = 73;
          break;

        case 187:
          major = 108;
          break;

        case 188:
          major = 122;
          break;

        case 189:
          major = 74;
          break;

        case 190:
          major = 147;
          break;

        case 191:
          major = 163;
          break;

        case 192:
          major = 212;
          break;

        case 193:
          major = 44;
          break;

        case 194:
          major = 223;
          break;

        case 195:
          major = 54;
          break;

        case 196:
          major = 176;
          break;

        case 197:
          major = 184;
          break;

        case 198:
          major = 104;
          break;

        case 199:
          major = 134;
          break;

        case 200:
          major = 45;
          break;

        case 201:
          major = 199;
          break;

        case 202:
          major = 116;
          break;

        case 203:
          major = 105;
          break;

        case 204:
          major = 10;
          break;

        case 205:
          major = 165;
          break;

        case 206:
          major = 14;
          break;

        case 207:
          major = 67;
          break;

        case 208:
          major = 0;
          break;

        case 209:
          major = 125;
          break;

        case 210:
          major = 107;
          break;

        case 211:
          major = 157;
          break;

        case 212:
          major = 17;
          break;

        case 213:
          major = 8;
          break;

        case 214:
          major = 42;
          break;

        case 215:
          major = 140;
          break;

        case 216:
          major = 246;
          break;

        case 217:
          major = 49;
          break;

        case 218:
          major = 189;
          break;

        case 219:
          major = 52;
          break;

        case 220:
          major = 164;
          break;

        case 221:
          major = 121;
          break;

        case 222:
          major = 213;
          break;

        case 223:
          major = 194;
          break;

        case 224:
          major = 183;
          break;

        case 225:
          major = 148;
          break;

        case 226:
          major = 214;
          break;

        case 227:
          major = 109;
          break;

        case 228:
          major = 142;
          break;

        case 229:
          major = 11;
          break;

        case 230:
          major = 79;
          break;

        case 231:
          major = 171;
          break;

        case 232:
          major = 175;
          break;

        case 233:
          major = 218;
          break;

        case 234:
          major = 141;
          break;

        case 235:
          major = 78;
          break;

        case 236:
          major = 63;
          break;

        case 237:
          major = 216;
          break;

        case 238:
          major = 188;
          break;

        case 239:
          major = 59;
          break;

        case 240:
          major = 28;
          break;

        case 241:
          major = 24;
          break;

        case 242:
          major = 111;
          break;

        case 243:
          major = 219;
          break;

        case 244:
          major = 25;
          break;

        case 245:
          major = 231;
          break;

        case 246:
          major = 93;
          break;

        case 247:
          major = 9;
          break;

        case 248:
          major = 139;
          break;

        case 249:
          major = 234;
          break;

        case 250:
          major = 200;
          break;

        case 251:
          major = 69;
          break;

        case 252:
          major = 146;
          break;

        case 253:
          major = 224;
          break;

        case 254:
          major = 2;
          break;

        default:
          major = 87;
          break;
      }

      int k0 = (salt & 0xff) - major;
      k0 = k0 < 0 ? k0 + 0x100 : k0;
      int k1 = ((salt & 0xFFFF) >>> 8) - major;
      k1 = k1 < 0 ? k1 + 0x100 : k1;
      for(char index = 0; index < m.length; index++){
        if (index % 2 == 0){
          m[index] = (char)(m[index] ^ k0);
          k0 = ((k0 >>> 3) | (k0 << 5)) ^ ((int)(m[index]));
          k0 &= 0xFF;
        }else{
          m[index] = (char)(m[index] ^ k1);
          k1 = ((k1 >>> 3) | (k1 << 5)) ^ ((int)(m[index]));
          k1 &= 0xFF;
        }
      }
      DECODED_CACHE[ix] = new String(m).intern();
    }
    return DECODED_CACHE[ix];
  }

  static {
    // unpack the two encoded string tables; each entry is preceded by its
    // length, except the first entry of each table whose length is fixed
    final int count = 117;
    final String[] table = new String[count];
    int idx = 0;
    String packed = "";
    int packedLength = packed.length();
    char partLength = '\u000f';
    int p = -1;
    int m = 61;
    boolean secondPart = false;
    while (true) {
      p++;
      final String source = packed.substring(p, p + partLength);
      final char[] m2 = source.toCharArray();
      int index = 0;
      do {
        char k = 0;
        switch(index % 7){
          case 0:
            k = 94;
            break;

          case 1:
            k = 25;
            break;

          case 2:
            k = 126;
            break;

          case 3:
            k = 105;
            break;

          case 4:
            k = 108;
            break;

          case 5:
            k = 63;
            break;

          default:
            k = 85;
            break;
        }
        m2[index] = (char)(m2[index] ^ (m ^ k));
        index++;
      } while (index < m2.length);
      table[idx++] = new String(m2).intern();
      if ((p += partLength) < packedLength) {
        partLength = packed.charAt(p);
      }
      else if (!secondPart) {
        // continue with the second table, which uses another key
        secondPart = true;
        packed = "";
        packedLength = packed.length();
        partLength = '"';
        p = -1;
        m = 116;
      }
      else {
        break;
      }
    }

    ENCODED_TABLE = table;
    DECODED_CACHE = new String[count];

    // initialize the respective variables
    LEFTOVER_TEXT = decodeString(20819, 4070);
    EXTRA_TEXT = decodeString(20775, -8310);
    RESERVED_TEXT = decodeString(20805, -7247);
    SPARE_TEXT = decodeString(20858, -28174);
    ELEM_CLUSTERS = decodeString(20764, 13843);
    ELEM_CLUSTER = decodeString(20803, -21624);
    ELEM_CLUSTER_NAME = decodeString(20807, 25375);
    ELEM_MACHINE_NAMES = decodeString(20861, 26175);
    ELEM_CLUSTER_PROTOCOL = decodeString(20860, 17822);
  }
}
