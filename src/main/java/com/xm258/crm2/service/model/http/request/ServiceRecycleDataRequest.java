package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.List;

public class ServiceRecycleDataRequest extends BasicRequest {

  /**
   * Codes for the module field, which is a long and accepts values outside these four.
   */
  public static final int CUSTOMER_MODULE = 1;
  public static final int CONTACT_MODULE  = 2;
  public static final int FOLLOW_MODULE   = 3;
  public static final int ORDER_MODULE    = 4;

  public long                  module;
  public List<ConditionFilterModel> conditions;
  public PageInfoModel page_info;

  /**
   * Leaves module at 0, which matches none of the module codes, and conditions and page_info null.
   */
  public ServiceRecycleDataRequest() {
    super();
  }

  public ServiceRecycleDataRequest(long module, PageInfoModel page_info, List<ConditionFilterModel> conditions) {
    super();
    this.module = module;
    this.page_info = page_info;
    this.conditions = conditions;
  }

  /**
   * Leaves conditions null, so an unfiltered fetch carries no condition list.
   */
  public ServiceRecycleDataRequest(long module, PageInfoModel page_info) {
    super();
    this.module = module;
    this.page_info = page_info;
  }

  /**
   * 获取回收站数据
   */
  public static ServiceRecycleDataRequest fetchRecycleData(long module, PageInfoModel pageInfo) {
    return new ServiceRecycleDataRequest(module, pageInfo);
  }

  /**
   * 搜索回收站数据
   */
  public static ServiceRecycleDataRequest fetchRecycleDataBySearch(long module,
                                                            PageInfoModel pageInfo,
                                                            ConditionFilterModel searchConditionModel) {
    // ConditionFilterModel turns the single search model into a condition list.
    return new ServiceRecycleDataRequest(module, pageInfo, ConditionFilterModel.createConditionModels(searchConditionModel));
  }

  @Override
  public String getHttpRequestPath() {

    return ModuleHostUrls.getServiceUrl()+"/recycle/list";
  }

}
