package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;
import com.xm258.drp.model.bean.DRPSortBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries the filters for the DRP sales search at /sales/search. Four constructors fill different
 * subsets of the fields. Only the first one sets a default sort, and fields no constructor assigns
 * stay null.
 */
public class DRPGetSalesReturnListRequest  extends BasicRequest{

	private Integer page;
	private String keywords;
	private Long customer_id;
	private Long start_time;
	private Long end_time;
	private Integer per_page;
	private Integer relation_type;
	/**
	 * No constructor here assigns this field.
	 */
	private String order;
	private List<DRPSortBean> sort;
	private Integer is_finish;
	/**
	 * The third argument, named order, is stored in keywords rather than in the order field.
	 */
	public DRPGetSalesReturnListRequest(int page, int relation_type, String order) {
		super();
		this.page = page;
		this.relation_type = relation_type;
		this.keywords = order;
		// A new list is built for each instance, so the default sort is never shared between
		// requests.
		List<DRPSortBean> list = new ArrayList<DRPSortBean>();
		// Sorts by insert_time descending, the only sort entry this constructor adds.
		list.add(new DRPSortBean("insert_time","desc"));
		this.sort = list;
	}

	/**
	 * The primitive customer_id is boxed, so it is never null here, while the time bounds may be
	 * null.
	 */
	public DRPGetSalesReturnListRequest(int page, long customer_id, Long start_time, Long end_time, int relation_type) {
		super();
		this.page = page;
		this.customer_id = customer_id;
		this.start_time = start_time;
		this.relation_type = relation_type;
		this.end_time = end_time;
	}

	/**
	 * Sets only paging and relation_type; sort stays null.
	 */
	public DRPGetSalesReturnListRequest(int page, int relation_type) {
		super();
		this.page = page;
		this.relation_type = relation_type;
	}

	/**
	 * The list parameter named order is stored in sort, and is_finish is boxed, so it is never
	 * null.
	 */
	public DRPGetSalesReturnListRequest(int page, Long start_time, Long end_time, int relation_type, List<DRPSortBean> order,int is_finish) {
		super();
		this.start_time = start_time;
		this.end_time = end_time;
		this.page = page;
		this.relation_type = relation_type;
		this.sort = order;
		this.is_finish = is_finish;
	}

	@Override
	public String getHttpRequestPath() {
		return DrpHostUrl.getDrpUrl()+"/sales/search";
	}


}
