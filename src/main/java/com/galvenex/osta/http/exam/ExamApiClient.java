/*
 * Shared client that sends the exam-related requests: application list, exam centre list,
 * application, cancelling an application, and submitting a practice-exam score. Each method reads
 * the current version from HttpConfig and builds either form parameters or a JSON body. It then
 * creates the matching command and attaches a completion listener before calling execute. The
 * listener gets a new Handler and two runnables, and these pass the listener's binding to the
 * UIListener with true on success and false on failure. Apart from the singleton field, the
 * methods share no state.
 */
package com.galvenex.osta.http.exam;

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
import com.galvenex.osta.http.entity.AddBankEntity;
import com.galvenex.osta.http.exam.addSimulateExam.AddExamScoreCmd;
import com.galvenex.osta.http.exam.addSimulateExam.AddExamScoreComplete;
import com.galvenex.osta.http.exam.apply.ApplyCmd;
import com.galvenex.osta.http.exam.apply.ApplyComplete;
import com.galvenex.osta.http.exam.applyList.ApplyListCmd;
import com.galvenex.osta.http.exam.applyList.ApplyListComplete;
import com.galvenex.osta.http.exam.cancelApply.CancelApplyCmd;
import com.galvenex.osta.http.exam.examCenterList.ExamCenterListCmd;
import com.galvenex.osta.http.exam.examCenterList.ExamCenterListComplete;

public class ExamApiClient {

	/**
	 * Created lazily by getInstance; the private constructor keeps other code from making more.
	 */
	private static ExamApiClient examApiClient;

	private ExamApiClient() {
	}

	public static ExamApiClient getInstance() {
		if (examApiClient == null) {
			examApiClient = new ExamApiClient();
		}
		return examApiClient;
	}

	/**
	 * 报名列表
	 *
	 * @param context
	 * @param uiListener
	 */
	public void applyList(Context context, final UIListener uiListener) {
		String currentVersion = HttpConfig.newInstance().getCurrentVersion();
		// The list request carries an empty parameter set; only the version and the command's own
		// URL distinguish it.
		HttpCommand httpCmd = ApplyListCmd.create(context, currentVersion, new RequestParameters());
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the main thread.
		ApplyListComplete listener = new ApplyListComplete(context, new Handler(), new AbsBaseRefreshUiRunnable() {

			@Override
			public void run() {
				// getBinding() yields the binding the listener produced for this result; true
				// tells the UI the request succeeded.
				uiListener.callBack(getBinding(), true);
			}
		}, new AbsBaseRefreshUiRunnable() {

			@Override
			public void run() {
				// Same callback with false, so a single UIListener handles both outcomes and must
				// check the flag before reading the binding's data.
				uiListener.callBack(getBinding(), false);
			}
		});
		// The listener is attached before execute so the callbacks are in place when the command
		// runs.
		httpCmd.setCompleteListener(listener);
		httpCmd.execute();
	}


	/**
	 * 考试中心列表
	 *
	 * @param context
	 * @param uiListener
	 */
	public void examCenterList(Context context, final UIListener uiListener) {
		String currentVersion = HttpConfig.newInstance().getCurrentVersion();
		// Same flow as applyList, with the exam centre command and its own completion class.
		HttpCommand httpCmd = ExamCenterListCmd.create(context, currentVersion, new RequestParameters());
		ExamCenterListComplete listener = new ExamCenterListComplete(context, new Handler(), new AbsBaseRefreshUiRunnable() {

			@Override
			public void run() {
				uiListener.callBack(getBinding(), true);
			}
		}, new AbsBaseRefreshUiRunnable() {

			@Override
			public void run() {
				uiListener.callBack(getBinding(), false);
			}
		});
		httpCmd.setCompleteListener(listener);
		httpCmd.execute();
	}

