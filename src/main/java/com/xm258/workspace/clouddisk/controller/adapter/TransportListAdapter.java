/*
 * Lists file transfers from a list of keys. Every getItemViewType or getView call looks the key up
 * in the cloud-disk transport manager and draws the returned model. There are three row layouts:
 * view type 0 is a transfer in progress or failed, with progress, retry and cancel controls; 1 is
 * a section title; 2 is a finished transfer. The adapter keeps no transfer state of its own, so a
 * row is only as current as the manager's model when the list next redraws.
 */
package com.xm258.workspace.clouddisk.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.TimeUtils;
import com.xm258.file.utils.FileUtils;
import com.xm258.im2.utils.tools.ChatUtils;
import com.xm258.workspace.clouddisk.CloudDiskManager;
import com.xm258.workspace.clouddisk.model.response.FileTransportModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TransportListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds keys into the transport manager, not the models themselves, and positions index this
	 * list directly.
	 */
	private List<String> fileList;
	private int spareCount = 0;
	private int spareIndex = 0;

	public TransportListAdapter(Context _context,List<String> fileList) {
		this.fileList = fileList;
		this.context = _context;
	}

	/**
	 * A null list gives an empty list rather than an exception.
	 */
	public int getCount() {
		if (fileList == null) {
			return 0;
		}else{
			return fileList.size();
		}
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position){
		return 0;
	}

	/**
	 * The result must lie in 0..2 to match getViewTypeCount(), because the list recycles
	 * convertView per view type.
	 */
	@Override
	public int getItemViewType(int position) {
		FileTransportModel ftm = CloudDiskManager.getInstance().getTransportManager().getFileTransportModelByKey(
				fileList.get(position));
		return ftm.getViewType();
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The view type is fetched first because it decides both which layout is inflated and
		// which holder class the recycled tag is cast to.
		int varType = getItemViewType(position);
		UploadViewHolder holder_upload =null;
		CompleteViewHolder holder_complete =null;
		TitleViewHolder holder_title =null;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row inflates the layout for its type and caches its child views in a holder stored
		// as the tag. A recycled row always comes from the same view type, so its tag is the
		// matching holder.
		if(convertView == null){
			switch (varType) {
			case 0:
				holder_upload =new UploadViewHolder();
				convertView = inflater.inflate(R.layout.item_cloud_disk_upload, null);
				holder_upload.iconImage = (ImageView) convertView.findViewById(R.id.iv_file_upload_icon);
				holder_upload.cancelImage = (ImageView) convertView.findViewById(R.id.iv_upload_cancel);
				holder_upload.nameText = (TextView) convertView.findViewById(R.id.tv_file_upload_name);
				holder_upload.progressText = (TextView) convertView.findViewById(R.id.tv_file_upload_progress);
				holder_upload.speedText = (TextView) convertView.findViewById(R.id.tv_file_upload_speed);
				holder_upload.finishTimeText = (TextView) convertView.findViewById(R.id.tv_file_upload_finishtime);
				holder_upload.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_cloud_disk);
				holder_upload.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_transport_item);
				holder_upload.stateText = (TextView) convertView.findViewById(R.id.tv_transport_state);
				holder_upload.reloadText = (TextView) convertView.findViewById(R.id.tv_transport_reload);
				holder_upload.speedLayout = (RelativeLayout) convertView.findViewById(R.id.rl_cloud_disk_speed);
				holder_upload.typeImage = (ImageView) convertView.findViewById(R.id.iv_cloud_disk_type);
				convertView.setTag(holder_upload);
				break;
			case 1:
				holder_title =new TitleViewHolder();
				convertView = inflater.inflate(R.layout.item_cloud_disk_move_title, null);
				holder_title.titleText = (TextView) convertView.findViewById(R.id.tv_title);
				holder_title.titleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_cloud_disk_title);
				convertView.setTag(holder_title);
				break;
			case 2:
				holder_complete = new CompleteViewHolder();
				convertView = inflater.inflate(R.layout.item_cloud_disk_complete, null);
				holder_complete.iconImage = (ImageView) convertView.findViewById(R.id.iv_file_complete_icon);
				holder_complete.nameText = (TextView) convertView.findViewById(R.id.tv_file_complete_name);
				holder_complete.timeText = (TextView) convertView.findViewById(R.id.tv_file_complete_time);
				holder_complete.sizeText = (TextView) convertView.findViewById(R.id.tv_file_complete_size);
				holder_complete.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_transport_item);
				holder_complete.stateText = (TextView) convertView.findViewById(R.id.tv_transport_state);
				convertView.setTag(holder_complete);
				break;
			default:
				break;
			}
		}else{
			switch (varType) {
			case 0:
				holder_upload =(UploadViewHolder)convertView.getTag();
				break;
			case 1:
				holder_title =(TitleViewHolder)convertView.getTag();
				break;
			case 2:
				holder_complete =(CompleteViewHolder)convertView.getTag();
				break;
			default:
				break;
		}
			
	 }
		// The model is fetched again by key and captured by the click listeners below, so each
		// listener acts on this row's own transfer.
		final FileTransportModel transport = CloudDiskManager.getInstance().getTransportManager().getFileTransportModelByKey(
				fileList.get(position));
		switch (varType) {
		case 0:
			FileUtils.setFileIcon(holder_upload.iconImage,transport.getFileName());
			holder_upload.nameText.setText(transport.getFileName());
			holder_upload.progressText.setText(ChatUtils.formatFileSize(transport.getReadByte()) + "/" + ChatUtils.formatFileSize(transport.getContentLength()));
			// State 3 swaps the cancel icon for a retry text, hides the speed area, shows the
			// model's error string and resets the bar to 0.
			if (transport.getState() == 3) {	//错误状态
				holder_upload.cancelImage.setVisibility(View.GONE);
				holder_upload.reloadText.setVisibility(View.VISIBLE);
				holder_upload.speedLayout.setVisibility(View.GONE);
				holder_upload.stateText.setVisibility(View.VISIBLE);
				holder_upload.stateText.setText(transport.getErrorString());
				holder_upload.stateText.setTextColor(Color.parseColor(""));
				holder_upload.progressBar.setProgress(0);
				
			} else if(transport.getState()==0){	//传输状态

				// State 0 shows speed and remaining time. The bar is updated only when the content
				// length is non-zero, so an unknown length never causes a division by zero.
				holder_upload.cancelImage.setVisibility(View.VISIBLE);
				holder_upload.reloadText.setVisibility(View.GONE);
				holder_upload.speedLayout.setVisibility(View.VISIBLE);
				holder_upload.stateText.setVisibility(View.GONE);
				holder_upload.speedText.setText(ChatUtils.formatFileSize(transport.getSpeed()) + "");
				holder_upload.finishTimeText.setText(TimeUtils.getReMainingTime(transport.getReMainingTime()));
				
				// Multiplying before dividing keeps the integer percentage from truncating: 512 of
				// 2048 bytes gives 100*512/2048 = 25, while 512/2048 alone would give 0.
				if(transport.getContentLength()!=0)
				holder_upload.progressBar.setProgress((int) (100*transport.getReadByte()/transport.getContentLength()));
				
			}else if(transport.getState()==1){
				
				// State 1 hides the speed area, shows the state text and empties the bar.
				holder_upload.cancelImage.setVisibility(View.VISIBLE);
				holder_upload.reloadText.setVisibility(View.GONE);
				holder_upload.speedLayout.setVisibility(View.GONE);
				holder_upload.stateText.setVisibility(View.VISIBLE);
				holder_upload.stateText.setText("");
				holder_upload.stateText.setTextColor(Color.parseColor(""));
				holder_upload.progressBar.setProgress(0);
			}
			
			// Type 1 uses the upload status image; any other type uses the download one.
			if (transport.getType() == 1) {
				holder_upload.typeImage.setImageResource(R.drawable.upload_status);
				holder_upload.reloadText.setText("");
			} else {
				holder_upload.typeImage.setImageResource(R.drawable.download_status);
				holder_upload.reloadText.setText("");
			}
			// Retry wraps the single transfer in a list and re-submits it to the manager with
			// true: as an upload for type 1, otherwise as a download.
			holder_upload.reloadText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<FileTransportModel> transports = new ArrayList<>();
					transports.add(transport);
					if (transport.getType() == 1) {
						CloudDiskManager.getInstance().getTransportManager().uploadFile(transports, true);
					} else {
						CloudDiskManager.getInstance().getTransportManager().downLoadFile(transports, true);
					}
				}
			});
			holder_upload.cancelImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CloudDiskManager.getInstance().getTransportManager().cancleTransportTask(transport);
				}
			});
			// Applied after the state branches, so states 2 and 3 always end with the cancel icon
			// hidden, whatever an earlier line set.
			if (transport.getState() == 3
					|| transport.getState() == 2) {
				holder_upload.cancelImage.setVisibility(View.GONE);
			} else {
				holder_upload.cancelImage.setVisibility(View.VISIBLE);
			}
			
			break;
			
		case 1:
			// Title rows use the model's file name as the heading and append the manager's
			// finishedDataSize() in parentheses.
			holder_title.titleText.setText(transport.getFileName() + "(" + CloudDiskManager.getInstance().getTransportManager().finishedDataSize() + ")");
			// An empty listener makes the title layout clickable, so taps on it are handled there
			// and do nothing.
			holder_title.titleLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			break;
			
		case 2:
			FileUtils.setFileIcon(holder_complete.iconImage,transport.getFileName());
			holder_complete.nameText.setText(transport.getFileName());
			// Finished rows show the completion time as yyyy-MM-dd HH:mm in the device locale, and
			// the total content length as the size.
			holder_complete.timeText.setText(TimeUtils.milliseconds2String(transport.getFinishTime()
					, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())));
			holder_complete.sizeText.setText(ChatUtils.formatFileSize(transport.getContentLength()));
			if (transport.getType() == 1) {
				holder_complete.stateText.setText("");
			} else {
				holder_complete.stateText.setText("");
			}
			break;
			
		default:
			break;
		}
	return convertView;
	}
	
	// 传输完成
	class CompleteViewHolder {
		private ImageView iconImage;
		private TextView nameText;
		private TextView timeText;
		private TextView sizeText;
		private LinearLayout itemLayout;
		private TextView stateText;
	}

	// 传输中
	class UploadViewHolder {
		private TextView nameText;
		private TextView progressText;
		private TextView speedText;
		private TextView finishTimeText;
		private ImageView iconImage;
		private ImageView cancelImage;
		private ProgressBar progressBar;
		private RelativeLayout itemLayout;
		private TextView stateText;
		private TextView reloadText;
		private RelativeLayout speedLayout;
		private ImageView typeImage;
	}

	// 标题栏
	class TitleViewHolder {
		private TextView titleText;
		private RelativeLayout titleLayout;
	}
}
