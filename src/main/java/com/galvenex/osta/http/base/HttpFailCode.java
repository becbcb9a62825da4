/*
 * Failure codes a reply can carry, with the display text for each exam-check code held in a
 * matching _MEMO constant. The two APPLY codes have six digits like BaseHttpResult's codes, while
 * the exam-check codes have eight.
 */
package com.galvenex.osta.http.base;

/**
 * 网络访问失败的标记Code
 */
public class HttpFailCode
{
    public final static String APPLY_NO = "040000";
    public final static String APPLY_NOAUDIT = "040001";

    public final static String EXAM_VERIFY_IDENTITY = "00900003"; // 考生身份未通过审核
    public final static String EXAM_VERIFY_PRETEST_TIMES = "00900001"; // 模拟考试次数未满足要求
    public final static String EXAM_VERIFY_PRETEST_RESULT = "00900002"; // 模拟平均分数未满足要求
    public final static String EXAM_VERIFY_LIBRARY_PUBLIC = "00900006"; // 正式考试还未开放
    public final static String EXAM_VERIFY_LIBRARY_EXPIRED = "00900005"; // 考试题库不是最新
    public final static String EXAM_VERIFY_TIME_EXPIRED = "00900004"; // 不在考试时间范围内
    
    /**
     * Memos pair with codes by name: EXAM_VERIFY_X_MEMO is the text for EXAM_VERIFY_X.
     */
    public final static String EXAM_VERIFY_IDENTITY_MEMO = "考生身份未通过审核";
    public final static String EXAM_VERIFY_PRETEST_TIMES_MEMO = "模拟考试次数未满足要求";
    public final static String EXAM_VERIFY_PRETEST_RESULT_MEMO = "模拟平均分数未满足要求";
    public final static String EXAM_VERIFY_LIBRARY_PUBLIC_MEMO = "正式考试还未开放";
    public final static String EXAM_VERIFY_LIBRARY_EXPIRED_MEMO = "考试题库不是最新";
    public final static String EXAM_VERIFY_TIME_EXPIRED_MEMO = "不在考试时间范围内";

}
