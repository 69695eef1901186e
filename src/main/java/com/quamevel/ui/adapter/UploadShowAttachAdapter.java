/*
 * Backs an attachment grid made of placeholder tiles for adding a recording or an image, plus
 * tiles for recorded clips and picked photos. Each tile is a Bundle whose "flag" key picks its row
 * type in getItemViewType. The constructors seed the placeholders and insert the caller's bundles
 * at index 1. After that, addAttachData, the delete buttons and addImage/addAudio reshape mList,
 * while imageList and audioList separately track the attachments that getImages and getAudios
 * serialize. A single MediaPlayer plays one clip at a time: setPlayStatus marks a bundle, and the
 * next bind of that row starts playRecorder, whose completion listener clears the mark. count caps
 * each attachment list; reaching it removes the matching add tile, and deleting back to count-1
 * restores it.
 */
package com.quamevel.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 显示列表中通用部分
 * 
 */
public class UploadShowAttachAdapter extends BaseAdapter {
	/**
	 * Flags that callers put in attachment bundles: record_item gives a clip tile (type 3) and
	 * image_item gives a photo tile (type 4).
	 */
	public static final String RECORD_ITEM = "record_item";
	public static final String IMAGE_ITEM = "image_item";
	private static final String TAG = "RecorderGridViewAdapter";
	private Context context;
	/**
	 * Row models in display order, with placeholders and attachments mixed. The bundle keys read
	 * are flag, isPlay, recordTime, recorderPate and path.
	 */
	private ArrayList<Bundle> mList = new ArrayList<Bundle>();
	LayoutInflater inflater;
	/**
	 * Shared by all clip rows. mPlayingPath holds the file it is playing, or null when stopped or
	 * failed.
	 */
	private MediaPlayer mMediaPlayer;
	private String mPlayingPath;
	/**
	 * Private flags for the add-recording (type 1) and add-image (type 2) placeholder tiles.
	 */
	private final String RECORD = "record";
	private final String IMAGE = "image";
	public static final int ONLY_IMAGE=0;
	public static final int ONLY_AUDIO=1;
	public static final int BOTH=2;
	/**
	 * Kept apart from mList. Entries are added only by addImage/addAudio and removed by the delete
	 * buttons, matched by file path.
	 */
	private List<AttachBean> imageList = new ArrayList<>();//已有图片
	private List<AttachBean> audioList = new ArrayList<>();//已有音频
	/**
	 * Upper bound used by addImage, addAudio and the delete handlers; it defaults to 5.
	 */
	private  int count = 5;

