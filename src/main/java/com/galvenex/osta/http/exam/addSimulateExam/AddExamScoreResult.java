package com.galvenex.osta.http.exam.addSimulateExam;

import com.galvenex.osta.http.base.BaseHttpResult;

/**
 * 提交模拟考试成绩的返回; only the code and memo are read.
 */
public class AddExamScoreResult extends BaseHttpResult {
}
