/*
 * Holds the BankLibrarieModel of a successful link reply, read from the result once at
 * construction and returned as display data.
 */
package com.galvenex.osta.http;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.http.model.BankLibrarieModel;

public class LinkLibraryIdModelBinding implements
        IModelBinding<BankLibrarieModel, LinkLibraryIdResult>
{
    private BankLibrarieModel mResult;
    
    public LinkLibraryIdModelBinding(LinkLibraryIdResult result)
    {
        mResult = result.getResult();
    }
    
    @Override
    public BankLibrarieModel getDisplayData()
    {
        return mResult;
    }
}
