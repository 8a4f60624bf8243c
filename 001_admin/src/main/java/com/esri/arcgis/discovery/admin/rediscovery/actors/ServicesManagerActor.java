package com.esri.arcgis.discovery.admin.rediscovery.actors;

import akka.actor.ActorRef;
import akka.actor.Props;
import akka.actor.UntypedActor;

import com.esri.arcgis.discovery.admin.AgsadminLogCode;
import com.esri.arcgis.discovery.admin.SiteManager;
import com.esri.arcgis.discovery.admin.State;
import com.esri.arcgis.discovery.admin.rediscovery.util.ManagementRequest;
import com.esri.arcgis.discovery.admin.rediscovery.util.ManagementResponse;
import com.esri.arcgis.discovery.admin.rediscovery.util.Message;
import com.esri.arcgis.discovery.admin.rediscovery.util.ServiceRequest;
import com.esri.arcgis.discovery.admin.services.Folder;
import com.esri.arcgis.discovery.admin.services.Service;
import com.esri.arcgis.discovery.admin.services.ServiceCfg;
import com.esri.arcgis.discovery.admin.services.ServiceManager;
import com.esri.arcgis.discovery.logging.Logger;
import com.esri.arcgis.discovery.logging.LoggerFactory;
import com.esri.arcgis.discovery.util.PathFinder;
import com.esri.arcgis.discovery.util.ServiceNameBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * This actor manages all the individual actors for AGS Services. It forwards the CATALOG_REQUEST to the catalog actor. Refer {@link ESRICatalogServerActor} to know more about this.
 * It also handles the individual service requests of type MANAGEMENT_REQUEST and SERVICE_REQUEST. After that, it routes the messages as necessary.
 * Creates the actors for services initially. Then re-creates the existing actors on
 * System Initialize.
 *
 *
 */
public class ServicesManagerActor extends UntypedActor{

	//contains actors of each service.
	private Map<String, ActorRef> serviceActors = null;
	//an actor to manage and issue catalog requests to AGS.
	private ActorRef catalogActor;
	private static Logger logger = LoggerFactory.getServerLogger(PathFinder.getDefaultLogHomeDir(), PathFinder.getEtcDir(false), PathFinder.getDefaultStatsDir());

	//encoded string constants and their decoded cache.
	private static final String[] encryptedStrings;
	private static final String[] decryptedStrings;

	//mask chosen by the first character of an encoded string.
	private static final int[] SEED_MASKS = {
		242, 65, 194, 57, 34, 224, 132, 236, 146, 190,
		239, 77, 214, 102, 108, 193, 76, 155, 163, 238,
		164, 172, 134, 18, 177, 237, 154, 176, 101, 166,
		117, 126, 88, 248, 112, 79, 179, 160, 247, 78,
		87, 216, 142, 104, 127, 116, 209, 231, 84, 205,
		43, 31, 219, 6, 54, 7, 105, 158, 40, 53,
		52, 109, 67, 64, 97, 167, 92, 189, 119, 37,
		162, 121, 96, 203, 125, 56, 246, 254, 47, 157,
		33, 14, 36, 8, 55, 143, 123, 255, 17, 210,
		70, 226, 130, 68, 173, 178, 198, 180, 2, 159,
		62, 152, 243, 250, 38, 120, 111, 15, 131, 91,
		220, 5, 29, 35, 206, 50, 191, 186, 83, 94,
		122, 13, 21, 59, 32, 9, 168, 41, 81, 135,
		0, 39, 202, 253, 106, 195, 48, 85, 100, 204,
		107, 183, 10, 115, 149, 232, 234, 181, 222, 45,
		61, 245, 235, 124, 75, 73, 133, 63, 110, 150,
		211, 113, 192, 44, 27, 28, 139, 26, 169, 19,
		185, 86, 138, 165, 153, 187, 42, 114, 200, 230,
		228, 128, 170, 174, 156, 251, 89, 137, 90, 218,
		60, 197, 244, 151, 74, 82, 213, 225, 148, 23,
		93, 171, 25, 196, 58, 4, 103, 188, 20, 95,
		118, 49, 66, 51, 16, 12, 98, 22, 241, 217,
		80, 221, 233, 3, 252, 99, 144, 223, 136, 199,
		184, 229, 145, 208, 72, 161, 11, 71, 240, 1,
		30, 215, 69, 129, 24, 212, 227, 182, 207, 46,
		147, 249, 140, 175, 201, 141
	};

