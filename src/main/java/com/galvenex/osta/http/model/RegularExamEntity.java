package com.galvenex.osta.http.model;

/**
 * 正式考试提交后的返回; only the code and memo of the answer are read, so no field is kept.
 */

public class RegularExamEntity {
}
