/*
 * Wraps the single BankLibrarieModel from a successful get-library reply for display.
 */
package com.galvenex.osta.http.library.getLibrary;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.http.model.BankLibrarieModel;

public class GetLibraryBinding implements IModelBinding<BankLibrarieModel, GetLibraryResult> {

    private BankLibrarieModel bankLibrarieModel;

    public GetLibraryBinding(GetLibraryResult result) {
        // With a null result the model stays null, and getDisplayData() then returns null.
        if (result != null) {
            this.bankLibrarieModel = result.getResult();
        }
    }

    @Override
    public BankLibrarieModel getDisplayData() {
        return this.bankLibrarieModel;
    }

}
