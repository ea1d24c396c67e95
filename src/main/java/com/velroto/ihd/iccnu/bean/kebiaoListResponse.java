/*
 * Pairs a STATUS with a list of kebiao items. Both fields are package-private, so code outside
 * this package reaches them only through the accessors.
 */
package com.velroto.ihd.iccnu.bean;

import com.velroto.ihd.iccnu.protocol.STATUS;

import java.io.Serializable;
import java.util.List;

/**
 * Kebiao info response.
 */

public class kebiaoListResponse implements Serializable {
	
	STATUS status;
	List<kebiao> data ;
	

	public STATUS getStatus() {
		return status;
	}
	public void setStatus(STATUS status) {
		this.status = status;
	}
	public List<kebiao> getData() {
		return data;
	}
	public void setData(List<kebiao> data) {
		this.data = data;
	}

}
