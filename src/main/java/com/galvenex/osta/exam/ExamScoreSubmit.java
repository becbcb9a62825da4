/*
 * Uploads the exam photos one at a time, then sends the score, answers and up to four photo URLs,
 * and clears the saved attempt when that succeeds. uploadRegularExamScore copies the local paths
 * into imageCacheList, shows the progress dialog and uploads the first path. Each successful
 * upload callback stores the returned URL in ExamScoreData, removes that path, and then either
 * uploads the next path or calls regularExamRequest. Any failure dismisses the progress dialog and
 * shows a HintDialog whose confirm button restarts the photo sequence from the first path.
 */
package com.galvenex.osta.exam;

import android.app.Dialog;
import android.content.Context;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.R;
import com.galvenex.osta.http.base.UIListener;
import com.galvenex.osta.http.model.ImageType;
import com.galvenex.osta.http.model.RegularExamAnswerEntity;
import com.galvenex.osta.http.user.UserApiClient;
import com.galvenex.osta.http.user.image.ImageUploadBinding;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.sphelp.ExamHelp;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.util.FileUtils;
import com.galvenex.osta.util.ToastUtil;
import com.galvenex.osta.view.HintDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟考试成绩上传并保存操作
 */

public class ExamScoreSubmit {
    /**
     * 开启提示弹窗
     */
    private Dialog mDialog;

    /**
     * 图片缓存,上传失败处理
     */
    private List<String> imageCacheList = new ArrayList<String>();

    /**
     * 上下文
     */
    private Context context;

    /**
     * 上传类型
     */
    private int type = 0;

    /**
     * 考试成绩数据传递模型
     */
    private ExamScoreData examScoreData;

    /**
     * 模拟考试上传监听接口
     */
    private ExamUploadListener examUploadListener;

    /**
     * 构造方法
     * @param context 上下文
     * @param dialog 提示弹窗
     * @param examScoreData 模拟考试成绩数据内存模型
     */
    public ExamScoreSubmit(Context context, Dialog dialog, ExamScoreData examScoreData){
          this.mDialog = dialog;
          this.context = context;
          this.examScoreData = examScoreData;
    }

    /**
     * 设置模拟考试上传监听接口
     * @param examUploadListener 上传监听接口
     */
    public void setExamUploadListener(ExamUploadListener examUploadListener){
        // Optional; it is checked for null before use and called only after the score request
        // succeeds.
        this.examUploadListener = examUploadListener;
    }

    /**
     * 设置上传类型
     * @param type 类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 上传模拟考试图片及成绩
     */
    public void uploadRegularExamScore() {
        // If there are no local photos, nothing is shown or sent, so the score goes out only after
        // at least one photo upload.
        List<String> imageFileList = examScoreData.getImageFileList();
        if (imageFileList != null && imageFileList.size() > 0) {
            // Works on a copy, so removing uploaded paths does not touch ExamScoreData's file
            // list, which retry and file deletion still need.
            imageCacheList.clear();
            imageCacheList.addAll(imageFileList);
            mDialog.show();
            // 重新上传时先清掉上次得到的地址，照片与地址一一对应
            examScoreData.clearImageHttpList();
            // The next upload starts only inside the previous upload's callback, so paths [a, b,
            // c] yield URLs in the order [A, B, C].
            imageUpload(imageCacheList.get(0));
        }
    }

