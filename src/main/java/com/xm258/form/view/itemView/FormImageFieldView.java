/*
 * Shows a form field's pictures as a four-column grid with an optional trailing add tile. Each
 * picture has a delete button, an upload progress loader and a retry button. selectedList holds
 * the PicGridData items and the anonymous adapter reads it. setList replaces the items and
 * attaches the grid, so setupBottomLayout must run first to create the RecyclerView. The owner
 * hears about add, delete and retry taps through OnChangeLisetener and pushes upload state back
 * with setProgress, where 100 hides the loader and -1 shows retry. Whenever the cell count may
 * change, layoutRV sets the grid to an explicit height that fits its rows.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.core.utils.ImageUtils;
import com.xm258.file.utils.FileUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.im2.controller.activity.ShowBigPictureActivity;
import com.xm258.im2.utils.bigpic.BigImageFactory;
import com.xm258.view.LoadingPicProgressView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FormImageFieldView extends BaseFormFieldView {

    private OnChangeLisetener onChangeLisetener;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    /**
     * Upper bound on pictures. While the list is below it, or while it is -1 (no limit), an
     * editable grid shows the extra add tile. Setting it does not refresh the grid by itself.
     */
    private int maxCount = 9;
    /**
     * When false, the adapter shows pictures only, with no add tile, delete button or loader. Like
     * maxCount, it takes effect at the next bind or count query.
     */
    private boolean editEnable = true;
    /**
     * Backing list for the adapter: positions 0..size-1 map to these items, and position size is
     * the add tile whenever it is shown.
     */
    private ArrayList<PicGridData> selectedList = new ArrayList<>();


    public FormImageFieldView(Activity context, FormFragment formFragment) {
        super(context, formFragment);
    }

    @Override
    public void setupBottomLayout(LinearLayout bootomLayout) {
        super.setupBottomLayout(bootomLayout);
        // The height starts as wrap_content, but layoutRV later replaces it with a fixed height
        // based on rows.
        recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bootomLayout.addView(recyclerView);
    }

    /**
     * Copies the given items into selectedList, so later changes to the caller's list are not
     * seen. It then installs a fresh 4-column layout manager and the adapter, which needs
     * recyclerView from setupBottomLayout.
     */
    public void setList(List<PicGridData> list) {
        selectedList.clear();
        selectedList.addAll(list);
        gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        layoutRV();
    }

    /**
     * Sets the grid height to whole rows of 4 cells at 100dp each, counting the add tile because
     * it uses the adapter's count. For example, 5 cells give 5/4=1 full row plus a partial row, so
     * 2 rows = 200dp; 8 cells give exactly 2 rows; 0 cells give height 0. Layout params are
     * applied again only when the height actually changes.
     */
    private void layoutRV() {
        int itemCount = adapter.getItemCount();
        int itemOffset = itemCount % 4;
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        int height;
        if (itemOffset == 0) {
            height = itemCount / 4 * SizeUtils.dp2px(mContext, 100.0F);
        } else {
            height = (itemCount / 4 + 1) * SizeUtils.dp2px(mContext, 100.0F);
        }
        if (layoutParams.height != height) {
            layoutParams.height = height;
            recyclerView.setLayoutParams(layoutParams);
        }

    }

    /**
     * Stores the progress on the item so later binds show it, then updates the on-screen child's
     * loader and retry views directly without a rebind. A value of -1 marks a failure and reveals
     * retry; any other value hides retry. Nothing happens before the grid has been built.
     */
    public void setProgress(int index, int progress) {
        if (recyclerView != null) {
            selectedList.get(index).setProgress(progress);
            View view = recyclerView.getChildAt(index);
            if (view != null) {
                LoadingPicProgressView loadingPicProgressView = (LoadingPicProgressView) view.findViewById(R.id.load);
                if (loadingPicProgressView != null) {
                    loadingPicProgressView.setProgress(progress);
                }
                View retryoo = view.findViewById(R.id.retry);
                if (retryoo != null) {
                    if (progress == -1) {
                        retryoo.setVisibility(View.VISIBLE);
                    } else {
                        retryoo.setVisibility(View.GONE);
                    }

                }
            }
        }

    }


    public void setEditAble(boolean editAble) {
        this.editEnable = editAble;
    }

    public void setMaxCount(int max) {
        maxCount = max;
    }


    public void setOnChangeLisetener(OnChangeLisetener onChangeLisetener) {
        this.onChangeLisetener = onChangeLisetener;
    }

    /**
     * Returns the first entry in the image directory that FileUtils gives for this md5, or null
     * when the directory is empty. The adapter uses it to show a local copy before falling back to
     * a URL.
     */
    public File fetchFile(String md5) {
        String path = FileUtils.getOrCreateDir(md5, FileUtils.FileType.FILE_TYPE_IMAGE);
        File file = new File(path);
        File files[] = file.listFiles();
        if (files.length > 0) {
            return files[0];
        }
        return null;
    }

    /**
     * Only keys that BigImageFactory classifies as md5 are turned into a download URL; any other
     * key is returned unchanged.
     */
    public String fetchOriginUrlForKey(String key) {
        if (BigImageFactory.getImageType(key) == BigImageFactory.ImageType.IMAGE_TYPE_MD5) {
            return FileUtils.getImageUrl(key);
        }
        return key;
    }

    /**
     * Local-location keys come back untouched, so no query is ever appended to a file path. Other
     * keys go through fetchOriginUrlForKey and then get the thumbnail query.
     */
    public String completeUrlForKey(String key) {
        if (BigImageFactory.getImageType(key).equals(BigImageFactory.ImageType.IMAGE_TYPE_LOCATION)) {
            return key;
        }
        String url = fetchOriginUrlForKey(key);
        return addThumbUrlIfNeed(url);
    }

    public String addThumbUrlIfNeed(String url) {
        // The suffix is appended at most once, because a URL that already contains it is returned
        // unchanged.
        String thumb = "?x-oss-process=image/resize,m_lfit,h_512,w_512";
        if (!url.contains(thumb)) {
            return url + thumb;
        } else {
            return url;
        }
    }

    /**
     * Cells follow three modes: editable with room (the last cell is the add tile), editable but
     * full (pictures only, each deletable), and read-only (pictures without delete or loader). The
     * three branches repeat the same display and preview logic.
     */
    RecyclerView.Adapter adapter = new RecyclerView.Adapter<FormImageViewHolder>() {
        @Override
        public FormImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FormImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_loadpicgrid, null));
        }

        @Override
        public void onBindViewHolder(final FormImageViewHolder holder, final int position) {
            if (editEnable) {
                // This condition must match the one in getItemCount, so the extra position for the
                // add tile exists exactly when this branch expects it.
                if (selectedList.size() < maxCount || maxCount == -1) {

                    // The position one past the last item is the add tile. It only notifies the
                    // listener; the owner is expected to change the list itself.
                    if (position == selectedList.size()) {
                        holder.delete.setVisibility(View.GONE);
                        holder.pic.setVisibility(View.GONE);
                        holder.load.setVisibility(View.GONE);
                        holder.add.setVisibility(View.VISIBLE);
                        holder.add.setOnClickListener(view -> {
                            if (onChangeLisetener != null) {
                                onChangeLisetener.onAddClick();
                            }
                        });
                    } else {
                        final PicGridData data = selectedList.get(position);
                        holder.add.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.pic.setVisibility(View.VISIBLE);
                        holder.delete.setOnClickListener(view -> {
                            // The index is looked up at tap time rather than taken from position,
                            // because earlier removals shift items without rebinding this holder.
                            // The item is removed before the listener runs, so the listener
                            // receives the former index of an item that is no longer in the list.
                            int index = selectedList.indexOf(data);
                            selectedList.remove(index);
                            if (onChangeLisetener != null) {
                                onChangeLisetener.onDeleteClick(index);
                            }
                            adapter.notifyItemRemoved(index);
                            layoutRV();
                        });
                        // Source order: a cached local file for the md5, then a thumbnail URL
                        // built from the md5, then the item's path when it has no md5.
                        if (data.getMd5() != null) {
                            File file = fetchFile(data.getMd5());
                            if (file != null) {
                                ImageUtils.displayFile(mContext, holder.pic, file);
                            } else {
                                ImageUtils.display(mContext, holder.pic, completeUrlForKey(data.getMd5()));
                            }
                        } else {
                            ImageUtils.display(mContext, holder.pic, data.getPath());
                        }
                        // Progress 100 means the upload finished and hides the loader. Any other
                        // value, including -1 for a failure, leaves the loader shown at that
                        // value.
                        if (data.getProgress() == 100) {
                            holder.load.setVisibility(View.GONE);
                        } else {
                            holder.load.setVisibility(View.VISIBLE);
                            holder.load.setProgress(data.getProgress());
                        }

                        holder.pic.setOnClickListener(view -> {
                            // Builds one entry per item (path, else md5, else an empty string), so
                            // the list stays aligned with selectedList and the start index points
                            // at the tapped picture.
                            List<String> images = new ArrayList<String>();
                            for (PicGridData item : selectedList) {
                                if (!TextUtils.isEmpty(item.getPath())) {
                                    images.add(item.getPath());
                                } else {
                                    if (!TextUtils.isEmpty(item.getMd5())) {
                                        images.add(item.getMd5());
                                    } else {
                                        images.add("");
                                    }
                                }
                            }
                            Intent intent = new Intent(mContext, ShowBigPictureActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("tag_image_list_position", selectedList.indexOf(data));
                            bundle.putSerializable("tag_image_list", (Serializable) images);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            // Passing 0 for both animations opens the viewer without a transition.
                            mContext.overridePendingTransition(0, 0);
                        });
                    }
                } else {
                    // The list is full, so every position is a picture and no add-tile cell
                    // exists.
                    final PicGridData data = selectedList.get(position);
                    holder.add.setVisibility(View.GONE);
                    holder.delete.setVisibility(View.VISIBLE);
                    holder.pic.setVisibility(View.VISIBLE);
                    holder.delete.setOnClickListener(view -> {
                        int index = selectedList.indexOf(data);
                        selectedList.remove(index);
                        if (onChangeLisetener != null) {
                            onChangeLisetener.onDeleteClick(index);
                        }
                        adapter.notifyItemRemoved(index);
                        // Removing a picture from a full grid frees a slot, so the add tile
                        // reappears at the new end and is announced as an insert.
                        adapter.notifyItemInserted(selectedList.size());
                        layoutRV();
                    });
                    if (data.getMd5() != null) {
                        File file = fetchFile(data.getMd5());
                        if (file != null) {
                            ImageUtils.displayFile(mContext, holder.pic, file);
                        } else {
                            ImageUtils.display(mContext, holder.pic, completeUrlForKey(data.getMd5()));
                        }
                    } else {
                        ImageUtils.display(mContext, holder.pic, data.getPath());
                    }
                    if (data.getProgress() == 100) {
                        holder.load.setVisibility(View.GONE);
                    } else {
                        holder.load.setVisibility(View.VISIBLE);
                        holder.load.setProgress(data.getProgress());
                    }

                    holder.pic.setOnClickListener(view -> {
                        List<String> images = new ArrayList<String>();
                        for (PicGridData item : selectedList) {
                            if (!TextUtils.isEmpty(item.getPath())) {
                                images.add(item.getPath());
                            } else {
                                if (!TextUtils.isEmpty(item.getMd5())) {
                                    images.add(item.getMd5());
                                } else {
                                    images.add("");
                                }
                            }
                        }
                        Intent intent = new Intent(mContext, ShowBigPictureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("tag_image_list_position", selectedList.indexOf(data));
                        bundle.putSerializable("tag_image_list", (Serializable) images);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        mContext.overridePendingTransition(0, 0);

                    });
                }
            } else {
                // Read-only: pictures can still be previewed, but the add tile, delete button and
                // loader are all hidden.
                final PicGridData data = selectedList.get(position);
                holder.add.setVisibility(View.GONE);
                holder.delete.setVisibility(View.GONE);
                holder.pic.setVisibility(View.VISIBLE);
                holder.load.setVisibility(View.GONE);
                holder.pic.setOnClickListener(view -> {
                    List<String> images = new ArrayList<String>();
                    for (PicGridData item : selectedList) {
                        if (!TextUtils.isEmpty(item.getPath())) {
                            images.add(item.getPath());
                        } else {
                            if (!TextUtils.isEmpty(item.getMd5())) {
                                images.add(item.getMd5());
                            } else {
                                images.add("");
                            }
                        }
                    }
                    Intent intent = new Intent(mContext, ShowBigPictureActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("tag_image_list_position", selectedList.indexOf(data));
                    bundle.putSerializable("tag_image_list", (Serializable) images);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(0, 0);

                });

                if (data.getMd5() != null) {
                    File file = fetchFile(data.getMd5());
                    if (file != null) {
                        ImageUtils.displayFile(mContext, holder.pic, file);
                    } else {
                        ImageUtils.display(mContext, holder.pic, completeUrlForKey(data.getMd5()));
                    }
                } else {
                    ImageUtils.display(mContext, holder.pic, data.getPath());
                }
            }
            // This step runs in every mode; the position check keeps the add tile from reading
            // past the end of the list.
            if (position < selectedList.size()) {
                final PicGridData data = selectedList.get(position);
                if (data.getProgress() == -1) {
                    holder.retry.setVisibility(View.VISIBLE);
                    holder.retry.setOnClickListener(v -> {
                        // First resets the item to 0, which hides retry and shows the loader at
                        // zero. Then it asks the owner to upload again, using the item's current
                        // index.
                        setProgress(selectedList.indexOf(data), 0);
                        if (onChangeLisetener != null) {
                            onChangeLisetener.onRetryClick(selectedList.indexOf(data));
                        }
                    });
                } else {
                    holder.retry.setVisibility(View.GONE);
                }
            } else {
                holder.retry.setVisibility(View.GONE);
            }
        }

        // Must agree with onBindViewHolder: there is one extra cell for the add tile only when the
        // grid is editable and below maxCount or unlimited. Example: editable, maxCount 9 and 3
        // pictures give 4 cells; 9 pictures give 9.
        @Override
        public int getItemCount() {
            if (editEnable) {
                if (selectedList.size() < maxCount || maxCount == -1) {
                    return selectedList.size() + 1;
                } else {
                    return selectedList.size();
                }
            } else {
                return selectedList.size();
            }
        }
    };


    /**
     * Holds the parts of item_loadpicgrid. Every bind sets each part's visibility again, because a
     * holder can be reused for a different position or mode.
     */
    class FormImageViewHolder extends RecyclerView.ViewHolder {
        final View add;
        final ImageView pic;
        final View delete;
        final LoadingPicProgressView load;
        final View retry;

        public FormImageViewHolder(View view) {
            super(view);
            add = view.findViewById(R.id.add);
            pic = (ImageView) view.findViewById(R.id.pic);
            delete = view.findViewById(R.id.delete);
            load = (LoadingPicProgressView) view.findViewById(R.id.load);
            retry = view.findViewById(R.id.retry);
        }
    }

    /**
     * Callbacks to the owner: onAddClick carries no index; onDeleteClick runs after removal with
     * the removed item's former position; onRetryClick runs after the progress is reset to 0.
     */
    public interface OnChangeLisetener {
        void onAddClick();

        void onDeleteClick(int position);

        void onRetryClick(int position);

    }

    /**
     * One grid entry: a local path, an md5 key for a stored image, and upload progress, where 100
     * is done and -1 is failed. The adapter prefers md5 over path when displaying, but path over
     * md5 when building the preview list.
     */
    public static class PicGridData {
        private String path;
        private String md5;
        private int progress;

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public PicGridData(String path, String md5, int progress) {
            this.path = path;
            this.md5 = md5;
            this.progress = progress;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }
}
