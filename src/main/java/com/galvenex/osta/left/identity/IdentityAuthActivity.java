/*
 * Lets the user photograph or pick front and back identity card images, watermark each one, upload
 * it and then save both returned URLs to the profile. A click on one side's button sets side,
 * creates a new camera file path and opens PhotoDialog. onActivityResult then writes a watermarked
 * copy to that path, shows it and uploads it. A successful upload stores the server URL, deletes
 * the local file and clears its path. Save is allowed only when both server URLs are set, and
 * after the user confirms, updateUserRequest sends them along with the stored profile fields.
 */
package com.galvenex.osta.left.identity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.R;
import com.galvenex.osta.base.TitleBarActivity;
import com.galvenex.osta.home.apply.ApplyActivity;
import com.galvenex.osta.http.base.UIListener;
import com.galvenex.osta.http.model.ImageType;
import com.galvenex.osta.http.user.UserApiClient;
import com.galvenex.osta.http.user.image.ImageUploadBinding;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.util.AppManager;
import com.galvenex.osta.util.BitmapUtil;
import com.galvenex.osta.util.DisplayUtil;
import com.galvenex.osta.util.FileUtils;
import com.galvenex.osta.util.ImageFileLoader;
import com.galvenex.osta.util.ProgressDialogFragment;
import com.galvenex.osta.util.StringUtil;
import com.galvenex.osta.util.ToastUtil;
import com.galvenex.osta.view.HintDialog;
import com.galvenex.osta.view.PhotoDialog;

public class IdentityAuthActivity extends TitleBarActivity {

	/**
	 * Card side that the current pick or upload belongs to: 1 means front, and any other value is
	 * handled as the back (2 is what the code sets). onActivityResult, the upload callback and
	 * showUploadResult all read it, so each click that starts work sets it first.
	 */
	private int side = 1;
	private ImageView identity_front_img;
	private ImageView identity_back_img;
	private TextView reupload_front_tv;
	private Button identity_upload_front_btn;
	private TextView front_message_tv;
	private TextView reupload_back_tv;
	private Button identity_upload_back_btn;
	private TextView back_message_tv;
	private Button identity_save_btn;

