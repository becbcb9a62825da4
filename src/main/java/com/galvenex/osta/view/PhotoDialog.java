/*
 * A bottom-sheet chooser that starts the system camera, the gallery picker or a crop activity,
 * each aimed at the file path given to the constructor. Results return through the host activity's
 * onActivityResult with one of the three request codes, which is why the context is cast to
 * AbActivity. setCrop and setType must be called before the album button is tapped to take effect.
 * cropPhoto is called by the host with a file it already holds, such as the captured photo.
 */
package com.galvenex.osta.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.ab.activity.AbActivity;
import com.galvenex.osta.R;
import com.galvenex.osta.util.DisplayUtil;
import com.galvenex.osta.util.FileUtils;

import java.io.File;

public class PhotoDialog extends Dialog implements android.view.View.OnClickListener {

    private Context mContext;
    /**
     * The file that camera and gallery output is written to; it is set once, in the constructor.
     */
    private String mImgPath = "";
    private File file;
    /**
     * Read only by openPhoto; cropPhoto always asks for a crop.
     */
    private boolean isCrop = false;
    /**
     * 1 selects a 4:3 crop; any other value selects a square crop.
     */
    private int type = 0;

    /**
     * The host tells results apart by these codes, so they must stay distinct.
     */
    public static final int REQUEST_OF_CAMERA = 1000;
    public static final int REQUEST_OF_PHOTO = 2000;
    public static final int CROP_PHOTO_CODE = 3000;

    public PhotoDialog(Context context, String path) {
        super(context);
        mContext = context;
        mImgPath = path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are set up here, so window parameters and click listeners are applied when the
        // dialog is first shown.
        setContentView(R.layout.dialog_photo_layout);
        initWindowParams();
        initView();
    }
    public void setCrop(boolean crop){
    	isCrop = crop; 
    }
    public void setType(int type){
    	this.type = type; 
    }
    private void initWindowParams() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.photo_transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PhotoStyle);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void initView() {
        findViewById(R.id.bt_camera).setOnClickListener(this);
        findViewById(R.id.bt_album).setOnClickListener(this);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
    }

    private void initFile() {

        // Builds the File from the stored path and makes sure the storage directory exists before
        // an external app writes into it.
        file = new File(this.mImgPath);
        FileUtils.createSDDir(FileUtils.getSDPath());
    }

    public void openCamera() {
        initFile();
        // The context must be an AbActivity, because the intent is started through that cast.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to the file instead of returning a
        // small thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("orientation", 0);
        ((AbActivity) mContext).startActivityForResult(intent, REQUEST_OF_CAMERA);
    }

    public void openPhoto() {
        // The screen width in pixels sets the crop size. For a width of 1080, type 1 asks for
        // 1080x810 and any other type asks for 540x540.
        int width = DisplayUtil.getDisplayWidth(mContext);
        initFile();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Without isCrop the picked image is requested as it is, with no aspect or size extras.
        if (isCrop) {
        	intent.putExtra("crop", "true");
            if(type == 1){
          	  intent.putExtra("aspectX", 4);
    	        intent.putExtra("aspectY", 3);
    	        intent.putExtra("outputX", width);
    	        // The multiplication runs before the integer division. A width of 1081 gives
    	        // 3243/4 = 810, which is truncated.
    	        intent.putExtra("outputY", width*3/4);
    	    }  else {
            /**
             * aspectX aspectY :宽高的比例
             * outputX outputY : 裁剪图片宽高
             */
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", width/2);
            intent.putExtra("outputY", width/2);
    	    } 
        }
        // The picked image is requested at the same file as the camera output, so both paths end
        // at mImgPath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("orientation", 0);
        ((AbActivity) mContext).startActivityForResult(intent, REQUEST_OF_PHOTO);
    }
    
    /**
     * 裁剪图片
     */
    public void cropPhoto(String filepath) {
    	// The same file is both the crop input and the crop output, so the result replaces the
    	// source image.
    	File cropFile = new File(filepath);
    	int width = DisplayUtil.getDisplayWidth(mContext);
    	Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(cropFile), "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("crop", "true");
        // Uses the same sizing rules as openPhoto, also based on the screen width.
        if(type == 1){
      	  intent.putExtra("aspectX", 4);
	        intent.putExtra("aspectY", 3);
	        intent.putExtra("outputX", width);
	        intent.putExtra("outputY", width*3/4);
	    }  else {
        /**
         * aspectX aspectY :宽高的比例
         * outputX outputY : 裁剪图片宽高
         */
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width/2);
        intent.putExtra("outputY", width/2);
	    } 
        intent.putExtra("orientation", 0);
        ((AbActivity) mContext).startActivityForResult(intent, CROP_PHOTO_CODE);
    }

    @Override
    public void onClick(View view) {
        // The external activity is started before the dismiss. Ids other than these three are
        // ignored.
        switch (view.getId()) {
            case R.id.bt_camera:
                openCamera();
                dismiss();
                break;
            case R.id.bt_album:
                openPhoto();
                dismiss();
                break;
            case R.id.bt_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Only delegates to the base dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
