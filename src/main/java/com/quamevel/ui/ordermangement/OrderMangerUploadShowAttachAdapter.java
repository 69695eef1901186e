/*
 * Backs an Android grid of order attachments, recorded audio clips and images, where each row is a
 * Bundle in mList and its "flag" picks the row kind. Audio rows share one MediaPlayer:
 * setPlayStatus marks a row "isPlay", the rebind from notifyDataSetChanged makes getView call
 * playRecorder, and completion or failure clears the flag again. Image rows show a thumbnail and
 * open a full-screen dialog on tap. Apart from the rows, imageList and audioList hold AttachBean
 * records added through addImage/addAudio and removed by the delete buttons; the getters return
 * them as path lists or through Utility.getAttachList.
 */
package com.quamevel.ui.ordermangement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.support.imageutility.ImageUtility;
import com.quamevel.support.utils.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OrderMangerUploadShowAttachAdapter extends BaseAdapter {

	/**
	 * 适配器的item标识参数
	 */
	public static final int ONLY_AUDIO = 1;
	/**
	 * These are the whatAdapter values the first constructor switches on: 0 adds an image
	 * placeholder, 1 a record placeholder, 2 both.
	 */
	public static final int ONLY_IMAGE = 0;
	public static final int BOTH = 2;
	

	/**
	 * Flags of real attachment rows; getItemViewType maps them to 3 and 4, and addAttachData
	 * appends IMAGE_ITEM rows at the end.
	 */
	public final static String RECORD_ITEM = "record_item";
	public final static String IMAGE_ITEM = "image_item";
	/**
	 * Flags of placeholder rows (types 1 and 2), which addAudio and addImage remove once the limit
	 * is reached.
	 */
	private final String RECORD = "record";
	private final String IMAGE = "image";
	/**
	 * Shared by every audio row, so only one clip plays at a time; mPlayingPath holds the file
	 * last started.
	 */
	private MediaPlayer mMediaPlayer;
	private String mPlayingPath;
	private static final String TAG = "RecorderGridViewAdapter";
	/**
	 * Besides "flag", a row Bundle may carry "path", "recorderPate", "recordTime" and "isPlay".
	 */
	private ArrayList<Bundle> mList = new ArrayList<Bundle>();
	private Context context;
	LayoutInflater inflater;
	
	/**
	 * Kept apart from mList and matched to rows only by file path.
	 */
	private List<AttachBean> imageList = new ArrayList<AttachBean>();
	private List<AttachBean> audioList = new ArrayList<AttachBean>();
	/**
	 * When true, delete buttons are hidden; only the second constructor sets it.
	 */
	private boolean isFromTemp = false;
 
	/**
	 * Limit on images or recordings, compared by equality in addImage/addAudio; default 5.
	 */
	private int count = 5;

	private class ViewHolder {
		public ImageView delImage;
		FrameLayout layout;
		TextView textView;
		ImageView imageView;
	}

	/**
	 * Placeholders go in first and list is inserted at index 1, so BOTH with two items gives
	 * [record placeholder, item, item, image placeholder].
	 */
	public OrderMangerUploadShowAttachAdapter(Context context, ArrayList<Bundle> list ,int whatAdapter) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		mMediaPlayer = new MediaPlayer();
		
		switch (whatAdapter) {
		case 1:
			Bundle bundle1 = new Bundle();
			bundle1.putString("flag", RECORD);
			mList.add(bundle1);
			break;
		case 0:
			Bundle bundle2 = new Bundle();
			bundle2.putString("flag", IMAGE);
			mList.add(bundle2);
			break;
		case 2:
			Bundle bundle3 = new Bundle();
			bundle3.putString("flag", RECORD);
			mList.add(bundle3);
			
			Bundle bundle4 = new Bundle();
			bundle4.putString("flag", IMAGE);
			mList.add(bundle4);
			break;
		default:
			break;
		}
		
		if (list != null) {
			mList.addAll(1, list);
		}

	}
	
	/**
	 * No placeholder rows are created; the rows are list in its own order.
	 */
	public OrderMangerUploadShowAttachAdapter(Context context,
			ArrayList<Bundle> list,boolean isFromTemp) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.isFromTemp = isFromTemp;
		mMediaPlayer = new MediaPlayer();
		if (list != null) {
			mList.addAll(0, list);
		}
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The bundle must carry a non-null "flag". Example: rows [a, b] plus an IMAGE_ITEM c give [a,
	 * b, c]; any other flag d gives [d, a, b, c].
	 */
	public void addAttachData(Bundle bundle) {
		if (bundle.getString("flag").equals(IMAGE_ITEM)) {
			mList.add(mList.size(), bundle);
		} else {
			mList.add(0, bundle);
		}
		notifyDataSetChanged();
	}

	/**
	 * Setting true clears "isPlay" on every other row, and the rebind then starts playback in
	 * getView; setting false stops the player directly.
	 */
	public void setPlayStatus(int position, boolean flag) {
		mList.get(position).putBoolean("isPlay", flag);
		if (flag) {
			for (int i = 0; i < getCount(); i++) {
				if (i != position) {
					mList.get(i).putBoolean("isPlay", false);
				}

			}
		} else {
			mMediaPlayer.stop();
		}
		notifyDataSetChanged();

	}

	/**
	 * convertView is ignored, so each call inflates a fresh row. Type 3 rows use the recorder
	 * layout; every other type, placeholders included, goes through the image layout.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View contentView = null;
		if (getItemViewType(position) == 3) {	
			ViewHolder holder = new ViewHolder();
			contentView = inflater.inflate(R.layout.guarantee_recorder_upload_item,null);
			holder.layout = (FrameLayout) contentView.findViewById(R.id.guarantee_recorder_upload_layout);
			holder.imageView = (ImageView)contentView.findViewById(R.id.guarantee_recorder_play_image);
			holder.textView = (TextView)contentView.findViewById(R.id.guarantee_recorder_play_time_text);
			holder.delImage = (ImageView) contentView.findViewById(R.id.del_image);
			
			final Bundle bundle = (Bundle)getItem(position);
			final String recordTime = bundle.getString("recordTime");
			final String recorderPate = bundle.getString("recorderPate");
			if (bundle.getBoolean("isPlay")) {
				holder.imageView.setImageResource(R.drawable.ic_pause_circle_outline_black_48dp);
				// Playback starts during binding, unless this file is already playing, so a
				// rebind of a row whose "isPlay" is true does not restart it.
				if (!mMediaPlayer.isPlaying() || !recorderPate.equals(mPlayingPath)) {
					playRecorder(position,recorderPate,contentView);
				}
			} else {
				holder.imageView.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
			}
			if (isFromTemp) {
				holder.delImage.setVisibility(View.GONE);
			}
			// The tag carries this row's bundle so the click removes exactly that row and its
			// audio record.
			holder.delImage.setTag(bundle);
			holder.delImage.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle localBundle = (Bundle) v.getTag();
					mList.remove(localBundle);

					// 同时从录音附件列表中删除
					deleAudioInfo(localBundle.getString("recorderPate"));
					notifyDataSetChanged();
				}
			});
			
			// The text is set even though it is hidden two lines below.
			holder.textView.setText(recordTime +"秒");
			//显示播放图标，不显示时间
			holder.imageView.setVisibility(View.VISIBLE);
			holder.textView.setVisibility(View.GONE);
		} else {			
			ViewHolder holder = new ViewHolder();
			contentView = inflater.inflate(R.layout.guarantee_image_upload_item,null);
			holder.imageView = (ImageView)contentView.findViewById(R.id.attach_image);
			holder.delImage = (ImageView)contentView.findViewById(R.id.del_image);
			if (isFromTemp) {
				holder.delImage.setVisibility(View.GONE);
			}
			
			Bundle attach_bundle = (Bundle)getItem(position);
			String imagePath = attach_bundle.getString("path");
			// With a null thumbnail, neither the preview nor the delete listener is attached.
			Bitmap bitmap = ImageUtility.getPictureThumblr(imagePath);
			if (bitmap != null) {
				holder.imageView.setImageBitmap(bitmap);
				holder.imageView.setTag(imagePath);
				holder.imageView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String imagePath = (String)v.getTag();
						showBigImage(imagePath);
					}

					
				});
				
				holder.delImage.setTag(attach_bundle);
				holder.delImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = (Bundle)v.getTag();
						mList.remove(bundle);
						
						//同时从图片附件列表中删除
						deleImageInfo(bundle.getString("path"));
						notifyDataSetChanged();
					}
				});
				
			}
			
		}

		return contentView;

	}

	/**
	 * Removes only the first record whose path matches; the path must be non-null.
	 */
	private void deleImageInfo(String imageFilePath) {
		
		for (int i = 0; i < imageList.size(); i++) {
			if (imageFilePath.equals(imageList.get(i).getFilePath())) {
				AttachBean bean = imageList.get(i);
				imageList.remove(bean);
				break;
			}
		}
	}
	private void deleAudioInfo(String audioFilePath) {

		for (int i = 0; i < audioList.size(); i++) {
			if (audioFilePath.equals(audioList.get(i).getFilePath())) {
				AttachBean bean = audioList.get(i);
				audioList.remove(bean);
				break;
			}
		}
	}

    /*
     * 返回附件文件路径集合
     * */
    public ArrayList<String> getImagesArrayList() {
    	
    	// Builds a new list each call, in imageList order, empty when there are no images.
    	if (imageList != null && imageList.size() >= 0) {
    		ArrayList<String> pic = new ArrayList<String>();
        	for (AttachBean bean : imageList) {
        		pic.add(bean.getFilePath());
        	}
        	
        	return pic;
		}
    	
    	return null;
	}
    
    public ArrayList<String> getAudiosArrayList() {
    	
    	if (audioList != null && audioList.size() >= 0) {
    		ArrayList<String> pic = new ArrayList<String>();
        	for (AttachBean bean : audioList) {
        		pic.add(bean.getFilePath());
        	}
        	
        	return pic;
		}
    	
    	return null;
	}

	/**
	 * 播放录制的文件
	 * 
	 * @param recorderPate
	 */
	private void playRecorder(final int position,String recorderPate,final View v) {
		// Captured now so the completion listener clears the flag of the row that started
		// playback.
		final Bundle playBundle = mList.get(position);
		try {
			File recorder = new File(recorderPate);
			FileInputStream inputStream = new FileInputStream(recorder);
			try {
				// reset returns the player to idle, which allows a new data source after an
				// earlier playback or stop.
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(inputStream.getFD());
				// prepare is synchronous, so start follows only once the file is ready.
				mMediaPlayer.prepare();
				mMediaPlayer.start();
				mPlayingPath = recorderPate;
			} finally {
				// The stream is closed whether setup succeeds or throws.
				inputStream.close();
			}
			// On completion, this clears the flag of the item that started playing, updates
			// that row's icon and rebinds the list.
			mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					mMediaPlayer.stop();
					playBundle.putBoolean("isPlay", false);
					ImageView imageView = (ImageView)(v.findViewById(R.id.guarantee_recorder_play_image));
					imageView.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
					notifyDataSetChanged();
				}
			});
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// Any failure, including a missing file, leaves the row shown as stopped so the next
			// rebind does not retry it.
			showStopped(playBundle, v);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			showStopped(playBundle, v);
		} catch (IOException e) {
			e.printStackTrace();
			showStopped(playBundle, v);
		}
	}

	/**
	 * Changes only the bundle and the icon of view v; it does not call notifyDataSetChanged.
	 */
	private void showStopped(Bundle bundle, View v) {
		bundle.putBoolean("isPlay", false);
		ImageView imageView = (ImageView)(v.findViewById(R.id.guarantee_recorder_play_image));
		imageView.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
	}

	/**
	 * A null flag counts as a recording (3); RECORD is 1, IMAGE is 2, and IMAGE_ITEM or any
	 * unknown flag is 4.
	 */
	@Override
	public int getItemViewType(int position) {
		Bundle attach_bundle = mList.get(position);
		String flag = attach_bundle.getString("flag");
		if (flag == null) {
			return 3;
		}
		
		if (flag.equals(RECORD)) {
			return 1;
		}
		if (flag.equals(IMAGE)) {
			return 2;
		}

		// 录音文件
		if (flag.equals(RECORD_ITEM)) {
			return 3;
		}
		if (flag.equals(IMAGE_ITEM)) {
			return 4;
		}
		return 4;
	}

	public String getImages() {

		return Utility.getAttachList(imageList);
	}

	public String getAudios() {
		
		return Utility.getAttachList(audioList);
	}

	/**
	 * Clears the row's flag in both branches and stops the player only if it is playing.
	 */
	private void stopPlayRecorder(int position) {
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				mList.get(position).putBoolean("isPlay", false);
				mMediaPlayer.stop();
			} else {
				mList.get(position).putBoolean("isPlay", false);
			}

		}
	}

	/**
	 * 显示大图片
	 */
	private void showBigImage(String imageUri) {

		// Shows the full image in a full-screen dialog that closes on a tap on the image or
		// outside it.
		final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
		View view = inflater.inflate(R.layout.show_photo_image_layout, null);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		view.setLayoutParams(layoutParams);
		final ImageView imageView = (ImageView) view
				.findViewById(R.id.show_photo_image);
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 uses 2 bytes per pixel instead of 4, so a 1000x1000 photo decodes to about 2
			// MB rather than 4 MB.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			FileInputStream imageStream = new FileInputStream(imageUri);
			Bitmap localBitmap;
			try {
				localBitmap = BitmapFactory.decodeStream(
						imageStream, null, options);
			} finally {
				imageStream.close();
			}
			imageView.setImageBitmap(localBitmap);
		} catch (IOException e) {
			// If reading fails, the dialog is still shown with an empty image view.
			e.printStackTrace();
		}
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		// Window features must be requested before setContentView adds content.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * When the fifth image (default count) is added, the type-2 image placeholder is removed; the
	 * adapter is not notified, so the grid changes on the next rebind.
	 */
	public void addImage(AttachBean attachBean) {
		imageList.add(attachBean);
		
		if (imageList.size() == count) {
			for (int i = 0; i < mList.size(); i++) {
				if (getItemViewType(i) == 2) {
					mList.remove(i);
				}
			}
		}
	}

	/**
	 * Same as addImage, but for recordings and the type-1 record placeholder.
	 */
	public void addAudio(AttachBean attachBean) {
		audioList.add(attachBean);
		if (audioList.size() == count) {
			for (int i = 0; i < mList.size(); i++) {
				if (getItemViewType(i) == 1) {
					mList.remove(i);
				}
			}
		}
	}

	/**
	 * Returns the adapter's own list, so changes by the caller change what getImages and
	 * deleImageInfo see.
	 */
	public List<AttachBean> getImage() {

		return imageList;
	}

	public List<AttachBean> getAudio() {

		return audioList;
	}

}
