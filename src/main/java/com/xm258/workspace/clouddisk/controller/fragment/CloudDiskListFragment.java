package com.xm258.workspace.clouddisk.controller.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.d.c;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.R;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ScreenUtils;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.upload.FileTypedTask;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.common.view.overscroll.header.ClassicsHeader;
import com.xm258.foundation.controller.fragment.BasicFragment;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.FileInfo;
import com.xm258.im2.model.bean.FileMessageEntity;
import com.xm258.im2.model.interfaces.IMChat;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.utils.ForwardUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.utils.CommonUtils;
import com.xm258.view.EmptyView;
import com.xm258.workspace.clouddisk.CloudDiskManager;
import com.xm258.workspace.clouddisk.controller.activity.CloudDiskActivity;
import com.xm258.workspace.clouddisk.controller.activity.CloudDiskFileInfoActivity;
import com.xm258.workspace.clouddisk.controller.activity.CloudDiskMoveFileActivity;
import com.xm258.workspace.clouddisk.controller.activity.CloudDiskSearchActivity;
import com.xm258.workspace.clouddisk.controller.adapter.CloudDiskListAdapter;
import com.xm258.workspace.clouddisk.impl.OnCheckStateNotifyListener;
import com.xm258.workspace.clouddisk.impl.OnDataChangeListener;
import com.xm258.workspace.clouddisk.model.request.DeleteObjectRequestModel;
import com.xm258.workspace.clouddisk.model.request.GetObjectRequestModel;
import com.xm258.workspace.clouddisk.model.request.GetUserRootObjectRequestModel;
import com.xm258.workspace.clouddisk.model.request.RenameObjectRequestModel;
import com.xm258.workspace.clouddisk.model.request.SearchObjectRequestModel;
import com.xm258.workspace.clouddisk.model.response.DeleteObjectResponseModel;
import com.xm258.workspace.clouddisk.model.response.FileTransportModel;
import com.xm258.workspace.clouddisk.model.response.GetObjectResponseModel;
import com.xm258.workspace.clouddisk.model.response.ObjectModel;
import com.xm258.workspace.clouddisk.model.response.RenameObjectResponseModel;
import com.xm258.workspace.clouddisk.model.response.SearchObjectResponseModel;
import com.xm258.workspace.clouddisk.view.EditTextDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides being a fragment, it serves as the adapter's load-more callback and as the check-state
 * and data-change listener that CloudDiskManager reaches after the registration in onCreateView.
 */
