/*
 * Shows product categories as a tree in a RecyclerView and either manages them or lets the user
 * pick one, depending on the checkable extra. reloadCategories turns the locally stored categories
 * into SortManagerData rows and keeps each row's check and expand state from the previous load
 * through categoryMap. It then rebuilds categoryMap and the flattened displayList. initView passes
 * displayList and categoryMap to the adapter, and later reloads refill those same instances, so a
 * category increment only needs notifyDataSetChanged. With checkable 0 the screen offers an add
 * button, with 2 it returns the choice through the static selectCallback, and with any other
 * nonzero value it returns a parent category as an activity result.
 */
package com.xm258.product.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.product.controller.itemtype.ProductCategoryManagerAdapter;
import com.xm258.product.interfaces.notify.ProductCategoryIncrementListener;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.model.db.bean.DBProductCategory;
import com.xm258.product.model.vo.SortManagerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * 产品分类管理
 */

public class ProductCategoryManagerActivity extends EasyActionBarActivity implements ProductCategoryIncrementListener {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    //数据
    private List<SortManagerData> displayList = new ArrayList<>();
    /**
     * Every loaded row, in the order listProductCategories returned them, with level-3 rows
     * removed when checkable is 1.
     */
    private List<SortManagerData> allCategories = new ArrayList<>();
    /**
     * Rows keyed by category id. It is rebuilt after each reload and read at the start of the next
     * one to restore row state.
     */
    private HashMap<Long,SortManagerData> categoryMap = new HashMap<Long, SortManagerData>();
    private ProductCategoryManagerAdapter adapter;

    /**
     * 0 means manage, 2 means select through selectCallback, and any other nonzero value means
     * pick a parent and return it as a result.
     */
    private int checkable;
    /**
     * Id read from the id extra; the parent picker refuses to return it as the chosen parent.
     */
    private long currentId;
    public int typeFrom;

    /**
     * Static, so it is set before the new instance exists; it is cleared after being called once.
     */
    private static Action1<? super DBProductCategory> selectCallback;

    /**
     * The callback is stored before the screen opens; start leaves whatever callback is
     * already stored.
     */
    public static void startSelect(Context context,int isChecked,int fromType, Action1<? super DBProductCategory> callback){
        ProductCategoryManagerActivity.selectCallback = callback;
        Intent intent = new Intent(context,ProductCategoryManagerActivity.class);
        intent.putExtra("checkable",isChecked);
        intent.putExtra("type_from",fromType);
        context.startActivity(intent);
    }


    public static void start(Context context, int isChecked, int fromType){
        Intent intent = new Intent(context,ProductCategoryManagerActivity.class);
        intent.putExtra("checkable",isChecked);
        intent.putExtra("type_from",fromType);
        context.startActivity(intent);
    }

    @Override
    public int onCreate() {
        // Registers for category increments; onDestroy unregisters, so a destroyed screen stops
        // reloading.
        ProductDataManager.getInstance().register(this);
        return R.layout.activity_productcategory_manager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProductDataManager.getInstance().unregister(this);
    }

    @Override
    public void initData() {
        checkable = this.getInt("checkable");
        currentId = this.getLong("id");
        // type_from defaults to -1 when absent, which makes hasAddPermission return false.
        typeFrom = getIntent().getIntExtra("type_from", -1);

        // 加载数据
        reloadCategories();
    }

    /**
     * If two rows share an id, the later one overwrites the earlier one.
     */
    private void buildCategoryMap(){
        categoryMap.clear();
        for(int i=0;i<allCategories.size();i++){
            SortManagerData item = allCategories.get(i);
            categoryMap.put(item.getId(),item);
        }
    }

    /**
     * displayList.size() is read again on each pass, so inserted children are visited too and an
     * expanded child gets its own children inserted after it. Example: roots [A, E] with A
     * expanded and children [B, C] become [A, B, C, E]; if B is expanded with child D, the next
     * pass gives [A, B, D, C, E].
     */
    public void refreshDisplayList(){
        displayList.clear();

        //id=0的
        List<SortManagerData> children = getChildrenByParent(0);
        displayList.addAll(children);

        // 把子分类加进
        for(int i=0;i<displayList.size();i++){
            SortManagerData item = displayList.get(i);
            if(item.isShowChild()) {
                List<SortManagerData> temp = getChildrenByParent(item.getId());
                displayList.addAll(i + 1, temp);
            }
        }
    }

    /**
     * Scans allCategories linearly and keeps their order; parentId 0 selects top-level rows, and
     * no match gives an empty list.
     */
    public List<SortManagerData> getChildrenByParent(long parentId){
        List<SortManagerData> children = new ArrayList<>();
        for(int i=0;i<allCategories.size();i++) {
            SortManagerData item = allCategories.get(i);
            if (item.getParent_id() == parentId) {
                children.add(item);
            }
        }
        return children;
    }

    public List<SortManagerData> getAllCategories() {
        return allCategories;
    }

