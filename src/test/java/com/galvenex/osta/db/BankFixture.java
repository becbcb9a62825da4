package com.galvenex.osta.db;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.http.entity.DBBookEntity;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.stub.LibraryRoutes;
import com.galvenex.osta.stub.StubServer;
import com.galvenex.osta.util.FileUtils;

/**
 * Shared test helper: leaves a seed bank ({@code stubs/server/seed/libraries.json}: "1001", "1002", "1003") in place
 * as a download and switch in My banks would: the file {@code <appData><id>.db}, its book record, the current bank
 * prefs and the questions in {@code BaseApplication.getDataList()}.
 */
public final class BankFixture {

	private BankFixture() {
	}

	/** Installs and switches to the seed bank of this id; returns the path of its file. */
	public static String install(String id) {
		Context context = RuntimeEnvironment.getApplication();
		LibraryRoutes.Library l = null;
		for (LibraryRoutes.Library each : new com.google.gson.Gson().fromJson(StubServer.seedText("libraries.json"),
				LibraryRoutes.Library[].class)) {
			if (each.id.equals(id)) {
				l = each;
			}
		}
		String path = FileUtils.getAppDataPath() + id + ".db";
		try {
			Files.copy(new File(StubServer.SEED_DIR + l.file).toPath(), new File(path).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		DBBookEntity book = new DBBookEntity();
		book.setBookId(l.id);
		book.setBookName(l.name);
		book.setExamTime(l.examTime);
		book.setTotalScore(Integer.parseInt(l.totalScore));
		book.setVersion(Integer.parseInt(l.version));
		book.setCountTF(Integer.parseInt(l.countTF));
		book.setCountSC(Integer.parseInt(l.countSC));
		book.setCountMC(Integer.parseInt(l.countMC));
		book.setCountAnlz(Integer.parseInt(l.countAnlz));
		book.setPassLine(Integer.parseInt(l.passLine));
		BookOperator opt = new BookOperator();
		if (opt.queryById(id) == null) {
			opt.addOneRecord(book);
		} else {
			opt.update(book);
		}
		BankHelp.setCurrentBankId(context, id);
		BankHelp.setCurrentBank(context, path);
		BankHelp.setCurrentBankPassLine(context, book.getPassLine());
		DBUtil db = new DBUtil(context);
		((BaseApplication) context).setDataList(db.queryAll());
		return path;
	}
}
