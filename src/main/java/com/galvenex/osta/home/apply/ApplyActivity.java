/*
 * Drives an exam sign-up form: a ListView of titled rows, each row backed by a field of one
 * ExamPlanEntity that is finally posted through ExamApiClient.apply. initData builds the rows and
 * the adapter, then fetches the user's earlier applications. The first one returned, if any,
 * prefills the form, and the logged-in profile is then applied over it. Tapping a row starts a
 * picker or editor activity with a request code from the RESULT_CODE_ constants, and
 * onActivityResult copies the returned value into both the row text and the entity. The submit row
 * runs ordered checks, asks for confirmation, then sends the request and closes the screen on
 * success.
 */
package com.galvenex.osta.home.apply;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterContentTextItem;
import com.galvenex.osta.base.BaseAdapterItem;
import com.galvenex.osta.base.BaseAdapterTitleItem;
import com.galvenex.osta.base.TitleBarActivity;
import com.galvenex.osta.home.apply.adapter.ApplyAdapter;
import com.galvenex.osta.home.apply.item.SubmitBtnItem;
import com.galvenex.osta.home.edit.EditActivity;
import com.galvenex.osta.home.edit.MultiLineEditActivity;
import com.galvenex.osta.home.edit.SelectProvinceActivity;
import com.galvenex.osta.http.base.UIListener;
import com.galvenex.osta.http.entity.SexType;
import com.galvenex.osta.http.exam.ExamApiClient;
import com.galvenex.osta.http.exam.apply.ApplyBinding;
import com.galvenex.osta.http.exam.applyList.ApplyListBinding;
import com.galvenex.osta.http.model.ExamPlanEntity;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.util.ProgressDialogFragment;
import com.galvenex.osta.util.StringUtil;
import com.galvenex.osta.util.TimeUtil;
import com.galvenex.osta.util.ToastUtil;
import com.galvenex.osta.view.HintDialog;
import com.galvenex.osta.view.PickerDialog;
import com.galvenex.osta.view.WheelDateDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Row text and examPlanEntity are kept in step by hand. Every path that changes a value sets the
 * row's content text and the matching entity field, then calls notifyDataSetChanged so the
 * ListView redraws.
 */
public class ApplyActivity extends TitleBarActivity {
	/**
	 * Index in itemList of the last row of the first section: title 0, library 1, exam centre 2,
	 * exam type 3, previous application 4. It becomes 5 while the certificate row is inserted
	 * after it. saveApply derives its scroll targets from this value, so they shift with it.
	 */
	private int reportCount = 4;

	/**
	 * Request codes count upward from 1000: LIBRARY 1000, EXAMCENTER 1001, EXAMTYPE 1002 and so on
	 * up to REMARK 1017. Each one is both the request code and the result code that
	 * onActivityResult expects, and it is passed to the launched activity as the result_code
	 * extra. Inserting a constant into the chain shifts every later value by one.
	 */
	private static int RESULT_CODE_LIBRARY = 1000;
	private static int RESULT_CODE_EXAMCENTER = RESULT_CODE_LIBRARY + 1;
	public static int RESULT_CODE_EXAMTYPE = RESULT_CODE_EXAMCENTER + 1;
	public static int RESULT_CODE_PREAPPLICATION = RESULT_CODE_EXAMTYPE + 1;
	public static int RESULT_CODE_CERTIFICATE = RESULT_CODE_PREAPPLICATION + 1;
	private static int RESULT_CODE_NAME = RESULT_CODE_CERTIFICATE + 1;
	private static int RESULT_CODE_GENDAR = RESULT_CODE_NAME + 1;
	private static int RESULT_CODE_BIRTHDATE = RESULT_CODE_GENDAR + 1;
	private static int RESULT_CODE_ID = RESULT_CODE_BIRTHDATE + 1;
	private static int RESULT_CODE_SOURCE = RESULT_CODE_ID + 1;
	private static int RESULT_CODE_PHONE = RESULT_CODE_SOURCE + 1;
	private static int RESULT_CODE_RESIDENCEADDRESS = RESULT_CODE_PHONE + 1;
	public static int RESULT_CODE_EDUCATION = RESULT_CODE_RESIDENCEADDRESS + 1;
	public static int RESULT_CODE_PARTY = RESULT_CODE_EDUCATION + 1;
	public static int RESULT_CODE_NATION = RESULT_CODE_PARTY + 1;
	private static int RESULT_CODE_WORKYEAR = RESULT_CODE_NATION + 1;
	private static int RESULT_CODE_COMPANY = RESULT_CODE_WORKYEAR + 1;
	private static int RESULT_CODE_REMARK = RESULT_CODE_COMPANY + 1;

	private ApplyAdapter applyAdapter;

	/**
	 * Rows in display order. Positions matter because saveApply scrolls by index and the
	 * certificate row is inserted at reportCount + 1.
	 */
	private List<BaseAdapterItem> itemList;
	private ListView apply_lv;
	private BaseAdapterContentTextItem libraryItem;// 题库信息
	private BaseAdapterContentTextItem examCenterItem;// 考试中心
	private BaseAdapterContentTextItem examTypeItem;// 考试类型

	private BaseAdapterContentTextItem preApplicationItem;
	private BaseAdapterContentTextItem preCertificateItem;
	private BaseAdapterContentTextItem nameItem;
	private BaseAdapterContentTextItem gendarItem;
	private BaseAdapterContentTextItem idItem;
	private BaseAdapterContentTextItem sourceItem;
	private BaseAdapterContentTextItem phoneItem;
	private BaseAdapterContentTextItem residenceAddressItem;
	private BaseAdapterContentTextItem educationItem;
	private BaseAdapterContentTextItem partyItem;
	private BaseAdapterContentTextItem nationItem;
	private BaseAdapterContentTextItem workYearItem;
	private BaseAdapterContentTextItem companyItem;

