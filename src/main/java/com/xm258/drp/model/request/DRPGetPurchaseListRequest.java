package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;
import com.xm258.drp.model.bean.DRPSortBean;

import java.util.List;

/**
 * Carries the filters for the DRP purchase search at /purchase/search. The three constructors each
 * set a different subset of fields, and everything they skip stays null because every field is
 * boxed.
 */
public class DRPGetPurchaseListRequest  extends BasicRequest{

	private Integer page;
	private String keywords;
	private Long supplier_id;
	private Integer order_status;
	private Long start_time;
	private Long end_time;
	private Integer per_page;
	private Integer relation_type;
	private List<DRPSortBean> sort;
	private Integer is_finish;
	
	/**
	 * Keyword search scoped by relation_type; the time range, sort and is_finish stay null.
	 */
	public DRPGetPurchaseListRequest(int page, String keywords, int relation_type) {
		super();
		this.relation_type = relation_type;
		this.keywords = keywords;
		this.page=page;
		
	}

	/**
	 * Sets only page, leaving every other filter null.
	 */
	public DRPGetPurchaseListRequest(int page) {
		super();
		this.page = page;
	}

	/**
	 * Time-range search with sort and a finish flag. The primitive is_finish is boxed, so it is
	 * always non-null here.
	 */
	public DRPGetPurchaseListRequest(int page, Long start_time, Long end_time, int relation_type, List<DRPSortBean> sort,int is_finish) {
		super();
		this.page = page;
		this.start_time = start_time;
		this.relation_type = relation_type;
		this.end_time = end_time;
		this.sort = sort;
		this.is_finish = is_finish;
	}

	@Override
	public String getHttpRequestPath() {
		return DrpHostUrl.getDrpUrl()+"/purchase/search";
	}

}
