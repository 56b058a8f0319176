/*
 * Fetches filter categories and filtered photo pages through two repositories and forwards each
 * loaded list to the single FilterDataCallback given at construction. Callers start work with
 * loadCategories or loadPhotos. Results come back asynchronously through the repository listeners,
 * which pass them to the callback unchanged.
 */
package com.briravia.tweebr.edittemplategallery;

import android.util.Log;

import com.briravia.tweebr.model.edit.FilterCategoryPostModel;
import com.briravia.tweebr.model.edit.FilterCategoryResponseModel;
import com.briravia.tweebr.model.edit.FilterPhotosPostModel;
import com.briravia.tweebr.model.edit.FilterPhotosResponseModel;
import com.briravia.tweebr.repository.edit.FilterCategoryRepository;
import com.briravia.tweebr.repository.edit.FilterPhotosRepository;

import java.util.List;

public class FilterDataLoader {
    /**
     * Assigned by the constructor, which runs after the repository fields below are initialised;
     * the listeners read it only when they are invoked, not while they are being built.
     */
    private FilterDataCallback callback;

    private FilterCategoryRepository categoryRepository = new FilterCategoryRepository(new FilterCategoryRepository.FilterCategoryListener() {
        @Override
        public void onFilterCategoriesLoaded(List<FilterCategoryResponseModel.FilterCategoryData> list) {
            callback.onCategoriesLoaded(list);
        }
    });

    private FilterPhotosRepository photoRepository = new FilterPhotosRepository(new FilterPhotosRepository.FilterPhotosListener() {
        @Override
        public void onFilterPhotosLoaded(List<FilterPhotosResponseModel.FilterPhotosData> list) {
            callback.onPhotosLoaded(list);
        }
    });

    void loadCategories(String type){
        categoryRepository.requestFilterCategories(new FilterCategoryPostModel(type));
    }
    void loadPhotos(String query, int page, int minPrice, int maxPrice, int categoryId){
        Log.e("correct", String.valueOf(page));
        // Numbers go into the post model as strings, and a categoryId of 0 becomes an empty
        // string. For example, page 2 with category 5 and prices 0 to 1000 sends "2", "5", "0" and
        // "1000", while category 0 sends "" in place of the id.
        photoRepository.requestFilterPhotos(new FilterPhotosPostModel("1",page +"","10",query,categoryId == 0?"":categoryId+"",minPrice+"",maxPrice+""));
    }

    FilterDataLoader(FilterDataCallback callback) {
        this.callback = callback;
    }

    public interface FilterDataCallback {
        void onCategoriesLoaded(List<FilterCategoryResponseModel.FilterCategoryData> categories);

        void onPhotosLoaded(List<FilterPhotosResponseModel.FilterPhotosData> photos);
    }
}
