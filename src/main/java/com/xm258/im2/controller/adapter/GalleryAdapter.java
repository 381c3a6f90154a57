/*
 * Shows image paths in a RecyclerView strip. One selected position gets a highlighted background,
 * and images whose path is in the selected list have their overlay hidden. The highlight is
 * tracked through selectedPosition and selectedView. Background views are cached per position in
 * viewCache, so setSelectedPosition can reset the old cell and highlight the new one without a
 * full rebind. A click reports both the holder's layout position and the bound position, then
 * moves the highlight to the bound position.
 */
package com.xm258.im2.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xm258.R;
import com.xm258.core.utils.ImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryAdapter extends RecyclerView.Adapter {
  private LayoutInflater inflater;

  List<String> paths;

  Context context;

  public static class ViewHolder extends RecyclerView.ViewHolder{

    public ViewHolder(View itemView) {
      super(itemView);
    }

    ImageView image;
    View background;
    View facImage;
  }

  /**
   * Last background view bound at each position; setSelectedPosition reads it to find the cell to
   * highlight.
   */
  private Map<Integer, View> viewCache = new HashMap<Integer, View>();

  public interface OnItemClickListener{
    public void onItemClick(View view, int position, int real);
  }

  private OnItemClickListener itemClickListener;



  public void setOnItemClickListener(OnItemClickListener itemClickListener){
    this.itemClickListener = itemClickListener;
  }

  public ViewHolder inflateViewHolder(ViewGroup parent, int viewType){
    View itemContent = inflater.inflate(R.layout.item_previewpicrv, parent, false);
    ViewHolder holder = new ViewHolder(itemContent);
    holder.image = (ImageView)itemContent.findViewById(R.id.image);
    holder.background = itemContent.findViewById(R.id.bg);
    holder.facImage = itemContent.findViewById(R.id.fac_image);
    return holder;
  }

  /**
   * Checked with indexOf: a path found here hides facImage for that image.
   */
  private List<String> selectedPaths;

  public void bindItem(final ViewHolder holder, final int position){

    //设置选择的Albums item背景色
    if(selectedPosition == position){
      // Remembering this view lets a later selection change set its background back to white.
      selectedView = holder.background;
      holder.background.setBackgroundColor(Color.parseColor(""));
    }else{
      holder.background.setBackgroundColor(Color.WHITE);
    }

    //设置选中的图片的样式
    if(selectedPaths.indexOf(paths.get(position)) != -1){
      holder.facImage.setVisibility(View.GONE);
    }else {
      holder.facImage.setVisibility(View.VISIBLE);
    }

    ImageUtils.displayPathWithoutOom(context, holder.image, paths.get(position));
    if(itemClickListener != null){
      holder.itemView.setOnClickListener(v -> {
                // position1 is the holder's current layout position, which can differ from the
                // captured bind position once items move. The listener receives both.
                int position1 = holder.getLayoutPosition();
                itemClickListener.onItemClick(v, position1, position);
        //设置选中的图片的样式
        selectedPosition = position;
        // Also assigns selectedPosition, then resets the previous highlighted view and highlights
        // the cached view for this position.
        setSelectedPosition(position);
      });
    }

    viewCache.put(position, holder.background);

  }

  /**
   * selectedPosition starts at 0, so the first item is highlighted until another one is chosen.
   */
  int selectedPosition;
  View selectedView;
  public void setSelectedPosition(int position){
    selectedPosition = position;
    if(selectedView != null){
      selectedView.setBackgroundColor(Color.WHITE);
    }
    // A position that has not been bound yet has no cached view. It gets highlighted when bindItem
    // later finds that it matches selectedPosition.
    selectedView = viewCache.get(selectedPosition);
    if(selectedView != null) {
      selectedView.setBackgroundColor(Color.parseColor(""));
    }
  }
  
  /**
   * Both lists must be non-null, since getItemCount and bindItem read them directly.
   */
  public GalleryAdapter(Context context, List<String> paths, List<String> selectedPaths){    
      inflater = LayoutInflater.from(context);
      this.context = context;     
      this.paths = paths;
      this.selectedPaths = selectedPaths;

  }
    

  @Override
  public int getItemCount() {
    return paths.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((ViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }
}
