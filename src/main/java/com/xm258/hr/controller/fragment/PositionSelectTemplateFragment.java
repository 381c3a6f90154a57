/*
 * Lets the user pick one position template from a grid. The templates are fetched through
 * HRDataManager. When the list arrives it replaces the shared templates list, and any template
 * whose id matches selectedTemplateId is highlighted. A tap on a grid item sets both the chosen
 * template and its id, and the host reads the choice through getSelectedTemplate.
 */
package com.xm258.hr.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.controller.fragment.BasicFragment;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.adapter.PositionTemplateAdapter;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.PositionTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择岗位模板
 */
public class PositionSelectTemplateFragment extends BasicFragment {

    private GridView gridView;
    private PositionTemplateAdapter adapter;
    private List<PositionTemplate> templates = new ArrayList<>(); //所有模板数据
    private PositionTemplate selectedTemplate; //选中的模板
    /**
     * A value of 0 or less means no preselection, so the loaded list then highlights nothing.
     */
    private long selectedTemplateId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_position_template, container, false);
        initViews(root);
        loadTemplates();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();
        if(bundle != null){
            // Every onStart writes the argument's default id back over this field. getLong gives 0
            // when the key is absent.
            selectedTemplateId = bundle.getLong("DEFAULT_TEMPLATE_ID");
        }
    }

    private void initViews(View root){
        gridView = (GridView) root.findViewById(R.id.gv_template);
        adapter = new PositionTemplateAdapter(getContext(),templates);
        gridView.setAdapter(adapter);
        adapter.setListener(new PositionTemplateAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The template object and its id are kept in step here. The preselection code in
                // handleTemplates keeps them in step as well.
                selectedTemplate = templates.get(position);
                selectedTemplateId = selectedTemplate.getId();
            }
        });
    }

    private void loadTemplates(){
        HRDataManager.getInstance().templateIncrement(new HttpInterface<List<PositionTemplate>>() {
            @Override
            public void onSuccess(List<PositionTemplate> event) {
                handleTemplates(event);
            }

            @Override
            public void onFail(String reason) {
                ToastUtils.show(reason);
            }

            public void handleTemplates(List<PositionTemplate> array){
                templates.clear();;
                templates.addAll(array);

                // Preselection uses whatever id is stored when the list arrives. If no template
                // matches, selectedTemplate is left as it was; if several match, the last one is
                // highlighted.
                if(selectedTemplateId > 0){
                    for(int i = 0 ; i < templates.size() ; i++){
                        PositionTemplate positionTemplate = templates.get(i);
                        if(positionTemplate.getId() == selectedTemplateId) {
                            selectedTemplate = positionTemplate;
                            adapter.setSelectedPosition(i);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Returns null until a template has been tapped or matched by id.
     */
    public PositionTemplate getSelectedTemplate(){
        return selectedTemplate;
    }


}
