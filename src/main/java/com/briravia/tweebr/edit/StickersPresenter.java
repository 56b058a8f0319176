/*
 * Builds sticker and category queries for the view and relays repository results back to it.
 * requestStickers and requestCategories send the queries. Each repository calls its listener,
 * which forwards the result unchanged to the matching StickersView method. The view is fixed at
 * construction.
 */
package com.briravia.tweebr.edit;

import android.util.Log;

import com.briravia.tweebr.model.edit.FilterCategoryPostModel;
import com.briravia.tweebr.model.edit.FilterCategoryResponseModel;
import com.briravia.tweebr.model.edit.FilterStickersPostModel;
import com.briravia.tweebr.model.edit.FilterStickersResponseModel;
import com.briravia.tweebr.repository.edit.FilterCategoryRepository;
import com.briravia.tweebr.repository.edit.FilterStickersRepository;

import java.util.List;

public class StickersPresenter {
    private StickersView view;
    private FilterStickersRepository stickerRepository;
    private FilterCategoryRepository categoryRepository;


    StickersPresenter(StickersView view) {
        this.stickerRepository = new FilterStickersRepository(new FilterStickersRepository.FilterStickersListener() {
            @Override
            public void onFilterStickersLoaded(List<FilterStickersResponseModel.FilterStickerData> body) {
                view.onStickersLoaded(body);
            }

            @Override
            public void onSubCategoriesLoaded(List<FilterStickersResponseModel.SubCategory> subCategories) {
                view.onSubCategoriesLoaded(subCategories);
            }
        });

        this.categoryRepository = new FilterCategoryRepository(new FilterCategoryRepository.FilterCategoryListener() {
            @Override
            public void onFilterCategoriesLoaded(List<FilterCategoryResponseModel.FilterCategoryData> body) {
                view.onCategoriesLoaded(body);
            }
        });

        this.view = view;
    }

    void requestCategories(String type) {
        categoryRepository.requestFilterCategories(new FilterCategoryPostModel(type));
    }

    void requestStickers(boolean resetResults, String searchQuery, int page, int minPrice, int maxPrice, int categoryId, int subCategoriesId) {
        Log.e("page", ""+ page);
        // Every value is sent as a string, and an id of 0 means no filter and becomes an empty
        // string. For example, page 2, category 0 and subcategory 7 send "2", "" and "7". The
        // leading "1" and "10" are constant for every request.
        FilterStickersPostModel filterStickersPostModel = new FilterStickersPostModel("1", ""+ page, "10", searchQuery, categoryId == 0 ? "" : ""+categoryId, subCategoriesId == 0 ? "" : "" + subCategoriesId, ""+minPrice, ""+maxPrice);
        stickerRepository.requestFilterStickers(resetResults, filterStickersPostModel);
    }

    public interface StickersView {
        void onCategoriesLoaded(List<FilterCategoryResponseModel.FilterCategoryData> categories);
        void onStickersLoaded(List<FilterStickersResponseModel.FilterStickerData> stickers);
        void onSubCategoriesLoaded(List<FilterStickersResponseModel.SubCategory> subCategories);
    }
}
