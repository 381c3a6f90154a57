/*
 * Specializes the shared customer map screen for the service module. It builds the service list
 * request with argument 3 and supplies the click listener for rows in the map's list. Tapping the
 * customer card opens the service detail screen. Tapping the location row opens a map chooser with
 * the customer's coordinates and address.
 */
package com.xm258.crm2.service.controller.activity;

import android.support.annotation.NonNull;
import android.view.View;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.crm2.sale.controller.ui.activity.CRMCustomerMapViewActivity;
import com.xm258.crm2.sale.model.request.CustomerListGetRequest;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.service.model.http.request.ServiceCustomerListGetRequest;
import com.xm258.im2.model.bean.PioLocation;
import com.xm258.im2.model.bean.PioResult;
import com.xm258.location.utils.LocationConfig;

public class ServiceCustomerMapViewActivity extends CRMCustomerMapViewActivity {

    @Override
    protected CustomerListGetRequest createRequest() {
        return new ServiceCustomerListGetRequest(3);
    }

    @NonNull
    @Override
    protected BaseItemViewDelegate.OnItemChildViewClickListener createChildClickListener() {
        return new BaseItemViewDelegate.OnItemChildViewClickListener() {
            @Override
            public void OnItemChildViewClick(View view, Object item, int position) {
                BaseCustomerModel customerModel = (BaseCustomerModel) item;
                if (view.getId() == R.id.cv_customer) {
                    ServiceNormalCustomerDetailActivity.launch2(ServiceCustomerMapViewActivity.this, customerModel.id);
                } else if (view.getId() == R.id.rl_crm_location_des) {
                    //调起第三方地图
                    PioResult pioResult = new PioResult();
                    // Coordinates and address are set only when the address and both its latitude
                    // and longitude exist. Otherwise an empty PioResult is still passed to the
                    // chooser.
                    if (customerModel.customerAddress != null && customerModel.customerAddress.latitude != null && customerModel.customerAddress.longitude != null) {
                        pioResult.setLocation(new PioLocation(customerModel.customerAddress.latitude, customerModel.customerAddress.longitude));
                        pioResult.setAddress(customerModel.customerAddress.getAddress());
                    }
                    LocationConfig.showMapChooser(ServiceCustomerMapViewActivity.this, pioResult);
                }
            }
        };
    }
}
