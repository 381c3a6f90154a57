/*
 * Shows a location field as an address plus a static map image. The stored value is JSON that
 * formEffectiveValue parses into a FormMapFieldModel. The field's default value is parsed for
 * display and is also saved into the form under the field name. Tapping the image opens the
 * location detail screen built from the same model.
 */
package com.xm258.form.view.field;

import android.app.Activity;
import android.view.View;

import com.xm258.core.utils.ImageUtils;
import com.xm258.core.utils.JSONUtils;
import com.xm258.file.utils.FileOpener;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.model.FormMapFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormMapFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.im2.controller.activity.LocationDetailActivity;
import com.xm258.im2.model.bean.PioLocation;
import com.xm258.im2.model.bean.PioResult;

import java.util.ArrayList;

public class FormMapField extends FormBaseField {

    public FormMapField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormMapFieldView.class;
    }

    /**
     * String values are parsed from JSON into FormMapFieldModel; any other value is returned
     * unchanged.
     */
    public static Object formEffectiveValue(Object value) {

        if (value instanceof String) {
            return JSONUtils.fromJson((String) value,FormMapFieldModel.class);
        }
        return value;
    }


    @Override
    public void setupHolderViewForIdentifier(BaseFormFieldView holderView, String identify) {
        super.setupHolderViewForIdentifier(holderView, identify);

        holderView.setupDisclosureIndicatorHidden(true);
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel fieldModel) {
        super.setupHolderViewForFieldModel(holderView, fieldModel);

        final FormMapFieldView formMapFieldView = (FormMapFieldView)holderView;

        FormMapFieldModel mapModel = null;
        // Only the default value is displayed. It is saved to the form each time the view is set
        // up, and a null default leaves the address as "未知".
        if (fieldModel.mDefaultValue != null) {
            mapModel = (FormMapFieldModel)formEffectiveValue(fieldModel.mDefaultValue);
            mFormFragment.saveValueForIdentifier(fieldModel.mDefaultValue, fieldModel.mFieldName);
        }

        setupMapView(formMapFieldView, mapModel);
    }

    private void setupMapView(final FormMapFieldView formMapFieldView, final FormMapFieldModel fieldModel) {

        if (fieldModel != null) {
            // The map is centred on "longitude,latitude", 70% of the screen width wide and a fifth
            // of the screen height tall; a 1080x1920 screen asks for 756 x 384.
            String url = ImageUtils.getMapStaticPicUrl(fieldModel.longitude + "," + fieldModel.latitude,
                    (int)(FormUtils.getScreenWidth() * 0.7), FormUtils.getScreenHeight() / 5);
            formMapFieldView.setAddress(fieldModel.address,url);
        }else {
            formMapFieldView.setAddress("未知",null);
        }

        formMapFieldView.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a model, a tap on the image does nothing.
                if (fieldModel != null) {
                    PioResult loction = toPio(fieldModel);
                    LocationDetailActivity.start(formMapFieldView.mFormFragment.getContext(), loction, true);
                }
            }
        });
    }

    private void showBigMap(Activity activity, String url) {
        if (url != null) {
            ArrayList<String> photos = new ArrayList<>();
            photos.add(url);
            FileOpener.showImageList(photos, activity);
        }
    }

    private PioResult toPio(FormMapFieldModel fieldModel) {
        PioResult loction = new PioResult();
        loction.setAddress(fieldModel.address);
        // PioLocation takes latitude first, which is the reverse of the order used in the static
        // map URL.
        loction.setLocation(new PioLocation(fieldModel.latitude, fieldModel.longitude));

        return loction;
    }

}