	private PhotoDialog photoDialog;
	/**
	 * Local file path for each side. It is both the camera output target and the place where the
	 * watermarked copy is written, and it becomes empty once that side uploads.
	 */
	private String identityImageFrontUrl = "";
	private String identityImageBackUrl = "";
	/**
	 * Server URLs returned by the image upload; both must be non-empty before saving, and both are
	 * sent in the profile update.
	 */
	private String identityImageFrontHttpUrl = "";
	private String identityImageBackHttpUrl = "";
	/**
	 * Created on first use and shared by the image uploads and the profile save.
	 */
	private ProgressDialogFragment.ProgressDialog progressDialog;
	/**
	 * Launch mode read from the "type" intent extra, 0 when the extra is absent; updateUserRequest
	 * checks it after a successful save.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity_auth);
	}

	@Override
	protected void reInitTitle() {
		showOtherImage(false);
		showOtherText(false);
		setTitleName(getString(R.string.me_profile_identity_auth));
		setBackImg(R.drawable.arrow_back);
	}

	@Override
	protected void initData() {
		type = getIntent().getIntExtra("type", 0);
	}

	@Override
	protected void initBody() {
		identity_front_img = (ImageView) findViewById(R.id.identity_front_img);
		reupload_front_tv = (TextView) findViewById(R.id.reupload_front_tv);
		// onClick() is called once per view, so each view gets its own listener, but every
		// listener runs the same switch on the view id.
		reupload_front_tv.setOnClickListener(onClick());
		identity_upload_front_btn = (Button) findViewById(R.id.identity_upload_front_btn);
		identity_upload_front_btn.setOnClickListener(onClick());
		front_message_tv = (TextView) findViewById(R.id.front_message_tv);
		identity_back_img = (ImageView) findViewById(R.id.identity_back_img);
		reupload_back_tv = (TextView) findViewById(R.id.reupload_back_tv);
		reupload_back_tv.setOnClickListener(onClick());
		identity_upload_back_btn = (Button) findViewById(R.id.identity_upload_back_btn);
		identity_upload_back_btn.setOnClickListener(onClick());
		back_message_tv = (TextView) findViewById(R.id.back_message_tv);
		identity_save_btn = (Button) findViewById(R.id.identity_save_btn);
		identity_save_btn.setOnClickListener(onClick());
	}

	private View.OnClickListener onClick() {
		View.OnClickListener onclickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.reupload_front_tv:
					side = 1;
					// Retry re-uploads the watermarked local file. If that side has already
					// uploaded, the path is empty and only the hint toast appears.
					uploadIdentityImageHttpRequest(identityImageFrontUrl);
					break;
				case R.id.identity_upload_front_btn:
					side = 1;
					// A fresh path is made on every click. The camera writes to it and
					// saveToWaterBitmap writes the watermarked result over it, whatever the image
					// source.
					identityImageFrontUrl = FileUtils.getCameraPicFile(FileUtils.createCameraPicName()).getAbsolutePath();
					photoDialog = new PhotoDialog(IdentityAuthActivity.this, identityImageFrontUrl);
					photoDialog.setCrop(false);
					photoDialog.setType(1);
					photoDialog.show();
					break;
				case R.id.reupload_back_tv:
					side = 2;
					uploadIdentityImageHttpRequest(identityImageBackUrl);
					break;
				case R.id.identity_upload_back_btn:
					side = 2;
					identityImageBackUrl = FileUtils.getCameraPicFile(FileUtils.createCameraPicName()).getAbsolutePath();
					photoDialog = new PhotoDialog(IdentityAuthActivity.this, identityImageBackUrl);
					photoDialog.setCrop(false);
					photoDialog.setType(1);
					photoDialog.show();
					break;
				case R.id.identity_save_btn:
					// The front is checked before the back, so when both are missing only the
					// front hint is shown.
					if (StringUtil.isEmpty(identityImageFrontHttpUrl)) {
						ToastUtil.show(IdentityAuthActivity.this, R.string.identity_front_hint);
					} else if (StringUtil.isEmpty(identityImageBackHttpUrl)) {
						ToastUtil.show(IdentityAuthActivity.this, R.string.identity_back_hint);
					} else {
						showHintDialog();
					}
					break;
				}
			}
		};
		return onclickListener;
	}

	/**
	 * Three PhotoDialog request codes are handled, each only with RESULT_OK. Each one watermarks
	 * the picture for the current side, shows it in that side's ImageView and uploads it. Any
	 * other result, such as a cancelled pick, does nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String imagePath = "";
		// 2000: picked from gallery, 1000: taken with camera, 3000: zoomed image
		if (resultCode == RESULT_OK && requestCode == PhotoDialog.REQUEST_OF_PHOTO) {
			// A gallery pick arrives as a content uri, which is turned into a file path through
			// the MediaStore DATA column.
			Uri selectedImage = data.getData();
			String[] filePathColumns = { MediaStore.Images.Media.DATA };
			Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
			// A uri without a media row leaves the path empty, so nothing is uploaded.
			if (c != null && c.moveToFirst()) {
				int columnIndex = c.getColumnIndex(filePathColumns[0]);
				imagePath = c.getString(columnIndex);
			}
			if (c != null) {
				c.close();
			}
			if (side == 1) {
				// The gallery original is left as it is; its watermarked copy goes to this side's
				// camera path, and retry and delete later use that path.
				imagePath = saveToWaterBitmap(imagePath, identityImageFrontUrl);
				ImageFileLoader.getInstance(3, ImageFileLoader.Type.LIFO).loadImage(imagePath, identity_front_img);
			} else {
				imagePath = saveToWaterBitmap(imagePath, identityImageBackUrl);
				ImageFileLoader.getInstance(3, ImageFileLoader.Type.LIFO).loadImage(imagePath, identity_back_img);
			}
			uploadIdentityImageHttpRequest(imagePath);
		} else if (resultCode == RESULT_OK && requestCode == PhotoDialog.REQUEST_OF_CAMERA) {
			if (side == 1) {
				// For camera and crop results the file is read and then overwritten at the same
				// path.
				imagePath = saveToWaterBitmap(identityImageFrontUrl, identityImageFrontUrl);
				ImageFileLoader.getInstance(3, ImageFileLoader.Type.LIFO).loadImage(imagePath, identity_front_img);
			} else {
				imagePath = saveToWaterBitmap(identityImageBackUrl, identityImageBackUrl);
				ImageFileLoader.getInstance(3, ImageFileLoader.Type.LIFO).loadImage(imagePath, identity_back_img);
			}
			uploadIdentityImageHttpRequest(imagePath);
		} else if (resultCode == RESULT_OK && requestCode == PhotoDialog.CROP_PHOTO_CODE) {
			if (side == 1) {
				imagePath = saveToWaterBitmap(identityImageFrontUrl, identityImageFrontUrl);
				ImageFileLoader.getInstance(3, ImageFileLoader.Type.LIFO).loadImage(imagePath, identity_front_img);
			} else {
				imagePath = saveToWaterBitmap(identityImageBackUrl, identityImageBackUrl);
				ImageFileLoader.getInstance(3, ImageFileLoader.Type.LIFO).loadImage(imagePath, identity_back_img);
			}
			uploadIdentityImageHttpRequest(imagePath);
		}
	}

	/**
	 * An empty path (no pick, an image that could not be decoded, or a side that has already
	 * uploaded) only shows a toast asking for an image. Otherwise it shows the progress dialog and
	 * uploads the file with the identity image type.
	 */
	private void uploadIdentityImageHttpRequest(String file) {
		if (StringUtil.isEmpty(file)) {
			ToastUtil.show(this, "请选择你要上传的图片");
		} else {
			if (progressDialog == null) {
				progressDialog = new ProgressDialogFragment.ProgressDialog(IdentityAuthActivity.this);
			}
			progressDialog.show("正在上传");

			UserApiClient.getInstance().image(this, file, ImageType.identity.getValue(), new UIListener() {
				@Override
				public void callBack(IModelBinding<?, ?> result, boolean succ) {
					if (succ) {
						// On success the binding is an ImageUploadBinding, and its display data is
						// the URL the server stored.
						ImageUploadBinding imageUploadBinding = (ImageUploadBinding) result;
						String httpImageUrl = imageUploadBinding.getDisplayData();
						// side is read when the reply arrives. If the user switches sides while
						// an upload is in flight, the result lands on the other side.
						if (side == 1) {
							identityImageFrontHttpUrl = httpImageUrl;
							// The local copy is no longer needed once the server holds the image,
							// so it is deleted and the path cleared. A later retry tap on this
							// side then finds an empty path.
							FileUtils.deleteFile(identityImageFrontUrl);
							identityImageFrontUrl = "";
						} else {
							identityImageBackHttpUrl = httpImageUrl;
							FileUtils.deleteFile(identityImageBackUrl);
							identityImageBackUrl = "";
						}
						showUploadResult(true);
						ToastUtil.show("上传成功");
					} else {
						showUploadResult(false);
						// On failure the binding's display data is shown as the error text.
						ToastUtil.show(IdentityAuthActivity.this, result.getDisplayData().toString());
					}
					// Dismissed for both outcomes; it is never null here, because it was shown
					// before the request started.
					progressDialog.dismiss();
				}
			});
		}
	}

