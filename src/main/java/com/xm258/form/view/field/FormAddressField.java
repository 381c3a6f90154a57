/*
 * Connects an address form field to its FormAddressFieldView. Values go to the network as JSON
 * strings and come back into the form as FormAddressFieldModel objects. An empty field shows the
 * device's current GPS position when editable, or a placeholder when read-only; a filled field
 * shows the saved address with a static map picture. A click opens LocationActivity, and the place
 * chosen there is shown and passed to the completion callback. Both the GPS path and the picker
 * path display their result through setupAddressView.
 */
package com.xm258.form.view.field;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.xm258.R;
import com.xm258.core.utils.ImageUtils;
import com.xm258.core.utils.JSONUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormAddressFieldModel;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormAddressFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.im2.controller.activity.LocationActivity;
import com.xm258.im2.model.bean.PioResult;
import com.xm258.utils.GpsUtils;

import java.util.HashMap;

public class FormAddressField extends FormBaseField {

    public FormAddressField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormAddressFieldView.class;
    }

    /**
     * Only models are serialised; strings and null pass through as they are, so a value already in
     * JSON stays unchanged when run through again.
     */
    public static Object netEffectiveValue(Object obj) {
        Object result = null;
        if (obj instanceof FormAddressFieldModel) {
            result = JSONUtils.toJson((FormAddressFieldModel) obj);
        } else {
            result = obj;
        }
        return result;
    }

    /**
     * The inverse of netEffectiveValue. A String is parsed as JSON into a model; anything else,
     * including an already parsed model or null, is returned as is.
     */
    public static Object formEffectiveValue(Object obj) {
        Object result = null;
        if (obj instanceof String) {
            result = JSONUtils.fromJson((String) obj, FormAddressFieldModel.class);
        } else {
            result = obj;
        }
        return result;
    }

    public static String previewValueForModelAndValues(FormFieldModel fieldModel, HashMap originValues) {
        Object value = originValues.get(fieldModel.mFieldName);
        if (value != null) {
            // The stored value must be a JSON string or a model, because any other type fails this
            // cast.
            FormAddressFieldModel model = (FormAddressFieldModel) formEffectiveValue(value);
            return model != null ? model.getAddress() : "";
        } else {
            return "";
        }
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel fieldModel) {
        super.setupHolderViewForFieldModel(holderView, fieldModel);
        // The fragment may hold the value as JSON or as a model; formEffectiveValue turns either
        // into a model, or leaves null when there is no value.
        FormAddressFieldModel value = (FormAddressFieldModel) formEffectiveValue(holderView.fetchFormFragment().valueForIdentifier(fieldModel.mFieldName));
        final FormAddressFieldView formAddressFieldView = (FormAddressFieldView) holderView;
        // Kept on the view because the click handler passes its negation to LocationActivity.
        formAddressFieldView.mIsTrim = fieldModel.mIsTrim;
        if (value != null) {
            setupAddressView(formAddressFieldView, value);
        } else {
            // An editable empty field fills itself from a GPS fix. A read-only one shows the
            // no-address tip with a centred icon and hides the address block.
            if (holderView.mActionEditable) {
                fetchDefaultData(formAddressFieldView, fieldModel.mFieldName);
            } else {
                formAddressFieldView.mTvNoAddressTip.setText("暂无地址");
                formAddressFieldView.mTvNoAddressTip.setVisibility(View.VISIBLE);
                formAddressFieldView.mImageView.setImageResource(R.drawable.no_check);
                formAddressFieldView.mAddressLayout.setVisibility(View.GONE);
                formAddressFieldView.mImageView.setScaleType(ImageView.ScaleType.CENTER);
            }
        }
    }

    protected void fetchDefaultData(final FormAddressFieldView formAddressFieldView, final String fieldName) {
        // This text stays in place until the first GPS fix arrives.
        formAddressFieldView.setAddress("正在定位中......", null);
        final GpsUtils gpsUtils = new GpsUtils(mFormFragment.getContext());
        gpsUtils.setGpsDataListener(new GpsUtils.OnReceiveGpsData() {
            @Override
            public void onReceiveGpsData(BDLocation bdLocation) {
                // Stopping at the first fix keeps later fixes from overwriting the value. This
                // path saves the model itself through saveValueForView, while the picker path
                // hands it to the completion callback.
                gpsUtils.stop();
                FormAddressFieldModel model = fieldModelForBDLocation(bdLocation);
                setupAddressView(formAddressFieldView, model);
                saveValueForView(model, formAddressFieldView);
            }
        });
    }

    @Override
    public void holderViewOnClickDidComplete(BaseFormFieldView holderView, FormBaseField.FormOnClickCompleteInterface completeInterface) {
        super.holderViewOnClickDidComplete(holderView, completeInterface);
        final FormAddressFieldView formAddressFieldView = (FormAddressFieldView) holderView;
        // A null result leaves both the view and the value unchanged, and the completion callback
        // is not called.
        LocationActivity.startWithListener(mFormFragment.getContext(), !((FormAddressFieldView) holderView).mIsTrim, new LocationActivity.OnGetMapLocationResultListener() {
            @Override
            public void onGetResult(PioResult pioResult) {
                if (pioResult != null) {
                    FormAddressFieldModel model = fieldModelForPioResult(pioResult);
                    setupAddressView(formAddressFieldView, model);
                    completeInterface.formOnClickComplete(model);
                }
            }
        });
    }

    private void setupAddressView(FormAddressFieldView formAddressFieldView, FormAddressFieldModel model) {
        // The centre is written as "longitude,latitude", and the picture is 70% of the screen
        // width by one fifth of its height: on a 1080×1920 screen, 756×384.
        String mapStaticPicUrl = ImageUtils.getMapStaticPicUrl(model.longitude + "," + model.latitude, (int) (0.7 * FormUtils.getScreenWidth()), FormUtils.getScreenHeight() / 5);
        String address = model.getAddress();
        // A non-empty building name is put in front, so building "B" and address "A" give "B,A".
        if (!TextUtils.isEmpty(model.building)) {
            address = model.building + "," + address;
        }
        formAddressFieldView.setAddress(address, mapStaticPicUrl);
        formAddressFieldView.mAddressLayout.setVisibility(View.VISIBLE);
        formAddressFieldView.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        formAddressFieldView.mTvNoAddressTip.setVisibility(View.GONE);
    }

    /**
     * Coordinates and the place name come from every result. The address parts are copied only
     * when a detail object is present; otherwise they keep the model's defaults.
     */
    private FormAddressFieldModel fieldModelForPioResult(PioResult pioResult) {
        FormAddressFieldModel model = new FormAddressFieldModel();
        model.latitude = pioResult.getLocation().getLat();
        model.longitude = pioResult.getLocation().getLng();
        model.building = pioResult.getName();


        if (pioResult.getDetail() != null) {
            model.province = pioResult.getDetail().province;
            model.city = pioResult.getDetail().city;
            model.district = pioResult.getDetail().district;
            model.street_name = pioResult.getDetail().street;
            model.street_number = pioResult.getDetail().streetNumber;
        }
        return model;
    }

    private FormAddressFieldModel fieldModelForBDLocation(BDLocation
                                                                  bdLocation) {
        FormAddressFieldModel model = new FormAddressFieldModel();
        // Double.MIN_VALUE counts as "no coordinate" and leaves that field at the model's default.
        // building is never set on this path, so GPS addresses get no building prefix.
        if (bdLocation.getLatitude() != Double.MIN_VALUE) {
            model.latitude = bdLocation.getLatitude();
        }
        if (bdLocation.getLongitude() != Double.MIN_VALUE) {
            model.longitude = bdLocation.getLongitude();
        }
        if (bdLocation.getAddress() != null) {
            model.province = bdLocation.getAddress().province;
            model.city = bdLocation.getAddress().city;
            model.district = bdLocation.getAddress().district;
            model.street_name = bdLocation.getAddress().street;
            model.street_number = bdLocation.getAddress().streetNumber;
        }
        return model;
    }


}
