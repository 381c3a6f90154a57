package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;
import com.xm258.drp.model.bean.DRPSortBean;

import java.util.List;

/**
 * Carries the paging and filter values for the DRP supplier search at /supplier/search. One
 * constructor sets the sort list and the count and amount filters, and the other sets a keyword
 * search.
 */
public class DRPGetSupplierSearchRequest extends BasicRequest{

    private  Integer page;
    /**
     * Holds DRPSortBean entries under the name order, where other search requests in this package
     * use sort.
     */
    private List<DRPSortBean> order;
    private  Integer total_order_count;
    private  Integer total_payable_amount;
    private  String keywords;
    /**
     * Not set by either constructor, so it stays null.
     */
    private Integer per_page;

    /**
     * total_order_count and total_payable_amount are boxed and may be passed as null. keywords
     * stays null.
     */
    public DRPGetSupplierSearchRequest(int page, List<DRPSortBean> order, Integer total_order_count,
            Integer total_payable_amount) {
        super();
        this.page = page;
        this.order = order;
        this.total_order_count = total_order_count;
        this.total_payable_amount = total_payable_amount;
    }

    /**
     * Calls super() implicitly. Sets only page and keywords, leaving the sort list and both totals
     * null.
     */
    public DRPGetSupplierSearchRequest(int page, String keywords) {
        this.page = page;
        this.keywords = keywords;
    }

    @Override
    public String getHttpRequestPath() {
        return DrpHostUrl.getDrpUrl() + "/supplier/search";
    }
}