	/**
	 * Changes only the views of the side held in side. Success keeps the upload button, relabelled
	 * as change upload, and hides retry. Failure hides the button and shows retry, which sends the
	 * same local file again.
	 */
	private void showUploadResult(boolean succ) {
		if (side == 1) {
			if (succ) {
				identity_upload_front_btn.setVisibility(View.VISIBLE);
				identity_upload_front_btn.setText(R.string.identity_change_upload);
				front_message_tv.setVisibility(View.VISIBLE);
				front_message_tv.setText(R.string.identity_upload_success);
				reupload_front_tv.setVisibility(View.GONE);
			} else {
				identity_upload_front_btn.setVisibility(View.GONE);
				front_message_tv.setVisibility(View.VISIBLE);
				front_message_tv.setText(R.string.identity_upload_fail);
				reupload_front_tv.setVisibility(View.VISIBLE);
			}
		} else {
			if (succ) {
				identity_upload_back_btn.setVisibility(View.VISIBLE);
				identity_upload_back_btn.setText(R.string.identity_change_upload);
				back_message_tv.setVisibility(View.VISIBLE);
				back_message_tv.setText(R.string.identity_upload_success);
				reupload_back_tv.setVisibility(View.GONE);
			} else {
				identity_upload_back_btn.setVisibility(View.GONE);
				back_message_tv.setVisibility(View.VISIBLE);
				back_message_tv.setText(R.string.identity_upload_fail);
				reupload_back_tv.setVisibility(View.VISIBLE);
			}
		}
	}

	private void showHintDialog() {
		final HintDialog hintDialog = new HintDialog(IdentityAuthActivity.this);
		hintDialog.setConfirmText(R.string.confirm_text);
		hintDialog.setCancelText(R.string.cancel_text);
		hintDialog.setOnDailogActionListener(new HintDialog.OnDailogActionListener() {

			@Override
			public void onConfirm() {
				// Only confirm sends the update; cancel just closes the dialog.
				updateUserRequest();

			}

			@Override
			public void onCancel() {
			}
		});
		hintDialog.showOpeator(false, true, 0, R.string.identity_save_dialog);
	}