	/**
	 * 报名
	 *
	 * @param context
	 * @param uiListener
	 */
	public void apply(Context context, final String name, final int gendar, String id,
					  final String profession, final String professionLevel, final String phone, String libraryid, final String examCenterId,
					  final String examCenterName, long birthDate, String preApplication, String preCertification, final String source, final String residenceAddress,
					  final String party, String examType, String workYear, String education, final String company, String race, final String remark,
					  final UIListener uiListener) {
		String currentVersion = HttpConfig.newInstance().getCurrentVersion();
		JsonRequestParameters jsonRequestParameters = new JsonRequestParameters();
		jsonRequestParameters.put("name", name);
		// Sent under the key "gendar" as an int; the server-side name must match this spelling.
		jsonRequestParameters.put("gendar", gendar);
		jsonRequestParameters.put("id", id);
		jsonRequestParameters.put("profession", profession);
		jsonRequestParameters.put("professionLevel", professionLevel);
		jsonRequestParameters.put("phone", phone);
		jsonRequestParameters.put("libraryid", libraryid);
		jsonRequestParameters.put("examCenterId", examCenterId);
		jsonRequestParameters.put("examCenterName", examCenterName);
		// birthDate is put as a long rather than a string, unlike most other fields here.
		jsonRequestParameters.put("birthDate", birthDate);
		jsonRequestParameters.put("preApplication", preApplication);
		jsonRequestParameters.put("preCertification", preCertification);
		jsonRequestParameters.put("source", source);
		jsonRequestParameters.put("residenceAddress", residenceAddress);
		jsonRequestParameters.put("party", party);
		jsonRequestParameters.put("examType", examType);
		jsonRequestParameters.put("workYear", workYear);
		jsonRequestParameters.put("education", education);
		jsonRequestParameters.put("company", company);
		jsonRequestParameters.put("race",race);
		// The remark argument goes out under the key "remarks", so renaming either side changes
		// the request field.
		jsonRequestParameters.put("remarks",remark);

		// Unlike the list calls, this command gets the JSON body instead of form parameters.
		HttpCommand httpCmd = ApplyCmd.create(context, currentVersion, jsonRequestParameters);
		ApplyComplete listener = new ApplyComplete(context, new Handler(), new AbsBaseRefreshUiRunnable() {

			@Override
			public void run() {
				uiListener.callBack(getBinding(), true);
			}
		}, new AbsBaseRefreshUiRunnable() {

			@Override
			public void run() {
				uiListener.callBack(getBinding(), false);
			}
		});
		httpCmd.setCompleteListener(listener);
		httpCmd.execute();
	}

	/**
	 * 取消预报名
	 *
	 * @param context
	 * @param uiListener
	 */
	public void cancelApply(Context context, String examId, final UIListener uiListener) {
		String currentVersion = HttpConfig.newInstance().getCurrentVersion();
		RequestParameters requestParameters = new RequestParameters();
		// examId travels as a plain form parameter, not in a JSON body.
		requestParameters.put("examId", examId);
		HttpCommand httpCmd = CancelApplyCmd.create(context, currentVersion, requestParameters);
		// Uses the generic DefaultHttpComplete instead of a request-specific listener. The success
		// runnable is typed for an AddBankEntity binding and the failure runnable for a String
		// binding.
		ICompleteListener listener = new DefaultHttpComplete(context, new Handler(), new AbsBaseRefreshUiRunnable<IModelBinding<AddBankEntity, ?>>() {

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
		httpCmd.setCompleteListener(listener);
		httpCmd.execute();
	}

	//[start]交卷
	/**
	 * 提交模拟考试成绩
	 * @param context
	 * @param libraryId
	 * @param score
	 * @param duration
	 * @param uiListener
	 */
	public void requestHttpAddExamScoreCmd(Context context, String libraryId, String score, String duration, final UIListener uiListener) {
		String currentVersion = HttpConfig.newInstance().getCurrentVersion();
		// All three values go into the JSON body as strings. The keys are written literally here
		// and equal the KEY_ constants declared in AddExamScoreCmd.
		JsonRequestParameters jsonRequestParameters = new JsonRequestParameters();
		jsonRequestParameters.put("libraryId", libraryId);
		jsonRequestParameters.put("score", score);
		jsonRequestParameters.put("duration", duration);

		HttpCommand httpCmd = AddExamScoreCmd.create(context, currentVersion, jsonRequestParameters);
		// AddExamScoreComplete chooses the success or the failure binding from the result's isOk
		// flag.
		ICompleteListener listener = new AddExamScoreComplete(context, new Handler(), new AbsBaseRefreshUiRunnable<IModelBinding<AddBankEntity, ?>>() {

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
		httpCmd.setCompleteListener(listener);
		httpCmd.execute();
	}
	//[end]
}