    /**
     * 上传本地图找到相应的服务器路径
     */
    private void imageUpload(final String file) {
        UserApiClient.getInstance().image(context, file, ImageType.exam.getValue(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    // The binding returned for an image upload is cast to ImageUploadBinding, and
                    // its display data is the server URL for that photo.
                    ImageUploadBinding imageUploadBinding = (ImageUploadBinding) modelBinding;
                    String imageHttpPaht = imageUploadBinding.getDisplayData();
                    examScoreData.addImageHttpList(imageHttpPaht);
                    // Removes only the first equal entry, so a path listed twice is uploaded
                    // twice, once per call.
                    imageCacheList.remove(file);
                    // An empty cache means every photo now has a URL, so the score request
                    // follows.
                    if (imageCacheList.size() == 0) {
                        regularExamRequest();
                    } else {
                        imageUpload(imageCacheList.get(0));
                    }
                } else {
                    // The rest of the cache is left as it is; a retry rebuilds it from the full
                    // file list, so photos that already succeeded are uploaded again.
                    ToastUtil.show("失败");
                    mDialog.dismiss();
                    showHintDialog(R.string.regular_exam_camera_fail_tips);
                }
            }
        });
    }

    /**
     * 发送模拟考试内容信息
     */
    private void regularExamRequest() {
        String score = String.valueOf(examScoreData.getScore());
        List<RegularExamAnswerEntity> answers = examScoreData.getAnswersList() ;
        String userId = UserInfoHelp.getInstance(context).getUuid();
        String libraryId = BankHelp.getCurrentBankId(context);
        String duration = examScoreData.getDuration();
        String mobileNumber = UserInfoHelp.getInstance(context).getMobile();
        String firstPhoto = "";
        String secondPhoto = "";
        String thirdPhoto = "";
        String fouthPhoto = "";

        // Only URLs at indexes 0 to 3 fill a parameter; later ones match no case, and missing ones
        // stay "". For example, two URLs set the first and second photo and send "" for the third
        // and fourth.
        List<String> imageHttpList = examScoreData.getImageHttpList();
        if (imageHttpList != null && imageHttpList.size() > 0) {
            for (int x = 0; x < imageHttpList.size(); x++) {
                switch (x) {
                    case 0:
                        firstPhoto = imageHttpList.get(x);
                        break;
                    case 1:
                        secondPhoto = imageHttpList.get(x);
                        break;
                    case 2:
                        thirdPhoto = imageHttpList.get(x);
                        break;
                    case 3:
                        fouthPhoto = imageHttpList.get(x);
                        break;
                }
            }
        }

        UserApiClient.getInstance().exam(context, score, answers, userId, libraryId, duration,
                mobileNumber, firstPhoto, secondPhoto, thirdPhoto, fouthPhoto, new UIListener() {
                    @Override
                    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                        // The listener is notified before the local files and stored data are
                        // cleared.
                        if (isSuccess) {
                            if (examUploadListener != null) {
                                examUploadListener.callBackSuccess();
                            }
                            ToastUtil.show(R.string.simulate_upload_score);
                            clearRegularExamScore();
                            mDialog.dismiss();
                        } else {
                            // The stored data is kept on failure, so a retry from the hint dialog
                            // can send it again.
                            ToastUtil.show(modelBinding.getDisplayData().toString());
                            mDialog.dismiss();
                            showHintDialog(R.string.regular_exam_fail_tips);
                        }
                    }
                });

    }

    /**
     * resTips picks the message that tells a photo failure from a score failure. Confirm repeats
     * the steps of uploadRegularExamScore, photos included. Cancel does nothing and leaves the
     * data in memory.
     */
    private void showHintDialog(int resTips){
        HintDialog hintDialog = new HintDialog(context);
        hintDialog.setCancelText(R.string.cancel_text);
        hintDialog.setConfirmText(R.string.reSave_text);
        hintDialog.setOnDailogActionListener(new HintDialog.OnDailogActionListener() {
            @Override
            public void onConfirm() {
                List<String> imageFileList = examScoreData.getImageFileList();
                if(imageFileList != null && imageFileList.size()>0){
                    imageCacheList.clear();
                    imageCacheList.addAll(imageFileList);
                    mDialog.show();
                    examScoreData.clearImageHttpList();
                    imageUpload(imageCacheList.get(0));
                }
            }

            @Override
            public void onCancel() {

            }
        });
        hintDialog.showOpeator(true, true, R.string.regular_camera_title, resTips);
    }

    /**
     * 清除模拟考试成绩信息
     */
    public void clearRegularExamScore(){
        // The files are deleted before the path list is cleared, because the paths are gone
        // afterwards.
        List<String> imageFileList = examScoreData.getImageFileList();
        if(imageFileList != null && imageFileList.size()>0){
            for(int x = 0;x<imageFileList.size();x++){
                FileUtils.deleteFile(imageFileList.get(x));
            }
        }

        //清除全部数据
        examScoreData.setScore(0);
        // Time is set to null rather than "", and the duration is not reset here.
        examScoreData.setTime(null);
        examScoreData.clearImageFileList();
        examScoreData.clearImageHttpList();
        examScoreData.clearAnswersList();

        // The saved exam record is keyed by the user id joined to the bank id; for example, "u1"
        // and "b2" give "u1b2".
        String userId = UserInfoHelp.getInstance(context).getUuid();
        String libraryId = BankHelp.getCurrentBankId(context);
        ExamHelp.getInstance(context).removeExamInfo(userId+libraryId);
    }
    public interface ExamUploadListener{
        /**
         * 模拟考试上传成功接口
         */
        void callBackSuccess();
    }
}
