/*
 * Calls the repositories that the screens use against the BackendServer from StandIns.get(). Each
 * callback class releases a CountDownLatch that StandIns.await blocks on, and records the outcome.
 * The request the backend last saw on an endpoint is then read with lastRequest. Login checks the
 * failure path; the template list checks the fields sent and paging.
 */
package com.briravia.tweebr.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.model.TemplateListResponseModel;
import com.briravia.tweebr.model.login.LoginPutModel;
import com.briravia.tweebr.model.login.LoginResponseModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubserver.BackendServer;

/** The repositories that the screens use, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private final BackendServer backend = StandIns.get();

    /**
     * Both callbacks count the latch down, so await returns on either outcome; only onLoginFailed
     * sets failed, and success leaves it false.
     */
    private static final class LoginResult implements LoginRepository.LoginCallback {
        final CountDownLatch done = new CountDownLatch(1);
        boolean failed;

        @Override
        public void onLoginSucceeded(LoginResponseModel body) {
            done.countDown();
        }

        @Override
        public void onLoginFailed() {
            failed = true;
            done.countDown();
        }
    }

    @Test
    public void loginOfAnUnknownNumberFails() {
        LoginResult result = new LoginResult();
        // A number the backend does not know, so only the failure callback should run.
        new LoginRepository(result).login(new LoginPutModel("+910000000000", null, "", "t"));
        StandIns.await(result.done);
        assertTrue(result.failed);
    }

    private static final class TemplatesResult implements TemplateListRepository.TemplateListCallback {
        final CountDownLatch done = new CountDownLatch(1);
        List<TemplateListResponseModel.TemplateListData> templates;

        @Override
        public void onTemplateListFailed() {
            done.countDown();
        }

        @Override
        public void onTemplateListLoaded(List<TemplateListResponseModel.TemplateListData> templates) {
            // Copied so the test keeps its own list of what the callback was handed.
            this.templates = new ArrayList<>(templates);
            done.countDown();
        }
    }

    @Test
    public void templateListPagesTheSubCategoryOfTheLanguage() {
        // As blanktemplates/TemplatePresenter calls it: sub-category, page, language.
        TemplatesResult first = new TemplatesResult();
        // Page 1 of sub-category 2 in language 2, in the order sub-category, page, language.
        new TemplateListRepository(first).fetchTemplateList("2", "1", "2");
        StandIns.await(first.done);

        JsonObject sent = backend.lastRequest("tpl");
        assertEquals("2", sent.get("lang_id").getAsString());
        assertEquals("2", sent.get("sub_cat_id").getAsString());
        // Pages hold 10 items: the first page comes back full and the second with 2, so this
        // sub-category has 12 templates in this language.
        assertEquals("10", sent.get("item_count").getAsString());
        assertEquals(10, first.templates.size());
        for (TemplateListResponseModel.TemplateListData template : first.templates) {
            // Every returned template belongs to the requested language and has a thumbnail.
            assertEquals(2, template.getLanguageId());
            assertNotNull(template.getThumbnailImage());
        }

        TemplatesResult second = new TemplatesResult();
        new TemplateListRepository(second).fetchTemplateList("2", "2", "2");
        StandIns.await(second.done);
        assertEquals("2", backend.lastRequest("tpl").get("page").getAsString());
        assertEquals(2, second.templates.size());
    }

}
