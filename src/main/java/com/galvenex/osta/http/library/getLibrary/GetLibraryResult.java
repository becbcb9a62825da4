/*
 * Reply body for a single library. isOk() comes from BaseHttpResult, and the model sits in result.
 */
package com.galvenex.osta.http.library.getLibrary;

import com.galvenex.osta.http.base.BaseHttpResult;
import com.galvenex.osta.http.model.BankLibrarieModel;

public class GetLibraryResult extends BaseHttpResult {

    private BankLibrarieModel result;

    public BankLibrarieModel getResult() {
        return result;
    }

    public void setResult(BankLibrarieModel result) {
        this.result = result;
    }

}
