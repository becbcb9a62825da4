/*
 * Tests the checks BankDownloadOperator makes against an installed seed bank 1001: whether a
 * server version calls for an update, and whether a bank file is present. A third test sends
 * DownloaderUtil to a file the stub server lacks and checks the failure path: a listener result of
 * false, a toast, no files and no book record. The stub server is stopped in finally even when an
 * assertion fails.
 */
package com.galvenex.osta.util.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import com.galvenex.osta.StubLogin;
import com.galvenex.osta.db.BankFixture;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.http.model.BankLibrarieModel;
import com.galvenex.osta.stub.StubServer;
import com.galvenex.osta.util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class BankDownloadRulesTest {

	private static BankLibrarieModel model(String id, String version) {
		BankLibrarieModel m = new BankLibrarieModel();
		m.setId(id);
		m.setVersion(version);
		return m;
	}

	@Test
	public void onlyANewerServerVersionOfAKeptBankNeedsAnUpdate() {
		BankFixture.install("1001");
		BankDownloadOperator op = new BankDownloadOperator(RuntimeEnvironment.getApplication());
		// Version 2 counts as newer than the stored one, while 1 does not.
		assertTrue(op.queryDbToShowIfNeedToUpdate(model("1001", "2")));
		assertFalse(op.queryDbToShowIfNeedToUpdate(model("1001", "1")));
		// No record: a download, not an update.
		assertFalse(op.queryDbToShowIfNeedToUpdate(model("1002", "5")));
	}

	@Test
	public void aBankIsPresentOnlyByItsExactFileName() {
		BankFixture.install("1001");
		BankDownloadOperator op = new BankDownloadOperator(RuntimeEnvironment.getApplication());
		// Deletes a "tmp" entry under the data path, if there is one, before the directory is
		// listed.
		new File(FileUtils.getAppDataPath() + "tmp").delete();
		assertTrue(op.isContainsDb(FileUtils.getAllFiles(FileUtils.getAppDataPath()), "1001.db"));
		// Names close to "1001.db" (an extra leading digit, a .tmp suffix, no extension) are all
		// rejected, so only an exact name matches.
		assertFalse(op.isContainsDb(Arrays.asList("11001.db", "1001.db.tmp", "1001"), "1001.db"));
	}

	@Test
	public void aFailedDownloadLeavesNoFileAndReportsFailure() {
		StubServer server = StubServer.start();
		try {
			Activity a = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
			DownloaderUtil up = new DownloaderUtil(a);
			// Stays null until the listener runs, which lets waitFor tell when the download ended.
			final AtomicReference<Boolean> result = new AtomicReference<Boolean>();
			up.setListener(new IDownloadLIstener() {
				public void downLoadOver(boolean isSuccess) {
					result.set(isSuccess);
				}
			});
			// The stub server has no such file, so the download fails.
			up.downloadFile(server.fileUrl("bank-9999.db"), "9999", "缺失题库");
			assertTrue(StubLogin.waitFor(() -> result.get() != null));
			assertFalse(result.get());
			// The toast is the bank name, a newline, then the failure message.
			assertEquals("缺失题库\n下载失败，请重新下载", ShadowToast.getTextOfLatestToast());
			// Neither the final file nor its tmp-prefixed partial file may remain.
			assertFalse(new File(FileUtils.getAppDataPath() + "9999.db").exists());
			assertFalse(new File(FileUtils.getAppDataPath() + "tmp9999.db").exists());
			assertNull(new BookOperator().queryById("9999"));
		} finally {
			server.stop();
		}
	}
}
