/*
 * Carries the filters for the DRP money search at /money/search. Each of the three constructors
 * fills a different subset of the fields: keyword search, lookup by parent order, or time range
 * with sort. Fields no constructor touches stay null, or 0 for the primitive page.
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;
import com.xm258.drp.model.bean.DRPSortBean;

import java.util.List;

public class DRPGetPaymentListRequest  extends BasicRequest{

	private int page;
	private String keywords;
	private Long parent_order_id;
	private Integer relation_type;
	/**
	 * Not assigned by any constructor here, so it stays null.
	 */
	private List<Integer> relation_types;
	private List<DRPSortBean> sort;
	
	private Long start_time;
	private Long end_time;
	private Integer per_page;
	
	private Long customer_id;
	
	/**
	 * For a keyword search; parent_order_id, relation_type, the times and sort stay null.
	 */
	public DRPGetPaymentListRequest(int page, String keywords) {
		super();
		this.page = page;
		this.keywords = keywords;
	}

	/**
	 * Both primitive arguments are boxed, so parent_order_id and relation_type are never null on
	 * this path.
	 */
	public DRPGetPaymentListRequest(int page, long parent_order_id, int relation_type) {
		super();
		this.page = page;
		this.parent_order_id = parent_order_id;
		this.relation_type = relation_type;
	}

	/**
	 * The time bounds are boxed Longs and may be passed as null. The sort list is stored by
	 * reference.
	 */
	public DRPGetPaymentListRequest(int page, Long start_time, Long end_time, int relation_type, List<DRPSortBean> sort) {
		super();
		this.page = page;
		this.start_time = start_time;
		this.end_time = end_time;
		this.relation_type = relation_type;
		this.sort = sort;
	}

	@Override
	public String getHttpRequestPath() {
		return DrpHostUrl.getDrpUrl() + "/money/search";
	}

}
