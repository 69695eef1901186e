/*
 * Renders a grid of attachment rows held as Bundles, where each Bundle's "flag" string picks
 * either a recording row (play/pause icon and delete button) or an image row (thumbnail,
 * full-screen preview and delete button). A single MediaPlayer serves every recording row.
 * setPlayStatus marks one row's "isPlay" and clears the others, and the next getView pass starts
 * playback for that row unless playingBundle already holds it. Alongside the rows, imageList and
 * audioList keep AttachBean records. Deleting a row also drops the bean with the matching path,
 * and addImage/addAudio remove the "add" placeholder row once a list reaches count.
 */
package com.quamevel.ui.facilities.devicerepair;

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

public class DeviceUploadShowAttachAdapter extends BaseAdapter {

	LayoutInflater inflater;
	private final String RECORD = "record";
	private final String IMAGE = "image";
	/**
	 * One player shared by all recording rows, so starting one recording replaces whatever was
	 * playing.
	 */
	private MediaPlayer mMediaPlayer;
	/**
	 * The Bundle of the row whose file is loaded in mMediaPlayer, compared by reference; null when
	 * nothing is playing.
	 */
	private Bundle playingBundle;
	private static final String TAG = "RecorderGridViewAdapter";

	private Context context;

	private List<AttachBean> imageList = new ArrayList<AttachBean>();
	private List<AttachBean> audioList = new ArrayList<AttachBean>();

	/**
	 * When true, getView hides every delete button.
	 */
	private boolean isFromTemp = false;

	/**
	 * Number of images or recordings at which addImage/addAudio remove the matching placeholder
	 * row.
	 */
	private int count = 5;

	public void setCount(int count) {
		this.count = count;
	}

	private ArrayList<Bundle> mList = new ArrayList<Bundle>();

	public static final String RECORD_ITEM = "record_item";
	public static final String IMAGE_ITEM = "image_item";