public class CloudDiskListFragment extends BasicFragment implements
        BaseQuickAdapter.RequestLoadMoreListener, OnCheckStateNotifyListener, OnDataChangeListener {

    /**
     * Sent as the request limit. A response shorter than this is treated as the last page, so
     * load-more is ended.
     */
    private int pageSize = 20;
    /**
     * Chooses the request and the empty-view text. Values 0 to 7 are branched on below, and values
     * 1 to 4 are also sent as the search object type.
     */
    private int tabType = 0;

    /**
     * One-based page of the next request, shared by loadObjects and searchObjects. A non-load-more
     * call resets it to 1 and each successful response increments it, so after the first page
     * loads it holds 2 for the next load-more.
     */
    private int page = 1;
    /**
     * 0 selects the root listing, -1 the local history list, and any other value that folder's
     * paged listing.
     */
    private long folderId;

    private EmptyView emptyView;
    private CloudDiskListAdapter adapter;
    /**
     * Last keyword passed to searchObjects. loadData reuses it for tabs 6 and 7 on refresh and
     * load-more, so the same query is paged.
     */
    private String searchKeyword = "";

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.swipeLayout)
    OverScrollLayout swipeLayout;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_move)
    TextView tvMove;
    @BindView(R.id.tv_resend)
    TextView tvResend;
    @BindView(R.id.ll_clouddisk_controller)
    LinearLayout llClouddiskController;
    @BindView(R.id.rl_clouddisk_fragment)
    RelativeLayout rlClouddiskFragment;

    /**
     * Filled once per view creation by applyOperationPermissions and turned into the per-row
     * action sheet. The sheet's click handler matches the chosen entry by string equality against
     * these texts.
     */
    private List<String> moreMenuItems = new ArrayList<>();

    /**
     * Set in onAttach and cleared in onDetach. The long-click handler calls it.
     */
    private OnFragmentInteractionListener listener;
    /**
     * When true, the next loadData on tabs 6 or 7 skips the search request and clears the flag, so
     * only later loads search with searchKeyword.
     */
    private boolean firstLoad = false;

    /**
     * Passed through to CloudDiskMoveFileActivity when a folder is tapped on tab 5.
     */
    private long sourceId;

    /**
     * The host activity must implement this, or onAttach throws. The long-click handler calls it
     * with a null list.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(List<FileTransportModel> downloadModels);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: views are bound before initList touches them, the arguments are read
        // before initList branches on folderId and tabType, and loadData runs only after the
        // adapter and emptyView exist. getArguments must not be null here.
        View view = inflater.inflate(R.layout.fragment_clouddisk_list, container, false);
        ButterKnife.bind(this, view);
        // Both registrations are undone in onDestroyView, so data-change and check-state
        // notifications arrive only while the view exists.
        CloudDiskManager.getInstance().register(this);
        CloudDiskManager.getInstance().getService().register(this);
        folderId = getArguments().getLong("");
        sourceId = getArguments().getLong("sourceId");
        tabType = getArguments().getInt("fragment_tab");
        firstLoad = getArguments().getBoolean("isFirst");
        initList();
        loadData(false);
        applyOperationPermissions();
        return view;
    }

    /**
     * Each check compares the synchronous permission result with sPermissionAllow. Any other
     * result hides the matching bottom-bar button. The move permission also adds an entry to the
     * row action sheet, and the last permission adds a second entry only when it is allowed.
     */
    private void applyOperationPermissions() {
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(
                7003L) != PermissionDataManager.sPermissionAllow) {
            tvDownload.setVisibility(View.GONE);
        }
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(
                7002L) != PermissionDataManager.sPermissionAllow) {
            tvResend.setVisibility(View.GONE);
        }
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(
                7001L) != PermissionDataManager.sPermissionAllow) {
            tvDelete.setVisibility(View.GONE);
        }
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(
                7192L) != PermissionDataManager.sPermissionAllow) {
            tvMove.setVisibility(View.GONE);
        }else {
            moreMenuItems.add("");
        }
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(
                7193L) == PermissionDataManager.sPermissionAllow) {
            moreMenuItems.add("");
        }
    }


    /**
     * Builds the list, its header, the click handlers and the empty view. It must run after the
     * arguments are read.
     */
    private void initList() {
        // Pull-to-refresh is attached only when folderId is not -1, the history list. For history
        // the swipe layout is disabled, because that data comes from the service rather than a
        // request.
        if (folderId != -1L) {
            swipeLayout.setHeaderView(new ClassicsHeader(swipeLayout));
            swipeLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }

                @Override
                public void onLoading() {
                }
            });
        }else {
            swipeLayout.setEnabled(false);
        }


        list.setLayoutManager(new LinearLayoutManager(context));
        ((SimpleItemAnimator) list.getItemAnimator()).setSupportsChangeAnimations(true);
        // Change and move animations on the list's item animator are set to 300 ms.
        list.getItemAnimator().setChangeDuration(300);
        list.getItemAnimator().setMoveDuration(300);
        // The adapter starts with an empty mutable list and receives folderId and tabType for its
        // own row binding.
        adapter = new CloudDiskListAdapter(new ArrayList<>(), folderId,tabType);
        // Scrolling to the end calls onLoadMoreRequested, which runs loadData(true).
        adapter.setOnLoadMoreListener(this, list);
        // Tabs 0 to 4 get a search header that opens CloudDiskSearchActivity scoped to folderId.
        // The bottom bar is then collapsed with the activity's listOffset margin. This cast needs
        // the host context to be a CloudDiskActivity.
        if (tabType == 0 || tabType == 1 || tabType == 2 || tabType == 3 || tabType == 4 ) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View header = inflater.inflate(R.layout.view_search, null);
            header.findViewById(R.id.conversation_session_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CloudDiskSearchActivity.class);
                    intent.putExtra("", folderId);
                    startActivity(intent);
                }
            });
            // The header takes adapter position 0, so data index i sits at adapter position i + 1.
            // The download animations use position + 1 for this reason.
            adapter.addHeaderView(header);
            updateBottomBar(false, ((CloudDiskActivity) context).listOffset);
        }

        // In edit mode a tap toggles the check flag, except on entries with otype 2, which cannot
        // be checked, and notifyDataSetChanged then redraws every row. Outside edit mode, otype 2
        // entries open a listing and all other entries open the file details screen.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (CloudDiskListFragment.this.adapter.isEditMode()) {
                    List<ObjectModel> listData = adapter.getData();
                    if (listData.get(position).getOtype() != 2) {
                        if (listData.get(position).getCheck()) {
                            listData.get(position).setCheck(false);
                        } else {
                            listData.get(position).setCheck(true);
                        }
                    }
                    CloudDiskListFragment.this.adapter.notifyDataSetChanged();
                } else {
                    List<ObjectModel> listData = adapter.getData();
                    if (listData.get(position).getOtype() == 2) {
                        // On tab 5 a folder tap keeps browsing inside the move picker and forwards
                        // the move_data argument unchanged.
                        if (tabType == 5) {
                            Intent sendIntent = new Intent(context, CloudDiskMoveFileActivity.class);
                            sendIntent.putExtra("", listData.get(position).getId());
                            sendIntent.putExtra("sourceId", sourceId);
                            sendIntent.putExtra("title", listData.get(position).getName());
                            sendIntent.putExtra("move_data", CloudDiskListFragment.this.getArguments().getSerializable("move_data"));
                            context.startActivity(sendIntent);
                        } else {
                            Intent intent = new Intent(context, CloudDiskActivity.class);
                            // Category -1 marks the history row built in loadRootObjects, so it
                            // opens a CloudDiskActivity with folder id -1 instead of the row's id.
                            if (listData.get(position).getCategory() == -1) {
                                intent.putExtra("", Long.parseLong("-1"));
                            } else {
                                intent.putExtra("", listData.get(position).getId());
                            }
                            intent.putExtra("title", listData.get(position).getName());
                            context.startActivity(intent);
                        }
                    } else {
                        // The entity's local path is derived from the md5, so the details screen
                        // can find a copy that was already downloaded.
                        FileMessageEntity entity = new FileMessageEntity();
                        entity.setFileId(listData.get(position).getObject_md5());
                        entity.setFileName(listData.get(position).getName());
                        entity.setFileSize(listData.get(position).getObject_size());
                        entity.setFilePath(FileUtils.getFilePath(listData.get(position).getObject_md5()));
                        entity.setId(listData.get(position).getId());
                        //文件详情
                        Intent fileInfo = new Intent(context, CloudDiskFileInfoActivity.class);
                        fileInfo.putExtra("containAttachment", false);
                        fileInfo.putExtra("containPan", true);
                        // from_type is 1 when this list is the history list (folderId -1) and 0
                        // otherwise.
                        if(folderId == -1){
                            fileInfo.putExtra("from_type",1);
                        }else {
                            fileInfo.putExtra("from_type",0);
                        }
                        fileInfo.putExtra("FILE_INFO", entity);
                        FileTransportModel model = new FileTransportModel();
                        model.setFileName(listData.get(position).getName());
                        model.setMd5(listData.get(position).getObject_md5());
                        model.setId(listData.get(position).getId());
                        model.setViewType(0);
                        model.setContentLength(listData.get(position).getObject_size());
                        model.setType(2);
                        model.setPid(folderId);
                        model.setState(1);
                        // The key joins md5, file name and parent id. For example, md5 "ab12",
                        // name "a.txt" and pid 5 give "ab12a.txt5". The download paths build the
                        // same key, so the same file in the same folder always gets the same key.
                        model.setKey(model.getMd5() + model.getFileName() + model.getPid());
                        fileInfo.putExtra("fileTransportModel", model);
                        context.startActivity(fileInfo);
                    }
                }
            }
        });
        // Handles the buttons inside a swiped row. Any opened row is closed first, and false is
        // returned after every button.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CloudDiskListFragment.this.adapter.clearOpenedItem();
                List<ObjectModel> listData = adapter.getData();
                switch (view.getId()) {
                    case R.id.tv_delete:
                        // Shows a confirmation tip that cannot be dismissed by touching outside
                        // it.
                        c delDialog = CommonUtils.showTipDialog(context, "确定删除文件？");
                        delDialog.setCanceledOnTouchOutside(false);
                        delDialog.btnText(new String[]{});
                        delDialog.setOnBtnClickL(new OnBtnClickL[]{});
                        delDialog.show();
                        break;
                    case R.id.tv_download:
                        // Downloads a single row. The transport model matches the one built for
                        // the details screen, the activity gets it with false as the second
                        // argument, and then the row's content view at position + 1 is animated.
                        List<FileTransportModel> downloadModels = new ArrayList<>();
                        FileTransportModel model = new FileTransportModel();
                        model.setFileName(listData.get(position).getName());
                        model.setMd5(listData.get(position).getObject_md5());
                        model.setId(listData.get(position).getId());
                        model.setViewType(0);
                        model.setContentLength(listData.get(position).getObject_size());
                        model.setType(2);
                        model.setPid(folderId);
                        model.setState(1);
                        model.setKey(model.getMd5() + model.getFileName() + model.getPid());
                        downloadModels.add(model);
                        ((CloudDiskActivity) context).uploadOrDownload(downloadModels, false);
                        animateToTransfer((RelativeLayout) adapter.getViewByPosition(position + 1, R.id.rl_cloud_disk_content));
                        break;
                    case R.id.tv_resend:
                        // Wraps the single row in a list so the same FileCollectSender used for
                        // multi-select forwarding can send it.
                        List<ObjectModel> list = new ArrayList<>();
                        list.add(listData.get(position));
                        FileCollectSender sender = new FileCollectSender(list);
                        sender.forwardMessageTo(context, null);
                        break;
                    case R.id.tv_more:
                        // The entries are copied into an array so the click handler indexes
                        // exactly the items the sheet shows.
                        final String[] items = moreMenuItems.toArray(new String[moreMenuItems.size()]);

                        final ActionSheetDialog dialog = new ActionSheetDialog(context, items, null);
                        dialog.isTitleShow(false);
                        dialog.itemTextColor(Color.BLACK);
                        dialog.cancelText(Color.BLACK);
                        dialog.show();
                        dialog.setOnOperItemClickL(new OnOperItemClickL() {
                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View itemView, int which, long id) {
                                // The chosen text picks the action. The first branch opens the
                                // move screen for this one row, and the second opens the rename
                                // dialog with the row's id and current name.
                                if (items[which].equals("")) {
                                    List<ObjectModel> objects = new ArrayList<>();
                                    objects.add(listData.get(position));
                                    if (objects.size() > 0) {
                                        CloudDiskMoveFileActivity.start(context, objects, folderId);
                                    } else {
                                        ToastUtils.show("");
                                    }
                                } else if (items[which].equals("")) {
                                    showRenameDialog(listData.get(position).getId(), listData.get(position).getName());
                                }
                                // The sheet is dismissed after any item, including one that
                                // matches neither branch.
                                dialog.dismiss();
                            }
                        });
                        break;
                }
                return false;
            }
        });
        // Long-press is enabled only inside real folders, never on the root (0) or on history
        // (-1). It asks the host, through the listener, to react with a null list.
        if(folderId != 0 && folderId != -1){
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    listener.onFragmentInteraction(null);
                    return false;
                }
            });
        }
        list.setAdapter(adapter);
        // The empty view gets its message before it is attached, so an empty first render already
        // shows the right text.
        emptyView = new EmptyView(context);
        updateEmptyView();
        adapter.setEmptyView(emptyView);
    }

    /**
     * Picks the empty-list message and icon from tabType, and for the remaining tabs from whether
     * folderId is -1. Every request callback calls it first, which replaces the loading state that
     * loadData put on the empty view.
     */
    private void updateEmptyView() {
        if (tabType == 6 || tabType == 7) {
            emptyView.showMessage("", R.drawable.file_no_results);
        } else if (tabType == 1 || tabType == 2 || tabType == 3 || tabType == 4) {
            emptyView.showMessage("该分类暂时没有文件", R.drawable.file_empty);
        } else if(tabType == 5){
            emptyView.showMessage("该目录没有文件夹", R.drawable.file_empty);
        }else{
            if(folderId != -1){
                emptyView.showMessage("该文件夹为空\n可上传文件或联系管理员创建文件夹",R.drawable.file_empty);
            }else{
                emptyView.showMessage("这里空空如也", R.drawable.file_empty);
            }
        }
    }

    /**
     * Compares the extension of the old and new names, taken from the last dot to the end and
     * including the dot. For example, "report.pdf" gives ".pdf" and "a.b.txt" gives ".txt". An
     * empty submission only shows a toast. A matching extension renames at once. "notes" to
     * "notes.md" asks about adding ".md", "notes.md" to "notes" asks about removing it, and ".pdf"
     * to ".docx" asks about changing it.
     */
    private void showRenameDialog(long id, String name) {
        //重命名
        final EditTextDialog dialog = new EditTextDialog(context, name);
        dialog.setOnDialogSubmitListener(new EditTextDialog.OnDialogSubmitListner() {
            @Override
            public void onSubmit(String content) {
                String oldExt = "";
                String newExt = "";
                if (name.contains(".")) {
                    oldExt = name.substring(name.lastIndexOf("."), name.length());
                }
                if (content.contains(".")) {
                    newExt = content.substring(content.lastIndexOf("."), content.length());
                }
                if (content.equals("")) {
                    ToastUtils.show("");
                } else {
                    if(oldExt.equals(newExt)) {
                        renameObject(id, content);
                    }else if(oldExt.equals("") && !newExt.equals("")){
                        String message = "你确定要增加扩展名“" + newExt + "”吗？\n如果进行这项更改，可能会导致文件不可用。";
                        showConfirmDialog(id, content, message);
                    }else if(newExt.equals("") && !oldExt.equals("")){
                        String message = "你确定要删除扩展名“" + oldExt + "”吗？\n如果进行这项更改，\b可能会导致文件不可用。";
                        showConfirmDialog(id, content, message);
                    }else{
                        String message = "你确定要将扩展名“" + oldExt + "" + newExt + "”吗？\n如果进行这项更改，\b可能会导致文件不可用。";
                        showConfirmDialog(id, content, message);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows a confirmation that cannot be dismissed by touching outside it. The first button
     * reopens the rename dialog filled with the attempted name, the second sends the rename, and
     * both close this dialog.
     */
    private void showConfirmDialog(long id, String content, String message) {
        final c dialog = CommonUtils.showTipDialog(context, message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.btnText("", "");
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                showRenameDialog(id, content);
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                renameObject(id, content);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 请求列表数据
     *
     * @param loadMore 是否是加载更多
     */
    private void loadData(boolean loadMore) {

        // The permission is checked asynchronously. If the result is null or anything other than
        // sPermissionAllow, no request is made and the list stays as it was.
        PermissionDataManager.getInstance().hasOperationPermissionForId(
                7191L,new DMListener<Integer>() {
                    @Override
                    public void onFinish(Integer result) {
                        if (result != null && result == PermissionDataManager.sPermissionAllow) {
                            // Tabs 0 and 5 browse folders. The history list for -1 is taken from
                            // the service whole, so load-more is ended at once.
                            if(tabType == 0 || tabType == 5){
                                emptyView.showLoading();
                                if (folderId == 0) {
                                    loadRootObjects(loadMore);
                                } else if(folderId == -1){
                                    //-1目录显示历史记录
                                    setListData(CloudDiskManager.getInstance().getService().getHistoryList());
                                    adapter.loadMoreEnd();
                                }else{
                                    loadObjects(loadMore);
                                }
                            }else if(tabType == 1 || tabType == 2 || tabType == 3 || tabType == 4){
                                emptyView.showLoading();
                                searchObjects(null, loadMore);
                            }else if(tabType == 6 || tabType == 7){
                                // Tabs 6 and 7 search by keyword, except on the first call while
                                // firstLoad is set. The flag is cleared whichever branch runs.
                                if(!firstLoad) {
                                    emptyView.showLoading();
                                    searchObjects(searchKeyword, loadMore);
                                }
                                firstLoad = false;
                            }
                        }
                    }
                }
        );
    }

    /**
     * 加载根目录数据
     */
    private void loadRootObjects(final boolean loadMore) {
        // The root listing is not paged: loadMore is ignored and every response ends load-more.
        // setEnableLoadMore(true) undoes the disabling done by refresh.
        GetUserRootObjectRequestModel getUserRootObjectRequestModel = new GetUserRootObjectRequestModel();
        CloudDiskManager.getInstance().getService().getUserRootObject(getUserRootObjectRequestModel, new HttpInterface() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((HttpResponse<List<ObjectModel>>) data);
            }

            void handleResponse(HttpResponse<List<ObjectModel>> httpResponse) {
                updateEmptyView();
                List<ObjectModel> listData = httpResponse.getData();
                // On tab 0 a synthetic history entry is put at index 0, an otype 2 folder with
                // category -1. It carries the action time of the first history item when history
                // is not empty.
                if(tabType == 0){
                    ObjectModel history = new ObjectModel();
                    history.setOtype(2);
                    history.setCategory(-1);
                    if(CloudDiskManager.getInstance().getService().getHistoryList().size() > 0) {
                        history.setAction_time(CloudDiskManager.getInstance().getService().getHistoryList().get(0).getAction_time());
                    }
                    history.setName("");
                    listData.add(0, history);
                }
                setListData(listData);
                swipeLayout.finishRefresh();
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(true);
            }

            @Override
            public void onFail(String msg) {
                // On failure the message is shown and the list is cleared, so the empty view
                // appears.
                updateEmptyView();
                ToastUtils.show(msg);
                setListData(null);
                adapter.setEnableLoadMore(true);
                swipeLayout.finishRefresh();
                adapter.loadMoreEnd();
            }
        });
    }

    /**
     * Pages through one folder. A fresh load resets page to 1, and tab 5 also sets otype 1 on the
     * request. For example, with pageSize 20 a load-more for page 2 that returns 20 items calls
     * loadMoreComplete, while 7 items call loadMoreEnd.
     */
    private void loadObjects(final boolean loadMore) {
        if (!loadMore) {
            page = 1;
        }
        GetObjectRequestModel getObjectRequestModel = new GetObjectRequestModel();
        if(tabType == 0 || tabType == 1 || tabType == 2 || tabType == 3 || tabType == 4){
            getObjectRequestModel.setId(folderId);
        }else if(tabType == 5){
            getObjectRequestModel.setId(folderId);
            getObjectRequestModel.setOtype(1);
        }
        getObjectRequestModel.setPage(page);
        getObjectRequestModel.setLimit(pageSize);
        CloudDiskManager.getInstance().getService().getObjectList(getObjectRequestModel, new HttpInterface() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((HttpResponse<GetObjectResponseModel>) data);
            }

            void handleResponse(HttpResponse<GetObjectResponseModel> httpResponse) {
                updateEmptyView();
                // page is advanced before the data is inspected, so any successful response moves
                // to the next page.
                page++;
                List<ObjectModel> listData = httpResponse.getData().getObject_list();
                if (loadMore) {
                    if (listData != null && listData.size() < pageSize) {
                        adapter.addData(listData);
                        adapter.loadMoreEnd();
                    } else {
                        adapter.addData(listData);
                        adapter.loadMoreComplete();
                    }
                } else {
                    // A fresh load replaces the list. Load-more is ended only for a short page,
                    // otherwise the adapter keeps asking for more.
                    setListData(listData);
                    swipeLayout.finishRefresh();
                    if (listData != null && listData.size() < pageSize) {
                        adapter.loadMoreEnd();
                    }
                }
                adapter.setEnableLoadMore(true);
            }

            @Override
            public void onFail(String msg) {
                updateEmptyView();
                ToastUtils.show(msg);
                // On failure the list is cleared even during a load-more, and loadMoreComplete
                // leaves paging available for a retry.
                setListData(null);
                adapter.setEnableLoadMore(true);
                swipeLayout.finishRefresh();
                adapter.loadMoreComplete();
            }
        });
    }

    /**
     * 搜索类目下文件或搜索所有文件
     */
    public void searchObjects(String keyWord, final boolean loadMore) {
        // The keyword is stored before the request, so a later load-more or refresh reuses it.
        searchKeyword = keyWord;

        if (!loadMore) {
            page = 1;
        }
        SearchObjectRequestModel searchObjectRequestModel = new SearchObjectRequestModel();
        if(tabType == 1 || tabType == 2 || tabType == 3 || tabType == 4){
            searchObjectRequestModel.setObject_type(tabType);
            searchObjectRequestModel.setId(folderId);
        }else if(tabType == 7){
            searchObjectRequestModel.setId(Long.parseLong("0"));
            searchObjectRequestModel.setName(keyWord);
        }else if(tabType == 6){
            searchObjectRequestModel.setId(folderId);
            searchObjectRequestModel.setName(keyWord);
        }
        searchObjectRequestModel.setPage(page);
        searchObjectRequestModel.setLimit(pageSize);

        showLoading();

        CloudDiskManager.getInstance().getService().searchObject(searchObjectRequestModel, new HttpInterface() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((HttpResponse<SearchObjectResponseModel>) data);
            }

            void handleResponse(HttpResponse<SearchObjectResponseModel> httpResponse) {
                dismissLoading();
                updateEmptyView();
                page++;
                adapter.setEnableLoadMore(true);
                List<ObjectModel> listData = httpResponse.getData().getObject_list();
                if (loadMore) {
                    if(listData != null &&listData.size()< pageSize){
                        adapter.addData(listData);
                        adapter.loadMoreEnd();}
                        else {
                        adapter.addData(listData);
                            adapter.loadMoreComplete();}
                }else{
                    // An empty fresh result gets a specific message. Tabs 6 and 7 include the
                    // keyword in it, and setListData then passes null so the adapter shows the
                    // empty view.
                    if(listData.size() == 0){
                        if(tabType == 6 || tabType == 7) {
                            emptyView.showMessage("没有搜索到包含\"" + searchKeyword + "", R.drawable.file_no_results);
                        }else{
                            emptyView.showMessage("该文件夹为空\n可上传文件或联系管理员创建文件夹",R.drawable.file_empty);
                        }
                    }
                    setListData(listData);
                    swipeLayout.finishRefresh();
                    if(listData != null && listData.size() < pageSize){
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                updateEmptyView();
                ToastUtils.show(msg);
                setListData(null);
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
                swipeLayout.finishRefresh();
            }
        });
    }

    /**
     * Leaving edit mode clears every check flag first, so earlier selections do not reappear in
     * the next edit session. The bottom bar is then shown or hidden to match.
     */
    public void setEditMode(boolean editMode) {
        List<ObjectModel> listData = adapter.getData();
        if(!editMode){
            for(int i = 0; i< listData.size(); i++){
                listData.get(i).setCheck(false);
            }
        }
        adapter.setEditMode(editMode);
        updateBottomBar(editMode, ((CloudDiskActivity) context).listOffset);
    }

    /**
     * In edit mode the list is laid out above the controller bar with no margin. Otherwise the bar
     * is hidden and the list keeps a bottom margin of height dp converted to pixels, for example
     * 50 dp becoming 150 px at density 3.
     */
    public void updateBottomBar(boolean editMode, int height){
        if(editMode){
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 0, 0, 0);
            lp.addRule(RelativeLayout.ABOVE, R.id.ll_clouddisk_controller);
            swipeLayout.setLayoutParams(lp);
            llClouddiskController.setVisibility(View.VISIBLE);
        }else{
            llClouddiskController.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 0, 0, SizeUtils.dp2px(context,height));
            swipeLayout.setLayoutParams(lp);
        }
    }

    public boolean isEditMode() {
        return adapter.isEditMode();
    }

    /**
     * The adapter is created in initList during onCreateView, so this returns true only once the
     * view has been built.
     */
    public boolean isViewReady() {
        return adapter != null;
    }

    /**
     * Null or empty input both become setNewData(null), so the adapter falls back to its empty
     * view.
     */
    public void setListData(List<ObjectModel> listData) {
        if (listData != null && listData.size() > 0) {
            adapter.setNewData(listData);
        } else {
            adapter.setNewData(null);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(true);
    }

    /**
     * Throws if the host does not implement OnFragmentInteractionListener, which long-press relies
     * on.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Runs the bottom-bar actions on the rows checked in edit mode. Move and resend show a toast
     * when nothing is checked.
     */
    @OnClick({R.id.tv_download, R.id.tv_resend, R.id.tv_move, R.id.tv_delete})
    public void onClick(View v) {
        List<ObjectModel> listData = adapter.getData();

        // Holds one flag per data index, recorded while the download models are built. The delayed
        // animation reads it after check mode has already cleared the rows' own flags.
        final List<Boolean> checked = new ArrayList<>();

        switch (v.getId()) {
            case R.id.tv_download:
                List<FileTransportModel> downloadModels = new ArrayList<>();
                // Each checked row becomes a transport model with the same key scheme as a
                // single-row download.
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).getCheck()) {
                        FileTransportModel downloadModel = new FileTransportModel();
                        downloadModel.setFileName(listData.get(i).getName());
                        downloadModel.setMd5(listData.get(i).getObject_md5());
                        downloadModel.setId(listData.get(i).getId());
                        downloadModel.setViewType(0);
                        downloadModel.setContentLength(listData.get(i).getObject_size());
                        downloadModel.setType(2);
                        downloadModel.setPid(folderId);
                        downloadModel.setState(1);
                        downloadModel.setKey(downloadModel.getMd5() + downloadModel.getFileName() + downloadModel.getPid());
                        downloadModels.add(downloadModel);
                        checked.add(true);
                    } else {
                        checked.add(false);
                    }
                }
                if (downloadModels.size() > 0) {
                    // 退出编辑状态
                    ((CloudDiskActivity) context).setCheckMode(false);
                    ((CloudDiskActivity) context).uploadOrDownload(downloadModels, false);
                    // The flying thumbnails run on a 500 ms delayed Handler post rather than at
                    // once. Each checked data index i is animated at adapter position i + 1
                    // because of the search header.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < checked.size(); i++) {
                                if (checked.get(i)) {
                                    animateToTransfer((RelativeLayout) adapter.getViewByPosition(i + 1, R.id.rl_cloud_disk_content));
                                }
                            }
                        }
                    }, 500);
                } else {
                    ToastUtils.show("");
                }
                break;
            case R.id.tv_delete:
                c delDialog = CommonUtils.showTipDialog(context, "确定删除文件？");
                delDialog.setCanceledOnTouchOutside(false);
                delDialog.btnText(new String[]{});
                delDialog.setOnBtnClickL(new OnBtnClickL[]{});
                delDialog.show();
                break;
            case R.id.tv_move:
                // Collects every checked row and opens the move screen for them with the current
                // folder as the source.
                List<ObjectModel> objects = new ArrayList<>();
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).getCheck()) {
                        objects.add(listData.get(i));
                    }
                }
                if (objects.size() > 0) {
                    CloudDiskMoveFileActivity.start(context, objects, folderId);
                } else {
                    ToastUtils.show("");
                }
                break;
            case R.id.tv_resend:
                // Forwards every checked row through one FileCollectSender.
                List<ObjectModel> resendObjects = new ArrayList<>();
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).getCheck()) {
                        resendObjects.add(listData.get(i));
                    }
                }
                if (resendObjects.size() > 0) {
                    FileCollectSender sender = new FileCollectSender(resendObjects);
                    sender.forwardMessageTo(context, null);
                } else {
                    ToastUtils.show("");
                }
                break;
        }
    }

    /**
     * Forwards cloud-disk files as chat messages. When users are chosen, each file is first copied
     * from cloud-disk storage to chat-file storage, and only after that copy succeeds is a file
     * message sent to every chosen user.
     */
    public static class FileCollectSender extends ForwardUtils {

        private List<ObjectModel> items;

        public FileCollectSender(List<ObjectModel> items) {
            this.items = items;
        }

        /**
         * The message passed in is not used, because a separate file message is built for each
         * item. Each item gets its own copy task, so one failed copy shows its error without
         * stopping the others.
         */
        @Override
        public void sendToAll(final ChatMessage msg, final List<UserItem> userItems) {
            CloudDiskManager.getInstance().reset();
            for (int i = 0; i < items.size(); i++) {
                // The session id is read again for every item and stored inside that item's
                // message.
                String sessionId = IMChatManager.getInstance().getSessionId();
                FileInfo fileInfo = new FileInfo();
                fileInfo.setFileId(items.get(i).getObject_md5());
                fileInfo.setFileName(items.get(i).getName());
                fileInfo.setFileSize(items.get(i).getObject_size());
                final ChatMessage chatMessage = ChatMessage.toFileChatForCollect(fileInfo, sessionId);

                // The copy is keyed by the file's md5 and runs from the cloud-disk file type to
                // the chat-file type.
                FileTypedTask task = CloudDiskManager.getInstance().getService().copyFile(fileInfo.getFileId(), FileUtils.FileType.FILE_TYPE_PAN, FileUtils.FileType.FILE_TYPE_FILE);
                task.uploadListener = new FileBaseTask.UpLoadListener() {
                    @Override
                    public void onSuccess(String fileId) {

                        for (UserItem userItem : userItems) {
                            // checkedComplete is called after each send, whether it succeeds or
                            // fails.
                            IMChatManager.getInstance().messageToOther(chatMessage, userItem.getId(), new IMChat.MessageToOtherStatusListener() {
                                @Override
                                public void onMessageToOtherSuccess() {
                                    UserManager.getInstance().checkedComplete();
                                }

                                @Override
                                public void onMessageToOtherError() {
                                    UserManager.getInstance().checkedComplete();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        ToastUtils.show(errMsg);
                    }
                };
                task.execute();
            }
        }
    }

    /**
     * Sends one delete request carrying all the given ids, and a failure shows the server message.
     */
    private void deleteObjects(long pid, List<Long> ids) {
        DeleteObjectRequestModel deleteObjectRequestModel = new DeleteObjectRequestModel();
        deleteObjectRequestModel.setIds(ids);
        CloudDiskManager.getInstance().getService().deleteObject(deleteObjectRequestModel, new HttpInterface() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((HttpResponse<DeleteObjectResponseModel>) data);
            }

            void handleResponse(HttpResponse<DeleteObjectResponseModel> httpResponse) {

            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Sends a rename request for one object, and a failure shows the server message.
     */
    private void renameObject(long objectId, String name) {
        RenameObjectRequestModel renameObjectRequestModel = new RenameObjectRequestModel();
        renameObjectRequestModel.setName(name);
        renameObjectRequestModel.setId(objectId);
        CloudDiskManager.getInstance().getService().renameObjectList(renameObjectRequestModel, new HttpInterface() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((HttpResponse<RenameObjectResponseModel>) data);
            }

            void handleResponse(HttpResponse<RenameObjectResponseModel> httpResponse) {

            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Load-more is turned off before reloading, so reaching the list end cannot start
     * loadData(true) while page is being reset. Each request callback turns it back on.
     */
    public void refresh() {
        adapter.setEnableLoadMore(false);
        loadData(false);
    }

    /**
     * Type 0 refreshes every registered fragment, and any other type refreshes only the fragment
     * whose tabType matches.
     */
    @Override
    public void onDataChange(Integer type) {
        if(type == tabType || type == 0) {
            refresh();
        }
    }

    /**
     * Unregisters before the view is destroyed, which balances the registration in onCreateView.
     */
    @Override
    public void onDestroyView() {
        CloudDiskManager.getInstance().unregister(this);
        CloudDiskManager.getInstance().getService().unregister(this);
        super.onDestroyView();
    }

    /**
     * Asks the host activity to leave check mode.
     */
    @Override
    public void onCheckStateNotify() {
        ((CloudDiskActivity) context).setCheckMode(false);
    }

    /**
     * Copies the row into a bitmap through its drawing cache and places that copy in an ImageView
     * overlay on the activity's root view. The overlay then moves along a quadratic curve from the
     * row's top toward the bottom of the screen, and is removed when the animation ends. A null
     * view, for example a row that is off screen, skips the animation.
     */
    private void animateToTransfer(RelativeLayout cardView) {
        if (cardView == null) return;
        final float[] pos = new float[2];
        cardView.setDrawingCacheEnabled(true);
        final Bitmap bitmap = Bitmap.createBitmap(cardView.getDrawingCache());
        cardView.setDrawingCacheEnabled(false);
        final ImageView imageView = new ImageView(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setElevation(10);
        }
        imageView.setImageBitmap(bitmap);
        imageView.setBackgroundColor(0xffffffff);
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ((CloudDiskActivity) context).getActivityView().addView(imageView, params);
        int[] effective_location = new int[2];
        ((CloudDiskActivity) context).getActivityView().getLocationInWindow(effective_location);
        int[] temp = new int[2];
        cardView.getLocationInWindow(temp);
        //位置取x轴中心，y轴底部
        int[] goal_location = new int[]{ScreenUtils.getScreenWidth(context) / 2, ScreenUtils.getScreenHeight(context)};

        float startx = 0;
        // Positions are made relative to the activity view by subtracting its window location. For
        // example, with the view at window y 100, the row at 600 and a 1920 px screen, starty is
        // 500 and endy is 1820.
        float starty = temp[1] - effective_location[1];
        float endx = 0;
        float endy = goal_location[1] - effective_location[1];

        float controllx = (startx + endx) / 2;
        // The control point lies 800 px above the start, which makes the copy rise before it
        // falls. In the example it sits at y -300.
        float controlly = starty - 800;

        Path path = new Path();
        //移动到卡片位置
        path.moveTo(startx, starty);

        path.quadTo(controllx, controlly, endx, endy);

        final PathMeasure measure = new PathMeasure(path, false);

        // The animated value is a distance along the path, from 0 to its full length, over 1000 ms
        // with an accelerating interpolator. getPosTan turns each value into an x, y position.
        final ValueAnimator animator = ValueAnimator.ofFloat(0, measure.getLength());

        animator.setDuration(1000);

        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                measure.getPosTan(value, pos, null);

                // While above the start, the scale is 1 + 0.5 × the fraction of the way from
                // starty up to controlly. The curve never reaches its control point. In the
                // example the peak is y ≈ 281, about 27% of the way up, so the scale reaches about
                // 1.14.
                if (pos[1] < starty) {
                    double a = Math.sqrt((starty - pos[1]) * (starty - pos[1]));
                    double b = Math.sqrt((starty - controlly) * (starty - controlly));
                    double ab = a / b;
                    imageView.setScaleX((float) (1 + 0.5 * ab));
                    imageView.setScaleY((float) (1 + 0.5 * ab));
                } else {
                    imageView.setScaleX(1 * (endy - pos[1]) / (endy - starty));
                    imageView.setScaleY(1 * (endy - pos[1]) / (endy - starty));
                    imageView.setAlpha(1 * (endy - pos[1]) / (endy - starty));
                }

                // Translation puts the overlay's top-left corner on the path point. Scaling is
                // applied around the view's pivot.
                imageView.setTranslationX(pos[0]);
                imageView.setTranslationY(pos[1]);
            }
        });
        animator.start();


        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Removes the overlay when the animation ends, so each download leaves no extra view
            // behind.
            @Override
            public void onAnimationEnd(Animator animation) {
                ((CloudDiskActivity) context).getActivityView().removeView(imageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
