/*
 * Shows one position read-only in a form fragment and offers a menu of actions on it. The position
 * record comes from the HTTP fetch in onFormCreated, and the field definitions come through
 * onFinish. These can arrive in either order. Whichever arrives second triggers bindFormFields,
 * because binding needs both a loaded position and a non-empty field list. The more button builds
 * a CRMListDialog once, from the publish status, and routes each choice to edit, share, offline,
 * online or delete. Registration with HRDataManager lasts from onPreCreate to onReleaseResources,
 * and during that time onPositionChange refetches and rebinds the record.
 */
package com.xm258.hr.controller.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.flyco.dialog.listener.OnBtnClickL;
import com.google.zxing.WriterException;
import com.xm258.R;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.ImageUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.fragment.PositionDetailFragment;
import com.xm258.hr.interfaces.PositionChangeListener;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.ShareInfo;
import com.xm258.hr.model.database.entity.DBPosition;
import com.xm258.hr.model.request.ShareInfoGetRequest;
import com.xm258.hr.utils.HRDataHandler;
import com.xm258.utils.QrCodeUtils;
import com.xm258.utils.CommonUtils;
import com.telnozo.util.HashUtil;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PositionDetailActivity extends BaseHRFormTypeActivity implements PositionChangeListener {
    /**
     * Intent extra key under which start stores the id; readIntent reads the same key back, with
     * -1 when it is absent.
     */
    public static String EXTRA_POSITION_ID = "";

    public static String PUBLISH_STATUS_KEY = "PUBLISH_STATUS";

    /**
     * 自定义组件部分
     **/

    //当前详情数据
    private DBPosition position;

    //主fragment
    private PositionDetailFragment detailFragment;

    /**
     * Starts as an empty list rather than null, so the isEmpty check in handlePosition is valid
     * before onFinish has delivered anything. setFormFields replaces it only with a non-empty
     * list.
     */
    protected List<DBFormField> formFields = new ArrayList<>();
    /**
     * Defaults taken from the latest fetched position; bindFormFields pushes them into the
     * fragment before the field models.
     */
    private HashMap<String, Object> formValues;

    /**
     * Id used by every fetch and action on this screen; it is -1 when the intent had no extra.
     */
    private long positionId;

    /**
     * Delivers the definitions for the form returned by getFormId; the raw cast assumes the
     * payload is a List of DBFormField.
     */
    @Override
    public void onFinish(Object o) {
        setFormFields((List) o);
    }

    /**
     * Only the id travels in the intent; the screen loads everything else itself in onFormCreated.
     */
    public static void start(Context context, long positionId) {
        Intent intent = new Intent(context, PositionDetailActivity.class);
        intent.putExtra(EXTRA_POSITION_ID, positionId);
        context.startActivity(intent);
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();

        // Registered before creation so change notices reach onPositionChange from the start; the
        // matching unregister in onReleaseResources stops the manager from calling a released
        // activity.
        HRDataManager.getInstance().register(this);
    }

    @Override
    protected void onReleaseResources() {
        super.onReleaseResources();

        HRDataManager.getInstance().unregister(this);
    }

    @Override
    protected void readIntent() {
        positionId = getIntent().getLongExtra(EXTRA_POSITION_ID, -1);
    }

    @Override
    protected void bindFormFragment() {
        // The cast holds because createFormFragment is what supplies this fragment.
        detailFragment = (PositionDetailFragment) getFormFragment();
        //不可编辑
        detailFragment.mEditable = false;
    }

    @Override
    protected FormFragment createFormFragment() {
        return new PositionDetailFragment();
    }

    /**
     * 设置标题
     */
    @Override
    protected void setupTitleAndActions() {
        this.setTitle("");
    }

    /**
     * Also serves as the refresh path from onPositionChange, so each call overwrites position and
     * formValues and rebinds when fields are present.
     */
    @Override
    protected void onFormCreated() {
        //从接口获取数据
        HRDataManager.getInstance().getPositionFromHttp(positionId, new HttpInterface() {
            @Override
            public void onSuccess(Object data) {
                handlePosition((DBPosition) data);
            }

            void handlePosition(DBPosition dbPosition) {
                position = dbPosition;
                if (position != null) {
                    // Null is tested first because comparing a null Integer with 1 would unbox it
                    // and throw; only an explicit 1 counts as deleted.
                    if (position.getIs_delete() != null && position.getIs_delete() == 1) {
                        //已删除，隐藏更多按钮
                        getCustomItemsView().setVisibility(View.GONE);
                    } else {
                        //未删除，添加更多按钮
                        addRightItemText("", moreClickListener);
                    }
                    //设置默认数据
                    formValues = position.toFormFieldModelMap();

                    // Binds now only if the field definitions came first; otherwise setFormFields
                    // binds once they arrive, so neither arrival order loses the binding.
                    if (!ListUtils.isEmpty(formFields)) {
                        bindFormFields(formFields, position.getForm_rule());
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    protected long getFormId() {
        return 14L;
    }

    /**
     * Null or empty lists are ignored and keep whatever definitions were stored before.
     */
    public void setFormFields(List<DBFormField> formFields) {
        if (!ListUtils.isEmpty(formFields)) {
            this.formFields = formFields;
            if (position != null) {
                bindFormFields(formFields, position.getForm_rule());
            }
        }
    }

    /**
     * Builds one model per current field, then one per field that FormUtils.getHistoryFormFields
     * derives from the form fields and the position's rule fields, then the fixed extra rows. If
     * there are 5 current fields and 2 history fields, the fragment gets 5 + 2 + 4 = 11 models.
     */
    protected void bindFormFields(List<DBFormField> formFields, List<DBFormField> ruleFields) {

        List<FormFieldModel> fieldsModel = new ArrayList<>();

        for (DBFormField field : formFields) {
            fieldsModel.add(FormUtils.dbFormFieldToFormFieldModel(field));
        }

        List<DBFormField> result = FormUtils.getHistoryFormFields(formFields, ruleFields);
        if (!ListUtils.isEmpty(result)) {
            for (DBFormField field : result) {
                fieldsModel.add(FormUtils.dbFormFieldToFormFieldModel(field));
            }
        }

        addExtraFormFields(fieldsModel);

        // Clearing before the defaults are set keeps values from an earlier fetch out of a
        // refreshed form, and the values are in place before the models that display them.
        detailFragment.removeAllValues();

        detailFragment.setupDefaultValues(formValues);

        detailFragment.setFieldModels(fieldsModel);
    }

    /**
     * Appends four rows after the form fields. Each separator has its own key so the two rows stay
     * distinct. The template and interview-process rows use their own field types.
     */
    protected void addExtraFormFields(List<FormFieldModel> fieldsModel) {
        //职位附加信息
        fieldsModel.add(new FormFieldModel("", "separator_1", "separator"));
        //模板id
        fieldsModel.add(new FormFieldModel("", "template_id", "position_template"));
        fieldsModel.add(new FormFieldModel("", "separator_2", "separator"));
        //面试流程
        fieldsModel.add(new FormFieldModel("", "interview_process", "position_process"));
    }

    /*更多动作**/

    private CRMListDialog optionsDialog;
    private List<ListDialogModel> dialogModels;

    /**
     * The dialog and its option list are built on the first click only, from the publish status at
     * that moment. Later clicks reuse them. Nothing happens until a position has been loaded.
     */
    protected View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (position != null) {
                if (optionsDialog == null) {
                    optionsDialog = new CRMListDialog(PositionDetailActivity.this);
                    //更新底部选择项
                    dialogModels = HRDataHandler.getPositionOptions(position.getPublish_status());
                    optionsDialog.setData(dialogModels);
                    optionsDialog.setOnItemClickListener(dialogItemClickListener);
                }
                optionsDialog.show();
            }
        }
    };

    private CRMListDialog.DialogOnItemCLickListener dialogItemClickListener = new CRMListDialog.DialogOnItemCLickListener() {
        @Override
        public void onItemClick(int i) {
            // The clicked row's id is mapped back to a PositionOption. Options other than the five
            // handled here reach default and only close the dialog.
            switch (HRDataHandler.PositionOption.getValueOfCode(dialogModels.get(i).id)) {
                case PositionEdit:
                    startEdit();
                    break;
                case PositionShare:
                    share();
                    break;
                case PositionOffline:
                    //下线
                    takeOffline();
                    break;
                case PositionOnline:
                    //上线
                    putOnline();
                    break;
                case PositionDelete:
                    //删除
                    showDeleteConfirm();
                    break;
                default:
                    break;
            }

            // Dismissed after every choice, including those that open another screen or dialog.
            optionsDialog.dismiss();
        }
    };

    private void startEdit() {
        // Passes only the id; the edit screen fetches the position on its own.
        PositionEditActivity.start(this, positionId);
    }

    private void takeOffline() {
        // On success the screen closes rather than refreshing; on failure the server message is
        // shown and the screen stays open.
        HRDataManager.getInstance().offlinePosition(positionId, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("");
                finish();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void share() {
        // position is non-null here because the menu that calls share opens only once the position
        // is loaded.
        final ShareInfoGetRequest request = new ShareInfoGetRequest(position.getId(), 1);
        HRDataManager.getInstance().getShareInfo(request, new HttpInterface<ShareInfo>() {
            @Override
            public void onSuccess(final ShareInfo data) {
                handleShareInfo(data);
            }

            void handleShareInfo(final ShareInfo shareInfo) {
                OnekeyShare shareHandler = new OnekeyShare();
                shareHandler.disableSSOWhenAuthorize();
                // title标题，微信、QQ和QQ空间等平台使用
                shareHandler.setTitle(shareInfo.getTitle());
                // titleUrl是标题的网络链接，仅在微信、QQ和QQ空间等平台使用
                shareHandler.setTitleUrl(shareInfo.getShare_url());
                // text是分享文本，所有平台都需要这个字段
                shareHandler.setText(shareInfo.getDescription());
                //分享标题图片
                shareHandler.setImageUrl(shareInfo.getShare_img().replace("https:", "http:"));
                // url仅在微信（包括好友和朋友圈）中使用
                shareHandler.setUrl(shareInfo.getShare_url());

                // First extra icon in the share panel copies the share link to the clipboard.
                shareHandler.setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_link), "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(shareInfo.getShare_url());
                    }
                });
                // Second extra icon encodes the share URL as a QR bitmap and saves it to the
                // device under a name hashed from the URL, so the same link always yields the same
                // name. An encoding WriterException is only printed.
                shareHandler.setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qr_code), "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String url = shareInfo.getShare_url();

                            Bitmap bitmap = QrCodeUtils.createQrCode(url, 500);

                            ImageUtils.saveToPhone(PositionDetailActivity.this, bitmap, HashUtil.hash(url));
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }
                });


                // Sets the same title, link, text and image again on each platform's parameters,
                // with https in the image URL swapped for http just as on the handler.
                shareHandler.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                        paramsToShare.setTitle(shareInfo.getTitle());
                        paramsToShare.setTitleUrl(shareInfo.getShare_url()); // 标题的超链接
                        paramsToShare.setText(shareInfo.getDescription());
                        paramsToShare.setUrl(shareInfo.getShare_url());
                        paramsToShare.setImageUrl(shareInfo.getShare_img().replace("https:", "http:"));
                    }
                });

                // Errors are only logged, completion shows a toast, and cancelling does nothing.
                shareHandler.setCallback(new PlatformActionListener() {

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Logger.e(throwable.toString());
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtils.show("");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                    }
                });

                // 启动分享GUI
                shareHandler.show(PositionDetailActivity.this);
            }

            @Override
            public void onFail(String msg) {
                // Shows fixed text and does not use the message passed in.
                ToastUtils.show("error");
            }
        });
    }

    private void putOnline() {
        // Same flow as takeOffline: the screen closes on success, and the server message is shown
        // on failure.
        HRDataManager.getInstance().onlinePosition(positionId, new HttpInterface<Object>() {

            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("");
                finish();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void showDeleteConfirm() {
        // The prompt dialog comes from CommonUtils.showTipDialog with fixed text; this method
        // itself sends no delete request.
        com.flyco.dialog.d.c dialog = CommonUtils.showTipDialog(this, "\u662f\u5426\u5220\u9664\u804c\u4f4d?");
        dialog.a(false);
        dialog.c(Gravity.CENTER);
        dialog.setOnBtnClickL(new OnBtnClickL[]{});

    }

    @Override
    public void onPositionChange() {
        // Reuses the initial load path, so the header button and form values reflect the refetched
        // record.
        onFormCreated();
    }
}
