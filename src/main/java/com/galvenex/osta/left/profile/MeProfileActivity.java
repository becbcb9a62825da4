/*
 * Shows the user's profile as a list of rows and lets the user replace the avatar. initData builds
 * the rows and the adapter, then fetches the user; the fetch callback copies its fields into the
 * row objects kept in fields and refreshes the adapter. Tapping the avatar row opens a photo
 * picker, and onActivityResult shrinks, rotates and saves the chosen picture to localImagePath,
 * previews it and uploads it. On success it sends the new URL, along with locally stored profile
 * fields, in an update request. One loading dialog, mDialog, is shared by the fetch, the upload
 * and the update.
 */
package com.galvenex.osta.left.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterItem;
import com.galvenex.osta.base.BaseAdapterLine15Item;
import com.galvenex.osta.base.TitleBarActivity;
import com.galvenex.osta.http.base.UIListener;
import com.galvenex.osta.http.model.ImageType;
import com.galvenex.osta.http.model.UserEntity;
import com.galvenex.osta.http.user.UserApiClient;
import com.galvenex.osta.http.user.getUser.GetUserBinding;
import com.galvenex.osta.http.user.image.ImageUploadBinding;
import com.galvenex.osta.left.identity.IdentityAuthActivity;
import com.galvenex.osta.left.identity.IdentityLookActivity;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.util.BitmapUtil;
import com.galvenex.osta.util.DialogUtil;
import com.galvenex.osta.util.DisplayUtil;
import com.galvenex.osta.util.FileUtils;
import com.galvenex.osta.util.StringUtil;
import com.galvenex.osta.util.ToastUtil;
import com.galvenex.osta.view.PhotoDialog;

import java.util.ArrayList;
import java.util.List;

public class MeProfileActivity extends TitleBarActivity {

	/**
	 * Null until the first successful fetch; while it is null, taps on the avatar and
	 * identity-auth rows do nothing.
	 */
	private UserEntity userEntity;

	private MeProfileAdapter meProfileAdapter;
	private MeProfileItem_Head headItem;
	private MeProfileItem_Text nameItem;
	private MeProfileItem_Text sexItem;
	private MeProfileItem_Text phoneItem;
	private MeProfileItem_Text identityItem;
	private MeProfileItem_Text authItem;

	private ListView me_profile_lsitview;

	private PhotoDialog photoDialog;
	/**
	 * Target file for the camera shot and for every re-encoded picture, so gallery picks are also
	 * saved here; it is chosen anew on each avatar tap and cleared after a successful upload.
	 */
	private String localImagePath = "";// 拍照的图片存储路径

