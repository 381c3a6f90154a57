package com.xm258.common.http.request;

/**
 * des: 页面数据信息
 *
 */

public class PageInfo {

	/**
	 * 页码
	 */
	public int page;

	/**
	 * 数据限制
	 */
	public int limit;

	/**
	 * 当前id
	 */
	public Long identity;

	public int getPage() {
		return page;
	}

}
