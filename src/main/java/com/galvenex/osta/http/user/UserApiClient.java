/*
 * Gives the screens one place to call the user and exam HTTP endpoints: login, loading and
 * updating the profile, exam verification, exam plan lookup, exam submission and image upload.
 * Each method follows the same sequence. It reads the current app version from HttpConfig, fills a
 * parameter object, builds the matching command with its static create, attaches a completion
 * listener and then executes the command. The completion listener wraps two runnables, and both
 * forward the resulting binding to the caller's UIListener with true for success or false for
 * failure. The class keeps no per-request state, and one instance is shared.
 */
package com.galvenex.osta.http.user;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.AbsBaseRefreshUiRunnable;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.JsonRequestParameters;
import com.garvolix.lib.http.RequestParameters;
import com.galvenex.osta.http.base.DefaultHttpComplete;
import com.galvenex.osta.http.base.HttpConfig;
import com.galvenex.osta.http.base.UIListener;
import com.galvenex.osta.http.entity.AccountInfo;
import com.galvenex.osta.http.model.RegularExamAnswerEntity;
import com.galvenex.osta.http.user.exam.ExamCmd;
import com.galvenex.osta.http.user.exam.ExamComplete;
import com.galvenex.osta.http.user.examPlanQuery.ExamPlanQueryCmd;
import com.galvenex.osta.http.user.examPlanQuery.ExamPlanQueryComplete;
import com.galvenex.osta.http.user.examVerify.ExamVerifyCmd;
import com.galvenex.osta.http.user.getUser.GetUserCmd;
import com.galvenex.osta.http.user.getUser.GetUserComplete;
import com.galvenex.osta.http.user.image.ImageUploadCmd;
import com.galvenex.osta.http.user.image.ImageUploadComplete;
import com.galvenex.osta.http.user.login.LoginCmd;
import com.galvenex.osta.http.user.login.LoginComplete;
import com.galvenex.osta.http.user.updateUser.UpdateUserCmd;
import com.galvenex.osta.util.StringUtil;

import java.util.List;

public class UserApiClient {
    /**
     * Lazily created single instance that getInstance returns; the class has no other fields, so
     * sharing it carries no request state between calls.
     */
    private static UserApiClient userApiClient;

    private UserApiClient() {

    }

    /**
     * The instance is created on the first call and the same object is returned on every later
     * call.
     */
    public static UserApiClient getInstance() {
        if (userApiClient == null)
            userApiClient = new UserApiClient();
        return userApiClient;
    }