	/**
	 * Created in getUserRequest, which initData runs, and reused by the upload and update
	 * requests.
	 */
	private Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_profile);
	}

	@Override
	protected void reInitTitle() {
		showOtherImage(false);
		showOtherText(false);

		setTitleName(getString(R.string.me_profile_title));

		setBackImg(R.drawable.arrow_back);
	}

	@Override
	protected void initData() {
		// Rows appear in this order: separator, avatar, separator, name, sex, phone, ID number,
		// separator, identity-auth. Each get...Item method also keeps its row in a field so the
		// callbacks below can change it later.
		List<BaseAdapterItem> itemList = new ArrayList<BaseAdapterItem>();
		itemList.add(new BaseAdapterLine15Item());
		itemList.add(getHeadItem());
		itemList.add(new BaseAdapterLine15Item());
		itemList.add(getNameItem());
		itemList.add(getSexItem());
		itemList.add(getPhoneItem());
		itemList.add(getIdentityItem());
		itemList.add(new BaseAdapterLine15Item());
		itemList.add(getAuthItem());
		meProfileAdapter = new MeProfileAdapter(this, itemList);

		// get values
		getUserRequest();
	}

	private BaseAdapterItem getHeadItem() {
		headItem = new MeProfileItem_Head(R.string.me_profile_head, "");
		headItem.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userEntity != null) {
					// A new file name is made on each tap, so each attempt writes its own file.
					localImagePath = FileUtils.getCameraPicFile(FileUtils.createCameraPicName()).getAbsolutePath();
					photoDialog = new PhotoDialog(MeProfileActivity.this, localImagePath);
					photoDialog.setCrop(false);
					photoDialog.show();
				}
			}
		});
		return headItem;
	}

	private BaseAdapterItem getNameItem() {
		nameItem = new MeProfileItem_Text(R.string.me_profile_name, "", false);
		return nameItem;
	}

	private BaseAdapterItem getSexItem() {
		sexItem = new MeProfileItem_Text(R.string.me_profile_sex, "", false);
		return sexItem;
	}

	private BaseAdapterItem getPhoneItem() {
		phoneItem = new MeProfileItem_Text(R.string.me_profile_phone, "", false);
		return phoneItem;
	}

	private BaseAdapterItem getIdentityItem() {
		identityItem = new MeProfileItem_Text(R.string.me_profile_identity, "", false);
		return identityItem;
	}

	private BaseAdapterItem getAuthItem() {
		authItem = new MeProfileItem_Text(R.string.me_profile_identity_auth,
				getString(R.string.me_profile_identity_unauth), true);
		authItem.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userEntity != null) {
					// 认证状态 0-未上传认证信息;1-认证成功;2-待认证;3-认证失败
					int audit = userEntity.getAudit();
					// Only state 0 goes to the upload screen; any other value, including unknown
					// ones, opens the status screen.
					if (audit == 0) {
						Intent intent = new Intent();
						intent.setClass(MeProfileActivity.this, IdentityAuthActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.setClass(MeProfileActivity.this, IdentityLookActivity.class);
						startActivity(intent);
					}
				}
			}
		});
		return authItem;
	}

	@Override
	protected void initBody() {
		me_profile_lsitview = (ListView) findViewById(R.id.me_profile_lsitview);
		// meProfileAdapter must already exist, as built in initData; rows filled in later show
		// only after notifyDataSetChanged.
		me_profile_lsitview.setAdapter(meProfileAdapter);
	}

	private void getUserRequest() {
		mDialog = DialogUtil.showLoading(this);
		mDialog.show();
		UserApiClient.getInstance().getUser(this, new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				if (isSuccess) {
					GetUserBinding binding = (GetUserBinding) modelBinding;
					// Every row is filled from this one entity; a row whose value is empty keeps
					// its previous text, which starts empty.
					userEntity = binding.getDisplayData();

					String avatarUrl = userEntity.getAvatarUrl();
					if (!StringUtil.isEmpty(avatarUrl)) {
						headItem.setHeadImage(avatarUrl);
					}
					nameItem.setContentText(userEntity.getName());
					int gendar = userEntity.getGendar();
					// Gender 0 shows the male label, and any other value shows the female label.
					if (gendar == 0) {
						sexItem.setContentText(getString(R.string.man_text));
					} else {
						sexItem.setContentText(getString(R.string.woman_text));
					}
					String mobile = userEntity.getMobileNumber();
					if (!StringUtil.isEmpty(mobile)) {
						phoneItem.setContentText(mobile);
					}
					String identity = userEntity.getIdentity();
					if (!StringUtil.isEmpty(identity)) {
						identityItem.setContentText(identity);
					}

					// A state outside 0 to 3 keeps the row's current text, which starts as the
					// unverified label set in getAuthItem.
					int audit = userEntity.getAudit();
					if (audit == 0) {
						authItem.setContentText(getString(R.string.me_profile_identity_unauth));
					} else if (audit == 1) {
						authItem.setContentText(getString(R.string.me_profile_identity_authed));
					} else if (audit == 2) {
						authItem.setContentText(getString(R.string.me_profile_identity_authing));
					} else if (audit == 3) {
						authItem.setContentText(getString(R.string.me_profile_identity_unpassed));
					}

					meProfileAdapter.notifyDataSetChanged();
				} else {
					ToastUtil.show(MeProfileActivity.this, modelBinding.getDisplayData().toString());
				}
				// Dismissed after either outcome of the fetch.
				mDialog.dismiss();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The audit state is read again from UserInfoHelp on every resume and written into
		// userEntity, so a later tap on the auth row routes by the new value. Before the first
		// fetch succeeds, userEntity is null and nothing changes.
		int audit = UserInfoHelp.getInstance(this).getAudit();
		if (userEntity != null) {
			userEntity.setAudit(audit);
			if (authItem != null) {
				if (audit == 0) {
					authItem.setContentText(getString(R.string.me_profile_identity_unauth));
				} else if (audit == 1) {
					authItem.setContentText(getString(R.string.me_profile_identity_authed));
				} else if (audit == 2) {
					authItem.setContentText(getString(R.string.me_profile_identity_authing));
				} else if (audit == 3) {
					authItem.setContentText(getString(R.string.me_profile_identity_unpassed));
				}
				meProfileAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == PhotoDialog.REQUEST_OF_PHOTO) {
			// 从相册返回的数据
			String imagePath = "";
			// The gallery returns a content uri, and its file path comes from the MediaStore DATA
			// column of the first row.
			Uri selectedImage = data.getData();
			String[] filePathColumns = { MediaStore.Images.Media.DATA };
			Cursor c = this.getContentResolver().query(selectedImage, filePathColumns, null, null, null);
			// A uri without a media row leaves the path empty, so nothing is uploaded.
			if (c != null && c.moveToFirst()) {
				int columnIndex = c.getColumnIndex(filePathColumns[0]);
				imagePath = c.getString(columnIndex);
			}
			if (c != null) {
				c.close();
			}

			// The picked file is decoded and saved to localImagePath, and the path that
			// decodeBitmap returns is what gets previewed and uploaded.
			imagePath = decodeBitmap(imagePath, localImagePath);
			headItem.setHeadFileStr(imagePath);
			meProfileAdapter.notifyDataSetChanged();
			// 上传头像
			uploadImageHttpRequest(imagePath);

		} else if (resultCode == Activity.RESULT_OK && requestCode == PhotoDialog.REQUEST_OF_CAMERA) {
			// 拍照返回的数据
			String imagePath;
			// The camera wrote straight to localImagePath, so the file is read from that path and
			// saved back to it.
			imagePath = localImagePath;
			// 拍照成功后重新压缩图片
			imagePath = decodeBitmap(imagePath, localImagePath);
			headItem.setHeadFileStr(imagePath);
			meProfileAdapter.notifyDataSetChanged();
			// 上传头像
			uploadImageHttpRequest(imagePath);

		} else if (resultCode == Activity.RESULT_OK && requestCode == PhotoDialog.CROP_PHOTO_CODE) {
			// 裁剪返回的数据
			String imagePath;
			// 重新压缩图片
			imagePath = localImagePath;
			// The same read-and-save on localImagePath as in the camera case.
			imagePath = decodeBitmap(imagePath, localImagePath);
			headItem.setHeadFileStr(imagePath);
			meProfileAdapter.notifyDataSetChanged();
			// 上传头像
			uploadImageHttpRequest(imagePath);
		}
	}

	/**
	 * Produces the file to upload: the source is decoded within screen-width bounds in both
	 * directions, rotated when BitmapUtil reports a nonzero angle, then saved to saveImgPath. The
	 * method returns whatever path saveBitmap returns.
	 */
	private String decodeBitmap(String imgPath, String saveImgPath) {
		// 读取图片的角度
		int degree = BitmapUtil.readPictureDegree(imgPath);
		int screenWidth = DisplayUtil.getDisplayWidth(this);
		// 按照屏幕的宽度设置图片的长宽
		Bitmap imgBitmap = BitmapUtil.decodeBitmap(imgPath, screenWidth, screenWidth);
		Bitmap bitmap;
		if (degree != 0) {
			// 对图片进行旋转操作
			bitmap = BitmapUtil.rotaingBitmap(degree, imgBitmap);
		} else {
			bitmap = imgBitmap;
		}
		// 最后将图片保存到指定路径
		String imagePath = BitmapUtil.saveBitmap(bitmap, saveImgPath);
		// With no rotation, both names point to one bitmap, and the isRecycled check stops the
		// second recycle; when rotation yields another object, both are freed.
		if (imgBitmap != null && !imgBitmap.isRecycled()) {
			imgBitmap.recycle();
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return imagePath;
	}

	/**
	 * image upload request
	 * 
	 * @param file
	 */
	private void uploadImageHttpRequest(String file) {
		// An empty path, such as a gallery item with no file path, stops here before the dialog is
		// shown.
		if (StringUtil.isEmpty(file)) {
			ToastUtil.show(this, "请选择你要上传的头像");
			return;
		}
		mDialog.show();
		UserApiClient.getInstance().image(this, file, ImageType.head.getValue(), new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				if (isSuccess) {

					ImageUploadBinding binding = (ImageUploadBinding) modelBinding;
					String httpImageUrl = binding.getDisplayData();
					// 将地址更新至本地个人信息中
					updateUserRequest(httpImageUrl);
					ToastUtil.show("上传成功");
					// delete file
					FileUtils.deleteFile(file);
					// Cleared so that nothing refers to the deleted file and the next avatar tap
					// picks a new path.
					localImagePath = "";
					// The row shows the uploaded avatar from now on, not the deleted file.
					headItem.setHeadImage(httpImageUrl);
					headItem.setHeadFileStr("");
				} else {
					ToastUtil.show(MeProfileActivity.this, modelBinding.getDisplayData().toString());
					// On failure no later request closes the dialog, so it is closed here.
					mDialog.dismiss();
				}
			}
		});
	}

	/**
	 * update user info
	 * 
	 * @param headHttpStr
	 */
	public void updateUserRequest(String headHttpStr) {
		// The dialog is shown only if it is not already up, since the upload path passes it on
		// while it is still showing.
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
		// All other fields come from the locally stored profile, so the request changes only the
		// avatar URL; the two trailing empty strings are sent as they are.
		String name = UserInfoHelp.getInstance(this).getUserName();
		String mobileNumber = UserInfoHelp.getInstance(this).getMobile();
		int gendar = UserInfoHelp.getInstance(this).getGendar();
		String identity = UserInfoHelp.getInstance(this).getIdentity();
		UserApiClient.getInstance().updateUser(this, headHttpStr, name, mobileNumber, gendar, identity, "", "",
				new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
						if (isSuccess) {
							ToastUtil.show("更新成功");
						} else {
							ToastUtil.show(modelBinding.getDisplayData().toString());
						}
						if (mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}
				});
	}

}