	/**
	 * Seeds the record and image placeholders, then inserts the caller's bundles at index 1 so
	 * they sit between them. For example, two photos give [record, photo, photo, image].
	 */
	public UploadShowAttachAdapter(Context context, ArrayList<Bundle> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		mMediaPlayer = new MediaPlayer();

		Bundle bundle = new Bundle();
		bundle.putString("flag", RECORD);
		mList.add(bundle);

		Bundle imageBundle = new Bundle();
		imageBundle.putString("flag", IMAGE);
		mList.add(imageBundle);

		if (list != null)
			mList.addAll(1, list);
	}
	/**
	 * ONLY_AUDIO and ONLY_IMAGE seed one placeholder, and the caller's bundles follow it; BOTH
	 * matches the other constructor. With any other type mList stays empty, and a non-null list
	 * then throws IndexOutOfBoundsException at addAll(1, ...).
	 */
	public UploadShowAttachAdapter(Context context, ArrayList<Bundle> list,int type) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		mMediaPlayer = new MediaPlayer();
		switch (type){
			case ONLY_AUDIO:
				Bundle bundle = new Bundle();
				bundle.putString("flag", RECORD);
				mList.add(bundle);
				break;
			case ONLY_IMAGE:
				Bundle bundle2 = new Bundle();
				bundle2.putString("flag", IMAGE);
				mList.add(bundle2);
				break;
			case BOTH:
				Bundle bundle3 = new Bundle();
				bundle3.putString("flag", RECORD);
				mList.add(bundle3);
				Bundle imageBundle = new Bundle();
				imageBundle.putString("flag", IMAGE);
				mList.add(imageBundle);
				break;
		}
		if (list != null)
			mList.addAll(1, list);
	}
	/**
	 * 设置可添加最大数量
	 * @param count
     */
	public void setCount(int count){
		// Read only when items are later added or deleted; it does not add or remove placeholders
		// by itself.
		this.count=count;
	}
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int index) {
		return mList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	/**
	 * An image_item bundle goes just before the last row, keeping the add-image tile last, for
	 * example [record, image] becomes [record, photo, image]. Any other flag goes to index 1,
	 * right after the first placeholder. A bundle with no flag throws on equals.
	 */
	public void addAttachData(Bundle data) {
		if (data.getString("flag").equals("image_item")) {
			mList.add(mList.size() - 1, data);
		} else {
			mList.add(1, data);
		}
		notifyDataSetChanged();
	}

	/**
	 * 设置播放状态
	 * 
	 * @param position
	 * @param bool
	 */
	public void setPlayStatus(int position, boolean bool) {
		// Turning a row on clears isPlay on every other row but plays nothing itself; the refresh
		// rebinds the row and getView starts it. Turning it off stops the player and clears
		// mPlayingPath, so the same clip can be started again.
		mList.get(position).putBoolean("isPlay", bool);
		if (bool) {
			for (int i = 0; i < getCount(); i++) {
				if (i != position) {
					mList.get(i).putBoolean("isPlay", false);
				}
			}
		} else {
			mMediaPlayer.stop();
			mPlayingPath = null;
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {

		// Every branch inflates a fresh view and ignores convertView. The placeholder tiles get no
		// click handling here.
		if (getItemViewType(position) == 1) {
			convertView = inflater.inflate(R.layout.add_recorder_layout, null);
			return convertView;
		}
		if (getItemViewType(position) == 2) {
			convertView = inflater.inflate(R.layout.add_image_layout, null);
			return convertView;
		}
		if (getItemViewType(position) == 3) {
			final ViewHolder holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.guarantee_recorder_upload_item, null);
			holder.layout = (FrameLayout) convertView.findViewById(R.id.guarantee_recorder_upload_layout);
			holder.imageView = (ImageView) convertView.findViewById(R.id.guarantee_recorder_play_image);
			holder.textView = (TextView) convertView.findViewById(R.id.guarantee_recorder_play_time_text);
			holder.delImage = (ImageView) convertView.findViewById(R.id.del_image);
			Bundle bundle = (Bundle) getItem(position);
			String recordTime = bundle.getString("recordTime");
			String recorderPate = bundle.getString("recorderPate");
			// Playback starts from getView; a rebind of the row whose clip is already playing
			// leaves that clip running. This includes a rebind caused by notifyDataSetChanged.
			if (bundle.getBoolean("isPlay")) {
				holder.imageView.setImageResource(R.drawable.ic_pause_circle_outline_black_48dp);
				if (mPlayingPath == null || !mPlayingPath.equals(recorderPate))
					playRecorder(position, recorderPate, convertView);
			} else {
				holder.imageView.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
			}
			holder.delImage.setTag(bundle);
			holder.delImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = (Bundle) v.getTag();
					// Removal goes by the bundle taken from the tag, not by the position captured
					// at bind time.
					mList.remove(bundle);

					deleAudioInfo(bundle.getString("recorderPate"));
					// Exactly count-1 clips left means addAudio had removed the add-recording
					// tile, so it is restored at the front. With count 5, deleting the fifth clip
					// brings audioList to 4 and the tile back.
					if (audioList.size() == count-1){

						Bundle bundle2 = new Bundle();
						bundle2.putString("flag", RECORD);
						mList.add(0, bundle2);
					}

					notifyDataSetChanged();

				}
			});

			// 录音文件时长
			holder.textView.setText(recordTime + "秒");
			holder.imageView.setVisibility(View.VISIBLE);
			holder.textView.setVisibility(View.VISIBLE);
		} else {
			final ViewHolder holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.guarantee_image_upload_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.attach_image);
			holder.delImage = (ImageView) convertView.findViewById(R.id.del_image);

			Bundle bundle = (Bundle) getItem(position);
			String path = bundle.getString("path");
			// When getPictureThumblr returns null, the row shows the bare layout with no preview,
			// enlarge or delete handling.
			Bitmap bitmap = ImageUtility.getPictureThumblr(path);
			if (bitmap != null) {
				holder.imageView.setImageBitmap(bitmap);
				holder.imageView.setTag(path);
				holder.imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String path = (String) v.getTag();
						showBigImage(path);
					}
				});


				holder.delImage.setTag(bundle);
				holder.delImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = (Bundle) v.getTag();
						mList.remove(bundle);
						deleImageInfo(bundle.getString("path"));
						// Mirrors the clip case, but the add-image tile is appended at the end,
						// where addAttachData expects it.
						if (imageList.size() == count -1) {
							Bundle imageBundle = new Bundle();
							imageBundle.putString("flag", IMAGE);
							mList.add(imageBundle);
						}

						notifyDataSetChanged();
					}
				});

			}
		}
		return convertView;
	}

	/**
	 * Removes only the first entry with a matching file path. If nothing matches, the list is
	 * unchanged, and the count check that follows then sees the old size.
	 */
	private void deleImageInfo(String path){
		for (int i = 0; i < imageList.size();i++){
			if (path.equals(imageList.get(i).getFilePath())){
				imageList.remove(imageList.get(i));
				break;
			}
		}

	}

	private void deleAudioInfo(String path){
		for (int i = 0; i < audioList.size();i++){
			if (path.equals(audioList.get(i).getFilePath())){
				audioList.remove(audioList.get(i));
				break;
			}
		}

	}


	/**
	 * 播放录音
	 * 
	 * @param position
	 * @param recorderPate
	 * @param view
	 */
	private void playRecorder(final int position, String recorderPate, final View view) {

		try {
			File file = new File(recorderPate);
			FileInputStream fis = new FileInputStream(file);
			try {
				// reset returns the shared player to idle, so a new source can be set whatever
				// state the previous clip left it in.
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(fis.getFD());
			} finally {
				// MediaPlayer permits closing the descriptor once setDataSource has returned, so
				// prepare still works after this.
				fis.close();
			}
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			mPlayingPath = recorderPate;
			final Bundle playBundle = mList.get(position);
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer arg0) {
					mMediaPlayer.stop();
					mPlayingPath = null;
					// The entry and view are the ones bound when this clip started.
					playBundle.putBoolean("isPlay", false);
					ImageView imageView = (ImageView) view.findViewById(R.id.guarantee_recorder_play_image);
					imageView.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
					notifyDataSetChanged();
				}
			});

		} catch (IllegalArgumentException | IllegalStateException e) {
			e.printStackTrace();
			playFailed(position, view);
		} catch (IOException e) {
			e.printStackTrace();
			playFailed(position, view);
		}
	}

	/**
	 * Resets the flag and the icon directly, without notifyDataSetChanged, so no rebind tries
	 * playback again.
	 */
	private void playFailed(int position, View view) {
		mPlayingPath = null;
		mList.get(position).putBoolean("isPlay", false);
		ImageView imageView = (ImageView) view.findViewById(R.id.guarantee_recorder_play_image);
		imageView.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
	}

	@Override
	public int getItemViewType(int position) {
		Bundle bundle = mList.get(position);
		if (bundle.getString("flag")== null){
			return 3;
		}else {
			if (bundle.getString("flag").equals(RECORD)) {
				return 1;
			} else if (bundle.getString("flag").equals(IMAGE)) {
				return 2;
			} else if (bundle.getString("flag").equals(RECORD_ITEM)) {
				return 3;
			} else if (bundle.getString("flag").equals(IMAGE_ITEM)) {
				return 4;
			}
		}

		return 4;
	}



	/**
	 * Serialized from the tracked attachment lists, not from the tiles in mList.
	 */
	public String getImages(){
		return Utility.getAttachList(imageList);
	}
	public String getAudios(){
		return Utility.getAttachList(audioList);
	}

	/**
	 * holder类
	 * 
	 *
	 */
	private class ViewHolder {

		/**
		 * Built fresh on each bind and never stored in a tag, so it only groups lookups within one
		 * getView call.
		 */
		ImageView imageView;
		FrameLayout layout;
		TextView textView;
		public ImageView delImage;
	}

	/**
	 * 停止播放录音
	 * 
	 * @param position
	 */
	private void stopPlayRecorder(int position) {
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				Bundle bundle = mList.get(position);
				bundle.putBoolean("isPlay", false);
				mMediaPlayer.stop();
			} else {
				Bundle bundle = mList.get(position);
				bundle.putBoolean("isPlay", false);
				
			}

			
		}
	}
	
	/**
	 * Decodes the full file at RGB_565 into a full-screen dialog. A read failure leaves the image
	 * empty but still shows the dialog. Tapping the image or outside it closes the dialog.
	 */
	private void showBigImage(String path) {
		final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
		View view = inflater.inflate(R.layout.show_photo_image_layout, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		ImageView imageView = (ImageView) view
				.findViewById(R.id.show_photo_image);
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			FileInputStream fis = new FileInputStream(path);
			try {
				Bitmap bm = BitmapFactory.decodeStream(fis, null, options);
				imageView.setImageBitmap(bm);
			} finally {
				fis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * 添加图片详细信息
	 *
	 * @param imagePath
	 */
	public void addImage(AttachBean imagePath) {
		// The add-image tile is removed only when the size hits exactly count. Nothing calls
		// notifyDataSetChanged here, so the grid shows the change on the next refresh.
		imageList.add(imagePath);
		if (imageList.size() == count) {
			for (int i = 0; i < mList.size(); i++) {
				if (getItemViewType(i) == 2)
					mList.remove(i);

			}
		}
	}

	/**
	 * 添加音频信息
	 *
	 * @param audioPath
	 */
	public void addAudio(AttachBean audioPath) {
		// Same rule as addImage, applied to the add-recording tile.
		audioList.add(audioPath);
		if (audioList.size() == count) {
			for (int i = 0; i < mList.size(); i++) {
				if (getItemViewType(i) == 1)
					mList.remove(i);

			}
		}
	}

	/**
	 * 获取图片信息
	 *
	 * @return
	 */
	public List<AttachBean> getImage() {
		// Returns the live list, so the caller's changes affect getImages and the count checks.
		return imageList;
	}

	/**
	 * 获取音频信息
	 *
	 * @return
	 */
	public List<AttachBean> getAudio() {
		return audioList;
	}
}
