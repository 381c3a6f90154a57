/*
 * Shows the details of one punch record passed in as a serialized PunchDetailResponseModel: time,
 * status, address and distance note, attached photos, a static map image and, for out-of-office
 * punches, a list of related items that open their own detail screens when tapped. newInstance
 * stores the model in the arguments, onCreate reads it back, and onCreateView builds every view
 * from it in one pass. The host activity is captured in onAttach and must implement
 * OnFragmentInteractionListener. onCreateView relies on that activity for inflating, dp
 * conversion, screen width and the "date" intent extra, so attach must happen first. The
 * appeal-status row is filled from the same model when the view is built and again on every
 * resume.
 */
package com.xm258.workspace.attendance.controller.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xm258.R;
import com.xm258.common.fragment.BaseFragment;
import com.xm258.core.utils.ImageUtils;
import com.xm258.crm2.sale.controller.ui.activity.CustomerPermissionActivity;
import com.xm258.file.utils.FileUtils;
import com.xm258.im2.controller.activity.ShowBigPictureActivity;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.attendance.enumaration.AttendanceStatus;
import com.xm258.workspace.attendance.model.bean.AddressBean;
import com.xm258.workspace.attendance.model.response.PunchDetailResponseModel;
import com.xm258.workspace.oa.controller.activity.ApprovalDetailActivity;
import com.xm258.workspace.report.controller.activity.WorkReportDetailActivity;
import com.xm258.workspace.task.controller.activity.TaskDetailActivity;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.core.utils.ScreenUtils;

public class AttendanceDetailFragment extends BaseFragment {

    /**
     * Relation target-type codes matched against Relation.getTarget_type() in the click switch
     * below; defaultType is instead compared with the punch's own type.
     */
    private final int defaultType = 1;
    private final int taskType = 110;    //任务
    private final int crmType = 111;     //客户
    private final int approvalType = 112;//审批
    private final int reportType = 130;  //工作汇报
    private final int serviceType = 128; //服务

    private ImageView mapImage;
    /**
     * Bundle key under which newInstance stores the punch model and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Set only from the arguments in onCreate. onCreateView and refreshAppealStatus dereference it
     * without a null check, so the fragment must be created through newInstance.
     */
    private PunchDetailResponseModel punchDetail;
    private OnFragmentInteractionListener listener;

    private View rootView;
    /**
     * Distance value copied from the model in onCreateView and inserted into the HTML distance
     * text.
     */
    private int handleDistance;

    private TextView approvalStatusText;
    private LinearLayout approvalLayout;
    /**
     * Host activity stored in onAttach. It is used for inflating relation rows, dp conversion,
     * reading the screen width, reading the "date" intent extra and starting the picture viewer.
     */
    private Activity activity3;

    //关联
    private LinearLayout relateInfoLayout;
    private TextView relateContentText;
    public AttendanceDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The model travels in the arguments Bundle, so it comes back with the fragment when the
     * fragment is recreated. putSerializable requires the model type to be Serializable.
     */
    public static AttendanceDetailFragment newInstance(PunchDetailResponseModel punchDetail) {
        AttendanceDetailFragment fragment = new AttendanceDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, punchDetail);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are missing only when the fragment was built through the empty constructor;
        // punchDetail then stays null.
        if (getArguments() != null) {
            punchDetail = (PunchDetailResponseModel) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_attendance_detail, container, false);

        mapImage = (ImageView) rootView.findViewById(R.id.iv_map);
        TextView tvShiduan = (TextView) rootView.findViewById(R.id.tv_shiduan);
        TextView tvTime = (TextView) rootView.findViewById(R.id.tv_time);
        TextView tvStatus = (TextView) rootView.findViewById(R.id.tv_status);
        approvalStatusText = (TextView) rootView.findViewById(R.id.tv_approva_status);
        approvalLayout = (LinearLayout) rootView.findViewById(R.id.ll_approva);
        TextView tvLocation = (TextView) rootView.findViewById(R.id.tv_location);
        LinearLayout llImage = (LinearLayout) rootView.findViewById(R.id.ll_image);
        ImageView ivGpsIcon = (ImageView) rootView.findViewById(R.id.iv_gps_icon);
        TextView tvPunchTimeTitle = (TextView) rootView.findViewById(R.id.tv_punch_time_title);
        TextView tvPunchStatusTitle = (TextView) rootView.findViewById(R.id.tv_punch_status_title);
        TextView tvPunchAddressTitle = (TextView) rootView.findViewById(R.id.tv_punch_address_title);
        TextView tvPunchPicTitle = (TextView) rootView.findViewById(R.id.tv_punch_pic_title);