	/**
	 * Reads avatar, name, mobile, gender and identity from UserInfoHelp on each call and sends
	 * them with the two uploaded image URLs. Callers reach this only after both URLs have been
	 * checked as non-empty.
	 */
	public void updateUserRequest() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialogFragment.ProgressDialog(IdentityAuthActivity.this);
		}
		progressDialog.show(R.string.please_wait_text);

		String avatarUrl = UserInfoHelp.getInstance(IdentityAuthActivity.this).getAvatarUrl();
		String name = UserInfoHelp.getInstance(IdentityAuthActivity.this).getUserName();
		String mobileNumber = UserInfoHelp.getInstance(IdentityAuthActivity.this).getMobile();
		int gendar = UserInfoHelp.getInstance(IdentityAuthActivity.this).getGendar();
		String identity = UserInfoHelp.getInstance(IdentityAuthActivity.this).getIdentity();
		UserApiClient.getInstance().updateUser(this, avatarUrl, name, mobileNumber, gendar, identity, identityImageFrontHttpUrl, identityImageBackHttpUrl, new UIListener() {

			@Override
			public void callBack(IModelBinding<?, ?> result, boolean succ) {
				if (succ) {
					// opened from the apply flow: continue to the application
					if (type == 1) {
						IdentityAuthActivity.this.startActivity(new Intent(IdentityAuthActivity.this, ApplyActivity.class));
					}
					// An open IdentityLookActivity is finished as well, so the back stack does not
					// return to it after saving.
					if (AppManager.getAppManager().findActivity(IdentityLookActivity.class)) {
						AppManager.getAppManager().finishActivity(IdentityLookActivity.class);
					}
					IdentityAuthActivity.this.finish();
					ToastUtil.show("保存成功，请耐心等待认证");
					FileUtils.deleteFile(identityImageBackUrl);
				} else {
					// On failure the activity stays open with both URLs kept, so the user can
					// confirm again.
					ToastUtil.show(result.getDisplayData().toString());
				}
				progressDialog.dismiss();
			}
		});
	}

	/**
	 * Decodes imgPath within the screen width and three quarters of the screen height, so a 1080
	 * by 1920 screen gives bounds of 1080 by 1440. It then orients the image, draws the watermark
	 * on it and saves it to saveImgPath. The path from saveBitmap is returned, or an empty string
	 * when nothing was decoded, which makes the upload show its hint toast.
	 */
	private String saveToWaterBitmap(String imgPath, String saveImgPath) {
		Bitmap newBitmap = null;
		// Rotation read from the file's own metadata through BitmapUtil.
		int degree = BitmapUtil.readPictureDegree(imgPath);
		int screenWidth = DisplayUtil.getDisplayWidth(this);
		int screenHeight = DisplayUtil.getDisplayHeight(this);
		Bitmap imgBitmap = BitmapUtil.decodeBitmap(imgPath, screenWidth, screenHeight * 3 / 4);

		// unrotated portrait images are turned to landscape
		Bitmap bitmap = null;
		// When a nonzero degree is read from the file, the image is kept exactly as decoded. A file
		// that cannot be decoded leaves bitmap null.
		if (degree != 0) {
			bitmap = imgBitmap;
		} else if (imgBitmap != null) {
			if (imgBitmap.getWidth() > imgBitmap.getHeight()) {
				bitmap = imgBitmap;
			} else {
				bitmap = BitmapUtil.rotaingBitmap(-90, imgBitmap);
			}
		}

		// The watermark resource is decoded again on every call.
		Bitmap waterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.watermark);
		String waterImgPath = "";
		if (bitmap != null) {
			newBitmap = BitmapUtil.watermarkBitmap(bitmap, waterBitmap);
			waterImgPath = BitmapUtil.saveBitmap(newBitmap, saveImgPath);

			// bitmap can be the same object as imgBitmap. The isRecycled check makes sure the
			// second recycle does not run on a bitmap that was already recycled.
			if (imgBitmap != null && !imgBitmap.isRecycled()) {
				imgBitmap.recycle();
			}
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			if (newBitmap != null && !newBitmap.isRecycled()) {
				newBitmap.recycle();
			}
		}

		return waterImgPath;
	}

}
