/*
 * Builds a randomized exam paper from a question pool. Questions are split into four groups by
 * type and each group is shuffled. Then the first N of each group are appended in the order
 * true/false, single choice, multiple choice, analysis, where each N comes from the stored book
 * record for bookId.
 */
package com.galvenex.osta.util;

import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.http.entity.DBBookEntity;
import com.galvenex.osta.http.entity.ExamEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * sort util set 
 *
 */
public class SortUtil {
	/**
	 * sort the exam
	 * @param sourceList
	 * @return
	 */
	public static List<ExamEntity> getExamList(String bookId,List<ExamEntity> sourceList) {
		// separator four type of exam 
		List<ExamEntity> judged = new ArrayList<ExamEntity>();
		List<ExamEntity> single = new ArrayList<ExamEntity>();
		List<ExamEntity> multi = new ArrayList<ExamEntity>();
		List<ExamEntity> analysis = new ArrayList<ExamEntity>();
		// Questions whose type matches none of the four cases are dropped.
		for (ExamEntity e : sourceList) {
			switch (e.getType()) {
			case Judged:
				judged.add(e);
				break;
			case Single:
				single.add(e);
				break;
			case Multi:
				multi.add(e);
				break;
			case Analysis:
				analysis.add(e);
				break;

			default:
				break;
			}
		}
		Collections.shuffle(judged);
		Collections.shuffle(single);
		Collections.shuffle(multi);
		Collections.shuffle(analysis);

		List<ExamEntity> returnList = new ArrayList<ExamEntity>();
		BookOperator opt = new BookOperator();
		DBBookEntity bookInfo = opt.queryById(bookId);
		// With no stored record for bookId the result is empty, even when sourceList has
		// questions.
		if(bookInfo != null){
			
			int countTF = bookInfo.getCountTF();
			// A group smaller than its count is taken whole; for example, countTF 10 with 6 judged
			// questions adds 6.
			for (int i = 0; i < countTF; i++) {
				if(i < judged.size()){
					returnList.add(judged.get(i));
				}
			}
			
			int countSC = bookInfo.getCountSC();
			for (int i = 0; i < countSC; i++) {
				if(i < single.size()){
					returnList.add(single.get(i));
				}
			}
			
			int countMC = bookInfo.getCountMC();
			for (int i = 0; i < countMC; i++) {
				if(i < multi.size()){
					returnList.add(multi.get(i));
				}
			}
			
			int countAnlz = bookInfo.getCountAnlz();
			for (int i = 0; i < countAnlz; i++) {
				if(i < analysis.size()){
					returnList.add(analysis.get(i));
				}
			}
		}
		return returnList;
	}
}
