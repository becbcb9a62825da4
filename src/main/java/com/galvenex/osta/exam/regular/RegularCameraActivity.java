/*
 * Hosts the RegularCameraFragment prompt and receives the camera result that the fragment
 * requests. A successful capture with a known path is saved and recorded as the image in a freshly
 * initialised ExamScoreData. The screen then starts the regular exam and finishes itself.
 */
package com.galvenex.osta.exam.regular;

import android.content.Intent;
import android.os.Bundle;

import com.galvenex.osta.R;
import com.galvenex.osta.base.FragmentItem;
import com.galvenex.osta.base.TitleBarActivity;
import com.galvenex.osta.exam.ExamScoreData;
import com.galvenex.osta.util.BitmapUtil;
import com.galvenex.osta.util.StringUtil;

public class RegularCameraActivity extends TitleBarActivity {

	private FragmentItem[] list = new FragmentItem[]{
			new FragmentItem("温馨提示",RegularCameraFragment.instance())
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated while the camera is open: the restored fragment knows where the photo goes.
		if (savedInstanceState != null) {
			list[0] = new FragmentItem(list[0].getFragName(), getSupportFragmentManager().findFragmentById(R.id.regular_camera_fragment));
		}
		setContentView(R.layout.activity_regular_camera);
	}
	@Override
	protected void reInitTitle() {
		setBackImg(R.drawable.arrow_back);
		showOtherImage(false);
	}

	@Override
	protected void initData() {
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void initBody() {
		showFragment(list[0], R.id.regular_camera_fragment);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as a cancelled capture, is ignored, and the prompt stays open.
		if(resultCode == RESULT_OK && requestCode == RegularCameraFragment.REQUEST_OF_CAMERA){
			String imgPath = ((RegularCameraFragment)list[0].getFragment()).getmImgPath();
			
			// An empty path means no photo location was recorded, so the else branch opens the
			// camera again, and that call picks a new file.
			if(!StringUtil.isEmpty(imgPath)){
				// The path returned by saveCameraBitMap replaces the camera's path, and this
				// returned path is the one added to the score data.
				imgPath = BitmapUtil.saveCameraBitMap(this, imgPath);
				ExamScoreData.instance().init();
				ExamScoreData.instance().addImageFileList(imgPath);
				
				Intent intent = new Intent();
				intent.setClass(this, RegularExamActivity.class);
				startActivity(intent);
				finish();
			}else{
				((RegularCameraFragment)list[0].getFragment()).openCamera();
			}
		}
	}
}
