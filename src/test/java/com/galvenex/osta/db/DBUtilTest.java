package com.galvenex.osta.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.galvenex.osta.http.entity.ExamEntity;
import com.galvenex.osta.http.entity.QuestionType;

@RunWith(RobolectricTestRunner.class)
public class DBUtilTest {

	@Test
	public void readsTheDownloadedBankWithChoicesAnswersAndScores() {
		String path = BankFixture.install("1001");
		DBUtil db = new DBUtil(RuntimeEnvironment.getApplication());
		db.setDbPath(path);
		List<ExamEntity> all = db.queryAll();

		assertEquals(9, all.size());
		ExamEntity multi = all.get(6);
		assertEquals(7, multi.getId());
		assertEquals(QuestionType.Multi, multi.getType());
		assertEquals("7.下列属于办公软件常用功能的有", multi.getTitle());
		assertEquals("ABD", multi.getAnswer_correct());
		assertEquals(20, multi.getScore());
		assertEquals(4, multi.getAnswer_array().size());
		assertEquals("D", multi.getAnswer_array().get(3).getIndex());
		assertEquals("演示文稿", multi.getAnswer_array().get(3).getContent());
		assertEquals(Arrays.asList(QuestionType.Judged, QuestionType.Single, QuestionType.Analysis),
				Arrays.asList(all.get(0).getType(), all.get(3).getType(), all.get(8).getType()));
		assertFalse(multi.getIs_answered() || multi.getIs_collected() || multi.getIs_excluded());
	}

	@Test
	public void stateIsKeptInTheCurrentBankFileAndUndoneIgnoresRemovedQuestions() {
		BankFixture.install("1002");
		// As the question pages do: no setDbPath, the current bank.
		DBUtil db = new DBUtil(RuntimeEnvironment.getApplication());
		db.updateWhetherCollected(1, 2);
		db.updateFailedCount(3, 2);
		db.updateWhetherExcluded(1, 6);
		for (int id = 1; id <= 5; id++) {
			db.updateWhetherAnswer(1, id);
		}
		db.updateWhetherAnswer(0, 5);
		assertTrue(db.queryExistUndo());
		db.updateWhetherAnswer(1, 5);
		// Question 6 is unanswered but removed.
		assertFalse(db.queryExistUndo());

		List<ExamEntity> all = new DBUtil(RuntimeEnvironment.getApplication()).queryAll();
		assertTrue(all.get(1).getIs_collected());
		assertEquals(3, all.get(1).getFailed_count());
		assertTrue(all.get(5).getIs_excluded());
		assertFalse(all.get(5).getIs_answered());
		assertTrue(all.get(4).getIs_answered());
		assertFalse(all.get(0).getIs_collected());
	}
}
