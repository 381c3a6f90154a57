package com.xm258.crm2.service.model.http.request;

import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import java.util.List;
import com.xm258.crm2.sale.model.request.RecycleDataRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * The customer-service CRM's RecycleDataRequest: the same request as the sales CRM's, sent to the service
 * module's host.
 */
public class ServiceRecycleDataRequest extends RecycleDataRequest {

    public ServiceRecycleDataRequest() {
        super();
    }

    public ServiceRecycleDataRequest(long module, PageInfoModel page_info, List<ConditionFilterModel> conditions) {
        super(module, page_info, conditions);
    }

    public ServiceRecycleDataRequest(long module, PageInfoModel page_info) {
        super(module, page_info);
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
    public static ServiceRecycleDataRequest fetchRecycleDataBySearch(long module, PageInfoModel pageInfo,
                                                                     ConditionFilterModel searchConditionModel) {
        return new ServiceRecycleDataRequest(module, pageInfo, ConditionFilterModel.createConditionModels(searchConditionModel));
    }

    @Override
    public String getHttpRequestPath() {
        String path = super.getHttpRequestPath();
        String sale = ModuleHostUrls.getSalecrmUrl();
        return sale != null && path.startsWith(sale) ? ModuleHostUrls.getServiceUrl() + path.substring(sale.length()) : path;
    }
}