	//Unpack the encoded string table: length-prefixed chunks from two data parts.
	static {
		String[] strings = new String[11];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		char chunkLength = '!';
		int offset = -1;
		int key = 78;
		boolean secondPart = false;
		while (true) {
			offset++;
			char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int chunkKey;
				switch (index % 7) {
					case 0:
						chunkKey = 22;
						break;
					case 1:
						chunkKey = 57;
						break;
					case 2:
						chunkKey = 3;
						break;
					case 3:
						chunkKey = 48;
						break;
					case 4:
						chunkKey = 124;
						break;
					case 5:
						chunkKey = 48;
						break;
					default:
						chunkKey = 99;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ chunkKey));
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < dataLength) {
				chunkLength = data.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			data = "";
			dataLength = data.length();
			chunkLength = '\n';
			offset = -1;
			key = 32;
			secondPart = true;
		}
		encryptedStrings = strings;
		decryptedStrings = new String[11];
	}

	/**
	 * Creates the ESRI CatalogServer Actor and a Map for Service
	 * Actors.
	 */
    @Override
    public void preStart() throws Exception{
    	logger.debug(decrypt(10484, 3387));
    	catalogActor = getContext().actorOf(Props.create(ESRICatalogServerActor.class));
    	serviceActors = new HashMap<String, ActorRef>();
    }

    /**
     * Cleanup the actors before shutting down.
     *
     */
    @Override
    public void aroundPostStop() {
    	logger.debug(decrypt(10485, 5442));
    	context().stop(catalogActor);
    	serviceActors.clear();
    }

	@Override
	public void onReceive(Object message) throws Exception {
		if (message instanceof Message) {
			Message akkaMessage = (Message)message;
			switch(akkaMessage.type){
			//Handle Exceptions
				case EXCEPTION:
			         Exception ex = (Exception)akkaMessage.messageData;
			         logger.debug(ex); //just log
			         break;
                 //Handle Service Specific Requests.
		        case SERVICE_REQUEST:
		        	ServiceRequest serviceRequest = (ServiceRequest)akkaMessage.messageData;
			        //Get the Service Id from the Message.
		        	String serviceKey = serviceRequest.fqsn;
		        	if(serviceActors.containsKey(serviceKey)){
		        		//Forward the message as it is to the service Actor.
		        		serviceActors.get(serviceKey).tell(message, getSender());
			        }
		        	//Service Not Found.
			        else{
			        	replyServiceNotFound(akkaMessage);
			        }
			        break;

		        //Handle catalog requests - Forward it on to the catalog actor.
		        case CATALOG_REQUEST:
			        catalogActor.tell(message, getSender());
			        break;
		        case MANAGEMENT_REQUEST:
		        	ManagementRequest managementRequest = (ManagementRequest)akkaMessage.messageData;
		        	String folderName = managementRequest.folderName;
		        	String serviceName = managementRequest.serviceName;
		        	String serviceType = managementRequest.serviceType;
		        	String fqsn = ServiceNameBuilder.buildFQServiceName(folderName, serviceName, serviceType);
		        	ManagementRequest.Resource resource = managementRequest.resource;
		        	ManagementRequest.Event event = managementRequest.event;
                    //Set the request id in this thread for logging.
		        	Logger.setRequestID(managementRequest.requestID);
		        	if(resource == ManagementRequest.Resource.SERVICES_MANAGER){
		        		//Initialize event
		        		if(event == ManagementRequest.Event.INITIALIZE){
		        			//Create and initialize all the service actors.
		        			SiteManager siteManager = SiteManager.getInstance();
		        			if(siteManager.isSiteReady()){
		        				ServiceManager servManager = siteManager.getServiceManager();
		        				Folder[] folders  = servManager.getAllFolders();
		        				for(Folder folder : folders){
		        					ServiceCfg[] serviceCfgs = servManager.getAllServiceCfgs(folder.getName());
		        					for(ServiceCfg cfg : serviceCfgs){
		        						//Create Actors only for started Services
		        						if(cfg.getConfiguredState() == State.STARTED){
		        							if(cfg.getProvider().equalsIgnoreCase(decrypt(10481, 2306)) || 
		        								   cfg.getProvider().equalsIgnoreCase(decrypt(10480, 6429))){
		        								//Build a fully qualified Service Name.
		        								String servKey = ServiceNameBuilder.buildFQServiceName(folder.getName(), cfg.getName(), cfg.getType());
		        								//Create a new actor for the service and add it to the 
		        								//map of service actors.
		        								if(!serviceActors.containsKey(servKey)){
		        									logger.debug(decrypt(10492, 15701) + servKey + "");
		        									ActorRef servActor = null;
		        									//Create the actor based on type.
		        									if(cfg.getType().equalsIgnoreCase(decrypt(10483, 31742))){
		        										servActor = getContext().actorOf(Props.create(GPServiceActor.class,folder.getName(),cfg.getName(),cfg.getType()));
		        									}else{
		        										servActor = getContext().actorOf(Props.create(GenericServiceActor.class,folder.getName(),cfg.getName(),cfg.getType()));
		        									} 
		        									if(servActor != null)serviceActors.put(servKey,servActor);
		        								}
		        							}
		        						}
		        					}
		        				}
		        			}
		        			Message reply = Message.buildManagementResponse(ManagementResponse.ResponseStatus.SUCCEEDED, null);
	        				getSender().tell(reply,getSelf());

		        		}
		        		else if(event == ManagementRequest.Event.INITIALIZE_TEST){
	        				Message reply = Message.buildManagementResponse(ManagementResponse.ResponseStatus.SUCCEEDED, null);
	        				getSender().tell(reply,getSelf());
		        		}
		        		//System Stopped
		        		else if(event == ManagementRequest.Event.STOP){
		        			logger.debug(decrypt(10486, -5820));		        			
		        			for(ActorRef servActor : serviceActors.values()){
		        				context().stop(servActor);
		        			}
		        			serviceActors.clear();
	        				Message reply = Message.buildManagementResponse(ManagementResponse.ResponseStatus.SUCCEEDED, null);
	        				getSender().tell(reply,getSelf());
		        		}
		        		else{
		        			replyServiceNotFound(akkaMessage);
		        		}
		        	}
		        	//MANAGMENT RESOURCE: SERVICE
		        	else if(resource == ManagementRequest.Resource.SERVICE){
		        		//Create an actor for this new service.
		        		if(event ==  ManagementRequest.Event.START){
		        			Service service = SiteManager.getInstance().getServiceManager().getService(folderName, serviceName, serviceType);
		        			if(service != null){
		        				//Check the service provider and create a new actor based on type.
		        				if( service.getProvider().equalsIgnoreCase(decrypt(10493, -31734)) || 
		        				    service.getProvider().equalsIgnoreCase(decrypt(10487, 9965)) ){
		        					logger.debug(decrypt(10482, -30110) + fqsn + "");
		        					if(!serviceActors.containsKey(fqsn)){
		        						ActorRef servActor = null;
		        						if(serviceType.equalsIgnoreCase(decrypt(10494, 18446))){
		        							servActor = getContext().actorOf(Props.create(GPServiceActor.class,folderName,serviceName,serviceType));
		        						}else{
		        							servActor = getContext().actorOf(Props.create(GenericServiceActor.class,folderName,serviceName,serviceType));
		        						}
		        						if(servActor != null)serviceActors.put(fqsn,servActor); 
		        					}
		        				}
		        			}
		        			Message reply = Message.buildManagementResponse(ManagementResponse.ResponseStatus.SUCCEEDED, null);
		        			getSender().tell(reply,getSelf());
		        		}
		        		//Remove the actor for this service.
		        		else if(event ==  ManagementRequest.Event.STOP){
		        			//Check if the actor corresponding to this service exists.
		        			if(serviceActors.containsKey(fqsn)){
		        				ActorRef servActor = serviceActors.get(fqsn);
		        				//Stop the actor and remove it from the map.
		        				context().stop(servActor);
		        				serviceActors.remove(fqsn);
		        				Message reply = Message.buildManagementResponse(ManagementResponse.ResponseStatus.SUCCEEDED, null);
			        			getSender().tell(reply,getSelf());
		        			}else{
		        				replyServiceNotFound(akkaMessage);
		        			}
		        		}
		        		else if(event == ManagementRequest.Event.STATS){		
		        			if(serviceActors.containsKey(fqsn)){		
		        				ActorRef servActor = serviceActors.get(fqsn);		
			        			servActor.tell(message, getSender());		
			        		}else{		
			        			replyServiceNotFound(akkaMessage);		
			        		}
		        		}else{
		        			replyServiceNotFound(akkaMessage);
		        		}
		        	}else{
	        			replyServiceNotFound(akkaMessage);
	        		}
		        break;
		        default:
			}
		}
	}

	private void replyServiceNotFound(Message actualMessage){
		//Latch Timeout - Notify the waiting thread.
		actualMessage.waitTimeoutLatch.countDown();
		Message reply  = new Message();
		reply.type = Message.MessageType.EXCEPTION;
		reply.messageData = new Exception(AgsadminLogCode.SERVICE_NOT_FOUND.message());
		getSender().tell(reply,getSelf());
	}

	//Decodes the string constant with the given id, caching the result.
	private static String decrypt(int id, int seed) {
		int index = (id ^ 0x28f4) & 0xffff;
		if (decryptedStrings[index] == null) {
			char[] chars = encryptedStrings[index].toCharArray();
			int mask = SEED_MASKS[chars[0] & 0xff];
			int evenKey = (seed & 0xff) - mask;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((seed & 0xffff) >>> 8) - mask;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			decryptedStrings[index] = new String(chars).intern();
		}
		return decryptedStrings[index];
	}
}