        if (punchDetail.getType() == defaultType || punchDetail.isOutWork()) {
            tvPunchTimeTitle.setText("");
            tvPunchStatusTitle.setText("");
            tvPunchAddressTitle.setText("");
            tvPunchPicTitle.setText("");
        } else {
            tvPunchTimeTitle.setText("");
            tvPunchStatusTitle.setText("");
            tvPunchAddressTitle.setText("");
            tvPunchPicTitle.setText("");
        }

        // Only out-of-office punches show the comment and related-items sections, and they hide
        // the status and time-slot rows. Those rows are still filled further down either way.
        if (!punchDetail.isOutWork()) {
            rootView.findViewById(R.id.ll_relate_info_item).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_relate_content_item).setVisibility(View.GONE);
        } else {
            relateInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_relate_info);
            relateContentText =(TextView)rootView.findViewById(R.id.tv_relate_content);
            rootView.findViewById(R.id.ll_status).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_shiduan).setVisibility(View.GONE);
            relateContentText.setText(punchDetail.getComment());
            if (punchDetail.getRelation()!=null) {
                // Each relation gets its own inflated row, whose icon and title are chosen by its
                // target type. The row is inflated with a null parent and takes its layout params
                // from relateInfoLayout when it is added.
                for (int i=0;i<punchDetail.getRelation().size();i++) {
                    final PunchDetailResponseModel.Relation relation=punchDetail.getRelation().get(i);
                    View relateView = activity3.getLayoutInflater().inflate(R.layout.item_relate_info, null);
                    ImageView headImageView = (ImageView) relateView.findViewById(R.id.iv_relate_head);
                    TextView relateTitleText = (TextView) relateView.findViewById(R.id.tv_relate_title);
                    TextView relateTypeContentText = (TextView) relateView.findViewById(R.id.tv_relate_info_content);

                    headImageView.setImageResource(getIconRes(relation.getTarget_type()));
                    relateTitleText.setText(getRelateTitle(relation.getTarget_type()));
                    relateTypeContentText.setText(relation.getTarget_title());
                    // Opens the detail screen that matches the target type. The id goes through
                    // its string form and is parsed to long or int, whichever each screen expects.
                    // Types without a case, such as 116, have an icon and a title but do nothing
                    // on click.
                    relateView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (relation.getTarget_type()) {
                                case serviceType: //服务
                                    CustomerPermissionActivity.start(context, Long.parseLong(relation.getTarget_id() + ""), 2);
                                    break;
                                case approvalType://审批
                                    ApprovalDetailActivity.launch(context, relation.getTarget_id(), true);
                                    break;
                                case crmType: //客户
                                    CustomerPermissionActivity.start(context, Long.parseLong(relation.getTarget_id() + ""), 1);
                                    break;
                                case reportType: //汇报
                                    WorkReportDetailActivity.start(context, Integer.parseInt(relation.getTarget_id() + ""));
                                    break;
                                case taskType: //任务
                                    TaskDetailActivity.start(context, relation.getTarget_id(), true);
                                    break;
                            }
                        }
                    });
                    relateInfoLayout.addView(relateView);
                }
            }
        }

        // Whether the punch is from today depends on the host intent's "date" extra, which
        // defaults to 0 when missing. The status key joins the today flag, status, status_type and
        // type with dashes. For example, a punch viewed today with status 2, status_type 0 and
        // type 1 gives "1-2-0-1", and AttendanceStatus.statusOf turns that key into a name and a
        // color.
        boolean isToday = (CommonUtils.daysBetween(activity3.getIntent().getLongExtra("date", 0)) == 0);
        String status = (isToday ? 1 : 0) + "-" + punchDetail.getStatus() + "-" + punchDetail.getStatus_type() + "-" + punchDetail.getType();

        // The two not-yet-due states show a placeholder instead of their name, and the text keeps
        // its default color.
        if (AttendanceStatus.statusOf(status).statusName().equals("未到签到时间") ||
                AttendanceStatus.statusOf(status).statusName().equals("未到签退时间")) {
            tvStatus.setText("--");
        } else {
            tvStatus.setText(AttendanceStatus.statusOf(status).statusName());
            tvStatus.setTextColor(AttendanceStatus.statusOf(status).color());
        }

        // rootView is already assigned at this point, so the appeal row is filled now; onResume
        // repeats this later.
        refreshAppealStatus();

        String s = "";
        handleDistance = punchDetail.getHandle_distance();
        if (tvStatus.getText().toString().contains("")) {
            s = "" + handleDistance + "米</font>";
            ivGpsIcon.setImageResource(R.drawable.problem);
        } else {
            ivGpsIcon.setImageResource(R.drawable.location_1);
            s = "<font color=\"#00A0FF\">考勤地点正常</font>";
        }

        // An empty address hides the GPS footer. getAddress() must not be null, because it is
        // compared here and again for the location text.
        if (punchDetail.getAddress().equals("")) {
            rootView.findViewById(R.id.rl_gps_foot).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.rl_gps_foot).setVisibility(View.VISIBLE);
            TextView location = (TextView) rootView.findViewById(R.id.tv_attendance_dialog_address);
            TextView distance = (TextView) rootView.findViewById(R.id.tv_attendance_dialog_distance);
            location.setText(punchDetail.getAddress());
            // Out-of-office punches show the address without the distance line; other punches
            // render the HTML distance text built above.
            if (punchDetail.isOutWork()) {
                distance.setVisibility(View.GONE);
            } else {
                distance.setVisibility(View.VISIBLE);
                distance.setText(Html.fromHtml(s));
            }
        }

        tvShiduan.setText(punchDetail.getLevel_name());

        // A handle time of 0 means there is no punch time, so a placeholder is shown.
        if (punchDetail.getHandle_time() == 0) {
            tvTime.setText("--");
        } else if (punchDetail.isOutWork()) {
            tvTime.setText(CommonUtils.formatDateOrEmpty(punchDetail.getHandle_time()));
        } else {
            tvTime.setText(CommonUtils.formatDateOrEmpty(punchDetail.getHandle_time()) + (punchDetail.getType() == 1 ? "" : ""));
        }

        tvLocation.setText(punchDetail.getAddress().equals("") ? "--" : punchDetail.getAddress());

        // Adds one 60x60 dp center-cropped thumbnail with a 10 dp right margin per picture.
        // getPics() must not be null.
        if (punchDetail.getPics().size() > 0) {
            llImage.setVisibility(View.VISIBLE);
            for (int i = 0; i < punchDetail.getPics().size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(activity3, 60),
                        SizeUtils.dp2px(activity3, 60));
                params.setMargins(0, 0, SizeUtils.dp2px(activity3, 10), 0);
                ImageView imageView = new ImageView(activity3);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String imageUrl = FileUtils.getFileUrl(punchDetail.getPics().get(i));

                String wartermarkUrl="";
                // When is_watermark is 1, address_json is parsed into AddressBean, and city plus
                // street (each null treated as empty) is combined with the punch time into a
                // watermark URL. That URL is handed only to the picture viewer; the thumbnail
                // loads the plain file URL.
                if (punchDetail.getIs_watermark()==1) {
                    AddressBean addressBean=new Gson().fromJson(punchDetail.getAddress_json(),AddressBean.class);
                    if (addressBean!=null) {
                        String address=(addressBean.getCity()==null?"":addressBean.getCity())+" "+(addressBean.getStreet_name()==null? "":addressBean.getStreet_name());
                        wartermarkUrl= CommonUtils.buildOssWatermarkUrl(punchDetail.getHandle_time(),address);
                    }
                }

                ImageUtils.display(getActivity(), imageView, imageUrl);

                // Copied into final locals so each click listener captures its own picture's index
                // and watermark.
                final int picIndex=i;
                final String picWatermark=wartermarkUrl;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer receives the whole picture list plus the tapped index, so it
                        // opens at this picture. overridePendingTransition(0,0) removes the
                        // transition animation.
                        Intent intent=new Intent(activity3, ShowBigPictureActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putInt("tag_image_list_position",picIndex);
                        bundle.putString("tag_image_warter",picWatermark);
                        bundle.putSerializable("tag_image_list", punchDetail.getPics());
                        intent.putExtras(bundle);
                        activity3.startActivity(intent);
                        activity3.overridePendingTransition(0,0);
                    }
                });

                llImage.addView(imageView);
            }
        } else {
            llImage.setVisibility(View.GONE);
        }


        String location = "";
        String icon = "";
        // Map coordinates come from the punch's own address_xy when it has at least two entries,
        // otherwise from the rule address. With neither, location stays empty. The first two
        // entries are joined as "first,second".
        if (punchDetail.getAddress_xy()!=null&&punchDetail.getAddress_xy().size()>1) {
            location = punchDetail.getAddress_xy().get(0) + "," + punchDetail.getAddress_xy().get(1);
            icon = "";
        } else if (punchDetail.getRule_address_xy()!=null&&punchDetail.getRule_address_xy().size()>1){
            location = punchDetail.getRule_address_xy().get(0) + "," + punchDetail.getRule_address_xy().get(1);
            icon = "";
        }

        // Query parameters for a 600x350 static map at zoom 18, with a marker and a label placed
        // at the chosen location.
        String size = "&width=600&height=350&zoom=18";
        String marker = "&markers=" + location;
        String iconDef = "&markerStyles=-1," + "http://api.map.baidu.com/images/marker_red.png" + ",-1,23,25";
        String label = "&center=&labels=" + location;
        String labelStyle = "&labelStyles=" + icon + "";
        String url = "" + location + size + marker + iconDef + label + labelStyle + "";
        // Sizes the map view to the full screen width and half that as height; for example, a 1080
        // px wide screen gives a 540 px tall map.
        int screenWidth = ScreenUtils.getScreenWidth(activity3);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(screenWidth, screenWidth / 2);
        mapImage.setLayoutParams(params);

        ImageUtils.display(getActivity(), mapImage, url);

        return rootView;
    }


    /**
     * Maps a relation target type to its row icon. Types not listed, including 130, fall back to
     * write_report_2.
     */
    private int getIconRes(int type){
        int iconRes = R.drawable.write_report_2;
        switch (type) {
            case 111: //客户
                iconRes = R.drawable.crm_2;
                break;
            case 112://审批
                iconRes = R.drawable.approval_2;
                break;
            case 128: //服务
                iconRes = R.drawable.service_2;
                break;
            case 110: //任务
                iconRes = R.drawable.task_waiting_2;
                break;
            case 116: //外勤
                iconRes = R.drawable.attendance_2;
                break;
        }
        return iconRes;
    }

    /**
     * Maps a relation target type to its row title; unlisted types fall back to the initial value.
     */
    private String getRelateTitle(int type) {
        String title = "";
        switch (type) {
            case 111: //客户
                title = "";
                break;
            case 112://审批
                title = "";
                break;
            case 128: //服务
                title = "";
                break;
            case 110: //任务
                title = "";
                break;
            case 116: //外勤
                title = "";
                break;
            case 130: //汇报
                title = "";
                break;
        }
        return title;
    }

    /**
     * Shows the appeal row only for a nonzero appeal status and sets its text for statuses 1 to 3.
     * Any other nonzero value keeps whatever text the view already has. The rootView check returns
     * early when no view has been created yet.
     */
    private void refreshAppealStatus() {
        if (rootView == null) {
            return;
        }

        if (punchDetail.getAppeal_status() == 0) {
            approvalLayout.setVisibility(View.GONE);
        } else {
            approvalLayout.setVisibility(View.VISIBLE);
            if (punchDetail.getAppeal_status() == 1) {
                approvalStatusText.setText("");
            } else if (punchDetail.getAppeal_status() == 2) {
                approvalStatusText.setText("");
            } else if (punchDetail.getAppeal_status() == 3) {
                approvalStatusText.setText("");
            }
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity3=activity;
        if (activity instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Re-reads the appeal status from punchDetail on every resume, before the superclass
        // handler runs.
        refreshAppealStatus();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Must be implemented by the activity hosting this fragment; checked in onAttach.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