	/**
	 * type 0 seeds an image placeholder, 1 a record placeholder, and 2 a record placeholder
	 * followed by an image placeholder; for example, type 2 with list [a, b] gives [record, a, b,
	 * image].
	 */
	public DeviceUploadShowAttachAdapter(Context context, ArrayList<Bundle> list, int type) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		mMediaPlayer = new MediaPlayer();
		switch (type) {
			case 0:
				Bundle bundle = new Bundle();
				bundle.putString("flag", IMAGE);
				mList.add(bundle);
				break;
			case 1:
				Bundle bundle1 = new Bundle();
				bundle1.putString("flag", RECORD);
				mList.add(bundle1);
				break;
			case 2:
				Bundle recordEntry = new Bundle();
				recordEntry.putString("flag", RECORD);
				mList.add(recordEntry);
				Bundle imageEntry = new Bundle();
				imageEntry.putString("flag", IMAGE);
				mList.add(imageEntry);
				break;
		}
		// Inserting at index 1 needs at least one placeholder already in mList, so a non-null list
		// requires type 0, 1 or 2.
		if (list != null) mList.addAll(1, list);
	}

	public DeviceUploadShowAttachAdapter(Context context, ArrayList<Bundle> list, boolean isFromTemp) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.isFromTemp = isFromTemp;
		mMediaPlayer = new MediaPlayer();
		// No placeholder rows are added here, so every row comes from the caller's list.
		if (list != null) mList.addAll(0, list);
	}

	public void setData(ArrayList<Bundle> list) {
		// Keeps the caller's list itself, so later adds and removals in this adapter change that
		// list too.
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == mList ? 0 : mList.size();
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
	 * 向列表中添加一条数据
	 *
	 * @param bundle
	 */
	public void addAttachData(Bundle bundle) {

		// The flag must be non-null. An IMAGE_ITEM bundle is appended at the end and any other
		// bundle goes to the front, so recordings sit before images.
		if (bundle.getString("flag").equals(IMAGE_ITEM)) {
			mList.add(mList.size(), bundle);
		} else {
			mList.add(0, bundle);
		}
		notifyDataSetChanged();
	}

	/**
	 * 设置播放状态
	 *
	 * @param statusMode
	 * @param isPlay
	 */
	public void setPlayStatus(int statusMode, boolean isPlay) {
		// statusMode is a row position. Setting true clears every other row's flag so at most one
		// row is marked, and the redraw triggered below starts playback in getView.
		mList.get(statusMode).putBoolean("isPlay", isPlay);
		if (isPlay) {
			for (int i = 0; i < getCount(); i++) {
				if (i != statusMode) {
					mList.get(i).putBoolean("isPlay", false);
				}
			}
		} else {
			mMediaPlayer.stop();
			playingBundle = null;
		}
		notifyDataSetChanged();
	}

	private class ViewHolder {
		ImageView imageView;
		TextView textView;
		FrameLayout layout;
		public ImageView delImage;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Type 3 (a null flag or RECORD_ITEM) uses the recorder layout and every other type uses
		// the image layout. A fresh view is inflated on each call and convertView is not reused.
		if (getItemViewType(position) == 3) {
			final ViewHolder holder = new ViewHolder();
			final View recorderView = inflater.inflate(R.layout.guarantee_recorder_upload_item, null);
			holder.layout = (FrameLayout) recorderView.findViewById(R.id.guarantee_recorder_upload_layout);
			holder.imageView = (ImageView) recorderView.findViewById(R.id.guarantee_recorder_play_image);
			holder.textView = (TextView) recorderView.findViewById(R.id.guarantee_recorder_play_time_text);
			holder.delImage = (ImageView) recorderView.findViewById(R.id.del_image);

			Bundle bundle = (Bundle) getItem(position);
			String recordTime = bundle.getString("recordTime");
			String recorderPate = bundle.getString("recorderPate");
			if (bundle.getBoolean("isPlay")) {
				holder.imageView.setImageResource(R.drawable.ic_pause_circle_outline_black_48dp);
				// A row with "isPlay" set starts its recording only when it is not already the
				// one playing.
				if (bundle != playingBundle) {
					playRecorder(position, recorderPate, recorderView);
				}
			} else {
				holder.imageView.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
			}

			if (isFromTemp) {
				holder.delImage.setVisibility(View.GONE);
			}
			holder.delImage.setTag(bundle);
			holder.delImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle tag = (Bundle) v.getTag();
					// Playback stops only if the deleted row is the one currently playing, so
					// deleting another row leaves it running.
					if (tag == playingBundle) {
						mMediaPlayer.stop();
						playingBundle = null;
					}
					mList.remove(tag);
					// Removes the AttachBean whose path matches the row's "recorderPate", keeping
					// audioList in step with the visible rows.
					deleAudioInfo(tag.getString("recorderPate"));
					notifyDataSetChanged();
				}
			});

			holder.textView.setText(recordTime + "秒");
			holder.imageView.setVisibility(View.VISIBLE);
			holder.textView.setVisibility(View.GONE);
			return recorderView;
		} else {
			final ViewHolder holder = new ViewHolder();
			final View imageView = inflater.inflate(R.layout.guarantee_image_upload_item, null);
			holder.imageView = (ImageView) imageView.findViewById(R.id.attach_image);
			holder.delImage = (ImageView) imageView.findViewById(R.id.del_image);
			if (isFromTemp) {
				holder.delImage.setVisibility(View.GONE);
			}
			Bundle bundle = (Bundle) getItem(position);
			String imagePath = bundle.getString("path");
			Bitmap bitmap = ImageUtility.getPictureThumblr(imagePath);
			// The enlarge and delete listeners are attached only when a thumbnail could be made,
			// so a row without a bitmap cannot be opened or deleted.
			if (bitmap != null) {
				holder.imageView.setImageBitmap(bitmap);
				holder.imageView.setTag(imagePath);
				holder.imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showBigImage((String) v.getTag());
					}
				});
				holder.delImage.setTag(bundle);
				holder.delImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle tag = (Bundle) v.getTag();
						mList.remove(tag);
						// Keeps imageList in step with the rows by dropping the bean whose path
						// equals the row's "path".
						deleImageInfo(tag.getString("path"));
						notifyDataSetChanged();
					}
				});
			}
			return imageView;
		}
	}

	private void deleImageInfo(String path) {
		// Removes only the first bean whose path matches, so with duplicate paths the later copies
		// stay; path must be non-null.
		for (int i = 0; i < imageList.size(); i++) {
			if (path.equals(imageList.get(i).getFilePath())) {
				imageList.remove(imageList.get(i));
				break;
			}
		}
	}

	private void deleAudioInfo(String path) {
		for (int i = 0; i < audioList.size(); i++) {
			if (path.equals(audioList.get(i).getFilePath())) {
				audioList.remove(audioList.get(i));
				break;
			}
		}
	}


	/**
	 * Builds a new list of the stored file paths in the order the beans were added.
	 */
	public ArrayList<String> getImagesArrayList() {
		if (imageList != null && imageList.size() >= 0) {
			ArrayList<String> arrayList = new ArrayList<String>();
			for (AttachBean img : imageList) {
				arrayList.add(img.getFilePath());
			}
			return arrayList;
		} else {
			return null;
		}
	}

	public ArrayList<String> getAudiosArrayList() {
		if (audioList != null && audioList.size() >= 0) {
			ArrayList<String> arrayList = new ArrayList<String>();
			for (AttachBean recorder : audioList) {
				arrayList.add(recorder.getFilePath());
			}
			return arrayList;
		} else {
			return null;
		}
	}

	/**
	 * 播放录音文件
	 *
	 * @param filename
	 */
	private void playRecorder(final int position, String filename, final View recorderView) {
		FileInputStream fis = null;
		final Bundle playBundle = mList.get(position);
		try {
			File file = new File(filename);
			fis = new FileInputStream(file);
			// reset returns the player to its idle state so that setDataSource is accepted even
			// after an earlier playback.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(fis.getFD());
			mMediaPlayer.prepare();
			mMediaPlayer.start();// 播放
			// playingBundle is set only after start succeeds, so a failed file leaves the previous
			// value in place.
			playingBundle = playBundle;
			// On completion the row's icon is changed on the captured view, and the grid is
			// notified.
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mMediaPlayer.stop();
					playBundle.putBoolean("isPlay",false);
					// Cleared only if no other row has taken over the player in the meantime.
					if (playingBundle == playBundle) {
						playingBundle = null;
					}
					ImageView recorderPlay = (ImageView) recorderView
							.findViewById(R.id.guarantee_recorder_play_image);
					recorderPlay
							.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
					notifyDataSetChanged();
				}
			});
		} catch (IllegalArgumentException | IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the stream is allowed once setDataSource has returned, because the player no
			// longer needs the caller's descriptor.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Mapping: "record" gives 1, "image" gives 2, a null flag or "record_item" gives 3, and
		// "image_item" or any other string gives 4.
		String number = mList.get(position).getString("flag");
		if (number == null) {
			return 3;
		} else if (number.equals(RECORD)) {
			return 1;
		} else if (number.equals(IMAGE)) {
			return 2;
		} else if (number.equals(RECORD_ITEM)) {
			return 3;
		} else if (number.equals(IMAGE_ITEM)) {
			return 4;
		} else {
			return 4;
		}

	}

	public String getImages() {

		return Utility.getAttachList(imageList);
	}

	public String getAudios() {

		return Utility.getAttachList(audioList);
	}

	/**
	 * 停止播放录音文件
	 *
	 * @param position1
	 */
	private void stopPlayRecorder(int position1) {
		// The row's flag is cleared in both branches, and stop() is called only while the player
		// is actually playing.
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				mList.get(position1).putBoolean("isPlay", false);
				mMediaPlayer.stop();
			} else {
				mList.get(position1).putBoolean("isPlay", false);
			}
		}
	}

	private void showBigImage(String path) {
		final Dialog dialog = new Dialog(context,
				R.style.Dialog_Fullscreen);
		View imageView = inflater.inflate(R.layout.show_photo_image_layout,
				null);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ImageView bigImage = (ImageView) imageView
				.findViewById(R.id.show_photo_image);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 uses two bytes per pixel instead of four, halving memory for the full-size
			// photo.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			bigImage.setImageBitmap(BitmapFactory.decodeStream(fis, null, options));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		bigImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		// The title feature has to be requested before setContentView, as Android requires.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(imageView);
		dialog.show();
	}

	public void addImage(AttachBean bean) {
		imageList.add(bean);
		// The equality check fires only on the add that reaches exactly count; for example, with
		// count 5 the fifth image removes the "image" placeholder row. setCount must be called
		// before that add.
		if (imageList.size() == count) {
			for (int i = 0; i < mList.size(); i++) {
				if (this.getItemViewType(i) == 2) {
					mList.remove(i);
				}
			}
		}
	}

	public void addAudio(AttachBean bean) {
		audioList.add(bean);
		// Same rule for recordings: reaching count removes the "record" placeholder row (type 1).
		if (audioList.size() == count) {
			for (int i = 0; i< mList.size();i++) {
				if (this.getItemViewType(i) == 1) {
					mList.remove(i);
				}
			}
		}
	}

	/**
	 * Returns the live list, so callers that change it also change this adapter's state.
	 */
	public List<AttachBean> getImage() {
		return imageList;
	}

	public List<AttachBean> getAudio() {
		return audioList;
	}

}
