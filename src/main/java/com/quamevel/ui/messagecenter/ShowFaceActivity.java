/*
 * Looks up an image address through ShowFaceModel for the id passed in the intent, then loads it
 * into a single ImageView with Glide, showing a placeholder until it arrives. The subscription is
 * kept so onDestroy can unsubscribe it.
 */
package com.quamevel.ui.messagecenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quamevel.R;
import com.quamevel.model.ShowFaceModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.HashMap;

import rx.Subscription;

public class ShowFaceActivity extends AbstractAppActivity {

	private static final String ID = "id";

	private Subscription mFaceSubscription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_face);
		final ImageView faceImageView = (ImageView) findViewById(R.id.face_imageview);

		Intent intent = getIntent();
		// A missing extra gives null, which is put into the request map as is.
		String id = intent.getStringExtra(ID);

		HashMap<String, String> params = new HashMap<>();
		params.put("appid", "YOUR_APP_ID");
		params.put("id", id);

		// onNext hands the returned string straight to Glide as the image source.
		mFaceSubscription = ShowFaceModel.getInstance().getStrangerInfo(params).subscribe(new ServiceResponse<String>() {
			@Override
			public void onNext(String s) {
				Glide.with(ShowFaceActivity.this)
						.load(s)
						.placeholder(R.drawable.load_default_image)
						.into(faceImageView);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// This is null only if onCreate never reached the subscribe call.
		if (mFaceSubscription != null) {
			mFaceSubscription.unsubscribe();
		}
		super.onDestroy();
	}

	public static Intent newIntent(String id) {
		Intent intent = new Intent(GlobalContext.getInstance(), ShowFaceActivity.class);
		intent.putExtra(ID, id);
		// Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context
		// such as the application context used here.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