    @Override
    public void initView() {
        if(checkable != 0){
            setTitle("选择产品分类");
        }else {
            setTitle("分类管理");
        }

        // The adapter receives the same list and map instances that reloadCategories clears and
        // refills later.
        adapter = new ProductCategoryManagerAdapter(ProductCategoryManagerActivity.this,displayList,checkable,categoryMap);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        if(checkable == 0){
            // The add button appears only in manage mode and only when the permission for this
            // typeFrom allows it; the new category is created at top level, parent id 0, with
            // isedit false.
            if(hasAddPermission()) {
                addRightItemImageResource(R.drawable.add_control, view -> {
                    Intent intent = new Intent(ProductCategoryManagerActivity.this,ProductCategoryCreateActivity.class);
                    intent.putExtra("parentname","全部分类");
                    intent.putExtra("parentid",0L);
                    intent.putExtra("isedit",false);
                    startActivity(intent);
                });
            }
        }else{
            if(checkable == 2){
                addRightItemText("确认", v -> {
                    // 返回选中的分类
                    long checkedParent = adapter.getSelectedId();
                    // A selected id of 0 means nothing is picked. With a stored callback, the
                    // mapped row goes to the caller, the callback is cleared so it runs once, and
                    // the screen closes; with no callback the tap does nothing.
                    if (checkedParent != 0){
                        if (selectCallback != null){
                            DBProductCategory obj = categoryMap.get(checkedParent);
                            selectCallback.call(obj);
                            selectCallback = null;
                            finish();
                        }
                    } else{

                        ToastUtils.show("请选择分类");
                    }
                });
            } else{
                // 设置确认按钮
                addRightItemText("确认", v -> {
                        // 返回父分类
                        long checkedParent = adapter.getSelectedId();
                        // A selected id of 0 returns the top level (全部分类, id 0) as parent. Any
                        // other id must differ from currentId, so a category cannot become its own
                        // parent. Both outcomes use result code 1002.
                        if(checkedParent != 0){
                            if(currentId != checkedParent){
                                Intent intent = new Intent();
                                intent.putExtra("parentname",categoryMap.get(checkedParent).getName());
                                intent.putExtra("parentid",checkedParent);
                                setResult(1002,intent);
                                finish();
                            }else{
                                ToastUtils.show("不能选择本身");
                            }
                        }else{
                            Intent intent = new Intent();
                            intent.putExtra("parentname","全部分类");
                            intent.putExtra("parentid",0);
                            setResult(1002,intent);
                            finish();
                        }
                });
            }
        }
    }

    /**
     * 按来源类型判断添加分类权限
     * @return true有权限
     */
    private boolean hasAddPermission(){

        // Starts as allowed, but each path other than an allowed check sets false. typeFrom 1, 2
        // and 4 each check their own operation permission id, and any other value, including the
        // -1 default, denies.
        boolean hasAddPermission = true;
        if(typeFrom == 1){
            if(PermissionDataManager.getInstance().hasOperationPermissionForId(7059L
            ) == PermissionDataManager.sPermissionAllow){

            }else{
                hasAddPermission = false;
            }

        }else if(typeFrom == 2){
            if(PermissionDataManager.getInstance().hasOperationPermissionForId(7145L
            ) == PermissionDataManager.sPermissionAllow){

            }else{
                hasAddPermission = false;
            }

        }else if(typeFrom == 4){

            if(PermissionDataManager.getInstance().hasOperationPermissionForId(7328L
            ) == PermissionDataManager.sPermissionAllow){

            }else{
                hasAddPermission = false;
            }

        }else{
            hasAddPermission = false;

        }

        return hasAddPermission;

    }


    @Override
    public void initListener() {

    }

    // 递归添加子分类
    public void addChildrenRecursively(SortManagerData parent, List<SortManagerData> data){
        // Appends descendants depth-first: each child, then its subtree if it is expanded, after
        // which the child is collapsed. Example: parent A with children B (expanded, child D) and
        // C adds B, D, C and leaves B collapsed.
        List<SortManagerData> children = getChildrenByParent(parent.getId());
        if(children.size() >0){

            for(int i = 0; i < children.size() ; i++){
                SortManagerData child = children.get(i);
                data.add(child);
                if(child.isShowChild()){
                    addChildrenRecursively(child,data);
                }
                child.setShowChild(false);
            }
        }
    }

    //分类变化后更新页面
    @Override
    public void onProductCategoryIncrementSuccess() {
        // Reloads first so the adapter sees the refilled lists when it is notified.
        reloadCategories();
        adapter.notifyDataSetChanged();
    }

    private void reloadCategories() {
        allCategories.clear();
        List<DBProductCategory> categories = ProductDataManager.getInstance().listProductCategories();
        for(DBProductCategory item : categories){
            SortManagerData bean = new SortManagerData(item, R.mipmap.select_1, false);

            // categoryMap still holds the previous load at this point, so a known id keeps its
            // check and expand state. On the first load the map is empty and every row keeps the
            // constructor's defaults.
            SortManagerData record = categoryMap.get(bean.getId());
            if(record != null){
                bean.setCheckState(record.getCheckState());
                bean.setShowChild(record.isShowChild());
            }

            allCategories.add(bean);
        }

        // 选择父分类时排除三级分类
        if (checkable == 1){

            // Only the parent picker drops level-3 rows. The i-- step undoes the index shift after
            // remove, so the next row is not skipped.
            for (int i = 0; i < allCategories.size(); i++) {
                SortManagerData item = allCategories.get(i);
                if (item.getLevel() == 3){
                    allCategories.remove(i);
                    i--;
                }
            }
        }

        // The map is rebuilt before the display list, and refreshDisplayList reads isShowChild
        // from the new rows.
        buildCategoryMap();
        refreshDisplayList();
    }
}
