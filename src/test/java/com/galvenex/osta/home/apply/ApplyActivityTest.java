/*
 * Exercises the application form, ApplyActivity, against the StubServer. It covers pre-filling
 * from the account and its latest application, each row's picker or editor and the value that
 * comes back into the row, the checks submit runs, and confirmed or refused submissions. Rows are
 * addressed by fixed list positions. Picking the with-certificate option adds a certificate row
 * after PRE_APPLICATION and moves every later row down by one. Pickers are either really started
 * and answered by tapping their lists, or skipped by handing the form the result a picker would
 * give.
 */
package com.galvenex.osta.home.apply;

import static com.galvenex.osta.home.apply.ApplyTestSupport.answer;
import static com.galvenex.osta.home.apply.ApplyTestSupport.clickItem;
import static com.galvenex.osta.home.apply.ApplyTestSupport.clickRow;
import static com.galvenex.osta.home.apply.ApplyTestSupport.content;
import static com.galvenex.osta.home.apply.ApplyTestSupport.itemText;
import static com.galvenex.osta.home.apply.ApplyTestSupport.login;
import static com.galvenex.osta.home.apply.ApplyTestSupport.returnResult;
import static com.galvenex.osta.home.apply.ApplyTestSupport.startPicker;
import static com.galvenex.osta.home.apply.ApplyTestSupport.text;
import static com.galvenex.osta.home.apply.ApplyTestSupport.title;
import static com.galvenex.osta.home.apply.ApplyTestSupport.waitFor;
import static com.galvenex.osta.home.apply.ApplyTestSupport.waitForDialogGone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.galvenex.osta.R;
import com.galvenex.osta.home.edit.EditActivity;
import com.galvenex.osta.home.edit.MultiLineEditActivity;
import com.galvenex.osta.home.edit.SelectProvinceActivity;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The application form: opened pre-filled, every row's picker, the row checks and the submit.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyActivityTest {
	// Rows of the form while no certificate row is shown.
	private static final int LIBRARY = 1, CENTRE = 2, EXAM_TYPE = 3, PRE_APPLICATION = 4, NAME = 6, GENDAR = 7,
			ID = 8, SOURCE = 9, PHONE = 10, RESIDENCE = 11, EDUCATION = 12, PARTY = 13, NATION = 14, WORKYEAR = 15,
			COMPANY = 16, REMARK = 17, SUBMIT = 18;
	/**
	 * Phone of every account logged in here, also used in the earlier applications.
	 */
	private static final String PHONE_NO = "13800000001";
	/**
	 * Eighteen digits; its digits 7 to 14 are the birth date the form must send, as the last test
	 * checks.
	 */
	private static final String ID_NO = "110101199003071234";
	/**
	 * The pre-application choice that adds the certificate row.
	 */
	private static final String WITH_CERTIFICATE = "取得前一级证书并连续工作相应年限";

	private StubServer server;
	private Account account;

	@Before
	public void setUp() {
		// No account here; each test logs in with its own name, id and flags through login().
		server = StubServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private ApplyActivity open() {
		// The form is built from an explicit intent and returned only after /exam/list has been
		// called and the waiting dialog is gone, so the rows are filled before a test reads them.
		final ApplyActivity form = Robolectric.buildActivity(ApplyActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ApplyActivity.class)).setup().get();
		waitFor("/exam/list", () -> !server.calls("/exam/list").isEmpty());
		waitForDialogGone();
		return form;
	}

	private static ListView list(ApplyActivity form) {
		return (ListView) form.findViewById(R.id.apply_lv);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps a row and hands back the result its picker gives (the pickers of other areas, or a given answer). */
	private static Intent pickFromOther(ApplyActivity form, int row, Intent data) {
		clickRow(list(form), row);
		// peek, unlike get, leaves the started intent in place. The form's result_code extra is
		// read and used to answer, so the reply carries the code the form set. The started intent
		// is returned so callers can check its extras.
		Intent started = shadowOf(form).peekNextStartedActivityForResult().intent;
		int code = started.getIntExtra("result_code", 0);
		answer(form, code, data);
		return started;
	}

	/** Taps the submit button of the row. */
	private static void submit(ListView lv, int row) {
		// The button lives in a list row: SUBMIT without the certificate row, SUBMIT + 1 with it.
		ApplyTestSupport.row(lv, row).findViewById(R.id.apply_submit_btn).performClick();
	}

	private static Intent value(String v) {
		// The editors answer with a single value extra.
		return new Intent().putExtra("value", v);
	}

	/** Taps a row that opens ApplyTypeListActivity or ApplySourceActivity and picks the item of that text. */
	private static void pickText(ApplyActivity form, int row, Class<? extends android.app.Activity> picker, String text,
			int listId) {
		clickRow(list(form), row);
		android.app.Activity p = startPicker(form, picker);
		ListView lv = (ListView) p.findViewById(listId);
		// Disabled items, such as section titles, are skipped. The first enabled item with exactly
		// that text is tapped, and returnResult hands its result back to the form.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (lv.getAdapter().isEnabled(i) && itemText(lv, i).equals(text)) {
				clickItem(lv, i);
				returnResult(form, p);
				return;
			}
		}
		// Fails the test when no enabled item has that text.
		throw new AssertionError(text + " not offered");
	}

	@Test
	public void opensPrefilledFromAccountAndLastApplication() throws Exception {
		account = login(server, PHONE_NO, "张三", ID_NO, 1, 1);
		// Two earlier applications; the form shows 新单位 from the second, so the latest application
		// is the one used.
		server.applies.apply(account, earlier("1001", "旧单位"));
		server.applies.apply(account, earlier("1002", "新单位"));

		ApplyActivity form = open();
		ListView lv = list(form);

		// The library row is not filled from earlier applications.
		assertEquals("", content(lv, LIBRARY));
		// Name and id come from the account, not from the application's 旧名字 and its id.
		assertEquals("张三", content(lv, NAME));
		assertEquals("女", content(lv, GENDAR));
		assertEquals(ID_NO, content(lv, ID));
		assertEquals("社会人员", content(lv, SOURCE));
		assertEquals(PHONE_NO, content(lv, PHONE));
		assertEquals("北京市-北京市-东城区", content(lv, RESIDENCE));
		assertEquals("本科", content(lv, EDUCATION));
		assertEquals("群众", content(lv, PARTY));
		assertEquals("回族", content(lv, NATION));
		assertEquals("5", content(lv, WORKYEAR));
		assertEquals("新单位", content(lv, COMPANY));
		// A checked identity locks the name and id rows.
		clickRow(lv, NAME);
		clickRow(lv, ID);
		// Neither tap started an editor.
		assertNull(shadowOf(form).getNextStartedActivityForResult());
	}

	@Test
	public void aLastApplicationWithAShortIdStillFillsTheForm() throws Exception {
		// The account has no id, so the id row takes the application's 10-digit id even though it
		// is shorter than 18 digits.
		account = login(server, PHONE_NO, "张三", null, 1, 0);
		JsonObject last = earlier("1001", "旧单位");
		last.addProperty("id", "1101011980");
		server.applies.apply(account, last);

		ListView lv = list(open());
		assertEquals("1101011980", content(lv, ID));
		assertEquals("旧单位", content(lv, COMPANY));
	}

	private JsonObject earlier(String libraryId, String company) {
		// A complete application body for one library and company. Its name and id differ from the
		// account's, so a test can tell which source a row took.
		JsonObject o = new JsonObject();
		o.addProperty("libraryid", libraryId);
		o.addProperty("examCenterId", "c1001");
		o.addProperty("name", "旧名字");
		o.addProperty("gendar", 0);
		o.addProperty("id", "110101198001011111");
		o.addProperty("source", "社会人员");
		o.addProperty("phone", PHONE_NO);
		o.addProperty("residenceAddress", "北京市-北京市-东城区");
		o.addProperty("education", "本科");
		o.addProperty("party", "群众");
		o.addProperty("race", "回族");
		o.addProperty("workYear", "5");
		o.addProperty("company", company);
		return o;
	}

	@Test
	public void librarySearchListsAllThenByKeywordAndReturnsTheChoice() throws Exception {
		login(server, PHONE_NO, "张三", ID_NO, 0, 1);
		ApplyActivity form = open();

		clickRow(list(form), LIBRARY);
		// startPicker returns the SearchLibraryActivity the row tap started.
		final SearchLibraryActivity search = startPicker(form, SearchLibraryActivity.class);
		final ListView lv = (ListView) search.findViewById(R.id.library_list_lv);
		// All 3 libraries are listed before any keyword is entered.
		waitFor("all libraries", () -> lv.getAdapter().getCount() == 3);
		EditText et = (EditText) search.findViewById(R.id.et_search);
		et.setText("电工");
		// The search action sends /libraries/list/query with the keyword as its profession
		// parameter and narrows the list to 1.
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor("the search", () -> lv.getAdapter().getCount() == 1);
		assertEquals("电工", server.lastCall("/libraries/list/query").param("profession"));
		assertEquals("电工（初级）", text(lv, 0, R.id.centerName_tv));
		// The second line joins profession and level.
		assertEquals("电工初级", text(lv, 0, R.id.address_tv));
		clickItem(lv, 0);
		// returnResult hands the picker's result to the form, which shows the library name in its
		// row.
		returnResult(form, search);

		assertEquals("电工（初级）", content(list(form), LIBRARY));
	}

	@Test
	public void examCentreListReturnsTheChosenCentre() throws Exception {
		login(server, PHONE_NO, "张三", ID_NO, 0, 1);
		ApplyActivity form = open();

		clickRow(list(form), CENTRE);
		ExamCenterActivity centres = startPicker(form, ExamCenterActivity.class);
		final ListView lv = (ListView) centres.findViewById(R.id.examCenter_lv);
		// The centre at position 1 of the 3 is picked; the list shows its address, and the form
		// row shows its name.
		waitFor("the centres", () -> lv.getAdapter().getCount() == 3);
		assertEquals("地址：科技大道66号", text(lv, 1, R.id.address_tv));
		clickItem(lv, 1);
		returnResult(form, centres);

		assertEquals("高新区鉴定考点", content(list(form), CENTRE));
	}

	@Test
	public void typeListsAndSourcesReturnIntoTheirRows() throws Exception {
		login(server, PHONE_NO, "张三", ID_NO, 0, 1);
		ApplyActivity form = open();

		// The exam type comes from ApplyTypeListActivity, the same picker several other rows use.
		pickText(form, EXAM_TYPE, ApplyTypeListActivity.class, "补考", R.id.apply_type_list_lv);
		clickRow(list(form), SOURCE);
		ApplySourceActivity sources = startPicker(form, ApplySourceActivity.class);
		ListView sourceList = (ListView) sources.findViewById(R.id.apply_source_lv);
		// A section title is not a choice.
		assertEquals("企业职工", text(sourceList, 0, R.id.title_tv));
		clickItem(sourceList, 0);
		// Tapping a section title picks nothing, so the picker stays open.
		assertFalse(sources.isFinishing());
		// Position 5 is a choice under a later section.
		assertEquals("技工院校学生", itemText(sourceList, 5));
		clickItem(sourceList, 5);
		returnResult(form, sources);

		ListView lv = list(form);
		assertEquals("补考", content(lv, EXAM_TYPE));
		assertEquals("技工院校学生", content(lv, SOURCE));
	}

	@Test
	public void certificateRowComesWithItsPreApplicationOnly() throws Exception {
		login(server, PHONE_NO, "张三", ID_NO, 0, 1);
		ApplyActivity form = open();
		ListView lv = list(form);

		pickText(form, PRE_APPLICATION, ApplyTypeListActivity.class, WITH_CERTIFICATE, R.id.apply_type_list_lv);
		// The certificate row appears at PRE_APPLICATION + 1 and moves the name row from 6 to 7.
		assertEquals("前一级证书号", title(lv, PRE_APPLICATION + 1));
		assertEquals("姓名", title(lv, NAME + 1));
		Intent editor = pickFromOther(form, PRE_APPLICATION + 1, value("Z123"));
		// The certificate editor is started with count 30.
		assertEquals(30, editor.getIntExtra("count", 0));
		assertEquals("Z123", content(lv, PRE_APPLICATION + 1));

		// Switching back to 首次报名 removes the row: the name is at 6 again, and the list holds
		// SUBMIT + 1 = 19 rows, positions 0 to 18.
		pickText(form, PRE_APPLICATION, ApplyTypeListActivity.class, "首次报名", R.id.apply_type_list_lv);
		assertEquals("姓名", title(lv, NAME));
		assertEquals(SUBMIT + 1, lv.getAdapter().getCount());
	}

	@Test
	public void provinceEditorsAndGenderReturnIntoTheirRows() throws Exception {
		// No name or id on the account, so both rows start empty and open their editors.
		login(server, PHONE_NO, null, null, 0, 0);
		ApplyActivity form = open();
		ListView lv = list(form);

		// Province, City and County come back joined by hyphens.
		Intent province = pickFromOther(form, RESIDENCE, new Intent().putExtra("Province", "湖北省")
				.putExtra("City", "襄阳市").putExtra("County", "襄城区"));
		assertEquals(SelectProvinceActivity.class.getName(), province.getComponent().getClassName());
		assertEquals("湖北省-襄阳市-襄城区", content(lv, RESIDENCE));

		Intent name = pickFromOther(form, NAME, value("李四"));
		assertEquals(EditActivity.class.getName(), name.getComponent().getClassName());
		// The name editor is asked to check the name and is started with count 10.
		assertTrue(name.getBooleanExtra("isNeedCheckName", false));
		assertEquals(10, name.getIntExtra("count", 0));
		assertEquals("李四", content(lv, NAME));

		Intent id = pickFromOther(form, ID, value(ID_NO));
		// The id editor is asked to check the id.
		assertTrue(id.getBooleanExtra("isNeedCheckID", false));
		assertEquals(ID_NO, content(lv, ID));

		Intent workYear = pickFromOther(form, WORKYEAR, value("3"));
		// The work-year editor is started with type 1.
		assertEquals(1, workYear.getIntExtra("type", 0));
		assertEquals("3", content(lv, WORKYEAR));

		Intent company = pickFromOther(form, COMPANY, value("某某公司"));
		// The company row uses the multi-line editor with count 50, and the remark row below uses
		// count 100.
		assertEquals(MultiLineEditActivity.class.getName(), company.getComponent().getClassName());
		assertEquals(50, company.getIntExtra("count", 0));
		assertEquals("某某公司", content(lv, COMPANY));

		Intent remark = pickFromOther(form, REMARK, value("无"));
		assertEquals(100, remark.getIntExtra("count", 0));
		assertEquals("无", content(lv, REMARK));

		// Gender is picked in a dialog list inside the form, not in another activity; position 1
		// reads 女.
		clickRow(lv, GENDAR);
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView sexes = (ListView) picker.findViewById(R.id.lv_picker);
		assertEquals("女", text(sexes, 1, R.id.tv_title));
		sexes.performItemClick(null, 1, 1);
		assertEquals("女", content(lv, GENDAR));
	}

	@Test
	public void submitChecksTheRowsInOrderAndNamesTheEmptyOne() throws Exception {
		// Nothing on the account, so every row starts empty and each submit names the first row
		// still missing, in list order.
		login(server, PHONE_NO, null, null, 0, 0);
		ApplyActivity form = open();
		ListView lv = list(form);

		submit(lv, SUBMIT);
		assertEquals("请选择报考工种", toast());
		fillLibraryAndCentre(form);
		// With library and centre filled, the next missing row is the exam type.
		submit(lv, SUBMIT);
		assertEquals("请选择考试类型", toast());
		pickText(form, EXAM_TYPE, ApplyTypeListActivity.class, "正常考试", R.id.apply_type_list_lv);
		submit(lv, SUBMIT);
		assertEquals("请选择前次报名情况", toast());
		pickText(form, PRE_APPLICATION, ApplyTypeListActivity.class, WITH_CERTIFICATE, R.id.apply_type_list_lv);
		// With the certificate row shown, the button row is SUBMIT + 1 and every row after
		// PRE_APPLICATION is addressed at its index + 1.
		submit(lv, SUBMIT + 1);
		assertEquals("请输入前一级证书号", toast());
		pickFromOther(form, PRE_APPLICATION + 1, value("Z123"));
		submit(lv, SUBMIT + 1);
		assertEquals("请输入姓名", toast());
		pickFromOther(form, NAME + 1, value("李四"));
		submit(lv, SUBMIT + 1);
		assertEquals("请输入身份证号", toast());
		pickFromOther(form, ID + 1, value(ID_NO));
		submit(lv, SUBMIT + 1);
		assertEquals("请选择报名来源", toast());
		pickText(form, SOURCE + 1, ApplySourceActivity.class, "社会人员", R.id.apply_source_lv);
		submit(lv, SUBMIT + 1);
		assertEquals("请选择居住地", toast());
		// A residence with no county passes the check.
		pickFromOther(form, RESIDENCE + 1, new Intent().putExtra("Province", "江苏省").putExtra("City", "南京市"));
		submit(lv, SUBMIT + 1);
		assertEquals("请选择学历", toast());
		pickText(form, EDUCATION + 1, ApplyTypeListActivity.class, "本科", R.id.apply_type_list_lv);
		submit(lv, SUBMIT + 1);
		assertEquals("请选择政治面貌", toast());
		pickText(form, PARTY + 1, ApplyTypeListActivity.class, "群众", R.id.apply_type_list_lv);
		// The nation row starts with its default, so work year is next.
		submit(lv, SUBMIT + 1);
		assertEquals("请输入工作年限", toast());
		pickFromOther(form, WORKYEAR + 1, value("3"));
		submit(lv, SUBMIT + 1);
		assertEquals("请输入工作单位", toast());
		pickFromOther(form, COMPANY + 1, value("某某公司"));
		submit(lv, SUBMIT + 1);
		// Remark is optional: the confirmation comes next, and nothing is sent yet.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The confirmation dialog shows, but nothing has been sent yet.
		assertTrue(server.calls("/exam/apply").isEmpty());
	}

	/** The library and centre rows as their pickers (tested above) answer. */
	private static void fillLibraryAndCentre(ApplyActivity form) {
		// The library result carries its id, name, profession and level; the sent application
		// keeps them under libraryid, profession and professionLevel.
		pickFromOther(form, LIBRARY, new Intent().putExtra("libraryid", "1002").putExtra("libraryName", "电工（初级）")
				.putExtra("profession", "电工").putExtra("professionLevel", "初级"));
		// The centre result carries the centre's id and name, which are sent as examCenterId and
		// examCenterName.
		pickFromOther(form, CENTRE, new Intent().putExtra("examCenterId", "c1002")
				.putExtra("examCenterName", "高新区鉴定考点"));
	}

	@Test
	public void confirmedApplicationReachesTheServerWithEveryRow() throws Exception {
		// The birth date sent is the one in the account's id number.
		account = login(server, PHONE_NO, "张三", ID_NO, 1, 0);
		final ApplyActivity form = open();
		ListView lv = list(form);
		fillLibraryAndCentre(form);
		pickText(form, EXAM_TYPE, ApplyTypeListActivity.class, "正常考试", R.id.apply_type_list_lv);
		pickText(form, PRE_APPLICATION, ApplyTypeListActivity.class, "首次报名", R.id.apply_type_list_lv);
		pickText(form, SOURCE, ApplySourceActivity.class, "社会人员", R.id.apply_source_lv);
		pickFromOther(form, RESIDENCE, new Intent().putExtra("Province", "江苏省").putExtra("City", "南京市")
				.putExtra("County", "玄武区"));
		pickText(form, EDUCATION, ApplyTypeListActivity.class, "本科", R.id.apply_type_list_lv);
		pickText(form, PARTY, ApplyTypeListActivity.class, "群众", R.id.apply_type_list_lv);
		pickFromOther(form, WORKYEAR, value("3"));
		pickFromOther(form, COMPANY, value("某某公司"));
		pickFromOther(form, REMARK, value("周末考试"));

		// Submit only shows the confirmation; its confirm button is what sends /exam/apply.
		submit(lv, SUBMIT);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_confirm).performClick();
		// A success finishes the form and shows the success toast.
		waitFor("the application", () -> form.isFinishing());
		assertEquals("报名成功", toast());

		List<JsonObject> kept = server.applies.applications(account);
		assertEquals(1, kept.size());
		JsonObject a = kept.get(0);
		assertEquals("1002", a.get("libraryid").getAsString());
		assertEquals("电工", a.get("profession").getAsString());
		assertEquals("初级", a.get("professionLevel").getAsString());
		assertEquals("c1002", a.get("examCenterId").getAsString());
		assertEquals("高新区鉴定考点", a.get("examCenterName").getAsString());
		assertEquals("正常考试", a.get("examType").getAsString());
		assertEquals("首次报名", a.get("preApplication").getAsString());
		assertEquals("张三", a.get("name").getAsString());
		assertEquals(1, a.get("gendar").getAsInt());
		assertEquals(ID_NO, a.get("id").getAsString());
		// The birth date is sent as epoch milliseconds, so the expected value is the id's birth
		// digits parsed as yyyyMMdd in the default time zone.
		assertEquals(new SimpleDateFormat("yyyyMMdd").parse("19900307").getTime(), a.get("birthDate").getAsLong());
		assertEquals("社会人员", a.get("source").getAsString());
		assertEquals(PHONE_NO, a.get("phone").getAsString());
		assertEquals("江苏省-南京市-玄武区", a.get("residenceAddress").getAsString());
		assertEquals("本科", a.get("education").getAsString());
		assertEquals("群众", a.get("party").getAsString());
		// The nation row was never touched, so its default 汉族 is sent.
		assertEquals("汉族", a.get("race").getAsString());
		assertEquals("3", a.get("workYear").getAsString());
		assertEquals("某某公司", a.get("company").getAsString());
		// The remark row is sent under the key remarks.
		assertEquals("周末考试", a.get("remarks").getAsString());
		// The apply flag for library 1002 is 0 right after applying.
		assertEquals(0, server.applies.applyFlag(account, "1002"));
	}

	@Test
	public void refusedApplicationShowsTheMemoAndCanBeSentAgain() throws Exception {
		account = login(server, PHONE_NO, "张三", ID_NO, 0, 1);
		// An earlier application for the same library makes the server refuse the new one.
		server.applies.apply(account, earlier("1002", "某某公司"));
		final ApplyActivity form = open();
		ListView lv = list(form);
		fillLibraryAndCentre(form);
		pickText(form, EXAM_TYPE, ApplyTypeListActivity.class, "正常考试", R.id.apply_type_list_lv);
		pickText(form, PRE_APPLICATION, ApplyTypeListActivity.class, "首次报名", R.id.apply_type_list_lv);

		submit(lv, SUBMIT);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		// Waits both for the call and for the toast carrying the server's refusal message.
		waitFor("the refusal", () -> !server.calls("/exam/apply").isEmpty() && "您已报名该工种，请勿重复报名".equals(toast()));
		// A refusal keeps the form open, and submitting again brings the confirmation dialog back.
		assertFalse(form.isFinishing());
		submit(lv, SUBMIT);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
