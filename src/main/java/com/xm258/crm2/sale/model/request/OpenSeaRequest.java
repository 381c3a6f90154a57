/*
 * Builds the open sea path and adds the id as a trailing segment when one is set.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * 开放池相关请求
 */
public class OpenSeaRequest extends BasicRequest{
	
	public Long id;

	/* (non-Javadoc)
	 * @see com.xm258.core.model.http.entity.BasicRequest#getHttpRequestPath()
	 */
	@Override
	public String getHttpRequestPath() {
		
		// A null id gives the bare /opensea path, while id 7 gives /opensea/7.
		if(id == null){
			return ModuleHostUrls.getSalecrmUrl()+"/opensea";
		}
		return ModuleHostUrls.getSalecrmUrl()+"/opensea"+"/"+id;
	}

}
