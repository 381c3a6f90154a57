/*
 * Order creation form that saves drafts under a key set by the host and rebuilds the "products"
 * value whenever its product list changes. onFieldDataChange turns a list of OrderProductModel
 * into an OrderProductListModel with a summed amount and a discount of 100, clears the value for
 * an empty list, and then reloads the form.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.crm2.sale.model.request.dto.OrderProductListModel;
import com.xm258.crm2.sale.model.request.dto.OrderProductModel;
import com.xm258.form.interfaces.FormFieldDataChangeNotifyListener;

import java.util.List;

public class OrderCreateFragment extends CRMFormTypeFragment implements FormFieldDataChangeNotifyListener{
    /**
     * Null until setDraftKey is called; saveDraftKey returns it as is.
     */
    private String draftKey;

    public void setDraftKey(String draftKey) {
        this.draftKey = draftKey;
    }

    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }

    @Override
    public String saveDraftKey() {
        return draftKey;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void saveValueForIdentifier(Object value, String identifier) {
        super.saveValueForIdentifier(value, identifier);
    }

    @Override
    public void onFieldDataChange(Object object) {
        // Only lists are handled; a non-empty list whose first item is not an OrderProductModel
        // saves nothing but still reloads the form.
        if (object instanceof List) {
            List objects = (List) object;
            if (objects.size() > 0) {
                // Only the first element's type is checked before the whole list is cast.
                if (objects.get(0) instanceof OrderProductModel) {
                    OrderProductListModel model = new OrderProductListModel();
                    model.list = (List<OrderProductModel>) object;
                    for (OrderProductModel od :
                            model.list) {
                        // Adds price times quantity to the model's starting amount; for example,
                        // items at 10 × 3 and 4 × 2 add 38.
                        model.amount += od.sale_price * od.number;
                    }
                    model.discount = 100;
                    this.saveValueForIdentifier(model, "products");
                }
            } else {
                // An empty list clears the products value.
                this.saveValueForIdentifier(null, "products");
            }
            this.reloadFormView();

        }
    }
}
