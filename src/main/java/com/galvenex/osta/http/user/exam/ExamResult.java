/*
 * Holds the parsed "/exam" response, with the base status fields plus the RegularExamEntity under
 * result that ExamBinding exposes.
 */
package com.galvenex.osta.http.user.exam;

import com.galvenex.osta.http.base.BaseHttpResult;
import com.galvenex.osta.http.model.RegularExamEntity;

public class ExamResult extends BaseHttpResult {
    private RegularExamEntity result;

    public RegularExamEntity getResult() {
        return result;
    }

    public void setResult(RegularExamEntity result) {
        this.result = result;
    }

}
