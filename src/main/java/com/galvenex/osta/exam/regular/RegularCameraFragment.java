/*
 * Shows an instruction screen with one button that launches the system camera, writing the photo
 * to a new file named by FileUtils. The file's absolute path is kept in mImgPath and saved and
 * restored across recreation. RegularCameraActivity reads it back through getmImgPath when the
 * camera result arrives.
 */
package com.galvenex.osta.exam.regular;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.util.FileUtils;

import java.io.File;

public class RegularCameraFragment extends BaseFragment {

	public static final int REQUEST_OF_CAMERA = 1000;
	public static final int REQUEST_OF_PHOTO = 2000;
	private Button regular_camera_btn;
	/**
	 * Stays empty until openCamera runs; the activity treats an empty path as no capture and
	 * reopens the camera.
	 */
	private String mImgPath = "";

	public static RegularCameraFragment instance() {
		return new RegularCameraFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mImgPath = savedInstanceState.getString("mImgPath", "");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Kept for a recreated screen, since the camera result may come back to it.
		outState.putString("mImgPath", mImgPath);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, 
			ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_regular_camera, null);
		initData();
		initBody(v);
		return v;
	}
	
	@Override
	protected void initData() {

	}

	@Override
	protected void initBody(View v) {
		regular_camera_btn = (Button) v.findViewById(R.id.regular_camera_btn);
		regular_camera_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCamera();
			}
		});

	}
	
	public void openCamera(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = FileUtils.getCameraPicFile(FileUtils.createCameraPicName());
		// The path is recorded before the camera starts because the result intent is never read
		// for a file location. Only this field tells the activity where the photo was written.
		mImgPath = file.getAbsolutePath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		// The camera is started from the host activity, so the result goes to the activity's
		// onActivityResult under REQUEST_OF_CAMERA, not to this fragment.
		getActivity().startActivityForResult(intent,REQUEST_OF_CAMERA);
	}

	public String getmImgPath() {
		return mImgPath;
	}
}
