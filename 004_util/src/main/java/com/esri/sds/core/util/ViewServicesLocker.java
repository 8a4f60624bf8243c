package com.esri.sds.core.util;

import com.esri.sds.core.Initializer;
import com.esri.sds.util.JavaSDSServiceLockedException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class will hold the view services to be manipulated and this will be used for automated locking and unlocking of all the views under
 * this manipulating
 */
public final class ViewServicesLocker {

	
	
	List<String> serviceNames = null;
	String tid = null;

	
	/**
	 * Constructor, instantiation is done by passing the transaction id
	 * @param tid   transaction id used when locking and unlocking the services
	 */
	public ViewServicesLocker(String tid) {
		serviceNames = new ArrayList<String>();
		this.tid = tid;
	}

	
	/**
	 * Just we can track what service names have been locked using this class
	 * This method will lock the serviceName passed and will add it to a memory list for unlocking at any later point
	 * @param serviceName			 The proper name of SDS view for locking it until the transaction is being done
	 * @throws JavaSDSServiceLockedException 
	 */
	public void addToViewServicesLocker(String serviceName) throws JavaSDSServiceLockedException {
		// The lock is taken before the name is recorded, so if lockService throws, the name is
		// never listed and releaseAllLocks will not unlock it.
		Initializer.lockService(tid, serviceName);
		// Duplicates are kept, so a name added twice is unlocked twice.
		serviceNames.add(serviceName);
	}

	
	/**
	 * Once you think everything is done, you can call this method to
	 * make sure every service locked has been unlocked
	 */
	public void releaseAllLocks() {
		boolean breakFlag =WebUtil.breakFlag;
		for (Iterator<String> iterator = serviceNames.iterator();;) {
			if(!iterator.hasNext()) {
				break;
			}
			String serviceName = iterator.next();
			Initializer.unlockService(tid, serviceName);
			// Each name leaves the list as soon as it is unlocked.
			iterator.remove();
			if(breakFlag) {
				break;
			}
			
		}
		
		// After release the list is gone, so any later add or release throws NullPointerException;
		// each instance serves one transaction.
		serviceNames=null;
	}
	
}
