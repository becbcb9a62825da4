/*
 * Maps the response body: result wraps libraries, a list of BankLibrarieModel. Either level is
 * null if nothing fills it, so a caller must check result before reading libraries.
 */
package com.galvenex.osta.http.library.getAll;

import com.galvenex.osta.http.base.BaseHttpResult;
import com.galvenex.osta.http.model.BankLibrarieModel;

import java.util.List;

/**
 * /libraries/list/all 与 /libraries/list/query 的返回：result.libraries
 */
public class GetAllLibraryResult extends BaseHttpResult {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        private List<BankLibrarieModel> libraries;

        public List<BankLibrarieModel> getLibraries() {
            return libraries;
        }
    }
}
