/*
 * Turns a library list response into the list the UI shows, taking the libraries from the result's
 * payload once at construction.
 */
package com.galvenex.osta.http.library.libraryList;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.http.model.BankLibrarieModel;

import java.util.List;

/**
 * 查询题库列表
 * @ClassName: LibraryListBinding
 * @Description: com.galvenex.osta.http.library.libraryList
 */
public class LibraryListBinding implements IModelBinding<List<BankLibrarieModel>, LibraryListResult> {

    private List<BankLibrarieModel> bankLibrarieModels;

    public LibraryListBinding(LibraryListResult result){
        if (result != null){
            // When the result is null or its library list is null, the field stays null, so
            // getDisplayData returns null, not an empty list.
            List<BankLibrarieModel> models = result.getResult().getLibraries();
            if (models != null)
                bankLibrarieModels = models;
        }
    }

    @Override
    public List<BankLibrarieModel> getDisplayData() {
        return bankLibrarieModels;
    }
}
