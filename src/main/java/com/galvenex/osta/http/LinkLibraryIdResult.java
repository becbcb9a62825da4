/*
 * Gson target for the link reply: code and memo come from BaseHttpResult, and the JSON key
 * "result" fills the model field.
 */
package com.galvenex.osta.http;

import com.galvenex.osta.http.base.BaseHttpResult;
import com.galvenex.osta.http.model.BankLibrarieModel;

public class LinkLibraryIdResult extends BaseHttpResult
{
    private BankLibrarieModel result;

    public BankLibrarieModel getResult()
    {
        return result;
    }

    public void setResult(BankLibrarieModel result)
    {
        this.result = result;
    }
}
