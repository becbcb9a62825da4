/*
 * Exposes the library list from a successful list-all reply as display data.
 */
package com.galvenex.osta.http.library.getAll;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.http.model.BankLibrarieModel;

import java.util.List;

public class GetAllLibraryModelBinding implements IModelBinding<List<BankLibrarieModel>,GetAllLibraryResult> {

    private List<BankLibrarieModel> data;

    public GetAllLibraryModelBinding(GetAllLibraryResult allLibraryResult){
        // A null result or a null libraries list leaves data null, so getDisplayData() can return
        // null. A non-null result must hold a non-null inner result.
        if (allLibraryResult != null) {
            List<BankLibrarieModel> models = allLibraryResult.getResult().getLibraries();
            if (models != null) {
                this.data = models;
            }
        }
    }

    @Override
    public List<BankLibrarieModel> getDisplayData(){
        return this.data;
    }
}