    //登录
    public void login(Context ctx, String phone, final UIListener uiListener) {
        // This is the version of the running app, passed to the command rather than sent as a body
        // field.
        String version = HttpConfig.newInstance().getCurrentVersion();
        JsonRequestParameters parameters = new JsonRequestParameters();
        parameters.put("mobileNum", phone);
        HttpCommand httpCmd = LoginCmd.create(ctx, version, parameters);
        // new Handler() binds to the calling thread's Looper, so login must be called from a
        // thread that has one, such as the main thread.
        ICompleteListener completeListener = new LoginComplete(ctx, new Handler(),
                new AbsBaseRefreshUiRunnable<IModelBinding<AccountInfo, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                }, new AbsBaseRefreshUiRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });
        // The listener is attached before execute so it is already in place when the request is
        // issued.
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    //获取个人信息
    public void getUser(Context ctx, final UIListener uiListener) {
        String version = HttpConfig.newInstance().getCurrentVersion();
        // An empty RequestParameters is used because the endpoint needs no arguments; the command
        // identifies the user itself.
        RequestParameters parameters = new RequestParameters();
        HttpCommand getUserCmd = GetUserCmd.create(ctx, version, parameters);
        ICompleteListener completeListener = new GetUserComplete(ctx, new Handler(),
                new AbsBaseRefreshUiRunnable() {
                    @Override
                    public void run() {
                        uiListener.callBack(this.getBinding(), true);
                    }
                }, new AbsBaseRefreshUiRunnable() {
            @Override
            public void run() {
                uiListener.callBack(this.getBinding(), false);
            }
        });
        getUserCmd.setCompleteListener(completeListener);
        getUserCmd.execute();
    }

    //更新用户信息
    public void updateUser(Context ctx, String avatarUrl, String name, String mobileNumber, int gendar, String identity, String identityImageFrontUrl, String identityImageBackUrl, final UIListener uiListener) {

        String version = HttpConfig.newInstance().getCurrentVersion();
        JsonRequestParameters parameters = new JsonRequestParameters();
        // Only non-empty strings are sent, so a caller that passes "" or null for a field leaves
        // that field out of the body. For example, updateUser(ctx, null, "Li", ...) sends name and
        // gendar but no avatarUrl.
        if (!StringUtil.isEmpty(avatarUrl))
            parameters.put("avatarUrl", avatarUrl);
        if (!StringUtil.isEmpty(name))
            parameters.put("name", name);

        if (!StringUtil.isEmpty(mobileNumber))
            parameters.put("mobileNumber", mobileNumber);
        // gendar is an int with no empty state, so it is sent on every update even when the caller
        // does not mean to change it.
        parameters.put("gendar", gendar);
        if (!StringUtil.isEmpty(identity))
            parameters.put("identity", identity);
        if (!StringUtil.isEmpty(identityImageFrontUrl))
            parameters.put("identityImageFrontUrl", identityImageFrontUrl);
        if (!StringUtil.isEmpty(identityImageBackUrl))
            parameters.put("identityImageBackUrl", identityImageBackUrl);

        HttpCommand updateUserCmd = UpdateUserCmd.create(ctx, version, parameters);
        // The update response is parsed by the same completion class that getUser uses, so the
        // UIListener receives the same kind of binding from both calls.
        ICompleteListener completeListener = new GetUserComplete(ctx, new Handler(),
                new AbsBaseRefreshUiRunnable() {
                    @Override
                    public void run() {
                        uiListener.callBack(this.getBinding(), true);
                    }
                }, new AbsBaseRefreshUiRunnable() {
            @Override
            public void run() {
                uiListener.callBack(this.getBinding(), false);
            }
        });
        updateUserCmd.setCompleteListener(completeListener);
        updateUserCmd.execute();
    }

    //ExamVerify
    public void ExamVerify(Context ctx, String libraryId, String version, final UIListener uiListener) {
        // Two versions are involved here: currentVersion is the app version used to build the
        // command, and the version parameter is the caller's value sent as a body field next to
        // libraryId.
        String currentVersion = HttpConfig.newInstance().getCurrentVersion();
        JsonRequestParameters parameters = new JsonRequestParameters();
        parameters.put("libraryId", libraryId);
        parameters.put("version", version);
        ExamVerifyCmd examVerifyCmd = ExamVerifyCmd.create(ctx, currentVersion, parameters);
        // No endpoint-specific completion class is used, so the generic DefaultHttpComplete builds
        // the binding.
        ICompleteListener completeListener = new DefaultHttpComplete(ctx, new Handler(),
                new AbsBaseRefreshUiRunnable() {
                    @Override
                    public void run() {
                        uiListener.callBack(this.getBinding(), true);
                    }
                }, new AbsBaseRefreshUiRunnable() {
            @Override
            public void run() {
                uiListener.callBack(this.getBinding(), false);
            }
        });
        examVerifyCmd.setCompleteListener(completeListener);
        examVerifyCmd.execute();
    }

    //考试计划查询
    public void examPlanQuery(Context ctx, String libraryId, final UIListener uiListener) {
        String version = HttpConfig.newInstance().getCurrentVersion();
        // A plain RequestParameters holds the single libraryId, unlike the JSON body used by the
        // other exam calls.
        RequestParameters parameters = new RequestParameters();
        parameters.put("libraryId", libraryId);

        HttpCommand examPlanQueryCommand = ExamPlanQueryCmd.create(ctx, version, parameters);
        ICompleteListener completeListener = new ExamPlanQueryComplete(ctx, new Handler(),
                new AbsBaseRefreshUiRunnable() {
                    @Override
                    public void run() {
                        uiListener.callBack(this.getBinding(), true);
                    }
                }, new AbsBaseRefreshUiRunnable() {
            @Override
            public void run() {
                uiListener.callBack(this.getBinding(), false);
            }
        });
        examPlanQueryCommand.setCompleteListener(completeListener);
        examPlanQueryCommand.execute();
    }

    //提交考试
    public void exam(Context ctx, String score, List<RegularExamAnswerEntity> answer, String userId, String libraryId, String duration, String mobileNumber, String firstPhoto, String secondPhoto, String thirdPhoto, String fouthPhoto, final UIListener uiListener) {
        String version = HttpConfig.newInstance().getCurrentVersion();
        JsonRequestParameters parameters = new JsonRequestParameters();
        // Every field is put unconditionally, so null photos or a null duration are handed to the
        // body as they are. The key strings match the KEY_ constants declared in ExamCmd.
        parameters.put("score", score);
        // The answer list is put as a single object under "answers" rather than being flattened
        // into separate fields.
        parameters.put("answers", answer);
        parameters.put("userId", userId);
        parameters.put("libraryId", libraryId);
        parameters.put("duration", duration);
        parameters.put("mobileNumber", mobileNumber);
        parameters.put("firstPhoto", firstPhoto);
        parameters.put("secondPhoto", secondPhoto);
        parameters.put("thirdPhoto", thirdPhoto);
        // The fouthPhoto argument is sent under the key "fourthPhoto".
        parameters.put("fourthPhoto", fouthPhoto);

        HttpCommand examCmd = ExamCmd.create(ctx, version, parameters);
        // ExamComplete turns an ok ExamResult into an ExamBinding, which carries the
        // RegularExamEntity from the response.
        ICompleteListener completeListener = new ExamComplete(ctx, new Handler(),
                new AbsBaseRefreshUiRunnable() {
                    @Override
                    public void run() {
                        uiListener.callBack(this.getBinding(), true);
                    }
                }, new AbsBaseRefreshUiRunnable() {
            @Override
            public void run() {
                uiListener.callBack(this.getBinding(), false);
            }
        });
        examCmd.setCompleteListener(completeListener);
        examCmd.execute();

    }

    //图片上传
    public void image(Context ctx, String file, String imageType, final UIListener uiListener) {
        String version = HttpConfig.newInstance().getCurrentVersion();
        // A plain RequestParameters is used so the file can be attached by path with putFilePath.
        RequestParameters parameters = new RequestParameters();
        // imageType travels as an ordinary field next to the file part.
        parameters.put("imageType", imageType);
        parameters.putFilePath("file", file);
        HttpCommand imageUploadCmd = ImageUploadCmd.create(ctx, version, parameters);
        ICompleteListener completeListener = new ImageUploadComplete(ctx, new Handler(),
                new AbsBaseRefreshUiRunnable() {
                    @Override
                    public void run() {
                        uiListener.callBack(this.getBinding(), true);
                    }
                }, new AbsBaseRefreshUiRunnable() {
            @Override
            public void run() {
                uiListener.callBack(this.getBinding(), false);
            }
        });
        imageUploadCmd.setCompleteListener(completeListener);
        imageUploadCmd.execute();
    }
}
