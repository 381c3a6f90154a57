package com.xm258.common.http.response;

import java.io.Serializable;

/**
 * Subclasses must supply result, code and message; the type of getResult is chosen at each call
 * site.
 */
public abstract class ResponseModel implements Serializable
{

		/**
		 * des: 提供获取data内容的方法
		 */
		public abstract <T> T getResult();
		
		/**
		 * des: 提供获取返回码的统一方法
		 * return response 返回码
		 */
		public abstract int getCode();
		
		/**
		 * des: 提供获取返回信息的统一方法
		 * return response 返回信息
		 */
		public abstract String getMessage();
}
