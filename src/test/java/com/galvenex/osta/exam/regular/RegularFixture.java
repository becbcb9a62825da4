package com.galvenex.osta.exam.regular;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.galvenex.osta.exam.ExamScoreData;
import com.galvenex.osta.http.model.RegularExamAnswerEntity;
import com.galvenex.osta.http.model.RegularExamAnswerItemEntity;
import com.galvenex.osta.sphelp.ExamHelp;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.Refusal;
import com.galvenex.osta.stub.StubServer;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Test helper of the regular exam: an account cleared for it on the stand-in, Android's camera handing its
 * photo back, and an exam result left unsent as the exam's submit leaves it.
 */
public final class RegularFixture {

	private RegularFixture() {
	}

	/** The account's application for the library, approved by the staff. */
	public static void approve(StubServer server, Account a, String libraryId) throws Refusal {
		JsonObject form = new JsonObject();
		form.addProperty("libraryid", libraryId);
		form.addProperty("examCenterId", "c1001");
		form.addProperty("name", a.name);
		server.applies.approve(server.applies.apply(a, form).get("uuid").getAsString());
	}

	/** Approved application and identity check passed: /exam/verify lets the account in. */
	public static void clear(StubServer server, Account a, String libraryId) throws Refusal {
		approve(server, a, libraryId);
		a.audit = 1;
	}

	/** The camera this activity just started writes a photo where it was asked to and answers RESULT_OK. */
	public static String takePhoto(Activity a) throws IOException {
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		if (r == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction())) {
			throw new AssertionError("no camera started");
		}
		Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writePhoto(out.getPath());
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent());
		return out.getPath();
	}

	public static void writePhoto(String path) throws IOException {
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		FileOutputStream o = new FileOutputStream(path);
		try {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, o);
		} finally {
			o.close();
		}
	}

	/**
	 * A finished exam's result as submit keeps it (in ExamScoreData and under uuid + library id), with one
	 * answer and these photo files.
	 */
	public static ExamScoreData unsent(Account a, String libraryId, int score, String duration, File... photos) {
		ExamScoreData d = ExamScoreData.instance();
		d.init();
		d.setScore(score);
		d.setDuration(duration);
		for (File f : photos) {
			d.addImageFileList(f.getPath());
		}
		RegularExamAnswerEntity answer = new RegularExamAnswerEntity();
		answer.setQuestionno("1");
		answer.setStudentuuid(a.uuid);
		answer.setOrder("1");
		RegularExamAnswerItemEntity item = new RegularExamAnswerItemEntity();
		item.setIndex("A");
		ArrayList<RegularExamAnswerItemEntity> items = new ArrayList<RegularExamAnswerItemEntity>();
		items.add(item);
		answer.setAnswerItemList(items);
		d.addAnswersList(answer);
		ExamHelp.getInstance(RuntimeEnvironment.getApplication()).setExamInfo(a.uuid + libraryId, d);
		return d;
	}
}