	/**
	 * The value being assembled for submission. Rows only display text; every check in saveApply
	 * and every field sent by requestSaveApply is read from here.
	 */
	private ExamPlanEntity examPlanEntity;// 报名实体类

	private BaseAdapterContentTextItem birthDateItem;
	private BaseAdapterContentTextItem remarkItem;
	/**
	 * Blocks a second submission. It is set when the request starts and cleared when the
	 * confirmation is cancelled or the request fails. It stays set on success because the activity
	 * finishes.
	 */
	private boolean isClickSave = false;// 是否已经点击报名申请了

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply);
	}

	@Override
	protected void reInitTitle() {
		setBackImg(R.drawable.arrow_back);
		setTitleName(R.string.home_main_apply);
		showOtherImage(false);
	}

	/**
	 * Created on first use and reused by both network calls; each callback dismisses it.
	 */
	private ProgressDialogFragment.ProgressDialog progressDialog;

	@Override
	protected void initData() {
		examPlanEntity = new ExamPlanEntity();
		// The nation row shows the default nation text from the start, so the entity gets the same
		// string. Without this, the race check in saveApply would fail even though the row looks
		// filled.
		examPlanEntity.setRace(this.getString(R.string.apply_nation_default));
		itemList = new ArrayList<BaseAdapterItem>();
		// The order of adds fixes the indices that reportCount and setListViewPos rely on. The
		// certificate row is not added here; it is inserted later, after the previous-application
		// row.
		itemList.add(new BaseAdapterTitleItem(R.string.apply_report_title));
		itemList.add(getLibraryItem());
		itemList.add(getExamCenterItem());
		itemList.add(getExamTypeItem());
		itemList.add(getPreApplicationItem());
		// 基本信息
		itemList.add(new BaseAdapterTitleItem(R.string.apply_base_title));
		itemList.add(getNameItem());
		itemList.add(getGendarItem());
		itemList.add(getIdItem());
		itemList.add(getSourceItem());
		itemList.add(getPhoneItem());
		itemList.add(getResidenceAddressItem());
		itemList.add(getEducationItem());
		itemList.add(getPartyItem());
		itemList.add(getNationItem());
		itemList.add(getWorkYearItem());
		itemList.add(getCompanyItem());
		itemList.add(getRemarkItem());
		itemList.add(submitItem());

		applyAdapter = new ApplyAdapter(this, itemList);
		// The adapter must already exist, because initApplyData and initUserData call
		// notifyDataSetChanged on it from the request callback.
		RequestApplyList();
	}

	/**
	 * 初始化用户信息
	 */
	private void initUserData() {
		// 获取登录用户信息
		UserInfoHelp userInfoHelp = UserInfoHelp.getInstance(this);
		// Profile values are applied after the earlier application, so a non-empty profile name,
		// id or phone replaces what that record supplied.
		String name = userInfoHelp.getUserName();
		if (!StringUtil.isEmpty(name)) {
			nameItem.setContentText(name);
			examPlanEntity.setName(name);
		}
		// Gender is always overwritten from the profile: 0 shows the male text, and any other
		// value shows the female text.
		int gendar = userInfoHelp.getGendar();
		examPlanEntity.setGendar(gendar);
		if (gendar == 0) {
			gendarItem.setContentText(this.getString(R.string.man_text));
		} else {
			gendarItem.setContentText(this.getString(R.string.woman_text));
		}
		String id = userInfoHelp.getIdentity();
		if (!StringUtil.isEmpty(id)) {
			idItem.setContentText(id);
			examPlanEntity.setId(id);
			// 出生日期取自身份证号，与 initApplyData 相同
			if (id.length() >= 14) {
				examPlanEntity.setBirthDate(TimeUtil.getDate(
						id.substring(6, 14), "yyyyMMdd").getTime());
			}
		}
		String mobile = userInfoHelp.getMobile();
		if (!StringUtil.isEmpty(mobile)) {
			phoneItem.setContentText(mobile);
			examPlanEntity.setPhone(mobile);
		}
		// A row stays editable unless audit equals 1 and the value is present. For example, with
		// audit 1 and a stored name, nameItem loses its arrow, and its click listener, which
		// checks isHasArrow, then does nothing.
		int audit = userInfoHelp.getAudit();
		if ((audit != 1) || StringUtil.isEmpty(name)) {
			nameItem.setHasArrow(true);
		} else {
			nameItem.setHasArrow(false);
		}
		if ((audit != 1) || StringUtil.isEmpty(id)) {
			idItem.setHasArrow(true);
		} else {
			idItem.setHasArrow(false);
		}
		applyAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initBody() {
		// applyAdapter is created in initData, so initData must have run before this; otherwise
		// the ListView would receive a null adapter.
		apply_lv = (ListView) findViewById(R.id.apply_lv);
		apply_lv.setAdapter(applyAdapter);
	}

	/**
	 * 获取题库
	 * 
	 * @return
	 */
	private BaseAdapterItem getLibraryItem() {
		// The question-bank picker returns libraryid, libraryName, profession and professionLevel.
		// Only the name is shown, but profession and level are stored and later sent with the
		// application.
		libraryItem = new BaseAdapterContentTextItem(R.string.apply_library, "",
				true, RESULT_CODE_LIBRARY);
		libraryItem.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ApplyActivity.this,
						SearchLibraryActivity.class);
				intent.putExtra("result_code", RESULT_CODE_LIBRARY);
				startActivityForResult(intent, RESULT_CODE_LIBRARY);
			}
		});
		return libraryItem;
	}

	/**
	 * 获取考试中心
	 * 
	 * @return
	 */
	private BaseAdapterItem getExamCenterItem() {
		// The exam centre picker returns an id and a name. The name is shown, and both are stored;
		// the name is also sent on submit.
		examCenterItem = new BaseAdapterContentTextItem(
				R.string.apply_exam_center, "", true, RESULT_CODE_EXAMCENTER);
		examCenterItem.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ApplyActivity.this,
						ExamCenterActivity.class);
				intent.putExtra("result_code", RESULT_CODE_EXAMCENTER);
				startActivityForResult(intent, RESULT_CODE_EXAMCENTER);
			}
		});
		return examCenterItem;
	}

	/**
	 * 获取考试类型
	 * 
	 * @return
	 */
	private BaseAdapterItem getExamTypeItem() {
		// Exam type, previous application, education, party and nation all open
		// ApplyTypeListActivity. They are told apart only by the request code, and each returns
		// the chosen text in the content extra.
		examTypeItem = new BaseAdapterContentTextItem(R.string.apply_exam_type,
				"", true, RESULT_CODE_EXAMTYPE);
		examTypeItem.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startTypeListActivity(RESULT_CODE_EXAMTYPE,
						R.string.apply_exam_type);
			}
		});
		return examTypeItem;
	}

	/**
	 * 获取前次报名情况
	 * 
	 * @return
	 */
	private BaseAdapterItem getPreApplicationItem() {
		// Choosing the option that requires a previous certificate makes onActivityResult insert
		// the certificate row directly after this one.
		preApplicationItem = new BaseAdapterContentTextItem(
				R.string.apply_pre_application, "", true,
				RESULT_CODE_PREAPPLICATION);
		preApplicationItem.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startTypeListActivity(RESULT_CODE_PREAPPLICATION,
						R.string.apply_pre_application);
			}
		});
		return preApplicationItem;
	}

	/**
	 * 获取前一级证书号
	 * 
	 * @return
	 */
	private BaseAdapterItem getPreCertificateItem() {
		// A new item is built on each insertion, so this field refers to the row currently shown.
		// Before the first insertion the field is null.
		preCertificateItem = new BaseAdapterContentTextItem(
				R.string.apply_pre_certificate, "", true,
				RESULT_CODE_CERTIFICATE);
		preCertificateItem.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startEditActivity(R.string.apply_pre_certificate,
						R.string.apply_pre_certificate_hint,
						RESULT_CODE_CERTIFICATE, 30,
						preCertificateItem.getContentText());
			}
		});
		return preCertificateItem;
	}

	/**
	 * 获取姓名
	 * 
	 * @return
	 */
	private BaseAdapterItem getNameItem() {
		nameItem = new BaseAdapterContentTextItem(R.string.apply_name, "", true,
				RESULT_CODE_NAME);
		nameItem.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignored once initUserData removes the arrow, which locks an audited name.
				if (nameItem.isHasArrow()) {
					startEditActivity(R.string.apply_name,
							R.string.apply_name_hint, RESULT_CODE_NAME, 10,
							nameItem.getContentText());
				}
			}
		});
		return nameItem;
	}

	/**
	 * 获取性别
	 * 
	 * @return
	 */
	private BaseAdapterItem getGendarItem() {
		gendarItem = new BaseAdapterContentTextItem(R.string.apply_gendar,
				this.getString(R.string.man_text), true, RESULT_CODE_GENDAR);
		gendarItem.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (gendarItem.isHasArrow()) {
					showSexDialog(R.string.apply_gendar);
				}
			}
		});
		return gendarItem;
	}

	/**
	 * 获取报名者出生日期item
	 * 
	 * @return
	 */
	private BaseAdapterItem getBirthDateItem() {
		// A date picked here is stored as millis. Entering an id also sets the birth date, so
		// whichever happens last wins.
		birthDateItem = new BaseAdapterContentTextItem(R.string.apply_birth_date,
				"", true, RESULT_CODE_BIRTHDATE);
		birthDateItem.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showWheelDialog(birthDateItem.getContentText());
			}
		});
		return birthDateItem;
	}

	/**
	 * 获取证件号
	 * 
	 * @return
	 */
	private BaseAdapterItem getIdItem() {
		idItem = new BaseAdapterContentTextItem(R.string.apply_id, "", true,
				RESULT_CODE_ID);
		idItem.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same lock as the name row: clicks do nothing after initUserData clears the arrow
				// for an audited id.
				if (idItem.isHasArrow()) {
					startEditActivity(R.string.apply_id, R.string.apply_id_hint,
							RESULT_CODE_ID, 20, idItem.getContentText());
				}
			}
		});
		return idItem;
	}

	/**
	 * 获取报名来源
	 * 
	 * @return
	 */
	private BaseAdapterItem getSourceItem() {
		sourceItem = new BaseAdapterContentTextItem(R.string.apply_source, "",
				true, RESULT_CODE_SOURCE);
		sourceItem.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ApplyActivity.this,
						ApplySourceActivity.class);
				intent.putExtra("result_code", RESULT_CODE_SOURCE);
				startActivityForResult(intent, RESULT_CODE_SOURCE);
			}
		});
		return sourceItem;
	}

	/**
	 * 获取电话号码
	 * 
	 * @return
	 */
	private BaseAdapterItem getPhoneItem() {
		// The third constructor argument is false here, unlike the other rows. Clicks reach the
		// editor only when isHasArrow() is true.
		phoneItem = new BaseAdapterContentTextItem(R.string.apply_phone, "",
				false, RESULT_CODE_PHONE);
		phoneItem.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (phoneItem.isHasArrow()) {
					startEditActivity(R.string.apply_phone,
							R.string.apply_phone_hint, RESULT_CODE_PHONE, 20,
							phoneItem.getContentText());
				}
			}
		});
		return phoneItem;
	}

	/**
	 * 获取居住地
	 * 
	 * @return
	 */
	private BaseAdapterItem getResidenceAddressItem() {
		residenceAddressItem = new BaseAdapterContentTextItem(
				R.string.apply_residence_address, "", true,
				RESULT_CODE_RESIDENCEADDRESS);
		residenceAddressItem.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// SelectProvinceActivity returns province, city and county names plus their codes.
				// onActivityResult joins the names into one string.
				Intent intent = new Intent(ApplyActivity.this,
						SelectProvinceActivity.class);
				intent.putExtra("result_code", RESULT_CODE_RESIDENCEADDRESS);
				startActivityForResult(intent, RESULT_CODE_RESIDENCEADDRESS);
			}
		});
		return residenceAddressItem;
	}

	/**
	 * 学历
	 * 
	 * @return
	 */
	private BaseAdapterItem getEducationItem() {
		educationItem = new BaseAdapterContentTextItem(R.string.apply_education,
				"", true, RESULT_CODE_EDUCATION);
		educationItem.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startTypeListActivity(RESULT_CODE_EDUCATION,
						R.string.apply_education);
			}
		});
		return educationItem;
	}

	/**
	 * 政治面貌
	 * 
	 * @return
	 */
	private BaseAdapterItem getPartyItem() {
		partyItem = new BaseAdapterContentTextItem(R.string.apply_party, "",
				true, RESULT_CODE_PARTY);
		partyItem.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startTypeListActivity(RESULT_CODE_PARTY, R.string.apply_party);
			}
		});
		return partyItem;
	}

	/**
	 * 获取民族
	 * 
	 * @return
	 */
	private BaseAdapterItem getNationItem() {
		nationItem = new BaseAdapterContentTextItem(R.string.apply_nation,
				this.getString(R.string.apply_nation_default), true,
				RESULT_CODE_NATION);
		nationItem.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startTypeListActivity(RESULT_CODE_NATION,
						R.string.apply_nation);
			}
		});
		return nationItem;
	}

	/**
	 * 获取工作年限
	 * 
	 * @return
	 */
	private BaseAdapterItem getWorkYearItem() {
		workYearItem = new BaseAdapterContentTextItem(R.string.apply_workyear,
				"", true, RESULT_CODE_WORKYEAR);
		workYearItem.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes 3 as count. startEditActivity also adds type 1 for this request code.
				startEditActivity(R.string.apply_workyear,
						R.string.apply_workyear_hint, RESULT_CODE_WORKYEAR, 3,
						workYearItem.getContentText());
			}
		});
		return workYearItem;
	}

	/**
	 * 获取工作单位
	 * 
	 * @return
	 */
	private BaseAdapterItem getCompanyItem() {
		companyItem = new BaseAdapterContentTextItem(R.string.apply_company, "",
				true, RESULT_CODE_COMPANY);
		companyItem.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Company and remark use the multi-line editor, with counts 50 and 100.
				startMultiLineEditActivity(R.string.apply_company,
						R.string.apply_company_hint, RESULT_CODE_COMPANY, 50,
						companyItem.getContentText());
			}
		});
		return companyItem;
	}

	/**
	 * 获取备注
	 * 
	 * @return
	 */
	private BaseAdapterItem getRemarkItem() {
		remarkItem = new BaseAdapterContentTextItem(R.string.apply_remark, "",
				true, RESULT_CODE_REMARK);
		remarkItem.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startMultiLineEditActivity(R.string.apply_remark,
						R.string.apply_remark_hint, RESULT_CODE_REMARK, 100,
						remarkItem.getContentText());
			}
		});
		return remarkItem;
	}

	/**
	 * Every single-line editor receives its title, hint, request code, count and current value, so
	 * it opens prefilled and returns the result in the value extra. Checks on the request code add
	 * extra flags: type 1 for work years, isNeedCheckID for the id and isNeedCheckName for the
	 * name.
	 */
	private void startEditActivity(int titleRes, int hintRes, int resultCode,
			int count, String value) {
		Intent intent = new Intent(ApplyActivity.this, EditActivity.class);
		intent.putExtra("title", titleRes);
		intent.putExtra("hintRes", hintRes);
		intent.putExtra("result_code", resultCode);
		intent.putExtra("count", count);
		intent.putExtra("value", value);
		if (resultCode == RESULT_CODE_WORKYEAR) {
			intent.putExtra("type", 1);
		}
		if (resultCode == RESULT_CODE_ID) {
			intent.putExtra("isNeedCheckID", true);
		}
		if (resultCode == RESULT_CODE_NAME) {
			intent.putExtra("isNeedCheckName", true);
		}
		startActivityForResult(intent, resultCode);
	}

	/**
	 * Sends the same extras as startEditActivity but without the per-field flags; the result also
	 * comes back in the value extra.
	 */
	private void startMultiLineEditActivity(int titleRes, int hintRes,
			int resultCode, int count, String value) {
		Intent intent = new Intent(ApplyActivity.this,
				MultiLineEditActivity.class);
		intent.putExtra("title", titleRes);
		intent.putExtra("hintRes", hintRes);
		intent.putExtra("result_code", resultCode);
		intent.putExtra("count", count);
		intent.putExtra("value", value);
		startActivityForResult(intent, resultCode);
	}

	/**
	 * The title resource lets one list activity serve several fields. The request code tells it
	 * which list to offer and which result code to return.
	 */
	private void startTypeListActivity(int result_code, int title) {
		Intent intent = new Intent(ApplyActivity.this,
				ApplyTypeListActivity.class);
		intent.putExtra("result_code", result_code);
		intent.putExtra("title", title);
		startActivityForResult(intent, result_code);
	}

	private void showSexDialog(int titleRes) {
		final PickerDialog pickerDialog = new PickerDialog(ApplyActivity.this);
		pickerDialog.setTitleRes(titleRes);
		pickerDialog.setStrings(getResources().getStringArray(
				R.array.array_sex));
		pickerDialog.setOnSelectedListener(new PickerDialog.OnSelectedListener() {
			@Override
			public void onSelected(String content) {
				gendarItem.setContentText(content);
				int gendar;
				// The chosen text is shown as is. Only an exact match with SexType.WoMan's text
				// maps to the woman value; anything else falls back to Man.
				if (content.equals(SexType.WoMan.getValue())) {
					gendar = SexType.WoMan.getSexValue();
				} else {
					gendar = SexType.Man.getSexValue();
				}
				examPlanEntity.setGendar(gendar);
				applyAdapter.notifyDataSetChanged();
			}
		});
		pickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				pickerDialog.dismiss();
			}
		});
		pickerDialog.show();
	}

	private void showWheelDialog(String content) {
		final WheelDateDialog wheelDialog = new WheelDateDialog(ApplyActivity.this);
		wheelDialog.setTime(content);
		wheelDialog.setOnTimeListener(new WheelDateDialog.OnTimeListener() {
			@Override
			public void onTime(String time) {
				birthDateItem.setContentText(time);
				// The picked text is parsed with yyyy-MM-dd, so 1990-01-15 becomes the millis of
				// that day, and the result is stored as the birth date.
				long timelong = TimeUtil.getDate(time, "yyyy-MM-dd").getTime();
				examPlanEntity.setBirthDate(timelong);
				applyAdapter.notifyDataSetChanged();
			}
		});
		wheelDialog.show();
	}

	/**
	 * 获取确认报名按钮
	 * 
	 * @return
	 */
	private BaseAdapterItem submitItem() {
		SubmitBtnItem submitBtnItem = new SubmitBtnItem();
		submitBtnItem
				.setOnApplyActionListener(new SubmitBtnItem.OnApplyActionListener() {

					@Override
					public void onSubmitClick() {
						// Taps during a submission are dropped. saveApply itself only validates
						// and shows the dialog; isClickSave is set once the user confirms.
						if (!isClickSave) {
							saveApply();
						}
					}
				});
		return submitBtnItem;
	}

	/**
	 * 弹出提示框，点击确定提交数据
	 */
	private void showApplyHintDialog() {
		HintDialog hintDialog = new HintDialog(this);
		hintDialog.setConfirmText(R.string.submit_text);
		hintDialog.setOnDailogActionListener(new HintDialog.OnDailogActionListener() {

			@Override
			public void onConfirm() {
				// Only confirming sends the request. Cancelling clears isClickSave, so the button
				// works again.
				requestSaveApply();
			}

			@Override
			public void onCancel() {
				isClickSave = false;
			}
		});
		hintDialog.showOpeator(true, true, 0, R.string.apply_submit_hint);
	}

	private void RequestApplyList() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialogFragment.ProgressDialog(this);
		}
		progressDialog.setTextRes(R.string.please_wait_text);
		progressDialog.show();
		ExamApiClient.getInstance().applyList(ApplyActivity.this,
				new UIListener() {

					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {
						// A failed call and an empty list both lead to initApplyData(null). That
						// call skips the record but still applies the profile, so the form is
						// filled either way. When the list has entries, only the first one is
						// used.
						if (isSuccess) {
							ApplyListBinding applyListBinding = (ApplyListBinding) modelBinding;
							List<ExamPlanEntity> examPlanEntityList = applyListBinding
									.getDisplayData();
							if (examPlanEntityList != null
									&& examPlanEntityList.size() > 0) {
								ExamPlanEntity examPlanEntity = examPlanEntityList
										.get(0);
								initApplyData(examPlanEntity);
							} else {
								initApplyData(null);
							}
						} else {
							initApplyData(null);
						}
						// Dismissed in every branch, after the form has been filled.
						progressDialog.dismiss();
					}
				});

	}

	/**
	 * 初始化上次报名信息
	 * 
	 * @param examPlanEntityData
	 */
	private void initApplyData(ExamPlanEntity examPlanEntityData) {
		// Each non-empty field of the earlier record is copied to both the entity and its row;
		// empty fields keep their defaults. Library, centre, exam type, previous application and
		// remark are not copied, so the user must pick them again.
		if (examPlanEntityData != null) {
			String name = examPlanEntityData.getName();
			if (!StringUtil.isEmpty(name)) {
				examPlanEntity.setName(name);
				nameItem.setContentText(name);
			}
			// Gender is copied even when the record carries no explicit value. 0 shows the male
			// text, and any other value shows the female text.
			int gendar = examPlanEntityData.getGendar();
			examPlanEntity.setGendar(gendar);
			if (gendar == 0) {
				gendarItem.setContentText(this.getString(R.string.man_text));
			} else {
				gendarItem.setContentText(this.getString(R.string.woman_text));
			}

			String id = examPlanEntityData.getId();
			if (!StringUtil.isEmpty(id)) {
				examPlanEntity.setId(id);
				// The birth date comes from the id, not from the record. Characters 6 to 13 are
				// parsed as yyyyMMdd, so a slice "19900115" gives the millis of 15 January 1990.
				// The id needs at least 14 characters for this substring; a shorter one leaves
				// the birth date as it was.
				if (id.length() >= 14) {
					examPlanEntity.setBirthDate(TimeUtil.getDate(
							id.substring(6, 14), "yyyyMMdd").getTime());
				}
				idItem.setContentText(id);
			}
			String source = examPlanEntityData.getSource();
			if (!StringUtil.isEmpty(source)) {
				examPlanEntity.setSource(source);
				sourceItem.setContentText(source);
			}
			String phone = examPlanEntityData.getPhone();
			if (!StringUtil.isEmpty(phone)) {
				phoneItem.setContentText(phone);
				examPlanEntity.setPhone(phone);
			}
			String residenceAddress = examPlanEntityData.getResidenceAddress();
			if (!StringUtil.isEmpty(residenceAddress)) {
				examPlanEntity.setResidenceAddress(residenceAddress);
				residenceAddressItem.setContentText(residenceAddress);
			}
			String education = examPlanEntityData.getEducation();
			if (!StringUtil.isEmpty(education)) {
				examPlanEntity.setEducation(education);
				educationItem.setContentText(education);
			}
			String party = examPlanEntityData.getParty();
			if (!StringUtil.isEmpty(party)) {
				examPlanEntity.setParty(party);
				partyItem.setContentText(party);
			}
			String race = examPlanEntityData.getRace();
			if (!StringUtil.isEmpty(race)) {
				examPlanEntity.setRace(race);
				nationItem.setContentText(race);
			}
			String workYear = examPlanEntityData.getWorkYear();
			if (!StringUtil.isEmpty(workYear)) {
				examPlanEntity.setWorkYear(workYear);
				workYearItem.setContentText(workYear);
			}
			String company = examPlanEntityData.getCompany();
			if (!StringUtil.isEmpty(company)) {
				examPlanEntity.setCompany(company);
				companyItem.setContentText(company);
			}
			applyAdapter.notifyDataSetChanged();
		}
		// Runs whether or not a record was found, so profile data is always applied last.
		initUserData();
	}

	/**
	 * 前往指定行
	 * 
	 * @param pos
	 *            指定行号
	 */
	private void setListViewPos(int pos) {
		// FROYO is API level 8. Older devices jump to the row with setSelection instead of
		// scrolling to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			apply_lv.smoothScrollToPosition(pos);
		} else {
			apply_lv.setSelection(pos);
		}
	}

	/**
	 * 报名申请报名
	 */
	private void saveApply() {
		// The checks stop at the first empty field and show its hint. For fields from the library
		// row through the phone row, the list also scrolls to that row; later fields only show the
		// hint. With reportCount at 4, the library is at index 1, the centre at 2, the type at 3
		// and the previous application at 4.
		String libraryid = examPlanEntity.getLibraryid();
		if (StringUtil.isEmpty(libraryid)) {
			ToastUtil.show(this, R.string.apply_library_hint);
			setListViewPos(1);
		} else {
			String examCenterId = examPlanEntity.getExamCenterId();
			if (StringUtil.isEmpty(examCenterId)) {
				ToastUtil.show(this, R.string.apply_exam_center_hint);
				setListViewPos(2);
			} else {
				String examType = examPlanEntity.getExamType();
				if (StringUtil.isEmpty(examType)) {
					ToastUtil.show(this, R.string.apply_exam_type_hint);
					setListViewPos(3);
				} else {
					String preApplication = examPlanEntity
							.getPreApplication();
					if (StringUtil.isEmpty(preApplication)) {
						ToastUtil.show(this, R.string.apply_pre_application_hint);
						setListViewPos(4);
					} else {
						// Only this previous-application option makes the certificate mandatory.
						// reportCount is then 5, which is the certificate row's index, so the list
						// scrolls straight to it.
						if (preApplication.equals("取得前一级证书并连续工作相应年限")) {
							String preCertification = examPlanEntity
									.getPreCertification();
							if (StringUtil.isEmpty(preCertification)) {
								ToastUtil.show(this, "请输入前一级证书号");
								setListViewPos(reportCount);
								return;
							}
						}
						String name = examPlanEntity.getName();
						if (StringUtil.isEmpty(name)) {
							ToastUtil.show(this, R.string.apply_name_hint);
							// The name is two rows below reportCount because the basic-info title
							// sits in between: index 6 without the certificate row, 7 with it.
							setListViewPos(reportCount + 2);
						} else {
							String id = examPlanEntity.getId();
							if (StringUtil.isEmpty(id)) {
								ToastUtil.show(this, R.string.apply_id_hint);
								// The gender row sits at reportCount + 3, so the id is at
								// reportCount + 4: index 8, or 9 with the certificate row.
								setListViewPos(reportCount + 2 + 2);
							} else {
								String source = examPlanEntity.getSource();
								if (StringUtil.isEmpty(source)) {
									ToastUtil
											.show(this, R.string.apply_source_hint);
									// The source row follows the id, at reportCount + 5.
									setListViewPos(reportCount + 2 + 3);
								} else {
									String phone = examPlanEntity
											.getPhone();
									if (StringUtil.isEmpty(phone)) {
										ToastUtil.show(this,
												R.string.apply_phone_hint);
										// The phone row is at reportCount + 6: index 10, or 11
										// with the certificate row.
										setListViewPos(reportCount + 2
												+ 4);
									} else {
										String residenceAddress = examPlanEntity
												.getResidenceAddress();
										if (StringUtil
												.isEmpty(residenceAddress)) {
											// From here on a missing field only shows a toast. The
											// remark is never checked, so it may be empty.
											ToastUtil
													.show(this,
															R.string.apply_residence_address_hint);
										} else {
											String education = examPlanEntity
													.getEducation();
											if (StringUtil
													.isEmpty(education)) {
												ToastUtil
														.show(this,
																R.string.apply_education_hint);
											} else {
												String party = examPlanEntity
														.getParty();
												if (StringUtil
														.isEmpty(party)) {
													ToastUtil
															.show(this,
																	R.string.apply_party_hint);
												} else {
													String race = examPlanEntity
															.getRace();
													if (StringUtil
															.isEmpty(race)) {
														ToastUtil
																.show(this,
																		R.string.apply_nation_hint);
													} else {
														String workYear = examPlanEntity
																.getWorkYear();
														if (StringUtil
																.isEmpty(workYear)) {
															ToastUtil
																	.show(this,
																			R.string.apply_workyear_hint);
														} else {
															String company = examPlanEntity
																	.getCompany();
															if (StringUtil
																	.isEmpty(company)) {
																ToastUtil
																		.show(this,
																				R.string.apply_company_hint);
															} else {
																// Passing every check only opens the confirmation
																// dialog; nothing is sent yet.
																showApplyHintDialog();
																return;
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 请求申请报名提交
	 */
	private void requestSaveApply() {
		// Set first, so taps on the submit row during the request do nothing.
		isClickSave = true;
		// 考试科目Id
		String libraryid = examPlanEntity.getLibraryid();
		// 考试中心Id
		String examCenterId = examPlanEntity.getExamCenterId();
		// 考试类型
		String examType = examPlanEntity.getExamType();
		// 前次报名情况
		String preApplication = examPlanEntity.getPreApplication();
		// 前一级证书号
		String preCertification = examPlanEntity.getPreCertification();
		// 候报人姓名
		String name = examPlanEntity.getName();
		// 证件号
		String id = examPlanEntity.getId();
		// 候报人出生日期
		long birthDate = examPlanEntity.getBirthDate();
		// 候报人性别
		int gendar = examPlanEntity.getGendar();
		// 报名来源
		String source = examPlanEntity.getSource();
		// 候考人手机号码
		String phone = examPlanEntity.getPhone();
		// 居住地址
		String residenceAddress = examPlanEntity.getResidenceAddress();
		// 学历名称
		String education = examPlanEntity.getEducation();
		// 政治面貌
		String party = examPlanEntity.getParty();
		// 民族名称
		String race = examPlanEntity.getRace();
		// 工作年限
		String workYear = examPlanEntity.getWorkYear();
		// 工作单位
		String company = examPlanEntity.getCompany();
		// 工种
		String profession = examPlanEntity.getProfession();
		// 等级
		String professionLevel = examPlanEntity.getProfessionLevel();
		// 考试中心名称
		String examCenterName = examPlanEntity.getExamCenterName();
		// 备注
		String remark = examPlanEntity.getRemarks();
		if (progressDialog == null) {
			progressDialog = new ProgressDialogFragment.ProgressDialog(ApplyActivity.this);
		}
		progressDialog.setTextRes(R.string.please_wait_text);
		progressDialog.show();
		// Fields are passed by position, so this argument order must match the apply signature.
		// Profession, level, centre name and remark are sent even though saveApply never checked
		// them.
		ExamApiClient
				.getInstance()
				.apply(ApplyActivity.this, name, gendar, id, profession,
						professionLevel, phone, libraryid, examCenterId,
						examCenterName, birthDate, preApplication,
						preCertification, source, residenceAddress, party,
						examType, workYear, education, company, race, remark,
						new UIListener() {

							@Override
							public void callBack(
									IModelBinding<?, ?> modelBinding,
									boolean isSuccess) {
								// On success the entity is replaced with the server's copy and the
								// screen finishes. On failure isClickSave is cleared so the user
								// can retry, and the binding's display data is shown as the
								// message.
								if (isSuccess) {
									ApplyBinding applyBinding = (ApplyBinding) modelBinding;
									examPlanEntity = applyBinding
											.getDisplayData();
									finish();
									ToastUtil.show(ApplyActivity.this, "报名成功");
								} else {
									isClickSave = false;
									ToastUtil.show(ApplyActivity.this,
											modelBinding.getDisplayData()
													.toString());
								}
								progressDialog.dismiss();
							}

						});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch runs only when the request code and result code both equal the same
		// constant. A child that closes with the standard RESULT_CANCELED (0) therefore changes
		// nothing. Each branch sets the row text, then the entity, then refreshes the adapter.
		if (requestCode == RESULT_CODE_LIBRARY
				&& resultCode == RESULT_CODE_LIBRARY) {
			// 获取考试科目Id
			String libraryid = data.getStringExtra("libraryid");
			String libraryName = data.getStringExtra("libraryName");
			String profession = data.getStringExtra("profession");
			String professionLevel = data.getStringExtra("professionLevel");
			libraryItem.setContentText(libraryName);
			examPlanEntity.setLibraryid(libraryid);
			examPlanEntity.setProfession(profession);
			examPlanEntity.setProfessionLevel(professionLevel);
			applyAdapter.notifyDataSetChanged();
		}
		if (requestCode == RESULT_CODE_EXAMCENTER
				&& resultCode == RESULT_CODE_EXAMCENTER) {
			String examCenterId = data.getStringExtra("examCenterId");
			String examCenterName = data.getStringExtra("examCenterName");
			examCenterItem.setContentText(examCenterName);
			examPlanEntity.setExamCenterId(examCenterId);
			examPlanEntity.setExamCenterName(examCenterName);
			applyAdapter.notifyDataSetChanged();
		}
		if (requestCode == RESULT_CODE_EXAMTYPE
				&& resultCode == RESULT_CODE_EXAMTYPE) {
			String examType = data.getStringExtra("content");
			examTypeItem.setContentText(examType);
			examPlanEntity.setExamType(examType);
			applyAdapter.notifyDataSetChanged();
		}
		if (requestCode == RESULT_CODE_PREAPPLICATION
				&& resultCode == RESULT_CODE_PREAPPLICATION) {
			String preApplication = data.getStringExtra("content");
			preApplicationItem.setContentText(preApplication);
			examPlanEntity.setPreApplication(preApplication);
			// 点击“取得前一级证书并连续工作相应年限”选项是需添加前一级证书号
			if (preApplication.equals("取得前一级证书并连续工作相应年限")) {
				if (!itemList.contains(preCertificateItem)) {
					itemList.add(reportCount + 1, getPreCertificateItem());
					reportCount++;
				}
			} else {
				// Switching to another option removes the row and restores reportCount. If the row
				// was never added, contains is false and nothing changes.
				if (itemList.contains(preCertificateItem)) {
					itemList.remove(preCertificateItem);
					reportCount--;
				}
			}
			applyAdapter.notifyDataSetChanged();
		}
		if (requestCode == RESULT_CODE_EDUCATION
				&& resultCode == RESULT_CODE_EDUCATION) {
			String education = data.getStringExtra("content");
			educationItem.setContentText(education);
			examPlanEntity.setEducation(education);
			applyAdapter.notifyDataSetChanged();
		}
		if (requestCode == RESULT_CODE_PARTY
				&& resultCode == RESULT_CODE_PARTY) {
			String party = data.getStringExtra("content");
			partyItem.setContentText(party);
			examPlanEntity.setParty(party);
			applyAdapter.notifyDataSetChanged();
		}
		if (requestCode == RESULT_CODE_NATION
				&& resultCode == RESULT_CODE_NATION) {
			String nation = data.getStringExtra("content");
			nationItem.setContentText(nation);
			examPlanEntity.setRace(nation);
			applyAdapter.notifyDataSetChanged();
		}
		if (requestCode == RESULT_CODE_SOURCE
				&& resultCode == RESULT_CODE_SOURCE) {
			String source = data.getStringExtra("content");
			sourceItem.setContentText(source);
			examPlanEntity.setSource(source);
			applyAdapter.notifyDataSetChanged();
		}
		if (requestCode == RESULT_CODE_CERTIFICATE
				&& resultCode == RESULT_CODE_CERTIFICATE) {
			String certificate = data.getStringExtra("value");
			preCertificateItem.setContentText(certificate);
			examPlanEntity.setPreCertification(certificate);
			applyAdapter.notifyDataSetChanged();
		}
		if (requestCode == RESULT_CODE_REMARK
				&& resultCode == RESULT_CODE_REMARK) {
			String remark = data.getStringExtra("value");
			remarkItem.setContentText(remark);
			examPlanEntity.setRemarks(remark);
			applyAdapter.notifyDataSetChanged();
		}
		if (requestCode == RESULT_CODE_NAME
				&& resultCode == RESULT_CODE_NAME) {
			String name = data.getStringExtra("value");
			nameItem.setContentText(name);
			examPlanEntity.setName(name);
			applyAdapter.notifyDataSetChanged();
		}
		if (requestCode == RESULT_CODE_ID && resultCode == RESULT_CODE_ID) {
			String id = data.getStringExtra("value");
			idItem.setContentText(id);
			examPlanEntity.setId(id);
			if (!StringUtil.isEmpty(id)) {
				// Characters 6 to 13 of the id are parsed as yyyyMMdd to give the birth date. The
				// substring needs at least 14 characters in the returned id.
				long timelong = TimeUtil.getDate(id.substring(6, 14),
						"yyyyMMdd").getTime();
				examPlanEntity.setBirthDate(timelong);
			}
			applyAdapter.notifyDataSetChanged();
		}
		if (requestCode == RESULT_CODE_PHONE
				&& resultCode == RESULT_CODE_PHONE) {
			String phone = data.getStringExtra("value");
			phoneItem.setContentText(phone);
			examPlanEntity.setPhone(phone);
			applyAdapter.notifyDataSetChanged();
		}
		if (requestCode == RESULT_CODE_WORKYEAR
				&& resultCode == RESULT_CODE_WORKYEAR) {
			String workYear = data.getStringExtra("value");
			workYearItem.setContentText(workYear);
			examPlanEntity.setWorkYear(workYear);
			applyAdapter.notifyDataSetChanged();
		}
		if (requestCode == RESULT_CODE_COMPANY
				&& resultCode == RESULT_CODE_COMPANY) {
			String company = data.getStringExtra("value");
			companyItem.setContentText(company);
			examPlanEntity.setCompany(company);
			applyAdapter.notifyDataSetChanged();
		}
		if (requestCode == RESULT_CODE_RESIDENCEADDRESS
				&& resultCode == RESULT_CODE_RESIDENCEADDRESS) {
			data.getStringExtra("ProvinceCode");
			String Province = data.getStringExtra("Province");
			data.getStringExtra("CityCode");
			String City = data.getStringExtra("City");
			data.getStringExtra("CountyCode");
			String County = data.getStringExtra("County");
			// Non-empty parts are joined with a dash. Province A, city B and county C give A-B-C;
			// an empty county gives A-B; an empty province with city B gives -B.
			String residenceAddress = "";
			if (!StringUtil.isEmpty(Province)) {
				residenceAddress += Province;
			}
			if (!StringUtil.isEmpty(City)) {
				residenceAddress += "-" + City;
			}
			if (!StringUtil.isEmpty(County)) {
				residenceAddress += "-" + County;
			}
			residenceAddressItem.setContentText(residenceAddress);
			examPlanEntity.setResidenceAddress(residenceAddress);
			applyAdapter.notifyDataSetChanged();
		}
	}
}
