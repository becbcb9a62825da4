/*
 * Same shape as GetAllLibraryResult, with result wrapping a libraries list, but it is a separate
 * class with its own nested Result, so the two cannot be swapped for each other.
 */
package com.galvenex.osta.http.library.libraryList;

import com.galvenex.osta.http.base.BaseHttpResult;
import com.galvenex.osta.http.model.BankLibrarieModel;

import java.util.List;

/**
 * 查询题库列表的返回：result.libraries
 * @ClassName: LibraryListResult
 * @Description: com.galvenex.osta.http.library.libraryList
 */
public class LibraryListResult extends BaseHttpResult {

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
