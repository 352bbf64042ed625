/*
 * Builds FindFamilyViewModel instances for ViewModelProvider, passing each one the Application and
 * repository held by this factory. A request for any other class fails with
 * IllegalArgumentException.
 */
package com.calrivik.findfamily.util;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calrivik.findfamily.data.FindFamilyRepository;

public final class FindFamilyViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;
    public final FindFamilyRepository repository;

    public FindFamilyViewModelFactory(Application application, FindFamilyRepository repository) {
        this.application = application;
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Passes when the requested class is FindFamilyViewModel or a supertype of it, such as
        // ViewModel itself, so the unchecked cast to T holds for the caller.
        if (modelClass.isAssignableFrom(FindFamilyViewModel.class)) {
            return (T) new FindFamilyViewModel(application, repository);
        }
        throw new IllegalArgumentException("Unexpected ViewModel class: " + modelClass);
    }
}
